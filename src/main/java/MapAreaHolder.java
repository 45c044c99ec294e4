/**
 * The world map area the player is in, cleared when the scene changes.
 */
public class MapAreaHolder {
   static HitZone currentArea;
}
