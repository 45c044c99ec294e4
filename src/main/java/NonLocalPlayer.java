/** What is known of a player outside the local list: its packed region position and movement state. */
public class NonLocalPlayer {
	int packedPosition;
	int updateTimer;
	int interactingIndex;
	PlayerMasks movementType;
	boolean active;

	static int combineValues(int a, int b, int dummy) {
		return a < b ? a : b;
	}

	/** Starts or restarts the ambient sound emitter that follows this player. */
	static void refreshHitpoints(Player player, int dummy) {
		int index = player.targetIndex * -482583675;
		SoundEmitter emitter = (SoundEmitter) SoundEmitter.playerEntries.get(index);
		if (emitter == null) {
			emitter = new SoundEmitter();
			emitter.player = player;
			SoundEmitter.playerEntries.put(emitter, index);
		}
		emitter.refreshState(0);
	}
}
