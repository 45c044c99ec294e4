/**
 * Effect holding one scene-location slot: reset, play and stop each send a different state byte to
 * ViewportState.sceneLocations at that slot. Its static updateCamera clamps pitch and wraps yaw.
 * It then scans the tiles around the camera focus for the largest terrain drop and eases
 * client.cameraTerrainOffset toward a target derived from it.
 */
public class SlotResetEffect extends ClientEffect {
    int slotIndex;

    @Override
    public void stop() {
        ViewportState.sceneLocations[slotIndex * -132700487].sendStateByte((byte) -127);
    }

    @Override
    public void reset(byte b) {
        ViewportState.sceneLocations[slotIndex * -132700487].sendStateByte((byte) -102);
    }

    @Override
    public void play() {
        ViewportState.sceneLocations[slotIndex * -132700487].sendStateByte((byte) -96);
    }

    SlotResetEffect(RSByteBuffer stream) {
        super(stream);
        slotIndex = stream.readUnsignedShort() * -2024079479;
    }

    static final void updateCamera(int i) {
        // Clamp the pitch and wrap the yaw into [0, 16384)
        if (client.cameraPitchAngle < 1065.0F)
            client.cameraPitchAngle = 1065.0F;
        if (client.cameraPitchAngle > 2956.0F)
            client.cameraPitchAngle = 2956.0F;
        // Repeated subtraction wraps any size: yaw 40000 becomes 23616, then 7232, and a yaw of
        // -100 becomes 16284 in the next loop.
        for (; client.cameraYawAngle >= 16384.0F; client.cameraYawAngle -= 16384.0F) {
            /* empty */
        }
        for (; client.cameraYawAngle < 0.0F; client.cameraYawAngle += 16384.0F) {
            /* empty */
        }
        CollisionMap collisionMap = client.region.getCollisionMap(-477611968);
        CollisionMap2 collisionMap2 = client.region.getCollisionMap2((byte) -39);
        // Shifting the focus coordinates right by 9 gives tile indices; for example, 5120 gives
        // tile 10.
        int x = ConfigTable.loadedCount * -1611418265 >> 9;
        int y = CameraFocusTracker.focusY * -1228668781 >> 9;
        int z = KeyHelper.getTileHeight(-1611418265 * ConfigTable.loadedCount, -1228668781 * CameraFocusTracker.focusY, 436150667 * LoadingScreen.counter, -190648456);
        int maxHeightDiff = 0;
        // Find the largest terrain drop in the tiles around the focus point
        if (x > 3 && y > 3 && x < client.region.getSizeX(1780215173) - 4 && y < client.region.getSizeY(2123148319) - 4) {
            // The edge test keeps x - 4 .. x + 4 inside the region: with size 104, x is at most 99
            // and the loop reaches index 103.
            for (int tileX = x - 4; tileX <= x + 4; tileX++) {
                for (int tileY = y - 4; tileY <= y + 4; tileY++) {
                    int plane = 436150667 * LoadingScreen.counter;
                    if (plane < 3 && collisionMap.isBridge(tileX, tileY, (short) -18082))
                        plane++;
                    int heightOffset = 0;
                    byte[][] offsets = client.region.getHeightOffsets(plane, (byte) -53);
                    if (null != offsets)
                        heightOffset = 8 * (offsets[tileX][tileY] & 0xFF) << 2;
                    if (null != collisionMap2.heightMaps && null != collisionMap2.heightMaps[plane]) {
                        int height = collisionMap2.heightMaps[plane].getVertexHeight(tileX, tileY, 1728719241);
                        int diff = z - (height - heightOffset);
                        if (diff > maxHeightDiff)
                            maxHeightDiff = diff;
                    }
                }
            }
        }
        // The drop is scaled and then clamped to 262144..786432: a drop of 400 gives 153600, which
        // is raised to 262144, while 1000 gives 384000, which is kept.
        int targetOffset = 1536 * (maxHeightDiff >> 2);
        if (targetOffset > 786432)
            targetOffset = 786432;
        if (targetOffset < 262144)
            targetOffset = 262144;
        // Rising uses the gap divided by 24 and falling uses the gap divided by 80, both
        // truncated. From 400000 down to 262144 the step is -1723, and gaps under 24 or 80 no
        // longer move the offset.
        if (targetOffset > -1774080819 * client.cameraTerrainOffset)
            client.cameraTerrainOffset += (-1774080819 * client.cameraTerrainOffset - targetOffset) / 24 * -127279109;
        else if (targetOffset < -1774080819 * client.cameraTerrainOffset)
            client.cameraTerrainOffset += 127279109 * ((targetOffset - -1774080819 * client.cameraTerrainOffset) / 80);
    }
}
