/** Hands out the render request a drawn entity fills for the scene. */
public class RequestPool {
	static EntityCollisionChecker obtainPooledRequest(boolean fresh, byte dummy) {
		return TargetFilter.obtainPooledRequest(fresh, dummy);
	}
}
