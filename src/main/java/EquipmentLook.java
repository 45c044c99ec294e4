/**
 * Builds and caches a player's worn-equipment model. buildModel can remap the slot item ids
 * through a movement record's slot order. It hashes them with the movement id, body colours and
 * gender through computeCrc64, and reuses the model stored under that key in the static LRU cache
 * when compareFlags accepts it. Otherwise it checks that every item's models are ready, joins each
 * item's worn model after per-slot rotation and mirror, recolours the result and caches it. With
 * an animation player, the animation is rendered onto a copyModelVariant result rather than onto
 * the cached model. Static helpers clear that cache, reset a player's slots, reset login timers
 * and draw NPC minimap markers.
 */
public class EquipmentLook extends Node {
	/**
	 * Item id per slot, with -1 meaning empty. resetSlots walks slotKeys.length and writes
	 * slotCounters at the same index, so slotCounters must be at least as long.
	 */
	int[] slotKeys = new int[] { -1 };
	static IntNodeList modelCache = new IntNodeList(32);
	int[] slotCounters = new int[1];
	/**
	 * One cache shared by every look, keyed by computeCrc64's result. setCurrentKey,
	 * setCurrentKey2 and clearModelCache all empty it.
	 */
	static LruCache cachedModels = new LruCache(10);

	EquipmentLook() {
		/* empty */
	}

	// hashes the slot items, movement id, colours and gender into a model cache key
	long computeCrc64(int[] ids, int key, int[] counters, boolean female,
			int dummy) {
		// A table-driven hash that starts from all bits set. Each step XORs one byte into the low
		// bits of l, looks that byte up in the table and XORs the result with l shifted right by
		// 8.
		long[] currs = RSByteBuffer.crc64Table;
		long l = -1L;
		// Only the low 16 bits of key reach the hash, high byte first.
		l = (currs[(int) ((l ^ key >> 8) & 255L)]) ^ l >>> 8;
		l = l >>> 8 ^ currs[(int) ((l ^ key) & 255L)];
		// Each id is fed as four bytes, most significant first, so the same ids in different slots
		// give different keys. An empty slot (-1) feeds four 0xFF bytes.
		for (int index = 0; index < ids.length; index++) {
			l = (currs[(int) ((l ^ ids[index] >> 24) & 255L)]) ^ l >>> 8;
			l = currs[(int) ((l ^ ids[index] >> 16) & 255L)] ^ l >>> 8;
			l = currs[(int) ((l ^ ids[index] >> 8) & 255L)] ^ l >>> 8;
			l = currs[(int) ((l ^ ids[index]) & 255L)] ^ l >>> 8;
		}
		// All ten body colours are read, as the recolour below takes them.
		if (counters != null) {
			// counters needs at least ten entries, and only the low byte of each one enters the
			// hash. A null counters array skips this step entirely.
			for (int index = 0; index < 10; index++)
				l = (currs[(int) ((l ^ counters[index]) & 255L)]
						^ l >>> 8);
		}
		// Gender is the final byte, 1 for female and 0 otherwise.
		l = l >>> 8 ^ currs[(int) ((l ^ (female ? 1 : 0)) & 255L)];
		return l;
	}

	static void setCurrentKey(int key) {
		// The counter is passed to createModel in buildModel, so every cached model was built with
		// the old value and the cache is emptied.
		ClientState2.counter = -1207107501 * key;
		cachedModels.clear(-493475391);
	}

	AbstractModel buildModel(RenderContext context, int modelFlags,
			AnimationPlayer animationPlayer, int moveSpeedId, boolean female,
			CacheHolder cacheHolder, byte dummy) {
		AbstractModel playerModel = null;
		MovementSpeed speed = null;
		// -1 means no movement record. speed then stays null and keys stays the instance's own
		// slotKeys array.
		if (-1 != moveSpeedId)
			speed = ((MovementSpeed) SizeInfo.animationLoader
					.lookup(moveSpeedId, -2017662374));
		int[] keys = slotKeys;
		// Example: slotOrder {2,0,5} over slotKeys {10,11,12} gives keys {12,10,-1}, because an
		// index outside slotKeys becomes an empty slot.
		if (speed != null && speed.slotOrder != null) {
			keys = new int[(speed.slotOrder.length)];
			for (int slot = 0; slot < speed.slotOrder.length; slot++) {
				int mapped = speed.slotOrder[slot];
				if (mapped >= 0 && mapped < slotKeys.length)
					keys[slot] = slotKeys[mapped];
				else
					keys[slot] = -1;
			}
		}
		// Animation flags are merged in before the cache lookup, so compareFlags judges the cached
		// model against them too.
		if (animationPlayer != null)
			modelFlags |= animationPlayer.getSlotFlags((byte) -88);
		long look_key = computeCrc64(keys, moveSpeedId,
				(cacheHolder != null ? cacheHolder.bodyColours : null),
				female, -1911389378);
		if (cachedModels != null) {
			playerModel = ((AbstractModel) cachedModels.get(look_key));
		}
		// A cached model is reused only when compareFlags returns 0 for its getVertexCount value
		// and the requested flags.
		if (playerModel == null
				|| context.compareFlags
						(playerModel.getVertexCount(), modelFlags) != 0) {
			// When rebuilding over a rejected entry, mergeFlags folds that model's getVertexCount
			// value into modelFlags, and combinedModelFlags starts from the merged value.
			if (playerModel != null)
				modelFlags = context.mergeFlags(modelFlags,
						playerModel.getVertexCount());
			int combinedModelFlags = modelFlags;
			// Every non-empty slot is checked before any builder is made. If one slot is not
			// ready, the method returns null and leaves the cache untouched.
			boolean incompleteModels = false;
			for (int slot = 0; slot < keys.length; slot++) {
				if (keys[slot] != -1
						&& (!(((ItemDefinitions)
								BoundedValueTracker.definitionCache
								.lookup(keys[slot], -1619069741))
								.areModelsReady(female, null,
										-1381627595))))
					incompleteModels = true;
			}
			if (incompleteModels)
				return null;
			ModelBuilder[] modelBuilders
				= new ModelBuilder[keys.length];
			for (int slot = 0; slot < keys.length; slot++) {
				if (keys[slot] != -1) {
					modelBuilders[slot] = ((ItemDefinitions) BoundedValueTracker.definitionCache
							.lookup(keys[slot],
									-258520224))
							.getWornModel
							(female, null,
									1592453373);
				}
			}
			// slotTransforms uses the same slot index as keys, six ints per slot. Values 3 to 5 go
			// to applyRotation and are applied first, then values 0 to 2 go to applyMirror. Each
			// step is skipped when all three of its values are zero.
			if (speed != null && speed.slotTransforms != null) {
				for (int slot = 0; slot < speed
						.slotTransforms.length; slot++) {
					if (speed.slotTransforms[slot] != null
							&& modelBuilders[slot] != null) {
						int mirror_x
							= speed.slotTransforms[slot][0];
						int mirror_y
							= speed.slotTransforms[slot][1];
						int mirror_z
							= speed.slotTransforms[slot][2];
						int rotation_x
							= speed.slotTransforms[slot][3];
						int rotation_y
							= speed.slotTransforms[slot][4];
						int rotation_z
							= speed.slotTransforms[slot][5];
						// The translation (in eighths) is applied before the rotation, and the two
						// do not commute.
						if (rotation_x != 0 || rotation_y != 0
								|| rotation_z != 0)
							modelBuilders[slot].applyRotation
							 (rotation_x, rotation_y, rotation_z);
						if (mirror_x != 0 || mirror_y != 0 || mirror_z != 0)
							modelBuilders[slot].applyMirror
							 (mirror_x, mirror_y, mirror_z);
					}
				}
			}
			ModelBuilder playerModelBuilder = new ModelBuilder(modelBuilders,
					modelBuilders.length);
			// Set only when cacheHolder exists, which is the same case in which setTextureOffset
			// runs below.
			if (cacheHolder != null)
				combinedModelFlags |= 0x4000;
			playerModel
				= (context.createModel
				   (playerModelBuilder, combinedModelFlags,
					1974027227 * ClientState2.counter, 64, 857));
			if (cacheHolder != null) {
				// For each of the ten parts, every source colour is swapped for
				// replacementColours[part][colour][choice]. A choice at or past that row's length
				// leaves the colour as it is, e.g. choice 3 against a row of length 3.
				for (int part = 0; part < 10; part++) {
					for (int colour = 0;
					     colour < Cp1252Table.sourceColours[part].length;
					     colour++) {
						if (cacheHolder.bodyColours[part]
						    < (RecolourTables.replacementColours
						       [part][colour].length)) {
							playerModel.setTextureOffset
								(Cp1252Table.sourceColours[part][colour],
								 RecolourTables
								 .replacementColours[part][colour][cacheHolder
								 .bodyColours[part]]);
						}
					}
				}
			}
			// The model is stored under look_key, which was computed from the remapped keys.
			if (cachedModels != null) {
				playerModel.setFaceAlpha(modelFlags);
				cachedModels.put(playerModel, look_key);
			}
		}
		// Without an animation, the cached instance itself is returned.
		if (animationPlayer == null)
			return playerModel;
		AbstractModel animatablePlayerModel
			= playerModel.copyModelVariant((byte) 1, modelFlags, true);
		animationPlayer.renderPrimary(animatablePlayerModel, 0, 1612253193);
		return animatablePlayerModel;
	}

	/**
	 * Does nothing when findLook returns null. It leaves the model cache as it is.
	 */
	static void resetSlots(int uid, boolean female) {
		EquipmentLook look
			= (findLook(uid, female, 2074377117));
		if (look != null) {
			for (int slot = 0; slot < look.slotKeys.length; slot++) {
				look.slotKeys[slot] = -1;
				look.slotCounters[slot] = 0;
			}
		}
	}

	/** The look of the player with this index when it is of that gender, else null. */
	static EquipmentLook findLook(int uid, boolean female, int dummy) {
		// An index outside playerList yields null instead of throwing.
		Player player = uid >= 0 && uid < client.playerList.length ? client.playerList[uid] : null;
		return player != null && player.cacheHolder != null && player.cacheHolder.female == female ? player.cacheHolder.look : null;
	}

	static void setCurrentKey2(int key) {
		ClientState2.counter = -1207107501 * key;
		cachedModels.clear(1620389329);
	}

	static void clearModelCache() {
		cachedModels.clear(-1092386531);
	}

	/**
	 * Assigns fixed values to the three login fields. The parameter is not read.
	 */
	static final void resetTimers(int i) {
		LoginState.sessionId = 8904372590687535781L;
		LoginState.timerElapsed = 0L;
		LoginState.loginStatus = -75920777;
	}

	static void drawNpcMinimapDots
		(RenderContext context, int x_orig, int y_orig,
		 ObjectDefinitions defs, BorderRenderer border,
		 int x_start, int y_start, byte i) {
		// Walks the first npcUpdateCount entries of npcIndices. It skips missing nodes, NPCs whose
		// isReady check fails and NPCs on a different plane from the local player.
		for (int index = 0;
		     (index
		      < 1361151531 * client.npcUpdateCount);
		     index++) {
			ObjectNode node = (((ObjectNode)
						client.npcTable.get((client
										   .npcIndices
										   [index]))));
			if (node != null) {
				NPC npc = (NPC) node.value;
				if ((npc.isReady((byte) 3))
				    && npc.plane == (ScriptTable
							  .localPlayer
							  .plane)) {
					NPCDefinitions npcDefs = npc.definition;
					// Definitions with childIds are resolved through getChildDefinition, and a
					// null result draws nothing.
					if (npcDefs != null
					    && npcDefs.childIds != null)
						npcDefs
							= (npcDefs.getChildDefinition
							   (DefaultVarProviders.fallbackProvider,
							    DefaultVarProviders.fallbackProvider,
							    -1682765452));
					if (npcDefs != null
					    && npcDefs.minimapVisible
					    && !npcDefs.hidden) {
						// Both coordinates are divided by 128 before subtracting. Example: pos.x
						// 1000 and x_orig 300 give 7 - 2 = 5.
						Vector3 pos
							= (npc.getTransform()
							   .translation);
						// tile offset of the npc from the map origin
						int x
							= (((int) pos.x
							    / 128)
							   - x_orig / 128);
						int y
							= (((int) pos.z
							    / 128)
							   - y_orig / 128);
						// A map element icon (opcode 142) replaces the plain dot when one is set.
						if ((-268036895
						     * npcDefs.headIconIndex)
						    != -1)
							MinimapIcons.drawIcon
							 (context, border, defs,
							  x_start, y_start,
							  x, y,
							  (npcDefs.headIconIndex
							   * -268036895),
							  13360172);
						else
							LoginManager2
							 .renderComponentScaled
							 (defs, border,
							  x_start, y_start,
							  x, y,
							  ConfigIds.mapDotSprites
							  [1],
							  (byte) 1);
					}
				}
			}
		}
	}
}
