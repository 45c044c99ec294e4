/**
 * An archive's reference table: the groups it holds, each group's CRC-32, version and files, and
 * optional name hashes for groups and files.
 */
public class IndexData {
    /**
     * Read first, because readCount depends on it; no count may be read before it is set.
     */
    int format;
    int version;
    /**
     * Group id slots (highest group id + 1), stored multiplied by a constant.
     */
    int groupCount;
    /**
     * Number of files listed over all groups, stored multiplied by a constant.
     */
    int totalFiles;
    /**
     * Group ids in listed order; the per-group arrays below are indexed by these ids, not by list
     * position.
     */
    int[] validGroups;
    int[] groupNames;
    LookupTable nameToIndex;
    int[] crc;
    int[] versions;
    /**
     * Number of files listed in each group.
     */
    int[] fileSlotCounts;
    /**
     * Highest file id in each group plus one, the size of that group's file id space.
     */
    int[] fileCounts;
    /**
     * Listed file ids of a group, or null when they are exactly 0..n-1, so that file j has id j.
     */
    int[][] fileIdMaps;
    int[][] fileNameHashes;
    /**
     * Per group, a lookup from file name hash to file id.
     */
    LookupTable[] fileNameToIndex;

    /**
     * Decodes an unpacked table: format byte (5..7), an int version from format 6, a flags byte
     * (bit 0: names present), the group count, delta-coded group ids, [group name hashes], group
     * CRCs, group versions, file counts per group, delta-coded file ids per group, [file name
     * hashes]. Counts and ids are unsigned shorts, or big smarts in format 7.
     */
    IndexData(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        format = buffer.readUnsignedByte((short) 0);
        if (format < 5 || format > 7)
            throw new RuntimeException("Incorrect JS5 protocol number: " + format);
        // Format 5 has no version field, so its version is 0.
        version = format >= 6 ? buffer.readInt(0) : 0;
        int flags = buffer.readUnsignedByte((short) 0);
        boolean named = (flags & 1) != 0;
        int count = readCount(buffer);
        validGroups = new int[count];
        int last = -1;
        int id = 0;
        for (int i = 0; i < count; i++) {
            // Ids are delta-coded: deltas 0, 2, 3 give groups 0, 2, 5.
            validGroups[i] = id += readCount(buffer);
            if (id > last)
                last = id;
        }
        // Arrays are sized by the highest id: groups 0, 2, 5 give 6 slots, and unlisted slots keep
        // 0 (or -1 for names). An empty table gives 0 slots.
        int slots = last + 1;
        groupCount = slots * -1177750063;
        crc = new int[slots];
        versions = new int[slots];
        fileSlotCounts = new int[slots];
        fileCounts = new int[slots];
        fileIdMaps = new int[slots][];
        if (named) {
            groupNames = new int[slots];
            for (int i = 0; i < slots; i++)
                groupNames[i] = -1;
            for (int i = 0; i < count; i++)
                groupNames[validGroups[i]] = buffer.readInt(0);
            nameToIndex = hashTable(groupNames, validGroups);
        }
        // Each section covers all groups before the next one begins, and they are read in stream
        // order, so this order must match the encoder's.
        for (int i = 0; i < count; i++)
            crc[validGroups[i]] = buffer.readInt(0);
        for (int i = 0; i < count; i++)
            versions[validGroups[i]] = buffer.readInt(0);
        for (int i = 0; i < count; i++)
            fileSlotCounts[validGroups[i]] = readCount(buffer);
        int files = 0;
        for (int i = 0; i < count; i++) {
            int group = validGroups[i];
            int fileCount = fileSlotCounts[group];
            int[] ids = new int[fileCount];
            int fileId = 0;
            int highest = -1;
            for (int j = 0; j < fileCount; j++) {
                ids[j] = fileId += readCount(buffer);
                if (fileId > highest)
                    highest = fileId;
            }
            // File ids 1, 4 give a file space of 5 and keep their id map; ids 0, 1, 2 give 3,
            // equal to fileCount, so no map is kept.
            fileCounts[group] = highest + 1;
            files += fileCount;
            if (highest + 1 != fileCount)
                fileIdMaps[group] = ids;
        }
        totalFiles = files * -630079615;
        if (named) {
            fileNameHashes = new int[slots][];
            fileNameToIndex = new LookupTable[slots];
            for (int i = 0; i < count; i++) {
                int group = validGroups[i];
                int fileCount = fileSlotCounts[group];
                // Hashes are indexed by file id, with -1 for ids not listed, and are read in
                // listing order.
                int[] hashes = new int[fileCounts[group]];
                for (int j = 0; j < hashes.length; j++)
                    hashes[j] = -1;
                int[] ids = new int[fileCount];
                for (int j = 0; j < fileCount; j++) {
                    int fileId = fileIdMaps[group] == null ? j : fileIdMaps[group][j];
                    hashes[fileId] = buffer.readInt(0);
                    ids[j] = fileId;
                }
                fileNameHashes[group] = hashes;
                fileNameToIndex[group] = hashTable(hashes, ids);
            }
        }
    }

    /**
     * In format 7, big smarts let counts and ids go past the unsigned short range.
     */
    int readCount(RSByteBuffer buffer) {
        return format >= 7 ? buffer.readBigSmart((byte) 0) : buffer.readUnsignedShort();
    }

    /**
     * Maps each listed id's hash to that id; only ids in the list are entered, so -1 placeholders
     * are left out.
     */
    static LookupTable hashTable(int[] hashes, int[] ids) {
        int[] keys = new int[ids.length];
        for (int i = 0; i < ids.length; i++)
            keys[i] = hashes[ids[i]];
        return new LookupTable(keys, ids);
    }
}
