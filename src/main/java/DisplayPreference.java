/** The display option being edited, if any. */
public class DisplayPreference {
	static Object activeOption;
}
