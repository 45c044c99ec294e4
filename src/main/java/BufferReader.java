/*
 * Reads little-endian 16-bit values and length-prefixed strings from a byte array at a moving
 * cursor. It also carries static helpers that push values onto a script int stack, set a shared
 * calendar and decode a player's update block. The string readers share one path: read a two-byte
 * length, map -1 to null, reject anything over 256, build the string at the current position, then
 * advance past it. The cursor field is never used raw: reads multiply it by a fixed constant to
 * get the index, and advances add a fixed step, so new code touching position must follow the same
 * arithmetic. decodePlayerMasks reads many blocks from one buffer in a fixed order, each guarded
 * by one bit of the mask.
 */
import java.util.Date;

public class BufferReader {
    /**
     * Cursor into data, kept in scaled form: the array index is position * -951026865, and each
     * byte forward adds 1296546735.
     */
    int position;
    byte[] data;

    String readSizedString() {
        final int length = this.readLittleEndianShort(475388842);
        // A length of -1 comes from the bytes FF FF and is the null marker; a length of 0 gives an
        // empty string.
        if (-1 == length) {
            return null;
        } else if (length > 256) {
            throw new InvalidLengthException();
        } else {
            // Decodes with the platform default charset, starting at the byte right after the
            // two-byte length prefix.
            final String string = new String(this.data, -951026865 * this.position, length);
            // Advances only after the String is built, so if the constructor throws, the length
            // bytes stay consumed but the text bytes do not.
            this.position += length * 1296546735;
            return string;
        }
    }

    int readLittleEndianShort(int dummy) {
        // Accumulated in a short, so 0xFFFF reads back as -1
        short value = 0;
        for (int n = 0; n < 2; n++) {
            // Each byte is masked to 0..255 and shifted by 8*n, so the first byte is the low one:
            // bytes 34 12 give 0x1234 = 4660. The cursor is advanced before the index is taken,
            // hence the -1.
            value |= (this.data[(this.position += 1296546735) * -951026865 - 1] & 0xFF) << 8 * n;
        }
        // The short is sign-extended on return, so any value from 0x8000 up comes back negative.
        return value;
    }

    String readLengthString(int dummy) {
        // Same null, limit and advance steps as readSizedString.
        int n = this.readLittleEndianShort(2000591873);
        if (-1 == n) {
            return null;
        }
        if (n > 256) {
            throw new InvalidLengthException();
        }
        String text = new String(this.data, -951026865 * this.position, n);
        this.position += n * 1296546735;
        return text;
    }

    int readUnsignedShortLE() {
        // Same byte loop as readLittleEndianShort, so 0xFFFF also yields -1 here despite the
        // unsigned name.
        short value = 0;
        for (int n = 0; n < 2; n++) {
            value |= (this.data[(this.position += 1296546735) * -951026865 - 1] & 0xFF) << 8 * n;
        }
        return value;
    }

    BufferReader(byte[] data) {
        // The caller's array is held by reference, and reading starts at its first byte.
        this.data = data;
        this.position = 0;
    }

    String readCountedString() {
        int n = this.readLittleEndianShort(-1011089459);
        if (-1 == n) {
            return null;
        }
        if (n > 256) {
            throw new InvalidLengthException();
        }
        String text = new String(this.data, -951026865 * this.position, n);
        this.position += n * 1296546735;
        return text;
    }

    int readShortLE() {
        // Same loop again; results of 0x8000 and above are negative.
        short n = 0;
        for (int i = 0; i < 2; i++) {
            n |= (this.data[(this.position += 1296546735) * -951026865 - 1] & 0xFF) << 8 * i;
        }
        return n;
    }

    String readPrefixedString() {
        int length = this.readLittleEndianShort(-57242355);
        if (-1 == length) {
            return null;
        }
        if (length > 256) {
            throw new InvalidLengthException();
        }
        String str = new String(this.data, -951026865 * this.position, length);
        this.position += length * 1296546735;
        return str;
    }

    String readTaggedString() {
        int n = this.readLittleEndianShort(-1051914975);
        if (-1 == n) {
            return null;
        }
        if (n > 256) {
            throw new InvalidLengthException();
        }
        String str = new String(this.data,-951026865 * this.position, n);
        this.position += n * 1296546735;
        return str;
    }

    public static ScriptContext lookupByChunk(final int chunk,final byte dummy) {
        // Uses the top 16 bits of chunk as the index: chunk 0x00030005 selects entry 3, and a
        // negative chunk shifts to a negative index.
        return ObjectDefinitions.scriptContexts[chunk >> 16];
    }

    static final void pushLoadedCount(final ScriptState scriptState,final byte dummy) {
        // Pushes the number of display modes MouseHandler reports when fullscreen is supported,
        // otherwise 0.
        if (ClientFlags.fullscreenSupported) {
            DisplayMode[] supportedDisplayModes = MouseHandler.getDisplayModes((byte) -31);
            // Push idiom used throughout: advance the stack pointer first, then write the slot
            // just below its new scaled value.
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = supportedDisplayModes.length;
        } else {
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
        }
    }

    static void setCalendarTime(final long time) {
        // time is milliseconds since the epoch, as java.util.Date expects; the shared calendar is
        // changed in place.
        CalendarHolder.calendar.setTime(new Date(time));
    }

    static final void decodePlayerMasks(RSBitBuffer buffer, int index, Player player, int playerMask, int mesh) {
        // Every block below consumes bytes from the same buffer, so the order of these if blocks
        // is the wire order; moving or dropping one misaligns every later block.
        if ((playerMask & 0x40000) != 0) {
            int graphicType = buffer.readUnsignedShortLE(-2132040427);
            int graphicDuration = buffer.readIntV1((byte) 12);
            // 65535 is the wire value for no graphic and becomes -1.
            if (65535 == graphicType) {
                graphicType = -1;
            }
            int infoByte = buffer.readUnsignedByte((short) -21629);
            // infoByte packs three fields: bits 0-2 hTiles, bits 3-6 slot with 15 meaning none,
            // and bit 7 rotation. For example, 0xFA gives hTiles 2, slot -1 and rotation true.
            int hTiles = infoByte & 7;
            int slot = infoByte >> 3 & 0xf;
            if (15 == slot) {
                slot = -1;
            }
            boolean allowRotation = 1 == (infoByte >> 7 & 1);
            // The sixth argument tells which of the five graphic blocks this is: 4 here, while the
            // others pass 0 to 3.
            player.applyGraphics(graphicType,graphicDuration,hTiles,slot,allowRotation,4,-1289626436);
        }
        if ((playerMask & 0x200000) != 0) {
            player.colourOverrideHue = buffer.readByteC((byte) -91);
            player.colourOverrideSaturation = buffer.readByte((short) 256);
            player.colourOverrideLightness = buffer.readByteC((byte) 25);
            player.colourOverrideAmount = (byte) buffer.readUnsigned128Byte((byte) -38);
            // Start and end are stored as absolute cycles: the current client.cycle plus the
            // offsets read.
            player.colourOverrideStart = (client.cycle + buffer.readUnsignedShortLE128(-765064972)) * 59014655;
            player.colourOverrideEnd = (client.cycle + buffer.readUnsignedShort128((byte) 1)) * -2119790883;
        }
        if ((1 & playerMask) != 0) {
            int metaLength = buffer.readUnsignedByteC(-1635396012);
            // The length is a single byte, so there are at most 255 bytes of appearance data.
            byte[] metaData = new byte[metaLength];
            RSByteBuffer subBuffer = new RSByteBuffer(metaData);
            buffer.readBytesReversed(metaData,0,metaLength,(byte) 1);
            // The sub-buffer is cached for this player index, then decoded.
            PlayerStateCache.cachedAppearances[index] = subBuffer;
            player.decodePlayerAppearance(subBuffer,(byte) 61);
        }
        if ((playerMask & 0x80) != 0) {
            player.moveStartX = buffer.read128Byte(2029812746) * -91215963;
            player.moveStartY = buffer.read128Byte(1020160275) * -1942583613;
            player.moveEndX = buffer.readByte((short) 256) * 1549785713;
            player.moveEndY = buffer.readByte128((byte) 23) * 2006789753;
            player.moveStartCycle = (buffer.readUnsignedShort128((byte) 1) + client.cycle) * 891135449;
            player.moveEndCycle = (buffer.readUnsignedShort() + client.cycle) * -1620721375;
            player.facing = buffer.readUnsignedShort() * 2050512843;
            // Start and end tiles arrive as offsets from the head of the walking queue and are
            // made absolute here.
            player.moveStartX += player.walkingQueueX[0] * -91215963;
            player.moveStartY += player.walkingQueueY[0] * -1942583613;
            player.moveEndX += player.walkingQueueX[0] * 1549785713;
            player.moveEndY += 2006789753 * player.walkingQueueY[0];
            // Clears the walk state and move counter once the move is set.
            player.walkQueueSize = -1382396231;
            player.moveCounter = 0;
        }
        if ((playerMask & 0x10) != 0) {
            int hitCount = buffer.readUnsignedByte((short) -11444);
            if (hitCount > 0) {
                for (int hit = 0; hit < hitCount; hit++) {
                    int offsetType = -1;
                    int offsetValue = -1;
                    int type = -1;
                    int value = buffer.readUnsignedSmart(-1343788640);
                    // 32767 flags the long form, with four more smarts. 32766 flags a hit with
                    // value -1 and a one-byte offset. Any other value is followed by one smart
                    // offset.
                    if (value == 32767) {
                        value = buffer.readUnsignedSmart(-1343788640);
                        offsetValue = buffer.readUnsignedSmart(-1343788640);
                        offsetType = buffer.readUnsignedSmart(-1343788640);
                        type = buffer.readUnsignedSmart(-1343788640);
                    } else if (value != 32766) {
                        offsetValue = buffer.readUnsignedSmart(-1343788640);
                    } else {
                        value = -1;
                        offsetValue = buffer.readUnsignedByte((short) -20273);
                    }
                    // Every hit ends with a delay smart, whichever form was used.
                    int delay = buffer.readUnsignedSmart(-1343788640);
                    player.applyHits(value,offsetValue,offsetType,type,client.cycle,delay,-1141339007);
                }
            }
            int barCount = buffer.readUnsigned128Byte((byte) -119);
            if (barCount > 0) {
                for (int bar = 0; bar < barCount; bar++) {
                    int barId = buffer.readUnsignedSmart(-1343788640);
                    int barValue = buffer.readUnsignedSmart(-1343788640);
                    // A bar value of 32767 carries no further fields and only sets that bar to its
                    // max percentage.
                    if (32767 != barValue) {
                        int barDuration = buffer.readUnsignedSmart(-1343788640);
                        int barPercentage = buffer.readUnsignedByteC(-1635396012);
                        // Intensity is read only for a positive value; for 0 the percentage is
                        // reused and no byte is consumed.
                        int barIntensity = barValue > 0 ? buffer.readUnsigned128Byte((byte) -16) : barPercentage;
                        player.applyBar(barId,client.cycle,barValue,barDuration,barPercentage,barIntensity,1365233974);
                    } else {
                        player.applyBarMaxPercentage(barId,1823606792);
                    }
                }
            }
        }
        if ((0x10000 & playerMask) != 0) {
            // The store is emptied before entries are added, unlike the 0x100000 block, which adds
            // without clearing.
            player.store.clearEntries(856737263);
            buffer.index += 911178666;
            // Reads the entry count as one raw unsigned byte (0 to 255) directly from the backing
            // array.
            int overheadCount = buffer.buffer[(buffer.index -= 1691894315) * 1035703165 - 1] & 255;
            for (int overhead = 0; overhead < overheadCount; overhead++) {
                int marker = buffer.readUnsigned128Byte((byte) -127);
                // Each entry's marker picks the definition that tells yCodec how to decode the
                // value.
                InterfaceDef def = (InterfaceDef) BitUtil.lookup(InterfaceDef.values(246093695),marker,-1372274639);
                InterfaceInformation information = ScriptOps2.yCodec.decode(buffer,def,-1858984686);
                player.store.setObjectWithFlag(1234861813 * information.id,information.value,(byte) 81);
            }
        }
        if ((playerMask & 0x4) != 0) {
            int faceId = buffer.readUnsignedShort128((byte) 1);
            // 65535 means no target and becomes -1.
            if (faceId == 65535) {
                faceId = -1;
            }
            player.faceEntity = -2103367937 * faceId;
        }
        if ((playerMask & 0x20000) != 0) {
            String message = buffer.readString((byte) -66);
            int type = buffer.readUnsignedByte((short) -12779);
            // Bit 0 of type decides whether the message also goes to the dialog; the overhead text
            // is shown either way.
            if ((type & 1) != 0) {
                IdentityWeakCache.invokeDialog(
                        2,
                        type,
                        player.getFullName(true,65280),
                        player.getName(false,1944259977),
                        player.displayName,
                        message,
                        null,
                        -1489312070
                );
            }
            player.showOverheadText(message,0,0,1766495959);
        }
        if ((playerMask & 0x800000) != 0) {
            int count = buffer.readUnsignedByte((short) -15798);
            int[] ids = new int[count];
            int[] values = new int[count];
            for (int entry = 0; entry < count; entry++) {
                int id = buffer.readUnsignedShortLE(-2132040427);
                // When both top bits are set, the short is the high half of a 32-bit id: 0xC001
                // then 0x0002 gives 0xC0010002, which is negative as an int.
                if ((id & 0xc000) == 49152) {
                    int low = buffer.readUnsignedShortLE(-2132040427);
                    ids[entry] = id << 16 | low;
                } else {
                    ids[entry] = id;
                }
                // A value always takes one short, whatever the id width.
                values[entry] = buffer.readUnsignedShort();
            }
            player.setParams(ids,values,-1697968995);
        }
        if ((playerMask & 0x800) != 0) {
            String message = buffer.readString((byte) -106);
            // Only the local player's own message is sent to the dialog here.
            if (player == ScriptTable.localPlayer) {
                IdentityWeakCache.invokeDialog(
                        2,
                        0,
                        player.getFullName(true,65280),
                        player.getName(false,920998178),
                        player.displayName,
                        message,
                        null,
                        -1861488196
                );
            }
            player.showOverheadText(message,0,0,1766495959);
        }
        if ((playerMask & 0x4000) != 0) {
            int graphicType = buffer.readUnsignedShortLE(-2132040427);
            int graphicDuration = buffer.readIntV2((byte) 0);
            if (65535 == graphicType) {
                graphicType = -1;
            }
            int infoByte = buffer.readUnsignedByte((short) -1319);
            int hTiles = infoByte & 7;
            int slot = infoByte >> 3 & 0xf;
            if (15 == slot) {
                slot = -1;
            }
            boolean allowRotation = 1 == (infoByte >> 7 & 1);
            player.applyGraphics(graphicType,graphicDuration,hTiles,slot,allowRotation,2,-1870757779);
        }
        if ((playerMask & 0x100) != 0) {
            int graphicType = buffer.readUnsignedShort128((byte) 1);
            int graphicDuration = buffer.readIntV1((byte) 12);
            if (65535 == graphicType) {
                graphicType = -1;
            }
            int infoByte = buffer.readUnsigned128Byte((byte) -40);
            int hTiles = infoByte & 7;
            int slot = infoByte >> 3 & 0xf;
            if (15 == slot) {
                slot = -1;
            }
            boolean allowRotation = (infoByte >> 7 & 1) == 1;
            player.applyGraphics(graphicType,graphicDuration,hTiles,slot,allowRotation,1,-1884015293);
        }
        if ((playerMask & 0x8000) != 0) {
            int metaLength = buffer.readUnsignedByte((short) -24359);
            byte[] metaData = new byte[metaLength];
            RSByteBuffer subBuffer = new RSByteBuffer(metaData);
            buffer.readBytesInto(metaData,0,metaLength,-1231103660);
            // Cached per player index like appearances, then decoded.
            PlayerStateCache.cachedHeadicons[index] = subBuffer;
            player.decodeHeadicons(subBuffer,-372856572);
        }
        if ((playerMask & 0x20) != 0) {
            player.directionFacing = buffer.readUnsignedShortLE(-2132040427) * -1247667047;
            // With an empty walk queue the direction is applied at once and the stored value is
            // reset; otherwise it stays pending.
            if (player.walkQueueSize * -679258231 == 0) {
                player.faceDirection(player.directionFacing * 1613789097,(short)27110);
                player.directionFacing = 1247667047;
            }
        }
        if ((playerMask & 0x80000) != 0) {
            int graphicType = buffer.readUnsignedShort128((byte) 1);
            int graphicDuration = buffer.readInt(2085984446);
            if (graphicType == 65535) {
                graphicType = -1;
            }
            int infoByte = buffer.readUnsignedByte128((byte) 1);
            int hTiles = infoByte & 7;
            int slot = infoByte >> 3 & 0xf;
            if (slot == 15) {
                slot = -1;
            }
            boolean allowRotation = (infoByte >> 7 & 1) == 1;
            player.applyGraphics(graphicType,graphicDuration,hTiles,slot,allowRotation,3,-665825476);
        }
        if ((0x100000 & playerMask) != 0) {
            buffer.index += 911178666;
            int overheadCount = buffer.buffer[(buffer.index -= 1691894315) * 1035703165 - 1] & 255;
            for (int overhead = 0; overhead < overheadCount; overhead++) {
                int marker = buffer.readUnsigned128Byte((byte) -13);
                InterfaceDef def = (InterfaceDef) BitUtil.lookup(InterfaceDef.values(652280469),marker,496482662);
                InterfaceInformation information = ScriptOps2.yCodec.decode(buffer,def,-2044318111);
                player.store.setObjectWithFlag(1234861813 * information.id,information.value,(byte) 79);
            }
        }
        if ((playerMask & 0x400000) != 0) {
            // Any byte other than 1 leaves overheads shown.
            player.hideOverheads = buffer.readUnsignedByteC(-1635396012) == 1;
        }
        if ((playerMask & 0x400) != 0) {
            player.masks = (PlayerMasks) BitUtil.lookup(PlayerMasks.values((byte) 91), buffer.readUnsignedByteC(-1635396012), 993019833);
            // A null lookup result falls back to defaultMasks.
            if (player.masks == null) {
                player.masks = PlayerMasks.defaultMasks;
            }
        }
        if ((playerMask & 0x8) != 0) {
            // There are always exactly four animation ids, followed by one delay byte.
            int[] animations = new int[4];
            for (int anim = 0; anim < 4; anim++) {
                animations[anim] = buffer.readBigSmart((byte) 31);
            }
            int delay = buffer.readUnsignedByteC(-1635396012);
            ActionState.performAnimation(player,animations,delay,false,(byte) 77);
        }
        if ((playerMask & 0x40) != 0) {
            int graphicType = buffer.readUnsignedShortLE(-2132040427);
            int graphicDuration = buffer.readIntV2((byte) 0);
            if (graphicType == 65535) {
                graphicType = -1;
            }
            int infoByte = buffer.readUnsignedByte((short) -22310);
            int hTiles = infoByte & 7;
            int slot = infoByte >> 3 & 0xf;
            if (15 == slot) {
                slot = -1;
            }
            boolean allowRotation = (infoByte >> 7 & 1) == 1;
            player.applyGraphics(graphicType,graphicDuration,hTiles,slot,allowRotation,0,-1429687377);
        }
        if ((playerMask & 0x1000) != 0) {
            // The count is one byte; each entry then reads an id, a loop byte and a delay short,
            // in that order.
            int count = buffer.readUnsignedByte((short) -930);
            int[] animations = new int[count];
            int[] loops = new int[count];
            int[] delays = new int[count];
            for (int anim = 0; anim < count; anim++) {
                animations[anim] = buffer.readBigSmart((byte) 29);
                loops[anim] = buffer.readUnsignedByte128((byte) 1);
                delays[anim] = buffer.readUnsignedShortLE(-2132040427);
            }
            ActorPlacementEffect.applyAnimations(player,animations,loops,delays,(byte) 2);
            return;
        }
    }
}
