/**
 * Looks up varbits and vars by id.
 */
public interface VarpSource {

	VarpBitDefinitions getVarpBit(int id, int dummy);

	ClientComponent getComponent(TwitchHolder domain, int id, byte dummy);
}
