/**
 * The shapes a loc can take on its tile (id stored times 1390850439) and the scene layer each is
 * placed in (stored times -806344025): walls 0-3, wall decorations 4-8, diagonal walls 9,
 * centrepieces 10-11, roofs 12-21 and ground decoration 22. Also holds the script array tables.
 */
public class ColourTable implements Identifiable {
	static final ColourTable[] SHAPES = new ColourTable[23];
	static final ColourTable lowBound, highBound, colourA, colourB, first, second, last, FIRST, LAST, EXTRA, defaultTable,
			FIRST_COLOUR, LAST_COLOUR;
	static IntArrayEntry arrayStore = new IntArrayEntry();
	static IntArrayEntry table = arrayStore;
	static IntArrayEntry fontMetrics = arrayStore;
	static IntArrayEntry glyphMap = arrayStore;
	final int type;
	final int layer;

	static {
		for (int id = 0; id < SHAPES.length; id++) {
			SHAPES[id] = new ColourTable(id, id < 4 ? 0 : id < 9 ? 1 : id < 22 ? 2 : 3);
		}
		lowBound = SHAPES[0];
		highBound = SHAPES[3];
		colourA = SHAPES[1];
		colourB = SHAPES[3];
		first = SHAPES[4];
		second = SHAPES[5];
		last = SHAPES[8];
		FIRST = SHAPES[10];
		LAST = SHAPES[11];
		EXTRA = SHAPES[22];
		defaultTable = SHAPES[10];
		FIRST_COLOUR = SHAPES[12];
		LAST_COLOUR = SHAPES[21];
	}

	ColourTable(int id, int layer) {
		this.type = id * 1390850439;
		this.layer = layer * -806344025;
	}

	@Override
	public int getId() {
		return type * 1048069175;
	}

	/** A script set a component's text itself: a pending server text change (kind 3) is dropped. */
	static void sendTextUpdate(int componentId, int dummy) {
		SpriteProgressBar.getOrCreateCached(3, componentId).submit((byte) 0);
	}
}
