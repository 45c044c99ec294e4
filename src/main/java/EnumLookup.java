/**
 * Looks up one of an enum's values by its id.
 */
public class EnumLookup {

    static Identifiable decodeValue(Identifiable[] values, int id, int dummy) {
        return BitUtil.findById(values, id, dummy);
    }

    static Identifiable forId(Identifiable[] values, int id, int dummy) {
        return BitUtil.findById(values, id, dummy);
    }
}
