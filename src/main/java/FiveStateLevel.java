/**
 * The range checks accept 0..4 whatever the config. The default (under its three names) is 4 only
 * when the render config count is above 1, and 2 otherwise.
 */
public class FiveStateLevel extends ClientStatics {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    /**
     * getStoredLevel, getActiveLevel and getLevel all read the field the same way: times
     * 792945643, the read-side factor paired with the -1671713597 that every setter applies.
     */
    public int getStoredLevel(byte guard) {
        return this.level * 792945643;
    }

    public FiveStateLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    public int getActiveLevel() {
        return this.level * 792945643;
    }

    @Override
    int getLevelPermission(int value) {
        // Fixed at 1 for every value, as is getValuePermission. Some sibling level classes switch
        // to 3 under a condition instead.
        return 1;
    }

    @Override
    int getValuePermission(int value, int guard) {
        return 1;
    }

    @Override
    int getDefaultValue() {
        // getDefaultValue, getDefaultState and getDefaultLevel use the same test, comparing
        // getSizeY of the owner's display state 2 with 1. For example, a size of 1 gives 2 and a
        // size of 3 gives 4.
        if (this.owner.getDisplayState((byte) 2)
                .getSizeY(-1813900298) > 1) {
            return 4;
        }
        return 2;
    }

    /**
     * Out-of-range values go to getDefaultLevel. With a config count of 1, level 7 becomes 2; with a
     * count of 2 it becomes 4. Levels 3 and 4 are kept even when the default is 2. The check methods
     * below behave the same way.
     */
    public void clampLevel() {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            // The default is written in stored form, so a later getLevel returns exactly 2 or 4.
            this.level = this.getDefaultLevel((short) -4362) * -1671713597;
        }
    }

    @Override
    int getDefaultState() {
        if (this.owner.getDisplayState((byte) 2)
                .getSizeY(-1476974905) > 1) {
            return 4;
        }
        return 2;
    }

    @Override
    void setLevelValue(int value) {
        // No range check is done here or in the other setters. A value such as 9 stays stored
        // until one of the check methods runs.
        this.level = value * -1671713597;
    }

    public FiveStateLevel(ClientSettings owner) {
        super(owner);
    }

    @Override
    void setLevelRaw(int value) {
        this.level = value * -1671713597;
    }

    @Override
    void setLevel(int value) {
        this.level = value * -1671713597;
    }

    @Override
    int getDefaultLevel(short guard) {
        if (this.owner.getDisplayState((byte) 2)
                .getSizeY(-1580994074) > 1) {
            return 4;
        }
        return 2;
    }

    public void resetLevel() {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            this.level = this.getDefaultLevel((short) -728) * -1671713597;
        }
    }

    public void normalizeLevel(int guard) {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            this.level = this.getDefaultLevel((short) -4851) * -1671713597;
        }
    }

    public void refreshLevel() {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            this.level = this.getDefaultLevel((short) 24385) * -1671713597;
        }
    }

    public void validateLevel() {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            this.level = this.getDefaultLevel((short) 2350) * -1671713597;
        }
    }

    public void checkLevel() {
        if (792945643 * this.level < 0 || this.level * 792945643 > 4) {
            this.level = this.getDefaultLevel((short) 11298) * -1671713597;
        }
    }

    @Override
    void setLevelAt(int value, int guard) {
        this.level = value * -1671713597;
    }

    public int getLevel() {
        return this.level * 792945643;
    }
}
