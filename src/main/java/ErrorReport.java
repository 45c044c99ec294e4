/**
 * Records one error (category, context text, numeric code and the exception message) and writes it
 * into an ERROR_PACKET queued on client.connection. Both report methods write the same layout: the
 * category code byte, the context string, the code as a short, the platform description, then a
 * flag byte followed by the message only when the flag is 1. The size is filled in last, from the
 * bytes written since the start mark. Static helpers clear two shared caches under their own locks
 * and carry out two script operations.
 */
public class ErrorReport implements ErrorSink {
   String detail;
   int errorCode;
   String context;
   public static IPAddress address;
   Alignment category;
   public static int reportCount;
   /** The camera mode that the view, map and camera code switch on. */
   static int mode;
   static IPAddress chatStatus;

   ErrorReport(Alignment category, String context, int type, Throwable throwable) {
      this.category = category;
      this.context = context;
      this.errorCode = type * -290996555;
      // detail is null when there is no throwable or when its message is null; both cases send
      // flag 0.
      this.detail = throwable != null?throwable.getMessage():null;
   }

   @Override
   public void reportError(int dummy) {
      OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.ERROR_PACKET, client.connection.cipher, 2017995932);
      // start marks the point the final length is measured from, so setPacketSize covers only the
      // bytes written after it.
      int start = (packet.stream.index -= 1691894315) * 1035703165;
      packet.stream.writeByte(this.category.getCode((byte)-15), -1645237888);
      packet.stream.writeString(this.context, -600189838);
      packet.stream.writeShort(this.errorCode * 1541128093, (short)-517);
      packet.stream.writeString(PlatformInfo.platformDescription, -1479961420);
      if(this.detail != null) {
         // The flag byte tells the reader whether a message string follows. Flag 0 ends the body.
         packet.stream.writeByte(1, -1883364082);
         String message = this.detail;
         // Long messages are cut to 100 characters; a 150-character message sends only its first
         // 100.
         if(message.length() > 100) {
            message = message.substring(0, 100);
         }

         packet.stream.writeString(message, -281698374);
      } else {
         packet.stream.writeByte(0, -1820378217);
      }

      packet.stream.setPacketSize(packet.stream.index * 1035703165 - start, -2143882962);
      client.connection.preparePacket(packet, -1797718470);
   }

   @Override
   public void reportErrorDefault() {
      OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.ERROR_PACKET, client.connection.cipher, 1970769686);
      int start = (packet.stream.index -= 1691894315) * 1035703165;
      packet.stream.writeByte(this.category.getCode((byte)-47), -1984290805);
      packet.stream.writeString(this.context, -1927233884);
      packet.stream.writeShort(this.errorCode * 1541128093, (short)-17274);
      packet.stream.writeString(PlatformInfo.platformDescription, -697291936);
      if(this.detail != null) {
         packet.stream.writeByte(1, -1513228095);
         String message = this.detail;
         if(message.length() > 100) {
            message = message.substring(0, 100);
         }

         packet.stream.writeString(message, -547996849);
      } else {
         packet.stream.writeByte(0, -1441679970);
      }

      packet.stream.setPacketSize(packet.stream.index * 1035703165 - start, 1730744602);
      client.connection.preparePacket(packet, -1797718470);
   }

   public static void clearCachedEntries(int key, int dummy) {
      // Each cache is locked only while it is cleared and the two locks are never held together.
      // The same key is removed from both.
      synchronized(CacheHolder.cacheA) {
         CacheHolder.cacheA.clear(key, -1911705851);
      }

      synchronized(CacheHolder.cacheB) {
         CacheHolder.cacheB.clear(key, -2138837538);
      }
   }

   static final void invokeComponentAction(ScriptState state, int dummy) {
      // Uses the alternate frame when useAltFrame is set, otherwise the main frame.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definitions = frame.definitions;
      ScriptContext context = frame.context;
      OutgoingPacketContext.invokeComponent(definitions, context, state, 1778101175);
   }

   static final void drawScriptSprite(ScriptState state, int dummy) {
      // Pops six ints at once and reads them from the new stack top as id, x, delay, y, level and
      // duration.
      state.intStackPointer -= 664595266;
      int id = state.intStack[state.intStackPointer * -524809437];
      int x = state.intStack[state.intStackPointer * -524809437 + 1];
      int delay = state.intStack[state.intStackPointer * -524809437 + 2];
      int y = state.intStack[state.intStackPointer * -524809437 + 3];
      int level = state.intStack[state.intStackPointer * -524809437 + 4];
      int duration = state.intStack[state.intStackPointer * -524809437 + 5];
      ActionController actor = EffectManager.engine.createActor(EffectLayer.defaultLayer, EffectManager.engine, id, x, y, ViewMode.DEFAULT_VIEW.getMaskWithArg(-2109643094), DisplayModeSorter.defaultSorter, 0.0F, 0.0F, null, 0, level, false, -1579953599);
      // When no actor is created, nothing is attached and the call ends quietly.
      if(actor != null) {
         EffectManager.engine.attachActor(actor, duration, delay, 947735672);
      }

   }
}
