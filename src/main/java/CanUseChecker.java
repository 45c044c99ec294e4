/** Tells the lobby game states apart; also holds the world map's view height (times -1210484911), the sprite archive choice and the recent-values store. */
public class CanUseChecker {
	static int scaleY;
	static boolean useAlternateSprites;
	static RecentValueCache store;

	/** True in the lobby (state 14) and while its scene loads (state 0). */
	static boolean canUse(int state, int dummy) {
		return state == 14 || state == 0;
	}
}
