/** The interface data block the server sent last, kept for the interfaces that read it. */
public class WidgetBuffers {
	static RSByteBuffer widgetBuffer;
}
