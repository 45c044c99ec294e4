/**
 * Static helpers used by the script interpreter and loaders: handlers that pop arguments from or
 * push results to a ScriptState int stack, a cached model loader backed by an archive, a lookup
 * over TriState entries, and an outgoing packet writer. Loaded models go into a shared cache keyed
 * by the archive key shifted left 16 bits, so a later call with the same key returns the cached
 * object without reading the archive. The settings handlers apply a preference, save it to file
 * and clear client.layoutChanged together.
 */
public class Util {
	public static final int STATE_2 = 2;
	public static final int STATE_1 = 1;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;

	/**
	 * Throwing here means no Util instance can be created, and every member is used statically.
	 */
	Util() throws Throwable {
		throw new Error();
	}

	public static int getLoginState(int unused) {
		return TwitchHolder.twitchTV.GetLoginState();
	}

	// Tries the specific key first, then the fallback key, then the default key.
	static ClientScript loadCachedModel(ModeType2 modelType, int primaryId, int fallbackId, int unused) {
		// The type part is ORed with the id shifted left 10 bits, and this same key selects both
		// the cache entry and the archive file.
		int key = -1629956283 * modelType.typeId | primaryId << 10;
		ClientScript model = (ClientScript)ScriptStateHelper.cache.get((long)key << 16);
		if (model != null) {
			return model;
		} else {
			byte[] data = ItemDefinitionCopy.archive.readFile(ItemDefinitionCopy.archive.getFileId(key, 471256771), (byte)50);
			if (data != null) {
				// A file of one byte or less counts as an empty entry: the method returns null at
				// once and does not go on to the fallback or default key. Only a missing file
				// (null) moves on to the next key.
				if (data.length <= 1) {
					return null;
				} else {
					try {
						model = KeyHelper.decodeModel(data, -716234149);
					} catch (Exception exception) {
						// Decode failures are rethrown unchecked with the key appended to the
						// message, so the failing file can be identified.
						throw new RuntimeException(exception.getMessage() + " " + key);
					}

					// modeType is set before caching, so later cache hits come back already tagged
					// with the requested type.
					model.modeType = modelType;
					ScriptStateHelper.cache.put(model, (long)key << 16);
					return model;
				}
			} else {
				// Addition binds tighter than the shift, so fallbackId 3 gives (3 + 65536) << 10 =
				// 67111936 in the id part, setting bit 26 for fallback ids under 65536.
				key = modelType.typeId * -1629956283 | fallbackId + 65536 << 10;
				model = (ClientScript)ScriptStateHelper.cache.get((long)key << 16);
				if (model != null) {
					return model;
				} else {
					data = ItemDefinitionCopy.archive.readFile(ItemDefinitionCopy.archive.getFileId(key, 471256771), (byte)-62);
					if (data != null) {
						if (data.length <= 1) {
							return null;
						} else {
							try {
								model = KeyHelper.decodeModel(data, -716234149);
							} catch (Exception exception) {
								throw new RuntimeException(exception.getMessage() + " " + key);
							}

							model.modeType = modelType;
							ScriptStateHelper.cache.put(model, (long)key << 16);
							return model;
						}
					} else {
						// 0x3fffc00 is 0xFFFF shifted left 10, so the default key's id part has
						// all 16 bits set regardless of primaryId and fallbackId.
						key = 0x3fffc00 | modelType.typeId * -1629956283;
						model = (ClientScript)ScriptStateHelper.cache.get((long)key << 16);
						if (model != null) {
							return model;
						} else {
							data = ItemDefinitionCopy.archive.readFile(ItemDefinitionCopy.archive.getFileId(key, 471256771), (byte)3);
							if (data != null) {
								if (data.length <= 1) {
									return null;
								} else {
									try {
										model = KeyHelper.decodeModel(data, -716234149);
									} catch (Exception exception) {
										throw new RuntimeException(exception.getMessage() + " " + key);
									}

									model.modeType = modelType;
									ScriptStateHelper.cache.put(model, (long)key << 16);
									return model;
								}
							} else {
								// Null here means none of the three files exists in the archive.
								return null;
							}
						}
					}
				}
			}
		}
	}

	static final void runInterfaceOp(ScriptState state, int unused) {
		InterfaceScriptOps.executePushPlayerInfo(MenuSelection.primaryEntry, state, -1133246532);
	}

	static final void isItemType2(ScriptState state, int unused) {
		// Pops an item id, looks up its definition in the shared cache, and pushes 1 when the
		// scaled noteLinkId equals 2, otherwise 0.
		int itemId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ItemDefinitions definitions = (ItemDefinitions)BoundedValueTracker.definitionCache.get(itemId, -1018953424);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 287656071 * definitions.noteLinkId == 2 ? 1 : 0;
	}

	static final void setMapRegionData(ScriptState state, byte unused) {
		// Moves the pointer down once for all seven arguments, which are then read at offsets 0
		// through 6 from the new base.
		state.intStackPointer -= -2087950387;
		int plane = state.intStack[-524809437 * state.intStackPointer];
		// Each slot owns two consecutive entries, start and end, so the slot argument is doubled:
		// slot 3 writes entries 6 and 7.
		int slot = state.intStack[1 + state.intStackPointer * -524809437] << 1;
		int startCoord = state.intStack[2 + state.intStackPointer * -524809437];
		int startHeight = state.intStack[state.intStackPointer * -524809437 + 3];
		int endCoord = state.intStack[4 + -524809437 * state.intStackPointer];
		int endHeight = state.intStack[state.intStackPointer * -524809437 + 5];
		int extra = state.intStack[-524809437 * state.intStackPointer + 6];
		// Only planes 0 and 1 are accepted, and that plane's array must already exist; otherwise
		// the call changes nothing.
		if (plane >= 0 && plane < 2 && client.regionSquares[plane] != null && slot >= 0 && slot < client.regionSquares[plane].length) {
			// Each packed coordinate holds two 14-bit fields, one at bit 14 and one in bits 0-13,
			// each scaled by 512, while heights scale by 4. For startCoord (3 << 14) | 5 and
			// startHeight 2, the entry is {1536, 8, 2560, extra}.
			client.regionSquares[plane][slot] = new int[]{(startCoord >> 14 & 16383) << 9, startHeight << 2, (startCoord & 16383) << 9, extra};
			// The end entry has only three elements; extra is stored on the start entry alone.
			client.regionSquares[plane][1 + slot] = new int[]{(endCoord >> 14 & 16383) << 9, endHeight << 2, (endCoord & 16383) << 9};
		}

	}

	static final void clearClientCache(ScriptState state, byte unused) {
		ClientConstants.clearCaches((byte)8);
	}

	public static TriState findEntryById(int id, byte unused) {
		TriState[] entries = PathOverlay.getValues(1827941303);

		// A linear scan returns the first entry whose scaled value equals id, or null when none
		// matches or the array is empty.
		for (int index = 0; index < entries.length; ++index) {
			TriState entry = entries[index];
			if (id == 690264083 * entry.value) {
				return entry;
			}
		}

		return null;
	}

	static void writePacketHeader(OutgoingPacketContext context, int intValue, int shortValue128, int shortValue, int unused) {
		// Fields are written in this order: the short128 form, then a plain short, then the int in
		// its V1 form. A receiver must read them in the same order.
		context.stream.writeShort128(shortValue128, (byte)-46);
		context.stream.writeShort(shortValue, (short)-4538);
		context.stream.writeIntV1(intValue, -1104213606);
	}

	static final void setCurrentSetting(ScriptState state, int unused) {
		int newValue = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int currentValue = ObjectKind.preferences.voiceVolume.getValue(1000975760);
		// Applying, saving and clearing layoutChanged happen only when the value actually changes.
		// An unchanged value writes nothing to the file.
		if (currentValue != newValue) {
			ObjectKind.preferences.applyPart(ObjectKind.preferences.voiceVolume, newValue, -1850382110);
			SceneLocation.saveBufferToFile(1914732846);
			client.layoutChanged = false;
		}

	}
}
