/**
 * Holds one record: four values narrowed to bytes, an int count, and two arrays stored by
 * reference.
 */
public class SampleData {
	int count;
	byte byteA;
	byte byteC;
	byte byteB;
	byte byteD;
	int[] values;
	byte[] bytes;

	SampleData(int a, int b, int c, int d, int e, int[] values, byte[] bytes) {
		byteA = (byte) a;
		byteB = (byte) b;
		count = c;
		byteC = (byte) d;
		byteD = (byte) e;
		this.values = values;
		this.bytes = bytes;
	}
}
