/** A terrain animation from the server: whether keyframes follow, its tag, and the keyframe bytes. */
public class AnimationHolder {
	int tag = -1;
	byte[] keyframes;

	/** Reads the flag, the tag and, when the flag is set, a short length and that many keyframe bytes; returns the flag. */
	boolean decode(RSByteBuffer buffer, byte dummy) {
		boolean packed = buffer.readUnsignedByte((short) 0) == 1;
		tag = buffer.readInt(0);
		if (packed) {
			keyframes = new byte[buffer.readUnsignedShort()];
			buffer.readBytes(keyframes, 0, keyframes.length, dummy);
		}
		return packed;
	}

	int getTagAlt(int dummy) {
		return tag;
	}
}
