/** The item containers (inventories) the server fills, in two tables by container key. */
public class ObjectDefinitions2 {
	static IntNodeList containers = new IntNodeList(32);
	static IntNodeList otherContainers = new IntNodeList(32);

	static ItemContainer getContainer(int key, boolean other, int dummy) {
		return (ItemContainer) (other ? otherContainers : containers).get((long) key);
	}

	/** Empties every slot of the container. */
	static void resetContainer(int key, boolean other, int dummy) {
		ItemContainer container = getContainer(key, other, dummy);
		if (container == null)
			return;
		for (int slot = 0; slot < container.itemIds.length; slot++) {
			container.itemIds[slot] = -1;
			container.counts[slot] = 0;
		}
	}

	/** Puts an item in a slot, creating or growing the container as needed. */
	static void setItem(int key, int slot, int itemId, int amount, boolean other, int dummy) {
		ItemContainer container = getContainer(key, other, dummy);
		if (container == null || slot >= container.itemIds.length) {
			ItemContainer grown = new ItemContainer(Math.max(slot + 1, container == null ? 0 : container.itemIds.length));
			if (container != null) {
				System.arraycopy(container.itemIds, 0, grown.itemIds, 0, container.itemIds.length);
				System.arraycopy(container.counts, 0, grown.counts, 0, container.counts.length);
				container.unlink((byte) 0);
			}
			(other ? otherContainers : containers).put(grown, (long) key);
			container = grown;
		}
		container.itemIds[slot] = itemId;
		container.counts[slot] = amount;
	}
}
