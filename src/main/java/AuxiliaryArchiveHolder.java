/**
 * Holds the auxiliary archive: the cutscenes, one a group (ResourceLoader.loadArchive).
 */
public class AuxiliaryArchiveHolder {

    public static ArchiveCache auxiliaryArchive;
}
