/**
 * Looks up varbits by id.
 */
public interface VarpSource {

	VarpBitDefinitions getVarpBit(int id, int dummy);
}
