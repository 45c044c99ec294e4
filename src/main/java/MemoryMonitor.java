/** Reports how much heap the JVM can still hand out. */
public class MemoryMonitor {
	static int getFreeMegabytes(int dummy) {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		return (int) ((runtime.maxMemory() - used) >> 20);
	}
}
