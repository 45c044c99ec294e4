/**
 * Routes cache entry events into three collections owned by the ColorLevelOwner given to the
 * constructor. Evict, discard and release remove the entry's id from the sprite cache. Insert,
 * move, replace and update first add the entry to the removed-entries list, then store it at the
 * given position: in the large sprite cache when hasUsage is set, otherwise in the sprite cache
 * together with its size. The static helpers are separate script, address and chat operations that
 * only share the static state they touch.
 */
class RenderEntryListener implements CacheEntryListener {
	ColorLevelOwner colorLevelOwner;

	@Override
	public void onEntryEvicted(CacheEntry entry) {
		// Null entries are skipped; removal is keyed by the entry's id, not by the entry object.
		if (null != entry) {
			colorLevelOwner.getSpriteCache((short) 28891).remove(entry.getId(-2041110334));
		}
	}

	@Override
	public void onEntryInserted(CacheEntry entry, int index, int position, boolean hasUsage, byte i) {
		// There is no null check here, so the entry must be non-null; it is recorded before it is
		// stored.
		colorLevelOwner.getRemovedEntries(1044453940).add(entry);
		if (hasUsage) {
			// The large sprite cache takes only entry and position, while the sprite cache below
			// also takes the entry's size.
			colorLevelOwner.getLargeSpriteCache(383058077).insert(entry, position);
		} else {
			colorLevelOwner.getSpriteCache((short) 31281).put(entry, position, entry.getSize(-1994508490), 751691816);
		}
	}

	@Override
	public void onEntryDiscarded(CacheEntry entry, byte i) {
		if (null != entry) {
			colorLevelOwner.getSpriteCache((short) 27168).remove(entry.getId(-1979645012));
		}
	}

	@Override
	public void onEntryMoved(CacheEntry entry, int index, int position, boolean hasUsage) {
		// Follows the same record-then-store path as onEntryInserted.
		colorLevelOwner.getRemovedEntries(609028136).add(entry);
		if (hasUsage) {
			colorLevelOwner.getLargeSpriteCache(383058077).insert(entry, position);
		} else {
			colorLevelOwner.getSpriteCache((short) 14770).put(entry, position, entry.getSize(1238646444), 751691816);
		}
	}

	@Override
	public void onEntryReplaced(CacheEntry entry, int index, int position, boolean hasUsage) {
		// Follows the same record-then-store path as onEntryInserted.
		colorLevelOwner.getRemovedEntries(-12409958).add(entry);
		if (hasUsage) {
			colorLevelOwner.getLargeSpriteCache(383058077).insert(entry, position);
		} else {
			colorLevelOwner.getSpriteCache((short) 11889).put(entry, position, entry.getSize(1826709329), 751691816);
		}
	}

	@Override
	public void onEntryUpdated(CacheEntry entry, int index, int position, boolean hasUsage) {
		// Follows the same record-then-store path as onEntryInserted.
		colorLevelOwner.getRemovedEntries(1510146408).add(entry);
		if (hasUsage) {
			colorLevelOwner.getLargeSpriteCache(383058077).insert(entry, position);
		} else {
			colorLevelOwner.getSpriteCache((short) 6186).put(entry, position, entry.getSize(1196192945), 751691816);
		}
	}

	@Override
	public void onEntryReleased(CacheEntry entry) {
		if (null != entry) {
			colorLevelOwner.getSpriteCache((short) 30478).remove(entry.getId(-1978560904));
		}
	}

	RenderEntryListener(ColorLevelOwner colorLevelOwner) {
		this.colorLevelOwner = colorLevelOwner;
	}

	/**
	 * The three values always come in this order: font set id, then the counter, then the next id.
	 */
	public static int[] getConfigValues(int i) {
		return new int[]{ConfigIds.fontSetId * -1940262433, FontMetricsHolder.unusedCounter * -1055114191, 392149181 * FadeCalculator.nextId};
	}

	static final void pushZero(ScriptState scriptState, int i) {
		// Advances the pointer first, then writes 0 into the slot just below it, which is the new
		// top.
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = 0;
	}

	public static boolean setIpAddress(int portNumber, String ipAddress, int i) {
		// A fresh address replaces the previous one on every call, and the method always returns
		// true.
		ChatFrame.serverAddress = new IPAddress(false);
		ChatFrame.serverAddress.counter = portNumber * 1423876989;
		ChatFrame.serverAddress.host = ipAddress;
		// ports are derived from the number unless the default render state is active
		if (ServerConfig.environment != RenderState.DEFAULT) {
			ChatFrame.serverAddress.layoutX = ChatFrame.serverAddress.counter * 1764917361 + 1264449344;
			ChatFrame.serverAddress.layoutY = ChatFrame.serverAddress.counter * -616701941 + 1665817264;
		}
		return true;
	}

	static final void showModel(ScriptState scriptState, byte i) {
		// The popped id also selects the script context through its upper 16 bits, so ids 0x10000
		// and 0x10005 share context 1.
		int id = scriptState.intStack[(scriptState.intStackPointer -= (1542421643)) * -524809437];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 1415210681);
		ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
		AbstractModel.applyOperation(definitions, context, false, 2, scriptState, (short) -16759);
	}

	/** Shows a text in the chat as a message of the given type. */
	static void sendMessage(int type, String text, int dummy) {
		DefinitionCacheBase.addChatMessage(type, text, dummy);
	}
}
