/**
 * Holds the definitions archive.
 */
public class DefinitionArchiveHolder {

    public static ArchiveCache definitionArchive;
}
