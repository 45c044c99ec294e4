/*
 * Holds one IPv4 address built from a packed int and resolves its host name, either on another
 * thread through run or directly through the resolve methods. The getters all read the shared
 * volatile hostName, which stays null until a resolve has finished. The class also has static
 * script handlers that read widget ids off the int stack, and an archive read that picks its
 * addressing from a bit field.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ArchiveReader implements Runnable {
   InetAddress address;
   /**
    * volatile, so a name written by the resolving thread is seen by threads that call the getters.
    */
   volatile String hostName;

   ArchiveReader(int ip) throws UnknownHostException {
      // Splits the int big-endian, highest byte first: 0x7F000001 gives 127.0.0.1.
      this.address = InetAddress.getByAddress(new byte[]{(byte)(ip >> 24 & 255), (byte)(ip >> 16 & 255), (byte)(ip >> 8 & 255), (byte)(ip & 255)});
   }

   public String getHostNameCached(int dummy) {
      return this.hostName;
   }

   @Override
   public void run() {
      // getHostName may block on a reverse lookup, so running it here keeps that wait off the
      // caller.
      this.hostName = this.address.getHostName();
   }

   public String getHostNameA() {
      return this.hostName;
   }

   public String getHostNameB() {
      return this.hostName;
   }

   public String getHostNameC() {
      return this.hostName;
   }

   public void resolveHostName() {
      this.hostName = this.address.getHostName();
   }

   public void resolveHostNameAgain() {
      this.hostName = this.address.getHostName();
   }

   static final void runAddressOp(ScriptState currentState, byte setpadId) {
      currentState.intStackPointer -= 1542421643;
      int encodedId = currentState.intStack[-524809437 * currentState.intStackPointer];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(encodedId, -6507275);
      // The high 16 bits of the id pick the context: 0x00030005 selects index 3.
      ScriptContext context = ObjectDefinitions.scriptContexts[encodedId >> 16];
      ScriptOps2.executeOp(definition, context, currentState, 846735058);
   }

   static final void applyWidgetFlag(ObjectDefinitions definition, ScriptContext context, ScriptState state, int seed) {
      // The popped value sets the flag only when it is exactly 1; any other value clears it.
      definition.flagBit1 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
      WidgetActionSender.markWidgetVisible(definition, (byte)79);
      // The widget is loaded only when this derived field equals -1 and the context is not
      // detached.
      if (definition.baseHashSeed2 * 1416782733 == -1 && !context.detached) {
         WidgetLoader.loadWidget(definition.baseHashSeed * 1191272663, -746711966);
      }

   }

   static byte[] loadArchiveBytes(ArchiveCache archiveCache, BitField bitField, int index, int setpadId) {
      // With a mask above 1, the index is split into two keys by shiftRight and maskBits;
      // otherwise bitField.value is the first key and the index is used whole.
      return bitField.getMask(-1534776028) > 1 ? archiveCache.readFile(bitField.shiftRight(index, 312082109), bitField.maskBits(index, 36064), (byte)68) : archiveCache.readFile(1754257613 * bitField.value, index, (byte)36);
   }
}
