/** One of the eight directions an actor can face: id n is the angle n * 2048 of 16384. */
public class Direction {
	static final Direction DEFAULT = new Direction(0);

	final int id;

	Direction(int id) {
		this.id = id;
	}

	Direction getDirection(int dummy) {
		return this;
	}

	int getId(byte dummy) {
		return id;
	}
}
