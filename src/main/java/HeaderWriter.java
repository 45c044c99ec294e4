/** Writes the display block of a login request: window mode and canvas size. */
public class HeaderWriter {
	static void writeHeaderFlags(RSByteBuffer stream, byte dummy) {
		stream.writeByte(AbstractResourceLoader.getClientState(0), 0);
		stream.writeShort(Layout.canvasWidth * 893721729, (short) 0);
		stream.writeShort(client.canvasHeight * 599347441, (short) 0);
	}
}
