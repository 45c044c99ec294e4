/**
 * A condition checked against a requirement state.
 */
public interface Requirement extends TypedRecord {
   /**
    * All three checks take the state, an element array and an index into it, plus an input
    * handler; meetsRequirementsAt adds one more int.
    */
   public boolean meetsRequirements(RequirementState state, RequirementElement[] elements, int index, InputHandler input);

   public boolean meetsRequirementsAt(RequirementState state, RequirementElement[] elements, int index, InputHandler input, int extra);

   public boolean meetsRequirementsLoose(RequirementState state, RequirementElement[] elements, int index, InputHandler input);
}
