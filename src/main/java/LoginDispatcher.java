/**
 * The level of one volume category, read from the player's sound effects volume; also starts a login
 * from typed details, reports a failed start, draws the in-game overlays over the scene and keeps
 * the texture level the settings give; measures a menu entry's row text (measureOptionWidth).
 */
public class LoginDispatcher implements FloatLevelProvider {
	static int textureLevel;
	ColorLevelOwner owner;

	LoginDispatcher(ColorLevelOwner owner) {
		this.owner = owner;
	}

	float level() {
		return ObjectKind.preferences.soundEffectsVolume.getValue(0) / 255.0F;
	}

	@Override
	public float getAmbientAlpha() {
		return level();
	}

	@Override
	public float getAmbientGreen(short dummy) {
		return level();
	}

	@Override
	public float getAmbientRed() {
		return level();
	}

	@Override
	public float getAmbientBlue() {
		return level();
	}

	/** Takes the texture level a settings change gives (0 to 2). */
	static void dispatchLevel(int level, byte dummy) {
		textureLevel = level;
	}

	/** Starts a login with these details; a numeric code is sent as the login key. */
	static boolean login(String username, String password, String code, boolean flag, int dummy) {
		long key = -1L;
		if (code.length() > 0 && code.length() < 19 && code.chars().allMatch(Character::isDigit)) {
			key = Long.parseLong(code);
		}
		// A password login's stage, as LoginStarter.requestFileAccess sets it.
		LoginState.loginStage = 1993165943;
		return SweptAabbCollision.initLogin(flag, false, username, password, key);
	}

	/** Shows why the client could not start. */
	static void notifyFailure(String title, String message, String detail, boolean retry, int dummy) {
		IdentityWeakCache.invokeDialog(0, 0, "", "", "", message, null, dummy);
	}

	/** Keeps where the scene was drawn (the menu picks from it), then draws the overhead texts, health bars and hint icons over it. */
	static void processInput(int x, int y, int width, int height, byte dummy) {
		MenuInputHandler.previousWidth = x * 553655991;
		MenuInputHandler.previousHeight = y * 200171671;
		NodeIterator.drawEntityOverlays(x, y, width, height, 0, 0, dummy);
	}

	static void dispatchLogin(int x, int y, int width, int height, byte dummy) {
		processInput(x, y, width, height, dummy);
	}

	/** The width of a menu entry's row text: its option, then its target after a space. */
	static int measureOptionWidth(MenuEntry entry, FontMetrics metrics, int dummy) {
		String text = entry.option;
		if (entry.ownerName != null && entry.ownerName.length() > 0) {
			text = text + " " + entry.ownerName;
		}
		return metrics.measureWidth(text, 324084682);
	}
}
