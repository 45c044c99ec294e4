/** A read-only sequence of elements addressed by index. */
public interface IndexedSource {
	int count(int dummy);

	Object elementAt(int index, int dummy);
}
