/**
 * Valid levels are 0..2. They are forced to 0 while the blending preference is 0, but getDefaultLevel stays 2
 * regardless.
 */
public class TwoStateLevel extends ClientStatics {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    static int sharedCounter;

    @Override
    int getDefaultValue() {
        return 2;
    }

    public TwoStateLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    void setLevelValue(int value) {
        // Setters store unchecked, so a nonzero level can be held while blending is 0 until
        // clampLevel or resetLevel forces it to 0.
        this.level = value * -1671713597;
    }

    public void clampLevel(int guard) {
        // While blending is 0 the level always ends as 0, because 0 passes the range check below.
        // Otherwise -1 or 3 becomes 2.
        if (this.owner.blending.getValue(1177495854) == 0) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || 792945643 * this.level > 2) {
            this.level = this.getDefaultLevel((short) 23615) * -1671713597;
        }
    }

    @Override
    int getDefaultLevel(short guard) {
        return 2;
    }

    @Override
    public int getValuePermission(int value, int guard) {
        // Returns 3 while the flag is 0 and 1 otherwise. getLevelPermission and the enable checks test
        // the same flag.
        if (this.owner.blending.getValue(1177495854) == 0) {
            return 3;
        }
        return 1;
    }

    @Override
    void setLevelAt(int value, int guard) {
        this.level = value * -1671713597;
    }

    /**
     * getLevel, getStoredLevel and getActiveLevel return the same read of the field, times
     * 792945643.
     */
    public int getLevel() {
        return 792945643 * this.level;
    }

    @Override
    int getDefaultState() {
        return 2;
    }

    /**
     * isEnabled and isUnlocked both return true only when the blending value is not 0.
     */
    public boolean isEnabled(byte guard) {
        if (this.owner.blending.getValue(1177495854) == 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getLevelPermission(int value) {
        if (this.owner.blending.getValue(1177495854) == 0) {
            return 3;
        }
        return 1;
    }

    @Override
    void setLevelRaw(int value) {
        this.level = value * -1671713597;
    }

    public TwoStateLevel(ClientSettings owner) {
        super(owner);
    }

    public int getStoredLevel(int guard) {
        return 792945643 * this.level;
    }

    /**
     * Repeats clampLevel's two steps in the same order with the same fallback.
     */
    public void resetLevel() {
        if (this.owner.blending.getValue(1177495854) == 0) {
            this.level = 0;
        }
        if (this.level * 792945643 < 0 || 792945643 * this.level > 2) {
            this.level = this.getDefaultLevel((short) -7202) * -1671713597;
        }
    }

    public boolean isUnlocked() {
        if (this.owner.blending.getValue(1177495854) == 0) {
            return false;
        }
        return true;
    }

    @Override
    void setLevel(int value) {
        this.level = -1671713597 * value;
    }

    public int getActiveLevel() {
        return 792945643 * this.level;
    }
}
