/** Which skills the server changed since the interfaces last looked. */
public class SkillTracker {
	static SkillTracker tracker = new SkillTracker();

	final boolean[] changed = new boolean[ConfigHolder.SKILL_COUNT];

	void markChanged(int skill, int dummy) {
		if (skill >= 0 && skill < changed.length)
			changed[skill] = true;
	}
}
