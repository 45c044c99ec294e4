/**
 * Script op: sets a component's text from the popped string and redraws it.
 */
public class ScriptHelper {
   static void popStringArgument(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
      String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      if (!text.equals(component.textDefault)) {
         component.textDefault = text;
         WidgetActionSender.markWidgetVisible(component, (byte) 0);
      }
   }
}
