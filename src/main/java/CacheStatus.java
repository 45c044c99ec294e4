/*
 * Holds a fixed set of status instances with integer codes from -3 to 8, shared as static fields.
 * Each instance keeps its code multiplied by one constant, and each getter multiplies by another
 * before returning it. A static helper reads the start of a file into a caller-supplied array.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CacheStatus implements CodeHolder {

	public static CacheStatus STATUS_NEG_2;
	public static CacheStatus STATUS_NEG_3;
	static CacheStatus STATUS_2;
	public static CacheStatus STATUS_3;
	static CacheStatus STATUS_4;
	static CacheStatus STATUS_5;
	static CacheStatus STATUS_6;
	static CacheStatus STATUS_7 ;
	static CacheStatus STATUS_8;
	/**
	 * READY and PENDING are made at declaration; the other statuses are created in the static
	 * block below.
	 */
	static CacheStatus READY = new CacheStatus(0);
	static CacheStatus PENDING = new CacheStatus(1);
	/**
	 * A shared ConfigNodeCache slot; nothing here assigns it.
	 */
	public static ConfigNodeCache nodeCache;

	/**
	 * Stores the code in scaled form; getValue, getIndex and getCode apply the same multiplier, so
	 * all three return the same number.
	 */
	int value;

	static {
		STATUS_NEG_2 = new CacheStatus(-2);
		STATUS_NEG_3 = new CacheStatus(-3);
		STATUS_2 = new CacheStatus(2);
		STATUS_3 = new CacheStatus(3);
		STATUS_4 = new CacheStatus(4);
		STATUS_5 = new CacheStatus(5);
		STATUS_6 = new CacheStatus(6);
		STATUS_7 = new CacheStatus(7);
		STATUS_8 = new CacheStatus(8);
	}

	@Override
	public int getValue(byte i) {
		return this.value * 1801847909;
	}

	@Override
	public int getIndex() {
		return this.value * 1801847909;
	}

	CacheStatus(int n) {
		this.value = n * 1527450989;
	}

	@Override
	public int getCode() {
		return this.value * 1801847909;
	}

	/**
	 * Reads up to len bytes into b from index 0. If the file is shorter, the EOFException is
	 * caught: a 10-byte file with len 16 fills b[0..9] and leaves the rest as it was. The last
	 * argument is not read.
	 */
	static void readFileBytes(File file, byte[] b, int len, int n) throws IOException {
		DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			input.readFully(b, 0, len);
		} catch (EOFException e) {
		}
		input.close();
	}
}
