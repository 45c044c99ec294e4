import java.util.ArrayList;
import java.util.List;

/**
 * An enum: a map from int or string keys to int or string values of declared types, with a default
 * value for absent keys. The class also keeps the pick-ray terrain intersection and the session
 * reset the callers find here.
 */
public class ClientScriptMap implements Decodable {

    ArgType keyType = ArgType.INT;
    ArgType valueType = ArgType.INT;
    String defaultString = "null";
    int defaultInt;
    List keys = new ArrayList();
    List values = new ArrayList();

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                keyType = ArgType.fromChar(CharDecoder.decode(buffer.readByte((short) 0), 0), (byte) 0);
            } else if (opcode == 2) {
                valueType = ArgType.fromChar(CharDecoder.decode(buffer.readByte((short) 0), 0), (byte) 0);
            } else if (opcode == 3) {
                defaultString = buffer.readString((byte) 0);
            } else if (opcode == 4) {
                defaultInt = buffer.readInt(0);
            } else if (opcode >= 5 && opcode <= 8) {
                int count = buffer.readUnsignedShort();
                for (int i = 0; i < count; i++) {
                    keys.add(opcode <= 6 ? (Object) buffer.readInt(0) : buffer.readString((byte) 0));
                    values.add(opcode == 5 || opcode == 7 ? (Object) buffer.readString((byte) 0) : buffer.readInt(0));
                }
            }
        }
    }

    Object valueOf(int key) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i) instanceof Integer && (Integer) keys.get(i) == key) {
                return values.get(i);
            }
        }
        return null;
    }

    public int getIntValue(int key, int dummy) {
        Object value = valueOf(key);
        return value instanceof Integer ? (Integer) value : defaultInt;
    }

    public String getStringValue(int key, byte dummy) {
        Object value = valueOf(key);
        return value instanceof String ? (String) value : defaultString;
    }

    /**
     * Every int value stored under the string key, in entry order, or null when there is none.
     */
    public int[] getIntValues(String key, byte dummy) {
        int count = 0;
        int[] found = new int[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            if (key.equals(keys.get(i)) && values.get(i) instanceof Integer) {
                found[count++] = (Integer) values.get(i);
            }
        }
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }

    public boolean matchesString(String text, byte dummy) {
        return values.contains(text);
    }

    /**
     * Walks the pick ray from near (t = 0) to far (t = 1) over the local player's plane and returns
     * the first t at which it reaches the ground, refined by that many halvings, or -1 on a miss.
     */
    static float intersectTerrain(float nearX, float nearY, float nearZ, float farX, float farY, float farZ, int refinements, int dummy) {
        int plane = ScriptTable.localPlayer == null ? 0 : ScriptTable.localPlayer.plane;
        float previous = 0.0F;
        for (int step = 1; step <= 64; step++) {
            float t = step / 64.0F;
            if (belowGround(nearX, nearY, nearZ, farX, farY, farZ, t, plane)) {
                float low = previous, high = t;
                for (int i = 0; i < refinements; i++) {
                    float middle = (low + high) / 2.0F;
                    if (belowGround(nearX, nearY, nearZ, farX, farY, farZ, middle, plane)) {
                        high = middle;
                    } else {
                        low = middle;
                    }
                }
                return high;
            }
            previous = t;
        }
        return -1.0F;
    }

    static boolean belowGround(float nearX, float nearY, float nearZ, float farX, float farY, float farZ, float t, int plane) {
        float y = nearY + (farY - nearY) * t;
        int x = (int) (nearX + (farX - nearX) * t);
        int z = (int) (nearZ + (farZ - nearZ) * t);
        if (x < 0 || z < 0 || x >= client.region.getWidthTiles(0) << 9 || z >= client.region.getHeightTiles(0) << 9)
            return false;
        return y >= GameCanvas.getTileHeight(x, z, plane, 0);
    }

    static void reset(byte dummy) {
        ChatInput.logoutOrDisconnect();
    }
}
