/** The shapes a loc can take on its tile; the id is what loc models are built for. */
public class ObjectShape {
	static final ObjectShape STRAIGHT_WALL = new ObjectShape(0);
	static final ObjectShape WALL = STRAIGHT_WALL;
	static final ObjectShape L_WALL = new ObjectShape(2);
	static final ObjectShape CORNER_WALL = new ObjectShape(3);
	static final ObjectShape DIAGONAL_WALL = new ObjectShape(9);
	/** Stored times 1390850439. */
	final int id;

	ObjectShape(int id) {
		this.id = id * 1390850439;
	}
}
