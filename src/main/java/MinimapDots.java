/** The minimap icons of map elements (map functions) near the player. */
public class MinimapDots {
	/** Draws element elementId's icon at the map offset (dx, dy) of the minimap component at (x, y). */
	static void drawDot(RenderContext context, BorderRenderer border, ObjectDefinitions map, int x, int y, int dx, int dy, int elementId, int dummy) {
		WidgetDefinition element = (WidgetDefinition) SceneryTypeHolder.sceneryTypeLoader.lookup(elementId, dummy);
		if (element == null)
			return;
		Sprite icon = element.getSprite(context, false, dummy);
		if (icon != null)
			LoginManager2.renderComponentScaled(map, border, x, y, dx, dy, icon, (byte) 1);
	}
}
