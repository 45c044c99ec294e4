/**
 * Holds a composite key of six int fields and a boolean, and gives HashableKey a 64-bit CRC-style
 * hash and a field-by-field equality test over it. Every hash method walks the shared
 * RSByteBuffer.crc64Table over the same fourteen bytes in the same order, so all of them return
 * one value for a given key. Keys that compare equal always hash alike, because both paths read
 * the same scaled field values. The class reads its fields but never writes them. Two static
 * helpers sit alongside: one checks a map object's definitions for a sprite and its load state,
 * and one paints a layered rectangle.
 */
public class HashedKey implements HashableKey
{
    /**
     * Each int field enters both the hash and the equality checks only after multiplication by its
     * own fixed constant; every such constant is odd, so the scaled int maps one-to-one onto the
     * raw int.
     */
    int group;
    int file;
    int archive;
    int length;
    int checksum;
    int revision;
    /**
     * Contributes the last hashed byte, 1 for true and 0 for false.
     */
    boolean flag;

    /**
     * Leaves every field at 0 or false; since 0 times any constant is 0, such a key hashes
     * fourteen zero bytes.
     */
    HashedKey()
    {
    }

    // CRC-64 over the key fields, fed in one byte at a time
    @Override
    public long hashKey() {
        // Returns exactly what computeHash64 computes; the other compute methods below produce the
        // same number too.
        return computeHash64();
    }

    /**
     * Runs a table-driven reflected CRC: each step shifts the register right by 8 unsigned, then
     * XORs in the table entry picked by the low byte of register XOR input byte.
     */
    public long computeHash64()
    {
        // The static table must be filled before the first hash; if the field is still null the
        // first lookup throws NullPointerException.
        long[] table = RSByteBuffer.crc64Table;
        // Starting from all 64 bits set makes leading zero bytes still move the register; there is
        // no closing inversion, so the raw register is returned.
        long hash = -1L;

        // Only the low byte of the scaled archive is fed, so archives whose scaled values share
        // that byte hash alike while equalsKey still separates them. With a low byte of 0x00 the
        // index is (-1 ^ 0) & 0xff = 255, giving 0x00FFFFFFFFFFFFFF ^ table[255].
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        // file contributes two bytes, bits 8 to 15 first and then bits 0 to 7; the sign fill of
        // the arithmetic shift never reaches the masked byte.
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        // checksum contributes four bytes, high first: a scaled value of 0x12345678 feeds 0x12,
        // 0x34, 0x56, then 0x78.
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        // Like archive, group contributes only its scaled low byte.
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        // length feeds four bytes high first, in the same pattern as checksum.
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        // revision contributes one scaled low byte.
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1457133659 * revision)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Fails for null or any other HashableKey type, since instanceof is false for both. Otherwise
     * compares archive, file, checksum, group, length, revision, then flag, stopping at the first
     * mismatch. Because each multiplier is odd, comparing scaled values gives the same answer as
     * comparing the raw ints, overflow included.
     */
    @Override
    public boolean equalsKey(HashableKey other)
    {
        if (!(other instanceof HashedKey))
        {
            return false;
        } else
        {
            HashedKey hashed = (HashedKey) other;

            if (hashed.archive * 148805867 != archive * 148805867)
            {
                return false;
            } else if (file * -1556721573 != hashed.file * -1556721573)
            {
                return false;
            } else if (-1451611699 * checksum != -1451611699 * hashed.checksum)
            {
                return false;
            } else if (hashed.group * 1599654125 != group * 1599654125)
            {
                return false;
            } else if (1751889821 * length != 1751889821 * hashed.length)
            {
                return false;
            } else if (-1457133659 * revision != -1457133659 * hashed.revision)
            {
                return false;
            } else return hashed.flag == flag;
        }
    }

    /**
     * Feeds the same fourteen bytes in the same order as computeHash64, so the results match;
     * editing one byte sequence without the others would make them disagree.
     */
    @Override
    public long computeChecksum64()
    {
        long[] table = RSByteBuffer.crc64Table;
        long hash = -1L;

        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (revision * -1457133659)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Same byte sequence and result as computeHash64.
     */
    @Override
    public long computeHashValue()
    {
        long[] table = RSByteBuffer.crc64Table;
        long hash = -1L;

        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (revision * -1457133659)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Same byte sequence and result as computeHash64.
     */
    @Override
    public long computeKeyHash()
    {
        long[] table = RSByteBuffer.crc64Table;
        long hash = -1L;

        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (revision * -1457133659)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Same byte sequence and result as computeHash64.
     */
    @Override
    public long computeDigest64()
    {
        long[] table = RSByteBuffer.crc64Table;
        long hash = -1L;

        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (revision * -1457133659)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Same byte sequence and result as computeHash64.
     */
    @Override
    public long computeHashCode()
    {
        long[] table = RSByteBuffer.crc64Table;
        long hash = -1L;

        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (archive * 148805867)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (file * -1556721573 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1556721573 * file)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (checksum * -1451611699 >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (-1451611699 * checksum)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (group * 1599654125)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821 >> 24)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 16)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (1751889821 * length >> 8)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (length * 1751889821)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (revision * -1457133659)) & 0xffL)];
        hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (flag ? 1 : 0)) & 0xffL)];
        return hash;
    }

    /**
     * Applies the same type check and field order as equalsKey, so both always agree.
     */
    @Override
    public boolean isSameKey(HashableKey other)
    {
        if (!(other instanceof HashedKey))
        {
            return false;
        } else
        {
            HashedKey hashed = (HashedKey) other;
            if (hashed.archive * 148805867 != archive * 148805867)
            {
                return false;
            } else if (file * -1556721573 != hashed.file * -1556721573)
            {
                return false;
            } else if (checksum * -1451611699 != -1451611699 * hashed.checksum)
            {
                return false;
            } else if (hashed.group * 1599654125 != group * 1599654125)
            {
                return false;
            } else if (length * 1751889821 != 1751889821 * hashed.length)
            {
                return false;
            } else if (-1457133659 * revision != -1457133659 * hashed.revision)
            {
                return false;
            } else return hashed.flag == flag;
        }
    }

    /**
     * Applies the same type check and field order as equalsKey and isSameKey.
     */
    @Override
    public boolean matchesKey(HashableKey other)
    {
        if (!(other instanceof HashedKey))
        {
            return false;
        } else
        {
            HashedKey hashed = (HashedKey) other;
            if (hashed.archive * 148805867 != archive * 148805867)
            {
                return false;
            } else if (file * -1556721573 != hashed.file * -1556721573)
            {
                return false;
            } else if (checksum * -1451611699 != -1451611699 * hashed.checksum)
            {
                return false;
            } else if (hashed.group * 1599654125 != group * 1599654125)
            {
                return false;
            } else if (length * 1751889821 != 1751889821 * hashed.length)
            {
                return false;
            } else if (-1457133659 * revision != -1457133659 * hashed.revision)
            {
                return false;
            } else return hashed.flag == flag;
        }
    }

    /**
     * Returns true as soon as either lookup reports a scaled id of -1. Otherwise it returns
     * whatever the overlay's isLoaded reports, so only the final case depends on load state.
     */
    static boolean isUnlinked(WorldObject mapable, byte dummy)
    {
        // The cast throws ClassCastException if the loader yields anything other than a
        // LocDefinition for this id.
        LocDefinition composite = (LocDefinition) client.region.getObjectDefinitionLoader((short) 21840).getDefinition(mapable.getDefinitionId((byte) 0), -830313544);
        // A scaled sprite id of -1 ends the check here, before the overlay loader is touched.
        if (-1 == 675568841 * composite.mapSpriteId)
            return true;
        SpriteOverlay overlay = (SpriteOverlay) FlagSetterC.floorTypeLoader.getDefinition(675568841 * composite.mapSpriteId, -731385473);
        // An overlay whose scaled file id is -1 has nothing further to check, so the answer is
        // true.
        if (830950981 * overlay.fileId == -1)
            return true;
        return overlay.isLoaded(1506702271);
    }

    /**
     * Paints in three steps, each over the last. First the whole box in color_border, then a
     * 16-row band in color_fill, then a color_fill rectangle below it. For x=10, y=20, width=100,
     * height=50: the box spans columns 10 to 109 and rows 20 to 69. The band covers columns 11 to
     * 108 and rows 21 to 36. The lower rectangle starts at row 38 with height 31.
     */
    static void drawFrame(RenderContext ctx, int x, int y, int width, int height, int color_border, int color_fill, int unusedBorderColor)
    {
        ctx.fillRect(x, y, width, height, color_border, (byte) -21);
        // Starting one pixel in on the left and top, with width minus 2, keeps a one-pixel border
        // column visible on both sides.
        ctx.fillRect(x + 1, y + 1, width - 2, 16, color_fill, (byte) -71);
        // Starting at y+18 leaves row y+17 in the border color between the band and this
        // rectangle; height-19 makes it end at row y+height-2.
        ctx.drawRect(1 + x, 18 + y, width - 2, height - 19, color_fill, -739192586);
    }

}
