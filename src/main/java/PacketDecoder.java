/*
 * Batches queued position samples into outgoing packets using a compact delta encoding. Subclasses
 * decide whether to send, how much space to reserve, what extra data follows each sample and how
 * packets are allocated. Samples are added to a pending list, and an encode pass walks that list.
 * It writes each sample as position and time deltas against the last sample it wrote, and drops
 * samples whose position has not changed. The last written position and stamp stay in fields
 * between passes, so each packet continues the previous delta chain until a reset method empties
 * the list and restores those fields. Two static script handlers also move values between a
 * ScriptState int stack and other parts of the client.
 */
import java.util.Iterator;

/**
 * The encode passes here rely only on the abstract hooks and the four state fields below, so a
 * subclass changes output solely through those hooks.
 */
public abstract class PacketDecoder {
    /**
     * Samples waiting to be encoded; a pass removes only the entries it reaches before its packet
     * fills, so later entries stay queued for the next pass.
     */
    NodeList pending = new NodeList();
    /**
     * Time of the previous sample seen by computeDelta; the encode passes use lastStamp instead,
     * so the two time bases never affect each other.
     */
    long lastTime = 7013677483805425843L;
    /**
     * Time of the last sample an encode pass actually wrote, the base for the next step count.
     */
    long lastStamp = -250795009743594831L;
    /**
     * Position of the last written sample after clamping; a new sample at exactly this position is
     * dropped.
     */
    int lastBaseX = -362010731;
    int lastBaseY = -398525625;

    abstract boolean isActive();

    /**
     * Empties the pending list and restores all four state fields to their initial values, so the
     * next pass behaves as it would on a newly built decoder.
     */
    void resetSyncState() {
        this.pending.clear((byte) 127);
        this.lastTime = 7013677483805425843L;
        this.lastStamp = -250795009743594831L;
        this.lastBaseX = -362010731;
        this.lastBaseY = -398525625;
    }

    /**
     * Performs the same reset as resetSyncState.
     */
    void clearSyncState(byte dummy) {
        this.pending.clear((byte) 18);
        this.lastTime = 7013677483805425843L;
        this.lastStamp = -250795009743594831L;
        this.lastBaseX = -362010731;
        this.lastBaseY = -398525625;
    }

    /**
     * Queues a sample on the pending list; nothing is encoded until an encode pass runs.
     */
    void addPendingEntry(QueuedEvent entry, byte dummy) {
        this.pending.add(entry, 1595144680);
    }

    abstract boolean shouldSendUpdates(byte dummy);

    /**
     * Extra bytes the subclass needs; deducted from the 252-byte budget checked before each
     * sample.
     */
    abstract int getOverheadSize(byte dummy);

    /**
     * Called right after a sample's position and time bytes, with the stream still positioned
     * after them, so whatever it writes belongs to that sample.
     */
    abstract void writeEntryExtra(RSByteBuffer stream, QueuedEvent entry, int dummy);

    PacketDecoder() {}

    abstract void writeEntryData(RSByteBuffer stream, QueuedEvent entry);

    /**
     * Returns the time since the previous sample given to this method, capped above at
     * defaultDelta, and records this sample's time. Example: stored 1000, entry 1030, defaultDelta
     * 50 gives 30; an entry at 1100 gives 50. A clock running backwards gives a negative result,
     * which is not capped.
     */
    int computeDelta(QueuedEvent entry, int defaultDelta, int dummy) {
        long delta;
        // When the stored time reads as -1 there is no base to measure from, so defaultDelta is
        // returned as is.
        if (this.lastTime * -7087022133618929275L == -1L) {
            delta = defaultDelta;
        } else {
            delta = entry.getTime(-1115456199) - this.lastTime * -7087022133618929275L;
            if (delta > defaultDelta) {
                delta = defaultDelta;
            }
        }

        // Recorded even when the delta was capped, so the next call measures from this sample and
        // not from the last uncapped one.
        this.lastTime = entry.getTime(-972902269) * -7013677483805425843L;
        return (int) delta;
    }

    abstract void onUpdateFinished(int dummy);

    /**
     * Encodes as many pending samples as fit into one packet and queues that packet on
     * client.connection. Every entry the loop reaches is unlinked and released, whether it was
     * written or dropped.
     */
    void encodeSyncPackets() {
        // When the subclass declines, the pending list is left untouched, but onUpdateFinished
        // still runs.
        if (this.shouldSendUpdates((byte) -48)) {
            OutgoingPacketContext packet = null;
            int startIndex = 0;
            int remainderSum = 0;
            int count = 0;

            for (Iterator iterator = this.pending.iterator(); iterator.hasNext(); ) {
                QueuedEvent entry = (QueuedEvent) iterator.next();

                // Checked before each sample: with getOverheadSize returning 10, the limit is 252
                // - 16 = 236 bytes after startIndex. Because the check comes before writing, the
                // last sample may push the body past the limit. The check is skipped until a
                // packet exists.
                if (packet != null && 1035703165 * packet.stream.index - startIndex >= 252 - (6 + this.getOverheadSize((byte) -28))) {
                    break;
                }

                // Unlinked before the drop test, so a dropped sample also leaves the list.
                entry.unlink((byte) 8);
                int y = entry.getY(673853506);

                // Clamped to -1..65534, so any coordinate other than -1 fits in a 16-bit half of
                // the absolute form.
                if (y < -1) {
                    y = -1;
                } else if (y > 65534) {
                    y = 65534;
                }

                int x = entry.getX(-123894762);

                if (x < -1) {
                    x = -1;
                } else if (x > 65534) {
                    x = 65534;
                }

                // A sample at the last written position is released with no output. lastStamp
                // keeps the older time, so the next written sample's step count spans the skipped
                // gap.
                if (-1179511741 * this.lastBaseX == x && y == this.lastBaseY * 1707983241) {
                    entry.release((byte) -96);
                } else {
                    // The packet is allocated lazily, so a pass in which every sample is dropped
                    // sends nothing.
                    if (packet == null) {
                        packet = this.allocatePacket((byte) -119);
                        // Leading zero byte; startIndex then marks where the size is measured from
                        // and where the two trailing header bytes are patched in later.
                        packet.stream.writeByte(0, -1796902700);
                        startIndex = packet.stream.index * 1035703165;
                        // space for the two bytes written once the batch is done
                        packet.stream.index += 911178666;
                        remainderSum = 0;
                        count = 0;
                    }

                    int dx;
                    int dy;
                    int steps;
                    // Deltas are taken against the last written sample only while the stored stamp
                    // does not read as -1.
                    if (678358013209924015L * this.lastStamp != -1L) {
                        dx = x - (-1179511741 * this.lastBaseX);
                        dy = y - (this.lastBaseY * 1707983241);
                        // Time is counted in whole steps of 20, and the leftover is summed
                        // separately; a gap of 47 gives steps 2 and adds 7 to remainderSum.
                        steps = (int) ((entry.getTime(1070436599) - 678358013209924015L * this.lastStamp) / 20L);
                        remainderSum = (int) ((long) remainderSum + (entry.getTime(-566137251) - 678358013209924015L * this.lastStamp) % 20L);
                    } else {
                        // With no usable base, the raw coordinates are used and steps is forced to
                        // Integer.MAX_VALUE. That fails every steps < 32 test, so the last,
                        // absolute form is chosen.
                        dx = x;
                        dy = y;
                        steps = Integer.MAX_VALUE;
                    }

                    // Updated before encoding, so the next sample's delta is taken against this
                    // one whatever form it is written in.
                    this.lastBaseX = 362010731 * x;
                    this.lastBaseY = y * 398525625;

                    // Forms are tried smallest first and told apart by the leading value: a 16-bit
                    // value below 32768, a byte from 128 to 159, a byte from 192 to 223, or a
                    // 16-bit value from 57344 up.
                    if (steps < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                        dx += 32;
                        dy += 32;
                        // Packs 6 bits of dy, 6 of dx and 3 of steps after shifting the deltas to
                        // 0..63. Example: dx 3, dy -2, steps 2 gives 30 + 35*64 + 2*4096 = 10462,
                        // whose top bit is clear.
                        packet.stream.writeShort(dy + (dx << 6) + (steps << 12), (short) 16668);
                    } else if (steps < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                        dx += 128;
                        dy += 128;
                        // Steps 0..31 go in the low five bits of the byte, followed by dx and dy
                        // shifted to 0..255 in one 16-bit value with dx in the high byte.
                        packet.stream.writeByte(128 + steps, -1662665106);
                        packet.stream.writeShort(dy + (dx << 8), (short) 12618);
                    } else if (steps < 32) {
                        // Used when the move is too large for a delta but fewer than 32 steps have
                        // passed; the full position follows.
                        packet.stream.writeByte(192 + steps, -1193162337);

                        // Puts x in the low half and y in the high half, since the shift binds
                        // tighter than the OR. A -1 in either coordinate is sent as
                        // Integer.MIN_VALUE instead.
                        if (x != -1 && y != -1) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    } else {
                        // Only the low 13 bits of steps are kept, so a gap of 8192 steps or more
                        // is reduced modulo 8192; Integer.MAX_VALUE becomes 8191.
                        packet.stream.writeShort((steps & 8191) + 57344, (short) -3260);

                        if (-1 != x && -1 != y) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    }

                    // count covers only written samples, so it is at least 1 whenever packet is
                    // non-null, and the divisions below cannot be by zero.
                    ++count;
                    this.writeEntryExtra(packet.stream, entry, -340373031);
                    // Updated only for written samples, and only after writeEntryExtra has run.
                    this.lastStamp = 250795009743594831L * entry.getTime(-822767257);
                    entry.release((byte) -73);
                }
            }

            if (packet != null) {
                // Passes the number of bytes written since startIndex to writeSizeByte.
                packet.stream.writeSizeByte(packet.stream.index * 1035703165 - startIndex, 1377257706);
                int endIndex = packet.stream.index * 1035703165;
                // Seeks back to the reserved bytes and writes the quotient and remainder of the
                // summed 20-step leftovers, then restores the end position so the packet keeps its
                // full length. Example: leftovers 7, 3 and 15 over three samples sum to 25,
                // written as 8 and 1.
                packet.stream.index = startIndex * -1691894315;
                packet.stream.writeByte(remainderSum / count, -1274476716);
                packet.stream.writeByte(remainderSum % count, -1411815312);
                packet.stream.index = -1691894315 * endIndex;
                // Only one packet is sent per pass; anything left in pending waits for a later
                // call.
                client.connection.preparePacket(packet, -1797718470);
            }
        }

        // Runs on every call, including when shouldSendUpdates returned false or no sample was
        // written.
        this.onUpdateFinished(948923865);
    }

    /** Sends the queued samples. */
    void flush(int dummy) {
        // Delegates to encodeSyncPackets; the int argument is not passed on.
        this.encodeSyncPackets();
    }

    abstract void prepareFrame();

    abstract void flushPending();

    abstract void onReset();

    abstract boolean isReady();

    abstract OutgoingPacketContext getCurrentPacket();

    abstract boolean hasPacket();

    abstract int getPacketCount();

    abstract OutgoingPacketContext getPendingPacket();

    abstract OutgoingPacketContext getSecondaryPacket();

    abstract OutgoingPacketContext getLargePacket();

    /**
     * Called at most once per pass, on the first sample that is not dropped; its stream receives
     * the whole batch.
     */
    abstract OutgoingPacketContext allocatePacket(byte dummy);

    /**
     * Performs the same reset as resetSyncState.
     */
    void resetSyncStateCleared() {
        this.pending.clear((byte) 77);
        this.lastTime = 7013677483805425843L;
        this.lastStamp = -250795009743594831L;
        this.lastBaseX = -362010731;
        this.lastBaseY = -398525625;
    }

    /**
     * Performs the same reset as resetSyncState.
     */
    void resetSyncStateFlush() {
        this.pending.clear((byte) 96);
        this.lastTime = 7013677483805425843L;
        this.lastStamp = -250795009743594831L;
        this.lastBaseX = -362010731;
        this.lastBaseY = -398525625;
    }

    /**
     * Uses the same batching and encoding as encodeSyncPackets and shares its state fields, so
     * calling either continues the same delta chain.
     */
    void encodeSyncPacketsAlt() {
        if (this.shouldSendUpdates((byte) -108)) {
            OutgoingPacketContext packet = null;
            int startIndex = 0;
            int remainderSum = 0;
            int count = 0;

            for (Iterator iterator = this.pending.iterator(); iterator.hasNext(); ) {
                QueuedEvent entry = (QueuedEvent) iterator.next();

                // Same budget test as the main pass: the stream is measured from startIndex, and
                // overhead comes from the subclass.
                if (packet != null && 1035703165 * packet.stream.index - startIndex >= 252 - (6 + this.getOverheadSize((byte) 41))) {
                    break;
                }

                entry.unlink((byte) 8);
                int y = entry.getY(1105381464);

                if (y < -1) {
                    y = -1;
                } else if (y > 65534) {
                    y = 65534;
                }

                int x = entry.getX(-123894762);

                if (x < -1) {
                    x = -1;
                } else if (x > 65534) {
                    x = 65534;
                }

                // A repeated position is dropped without touching lastStamp.
                if (-1179511741 * this.lastBaseX == x && y == this.lastBaseY * 1707983241) {
                    entry.release((byte) -7);
                } else {
                    if (packet == null) {
                        packet = this.allocatePacket((byte) -90);
                        packet.stream.writeByte(0, -1318251277);
                        startIndex = packet.stream.index * 1035703165;
                        // space for the two bytes written once the batch is done
                        packet.stream.index += 911178666;
                        remainderSum = 0;
                        count = 0;
                    }

                    int dx;
                    int dy;
                    int steps;
                    if (678358013209924015L * this.lastStamp != -1L) {
                        dx = x - (-1179511741 * this.lastBaseX);
                        dy = y - (this.lastBaseY * 1707983241);
                        steps = (int) ((entry.getTime(-1705726365) - 678358013209924015L * this.lastStamp) / 20L);
                        // The leftover of each gap is added here, before the form is chosen, and
                        // later averaged over count.
                        remainderSum = (int) ((long) remainderSum + (entry.getTime(-715726217) - 678358013209924015L * this.lastStamp) % 20L);
                    } else {
                        dx = x;
                        dy = y;
                        steps = Integer.MAX_VALUE;
                    }

                    this.lastBaseX = 362010731 * x;
                    this.lastBaseY = y * 398525625;

                    if (steps < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                        dx += 32;
                        dy += 32;
                        packet.stream.writeShort(dy + (dx << 6) + (steps << 12), (short) -11882);
                    } else if (steps < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                        dx += 128;
                        dy += 128;
                        packet.stream.writeByte(128 + steps, -1874234584);
                        packet.stream.writeShort(dy + (dx << 8), (short) 11024);
                    } else if (steps < 32) {
                        packet.stream.writeByte(192 + steps, -1602202998);

                        if (x != -1 && y != -1) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    } else {
                        // Integer.MAX_VALUE from a missing base ends up here as 8191.
                        packet.stream.writeShort((steps & 8191) + 57344, (short) 6689);

                        if (-1 != x && -1 != y) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    }

                    ++count;
                    this.writeEntryExtra(packet.stream, entry, -278997113);
                    this.lastStamp = 250795009743594831L * entry.getTime(1244199449);
                    entry.release((byte) -20);
                }
            }

            if (packet != null) {
                packet.stream.writeSizeByte(packet.stream.index * 1035703165 - startIndex, 281426111);
                int endIndex = packet.stream.index * 1035703165;
                packet.stream.index = startIndex * -1691894315;
                // count is non-zero here because the packet exists only after a sample was
                // written.
                packet.stream.writeByte(remainderSum / count, -1860011871);
                packet.stream.writeByte(remainderSum % count, -1718072593);
                packet.stream.index = -1691894315 * endIndex;
                client.connection.preparePacket(packet, -1797718470);
            }
        }

        this.onUpdateFinished(-1731197411);
    }

    /**
     * Same batching and encoding as encodeSyncPackets; only the constant arguments to the stream
     * and hook calls differ.
     */
    void encodeSyncPacketsSecondary() {
        if (this.shouldSendUpdates((byte) -24)) {
            OutgoingPacketContext packet = null;
            int startIndex = 0;
            int remainderSum = 0;
            int count = 0;

            for (Iterator iterator = this.pending.iterator(); iterator.hasNext(); ) {
                QueuedEvent entry = (QueuedEvent) iterator.next();

                // Entries beyond this break stay linked in pending.
                if (packet != null && 1035703165 * packet.stream.index - startIndex >= 252 - (6 + this.getOverheadSize((byte) -9))) {
                    break;
                }

                entry.unlink((byte) 8);
                int y = entry.getY(-1028015180);

                if (y < -1) {
                    y = -1;
                } else if (y > 65534) {
                    y = 65534;
                }

                int x = entry.getX(-123894762);

                if (x < -1) {
                    x = -1;
                } else if (x > 65534) {
                    x = 65534;
                }

                if (-1179511741 * this.lastBaseX == x && y == this.lastBaseY * 1707983241) {
                    entry.release((byte) -128);
                } else {
                    if (packet == null) {
                        packet = this.allocatePacket((byte) -121);
                        packet.stream.writeByte(0, -1285326626);
                        startIndex = packet.stream.index * 1035703165;
                        // space for the two bytes written once the batch is done
                        packet.stream.index += 911178666;
                        remainderSum = 0;
                        count = 0;
                    }

                    int dx;
                    int dy;
                    int steps;
                    if (678358013209924015L * this.lastStamp != -1L) {
                        dx = x - (-1179511741 * this.lastBaseX);
                        dy = y - (this.lastBaseY * 1707983241);
                        steps = (int) ((entry.getTime(761887866) - 678358013209924015L * this.lastStamp) / 20L);
                        // A negative time gap gives a negative leftover under Java's remainder
                        // rule, which lowers remainderSum.
                        remainderSum = (int) ((long) remainderSum + (entry.getTime(1216466118) - 678358013209924015L * this.lastStamp) % 20L);
                    } else {
                        dx = x;
                        dy = y;
                        steps = Integer.MAX_VALUE;
                    }

                    this.lastBaseX = 362010731 * x;
                    this.lastBaseY = y * 398525625;

                    if (steps < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                        dx += 32;
                        dy += 32;
                        packet.stream.writeShort(dy + (dx << 6) + (steps << 12), (short) 6348);
                    } else if (steps < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                        dx += 128;
                        dy += 128;
                        packet.stream.writeByte(128 + steps, -1123810682);
                        packet.stream.writeShort(dy + (dx << 8), (short) -11937);
                    } else if (steps < 32) {
                        packet.stream.writeByte(192 + steps, -1417120687);

                        // An absolute position of -1 in either axis cannot be packed, so
                        // Integer.MIN_VALUE stands in for the pair.
                        if (x != -1 && y != -1) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    } else {
                        packet.stream.writeShort((steps & 8191) + 57344, (short) 8301);

                        if (-1 != x && -1 != y) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    }

                    ++count;
                    this.writeEntryExtra(packet.stream, entry, -787247887);
                    this.lastStamp = 250795009743594831L * entry.getTime(1739053588);
                    entry.release((byte) -120);
                }
            }

            if (packet != null) {
                packet.stream.writeSizeByte(packet.stream.index * 1035703165 - startIndex, -2007011484);
                int endIndex = packet.stream.index * 1035703165;
                packet.stream.index = startIndex * -1691894315;
                packet.stream.writeByte(remainderSum / count, -1800006706);
                packet.stream.writeByte(remainderSum % count, -1025647267);
                packet.stream.index = -1691894315 * endIndex;
                client.connection.preparePacket(packet, -1797718470);
            }
        }

        this.onUpdateFinished(-67911816);
    }

    /**
     * Same batching and encoding as encodeSyncPackets; the int argument is not read in the body.
     */
    void encodeSyncPacketsWithMask(int dummy) {
        if (this.shouldSendUpdates((byte) -96)) {
            OutgoingPacketContext packet = null;
            int startIndex = 0;
            int remainderSum = 0;
            int count = 0;

            for (Iterator iterator = this.pending.iterator(); iterator.hasNext(); ) {
                QueuedEvent entry = (QueuedEvent) iterator.next();

                if (packet != null && 1035703165 * packet.stream.index - startIndex >= 252 - (6 + this.getOverheadSize((byte) -47))) {
                    break;
                }

                entry.unlink((byte) 8);
                int y = entry.getY(1426118278);

                if (y < -1) {
                    y = -1;
                } else if (y > 65534) {
                    y = 65534;
                }

                int x = entry.getX(-123894762);

                if (x < -1) {
                    x = -1;
                } else if (x > 65534) {
                    x = 65534;
                }

                // Dropped entries are released here because they were already unlinked above.
                if (-1179511741 * this.lastBaseX == x && y == this.lastBaseY * 1707983241) {
                    entry.release((byte) -128);
                } else {
                    if (packet == null) {
                        packet = this.allocatePacket((byte) -52);
                        packet.stream.writeByte(0, -1563696225);
                        startIndex = packet.stream.index * 1035703165;
                        // space for the two bytes written once the batch is done
                        packet.stream.index += 911178666;
                        remainderSum = 0;
                        count = 0;
                    }

                    int dx;
                    int dy;
                    int steps;
                    if (678358013209924015L * this.lastStamp != -1L) {
                        dx = x - (-1179511741 * this.lastBaseX);
                        dy = y - (this.lastBaseY * 1707983241);
                        steps = (int) ((entry.getTime(-1433466725) - 678358013209924015L * this.lastStamp) / 20L);
                        remainderSum = (int) ((long) remainderSum + (entry.getTime(868856827) - 678358013209924015L * this.lastStamp) % 20L);
                    } else {
                        dx = x;
                        dy = y;
                        steps = Integer.MAX_VALUE;
                    }

                    this.lastBaseX = 362010731 * x;
                    this.lastBaseY = y * 398525625;

                    if (steps < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                        dx += 32;
                        dy += 32;
                        packet.stream.writeShort(dy + (dx << 6) + (steps << 12), (short) -23763);
                    } else if (steps < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                        dx += 128;
                        dy += 128;
                        packet.stream.writeByte(128 + steps, -1673131379);
                        packet.stream.writeShort(dy + (dx << 8), (short) 2894);
                    } else if (steps < 32) {
                        packet.stream.writeByte(192 + steps, -1496436428);

                        if (x != -1 && y != -1) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    } else {
                        packet.stream.writeShort((steps & 8191) + 57344, (short) -1691);

                        if (-1 != x && -1 != y) {
                            packet.stream.writeInt(x | y << 16, (byte) 121);
                        } else {
                            packet.stream.writeInt(Integer.MIN_VALUE, (byte) 121);
                        }
                    }

                    ++count;
                    // Called only for written samples, so dropped samples never carry extra data.
                    this.writeEntryExtra(packet.stream, entry, 1009494536);
                    this.lastStamp = 250795009743594831L * entry.getTime(-219784449);
                    entry.release((byte) -59);
                }
            }

            if (packet != null) {
                packet.stream.writeSizeByte(packet.stream.index * 1035703165 - startIndex, -2136950905);
                int endIndex = packet.stream.index * 1035703165;
                packet.stream.index = startIndex * -1691894315;
                packet.stream.writeByte(remainderSum / count, -1528950579);
                packet.stream.writeByte(remainderSum % count, -1278649090);
                packet.stream.index = -1691894315 * endIndex;
                client.connection.preparePacket(packet, -1797718470);
            }
        }

        this.onUpdateFinished(-1542963425);
    }

    /**
     * Performs the same reset as resetSyncState.
     */
    void resetSyncStateAll() {
        this.pending.clear((byte) 43);
        this.lastTime = 7013677483805425843L;
        this.lastStamp = -250795009743594831L;
        this.lastBaseX = -362010731;
        this.lastBaseY = -398525625;
    }

    /**
     * Script handler that pushes a value derived from LoginState.current onto the ScriptState int
     * stack; the pointer is advanced before the slot index is computed from it.
     */
    static final void scriptPushGameConstant(ScriptState state, int dummy) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -690124003 * LoginState.current;
    }

    /**
     * Script handler that pops two ints and forwards them, together with the value 10 and an empty
     * string, to ProgressIndicator.sendWidgetAction.
     */
    static final void scriptSendMessage(ScriptState state, byte dummy) {
        // The pointer is moved down first, so both reads below index from the new position.
        state.intStackPointer -= -1210124010;
        int first = state.intStack[state.intStackPointer * -524809437];
        // second is read from the slot just above first.
        int second = state.intStack[state.intStackPointer * -524809437 + 1];
        ProgressIndicator.sendWidgetAction(10, first, second, "", -1534753998);
    }
}
