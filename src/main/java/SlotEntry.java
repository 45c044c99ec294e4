/*
 * Holds an id, a ScriptInvoker, a DefinitionStore, eight int values and a flag for one entry, and
 * reports SLOT_ENTRY through both TypedEffect type queries. The static methods do not touch any
 * instance: they pop and push values on a script frame's int stack against preferences, record
 * applet globals, and index keyed entries into a map.
 */
import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;

public class SlotEntry implements TypedEffect {

    public boolean flag;
    public int id;
    public int originX;
    public int heightPx;
    public int flagsA;
    public int pivotX;
    public int originY;
    public int widthPx;
    public ScriptInvoker scriptInvoker;
    public DefinitionStore definitions;
    public int sortKey;

    // int fields are stored multiplied by encoding constants
    SlotEntry(int iD, ScriptInvoker scriptInvoker, DefinitionStore type, int originX, int originY, int widthPx, int heightPx, int pivotX, int flagsA, int sortKey, boolean flagBoolean) {
        this.id = 817865699 * iD;
        this.scriptInvoker = scriptInvoker;
        this.definitions = type;
        this.originX = originX * -1701425343;
        this.originY = originY * -145468813;
        this.widthPx = widthPx * 49191391;
        this.heightPx = heightPx * 657650323;
        this.pivotX = 1803946985 * pivotX;
        this.flagsA = flagsA * -1047380707;
        this.sortKey = 1250031397 * sortKey;
        this.flag = flagBoolean;
    }

    @Override
    public EnumType getType(int i) {
        return EnumType.SLOT_ENTRY;
    }

    @Override
    public EnumType getDefaultType() {
        return EnumType.SLOT_ENTRY;
    }

    // pops a value from the script stack and applies it to the mode setting if it changed
    static final void setModeFromScript(ScriptState frame, byte i) {
        // The stack pointer is stepped back before indexing, so the value read is the one in the
        // slot it moves to.
        int requested = frame.intStack[(frame.intStackPointer -= 1542421643) * -524809437];
        int current = ObjectKind.preferences.windowMode.getValue(1523408569);
        // When the value is unchanged, nothing is saved and layoutChanged keeps its value.
        if (requested != current) {
            // The new value is applied, then saved, and only then is layoutChanged cleared.
            ObjectKind.preferences.applyPart(ObjectKind.preferences.windowMode, requested, -1971065171);
            SceneLocation.saveBufferToFile(-1578373016);
            client.layoutChanged = false;
        }
    }

    public static void setApplet(Applet applet, String string, int i) {
        AppletHolder.applet = applet;
        HostApplet.identifier = string;
    }

    // pushes the value setting onto the script stack
    static final void pushValueSetting(ScriptState frame, byte i) {
        // The pointer is advanced first and the value is written one slot below it; the value
        // pushed is the ambientVolume preference.
        frame.intStack[(frame.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.ambientVolume.getValue((byte) 27);
    }

    /**
     * Returns null, not an empty map, for a null or empty array; with duplicate keys the later
     * entry wins, and a null element throws NullPointerException.
     */
    public static Map mapByKey(KeyedEntry[] entries, byte i) {
        if (entries != null && entries.length != 0) {
            HashMap hashmap = new HashMap<>();
            for (KeyedEntry entry : entries) {
                hashmap.put(entry.key, entry);
            }
            return hashmap;
        }
        return null;
    }
}
