/** After a lighting setting changed, the scene's terrain is built again with it. */
public class ClientRefresh {
	static void refresh(int dummy) {
		AnimationKey.reload(dummy);
	}
}
