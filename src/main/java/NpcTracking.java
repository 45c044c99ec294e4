/** Whether NPCs marked for tracking are watched as they leave view. */
public class NpcTracking {
	static boolean enabled;
}
