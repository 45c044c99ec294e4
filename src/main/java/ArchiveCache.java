/**
 * Holds one archive of a file store in memory and hands out its files by group and file id, or by
 * hashed name. The store's index is fetched lazily by loadIndex on first use, which also sizes
 * groupData and cachedFiles to the group count. Until the store supplies the index, almost every
 * query returns false, null, 0 or -1. A read passes through isFileValid to decodeGroupFiles, which
 * unpacks a group's packed bytes into per-file entries; loadGroup fetches those bytes from the
 * store when they are missing. storeRaw and cacheMode decide whether packed bytes and decoded
 * files stay held after use. The static methods at the end handle script stacks, projectiles, text
 * decoding and sound emitters, and read no archive state.
 */
public final class ArchiveCache {

	/**
	 * When true, loadGroup keeps the store's bytes as they come, and decodeGroupFiles drops a
	 * group's packed bytes after unpacking them; when false, loadGroup wraps the bytes with
	 * ByteWrapper.
	 */
	boolean storeRaw;
	/**
	 * Chooses how decoded files are kept. Mode 0 stores them wrapped by ByteWrapper. Mode 1 drops
	 * each file once it has been read. Mode 2 decodes only the requested file and drops the
	 * group's files once one is read.
	 */
	int cacheMode;
	AbstractFileStore store;
	/**
	 * Null until loadIndex succeeds; it then supplies the group count, the per-group file and slot
	 * counts, the id maps and the name maps.
	 */
	IndexData indexData = null;
	/**
	 * Packed bytes per group id, filled by loadGroup; a null entry means the group is not held.
	 */
	Object[] groupData;
	/**
	 * Decoded files, indexed by group id and then file id; a group's inner array is created with
	 * fileCounts[c] entries on its first decode.
	 */
	Object[][] cachedFiles;

	/**
	 * True when file s of group c can be served now: it is already decoded, its group's packed
	 * bytes are held, or a synchronous loadGroup brought them in. An invalid pair gives false, or
	 * an exception under strictChecks.
	 */
	public synchronized boolean isFileLoaded(int c, int s, int dummy) {
		if (!isFileValid(c, s, -832116722))
			return false;
		else if (cachedFiles[c] != null && cachedFiles[c][s] != null)
			return true;
		else if (groupData[c] != null)
			return true;
		else {
			loadGroup(c, 764783908);
			return groupData[c] != null;
		}
	}

	public boolean isReady(int c, int s, int dummy) {
		return isFileLoaded(c, s, dummy);
	}

	public boolean isLoaded(int c, int s, int dummy) {
		return isFileLoaded(c, s, dummy);
	}

	public boolean containsEntry(int s, byte dummy) {
		return isFileLoadedById(s, dummy);
	}

	public boolean hasFile(int s, byte dummy) {
		return isFileLoadedById(s, dummy);
	}

	/** File 0 of group c (one-file groups such as the client scripts). */
	public byte[] readFile(int c, byte dummy) {
		return readFile(c, 0, dummy);
	}

	/**
	 * Returns the file ids of group c in slot order, or null for an invalid group.
	 */
	public synchronized int[] getFileIds(int c, byte option) {
		if (!isGroupValid(c, 907919127))
			return null;
		// When the index has a map, the index's own array is returned, so callers must not change
		// it.
		int[] fileIds = indexData.fileIdMaps[c];
		if (fileIds == null) {
			// Without an id map the file ids are the slot numbers
			fileIds = new int[indexData.fileSlotCounts[c]];
			// For a group with three slots and no map this yields {0, 1, 2}.
			for (int i = 0; i < fileIds.length; i++)
				fileIds[i] = i;
		}
		return fileIds;
	}

	/**
	 * Percent of group c that is available: 0 for an invalid group, 100 once the packed bytes are
	 * held, and otherwise whatever the store's patchByte reports for the group.
	 */
	public synchronized int getGroupCompletion(int c, int option) {
		if (!isGroupValid(c, 535906918))
			return 0;
		if (groupData[c] != null)
			return 100;
		return store.patchByte(c, (byte) -39);
	}

	/**
	 * Walks the index's validGroups list and calls loadGroup for each group not held. Returns true
	 * only if every group is held afterwards. Groups that fail stay null, so the next call tries
	 * them again.
	 */
	public synchronized boolean areAllGroupsReady() {
		if (!loadIndex(-1567875712))
			return false;
		boolean ready = true;
		for (int i = 0; i < indexData.validGroups.length; i++) {
			int c = indexData.validGroups[i];
			if (groupData[c] == null) {
				loadGroup(c, 1216051226);
				if (groupData[c] == null)
					ready = false;
			}

		}

		return ready;
	}

	/**
	 * Drops the decoded files of group c. Its packed bytes in groupData stay, so a later read
	 * decodes again without fetching from the store.
	 */
	public synchronized void clearFileCache(int c, short dummy) {
		if (!isGroupValid(c, 970849780))
			return;
		if (cachedFiles != null)
			cachedFiles[c] = null;
	}

	/**
	 * Averages getGroupCompletion over every group with at least one slot, weighting each group by
	 * 100. Example: three such groups at 100, 50 and 0 give 150 of 300, so 50. An archive with no
	 * slotted groups reports 100.
	 */
	public synchronized int getCompletionPercent() {
		if (!loadIndex(1778839145))
			return 0;
		int total = 0;
		int loaded = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (indexData.fileSlotCounts[i] > 0) {
				total += 100;
				loaded += getGroupCompletion(i, 1791397423);
			}
		}
		if (total == 0)
			return 100;
		return 100 * loaded / total;
	}

	/**
	 * Same calculation as getCompletionPercent.
	 */
	public synchronized int getTotalCompletion() {
		if (!loadIndex(1614858644))
			return 0;
		int total = 0;
		int loaded = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (indexData.fileSlotCounts[i] > 0) {
				total += 100;
				loaded += getGroupCompletion(i, 1904454995);
			}
		}
		if (total == 0)
			return 100;
		return 100 * loaded / total;
	}

	/**
	 * Hands group c to the store's moveEntry; the arrays held here are left untouched.
	 */
	public void releaseGroup(int c, int dummy) {
		store.moveEntry(c, -1749548414);
	}

	public byte[] getFile(int c, int s, byte dummy) {
		return readFile(c, s, dummy);
	}

	/** True once every group of the archive is held. */
	public boolean isFileLoaded(int dummy) {
		return areAllGroupsReady();
	}

	/**
	 * Reads without keys, so the packed bytes are unpacked as they are.
	 */
	public byte[] readFile(int c, int s, byte dummy) {
		return readFileWithKeys(c, s, null, (byte) 54);
	}

	/**
	 * Unlike most index queries, this throws IllegalStateException while the index is not yet
	 * available, because it has no count to give.
	 */
	public int countTotalFiles() {
		if (!loadIndex(453643344))
			throw new IllegalStateException("");
		return indexData.totalFiles * -2081521535;
	}

	/**
	 * A group is valid when the index is loaded, c lies within fileCounts and the group has at
	 * least one file. Otherwise the result is false, or an IllegalArgumentException naming c when
	 * strictChecks is set.
	 */
	synchronized boolean isGroupValid(int c, int dummy) {
		if (!loadIndex(19826854))
			return false;
		else if (c < 0 || c >= indexData.fileCounts.length || indexData.fileCounts[c] == 0) {
			if (strictChecks)
				throw new IllegalArgumentException(Integer.toString(c));
			return false;
		} else
			return true;
	}

	/**
	 * Same lazy setup as loadIndex: fetches the index from the store once and allocates groupData
	 * and cachedFiles to its group count. Returns false, leaving all three null, while the store
	 * has no index yet.
	 */
	synchronized boolean initIndex() {
		if (indexData == null) {
			indexData = store.getReference(-1539232519);
			if (indexData == null)
				return false;
			groupData = new Object[indexData.groupCount * -1643412687];
			cachedFiles = new Object[-1643412687 * indexData.groupCount][];
		}
		return true;
	}

	/**
	 * Returns file s of group c as a byte array. Returns null if the pair is invalid or the group
	 * cannot be decoded yet. keys are passed on to decodeGroupFiles for groups that need them.
	 */
	public synchronized byte[] readFileWithKeys(int c, int s, int[] keys, byte dummy) {
		if (!isFileValid(c, s, -832116722))
			return null;
		byte[] b = (byte[]) null;
		// Only a file that is not yet decoded needs work. The first decode uses packed bytes
		// already held; only when they are missing is loadGroup called and the decode tried once
		// more.
		if (cachedFiles[c] == null || cachedFiles[c][s] == null) {
			boolean success = decodeGroupFiles(c, s, keys, 1780109687);
			if (!success) {
				loadGroup(c, 781985980);
				success = decodeGroupFiles(c, s, keys, 1992110154);
				if (!success)
					return null;
			}
		}

		// A successful decode always creates the group's inner array, so a null here is treated as
		// a broken state.
		if (cachedFiles[c] == null)
			throw new RuntimeException("");
		// In mode 2 the requested file may have had no bytes, which leaves its slot null; null is
		// then returned.
		if (cachedFiles[c][s] != null) {
			b = SequenceMapEffect.toByteArray(cachedFiles[c][s], false, 346234158);
			if (b == null)
				throw new RuntimeException("");
		}
		// After a successful read, mode 1 frees just this file, plus the whole group array when
		// the group has one file. Mode 2 frees the whole group's files. Mode 0 keeps everything.
		if (b != null) {
			if (1 == cacheMode * 1825709455) {
				cachedFiles[c][s] = null;
				if (indexData.fileCounts[c] == 1)
					cachedFiles[c] = null;
			} else if (2 == 1825709455 * cacheMode)
				cachedFiles[c] = null;
		}
		return b;
	}

	/**
	 * Looks a group up by name. The name is lowercased, hashed with hashCharSequence and mapped
	 * through nameToIndex, so lookups ignore case. Returns -1 when the index is absent or the
	 * mapped id is not a valid group.
	 */
	public int findGroupId(String str, int dummy) {
		if (!loadIndex(1814601399))
			return -1;
		str = str.toLowerCase();
		int c = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(str, (byte) -51),
				-994085084));
		if (!isGroupValid(c, 1951570846))
			return -1;
		return c;
	}

	public boolean isLoadedByNameOrGroup(String str, int dummy) {
		int i = findGroupId("", -1880517063);
		if (i != -1)
			return isFileLoadedByName("", str, -1901435655);
		else
			return isFileLoadedByName(str, "", -774076276);
	}

	/**
	 * In a single-group archive the argument is a file id in group 0. Otherwise it is a group id
	 * whose group must hold exactly one file; a group with more files throws RuntimeException.
	 */
	public synchronized boolean isGroupFileLoaded(int hash) {
		if (!loadIndex(984357396))
			return false;
		if (1 == indexData.fileCounts.length)
			return isFileLoaded(0, hash, 2131692705);
		if (!isGroupValid(hash, -1015600525))
			return false;
		else if (indexData.fileCounts[hash] == 1)
			return isFileLoaded(hash, 0, 2131692705);
		else
			throw new RuntimeException();
	}

	/**
	 * Same as clearFileCache.
	 */
	public synchronized void clearFileEntry(int c) {
		if (!isGroupValid(c, -15316132))
			return;
		if (cachedFiles != null)
			cachedFiles[c] = null;
	}

	/**
	 * b1 drops the group name tables and b2 drops the file name tables. Later name lookups read
	 * these fields without null checks, so callers must not use those lookups afterwards.
	 */
	public void clearNameMaps(boolean b1, boolean b2, byte dummy) {
		if (!loadIndex(-1331567617))
			return;
		if (b1) {
			indexData.groupNames = null;
			indexData.nameToIndex = null;
		}
		if (b2) {
			indexData.fileNameHashes = null;
			indexData.fileNameToIndex = null;
		}
	}

	/**
	 * Pops two ints from the state's int stack. The pair -1, -1 clears the component's parent; any
	 * other pair is resolved through QueueEntry.getChildWidget. group is not read.
	 */
	static final void popLinkedComponent(ObjectDefinitions component, ScriptContext group, ScriptState state,
			byte dummy) {
		// The pointer is moved back first, so both values come from the slots just freed, with
		// first directly below second.
		state.intStackPointer -= -1210124010;
		int first = state.intStack[-524809437 * state.intStackPointer];
		int second = state.intStack[state.intStackPointer * -524809437 + 1];
		if (-1 == first && second == -1)
			component.parent = null;
		else
			component.parent = QueueEntry.getChildWidget(first, second, 746597250);
	}

	/**
	 * Uses altFrame instead of frame when useAltFrame is set, and applies the popped link to that
	 * frame's definitions.
	 */
	static final void applyCurrentComponent(ScriptState state, int dummy) {
		ScriptFrame active = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions component = active.definitions;
		popLinkedComponent(component, active.context, state, (byte) -115);
	}

	/**
	 * Clears the client's active and focused components; state is not read.
	 */
	static final void clearActiveComponents(ScriptState state, int dummy) {
		client.activeComponent = null;
		client.focusedComponent = null;
	}

	/**
	 * Creates a projectile and adds it to the client's projectile list. A sourceIndex of 0 or a
	 * sourceSlot of -1 skips the source lookup, so startHeight is used as given.
	 */
	public static void spawnProjectile(int effectId, int sourceIndex, int targetIndex, int sourceSlot,
			int startHeight, int endHeight, int startX, int startY, int targetX, int targetY, int startCycle,
			int endCycle, int slope, int startDistance, boolean lockToTarget, int variant, int dummy) {
		if (sourceIndex != 0 && sourceSlot != -1) {
			PathingEntity actor = null;
			// Negative indices refer to players, positive ones to indexed entries
			if (sourceIndex < 0) {
				// Example: sourceIndex -5 gives player slot 4. The local player is taken from
				// ScriptTable.localPlayer rather than from playerList.
				int playerIndex = (-sourceIndex) - 1;
				if (client.localPlayerIndex * 1372726637 == playerIndex)
					actor = ScriptTable.localPlayer;
				else
					actor = client.playerList[playerIndex];
			} else {
				// Entries are stored under sourceIndex - 1. A missing entry leaves actor null and
				// the height unchanged.
				int entryIndex = sourceIndex - 1;
				ObjectNode entry = ((ObjectNode) client.npcTable.get(entryIndex));
				if (entry != null)
					actor = (PathingEntity) (entry.value);
			}
			if (actor != null) {
				// Element 1 of the source slot's offsets in each table is subtracted from
				// startHeight. Either table, or the slot within it, may be null and is then
				// skipped.
				MovementSpeed movement = actor.getNpcDefinition((short) 615);
				if (movement.partOffsetsA != null && movement.partOffsetsA[sourceSlot] != null)
					startHeight -= movement.partOffsetsA[sourceSlot][1];
				if (movement.partOffsetsB != null && movement.partOffsetsB[sourceSlot] != null)
					startHeight -= movement.partOffsetsB[sourceSlot][1];
			}
		}
		// Both cycles are shifted by the client cycle, so they count on the scene's clock.
		Projectile projectile = (new Projectile(
				(client.region.getSceneGraph((byte) 20)), effectId,
				1538347117 * (ObjectType.basePlane), 1538347117 * (ObjectType.basePlane), startX,
				startY, startHeight, startCycle + client.cycle, endCycle + client.cycle, slope,
				startDistance, sourceIndex, targetIndex, endHeight, lockToTarget, sourceSlot, variant));
		// The target height is the tile height at targetX, targetY on the base plane minus
		// endHeight, timed from the same shifted start cycle.
		projectile.setDestination(targetX, targetY,
				(KeyHelper.getTileHeight(targetX, targetY, (1538347117 * ObjectType.basePlane), -547638930)
						- endHeight),
				startCycle + client.cycle, (byte) -59);
		client.projectiles.add(new ProjectileEvent(projectile), 1677157075);
	}

	/**
	 * Same test as isFileLoaded(int, int, int).
	 */
	public synchronized boolean isFileLoadedAt(int c, int s) {
		if (!isFileValid(c, s, -832116722))
			return false;
		else if (cachedFiles[c] != null && cachedFiles[c][s] != null)
			return true;
		else if (groupData[c] != null)
			return true;
		else {
			loadGroup(c, -159812263);
			return groupData[c] != null;
		}
	}

	/**
	 * Throws while the index is absent, like countTotalFiles.
	 */
	public int getTotalFileCount(int dummy) {
		if (!loadIndex(-263055783))
			throw new IllegalStateException("");
		return indexData.totalFiles * -2081521535;
	}

	/**
	 * The name is lowercased and hashed as in findGroupId, but the id is not checked here;
	 * getGroupCompletion then returns 0 for an invalid id.
	 */
	public int getCompletionByName(String str, int dummy) {
		if (!loadIndex(-1593230393))
			return 0;
		str = str.toLowerCase();
		int i = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(str, (byte) -88),
				-994085084));
		return getGroupCompletion(i, 1842809584);
	}

	/**
	 * Same as releaseGroup.
	 */
	public void discardGroup(int c) {
		store.moveEntry(c, -1749548414);
	}

	/**
	 * Same single-group or single-file rule as isGroupFileLoaded.
	 */
	public synchronized boolean isFileLoadedById(int s, byte b) {
		if (!loadIndex(214916087))
			return false;
		if (1 == indexData.fileCounts.length)
			return isFileLoaded(0, s, 2131692705);
		if (!isGroupValid(s, -26024036))
			return false;
		else if (indexData.fileCounts[s] == 1)
			return isFileLoaded(s, 0, 2131692705);
		else
			throw new RuntimeException();
	}

	/**
	 * Group count from fileCounts, or -1 before the index is available.
	 */
	public int countGroupsAlt2() {
		if (!loadIndex(812482281))
			return -1;
		return indexData.fileCounts.length;
	}

	/**
	 * Reads by a single id. In a one-group archive it is the file id in group 0; otherwise it is
	 * the group id of a one-file group. Groups with more files throw RuntimeException.
	 */
	public synchronized byte[] readFileById(int s, byte b) {
		if (!loadIndex(-1635269889))
			return null;
		if (1 == indexData.fileCounts.length)
			return readFile(0, s, (byte) 104);
		if (!isGroupValid(s, 899835721))
			return null;
		else if (indexData.fileCounts[s] == 1)
			return readFile(s, 0, (byte) 43);
		else
			throw new RuntimeException();
	}

	public int getGroupCount() {
		if (!loadIndex(749205353))
			return -1;
		return indexData.fileCounts.length;
	}

	/**
	 * Same test as isFileValid.
	 */
	public synchronized boolean isValidFileSlot(int c, int s) {
		if (!loadIndex(545877811))
			return false;
		else if (c < 0 || s < 0 || c >= indexData.fileCounts.length
				|| s >= indexData.fileCounts[c]) {
			if (strictChecks)
				throw new IllegalArgumentException(c + " " + s);
			return false;
		} else
			return true;
	}

	public int countGroupsChecked() {
		if (!loadIndex(1705536224))
			return -1;
		return indexData.fileCounts.length;
	}

	/**
	 * Same test as isGroupValid.
	 */
	synchronized boolean isGroupIdValid(int c) {
		if (!loadIndex(192967299))
			return false;
		else if (c < 0 || c >= indexData.fileCounts.length || indexData.fileCounts[c] == 0) {
			if (strictChecks)
				throw new IllegalArgumentException(Integer.toString(c));
			return false;
		} else
			return true;
	}

	/**
	 * Same loading pass as areAllGroupsReady.
	 */
	public synchronized boolean areAllGroupsLoaded(int dummy) {
		if (!loadIndex(265262471))
			return false;
		boolean bool = true;
		for (int i = 0; i < indexData.validGroups.length; i++) {
			int id = indexData.validGroups[i];
			if (groupData[id] == null) {
				loadGroup(id, 495670709);
				if (groupData[id] == null)
					bool = false;
			}
		}
		return bool;
	}

	/**
	 * Lazy index setup shared by nearly every query. Once indexData is set it is never fetched
	 * again, so the group arrays keep their first size.
	 */
	synchronized boolean loadIndex(int dummy) {
		if (indexData == null) {
			indexData = store.getReference(-2128663033);
			if (indexData == null)
				return false;
			groupData = new Object[-1643412687 * indexData.groupCount];
			cachedFiles = new Object[indexData.groupCount * -1643412687][];
		}
		return true;
	}

	/**
	 * Same loading pass as areAllGroupsReady.
	 */
	public synchronized boolean fetchAllGroups() {
		if (!loadIndex(1695898801))
			return false;
		boolean bool = true;
		for (int i = 0; i < indexData.validGroups.length; i++) {
			int id = indexData.validGroups[i];
			if (groupData[id] == null) {
				loadGroup(id, 1654598221);
				if (groupData[id] == null)
					bool = false;
			}
		}
		return bool;
	}

	/**
	 * Same loading pass as areAllGroupsReady.
	 */
	public synchronized boolean prefetchAllGroups() {
		if (!loadIndex(859088670))
			return false;
		boolean bool = true;
		for (int i = 0; i < indexData.validGroups.length; i++) {
			int id = indexData.validGroups[i];
			if (groupData[id] == null) {
				loadGroup(id, 659445378);
				if (groupData[id] == null)
					bool = false;
			}
		}
		return bool;
	}

	/**
	 * Unpacks group c into cachedFiles[c] and reports whether the group could be decoded. Returns
	 * false only for an invalid group or when the packed bytes are not held. When every slot's
	 * file is already decoded it returns true at once, without unpacking.
	 */
	synchronized boolean decodeGroupFiles(int c, int s, int[] keys, int dummy) {
		if (!isGroupValid(c, 1778914906))
			return false;
		else if (groupData[c] == null)
			return false;
		int groupSlots = indexData.fileSlotCounts[c];
		// Slot i holds file id fileIdMaps[c][i], or file id i when the group has no map; file ids
		// index the cache array.
		int[] fileSlotsToIds = indexData.fileIdMaps[c];
		if (cachedFiles[c] == null)
			cachedFiles[c] = new Object[indexData.fileCounts[c]];
		Object[] cache = cachedFiles[c];
		boolean cached = true;
		int fileId;
		for (int slot = 0; slot < groupSlots; slot++) {
			if (fileSlotsToIds == null)
				fileId = slot;
			else
				fileId = fileSlotsToIds[slot];
			if (cache[fileId] == null) {
				cached = false;
				break;
			}
		}
		if (cached)
			return true;
		// Keys that are null or all zero take the plain path. Otherwise the type byte and the int
		// length at the head are read, and the span from byte 5 to the payload end is handed to
		// fillFrom with the keys. The end is the length plus 5, or plus 9 when the type is not
		// NONE; type NONE with length 100 ends at 105.
		byte[] encodedGroupData;
		if (keys != null
				&& (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			encodedGroupData = SequenceMapEffect.toByteArray(groupData[c], true, 346234158);
			RSByteBuffer buf = new RSByteBuffer(encodedGroupData);
			int type = buf.readUnsignedByte((short) -22152);
			int len = buf.readInt(662833331);
			int len2 = len + (type == (CompressionType.NONE).getCode((byte) -33) ? 5 : 9);
			buf.fillFrom(keys, 5, len2, -51085792);
		} else
			encodedGroupData = SequenceMapEffect.toByteArray(groupData[c], false, 346234158);
		// An unpacking failure is rethrown through wrapException. The message carries whether keys
		// were given, the group id, the packed length, two checksums over the packed bytes, the
		// indexed crc and the total file count.
		byte[] groupData;
		try {
			groupData = Unpacker.unpack(encodedGroupData, (byte) 11);
		} catch (RuntimeException runtime) {
			throw SweptAabbCollision.wrapException(runtime,
					((keys != null) + " " + c + " " + encodedGroupData.length + " "
							+ AnimationDefinition.computeChecksum(encodedGroupData,
									encodedGroupData.length, -1597795133)
							+ " " + AnimationDefinition.computeChecksum(encodedGroupData,
									encodedGroupData.length - 2, 2142959622)
							+ " " + indexData.crc[c] + " "
							+ (indexData.totalFiles * -2081521535)));
		}
		// With storeRaw set, the packed bytes are released as soon as they are unpacked, so the
		// next decode of this group must fetch them again.
		if (storeRaw)
			this.groupData[c] = null;

		// A one-slot group is the whole unpacked buffer; only groups with several slots carry the
		// trailer.
		if (groupSlots > 1) {
			// Groups with several files end with a trailer of per-chunk file lengths
			if (1825709455 * cacheMode != 2) {
				// Split every file of the group out and cache all of them

				int offset = groupData.length;
				// The last byte gives the number of chunks, and before it sit chunks × slots ints
				// of lengths. Example: a 17-byte buffer with 1 chunk and 2 slots puts the trailer
				// at 16 - 8 = 8, leaving bytes 0 to 7 for data.
				offset--;

				int trailerMultiplier = groupData[offset] & 0xFF;
				offset -= trailerMultiplier * groupSlots * 4;
				RSByteBuffer trailerBuf = new RSByteBuffer(groupData);

				int slot;
				int slotLen;
				int slotOfs;
				int[] subSlotLengths = new int[groupSlots];

				// The first pass sums each slot's length over all chunks. Within a chunk the ints
				// are deltas, so slotLen is a running total: ints 3 and 2 give slot 0 three bytes
				// and slot 1 five, filling those eight bytes.
				trailerBuf.index = offset * -1691894315;
				for (slot = 0; slot < trailerMultiplier; slot++) {
					slotLen = 0;
					for (slotOfs = 0; slotOfs < groupSlots; slotOfs++) {
						slotLen += trailerBuf.readInt(1380622197);
						subSlotLengths[slotOfs] += slotLen;
					}
				}

				// Each slot's buffer is sized from the first pass, and subSlotLengths is reset so
				// the second pass can reuse it as a write position.
				byte[][] subSlots = new byte[groupSlots][];
				for (slot = 0; slot < groupSlots; slot++) {
					subSlots[slot] = new byte[subSlotLengths[slot]];
					subSlotLengths[slot] = 0;
				}

				// The second pass rereads the same trailer and copies the data in order. Within
				// each chunk, every slot's piece follows the previous one in the unpacked buffer,
				// and ofs tracks the read position.
				trailerBuf.index = offset * -1691894315;
				int ofs = 0;
				for (slot = 0; slot < trailerMultiplier; slot++) {
					slotLen = 0;
					for (slotOfs = 0; slotOfs < groupSlots; slotOfs++) {
						slotLen += trailerBuf.readInt(1135658436);
						System.arraycopy(groupData, ofs, subSlots[slotOfs], subSlotLengths[slotOfs], slotLen);
						subSlotLengths[slotOfs] += slotLen;
						ofs += slotLen;
					}
				}

				// Mode 0 stores each file wrapped by ByteWrapper; mode 1 stores the byte array
				// itself.
				for (slot = 0; slot < groupSlots; slot++) {
					if (fileSlotsToIds == null)
						fileId = slot;
					else
						fileId = fileSlotsToIds[slot];
					if (cacheMode * 1825709455 == 0)
						cache[fileId] = ByteWrapper.wrap(subSlots[slot], false, 1398198210);
					else
						cache[fileId] = subSlots[slot];
				}
				return true;
			} else {
				// Extract and cache only the requested file

				int offset = groupData.length;
				// Same trailer layout, but only the pieces belonging to file s are measured and
				// then copied; ofs steps over all the others.
				offset--;

				int trailerMultiplier = groupData[offset] & 0xFF;
				offset -= trailerMultiplier * groupSlots * 4;
				RSByteBuffer trailerBuf = new RSByteBuffer(groupData);

				int slot;
				int slotLen;
				int accumulatedLen = 0;
				int slotOfs;
				int slotId = 0;

				trailerBuf.index = offset * -1691894315;
				for (slot = 0; slot < trailerMultiplier; slot++) {
					slotLen = 0;
					for (slotOfs = 0; slotOfs < groupSlots; slotOfs++) {
						slotLen += trailerBuf.readInt(1576576566);
						if (fileSlotsToIds == null)
							fileId = slotOfs;
						else
							fileId = fileSlotsToIds[slotOfs];
						if (fileId == s) {
							accumulatedLen += slotLen;
							slotId = fileId;
						}
					}
				}

				// When file s has no bytes nothing is cached, and the caller sees a null entry.
				if (accumulatedLen == 0)
					return true;
				byte[] subSlot = new byte[accumulatedLen];

				accumulatedLen = 0;
				trailerBuf.index = offset * -1691894315;
				int ofs = 0;
				for (slot = 0; slot < trailerMultiplier; slot++) {
					slotLen = 0;
					for (slotOfs = 0; slotOfs < groupSlots; slotOfs++) {
						slotLen += trailerBuf.readInt(795168396);
						if (fileSlotsToIds == null)
							fileId = slotOfs;
						else
							fileId = fileSlotsToIds[slotOfs];
						if (fileId == s) {
							System.arraycopy(groupData, ofs, subSlot, accumulatedLen, slotLen);
							accumulatedLen += slotLen;
						}
						ofs += slotLen;
					}
				}

				cache[slotId] = subSlot;
				return true;
			}
		} else {
			// One-slot group: the whole unpacked buffer is the single file, stored under the
			// slot's mapped id.
			if (fileSlotsToIds == null)
				fileId = 0;
			else
				fileId = fileSlotsToIds[0];
			if (cacheMode * 1825709455 == 0)
				cache[fileId] = ByteWrapper.wrap(groupData, false, 428774995);
			else
				cache[fileId] = groupData;
			return true;
		}
	}

	/**
	 * Same loading pass as areAllGroupsReady.
	 */
	public synchronized boolean loadAllGroups() {
		if (!loadIndex(25160600))
			return false;
		boolean bool = true;
		for (int i = 0; i < indexData.validGroups.length; i++) {
			int id = indexData.validGroups[i];
			if (groupData[id] == null) {
				loadGroup(id, -155871992);
				if (groupData[id] == null)
					bool = false;
			}
		}
		return bool;
	}

	public boolean hasFile(int c, int s, int dummy) {
		return isFileValid(c, s, dummy);
	}

	/**
	 * The main validity test for a file pair: the index is loaded, c is within the group count and
	 * s is below fileCounts[c]. Failures return false, or throw IllegalArgumentException with both
	 * numbers under strictChecks.
	 */
	public synchronized boolean isFileValid(int c, int s, int dummy) {
		if (!loadIndex(-826820730))
			return false;
		else if (c < 0 || s < 0 || c >= indexData.fileCounts.length
				|| s >= indexData.fileCounts[c]) {
			if (strictChecks)
				throw new IllegalArgumentException(c + " " + s);
			return false;
		} else
			return true;
	}

	/**
	 * Number of files in group c, or 0 for an invalid group.
	 */
	public int getFileCount(int c, int dummy) {
		if (!isGroupValid(c, -1334557137))
			return 0;
		return indexData.fileCounts[c];
	}

	public int countGroups(int dummy) {
		if (!loadIndex(-995167363))
			return -1;
		return (indexData.fileCounts).length;
	}

	/** The group whose name hashes to hash (the clientscript groups are named by trigger and key). */
	public int getFileId(int hash, int dummy) {
		return findGroupIdByHash(hash, dummy);
	}

	/**
	 * Looks up a name that is already hashed. Returns -1 when the index is absent or the id is not
	 * a valid group.
	 */
	public int findGroupIdByHash(int hash, int dummy) {
		if (!loadIndex(-1334915094))
			return -1;
		int c = (indexData.nameToIndex.get(hash, -994085084));
		if (!isGroupValid(c, -1160924606))
			return -1;
		return c;
	}

	/**
	 * Same fetch as loadGroup.
	 */
	synchronized void fetchGroup(int c) {
		if (storeRaw)
			groupData[c] = store.readRange(c, -377773604);
		else
			groupData[c] = ByteWrapper.wrap(store.readRange(c, -1291324874), false, 2002063157);
	}

	/**
	 * Same fetch as loadGroup.
	 */
	synchronized void reloadGroup(int c) {
		if (storeRaw)
			groupData[c] = store.readRange(c, -149581042);
		else
			groupData[c] = ByteWrapper.wrap(store.readRange(c, -2002236341), false, 273126330);
	}

	public synchronized boolean isFileValidAt(int c, int s) {
		if (!loadIndex(872727868))
			return false;
		else if (c < 0 || s < 0 || c >= indexData.fileCounts.length
				|| s >= indexData.fileCounts[c]) {
			if (strictChecks)
				throw new IllegalArgumentException(c + " " + s);
			return false;
		} else
			return true;
	}

	/**
	 * Checks existence only and loads nothing. In a one-group archive s is a file id in group 0;
	 * otherwise it is a group id that must have exactly one file, and a larger group throws
	 * RuntimeException.
	 */
	public boolean hasFileById(int s) {
		if (!loadIndex(1520615925))
			return false;
		if (indexData.fileCounts.length == 1)
			return isFileValid(0, s, -832116722);
		if (!isGroupValid(s, 964931687))
			return false;
		else if (1 == indexData.fileCounts[s])
			return isFileValid(s, 0, -832116722);
		else
			throw new RuntimeException();
	}

	/**
	 * Same as hasFileById.
	 */
	public boolean isFileValidById(int s, byte options) {
		if (!loadIndex(-544505598))
			return false;
		if (indexData.fileCounts.length == 1)
			return isFileValid(0, s, -832116722);
		if (!isGroupValid(s, 72612737))
			return false;
		else if (1 == indexData.fileCounts[s])
			return isFileValid(s, 0, -832116722);
		else
			throw new RuntimeException();
	}

	/**
	 * Throws while the index is absent, like countTotalFiles.
	 */
	public int countTotalFilesChecked() {
		if (!loadIndex(1991872068))
			throw new IllegalStateException("");
		return indexData.totalFiles * -2081521535;
	}

	/**
	 * Decodes length bytes from offset into a String, one char per byte. Zero bytes are skipped.
	 * Bytes 128 to 159 go through CharTables.extendedChars, and unmapped entries become '?' (63).
	 * All other bytes keep their value, so 0x41 gives 'A'.
	 */
	public static String decodeCp1252(byte[] buffer, int offset, int length, int dummy) {
		char[] dst = new char[length];
		int dstLen = 0;
		for (int i = 0; i < length; i++) {
			int c = buffer[offset + i] & 0xFF;
			if (c != 0) {
				if (c >= 128 && c < 160) {
					c = CharTables.extendedChars[c - 128];
					if (c == 0)
						c = 63;
				}
				dst[dstLen++] = (char) c;
			}
		}
		// Only dstLen chars are used, so skipped zero bytes make the string shorter than length.
		return new String(dst, 0, dstLen);
	}

	public int getFileCountOf(int c) {
		if (!isGroupValid(c, -389725177))
			return 0;
		return indexData.fileCounts[c];
	}

	/**
	 * Same as findGroupIdByHash.
	 */
	public int lookupGroupId(int groupNameHash) {
		if (!loadIndex(1603977646))
			return -1;
		int c = (indexData.nameToIndex.get(groupNameHash, -994085084));
		if (!isGroupValid(c, 1256505898))
			return -1;
		return c;
	}

	/**
	 * Resolves both names case-insensitively by hashing: the group through nameToIndex and the
	 * file through that group's fileNameToIndex. It then reads as readFile does. The file id is
	 * not range-checked here; readFileWithKeys does that.
	 */
	public synchronized byte[] readFileByName(String groupName, String fileName, int dummy) {
		if (!loadIndex(1249978191))
			return null;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int c = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(groupName, (byte) -26),
				-994085084));
		if (!isGroupValid(c, -1174139318))
			return null;
		int s = (indexData.fileNameToIndex[c].get(
				(BufferedStreamReader.hashCharSequence(fileName, (byte) -56)), -994085084));
		return readFile(c, s, (byte) 22);
	}

	/**
	 * Name-resolving counterpart of isFileLoaded, with the same lowercasing and hashing as
	 * readFileByName.
	 */
	boolean isFileLoadedByName(String groupName, String fileName, int dummy) {
		if (!loadIndex(-1865556850))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int c = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(groupName, (byte) -14),
				-994085084));
		if (!isGroupValid(c, -1956738210))
			return false;
		int s = (indexData.fileNameToIndex[c].get(
				BufferedStreamReader.hashCharSequence(fileName, (byte) -71), -994085084));
		return isFileLoaded(c, s, 2131692705);
	}

	/**
	 * Unlike findGroupId, this rejects only a negative mapped id; the group is not checked for
	 * files.
	 */
	public boolean hasGroup(String str, int dummy) {
		if (!loadIndex(-1614375041))
			return false;
		str = str.toLowerCase();
		int groupNameHash = (BufferedStreamReader.hashCharSequence(str, (byte) -86));
		int c = (indexData.nameToIndex.get(groupNameHash, -994085084));
		if (c < 0)
			return false;
		return true;
	}

	/**
	 * True once group c's packed bytes are held. When they are not, it tries one synchronous
	 * loadGroup. It does not decode.
	 */
	public synchronized boolean isGroupLoaded(int c, byte b) {
		if (!isGroupValid(c, 767168187))
			return false;
		else if (groupData[c] != null)
			return true;
		else {
			loadGroup(c, 1282748631);
			return groupData[c] != null;
		}
	}

	/**
	 * Same test as isFileValid, with the condition inverted.
	 */
	public synchronized boolean isValidFileRef(int c, int s) {
		if (!loadIndex(1952621823))
			return false;
		if (c >= 0 && s >= 0 && c < indexData.fileCounts.length
				&& s < indexData.fileCounts[c])
			return true;
		if (strictChecks)
			throw new IllegalArgumentException(c + " " + s);
		return false;
	}

	/**
	 * Lowercases and hashes the name, then defers to isGroupLoaded, which rejects an id that does
	 * not resolve to a valid group.
	 */
	public boolean isGroupLoadedByName(String str, int dummy) {
		if (!loadIndex(-536518476))
			return false;
		str = str.toLowerCase();
		int i = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(str, (byte) -109),
				-994085084));
		return isGroupLoaded(i, (byte) -14);
	}

	/**
	 * Same calculation as getCompletionPercent.
	 */
	public synchronized int getLoadedPercent(int dummy) {
		if (!loadIndex(-957006155))
			return 0;
		int total = 0;
		int loaded = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (indexData.fileSlotCounts[i] > 0) {
				total += 100;
				loaded += getGroupCompletion(i, 680714119);
			}
		}
		if (total == 0)
			return 100;
		return 100 * loaded / total;
	}

	public int countGroupsAlt() {
		if (!loadIndex(-1432152943))
			return -1;
		return indexData.fileCounts.length;
	}

	/**
	 * Fetches group c's bytes with the store's readRange and keeps them raw or wrapped, according
	 * to storeRaw. Callers test groupData[c] afterwards to learn whether the fetch delivered data.
	 */
	synchronized void loadGroup(int c, int dummy) {
		if (storeRaw)
			groupData[c] = store.readRange(c, -1685310830);
		else
			groupData[c] = ByteWrapper.wrap(store.readRange(c, -697853288), false, 259007069);
	}

	/**
	 * Tests only that both names map to non-negative ids. The file id is not checked against the
	 * group's file count, and nothing is loaded.
	 */
	public boolean hasFile(String groupName, String fileName, byte b) {
		if (!loadIndex(-6423214))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int c = (indexData.nameToIndex.get(BufferedStreamReader.hashCharSequence(groupName, (byte) -29),
				-994085084));
		if (c < 0)
			return false;
		int s = (indexData.fileNameToIndex[c].get(
				(BufferedStreamReader.hashCharSequence(fileName, (byte) -53)), -994085084));
		if (s < 0)
			return false;
		return true;
	}

	/**
	 * discardPacked drops a group's packed bytes once unpacked; discardFiles drops each decoded
	 * file once read.
	 */
	public synchronized void setCachePolicy(boolean discardPacked, boolean discardFiles, byte dummy) {
		// discardFiles selects mode 1 and its absence mode 0; mode 2 can only be set through the
		// constructor.
		storeRaw = discardPacked;
		cacheMode = -600940177 * (discardFiles ? MODE_SINGLE : MODE_NONE);
	}

	/**
	 * cacheMode must be 0, 1 or 2, otherwise IllegalArgumentException. The index is not read until
	 * the first query.
	 */
	public ArchiveCache(AbstractFileStore store, boolean storeRaw, int cacheMode) {
		if (cacheMode < 0 || cacheMode > 2)
			throw new IllegalArgumentException("");
		this.store = store;
		this.storeRaw = storeRaw;
		this.cacheMode = -600940177 * cacheMode;
	}

	/**
	 * When set, range checks throw IllegalArgumentException instead of returning false. The flag
	 * is shared by every instance.
	 */
	static boolean strictChecks = false;
	static GzipDecompressor decompressor = new GzipDecompressor();
	static final int MODE_NONE = 0;
	public static final int MODE_SINGLE = 1;
	static final int MODE_MULTI = 2;
	static int pendingCount = 0;

	/**
	 * Refreshes every sound emitter for the given view position and range. Plain emitters are only
	 * updated. Emitters tied to an NPC or a player first have their turn state, stand animation
	 * and position brought up to date.
	 */
	public static void updateActorSprites(int viewX, int viewY, int viewZ, int viewRange, int dummy) {
		SoundEmitter e = (SoundEmitter) SoundEmitter.entries.first(-1839101515);
		while (e != null) {
			SoundMixer.updateSoundEmitter(e, viewX, viewY, viewZ, viewRange, 1612561714);
			e = (SoundEmitter) SoundEmitter.entries.next((byte) 102);
		}
		e = (SoundEmitter) SoundEmitter.npcEntries.first(-837650066);
		while (e != null) {
			// State 0 means no running secondary animation, 2 a left-turn animation, 3 a
			// right-turn animation, and 1 any other running animation.
			int state = 1;
			MovementSpeed npcDef = e.npc.getNpcDefinition((short) 615);
			int animId = e.npc.secondaryAnimator.getDefinitionIdOf(-227538575);
			if (-1 != animId && !e.npc.secondaryAnimator.finished) {
				if (animId == -1840692379 * npcDef.turnLeft || 1366807521 * npcDef.turnLeftSide == animId
						|| 1595082315 * npcDef.turnLeftFront == animId || 1555485827 * npcDef.turnLeftBack == animId)
					state = 2;
				else if (animId == 704320299 * npcDef.turnRight
						|| -1013046909 * npcDef.turnRightSide == animId
						|| 1646803841 * npcDef.turnRightFront == animId
						|| animId == 327222069 * npcDef.turnRightBack)
					state = 3;
			} else
				state = 0;
			// On a state change the actor's stand animation is looked up. If it differs from
			// modelId while a controller is playing, the controller's delay counts down. Only when
			// the delay runs out is the controller faded with fadeOut(100) and removed from the
			// effect queue. Without a controller the switch happens at once.
			if (-398096477 * e.animState != state) {
				int newAnimId = ItemDefinitionCopy.getNpcStandAnim(e.npc, 1048069175);
				NPCDefinitions def = e.npc.definition;
				// A definition with child ids is resolved through the fallback var providers. When
				// that definition or the stand animation is missing, modelId is reset and only the
				// state is recorded.
				if (def.childIds != null)
					def = def.getChildDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, -161712462);
				if (def != null && newAnimId != -1) {
					if (newAnimId != 1696772307 * e.modelId) {
						boolean fade = false;
						if (e.actionController != null) {
							e.animDelay -= 1320622592;
							if (1842831173 * e.animDelay <= 0) {
								e.actionController.fadeOut(100, 2089355650);
								EffectManager.effectQueue.remove(e.actionController, (byte) 29);
								e.actionController = null;
								fade = true;
							}
						} else
							fade = true;
						if (fade) {
							e.animDelay = 649665349 * def.renderPriority;
							e.modelId = newAnimId * 276375387;
							e.animState = state * 575857675;
						}
					} else {
						// Same animation: only the state and the delay are refreshed.
						e.animState = state * 575857675;
						e.animDelay = def.renderPriority * 649665349;
					}
				} else {
					e.modelId = -276375387;
					e.animState = 575857675 * state;
				}
			}
			// worldX and worldY add the actor size shifted left by 8 to the position, so a size-1
			// actor adds 256.
			Vector3 pos = e.npc.getTransform().position;
			e.localX = -593224259 * (int) pos.x;
			e.worldX = ((int) pos.x + (e.npc.getSize((byte) 97) << 8)) * 1336067779;
			e.localY = 1850984389 * (int) pos.z;
			e.worldY = ((int) pos.z + (e.npc.getSize((byte) 16) << 8)) * 1580791661;
			e.plane = 1294118971 * e.npc.plane;
			SoundMixer.updateSoundEmitter(e, viewX, viewY, viewZ, viewRange, 521550865);
			e = (SoundEmitter) SoundEmitter.npcEntries.next((byte) 45);
		}
		e = (SoundEmitter) SoundEmitter.playerEntries.first(496274088);
		while (e != null) {
			int state = 1;
			MovementSpeed npcDef = e.player.getNpcDefinition((short) 615);
			int animId = e.player.secondaryAnimator.getDefinitionIdOf(43413334);
			if (animId != -1 && !e.player.secondaryAnimator.finished) {
				if (animId == -1840692379 * npcDef.turnLeft || 1366807521 * npcDef.turnLeftSide == animId
						|| 1595082315 * npcDef.turnLeftFront == animId || 1555485827 * npcDef.turnLeftBack == animId)
					state = 2;
				else if (704320299 * npcDef.turnRight == animId
						|| -1013046909 * npcDef.turnRightSide == animId
						|| 1646803841 * npcDef.turnRightFront == animId
						|| animId == 327222069 * npcDef.turnRightBack)
					state = 3;
			} else
				state = 0;
			// Players follow the NPC logic, but take the delay from hitSplatType and have no
			// definition check.
			if (state != -398096477 * e.animState) {
				int newAnimId = PlayerAnimations.getPlayerStandAnim(e.player, 2109519151);
				if (newAnimId != e.modelId * 1696772307) {
					boolean fade = false;
					if (e.actionController != null) {
						e.animDelay -= 1320622592;
						if (1842831173 * e.animDelay <= 0) {
							e.actionController.fadeOut(100, 2089355650);
							EffectManager.effectQueue.remove(e.actionController, (byte) -49);
							e.actionController = null;
							fade = true;
						}
					} else
						fade = true;
					if (fade) {
						e.animDelay = -1980258237 * e.player.hitSplatType;
						e.modelId = newAnimId * 276375387;
						e.animState = state * 575857675;
					}
				} else {
					e.animDelay = e.player.hitSplatType * -1980258237;
					e.animState = state * 575857675;
				}
			}
			// Position is recorded as for NPCs before the emitter update.
			Vector3 pos = e.player.getTransform().position;
			e.localX = -593224259 * (int) pos.x;
			e.worldX = ((int) pos.x + (e.player.getSize((byte) 25) << 8)) * 1336067779;
			e.localY = 1850984389 * (int) pos.z;
			e.worldY = ((int) pos.z + (e.player.getSize((byte) 10) << 8)) * 1580791661;
			e.plane = e.player.plane * 1294118971;
			SoundMixer.updateSoundEmitter(e, viewX, viewY, viewZ, viewRange, 1101799420);
			e = (SoundEmitter) SoundEmitter.playerEntries.next(849825104);
		}
	}
}
