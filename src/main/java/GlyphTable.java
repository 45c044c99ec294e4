/**
 * Decodes a transform record from data, typing entry i by base.transformTypes[i] and keeping only
 * entries whose flag byte is nonzero. One reader walks the version, the count and one flag byte
 * per entry, while a second reader, started after the flags, pulls the up to three values each
 * flag byte announces. Results collect in static scratch arrays, then are copied into per-instance
 * arrays sized to the kept count. Any exception leaves transformCount 0 and the type flags false.
 */
public class GlyphTable {
    FrameBase base = null;
    int transformCount = 0;
    short[] groupIndices;
    short[] transformX;
    short[] transformY;
    short[] transformZ;
    short[] originIndices;
    byte[] transformFlags;
    boolean hasTypeFive = false;
    boolean hasTypeSeven = false;
    boolean hasComposite;
    static final int VERSION_BASIC = 1;
    static final int VERSION_EXTENDED = 2;
    static final int MAX_VERSION = 2;
    /**
     * Scratch buffers are shared by every instance, so two constructors must not run at once; more
     * than 500 kept entries overflows them and ends on the empty-table path.
     */
    static short[] tmpGlyphIndices = new short[500];
    static short[] tmpValueA = new short[500];
    static short[] tmpValueB = new short[500];
    static short[] tmpValueC = new short[500];
    static short[] tmpLinks = new short[500];
    static byte[] tmpFlags = new byte[500];

    GlyphTable(byte[] data, FrameBase base) {
	hasComposite = false;
	this.base = base;
	try {
	    RSByteBuffer reader = new RSByteBuffer(data);
	    RSByteBuffer extraReader = new RSByteBuffer(data);
	    int version = reader.readUnsignedByte((short) -15664);
	    reader.index += 911178666;
	    int count = reader.readUnsignedShort();
	    int n = 0;
	    int lastBaseIndex = -1;
	    int lastBaseUsed = -1;
	    // the values follow directly after the per-entry flag bytes
	    extraReader.index
		= (reader.index * 1035703165 + count) * -1691894315;
	    for (int i = 0; i < count; i++) {
		int type = base.transformTypes[i];
		if (type == 0)
		    lastBaseIndex = i;
		int flagBits = reader.readUnsignedByte((short) 1170);
		if (flagBits > 0) {
		    if (type == 0)
			lastBaseUsed = i;
		    tmpGlyphIndices[n] = (short) i;
		    short defaultValue = (short) 0;
		    // Types 3 and 10 default a missing value to 128; every other type defaults to 0.
		    if (type == 3 || type == 10)
			defaultValue = (short) 128;
		    // From version 2, each present value of a type 7 entry is followed by a second short
		    // that is read and dropped.
		    if (version >= 2 && type == 7) {
			if ((flagBits & 0x1) != 0) {
			    tmpValueA[n] = (short) extraReader
						      .readShort(-41381783);
			    extraReader.readShort(2056110634);
			} else
			    tmpValueA[n] = defaultValue;
			if ((flagBits & 0x2) != 0) {
			    tmpValueB[n] = (short) extraReader
						      .readShort(-211889393);
			    extraReader.readShort(2084427361);
			} else
			    tmpValueB[n] = defaultValue;
			if ((flagBits & 0x4) != 0) {
			    tmpValueC[n] = (short) extraReader
						      .readShort(642921402);
			    extraReader.readShort(1179064247);
			} else
			    tmpValueC[n] = defaultValue;
		    } else {
			if ((flagBits & 0x1) != 0)
			    tmpValueA[n] = (short) extraReader
						      .readShort(1765964399);
			else
			    tmpValueA[n] = defaultValue;
			if ((flagBits & 0x2) != 0)
			    tmpValueB[n] = (short) extraReader
						      .readShort(1419406778);
			else
			    tmpValueB[n] = defaultValue;
			if ((flagBits & 0x4) != 0)
			    tmpValueC[n] = (short) extraReader
						      .readShort(971363750);
			else
			    tmpValueC[n] = defaultValue;
		    }
		    // Bits 3 and 4 of the flag byte, as 0 to 3.
		    tmpFlags[n] = (byte) (flagBits >>> 3 & 0x3);
		    if (type == 2 || type == 9) {
			// Types 2 and 9 multiply by 4 and wrap to 14 bits: 100 becomes 400, and 5000 becomes
			// 20000 & 0x3fff = 3616.
			tmpValueA[n] = (short) (tmpValueA[n] << 2 & 0x3fff);
			tmpValueB[n] = (short) (tmpValueB[n] << 2 & 0x3fff);
			tmpValueC[n] = (short) (tmpValueC[n] << 2 & 0x3fff);
		    }
		    tmpLinks[n] = (short) -1;
		    // Types 1 to 3 link to the latest earlier type 0 entry, unless that entry was itself
		    // kept or is already linked; otherwise the link stays -1.
		    if (type == 1 || type == 2 || type == 3) {
			if (lastBaseIndex > lastBaseUsed) {
			    tmpLinks[n] = (short) lastBaseIndex;
			    lastBaseUsed = lastBaseIndex;
			}
		    } else if (type == 5)
			hasTypeFive = true;
		    else if (type == 7)
			hasTypeSeven = true;
		    else if (type == 9 || type == 10 || type == 8)
			hasComposite = true;
		    n++;
		}
	    }
	    // Reading must end exactly at the end of data, or the thrown exception leaves the table
	    // empty.
	    if (extraReader.index * 1035703165 != data.length)
		throw new RuntimeException();
	    transformCount = n;
	    groupIndices = new short[n];
	    transformX = new short[n];
	    transformY = new short[n];
	    transformZ = new short[n];
	    originIndices = new short[n];
	    transformFlags = new byte[n];
	    for (int i = 0; i < n; i++) {
		groupIndices[i] = tmpGlyphIndices[i];
		transformX[i] = tmpValueA[i];
		transformY[i] = tmpValueB[i];
		transformZ[i] = tmpValueC[i];
		originIndices[i] = tmpLinks[i];
		transformFlags[i] = tmpFlags[i];
	    }
	} catch (Exception exception) {
	    // The per-entry arrays are left unset on this path, so only transformCount marks the table
	    // as empty.
	    transformCount = 0;
	    hasTypeFive = false;
	    hasTypeSeven = false;
	    hasComposite = false;
	}
    }
}
