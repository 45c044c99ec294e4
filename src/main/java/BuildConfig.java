/**
 * Build switches: reducedMode leaves the sound and music archives out.
 */
public class BuildConfig {

    static boolean reducedMode;
}
