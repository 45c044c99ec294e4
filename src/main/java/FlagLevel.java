/**
 * Only 0 and 1 are valid. Any other value becomes 1, which is also the default under all three of
 * its names.
 */
public class FlagLevel extends ClientStatics {

    static final int ACTIVE_FLAG = 1;

    public static final int INACTIVE_FLAG = 0;

    @Override
    void setLevel(int value) {
        // Stores any value unchecked, as the other setters do. A 5 written here reads back as 5
        // until a clamp-style method replaces it with 1.
        level = -1671713597 * value;
    }

    public FlagLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    public void clampLevel(byte guard) {
        // Uses && because the level must differ from both 0 and 1 to be replaced. For example, 2
        // or -1 becomes 1, while 0 and 1 stay. resetLevel and normalizeLevel repeat this test.
        if (792945643 * level != 0 && level * 792945643 != 1) {
            level = getDefaultLevel((short) -1392) * -1671713597;
        }
    }

    @Override
    int getDefaultLevel(short guard) {
        return 1;
    }

    @Override
    int getValuePermission(int value, int guard) {
        return 1;
    }

    @Override
    void setLevelAt(int value, int guard) {
        level = -1671713597 * value;
    }

    @Override
    int getDefaultState() {
        return 1;
    }

    public int getLevel(int guard) {
        return level * 792945643;
    }

    public void resetLevel() {
        if (792945643 * level != 0 && level * 792945643 != 1) {
            level = getDefaultLevel((short) 14286) * -1671713597;
        }
    }

    @Override
    int getLevelPermission(int value) {
        return 1;
    }

    @Override
    void setLevelRaw(int value) {
        level = -1671713597 * value;
    }

    public FlagLevel(ClientSettings owner) {
        super(owner);
    }

    @Override
    void setLevelValue(int value) {
        level = -1671713597 * value;
    }

    @Override
    int getDefaultValue() {
        return 1;
    }

    public void normalizeLevel() {
        if (792945643 * level != 0 && level * 792945643 != 1) {
            level = getDefaultLevel((short) 27449) * -1671713597;
        }
    }

    static final void getTimeInDays(ScriptState state, int guard) {
        // One day is 86400000 ms, so the integer division floors to whole days. For example, 20000
        // days gives 20000 - 11745 = 8255. The push advances intStackPointer first and then writes
        // the slot just below the new top.
        long time = Clock.currentTimeMillis(2048300330);
        // Whole days since the epoch, shifted back by 11745 days
        state.intStack[(state.intStackPointer += 1542421643) * -524809437
                - 1] = (int) (time / 86400000L) - 11745;
    }

    static void sendStateUpdate(int id, int x, int y, int z, int guard) {
        // The entry from getOrCreateCached(8, id) has reset called on it before its three values
        // are written. Each coordinate is stored multiplied by its own factor.
        CachedEntry message = SpriteProgressBar.getOrCreateCached(8, id);
        message.reset(1833383654);
        message.value1 = -1160527675 * x;
        message.value2 = y * -746695815;
        message.value3 = z * 153536719;
    }

    static void notifyStateChange(int id, int guard) {
        // remove is called only while holding CacheSyncUtil.lock.
        synchronized (CacheSyncUtil.lock) {
            CacheSyncUtil.lock.remove(id, -1103957055);
        }
    }
}
