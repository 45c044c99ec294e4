/**
 * Holds the npc archive.
 */
public class NpcArchiveHolder {

    public static ArchiveCache npcArchive;
}
