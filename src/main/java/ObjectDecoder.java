/** Turns a cached file and its metrics into the object a cache keeps (a font, for the font cache). */
public interface ObjectDecoder {
	Object decodeWithAllocation(byte[] data, FontMetrics metrics, boolean flag, int dummy);

	Object decodeModel(byte[] data, FontMetrics metrics, boolean flag);

	Object decodeModelFlagged(byte[] data, FontMetrics metrics, boolean flag);
}
