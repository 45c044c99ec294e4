import java.util.HashMap;

/** The world map cursor x in map units (read times 1650933699) and the markers stored from it by id. */
public class MapRegionCursorRenderer {
	static HashMap markers = new HashMap();
	static int scaledCursorX;
}
