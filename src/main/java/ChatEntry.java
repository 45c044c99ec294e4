/**
 * Holds one entry's display and list details together with static archive references, and offers
 * two static helpers: one that merges a MenuGroup into the shared MenuInputHandler.groups list,
 * and one that builds a colour tag from an int.
 */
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
	public int value;
	/** A friend list entry's other details from the server. */
	String previousName;
	String worldName;
	String note;
	int platform;
	int worldFlags;
	boolean primaryFlag;
	boolean secondaryFlag;
	static ArchiveCache configArchive;
	public static ArchiveCache archiveCache;
	static int lastIndex = 0;

	ChatEntry() {
	}

	/**
	 * Walks MenuInputHandler.groups from the first node onward. At the first node whose key
	 * BufferPool.sameKey matches, it passes both groups to CharDecoder.copyEntry and stops. If no
	 * node matches, the entry is appended at the end.
	 */
	static void addOrReplaceEntry(MenuGroup entry, int dummy) {
		boolean replaced = false;
		entry.detach((byte) 21);

		for (MenuGroup existing = (MenuGroup) MenuInputHandler.groups.first((byte) -26); existing != null; existing = (MenuGroup) MenuInputHandler.groups.next(903331252)) {
			if (BufferPool.sameKey(entry.getKey(-1618761661), existing.getKey(-930609891), (byte) 105)) {
				CharDecoder.copyEntry(entry, existing, -239546341);
				replaced = true;
				break;
			}
		}

		if (!replaced) {
			MenuInputHandler.groups.addLast(entry, 718291471);
		}

	}

	/**
	 * Integer.toHexString gives lowercase hex with no leading zeros, so 0xFF0000 yields
	 * <col=ff0000> and 0x0000FF yields <col=ff>.
	 */
	public static String colorTag(int color, int dummy) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

}
