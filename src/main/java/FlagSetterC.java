/** A decoded block of a streamed sound, queued for playback; the start and end offsets (stored times 791570785 and 2086851295) trim it at loop points. Also holds the map sprite loader. */
public class FlagSetterC {
	static DefinitionCache2_Sub13 floorTypeLoader;
	SoundPlayer owner;
	RSByteBuffer data;
	int startOffset;
	int endOffset = -2086851295;
	boolean played;

	FlagSetterC(SoundPlayer owner, RSByteBuffer data, boolean played) {
		this.owner = owner;
		this.data = data;
		this.played = played;
	}

	/** Gives the block's buffer back to the pool. */
	void release(int dummy) {
		if (data != null) {
			data.release((byte) 0);
			data = null;
		}
	}
}
