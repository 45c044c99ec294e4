/**
 * Holds the archive verifier.
 */
public class VerifierHolder {

    public static ArchiveVerifier archiveVerifier;
}
