/** The local player's state from the server: the xp and current level of each skill. */
public class ConfigHolder {
	static final int SKILL_COUNT = 30;
	static ConfigHolder playerState = new ConfigHolder();

	final BoundedValueTracker[] skills = new BoundedValueTracker[SKILL_COUNT];

	ConfigHolder() {
		for (int i = 0; i < SKILL_COUNT; i++)
			skills[i] = new BoundedValueTracker(new SkillStats(1, 99, true, false, 0), false);
	}
}
