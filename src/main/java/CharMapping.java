/**
 * Holds a named character table read from a byte stream. readEntries reads one-byte codes until it
 * finds a zero and passes each code to readEntry. readEntry fills the name for code 1, or one of
 * two parallel id/char tables for codes 2 and 3. The lookups scan a table for a char and return
 * its id. The mark methods set the high bit on every stored id in both tables. Two static helpers
 * are also kept here: one sends a name and a clipped note through the active connection, and one
 * finds an entity's centre and passes it to Cache.markPosition.
 */
public class CharMapping extends CachedNode
{
    public String name;
    /**
     * altCharIds[k] pairs with altChars[k]; both arrays are made together with one count from a
     * code-2 entry.
     */
    public int[] altCharIds;
    public char[] altChars;
    /**
     * wideChars[k] pairs with wideCharIds[k]; both come from a code-3 entry the same way.
     */
    public char[] wideChars;
    public int[] wideCharIds;
    
    CharMapping() {
    }
    
    // sets the high bit on every stored id
    void markWideCharsAlt(int i) {
	// Either table stays null if its code never appeared, so each is checked on its own. OR is
	// idempotent, so an id such as 0x0123 becomes 0x8123 and stays that way on repeat calls.
	if (wideCharIds != null) {
	    for (int index = 0; index < wideCharIds.length; index++)
		wideCharIds[index] |= 0x8000;
	}
	if (altCharIds != null) {
	    for (int index = 0; index < altCharIds.length; index++)
		altCharIds[index] |= 0x8000;
	}
    }
    
    /**
     * Same layout as readEntry: code 1 reads the name, code 2 the alt table and code 3 the wide
     * table. Any other code reads nothing and leaves the fields as they were.
     */
    void readEntryB(RSByteBuffer buffer, int code) {
	if (1 == code)
	    name = buffer.readString((byte) -20);
	else if (code == 2) {
	    // The count is one unsigned byte, so a table holds 0 to 255 entries. A count of 0 gives
	    // empty, non-null arrays, and a repeated code replaces the earlier arrays.
	    int count = buffer.readUnsignedByte((short) -8117);
	    altCharIds = new int[count];
	    altChars = new char[count];
	    for (int index = 0; index < count; index++) {
		altCharIds[index] = buffer.readUnsignedShort();
		// A zero byte is stored as '\0' without calling the decoder; any other byte goes through
		// CharDecoder.
		byte value = buffer.readByte((short) 256);
		altChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, 151904683);
	    }
	} else if (3 == code) {
	    int count = buffer.readUnsignedByte((short) -13959);
	    wideCharIds = new int[count];
	    wideChars = new char[count];
	    for (int index = 0; index < count; index++) {
		wideCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		wideChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, 1009285560);
	    }
	}
    }
    
    /**
     * Same effect as markWideCharsAlt and the other mark methods: both tables get the high bit on
     * every id.
     */
    void markWideCharsD() {
	if (wideCharIds != null) {
	    for (int i = 0; i < wideCharIds.length; i++)
		wideCharIds[i] |= 0x8000;
	}
	if (altCharIds != null) {
	    for (int i = 0; i < altCharIds.length; i++)
		altCharIds[i] |= 0x8000;
	}
    }
    
    void markWideChars() {
	if (wideCharIds != null) {
	    for (int i = 0; i < wideCharIds.length; i++)
		wideCharIds[i] |= 0x8000;
	}
	if (altCharIds != null) {
	    for (int i = 0; i < altCharIds.length; i++)
		altCharIds[i] |= 0x8000;
	}
    }
    
    /**
     * Scans the wide table in order and returns the id of the first entry whose char equals c,
     * including any high bit set by a mark method. Returns -1 when the table was never read or
     * nothing matches. Searching for '\0' can hit entries that were read from zero bytes.
     */
    public int getCharValue(char c, int i) {
	if (wideCharIds == null)
	    return -1;
	for (int index = 0; index < wideCharIds.length; index++) {
	    if (wideChars[index] == c)
		return wideCharIds[index];
	}
	return -1;
    }
    
    void markWideCharsB() {
	if (wideCharIds != null) {
	    for (int i = 0; i < wideCharIds.length; i++)
		wideCharIds[i] |= 0x8000;
	}
	if (altCharIds != null) {
	    for (int i = 0; i < altCharIds.length; i++)
		altCharIds[i] |= 0x8000;
	}
    }
    
    void markWideCharsC() {
	if (wideCharIds != null) {
	    for (int i = 0; i < wideCharIds.length; i++)
		wideCharIds[i] |= 0x8000;
	}
	if (altCharIds != null) {
	    for (int i = 0; i < altCharIds.length; i++)
		altCharIds[i] |= 0x8000;
	}
    }
    
    /**
     * Same scan as getCharValue, but over the alt table, so the same char can map to different ids
     * in the two tables.
     */
    public int getAltCharValue(char c, int i) {
	if (altCharIds == null)
	    return -1;
	for (int index = 0; index < altCharIds.length; index++) {
	    if (altChars[index] == c)
		return altCharIds[index];
	}
	return -1;
    }
    
    /**
     * Same layout and results as readEntry; only the constant arguments passed to the reads and
     * the decoder differ.
     */
    void readEntryD(RSByteBuffer buffer, int code) {
	if (1 == code)
	    name = buffer.readString((byte) 92);
	else if (code == 2) {
	    int count = buffer.readUnsignedByte((short) -10122);
	    altCharIds = new int[count];
	    altChars = new char[count];
	    for (int index = 0; index < count; index++) {
		altCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		altChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, 1173934435);
	    }
	} else if (3 == code) {
	    int count = buffer.readUnsignedByte((short) -6354);
	    wideCharIds = new int[count];
	    wideChars = new char[count];
	    for (int index = 0; index < count; index++) {
		wideCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		wideChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, -1299852344);
	    }
	}
    }
    
    /**
     * Same layout and results as readEntry; only the constant arguments passed to the reads and
     * the decoder differ.
     */
    void readEntryC(RSByteBuffer buffer, int code) {
	if (1 == code)
	    name = buffer.readString((byte) 60);
	else if (code == 2) {
	    int count = buffer.readUnsignedByte((short) 3069);
	    altCharIds = new int[count];
	    altChars = new char[count];
	    for (int index = 0; index < count; index++) {
		altCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		altChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, 1095678094);
	    }
	} else if (3 == code) {
	    int count = buffer.readUnsignedByte((short) 1282);
	    wideCharIds = new int[count];
	    wideChars = new char[count];
	    for (int index = 0; index < count; index++) {
		wideCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		wideChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, 789476830);
	    }
	}
    }
    
    /**
     * readEntries calls this variant. Each code reads its own length-prefixed data, so the stream
     * position after the call is the start of the next code.
     */
    void readEntry(RSByteBuffer buffer, int code, byte flag) {
	if (1 == code)
	    name = buffer.readString((byte) 95);
	else if (code == 2) {
	    int count = buffer.readUnsignedByte((short) -2178);
	    altCharIds = new int[count];
	    altChars = new char[count];
	    for (int index = 0; index < count; index++) {
		altCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		altChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, -402024942);
	    }
	} else if (3 == code) {
	    int count = buffer.readUnsignedByte((short) -11261);
	    wideCharIds = new int[count];
	    wideChars = new char[count];
	    for (int index = 0; index < count; index++) {
		wideCharIds[index] = buffer.readUnsignedShort();
		byte value = buffer.readByte((short) 256);
		wideChars[index]
		    = value == 0 ? '\0' : CharDecoder.decodeChar(value, -201563860);
	    }
	}
    }
    
    // reads entries until a zero code ends the list
    void readEntries(RSByteBuffer buffer, int i) {
	for (;;) {
	    // Each pass reads a fresh code before that entry's data, so the stream must hold a
	    // terminating zero code after the last entry.
	    int code = buffer.readUnsignedByte((short) 5365);
	    if (code == 0)
		break;
	    readEntry(buffer, code, (byte) -71);
	}
    }
    
    /**
     * Looks up the active connection and builds a NAME_AND_NOTE packet with that connection's
     * cipher. It then writes a size byte followed by the two strings, and hands the packet back to
     * the connection.
     */
    public static final void sendNameAndNote
	(String name, String note, int i) {
	SocketWriter connection
	    = OverlayMapStore.pickActiveSlot(-354224862);
	OutgoingPacketContext packet
	    = PacketBuilder.create(OutgoingPacket.NAME_AND_NOTE,
				       connection.cipher, 2111989545);
	// Only the note is clipped, to its first 30 chars; the name goes out at full length. A null
	// note fails here.
	if (note.length() > 30)
	    note = note.substring(0, 30);
	// The leading byte is the sum of both strings' encoded lengths, computed after the note is
	// clipped.
	packet.stream.writeByte((FontMetrics.getEncodedLength(name, (byte) 1)
				  + FontMetrics.getEncodedLength(note,
							  (byte) 1)),
				 -1143840563);
	packet.stream.writeString(name, -339860402);
	packet.stream.writeString(note, -118621213);
	connection.preparePacket(packet, -1797718470);
    }
    
    static final void drawSpriteAtCenter
	(SceneEntity entity, int value, boolean flag, boolean otherFlag,
	 int dummy) {
	int centerX;
	int centerZ;
	// An entity that is both an area and a stationary entity uses the centre of its tile bounds.
	// Every other entity uses its transform's translation.
	if (entity instanceof AreaSceneEntity
	    && entity instanceof StationaryEntity) {
	    AreaSceneEntity bounded
		= (AreaSceneEntity) entity;
	    // Worked case: minX 10 and maxX 11 give sizeX (1 + 1) << 9 = 1024 and centerX (10 << 9) +
	    // 512 = 5632. The Z centre is taken from the Y bounds.
	    int sizeX = (1 + (bounded.maxX
			      - bounded.minX)) << 9;
	    int sizeZ = (1 + (bounded.maxY
			      - bounded.minY)) << 9;
	    centerX = ((bounded.minX << 9) + sizeX / 2);
	    centerZ = ((bounded.minY << 9) + sizeZ / 2);
	} else {
	    Vector3 position = entity.getTransform().translation;
	    // The cast truncates toward zero, so 5632.9 becomes 5632.
	    centerX = (int) position.x;
	    centerZ = (int) position.z;
	}
	// Both branches pass the entity's own plane with the computed centre.
	Cache.markPosition(entity.plane, centerX, centerZ, 0, value, flag,
			 otherFlag, -1572806872);
    }
}
