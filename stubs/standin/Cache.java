package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in's cache: archives of groups of files, packed into the containers the update server
 * sends. Each archive gets a reference table (255/id) and the master index (255/255) lists every
 * table's CRC-32 and version, signed with the grab key's private half.
 */
final class Cache {
    static final int TYPE_NONE = 0, TYPE_GZIP = 2;

    static final class Group {
        int nameHash;
        final TreeMap<Integer, byte[]> files = new TreeMap<>();
        final Map<Integer, Integer> fileNames = new HashMap<>();
    }

    static final class Archive {
        final int id;
        boolean gzip = true;
        int version = 1;
        int copyOf = -1;
        final TreeMap<Integer, Group> groups = new TreeMap<>();

        Archive(int id) {
            this.id = id;
        }

        Group group(int id) {
            return groups.computeIfAbsent(id, g -> new Group());
        }

        void put(int group, int file, byte[] data) {
            if (group(group).files.put(file, data) != null)
                throw new IllegalArgumentException("archive " + id + " group " + group + " file " + file + " given twice");
        }
    }

    final TreeMap<Integer, Archive> archives = new TreeMap<>();
    final Map<Long, byte[]> containers = new HashMap<>();

    Archive archive(int id) {
        return archives.computeIfAbsent(id, Archive::new);
    }

    byte[] get(int archive, int group) {
        return containers.get((long) archive << 32 | group & 0xffffffffL);
    }

    /** The client's name hash: h * 31 + c over the lower-cased name's CP1252 bytes. */
    static int hash(String name) {
        int h = 0;
        for (byte b : name.toLowerCase().getBytes(Out.CP1252))
            h = h * 31 + (b & 0xff);
        return h;
    }

    static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    /** Type byte, packed length, [unpacked length], payload. */
    static byte[] container(byte[] data, boolean gzip) {
        if (!gzip)
            return new Out().u8(TYPE_NONE).i32(data.length).raw(data).toArray();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
            out.write(data);
        } catch (IOException impossible) {
            throw new IllegalStateException(impossible);
        }
        byte[] payload = packed.toByteArray();
        return new Out().u8(TYPE_GZIP).i32(payload.length).i32(data.length).raw(payload).toArray();
    }

    /** A group's bytes: a lone file as it is, else the files, their lengths as one chunk of deltas, and the chunk count. */
    static byte[] pack(Group group) {
        if (group.files.size() == 1)
            return group.files.firstEntry().getValue();
        Out out = new Out();
        for (byte[] file : group.files.values())
            out.raw(file);
        int previous = 0;
        for (byte[] file : group.files.values()) {
            out.i32(file.length - previous);
            previous = file.length;
        }
        return out.u8(1).toArray();
    }

    /** Format 6 reference table: version, named, group ids, name hashes, CRCs, versions, file ids, file name hashes. */
    byte[] table(Archive archive, Map<Integer, byte[]> packed) {
        Out out = new Out().u8(6).i32(archive.version).u8(1).u16(archive.groups.size());
        int last = 0;
        for (int id : archive.groups.keySet()) {
            out.u16(id - last);
            last = id;
        }
        for (Group group : archive.groups.values())
            out.i32(group.nameHash);
        for (int id : archive.groups.keySet())
            out.i32(crc(packed.get(id)));
        for (int id : archive.groups.keySet())
            out.i32(archive.version);
        for (Group group : archive.groups.values())
            out.u16(group.files.size());
        for (Group group : archive.groups.values()) {
            int previous = 0;
            for (int file : group.files.keySet()) {
                out.u16(file - previous);
                previous = file;
            }
        }
        for (Group group : archive.groups.values())
            for (int file : group.files.keySet())
                out.i32(group.fileNames.getOrDefault(file, 0));
        return out.toArray();
    }

    /** Packs every archive from id 0 to count - 1 (absent ones empty), their tables and the signed master index. */
    void build(int count, BigInteger exponent, BigInteger modulus) throws Exception {
        Out master = new Out().u8(count);
        for (int id = 0; id < count; id++) {
            Archive archive = archive(id);
            if (archive.copyOf >= 0) {
                Archive source = archives.get(archive.copyOf);
                archive.groups.putAll(source.groups);
                archive.gzip = source.gzip;
                archive.version = source.version;
            }
            Map<Integer, byte[]> packed = new HashMap<>();
            for (Map.Entry<Integer, Group> group : archive.groups.entrySet()) {
                byte[] container = container(pack(group.getValue()), archive.gzip);
                packed.put(group.getKey(), container);
                containers.put((long) id << 32 | group.getKey(), container);
            }
            byte[] table = container(table(archive, packed), archive.gzip);
            containers.put(255L << 32 | id, table);
            master.i32(crc(table)).i32(archive.version);
        }
        byte[] body = master.toArray();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(body);
        byte[] message = new byte[digest.length + 1];
        message[0] = 10;
        System.arraycopy(digest, 0, message, 1, digest.length);
        byte[] signature = new BigInteger(message).modPow(exponent, modulus).toByteArray();
        containers.put(255L << 32 | 255, container(new Out().raw(body).raw(signature).toArray(), false));
    }
}
