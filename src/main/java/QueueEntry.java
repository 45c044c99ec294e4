/**
 * Pairs an object with an integer sort key, which is kept in scaled form. The class also carries
 * static helpers: one pops a widget id, resolves its definition and script context and runs a
 * widget operation, one looks up a widget or one of its dynamic children, and one resets login
 * state.
 */
public final class QueueEntry {
   int sortKey;
   Object object;
   public static String stringOne;
   public static String stringTwo;
   static String javaVersion;
   static String osVersion;

   QueueEntry(Object object, int sortKey) {
      this.object = object;
      this.sortKey = sortKey * -912674419;
   }

   static final void io(ScriptState state, int unused) {
      int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(widgetId, 1857215818);
      ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
      WidgetScriptOps.runWidgetOp(definition, context, state, -1184308073);
   }

   public static ObjectDefinitions getChildWidget(int id, int childIndex, int unused) {
      ObjectDefinitions objectDefinitions = ScriptOps3.getCachedDefinition(id, 765330128);
      // Child index -1 means the widget itself. An index past the end of dynamicChildren, or a
      // missing widget or child array, gives null.
      if(-1 == childIndex) {
         return objectDefinitions;
      } else if(objectDefinitions != null && objectDefinitions.dynamicChildren != null && childIndex < objectDefinitions.dynamicChildren.length) {
         return objectDefinitions.dynamicChildren[childIndex];
      } else {
         return null;
      }
   }

   static void resetDefaults(int unused) {
      LoginManager2.resetLoginState();
   }
}
