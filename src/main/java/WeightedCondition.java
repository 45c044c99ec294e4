/** A condition that adds its weight when it matches a target. */
public abstract class WeightedCondition {
	int weight;

	abstract boolean matches(MatchTarget target, byte dummy);
}
