/*
 * When an archive resource is released, closed, detached or disposed, the listener walks the
 * owner's controller list and stops every controller bound to that resource. Each match is
 * terminated and then removed through the iterator in a single pass. The three scanning methods
 * run the same loop, and every callback routes to removeListenerWithSeed. The static helpers run a
 * script op, list PacketBuilder values, draw blinking hint arrows and set three LoginState values.
 */
import java.util.Iterator;

class TargetRemovalListener implements ObjectListener {
   ColorLevelOwner owner;

   void removeListener(ArchiveResource target) {
      // Matching is by identity (==), not equals; terminate runs before removal, and removing
      // through the iterator keeps the walk going after each match.
      Iterator it = this.owner.getEntries((byte)2).iterator();

      while(it.hasNext()) {
         ActionController controller = (ActionController)it.next();
         if(controller.getContext(-546448423) == target) {
            controller.terminate(1912808549);
            it.remove();
         }
      }

   }

   /**
    * The int argument plays no part in the scan; its body is the same as removeListener and
    * removeListenerAlt.
    */
   void removeListenerWithSeed(ArchiveResource target, int unused) {
      Iterator it = this.owner.getEntries((byte)2).iterator();

      while(it.hasNext()) {
         ActionController controller = (ActionController)it.next();
         if(controller.getContext(-202798138) == target) {
            controller.terminate(-1762273326);
            it.remove();
         }
      }

   }

   @Override
   public void onRelease(Object obj) {
      // All four callbacks funnel here. A non-ArchiveResource argument fails with
      // ClassCastException.
      this.removeListenerWithSeed((ArchiveResource)obj, 158309527);
   }

   @Override
   public void onDetach(Object obj, int unused) {
      this.removeListenerWithSeed((ArchiveResource)obj, 907730252);
   }

   void removeListenerAlt(ArchiveResource target) {
      Iterator it = this.owner.getEntries((byte)2).iterator();

      while(it.hasNext()) {
         ActionController controller = (ActionController)it.next();
         if(controller.getContext(-1196266729) == target) {
            controller.terminate(-892090853);
            it.remove();
         }
      }

   }

   TargetRemovalListener(ColorLevelOwner owner) {
      this.owner = owner;
   }

   @Override
   public void onClose(Object obj) {
      this.removeListenerWithSeed((ArchiveResource)obj, 983953473);
   }

   @Override
   public void onDispose(Object obj) {
      this.removeListenerWithSeed((ArchiveResource)obj, -500313137);
   }

   static final void executeInterfaceSide(ScriptState packet, int value) {
      // Pops a widget id; its upper 16 bits select the script context, e.g. id 0x00050003 uses
      // scriptContexts[5].
      int id = packet.intStack[(packet.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 2050543410);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      SoundMixer.readSoundParams(definition, context, packet, (byte)69);
   }

   public static PacketBuilder[] getAllModes(byte unused) {
      // A new array each call, holding the ten constants in this fixed order.
      return new PacketBuilder[]{PacketBuilder.FIRST, PacketBuilder.SECOND, PacketBuilder.THIRD, PacketBuilder.FOURTH, PacketBuilder.FIFTH, PacketBuilder.SIXTH, PacketBuilder.SEVENTH, PacketBuilder.EIGHTH, PacketBuilder.NINTH, PacketBuilder.TENTH};
   }

   static final void drawHintArrows(int x, int y, int w, int h, int px, int py, int depth) {
      HintArrow[] arrows = client.hintArrows;

      for(int i = 0; i < arrows.length; ++i) {
         HintArrow arrow = arrows[i];
         // Only non-null arrows whose target type is 2 are projected and drawn.
         if(arrow != null && arrow.targetType * -313138325 == 2) {
            // worldToScreen leaves its result in client.screenCoords; the draw below is skipped
            // unless the first coordinate is above -1.
            Cache.worldToScreen(arrow.plane * -885668935, arrow.tileX * 1152489987, arrow.tileY * 1033671211, 0, arrow.height * 1225518314, false, false, 2065792293);
            // blink: visible for 10 of every 20 cycles
            if(client.screenCoords[0] > -1.0F && client.cycle % 20 < 10) {
               Sprite icon = HintIconSprites.sprites[arrow.iconId * 470361235];
               // The sprite is placed 12 pixels left of and 28 pixels above the projected point,
               // offset by the x and y arguments.
               int tx = (int)(client.screenCoords[0] + (float)x - 12.0F);
               int ty = (int)(client.screenCoords[1] + (float)y - 28.0F);
               icon.draw(tx, ty);
            }
         }
      }

   }

   public static final void resetCounters(int unused) {
      LoginState.statusCode = -2000080824;
      LoginState.stateValue = -1078575266;
      LoginState.current = 1323098518;
   }
}
