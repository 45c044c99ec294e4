/** A feature switch read by scripts. */
public class FeatureFlags {
    static boolean enabled;
}
