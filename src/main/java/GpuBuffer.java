/** A vertex buffer in GPU memory, sized, locked for writing and filled from native memory. */
public interface GpuBuffer {
	/**
	 * One of five reserve variants, A to E, each taking a size and flags and returning a boolean.
	 */
	boolean reserveVerticesB(int newSize, int newFlags);

	/**
	 * One of four lock variants taking an offset and a length; each returns a long.
	 */
	long lockVertices(int offset, int length);

	long lockVerticesAlt(int offset, int length);

	boolean reserveVerticesC(int newSize, int newFlags);

	void recycleLater();

	void recycle();

	long lockVerticesRaw(int offset, int length);

	void recycleAll();

	void unlockVertices();

	/**
	 * One of five upload variants, A to E, each taking an offset, a length and the data as a long.
	 */
	boolean uploadVerticesB(int offset, int length, long data);

	boolean reserveVerticesD(int newSize, int newFlags);

	boolean reserveVerticesA(int newSize, int newFlags);

	boolean reserveVerticesE(int newSize, int newFlags);

	/**
	 * One of three size getters, each returning an int.
	 */
	int getSize();

	int getSizeAlt();

	void unlockVerticesNow();

	void recycleNow();

	long lockVerticesRange(int offset, int length);

	boolean uploadVerticesD(int offset, int length, long data);

	boolean uploadVerticesC(int offset, int length, long data);

	boolean uploadVerticesE(int offset, int length, long data);

	int getSizeRaw();

	boolean uploadVerticesA(int offset, int length, long data);
}
