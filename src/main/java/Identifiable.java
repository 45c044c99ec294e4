/** Something with an integer id; implementors give it under one or more of these names. */
public interface Identifiable {
    default int getId() {
        return getCode();
    }

    default int getCode() {
        return getId();
    }

    default int getIdByte(byte dummy) {
        return getId();
    }

    default int getIndex() {
        return getId();
    }

    default int getCode(byte dummy) {
        return getId();
    }

    default int getValue() {
        return getId();
    }

    default int getRank(byte dummy) {
        return getId();
    }

    default int getSlot() {
        return getId();
    }
}
