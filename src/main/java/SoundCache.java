/**
 * Pairs the definition cache with a SoundBackendImpl built on soundArchive and runs the backend's
 * matching step after each base step. Clear-type overrides call resetAllEntries, flush-type
 * overrides call clearAllEntries, and limit overrides pass the limit to applyCacheMode. The four
 * mode and level setters all forward their value unchanged to applyAudioMode. Three static helpers
 * stand apart from the cache: a friend-name search, an initialiser that installs three archives
 * and sizes two shared arrays, and a byte chooser that compares a type with the default colour
 * table.
 */
public class SoundCache extends DefinitionCache2 {

	public SoundCache(ClientMode mode, Language language, ArchiveCache archive, ArchiveCache soundArchive) {
		super(mode, language, archive, BitField.BIT_347, 64, new SoundBackendImpl(soundArchive));
	}

	public void setMode(int audioMode) {
		((SoundBackend)this.backend).applyAudioMode(audioMode, 792705608);
	}

	@Override
	public void clearCache(int unusedParam) {
		super.clearCache(1400631494);
		((SoundBackend)this.backend).resetAllEntries(-1124684623);
	}

	/**
	 * flag is ignored, so this behaves exactly like setMode.
	 */
	public void setModeWithFlag(int audioMode, int flag) {
		((SoundBackend)this.backend).applyAudioMode(audioMode, 792705608);
	}

	@Override
	public void setCacheLimit(int limit, int unusedParam) {
		// The limit sizes the base cache and is then passed on to applyCacheMode.
		super.setCacheLimit(limit, -1696060158);
		((SoundBackend)this.backend).applyCacheMode(limit, (byte) 1);
	}

	@Override
	public void flushCache(int unusedParam) {
		super.flushCache(-581166701);
		((SoundBackend)this.backend).clearAllEntries(362124116);
	}

	@Override
	public void pauseCache() {
		super.clearCache(1400631494);
		((SoundBackend)this.backend).resetAllEntries(-2140011252);
	}

	@Override
	public void resumeCache() {
		super.clearCache(1400631494);
		((SoundBackend)this.backend).resetAllEntries(-1538810203);
	}

	@Override
	public void compactCache() {
		super.flushCache(1993457125);
		((SoundBackend)this.backend).clearAllEntries(-26366493);
	}

	@Override
	public void trimCache(int limit) {
		// Calls super.setCacheLimit directly, so applyCacheMode runs once per call instead of
		// twice.
		super.setCacheLimit(limit, -222770105);
		((SoundBackend)this.backend).applyCacheMode(limit, (byte) 1);
	}

	@Override
	public void evictAll() {
		super.flushCache(-2079795245);
		((SoundBackend)this.backend).clearAllEntries(-635499920);
	}

	@Override
	public void purgeCache() {
		super.flushCache(-1649853433);
		((SoundBackend)this.backend).clearAllEntries(962048590);
	}

	@Override
	public void discardCache() {
		super.flushCache(121930189);
		((SoundBackend)this.backend).clearAllEntries(556452144);
	}

	public void setVolumeLevel(int level) {
		((SoundBackend)this.backend).applyAudioMode(level, 792705608);
	}

	public void setBalanceLevel(int level) {
		((SoundBackend)this.backend).applyAudioMode(level, 792705608);
	}

	@Override
	public void releaseCache() {
		super.flushCache(1804958658);
		((SoundBackend)this.backend).clearAllEntries(1360547555);
	}

	// Case-insensitive lookup of an entry by name; -1 when absent.
	public static final int findIndexByName(String name, int unusedParam) {
		// Returning early keeps equalsIgnoreCase from ever being called on a null receiver.
		if(name == null) {
			return -1;
		}
		// Scans client.friends from index 0 up to the count taken from client.friendCount, so with
		// duplicate names the lowest index wins, and a count of zero returns -1 straight away.
		for(int index = 0; index < client.friendCount * 1066744367; ++index) {
			// A friend slot whose name is null just fails the test, because equalsIgnoreCase
			// returns false for a null argument.
			if(name.equalsIgnoreCase(client.friends[index].name)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Must run before anything reads ObjectDefinitions.scriptContexts or WidgetBounds.flags. Both
	 * arrays are recreated here with one slot per actionArchive group, all null or false.
	 * unusedArchive is not stored.
	 */
	public static void initCacheArrays(ArchiveCache actionArchive, ArchiveCache uiArchive, ArchiveCache objectArchive, ArchiveCache unusedArchive, int unusedParam) {
		ActionController.actionArchive = actionArchive;
		UiHelper.uiArchive = uiArchive;
		ObjectDefinitions.objectArchive = objectArchive;
		// Reads the group count through the static field set just above, so a null actionArchive
		// throws NullPointerException here.
		ObjectDefinitions.scriptContexts = new ScriptContext[ActionController.actionArchive.countGroups(1219586958)];
		WidgetBounds.flags = new boolean[ActionController.actionArchive.countGroups(-257443676)];
	}

	static byte computeChannelMode(int type, int flags, int unusedParam) {
		// Any type other than the default table's gives 0. On a match, the low bit of flags picks
		// the result: flags 6 gives 1 and flags 7 gives 2.
		if(type != ColourTable.defaultTable.type * 1048069175) {
			return 0;
		} else {
			if((flags & 1) == 0) {
				return 1;
			}
			return 2;
		}
	}

}
