/** Drops the projectiles, tile graphics and queued scene events a reset connection leaves behind. */
public class SceneCleanup {
	static void clear(int dummy) {
		client.projectileTable.clear((byte) 0);
		client.spotAnims.clear((byte) 0);
		client.pendingQueue.clear((byte) 0);
	}
}
