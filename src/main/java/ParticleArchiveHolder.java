/**
 * Holds the particles archive.
 */
public class ParticleArchiveHolder {

    public static ArchiveCache particleArchive;
}
