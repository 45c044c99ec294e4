/** A flashing marker on the world map: its position and the value its flash fades from. */
public class MarkerIcon {
	/** Stored times 1335240939, 2089123755 and -36898191. */
	int x;
	int y;
	int priority;
}
