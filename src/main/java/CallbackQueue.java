/*
 * Static helpers that queue handshake and scene-request entries into ScriptStateHelper's
 * recent-entry store, and flush the shared pendingCallbacks list of ValueSender objects while a
 * connection exists in game state 3 or 5. It also has a few script-opcode handlers that push
 * values onto a ScriptState int stack. Its last method finds or creates a PendingObject with a
 * given type, position and plane, and marks it for update. The constructor throws, so the class
 * only holds static members.
 */
import java.util.LinkedList;

public class CallbackQueue {
  /**
   * Shared FIFO of ValueSender callbacks, drained from the head by poll. Nothing is sent until the
   * game-state and connection checks pass, so entries queued earlier simply wait.
   */
  static LinkedList pendingCallbacks = new LinkedList();
  
  public static void queueHandshake(int first, int second, int third) {
    // Stores the three caller values together with the handshake stage, the update connection's
    // failure count, state, mode and scale, and the active graphics mode. Each entry therefore
    // records the connection status at the moment it was queued.
    ScriptStateHelper.addRecentEntry(new HandshakeEntry(first, second, third, client.handshakeStage * 1137414931, -503832885 * CacheOpener.updateConnection.failureCount, 971195205 * CacheOpener.updateConnection.state, CacheOpener.updateConnection.getMode(175033307), CacheOpener.updateConnection.getScale(528307549), ObjectKind.preferences.activeGraphicsMode.getValue((short) 17087)), 1255413765);
  }
  
  CallbackQueue() throws Throwable {
    throw new Error();
  }
  
  public static void queueSceneRequest(int i) {
    ScriptStateHelper.addRecentEntry(new PacketValueSender(i), -92154677);
  }
  
  public static void processCallbacks() {
    // Flushes only in game state 3 or 5 with a live connection. Otherwise the list is left as it
    // is and the callbacks stay queued for a later call.
    if ((3 == client.gameState * -1805158297 || -1805158297 * client.gameState == 5) && client.connection != null) {
      while (true) {
        // poll returns null on an empty list, which ends the loop. Each callback is removed before
        // sendValue runs, so one that throws is not sent again.
        ValueSender callback = (ValueSender) pendingCallbacks.poll();
        if (callback == null)
          break;
        callback.sendValue(234293167);
      }
    }
  }
  
  public static void drainCallbacks() {
    // Same flush as processCallbacks; only the argument passed to sendValue differs.
    if ((3 == client.gameState * -1805158297 || -1805158297 * client.gameState == 5) && client.connection != null) {
      while (true) {
        ValueSender callback = (ValueSender) pendingCallbacks.poll();
        if (callback == null)
          break;
        callback.sendValue(-251462653);
      }
    }
  }
  
  static final void pushEntityField(ScriptState scriptstate, int i) {
    // Takes a player slot index from the int stack and pushes that slot's state. An index outside
    // playerSlots, or a null slot, throws.
    int index = scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437];
    scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = 827742401 * client.playerSlots[index].state;
  }
  
  static final void pushBooleanFlag(ScriptState scriptstate, int i) {
    // Pushes 1 when FeatureFlags.enabled is set, 0 otherwise.
    scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = FeatureFlags.enabled ? 1 : 0;
  }
  
  static final void throwUnsupportedOpcode(ScriptState scriptstate, int i) {
    throw new RuntimeException("");
  }
  
  static boolean isControlKey(int i, int dummy) {
    // True for 0, 8, 10, 14, 15 and 16 and false for every other value; for example, 9 returns
    // false.
    if (i != 16 && i != 8 && i != 10 && i != 14 && 15 != i && i != 0)
      return false;
    return true;
  }
  
  static void updateCachedEntry(int type, int x, int y, int plane, int width, int height, MapData mapData, int dummy) {
    PendingObject entry = null;
    // Linear search of activeObjects for a node with the same type, x, y and plane. The first
    // match is reused, so this method never adds a second node for a key it already finds.
    for (PendingObject node = (PendingObject) PendingObject.activeObjects.first(-2120394638); node != null; node = (PendingObject) PendingObject.activeObjects.next((byte) 82)) {
      if (type == 1626751923 * node.plane && 2056873567 * node.x == x && node.y * -1131906081 == y && -1556409671 * node.layer == plane) {
        entry = node;
        break;
      }
    }
    // With no match, a new node is keyed with the four values and appended to activeObjects before
    // the shared updates below.
    if (entry == null) {
      entry = new PendingObject();
      entry.plane = 1105470331 * type;
      entry.layer = plane * -598125687;
      entry.x = 1192261023 * x;
      entry.y = 1135018015 * y;
      PendingObject.activeObjects.add(entry, 1771806193);
    }
    // The width and height arguments become the new id and new type. pendingUpdate is set and
    // restoreOriginal cleared for both found and created nodes, so a later call with the same key
    // overwrites the earlier request.
    entry.newId = 432048253 * width;
    entry.newType = -2105032937 * height;
    entry.attachment = mapData;
    entry.pendingUpdate = true;
    entry.restoreOriginal = false;
  }
}
