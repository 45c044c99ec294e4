/** A colour with opacity, each 0 to 1. */
public interface ColourSource {
	float getRed();

	float getGreen();

	float getBlue();

	float getOpacity(short dummy);
}
