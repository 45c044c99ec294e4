/**
 * Decodes a versioned table of rows and a separate list from an RSByteBuffer at construction, then
 * supports in-place edits and lookups. Each row is spread over parallel arrays at one index: an
 * optional long and string, a byte mark, an int of bit fields, a tag and a boolean. The list keeps
 * only optional longs and strings. hasLongs and hasStrings, set from the header flags, decide
 * which optional arrays exist, and the append methods throw when a new entry's presence disagrees
 * with them. Byte marks drive maxIndex and pendingIndex, which updateMaxIndex recomputes after
 * decoding, row removal and mark changes. Keyed int, long and string values live in extras.
 */
public class ScriptTable {
    /**
     * Read from the header by decode; stays null until a decode runs.
     */
    public String name;
    /**
     * Taken straight from the header; versions 3 and lower add a fixed offset to any nonzero
     * value.
     */
    int revision;
    /**
     * Set only from flag bit 0 and never reset to false by the decoders, so it persists across
     * repeated decodes into the same instance.
     */
    boolean hasLongs;
    /**
     * Set only from flag bit 1; like hasLongs, the decoders never clear it.
     */
    boolean hasStrings;
    /**
     * Number of live rows; the row arrays can be longer because growth adds 5 slots at a time, and
     * slots past rowCount may hold leftover values.
     */
    public int rowCount;
    /**
     * Number of live list entries; decoding reads it from one unsigned byte, so a decoded list
     * holds at most 255 entries.
     */
    public int listCount;
    /**
     * Per-row mark. updateMaxIndex overwrites the winning row's mark with MAX_MARK, so these are
     * not always the values that were read.
     */
    public byte[] byteValues;
    /**
     * Per-row packed bit fields, written by setBitFieldChanged and read by getBits; version 1 data
     * never writes this array.
     */
    int[] intValues;
    /**
     * Allocated only while hasLongs is true; the decoders set it to null otherwise.
     */
    long[] rowLongs;
    /**
     * Allocated only while hasStrings is true; getSortedIndices and indexOfString read it
     * directly.
     */
    public String[] stringValues;
    public String[] listStrings;
    /**
     * Per-row tag: an unsigned short for version 5 and later, 0 for older data, or the caller's
     * tag for rows added by appendRow.
     */
    public int[] rowTags;
    /**
     * Per-row boolean, read as byte == 1 only from version 6; older data and appended rows get
     * false.
     */
    public boolean[] boolValues;
    long[] listLongs;
    /**
     * Cached sort order built by getSortedIndices; appendRow and both row removals set it to null
     * so that the next call rebuilds it.
     */
    int[] sortedIndices;
    /**
     * Holds the header int multiplied by a fixed constant, with int overflow wrapping; the raw
     * header value is not kept.
     */
    int hash;
    long sourceId;
    /**
     * True only when its header byte is exactly 1; any other byte gives false.
     */
    public boolean hasFlag;
    /**
     * Four signed header bytes, stored raw in the order they are read.
     */
    public byte headerByte1;
    public byte headerByte2;
    public byte headerByte3;
    public byte headerByte4;
    /**
     * Value maxIndex takes when no rows exist; other code compares maxIndex with the literal -1,
     * which is the same value.
     */
    public static final byte NO_INDEX = -1;
    /**
     * Row with the highest mark as found by updateMaxIndex; that row's mark is then set to
     * MAX_MARK.
     */
    public int maxIndex;
    /**
     * A row whose mark was LOW_MARK during the last scan, or -1. setByteValue checks it before it
     * lets the max row change.
     */
    public int pendingIndex;
    /**
     * The decoders check the literal range 1 to 6, which matches this bound.
     */
    static final int MAX_VERSION = 6;
    /**
     * setByteValue rejects this value together with MAX_MARK.
     */
    static final byte LOCKED_MARK = 127;
    /**
     * Mark that updateMaxIndex writes to the max row and that appendRow gives to the first row
     * when no max exists.
     */
    static final byte MAX_MARK = 126;
    /**
     * updateMaxIndex looks for this mark to fill pendingIndex.
     */
    static final byte LOW_MARK = 125;
    /**
     * Mark given to appended rows once a max row already exists.
     */
    static final byte CLEAR_MARK = 0;
    /**
     * Keyed nodes. The decoders size the table from the stored count; the setters create it lazily
     * with capacity 4 when it is null.
     */
    IntNodeList extras;
    public static Player localPlayer;

    /**
     * The field initialisers run before decoding, so maxIndex and pendingIndex remain at their
     * empty values when the data has no rows.
     */
    public ScriptTable(RSByteBuffer buffer) {
        super();
        this.name = null;
        this.revision = 0;
        this.maxIndex = NO_INDEX;
        this.pendingIndex = -1;
        // The buffer must be positioned at the version byte. An unsupported version throws from
        // here, so construction fails.
        decodeFrom(buffer, (short) 23276);
    }

    /**
     * Adds one list entry. An empty string counts as no string, and a long counts as present only
     * when it is above zero. For example, listCount 3 with full arrays of length 3 grows them to
     * 8, stores the entry at index 3 and leaves listCount at 4.
     */
    void addListEntry(long longValue, String stringValue, int unused) {
        if (stringValue != null && stringValue.length() == 0) {
            stringValue = null;
        }
        // Presence must match the table flags exactly. With hasLongs set, a long of 0 or below
        // throws, and so does a string that is missing or empty when hasStrings is set.
        boolean hasLong = longValue > 0L;
        if (hasLong != this.hasLongs) {
            throw new RuntimeException("");
        }
        boolean hasString = stringValue != null;
        if (hasString != this.hasStrings) {
            throw new RuntimeException("");
        }
        // Growth is triggered only by a present kind that is full or not yet allocated. When
        // neither flag is set, nothing is stored and only listCount increases.
        if ((hasLong && (this.listLongs == null || this.listCount >= this.listLongs.length)) ||
                (hasString && (this.listStrings == null || this.listCount >= this.listStrings.length))) {
            this.resizeLists(this.listCount + 5, (byte) 6);
        }

        // Writes go to whichever list arrays exist, which after the flag checks above are exactly
        // the present kinds.
        if (this.listLongs != null) {
            this.listLongs[this.listCount] = longValue;
        }
        if (this.listStrings != null) {
            this.listStrings[this.listCount] = stringValue;
        }

        // The count increases only after both stores, so the new entry is at the old listCount.
        this.listCount += 1;
    }

    /**
     * Reallocates every row array to newSize and copies the first rowCount entries; arrays that
     * were null are created zero-filled. Optional arrays are touched only when their flag is set.
     * newSize below rowCount makes arraycopy throw IndexOutOfBoundsException. It follows the same
     * steps as resizeRows.
     */
    void resizeRowsA(int newSize) {
        long[] newRowLongs;
        if (this.hasLongs) {
            if (this.rowLongs != null) {
                newRowLongs = new long[newSize];
                System.arraycopy(this.rowLongs, 0, newRowLongs, 0, this.rowCount);
                this.rowLongs = newRowLongs;
            } else {
                this.rowLongs = new long[newSize];
            }
        }

        String[] newStringValues;
        if (this.hasStrings) {
            if (this.stringValues != null) {
                newStringValues = new String[newSize];
                System.arraycopy(this.stringValues, 0, newStringValues, 0, this.rowCount);
                this.stringValues = newStringValues;
            } else {
                this.stringValues = new String[newSize];
            }
        }

        byte[] newByteValues;
        if (this.byteValues != null) {
            newByteValues = new byte[newSize];
            System.arraycopy(this.byteValues, 0, newByteValues, 0, this.rowCount);
            this.byteValues = newByteValues;
        } else {
            this.byteValues = new byte[newSize];
        }

        int[] newIntValues;
        if (this.intValues != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.intValues, 0, newIntValues, 0, this.rowCount);
            this.intValues = newIntValues;
        } else {
            this.intValues = new int[newSize];
        }

        if (this.rowTags != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.rowTags, 0, newIntValues, 0, this.rowCount);
            this.rowTags = newIntValues;
        } else {
            this.rowTags = new int[newSize];
        }

        boolean[] newBoolValues;
        if (this.boolValues != null) {
            newBoolValues = new boolean[newSize];
            System.arraycopy(this.boolValues, 0, newBoolValues, 0, this.rowCount);
            this.boolValues = newBoolValues;
        } else {
            this.boolValues = new boolean[newSize];
        }

    }

    /**
     * Same reallocation as resizeRowsA: rowCount entries are kept and null arrays are created
     * fresh.
     */
    void resizeRowsB(int newSize) {
        long[] newRowLongs;
        if (this.hasLongs) {
            if (this.rowLongs != null) {
                newRowLongs = new long[newSize];
                System.arraycopy(this.rowLongs, 0, newRowLongs, 0, this.rowCount);
                this.rowLongs = newRowLongs;
            } else {
                this.rowLongs = new long[newSize];
            }
        }

        String[] newStringValues;
        if (this.hasStrings) {
            if (this.stringValues != null) {
                newStringValues = new String[newSize];
                System.arraycopy(this.stringValues, 0, newStringValues, 0, this.rowCount);
                this.stringValues = newStringValues;
            } else {
                this.stringValues = new String[newSize];
            }
        }

        byte[] newByteValues;
        if (this.byteValues != null) {
            newByteValues = new byte[newSize];
            System.arraycopy(this.byteValues, 0, newByteValues, 0, this.rowCount);
            this.byteValues = newByteValues;
        } else {
            this.byteValues = new byte[newSize];
        }

        int[] newIntValues;
        if (this.intValues != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.intValues, 0, newIntValues, 0, this.rowCount);
            this.intValues = newIntValues;
        } else {
            this.intValues = new int[newSize];
        }

        if (this.rowTags != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.rowTags, 0, newIntValues, 0, this.rowCount);
            this.rowTags = newIntValues;
        } else {
            this.rowTags = new int[newSize];
        }

        boolean[] newBoolValues;
        if (this.boolValues != null) {
            newBoolValues = new boolean[newSize];
            System.arraycopy(this.boolValues, 0, newBoolValues, 0, this.rowCount);
            this.boolValues = newBoolValues;
        } else {
            this.boolValues = new boolean[newSize];
        }

    }

    /**
     * Same reallocation as resizeRowsA, with the same requirement that newSize is at least
     * rowCount.
     */
    void resizeRowsC(int newSize) {
        long[] newRowLongs;
        if (this.hasLongs) {
            if (this.rowLongs != null) {
                newRowLongs = new long[newSize];
                System.arraycopy(this.rowLongs, 0, newRowLongs, 0, this.rowCount);
                this.rowLongs = newRowLongs;
            } else {
                this.rowLongs = new long[newSize];
            }
        }

        String[] newStringValues;
        if (this.hasStrings) {
            if (this.stringValues != null) {
                newStringValues = new String[newSize];
                System.arraycopy(this.stringValues, 0, newStringValues, 0, this.rowCount);
                this.stringValues = newStringValues;
            } else {
                this.stringValues = new String[newSize];
            }
        }

        byte[] newByteValues;
        if (this.byteValues != null) {
            newByteValues = new byte[newSize];
            System.arraycopy(this.byteValues, 0, newByteValues, 0, this.rowCount);
            this.byteValues = newByteValues;
        } else {
            this.byteValues = new byte[newSize];
        }

        int[] newIntValues;
        if (this.intValues != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.intValues, 0, newIntValues, 0, this.rowCount);
            this.intValues = newIntValues;
        } else {
            this.intValues = new int[newSize];
        }

        if (this.rowTags != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.rowTags, 0, newIntValues, 0, this.rowCount);
            this.rowTags = newIntValues;
        } else {
            this.rowTags = new int[newSize];
        }

        boolean[] newBoolValues;
        if (this.boolValues != null) {
            newBoolValues = new boolean[newSize];
            System.arraycopy(this.boolValues, 0, newBoolValues, 0, this.rowCount);
            this.boolValues = newBoolValues;
        } else {
            this.boolValues = new boolean[newSize];
        }

    }

    /**
     * List version of the row resize. It copies listCount entries into arrays of newSize, so
     * newSize must not be below listCount.
     */
    void resizeListsA(int newSize) {
        long[] newListLongs;
        if (this.hasLongs) {
            if (this.listLongs != null) {
                newListLongs = new long[newSize];
                System.arraycopy(this.listLongs, 0, newListLongs, 0, this.listCount);
                this.listLongs = newListLongs;
            } else {
                this.listLongs = new long[newSize];
            }
        }

        String[] newListStrings;
        if (this.hasStrings) {
            if (this.listStrings != null) {
                newListStrings = new String[newSize];
                System.arraycopy(this.listStrings, 0, newListStrings, 0, this.listCount);
                this.listStrings = newListStrings;
            } else {
                this.listStrings = new String[newSize];
            }
        }

    }

    /**
     * Same steps as resizeListsA.
     */
    void resizeListsB(int newSize) {
        long[] newListLongs;
        if (this.hasLongs) {
            if (this.listLongs != null) {
                newListLongs = new long[newSize];
                System.arraycopy(this.listLongs, 0, newListLongs, 0, this.listCount);
                this.listLongs = newListLongs;
            } else {
                this.listLongs = new long[newSize];
            }
        }

        String[] newListStrings;
        if (this.hasStrings) {
            if (this.listStrings != null) {
                newListStrings = new String[newSize];
                System.arraycopy(this.listStrings, 0, newListStrings, 0, this.listCount);
                this.listStrings = newListStrings;
            } else {
                this.listStrings = new String[newSize];
            }
        }

    }

    /**
     * Called by addListEntry with listCount + 5. The byte argument is not read.
     */
    void resizeLists(int newSize, byte unused) {
        long[] newListLongs;
        if (this.hasLongs) {
            if (this.listLongs != null) {
                newListLongs = new long[newSize];
                System.arraycopy(this.listLongs, 0, newListLongs, 0, this.listCount);
                this.listLongs = newListLongs;
            } else {
                this.listLongs = new long[newSize];
            }
        }

        String[] newListStrings;
        if (this.hasStrings) {
            if (this.listStrings != null) {
                newListStrings = new String[newSize];
                System.arraycopy(this.listStrings, 0, newListStrings, 0, this.listCount);
                this.listStrings = newListStrings;
            } else {
                this.listStrings = new String[newSize];
            }
        }

    }

    /**
     * Reads, in this order: version, flags, hash, revision, counts, name, an optional skipped int,
     * hasFlag, four header bytes, then rows, list entries and, from version 3, keyed extras. Later
     * fields depend on the version read first, so the order must match the data exactly.
     */
    void decodeFrom(RSByteBuffer buffer, short dummy) {
        // Only versions 1 to 6 are decoded; any other value throws at the else branch with the
        // version number as its message.
        int version = buffer.readUnsignedByte((short) -2049);
        if (version >= 1 && version <= 6) {
            int flags = buffer.readUnsignedByte((short) -17681);
            // Bit 0 turns on longs and bit 1 turns on strings; higher flag bits are ignored.
            if ((flags & 1) != 0) {
                this.hasLongs = true;
            }

            if ((flags & 2) != 0) {
                this.hasStrings = true;
            }

            // Arrays for absent kinds are dropped so that a re-decode doesn't keep values of a
            // kind the new data lacks.
            if (!this.hasLongs) {
                this.rowLongs = null;
                this.listLongs = null;
            }

            if (!this.hasStrings) {
                this.stringValues = null;
                this.listStrings = null;
            }

            this.hash = buffer.readInt(1134525755) * 1758473069;
            this.revision = buffer.readInt(1643000617);
            // Older versions store the revision with an offset.
            if (version <= 3 && this.revision != 0) {
                // For example, a stored revision of 5 in version 3 data becomes 5 + 16912800 =
                // 16912805, while 0 stays 0.
                this.revision += 16912800;
            }

            // The row count is an unsigned short (0 to 65535); the list count is a single unsigned
            // byte.
            this.rowCount = buffer.readUnsignedShort();
            this.listCount = buffer.readUnsignedByte((short) -25657);
            this.name = buffer.readString((byte) -96);
            if (version >= 4) {
                // Version 4 and later carry an extra int that is read only to advance the buffer
                // position.
                buffer.readInt(1246656360);
            }

            this.hasFlag = buffer.readUnsignedByte((short) -31022) == 1;
            this.headerByte1 = buffer.readByte((short) 256);
            this.headerByte2 = buffer.readByte((short) 256);
            this.headerByte3 = buffer.readByte((short) 256);
            this.headerByte4 = buffer.readByte((short) 256);
            int index;
            // Arrays are replaced only when they are missing or too short, so larger arrays left
            // from an earlier decode are reused and keep any stale slots past rowCount.
            if (this.rowCount > 0) {
                index = this.rowCount;
                if (this.hasLongs && (this.rowLongs == null || this.rowLongs.length < index)) {
                    this.rowLongs = new long[index];
                }

                if (this.hasStrings && (this.stringValues == null || this.stringValues.length < index)) {
                    this.stringValues = new String[index];
                }

                if (this.byteValues == null || this.byteValues.length < index) {
                    this.byteValues = new byte[index];
                }

                if (this.intValues == null || this.intValues.length < index) {
                    this.intValues = new int[index];
                }

                if (this.rowTags == null || this.rowTags.length < index) {
                    this.rowTags = new int[index];
                }

                if (this.boolValues == null || this.boolValues.length < index) {
                    this.boolValues = new boolean[index];
                }

                // Per row: long, string, mark, int from version 2, tag from version 5, boolean
                // from version 6. Version 1 leaves intValues[i] as it was, which is zero in a
                // freshly allocated array.
                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.rowLongs[i] = buffer.readUnsignedLong(377835352);
                    }

                    if (this.hasStrings) {
                        this.stringValues[i] = buffer.readStringValue(1239983596);
                    }

                    this.byteValues[i] = buffer.readByte((short) 256);
                    if (version >= 2) {
                        this.intValues[i] = buffer.readInt(659917407);
                    }

                    if (version >= 5) {
                        this.rowTags[i] = buffer.readUnsignedShort();
                    } else {
                        this.rowTags[i] = 0;
                    }

                    if (version >= 6) {
                        this.boolValues[i] = buffer.readUnsignedByte((short) -29897) == 1;
                    } else {
                        this.boolValues[i] = false;
                    }
                }

                // Runs after every row is read because it scans all marks and rewrites the winning
                // one to MAX_MARK.
                this.updateMaxIndex((byte) -128);
            }

            // Each list entry holds only its long and then its string, in that order.
            if (this.listCount > 0) {
                index = this.listCount;
                if (this.hasLongs && (this.listLongs == null || this.listLongs.length < index)) {
                    this.listLongs = new long[index];
                }

                if (this.hasStrings && (this.listStrings == null || this.listStrings.length < index)) {
                    this.listStrings = new String[index];
                }

                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.listLongs[i] = buffer.readUnsignedLong(1253188293);
                    }

                    if (this.hasStrings) {
                        this.listStrings[i] = buffer.readStringValue(1239983596);
                    }
                }
            }

            if (version >= 3) {
                // Extras count as an unsigned short. Counts under 16 are passed to
                // MathUtils.nextPowerOfTwo for the table capacity; 16 or more use a capacity of
                // 16.
                index = buffer.readUnsignedShort();
                if (index > 0) {
                    this.extras = new IntNodeList(index < 16 ? MathUtils.nextPowerOfTwo(index, (short) 8219) : 16);

                    while (index-- > 0) {
                        // Top two bits give the value type, the rest the key.
                        int flagged = buffer.readInt(1068722564);
                        // 1073741823 is 2^30 - 1, so the key keeps the low 30 bits. For example,
                        // flagged 0x40000005 gives type 1 (a long) with key 5. Type 3 matches no
                        // branch, so nothing is read or stored for it.
                        int key = flagged & 1073741823;
                        int type = flagged >>> 30;
                        if (type == 0) {
                            int intValue = buffer.readInt(1057256972);
                            this.extras.put(new IntNode(intValue), key);
                        } else if (1 == type) {
                            long longValue = buffer.readUnsignedLong(240091488);
                            this.extras.put(new LongNode(longValue), key);
                        } else if (2 == type) {
                            String stringValue = buffer.readString((byte) 28);
                            this.extras.put(new ObjectNode(stringValue), key);
                        }
                    }
                }
            }

        } else {
            throw new RuntimeException("" + version);
        }
    }

    /**
     * Reads the same format in the same order as decodeFrom; any change to the layout has to be
     * made in all three decoders.
     */
    void decode(RSByteBuffer buffer) {
        int version = buffer.readUnsignedByte((short) -20746);
        // Any version outside 1 to 6 throws at the else branch with the version as its message.
        if (version >= 1 && version <= 6) {
            int flags = buffer.readUnsignedByte((short) -23492);
            if ((flags & 1) != 0) {
                this.hasLongs = true;
            }

            if ((flags & 2) != 0) {
                this.hasStrings = true;
            }

            // As in decodeFrom, arrays of absent kinds are cleared, but flags set by an earlier
            // decode stay true.
            if (!this.hasLongs) {
                this.rowLongs = null;
                this.listLongs = null;
            }

            if (!this.hasStrings) {
                this.stringValues = null;
                this.listStrings = null;
            }

            this.hash = buffer.readInt(1806666534) * 1758473069;
            this.revision = buffer.readInt(1460335730);
            // Older versions store the revision with an offset.
            if (version <= 3 && this.revision != 0) {
                this.revision += 16912800;
            }

            this.rowCount = buffer.readUnsignedShort();
            this.listCount = buffer.readUnsignedByte((short) -21024);
            this.name = buffer.readString((byte) 45);
            if (version >= 4) {
                buffer.readInt(1026035252);
            }

            this.hasFlag = buffer.readUnsignedByte((short) 1706) == 1;
            this.headerByte1 = buffer.readByte((short) 256);
            this.headerByte2 = buffer.readByte((short) 256);
            this.headerByte3 = buffer.readByte((short) 256);
            this.headerByte4 = buffer.readByte((short) 256);
            int index;
            // With zero rows the arrays and maxIndex are left untouched; updateMaxIndex is not
            // called.
            if (this.rowCount > 0) {
                index = this.rowCount;
                if (this.hasLongs && (this.rowLongs == null || this.rowLongs.length < index)) {
                    this.rowLongs = new long[index];
                }

                if (this.hasStrings && (this.stringValues == null || this.stringValues.length < index)) {
                    this.stringValues = new String[index];
                }

                if (this.byteValues == null || this.byteValues.length < index) {
                    this.byteValues = new byte[index];
                }

                if (this.intValues == null || this.intValues.length < index) {
                    this.intValues = new int[index];
                }

                if (this.rowTags == null || this.rowTags.length < index) {
                    this.rowTags = new int[index];
                }

                if (this.boolValues == null || this.boolValues.length < index) {
                    this.boolValues = new boolean[index];
                }

                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.rowLongs[i] = buffer.readUnsignedLong(2023775184);
                    }

                    if (this.hasStrings) {
                        this.stringValues[i] = buffer.readStringValue(1239983596);
                    }

                    this.byteValues[i] = buffer.readByte((short) 256);
                    if (version >= 2) {
                        this.intValues[i] = buffer.readInt(1186303979);
                    }

                    if (version >= 5) {
                        this.rowTags[i] = buffer.readUnsignedShort();
                    } else {
                        this.rowTags[i] = 0;
                    }

                    if (version >= 6) {
                        this.boolValues[i] = buffer.readUnsignedByte((short) -2392) == 1;
                    } else {
                        this.boolValues[i] = false;
                    }
                }

                // Recomputes maxIndex and pendingIndex and forces the winning row's mark to
                // MAX_MARK.
                this.updateMaxIndex((byte) -25);
            }

            if (this.listCount > 0) {
                index = this.listCount;
                if (this.hasLongs && (this.listLongs == null || this.listLongs.length < index)) {
                    this.listLongs = new long[index];
                }

                if (this.hasStrings && (this.listStrings == null || this.listStrings.length < index)) {
                    this.listStrings = new String[index];
                }

                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.listLongs[i] = buffer.readUnsignedLong(1732862206);
                    }

                    if (this.hasStrings) {
                        this.listStrings[i] = buffer.readStringValue(1239983596);
                    }
                }
            }

            if (version >= 3) {
                index = buffer.readUnsignedShort();
                if (index > 0) {
                    // Same capacity rule as decodeFrom: counts under 16 go through
                    // MathUtils.nextPowerOfTwo, larger counts use 16.
                    this.extras = new IntNodeList(index < 16 ? MathUtils.nextPowerOfTwo(index, (short) 13520) : 16);

                    while (index-- > 0) {
                        // Top two bits give the value type, the rest the key.
                        int flagged = buffer.readInt(1349178777);
                        int key = flagged & 1073741823;
                        int type = flagged >>> 30;
                        if (type == 0) {
                            int intValue = buffer.readInt(1591495500);
                            this.extras.put(new IntNode(intValue), key);
                        } else if (1 == type) {
                            long longValue = buffer.readUnsignedLong(1664810069);
                            this.extras.put(new LongNode(longValue), key);
                        } else if (2 == type) {
                            String stringValue = buffer.readString((byte) -55);
                            this.extras.put(new ObjectNode(stringValue), key);
                        }
                    }
                }
            }

        } else {
            throw new RuntimeException("" + version);
        }
    }

    /**
     * Third decoder with the same layout and steps as decodeFrom and decode.
     */
    void decodeFromAlt(RSByteBuffer buffer) {
        int version = buffer.readUnsignedByte((short) -12164);
        if (version >= 1 && version <= 6) {
            int flags = buffer.readUnsignedByte((short) -27173);
            if ((flags & 1) != 0) {
                this.hasLongs = true;
            }

            if ((flags & 2) != 0) {
                this.hasStrings = true;
            }

            if (!this.hasLongs) {
                this.rowLongs = null;
                this.listLongs = null;
            }

            if (!this.hasStrings) {
                this.stringValues = null;
                this.listStrings = null;
            }

            this.hash = buffer.readInt(1897549077) * 1758473069;
            this.revision = buffer.readInt(1524507392);
            // Older versions store the revision with an offset.
            if (version <= 3 && this.revision != 0) {
                this.revision += 16912800;
            }

            this.rowCount = buffer.readUnsignedShort();
            this.listCount = buffer.readUnsignedByte((short) -15224);
            this.name = buffer.readString((byte) 100);
            if (version >= 4) {
                buffer.readInt(1073887897);
            }

            this.hasFlag = buffer.readUnsignedByte((short) 1483) == 1;
            this.headerByte1 = buffer.readByte((short) 256);
            this.headerByte2 = buffer.readByte((short) 256);
            this.headerByte3 = buffer.readByte((short) 256);
            this.headerByte4 = buffer.readByte((short) 256);
            int index;
            // Row arrays are reused when they are already long enough, as in the other decoders.
            if (this.rowCount > 0) {
                index = this.rowCount;
                if (this.hasLongs && (this.rowLongs == null || this.rowLongs.length < index)) {
                    this.rowLongs = new long[index];
                }

                if (this.hasStrings && (this.stringValues == null || this.stringValues.length < index)) {
                    this.stringValues = new String[index];
                }

                if (this.byteValues == null || this.byteValues.length < index) {
                    this.byteValues = new byte[index];
                }

                if (this.intValues == null || this.intValues.length < index) {
                    this.intValues = new int[index];
                }

                if (this.rowTags == null || this.rowTags.length < index) {
                    this.rowTags = new int[index];
                }

                if (this.boolValues == null || this.boolValues.length < index) {
                    this.boolValues = new boolean[index];
                }

                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.rowLongs[i] = buffer.readUnsignedLong(417742509);
                    }

                    if (this.hasStrings) {
                        this.stringValues[i] = buffer.readStringValue(1239983596);
                    }

                    this.byteValues[i] = buffer.readByte((short) 256);
                    if (version >= 2) {
                        this.intValues[i] = buffer.readInt(1090745541);
                    }

                    if (version >= 5) {
                        this.rowTags[i] = buffer.readUnsignedShort();
                    } else {
                        this.rowTags[i] = 0;
                    }

                    if (version >= 6) {
                        this.boolValues[i] = buffer.readUnsignedByte((short) -11397) == 1;
                    } else {
                        this.boolValues[i] = false;
                    }
                }

                // Must follow the row loop because it needs every mark to be read.
                this.updateMaxIndex((byte) -14);
            }

            if (this.listCount > 0) {
                index = this.listCount;
                if (this.hasLongs && (this.listLongs == null || this.listLongs.length < index)) {
                    this.listLongs = new long[index];
                }

                if (this.hasStrings && (this.listStrings == null || this.listStrings.length < index)) {
                    this.listStrings = new String[index];
                }

                for (int i = 0; i < index; ++i) {
                    if (this.hasLongs) {
                        this.listLongs[i] = buffer.readUnsignedLong(1962007024);
                    }

                    if (this.hasStrings) {
                        this.listStrings[i] = buffer.readStringValue(1239983596);
                    }
                }
            }

            if (version >= 3) {
                index = buffer.readUnsignedShort();
                if (index > 0) {
                    // The key and type split below works exactly as in decodeFrom.
                    this.extras = new IntNodeList(index < 16 ? MathUtils.nextPowerOfTwo(index, (short) 5305) : 16);

                    while (index-- > 0) {
                        // Top two bits give the value type, the rest the key.
                        int flagged = buffer.readInt(1344810555);
                        int key = flagged & 1073741823;
                        int type = flagged >>> 30;
                        if (type == 0) {
                            int intValue = buffer.readInt(1533281174);
                            this.extras.put(new IntNode(intValue), key);
                        } else if (1 == type) {
                            long longValue = buffer.readUnsignedLong(1412362025);
                            this.extras.put(new LongNode(longValue), key);
                        } else if (2 == type) {
                            String stringValue = buffer.readString((byte) 3);
                            this.extras.put(new ObjectNode(stringValue), key);
                        }
                    }
                }
            }

        } else {
            throw new RuntimeException("" + version);
        }
    }

    /**
     * Removes one row by shifting later entries down in every row array. For example, with
     * rowCount 4, removing index 1 leaves rowCount 3 and copies the entries at 2 and 3 down to 1
     * and 2. The old last slot stays in the array past rowCount. An index outside 0 to rowCount-1
     * throws.
     */
    void removeRow(int index, int unused) {
        if (index < 0 || index >= this.rowCount) {
            throw new RuntimeException("");
        }
        this.rowCount -= 1;
        // Any removal changes row positions, so the cached sort order must be rebuilt.
        this.sortedIndices = null;
        // Removing the last row drops every row array and resets both indices to their empty
        // values.
        if (this.rowCount == 0) {
            this.rowLongs = null;
            this.stringValues = null;
            this.byteValues = null;
            this.intValues = null;
            this.rowTags = null;
            this.boolValues = null;
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
        } else {
            System.arraycopy(this.byteValues, 1 + index, this.byteValues, index, this.rowCount - index);
            System.arraycopy(this.intValues, 1 + index, this.intValues, index, this.rowCount - index);
            System.arraycopy(this.rowTags, 1 + index, this.rowTags, index, this.rowCount - index);
            System.arraycopy(this.boolValues, 1 + index, this.boolValues, index, this.rowCount - index);
            if (this.rowLongs != null) {
                System.arraycopy(this.rowLongs, 1 + index, this.rowLongs, index, this.rowCount - index);
            }
            if (this.stringValues != null) {
                System.arraycopy(this.stringValues, 1 + index, this.stringValues, index, this.rowCount - index);
            }

            // The removed row may have been the max or the pending row, so both are recomputed
            // from the shifted marks.
            this.updateMaxIndex((byte) -54);
        }
    }

    /**
     * Same removal as removeRow, with the same bounds check, shifting and recompute.
     */
    void removeRowAlt(int index) {
        if (index < 0 || index >= this.rowCount) {
            throw new RuntimeException("");
        }
        this.rowCount -= 1;
        this.sortedIndices = null;
        if (this.rowCount == 0) {
            this.rowLongs = null;
            this.stringValues = null;
            this.byteValues = null;
            this.intValues = null;
            this.rowTags = null;
            this.boolValues = null;
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
        } else {
            System.arraycopy(this.byteValues, 1 + index, this.byteValues, index, this.rowCount - index);
            System.arraycopy(this.intValues, 1 + index, this.intValues, index, this.rowCount - index);
            System.arraycopy(this.rowTags, 1 + index, this.rowTags, index, this.rowCount - index);
            System.arraycopy(this.boolValues, 1 + index, this.boolValues, index, this.rowCount - index);
            if (this.rowLongs != null) {
                System.arraycopy(this.rowLongs, 1 + index, this.rowLongs, index, this.rowCount - index);
            }
            if (this.stringValues != null) {
                System.arraycopy(this.stringValues, 1 + index, this.stringValues, index, this.rowCount - index);
            }

            this.updateMaxIndex((byte) -122);
        }
    }

    /**
     * Returns -1 when the value is already stored, and the index when it changed. Only the array
     * length is checked, so indices between rowCount and capacity are accepted and anything beyond
     * throws ArrayIndexOutOfBoundsException.
     */
    int setBoolValue(int index, boolean value, int unused) {
        if (value == this.boolValues[index]) {
            return -1;
        }
        this.boolValues[index] = value;
        return index;
    }

    /**
     * Scans marks from row 0. A strict > keeps the first row on ties. pendingIndex becomes the row
     * displaced while it held LOW_MARK, or else the first later LOW_MARK row seen. For example,
     * marks [125, 0, 126] give maxIndex 2 and pendingIndex 0. Marks [0, 125, 3] give maxIndex 1
     * and no pending row, because the LOW_MARK row itself wins.
     */
    void updateMaxIndex(byte dummy) {
        int highestIndex;
        if (this.rowCount != 0) {
            // Both indices are reset before the scan so that values from an earlier state can't
            // survive it.
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
            highestIndex = 0;
            byte highestValue = this.byteValues[0];

            for (int i = 1; i < this.rowCount; ++i) {
                if (this.byteValues[i] > highestValue) {
                    // The current leader is about to lose; if its mark was LOW_MARK, it becomes
                    // the pending row.
                    if (highestValue == LOW_MARK) {
                        this.pendingIndex = highestIndex;
                    }

                    highestIndex = i;
                    highestValue = this.byteValues[i];
                } else if (this.pendingIndex == -1 && this.byteValues[i] == LOW_MARK) {
                    this.pendingIndex = i;
                }
            }

            this.maxIndex = highestIndex;
            if (-1 != this.maxIndex) {
                // The winner's mark is forced to MAX_MARK whatever it was: a 127 is lowered to 126
                // and a 0 is raised to 126.
                this.byteValues[this.maxIndex] = MAX_MARK;
            }

        } else {
            // With no rows the marks array is not read, since it may be null after the last row is
            // removed.
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
        }
    }

    /**
     * Same scan and result as updateMaxIndex: ties go to the first row, and the winner's mark is
     * set to MAX_MARK.
     */
    void recomputeMaxIndex() {
        int highestIndex;
        if (this.rowCount != 0) {
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
            highestIndex = 0;
            byte highestValue = this.byteValues[0];

            for (int i = 1; i < this.rowCount; ++i) {
                if (this.byteValues[i] > highestValue) {
                    if (highestValue == LOW_MARK) {
                        this.pendingIndex = highestIndex;
                    }

                    highestIndex = i;
                    highestValue = this.byteValues[i];
                } else if (this.pendingIndex == -1 && this.byteValues[i] == LOW_MARK) {
                    this.pendingIndex = i;
                }
            }

            this.maxIndex = highestIndex;
            if (-1 != this.maxIndex) {
                this.byteValues[this.maxIndex] = MAX_MARK;
            }

        } else {
            this.maxIndex = NO_INDEX;
            this.pendingIndex = -1;
        }
    }

    /**
     * Returns the index when the mark changed and maxIndex was recomputed, and -1 otherwise.
     * MAX_MARK and LOCKED_MARK can never be set here.
     */
    int setByteValue(int index, byte value, int unused) {
        if (value != MAX_MARK && value != LOCKED_MARK) {
            // The max row can change only when a pending row exists whose mark is at least
            // LOW_MARK. For example, with marks [126, 125], maxIndex 0 and pendingIndex 1, setting
            // row 0 to 5 is allowed. The recompute then gives [5, 126] with maxIndex 1.
            if (index == this.maxIndex && (-1 == this.pendingIndex || this.byteValues[this.pendingIndex] < LOW_MARK)) {
                return -1;
            }
            if (value == this.byteValues[index]) {
                return -1;
            }
            this.byteValues[index] = value;
            // A changed mark can move the max row, so both indices are recomputed right away.
            this.updateMaxIndex((byte) -118);
            return index;
        }
        return -1;
    }

    /**
     * Stores bits shift..width of an int extra under key index. 1 << 1 + width parses as 1 << (1 +
     * width), so width is the highest bit included, and 31 means all bits. For example, shift 4
     * and width 7 give the mask 0xF0, and value 3 is stored as 0x30. Returns false only when those
     * bits already match.
     */
    boolean setBitField(int index, int value, int shift, int width, int unused) {
        int mask = (1 << shift) - 1;
        int maskWithWidth = width == 31 ? -1 : (1 << 1 + width) - 1;
        mask ^= maskWithWidth;
        value <<= shift;
        // Value bits that fall outside the field are dropped.
        value &= mask;
        if (this.extras != null) {
            Node extra = this.extras.get(index);
            if (extra != null) {
                if (extra instanceof IntNode) {
                    IntNode intNode = (IntNode) extra;
                    if ((intNode.value & mask) == value) {
                        return false;
                    }
                    intNode.value &= ~mask;
                    intNode.value |= value;
                    return true;
                }
                // A node of another type under this key is unlinked and replaced by a new IntNode
                // that holds only this field, with all other bits zero.
                extra.unlink((byte) 8);
            }
        } else {
            this.extras = new IntNodeList(4);
        }
        this.extras.put(new IntNode(value), index);
        return true;
    }

    /**
     * Same mask as setBitField, applied to intValues[index]. Returns -1 when the field already
     * holds the value; otherwise it replaces only the masked bits and returns index.
     */
    int setBitFieldChanged(int index, int value, int shift, int width, int unused) {
        int mask = (1 << shift) - 1;
        int maskWithWidth = width == 31 ? -1 : (1 << 1 + width) - 1;
        mask ^= maskWithWidth;
        value <<= shift;
        value &= mask;
        int existingValue = this.intValues[index];
        if (value == (existingValue & mask)) {
            return -1;
        }
        existingValue &= ~mask;
        this.intValues[index] = existingValue | value;
        return index;
    }

    /**
     * Keeps bits 0..width and then shifts right by shift, which drops the bits below the field.
     * For example, 0x35 with shift 4 and width 7 gives 0x35 >>> 4 = 3.
     */
    public int getBits(int index, int shift, int width, int unused) {
        int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
        int value = this.intValues[index];
        return (value & mask) >>> shift;
    }

    /**
     * Stores a whole int under key index. Returns false when an IntNode already holds that value.
     * A node of another type is unlinked and replaced, and a missing table is created with
     * capacity 4.
     */
    boolean setIntExtraChecked(int index, int value, int unused) {
        if (this.extras != null) {
            Node node = this.extras.get(index);
            if (node != null) {
                if (node instanceof IntNode) {
                    IntNode intNode = (IntNode) node;
                    if (intNode.value == value) {
                        return false;
                    }
                    intNode.value = value;
                    return true;
                }
                node.unlink((byte) 8);
            }
        } else {
            this.extras = new IntNodeList(4);
        }
        this.extras.put(new IntNode(value), index);
        return true;
    }

    /**
     * Same steps and results as setIntExtraChecked.
     */
    boolean setIntExtra(int index, int value) {
        if (this.extras != null) {
            Node node = this.extras.get(index);
            if (node != null) {
                if (node instanceof IntNode) {
                    IntNode intNode = (IntNode) node;
                    if (intNode.value == value) {
                        return false;
                    }
                    intNode.value = value;
                    return true;
                }
                node.unlink((byte) 8);
            }
        } else {
            this.extras = new IntNodeList(4);
        }
        this.extras.put(new IntNode(value), index);
        return true;
    }

    /**
     * Long counterpart of setIntExtra: a LongNode is updated in place, and any other node type
     * under the key is replaced.
     */
    boolean setLongExtra(int index, long value) {
        if (this.extras != null) {
            Node node = this.extras.get(index);
            if (node != null) {
                if (node instanceof LongNode) {
                    LongNode longNode = (LongNode) node;
                    if (longNode.value == value) {
                        return false;
                    }
                    longNode.value = value;
                    return true;
                }
                node.unlink((byte) 8);
            }
        } else {
            this.extras = new IntNodeList(4);
        }
        this.extras.put(new LongNode(value), index);
        return true;
    }

    /**
     * Null is stored as "" and longer strings are cut to their first 80 characters, so this method
     * never stores null. Returns false when an equal string is already stored.
     */
    boolean setStringExtra(int index, String value, short unused) {
        if (value == null) {
            value = "";
        } else if (value.length() > 80) {
            value = value.substring(0, 80);
        }
        if (this.extras != null) {
            Node node = this.extras.get(index);
            if (node != null) {
                if (node instanceof ObjectNode && ((ObjectNode) node).value instanceof String) {
                    ObjectNode objectNode = (ObjectNode) node;
                    if (value.equals(objectNode.value)) {
                        return false;
                    }
                    // String nodes are replaced rather than updated in place; the new node goes in
                    // under a key derived from the removed node's key field.
                    objectNode.unlink((byte) 8);
                    this.extras.put(new ObjectNode(value), objectNode.key * 2432536641669018133L);
                    return true;
                }
                node.unlink((byte) 8);
            }
        } else {
            this.extras = new IntNodeList(4);
        }
        this.extras.put(new ObjectNode(value), index);
        return true;
    }


    /**
     * Returns null when there is no table, no entry for the key, or an entry of another type.
     */
    public Integer getIntExtra(int index, int unused) {
        if (this.extras == null) {
            return null;
        }
        Node node = this.extras.get(index);
        if (node != null && node instanceof IntNode) {
            IntNode intNode = (IntNode) node;
            return new Integer(intNode.value);
        }
        return null;
    }

    /**
     * Returns null in the same three cases as getIntExtra: no table, no entry, or a node that is
     * not a LongNode.
     */
    public Long getLongExtra(int index, int unused) {
        if (this.extras == null) {
            return null;
        }
        Node node = this.extras.get(index);
        if (node != null && node instanceof LongNode) {
            LongNode longNode = (LongNode) node;
            return new Long(longNode.value);
        }
        return null;
    }

    /**
     * Any ObjectNode under the key is returned as a String; the shown code stores only strings in
     * ObjectNodes.
     */
    public String getStringExtra(int index, int unused) {
        if (this.extras == null) {
            return null;
        }
        Node node = this.extras.get(index);
        if (node != null && node instanceof ObjectNode) {
            ObjectNode objectNode = (ObjectNode) node;
            return (String) objectNode.value;
        }
        return null;
    }

    /**
     * Builds the cache once: it lowercases copies of the row strings (using the default locale),
     * pairs them with indices 0..rowCount-1 and lets VarpBitFactory.sortStringsWithIndices order
     * both. The cached array itself is returned, so callers share it. Rows must have stringValues
     * allocated when rowCount > 0.
     */
    public int[] getSortedIndices(int unused) {
        if (this.sortedIndices == null) {
            String[] sortedStrings = new String[this.rowCount];
            this.sortedIndices = new int[this.rowCount];
            for (int i = 0; i < this.rowCount; ++i) {
                sortedStrings[i] = this.stringValues[i];
                // Null strings are passed to the sort unchanged, without lowercasing.
                if (sortedStrings[i] != null) {
                    sortedStrings[i] = sortedStrings[i].toLowerCase();
                }
                this.sortedIndices[i] = i;
            }

            VarpBitFactory.sortStringsWithIndices(sortedStrings, this.sortedIndices, -575289088);
        }
        return this.sortedIndices;
    }

    /**
     * Returns the first row whose string equals value exactly, including case, unlike the
     * lowercased sort. Null or empty input gives -1 without scanning. Every scanned row needs a
     * non-null string, since equals is called on the stored value.
     */
    public int indexOfString(String value, short unused) {
        if (value == null || value.length() == 0) {
            return -1;
        }
        for (int i = 0; i < this.rowCount; ++i) {
            if (this.stringValues[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends one row under the same presence rules as addListEntry. For example, on an empty
     * table with hasStrings set, appendRow(0, "a", 7) grows the arrays to 5, stores row 0 with
     * mark MAX_MARK, sets maxIndex to 0 and makes rowCount 1.
     */
    void appendRow(long longValue, String stringValue, int tag, byte unused) {
        if (stringValue != null && stringValue.length() == 0) {
            stringValue = null;
        }
        boolean longsPresent = longValue > 0L;
        if (longsPresent != this.hasLongs) {
            throw new RuntimeException("");
        }
        boolean stringsPresent = stringValue != null;
        if (stringsPresent != this.hasStrings) {
            throw new RuntimeException("");
        }
        if ((longsPresent && (this.rowLongs == null || this.rowCount >= this.rowLongs.length)) ||
                (stringsPresent && (this.stringValues == null || this.rowCount >= this.stringValues.length))) {
            // Growth adds 5 slots and is triggered only by a present kind that is full or not yet
            // allocated.
            this.resizeRows(this.rowCount + 5, -988641755);
        }

        if (this.rowLongs != null) {
            this.rowLongs[this.rowCount] = longValue;
        }
        if (this.stringValues != null) {
            this.stringValues[this.rowCount] = stringValue;
        }

        // The first row becomes the max right away. Later rows get CLEAR_MARK, so they can't
        // outrank the existing max without a mark change. pendingIndex is left as it was.
        if (-1 == this.maxIndex) {
            this.maxIndex = this.rowCount;
            this.byteValues[this.rowCount] = MAX_MARK;
        } else {
            this.byteValues[this.rowCount] = CLEAR_MARK;
        }

        this.intValues[this.rowCount] = 0;
        this.rowTags[this.rowCount] = tag;
        this.boolValues[this.rowCount] = false;

        ++this.rowCount;
        // The new row isn't in the cached sort order yet, so the cache is dropped.
        this.sortedIndices = null;
    }

    /**
     * Row growth used by appendRow. It keeps the first rowCount entries and creates any null array
     * zero-filled.
     */
    void resizeRows(int newSize, int unused) {
        long[] newRowLongs;
        if (this.hasLongs) {
            if (this.rowLongs != null) {
                newRowLongs = new long[newSize];
                System.arraycopy(this.rowLongs, 0, newRowLongs, 0, this.rowCount);
                this.rowLongs = newRowLongs;
            } else {
                this.rowLongs = new long[newSize];
            }
        }

        String[] newStringValues;
        if (this.hasStrings) {
            if (this.stringValues != null) {
                newStringValues = new String[newSize];
                System.arraycopy(this.stringValues, 0, newStringValues, 0, this.rowCount);
                this.stringValues = newStringValues;
            } else {
                this.stringValues = new String[newSize];
            }
        }

        byte[] newByteValues;
        if (this.byteValues != null) {
            newByteValues = new byte[newSize];
            System.arraycopy(this.byteValues, 0, newByteValues, 0, this.rowCount);
            this.byteValues = newByteValues;
        } else {
            this.byteValues = new byte[newSize];
        }

        int[] newIntValues;
        if (this.intValues != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.intValues, 0, newIntValues, 0, this.rowCount);
            this.intValues = newIntValues;
        } else {
            this.intValues = new int[newSize];
        }

        if (this.rowTags != null) {
            newIntValues = new int[newSize];
            System.arraycopy(this.rowTags, 0, newIntValues, 0, this.rowCount);
            this.rowTags = newIntValues;
        } else {
            this.rowTags = new int[newSize];
        }

        boolean[] newBoolValues;
        if (this.boolValues != null) {
            newBoolValues = new boolean[newSize];
            System.arraycopy(this.boolValues, 0, newBoolValues, 0, this.rowCount);
            this.boolValues = newBoolValues;
        } else {
            this.boolValues = new boolean[newSize];
        }

    }

    /**
     * Removes one list entry by shifting later entries down. The index isn't checked; for example,
     * with listCount 3, removing 0 leaves 2 and copies the entries at 1 and 2 down to 0 and 1.
     * Reaching zero drops both list arrays.
     */
    void removeListEntryA(int index) {
        --this.listCount;
        if (this.listCount == 0) {
            this.listLongs = null;
            this.listStrings = null;
        } else {
            if (this.listLongs != null) {
                System.arraycopy(this.listLongs, index + 1, this.listLongs, index, this.listCount - index);
            }

            if (this.listStrings != null) {
                System.arraycopy(this.listStrings, 1 + index, this.listStrings, index, this.listCount - index);
            }

        }
    }

    /**
     * Same steps as removeListEntryA.
     */
    void removeListEntryB(int index) {
        --this.listCount;
        if (this.listCount == 0) {
            this.listLongs = null;
            this.listStrings = null;
        } else {
            if (this.listLongs != null) {
                System.arraycopy(this.listLongs, index + 1, this.listLongs, index, this.listCount - index);
            }

            if (this.listStrings != null) {
                System.arraycopy(this.listStrings, 1 + index, this.listStrings, index, this.listCount - index);
            }

        }
    }

    /**
     * Same shift-down removal as removeListEntryA; the byte argument is not read.
     */
    void removeListEntry(int index, byte unused) {
        --this.listCount;
        if (this.listCount == 0) {
            this.listLongs = null;
            this.listStrings = null;
        } else {
            if (this.listLongs != null) {
                System.arraycopy(this.listLongs, index + 1, this.listLongs, index, this.listCount - index);
            }

            if (this.listStrings != null) {
                System.arraycopy(this.listStrings, index + 1, this.listStrings, index, this.listCount - index);
            }

        }
    }

    /** The camera tracker type with the given id, or null. */
    static TrackerType lookup(int id, int unused) {
        // Negative ids and ids at or beyond the array length return null instead of throwing.
        return id >= 0 && id < TrackerType.values.length ? TrackerType.values[id] : null;
    }

    /**
     * Moves the scaled int stack pointer down and compares the slot at the new position with the
     * slot just after it. When they differ, seed is advanced by the scaled current operand; equal
     * values leave seed unchanged.
     */
    static final void scriptBranchIfNotEqual(ScriptState state, byte unused) {
        state.intStackPointer -= -1210124010;
        if (state.intStack[state.intStackPointer * -524809437 + 1] != state.intStack[state.intStackPointer * -524809437]) {
            state.seed += state.intOperands[state.seed * 2062372493] * -227138491;
        }
    }

    /**
     * Pushes 1 or 0 for definitions.filled, read from altFrame when useAltFrame is set and from
     * frame otherwise.
     */
    static final void scriptPushFlag(ScriptState state, int unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions definitions = frame.definitions;
        // The pointer is advanced in the same expression, so the write lands one slot below the
        // new scaled position.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definitions.filled ? 1 : 0;
    }

    /**
     * Takes a row index from the int stack by moving the pointer down, then moves it back up and
     * writes 1 or 0 for that row of state.scriptTable.boolValues. An index beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    static final void scriptPushBoolValue(ScriptState state, byte unused) {
        int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = state.scriptTable.boolValues[key] ? 1 : 0;
    }
}
