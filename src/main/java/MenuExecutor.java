/**
 * Runs a chosen menu entry: a walk goes to the clicked tile, an interface option to its component,
 * cancel does nothing and every other option reports its opcode and arguments (scene-local
 * coordinates) to the server.
 */
public class MenuExecutor {
   /**
    * Sends or runs the chosen entry's action; mouseX, mouseY and fromMenu are not read here.
    */
   static void executeEntry(MenuEntry entry, int mouseX, int mouseY, boolean fromMenu, byte dummy) {
      int opcode = entry.opcode * -341418693;
      // Opcodes from 2000 up run as the opcode 2000 lower, so 2057 takes the widget path as 57.
      if (opcode >= 2000) {
         opcode -= 2000;
      }
      // Opcode 1006 does nothing and returns before the writer is fetched.
      if (opcode == 1006) {
         return;
      }
      long id = entry.arg0 * -8150012408487475807L;
      int x = entry.kindId * -1485144195;
      int y = entry.ownerId * 570838193;
      SocketWriter writer = OverlayMapStore.pickActiveSlot(42350347);
      if (opcode == 57 || opcode == 1007) {
         // 1007 always uses option 10; 57 clamps the entry's flags to 1..10, so 0 gives 1 and 15
         // gives 10.
         int option = opcode == 1007 ? 10 : Math.max(1, Math.min(10, entry.flags));
         ProgressIndicator.sendWidgetAction(option, x, (int) id, "", 0);
         return;
      }
      // Walks add the region's base tile to the scene-local x and y; y is written before x, in
      // that packet's order.
      if (opcode == 23 || opcode == 60) {
         Tile2 base = client.region.getBaseTile(962537875);
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.minimapWalk, writer.cipher, 1881374182);
         packet.stream.writeByte128(KeyState.isControlHeld(0) ? 1 : 0, 69036458);
         packet.stream.writeShortLE128(y + base.gameSceneBaseY * -487893351, -1373445658);
         packet.stream.writeShortLE2(x + base.gameSceneBaseX * -304916251, 1338706424);
         writer.preparePacket(packet, -1797718470);
         return;
      }
      OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.MENU_OPTION, writer.cipher, 1881374182);
      packet.stream.writeShort(opcode, (short) 2331);
      packet.stream.writeLong(id);
      packet.stream.writeShort(x, (short) 2331);
      packet.stream.writeShort(y, (short) 2331);
      packet.stream.writeByte(KeyState.isControlHeld(0) ? 1 : 0, -1638842709);
      writer.preparePacket(packet, -1797718470);
      // Only opcodes 59, 2, 8, 17, 15, 16 and 58 rank 0 and end the target mode.
      if (MenuGroup.rank(entry) == 0) {
         TargetMode.cancel(0);
      }
   }
}
