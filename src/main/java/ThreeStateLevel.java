/**
 * Valid levels are 0..2. While the render config value is below 245, this level is locked to 0:
 * the default (under its three names) is 0 and the enable checks return false.
 */
public class ThreeStateLevel extends ClientStatics {
    public static final int STATE_TWO = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_ZERO = 0;

    /**
     * The lock check runs first, so a locked level becomes 0 even when it is in range. The range
     * check then maps anything outside 0..2 to getDefaultLevel. A stored 0 reads back as 0, since 0
     * times any multiplier is 0.
     */
    public void updateLevel(byte guard) {
        // The lock test compares getSizeX of display state 2 with 245. For example, 244 locks and
        // 245 unlocks. Every method below repeats this same comparison.
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            this.level = 0;
        }
        // A level zeroed by the lock step passes this check. For example, an unlocked 5 becomes 2.
        if (this.level * 792945643 < 0 || this.level * 792945643 > 2) {
            this.level = this.getDefaultLevel((short) -21919) * -1671713597;
        }
    }

    public ThreeStateLevel(int value, ClientSettings owner) {
        super(value, owner);
        // Both constructors report the level to LoginDispatcher.dispatchLevel after super runs. So
        // do all four setters after storing. The repair methods assign level directly and dispatch
        // nothing.
        LoginDispatcher.dispatchLevel(this.level * 792945643, (byte) -79);
    }

    /**
     * resetLevel, normalizeLevel, refreshLevel and clampLevel repeat updateLevel's two steps in
     * the same order.
     */
    public void resetLevel() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || this.level * 792945643 > 2) {
            this.level = this.getDefaultLevel((short) -9802) * -1671713597;
        }
    }

    @Override
    int getDefaultLevel(short guard) {
        // Gives 0 while locked and 2 otherwise. getDefaultValue and getDefaultState follow the
        // same rule.
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return 0;
        }
        return 2;
    }

    public boolean isLevelAllowed(int guard) {
        // isLevelAllowed, isUnlocked and isEnabled share one rule: true only when getSizeX is 245
        // or more.
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return false;
        }
        return true;
    }

    @Override
    public int getValuePermission(int value, int guard) {
        // Returns 3 while locked and 1 otherwise. getLevelPermission uses the same rule.
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return 3;
        }
        return 1;
    }

    @Override
    void setLevelAt(int value, int guard) {
        // Stores without a range or lock check, so a 2 written while locked stays until a repair
        // method runs, and that 2 is still dispatched.
        this.level = -1671713597 * value;
        LoginDispatcher.dispatchLevel(this.level * 792945643, (byte) -60);
    }

    public int getStoredLevel(int guard) {
        return this.level * 792945643;
    }

    public int getActiveLevel() {
        return this.level * 792945643;
    }

    @Override
    int getDefaultValue() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return 0;
        }
        return 2;
    }

    @Override
    void setLevelValue(int value) {
        this.level = -1671713597 * value;
        LoginDispatcher.dispatchLevel(this.level * 792945643, (byte) -76);
    }

    @Override
    void setLevelRaw(int value) {
        this.level = -1671713597 * value;
        LoginDispatcher.dispatchLevel(this.level * 792945643, (byte) -63);
    }

    public ThreeStateLevel(ClientSettings owner) {
        super(owner);
        LoginDispatcher.dispatchLevel(792945643 * this.level, (byte) -17);
    }

    public void normalizeLevel() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || this.level * 792945643 > 2) {
            this.level = this.getDefaultLevel((short) 5138) * -1671713597;
        }
    }

    public void refreshLevel() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || this.level * 792945643 > 2) {
            this.level = this.getDefaultLevel((short) -17208) * -1671713597;
        }
    }

    @Override
    void setLevel(int value) {
        this.level = -1671713597 * value;
        LoginDispatcher.dispatchLevel(this.level * 792945643, (byte) -79);
    }

    public void clampLevel() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || this.level * 792945643 > 2) {
            this.level = this.getDefaultLevel((short) -12138) * -1671713597;
        }
    }

    public boolean isUnlocked() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return false;
        }
        return true;
    }

    @Override
    int getDefaultState() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return 0;
        }
        return 2;
    }

    public boolean isEnabled() {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return false;
        }
        return true;
    }

    @Override
    public int getLevelPermission(int value) {
        if (this.owner.getDisplayState((byte) 2).getSizeX(-1715356307) < 245) {
            return 3;
        }
        return 1;
    }

    static final void getStringLength(ScriptState state, byte guard) {
        // Pops one object and pushes one int: the string's length, or 0 for null. A non-String
        // object on the stack makes the cast throw ClassCastException.
        String string = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
        if (string != null) {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437
                    - 1] = string.length();
        } else {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437
                    - 1] = 0;
        }
    }
}
