/**
 * What a client state hands to the step lists it decodes.
 */
public class StepResources {
}
