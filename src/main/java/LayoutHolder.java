/** The interface layouts read from the layout archive; also holds the minimap image and the last hover point. */
public class LayoutHolder {
	static Sprite minimapRenderer;
	static int hoverX = -1;
	static int hoverY = -1;
	ArchiveCache archive;

	LayoutHolder(ArchiveCache archive) {
		this.archive = archive;
	}

	/** Records where the pointer hovers over a component, for its tooltip. */
	static void updateHover(int x, int y, int dummy) {
		hoverX = x;
		hoverY = y;
	}
}
