/** Records which component (and child) is selected for a targeted action. */
public class SelectionHelper {
	static void select(int componentHash, int child, byte dummy) {
		MenuInputHandler.frameCounter = componentHash * 2146718939;
		client.selectedSlot = child * -1923959923;
	}
}
