/*
 * Spawns, moves and retires particles that an emitter owns. Each particle sits in an 8192-slot
 * ring in its batch and keeps its position in fixed point with 12 fractional bits: endX, endY and
 * priority hold x, y and z. update ages the particle, then fades its colour, changes velocityScale
 * and hash, turns its angle, applies drag and forces, and moves it. moveAndCollide then maps the
 * position to a tile. It recycles the particle if it is out of range, past the height limits or
 * inside an object, and otherwise adds it to the scene timeline. recycle clears the ring slot,
 * returns the particle to a shared free ring and unlinks it.
 */
import java.util.Iterator;

public class Particle extends ParticleNode {
	short velocityZ;
	short velocityX;
	/**
	 * Multiplier on the short velocity components when the position moves; it doubles whenever
	 * update halves the velocity, so their product is kept.
	 */
	int velocityScale;
	short remainingLife;
	/**
	 * Low bytes of four 16-bit channels: alpha in bits 24-31, then red, green and blue. The
	 * matching high bytes sit in the same positions of startY.
	 */
	int tintBits;
	short initialLife;
	short velocityY;
	/**
	 * Index of this particle's slot in batch.slots, used by recycle to clear that slot.
	 */
	short poolIndex;
	/**
	 * Amount added to angle on each tick, before the wrap to 14 bits.
	 */
	short angleDelta;

	/**
	 * Sets up a pooled particle with the same state the constructor gives a new one. Coordinates
	 * are shifted into 12-bit fixed point, so x = 3 gives endX = 12288. initialLife and
	 * remainingLife both start at life, so elapsed time counts up from zero.
	 */
	void configure(ParticleSpawner soundEmitter, int x, int y, int z, int vx, int vy, int vz, int scale, int life,
			int yStart, int hashKey, int startAngle, int angleStep, int xStart, boolean enabled,
			boolean collidesFlag) {
		emitter = soundEmitter;
		endX = x << 12;
		endY = y << 12;
		priority = z << 12;
		startY = yStart;
		initialLife = remainingLife = (short) life;
		hash = hashKey;
		angle = (short) startAngle;
		angleDelta = (short) angleStep;
		startX = xStart;
		blendEnabled = enabled;
		collides = collidesFlag;
		velocityX = (short) vx;
		velocityY = (short) vy;
		velocityZ = (short) vz;
		velocityScale = scale;
		addToWorld();
	}

	void addToWorld() {
		// Slots form a ring of 8192; an older particle still in the slot is recycled first.
		int index = emitter.batch.pendingCount;
		if (emitter.batch.slots[index] != null) {
			// The old occupant's recycle nulls the slot through its own poolIndex, and only then
			// is this particle stored there.
			emitter.batch.slots[index].recycle();
		}
		emitter.batch.slots[index] = this;
		// The index is recorded before the counter moves on, so recycle clears this exact slot.
		poolIndex = (short) emitter.batch.pendingCount;
		// For example, index 8191 gives 8192 & 0x1FFF = 0, so the next particle reuses slot 0.
		emitter.batch.pendingCount = index + 1 & 0x1FFF;
		emitter.voices.add(this, 409292041);
	}

	/**
	 * Moves the particle on by step ticks. If its life reaches zero or below it is recycled and
	 * nothing else changes; otherwise every effect below is scaled by step.
	 */
	void update(long time, int step) {
		remainingLife -= step;
		if (remainingLife <= 0) {
			recycle();
		} else {
			// Whole-unit coordinates, used for distances to the emitter and to force sources.
			int x = endX >> 12;
			int y = endY >> 12;
			int z = priority >> 12;
			EntityBatch batch = emitter.batch;
			ObjectDefinition objectDefinition = emitter.definition;
			if (objectDefinition.colorFlag * 333941961 != 0) {
				// Colour channels are 16-bit values split into a high byte and a low byte held in two fields.
				if (initialLife - remainingLife <= objectDefinition.colorFadeTime * 1788745111) {
					// Rebuilds a 16-bit red value from the two bytes and adds the rate per tick.
					// For example, a high byte of 0x12 and a low byte of 0x34 give 0x1234 before
					// the rate is added.
					int r = (startY >> 8 & 0xFF00) + (tintBits >> 16 & 0xFF)
							+ objectDefinition.redRate * 1489639151 * step;
					int g = (startY & 0xFF00) + (tintBits >> 8 & 0xFF) + objectDefinition.greenRate * -1601471249 * step;
					int b = (startY << 8 & 0xFF00) + (tintBits & 0xFF) + objectDefinition.blueRate * -209885625 * step;
					// Clamping to 0..65535 keeps each channel to 16 bits, so splitting it back
					// into bytes cannot spill into the next channel.
					if (r < 0) {
						r = 0;
					} else if (r > 65535) {
						r = 65535;
					}
					if (g < 0) {
						g = 0;
					} else if (g > 65535) {
						g = 65535;
					}
					if (b < 0) {
						b = 0;
					} else if (b > 65535) {
						b = 65535;
					}
					// Only the low 24 bits are cleared here, so the alpha bytes in the top byte of
					// startY and tintBits survive.
					startY &= ~0xFFFFFF;
					startY |= ((r & 0xFF00) << 8) + (g & 0xFF00) + ((b & 0xFF00) >> 8);
					tintBits &= ~0xFFFFFF;
					tintBits |= ((r & 0xFF) << 16) + ((g & 0xFF) << 8) + (b & 0xFF);
				}
				if (initialLife - remainingLife <= objectDefinition.alphaFadeTime * -1981982557) {
					int a = (startY >> 16 & 0xFF00) + (tintBits >> 24 & 0xFF)
							+ objectDefinition.alphaRate * -1644286441 * step;
					if (a < 0) {
						a = 0;
					} else if (a > 65535) {
						a = 65535;
					}
					// Keeping the low 24 bits leaves the colour bytes just written untouched.
					startY &= 0xFFFFFF;
					startY |= (a & 0xFF00) << 16;
					tintBits &= 0xFFFFFF;
					tintBits |= (a & 0xFF) << 24;
				}
			}
			if (objectDefinition.velocityChangeIndex * -425992789 != -1) {
				if (initialLife - remainingLife <= objectDefinition.velocityFadeTime * 60963791) {
					// During the velocity fade window, velocityScale changes linearly, by the rate
					// per tick.
					velocityScale += objectDefinition.velocityRate * -1528964643 * step;
				}
			}
			if (objectDefinition.angleChangeIndex * 276377523 != -1) {
				if (initialLife - remainingLife <= objectDefinition.angleFadeTime * -1973371641) {
					// hash moves linearly by its own rate for as long as the angle fade window
					// lasts.
					hash += objectDefinition.angleRate * -926367177 * step;
				}
			}
			if (angleDelta != 0) {
				// The mask wraps the angle modulo 16384; for example, 16380 + 10 becomes 6.
				angle = (short) (angle + angleDelta * step & 0x3FFF);
			}
			// Forces add up in doubles, so the sum may pass the short range before it is rescaled
			// at the end.
			double velX = velocityX;
			double velY = velocityY;
			double velZ = velocityZ;
			boolean velChanged = false;
			// Drag mode 1 scales with the distance to the emitter's current tile divided by 4 and
			// then shifts down 18 bits. Mode 2 uses the squared distance and shifts down 28 bits.
			// Any other mode leaves velocityScale as it is.
			if (objectDefinition.gravityMode * 1450621741 == 1) {
				int dx = x - emitter.current.tileX * -1006418407;
				int dy = y - emitter.current.tileY * 1137047025;
				int dz = z - emitter.current.tileZ * 901127789;
				int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
				long drag = objectDefinition.dragFactor * -549232577 * dist * step;
				velocityScale = (int) (velocityScale - (velocityScale * drag >> 18));
			} else if (objectDefinition.gravityMode * 1450621741 == 2) {
				int dx = x - emitter.current.tileX * -1006418407;
				int dy = y - emitter.current.tileY * 1137047025;
				int dz = z - emitter.current.tileZ * 901127789;
				int distSq = dx * dx + dy * dy + dz * dz;
				long drag = objectDefinition.dragFactor * -549232577 * distSq * step;
				velocityScale = (int) (velocityScale - (velocityScale * drag >> 28));
			}
			// Scans the batch's active anchors, skips those whose definition type is 1, and acts
			// only on definitions whose id appears in attractorIds.
			if (objectDefinition.attractorIds != null) {
				Iterator iterator = batch.activeList.iterator();
				while (iterator.hasNext()) {
					EmitterAnchor source = (EmitterAnchor) iterator.next();
					ParticleEmitterDefinition particleDefinition = source.definition;
					if (particleDefinition.type * 1137072807 != 1) {
						boolean matched = false;
						for (int j = 0; j < objectDefinition.attractorIds.length; j++) {
							if (objectDefinition.attractorIds[j] == particleDefinition.id * 1893246291) {
								matched = true;
								break;
							}
						}
						if (matched) {
							double dx = x - source.baseX * 1259817801;
							double dy = y - source.baseY * -951244431;
							double dz = z - source.baseZ * -716192533;
							double distSq = dx * dx + dy * dy + dz * dz;
							// Sources beyond their squared radius have no effect. A distance of
							// zero is treated as 1 so that the divisions below stay finite.
							if (!(distSq > particleDefinition.radiusSquared * 433442854252114707L)) {
								double dist = Math.sqrt(distSq);
								if (dist == 0.0) {
									dist = 1.0;
								}
								// Takes the dot product of the displacement with the source
								// direction (offsetX, directionY, offsetZ), times 65535 and
								// divided by forceMagnitude times distance. Below minThreshold the
								// source does nothing.
								double dot = (dx * source.offsetX
										+ dy * (particleDefinition.directionY * 991900897) + dz * source.offsetZ) * 65535.0
										/ (particleDefinition.forceMagnitude * 114386013 * dist);
								if (!(dot < particleDefinition.minThreshold * 2017419215)) {
									// Falloff mode 1 is linear in dist/16 and mode 2 is quadratic;
									// other modes use 0. For example, dist 32 with scale 3 gives 6
									// in mode 1 and 12 in mode 2.
									double falloff = 0.0;
									if (particleDefinition.falloffMode * -1815061417 == 1) {
										falloff = dist / 16.0 * (particleDefinition.falloffScale * 1970469369);
									} else if (particleDefinition.falloffMode * -1815061417 == 2) {
										falloff = dist / 16.0 * (dist / 16.0) * (particleDefinition.falloffScale * 1970469369);
									}
									// Movement mode 0 pushes along the source's fixed direction
									// less the falloff. Other modes push outward along the
									// displacement, scaled by forceMagnitude. When applyToVelocity
									// is 0 the push changes velocity; otherwise it shifts the
									// fixed-point position directly.
									if (particleDefinition.movementMode * -1598856305 == 0) {
										if (particleDefinition.applyToVelocity * 1713116999 == 0) {
											velX += (source.offsetX - falloff) * step;
											velY += (particleDefinition.directionY * 991900897 - falloff) * step;
											velZ += (source.offsetZ - falloff) * step;
											velChanged = true;
											continue;
										}
										endX = (int) (endX + (source.offsetX - falloff) * step);
										endY = (int) (endY + (particleDefinition.directionY * 991900897 - falloff) * step);
										priority = (int) (priority + (source.offsetZ - falloff) * step);
										continue;
									}
									double pushX = dx / dist * (particleDefinition.forceMagnitude * 114386013);
									double pushY = dy / dist * (particleDefinition.forceMagnitude * 114386013);
									double pushZ = dz / dist * (particleDefinition.forceMagnitude * 114386013);
									if (particleDefinition.applyToVelocity * 1713116999 == 0) {
										velX += pushX * step;
										velY += pushY * step;
										velZ += pushZ * step;
										velChanged = true;
										continue;
									}
									endX = (int) (endX + pushX * step);
									endY = (int) (endY + pushY * step);
									priority = (int) (priority + pushZ * step);
								}
							}
						}
					}
				}
			}
			// Affectors are looked up by id in EntryCache.secondaryMap, and getNext walks the
			// other anchors stored for it. They pass the same radius and threshold tests as
			// attractors, but without the type filter. Every path through the loop must advance
			// source, or the while loop never ends.
			if (objectDefinition.affectorIds != null) {
				for (int k = 0; k < objectDefinition.affectorIds.length; k++) {
					EmitterAnchor source = (EmitterAnchor) EntryCache.secondaryMap.get(objectDefinition.affectorIds[k]);
					while (source != null) {
						ParticleEmitterDefinition particleDefinition = source.definition;
						double dx = x - source.baseX * 1259817801;
						double dy = y - source.baseY * -951244431;
						double dz = z - source.baseZ * -716192533;
						double distSq = dx * dx + dy * dy + dz * dz;
						if (distSq > particleDefinition.radiusSquared * 433442854252114707L) {
							source = (EmitterAnchor) EntryCache.secondaryMap.getNext((byte) 67);
							continue;
						}
						double dist = Math.sqrt(distSq);
						if (dist == 0.0) {
							dist = 1.0;
						}
						double dot = (dx * source.offsetX + dy * (particleDefinition.directionY * 991900897)
								+ dz * source.offsetZ) * 65535.0
								/ (particleDefinition.forceMagnitude * 114386013 * dist);
						if (dot < particleDefinition.minThreshold * 2017419215) {
							source = (EmitterAnchor) EntryCache.secondaryMap.getNext((byte) 126);
							continue;
						}
						double falloff = 0.0;
						if (particleDefinition.falloffMode * -1815061417 == 1) {
							falloff = dist / 16.0 * (particleDefinition.falloffScale * 1970469369);
						} else if (particleDefinition.falloffMode * -1815061417 == 2) {
							falloff = dist / 16.0 * (dist / 16.0) * (particleDefinition.falloffScale * 1970469369);
						}
						if (particleDefinition.movementMode * -1598856305 == 0) {
							if (particleDefinition.applyToVelocity * 1713116999 == 0) {
								velX += (source.offsetX - falloff) * step;
								velY += (particleDefinition.directionY * 991900897 - falloff) * step;
								velZ += (source.offsetZ - falloff) * step;
								velChanged = true;
							} else {
								endX = (int) (endX + (source.offsetX - falloff) * step);
								endY = (int) (endY + (particleDefinition.directionY * 991900897 - falloff) * step);
								priority = (int) (priority + (source.offsetZ - falloff) * step);
							}
						} else {
							double pushX = dx / dist * (particleDefinition.forceMagnitude * 114386013);
							double pushY = dy / dist * (particleDefinition.forceMagnitude * 114386013);
							double pushZ = dz / dist * (particleDefinition.forceMagnitude * 114386013);
							if (particleDefinition.applyToVelocity * 1713116999 == 0) {
								velX += pushX * step;
								velY += pushY * step;
								velZ += pushZ * step;
								velChanged = true;
							} else {
								endX = (int) (endX + pushX * step);
								endY = (int) (endY + pushY * step);
								priority = (int) (priority + pushZ * step);
							}
						}
						source = (EmitterAnchor) EntryCache.secondaryMap.getNext((byte) 109);
					}
				}
			}
			if (objectDefinition.emitterDefinitionIds != null) {
				// The emitter indices are resolved once and cached on the shared definition, so
				// later particles of the same definition skip the lookups.
				if (objectDefinition.resolvedEmitterIndices == null) {
					objectDefinition.resolvedEmitterIndices = new int[objectDefinition.emitterDefinitionIds.length];
					for (int index = 0; index < objectDefinition.emitterDefinitionIds.length; index++) {
						Constants.resourceLoader.getDefinition(objectDefinition.emitterDefinitionIds[index], -1207393527);
						objectDefinition.resolvedEmitterIndices[index] = AnimLoader.lookup(
								objectDefinition.emitterDefinitionIds[index], -274168121);
					}
				}
				// Each resolved emitter definition adds a constant push per tick along its
				// direction, with no distance test. It goes to the velocity or to the position,
				// depending on applyToVelocity.
				for (int emitterIndex = 0; emitterIndex < objectDefinition.resolvedEmitterIndices.length; emitterIndex++) {
					ParticleEmitterDefinition particleDefinition = EntryCache.entryDefinitions[objectDefinition.resolvedEmitterIndices[emitterIndex]];
					if (particleDefinition.applyToVelocity * 1713116999 == 0) {
						velX += particleDefinition.directionX * -1430805181 * step;
						velY += particleDefinition.directionY * 991900897 * step;
						velZ += particleDefinition.directionZ * -1347666395 * step;
						velChanged = true;
					} else {
						endX += particleDefinition.directionX * -1430805181 * step;
						endY += particleDefinition.directionY * 991900897 * step;
						priority += particleDefinition.directionZ * -1347666395 * step;
					}
				}
			}
			if (velChanged) {
				// Keep the velocity within short range by halving it and doubling the scale.
				while (velX > 32767.0D || velY > 32767.0D || velZ > 32767.0D || velX < -32767.0D || velY < -32767.0D
						|| velZ < -32767.0D) {
					velX /= 2.0D;
					velY /= 2.0D;
					velZ /= 2.0D;
					velocityScale <<= 1;
				}
				// Written back only when a force changed it, so unforced velocities keep their
				// exact short values.
				velocityX = (short) (int) velX;
				velocityY = (short) (int) velY;
				velocityZ = (short) (int) velZ;
			}
			// Each tick moves the position by velocity × (velocityScale × 4) >> 23 fixed-point
			// units. For example, velocityX 1000 with scale 4096 gives 16384000 >> 23 = 1 unit per
			// tick.
			endX = (int) (endX + ((long) velocityX * (velocityScale << 2) >> 23) * step);
			endY = (int) (endY + ((long) velocityY * (velocityScale << 2) >> 23) * step);
			priority = (int) (priority + ((long) velocityZ * (velocityScale << 2) >> 23) * step);
		}
	}

	/**
	 * Builds a particle with the same state that configure sets, and registers it in the batch
	 * ring.
	 */
	Particle(ParticleSpawner soundEmitter, int x, int y, int z, int vx, int vy, int vz, int scale,
			int life, int yStart, int hashKey, int startAngle, int angleStep, int xStart, boolean enabled,
			boolean collidesFlag) {
		emitter = soundEmitter;
		endX = x << 12;
		endY = y << 12;
		priority = z << 12;
		startY = yStart;
		initialLife = remainingLife = (short) life;
		hash = hashKey;
		angle = (short) startAngle;
		angleDelta = (short) angleStep;
		startX = xStart;
		blendEnabled = enabled;
		collides = collidesFlag;
		velocityX = (short) vx;
		velocityY = (short) vy;
		velocityZ = (short) vz;
		velocityScale = scale;
		addToWorld();
	}

	/**
	 * Frees the ring slot and stores the particle in EntryCache.freeParticles. The free-list
	 * counter wraps at 1024 through & 0x3FF, so the oldest freed entry is overwritten. The
	 * particle is then unlinked from both of its lists.
	 */
	void recycle() {
		emitter.batch.slots[poolIndex] = null;
		EntryCache.freeParticles[EntryCache.unusedCounter * -2064481489] = this;
		EntryCache.unusedCounter = (EntryCache.unusedCounter * -2064481489 + 1 & 0x3FF) * -613440561;
		unlinkFlagged((byte) -4);
		unlinkHashed(-1798384017);
	}

	/**
	 * Same ring insertion as addToWorld, but it passes a different argument to voices.add.
	 */
	void addToWorldAlt() {
		int index = emitter.batch.pendingCount;
		if (emitter.batch.slots[index] != null) {
			emitter.batch.slots[index].recycle();
		}
		emitter.batch.slots[index] = this;
		poolIndex = (short) emitter.batch.pendingCount;
		emitter.batch.pendingCount = index + 1 & 0x1FFF;
		emitter.voices.add(this, -1930910516);
	}

	void moveAndCollide(CollisionMap2 collisionMap, RenderContext renderContext, long time) {
		// Since + binds tighter than >>, this shifts by 12 + tileShift, turning the fixed-point x
		// straight into a tile column.
		int tileX = endX >> 12 + collisionMap.tileShift * -1043934057;
		int tileY = priority >> 12 + collisionMap.tileShift * -1043934057;
		int height = endY >> 12;
		// A particle whose height is beyond ±262144, or whose tile is outside the map, is recycled
		// in the else branch below.
		if (height <= 262144 && height >= -262144 && tileX >= 0 && tileX < collisionMap.sizeX * -864485111 && tileY >= 0
				&& tileY < collisionMap.sizeY * 1261297955) {
			EntityBatch batch = emitter.batch;
			ObjectDefinition objectDefinition = emitter.definition;
			HeightMap[] heightMaps = collisionMap.heightMaps;
			// The plane starts at the batch's anchor level, and the tile's depth replaces it when
			// a tile exists there.
			int level = batch.anchorLevel;
			Tile tile = collisionMap.tiles[batch.anchorLevel][tileX][tileY];
			if (tile != null) {
				level = tile.depth;
			}
			int floorHeight = heightMaps[level].getVertexHeight(tileX, tileY, 1886250474);
			int ceilingHeight;
			// On the top plane there is no height map above, so the ceiling is taken as the floor
			// minus 8 << tileShift.
			if (level < collisionMap.planeCount * -726686057 - 1) {
				ceilingHeight = heightMaps[level + 1].getVertexHeight(tileX, tileY, 1882460184);
			} else {
				ceilingHeight = floorHeight - (8 << collisionMap.tileShift * -1043934057);
			}
			// A layer value of -1 compares against floorHeight or ceilingHeight. A value of 0 or
			// more compares against that height map, one plane up for the ceiling. Other negative
			// values skip the check.
			if (objectDefinition.boundsCheckEnabled) {
				if (objectDefinition.floorLayerLow * 122302579 == -1) {
					if (height > floorHeight) {
						recycle();
						return;
					}
				} else if (objectDefinition.floorLayerLow * 122302579 >= 0
						&& height > heightMaps[objectDefinition.floorLayerLow * 122302579].getVertexHeight(tileX, tileY,
								1914000145)) {
					recycle();
					return;
				}

				if (objectDefinition.ceilingLayerHigh * 1866420589 == -1) {
					if (height < ceilingHeight) {
						recycle();
						return;
					}
				} else if (objectDefinition.ceilingLayerHigh * 1866420589 >= 0
						&& height < heightMaps[objectDefinition.ceilingLayerHigh * 1866420589 + 1].getVertexHeight(tileX,
								tileY, 2055599987)) {
					recycle();
					return;
				}

			}
			int layer;
			// Walks down from the top plane until the height is no greater than that plane's
			// vertex height, or until plane 0 is reached.
			for (layer = collisionMap.planeCount * -726686057 - 1; layer > 0
					&& height > heightMaps[layer].getVertexHeight(tileX, tileY, 1897112597); layer--) {
			}
			// A particle past the surface of plane 0 is removed when lowestLayerOnly is set. A
			// particle more than 8 << tileShift beyond the top plane is removed as well.
			if (objectDefinition.lowestLayerOnly && layer == 0 && height > heightMaps[0].getVertexHeight(tileX, tileY, 2070647221)) {
				recycle();
			} else if (layer == collisionMap.planeCount * -726686057 - 1 && heightMaps[layer].getVertexHeight(tileX, tileY,
					1956561458) - height > 8 << collisionMap.tileShift * -1043934057) {
				recycle();
			} else {
				tile = collisionMap.tiles[layer][tileX][tileY];
				// Missing tiles are created on demand: plane 0 first if absent, then every empty
				// plane up to the chosen layer. When the base tile has a linked entry, layer 3
				// drops to 2 and each new tile's depth goes up by one.
				if (tile == null) {
					if (layer != 0 && collisionMap.tiles[0][tileX][tileY] != null) {
						;
					} else {
						tile = collisionMap.tiles[0][tileX][tileY] = new Tile(0);
					}
					boolean hasBase = collisionMap.tiles[0][tileX][tileY].linked != null;
					if (layer == 3 && hasBase) {
						layer--;
					}
					for (int upper = 1; upper <= layer; upper++) {
						if (collisionMap.tiles[upper][tileX][tileY] == null) {
							tile = collisionMap.tiles[upper][tileX][tileY] = new Tile(upper);
							if (hasBase) {
								tile.depth++;
							}
						}
					}
					// The tile stays null if no new tile was made at the final layer, so it is
					// read back from the grid.
					if (tile == null) {
						tile = collisionMap.tiles[layer][tileX][tileY];
					}
				}
				// Touching the bounds of either wall, the decor or any object in the tile's chain
				// removes the particle at once.
				if (objectDefinition.collisionEnabled) {
					int bx = endX >> 12;
					int bz = priority >> 12;
					if (tile.wallA != null) {
						BoundingBox bounds = tile.wallA.getBounds(renderContext, -1613366018);
						if (bounds != null && bounds.isWithinSphereCheck(bx, height, bz)) {
							recycle();
							return;
						}
					}
					if (tile.wallB != null) {
						BoundingBox bounds = tile.wallB.getBounds(renderContext, -1674896645);
						if (bounds != null && bounds.isWithinSphereCheck(bx, height, bz)) {
							recycle();
							return;
						}
					}
					if (tile.decor != null) {
						BoundingBox bounds = tile.decor.getBounds(renderContext, -1521168419);
						if (bounds != null && bounds.isWithinSphereCheck(bx, height, bz)) {
							recycle();
							return;
						}
					}
					for (PoolNode node = tile.objects; node != null; node = node.next) {
						BoundingBox bounds = node.payload.getBounds(renderContext, -1763284900);
						if (bounds != null && bounds.isWithinSphereCheck(bx, height, bz)) {
							recycle();
							return;
						}
					}
				}
				// Only particles that pass every check are added to the scene timeline.
				batch.sceneState.timeline.add(this, 2123484601);
			}
		} else {
			recycle();
		}
	}

	/**
	 * Same ring insertion as addToWorld, but it passes another argument to voices.add.
	 */
	void addToWorldAlt2() {
		int index = emitter.batch.pendingCount;
		if (emitter.batch.slots[index] != null) {
			emitter.batch.slots[index].recycle();
		}
		emitter.batch.slots[index] = this;
		poolIndex = (short) emitter.batch.pendingCount;
		emitter.batch.pendingCount = index + 1 & 0x1FFF;
		emitter.voices.add(this, -2127546323);
	}

}
