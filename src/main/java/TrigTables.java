/**
 * Sine and cosine tables over a full turn of 16384 steps, scaled by 16384, plus the conversions
 * of such angles to radians. The lower-case names are the same arrays.
 */
public class TrigTables {
	public static final int[] SINE = new int[16384];
	public static final int[] COSINE = new int[16384];
	public static final int[] SIN_TABLE = SINE;
	public static final int[] COS_TABLE = COSINE;
	public static final int[] sin = SINE;
	public static final int[] cos = COSINE;
	public static final int[] sine = SINE;
	public static final int[] cosine = COSINE;
	public static final int[] sinTable = SINE;
	public static final int[] cosTable = COSINE;
	/** A cosine table over the same steps, scaled by 65536. */
	public static final int[] sineTable = new int[16384];
	static final double STEP = Math.PI * 2.0D / 16384.0D;

	static {
		for (int i = 0; i < 16384; i++) {
			SINE[i] = (int) (16384.0D * Math.sin(i * STEP));
			COSINE[i] = (int) (16384.0D * Math.cos(i * STEP));
			sineTable[i] = (int) (65536.0D * Math.cos(i * STEP));
		}
	}

	public static float toRadians(int angle) {
		return (float) (angle * STEP);
	}

	public static float toAngle(int angle) {
		return toRadians(angle);
	}

	public static float lookupAngle(int angle) {
		return toRadians(angle);
	}

	public static float getAngleFactor(int angle) {
		return toRadians(angle);
	}

	public static float sample(int angle) {
		return toRadians(angle);
	}

	/** The float whose bits a script int holds. */
	public static float toFloat(int bits) {
		return Float.intBitsToFloat(bits);
	}
}
