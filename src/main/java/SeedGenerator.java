import java.math.BigInteger;

/** Writes a login request's session seeds, enciphered with the login public key. */
public class SeedGenerator {
	/**
	 * Writes a short length and the RSA block of the seed buffer (byte 10, four int seeds) and
	 * returns the seeds, which then key the rest of the request and both ciphers.
	 */
	static int[] generateSeeds(OutgoingPacketContext packet, int dummy) {
		RSByteBuffer seedBuffer = ScriptUtil.createLoginSeedBuffer((byte) 0);
		byte[] plain = new byte[seedBuffer.index * 1035703165];
		System.arraycopy(seedBuffer.buffer, 0, plain, 0, plain.length);
		byte[] block = new BigInteger(plain).modPow(AccountAppeal.modulusA, AccountAppeal.modulusB).toByteArray();
		packet.stream.writeShort(block.length, (short) 0);
		packet.stream.writeBytes(block, 0, block.length, (byte) 0);
		return ClientRuntimeException.seedValues;
	}
}
