/**
 * Holds the auxiliary archive.
 */
public class AuxiliaryArchiveHolder {

    public static ArchiveCache auxiliaryArchive;
}
