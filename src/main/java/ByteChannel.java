/*
 * Wraps a RandomAccessFile and tracks its own position so that writes can be refused once they
 * would pass a size cap; reads are not capped. The position moves only through seek, read and
 * write on this object. The static getItemAmount reads a slot count from an item container and has
 * no tie to the file.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A random access file that refuses to grow past a fixed size. */
public final class ByteChannel {
    RandomAccessFile file;
    final long maxSize;
    long position;

    public ByteChannel(File path, String mode, long maxSize) throws IOException {
        // A cap of -1 means the file has no size limit.
        if (maxSize == -1L)
            maxSize = Long.MAX_VALUE;
        // A file already larger than the cap is deleted before it is opened.
        if (path.length() > maxSize)
            path.delete();
        file = new RandomAccessFile(path, mode);
        this.maxSize = maxSize;
        position = 0L;
    }

    public void seek(long offset) throws IOException {
        file.seek(offset);
        position = offset;
    }

    public void write(byte[] data, int offset, int length, int dummy) throws IOException {
        // With position 90, length 20 and a cap of 100, 110 exceeds 100, so this throws before any
        // byte is written.
        if (position + (long) length > maxSize)
            throw new EOFException();
        file.write(data, offset, length);
        position += (long) length;
    }

    public int read(byte[] data, int offset, int length, int dummy) throws IOException {
        int read = file.read(data, offset, length);
        // A read returns -1 at end of file, so the position advances only by bytes actually read.
        if (read > 0)
            position += (long) read;
        return read;
    }

    public long length(int dummy) throws IOException {
        return file.length();
    }

    public long size(int dummy) throws IOException {
        return file.length();
    }

    public void sync(int dummy) throws IOException {
        file.getFD().sync();
    }

    public void close(int dummy) throws IOException {
        if (file != null) {
            file.close();
            // Nulling the file makes a second close do nothing.
            file = null;
        }
    }

    /** The amount of the item in a slot of a container (0 for a missing container or slot). */
    static int getItemAmount(int key, int slot, boolean other, int dummy) {
        ItemContainer container = ItemContainers.getContainer(key, other, dummy);
        return container == null || slot < 0 || slot >= container.counts.length ? 0 : container.counts[slot];
    }
}
