/**
 * The play, reset and stop methods apply identical camera state.
 */
public class CameraEffect extends ClientEffect {
    int secondSlot;
    int firstSlot;
    int targetX;
    int targetY;
    int cameraPitch;
    int cameraYaw;

    /**
     * Six unsigned shorts follow the base fields, in the order first slot, second slot, target X,
     * target Y, yaw, pitch.
     */
    CameraEffect(RSByteBuffer stream) {
        super(stream);
        firstSlot = stream.readUnsignedShort() * -1695057857;
        secondSlot = stream.readUnsignedShort() * -1874222123;
        targetX = stream.readUnsignedShort() * -1624224963;
        targetY = stream.readUnsignedShort() * 1507305969;
        cameraYaw = stream.readUnsignedShort() * 1028974191;
        cameraPitch = stream.readUnsignedShort() * 1425867403;
    }

    /**
     * Builds the face tables of the mesh chosen by firstSlot with flag 0 and the one chosen by
     * secondSlot with flag 1. It then zeroes the move and look tick counters, stores the targets
     * and angles in the client's cutscene fields, refreshes the camera, and marks the cutscene
     * camera active as the last step.
     */
    @Override
    public void reset(byte b) {
        ViewportState.terrainMeshes[-913803329 * firstSlot].buildFaceTableWithFlag(0, (byte) 8);
        ViewportState.terrainMeshes[-1663271555 * secondSlot].buildFaceTableWithFlag(1, (byte) 8);
        client.cutsceneMoveTicks = 0;
        client.cutsceneTargetX = targetX * 953262117;
        client.cutsceneLookTicks = 0;
        client.cutsceneCameraYaw = -623967505 * cameraYaw;
        client.cutsceneCameraPitch = -1816069197 * cameraPitch;
        client.cutsceneCameraSteps = -60082559;
        client.cutsceneTargetY = targetY * 2059410497;
        ErrorReport.mode = -139838865;
        CameraUpdater.refresh(-1790160057);
        client.cutsceneCameraActive = true;
    }

    @Override
    public void play() {
        ViewportState.terrainMeshes[-913803329 * firstSlot].buildFaceTableWithFlag(0, (byte) 8);
        ViewportState.terrainMeshes[-1663271555 * secondSlot].buildFaceTableWithFlag(1, (byte) 8);
        client.cutsceneMoveTicks = 0;
        client.cutsceneTargetX = targetX * 953262117;
        client.cutsceneLookTicks = 0;
        client.cutsceneCameraYaw = -623967505 * cameraYaw;
        client.cutsceneCameraPitch = -1816069197 * cameraPitch;
        client.cutsceneCameraSteps = -60082559;
        client.cutsceneTargetY = targetY * 2059410497;
        ErrorReport.mode = -139838865;
        CameraUpdater.refresh(-1819176109);
        client.cutsceneCameraActive = true;
    }

    @Override
    public void stop() {
        ViewportState.terrainMeshes[-913803329 * firstSlot].buildFaceTableWithFlag(0, (byte) 8);
        ViewportState.terrainMeshes[-1663271555 * secondSlot].buildFaceTableWithFlag(1, (byte) 8);
        client.cutsceneMoveTicks = 0;
        client.cutsceneTargetX = targetX * 953262117;
        client.cutsceneLookTicks = 0;
        client.cutsceneCameraYaw = -623967505 * cameraYaw;
        client.cutsceneCameraPitch = -1816069197 * cameraPitch;
        client.cutsceneCameraSteps = -60082559;
        client.cutsceneTargetY = targetY * 2059410497;
        ErrorReport.mode = -139838865;
        CameraUpdater.refresh(-1993393618);
        client.cutsceneCameraActive = true;
    }

    /**
     * Eases the focus point toward client.targetX and targetY by a step proportional to the
     * elapsed amount l, using ConfigTable.loadedCount as X and CameraFocusTracker.focusY as Y. It
     * then turns yaw and pitch by their speeds and lets updateCamera clamp and wrap the angles.
     */
    static final void updateCameraPosition(long l) {
        int destX = client.targetX * -1827703203;
        int destY = client.targetY * 807745949;
        // Move the focus toward the target, at least one unit per call
        if (ConfigTable.loadedCount * -1611418265 != destX) {
            int deltaX = destX - -1611418265 * ConfigTable.loadedCount;
            // The product is taken in long, so deltaX * l cannot overflow int, and the division
            // truncates toward zero: deltaX 100 and l 20 give 2000 / 320 = 6.
            int stepX = (int) ((long) deltaX * l / 320L);
            // The step is at least one unit and never passes the target: deltaX 10 with l 20 gives
            // 0, raised to 1, and with l 640 it gives 20, cut to 10. Negative deltas mirror this.
            if (deltaX > 0) {
                if (stepX == 0)
                    stepX = 1;
                else if (stepX > deltaX)
                    stepX = deltaX;
            } else if (stepX == 0)
                stepX = -1;
            else if (stepX < deltaX)
                stepX = deltaX;
            ConfigTable.loadedCount += 1613076055 * stepX;
        }
        // Y follows the same stepping rules as X.
        if (CameraFocusTracker.focusY * -1228668781 != destY) {
            int deltaY = destY - CameraFocusTracker.focusY * -1228668781;
            int stepY = (int) ((long) deltaY * l / 320L);
            if (deltaY > 0) {
                if (stepY == 0)
                    stepY = 1;
                else if (stepY > deltaY)
                    stepY = deltaY;
            } else if (stepY == 0)
                stepY = -1;
            else if (stepY < deltaY)
                stepY = deltaY;
            CameraFocusTracker.focusY += -258925157 * stepY;
        }
        // This evaluates left to right as l * speed / 40 * 8, so l 20 and speed 2 give 8.0. The
        // angles may leave their range here until updateCamera runs.
        client.cameraYawAngle += (float) l * client.cameraYawSpeed / 40.0F * 8.0F;
        client.cameraPitchAngle += (float) l * client.cameraPitchSpeed / 40.0F * 8.0F;
        SlotResetEffect.updateCamera(-46935904);
    }

    public static void resetScene(RenderContext renderContext, long timestamp) {
        renderContext.reset();
        TwitchBridge.pendingEvents.clear();
        TwitchBridge.clipRects.clear();
        // Sets the next retry time from the given timestamp plus retryCount.
        TwitchBridge.nextRetryTime = (3526829631729402819L * (-900626609 * TwitchBridge.retryCount + timestamp));
    }

    public static boolean isSpecialMode(int modeIndex, int dummy) {
        // Returns true only for 1, 3 and 5; any other value, including 0, returns false.
        if (1 != modeIndex && 3 != modeIndex && 5 != modeIndex)
            return false;
        return true;
    }
}
