import java.io.File;

/** Where the cache lives, the settings and entry lists the client loads, and the definition loading progress. */
public class ClientConfig2 {
	static File cacheDirectory;
	static SettingsLoader settingsLoader;
	static EntryList entryList;
	static EntryList primaryEntries;
	static ObjectDefinitions activeComponent;
	static Object defaultOrigin;

	/** Percent of the defaults archive loaded; the definition stage waits for 100. */
	static int getDefinitionProgress(int dummy) {
		return DefaultsArchiveHolder.defaultsArchive.getLoadedPercent(dummy);
	}
}
