/**
 * Reads a step id and a flag from an update, then sets that step's state in a list and marks the
 * step changed; both apply methods do the same.
 */
public class StepFlagEffect implements StepEffect {
	ClientState clientState;
	int componentId;
	boolean flag;

	@Override
	public void applyWithFlag(StepList stepList, byte i) {
		stepList.setStepState(componentId * 588910645, flag, 387465913);
		stepList.getStep(componentId * 588910645, 792945643).refresh(1969993474);
	}

	StepFlagEffect(ClientState clientState, RSByteBuffer effectData) {
		this.clientState = clientState;
		// The id is kept encoded, and readers multiply it back before they use it.
		componentId = effectData.readUnsignedShort() * 1865728541;
		// Only a byte of exactly 1 sets the flag.
		flag = effectData.readUnsignedByte((short) 2663) == 1;
	}

	@Override
	public void apply(StepList stepList) {
		stepList.setStepState(componentId * 588910645, flag, 485425519);
		stepList.getStep(componentId * 588910645, 792945643).refresh(1969993474);
	}
}
