/*
 * Keeps a registry of particle emitter definitions of type 2 keyed by id, a mode setting that
 * sizes a batch array, and resets for a list of entity batches. The getEntryValue variants look an
 * id up in entryMap, load and register the definition on a miss, and return the value assigned at
 * registration, so repeat calls for one id reuse the first registration. The three reset methods
 * rebuild secondaryMap and clear every batch in the batches list.
 */
import java.util.Iterator;
import java.util.List;

public class EntryCache
{

	static int pendingCount = 0;
	static int mode = -1790590018;
	static int cacheSize = 0;
	static int readyCount = 0;
	static int loadedCount = 0;
	static int failedCount = 0;
	static int unusedCounter = 0;
	static int skippedCount = 0;

	static ParticleEmitterDefinition[] entryDefinitions = new ParticleEmitterDefinition[16];
	static int entryCount = 0;
	static IntNodeList entryMap = new IntNodeList(16);
	static IntNodeList secondaryMap = new IntNodeList(8);
	static ParticleNode[] nodeEntries = null;

	static List batches;
	static Particle[] freeParticles = new Particle[1024];
	static int counterA = 0;

	/**
	 * Any mode outside 0..2 falls back to 0, so a request of 5 behaves like 0. The batch array is
	 * reallocated with length BitMasks.masks[mode] + 1, which discards the existing batches, and
	 * the ready and loaded counters restart at zero.
	 */
	public static void setMode(int newMode) {
		if (newMode < 0 || newMode > 2) {
			newMode = 0;
		}

		mode = newMode * 1252188639;
		ScriptOps3.batches = new EntityBatch[BitMasks.masks[mode * -1150674401] + 1];
		readyCount = 0;
		loadedCount = 0;
	}

	/**
	 * On a miss the definition must exist and have type 2; otherwise -1 is returned and nothing is
	 * registered. The new EntryValue takes the current entryCount, then entryCount is advanced and
	 * the definition goes into entryDefinitions at the advanced count minus one, so the map entry
	 * and the array slot come from the same count.
	 */
	static int getEntryValue(int id) {
		EntryValue entryValue = (EntryValue)entryMap.lookup(id);
		if (entryValue == null) {
			ParticleEmitterDefinition definition = Constants.definitionLoader.getDefinition(id, -844984216);
			if (definition == null || 2 != definition.type * 1137072807) {
				return -1;
			}

			entryValue = new EntryValue(entryCount * -1574509577);
			entryMap.insert(entryValue, id);
			entryDefinitions[(entryCount -= 326578745) * -1574509577 - 1] = definition;
		}

		return entryValue.value * 1021883663;
	}

	static int getEntryValueAlt(int id) {
		EntryValue entryValue = (EntryValue)entryMap.lookup(id);
		if (entryValue == null) {
			ParticleEmitterDefinition definition = Constants.definitionLoader.getDefinition(id, 2132738984);
			if (definition == null || 2 != definition.type * 1137072807) {
				return -1;
			}

			entryValue = new EntryValue(entryCount * -1574509577);
			entryMap.insert(entryValue, id);
			entryDefinitions[(entryCount -= 326578745) * -1574509577 - 1] = definition;
		}

		return entryValue.value * 1021883663;
	}

	/**
	 * Construction always throws, so the class is reached only through its static members.
	 */
	EntryCache() throws Throwable {
		throw new Error();
	}


	/**
	 * batches is never assigned in this class; if it is still null, the iterator call throws a
	 * NullPointerException after secondaryMap and cacheSize have already been reset.
	 */
	public static void clearAndReset() {
		secondaryMap = new IntNodeList(8);
		cacheSize = 0;
		Iterator iterator = batches.iterator();

		while (iterator.hasNext()) {
			EntityBatch batch = (EntityBatch)iterator.next();
			batch.clear();
		}

	}

	/**
	 * Only batches whose refreshFlag is set are rendered, each with the same collision map and
	 * render context.
	 */
	public static void refreshListeners(CollisionMap2 match, RenderContext target) {
		Iterator iterator = batches.iterator();

		while (iterator.hasNext()) {
			EntityBatch batch = (EntityBatch)iterator.next();
			if (batch.refreshFlag) {
				batch.render(match, target);
			}
		}

	}

	public static int getMode() {
		return mode * -1150674401;
	}

	public static void resetCaches() {
		secondaryMap = new IntNodeList(8);
		cacheSize = 0;
		Iterator iterator = batches.iterator();

		while (iterator.hasNext()) {
			EntityBatch batch = (EntityBatch)iterator.next();
			batch.clear();
		}

	}

	public static void resetAll() {
		secondaryMap = new IntNodeList(8);
		cacheSize = 0;
		Iterator listener = batches.iterator();

		while (listener.hasNext()) {
			EntityBatch batch = (EntityBatch)listener.next();
			batch.clear();
		}

	}

	public static void setModeChecked(int i) {
		if (i < 0 || i > 2) {
			i = 0;
		}

		mode = i * 1252188639;
		ScriptOps3.batches = new EntityBatch[BitMasks.masks[mode * -1150674401] + 1];
		readyCount = 0;
		loadedCount = 0;
	}

	static int getEntryValueB(int id) {
		EntryValue entryValue = (EntryValue)entryMap.lookup(id);
		if (entryValue == null) {
			ParticleEmitterDefinition definition = Constants.definitionLoader.getDefinition(id, 1562572688);
			if (definition == null || 2 != definition.type * 1137072807) {
				return -1;
			}

			entryValue = new EntryValue(entryCount * -1574509577);
			entryMap.insert(entryValue, id);
			entryDefinitions[(entryCount -= 326578745) * -1574509577 - 1] = definition;
		}

		return entryValue.value * 1021883663;
	}

	public static int getModeAlt() {
		return mode * -1150674401;
	}

	public static int getModeB() {
		return mode * -1150674401;
	}

	/**
	 * Pushes 1 when the shadows preference is enabled and 0 otherwise; the stack pointer is
	 * advanced first and the value goes into the slot just below it.
	 */
	static final void pushBooleanFlag(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.shadows.isEnabled(-1911444799) ? 1 : 0;
	}

	static final void executeAction(ScriptState state, int dummy) {
		ScriptFrame setLayerChildrenAtPosition = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions objectDefinitions = setLayerChildrenAtPosition.definitions;
		ObjectArrayIterator.pushWidgetPoint(objectDefinitions, state, -1139333447);
	}


}
