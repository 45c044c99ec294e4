/** A requirement that holds while every one of its keys is held down. */
public class KeyRequirement implements Requirement, TypedRecord {
	/**
	 * Kept as the array passed in, so later changes to that array change the requirement.
	 */
	final int[] keyCodes;

	KeyRequirement(int[] keyCodes) {
		this.keyCodes = keyCodes;
	}

	/**
	 * A null input fails on the first key, yet an empty keyCodes array returns true even then,
	 * because the loop never runs.
	 */
	public boolean meetsRequirements(RequirementState state, RequirementElement[] elements, int index, InputHandler input) {
		for (int keyCode : keyCodes) {
			if (input == null || !input.contains(keyCode, 2072025255))
				return false;
		}
		return true;
	}

	/**
	 * extra is ignored: this form and the loose one give exactly what meetsRequirements gives.
	 */
	public boolean meetsRequirementsAt(RequirementState state, RequirementElement[] elements, int index, InputHandler input, int extra) {
		return meetsRequirements(state, elements, index, input);
	}

	public boolean meetsRequirementsLoose(RequirementState state, RequirementElement[] elements, int index, InputHandler input) {
		return meetsRequirements(state, elements, index, input);
	}
}
