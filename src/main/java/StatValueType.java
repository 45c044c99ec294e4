/** Which value of a skill a bounded value tracker is asked for: the level, which the skill's cap limits, or the experience. */
public class StatValueType {
	static final StatValueType LEVEL_TYPE = new StatValueType();
	static final StatValueType EXPERIENCE_TYPE = new StatValueType();
}
