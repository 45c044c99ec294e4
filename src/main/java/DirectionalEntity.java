/**
 * Entity with a fixed facing that picks its route target from where its tile lies relative to the
 * camera tile, and caches the resulting steps until needsRebuild is set again.
 */
public abstract class DirectionalEntity extends SceneEntity {
	/**
	 * Single-bit direction flags. The step cases in the gather methods test these same values as
	 * literals, so a direction holding exactly one of them picks one neighbouring tile.
	 */
	public static final int southMask = 8;
	public static final int eastMask = 4;
	public static final int northEastMask = 32;
	public static final int westMask = 1;
	public static final int northWestMask = 16;
	public static final int northMask = 2;
	public static final int southEastMask = 64;
	public static final int southWestMask = 128;
	// Direction masks accepted for each tile position relative to the camera tile.
	static int[] quadrantMasks = { 19, 55, 38, 155, 255, 110, 137, 205, 76 };
	/**
	 * Compared against the mask bits. A value of 0, or one with several bits set, matches none of
	 * the step cases, so if it also misses the quadrant mask the gather methods throw.
	 */
	public short direction;
	/**
	 * Written only by the gather methods, as the findPath result times 227262831, and read back
	 * everywhere as 14728591 * pathLength. It stays 0 until the first rebuild, so earlier gathers
	 * copy nothing and return 0.
	 */
	int pathLength = 0;
	/**
	 * Holds the cached route. The visibility-tile checks below index the grid by the tile's offset
	 * from the camera tile plus viewRadius, so a position outside the grid throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Light[] pathSteps = new Light[4];
	
	/**
	 * Reports whether the position's tile is visibility.
	 */
	@Override
	boolean isCullableA() {
		// Casts world x and z to int and shifts them by the scaled tileShift to get tile
		// coordinates. It then subtracts the scaled camera tile and adds the scaled viewRadius to
		// index the grid, and returns that grid entry as is.
		Vector3 vector = getLocation().position;
		return collisionMap.visibility[((int) vector.x >> -1043934057 * collisionMap.tileShift) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector.z >> collisionMap.tileShift * -1043934057)                                                                                                         - collisionMap.cameraTileY * 1206708603 + 1051121411 * collisionMap.viewRadius];
	}

	@Override
	int gatherLights(Light[] steps, byte flag) {
		// The route is computed only when needsRebuild is set. Later calls copy the cached
		// steps without looking at the current position again.
		if (needsRebuild) {
			Vector3 vector = getLocation().position;
			// The route's y comes from world z, so the vertical coordinate never changes the
			// target tile.
			int x = (int) vector.x >> collisionMap.tileShift * -1043934057;
			int y = (int) vector.z >> -1043934057 * collisionMap.tileShift;
			int key = 0;
			// x adds 0 when below the scaled cameraTileX, 1 when equal and 2 when above. y adds 0
			// when above the scaled cameraTileY, 3 when equal and 6 when below, so key always
			// falls in 0..8. Example: x above and y below give 2 + 6 = 8, which selects mask 76 =
			// 64 | 8 | 4.
			if (x == -623554237 * collisionMap.cameraTileX) {
				key++;
			} else if (collisionMap.cameraTileX * -623554237 < x) {
				key += 2;
			}
			if (y == collisionMap.cameraTileY * 1206708603) {
				key += 3;
			} else if (1206708603 * collisionMap.cameraTileY > y) {
				key += 6;
			}
			// Example: a tile equal to the camera tile on both axes gives key 1 + 3 = 4 and mask
			// 255. Every bit is set, so any single-bit direction passes and the target stays on
			// the entity's own tile.
			int direction = quadrantMasks[key];
			// When the facing is not in the mask, the target moves one tile in the facing
			// direction; for example, 16 gives x - 1, y + 1. Each case checks only the coordinates
			// it moves against 0 or the scaled size. A blocked move, such as direction 1 at x ==
			// 0, throws, and needsRebuild remains set.
			if ((this.direction & direction) == 0) {
				if (1 == this.direction && x > 0) {
					x--;
				} else if (this.direction == 4 && x <= collisionMap.sizeX * -864485111) {
					x++;
				} else if (this.direction == 8 && y > 0) {
					y--;
				} else if (this.direction == 2 && y <= collisionMap.sizeY * 1261297955) {
					y++;
				} else if (16 == this.direction && x > 0 && y <= collisionMap.sizeY * 1261297955) {
					x--;
					y++;
				} else if (32 == this.direction && x <= -864485111 * collisionMap.sizeX && y <= 1261297955 * collisionMap.sizeY) {
					x++;
					y++;
				} else if (128 == this.direction && x > 0 && y > 0) {
					x--;
					y--;
				} else if (64 == this.direction && x <= -864485111 * collisionMap.sizeX && y > 0) {
					x++;
					y--;
				} else {
					throw new RuntimeException("");
				}
			}
			// needsRebuild is cleared only after findPath returns, so a failing findPath
			// leaves the route due for recomputation.
			pathLength = findPath(x, y, pathSteps, -1645825717) * 227262831;
			needsRebuild = false;
		}
		// Copies the cached Light references into the caller's array, which needs at least that
		// many slots. pathSteps has only 4, so a count above 4 throws
		// ArrayIndexOutOfBoundsException. The return value equals the number copied.
		for (int index = 0; index < 14728591 * pathLength; index++) {
			steps[index] = pathSteps[index];
		}
		return 14728591 * pathLength;
	}

	@Override
	boolean isCullableB() {
		// Same grid lookup as isCullableA. A change to the index formula has to be made in all
		// five isCullable variants to keep them in agreement.
		Vector3 vector = getLocation().position;
		return collisionMap.visibility[((int) vector.x >> -1043934057 * collisionMap.tileShift) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector.z >> collisionMap.tileShift * -1043934057)                                                                                                         - collisionMap.cameraTileY * 1206708603 + 1051121411 * collisionMap.viewRadius];
	}

	@Override
	boolean isCullable(byte value) {
		// Identical lookup again; the result depends only on the position and the collision map's
		// camera state.
		Vector3 vector = getLocation().position;
		return collisionMap.visibility[((int) vector.x >> -1043934057 * collisionMap.tileShift) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector.z >> collisionMap.tileShift * -1043934057)                                                                                                         - collisionMap.cameraTileY * 1206708603 + 1051121411 * collisionMap.viewRadius];
	}

	@Override
	boolean isOccluded(RenderContext renderContext, int check) {
		// Uses the tile coordinates without the camera offset, together with renderPlane, and
		// returns sceneCuller.isElementVisible's answer unchanged. So true here means the culler
		// reports the element visible.
		Vector3 vector = getLocation().position;
		return collisionMap.sceneCuller.isElementVisible(this, renderPlane, (int) vector.x >> -1043934057 * collisionMap.tileShift, (int) vector.z >> collisionMap.tileShift * -1043934057);
	}

	@Override
	int gatherLightsA(Light[] steps) {
		// Repeats gatherLights step by step; only the last findPath argument differs. Any change
		// to key building, the step cases or the copy must be mirrored in all five gather methods,
		// or they will pick different targets.
		if (needsRebuild) {
			Vector3 vector = getLocation().position;
			int x = (int) vector.x >> collisionMap.tileShift * -1043934057;
			int y = (int) vector.z >> -1043934057 * collisionMap.tileShift;
			int key = 0;
			if (x == -623554237 * collisionMap.cameraTileX) {
				key++;
			} else if (collisionMap.cameraTileX * -623554237 < x) {
				key += 2;
			}
			if (y == collisionMap.cameraTileY * 1206708603) {
				key += 3;
			} else if (1206708603 * collisionMap.cameraTileY > y) {
				key += 6;
			}
			// Index 0..8 into quadrantMasks, as traced in gatherLights.
			int direction = quadrantMasks[key];
			if ((this.direction & direction) == 0) {
				if (1 == this.direction && x > 0) {
					x--;
				} else if (this.direction == 4 && x <= collisionMap.sizeX * -864485111) {
					x++;
				} else if (this.direction == 8 && y > 0) {
					y--;
				} else if (this.direction == 2 && y <= collisionMap.sizeY * 1261297955) {
					y++;
				} else if (16 == this.direction && x > 0 && y <= collisionMap.sizeY * 1261297955) {
					x--;
					y++;
				} else if (32 == this.direction && x <= -864485111 * collisionMap.sizeX && y <= 1261297955 * collisionMap.sizeY) {
					x++;
					y++;
				} else if (128 == this.direction && x > 0 && y > 0) {
					x--;
					y--;
				} else if (64 == this.direction && x <= -864485111 * collisionMap.sizeX && y > 0) {
					x++;
					y--;
				} else {
					throw new RuntimeException("");
				}
			}
			pathLength = findPath(x, y, pathSteps, -1588545496) * 227262831;
			needsRebuild = false;
		}
		// Returns the cached count even when the position has moved since the last rebuild; only
		// needsRebuild triggers recomputation.
		for (int index = 0; index < 14728591 * pathLength; index++) {
			steps[index] = pathSteps[index];
		}
		return 14728591 * pathLength;
	}

	@Override
	int gatherLightsB(Light[] steps) {
		// Same rebuild-then-copy path as gatherLights, passing its own last findPath argument. All
		// five variants share pathSteps and pathLength, so whichever runs first after needsRebuild
		// is set fills the cache for the others.
		if (needsRebuild) {
			Vector3 vector = getLocation().position;
			int x = (int) vector.x >> collisionMap.tileShift * -1043934057;
			int y = (int) vector.z >> -1043934057 * collisionMap.tileShift;
			int key = 0;
			if (x == -623554237 * collisionMap.cameraTileX) {
				key++;
			} else if (collisionMap.cameraTileX * -623554237 < x) {
				key += 2;
			}
			if (y == collisionMap.cameraTileY * 1206708603) {
				key += 3;
			} else if (1206708603 * collisionMap.cameraTileY > y) {
				key += 6;
			}
			int direction = quadrantMasks[key];
			if ((this.direction & direction) == 0) {
				if (1 == this.direction && x > 0) {
					x--;
				} else if (this.direction == 4 && x <= collisionMap.sizeX * -864485111) {
					x++;
				} else if (this.direction == 8 && y > 0) {
					y--;
				} else if (this.direction == 2 && y <= collisionMap.sizeY * 1261297955) {
					y++;
				} else if (16 == this.direction && x > 0 && y <= collisionMap.sizeY * 1261297955) {
					x--;
					y++;
				} else if (32 == this.direction && x <= -864485111 * collisionMap.sizeX && y <= 1261297955 * collisionMap.sizeY) {
					x++;
					y++;
				} else if (128 == this.direction && x > 0 && y > 0) {
					x--;
					y--;
				} else if (64 == this.direction && x <= -864485111 * collisionMap.sizeX && y > 0) {
					x++;
					y--;
				} else {
					throw new RuntimeException("");
				}
			}
			// The cache is overwritten in place, so arrays filled by earlier gathers keep
			// references to the previous route's elements.
			pathLength = findPath(x, y, pathSteps, -1559160853) * 227262831;
			needsRebuild = false;
		}
		for (int index = 0; index < 14728591 * pathLength; index++) {
			steps[index] = pathSteps[index];
		}
		return 14728591 * pathLength;
	}

	@Override
	int gatherLightsC(Light[] steps) {
		// gatherLightsC: same target selection and caching; a throw from the step cases leaves the
		// previous cache intact.
		if (needsRebuild) {
			Vector3 vector = getLocation().position;
			int x = (int) vector.x >> collisionMap.tileShift * -1043934057;
			int y = (int) vector.z >> -1043934057 * collisionMap.tileShift;
			int key = 0;
			if (x == -623554237 * collisionMap.cameraTileX) {
				key++;
			} else if (collisionMap.cameraTileX * -623554237 < x) {
				key += 2;
			}
			if (y == collisionMap.cameraTileY * 1206708603) {
				key += 3;
			} else if (1206708603 * collisionMap.cameraTileY > y) {
				key += 6;
			}
			int direction = quadrantMasks[key];
			if ((this.direction & direction) == 0) {
				if (1 == this.direction && x > 0) {
					x--;
				} else if (this.direction == 4 && x <= collisionMap.sizeX * -864485111) {
					x++;
				} else if (this.direction == 8 && y > 0) {
					y--;
				} else if (this.direction == 2 && y <= collisionMap.sizeY * 1261297955) {
					y++;
				} else if (16 == this.direction && x > 0 && y <= collisionMap.sizeY * 1261297955) {
					x--;
					y++;
				} else if (32 == this.direction && x <= -864485111 * collisionMap.sizeX && y <= 1261297955 * collisionMap.sizeY) {
					x++;
					y++;
				} else if (128 == this.direction && x > 0 && y > 0) {
					x--;
					y--;
				} else if (64 == this.direction && x <= -864485111 * collisionMap.sizeX && y > 0) {
					x++;
					y--;
				} else {
					throw new RuntimeException("");
				}
			}
			pathLength = findPath(x, y, pathSteps, -1438722674) * 227262831;
			needsRebuild = false;
		}
		for (int index = 0; index < 14728591 * pathLength; index++) {
			steps[index] = pathSteps[index];
		}
		return 14728591 * pathLength;
	}

	@Override
	boolean isOccludedA(RenderContext renderContext) {
		// Same visibility query as isOccluded; renderContext is not passed on to the culler.
		Vector3 vector = getLocation().position;
		return collisionMap.sceneCuller.isElementVisible(this, renderPlane, (int) vector.x >> -1043934057 * collisionMap.tileShift, (int) vector.z >> collisionMap.tileShift * -1043934057);
	}

	@Override
	boolean isCullableC() {
		Vector3 vector = getLocation().position;
		// Same tile-to-grid mapping as the other isCullable variants. An entity outside the
		// viewRadius window around the camera tile indexes past the grid.
		return collisionMap.visibility[((int) vector.x >> -1043934057 * collisionMap.tileShift) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector.z >> collisionMap.tileShift * -1043934057)                                                                                                         - collisionMap.cameraTileY * 1206708603 + 1051121411 * collisionMap.viewRadius];
	}

	/**
	 * type is stored as plane and size as renderPlane, each truncated to its low 8 bits by the
	 * byte cast. direction keeps only its low 16 bits.
	 */
	DirectionalEntity(CollisionMap2 map, int x, int y, int z, int type, int size, int direction) {
		super(map);
		this.plane = (byte) type;
		this.renderPlane = (byte) size;
		this.direction = (short) direction;
		// The position is set before any gather runs, since every gather and visibility method
		// reads getLocation().position.
		setPosition(new Vector3(x, y, z));
		// Nulls all four cached steps, so the cache starts empty and matches a pathLength of 0.
		for (int index = 0; index < 4; index++) {
			pathSteps[index] = null;
		}
	}

	@Override
	int gatherLightsD(Light[] steps) {
		// gatherLightsD: the fifth copy of the rebuild logic. Key ranges, step bounds and the
		// exception behave as traced in gatherLights.
		if (needsRebuild) {
			Vector3 vector = getLocation().position;
			int x = (int) vector.x >> collisionMap.tileShift * -1043934057;
			int y = (int) vector.z >> -1043934057 * collisionMap.tileShift;
			int key = 0;
			if (x == -623554237 * collisionMap.cameraTileX) {
				key++;
			} else if (collisionMap.cameraTileX * -623554237 < x) {
				key += 2;
			}
			if (y == collisionMap.cameraTileY * 1206708603) {
				key += 3;
			} else if (1206708603 * collisionMap.cameraTileY > y) {
				key += 6;
			}
			int direction = quadrantMasks[key];
			if ((this.direction & direction) == 0) {
				if (1 == this.direction && x > 0) {
					x--;
				} else if (this.direction == 4 && x <= collisionMap.sizeX * -864485111) {
					x++;
				} else if (this.direction == 8 && y > 0) {
					y--;
				} else if (this.direction == 2 && y <= collisionMap.sizeY * 1261297955) {
					y++;
				} else if (16 == this.direction && x > 0 && y <= collisionMap.sizeY * 1261297955) {
					x--;
					y++;
				} else if (32 == this.direction && x <= -864485111 * collisionMap.sizeX && y <= 1261297955 * collisionMap.sizeY) {
					x++;
					y++;
				} else if (128 == this.direction && x > 0 && y > 0) {
					x--;
					y--;
				} else if (64 == this.direction && x <= -864485111 * collisionMap.sizeX && y > 0) {
					x++;
					y--;
				} else {
					throw new RuntimeException("");
				}
			}
			// The count is stored only after findPath returns normally, so an exception there
			// leaves the old pathLength and the cleared flag untouched.
			pathLength = findPath(x, y, pathSteps, -2100043479) * 227262831;
			needsRebuild = false;
		}
		for (int index = 0; index < 14728591 * pathLength; index++) {
			steps[index] = pathSteps[index];
		}
		return 14728591 * pathLength;
	}

	@Override
	boolean isCullableD() {
		Vector3 vector = getLocation().position;
		// Fifth copy of the grid lookup; keep its index expression identical to the others.
		return collisionMap.visibility[((int) vector.x >> -1043934057 * collisionMap.tileShift) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector.z >> collisionMap.tileShift * -1043934057)                                                                                                         - collisionMap.cameraTileY * 1206708603 + 1051121411 * collisionMap.viewRadius];
	}
}
