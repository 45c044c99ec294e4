/** A value of one of the two mode types, decoded from a buffer: the primary type holds ints, the secondary strings. */
public abstract class ModeVariant {
	final int id;

	ModeVariant(int id) {
		this.id = id;
	}
}
