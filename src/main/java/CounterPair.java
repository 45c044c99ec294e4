/**
 * Holds the loading bar's displayed percent, a per-frame counter, the camera's target height
 * offset, and runs a script's console command.
 */
public class CounterPair {

    static int displayedPercent;
    static int count;
    static int targetHeightOffset;

    static void process(String command, int dummy) {
        ClientUtils.handleDebugCommand(command, false, false, dummy);
    }

    /** Camera mode 1: the camera keeps its place and turns to face the local player. */
    static void update(int dummy) {
        if (ScriptTable.localPlayer == null)
            return;
        Vector3 target = ScriptTable.localPlayer.getTransform().position;
        int deltaX = (int) target.x - 874104703 * SceneCamera.cameraX;
        int deltaY = (int) target.z - -1414455579 * PlayerStateCache.updateGeneration;
        int deltaHeight = -(int) target.y - (targetHeightOffset * 1860155855) - 539360511 * AnimationDefinitions.instanceCount;
        int distance = (int) Math.sqrt((double) deltaX * deltaX + (double) deltaY * deltaY);
        int pitch = Math.max(1024, Math.min(3072, (int) (Math.atan2(deltaHeight, distance) * 2607.5945876176133) & 0x3fff));
        LocFlags.cameraPitch = pitch * 257196659;
        ClientStatics.cameraYaw = ((int) (Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 0x3fff) * -233500105;
    }
}
