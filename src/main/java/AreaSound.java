/** A looping sound the server places at a tile: its sound, the tile and the distance it carries. */
public class AreaSound extends SoundEmitter {
	final Object mixer;
	final int soundId;
	int tileX;
	int tileY;
	int range;
	int loops;

	/** Reads the plane, the tile, the range in tiles and the loop count. */
	AreaSound(Object mixer, RSByteBuffer buffer, int soundId) {
		this.mixer = mixer;
		this.soundId = soundId;
		plane = buffer.readUnsignedByte((short) 0);
		tileX = buffer.readUnsignedShort();
		tileY = buffer.readUnsignedShort();
		range = buffer.readUnsignedByte((short) 0);
		loops = buffer.readUnsignedByte((short) 0);
		active = true;
		SoundEmitter.entries.add(this, 0);
	}

	/** Silences the sound and takes it off the scene's emitter list. */
	void stop(CollisionMap2 scene, int dummy) {
		active = false;
		release((byte) 0);
	}
}
