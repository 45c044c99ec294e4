/**
 * A struct: a table of int and string params by key, with optional int and string lists and a
 * single int value, decoded from one config file.
 */
public class ParamHandler implements Decodable {

    int id;
    DefinitionSource source;
    IntNodeList params;
    public int[] values;
    public String[] stringValues;
    public int intValue;
    public int value;

    ParamHandler(int id, DefinitionSource source) {
        this.id = id;
        this.source = source;
    }

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                intValue = buffer.readInt(0) * -2102749783;
            } else if (opcode == 2) {
                value = buffer.readInt(0) * 1539842087;
            } else if (opcode == 3) {
                values = new int[buffer.readUnsignedShort()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = buffer.readInt(0);
                }
            } else if (opcode == 4) {
                stringValues = new String[buffer.readUnsignedShort()];
                for (int i = 0; i < stringValues.length; i++) {
                    stringValues[i] = buffer.readString((byte) 0);
                }
            } else if (opcode == 249) {
                int count = buffer.readUnsignedByte((short) 0);
                if (params == null) {
                    params = new IntNodeList(MathUtils.getTableSize(count, (short) 0));
                }
                for (int i = 0; i < count; i++) {
                    boolean isString = buffer.readUnsignedByte((short) 0) == 1;
                    int key = buffer.read24BitUnsignedInteger(0);
                    params.put(isString ? new StringParam(buffer.readString((byte) 0)) : new IntParam(buffer.readInt(0)), key);
                }
            }
        }
    }

    public int getValue(int dummy) {
        return intValue * -1968906599;
    }

    public int getInt(int key, int defaultValue, byte dummy) {
        IntParam param = params == null ? null : (IntParam) params.get(key);
        return param == null ? defaultValue : param.value * 1021883663;
    }

    public String getString(int key, String defaultValue, int dummy) {
        StringParam param = params == null ? null : (StringParam) params.get(key);
        return param == null ? defaultValue : (String) param.value;
    }

    /**
     * True when the int param keyed by the flag type's id has the given bit set.
     */
    public boolean hasFlag(FlagType type, int bit, int dummy) {
        return (getInt(type.getId(), 0, (byte) 0) & 1 << bit) != 0;
    }

    public boolean hasParam(FlagType type, int bit, int dummy) {
        return hasFlag(type, bit, dummy);
    }

    /**
     * True when the node list holds a node keyed by this struct's id.
     */
    public boolean matches(NodeList list, byte dummy) {
        for (Node node = list.getFirst(0); node != null; node = list.getNext((byte) 0)) {
            if (node.key == id) {
                return true;
            }
        }
        return false;
    }

    /** Draws a map element's icon (for one with child indices, its active child's) centred on its screen position. */
    static void applyParams(RenderContext context, MapElement element, WidgetDefinition definition, int dummy) {
        if (definition.childIndices != null)
            definition = definition.getActiveChild(MapRegionState.primaryProvider, MapRegionState.secondaryProvider, (byte) 81);
        Sprite icon = definition.getSprite(context, false, dummy);
        if (icon != null)
            icon.drawAt(element.screenX * 639948579 - icon.getDisplayWidth() / 2, element.screenY * -808090585 - icon.getDisplayHeight() / 2);
    }
}
