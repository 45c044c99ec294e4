/** The item container of a key, from the two tables (ObjectDefinitions2) the server fills. */
public class ItemContainers {
	static ItemContainer getContainer(int key, boolean other, int dummy) {
		return (ItemContainer) (other ? ObjectDefinitions2.otherContainers : ObjectDefinitions2.containers).get((long) key);
	}
}
