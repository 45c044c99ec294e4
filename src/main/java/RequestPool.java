/** Hands out the render request a drawn entity fills for the scene. */
public class RequestPool {
	static RenderRequest obtainPooledRequest(boolean fresh, byte dummy) {
		return new RenderRequest();
	}
}
