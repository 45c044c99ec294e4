/**
 * Holds an id with one int array and two short arrays, and carries static helpers. They ease the
 * client's camera pitch once, give a string's encoded size, store a menu transform matrix pair,
 * and run a script op that branches when one popped int is at least another.
 */
public class MapData {
   int[] intValues;
   short[] primaryShorts;
   short[] secondaryShorts;
   long id;

   public MapData(long id, int[] intValues, short[] primaryShorts, short[] secondaryShorts) {
      this.id = -3872632339848587811L * id;
      this.intValues = intValues;
      this.primaryShorts = primaryShorts;
      this.secondaryShorts = secondaryShorts;
   }

   public static final void easeCameraPitch(int dummy) {
      if(!client.cameraEased) {
         // Moves the pitch halfway toward -24 (e.g. 0 becomes -12); while cameraEased stays set,
         // further calls do nothing.
         client.cameraPitch += (-24.0F - client.cameraPitch) / 2.0F;
         client.cameraUpdatePending = true;
         client.cameraEased = true;
      }

   }

   public static int encodedStringSize(String text, int dummy) {
      // Two more than the character count, e.g. "abc" gives 5.
      return text.length() + 2;
   }

   static void storeSelection(Matrix matrix, Matrix4 matrix4, int mark, int offset, int dummy) {
      // The first call allocates the copy; later calls reuse it by copying into it.
      if(MenuInputHandler.previousMatrix == null) {
         MenuInputHandler.previousMatrix = new Matrix4(matrix4);
      } else {
         MenuInputHandler.previousMatrix.copyFrom(matrix4);
      }

      MenuInputHandler.transformMatrix.setFrom(matrix);
      MenuInputHandler.bufferMark = -600170953 * mark;
      MenuInputHandler.bufferOffset = offset * -1095724953;
   }

   static final void executeBranchIfGe(ScriptState state, int arg1) {
      state.intStackPointer -= -1210124010;
      int left = state.intStack[-524809437 * state.intStackPointer];
      int right = state.intStack[state.intStackPointer * -524809437 + 1];
      // When left is at least right, the operand read from intOperands at the current seed index
      // is added to seed.
      if(left >= right) {
         state.seed += -227138491 * state.intOperands[state.seed * 2062372493];
      }

   }
}
