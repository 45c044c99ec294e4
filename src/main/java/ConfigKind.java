/**
 * The twelve config kinds.
 */
public class ConfigKind implements Identifiable {

    /**
     * There are twelve kinds with ids 1 to 12, each constant's id matching its number, so no kind
     * has id 0.
     */
    static final ConfigKind KIND_1 = new ConfigKind(1), KIND_2 = new ConfigKind(2), KIND_3 = new ConfigKind(3), KIND_4 = new ConfigKind(4),
            KIND_5 = new ConfigKind(5), KIND_6 = new ConfigKind(6), KIND_7 = new ConfigKind(7), KIND_8 = new ConfigKind(8),
            KIND_9 = new ConfigKind(9), KIND_10 = new ConfigKind(10), KIND_11 = new ConfigKind(11), KIND_12 = new ConfigKind(12);
    final int id;

    ConfigKind(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        // The id is kept and returned exactly as given, with no encoding multiplier.
        return id;
    }
}
