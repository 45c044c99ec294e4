/**
 * One live particle as the renderers see it: position (x, y and z with 12 fraction bits), colour,
 * size, angle, texture and blend, and the spawner it came from.
 */
public abstract class ParticleNode extends LinkedNode {
	ParticleNode previousVoice;
	ParticleNode nextVoice;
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

	/** Takes the particle out of its spawner's voice chain (the frame timeline uses the other links). */
	void unlinkHashed(int dummy) {
		if (nextVoice != null) {
			nextVoice.previousVoice = previousVoice;
			previousVoice.nextVoice = nextVoice;
			previousVoice = null;
			nextVoice = null;
		}
	}

	/** The particles of one spawner, chained through the voice links behind a sentinel. */
	static class VoiceList {
		final ParticleNode sentinel = new ParticleNode() {
			@Override
			void recycle() {
				unlinkHashed(0);
			}
		};
		ParticleNode cursor;

		VoiceList() {
			sentinel.previousVoice = sentinel;
			sentinel.nextVoice = sentinel;
		}

		void add(ParticleNode node, int dummy) {
			node.unlinkHashed(dummy);
			node.previousVoice = sentinel.previousVoice;
			node.nextVoice = sentinel;
			node.previousVoice.nextVoice = node;
			sentinel.previousVoice = node;
		}

		ParticleNode first(int dummy) {
			cursor = sentinel.nextVoice;
			return next((byte) 0);
		}

		ParticleNode next(byte dummy) {
			if (cursor == sentinel)
				return null;
			ParticleNode node = cursor;
			cursor = node.nextVoice;
			return node;
		}

		int size() {
			int count = 0;
			for (ParticleNode node = sentinel.nextVoice; node != sentinel; node = node.nextVoice)
				count++;
			return count;
		}
	}
}
