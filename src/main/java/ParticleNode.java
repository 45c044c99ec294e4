/**
 * One live particle as the renderers see it: position (x, y and z with 12 fraction bits), colour,
 * size, angle, texture and blend, and the spawner it came from.
 */
public abstract class ParticleNode extends CacheableNode {
	ParticleSpawner emitter;
	/** x << 12. */
	int endX;
	/** y << 12. */
	int endY;
	/** z << 12. */
	int priority;
	/** ARGB colour. */
	int startY;
	/** Size << 12. */
	int hash;
	/** Rotation in 16384ths of a turn. */
	short angle;
	/** Texture id, -1 for none. */
	int startX;
	boolean collides;
	boolean blendEnabled;

	abstract void recycle();

	void unlinkFlagged(byte dummy) {
		unlink(dummy);
	}

	void unlinkHashed(int dummy) {
		unlinkFromQueue((byte) dummy);
	}
}
