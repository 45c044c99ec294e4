/** Per particle-quality-mode sizes: the ring masks of the pooled emitter batches and the particle caps. */
public class BitMasks {
	static final int[] masks = {63, 127, 255};
	static final int[] modeLimits = {256, 512, 1024};

	/** The item ids of a container, or null while the server sent none. */
	static IntArrayNode lookup(int key, boolean other, int dummy) {
		ItemContainer container = ItemContainers.getContainer(key, other, dummy);
		return container == null ? null : new IntArrayNode(container.itemIds);
	}

	/** The item container of the key, or null. */
	static ComponentNode find(int key, boolean other, int dummy) {
		return ItemContainers.getContainer(key, other, dummy);
	}

	static void closeWidget(InterfaceNode node, boolean closeChildren, boolean keepLoaded, byte dummy) {
		InterfaceManager.closeInterface(node, closeChildren, keepLoaded, dummy);
	}
}
