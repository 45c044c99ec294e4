/** The item containers (inventories) the server fills, in two tables by container key. */
public class ObjectDefinitions2 {
	static IntNodeList containers = new IntNodeList(32);
	static IntNodeList otherContainers = new IntNodeList(32);

	/** Empties every slot of the container. */
	static void resetContainer(int key, boolean other, int dummy) {
		ItemContainer container = ItemContainers.getContainer(key, other, dummy);
		if (container == null)
			return;
		for (int slot = 0; slot < container.itemIds.length; slot++) {
			container.itemIds[slot] = -1;
			container.counts[slot] = 0;
		}
	}
}
