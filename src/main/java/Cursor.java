/** The menu's selection: dropped when the menu font arrives, since the open sub-menu was laid out with another font. */
public class Cursor {
	static void clearSelection(int dummy) {
		MenuInputHandler.closeOpenGroup();
	}
}
