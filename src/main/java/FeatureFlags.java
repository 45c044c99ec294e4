/** A feature switch read by scripts; a table of them by id is FlagRegistry.flagTable. */
public class FeatureFlags {
    static boolean enabled;
    FeatureFlags[] table = new FeatureFlags[0];
    boolean on;

    FeatureFlags lookup(int id, int dummy) {
        if (id >= table.length)
            table = java.util.Arrays.copyOf(table, id + 1);
        if (table[id] == null)
            table[id] = new FeatureFlags();
        return table[id];
    }

    boolean isSet(byte dummy) {
        return on;
    }
}
