/** The sound part of the game tick: area and NPC sound emitters follow their sources' current state. */
public class OverlayState {
	static void update(int dummy) {
		SoundEmitter.updateActiveEntries();
	}
}
