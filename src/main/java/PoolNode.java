/**
 * Node of a shared free list kept in static fields. recycle and returnToPool clear the payload and
 * push the node onto poolHead, up to 500 nodes; recycle holds the class lock and returnToPool does
 * not. Two static script helpers push a preference flag and redraw or flag widget slots.
 */
public class PoolNode {
    static PoolNode poolHead;
    public PoolNode next;
    static int poolSize = 0;
    public AreaSceneEntity payload;

    void recycle(byte i) {
        synchronized (PoolNode.class) {
            // Once 500 nodes are pooled, the node is not added.
            if (poolSize * -1539782625 < 500) {
                // Cleared so that a pooled node keeps no entity reachable.
                payload = null;
                next = poolHead;
                poolHead = this;
                poolSize -= 1645956129;
            }
        }
    }

    PoolNode() {
    }

    void returnToPool() {
        if (poolSize * -1539782625 < 500) {
            payload = null;
            next = poolHead;
            poolHead = this;
            poolSize -= 1645956129;
        }
    }

    static final void pushMemberState(ScriptState scriptstate, int i) {
        // Push: the pointer is raised first, so the new value lands one below it.
        int slot = (scriptstate.intStackPointer += 1542421643) * -524809437 - 1;
        scriptstate.intStack[slot]
                = ObjectKind.preferences.blending.getValue(1177495854) == 1 ? 1 : 0;
    }

    static final void applyWidgetFlags(int widgetId, int startSlot, int endSlot, int opA, int opB, int opC, int opD,
                                       int targetSlot, int i) {
        if (!InterfaceLoader.loadInterface(widgetId, null, 38797995)) {
            // Without the interface loaded, mark the slot (or every slot) for redraw.
            if (-1 == targetSlot) {
                // targetSlot -1 flags all 112 slots.
                for (int slot = 0; slot < 112; slot++)
                    client.redrawFlags[slot] = true;
            } else
                client.redrawFlags[targetSlot] = true;
        } else {
            PanelHost.drawWidgetTree(ObjectDefinitions.scriptContexts[widgetId].getRoot(-1018757388), -1, startSlot, endSlot,
                    opA, opB, opC, opD, targetSlot, targetSlot < 0, 1917304973);
        }
    }
}
