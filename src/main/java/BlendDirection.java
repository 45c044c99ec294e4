/** The eight neighbours a world map chunk blends toward, each with its slot in the blend flags. */
public class BlendDirection {
	static final BlendDirection NORTH_WEST = new BlendDirection(0);
	static final BlendDirection NORTH = new BlendDirection(1);
	static final BlendDirection NORTH_EAST = new BlendDirection(2);
	static final BlendDirection EAST = new BlendDirection(3);
	static final BlendDirection SOUTH_EAST = new BlendDirection(4);
	static final BlendDirection SOUTH = new BlendDirection(5);
	static final BlendDirection SOUTH_WEST = new BlendDirection(6);
	static final BlendDirection WEST = new BlendDirection(7);
	final int index;

	BlendDirection(int index) {
		this.index = index;
	}

	int getIndex(byte unused) {
		return index;
	}
}
