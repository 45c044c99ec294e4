/** The machine details a login request carries: system, Java, memory and processors. */
public class PacketDetails {
	static PacketDetails details = new PacketDetails();

	final String javaVersion = property("java.version");
	final String javaVendor = property("java.vendor");
	final int memoryMb = (int) (Runtime.getRuntime().maxMemory() >> 20) + 1;
	final int processors = Runtime.getRuntime().availableProcessors();

	static String property(String key) {
		String value = System.getProperty(key);
		return value == null ? "unknown" : value.toLowerCase();
	}

	/** The details in a buffer of their own, its index at their end. */
	RSByteBuffer getBuffer(int dummy) {
		RSByteBuffer buffer = new RSByteBuffer(256);
		writeDetails(buffer, dummy);
		return buffer;
	}

	void writeDetails(RSByteBuffer stream, int dummy) {
		stream.writeByte(1, 0);
		stream.writeString(PlatformInfo.osName, 0);
		stream.writeString(PlatformInfo.osArch, 0);
		stream.writeString(PlatformInfo.osVersion, 0);
		stream.writeString(javaVendor, 0);
		stream.writeString(javaVersion, 0);
		stream.writeShort(memoryMb, (short) 0);
		stream.writeByte(processors, 0);
	}
}
