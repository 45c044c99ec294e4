/**
 * A step effect that marks every step of a StepList DONE, through markAllDone, whether applied
 * plainly or with flags. The flags value plays no part. The class also carries static script ops.
 * One reads a param for a key, either its configured default or the value held by a ParamHandler
 * from StepList.definitionStore, and writes strings to the object stack and ints to the int stack.
 * Others push a scene entry count or a rank, or run a cached definition's script.
 */
public class StepMarkAllOp implements StepEffect {

	ClientState clientState;

	@Override
	public void apply(StepList stepList) {
		stepList.markAllDone((byte) 4);
	}

	@Override
	public void applyFlagged(StepList stepList, byte flags) {
		stepList.markAllDone((byte) 4);
	}

	StepMarkAllOp(ClientState clientState) {
		this.clientState = clientState;
	}

	static void pushParamValue(ScriptState scriptState, int dummy) {
		scriptState.intStackPointer -= -1210124010;
		int storeId = scriptState.intStack[-524809437 * scriptState.intStackPointer];
		int paramKey = scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
		ConfigDefinition config = (ConfigDefinition) Login.animationTypeLoader.get(paramKey, -1372788667);
		if (config.isSpecial((byte) -38)) {
			String string = config.stringValue;
			// A storeId of -1 means no handler is consulted, and the config's own default string
			// is used. The int branch below follows the same rule.
			if (storeId == -1) {
				scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = string;
			} else {
				scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = ((ParamHandler) StepList.definitionStore.get(storeId, -372466912)).getString(paramKey, string, 1154957350);
			}
		} else {
			int value = config.value * -86227553;
			if (storeId == -1) {
				scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = value;
			} else {
				scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ((ParamHandler) StepList.definitionStore.get(storeId, -585266239)).getInt(paramKey, value, (byte) 0);
			}
		}

	}

	static final void openInterface(ScriptState scriptState, int dummy) {
		int objectId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(objectId, 985554223);
		// The high 16 bits of the id select the script context. For example, id 327683 shifts down
		// to entry 5.
		ScriptContext context = ObjectDefinitions.scriptContexts[objectId >> 16];
		ScriptInvoker.invoke(definition, context, scriptState, 1540047051);
	}

	static final void pushSceneId(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = scriptState.entryList.count * 1018925289;
	}

	static final void pushLoadedCount(ScriptState scriptState, byte dummy) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = InterfaceInformationHandler.getActiveOutputStream(-192284826).getRank((byte) -35);
	}
}
