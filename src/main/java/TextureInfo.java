/** The metadata of one texture the world map reads: its average colour and whether the map skips it. */
public class TextureInfo {
	boolean hiddenOnMap;
	int averageColor;
}
