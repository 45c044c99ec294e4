/**
 * One change a synced step list receives: decoded from the update, then applied to the list.
 */
public interface StepEffect {

	void apply(StepList stepList);

	default void applyWithFlag(StepList stepList, byte flag) {
		apply(stepList);
	}

	default void applyFlagged(StepList stepList, byte flag) {
		apply(stepList);
	}
}
