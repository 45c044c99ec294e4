import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;

/**
 * Lists the screen's display modes for the fullscreen options, and finds loaded particle force
 * field types by id.
 */
public class AnimLoader {

	/** Width, height, bit depth and refresh rate of every display mode, four ints a mode. */
	public int[] readInts(int dummy) {
		DisplayMode[] modes;
		try {
			modes = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayModes();
		} catch (Exception exception) {
			return new int[0];
		}
		int[] ints = new int[modes.length * 4];
		for (int i = 0; i < modes.length; i++) {
			ints[i * 4] = modes[i].getWidth();
			ints[i * 4 + 1] = modes[i].getHeight();
			ints[i * 4 + 2] = modes[i].getBitDepth();
			ints[i * 4 + 3] = modes[i].getRefreshRate();
		}
		return ints;
	}

	/** The slot of force field type id in EntryCache.entryDefinitions, or -1. */
	public static int lookup(int id, int dummy) {
		ParticleEmitterDefinition[] definitions = EntryCache.entryDefinitions;
		for (int i = 0; definitions != null && i < definitions.length; i++) {
			if (definitions[i] != null && definitions[i].id * 1893246291 == id) {
				return i;
			}
		}
		return -1;
	}
}
