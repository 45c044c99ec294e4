public class ChatEntry {

	public boolean selected;
	public String name;
	public String prefix;
	public int rank;
	public int width;
	public int height;
	public String message;
	public boolean locked;
	public String suffix;
	public int level;
	public static ArchiveCache archiveCache;
	static int lastIndex = 0;

	ChatEntry() {
	}

	static void addOrReplaceEntry(ChatLine entry, int dummy) {
		boolean replaced = false;
		entry.detach((byte) 21);

		for (ChatLine existing = (ChatLine) MenuInputHandler.entryList.getFirst((byte) -26); existing != null; existing = (ChatLine) MenuInputHandler.entryList.getNext(903331252)) {
			if (BufferPool.sameKey(entry.getKey(-1618761661), existing.getKey(-930609891), (byte) 105)) {
				CharDecoder.copyEntry(entry, existing, -239546341);
				replaced = true;
				break;
			}
		}

		if (!replaced) {
			MenuInputHandler.entryList.addLast(entry, 718291471);
		}

	}

	public static String colorTag(int color, int dummy) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

}
