/** A procedural texture step: how many outputs it makes and whether they are grey only. */
public abstract class TextureOperation {
	int outputCount;
	boolean monochrome;

	TextureOperation(int outputCount, boolean monochrome) {
		this.outputCount = outputCount;
		this.monochrome = monochrome;
	}
}
