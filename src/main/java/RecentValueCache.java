/*
 * Holds up to ten long-to-int pairs in insertion order and persists them to preferences file "3",
 * named after the running game. Each put evicts the oldest pair when the cache is full and the key
 * is new, then rewrites the whole file. The constructor rebuilds the map from a buffer in the same
 * layout: a version byte of 1, an entry count byte, then each key as a long followed by its value
 * as an int. Static helpers map menu entries to categories, push a toggle to a script stack and
 * turn a rotation into an angle.
 */
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecentValueCache {
    /**
     * Insertion-ordered, so the first entry iterated is the oldest added. Replacing the value of
     * an existing key keeps its place.
     */
    LinkedHashMap entries;
    static final int formatVersion = 1;
    static final int maxEntries = 10;

    /**
     * Writes every entry to the preferences file. Any failure is swallowed, and the channel is
     * closed in finally whether or not the write succeeded.
     */
    void uploadCache() {
        ByteChannel channel = null;
        try {
            channel = ScriptMiscCommands.openPreferencesFile("3", client.gameInfo.name, true, (byte) 121);
            RSByteBuffer buffer = new RSByteBuffer(5000);
            writeEntries(buffer, (byte) 33);
            // Only the bytes written so far are sent, not the whole 5000-byte array.
            channel.write(buffer.buffer, 0, buffer.index * 1035703165, -794600577);
        } catch (Exception exception) {
        } finally {
            try {
                if (channel != null) {
                    channel.close(374512037);
                }
            } catch (Exception ignored) {
            }
        }
    }

    RecentValueCache(RSByteBuffer buffer) {
        this.entries = new LinkedHashMap();
        // A null buffer or array gives an empty cache.
        if (buffer != null && buffer.buffer != null) {
            int version = buffer.readUnsignedByte((short) -19188);
            // Only version 1 is read; any other version leaves the cache empty.
            if (version > 0 && version <= 1) {
                // The count is an unsigned byte, so data may load up to 255 pairs. The ten-entry
                // limit is enforced only by the put methods.
                int count = buffer.readUnsignedByte((short) -13188);

                for (int index = 0; index < count; ++index) {
                    long key = buffer.readUnsignedLong(2010855793);
                    int value = buffer.readInt(443155873);
                    // A duplicate key in the data replaces the earlier value.
                    this.entries.put(Long.valueOf(key), Integer.valueOf(value));
                }

            }
        }
    }

    /**
     * Writes the layout the constructor reads: version 1, the entry count, then key and value for
     * each entry in insertion order.
     */
    void writeEntries(RSByteBuffer buffer, byte i) {
        buffer.writeByte(1, -1027404215);
        buffer.writeByte(this.entries.size(), -1466252483);

        Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.writeLong(((Long) entry.getKey()).longValue());
            buffer.writeInt(((Integer) entry.getValue()).intValue(), (byte) 121);
        }

    }

    /**
     * Call this before lookupValue or getValue.
     */
    boolean hasEntry(long key) {
        return this.entries.containsKey(Long.valueOf(key));
    }

    int lookupValue(long key) {
        // For a missing key the map returns null, and unboxing it throws NullPointerException.
        return ((Integer) this.entries.get(Long.valueOf(key))).intValue();
    }

    void saveCache(byte i) {
        ByteChannel channel = null;

        try {
            channel = ScriptMiscCommands.openPreferencesFile("3", client.gameInfo.name, true, (byte) 112);
            RSByteBuffer buffer = new RSByteBuffer(5000);
            this.writeEntries(buffer, (byte) 51);
            channel.write(buffer.buffer, 0, buffer.index * 1035703165, -49318640);
        } catch (Exception exception) {
        } finally {
            try {
                if (channel != null) {
                    channel.close(916494647);
                }
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Same output as writeEntries.
     */
    void writeEntriesTo(RSByteBuffer buffer) {
        buffer.writeByte(1, -1723454616);
        buffer.writeByte(this.entries.size(), -1298032207);

        Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.writeLong(((Long) entry.getKey()).longValue());
            buffer.writeInt(((Integer) entry.getValue()).intValue(), (byte) 121);
        }

    }

    /**
     * Same output as writeEntries.
     */
    void serializeEntries(RSByteBuffer buffer) {
        buffer.writeByte(1, -1449455985);
        buffer.writeByte(this.entries.size(), -1545925529);

        Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.writeLong(((Long) entry.getKey()).longValue());
            buffer.writeInt(((Integer) entry.getValue()).intValue(), (byte) 121);
        }

    }

    /**
     * With ten entries and a new key, the oldest is removed and the new pair appended, keeping
     * ten. With an existing key only its value changes. Every call rewrites the file, even when
     * the value is unchanged.
     */
    void putEntry(long key, int value) {
        // Drop the oldest entry once the cache is full and the key is new.
        if (this.entries.size() >= 10 && !this.entries.containsKey(Long.valueOf(key))) {
            Iterator iterator = this.entries.entrySet().iterator();
            // next moves the iterator onto the oldest entry so that remove can drop it.
            iterator.next();
            iterator.remove();
        }

        this.entries.put(Long.valueOf(key), Integer.valueOf(value));
        // Saved immediately; save failures are silent.
        this.saveCache((byte) 51);
    }

    int getValue(long key) {
        // Same unboxing rule as lookupValue, so check hasEntry first.
        return ((Integer) this.entries.get(Long.valueOf(key))).intValue();
    }

    /**
     * Same eviction and save as putEntry.
     */
    void putEntryAndSave(long key, int value, int i) {
        // Drop the oldest entry once the cache is full and the key is new.
        if (this.entries.size() >= 10 && !this.entries.containsKey(Long.valueOf(key))) {
            Iterator iterator = this.entries.entrySet().iterator();
            iterator.next();
            iterator.remove();
        }

        this.entries.put(Long.valueOf(key), Integer.valueOf(value));
        this.saveCache((byte) 42);
    }

    RecentValueCache() {
        this(null);
    }

    public static int getConfigValue(int i, int unused) {
        // Unknown ids give 0; otherwise the result is the group's entry count.
        ConfigGroup group = (ConfigGroup) ConfigGroups.groupsById.get(i);
        if (group == null) {
            return 0;
        }
        return group.getEntryCount(1794493);
    }

    /**
     * Checks run in a fixed order and the first match wins. An active override gives 6 even for a
     * null entry, and null gives 0. The opcode tests then give 1, 2, 3, 4 and 7, opcode 16 gives
     * 8, and anything else gives 5.
     */
    public static int getCategory(MenuEntry entry, int i) {
        if (MenuInputHandler.overrideActive)
            return 6;
        if (entry == null)
            return 0;
        int opcode = entry.opcode * -341418693;
        if (Kind.isSpecialId(opcode, -814460182))
            return 1;
        if (SecondaryOpcodes.isSecondaryOpcode(opcode, -1385751070))
            return 2;
        if (BorderRenderer.isWidgetOpcode(opcode, 1290383066))
            return 3;
        if (ObjectKind.isSpecialType(opcode, (byte) -94))
            return 4;
        if (BorderRenderer.isInventoryOpcode(opcode, -2011441943))
            return 7;
        if (opcode == 16)
            return 8;
        return 5;
    }

    static final void pushFlagState(ScriptState scriptstate, int i) {
        // Pushes 1 or 0 for the toggle state; the pointer is raised before the slot is computed.
        int slot = (scriptstate.intStackPointer += 1542421643) * -524809437 - 1;
        scriptstate.intStack[slot] = Toggles.toggle.isEnabled((byte) 83) ? 1 : 0;
    }

    public static int getYawAngle(Quaternion rotation, int i) {
        // Rotates the unit z vector by the quaternion and turns the elevation of its y component
        // into a fraction of a full turn.
        Vector3 vector = Vector3.create(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        // π/2 - acos(y) lies in [-π/2, π/2]: y = 1 gives π/2, and y = 0 gives 0.
        double d = 1.5707963267948966 - Math.acos(vector.y);
        // The vector is released only after its y component has been read.
        vector.release();
        if (d < 0.0)
            d = 3.141592653589793 + d + 3.141592653589793;
        // Scales to 16384 units per turn, so π/2 maps to 4096 and 3π/2 to 12288. The mask keeps
        // the result within 0..16383.
        return (int) (16384.0 * (d / 6.283185307179586)) & 16383;
    }
}
