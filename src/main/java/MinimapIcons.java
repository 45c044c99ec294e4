/** Draws an NPC's head icon on the minimap in place of its dot. */
public class MinimapIcons {
	static void drawIcon(RenderContext context, BorderRenderer border, ObjectDefinitions map, int mapX, int mapY, int x, int y,
			int iconIndex, int dummy) {
		Sprite[] icons = CachedFontHolder.headIconSprites;
		if (icons != null && iconIndex >= 0 && iconIndex < icons.length && icons[iconIndex] != null)
			LoginManager2.renderComponentScaled(map, border, mapX, mapY, x, y, icons[iconIndex], (byte) 1);
	}
}
