/**
 * A component's settings: a bit field (bit 0 the override option, bits 1-10 the enabled options,
 * bits 11-17 the target mask, bits 18-20 the drag area depth, bit 21 dragging) and the interface id it applies to. The server may
 * send settings that replace the ones a component definition carries.
 */
public class ObjectKey extends Node {

    static ObjectKey defaultKey = new ObjectKey(0, -1);
    int flags;
    int interfaceId;

    ObjectKey(int flags, int interfaceId) {
        this.flags = flags * 1244712369;
        this.interfaceId = interfaceId * -11097167;
    }

    int getSettingsHash(int dummy) {
        return flags * -1950262447;
    }

    boolean isOptionEnabled(int index, int dummy) {
        return (getSettingsHash(dummy) >> index + 1 & 1) != 0;
    }

    boolean isActive(int index, int dummy) {
        return isOptionEnabled(index, dummy);
    }

    int getActionCount(int dummy) {
        return Integer.bitCount(getSettingsHash(dummy) >> 1 & 1023);
    }

    boolean hasOverride(int dummy) {
        return (getSettingsHash(dummy) & 1) != 0;
    }

    int getInterfaceName(int dummy) {
        return getSettingsHash(dummy) >> 11 & 127;
    }

    boolean isEnabled(int dummy) {
        return getInterfaceName(dummy) != 0;
    }

    boolean hasFlag(int dummy) {
        return (getSettingsHash(dummy) >> 21 & 1) != 0;
    }
}
