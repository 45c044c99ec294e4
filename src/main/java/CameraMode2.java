/**
 * Holds three shared instances built with ids 0, 1 and 2, whose constructor stores nothing, along
 * with static script handlers that each take a ScriptState. One pops a slot index and pushes a
 * flag read from the friends list. Another pops a packed tile coordinate and sets the camera focus
 * point. The last hands the current frame's widget and context on to a widget-state routine.
 */
public class CameraMode2 {

    public static CameraMode2 zeroMode = new CameraMode2(0);
    public static CameraMode2 oneMode;
    public static CameraMode2 twoMode;

    static {
        oneMode = new CameraMode2(1);
        twoMode = new CameraMode2(2);
    }

    CameraMode2(int id) {
    }

    static final void pushIsVisibleSlot(ScriptState state, int dummy) {
        int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // Pushes 0 unless the friends list state is 2 and the slot is below the friend count.
        if (client.connectionState * -1951385619 == 2 && slot < client.friendCount * 1066744367) {
            ChatEntry entity = client.friends[slot];
            // Pushes 1 when the entry's primaryFlag is set, else 0, in the stack slot the popped
            // index came from.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entity.primaryFlag ? 1 : 0;
        } else {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
        }

    }

    static final void setSceneFocusTile(ScriptState state, byte dummy) {
        int packed = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // Bits 14 to 27 hold x and the low 14 bits hold y, each masked to 0..16383; packed (3200
        // << 14) | 3205 gives tileX 3200 and tileY 3205.
        int tileX = packed >> 14 & 16383;
        int tileY = packed & 16383;
        Tile2 baseTile = client.region.getActiveTile(-1383700392);
        // Makes x relative to the active scene base; below 0 clamps to 0, and at or past the
        // region width it becomes the width itself.
        tileX -= baseTile.gameSceneBaseX * -304916251;
        if (tileX < 0) {
            tileX = 0;
        } else if (tileX >= client.region.getWidth(1083051966)) {
            tileX = client.region.getWidth(1011338584);
        }

        tileY -= -487893351 * baseTile.gameSceneBaseY;
        if (tileY < 0) {
            tileY = 0;
        } else if (tileY >= client.region.getHeight(2142659347)) {
            tileY = client.region.getHeight(2135014976);
        }

        // Each tile spans 512 units, and adding 256 aims at the tile centre, so tile 10 gives 5376
        // before the stored multiplication.
        client.targetX = 2028277237 * ((tileX << 9) + 256);
        client.targetY = -377088843 * ((tileY << 9) + 256);
        ErrorReport.mode = -699194325;
        ClientStatics.targetY = 230071985;
        CameraTarget.targetX = 186176885;
    }

    static final void drawInterfaceOverlay(ScriptState state, byte dummy) {
        // Uses the alternate frame while useAltFrame is set, otherwise the main frame.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        ObjectDefinitions widget = frame.definitions;
        ScriptContext context = frame.context;
        SweptAabbCollision.initWidgetState(widget, context, state, 1489311503);
    }
}
