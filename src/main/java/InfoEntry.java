/**
 * An information record the scripts read: ids, flags, five text lines, a count and a type.
 */
public class InfoEntry {

    int entryId = -1 * -1193213129;
    int groupId;
    int flags;
    int count;
    String title;
    String subtitle;
    String caption;
    String details;
    String note;
    ArgType type;
}
