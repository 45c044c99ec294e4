import java.util.HashMap;

/** The world map cursor in map units (read times 1650933699 and 2136048387) and the positions stored from it by id. */
public class MapRegionCursorRenderer {
	static HashMap markers = new HashMap();
	static int scaledCursorX;
	static int scaledCursorY;
}
