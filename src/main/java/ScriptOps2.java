public class ScriptOps2 {
   /**
    * Always throws; the class only holds static script ops.
    */
   ScriptOps2() throws Throwable {
      throw new Error();
   }

   static final void executeGetRegistryValue(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // Pushes the registry value onto the object stack.
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = FlagRegistry.nameRegistry.get(id, 792945643).getValue(-1426630285);
   }

   static final void executeApplyWidgetBounds(ScriptState state, byte dummy) {
      state.intStackPointer -= -1210124010;
      int id = state.intStack[state.intStackPointer * -524809437];
      // The text comes off the object stack; the id and flag come from the two popped int slots.
      String text = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      boolean flag = state.intStack[state.intStackPointer * -524809437 + 1] == 1;
      WidgetBounds.apply(id, text, flag, (byte)97);
   }
}
