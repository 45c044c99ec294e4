/**
 * Reads the trigger list a listener-setting script op may carry.
 */
public class ScriptHelper2 implements FloatLevelProvider {
	ColorLevelOwner owner;

	/** As a volume source: the level of the area-sound category, from its preference. */
	ScriptHelper2(ColorLevelOwner owner) {
		this.owner = owner;
	}

	public float getAmbientAlpha() {
		return ObjectKind.preferences.areaSoundVolume.getValue(0) / 255.0F;
	}

	public float getAmbientGreen(short dummy) {
		return getAmbientAlpha();
	}

	public float getAmbientRed() {
		return getAmbientAlpha();
	}

	public float getAmbientBlue() {
		return getAmbientAlpha();
	}

	ScriptHelper2() throws Throwable {
		throw new Error();
	}

	/**
	 * When the signature ends in 'Y', pops a count and then that many ids (pushed in list order)
	 * and returns them; otherwise pops nothing and returns null.
	 */
	static int[] parseTriggers(String signature, ScriptState state, int dummy) {
		if (signature.length() == 0 || signature.charAt(signature.length() - 1) != 'Y')
			return null;
		int count = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int[] triggers = new int[count];
		for (int i = count - 1; i >= 0; i--)
			triggers[i] = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		return triggers;
	}
}
