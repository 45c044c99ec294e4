/**
 * Two fixed mode instances, each storing a scaled mode number, alongside static helpers. The
 * helpers are a script handler that writes a camera preference, a CP1252 byte decoder, and a
 * routine that configures a noise generator and returns its sampled pixels.
 */
public class ModeType {
	static ModeType MODE_0 = new ModeType(0);
	static ModeType MODE_1 = new ModeType(1);
	/**
	 * PRIMARY and SECONDARY are aliases of MODE_0 and MODE_1, so identity comparisons between an
	 * alias and its original match.
	 */
	static final ModeType PRIMARY = MODE_0, SECONDARY = MODE_1;
	int value;

	ModeType(int mode) {
		this.value = 1233706383 * mode;
	}

	static final void applyStoredFlag(ScriptState state, short unused) {
		ClientSettings holder = ObjectKind.preferences;
		// Pops the argument, and only exactly 1 maps to 1, while any other value such as 2 or -1
		// becomes 0. The result is applied and saved, and layoutChanged is cleared, even when the
		// value is unchanged.
		holder.applyPart(ObjectKind.preferences.camera, state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1 ? 1 : 0, -2088063022);
		SceneLocation.saveBufferToFile(958824680);
		client.layoutChanged = false;
	}

	public static String bytesToString(byte[] bytes, int unused) {
		return ArchiveCache.decodeCp1252(bytes, 0, bytes.length, -378184672);
	}

	public static int[] renderPixels(int size, int seed, int frequency, int length, int stepCount, float decay, boolean enabled, int unused) {
		int[] pixels = new int[size];
		PerlinNoiseOperation generator = new PerlinNoiseOperation();
		generator.seed = 593763539 * seed;
		generator.looping = enabled;
		generator.frequency = frequency * 1503556629;
		generator.length = length * -525460379;
		generator.stepCount = -1138368571 * stepCount;
		// Decay becomes fixed point with 4096 as one, so 0.5F gives 2048 before the field's
		// scaling, and fractions below 1/4096 truncate to 0.
		generator.decayRate = (int)(decay * 4096.0F) * 2128365547;
		// The generator is initialized only after all its fields are set, and the scale tables are
		// set up for size by 1 before samples are written into pixels.
		generator.initializeWithOffset(1460100093);
		TableUtils.initScaleTables(size, 1, (byte)113);
		generator.generateSamples(0, pixels, (byte)-26);
		return pixels;
	}
}
