/**
 * The range checks accept 0..3, but the fallback from getDefaultLevel is 1, so out-of-range values
 * become 1.
 */
public class RotatingLevel extends ClientStatics {

    static final int STATE_THREE = 3;

    static final int STATE_ZERO = 0;

    static final int STATE_ONE = 1;

    public void clampLevel() {
        // For example, 5 or -1 becomes 1, while 0, 2 and 3 are kept.
        if (level * 792945643 < 0 || level * 792945643 > 3) {
            level = getDefaultLevel((short) -717) * -1671713597;
        }
    }

    public RotatingLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultState() {
        return 1;
    }

    @Override
    int getDefaultLevel(short guard) {
        return 1;
    }

    @Override
    void setLevelValue(int value) {
        // Stores unchecked, as every setter here does, so out-of-range values persist until a
        // check method runs.
        level = -1671713597 * value;
    }

    @Override
    void setLevelAt(int value, int guard) {
        level = -1671713597 * value;
    }

    public int getLevel(byte guard) {
        // getLevel reads the field times 792945643, matching the -1671713597 factor applied by the
        // setters.
        return 792945643 * level;
    }

    /**
     * normalizeLevel, clampLevelByte and sanitizeLevel repeat clampLevel's test and fallback.
     */
    public void normalizeLevel() {
        if (level * 792945643 < 0 || level * 792945643 > 3) {
            level = getDefaultLevel((short) 13649) * -1671713597;
        }
    }

    @Override
    int getDefaultValue() {
        return 1;
    }

    public void clampLevelByte(byte guard) {
        if (level * 792945643 < 0 || level * 792945643 > 3) {
            level = getDefaultLevel((short) -9262) * -1671713597;
        }
    }

    @Override
    void setLevelRaw(int value) {
        level = value * -1671713597;
    }

    @Override
    void setLevel(int value) {
        level = value * -1671713597;
    }

    public RotatingLevel(ClientSettings owner) {
        super(owner);
    }

    @Override
    int getLevelPermission(int value) {
        // Returns 3 unless the owner's value is in special mode, and 1 otherwise. getValuePermission
        // uses the same test.
        if (!CameraEffect.isSpecialMode(
                owner.activeGraphicsMode.getValue(2080298400), 1107675596)) {
            return 3;
        }
        return 1;
    }

    public void sanitizeLevel() {
        if (level * 792945643 < 0 || level * 792945643 > 3) {
            level = getDefaultLevel((short) -215) * -1671713597;
        }
    }

    @Override
    int getValuePermission(int value, int guard) {
        if (!CameraEffect
                .isSpecialMode(owner.activeGraphicsMode.getValue(-1294166841),
                        1151635269)) {
            return 3;
        }
        return 1;
    }

    static final void pushStackValue(ScriptState state, int guard) {
        // Pops one int: the pointer is decreased first, then the new top slot is read. Only a
        // popped 1 changes seed, by adding an operand read at the current seed position, so 0 or
        // any other value leaves seed as it was.
        if (state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1) {
            state.seed += state.intOperands[state.seed * 2062372493]
                    * -227138491;
        }
    }
}
