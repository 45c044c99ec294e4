/** Camera scratch value that map rebasing and camera moves keep in step. */
public class DestinationMarker {
	static int stateCounter;
}
