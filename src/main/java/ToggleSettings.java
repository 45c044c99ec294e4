/** The three global switches scripts set. */
public class ToggleSettings {
	static boolean firstToggle;
	static boolean secondToggle;
	static boolean thirdToggle;
}
