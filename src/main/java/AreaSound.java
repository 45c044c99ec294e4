/** A looping sound the server places at a tile: its sound, the tile and the distance it carries. */
public class AreaSound extends SoundEmitter {
	final Object mixer;
	int tileX;
	int tileY;
	int loops;

	/** Reads the plane, the tile, the range in tiles and the loop count. */
	AreaSound(Object mixer, RSByteBuffer buffer, int soundId) {
		this.mixer = mixer;
		modelId = soundId * 276375387;
		plane = buffer.readUnsignedByte((short) 0) * 1294118971;
		tileX = buffer.readUnsignedShort();
		tileY = buffer.readUnsignedShort();
		radius = (buffer.readUnsignedByte((short) 0) << 9) * 756403267;
		loops = buffer.readUnsignedByte((short) 0);
		active = true;
		SoundEmitter.entries.add(this, 0);
	}

	/** Silences the sound and takes it off the scene's emitter list. */
	void stop(CollisionMap2 scene, int dummy) {
		active = false;
		if (actionController != null) {
			actionController.fadeOut(150, 2089355650);
			EffectManager.effects.remove(actionController, (byte) -55);
			actionController = null;
		}
		if (secondaryActionController != null) {
			secondaryActionController.fadeOut(150, 2089355650);
			EffectManager.effects.remove(secondaryActionController, (byte) 13);
			secondaryActionController = null;
		}
		release((byte) 0);
	}
}
