/** The ground environment under a tile: its water colour and scale, and the four tile-data bytes. */
public class ColorParams {
	/** Stored times 260401429, 1450467333, 278267717, 871715911, 1456457165 and 1924962659. */
	public int colorValue;
	public int shortValue;
	public int byteValueD;
	public int byteValueA;
	public int byteValueB;
	public int byteValueC;
	public int extraValue;

	public ColorParams() {
	}

	public ColorParams(int color, int shortValue, int byteD, int byteA, int byteB, int byteC, int extra) {
		this.colorValue = color * 260401429;
		this.shortValue = shortValue * 1450467333;
		this.byteValueD = byteD * 278267717;
		this.byteValueA = byteA * 871715911;
		this.byteValueB = byteB * 1456457165;
		this.byteValueC = byteC * 1924962659;
		this.extraValue = extra;
	}
}
