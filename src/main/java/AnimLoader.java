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

	/** The slot of force field type id in EntryCache.entryDefinitions, which takes it on first use; -1 unless it is of type 2. */
	public static int lookup(int id, int dummy) {
		return EntryCache.getEntryValue(id);
	}

	/**
	 * The components of interface id decoded into a context of their own (an actor's attached
	 * interface keeps its own component state), or null while the group is not loaded.
	 */
	static ScriptContext load(int interfaceId, int[] keys, Object unused, boolean detached, int dummy) {
		ArchiveCache archive = InterfaceStore.archive;
		if (!archive.isGroupLoaded(interfaceId, (byte) 0))
			return null;
		int count = archive.getFileCount(interfaceId, 0);
		ObjectDefinitions[] components = new ObjectDefinitions[count];
		for (int index : archive.getFileIds(interfaceId, (byte) 0)) {
			byte[] data = archive.readFileWithKeys(interfaceId, index, keys, (byte) 0);
			if (data == null)
				return null;
			ObjectDefinitions component = new ObjectDefinitions();
			component.baseHashSeed = ((interfaceId << 16) + index) * -204369177;
			component.decodeDefinition(new RSByteBuffer(data), 0);
			components[index] = component;
		}
		return new ScriptContext(components, detached);
	}
}
