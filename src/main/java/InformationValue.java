/**
 * A var value of its own class, stored in a var table and encoded by the value itself.
 */
public interface InformationValue {

	void readFrom(RSByteBuffer buffer, int dummy);

	void writeTo(RSByteBuffer buffer, short dummy);

	int getEncodedSize(byte dummy);
}
