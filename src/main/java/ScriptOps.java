/**
 * Holds three int values, each stored multiplied by a fixed constant, alongside static helpers
 * called with a ScriptState or a component. The two push helpers move the script's int stack
 * pointer back, read an item id and a second argument from the two adjacent int slots there, look
 * up the item definition and push one result. openScreenRequest hands a preferences file from
 * ScriptMiscCommands to the varp bit store, and sendSlotPacket sends a cached entry keyed by the
 * component id.
 */
public class ScriptOps {
    static ArchiveCache spriteArchive;
    public int primaryValue;
    public int secondaryValue;
    public int tertiaryValue;

    ScriptOps(int primary, int secondary, int tertiary) {
        this.primaryValue = -1726531965 * primary;
        this.secondaryValue = 2016546815 * secondary;
        this.tertiaryValue = 677005927 * tertiary;
    }

    public static void openScreenRequest(short unused) {
        ByteChannel file = ScriptMiscCommands.openPreferencesFile("2", client.gameInfo.name, true, (byte) 75);
        Codec.varpBitStore.handle(file, -1311441741);
    }

    static final void pushItemOptionName(ScriptState target, int unused) {
        target.intStackPointer -= -1210124010;
        int itemId = target.intStack[target.intStackPointer * -524809437];
        int option = target.intStack[1 + target.intStackPointer * -524809437];
        ItemDefinitions def_item = ((ItemDefinitions) BoundedValueTracker.definitionCache.get(itemId, -21478989));
        // Only options 1 to 5 index groundOptions; the range test runs first, so option 0 or 6
        // pushes an empty string without touching the array, as does a null entry.
        if (option < 1 || option > 5 || def_item.groundOptions[option - 1] == null)
            target.objectStack[(target.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        else
            target.objectStack[(target.objectStackPointer -= 1703722911) * 201286561 - 1] = def_item.groundOptions[option - 1];
    }

    public static void sendSlotPacket(ClientComponent target, byte unused) {
        CachedEntry packet = SpriteProgressBar.getOrCreateCached(1, target.id * 366288371);
        packet.send((byte) 12);
    }

    static final void pushItemParamValue(ScriptState target, int unused) {
        target.intStackPointer -= -1210124010;
        int itemId = target.intStack[-524809437 * target.intStackPointer];
        int paramId = target.intStack[1 + target.intStackPointer * -524809437];
        ConfigDefinition config = (ConfigDefinition) Login.animationTypeLoader.get(paramId, -1020913499);
        // When isSpecial is true, the result is a string param pushed on the object stack with the
        // config's stringValue as default; otherwise an int param goes on the int stack with a
        // default derived from config.value.
        if (config.isSpecial((byte) -86))
            target.objectStack[(target.objectStackPointer -= 1703722911) * 201286561 - 1]
                    = ((ItemDefinitions) BoundedValueTracker.definitionCache.get(itemId, -1112708659))
                    .getStringParam(paramId, config.stringValue, (short) 168);
        else
            target.intStack[(target.intStackPointer += 1542421643) * -524809437 - 1]
                    = (((ItemDefinitions) BoundedValueTracker.definitionCache.get(itemId, -1975333203))
                    .getIntParam(paramId, -86227553 * config.value, 921154788));
    }
}
