/**
 * A loading screen from the cache: its file, how long it shows for and the length of its fade,
 * and the screen elements the factory builds from the file's entry table. Also holds the chat
 * phrase text archive, the usable canvas height (stored times 1693306609), the component scroll
 * packet and the 28-byte block of the script-argument packet.
 */
public class TaskSet implements LoadTask {
	static ArchiveCache chatPhraseTextArchive;
	static int defaultLevel;
	static byte[] scriptArgumentBlock;
	byte[] data;
	int showTime;
	int fadeLength;
	ComponentFactory factory;
	ScreenElement[] elements = new ScreenElement[0];

	TaskSet(byte[] data, int showTime, int fadeLength, ComponentFactory factory) {
		this.data = data;
		this.showTime = showTime;
		this.fadeLength = fadeLength;
		this.factory = factory;
		if (data != null) {
			EntryTable table = new EntryTable();
			table.readEntries(new RSByteBuffer(data), (byte) 0);
			java.util.List<ScreenElement> built = new java.util.ArrayList<>();
			for (TableEntry entry : table.entries) {
				ScreenElement element = entry instanceof TypedEffect ? factory.createHandler((TypedEffect) entry, 0) : null;
				if (element != null) {
					built.add(element);
				}
			}
			elements = built.toArray(elements);
		}
	}

	/** 100 once the screen's file and every element's own files are in. */
	@Override
	public int getProgress(int guard) {
		if (data == null) {
			return 0;
		}
		int ready = 0;
		for (ScreenElement element : elements) {
			if (element.isReady(guard)) {
				ready++;
			}
		}
		return elements.length == 0 ? 100 : ready * 100 / elements.length;
	}

	@Override
	public void resetTasks(int guard) {
		for (ScreenElement element : elements) {
			element.loadTextRenderer((byte) guard);
		}
	}

	@Override
	public void updateWithFlag(boolean full, int guard) {
		for (ScreenElement element : elements) {
			element.draw(full);
		}
	}

	@Override
	public boolean isReady(long startTime) {
		return Clock.currentTimeMillis(0) - startTime >= showTime;
	}

	@Override
	public int getPriority(byte guard) {
		return fadeLength;
	}

	@Override
	public void onTick(int guard) {
		LoadingScreenControl.refresh(guard);
	}

	@Override
	public int getWidthForHeight(int height) {
		return getProgress(height);
	}

	/** Sets a component's scroll position from the server, kept within its scroll area, and redraws it. */
	static void setComponentPosition(int componentId, int x, int y, int dummy) {
		ObjectDefinitions widget = ScriptOps3.getCachedDefinition(componentId, dummy);
		if (widget == null) {
			return;
		}
		int maxX = widget.scrollWidth * -1270313167 - widget.layoutWidth * 471256771;
		int maxY = widget.scrollHeight * 932398847 - widget.layoutHeight * -1015179909;
		widget.scrollX = 801155269 * Math.max(0, Math.min(x, maxX));
		widget.scrollY = -682302473 * Math.max(0, Math.min(y, maxY));
		WidgetActionSender.markWidgetVisible(widget, (byte) 0);
	}

	/** Keeps the 28-byte block that ends at the packet's checked trailer. */
	static void writeBuffer(RSBitBuffer buffer, int start, byte dummy) {
		scriptArgumentBlock = new byte[28];
		System.arraycopy(buffer.buffer, start, scriptArgumentBlock, 0, 28);
	}
}
