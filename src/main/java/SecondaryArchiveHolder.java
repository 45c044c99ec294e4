/**
 * Holds the secondary definitions archive.
 */
public class SecondaryArchiveHolder {

    public static ArchiveCache secondaryDefinitionArchive;
}
