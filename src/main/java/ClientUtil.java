/**
 * Holds two static script helpers. One pops a value and applies it to the roofs preference, then
 * resets the region and saves. The other records the last region and scene ids, clears sceneReady
 * and closes the menu; the constructor always throws.
 */
public class ClientUtil {
    public static final int maxSlots = 5;

    ClientUtil() throws Throwable {
        throw new Error();
    }

    static final void handleCloseAction(ScriptState scriptState, byte dummy) {
        int value = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectKind.preferences.applyPart(ObjectKind.preferences.roofs, value, -2121439898);
        client.region.reset((byte) 116);
        SceneLocation.saveBufferToFile(-1188928664);
        client.layoutChanged = false;
    }

    static final void setSceneOffset(int offset, int offset2, int dummy) {
        ClientUtils.lastRegionId = offset * 717390433;
        ClientUtils.lastSceneId = offset2 * 150893051;
        // sceneReady is cleared before the menu is closed.
        ClientUtils.sceneReady = false;
        MenuInputHandler.closeMenu();
    }
}
