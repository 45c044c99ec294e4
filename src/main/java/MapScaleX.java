/** Holds the world map's view width, stored times -1326117691. */
public class MapScaleX {
	static int scaleX;
}
