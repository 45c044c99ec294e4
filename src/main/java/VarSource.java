/**
 * Looks up varbits by id and var types by domain and id.
 */
public interface VarSource {

	VarpBitDefinitions getVarpBits(int id, int dummy);

	ClientComponent getComponent(TwitchHolder domain, int id, byte dummy);
}
