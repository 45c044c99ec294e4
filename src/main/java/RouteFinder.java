/** The route a player is being walked along: the client has no path search, so it keeps the target tile a script set. */
public class RouteFinder {
	int targetX;
	int targetY;
	boolean active;

	void updateRoute(int x, int y, int dummy) {
		targetX = x;
		targetY = y;
	}

	/** Scripts switch the walking along the route on and off. */
	void setActive(boolean active, int dummy) {
		this.active = active;
	}
}
