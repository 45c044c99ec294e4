/** A node lent to one frame's work; spent nodes go back to a pool of at most 20 (poolSize read * 1641757001). */
public class PooledNode extends CacheableNode {
	static LinkedQueue pool = new LinkedQueue();
	static int poolSize;
	Object target;
}
