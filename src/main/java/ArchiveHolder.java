/**
 * Holds the font archive and loads font metrics from it; also the script op that sets a component's graphic. An
 * instance is a launch parameter value, or a group of an archive a step list keeps loaded while it shows.
 */
public class ArchiveHolder {

	static ArchiveCache fontArchive;
	/** A launch parameter value, as FlagRegistry.getEntries hands it out. */
	String value;
	ArchiveCache archive;
	int group;

	ArchiveHolder(String value) {
		this.value = value;
	}

	ArchiveHolder(ArchiveCache archive, int group) {
		this.archive = archive;
		this.group = group;
	}

	/** Unloading lets the archive drop the group. */
	void unload(byte dummy) {
		archive.discardGroup(group);
	}

	Object getValue(byte dummy) {
		return value;
	}

	/** Drops the decoded definitions so that they are read from the archives again. */
	static void reloadArchives(int dummy) {
		CacheLoader.reloadCaches(dummy);
	}

	/** The metrics of font id (file file of its group), or null while the group is not there. */
	static FontMetrics resolve(ArchiveCache archive, int id, int file, int dummy) {
		byte[] data = archive.readFile(id, file, (byte) 0);
		return data == null ? null : new FontMetrics(data);
	}

	/** Script op on a component: sets the sprite its graphic shows. */
	static final void applyScriptValue(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		component.mainModelId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] * 1130341667;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}

	static final void applyState(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		applyScriptValue(component, context, state, dummy);
	}
}
