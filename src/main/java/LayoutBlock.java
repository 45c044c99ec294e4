/**
 * Holds one block's row and column counts, start coordinates, flags and codebooks, all set by the
 * constructor.
 */
public class LayoutBlock {
	int rowCount;
	int flags;
	int startX;
	int startY;
	int columnCount;
	Codebook[] codebooks;

	LayoutBlock(int rowCount, int columnCount, int startX, int startY, int flags, Codebook[] codebooks) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.startX = startX;
		this.startY = startY;
		this.flags = flags;
		this.codebooks = codebooks;
	}
}
