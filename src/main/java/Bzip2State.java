/** Working state of one bzip2 block decode: bit reader, Huffman tables, move-to-front and output. */
public final class Bzip2State {
    byte[] input;
    int inputPos;
    byte[] output;
    int outputPos;
    int remaining;
    int outputCount;
    int bitBuffer;
    int bitsAvailable;
    int bytesIn;
    int tableSize;
    int origPointer;
    int tPos;
    int blockPos;
    int blockLength;
    int runState;
    int lastSymbol;
    byte lastByte;
    int numInUse;
    /**
     * One flag per byte value; the bytes in use are numbered in order into seqToUnseq, and
     * numInUse holds how many there are.
     */
    final boolean[] symbolInUse = new boolean[256];
    final boolean[] groupUsed = new boolean[16];
    final byte[] seqToUnseq = new byte[256];
    final int[] unzftab = new int[256];
    /**
     * Holds one more entry than there are byte values, so the last entry can keep the running
     * total.
     */
    final int[] cftab = new int[257];
    final byte[] mtfBuffer = new byte[4096];
    final int[] mtfBase = new int[16];
    final byte[] selectors = new byte[18002];
    final byte[] selectorMtf = new byte[18002];
    /**
     * Each row is one Huffman table, up to six, and each column is one symbol; limits, bases and
     * perms follow the same layout.
     */
    final byte[][] codeLengths = new byte[6][258];
    final int[][] limits = new int[6][258];
    final int[][] bases = new int[6][258];
    final int[][] perms = new int[6][258];
    final int[] minLens = new int[6];
}
