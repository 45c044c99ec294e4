/** The colour a combat level is shown in, from the viewer's level: red when far above it, yellow when equal, green when far below. */
public class CombatLevels {
    static String colorTag(int level, int viewerLevel, short guard) {
        int difference = viewerLevel - level;
        difference = difference < -10 ? -10 : difference > 10 ? 10 : difference;
        int red = difference > 0 ? 255 - difference * 255 / 10 : 255;
        int green = difference < 0 ? 255 + difference * 255 / 10 : 255;
        return ChatEntry.colorTag(red << 16 | green << 8, 0);
    }
}
