/** Holds the frame-timing probe of the loading stages and the camera move's start point (stored times 2057076905 and 332750363); also takes the reflection-check packet and a timer packet. */
public class ClientTiming {
	static TimingNode timingNode;
	static int anchorX;
	static int anchorY;
	static int timerId;
	static int timerValue;

	/** A reflection-check request from the server: the entries to check are queued for the reply. */
	static void processReflectionCheck(RSBitBuffer buffer, int size, short dummy) {
		ReflectionCache.loadReflectionEntries(buffer, size);
	}

	/** The index of the friend with this name, or -1. */
	static int queryValue(String name, byte dummy) {
		return SoundCache.findIndexByName(name, dummy);
	}

	static void setTimer(int id, int value, int dummy) {
		timerId = id;
		timerValue = value;
	}
}
