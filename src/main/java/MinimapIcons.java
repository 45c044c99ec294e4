/**
 * Draws an NPC's map element icon (NPC opcode 142) on the minimap in place of its dot: the element
 * drawer the locs' icons use (the first commit calls both with the same arguments and dummy).
 */
public class MinimapIcons {
	static void drawIcon(RenderContext context, BorderRenderer border, ObjectDefinitions map, int mapX, int mapY, int x, int y,
			int iconIndex, int dummy) {
		MinimapDots.drawDot(context, border, map, mapX, mapY, x, y, iconIndex, dummy);
	}
}
