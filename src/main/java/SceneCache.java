/** The destination flag's scene state, dropped once the local player reaches the flag. */
public class SceneCache {
	static void clear(int dummy) {
		ClientUtils.sceneReady = false;
	}
}
