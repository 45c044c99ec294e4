/** The client charset byte of each character below 256; -1 for 128..159, whose bytes stand for other characters (CharTables). */
public class CharIndexTable {
	static final int[] indices = new int[256];

	static {
		for (int c = 0; c < 256; c++)
			indices[c] = c >= 128 && c < 160 ? -1 : c;
	}
}
