/** The local player's state from the server: one entry per skill. */
public class ConfigHolder {
	static final int SKILL_COUNT = 30;
	static ConfigHolder playerState = new ConfigHolder();

	final SkillStats[] skills = new SkillStats[SKILL_COUNT];

	ConfigHolder() {
		for (int i = 0; i < SKILL_COUNT; i++)
			skills[i] = new SkillStats(1, 99, true, false, 0);
	}
}
