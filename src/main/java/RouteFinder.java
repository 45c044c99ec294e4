/** The route a player is being walked along: the client has no path search, so it keeps the target tile a script set. */
public class RouteFinder {
	int targetX;
	int targetY;

	void updateRoute(int x, int y, int dummy) {
		targetX = x;
		targetY = y;
	}
}
