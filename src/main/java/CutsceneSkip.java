/** Watches a cutscene's input for the player's skip request: escape, once the cutscene has run a second. */
public class CutsceneSkip {
	static final int ESCAPE = 13;
	static final int MIN_TICKS = 50;
	int ticks;

	void reset(byte dummy) {
		ticks = 0;
	}

	/** Counts the tick; true when escape is among its key events or held and the cutscene ran long enough. */
	boolean update(LoadingEvent click, TimedEvent[] keys, int keyCount, InputHandler keyboard, int dummy) {
		if (++ticks < MIN_TICKS)
			return false;
		for (int i = 0; i < keyCount; i++)
			if (keys[i] != null && keys[i].getCode((byte) 0) == ESCAPE)
				return true;
		return keyboard != null && keyboard.isKeyDown(ESCAPE, dummy);
	}
}
