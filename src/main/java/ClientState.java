/**
 * One update of a synced step list (a CLIENT_STATE packet): the list's key, then a count and that
 * many effects, each a type byte (0 slot, 1 component info, 2 flag, 3 entry, 4 slot step, 5 remove,
 * 6 replace, 7 mark all) and its data. Also answers whether a login is under way.
 */
public class ClientState {
    long key;
    Region componentSource;
    StepResources resources = new StepResources();
    StepEffect[] effects;

    ClientState(RSByteBuffer buffer, Region region) {
        this.componentSource = region;
        this.key = buffer.readUnsignedLong(0);
        this.effects = new StepEffect[buffer.readUnsignedShort()];
        for (int i = 0; i < this.effects.length; i++) {
            int type = buffer.readUnsignedByte((short) 0);
            switch (type) {
            case 0:
                this.effects[i] = new SlotEffect(this, buffer);
                break;
            case 1:
                this.effects[i] = new WidgetInfoEffect(this, buffer);
                break;
            case 2:
                this.effects[i] = new StepFlagEffect(this, buffer);
                break;
            case 3:
                this.effects[i] = new EntryStep(this, buffer);
                break;
            case 4:
                this.effects[i] = new SlotStep(this, buffer);
                break;
            case 5:
                this.effects[i] = new StepRemoveOp(this, buffer);
                break;
            case 6:
                this.effects[i] = new StepReplaceOp(this, buffer);
                break;
            case 7:
                this.effects[i] = new StepMarkAllOp(this);
                break;
            default:
                throw new IllegalStateException("step effect " + type);
            }
        }
    }

    /** Applies the effects in order to the list, when it is the list this update is for. */
    void applyTo(StepList list, int guard) {
        if (list == null || list.getKey() != (int) this.key) {
            return;
        }
        for (int i = 0; i < this.effects.length; i++) {
            this.effects[i].apply(list);
        }
    }

    /** Whether a login is under way, which holds the login screen where it is. */
    static boolean isActive(int guard) {
        return LoginState.loginCode != 0;
    }

    static boolean isReady(int guard) {
        return isActive(guard);
    }

    static boolean checkClientState(int guard) {
        return isActive(guard);
    }
}
