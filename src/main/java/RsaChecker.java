import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Fetches the master index (group 255 of archive 255) and checks its RSA signature. The unpacked
 * master index is: a byte archive count, then per archive an int CRC-32 and an int version of
 * that archive's reference table, then the signature: the big-endian bytes of m^d mod n, where m
 * is the byte 10 followed by the SHA-256 digest of everything before the signature.
 */
public class RsaChecker {
    ResourceRequester requester;
    CacheIndex tableStore;
    CacheIndex masterStore;
    BigInteger exponent;
    BigInteger modulus;
    PendingRequest request;
    int[] crcs;
    int[] versions;
    int failures;

    public RsaChecker(ResourceRequester requester, CacheIndex tableStore, CacheIndex masterStore, BigInteger exponent,
            BigInteger modulus) {
        this.requester = requester;
        this.tableStore = tableStore;
        this.masterStore = masterStore;
        this.exponent = exponent;
        this.modulus = modulus;
    }

    /** Polls the fetch; true once a master index with a valid signature is held. */
    public boolean isValid(int dummy) {
        if (crcs != null)
            return true;
        CacheOpener.process(0);
        if (request == null) {
            if (requester.isUrgentFull())
                return false;
            request = requester.request(255, 255, true, 0);
        }
        byte[] data = request.getBytes();
        if (data == null)
            return false;
        request = null;
        try {
            decode(Unpacker.unpack(data, (byte) 0));
            if (masterStore != null)
                masterStore.writeFile(255, data, data.length, (byte) 0);
        } catch (RuntimeException failed) {
            failures++;
            requester.resetConnectionWithKey(255, 255, 0);
            return false;
        }
        return true;
    }

    public boolean isReady(int dummy) {
        return isValid(dummy);
    }

    void decode(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        int count = buffer.readUnsignedByte((short) 0);
        int signed = 1 + count * 8;
        int[] archiveCrcs = new int[count];
        int[] archiveVersions = new int[count];
        for (int i = 0; i < count; i++) {
            archiveCrcs[i] = buffer.readInt(0);
            archiveVersions[i] = buffer.readInt(0);
        }
        byte[] signature = new byte[data.length - signed];
        buffer.readBytes(signature, 0, signature.length, (byte) 0);
        if (!verify(data, signed, signature))
            throw new RuntimeException("master index signature");
        versions = archiveVersions;
        crcs = archiveCrcs;
    }

    boolean verify(byte[] data, int length, byte[] signature) {
        if (exponent == null || modulus == null || signature.length == 0)
            return false;
        byte[] digest;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(data, 0, length);
            digest = sha.digest();
        } catch (Exception unavailable) {
            return false;
        }
        byte[] expected = new byte[digest.length + 1];
        expected[0] = 10;
        System.arraycopy(digest, 0, expected, 1, digest.length);
        byte[] decoded = new BigInteger(signature).modPow(exponent, modulus).toByteArray();
        return MessageDigest.isEqual(decoded, expected);
    }

    int getCrc(int archive) {
        return crcs == null || archive >= crcs.length ? 0 : crcs[archive];
    }

    int getVersion(int archive) {
        return versions == null || archive >= versions.length ? 0 : versions[archive];
    }

    int archiveCount() {
        return crcs == null ? 0 : crcs.length;
    }
}
