/** Something that gives a bit mask, its value and its flags. */
public interface MaskProvider {
	int getMask(byte dummy);

	int getMaskValue();

	int getFlags();
}
