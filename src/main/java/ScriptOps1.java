/**
 * Script op: shows or hides a component by the popped value (1 hides).
 */
public class ScriptOps1 {
   static void execute(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
      boolean hidden = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
      if (hidden != component.flagBit1) {
         component.flagBit1 = hidden;
         WidgetActionSender.markWidgetVisible(component, (byte) 0);
      }
   }
}
