/** A shape given as one run per row: the run starts rowOffsets[row] pixels in and is rowLengths[row] long. */
public class ShadowBorderRenderer extends BorderRenderer {
	int[] rowOffsets;
	int[] rowLengths;

	ShadowBorderRenderer(int[] rowOffsets, int[] rowLengths) {
		this.rowOffsets = rowOffsets;
		this.rowLengths = rowLengths;
	}
}
