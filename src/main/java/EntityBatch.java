/*
 * Keeps a batch of particle spawners and emitter anchors matched to the definitions and components
 * passed to update, then drives them over time. update calls syncEntries and syncActors. Each
 * marks matched inputs in the shared static entryUsed and actorUsed arrays, drops unmatched
 * members unless flag is set, and creates members for inputs still unmarked. advance emits from
 * each spawner and clears the batch once more than 750 ms pass since startTime, while render and
 * finishFrame draw the spawners and collect occupied slots into sceneState. obtain hands out a
 * pooled or new batch, and init registers it in EntryCache.batches.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntityBatch {
	List entries;
	boolean frozen;
	AnimationFrame sceneState;
	int pendingCount;
	public boolean cleared = false;
	long startTime;
	int anchorLevel;
	int activeCount;
	List activeList;
	ParticleNode[] slots;
	boolean refreshPending;
	boolean refreshFlag;
	long lastTime;
	int entryCount;
	/**
	 * Scratch marks shared by every batch: index i is set once definitions[i] has a spawner. They
	 * are reset at the start of each syncEntries, so calls for two batches must not interleave.
	 */
	static boolean[] entryUsed = new boolean[64];
	/**
	 * Same role for components in syncActors, limited to 16 indices.
	 */
	static boolean[] actorUsed = new boolean[16];

	/**
	 * Matches each active anchor to a component among the first 16 that it links directly or
	 * through linked; a match refreshes the anchor and marks that index. With flag false,
	 * unmatched anchors are removed, and cached ones are released and taken off the shared cache
	 * count. Then each unmarked component gets a new anchor until 16 are active.
	 */
	void syncActors(ComponentLink[] components, boolean flag) {
		for (int i = 0; i < 16; i++) {
			EntityBatch.actorUsed[i] = false;
		}
		Iterator iterator = activeList.iterator();
		outer: while (iterator.hasNext()) {
			EmitterAnchor actor = (EmitterAnchor) iterator.next();
			if (components != null) {
				for (int i = 0; i < components.length && i != 16; i++) {
					if (actor.link == components[i]
							|| actor.link == components[i].linked) {
						EntityBatch.actorUsed[i] = true;
						actor.updateFromAnchor((byte) 20);
						// Jumping to the next anchor skips the removal below, so a matched anchor
						// stays even when flag is false.
						continue outer;
					}
				}
			}
			if (!flag) {
				iterator.remove();
				activeCount--;
				if (actor.isCached(262897678)) {
					actor.release((byte) 8);
					EntryCache.cacheSize -= 326578797;
				}
			}
		}
		if (components != null) {
			for (int i = 0; i < components.length && i != 16 && activeCount != 16; i++) {
				if (!EntityBatch.actorUsed[i]) {
					EmitterAnchor actor = null;
					// The anchor is also put into secondaryMap, and the cache count raised, only
					// when the looked-up record's type and the current cache count both pass these
					// checks; otherwise a plain anchor is built below.
					if (components[i].lookupRecord(Constants.lookup, 1600131519).type
							* 1137072807 == 1
							&& EntryCache.cacheSize * -471554203 < 32) {
						actor = new EmitterAnchor(components[i], this);
						EntryCache.secondaryMap.put(actor,
								components[i].id * 1382787671);
						EntryCache.cacheSize += 326578797;
					}
					if (actor == null) {
						actor = new EmitterAnchor(components[i], this);
					}
					activeList.add(actor);
					activeCount++;
					EntityBatch.actorUsed[i] = true;
				}
			}
		}
	}

	void init(int time, boolean flag) {
		EntryCache.batches.add(this);
		startTime = time;
		lastTime = time;
		refreshPending = true;
		refreshFlag = flag;
	}

	public void requestRefresh() {
		refreshPending = true;
	}

	public void freeze() {
		frozen = true;
	}

	void unfreeze() {
		frozen = false;
	}

	public void setStartTime(long time) {
		startTime = time;
	}

	/**
	 * Works like syncActors, but for spawners against up to 64 definitions: a matched spawner
	 * updates its state and is marked not present. With flag false, an unmatched spawner is
	 * removed only when its spawn count is zero; otherwise it stays and is marked present. New
	 * spawners start at startTime.
	 */
	void syncEntries(RenderContext context, EntityDefinition[] definitions,
			boolean flag) {
		for (int i = 0; i < 64; i++) {
			EntityBatch.entryUsed[i] = false;
		}
		Iterator iterator = entries.iterator();
		outer: while (iterator.hasNext()) {
			ParticleSpawner emitter = (ParticleSpawner) iterator.next();
			if (definitions != null) {
				for (int i = 0; i < definitions.length && i != 64; i++) {
					if (emitter.entityDef == definitions[i]
							|| emitter.entityDef == definitions[i].linked) {
						EntityBatch.entryUsed[i] = true;
						emitter.updateState(-1081854664);
						emitter.present = false;
						continue outer;
					}
				}
			}
			if (!flag) {
				if (emitter.spawnCount * 1802800799 == 0) {
					iterator.remove();
					entryCount--;
				} else
					emitter.present = true;
			}
		}
		if (definitions != null) {
			// Stops at the 64th definition or once the batch holds 64 spawners, so further
			// definitions get no spawner on this call.
			for (int i = 0; i < definitions.length && i != 64
					&& entryCount != 64; i++) {
				if (!EntityBatch.entryUsed[i]) {
					ParticleSpawner emitter = new ParticleSpawner(context,
							definitions[i], this, startTime);
					entries.add(emitter);
					entryCount++;
					EntityBatch.entryUsed[i] = true;
				}
			}
		}
	}

	/**
	 * Empties the timeline, then lets each spawner render using lastTime, the time of the latest
	 * advance.
	 */
	void render(CollisionMap2 collisionMap, RenderContext context) {
		sceneState.timeline.flush(1137369803);
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			ParticleSpawner emitter = (ParticleSpawner) iterator.next();
			emitter.renderVoices(collisionMap, context, lastTime);
		}
	}

	/**
	 * Rebuilds the timeline from the slots whose node has an emitter and returns sceneState
	 * itself, not a copy.
	 */
	public AnimationFrame finishFrame() {
		sceneState.timeline.flush(-617705922);
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].emitter != null)
				sceneState.timeline.add(slots[i], 1998150269);
		}
		return sceneState;
	}

	public void setAnchorLevel(int level, int unusedA, int unusedB, int unusedC, int unusedD) {
		anchorLevel = level;
	}

	public void setAnchorLevelCopy(int level, int unusedA, int unusedB, int unusedC, int unusedD) {
		anchorLevel = level;
	}

	public AnimationFrame getSceneState() {
		return sceneState;
	}

	/**
	 * Uses a pooled batch from ScriptOps3.batches when the two shared counters differ, otherwise
	 * constructs one; either path ends in init with the same time and flag.
	 */
	public static EntityBatch obtain(int time, boolean flag) {
		// reuse a pooled batch when one is available
		if (EntryCache.loadedCount * -729465027 != EntryCache.readyCount * 526832775) {
			// The read index advances and wraps through the mask. init then puts the batch back
			// into EntryCache.batches.
			EntityBatch batch = (ScriptOps3.batches[EntryCache.readyCount
					* 526832775]);
			EntryCache.readyCount = ((EntryCache.readyCount * 526832775 + 1)
					& BitMasks.masks[EntryCache.mode * -1150674401]) * 1561440567;
			batch.init(time, flag);
			return batch;
		}
		return new EntityBatch(time, flag);
	}

	public void requestRefreshNow() {
		refreshPending = true;
	}

	public void requestRefreshLater() {
		refreshPending = true;
	}

	public void freezeNow() {
		frozen = true;
	}

	void unfreezeNow() {
		frozen = false;
	}

	public void setAnchorMode(int mode, int unusedA, int unusedB, int unusedC, int unusedD) {
		anchorLevel = mode;
	}

	/**
	 * Sets cleared, which makes later update calls do nothing. It releases anchors whose
	 * definition type passes the check, recycles and nulls every slot, and replaces both lists
	 * with fresh empty ones, resetting their counts.
	 */
	void clear() {
		cleared = true;
		Iterator iterator = activeList.iterator();
		while (iterator.hasNext()) {
			EmitterAnchor actor = (EmitterAnchor) iterator.next();
			if (actor.definition.type * 1137072807 == 1)
				actor.release((byte) 8);
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				slots[i].recycle();
				slots[i] = null;
			}
		}
		pendingCount = 0;
		entries = new LinkedList();
		entryCount = 0;
		activeList = new LinkedList();
		activeCount = 0;
	}

	public void update(RenderContext context, long time,
			EntityDefinition[] definitions, ComponentLink[] components,
			boolean flag) {
		// Once clear has run, update no longer syncs or moves startTime.
		if (!cleared) {
			syncEntries(context, definitions, flag);
			syncActors(components, flag);
			// Moving startTime marks the batch as updated; advance compares it with lastTime to
			// choose frozen and to test expiry.
			startTime = time;
		}
	}

	/**
	 * Freezes when startTime differs from lastTime and unfreezes otherwise. If more than 750 ms
	 * passed since startTime, it clears and returns false; for example, startTime 1000 and time
	 * 1751 give 751. Otherwise it emits and stores time as lastTime.
	 */
	boolean advance(RenderContext context, long time) {
		if (startTime != lastTime)
			freeze();
		else
			unfreeze();
		if (time - startTime > 750L) {
			clear();
			return false;
		}
		// Time since the previous advance, for example lastTime 1000 and time 1016 give 16; the
		// cast assumes the gap fits in an int.
		int elapsed = (int) (time - lastTime);
		// A pending refresh first emits once per emitter with a step of 1, before the regular pass
		// over the real elapsed time.
		if (refreshPending) {
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				ParticleSpawner emitter = (ParticleSpawner) iterator.next();
				emitter.emitVoices(context, time, 1, !frozen, (byte) 12);
			}
			refreshPending = false;
		}
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			ParticleSpawner emitter = (ParticleSpawner) iterator.next();
			emitter.emitVoices(context, time, elapsed, !frozen, (byte) 37);
		}
		// Makes the next elapsed relative to this call and feeds the next freeze test.
		lastTime = time;
		return true;
	}

	/**
	 * Starts with empty lists and 8192 empty slots; init then sets both times, registers the batch
	 * and schedules a refresh pass.
	 */
	EntityBatch(int time, boolean flag) {
		frozen = false;
		pendingCount = 0;
		entries = new LinkedList();
		entryCount = 0;
		activeList = new LinkedList();
		activeCount = 0;
		refreshPending = false;
		refreshFlag = false;
		sceneState = new AnimationFrame();
		slots = new ParticleNode[8192];
		init(time, flag);
	}

	/**
	 * Performs the same steps as clear.
	 */
	void clearAll() {
		cleared = true;
		Iterator iterator = activeList.iterator();
		while (iterator.hasNext()) {
			EmitterAnchor actor = (EmitterAnchor) iterator.next();
			if (actor.definition.type * 1137072807 == 1)
				actor.release((byte) 8);
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				slots[i].recycle();
				slots[i] = null;
			}
		}
		pendingCount = 0;
		entries = new LinkedList();
		entryCount = 0;
		activeList = new LinkedList();
		activeCount = 0;
	}

	public void freezeOnly() {
		frozen = true;
	}
}
