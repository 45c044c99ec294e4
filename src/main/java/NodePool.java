/** Hands out tile list nodes from the PoolNode free list. */
public class NodePool {
	static PoolNode obtain(AreaSceneEntity entity, int unused) {
		PoolNode node = PoolNode.poolHead;
		if (node == null) {
			node = new PoolNode();
		} else {
			PoolNode.poolHead = node.next;
			node.next = null;
			PoolNode.poolSize += 1645956129;
		}
		node.payload = entity;
		return node;
	}
}
