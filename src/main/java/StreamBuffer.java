/** A byte buffer that vertex and index data are written into before they go to the GPU, with float writers in either byte order. */
public class StreamBuffer extends RSByteBuffer {
	public StreamBuffer(int size) {
		super(size);
	}

	public void writeFloatBigEndian(float value) {
		writeInt(Float.floatToRawIntBits(value), (byte) 0);
	}

	public void writeFloatLittleEndian(float value) {
		writeLEInt(Float.floatToRawIntBits(value), (byte) 0);
	}

	public void writeFloat(int value) {
		writeFloatBigEndian(value);
	}

	public void writeFloatLE(int value) {
		writeFloatLittleEndian(value);
	}
}
