/** A colour with opacity, each 0 to 1. */
public interface ColourSource extends FloatLevelProvider {
	float getRed();

	float getGreen();

	float getBlue();

	float getOpacity(short dummy);

	/**
	 * The ambient getters return the plain channels unchanged; alpha passes a zero dummy to
	 * getOpacity.
	 */
	default float getAmbientAlpha() { return getOpacity((short) 0); }

	/**
	 * The dummy argument is ignored.
	 */
	default float getAmbientGreen(short dummy) { return getGreen(); }

	default float getAmbientRed() { return getRed(); }

	default float getAmbientBlue() { return getBlue(); }
}
