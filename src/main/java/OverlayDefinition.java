/**
 * Holds one overlay entry decoded from an opcode stream and turns the archive ids it references
 * into sprites stored in its owning cache. decode and readAllOpcodes read opcode bytes until a
 * zero and pass each one to decodeOpcode, which either sets a field or skips the operand. A sprite
 * lookup by id first checks the owner's LruCache. On a miss, loadAllReferenced tries to build a
 * sprite for each of the six referenced ids whose archive file is loaded, and then the cache is
 * checked again, so a miss can still return null. Fields keep their constructor values until an
 * opcode overwrites them.
 */
public class OverlayDefinition implements CacheDefinition {

    public int primarySize;
    public int secondaryId;
    /**
     * Owning cache; it supplies the archive and the sprite LruCache shared by every definition
     * made from it.
     */
    OverlayCacheBase cache;
    public int brightness;
    public int flags;
    public int tintValue;
    static final int DEFAULT_LIMIT = 70;
    public int textureId;
    public int opacity = -1158026859;
    public int overlayId;
    public int underlayId;
    public int animationId;
    public int mapId;

    @Override
    public void onUpdate(int i) {
    }

    @Override
    public void readAllOpcodes(RSByteBuffer buffer, byte i) {
        while (true) {
            final int opcode = buffer.readUnsignedByte((short) -31234);
            if (0 == opcode) {
                break;
            }
            this.decodeOpcode(buffer, opcode, (byte) 90);
        }
    }

    /**
     * Opcodes 1 and 6 read and discard a short and a byte. Opcode 4 zeroes flags, and opcode 11
     * sets flags from a short. Opcodes 7 to 10, 12 and 13 each read a big-smart id into their own
     * field. Any other opcode reads nothing, so the next byte is taken as the next opcode. Order
     * matters: a later 4 or 11 overwrites an earlier flags value.
     */
    void decodeOpcode(RSByteBuffer buffer, int opcode, byte i) {
        if (1 == opcode) {
            // The operand is read only to keep the stream position aligned.
            buffer.readUnsignedShort();
        } else if (2 == opcode) {
            this.opacity = buffer.readUnsignedByte((short) 4540) * -863534741;
        } else if (3 == opcode) {
            this.brightness = buffer.readUnsignedByte((short) -14327) * -462133589;
        } else if (4 == opcode) {
            this.flags = 0;
        } else if (5 == opcode) {
            this.primarySize = buffer.readUnsignedShort() * 440315125;
        } else if (opcode == 6) {
            buffer.readUnsignedByte((short) -29418);
        } else if (7 == opcode) {
            this.textureId = buffer.readBigSmart((byte) -65) * -1744354781;
        } else if (opcode == 8) {
            this.mapId = buffer.readBigSmart((byte) 8) * 1011156897;
        } else if (opcode == 9) {
            this.overlayId = buffer.readBigSmart((byte) -9) * 963897869;
        } else if (10 == opcode) {
            this.underlayId = buffer.readBigSmart((byte) -51) * -715990943;
        } else if (11 == opcode) {
            this.flags = buffer.readUnsignedShort() * -717568719;
        } else if (12 == opcode) {
            this.secondaryId = buffer.readBigSmart((byte) -14) * 165038397;
        } else if (13 == opcode) {
            this.animationId = buffer.readBigSmart((byte) -49) * -1435437541;
        }

    }

    /**
     * A negative id returns null at once, without touching the cache.
     */
    public Sprite getEntry(RenderContext renderer, int id, int i) {
        if (id < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) this.cache.cache.get(id);
            if (sprite == null) {
                // A single miss loads every referenced id, not just this one. If id is not among
                // them, or its file isn't loaded yet, the second get still returns null.
                this.loadAllReferenced(renderer, 81625069);
                sprite = (Sprite) this.cache.cache.get(id);
            }

            return sprite;
        }
    }

    /**
     * Skips negative ids, ids already cached and ids whose archive file isn't loaded, so a later
     * call can succeed once the file arrives.
     */
    void loadIfAbsent(RenderContext renderer, int id, byte i) {
        ArchiveCache files = this.cache.archive;
        if (id >= 0 && this.cache.cache.get(id) == null && files.isFileLoadedById(id, (byte) 27)) {
            SurfaceRenderer texturePixels = ArchiveLookup.lookup(files, id);
            // The sprite is keyed by the archive id it came from, which is the key that getEntry
            // looks up.
            this.cache.cache.put(renderer.createSprite(texturePixels, true), id);
        }

    }

    /**
     * The id is not stored; only the owning cache is kept. The values set here serve as defaults
     * for any field that no opcode sets.
     */
    OverlayDefinition(int id, OverlayCacheBase cache) {
        this.brightness = -1879948203;
        this.flags = 717568719;
        this.tintValue = -931597485;
        this.primarySize = 757287678;
        this.textureId = 1744354781;
        this.mapId = -1011156897;
        this.overlayId = -963897869;
        this.underlayId = 715990943;
        this.secondaryId = -165038397;
        this.animationId = 1435437541;
        this.cache = cache;
    }

    /**
     * Same steps as loadIfAbsent, without the unused byte argument.
     */
    void loadIfMissing(RenderContext renderer, int id) {
        ArchiveCache files = this.cache.archive;
        if (id >= 0 && this.cache.cache.get(id) == null && files.isFileLoadedById(id, (byte) -22)) {
            SurfaceRenderer texturePixels = ArchiveLookup.lookup(files, id);
            this.cache.cache.put(renderer.createSprite(texturePixels, true), id);
        }

    }

    @Override
    public void decode(RSByteBuffer buffer) {
        while (true) {
            final int opcode = buffer.readUnsignedByte((short) -4552);
            if (0 == opcode) {
                break;
            }
            this.decodeOpcode(buffer, opcode, (byte) -42);
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Same opcode table and field effects as decodeOpcode.
     */
    void decodeOpcodeCopy(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort();
        } else if (2 == opcode) {
            this.opacity = buffer.readUnsignedByte((short) -30794) * -863534741;
        } else if (3 == opcode) {
            this.brightness = buffer.readUnsignedByte((short) 7792) * -462133589;
        } else if (4 == opcode) {
            this.flags = 0;
        } else if (5 == opcode) {
            this.primarySize = buffer.readUnsignedShort() * 440315125;
        } else if (opcode == 6) {
            buffer.readUnsignedByte((short) -30562);
        } else if (7 == opcode) {
            this.textureId = buffer.readBigSmart((byte) -10) * -1744354781;
        } else if (opcode == 8) {
            this.mapId = buffer.readBigSmart((byte) 53) * 1011156897;
        } else if (opcode == 9) {
            this.overlayId = buffer.readBigSmart((byte) -21) * 963897869;
        } else if (10 == opcode) {
            this.underlayId = buffer.readBigSmart((byte) -2) * -715990943;
        } else if (11 == opcode) {
            this.flags = buffer.readUnsignedShort() * -717568719;
        } else if (12 == opcode) {
            this.secondaryId = buffer.readBigSmart((byte) 1) * 165038397;
        } else if (13 == opcode) {
            this.animationId = buffer.readBigSmart((byte) -54) * -1435437541;
        }

    }

    /**
     * Same lookup as getEntry, without the extra int argument.
     */
    public Sprite getEntryById(RenderContext renderer, int id) {
        if (id < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) this.cache.cache.get(id);
            if (sprite == null) {
                this.loadAllReferenced(renderer, -556345776);
                sprite = (Sprite) this.cache.cache.get(id);
            }

            return sprite;
        }
    }

    /**
     * Converts each of the six stored id fields with its own constant and loads it if absent. Ids
     * that come out negative are skipped inside loadIfAbsent.
     */
    void loadAllReferenced(RenderContext renderer, int i) {
        this.loadIfAbsent(renderer, 376208779 * this.textureId, (byte) -52);
        this.loadIfAbsent(renderer, 66231393 * this.mapId, (byte) -44);
        this.loadIfAbsent(renderer, -1376029499 * this.overlayId, (byte) -75);
        this.loadIfAbsent(renderer, this.underlayId * -1292776543, (byte) -47);
        this.loadIfAbsent(renderer, -164637163 * this.secondaryId, (byte) -14);
        this.loadIfAbsent(renderer, 1843721235 * this.animationId, (byte) -83);
    }

    /**
     * Pushes the current layout value onto the int stack.
     */
    static final void pushGameConstant(ScriptState state, int i) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = Layout.currentLayout * -398985925;
    }

    /**
     * Pushes 1 when the animations preference is enabled, else 0.
     */
    static final void pushIsFlagSet(ScriptState state, int i) {
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.animations.isEnabled(-1961761173) ? 1 : 0;
    }

    /**
     * Pops three ints: chat mode, a state id and a target. An unknown state id falls back to
     * TriState.STATE_ZERO. The three values are then written as single bytes, in that order, into
     * a menu action packet queued on the active socket.
     */
    static final void sendMenuAction(ScriptState state, byte i) {
        state.intStackPointer -= 332297633;
        client.publicChatMode = state.intStack[state.intStackPointer * -524809437] * 2019189795;
        BufferPool.selectedState = Util.findEntryById(state.intStack[1 + state.intStackPointer * -524809437], (byte) -46);
        if (BufferPool.selectedState == null) {
            BufferPool.selectedState = TriState.STATE_ZERO;
        }

        client.pendingTarget = state.intStack[2 + state.intStackPointer * -524809437] * 396721103;
        SocketWriter socket = OverlayMapStore.pickActiveSlot(1448223233);
        OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.menuActionPacket, socket.cipher, 1960166366);
        packet.stream.writeByte(client.publicChatMode * 960195467, -1774387398);
        packet.stream.writeByte(BufferPool.selectedState.value * 690264083, -1812038322);
        packet.stream.writeByte(-1507480785 * client.pendingTarget, -1667725547);
        socket.preparePacket(packet, -1797718470);
    }

    // CRC-32 over data[start, end)
    static int computeCrc(byte[] data, int start, int end, int i) {
        // Starts at -1 and ends with an XOR by -1. For start == end the loop never runs, and the
        // result is -1 ^ -1 = 0.
        int crc = -1;

        for(int index = start; index < end; ++index) {
            // data[index] is sign-extended as a byte, but & 255 keeps the table index within
            // 0..255.
            crc = crc >>> 8 ^ RSByteBuffer.crcTable[(crc ^ data[index]) & 255];
        }

        crc ^= -1;
        return crc;
    }

    /**
     * Calendar.get(1) reads Calendar.YEAR after the shared calendar has been set to time, so
     * callers on other threads share that calendar.
     */
    public static int getYear(final long time) {
        BufferReader.setCalendarTime(time);
        return CalendarHolder.calendar.get(1);
    }

    /**
     * Saves the active region's map id before clearing it, resets the command sender and empties
     * the 3x5 font and metrics grids. It then reapplies that map if a region was active.
     */
    static void resetScene(byte b) {
        int mapId = -1;
        if (MapRegionRenderer.activeRegion != null) {
            mapId = MapRegionRenderer.activeRegion.itemId * 10944403;
        }

        CommandSender.reset(-2045810632);

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 5; ++column) {
                MapRegionCameraRenderer.fontGrid[row][column] = null;
                MapRegionCameraRenderer.metricsGrid[row][column] = null;
            }
        }

        MapRegionRenderer.activeRegion = null;
        // With no active region, mapId stays -1 and no scene is applied.
        if (-1 != mapId) {
            Sprite3.applyScene(mapId, -1, -1, false, 957813141);
        }

    }
}
