/**
 * Counts the locations of a map file whose models are not loaded yet, so the region load waits
 * for them.
 */
public class InterfaceGroup {
   /**
    * The file lists location ids as increments, each followed by its positions as increments
    * (level in bits 12-13, x in 6-11, y in 0-5) with a shape-and-rotation byte; locations on the
    * scene's border are skipped.
    */
   static int countPendingObjects(DefinitionSource loader, byte[] data, int baseX, int baseY, int sizeX, int sizeY, InterfaceScriptOps firstTracker, InterfaceScriptOps secondTracker, int dummy) {
      RSByteBuffer buffer = new RSByteBuffer(data);
      int pending = 0;
      int id = -1;
      for (int idStep = buffer.readUnsignedSmart(-1343788640); idStep != 0; idStep = buffer.readUnsignedSmart(-1343788640)) {
         id += idStep;
         int position = 0;
         for (int positionStep = buffer.readUnsignedSmart(-1343788640); positionStep != 0; positionStep = buffer.readUnsignedSmart(-1343788640)) {
            position += positionStep - 1;
            int x = baseX + (position >> 6 & 63);
            int y = baseY + (position & 63);
            int type = buffer.readUnsignedByte((short) 0) >> 2;
            if (x > 0 && y > 0 && x < sizeX - 1 && y < sizeY - 1) {
               LocDefinition definition = (LocDefinition) loader.getDefinition(id, 0);
               if (!definition.isTypeLoaded(type, (byte) 0)) {
                  ++pending;
               }
            }
         }
      }
      return pending;
   }
}
