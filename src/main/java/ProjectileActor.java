/** An animated thing that reports the phase of its flight, for frame effects placed along it. */
public interface ProjectileActor {
	int getPhase(byte dummy);
}
