/** An entry of the ignore list: the name, the name before the last change, a note and a flag; also holds the cache search roots and the binary archive. */
public class FriendEntry {
	static String[] cacheLocations;
	static ArchiveCache binaryArchive;
	String name;
	String previousName;
	String note;
	boolean flagged;
}
