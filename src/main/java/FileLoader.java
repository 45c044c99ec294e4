/** A loader of one file: its bytes once ready, and how far it has got. */
public abstract class FileLoader {
    abstract int getLoadPercent();

    abstract int getPercentFor(int padding);

    abstract int getReadyPercent();

    abstract byte[] getDataFor(byte padding);

    abstract byte[] getData();

    abstract byte[] getBytes();

    abstract byte[] getBuffer();
}
