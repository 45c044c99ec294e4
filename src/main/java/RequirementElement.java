/**
 * One element of a compound requirement.
 */
public interface RequirementElement {
}
