public abstract class PacketDecoder {

	static void evaluateCondition(ScriptState scriptState, byte unused) {
		scriptState.intStack[scriptState.intStackPointer * -524809437 - 2] = ((ParamConfig) StepList.handlers
			.get(scriptState.intStack[-524809437 * scriptState.intStackPointer - 2], 163170649)).hasParam(NodeList.paramKey, scriptState.intStack[scriptState.intStackPointer * -524809437 - 1], 1009556889) ? 1 : 0;
		scriptState.intStackPointer -= 1542421643;
	}

	static final void applyVectorMotion(ScriptState scriptState, int unused) throws ScriptException {
		scriptState.intStackPointer -= 1874719276;
		float x = (float) scriptState.intStack[-524809437 * scriptState.intStackPointer];
		float y = (float) scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
		float z = (float) scriptState.intStack[-524809437 * scriptState.intStackPointer + 2];
		// The fourth value is divided by 1000, so 1500 becomes 1.5.
		float duration = (float) scriptState.intStack[3 + -524809437 * scriptState.intStackPointer] / 1000.0F;
		VarpBitValueResolver.motionController.applyMotion(Vector3.create(x, y, z), duration, -1110071635);
	}

	public static AbstractModel buildRingModel(RenderContext renderContext, int i, int rotateXAngle, int rotateYAngle, int offsetY, int segmentCount, AbstractModel baseModel, int colorStart, int colorEnd, int shadeStart, int shadeEnd, AnimationPlayer animationPlayer, int unused) {
		if (baseModel == null) {
			return null;
		} else {
			int flags = 2055;
			if (animationPlayer != null) {
				flags |= animationPlayer.getSlotFlags((byte) -76);
				flags &= ~0x200;
			}

			// Cache key packs the colour, shade and segment parameters
			long key = ((long) colorEnd << 48) + (((long) colorStart << 32) + (segmentCount + (shadeStart << 16) + (shadeEnd << 24)));
			AbstractModel ringModel;
			// The cache is locked only around get and put, so two threads can both build the same
			// key; the later put wins.
			synchronized (CacheSyncUtil.modelCache) {
				ringModel = (AbstractModel) CacheSyncUtil.modelCache.get(key);
			}

			if (ringModel == null || renderContext.compareModelFlags(ringModel.getVertexCount(), flags) != 0) {
				// A cached model whose flags don't match is rebuilt, with its flags merged into
				// the new request.
				if (ringModel != null) {
					flags = renderContext.mergeModelFlags(flags, ringModel.getVertexCount());
				}

				int step = 6 + segmentCount * 3;
				int rings = 3;
				int[] ringRadii = new int[]{64, 96, 128};
				// Capacity is one centre vertex plus step per ring, and step triangles for the
				// inner fan plus 2*step for each outer ring. For example, segmentCount 2 gives
				// step 12, 37 vertices and 60 triangles.
				ModelBuilder builder = new ModelBuilder(1 + step * rings, step * rings * 2 - step, 0);
				int centerVertex = builder.addVertex(0, 0, 0);
				int[][] ringVertices = new int[rings][step];

				for (int ring = 0; ring < rings; ring++) {
					int radiusX = ringRadii[ring];
					int radiusZ = ringRadii[ring];
					for (int vertex = 0; vertex < step; vertex++) {
						int angle = 16384 * vertex / step;
						int x = radiusX * TrigTables.sinTable[angle] >> 14;
						int z = radiusZ * TrigTables.cosTable[angle] >> 14;
						ringVertices[ring][vertex] = builder.addVertex(x, 0, z);
					}
				}

				for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
					// Each ring takes its blend weight at its middle: 42, 128 and 213 out of 256
					// for rings 0 to 2.
					int weight = (128 + ringIndex * 256) / rings;
					int inverseWeight = 256 - weight;
					byte shade = (byte) (inverseWeight * shadeStart + weight * shadeEnd >> 8);
					// Each colour field is blended under its own mask, so a carry from one field
					// can't spill into the next.
					short color = (short) ((((colorEnd & 0x380) * weight + (colorStart & 0x380) * inverseWeight) & 229376) + (((colorStart & 0xfc00) * inverseWeight + (colorEnd & 0xfc00) * weight) & 16515072) + (((colorEnd & 0x7f) * weight + (colorStart & 0x7f) * inverseWeight) & 32512) >> 8);
					for (int segment = 0; segment < step; segment++) {
						if (ringIndex == 0) {
							// The modulo wraps the last segment back to vertex 0, closing the
							// ring.
							builder.addTriangle(centerVertex, ringVertices[0][(segment + 1) % step], ringVertices[0][segment], (byte) 1, (byte) -1, color, shade, (short) -1);
						} else {
							// Each outer segment is a quad between this ring and the previous one,
							// split into two triangles.
							builder.addTriangle(ringVertices[ringIndex - 1][segment], ringVertices[ringIndex - 1][(segment + 1) % step], ringVertices[ringIndex][(segment + 1) % step], (byte) 1, (byte) -1, color, shade, (short) -1);
							builder.addTriangle(ringVertices[ringIndex - 1][segment], ringVertices[ringIndex][(segment + 1) % step], ringVertices[ringIndex][segment], (byte) 1, (byte) -1, color, shade, (short) -1);
						}
					}
				}

				ringModel = renderContext.buildModel(builder, flags, CacheSyncUtil.modelVersion * 491987757, 64, 768);
				synchronized (CacheSyncUtil.modelCache) {
					CacheSyncUtil.modelCache.put(ringModel, key);
				}
			}

			int minX = baseModel.getHeight();
			int maxX = baseModel.getDepth();
			int minY = baseModel.getMinY();
			int minZ = baseModel.getMinZ();
			if (animationPlayer != null) {
				ringModel = ringModel.copyModelVariant((byte) 3, flags, true);
				ringModel.translate(maxX - minX >> 1, 128, minZ - minY >> 1);
				ringModel.setOffset(minX + maxX >> 1, 0, minY + minZ >> 1);
				animationPlayer.renderBasic(ringModel, 655040086);
			} else {
				ringModel = ringModel.copyModelVariant((byte) 3, flags, true);
				ringModel.translate(maxX - minX >> 1, 128, minZ - minY >> 1);
				ringModel.setOffset(minX + maxX >> 1, 0, minZ + minY >> 1);
			}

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
