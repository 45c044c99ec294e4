/**
 * Guards one shared LruCache of ring models behind its own monitor, and builds those models. Every
 * clear, remove and flush here locks the cache object first, and buildRingModel holds the lock
 * only around its lookup and its store, not during the build. A ring model is built once per
 * colour, shade and segment combination and then cached; each caller gets a transformed variant
 * placed against its own base model. cacheCounter is set by the setPendingAndReset pair just
 * before they clear the cache, and it is passed into every model built afterwards. The remaining
 * static methods are script-stack helpers that push a value or hand the active frame's widget to
 * another routine.
 */
public class CacheSyncUtil {
	/**
	 * Written only by setPendingAndReset and setPendingAndResetAlt and read by buildRingModel,
	 * which passes it, scaled, to buildModel for each ring it rebuilds.
	 */
	static int cacheCounter;
	static LruCache cache = new LruCache(32);
	public static int updateCounter;
	/** The same cache under the name its lock holders use. */
	static final LruCache lock = cache;

	/**
	 * Stores the new counter before clearing, so rings rebuilt after the clear use the new value;
	 * the store itself happens outside the lock.
	 */
	static void setPendingAndReset(int i) {
		cacheCounter = i * 894968997;
		synchronized (cache) {
			cache.clear(67206337);
		}
	}

	/**
	 * Always throws, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	CacheSyncUtil() throws Throwable {
		throw new Error();
	}

	public static void clearCache2() {
		synchronized (cache) {
			cache.clear(-1116613845);
		}
	}

	static void setPendingAndResetAlt(int i) {
		cacheCounter = i * 894968997;
		synchronized (cache) {
			cache.clear(-703958456);
		}
	}
	
	public static void clearCacheAlt() {
		synchronized (cache) {
			cache.clear(1593293740);
		}
	}
	
	static void removeFromCache(int i) {
		synchronized (cache) {
			cache.remove(i, -1339266234);
		}
	}
	
	static void removeFromCacheAlt(int i) {
		synchronized (cache) {
			cache.remove(i, 622516399);
		}
	}
	
	static void flushCache() {
		synchronized (cache) {
			cache.flush(16711935);
		}
	}
	
	static void flushCacheAlt() {
		synchronized (cache) {
			cache.flush(16711935);
		}
	}
	
	/**
	 * Pushes the current window-mode preference: the stack pointer is advanced inside the index
	 * expression, and the value lands one slot below the resulting index.
	 */
	static final void pushCurrentValue(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = (ObjectKind.preferences.windowMode.getValue(
				(byte) -82));
	}

	/**
	 * Has the same effect as handleDefinition: both only forward to setTextFromStack.
	 */
	static final void syncInterface(ObjectDefinitions widget, ScriptContext scriptContext, ScriptState scriptState, byte i) {
		setTextFromStack(widget, scriptContext, scriptState, i);
	}

	static final void handleDefinition(ObjectDefinitions widget, ScriptContext scriptContext, ScriptState scriptState, byte i) {
		setTextFromStack(widget, scriptContext, scriptState, i);
	}

	/**
	 * Pops one string from the object stack, turns it into the widget's script argument array and
	 * sets argsSet, so the widget records that arguments were assigned.
	 */
	static final void setTextFromStack(ObjectDefinitions widget,
			ScriptContext scriptContext, ScriptState scriptState, byte i) {
		String string = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911)
				* 201286561];
		// drop the trailing marker character before building the argument list
		if (ScriptHelper2.parseTriggers(string, scriptState, 212298313) != null)
			string = string.substring(0, string.length() - 1);
		// buildArgumentArray receives the trimmed string when parseTriggers matched, and otherwise
		// the string exactly as popped.
		widget.scriptArgs = CameraController2.buildArgumentArray(string,
				scriptState, (byte) -107);
		widget.argsSet = true;
	}

	/**
	 * Runs a widget op against whichever frame is active: altFrame when useAltFrame is set,
	 * otherwise frame.
	 */
	static final void runComponentScript(ScriptState scriptState, byte i) {
		ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame
				: scriptState.frame);
		ObjectDefinitions widget = scriptFrame.definitions;
		ScriptContext scriptContext = scriptFrame.context;
		ScriptOps4.runWidgetOp(widget, scriptContext, scriptState, (byte) 0);
	}

	/**
	 * Returns null when baseModel is null, without touching the cache; otherwise returns a variant
	 * of the cached ring from copyModelVariant, centred on baseModel and then rotated and offset.
	 */
	public static AbstractModel buildRingModel(RenderContext renderContext, int i, int rotateXAngle, int rotateYAngle, int offsetY, int segmentCount, AbstractModel baseModel, int colorStart, int colorEnd, int shadeStart, int shadeEnd, AnimationPlayer animationPlayer, int unused) {
		if (baseModel == null) {
			return null;
		} else {
			int flags = 2055;
			if (animationPlayer != null) {
				// An animated ring adds the player's slot flags to the base flags and drops bit
				// 0x200.
				flags |= animationPlayer.getSlotFlags((byte) -76);
				flags &= ~0x200;
			}

			// Cache key packs the colour, shade and segment parameters
			long key = ((long) colorEnd << 48) + (((long) colorStart << 32) + (segmentCount + (shadeStart << 16) + (shadeEnd << 24)));
			AbstractModel ringModel;
			synchronized (CacheSyncUtil.cache) {
				ringModel = (AbstractModel) CacheSyncUtil.cache.get(key);
			}

			// Rotation, offset and baseModel are not part of the key because they are applied
			// after the lookup; a cached entry is rebuilt when compareModelFlags reports a
			// difference, and the rebuilt model is stored under the same key.
			if (ringModel == null || renderContext.compareModelFlags(ringModel.getVertexCount(), flags) != 0) {
				if (ringModel != null) {
					flags = renderContext.mergeModelFlags(flags, ringModel.getVertexCount());
				}

				// Example: segmentCount 2 gives step 12, so the builder is sized for 1 + 36 = 37
				// vertices and 72 - 12 = 60 triangles, which matches 12 centre triangles plus 24
				// for each of the two outer bands.
				int step = 6 + segmentCount * 3;
				int rings = 3;
				int[] ringRadii = new int[]{64, 96, 128};
				ModelBuilder builder = new ModelBuilder(1 + step * rings, step * rings * 2 - step, 0);
				int centerVertex = builder.addVertex(0, 0, 0);
				int[][] ringVertices = new int[rings][step];

				for (int ring = 0; ring < rings; ring++) {
					int radiusX = ringRadii[ring];
					int radiusZ = ringRadii[ring];
					for (int vertex = 0; vertex < step; vertex++) {
						// Angles run evenly from 0 up to, but not including, 16384 across the
						// ring's step vertices; >> 14 divides the radius-times-table product by
						// 16384.
						int angle = 16384 * vertex / step;
						int x = radiusX * TrigTables.sinTable[angle] >> 14;
						int z = radiusZ * TrigTables.cosTable[angle] >> 14;
						ringVertices[ring][vertex] = builder.addVertex(x, 0, z);
					}
				}

				for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
					// Rings 0, 1 and 2 get weights 42, 128 and 213, so the inner ring leans
					// towards the start colour and shade and the outer ring towards the end
					// values.
					int weight = (128 + ringIndex * 256) / rings;
					int inverseWeight = 256 - weight;
					byte shade = (byte) (inverseWeight * shadeStart + weight * shadeEnd >> 8);
					// Each of the three bit fields 0xfc00, 0x380 and 0x7f is blended on its own.
					// After scaling by up to 256, each mask (the field shifted left by 8) keeps
					// only that field's bits, so no carry spills into a neighbour, and >> 8 moves
					// the fields back into place.
					short color = (short) ((((colorEnd & 0x380) * weight + (colorStart & 0x380) * inverseWeight) & 229376) + (((colorStart & 0xfc00) * inverseWeight + (colorEnd & 0xfc00) * weight) & 16515072) + (((colorEnd & 0x7f) * weight + (colorStart & 0x7f) * inverseWeight) & 32512) >> 8);
					for (int segment = 0; segment < step; segment++) {
						// The inner ring forms a fan around the centre vertex; each outer band
						// joins two neighbouring rings with two triangles per segment, and % step
						// closes the loop back to vertex 0.
						if (ringIndex == 0) {
							builder.addTriangle(centerVertex, ringVertices[0][(segment + 1) % step], ringVertices[0][segment], (byte) 1, (byte) -1, color, shade, (short) -1);
						} else {
							builder.addTriangle(ringVertices[ringIndex - 1][segment], ringVertices[ringIndex - 1][(segment + 1) % step], ringVertices[ringIndex][(segment + 1) % step], (byte) 1, (byte) -1, color, shade, (short) -1);
							builder.addTriangle(ringVertices[ringIndex - 1][segment], ringVertices[ringIndex][(segment + 1) % step], ringVertices[ringIndex][segment], (byte) 1, (byte) -1, color, shade, (short) -1);
						}
					}
				}

				ringModel = renderContext.buildModel(builder, flags, CacheSyncUtil.cacheCounter * 491987757, 64, 768);
				synchronized (CacheSyncUtil.cache) {
					CacheSyncUtil.cache.put(ringModel, key);
				}
			}

			// The base model's getHeight, getDepth, getMinY and getMinZ values centre the ring:
			// translate moves it by half their spans, and setOffset moves it by their midpoints.
			int minX = baseModel.getHeight();
			int maxX = baseModel.getDepth();
			int minY = baseModel.getMinY();
			int minZ = baseModel.getMinZ();
			if (animationPlayer != null) {
				// Both branches transform the model returned by copyModelVariant rather than the
				// cached ring; the animated branch also plays the animation on that model.
				ringModel = ringModel.copyModelVariant((byte) 3, flags, true);
				ringModel.translate(maxX - minX >> 1, 128, minZ - minY >> 1);
				ringModel.setOffset(minX + maxX >> 1, 0, minY + minZ >> 1);
				animationPlayer.renderBasic(ringModel, 655040086);
			} else {
				ringModel = ringModel.copyModelVariant((byte) 3, flags, true);
				ringModel.translate(maxX - minX >> 1, 128, minZ - minY >> 1);
				ringModel.setOffset(minX + maxX >> 1, 0, minZ + minY >> 1);
			}

			// Rotations and the vertical offset run only for non-zero values, in the order X
			// rotation, Y rotation, then offset.
			if (rotateXAngle != 0) {
				ringModel.rotateX(rotateXAngle);
			}

			if (rotateYAngle != 0) {
				ringModel.rotateY(rotateYAngle);
			}

			if (offsetY != 0) {
				ringModel.setOffset(0, offsetY, 0);
			}

			return ringModel;
		}
	}
}
