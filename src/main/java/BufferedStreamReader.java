/*
 * Copies bytes from an InputStream into a fixed ring buffer on a background daemon thread, so
 * callers can take whatever has arrived without blocking on the stream. The constructor starts
 * that thread. Its loop waits under the object's monitor until the ring has room, reads into the
 * free span outside the lock, and then publishes the new write index. Readers count or copy bytes
 * under the same monitor and call notifyAll so a waiting filler resumes. A read failure, end of
 * stream or a stop request is stored in ioError; this ends the filler, and readers then get an
 * IOException carrying its text. The class also holds unrelated static helpers for hashing text,
 * name lookup, host building and item counting.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BufferedStreamReader implements Runnable {
    /**
     * Position of the next unread byte. Every use multiplies it by 1027912413, and that product is
     * what indexes buffer. Only readBytes moves it.
     */
    int readPos = 0;
    InputStream inputStream;
    /**
     * The product bufferCapacity * 2132406021 serves everywhere as the ring length: it sizes
     * buffer in the constructor and is the modulus for both indices.
     */
    int bufferCapacity;
    /**
     * Ring storage: unread bytes run from the read index up to, but not including, the write
     * index, wrapping past the end of the array.
     */
    byte[] buffer;
    Thread readerThread;
    /**
     * Position where the next stream read lands. It is used multiplied by -2102179367, and only
     * the fill loops move it.
     */
    int writePos = 0;
    /**
     * Holds the first failure seen, or a blank IOException set by stopReader. Once it is non-null
     * the fill loops return, and readers get an IOException carrying its text.
     */
    IOException ioError;

    /**
     * Body of readerThread: it loops reserving free space, filling it from the stream and
     * publishing the new write index, until ioError is set.
     */
    @Override
    public void run() {
        while (true) {
            int chunk;

            // The monitor is held only to compute free space and wait. The stream read below runs
            // outside it, so readers can drain the buffer while a slow read blocks.
            synchronized (this) {
                while (true) {
                    // Checked after every wake-up, so stopReader can end a filler that is waiting
                    // for space.
                    if (ioError != null) {
                        return;
                    }

                    // Free space in the ring buffer; one byte stays unused so full and empty differ.
                    if (1027912413 * readPos == 0) {
                        // Read index at 0: writes may run toward the array end but must stop one
                        // short, or a write index wrapping to 0 would equal the read index and
                        // look empty. With length 8 and write index 5, chunk is 2 (slots 5 and 6).
                        chunk = bufferCapacity * 2132406021 - -2102179367 * writePos - 1;
                    } else if (readPos * 1027912413 <= writePos * -2102179367) {
                        // Read index nonzero and not ahead: the span to the array end may be
                        // filled completely, since wrapping to 0 still leaves the write index
                        // behind a nonzero read index. Length 8, read 3 and write 6 give 2.
                        chunk = 2132406021 * bufferCapacity - writePos * -2102179367;
                    } else {
                        // Write index has wrapped behind the read index, so fill up to one slot
                        // before it. Read 5 and write 2 give 2; write 4 gives 0, meaning full.
                        chunk = readPos * 1027912413 - -2102179367 * writePos - 1;
                    }

                    // Zero means the ring is full; a reader frees space and then calls notifyAll.
                    if (chunk > 0) {
                        break;
                    }

                    try {
                        // An interrupt is swallowed and the loop re-evaluates, so only ioError or
                        // freed space ends this wait.
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            int bytesRead;

            try {
                // Only one contiguous span is requested, never crossing the array end. Wrapping
                // happens on a later pass, once the write index returns to 0.
                bytesRead = inputStream.read(buffer, writePos * -2102179367, chunk);

                if (bytesRead == -1) {
                    // End of stream becomes an EOFException, so it is stored and reported exactly
                    // like a read failure.
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    // Set under the monitor so that readers checking it under the same lock see
                    // it.
                    ioError = exception;
                }

                return;
            }

            synchronized (this) {
                // Advances the write index by the bytes received, wrapping at the ring length:
                // length 8, write 6 and 2 bytes read give 0. The trailing multiplier is how every
                // assignment to writePos is written.
                writePos = (-2102179367 * writePos + bytesRead) % (2132406021 * bufferCapacity) * 649373289;
            }
        }
    }

    /**
     * Runs the same fill loop as run, but on the calling thread. It returns only once ioError is
     * set.
     */
    public void fillBuffer() {
        while (true) {
            int chunk;

            synchronized (this) {
                while (true) {
                    if (ioError != null) {
                        return;
                    }

                    if (1027912413 * readPos == 0) {
                        chunk = bufferCapacity * 2132406021 - -2102179367 * writePos - 1;
                    } else if (readPos * 1027912413 <= writePos * -2102179367) {
                        chunk = 2132406021 * bufferCapacity - writePos * -2102179367;
                    } else {
                        chunk = readPos * 1027912413 - -2102179367 * writePos - 1;
                    }

                    if (chunk > 0) {
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }

                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -2102179367, chunk);

                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    ioError = exception;
                }

                return;
            }

            synchronized (this) {
                writePos = (-2102179367 * writePos + bytesRead) % (2132406021 * bufferCapacity) * 649373289;
            }
        }
    }

    /**
     * Returns how many unread bytes are buffered, without consuming them. It throws once ioError
     * is set, even if bytes remain. The wrapped case adds the tail and head pieces: length 8, read
     * 6 and write 2 give 8 - 6 + 2 = 4.
     */
    int getAvailable(byte i) throws IOException {
        int available;
        synchronized (this) {
            if (1027912413 * readPos <= writePos * -2102179367) {
                available = writePos * -2102179367 - 1027912413 * readPos;
            } else {
                available = 2132406021 * bufferCapacity - readPos * 1027912413 + writePos * -2102179367;
            }

            if (ioError != null) {
                throw new IOException(ioError.toString());
            }

            // Wakes a filler waiting on the monitor so that it re-checks free space.
            notifyAll();
        }
        return available;
    }

    /**
     * Copies up to length buffered bytes into fillBuffer at offset and returns the count copied.
     * The count may be fewer than asked, or 0 with no blocking when nothing has arrived yet.
     */
    int readBytes(byte[] fillBuffer, int offset, int length, int i) throws IOException {
        // Bad bounds throw a message-less IOException before any state is touched.
        if (length >= 0 && offset >= 0 && offset + length <= fillBuffer.length) {
            int bufferBytes;
            synchronized (this) {
                if (1027912413 * readPos <= -2102179367 * writePos) {
                    bufferBytes = -2102179367 * writePos - 1027912413 * readPos;
                } else {
                    bufferBytes = -2102179367 * writePos + (bufferCapacity * 2132406021 - 1027912413 * readPos);
                }
                // Clamps the request to what is buffered, so the call never waits for more data.
                if (length > bufferBytes) {
                    length = bufferBytes;
                }

                // The stored error is raised only when nothing is left to return, so bytes
                // buffered before a failure or end of stream are still delivered.
                if (length == 0 && ioError != null) {
                    throw new IOException(ioError.toString());
                }

                // The requested bytes fit before the array end, so one copy is enough.
                if (length + readPos * 1027912413 <= bufferCapacity * 2132406021) {
                    System.arraycopy(buffer, 1027912413 * readPos, fillBuffer, offset, length);
                } else {
                    // The data wraps around the end of the ring buffer.
                    int firstChunkSize = 2132406021 * bufferCapacity - 1027912413 * readPos;
                    // Copies the tail piece, from the read index to the array end. With length 8,
                    // read index 6 and 4 bytes wanted, this copies slots 6 and 7, and the next
                    // copy takes slots 0 and 1.
                    System.arraycopy(buffer, 1027912413 * readPos, fillBuffer, offset, firstChunkSize);
                    System.arraycopy(buffer, 0, fillBuffer, offset + firstChunkSize, length - firstChunkSize);
                }

                // Advances the read index past the copied bytes, wrapping: (6 + 4) % 8 = 2 in the
                // example above.
                readPos = 1433711989 * ((length + 1027912413 * readPos) % (bufferCapacity * 2132406021));
                // Space was freed, so wake a filler waiting for room.
                notifyAll();
            }
            return length;
        } else {
            throw new IOException();
        }
    }

    /**
     * Replaces the source stream. The filler reads the field on each pass, so its next read uses
     * the new stream, while a read already in progress finishes on the old one.
     */
    void useEmptyStream(int i) {
        inputStream = new EmptyInputStream();
    }

    /**
     * Same count and error check as getAvailable.
     */
    int countAvailable() throws IOException {
        int available;
        synchronized (this) {
            if (1027912413 * readPos <= writePos * -2102179367) {
                available = writePos * -2102179367 - 1027912413 * readPos;
            } else {
                available = 2132406021 * bufferCapacity - readPos * 1027912413 + writePos * -2102179367;
            }

            if (ioError != null) {
                throw new IOException(ioError.toString());
            }

            notifyAll();
        }
        return available;
    }

    /**
     * Reports whether at least bytes unread bytes are buffered, never consuming or waiting. bytes
     * must be at least 1 and below the ring length, which is more than the ring can ever hold;
     * otherwise a plain IOException is thrown.
     */
    boolean hasBytes(int bytes) throws IOException {
        if (bytes > 0 && bytes < bufferCapacity * 2132406021) {
            synchronized (this) {
                int available;
                if (readPos * 1027912413 <= writePos * -2102179367) {
                    available = writePos * -2102179367 - 1027912413 * readPos;
                } else {
                    available = 2132406021 * bufferCapacity - 1027912413 * readPos + writePos * -2102179367;
                }

                // The stored error is raised only when too few bytes are buffered, so callers can
                // still drain enough data after a failure.
                if (available < bytes) {
                    if (ioError != null) {
                        throw new IOException(ioError.toString());
                    }

                    // Wakes a waiting filler before reporting the shortfall.
                    notifyAll();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Another copy of the run fill loop, executed on the calling thread.
     */
    public void fillBufferRetry() {
        while (true) {
            int chunk;

            synchronized (this) {
                while (true) {
                    if (ioError != null) {
                        return;
                    }

                    if (1027912413 * readPos == 0) {
                        chunk = bufferCapacity * 2132406021 - -2102179367 * writePos - 1;
                    } else if (readPos * 1027912413 <= writePos * -2102179367) {
                        chunk = 2132406021 * bufferCapacity - writePos * -2102179367;
                    } else {
                        chunk = readPos * 1027912413 - -2102179367 * writePos - 1;
                    }

                    if (chunk > 0) {
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -2102179367, chunk);

                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    ioError = exception;
                }

                return;
            }

            synchronized (this) {
                writePos = (-2102179367 * writePos + bytesRead) % (2132406021 * bufferCapacity) * 649373289;
            }
        }
    }

    /**
     * Same check as hasBytes; it returns at once and never waits.
     */
    boolean hasBytesTimeout(int bytes) throws IOException {
        if (bytes > 0 && bytes < bufferCapacity * 2132406021) {
            synchronized (this) {
                int available;
                if (readPos * 1027912413 <= writePos * -2102179367) {
                    available = writePos * -2102179367 - 1027912413 * readPos;
                } else {
                    available = 2132406021 * bufferCapacity - 1027912413 * readPos + writePos * -2102179367;
                }

                if (available < bytes) {
                    if (ioError != null) {
                        throw new IOException(ioError.toString());
                    }

                    notifyAll();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same check as hasBytes, returning at once.
     */
    boolean hasBytesIgnored(int bytes, int i) throws IOException {
        if (bytes > 0 && bytes < bufferCapacity * 2132406021) {
            synchronized (this) {
                int available;
                if (readPos * 1027912413 <= writePos * -2102179367) {
                    available = writePos * -2102179367 - 1027912413 * readPos;
                } else {
                    available = 2132406021 * bufferCapacity - 1027912413 * readPos + writePos * -2102179367;
                }

                if (available < bytes) {
                    if (ioError != null) {
                        throw new IOException(ioError.toString());
                    }

                    notifyAll();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Starts the filler thread before returning, so stream reads begin right away. The daemon flag
     * lets the JVM exit while this thread is still blocked in a stream read.
     */
    BufferedStreamReader(InputStream inputStream, int capacity) {
        this.inputStream = inputStream;
        bufferCapacity = 1144423885 * (1 + capacity);
        // Allocated once; every index wraps at this length.
        buffer = new byte[bufferCapacity * 2132406021];
        readerThread = new Thread(this);
        readerThread.setDaemon(true);
        readerThread.start();
    }

    /**
     * Stops the filler: it sets ioError, wakes the filler if it waits for space, and blocks in
     * join until the filler exits. A filler blocked inside inputStream.read only sees the flag
     * after that read returns.
     */
    void stopReader(int i) {
        synchronized (this) {
            if (ioError == null) {
                // An earlier real error is kept, so readers still get its text.
                ioError = new IOException("");
            }

            notifyAll();
        }

        try {
            // If the calling thread is interrupted, the join ends early and the method returns
            // without waiting further.
            readerThread.join();
        } catch (InterruptedException ignored) {
        }

    }

    /**
     * Same stop sequence as stopReader.
     */
    void stopReaderAlt() {
        synchronized (this) {
            if (ioError == null) {
                ioError = new IOException("");
            }

            notifyAll();
        }

        try {
            readerThread.join();
        } catch (InterruptedException ignored) {
        }

    }

    /**
     * Same stream swap as useEmptyStream.
     */
    void useEmptyStreamAlt() {
        inputStream = new EmptyInputStream();
    }

    /**
     * Polynomial hash: each step is hash * 31 plus the encoded char, since (hash << 5) - hash
     * equals 31 * hash, with int overflow wrapping. For two chars with codes a and b the result is
     * 31a + b. An empty sequence gives 0.
     */
    public static int hashCharSequence(CharSequence charSequence, byte i) {
        int sequenceLength = charSequence.length();
        int hash = 0;
        for (int charIndex = 0; charIndex < sequenceLength; charIndex++) {
            hash = (hash << 5) - hash + TextEncoding.encodeChar(charSequence.charAt(charIndex), (byte) -110);
        }
        return hash;
    }

    /**
     * Case-insensitive linear search over the counted entries of client.ignoreEntries. It returns
     * the first matching index or -1, and null or empty names return -1 without searching.
     */
    public static final int indexOfName(String name, int i) {
        if (name == null || name.length() == 0)
            return -1;
        for (int index = 0; index < 1050315841 * client.ignoreCount; index++) {
            if (name.equalsIgnoreCase(client.ignoreEntries[index].name))
                return index;
        }
        return -1;
    }

    public static String getWwwHost(byte i) {
        return UrlBuilder.buildHost("www", false, 1891807365);
    }

    /**
     * Sums the amounts held in those slots of one container whose item definition field matches
     * type. A missing container gives 0.
     */
    public static int countItemsOfType(int packedId, int type, boolean memberReq, int i) {
        int count = 0;
        ItemContainer contentInfo = ItemContainers.getContainer(packedId, memberReq, 2060639349);
        if (contentInfo == null) {
            return 0;
        }
        for (int slot = 0; slot < contentInfo.itemIds.length; slot++) {
            // Negative ids are skipped, so no definition is loaded for them.
            if (contentInfo.itemIds[slot] >= 0) {
                ItemDefinitions definition
                        = (ItemDefinitions) DefinitionLoaders.itemLoader.getDefinition(contentInfo.itemIds[slot],
                        -1809721030);
                // The match is on recolorDefault times its constant. The amount added comes from a
                // separate lookup by container and slot, not from the definition.
                if (definition.recolorDefault * -298389653 == type)
                    count += ByteChannel.getItemAmount(packedId, slot, memberReq, 1707876588);
            }
        }
        return count;
    }

    public static void emptyHook(boolean unused, byte i) {
    }
}
