/** Angle conversion for the 14-bit angles (16384 to a turn) used by actors. */
public class Trig {
	static float sin(int angle) {
		return (float) ((angle & 0x3fff) * (Math.PI * 2.0 / 16384.0));
	}
}
