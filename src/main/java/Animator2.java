/**
 * Declares what a camera animator bound to one CameraController must provide: position and
 * readiness queries, several decode entry points reading an RSByteBuffer, advance methods taking a
 * time delta, and render methods that fill a Matrix. advanceModel is the one concrete instance
 * method and passes a zero delta to advanceTimed. The static updateCameraPath chooses a detail
 * level between start and finish calls on a CameraPath. The static drawDestinationFlag sends the
 * pointer position to the open window pane.
 */
public abstract class Animator2 {
    /**
     * Set once by the constructor; CurveAnimator's render methods read the camera coordinates from
     * it.
     */
    CameraController cameraController;

    Animator2(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    public abstract boolean hasFrames();

    public abstract boolean isLoaded();

    public abstract Vector3 getOriginPosition();

    public abstract Vector3 getTargetPosition();

    public abstract Vector3 getCurrentPosition(int i);

    public abstract Vector3 getPosition(int i);

    public abstract boolean isReady();

    public abstract void advanceSmooth(float delta);

    public abstract void renderAt(AnimStarter starter, Matrix note, int planeX, int planeY, float tension);

    public abstract void advance(float delta);

    public abstract void advanceTimed(float delta, int dummy);

    public abstract void rewind(float seconds);

    public abstract void render(AnimStarter starter, Matrix note, int planeX, int planeY, float tension, int a5);

    public abstract Vector3 getStartPosition();

    public abstract Vector3 getMidPosition();

    public abstract void decodeA(RSByteBuffer buffer);

    public abstract void decodeB(RSByteBuffer buffer);

    public abstract void renderLink(AnimStarter starter, Matrix note, int planeX, int planeY, float tension);

    public abstract void decodeC(RSByteBuffer buffer);

    public abstract void decode(RSByteBuffer buffer, int dummy);

    public abstract boolean isAnimated();

    public abstract Vector3 getEndPosition();

    /**
     * Calls on cameraPath keep a fixed order: start, then setLevel or setFallbackLevel, then the
     * graphics mode change and file save, and finish last with the chosen detail level.
     */
    static void updateCameraPath(CameraPath cameraPath, int dummy) {
        cameraPath.start(0, 816411767);
        int detailLevel;
        // pick a detail preset from the measured quality level
        if (GameState.memoryMb * -2030025095 >= 96) {
            // Higher quality values give lower detail numbers: 80 gives 4, 300 gives 3, 800 gives
            // 2 and 2000 gives 1.
            int maxQualityLevel = ClientConstants.getQualityLevel(-1162342402);
            if (maxQualityLevel <= 104) {
                AccountAppeal.flushOutgoingState((byte) 1);
                detailLevel = 4;
            } else if (maxQualityLevel <= 500) {
                InterfaceScriptOps.refreshInterfaceBindings((byte) 123);
                detailLevel = 3;
            } else if (maxQualityLevel <= 1002) {
                ScriptedLayouts.applyLayoutPresetNine();
                detailLevel = 2;
            } else {
                StepRemoveOp.resetRenderState(true, -790852958);
                detailLevel = 1;
            }
            cameraPath.setLevel(0, maxQualityLevel, 406106388);
        } else {
            // Below the memory threshold no quality level is queried; detail 1 is forced and a
            // fixed fallback of 64 is recorded instead.
            StepRemoveOp.resetRenderState(true, -790852958);
            detailLevel = 1;
            cameraPath.setFallbackLevel(64, -524809437);
        }
        // A non-zero mode gets anti-aliasing applied as 0 and a renderer switch to 0; a zero mode
        // is enabled instead.
        if (ObjectKind.preferences.graphicsMode.getValue(-904124559) != 0) {
            ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1967161382);
            RendererSwitcher.switchRenderer(0, false, 1249069159);
        } else {
            ObjectKind.preferences.setModeEnabled(ObjectKind.preferences.graphicsMode, true, -2135382440);
        }
        SceneLocation.saveBufferToFile(-2058438921);
        cameraPath.finish(detailLevel, 1527768243);
    }

    static final void drawDestinationFlag(int dummy) {
        if (client.windowPaneId * 1163530439 != -1) {
            int x = InputManager.current.getMouseX(-1386600426);
            int y = InputManager.current.getFrameY((byte) 1);
            // A queued click target, when present, supplies the coordinates instead of the live
            // mouse position.
            QueuedEvent smallPolygon = (QueuedEvent) client.clickTargets.first(-1985120896);
            if (smallPolygon != null) {
                x = smallPolygon.getX(-123894762);
                y = smallPolygon.getY(272506077);
            }
            // A dragged component with no drag area component (its settings name no ancestor) is
            // bounded by the full canvas, from 0,0.
            if (client.dragWidget != null && Alignment.emptyWidget == client.dropTarget) {
                client.dragActive = true;
                client.dragMinX = 0;
                client.dragMinY = 0;
                client.dragMaxX = 453052941 * Layout.canvasWidth;
                client.dragMaxY = 2020973727 * client.canvasHeight;
            }
            // The pane is dispatched over the whole canvas, from 0,0 to its width and height, with
            // the pointer position resolved above.
            ObjectDefinitions.handleObjectClick(null, client.windowPaneId * 1163530439, 0, 0, 893721729 * Layout.canvasWidth, 599347441 * client.canvasHeight, 0, 0, x, y, (short) -6302);
            if (DisplayMode.hoveredComponent != null) {
                LayoutHolder.updateHover(x, y, -1964743439);
            }
        }
    }

    public abstract boolean hasKeyframes(int dummy);

    /** Brings the handler up to date at once after the local player was placed anew, without moving it along its path. */
    void advanceModel(byte dummy) {
        // In CurveAnimator a zero delta changes nothing: it either subtracts 0 from the pending
        // wait or skips the stepping loop.
        advanceTimed(0.0F, dummy);
    }

    public abstract void decodeFull(RSByteBuffer buffer);
}
