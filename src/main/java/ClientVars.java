/**
 * The step list scripts read var values of step entries from.
 */
public class ClientVars {
	static StepList stepList;
}
