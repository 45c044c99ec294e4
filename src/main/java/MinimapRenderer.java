import java.util.HashMap;

/** The world map overview's flashing markers, by map element id and by element category, and their flash period. */
public class MinimapRenderer {
	static HashMap markersByObject = new HashMap();
	static HashMap markersByLayer = new HashMap();
	/** Read times 1534838451. */
	static int scaledCursorY;
}
