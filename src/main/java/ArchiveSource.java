/**
 * Supplies one archive's reference table and packed groups: from its disk store when the stored
 * copy matches the CRC-32 and version that the master index (or the table) gives, else from the
 * update server, after which the copy is checked and stored. Stored copies are the container
 * followed by the low 16 bits of the version.
 */
public class ArchiveSource extends AbstractFileStore {
    /**
     * Archive id: this archive's key in tableStore and in the master index, and the group its
     * reference table is requested as from archive 255.
     */
    final int archive;
    final CacheIndex store;
    final CacheIndex tableStore;
    final ResourceRequester requester;
    final boolean preload;
    /**
     * When set, every group request goes out urgent and the queue-full checks use the urgent
     * queue.
     */
    final boolean urgent;
    IndexData table;
    /**
     * Non-null while the table is on its way; loadTable then only polls it and skips the disk.
     */
    PendingRequest tableRequest;
    final java.util.HashMap<Integer, PendingRequest> requests = new java.util.HashMap<>();
    /**
     * One flag per group, sized from the table's CRC array, true once a copy has passed the check;
     * null until the table is held.
     */
    boolean[] stored;
    /**
     * Position in the table's validGroups where fetchMissing resumes.
     */
    int preloadCursor;

    ArchiveSource(int archive, CacheIndex store, CacheIndex tableStore, ResourceRequester requester, boolean preload,
            boolean urgent) {
        this.archive = archive;
        this.store = store;
        this.tableStore = tableStore;
        this.requester = requester;
        this.preload = preload;
        this.urgent = urgent;
    }

    /**
     * Worked: in a 10-byte copy the container is bytes 0-7 and the trailer bytes 8-9. Version
     * 0x12345 matches trailer 0x23 0x45, since only the low 16 bits count.
     */
    static boolean matches(byte[] data, int crc, int version) {
        if (data == null || data.length < 2)
            return false;
        int length = data.length - 2;
        int trailer = (data[length] & 0xff) << 8 | data[length + 1] & 0xff;
        return trailer == (version & 0xffff) && OverlayDefinition.computeCrc(data, 0, length, 2111543769) == crc;
    }

    static byte[] withVersion(byte[] container, int length, int version) {
        byte[] data = new byte[length + 2];
        System.arraycopy(container, 0, data, 0, length);
        data[length] = (byte) (version >> 8);
        data[length + 1] = (byte) version;
        return data;
    }

    /** Container length as its header gives it: 5 or 9 header bytes plus the payload. */
    static int containerLength(byte[] data) {
        int length = (data[1] & 0xff) << 24 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 8 | data[4] & 0xff;
        // Worked: header bytes 0 0 0 0 10 give 10 + 5 = 15, and a first byte of 2 with the same
        // length gives 19. The CRC checks cover only this many bytes.
        return length + (data[0] == 0 ? 5 : 9);
    }

    IndexData loadTable() {
        if (table != null)
            return table;
        RsaChecker master = RsaHolder.rsaChecker;
        // Without a valid master index nothing is read or requested.
        if (master == null || !master.isValid(0))
            return null;
        int crc = master.getCrc(archive);
        int version = master.getVersion(archive);
        if (tableRequest == null) {
            byte[] data = tableStore == null ? null : tableStore.readFile(archive);
            if (matches(data, crc, version)) {
                table = new IndexData(Unpacker.unpack(data, (byte) 0));
                stored = new boolean[table.crc.length];
                return table;
            }
            // With the urgent queue full nothing is sent, and the next call tries the disk again.
            if (requester.isUrgentFull())
                return null;
            tableRequest = requester.request(255, archive, true, 0);
        }
        byte[] data = tableRequest.getBytes();
        if (data == null)
            return null;
        // Cleared before the check so a bad copy leads to a fresh disk read and a new request on
        // the next call.
        tableRequest = null;
        int length = containerLength(data);
        if (OverlayDefinition.computeCrc(data, 0, length, 2111543769) != crc) {
            // A CRC mismatch resets the requester's connection for this key and gives null.
            requester.resetConnectionWithKey(255, archive, 0);
            return null;
        }
        table = new IndexData(Unpacker.unpack(data, (byte) 0));
        if (table.version != version)
            throw new RuntimeException("reference table version " + table.version + " != " + version);
        stored = new boolean[table.crc.length];
        if (tableStore != null)
            tableStore.writeFile(archive, withVersion(data, length, version), length + 2, (byte) 0);
        return table;
    }

    /** The group's container, or null while it is still on its way. */
    byte[] loadGroup(int group, boolean wanted) {
        IndexData index = loadTable();
        // Out-of-range and empty groups give null, the same answer as a group still on its way.
        if (index == null || group < 0 || group >= index.crc.length || index.fileCounts[group] == 0)
            return null;
        int crc = index.crc[group];
        int version = index.versions[group];
        PendingRequest request = requests.get(group);
        if (request == null) {
            byte[] data = store == null ? null : store.readFile(group);
            if (matches(data, crc, version)) {
                stored[group] = true;
                return data;
            }
            stored[group] = false;
            // An urgent source or a wanted group is gated by the urgent queue, others by the
            // prefetch queue; a full queue gives null, to be retried later.
            if (urgent || wanted ? requester.isUrgentFull() : requester.isPrefetchFull())
                return null;
            request = requester.request(archive, group, urgent || wanted, 2);
            requests.put(group, request);
        } else if (wanted && !request.urgent && request.done) {
            if (requester.isUrgentFull())
                return null;
            request = requester.request(archive, group, true, 2);
            requests.put(group, request);
        }
        byte[] data = request.getBytes();
        if (data == null)
            return null;
        // Removed before the check so a bad copy is requested anew on the next call.
        requests.remove(group);
        int length = containerLength(data);
        if (OverlayDefinition.computeCrc(data, 0, length, 2111543769) != crc) {
            requester.resetConnectionWithKey(archive, group, 0);
            // Rewinds so fetchMissing walks all valid groups again.
            preloadCursor = 0;
            return null;
        }
        // Writes the trailer in place after the container, so the received array must hold at
        // least length + 2 bytes; that same array is stored and returned.
        data[length] = (byte) (version >> 8);
        data[length + 1] = (byte) version;
        if (store != null)
            store.writeFile(group, data, length + 2, (byte) 0);
        stored[group] = true;
        return data;
    }

    void preloadSome() {
        if (preload && table != null)
            fetchMissing();
    }

    /** Asks for the groups not yet stored, as far as the queue loadGroup puts them in takes them. */
    void fetchMissing() {
        // Polls each pending request not yet done, over a copy of the keys because loadGroup
        // removes finished ones. It then walks validGroups from preloadCursor and stops at the
        // first full queue.
        for (Integer group : new java.util.ArrayList<>(requests.keySet()))
            if (!requests.get(group).done)
                loadGroup(group, false);
        for (; preloadCursor < table.validGroups.length; preloadCursor++) {
            if (urgent ? requester.isUrgentFull() : requester.isPrefetchFull())
                return;
            int group = table.validGroups[preloadCursor];
            if (!stored[group] && !requests.containsKey(group))
                loadGroup(group, false);
        }
    }

    /** 0 until the reference table is held; then the share of its groups stored, fetching the missing ones. */
    int getPercentComplete(int dummy) {
        IndexData index = loadTable();
        if (index == null)
            return 0;
        fetchMissing();
        int total = index.validGroups.length;
        if (total == 0)
            return 100;
        int done = 0;
        for (int group : index.validGroups)
            if (stored[group])
                done++;
        // Worked: 30 of 40 stored gives 30 * 100 / 40 = 75. Integer division rounds down, so 100
        // appears only when all are stored.
        return done * 100 / total;
    }

    /** True once the reference table is held. */
    boolean isValid(int dummy) {
        return loadTable() != null;
    }

    boolean isReady(int dummy) {
        return isValid(dummy);
    }

    /** The groups the reference table lists. */
    int getTotalSize(int dummy) {
        return loadTable().validGroups.length;
    }

    int getTotal(int dummy) {
        return getTotalSize(dummy);
    }

    /** The listed groups whose stored copy has been checked. */
    int getUsedCount(int dummy) {
        // Counts flags only and fetches nothing, unlike getPercentComplete.
        IndexData index = loadTable();
        int count = 0;
        for (int group : index.validGroups)
            if (stored[group])
                count++;
        return count;
    }

    int getUsedSize(int dummy) {
        return getUsedCount(dummy);
    }

    int getLoaded(int dummy) {
        return getUsedCount(dummy);
    }

    /**
     * Per-group progress: 100 once a copy has passed the check, a pending request's progress
     * capped at 99, else 0. Each call also drives preloadSome.
     */
    int completion(int group) {
        IndexData index = loadTable();
        if (index == null)
            return 0;
        preloadSome();
        if (group < 0 || group >= stored.length)
            return 0;
        if (stored[group])
            return 100;
        PendingRequest request = requests.get(group);
        if (request == null) {
            // An unrequested group may be found valid on disk here and marked stored without any
            // request.
            byte[] data = store == null ? null : store.readFile(group);
            if (matches(data, index.crc[group], index.versions[group])) {
                stored[group] = true;
                return 100;
            }
            return 0;
        }
        return Math.min(99, request.getProgress());
    }

    /**
     * The four table accessors all give loadTable's result, null until the table is held.
     */
    @Override
    IndexData getMeta() {
        return loadTable();
    }

    @Override
    IndexData getReference(int dummy) {
        return loadTable();
    }

    @Override
    IndexData getHeader() {
        return loadTable();
    }

    @Override
    IndexData getRoot() {
        return loadTable();
    }

    @Override
    byte[] readBytes(int group) {
        return loadGroup(group, true);
    }

    @Override
    byte[] readRange(int group, int dummy) {
        return loadGroup(group, true);
    }

    @Override
    void moveEntry(int group, int dummy) {
        loadGroup(group, false);
    }

    @Override
    void deleteEntry(int group) {
        // Forgets the pending request, and only one whose done flag is set is unlinked. The
        // group's stored flag is kept.
        PendingRequest request = requests.remove(group);
        if (request != null && request.done) {
            request.unlinkFromQueue((byte) 0);
            request.unlink((byte) 0);
        }
    }

    @Override
    void clear(int group) {
        deleteEntry(group);
    }

    @Override
    void clearSlot(int group) {
        deleteEntry(group);
    }

    @Override
    int getSizeOf(int group) {
        return completion(group);
    }

    @Override
    int getOffsetOf(int group) {
        return completion(group);
    }

    @Override
    int getCountOf(int group) {
        return completion(group);
    }

    @Override
    int patchByte(int group, byte dummy) {
        return completion(group);
    }
}
