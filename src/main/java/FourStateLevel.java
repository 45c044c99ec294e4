/**
 * Holds a setting level with valid states 0..3 in the level field from ClientStatics, which every
 * setter here writes as value times -1671713597 and every getter reads back times 792945643.
 * Setters store any value without checks. clampLevel, resetLevel and normalizeLevel repair it
 * afterwards: first they lower 2 to 1 when the owner's animations value is 2, then they replace
 * anything outside 0..3 with the default 2. Both permission methods return 1 for any value.
 */
public class FourStateLevel extends ClientStatics {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;
    public static final int STATE_THREE = 3;

    public int getLevel() {
        return this.level * 792945643;
    }

    /**
     * When the animations preference is 2, state 2 drops to 1. Anything outside 0..3 then falls back to
     * getDefaultLevel, which is 2, so state 3 is kept but is never the fallback.
     */
    public void clampLevel(short guard) {
        if (this.owner.animations.getValue((byte) 123) == 2 && this.level * 792945643 == 2) {
            // Writes the stored form of 1, the value setLevel(1) would write, so getLevel then
            // returns 1.
            this.level = -1671713597;
        }
        // Runs after the animations step, so a level just lowered to 1 passes. For example, -1 or
        // 4 becomes 2.
        if (792945643 * this.level < 0 || this.level * 792945643 > 3) {
            this.level = this.getDefaultLevel((short) 4391) * -1671713597;
        }
    }

    @Override
    void setLevel(int value) {
        // Stores without either check. A 2 written while animations is 2 stays 2 until clampLevel,
        // resetLevel or normalizeLevel runs.
        this.level = -1671713597 * value;
    }

    @Override
    int getDefaultLevel(short guard) {
        return 2;
    }

    @Override
    int getValuePermission(int value, int guard) {
        return 1;
    }

    @Override
    void setLevelAt(int value, int guard) {
        this.level = -1671713597 * value;
    }

    public int getStoredLevel(byte guard) {
        return this.level * 792945643;
    }

    @Override
    int getDefaultState() {
        return 2;
    }

    public FourStateLevel(ClientSettings owner) {
        super(owner);
    }

    @Override
    int getLevelPermission(int value) {
        return 1;
    }

    public FourStateLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    @Override
    int getDefaultValue() {
        return 2;
    }

    @Override
    void setLevelValue(int value) {
        this.level = -1671713597 * value;
    }

    /**
     * Same steps as clampLevel.
     */
    public void resetLevel() {
        if (this.owner.animations.getValue((byte) 125) == 2 && this.level * 792945643 == 2) {
            this.level = -1671713597;
        }
        if (792945643 * this.level < 0 || this.level * 792945643 > 3) {
            this.level = this.getDefaultLevel((short) 14327) * -1671713597;
        }
    }

    /**
     * Same steps as clampLevel.
     */
    public void normalizeLevel() {
        if (this.owner.animations.getValue((byte) 121) == 2 && this.level * 792945643 == 2) {
            this.level = -1671713597;
        }
        if (792945643 * this.level < 0 || this.level * 792945643 > 3) {
            this.level = this.getDefaultLevel((short) 5811) * -1671713597;
        }
    }

    public int getActiveLevel() {
        return this.level * 792945643;
    }

    public int getSavedLevel() {
        return this.level * 792945643;
    }

    @Override
    void setLevelRaw(int value) {
        this.level = -1671713597 * value;
    }

    public static void applyFlag(boolean enabled, int guard) {
    }
}
