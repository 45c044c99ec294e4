/*
 * A ring buffer that passes bytes to a background daemon thread, which writes them to an
 * OutputStream. Callers copy data in with enqueue, which throws instead of blocking when there is
 * not enough room, then wakes the writer. The thread body, run, computes the pending span under
 * the lock, writes it without the lock, then advances readPos. readPos, writePos, failure and
 * closeRequested are the shared state, and the drain loops read them under this object's monitor.
 * A stop method sets closeRequested, wakes the writer and joins it; the writer then closes the
 * stream and leaves failure non-null, so later enqueue calls throw. The class also carries static
 * script and network helpers.
 */
import java.io.IOException;
import java.io.OutputStream;

// Integer fields are stored multiplied by fixed constants and decoded by multiplying again on each use.
public class BufferedOutputWriter implements Runnable {
    /**
     * Encoded ring size; the buffer is allocated from its decoded value, and one slot is always
     * left free so equal positions mean empty.
     */
    int capacity;
    OutputStream outputStream;
    Thread writerThread;
    /**
     * Encoded index of the next byte the writer will send; it is advanced only after that byte has
     * been written out.
     */
    int readPos = 0;
    /**
     * Set by the stop methods; the writer checks it after each batch and whenever it is idle, and
     * then closes the stream.
     */
    boolean closeRequested;
    /**
     * Encoded index where enqueue places the next byte; it is advanced in enqueue.
     */
    int writePos = 0;
    /**
     * First error seen by the writer, or the empty IOException set on close; once non-null the
     * writer exits and enqueue throws.
     */
    IOException failure;
    byte[] buffer;
    public static Sprite sprite;

    /**
     * Swaps in a new NullOutputStream without closing the old one; the writer uses it on its next
     * write or flush.
     */
    void replaceOutput() {
        this.outputStream = new NullOutputStream();
    }

    /**
     * Drains the buffer the way run does: it computes the pending bytes under the lock, writes
     * them unlocked, then advances readPos.
     */
    public void writeLoop() {
        while (true) {
            int pendingBytes;
            synchronized (this) {
                if (this.failure != null) {
                    return;
                }
                // Unwrapped case: the bytes from readPos up to writePos are pending, and equal
                // positions give 0.
                if (this.readPos * -1533851479 <= -1188347101 * this.writePos) {
                    pendingBytes = -1188347101 * this.writePos - this.readPos * -1533851479;
                } else {
                    pendingBytes = this.capacity * 424424103 - this.readPos * -1533851479
                            + this.writePos * -1188347101;
                }
                // Nothing to send: flush, close if a stop was requested, otherwise sleep until
                // enqueue or a stop call runs notifyAll.
                if (pendingBytes <= 0) {
                    try {
                        this.outputStream.flush();
                    } catch (IOException ioexception) {
                        this.failure = ioexception;
                        return;
                    }
                    if (closeIfRequested((short) -1665)) {
                        return;
                    }
                    try {
                        // wait releases the monitor so enqueue can add data; an interrupt is
                        // ignored and the loop recomputes the pending count.
                        this.wait();
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
            }
            // The write runs outside the lock so producers can keep filling the free region, and
            // readPos moves only after the bytes are out, so enqueue cannot overwrite them.
            try {
                if (this.readPos * -1533851479 + pendingBytes <= 424424103 * this.capacity)
                    this.outputStream.write(this.buffer, -1533851479 * this.readPos, pendingBytes);
                else {
                    // The span crosses the end of the array: with capacity 10, readPos 7 and 6
                    // pending, 3 bytes go from index 7, then 3 from index 0.
                    int firstWriteLength = 424424103 * this.capacity - this.readPos * -1533851479;
                    this.outputStream.write(this.buffer, this.readPos * -1533851479, firstWriteLength);
                    this.outputStream.write(this.buffer, 0, pendingBytes - firstWriteLength);
                }
            } catch (IOException ioexception) {
                // The error is recorded under the lock so the next enqueue sees it and throws.
                synchronized (this) {
                    this.failure = ioexception;
                }
                return;
            }
            synchronized (this) {
                // Advances readPos by the amount written, wrapping at capacity: (7 + 6) % 10 = 3.
                this.readPos = ((this.readPos * -1533851479 + pendingBytes) % (424424103 * this.capacity)) * 1273617305;
            }
            // A close request is also checked after each batch, so it ends the loop even if more
            // bytes were queued in the meantime.
            if (closeIfRequested((short) 20811)) {
                break;
            }
        }
    }

    void setNullOutput() {
        outputStream = new NullOutputStream();
    }

    /**
     * If a stop was requested, closes the stream and makes sure failure is non-null (an empty
     * IOException, or one wrapping the close error), so enqueue rejects further data. Returns
     * whether it closed the stream. The loops call it with the monitor held on the idle path and
     * without it after a batch.
     */
    boolean closeIfRequested(short token) {
        if (closeRequested) {
            try {
                outputStream.close();
                if (failure == null)
                    failure = new IOException("");
            } catch (IOException ioe) {
                if (failure == null)
                    failure = new IOException(ioe);
            }
            return true;
        }
        return false;
    }

    void useNullOutput() {
        outputStream = new NullOutputStream();
    }

    /**
     * Thread body started by the constructor; it exits on an error or a close and otherwise parks
     * in wait while idle.
     */
    @Override
    public void run() {
        while (true) {
            int pendingBytes;
            synchronized (this) {
                if (failure != null) {
                    return;
                }
                if (this.readPos * -1533851479 <= -1188347101 * writePos) {
                    pendingBytes = -1188347101 * writePos - this.readPos * -1533851479;
                } else {
                    pendingBytes = this.capacity * 424424103 - this.readPos * -1533851479
                            + this.writePos * -1188347101;
                }
                // On the idle path the stream is flushed before closeIfRequested, so the bytes
                // written so far are flushed before the close.
                if (pendingBytes <= 0) {
                    try {
                        this.outputStream.flush();
                    } catch (IOException ioexception) {
                        failure = ioexception;
                        return;
                    }
                    if (closeIfRequested((short) -14306)) {
                        return;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
            }
            try {
                if (this.readPos * -1533851479 + pendingBytes <= 424424103 * this.capacity)
                    this.outputStream.write(this.buffer, -1533851479 * this.readPos, pendingBytes);
                else {
                    int firstWriteLength = 424424103 * this.capacity - this.readPos * -1533851479;
                    this.outputStream.write(this.buffer, this.readPos * -1533851479, firstWriteLength);
                    this.outputStream.write(this.buffer, 0, pendingBytes - firstWriteLength);
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    failure = ioexception;
                }
                return;
            }
            synchronized (this) {
                // This loop stores readPos only here, and only after the write has completed.
                readPos = ((this.readPos * -1533851479 + pendingBytes) % (424424103 * capacity)) * 1273617305;
            }
            if (closeIfRequested((short) 2282)) {
                break;
            }
        }
    }

    /**
     * Copies length bytes from source, starting at offset, into the ring and wakes the writer. It
     * never blocks: bad bounds, a recorded failure or too little room throw IOException and copy
     * nothing. A zero length passes and only triggers a notify.
     */
    void enqueue(byte[] source, int offset, int length, int unused) throws IOException {
        if (length < 0 || offset < 0 || length + offset > source.length)
            throw new IOException();
        synchronized (this) {
            // Rethrows the writer's error as a new IOException that carries its text; this
            // includes the error set when the stream was closed.
            if (this.failure != null)
                throw new IOException(this.failure.toString());
            int roomLeft;
            // Free room is the capacity minus the pending bytes minus one reserved slot. With
            // capacity 10: readPos 2 and writePos 5 give 10 - 5 + 2 - 1 = 6; readPos 7 and
            // writePos 3 give 7 - 3 - 1 = 3.
            if (-1533851479 * this.readPos <= -1188347101 * this.writePos)
                roomLeft = this.capacity * 424424103 - this.writePos * -1188347101
                        + this.readPos * -1533851479 - 1;
            else
                roomLeft = -1533851479 * this.readPos - -1188347101 * this.writePos - 1;
            // All or nothing: a write larger than the free room is rejected, not partly queued.
            if (roomLeft < length)
                throw new IOException("");
            if (length + writePos * -1188347101 <= capacity * 424424103)
                System.arraycopy(source, offset, this.buffer, writePos * -1188347101, length);
            else {
                // The copy wraps past the end: with capacity 10, writePos 8 and length 5, two
                // bytes land at indexes 8 and 9 and three at 0.
                int firstCopyLength = capacity * 424424103 - -1188347101 * writePos;
                System.arraycopy(source, offset, this.buffer, -1188347101 * writePos, firstCopyLength);
                System.arraycopy(source, offset + firstCopyLength, this.buffer, 0, length - firstCopyLength);
            }
            // The new position wraps at capacity, (8 + 5) % 10 = 3. It is stored before notifyAll
            // so the writer sees the new data when it wakes.
            writePos = -1340996469 * ((this.writePos * -1188347101 + length) % (capacity * 424424103));
            this.notifyAll();
        }
    }

    void resetOutput(int unused) {
        outputStream = new NullOutputStream();
    }

    /**
     * Same close-on-request logic as closeIfRequested; returns true once the stream is closed and
     * failure is set.
     */
    boolean tryCloseStream() {
        if (closeRequested) {
            try {
                outputStream.close();
                if (failure == null)
                    failure = new IOException("");
            } catch (IOException ioe) {
                if (failure == null)
                    failure = new IOException(ioe);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the same drain cycle as run: pending span under the lock, unlocked write, then the
     * readPos advance.
     */
    public void writeLoopAlt() {
        while (true) {
            int pendingBytes;
            synchronized (this) {
                if (this.failure != null) {
                    return;
                }
                if (this.readPos * -1533851479 <= -1188347101 * this.writePos) {
                    pendingBytes = -1188347101 * this.writePos - this.readPos * -1533851479;
                } else {
                    pendingBytes = this.capacity * 424424103 - this.readPos * -1533851479
                            + this.writePos * -1188347101;
                }
                if (pendingBytes <= 0) {
                    try {
                        this.outputStream.flush();
                    } catch (IOException ioexception) {
                        this.failure = ioexception;
                        return;
                    }
                    if (closeIfRequested((short) 6608)) {
                        return;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                    continue;
                }
            }
            try {
                if (this.readPos * -1533851479 + pendingBytes <= 424424103 * this.capacity)
                    this.outputStream.write(this.buffer, -1533851479 * this.readPos, pendingBytes);
                else {
                    int firstWriteLength = 424424103 * this.capacity - this.readPos * -1533851479;
                    this.outputStream.write(this.buffer, this.readPos * -1533851479, firstWriteLength);
                    this.outputStream.write(this.buffer, 0, pendingBytes - firstWriteLength);
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    this.failure = ioexception;
                }
                return;
            }
            synchronized (this) {
                // Wrapping advance of readPos after a successful write, as in the other loops.
                this.readPos = 1273617305 * (((-1533851479 * this.readPos + pendingBytes) % (424424103 * this.capacity)));
            }
            if (closeIfRequested((short) -10836)) {
                break;
            }
        }
    }

    /**
     * Close-on-request logic identical to closeIfRequested.
     */
    boolean tryCloseOutput() {
        if (closeRequested) {
            try {
                outputStream.close();
                if (failure == null)
                    failure = new IOException("");
            } catch (IOException ioe) {
                if (failure == null)
                    failure = new IOException(ioe);
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the close and wakes the writer if it is waiting. The join happens outside the lock
     * because the writer needs the monitor to finish. An interrupt during join returns without
     * waiting further.
     */
    void stopThread() {
        synchronized (this) {
            closeRequested = true;
            this.notifyAll();
        }
        try {
            this.writerThread.join();
        } catch (InterruptedException e) {
            /* empty */
        }
    }

    /**
     * Same stop sequence: set the flag and notifyAll under the lock, then join the writer outside
     * it.
     */
    void joinThread() {
        synchronized (this) {
            this.closeRequested = true;
            this.notifyAll();
        }
        try {
            this.writerThread.join();
        } catch (InterruptedException e) {
            /* empty */
        }
    }

    void resetNullOutputAlt() {
        this.outputStream = new NullOutputStream();
    }

    /**
     * Same stop sequence as stopThread.
     */
    void terminate() {
        synchronized (this) {
            this.closeRequested = true;
            this.notifyAll();
        }
        try {
            this.writerThread.join();
        } catch (InterruptedException e) {
            /* empty */
        }
    }

    /**
     * Same stop sequence as stopThread.
     */
    void halt() {
        synchronized (this) {
            this.closeRequested = true;
            this.notifyAll();
        }
        try {
            this.writerThread.join();
        } catch (InterruptedException e) {
            /* empty */
        }
    }

    void clearOutput() {
        this.outputStream = new NullOutputStream();
    }

    /**
     * Same stop sequence as stopThread.
     */
    void shutdown(int unused) {
        synchronized (this) {
            closeRequested = true;
            this.notifyAll();
        }
        try {
            writerThread.join();
        } catch (InterruptedException e) {
            /* empty */
        }
    }

    /**
     * Starts the writer at once, so the thread may run before the constructor returns. Because it
     * is a daemon it does not keep the JVM alive. capacity is encoded from i + 1, and the buffer
     * is sized from its decoded value.
     */
    BufferedOutputWriter(OutputStream outputstream, int i) {
        this.outputStream = outputstream;
        this.capacity = (1 + i) * 1622824215;
        this.buffer = new byte[this.capacity * 424424103];
        this.writerThread = new Thread(this);
        this.writerThread.setDaemon(true);
        this.writerThread.start();
    }

    /**
     * Pops one widget id from the int stack. Its upper 16 bits select the script context, the
     * whole id selects the cached definition, and both are passed to applyBoolFromStack.
     */
    static final void executeInterfaceOp(ScriptState scriptState, int i) {
        int widgetId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definition = ScriptOps3.getCachedDefinition(widgetId, -1830659916);
        ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
        PanelHost.applyBoolFromStack(definition, context, scriptState, 1835597497);
    }

    /**
     * Advances the stored seed counter, decodes the new value and subtracts one. It puts that
     * result in the upper 32 bits and sets all lower 32 bits, so a result of 4 gives
     * 0x00000004FFFFFFFF.
     */
    static final long nextLongId(short unused) {
        long l = (ClientSettings.seedCounter += 278776657) * -655729231 - 1;
        return l << 32 | 0xffffffffL;
    }

    static final void resetCounter(ScriptState ignored, int _unused) {
        SpriteOverlay.counter = 0;
    }

    /**
     * Builds and queues this call's outgoing packets in a fixed order: buffered input events, a
     * camera update limited by a cooldown, a focus flag when it changes, and a one-time client
     * data block. Each packet is created with the connection cipher and handed to preparePacket.
     */
    public static void sendClientUpdates(int unused) {
        ActionType.init(-1925729847);
        ClientState3.secondaryBuffer.flush(805900934);
        ClientState3.primaryBuffer.flush(524448308);

        // The input events packet holds a short count, then a code byte and a three-byte time
        // delta for each entry.
        if (client.pendingCount * -587029069 > 0) {
            OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.INPUT_EVENTS, client.connection.cipher, 1802669615);
            ctx.stream.writeShort(1946851020 * client.pendingCount, (short) -13523);
            for (int i = 0; i < -587029069 * client.pendingCount; ++i) {
                TimedEvent entry = client.pendingEntries[i];
                // time since the previously sent entry, capped to three bytes
                long delta = entry.getTimestamp(1981040697) - (-5896428644934715873L * ClientState3.lastSent);
                // 16777215 is the largest value three bytes can hold, so longer gaps are clamped
                // instead of wrapping.
                if (delta > 16777215L) delta = 16777215L;
                // Each delta is measured from the previous entry, so lastSent moves forward one
                // entry at a time.
                ClientState3.lastSent = (-5004338922937154081L * entry.getTimestamp(1981040697));
                ctx.stream.writeByte(entry.getCode((byte) 53), -1874041247);
                ctx.stream.writeTriByte((int) delta, (byte) 105);
            }
            client.connection.preparePacket(ctx, -1797718470);
        }

        // The cooldown counts down once per call while it is positive.
        if (296492263 * ClientState3.cooldown > 0) {
            ClientState3.cooldown -= -1804781865;
        }

        // A pending camera update waits until the cooldown has run out, then restarts the cooldown
        // and clears the flag.
        if (client.cameraUpdatePending && 296492263 * ClientState3.cooldown <= 0) {
            ClientState3.cooldown = -1735898932;
            client.cameraUpdatePending = false;
            int coordX;
            int coordY;
            // In mode 3 the angles come from the tracked player's position when the tracker is a
            // player tracker; otherwise both are 0.
            if (3 == -1958058865 * ErrorReport.mode) {
                if (VarpBitValueResolver.trackers.hasType(70226068) == TrackerType.PLAYER_TRACKER) {
                    ActorAnimator2 trackedPlayer = (ActorAnimator2) VarpBitValueResolver.trackers.getCurrent(-532944133);
                    coordX = RecentValueCache.getYawAngle(trackedPlayer.position, -1951357502) >> 3;
                    int snap = 1024;
                    // Mirrors the yaw into a 2048-wide range: a yaw >> 3 of 512 gives (3072 - 512)
                    // % 2048 = 512, and 100 gives 2972 % 2048 = 924.
                    coordY = (3 * snap - (Mode.getYawAngle(trackedPlayer.position, -1113894078) >> 3)) % (2 * snap);
                } else {
                    coordX = 0;
                    coordY = 0;
                }
            } else {
                // Outside mode 3 the client's own pitch and yaw are cast to int and divided by 8
                // through the shift.
                coordX = (int) client.cameraPitchAngle >> 3;
                coordY = (int) client.cameraYawAngle >> 3;
            }

            OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.CAMERA_UPDATE, client.connection.cipher, 2117418014);
            // Y is written before X, each in its own little-endian short form.
            ctx.stream.writeShortLE2(coordY, 1338706424);
            ctx.stream.writeShortLE128(coordX, -855987090);
            client.connection.preparePacket(ctx, -1797718470);
        }

        // The flag is sent only when the focus state changes, so repeated calls in the same state
        // send nothing.
        if (ComponentDefinition.hasFocus != ClientState3.lastFlag) {
            ClientState3.lastFlag = ComponentDefinition.hasFocus;
            OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.FLAG_UPDATE, client.connection.cipher, 1750165968);
            ctx.stream.writeByte(ComponentDefinition.hasFocus ? 1 : 0, -1353839511);
            client.connection.preparePacket(ctx, -1797718470);
        }

        if (!client.clientDataSent) {
            OutgoingPacketContext ctx = PacketBuilder.createPacket(OutgoingPacket.CLIENT_DATA, client.connection.cipher, 1948434689);
            // placeholder size byte, filled in after the payload is written
            ctx.stream.writeByte(0, -1443205175);
            // The start index is taken after the size byte, so the computed size covers only the
            // copied payload.
            int start = 1035703165 * ctx.stream.index;
            RSByteBuffer buf = ObjectKind.bufferHolder.getBuffer(115163559);
            int copy = buf.index * 1035703165;
            ctx.stream.writeBytes(buf.buffer, 0, copy, (byte) -43);
            // Fills in the size with the number of bytes written since start.
            ctx.stream.writeSizeByte(1035703165 * ctx.stream.index - start, 1374821802);
            client.connection.preparePacket(ctx, -1797718470);
            // Marks the block as sent so later calls skip it.
            client.clientDataSent = true;
        }
    }
}
