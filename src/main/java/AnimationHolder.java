/**
 * An environment override from the server (SET_ANIMATION): a byte saying whether values follow, the
 * blend time in ms (int), then a short mask and the masked values in bit order: 0 colour (int),
 * 1 size, 2 rotation, 3 opacity (floats), 4 direction (3 floats), 5 ambient colour (int), 6 offset
 * (int), 7 fade in, 8 fade out, 9 speed (floats), 10 texture (short), 11 sky emitter (5 shorts:
 * mode, loop count, channel, priority, layer), 12-14 texture slots 0-2 (short id, float weight).
 * Values left out read as not set.
 */
public class AnimationHolder implements ParticleState {
	int tag = -1;
	int mask;
	int colour = -1, ambientColour = -1, offset = -1, texture = -1;
	float size = -1.0F, rotation = -1.0F, opacity = -1.0F, fadeIn = -1.0F, fadeOut = -1.0F, speed = -1.0F;
	Vector3 direction;
	int[] emitter = {-1, -1, -1, -1, -1};
	int[] slotIds = {-1, -1, -1};
	float[] slotWeights = new float[3];

	/** Reads the override as the class comment lays it out; returns whether values followed. */
	boolean decode(RSByteBuffer buffer, byte dummy) {
		boolean packed = buffer.readUnsignedByte((short) 0) == 1;
		tag = buffer.readInt(0);
		if (!packed)
			return false;
		mask = buffer.readUnsignedShort();
		if (has(0)) colour = buffer.readInt(0);
		if (has(1)) size = buffer.readFloat(0);
		if (has(2)) rotation = buffer.readFloat(0);
		if (has(3)) opacity = buffer.readFloat(0);
		if (has(4)) direction = Vector3.create(buffer.readFloat(0), buffer.readFloat(0), buffer.readFloat(0));
		if (has(5)) ambientColour = buffer.readInt(0);
		if (has(6)) offset = buffer.readInt(0);
		if (has(7)) fadeIn = buffer.readFloat(0);
		if (has(8)) fadeOut = buffer.readFloat(0);
		if (has(9)) speed = buffer.readFloat(0);
		if (has(10)) texture = buffer.readUnsignedShort();
		if (has(11))
			for (int i = 0; i < emitter.length; i++)
				emitter[i] = buffer.readShort(0);
		for (int slot = 0; slot < 3; slot++)
			if (has(12 + slot)) {
				slotIds[slot] = buffer.readUnsignedShort();
				slotWeights[slot] = buffer.readFloat(0);
			}
		return true;
	}

	boolean has(int bit) {
		return (mask & 1 << bit) != 0;
	}

	public int getTagAlt(int dummy) {
		return tag;
	}

	public int getStartFrame(int dummy) {
		return colour;
	}

	public float getSize(byte dummy) {
		return size;
	}

	public float getRotation(int dummy) {
		return rotation;
	}

	public float getOpacity(byte dummy) {
		return opacity;
	}

	public Vector3 getOffset(int dummy) {
		return direction;
	}

	public int getDuration(int dummy) {
		return ambientColour;
	}

	public int getDelayAlt(int dummy) {
		return offset;
	}

	public float getFadeIn(byte dummy) {
		return fadeIn;
	}

	public float getFadeOut(int dummy) {
		return fadeOut;
	}

	public float getSpeed(byte dummy) {
		return speed;
	}

	public int getFrameIndex(int dummy) {
		return texture;
	}

	public int getMode(int dummy) {
		return emitter[0];
	}

	public int getLoopCount(int dummy) {
		return emitter[1];
	}

	public int getChannel(byte dummy) {
		return emitter[2];
	}

	public int getPriority(int dummy) {
		return emitter[3];
	}

	public int getLayer(int dummy) {
		return emitter[4];
	}

	public int getSlotId(int slot, int dummy) {
		return slotIds[slot];
	}

	public float getSlotWeight(int slot, int dummy) {
		return slotWeights[slot];
	}
}
