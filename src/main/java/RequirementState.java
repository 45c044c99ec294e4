/**
 * What a requirement is checked against: a value and a level.
 */
public interface RequirementState {
   int getValue(byte dummy);

   int getLevel(int dummy);
}
