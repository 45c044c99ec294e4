/**
 * An extended SceneEntry that adds a scaled extra value and reports the extended kind. It also
 * holds a script op that sets a widget's script from a popped string, and one that pushes the
 * roofs preference.
 */
public class SceneEntrySub1 extends SceneEntry {
   public int extraValue;

   SceneEntrySub1(int slotId, ScriptInvoker scriptInvoker, DefinitionStore definitionStore, int originX, int originY, int extraValue) {
      super(slotId, scriptInvoker, definitionStore, originX, originY);
      this.extraValue = extraValue * -773416161;
   }

   @Override
   public EnumType getKind() {
      return EnumType.extendedKind;
   }

   @Override
   public EnumType getKindFor(int unused) {
      return EnumType.extendedKind;
   }

   static final void setWidgetScript(ObjectDefinitions definition, ScriptContext context, ScriptState state, int unused) {
      String script = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      int[] triggers = ScriptHelper2.parseTriggers(script, state, 212298313);
      if(triggers != null) {
         // drop the trailing marker character when triggers are present
         script = script.substring(0, script.length() - 1);
      }

      // Arguments are built from the script after any trim. The triggers are stored even when
      // null, and hasScript is set in both cases.
      definition.scriptArgs = CameraController2.buildArgumentArray(script, state, (byte)-65);
      definition.scriptTriggers = triggers;
      definition.hasScript = true;
   }

   static final void pushLevelOption(ScriptState state, byte unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.roofs.getValue(-2081075315);
   }
}
