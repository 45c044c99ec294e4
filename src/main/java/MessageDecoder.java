/** Reads a chat text: its length as a var-int (as SoundPanCalculator.writeUtf8String writes it), then the text compressed with the chat huffman codec. */
public class MessageDecoder {
	static String readSegmentString(RSByteBuffer buffer, byte dummy) {
		int length = buffer.readVarInt(dummy);
		if (length > 32767)
			length = 32767;
		byte[] text = new byte[length];
		int start = buffer.index * 1035703165;
		int read = ScriptHelper3.windowMode.decode(buffer.buffer, start, text, 0, length, dummy);
		buffer.index = (start + read) * -1691894315;
		return ArchiveCache.decodeCp1252(text, 0, length, -378184672);
	}
}
