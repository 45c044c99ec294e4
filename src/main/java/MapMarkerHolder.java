/**
 * Holds the map marker sprites.
 */
public class MapMarkerHolder {

    static Sprite[] mapMarkerSprites;
}
