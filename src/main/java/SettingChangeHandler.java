/** A display level setting changed: interface graphics built with the old level are dropped and built again. */
public class SettingChangeHandler {
	static void onChanged(int level, boolean fromServer, int dummy) {
		Clip.update(dummy);
	}
}
