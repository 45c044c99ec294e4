/*
 * Loads decoded objects paired with their FontMetrics from two archives: raw data comes from
 * modelArchive and metrics from configArchive, both under the same id. loadEntry is the single
 * lookup path, and every getter funnels into it. It tries the preloaded loadedMap first, then the
 * LRU cache, then the archives. preloadAll fills loadedMap for every id in objectIds, and the
 * count and capacity methods report how many of those ids' files the archives hold, up to two per
 * id. Of the static methods, only reloadGame touches an EntityCache, by rebuilding its preloaded
 * map.
 */
import java.util.HashMap;
import java.util.Map;

public class EntityCache {
	/**
	 * Each id here has a model file and a config file, so capacity is twice the length. It is null
	 * when the constructor got null ids, which makes every count and capacity 0.
	 */
	int[] objectIds;
	ArchiveCache configArchive;
	/**
	 * Holds the pairs loadEntry builds on a miss. The clear methods empty it but leave loadedMap
	 * alone, so preloaded ids keep answering.
	 */
	LruCache cache = new LruCache(20);
	ArchiveCache modelArchive;
	/**
	 * Maps a position in objectIds (a boxed Integer) to its preloaded ObjectPair. Null means
	 * nothing is preloaded and every lookup goes through the cache.
	 */
	Map loadedMap = null;

	public void flushCache() {
		cache.clear(0xff00ff);
	}

	public void resetLoadedObjects(short opcode) {
		// The opcode argument is ignored. Once this is null, loadEntry serves listed ids through
		// the cache and archives again, and countEntries goes back to checking the archives.
		loadedMap = null;
	}

	/**
	 * Counts the listed ids' files that are loaded, one for the model archive and one for the
	 * config archive, so the result ranges from 0 to 2 * objectIds.length. With loadedMap set and
	 * includeBoth false, it skips the archive checks and reports the full capacity.
	 */
	public int countEntries(boolean includeBoth, int dummy) {
		if (objectIds == null) {
			return 0;
		} else if (!includeBoth && loadedMap != null) {
			return objectIds.length * 2;
		} else {
			int count = 0;

			// Example: for ids {4, 9, 12}, all three models loaded and only 9's config loaded
			// gives 3 + 1 = 4 out of a capacity of 6.
			for (int index = 0; index < objectIds.length; ++index) {
				int id = objectIds[index];
				if (modelArchive.isFileLoadedById(id, (byte) 3)) {
					++count;
				}

				if (configArchive.isFileLoadedById(id, (byte) 45)) {
					++count;
				}
			}

			return count;
		}
	}

	/**
	 * Returns null for id -1, and also when the data or the metrics can't be read. While loadedMap
	 * is set, an id listed in objectIds is answered only from it and never reaches the cache or the archives.
	 */
	ObjectPair loadEntry(ObjectDecoder decoder, int id, boolean withMetrics, boolean flagged, int dummy) {
		if (-1 == id) {
			return null;
		} else {
			ObjectPair entry;
			// preloaded entries are looked up by their position in objectIds
			if (objectIds != null && loadedMap != null) {
				for (int index = 0; index < objectIds.length; ++index) {
					if (id == objectIds[index]) {
						// Returns whatever the map holds for that position, ignoring withMetrics
						// and flagged; preloadAll decoded these with flag true and stored their
						// metrics.
						entry = (ObjectPair) loadedMap.get(index);
						return entry;
					}
				}
			}

			// the cache key packs the id with the flag in the lowest bit
			entry = (ObjectPair) cache.get(id << 1 | (flagged ? 1 : 0));
			if (entry != null) {
				// A cached pair made with withMetrics false has no second. It is filled in place
				// here, so the next call that asks for metrics finds them without going to the
				// archive.
				if (withMetrics && entry.second == null) {
					FontMetrics cachedMetrics = ArchiveHolder.resolve(configArchive, id, 0, -50082566);
					if (cachedMetrics == null) {
						// The pair stays cached without metrics, so a later call with metrics
						// repeats this lookup.
						return null;
					} else {
						entry.second = cachedMetrics;
						return entry;
					}
				} else {
					return entry;
				}
			} else {
				byte[] data = modelArchive.readFileById(id, (byte) 55);
				if (data == null) {
					return null;
				} else {
					// Metrics are needed even when withMetrics is false, because the decoder takes
					// them as input. A missing metrics file means nothing is decoded or cached.
					FontMetrics metrics = ArchiveHolder.resolve(configArchive, id, 0, -1022527297);
					if (metrics == null) {
						return null;
					} else {
						// Both branches decode from the same data and metrics; only the stored
						// pair differs in whether it keeps the metrics.
						if (withMetrics) {
							entry = new ObjectPair(decoder.decodeWithAllocation(data, metrics, flagged, 250101663), metrics);
						} else {
							entry = new ObjectPair(decoder.decodeWithAllocation(data, metrics, flagged, 716727645), null);
						}

						// Stored under the same packed key as the lookup: id 5 goes in at 11 when
						// flagged and at 10 when not, so the two variants never overwrite each
						// other.
						cache.put(entry, id << 1 | (flagged ? 1 : 0));
						return entry;
					}
				}
			}
		}
	}

	public int countAllEntries(byte dummy) {
		return countEntries(false, 1842762847);
	}

	public Object getObject(ObjectDecoder decoder, int id, boolean withMetrics, boolean flagged, int dummy) {
		// Drops the metrics and returns only the decoded object, or null whenever loadEntry
		// returns null.
		ObjectPair entry = loadEntry(decoder, id, withMetrics, flagged, -1941236467);
		return entry == null ? null : entry.first;
	}

	/**
	 * load and loadFont pass every argument straight to getObject, and loadInfo and loadMetrics
	 * pass theirs to getConfig.
	 */
	public Object load(ObjectDecoder decoder, int id, boolean withMetrics, boolean flagged, int dummy) {
		return getObject(decoder, id, withMetrics, flagged, dummy);
	}

	public FontMetrics loadInfo(ObjectDecoder decoder, int id, byte dummy) {
		return getConfig(decoder, id, dummy);
	}

	public Object loadFont(ObjectDecoder decoder, int id, boolean withMetrics, boolean flagged, int dummy) {
		return getObject(decoder, id, withMetrics, flagged, dummy);
	}

	public FontMetrics loadMetrics(ObjectDecoder decoder, int id, byte dummy) {
		return getConfig(decoder, id, dummy);
	}

	public FontMetrics getConfig(ObjectDecoder decoder, int id, byte dummy) {
		// Always asks for metrics with the flag set, matching how preloadAll builds pairs. This
		// shares cache entries with getObject calls that pass flagged true. On the cache path,
		// second is never null when a pair is returned.
		ObjectPair entry = loadEntry(decoder, id, true, true, -1941236467);
		return entry == null ? null : (FontMetrics) entry.second;
	}

	public void preloadAll(ObjectDecoder decoder, byte dummy) {
		// Requires objectIds to be non-null. A new map replaces any earlier one and is keyed by
		// position, so loadEntry's index search finds it. The LRU cache is neither used nor
		// changed.
		loadedMap = new HashMap(objectIds.length);

		for (int index = 0; index < objectIds.length; ++index) {
			int id = objectIds[index];
			FontMetrics metrics = ArchiveHolder.resolve(configArchive, id, 0, -873798947);
			byte[] data = modelArchive.readFileById(id, (byte) 46);
			// Every listed id is decoded now with flag true and keeps its metrics, whether or not
			// a caller later asks for them.
			Object decoded = decoder.decodeWithAllocation(data, metrics, true, 1105681310);
			loadedMap.put(index, new ObjectPair(decoded, metrics));
		}

	}

	public int getCapacity(int dummy) {
		// This is the largest value countEntries can return; getEntryCapacity and getArrayCapacity
		// compute the same.
		return objectIds == null ? 0 : 2 * objectIds.length;
	}

	public void removeEntry(int key, int dummy) {
		// key must be the packed form loadEntry stores under (id << 1 plus the flag bit), not a
		// bare id. Pairs in loadedMap are unaffected.
		cache.remove(key, -924159729);
	}

	public void purgeCache(int dummy) {
		cache.clear(0xff00ff);
	}

	public void resetLoadedMap() {
		loadedMap = null;
	}

	public int countLoadedEntries() {
		return countEntries(false, 1759693773);
	}

	public int countPendingEntries() {
		return countEntries(false, 2071451267);
	}

	public void softClearCache(int dummy) {
		cache.softClear(-524132750);
	}

	public int getEntryCapacity() {
		return this.objectIds == null ? 0 : this.objectIds.length * 2;
	}

	public void softClearAll() {
		cache.softClear(-807805304);
	}

	public int getArrayCapacity() {
		return objectIds == null ? 0 : 2 * objectIds.length;
	}

	public void emptyCache() {
		cache.clear(0xff00ff);
	}

	public void dropCache() {
		cache.clear(0xff00ff);
	}

	public EntityCache(ArchiveCache modelArchive, ArchiveCache configArchive, int[] ids) {
		this.modelArchive = modelArchive;
		this.configArchive = configArchive;
		// Either branch leaves objectIds equal to ids, null included. A null list makes loadEntry
		// skip the preloaded search.
		if (ids != null) {
			objectIds = ids;
		} else {
			objectIds = null;
		}
	}

	public void clearObjectCache() {
		cache.clear(0xff00ff);
	}

	public void resetObjectCache() {
		cache.clear(0xff00ff);
	}

	/**
	 * Takes a table id and an entry id from the int stack, finds that table's column for the entry
	 * and writes its typeId back as the result.
	 */
	static final void opGetLookupValue(ScriptState state, byte dummy) {
		state.intStackPointer -= -1210124010;
		int tableId = state.intStack[state.intStackPointer * -524809437];
		int entryId = state.intStack[state.intStackPointer * -524809437 + 1];
		int value = DataTables.loader.getTable(tableId, -1205712710).getColumn(entryId, 531216082).typeId * -1401201571;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = value;
	}

	/**
	 * Needs an active tracker whose action state is READY, otherwise it throws. It shifts the
	 * active model's position along x by the popped offset and adds the animator position to get a
	 * target. It then traces from the animator to that target and pushes the angle to the chosen
	 * hit.
	 */
	static final void opGetPlayerAngle(ScriptState state, int dummy) {
		int offset = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		if (VarpBitValueResolver.stateHolder.getTrackerType(1034132411) == TrackerType.ACTIVE && VarpBitValueResolver.stateHolder.getActionState((byte) 59) == ActionState2.READY) {
			AnimatorSub3Sub2 model = (AnimatorSub3Sub2) VarpBitValueResolver.stateHolder.getActiveSprite(670563833);
			Animator2 animator = VarpBitValueResolver.stateHolder.getAnimator(1648417252);
			Vector3 position = model.getPosition(-1759154144);
			Vector3 shifted = Vector3.copy(position);
			shifted.x += (float) offset;
			Vector3 target = Vector3.add(animator.getPosition(1918158008), shifted);
			target.update();
			float speed = model.getVelocity(1012863835).length();
			CollisionTracer.trace(animator.getPosition(1899090095), target, position, speed, ClientSettings.vectorBuffer);
			Object marker = null;
			// The trace writes its results into the shared vectorBuffer. With no first hit there
			// is nothing to aim at, so the op fails.
			if (ClientSettings.vectorBuffer[0] == null) {
				throw new RuntimeException("");
			}

			Vector3 hit;
			if (ClientSettings.vectorBuffer[1] == null) {
				hit = ClientSettings.vectorBuffer[0];
			} else {
				float firstDistance = Vector3.add(animator.getPosition(1757876518), ClientSettings.vectorBuffer[0]).length();
				float secondDistance = Vector3.add(animator.getPosition(1783506715), ClientSettings.vectorBuffer[1]).length();
				if (firstDistance < secondDistance) {
					hit = ClientSettings.vectorBuffer[1];
				} else {
					hit = ClientSettings.vectorBuffer[0];
				}
			}

			// Only the y and z differences between the model and the hit feed the angle; x plays
			// no part.
			float angle = CameraState.computeAngle(position.y - hit.y, position.z - hit.z, 579736394);
			// Two results are pushed, 0 first and then the angle. The scaled angle is masked with
			// 16383, so π/2 radians gives 4096 and negative or overlarge angles wrap into
			// 0..16383.
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
			// radians scaled to the 14-bit angle range
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) (2607.5945876176133D * (double) angle) & 16383;
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Pops a string and pushes 1 if isPlayerNameListed accepts it, else 0. When the string starts
	 * with either of two string constants, its first seven characters are dropped before the
	 * check.
	 */
	static final void opIsValidHost(ScriptState state, int dummy) {
		String host = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (host.startsWith(IntArrayLoader.getStringConstant(0, -381178586)) || host.startsWith(IntArrayLoader.getStringConstant(1, -571230130))) {
			host = host.substring(7);
		}

		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = PathData.isPlayerNameListed(host, 2066295762) ? 1 : 0;
	}

	/**
	 * Rebuilds client state in a fixed order. Palette and game state are reset, then resources and
	 * the cache are loaded. After that, the entity cache's preloaded map is dropped and rebuilt
	 * with client.graphics as decoder, before fonts, clip models and sprites are bound.
	 */
	static void reloadGame(int mode, String text, boolean flag, byte dummy) {
		ColorPalette.reset(-276132442);
		DisplayModeSorter.clearGameState((byte) -5);
		ResourceLoader.load(1665668123);
		CacheResource2.loadCacheWithRetry(mode, text, flag, (byte) -11);
		ReflectionCache.entityCache.resetLoadedObjects((short) 30793);
		ReflectionCache.entityCache.preloadAll(client.graphics, (byte) 1);
		MultiTileLocEntity.loadFontSets(RenderHolder.renderer, 2140443682);
		ClipModelBinder.bind(RenderHolder.renderer, ProgressSetter.modelArchive, 215151386);
		ReloadTasks.run(-1964115909);
		ScrollbarRenderer.setSprites(ScrollbarHolder.scrollbarSprites, (short) 4999);
		GraphicsResourceProvider.resetFlags((byte) -84);
		Clip.reset(301481299);
		// The camera mode follows the game state: 16 gives 12, 19 gives 18, 17 gives 13, 3 gives 5
		// and 14 gives 0. States 11 and 9 notify listeners instead, 5 clears the loading flag, and
		// any other state changes nothing.
		if (16 == client.gameState * -1805158297) {
			CameraState.setCameraMode(12, -48510682);
		} else if (client.gameState * -1805158297 == 19) {
			CameraState.setCameraMode(18, -1148753233);
		} else if (17 == -1805158297 * client.gameState) {
			CameraState.setCameraMode(13, -868362636);
		} else if (client.gameState * -1805158297 == 3) {
			CameraState.setCameraMode(5, 884166428);
		} else if (11 == -1805158297 * client.gameState || 9 == -1805158297 * client.gameState) {
			EntityDefinition2.notifyListeners((byte) 1);
		} else if (-1805158297 * client.gameState == 14) {
			CameraState.setCameraMode(0, 480395373);
		} else if (-1805158297 * client.gameState == 5) {
			Axis.setLoading(false, (byte) -7);
		}

	}

	// builds HSL to RGB and BGR lookup tables with a slightly randomised gamma
	static void buildColorTables(int dummy) {
		// Runs once: later calls return at once while rgbPalette is set, so the random gamma
		// chosen here stays in use.
		if (CounterHolder.rgbPalette == null) {
			CounterHolder.rgbPalette = new int[65536];
			CounterHolder.bgrPalette = new int[65536];
			// Gamma falls between 0.685 and 0.715.
			double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);
			int index = 0;

			// 512 hue-saturation pairs times 128 lightness steps fill all 65536 slots. The index
			// is hueSaturation * 128 + lightnessStep, so its top 6 bits hold hue, the next 3
			// saturation and the low 7 lightness.
			for (int hueSaturation = 0; hueSaturation < 512; ++hueSaturation) {
				// Adding half a step (1/128 for hue's 1/64 buckets, 1/16 for saturation's 1/8)
				// samples each bucket at its centre.
				double hue = (double) (hueSaturation >> 3) / 64.0D + 0.0078125D;
				double saturation = (double) (hueSaturation & 7) / 8.0D + 0.0625D;

				for (int lightnessStep = 0; lightnessStep < 128; ++lightnessStep) {
					double lightness = (double) lightnessStep / 128.0D;
					double red = lightness;
					double green = lightness;
					double blue = lightness;
					if (saturation != 0.0D) {
						double upper;
						if (lightness < 0.5D) {
							upper = lightness * (1.0D + saturation);
						} else {
							upper = saturation + lightness - saturation * lightness;
						}

						double lower = 2.0D * lightness - upper;
						// Red and blue sample the hue a third of a turn either side of green,
						// wrapped back into 0..1.
						double redHue = hue + 0.3333333333333333D;
						if (redHue > 1.0D) {
							--redHue;
						}

						double blueHue = hue - 0.3333333333333333D;
						if (blueHue < 0.0D) {
							++blueHue;
						}

						if (6.0D * redHue < 1.0D) {
							red = lower + (upper - lower) * 6.0D * redHue;
						} else if (2.0D * redHue < 1.0D) {
							red = upper;
						} else if (3.0D * redHue < 2.0D) {
							red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
						} else {
							red = lower;
						}

						if (6.0D * hue < 1.0D) {
							green = lower + (upper - lower) * 6.0D * hue;
						} else if (2.0D * hue < 1.0D) {
							green = upper;
						} else if (3.0D * hue < 2.0D) {
							green = lower + (upper - lower) * (0.6666666666666666D - hue) * 6.0D;
						} else {
							green = lower;
						}

						if (6.0D * blueHue < 1.0D) {
							blue = lower + (upper - lower) * 6.0D * blueHue;
						} else if (2.0D * blueHue < 1.0D) {
							blue = upper;
						} else if (3.0D * blueHue < 2.0D) {
							blue = lower + (upper - lower) * (0.6666666666666666D - blueHue) * 6.0D;
						} else {
							blue = lower;
						}
					}

					// Every channel here is at least 0 and below 1, and raising it to a positive
					// gamma keeps it there, so each scaled channel stays within 0..255.
					red = Math.pow(red, gamma);
					green = Math.pow(green, gamma);
					blue = Math.pow(blue, gamma);
					int redValue = (int) (red * 256.0D);
					int greenValue = (int) (green * 256.0D);
					int blueValue = (int) (blue * 256.0D);
					// rgb puts red in bits 16..23 and blue in the low byte; bgr swaps red and
					// blue.
					int rgb = blueValue + (greenValue << 8) + (redValue << 16);
					CounterHolder.rgbPalette[index] = rgb & 16777215;
					int bgr = redValue + (greenValue << 8) + (blueValue << 16);
					CounterHolder.bgrPalette[index++] = bgr;
				}
			}

		}
	}
}
