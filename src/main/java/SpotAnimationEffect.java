/**
 * Plays a spot animation through a controller from the shared controller manager. The constructor
 * reads the id, plane, start frame and height, creates the controller at once and settles it idle.
 * Play, stop and reset only call tryLock on it. onCreate, clear, onReset, onStop and onDispose
 * share one teardown: call fadeOut with 50, release the controller to the manager, then null the
 * field, so a second teardown does nothing.
 */
public class SpotAnimationEffect extends ClientEffect {
    int height;
    int plane;
    int spotAnimationId;
    int startFrame;
    ActionController actionController;

    SpotAnimationEffect(RSByteBuffer runeBuffer) {
        super(runeBuffer);
        spotAnimationId = runeBuffer.readUnsignedShort() * -2090942993;
        plane = runeBuffer.readUnsignedByte((short) -14739) * -863172527;
        startFrame = runeBuffer.readUnsignedByte((short) -4298) * -1297606147;
        height = runeBuffer.readUnsignedByte((short) -14058) * 247376851;
        // createController may return null, and every later method checks for that, so a failed
        // creation leaves each method doing nothing instead of throwing.
        actionController = (ControllerRegistry.controllerManager.createController
                (EffectLayer.defaultLayer, this, 1619661071 * spotAnimationId,
                        height * 1617683547, plane * -661045071,
                        ViewMode.defaultMode.getMaskWithArg(-2086010349), DisplayModeSorter.defaultSorter, 0.0F,
                        0.0F, null, 0,
                        -548435115 * startFrame, false, -1427835358));
        if (null != actionController) {
            actionController.settleIdle(361047209);
        }
    }

    @Override
    void onCreate() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            ControllerRegistry.controllerManager.releaseController(actionController, (byte) 48);
            // Clearing the field after release keeps a later teardown or tryLock from reaching a
            // controller the manager has taken back.
            actionController = null;
        }
    }

    @Override
    void clear(byte i) {
        if (actionController != null) {
            actionController.fadeOut(50, 2089355650);
            ControllerRegistry.controllerManager.releaseController(actionController, (byte) 18);
            actionController = null;
        }
    }

    @Override
    public void stop() {
        if (actionController != null) {
            actionController.tryLock((byte) 26);
        }
    }

    @Override
    public void reset(byte pass) {
        if (actionController != null) {
            actionController.tryLock((byte) 68);
        }
    }

    @Override
    void onReset() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            ControllerRegistry.controllerManager.releaseController(actionController, (byte) 13);
            actionController = null;
        }
    }

    @Override
    void onStop() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            ControllerRegistry.controllerManager.releaseController(actionController, (byte) -72);
            actionController = null;
        }
    }

    @Override
    public void play() {
        if (actionController != null) {
            actionController.tryLock((byte) 102);
        }
    }

    @Override
    void onDispose() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            ControllerRegistry.controllerManager.releaseController(actionController, (byte) 64);
            actionController = null;
        }
    }

    /**
     * Sends the pending chat message, passing its counter and host, only when the counter is not
     * -1. With -1, nothing is sent and the message is left as it is.
     */
    public static void sendPendingMessage(byte i) {
        if (ChatFrame.pendingMessage.counter * 623455701 != -1) {
            RenderEntryListener.sendMessage(623455701 * ChatFrame.pendingMessage.counter, ChatFrame.pendingMessage.host, -1653498137);
        }

    }

}
