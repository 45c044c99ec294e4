/**
 * Holds five shared instances and the aliases that name them, plus static helpers: sort hands a
 * key array and its values to ArraySorter.quickSort, clearGameState tears down renderer-dependent
 * scene state and cached models, and process pops a script value into a widget's outline flag. The
 * instances carry no state of their own, so they are compared only by identity.
 */
public class DisplayModeSorter {
	static DisplayModeSorter MODE_A;
	static DisplayModeSorter MODE_B;
	public static DisplayModeSorter MODE_C = new DisplayModeSorter();
	static DisplayModeSorter MODE_D;
	public static DisplayModeSorter MODE_E;

	static {
		MODE_B = new DisplayModeSorter();
		MODE_A = new DisplayModeSorter();
		MODE_D = new DisplayModeSorter();
		MODE_E = new DisplayModeSorter();
	}

	/** How a sound is placed: not at all, panned, faded with distance, or by its velocity or sweep. */
	static final DisplayModeSorter MODE_NONE = MODE_A, MODE_PAN = MODE_B, MODE_FADE = MODE_C, MODE_VELOCITY = MODE_D, MODE_SWEPT = MODE_E;
	static final DisplayModeSorter defaultSorter = MODE_NONE, DEFAULT = MODE_NONE, SORTER_A = MODE_NONE, SORTER_1938 = MODE_FADE;

	DisplayModeSorter() {
	}

	/**
	 * Sorts the whole array, indexes 0 through length minus 1, passing values along; the third
	 * argument is ignored, and an empty array gives a high bound of -1.
	 */
	public static void sort(int[] keys, Object[] values, int nothing) {
		ArraySorter.quickSort(keys, values, 0, keys.length - 1, -1571419856);
	}

	/**
	 * Only resets the definitions; context, state and the last argument are ignored.
	 */
	static final void resetObjectDefinitions(ObjectDefinitions definitions, ScriptContext context, ScriptState state,
			int i) {
		definitions.reset((byte) 69);
	}

	static void releaseCaches(byte dummy) {
		clearGameState(dummy);
	}

	static void clearGameState(byte nothing) {
		// Does nothing when no renderer exists; the renderer is destroyed and set to null last, so
		// a second call returns at once.
		if (RenderHolder.renderer != null) {
			client.region.release(384307971);
			ObjectDefinitions.clearAllCachesSoft();
			SpriteStore.release(-1964115909);
			LoginStarter.clearStack(1087100772);
			SpriteStore.release(1256923817);
			client.region.rebuild(true, -775012926);
			RowAppendUpdate.flushCache(-655175662);
			ClientUtils.allocateWalkGrid();
			SceneLights.reset(false, (byte) 106);
			StartupLoader.clearFontCache(900984610);
			OverlayDefinition.resetScene((byte) 62);
			EntityDefinition2.notifyListeners((byte) 1);
			// Drop cached models on graphic objects, on each of the 2048 player slots and on the
			// first npcCount NPC nodes.
			for (int i = 0; i < client.graphicObjects.length; i++) {
				if (client.graphicObjects[i] != null)
					client.graphicObjects[i].cachedModel = null;
			}
			for (int i = 0; i < 2048; i++) {
				Player p = client.playerList[i];
				if (p != null) {
					for (int j = 0; j < p.modelParts.length; j++)
						p.modelParts[j] = null;
				}
			}
			// Each of the first npcCount npcNodes entries must be non-null; only its value may be
			// null.
			for (int i = 0; i < client.npcCount * -835969143; i++) {
				NPC n = ((NPC) client.npcNodes[i].value);
				if (n != null) {
					for (int j = 0; j < n.modelParts.length; j++)
						n.modelParts[j] = null;
				}
			}
			client.spriteCache.clear((byte) 98);
			// The type loaders are flushed only when the scenery loader exists.
			if (SceneryTypeHolder.sceneryTypeLoader != null) {
				SceneryTypeHolder.sceneryTypeLoader.flushCache(16711935);
				client.itemTypeLoader.flushCache(16711935);
				((DefinitionCache2) client.overlayCache).flushCache(16711935);
				ReflectionCache.entityCache.flushCache();
				SequenceTypeHolder.sequenceTypeLoader.flushBuffer(16711935);
			}
			RenderHolder.renderer.destroy((byte) 76);
			RenderHolder.renderer = null;
		}
	}

	/** Script op: pops whether the widget's text is drawn with a shadow. */
	static final void process(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
		// The pointer is lowered before indexing, so the value read is the top one and it is
		// consumed; only 1 sets hasOutline, any other value clears it.
		widget.hasOutline = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(widget, (byte) 0);
	}

	static final void runScript(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
		process(widget, context, state, dummy);
	}
}
