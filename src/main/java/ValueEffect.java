/**
 * Stores an int under a key in ViewportState.valueTable, overwriting the IntParam already there or
 * inserting a new one; reset, play and stop do the same, so repeating them only overwrites the
 * value.
 */
public class ValueEffect extends ClientEffect {

    int value;

    long key;

    @Override
    public void play() {
        IntParam valueNode = (IntParam) ViewportState.valueTable.get(key * -6012874930884601733L);
        if (valueNode != null) {
            valueNode.value = value * 1647463111;
        } else {
            ViewportState.valueTable.put(new IntParam(-1205267287 * value), -6012874930884601733L * key);
        }
    }

    ValueEffect(RSByteBuffer buffer, boolean large) {
        super(buffer);
        int raw = buffer.readUnsignedShort();
        // The large flag sets bit 32, so a short of 5 gives key 5 when small and 0x100000005 when
        // large, keeping the two ranges apart.
        if (large) {
            key = 6887792456347322035L * (0x100000000L | raw);
        } else {
            key = 6887792456347322035L * raw;
        }
        value = buffer.readInt(546735404) * 1921961881;
    }

    @Override
    public void stop() {
        IntParam valueNode = (IntParam) ViewportState.valueTable.get(key * -6012874930884601733L);
        if (valueNode != null) {
            valueNode.value = value * 1647463111;
        } else {
            ViewportState.valueTable.put(new IntParam(-1205267287 * value), -6012874930884601733L * key);
        }
    }

    @Override
    public void reset(byte i) {
        IntParam valueNode = (IntParam) ViewportState.valueTable.get(key * -6012874930884601733L);
        if (valueNode != null) {
            valueNode.value = value * 1647463111;
        } else {
            ViewportState.valueTable.put(new IntParam(-1205267287 * value), -6012874930884601733L * key);
        }
    }

    public static boolean isValidMode(int mode, byte i) {
        if (mode != 0 && 2 != mode) {
            return false;
        }
        return true;
    }
}
