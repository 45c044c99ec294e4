/**
 * Counts the locations of a map file whose models are not loaded yet, so the region load waits
 * for them.
 */
public class InterfaceGroup {
   /**
    * The file is the object file LandscapeLoader.loadObjects reads (an unsigned short count, then
    * per loc an unsigned short id, a byte plane, x and y, and the shape times 4 plus the rotation);
    * locations on the scene's border are skipped.
    */
   static int countPendingObjects(DefinitionSource loader, byte[] data, int baseX, int baseY, int sizeX, int sizeY, InterfaceScriptOps firstTracker, InterfaceScriptOps secondTracker, int dummy) {
      RSByteBuffer buffer = new RSByteBuffer(data);
      int pending = 0;
      int count = buffer.readUnsignedShort();
      for (int index = 0; index < count; ++index) {
         int id = buffer.readUnsignedShort();
         buffer.readUnsignedByte((short) 0);
         int x = baseX + buffer.readUnsignedByte((short) 0);
         int y = baseY + buffer.readUnsignedByte((short) 0);
         int type = buffer.readUnsignedByte((short) 0) >> 2;
         if (x > 0 && y > 0 && x < sizeX - 1 && y < sizeY - 1) {
            LocDefinition definition = (LocDefinition) loader.getDefinition(id, 0);
            if (!definition.isTypeLoaded(type, (byte) 0)) {
               ++pending;
            }
         }
      }
      return pending;
   }
}
