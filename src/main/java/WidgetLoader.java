/** Holder of the component-change notice a script op records. */
public class WidgetLoader {
	/** Records that a script changed the component, so that its change handlers run. */
	static void loadWidget(int componentHash, int dummy) {
		AcceleratingCameraMovement.sendStateCommand(componentHash, dummy);
	}
}
