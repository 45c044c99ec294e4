/**
 * Holds a screen rectangle that is appended to TwitchBridge.clipRects, and bundles several
 * script-opcode handlers that read operands from a ScriptState int stack and pass them on to
 * definitions, a transform or a packet writer. It also draws either the item list or the login
 * status, depending on whether a menu is open. Its last method builds a menu-action packet from an
 * entry chosen out of one of two lists.
 */
public class ClipRect {
  int height;
  int y;
  int width;
  int x;
  public static Sprite sprite;
  
  /** Marks the screen rectangle to be redrawn. */
  static void clearRegion(int x, int y, int width, int height, int dummy) {
    // Appends to the end of the shared list, so rectangles keep the order in which they were
    // requested. TwitchBridge's session-reset methods empty the list.
    TwitchBridge.clipRects.addLast(new ClipRect(x, y, width, height));
  }

  ClipRect(int x, int y, int width, int height) {
    // Each field is stored multiplied by its own constant, so every reader must apply the matching
    // factor for that field.
    this.x = x * -705622953;
    this.y = 712502543 * y;
    this.width = width * 1410045127;
    this.height = height * 674382143;
  }
  
  static final void executeByteOpcode(ObjectDefinitions objectdefinitions, ScriptContext scriptcontext, ScriptState scriptstate, byte b) {
    scriptstate.intStackPointer -= -1210124010;
    // The type is fixed at 10. Each operand is truncated to a byte and wrapped in a one-element
    // array.
    int type = 10;
    byte[] firstBytes = {(byte) scriptstate.intStack[-524809437 * scriptstate.intStackPointer]};
    byte[] secondBytes = {(byte) scriptstate.intStack[-524809437 * scriptstate.intStackPointer + 1]};
    PlayerStateCache.setAnimFrameData(objectdefinitions, type, firstBytes, secondBytes, scriptstate, -2009306567);
  }
  
  static final void applyFloatTransform(ScriptState scriptstate, int i) throws CameraException {
    scriptstate.intStackPointer -= 1874719276;
    float x = scriptstate.intStack[-524809437 * scriptstate.intStackPointer];
    float y = scriptstate.intStack[scriptstate.intStackPointer * -524809437 + 1];
    float z = scriptstate.intStack[2 + scriptstate.intStackPointer * -524809437];
    // The fourth operand is divided by 1000, so a stack value of 500 gives an amount of 0.5. The
    // first three operands become the vector components.
    float amount = scriptstate.intStack[scriptstate.intStackPointer * -524809437 + 3] / 1000.0F;
    VarpBitValueResolver.activeTransform.apply(Vector3.create(x, y, z), amount, (byte) 7);
  }
  
  static void refreshView(RenderContext rendercontext, int i) {
    // While a menu is open, the item list is drawn in place of the login status.
    if (MenuInputHandler.menuOpen)
      PathCameraMovement.drawItemList(rendercontext, (byte) 115);
    else
      TableUtils.drawLoginStatus(rendercontext, 1808312602);
  }
  
  static final void applyStackValue(ObjectDefinitions objectdefinitions, ScriptContext scriptcontext, ScriptState scriptstate, int i) {
    objectdefinitions.scaleFactor = scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437] * 2024600945;
    WidgetActionSender.markWidgetVisible(objectdefinitions, (byte) 109);
  }
  
  public static final void sendMenuAction(boolean bool, int i, int dummy) {
    EntryList list = bool ? ClientStatics.flagEffectA : FontMetrics.flagEffectB;
    // The flag picks one of the two lists. A null list, or an index below 0 or at or past the
    // list's count, sends nothing.
    if (list != null && i >= 0 && i < 1018925289 * list.count) {
      Entry entry = (Entry) list.entries[i];
      // Only entries of type -1 produce a packet.
      if (entry.type == -1) {
        String string = entry.label;
        SocketWriter writer = OverlayMapStore.pickActiveSlot(42350347);
        OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.MENU_ACTION, writer.cipher, 1793964316);
        // The leading size byte is 3 plus the encoded string length, covering the one-byte flag
        // and the two-byte index written next, then the string.
        packet.stream.writeByte(3 + FontMetrics.getEncodedLength(string, (byte) 1), -1564360423);
        packet.stream.writeByte(bool ? 1 : 0, -1354489970);
        packet.stream.writeShort(i, (short) -23233);
        packet.stream.writeString(string, -102500742);
        writer.preparePacket(packet, -1797718470);
      }
    }
  }
}
