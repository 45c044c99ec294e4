/**
 * Defines three TypeCode constants with ids 0, 1 and 2. It also holds a static read of the entry
 * mode and a script op that pops a target and a flag and fails when setting the flag is refused.
 */
public class TypeCode {
   int id;
   static TypeCode TypeCode_int0;
   static TypeCode TypeCode_int1;
   static TypeCode TypeCode_string = new TypeCode(0);

   static {
      TypeCode_int0 = new TypeCode(1);
      TypeCode_int1 = new TypeCode(2);
   }

   TypeCode(int id) {
      this.id = id * 531858383;
   }

   public static int getEntryCount(int dummy) {
      return -1150674401 * EntryCache.mode;
   }

   static final void executeTryUpdate(ScriptState state, int dummy) {
      state.intStackPointer -= -1210124010;
      int target = state.intStack[-524809437 * state.intStackPointer];
      boolean flag = state.intStack[state.intStackPointer * -524809437 + 1] == 1;
      // A refused update aborts the script with a RuntimeException rather than pushing a status.
      if(!EmptyComponent.setFlagById(target, flag, (byte)10)) {
         throw new RuntimeException();
      }
   }
}
