/** A script set a component's model itself: a pending server model change (kind 4) is dropped. */
public class StateCommandSender {
	static void sendStateCommand(int componentHash, int dummy) {
		AcceleratingCameraMovement.sendStateCommand(componentHash, dummy);
	}
}
