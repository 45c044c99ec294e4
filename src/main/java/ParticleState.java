/**
 * Environment values a region overrides; every getter returns -1 (null for the direction) for a value that is not set.
 * Colour, ambient colour and offset are the keyframe's; mode, loop count, channel, priority and
 * layer pick its sky emitter; the slots are its three texture ids and weights.
 */
public interface ParticleState {
	int getStartFrame(int dummy);

	float getSize(byte dummy);

	float getRotation(int dummy);

	float getOpacity(byte dummy);

	Vector3 getOffset(int dummy);

	int getDuration(int dummy);

	int getDelayAlt(int dummy);

	float getFadeIn(byte dummy);

	float getFadeOut(int dummy);

	float getSpeed(byte dummy);

	int getFrameIndex(int dummy);

	int getMode(int dummy);

	int getLoopCount(int dummy);

	int getChannel(byte dummy);

	int getPriority(int dummy);

	int getLayer(int dummy);

	int getSlotId(int slot, int dummy);

	float getSlotWeight(int slot, int dummy);

	/** How long the environment takes to blend in, in milliseconds. */
	int getTagAlt(int dummy);
}
