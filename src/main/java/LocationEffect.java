/**
 * Effect that places a controller from EffectManager.manager for a location id. The constructor
 * creates it from the read fields and settles it idle. Play, reset and stop only try to lock it,
 * while onCreate, clear, onReset, onStop and onDispose each fade it out over 50, release it to the
 * manager and null the field.
 */
public class LocationEffect extends ClientEffect {
    int posY;
    int plane;
    int rotation;
    int locId;
    ActionController actionController;

    @Override
    void onCreate() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            EffectManager.manager.release(actionController, (byte) -62);
            // Nulling after release makes any later teardown, play, reset or stop call do nothing;
            // without it the same controller would be faded and released again.
            actionController = null;
        }
    }

    @Override
    public void reset(byte b) {
        // The play, reset and stop methods only try to lock the controller, and do nothing when
        // creation returned null.
        if (null != actionController)
            actionController.tryLock((byte) 73);
    }

    @Override
    void clear(byte b) {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            EffectManager.manager.release(actionController, (byte) 33);
            actionController = null;
        }
    }

    @Override
    public void play() {
        if (null != actionController)
            actionController.tryLock((byte) 126);
    }

    LocationEffect(RSByteBuffer stream) {
        super(stream);
        locId = stream.readUnsignedShort() * -1131629411;
        plane = stream.readUnsignedByte((short) 1031) * -855809577;
        rotation = stream.readUnsignedByte((short) -3015) * 166569201;
        posY = stream.readUnsignedByte((short) -18341) * -1214729361;
        // The fields are read as locId, plane, rotation, posY but passed to create as locId, posY,
        // plane, with rotation later in the argument list.
        actionController = EffectManager.manager.create
                (EffectLayer.defaultLayer, this, locId * -829984331, posY * 652348303, plane * 1480597991,
                        ViewMode.defaultMode.getMaskWithArg(-1984706065),
                        DisplayModeSorter.defaultSorter, 0.0F, 0.0F, null, 0, rotation * -733426671,
                        false, -1636378602);
        // Only a controller that was actually created is settled idle here.
        if (null != actionController)
            actionController.settleIdle(361047209);
    }

    @Override
    void onReset() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            EffectManager.manager.release(actionController, (byte) -66);
            actionController = null;
        }
    }

    @Override
    void onStop() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            EffectManager.manager.release(actionController, (byte) -91);
            actionController = null;
        }
    }

    @Override
    void onDispose() {
        if (null != actionController) {
            actionController.fadeOut(50, 2089355650);
            EffectManager.manager.release(actionController, (byte) -49);
            actionController = null;
        }
    }

    @Override
    public void stop() {
        if (null != actionController)
            actionController.tryLock((byte) 43);
    }
}
