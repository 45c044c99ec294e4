/**
 * Script operations that pop arguments off a ScriptState's int and object stacks and act on a
 * component flag, a registry name, login status, a definition param or the motion controller. Each
 * op moves the stack pointer before reading, so its arguments sit in the slots just below the new
 * pointer position. Ops that return a value write it back into a stack slot.
 */
public class ScriptOps2 {
   /** The var types of domain 1 (AxisType.Y): the players' vars, which the player update's var blocks carry and each player's store falls back on. */
   static ConfigNodeCache yCodec;
   ScriptOps2() throws Throwable {
      // Throwing here blocks instantiation; the class is used only through its static ops.
      throw new Error();
   }

   /** Script op on a component: sets whether its graphic is mirrored vertically. */
   static final void executeOp(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
      component.flagSixth = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
      WidgetActionSender.markWidgetVisible(component, (byte) 0);
   }

   static final void executeGetRegistryValue(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The value looked up for the popped id goes into the object stack slot just below the
      // adjusted object pointer.
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = FlagRegistry.nameRegistry.get(id, 792945643).getValue(-1426630285);
   }

   static final void executeApplyWidgetBounds(ScriptState state, byte dummy) {
      // Pops two ints in one step, the id in the lower slot and the flag above it, plus one string
      // from the object stack.
      state.intStackPointer -= -1210124010;
      int id = state.intStack[state.intStackPointer * -524809437];
      String text = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      boolean flag = state.intStack[state.intStackPointer * -524809437 + 1] == 1;
      WidgetBounds.setLoginStatus(id, text, flag, (byte)97);
   }

	static void evaluateCondition(ScriptState scriptState, byte unused) {
		// Overwrites the second-from-top int, a definition id, with 1 or 0 by whether that
		// definition has the param for NodeList.paramKey and the top value; dropping one slot then
		// leaves the result on top.
		scriptState.intStack[scriptState.intStackPointer * -524809437 - 2] = ((ParamHandler) StepList.definitionStore
			.get(scriptState.intStack[-524809437 * scriptState.intStackPointer - 2], 163170649)).hasParam(NodeList.paramKey, scriptState.intStack[scriptState.intStackPointer * -524809437 - 1], 1009556889) ? 1 : 0;
		scriptState.intStackPointer -= 1542421643;
	}

	static final void applyVectorMotion(ScriptState scriptState, int unused) throws CameraException {
		// Pops four ints at once: x, y, z and a duration divided by 1000, so 1500 becomes 1.5F.
		scriptState.intStackPointer -= 1874719276;
		float x = (float) scriptState.intStack[-524809437 * scriptState.intStackPointer];
		float y = (float) scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
		float z = (float) scriptState.intStack[-524809437 * scriptState.intStackPointer + 2];
		float duration = (float) scriptState.intStack[3 + -524809437 * scriptState.intStackPointer] / 1000.0F;
		VarpBitValueResolver.motionController.applyMotion(Vector3.create(x, y, z), duration, -1110071635);
	}
}
