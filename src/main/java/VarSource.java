/**
 * Looks up varbits by id.
 */
public interface VarSource {

	VarpBitDefinitions getVarpBits(int id, int dummy);
}
