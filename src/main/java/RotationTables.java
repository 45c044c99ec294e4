/** The tile step a wall decoration is pushed by for each rotation: one table for the two diagonal wall types, one for the others. */
public class RotationTables {
	static final int[] offsetsA = {1, 0, -1, 0};
	static final int[] offsetsB = {1, -1, -1, 1};
	static final int[] rotations = offsetsB;
	static final int[] rotationsAlt = offsetsA;
}
