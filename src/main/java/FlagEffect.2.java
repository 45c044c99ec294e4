/**
 * Decodes an unsigned-short component id and a flag byte; only a byte of 1 gives true. Both apply
 * variants set the step's state before refreshing it, so the refresh sees the new state.
 */
public class FlagEffect implements StepEffect {
	ClientState clientState;
	int componentId;
	boolean flag;

	@Override
	public void applyWithFlag(StepList stepList, byte i) {
		stepList.setStepState(componentId * 588910645, flag, 387465913);
		stepList.getStep(componentId * 588910645, 792945643).refresh(1969993474);
	}

	FlagEffect(ClientState clientState, RSByteBuffer effectData) {
		this.clientState = clientState;
		componentId = effectData.readUnsignedShort() * 1865728541;
		flag = effectData.readUnsignedByte((short) 2663) == 1;
	}

	@Override
	public void apply(StepList stepList) {
		stepList.setStepState(componentId * 588910645, flag, 485425519);
		stepList.getStep(componentId * 588910645, 792945643).refresh(1969993474);
	}

	static final void pushItemValue(ScriptState scriptState, int i) {
		int id = scriptState.intStack[(scriptState.intStackPointer -= (1542421643)) * -524809437];
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = ((ItemDefinitions) BoundedValueTracker.itemLoader.getDefinition(id, -1630176219)).maleOffsetY * -790174861;
	}

	static final void resetClientState(int i) {
		client.connectionStage = -97178997;
		client.connectionTimer = 290036157;
		AccountAppeal.pendingBuffer = null;
		SessionHandler.reset((byte) 7);
	}

	static void dropEntry(PendingEntry pendingEntry, int i) {
		MenuInputHandler.activeEntry.copyFrom(pendingEntry);
	}
}
