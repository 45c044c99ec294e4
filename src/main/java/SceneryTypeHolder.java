/**
 * Holds the loader of the map element definitions (WidgetDefinition, with their sprites): the
 * world map and the minimap read their elements through it.
 */
public class SceneryTypeHolder {

    public static FontCache sceneryTypeLoader;
}
