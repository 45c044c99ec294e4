/**
 * Collects the distinct lights referenced by the tiles in a rectangular tile area, and answers
 * visibility queries for that same area. Each gather method rebuilds a cached list of at most four
 * lights, but only while needsRebuild is set. The rebuild scans the clamped rectangle in the
 * collision map's packed tile grid and skips duplicates. When direction is nonzero, it keeps only
 * lights also found on one of two neighbor tiles, chosen by where the camera lies. The list stays
 * cached until needsRebuild is set again, and every call copies it into the caller's array. The
 * five gather variants share one body, as do the five visibility-grid checks and the two culler
 * checks.
 */
public abstract class AreaSceneEntity extends SceneEntity {

	/**
	 * Inclusive tile bounds, narrowed to short by the constructor. The gather methods clamp them
	 * to the packed grid, while the visibility checks walk them unclamped and reject tiles that
	 * map outside the grid.
	 */
	public short minX;
	public short maxX;
	public short minY;
	public short maxY;
	/**
	 * Never read on its own: each read multiplies it by 495392295, and each change adds or
	 * subtracts 1523251607. That product is what every loop here treats as the number of live
	 * slots in entries. Only 0 is ever written directly, so any new update has to use the same
	 * steps.
	 */
	int entryCount = 0;
	/**
	 * Up to four distinct Light references, compared by identity. After each rebuild, every slot
	 * past the live count is null.
	 */
	Light[] entries = new Light[4];
	public boolean flag;
	/** Height that things resting on this tile are lifted by, when it is a tile's floor decoration. */
	public short heightOffset;
	/**
	 * 0 skips the neighbor-tile filtering in the gather methods. 1 picks one pair of trigger and
	 * source tiles, and any other nonzero value picks the mirrored pair.
	 */
	byte direction;

	/**
	 * Returns how many lights were copied into out, so out needs room for four. Work happens only
	 * when needsRebuild is set; otherwise the entries from the last rebuild are copied out as they
	 * are, even if the tiles have changed since.
	 */
	@Override
	int gatherLightsA(Light[] out) {
		if (needsRebuild) {
			// Reset before rescanning, so lights from the previous rebuild are not counted twice.
			// Stale slots are overwritten or nulled further down.
			entryCount = 0;
			// Clamps the rectangle to this plane's grid: with minX -2, maxX 10 and 8 columns, x
			// runs from 0 to 7. The y limit is taken from the length at column startX, so all
			// columns are treated as equally long.
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(collisionMap.packedTiles[plane][startX].length - 1, maxY);
			// Walks column by column: y advances each pass and, once past endY, resets to startY
			// while x moves on. This single loop lets break scan leave every level at once.
			int x = startX;
			int y = startY;
			scan:
			while (x <= endX) {
				if (y > endY) {
					x++;
					y = startY;
					continue;
				}
				long scanned = collisionMap.packedTiles[plane][x][y];
				// a tile packs up to four 16-bit entry ids, a zero id ends the list
				for (long slot = 0; slot <= 48; slot += 16) {
					// Bits slot to slot+15 give an id, and ids are one-based: id 5 reads
					// objectEntries[4]. A zero id stops reading this tile.
					int entryId = (int) (scanned >>> (int) slot & 65535L);
					if (entryId <= 0)
						break;
					ObjectEntry objectEntry = collisionMap.objectEntries[entryId - 1];
					boolean alreadyCollected = false;
					// Checks by reference, so a light referenced from several tiles is collected
					// once.
					for (int existing = 0; existing < entryCount * 495392295; existing++) {
						if (objectEntry.entry == entries[existing]) {
							alreadyCollected = true;
							break;
						}
					}
					if (alreadyCollected)
						continue;
					// Bumps the count first, then stores at the new count minus one, which is the
					// slot just claimed. Once four lights are held, the whole scan stops and later
					// tiles are never read.
					entries[(entryCount += 1523251607) * 495392295 - 1] = objectEntry.entry;
					if (4 == entryCount * 495392295)
						break scan;
				}
				y++;
			}
			// Nulls the unused tail, so no light from an earlier rebuild lingers past the count.
			for (int i = entryCount * 495392295; i < 4; i++)
				entries[i] = null;
			// Each collected light must also appear on a trigger tile or, failing that, on a
			// source tile beside the min corner; otherwise it is removed from the list.
			if (direction != 0) {
				// dx and dy place the min corner relative to the camera tile, using the same
				// expression as the visibility checks. Only minX and minY matter here; maxX and
				// maxY are not consulted.
				int dx = minX - -623554237 * collisionMap.cameraTileX;
				int dy = minY - 1206708603 * collisionMap.cameraTileY;
				short triggerX;
				int triggerY;
				int sourceX;
				short sourceY;
				// Example with direction 1, dx 2 and dy 5: dy > dx, so the trigger is (minX, minY
				// - 1) and the source is (minX + 1, minY). With another direction, dx -3 and dy 1:
				// dy > -dx fails, so the trigger is (minX, minY + 1) and the source is (minX + 1,
				// minY).
				if (direction == 1)
					if (dy > dx) {
						triggerX = minX;
						triggerY = minY - 1;
						sourceX = minX + 1;
						sourceY = minY;
					} else {
						triggerX = minX;
						triggerY = minY + 1;
						sourceX = minX - 1;
						sourceY = minY;
					}
				else if (dy > -dx) {
					triggerX = minX;
					triggerY = minY - 1;
					sourceX = minX - 1;
					sourceY = minY;
				} else {
					triggerX = minX;
					triggerY = minY + 1;
					sourceX = minX + 1;
					sourceY = minY;
				}
				// Indexes the light being checked. It advances only when that light is kept,
				// because a removal shifts the next light into the same slot.
				int scanned = 0;
				while (scanned < entryCount * 495392295) {
					long scannedx = collisionMap.packedTiles[plane][triggerX][triggerY];
					// Each pass peels one 16-bit id off the trigger tile, and a match keeps the
					// light. Once the trigger value runs down to 0, the source tile is searched
					// the same way.
					while (true) {
						if (scannedx == 0L) {
							scannedx = collisionMap.packedTiles[plane][sourceX][sourceY];
							ObjectEntry sourceEntry;
							do {
								if (0L == scannedx) {
									// The light is on neither tile: later lights shift down one
									// slot and the count drops. scanned-- cancels the scanned++
									// below, so the shifted-in light is checked next; for example,
									// [A,B,C] with B missing becomes [A,C], and index 1 is checked
									// again.
									for (int i = scanned; i < entryCount * 495392295 - 1; i++)
										entries[i] = entries[i + 1];
									entryCount -= 1523251607;
									scanned--;
									break;
								}
								sourceEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
								scannedx >>>= 16;
							} while (sourceEntry.entry != entries[scanned]);
						} else {
							ObjectEntry objectEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
							scannedx >>>= 16;
							// Goes back to the top of the loop with the shifted value, so a
							// non-matching id moves on to the next id instead of ending the
							// search.
							if (entries[scanned] != objectEntry.entry)
								continue;
						}
						scanned++;
						break;
					}
				}
			}
			// Clearing the flag is what makes later calls reuse the cached list.
			needsRebuild = false;
		}
		// Copies only the live prefix; slots of out beyond the count keep whatever the caller left
		// there.
		for (int i = 0; i < 495392295 * entryCount; i++)
			out[i] = entries[i];
		return entryCount * 495392295;
	}

	/**
	 * Same rebuild and copy steps as gatherLightsA. A change to one of the five bodies has to be
	 * made in all of them to keep their results alike.
	 */
	@Override
	int gatherLightsB(Light[] out) {
		if (needsRebuild) {
			entryCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int x = startX;
			int y = startY;
			scan:
			while (x <= endX) {
				if (y > endY) {
					x++;
					y = startY;
					continue;
				}
				long scanned = collisionMap.packedTiles[plane][x][y];
				// a tile packs up to four 16-bit entry ids, a zero id ends the list
				for (long slot = 0; slot <= 48; slot += 16) {
					int entryId = (int) (scanned >>> (int) slot & 65535L);
					if (entryId <= 0)
						break;
					ObjectEntry objectEntry = collisionMap.objectEntries[entryId - 1];
					boolean alreadyCollected = false;
					for (int existing = 0; existing < entryCount * 495392295; existing++) {
						if (objectEntry.entry == entries[existing]) {
							alreadyCollected = true;
							break;
						}
					}
					if (alreadyCollected)
						continue;
					entries[(entryCount += 1523251607) * 495392295 - 1] = objectEntry.entry;
					if (4 == entryCount * 495392295)
						break scan;
				}
				y++;
			}
			for (int i = entryCount * 495392295; i < 4; i++)
				entries[i] = null;
			if (direction != 0) {
				int dx = minX - -623554237 * collisionMap.cameraTileX;
				int dy = minY - 1206708603 * collisionMap.cameraTileY;
				short triggerX;
				int triggerY;
				int sourceX;
				short sourceY;
				if (direction == 1)
					if (dy > dx) {
						triggerX = minX;
						triggerY = minY - 1;
						sourceX = minX + 1;
						sourceY = minY;
					} else {
						triggerX = minX;
						triggerY = minY + 1;
						sourceX = minX - 1;
						sourceY = minY;
					}
				else if (dy > -dx) {
					triggerX = minX;
					triggerY = minY - 1;
					sourceX = minX - 1;
					sourceY = minY;
				} else {
					triggerX = minX;
					triggerY = minY + 1;
					sourceX = minX + 1;
					sourceY = minY;
				}
				int scanned = 0;
				while (scanned < entryCount * 495392295) {
					long scannedx = collisionMap.packedTiles[plane][triggerX][triggerY];
					while (true) {
						if (scannedx == 0L) {
							scannedx = collisionMap.packedTiles[plane][sourceX][sourceY];
							ObjectEntry sourceEntry;
							do {
								if (0L == scannedx) {
									for (int i = scanned; i < entryCount * 495392295 - 1; i++)
										entries[i] = entries[i + 1];
									entryCount -= 1523251607;
									scanned--;
									break;
								}
								sourceEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
								scannedx >>>= 16;
							} while (sourceEntry.entry != entries[scanned]);
						} else {
							ObjectEntry objectEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
							scannedx >>>= 16;
							if (entries[scanned] != objectEntry.entry)
								continue;
						}
						scanned++;
						break;
					}
				}
			}
			needsRebuild = false;
		}
		for (int i = 0; i < 495392295 * entryCount; i++)
			out[i] = entries[i];
		return entryCount * 495392295;
	}

	/**
	 * Same rebuild and copy steps as gatherLightsA.
	 */
	@Override
	int gatherLights(Light[] out, byte unusedByte) {
		if (needsRebuild) {
			entryCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int x = startX;
			int y = startY;
			scan:
			while (x <= endX) {
				if (y > endY) {
					x++;
					y = startY;
					continue;
				}
				long scanned = collisionMap.packedTiles[plane][x][y];
				// a tile packs up to four 16-bit entry ids, a zero id ends the list
				for (long slot = 0; slot <= 48; slot += 16) {
					int entryId = (int) (scanned >>> (int) slot & 65535L);
					if (entryId <= 0)
						break;
					ObjectEntry objectEntry = collisionMap.objectEntries[entryId - 1];
					boolean alreadyCollected = false;
					for (int existing = 0; existing < entryCount * 495392295; existing++) {
						if (objectEntry.entry == entries[existing]) {
							alreadyCollected = true;
							break;
						}
					}
					if (alreadyCollected)
						continue;
					entries[(entryCount += 1523251607) * 495392295 - 1] = objectEntry.entry;
					if (4 == entryCount * 495392295)
						break scan;
				}
				y++;
			}
			for (int i = entryCount * 495392295; i < 4; i++)
				entries[i] = null;
			if (direction != 0) {
				int dx = minX - -623554237 * collisionMap.cameraTileX;
				int dy = minY - 1206708603 * collisionMap.cameraTileY;
				short triggerX;
				int triggerY;
				int sourceX;
				short sourceY;
				if (direction == 1)
					if (dy > dx) {
						triggerX = minX;
						triggerY = minY - 1;
						sourceX = minX + 1;
						sourceY = minY;
					} else {
						triggerX = minX;
						triggerY = minY + 1;
						sourceX = minX - 1;
						sourceY = minY;
					}
				else if (dy > -dx) {
					triggerX = minX;
					triggerY = minY - 1;
					sourceX = minX - 1;
					sourceY = minY;
				} else {
					triggerX = minX;
					triggerY = minY + 1;
					sourceX = minX + 1;
					sourceY = minY;
				}
				int scanned = 0;
				while (scanned < entryCount * 495392295) {
					long scannedx = collisionMap.packedTiles[plane][triggerX][triggerY];
					while (true) {
						if (scannedx == 0L) {
							scannedx = collisionMap.packedTiles[plane][sourceX][sourceY];
							ObjectEntry sourceEntry;
							do {
								if (0L == scannedx) {
									for (int i = scanned; i < entryCount * 495392295 - 1; i++)
										entries[i] = entries[i + 1];
									entryCount -= 1523251607;
									scanned--;
									break;
								}
								sourceEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
								scannedx >>>= 16;
							} while (sourceEntry.entry != entries[scanned]);
						} else {
							ObjectEntry objectEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
							scannedx >>>= 16;
							if (entries[scanned] != objectEntry.entry)
								continue;
						}
						scanned++;
						break;
					}
				}
			}
			needsRebuild = false;
		}
		for (int i = 0; i < 495392295 * entryCount; i++)
			out[i] = entries[i];
		return entryCount * 495392295;
	}

	/**
	 * Same rebuild and copy steps as gatherLightsA.
	 */
	@Override
	int gatherLightsC(Light[] out) {
		if (needsRebuild) {
			entryCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int x = startX;
			int y = startY;
			scan:
			while (x <= endX) {
				if (y > endY) {
					x++;
					y = startY;
					continue;
				}
				long scanned = collisionMap.packedTiles[plane][x][y];
				// a tile packs up to four 16-bit entry ids, a zero id ends the list
				for (long slot = 0; slot <= 48; slot += 16) {
					int entryId = (int) (scanned >>> (int) slot & 65535L);
					if (entryId <= 0)
						break;
					ObjectEntry objectEntry = collisionMap.objectEntries[entryId - 1];
					boolean alreadyCollected = false;
					for (int existing = 0; existing < entryCount * 495392295; existing++) {
						if (objectEntry.entry == entries[existing]) {
							alreadyCollected = true;
							break;
						}
					}
					if (alreadyCollected)
						continue;
					entries[(entryCount += 1523251607) * 495392295 - 1] = objectEntry.entry;
					if (4 == entryCount * 495392295)
						break scan;
				}
				y++;
			}
			for (int i = entryCount * 495392295; i < 4; i++)
				entries[i] = null;
			if (direction != 0) {
				int dx = minX - -623554237 * collisionMap.cameraTileX;
				int dy = minY - 1206708603 * collisionMap.cameraTileY;
				short triggerX;
				int triggerY;
				int sourceX;
				short sourceY;
				if (direction == 1)
					if (dy > dx) {
						triggerX = minX;
						triggerY = minY - 1;
						sourceX = minX + 1;
						sourceY = minY;
					} else {
						triggerX = minX;
						triggerY = minY + 1;
						sourceX = minX - 1;
						sourceY = minY;
					}
				else if (dy > -dx) {
					triggerX = minX;
					triggerY = minY - 1;
					sourceX = minX - 1;
					sourceY = minY;
				} else {
					triggerX = minX;
					triggerY = minY + 1;
					sourceX = minX + 1;
					sourceY = minY;
				}
				int scanned = 0;
				while (scanned < entryCount * 495392295) {
					long scannedx = collisionMap.packedTiles[plane][triggerX][triggerY];
					while (true) {
						if (scannedx == 0L) {
							scannedx = collisionMap.packedTiles[plane][sourceX][sourceY];
							ObjectEntry sourceEntry;
							do {
								if (0L == scannedx) {
									for (int i = scanned; i < entryCount * 495392295 - 1; i++)
										entries[i] = entries[i + 1];
									entryCount -= 1523251607;
									scanned--;
									break;
								}
								sourceEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
								scannedx >>>= 16;
							} while (sourceEntry.entry != entries[scanned]);
						} else {
							ObjectEntry objectEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
							scannedx >>>= 16;
							if (entries[scanned] != objectEntry.entry)
								continue;
						}
						scanned++;
						break;
					}
				}
			}
			needsRebuild = false;
		}
		for (int i = 0; i < 495392295 * entryCount; i++)
			out[i] = entries[i];
		return entryCount * 495392295;
	}

	/**
	 * Same rebuild and copy steps as gatherLightsA.
	 */
	@Override
	int gatherLightsD(Light[] out) {
		if (needsRebuild) {
			entryCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int x = startX;
			int y = startY;
			scan:
			while (x <= endX) {
				if (y > endY) {
					x++;
					y = startY;
					continue;
				}
				long scanned = collisionMap.packedTiles[plane][x][y];
				// a tile packs up to four 16-bit entry ids, a zero id ends the list
				for (long slot = 0; slot <= 48; slot += 16) {
					int entryId = (int) (scanned >>> (int) slot & 65535L);
					if (entryId <= 0)
						break;
					ObjectEntry objectEntry = collisionMap.objectEntries[entryId - 1];
					boolean alreadyCollected = false;
					for (int existing = 0; existing < entryCount * 495392295; existing++) {
						if (objectEntry.entry == entries[existing]) {
							alreadyCollected = true;
							break;
						}
					}
					if (alreadyCollected)
						continue;
					entries[(entryCount += 1523251607) * 495392295 - 1] = objectEntry.entry;
					if (4 == entryCount * 495392295)
						break scan;
				}
				y++;
			}
			for (int i = entryCount * 495392295; i < 4; i++)
				entries[i] = null;
			if (direction != 0) {
				int dx = minX - -623554237 * collisionMap.cameraTileX;
				int dy = minY - 1206708603 * collisionMap.cameraTileY;
				short triggerX;
				int triggerY;
				int sourceX;
				short sourceY;
				if (direction == 1)
					if (dy > dx) {
						triggerX = minX;
						triggerY = minY - 1;
						sourceX = minX + 1;
						sourceY = minY;
					} else {
						triggerX = minX;
						triggerY = minY + 1;
						sourceX = minX - 1;
						sourceY = minY;
					}
				else if (dy > -dx) {
					triggerX = minX;
					triggerY = minY - 1;
					sourceX = minX - 1;
					sourceY = minY;
				} else {
					triggerX = minX;
					triggerY = minY + 1;
					sourceX = minX + 1;
					sourceY = minY;
				}
				int scanned = 0;
				while (scanned < entryCount * 495392295) {
					long scannedx = collisionMap.packedTiles[plane][triggerX][triggerY];
					while (true) {
						if (scannedx == 0L) {
							scannedx = collisionMap.packedTiles[plane][sourceX][sourceY];
							ObjectEntry sourceEntry;
							do {
								if (0L == scannedx) {
									for (int i = scanned; i < entryCount * 495392295 - 1; i++)
										entries[i] = entries[i + 1];
									entryCount -= 1523251607;
									scanned--;
									break;
								}
								sourceEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
								scannedx >>>= 16;
							} while (sourceEntry.entry != entries[scanned]);
						} else {
							ObjectEntry objectEntry = collisionMap.objectEntries[(int) ((scannedx & 65535L) - 1L)];
							scannedx >>>= 16;
							if (entries[scanned] != objectEntry.entry)
								continue;
						}
						scanned++;
						break;
					}
				}
			}
			needsRebuild = false;
		}
		for (int i = 0; i < 495392295 * entryCount; i++)
			out[i] = entries[i];
		return entryCount * 495392295;
	}

	/**
	 * Returns true as soon as any tile of the unclamped rectangle maps onto a true cell of
	 * collisionMap.visibility. It returns false otherwise, including when every tile maps off the
	 * grid or minX exceeds maxX.
	 */
	@Override
	boolean isCullableA() {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				// The tile's offset from the camera, shifted by the viewRadius product so the
				// camera sits inside the grid. If the camera product is 100 and the radius product
				// is 25, tile x 97 has offset -3 and lands at column 22.
				int sx = x - -623554237 * collisionMap.cameraTileX + 1051121411 * collisionMap.viewRadius;
				if (sx >= 0 && sx < collisionMap.visibility.length) {
					int sy = y - 1206708603 * collisionMap.cameraTileY + collisionMap.viewRadius * 1051121411;
					// sy is bounded by the outer length, so visibility is assumed square.
					if (sy >= 0 && sy < collisionMap.visibility.length && collisionMap.visibility[sx][sy])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same visibility-grid test as isCullableA.
	 */
	@Override
	boolean isCullableB() {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int sx = x - -623554237 * collisionMap.cameraTileX + 1051121411 * collisionMap.viewRadius;
				if (sx >= 0 && sx < collisionMap.visibility.length) {
					int sy = y - 1206708603 * collisionMap.cameraTileY + collisionMap.viewRadius * 1051121411;
					if (sy >= 0 && sy < collisionMap.visibility.length && collisionMap.visibility[sx][sy])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same visibility-grid test as isCullableA.
	 */
	@Override
	boolean isCullable(byte unusedByte) {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int sx = x - -623554237 * collisionMap.cameraTileX + 1051121411 * collisionMap.viewRadius;
				if (sx >= 0 && sx < collisionMap.visibility.length) {
					int sy = y - 1206708603 * collisionMap.cameraTileY + collisionMap.viewRadius * 1051121411;
					if (sy >= 0 && sy < collisionMap.visibility.length && collisionMap.visibility[sx][sy])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same visibility-grid test as isCullableA.
	 */
	@Override
	boolean isCullableC() {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int sx = x - -623554237 * collisionMap.cameraTileX + 1051121411 * collisionMap.viewRadius;
				if (sx >= 0 && sx < collisionMap.visibility.length) {
					int sy = y - 1206708603 * collisionMap.cameraTileY + collisionMap.viewRadius * 1051121411;
					if (sy >= 0 && sy < collisionMap.visibility.length && collisionMap.visibility[sx][sy])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same visibility-grid test as isCullableA.
	 */
	@Override
	boolean isCullableD() {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int sx = x - -623554237 * collisionMap.cameraTileX + 1051121411 * collisionMap.viewRadius;
				if (sx >= 0 && sx < collisionMap.visibility.length) {
					int sy = y - 1206708603 * collisionMap.cameraTileY + collisionMap.viewRadius * 1051121411;
					if (sy >= 0 && sy < collisionMap.visibility.length && collisionMap.visibility[sx][sy])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hands the render plane, the inclusive bounds and the bounds getBounds computes for ctx to
	 * the scene culler, and returns what isAreaVisible reports.
	 */
	@Override
	boolean isOccludedA(RenderContext ctx) {
		return collisionMap.sceneCuller.isAreaVisible(renderPlane, minX, maxX, minY, maxY,
				getBounds(ctx, -1549214292));
	}

	/**
	 * Same culler call as isOccludedA, except for the constant passed to getBounds.
	 */
	@Override
	boolean isOccluded(RenderContext ctx, int idx) {
		return collisionMap.sceneCuller.isAreaVisible(renderPlane, minX, maxX, minY, maxY,
				getBounds(ctx, -1921356264));
	}

	/**
	 * Does nothing; the cached light list changes only through needsRebuild and the gather
	 * methods.
	 */
	void onUpdate(int dt) {
	}

	void onPrepare() {
	}

	void onRelease() {
	}

	/**
	 * level, renderPlane and direction are narrowed to byte, and the bounds to short. Values outside
	 * those ranges wrap silently, so callers must keep coordinates within the short range.
	 */
	AreaSceneEntity(CollisionMap2 collisionMap, int level, int renderPlane, int posX, int posY,
					int posZ, int minX, int maxX, int minY, int maxY, boolean flag, byte direction) {
		// Runs first, handing collisionMap to the superclass; every method here reads
		// collisionMap, plane, renderPlane and needsRebuild, none of which this class declares.
		super(collisionMap);
		// plane selects the packedTiles layer the gather methods scan, while renderPlane is passed
		// only to the culler.
		this.plane = (byte) level;
		this.renderPlane = (byte) renderPlane;
		setPosition(new Vector3(posX, posY, posZ));
		// Stored without checking min against max. If minX exceeds maxX, the gather scan never
		// runs and returns 0, and the visibility checks return false.
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minY = (short) minY;
		this.maxY = (short) maxY;
		this.flag = flag;
		this.direction = direction;
		// With every slot null and the count 0, a copy made before any rebuild returns 0.
		for (int i = 0; i < 4; i++)
			entries[i] = null;
	}
}
