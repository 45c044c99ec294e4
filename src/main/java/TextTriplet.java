/**
 * Holds three strings, plus static script and client helpers: a stack pop, a one-shot camera zoom,
 * camera smoothing from script, and a packed long key for a world object.
 */
public class TextTriplet {

   String line1;
   String line2;
   String line3;

   TextTriplet(String first, String second, String third) {
      this.line1 = first;
      this.line2 = second;
      this.line3 = third;
   }

   static final void popStackFrame(ScriptState state, int dummy) {
      state.intStackPointer -= 1542421643;
   }

   /**
    * Moves the zoom level halfway toward 24 once, so 16 becomes 20; zoomApplied blocks repeats
    * until something clears it.
    */
   public static final void smoothCameraZoom(int dummy) {
      if(!client.zoomApplied) {
         client.zoomLevel += (24.0F - client.zoomLevel) / 2.0F;
         client.zoomDirty = true;
         client.zoomApplied = true;
      }

   }

   static final void setVolumeFromStack(ScriptState state, byte dummy) throws CameraException {
      // The popped int is in thousandths, so 500 gives a smoothing of 0.5.
      VarpBitValueResolver.cameraController.setSmoothing((float)state.intStack[(state.intStackPointer -= 1542421643) * -524809437] / 1000.0F, -1155613495);
   }

   /**
    * The sign bit is set when the definition's interactType is 0, bit 22 when interactive is 1,
    * and bit 30 is always set.
    */
   static long computeObjectCacheKey(WorldObject object, int x, int y, int dummy) {
      long interactiveFlag = 4194304L;
      long nonSolidFlag = Long.MIN_VALUE;
      LocDefinition definition = (LocDefinition)client.region.getObjectLoader((short)1568).getDefinition(object.getId((byte)0), -1044539431);
      // packs x, y, shape and rotation into the low word; the object id goes into the high word
      long key = (long)(x | y << 7 | object.getShape(-642750689) << 14 | object.getRotation((byte)32) << 20 | 1073741824);
      if(definition.interactType * 1596086597 == 0) {
         key |= nonSolidFlag;
      }

      if(1288735311 * definition.interactive == 1) {
         key |= interactiveFlag;
      }

      key |= (long)object.getId((byte)0) << 32;
      return key;
   }

}
