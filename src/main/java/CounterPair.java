/**
 * Holds the loading bar's displayed percent and runs a script's console command.
 */
public class CounterPair {

    static int displayedPercent;

    static void process(String command, int dummy) {
        ClientUtils.handleDebugCommand(command, false, false, dummy);
    }

    /**
     * Camera mode 1: in a cutscene the camera rides curve 0 (CameraEffect) and looks at the point
     * riding curve 1, a tick along each per call; otherwise it keeps its place and turns to face
     * the local player.
     */
    static void update(int dummy) {
        int[][][] curves = client.regionSquares;
        if (client.cutsceneCameraActive && curves[0] != null && curves[1] != null) {
            int[] eye = pathPoint(curves[0], client.cutsceneMoveTicks++);
            int[] look = pathPoint(curves[1], client.cutsceneLookTicks++);
            SceneCamera.cameraX = eye[0] * 864942207;
            AnimationDefinitions.instanceCount = eye[1] * -556727553;
            PlayerStateCache.updateGeneration = eye[2] * 1321234157;
            int dx = look[0] - eye[0], dz = look[2] - eye[2];
            int pitch = (int) (Math.atan2(look[1] - eye[1], Math.sqrt((double) dx * dx + (double) dz * dz)) * 2607.5945876176133) & 0x3fff;
            LocFlags.cameraPitch = Math.max(1024, Math.min(3072, pitch)) * 257196659;
            ClientStatics.cameraYaw = ((int) (Math.atan2(dx, dz) * -2607.5945876176133) & 0x3fff) * -233500105;
            return;
        }
        if (ScriptTable.localPlayer == null)
            return;
        Vector3 target = ScriptTable.localPlayer.getTransform().position;
        int deltaX = (int) target.x - 874104703 * SceneCamera.cameraX;
        int deltaY = (int) target.z - -1414455579 * PlayerStateCache.updateGeneration;
        int deltaHeight = -(int) target.y - (CameraTarget.heightOffset * 1860155855) - 539360511 * AnimationDefinitions.instanceCount;
        int distance = (int) Math.sqrt((double) deltaX * deltaX + (double) deltaY * deltaY);
        int pitch = Math.max(1024, Math.min(3072, (int) (Math.atan2(deltaHeight, distance) * 2607.5945876176133) & 0x3fff));
        LocFlags.cameraPitch = pitch * 257196659;
        ClientStatics.cameraYaw = ((int) (Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 0x3fff) * -233500105;
    }

    /**
     * The point (x, height, z) of a camera curve after the given ticks: rows 2i and 2i + 1 hold a
     * point and its control point, column 3 the ticks to the next point; between two points the
     * curve is the cubic through the first's control point and the second's mirrored one. After the
     * last point it stays there.
     */
    static int[] pathPoint(int[][] curve, int ticks) {
        for (int i = 0; i + 2 < curve.length; i += 2) {
            int duration = Math.max(1, curve[i][3]);
            if (ticks >= duration) {
                ticks -= duration;
                continue;
            }
            double t = (double) ticks / duration, u = 1.0 - t;
            int[] point = new int[3];
            for (int axis = 0; axis < 3; axis++) {
                double mirrored = 2 * curve[i + 2][axis] - curve[i + 3][axis];
                point[axis] = (int) (u * u * u * curve[i][axis] + 3 * u * u * t * curve[i + 1][axis] + 3 * u * t * t * mirrored + t * t * t * curve[i + 2][axis]);
            }
            return point;
        }
        int[] last = curve[curve.length - 2];
        return new int[] {last[0], last[1], last[2]};
    }
}
