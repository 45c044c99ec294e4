/**
 * Setting ids with their enabled flags.
 */
public class SettingFlags {
	static int unusedCounter;
	static boolean counterEnabled;
	static int cacheVersionA;
	static boolean versionAEnabled;
	static int cacheVersionC;
	static boolean versionCEnabled;
}
