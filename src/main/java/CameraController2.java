/**
 * Runs a free-flying camera over the client region and provides a few script-stack helpers. A
 * start method builds a fresh CameraSystem, aims its primary tracker at the given tile, zeroes its
 * rotation, sets its bounds and limits, records the mouse position and sets active. An update
 * method then reads the view size into a field of view, turns the view while the middle button is
 * held, moves it with four keys and passes the region's terrain back to the camera. All camera
 * state is static and shared: cameraSystem, active and the saved mouse coordinates, which start
 * and update methods rewrite and the reset methods clear. The other methods pop or push values on
 * a ScriptState's int, long and object stacks, or read a bit-packed count.
 */
public class CameraController2 {

    /**
     * Set true only as the last step of a start method and set false by both reset methods;
     * isActive returns it.
     */
    static boolean active = false;
    /**
     * Vertical mouse position from the last start or update call, stored multiplied by a constant;
     * the update methods multiply it by another constant before subtracting it from the current
     * position.
     */
    static int savedY;
    /**
     * Horizontal counterpart of savedY, stored and read the same way.
     */
    static int savedX;
    /**
     * Replaced by a new instance on every start call and set to null by the resets; both update
     * methods dereference it at once, so calling one before any start, or after a reset, throws a
     * NullPointerException.
     */
    static CameraSystem cameraSystem;

    static boolean isActive() {
        return active;
    }

    /**
     * Builds a new CameraSystem for the current region, discarding any previous one, and aims it
     * at the given tile.
     */
    static void startCameraPrimary(TileCoordinate CameraPath) {
        cameraSystem = new CameraSystem(client.region);
        cameraSystem.setMode(CameraMode.PRIMARY, 1307356234);

        // A ClientException from any setup call is swallowed, so the remaining setters are skipped
        // but the code after the try still runs and sets active to true.
        try {
            ((PositionAnimator) cameraSystem.getTracker(TrackerType.PRIMARY, false, -1429145806)).setTarget(CameraPath, 673953273);
            ((ActorAnimator2) cameraSystem.getState(ActionState2.ACTIVE, false, (byte) 84)).setRotation(new Quaternion(0.0F, 0.0F, 0.0F), 50587820);
            // Each axis gets a lower value of 99999 and an upper value of positive infinity, for
            // both the bounds and the limits.
            cameraSystem.setMinBounds(Vector3.create(99999.0F, 99999.0F, 99999.0F), 1873283912);
            cameraSystem.setMaxBounds(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) -100);
            cameraSystem.setMinLimits(Vector3.create(99999.0F, 99999.0F, 99999.0F), (byte) -4);
            cameraSystem.setMaxLimits(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 1);
        } catch (ClientException ignored) {
        }

        // Recording the mouse here makes the first update's drag delta start from this position
        // rather than from values left by an earlier session.
        savedX = InputManager.current.getMouseX(-64993511) * 1767168877;
        savedY = InputManager.current.getFrameY((byte) 1) * -1127751225;
        active = true;
    }

    /**
     * Performs the same setup as startCameraPrimary; only the trailing int and byte arguments of
     * the calls differ.
     */
    static void startCameraSecondary(TileCoordinate CameraPath) {
        cameraSystem = new CameraSystem(client.region);
        cameraSystem.setMode(CameraMode.PRIMARY, 1860525356);

        try {
            ((PositionAnimator) cameraSystem.getTracker(TrackerType.PRIMARY, false, -327959820)).setTarget(CameraPath, 155392019);
            ((ActorAnimator2) cameraSystem.getState(ActionState2.ACTIVE, false, (byte) 52)).setRotation(new Quaternion(0.0F, 0.0F, 0.0F), -38453068);
            cameraSystem.setMinBounds(Vector3.create(99999.0F, 99999.0F, 99999.0F), 1873283912);
            cameraSystem.setMaxBounds(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) -45);
            cameraSystem.setMinLimits(Vector3.create(99999.0F, 99999.0F, 99999.0F), (byte) -12);
            cameraSystem.setMaxLimits(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 1);
        } catch (ClientException ignored) {
        }

        savedX = InputManager.current.getMouseX(-734285423) * 1767168877;
        savedY = InputManager.current.getFrameY((byte) 1) * -1127751225;
        active = true;
    }

    /**
     * Performs the same setup as startCameraPrimary; only the trailing int and byte arguments of
     * the calls differ.
     */
    static void startCameraTertiary(TileCoordinate CameraPath) {
        cameraSystem = new CameraSystem(client.region);
        cameraSystem.setMode(CameraMode.PRIMARY, 242620521);

        try {
            ((PositionAnimator) cameraSystem.getTracker(TrackerType.PRIMARY, false, -648467393)).setTarget(CameraPath, 1645370561);
            ((ActorAnimator2) cameraSystem.getState(ActionState2.ACTIVE, false, (byte) 4)).setRotation(new Quaternion(0.0F, 0.0F, 0.0F), 1462184158);
            cameraSystem.setMinBounds(Vector3.create(99999.0F, 99999.0F, 99999.0F), 1873283912);
            cameraSystem.setMaxBounds(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) -91);
            cameraSystem.setMinLimits(Vector3.create(99999.0F, 99999.0F, 99999.0F), (byte) 17);
            cameraSystem.setMaxLimits(Vector3.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 1);
        } catch (ClientException ignored) {
        }

        savedX = InputManager.current.getMouseX(1594786476) * 1767168877;
        savedY = InputManager.current.getFrameY((byte) 1) * -1127751225;
        active = true;
    }

    /**
     * Per-call step: sets the field of view, applies mouse rotation, moves the camera by key
     * input, then updates terrain.
     */
    static void updateCamera() {
        PositionAnimator cameraParentAnimator = (PositionAnimator) cameraSystem.getActor(-153597528);
        ActorAnimator2 cameraStateAnimator = (ActorAnimator2) cameraSystem.getSecondary(1633942022);
        Vector3 cameraPosition = cameraParentAnimator.getPosition((byte) -43);
        Quaternion cameraRotation = cameraStateAnimator.getRotation((short) 20828);
        float fov;
        int width;
        int height;
        if (client.cameraTarget != null) {
            // Width and height come from the camera target's layout and are used only when a
            // target exists; otherwise the camera keeps its previous field of view.
            width = client.cameraTarget.layoutWidth * 471256771;
            height = -1015179909 * client.cameraTarget.layoutHeight;
            float z = 1000.0F;
            // The full angle for a plane 1000 units away: a width of 765 gives 2 × atan(0.3825) ≈
            // 0.731 rad, and a height of 503 gives 2 × atan(0.2515) ≈ 0.493 rad.
            fov = (float)(2.0D * Math.atan((double)((float)width / 2.0F / z)));
            float cameraFOV = (float)(2.0D * Math.atan((double)((float)height / 2.0F / z)));
            try {
                cameraSystem.setFov(fov, cameraFOV, (byte) -88);
            } catch (ClientException ignored) {
            }
        }

        // While the middle button is down, vertical mouse movement pitches about the X axis and
        // horizontal movement turns about the rotated up vector, 200 pixels per radian.
        if (InputManager.current.isMiddleDown(-2045172835)) {
            Quaternion tilt = Quaternion.obtain();
            // fov is reused here as the pitch angle: a 100-pixel vertical move gives 0.5 rad.
            fov = (InputManager.current.getFrameY((byte) 1) - savedY * 465670135) / 200.0F;
            tilt.setFromAxisAngle(1.0F, 0.0F, 0.0F, fov);
            cameraRotation.multiply(tilt);
            Vector3 up = Vector3.create(0.0F, 1.0F, 0.0F);
            up.rotate(cameraRotation);
            Quaternion turn = Quaternion.obtain();
            // Taking saved minus current makes a move toward larger X give a negative turn angle.
            float heading = (savedX * -2089261467 - InputManager.current.getMouseX(1683385554)) / 200.0F;
            turn.setFromAxisAngle(up, heading);
            cameraRotation.multiply(turn);
            cameraStateAnimator.setRotation(cameraRotation, 1443246173);
        }

        // The mouse is saved on every call, even without the middle button, so each drag delta
        // covers only the movement since the previous call.
        savedX = InputManager.current.getMouseX(1695085683) * 1767168877;
        savedY = InputManager.current.getFrameY((byte) 1) * -1127751225;
        // Conjugating the rotation lets the view-space offsets below rotate into world space; the
        // result is only used for the key moves.
        cameraRotation.conjugate();
        Vector3 displacement;
        // Key code 98 moves +25 along the view's Z axis and 99 moves −25; 96 and 97 move −25 and
        // +25 along X. Keys held together add up.
        if (InputHandler.handler.isKeyDown(98, 2072025255)) {
            displacement = Vector3.create(0.0F, 0.0F, 25.0F);
            displacement.rotate(cameraRotation);
            // Y is flipped after rotation, so the vertical part of each move is inverted relative
            // to the rotated vector.
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(99, 2072025255)) {
            displacement = Vector3.create(0.0F, 0.0F, -25.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(96, 2072025255)) {
            displacement = Vector3.create(-25.0F, 0.0F, 0.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(97, 2072025255)) {
            displacement = Vector3.create(25.0F, 0.0F, 0.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        // Components are truncated to int on plane 0, so a position of 100.9 becomes 100 and the
        // fraction is lost each call.
        TileCoordinate CameraPath = new TileCoordinate(0, (int) cameraPosition.x, (int) cameraPosition.y, (int) cameraPosition.z);
        cameraParentAnimator.setTarget(CameraPath, 2110120486);
        Tile2 currentTile = client.region.getSceneTile(-1800713001);
        // The scene base tile coordinates are shifted left by 9, that is multiplied by 512, before
        // being passed on.
        width = currentTile.gameSceneBaseX * -304916251 << 9;
        height = -487893351 * currentTile.gameSceneBaseY << 9;
        // Passes the region's terrain heights and clipping together with the base offsets; 0.02 is
        // passed as the first argument.
        cameraSystem.updateTerrain(0.02F, client.region.getTerrain((byte) -15).heights, client.region.getClipping(589751416), width, height, -2020089318);
    }

    /**
     * Throws on construction because every member is static.
     */
    CameraController2() throws Throwable {
        throw new Error();
    }

    /**
     * Drops the camera system and clears active; the saved mouse coordinates are left unchanged.
     */
    static void resetCamera() {
        cameraSystem = null;
        active = false;
    }

    static int unusedCounter;

    /**
     * Performs the same steps as updateCamera with the same keys, scales and order, and has the
     * same requirement for a non-null cameraSystem.
     */
    static void updateCameraSecondary() {
        PositionAnimator cameraParentAnimator = (PositionAnimator) cameraSystem.getActor(382062704);
        ActorAnimator2 cameraStateAnimator = (ActorAnimator2) cameraSystem.getSecondary(87181546);
        Vector3 cameraPosition = cameraParentAnimator.getPosition((byte) -116);
        Quaternion cameraRotation = cameraStateAnimator.getRotation((short) 10605);
        float fov;
        if (client.cameraTarget != null) {
            int width = client.cameraTarget.layoutWidth * 471256771;
            int height = -1015179909 * client.cameraTarget.layoutHeight;
            float z = 1000.0F;
            fov = (float)(2.0D * Math.atan((double)((float)width / 2.0F / z)));
            float cameraFOV = (float)(2.0D * Math.atan((double)((float)height / 2.0F / z)));

            try {
                cameraSystem.setFov(fov, cameraFOV, (byte) -78);
            } catch (ClientException ignored) {
            }
        }

        if (InputManager.current.isMiddleDown(-2045172835)) {
            Quaternion tilt = Quaternion.obtain();
            fov = (InputManager.current.getFrameY((byte) 1) - savedY * 465670135) / 200.0F;
            tilt.setFromAxisAngle(1.0F, 0.0F, 0.0F, fov);
            cameraRotation.multiply(tilt);
            Vector3 up = Vector3.create(0.0F, 1.0F, 0.0F);
            up.rotate(cameraRotation);
            Quaternion turn = Quaternion.obtain();
            float heading = (savedX * -2089261467 - InputManager.current.getMouseX(1737804373)) / 200.0F;
            turn.setFromAxisAngle(up, heading);
            cameraRotation.multiply(turn);
            cameraStateAnimator.setRotation(cameraRotation, -452949989);
        }

        savedX = InputManager.current.getMouseX(1480387864) * 1767168877;
        savedY = InputManager.current.getFrameY((byte) 1) * -1127751225;
        cameraRotation.conjugate();
        Vector3 displacement;
        if (InputHandler.handler.isKeyDown(98, 2072025255)) {
            displacement = Vector3.create(0.0F, 0.0F, 25.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(99, 2072025255)) {
            displacement = Vector3.create(0.0F, 0.0F, -25.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(96, 2072025255)) {
            displacement = Vector3.create(-25.0F, 0.0F, 0.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        if (InputHandler.handler.isKeyDown(97, 2072025255)) {
            displacement = Vector3.create(25.0F, 0.0F, 0.0F);
            displacement.rotate(cameraRotation);
            displacement.y *= -1.0F;
            cameraPosition.add(displacement);
        }

        TileCoordinate cameraPath = new TileCoordinate(0, (int) cameraPosition.x, (int) cameraPosition.y, (int) cameraPosition.z);
        cameraParentAnimator.setTarget(cameraPath, -1971415769);
        Tile2 currentTile = client.region.getSceneTile(-66943935);
        int baseX = currentTile.gameSceneBaseX * -304916251 << 9;
        int baseY = -487893351 * currentTile.gameSceneBaseY << 9;
        cameraSystem.updateTerrain(0.02F, client.region.getTerrain((byte) -51).heights, client.region.getClipping(-1931117246), baseX, baseY, 342230139);
    }

    /**
     * Does the same as resetCamera.
     */
    static void resetCameraState() {
        cameraSystem = null;
        active = false;
    }

    /**
     * Script op: applies a fixed set of graphics preferences, drops the cutscene data, rebuilds
     * the scene and saves the preferences. layoutChanged is cleared only after these calls return;
     * if any of them throws, the flag stays set.
     */
    static final void endCutscene(ScriptState scriptState, int dummy) {
        AccountAppeal.flushOutgoingState((byte) 1);
        AnimationKey.reset(-1882429952);
        client.region.reset((byte) 70);
        SceneLocation.saveBufferToFile(-1401577256);
        client.layoutChanged = false;
    }

    /**
     * A 2-bit type selects the width of the count that follows: 0 reads nothing and returns 0, 1
     * reads 5 bits, 2 reads 8 bits and 3 reads 11 bits. For example, type 2 can return 0 to 255.
     */
    static int processSkipPlayer(RSBitBuffer buffer, byte dummy) {
        int type = buffer.getBits(2, 509669677);
        int count;
        if(type == 0) {
            count = 0;
        } else if(type == 1) {
            count = buffer.getBits(5, -1265132505);
        } else if(2 == type) {
            count = buffer.getBits(8, -213276817);
        } else {
            count = buffer.getBits(11, 92631959);
        }

        return count;
    }

    /**
     * Delegates unchanged to buildArgumentArray.
     */
    static final Object[] parseArguments(String signature, ScriptState scriptState, byte dummy) {
        return buildArgumentArray(signature, scriptState, dummy);
    }

    /**
     * Each signature character gives one argument; slot 0 is kept for the id popped last.
     */
    static final Object[] buildArgumentArray(String signature, ScriptState scriptState, byte dummy) {
        Object[] args = new Object[signature.length() + 1];

        // Filling from the last slot down matches stack order, since the last argument is on top.
        // For "is", slot 2 pops an object, then slot 1 pops an int.
        for (int index = args.length - 1; index >= 1; --index) {
            // 's' takes from the object stack, 'l' from the long stack, and any other character
            // from the int stack.
            if(signature.charAt(index - 1) == 's') {
                args[index] = scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
            } else if(signature.charAt(index - 1) == 'l') {
                args[index] = new Long(scriptState.longStack[(scriptState.longStackPointer -= 465683917) * -83841275]);
            } else {
                args[index] = new Integer(scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437]);
            }
        }

        // The id sits below all the arguments; a value of −1 makes the method return null, even
        // though the arguments have already been popped.
        int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        if(id != -1) {
            args[0] = new Integer(id);
        } else {
            args = (Object[]) null;
        }

        return args;
    }

    static final void pushClientValue(ScriptState scriptState, byte dummy) {
        // Pushes windowPaneId by advancing the int-stack pointer and writing the slot just below
        // it.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 1163530439 * client.windowPaneId;
    }

    /**
     * Pops one int and uses it for all three components of the minimum bounds; a ClientException
     * from setMinBounds propagates to the caller.
     */
    static final void setCameraScaleFromStack(ScriptState scriptState, int dummy) throws ClientException {
        scriptState.intStackPointer -= 1542421643;
        int newFOV = scriptState.intStack[scriptState.intStackPointer * -524809437];
        Vector3 bounds = Vector3.create(newFOV, newFOV, newFOV);
        // Acts on the CameraSystem held by VarpBitValueResolver, not on this class's cameraSystem
        // field.
        VarpBitValueResolver.cameraSystem.setMinBounds(bounds, 1873283912);
        bounds.negate();
    }

    static final void pushCameraProperty(ScriptState scriptState, byte dummy) {
        // Reads the alternate frame when useAltFrame is set, and pushes the mainModelId of that
        // frame's definitions.
        ScriptFrame frame = scriptState.useAltFrame?scriptState.altFrame:scriptState.frame;
        ObjectDefinitions definition = frame.definitions;
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = definition.mainModelId * -30035317;
    }

}
