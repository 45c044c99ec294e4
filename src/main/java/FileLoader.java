/** A loader of one file: its bytes once ready, and how far it has got. */
public abstract class FileLoader {
    /** Set once the loaded bytes were handed out and dropped. */
    volatile boolean discarded;

    abstract int getLoadPercent();

    abstract int getPercentFor(int padding);

    abstract int getReadyPercent();

    abstract byte[] getDataFor(byte padding);

    abstract byte[] getData();

    abstract byte[] getBytes();

    abstract byte[] getBuffer();
}
