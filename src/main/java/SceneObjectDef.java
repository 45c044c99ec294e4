/**
 * Holds one decoded scene-object definition and turns it into renderable models. Opcode records
 * from a buffer fill the fields: model file, scale, rotation, offsets, shading mode, texture and
 * texel swaps, and two slot maps. buildModel looks up a base model in the loader's cache under a
 * key made from packedKey and the render context id. When that model is missing or its flags don't
 * fit, it builds one from the loader's archive and stores it, then returns a transformed copy. The
 * three public getModel methods differ only in which placement arguments they forward, and the
 * static methods at the end act on other client state.
 */
public class SceneObjectDef implements ModelSource {

	public int alternateModelId;
	/**
	 * Parallel to textureTo: decoded by opcode 40, and each pair is passed to setTextureOffset on
	 * every newly built model.
	 */
	short[] textureFrom;
	int packedKey;
	int modelFileId;
	int scaleX;
	/**
	 * Parallel to texelTo: decoded by opcode 41, and each pair is passed to setTexelOffset on
	 * every newly built model.
	 */
	short[] texelFrom;
	short[] texelTo;
	int offsetX;
	short[] textureTo;
	/**
	 * Slot index for each mask bit from opcode 44: each set bit gets the next slot number and each
	 * clear bit gets -1.
	 */
	byte[] slotMapA;
	byte[] slotMapB;
	/**
	 * Supplies the model archive, archiveIndex and the cache that buildModel locks around every
	 * read and write.
	 */
	MenuDraw2 loader;
	int scaleY;
	int rotation;
	int shadeValue;
	int offsetY;
	public boolean flagged;
	/**
	 * Stays 0 until opcode 9, 15 or 16 sets it to 3; buildModel places the copy only when it is
	 * non-zero, and getModelWithOffsets forwards coordinates only when it is 3.
	 */
	byte modelMode;
	static final int DEFAULT_FLAGS = 8224;

	/**
	 * The key is kept in packedKey, which forms the low part of the model cache key in buildModel.
	 */
	SceneObjectDef(int key, MenuDraw2 loader) {
		this.alternateModelId = 901006799;
		this.scaleX = 1668104576;
		this.scaleY = 1944304256;
		this.rotation = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.flagged = false;
		this.modelMode = (byte) 0;
		this.shadeValue = 293794229;
		this.packedKey = key * 1445750791;
		this.loader = loader;
	}

	@Override
	public void clearState() {
		/* empty */
	}

	@Override
	public void decodeFromBuffer(RSByteBuffer buffer) {
		// Reads opcode records until a zero byte; decodeOpcode ignores opcodes it does not know,
		// so an unknown opcode consumes no operand bytes and the next byte is read as an opcode.
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -14183);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buffer, opcode, -339084302);
		}
	}

	@Override
	public void decodeOpcodes(RSByteBuffer buffer, byte ignored) {
		// Same zero-terminated loop as decodeFromBuffer.
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) -4984);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buffer, opcode, -533603998);
		}
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode, int unused) {
		if (1 == opcode) {
			// The readiness checks and buildModel read this back as 907197893 * modelFileId, and
			// -1 there makes the readiness checks report true without asking the archive.
			int fileId = buffer.readBigSmart((byte) 13);
			this.modelFileId = fileId * -1646937843;
		} else if (2 == opcode) {
			this.alternateModelId = buffer.readBigSmart((byte) 34)
					* -901006799;
		} else if (4 == opcode) {
			this.scaleX = buffer.readUnsignedShort() * 482794115;
		} else if (opcode == 5) {
			this.scaleY = buffer.readUnsignedShort() * -756562059;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort() * -424804327;
		} else if (opcode == 7) {
			this.offsetX = buffer.readUnsignedByte((short) -22688)
					* 2111231417;
		} else if (8 == opcode) {
			this.offsetY = buffer.readUnsignedByte((short) -19065)
					* 1370909855;
		} else if (opcode == 10) {
			this.flagged = true;
		} else if (opcode == 9) {
			// Opcodes 9, 15 and 16 all switch to mode 3: 9 takes no operand and uses a fixed
			// shade, 15 reads a 16-bit shade and 16 reads a 32-bit one.
			this.modelMode = (byte) 3;
			this.shadeValue = 1902848352;
		} else if (opcode == 15) {
			this.modelMode = (byte) 3;
			this.shadeValue = buffer.readUnsignedShort() * -293794229;
		} else if (16 == opcode) {
			this.modelMode = (byte) 3;
			this.shadeValue = buffer.readInt(1294911557) * -293794229;
		} else if (opcode == 40) {
			// A count byte, then count pairs of unsigned shorts; a count of 0 leaves empty arrays,
			// which buildModel still treats as present and flags with 0x4000.
			int count = buffer.readUnsignedByte((short) 2885);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int index = 0; index < count; index++) {
				this.textureFrom[index] = (short) buffer
						.readUnsignedShort();
				this.textureTo[index] = (short) buffer.readUnsignedShort();
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((short) -822);
			this.texelFrom = new short[count];
			this.texelTo = new short[count];
			for (int index = 0; index < count; index++) {
				this.texelFrom[index] = (short) buffer.readUnsignedShort();
				this.texelTo[index] = (short) buffer.readUnsignedShort();
			}
		} else if (44 == opcode) {
			// bitCount is the position of the highest set bit plus one, so mask 0b1011 gives 4 and
			// the slot map [0, 1, -1, 2], while mask 0 gives an empty array.
			int mask = buffer.readUnsignedShort();
			int bitCount = 0;
			for (int rest = mask; rest > 0; rest >>= 1) {
				bitCount++;
			}
			this.slotMapA = new byte[bitCount];
			byte nextSlot = (byte) 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.slotMapA[bit] = nextSlot;
					nextSlot++;
				} else {
					this.slotMapA[bit] = (byte) -1;
				}
			}
		} else if (opcode == 45) {
			// Same decoding as opcode 44, stored in slotMapB.
			int mask = buffer.readUnsignedShort();
			int bitCount = 0;
			for (int rest = mask; rest > 0; rest >>= 1) {
				bitCount++;
			}
			this.slotMapB = new byte[bitCount];
			byte nextSlot = (byte) 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.slotMapB[bit] = nextSlot;
					nextSlot++;
				} else {
					this.slotMapB[bit] = (byte) -1;
				}
			}
		}
	}

	@Override
	public void setTierOffset(int ignored) {
		/* empty */
	}

	/**
	 * Checks that the model file is ready in the loader's archive; isModelAvailable, isModelReady
	 * and isModelLoaded run the same check.
	 */
	public final boolean isModelCached() {
		if (-1 == 907197893 * this.modelFileId) {
			return true;
		}
		return (this.loader.archive.isReady(907197893 * this.modelFileId, 0,
				2131692705));
	}

	public final boolean isModelAvailable() {
		if (-1 == 907197893 * this.modelFileId) {
			return true;
		}
		return (this.loader.archive.isReady(907197893 * this.modelFileId, 0,
				2131692705));
	}

	public final boolean isModelReady() {
		if (-1 == 907197893 * this.modelFileId) {
			return true;
		}
		return (this.loader.archive.isReady(907197893 * this.modelFileId, 0,
				2131692705));
	}

	public final boolean isModelLoaded(byte ignored) {
		if (-1 == 907197893 * this.modelFileId) {
			return true;
		}
		return (this.loader.archive.isReady(907197893 * this.modelFileId, 0,
				2131692705));
	}

	/**
	 * Builds with no placement: applyOffsets is false and yaw is 0.
	 */
	public final AbstractModel getModel(RenderContext renderContext, int baseFlags,
			AnimationPlayer animation, byte variant, int ignored) {
		return this.buildModel(renderContext, baseFlags, false, (HeightMap) null,
				(HeightMap) null, 0, 0, 0, 0, 0, 0, 0, animation, variant,
				1904740475);
	}

	/**
	 * Yaw is always applied; coordA (rotateX), coordB (rotateY) and coordC (y offset) are
	 * forwarded only in mode 3.
	 */
	public final AbstractModel getModelWithOffsets(RenderContext renderContext,
			int baseFlags, int yaw, int coordA, int coordB, int coordC,
			AnimationPlayer animation, byte variant, int ignored) {
		if (this.modelMode != (byte) 3) {
			return this.buildModel(renderContext, baseFlags, false,
					(HeightMap) null, (HeightMap) null, 0, 0, 0, yaw, 0, 0,
					0, animation, variant, 1904740475);
		}
		return this.buildModel(renderContext, baseFlags, true,
				(HeightMap) null, (HeightMap) null, 0, 0, 0, yaw, coordA,
				coordB, coordC, animation, variant, 1904740475);
	}

	/**
	 * With a non-null terrain, buildModel fits the copy to the two height maps through
	 * drawTexturedFaces, but only when modelMode is non-zero.
	 */
	public final AbstractModel getModelWithAnimation(RenderContext renderContext,
			int baseFlags, int yaw, HeightMap terrain, HeightMap water,
			int height, int amplitude, int destOrigin,
			AnimationPlayer animation, byte variant, int ignored) {
		return this.buildModel(renderContext, baseFlags, true, terrain,
				water, height, amplitude, destOrigin, yaw, 0, 0, 0,
				animation, variant, 1904740475);
	}

	/**
	 * Flags start from baseFlags and gain the animation's slot flags, 0x2 for a scaleY other than
	 * 128, 0x5 for a scaleX change, rotation or yaw, and 0x7 for placement.
	 */
	final AbstractModel buildModel(RenderContext renderContext, int baseFlags,
			boolean applyOffsets, HeightMap terrain, HeightMap water,
			int height, int amplitude, int destOrigin, int yaw, int coordA,
			int coordB, int coordC, AnimationPlayer animation,
			byte variant, int ignored) {
		int flags = baseFlags;
		// Placement is dropped in mode 0, so a definition without opcode 9, 15 or 16 is never
		// placed on terrain or moved by coordA to coordC.
		applyOffsets &= this.modelMode != 0;
		if (animation != null) {
			flags |= animation.getSlotFlags((byte) -38);
		}
		if (128 != this.scaleY * 1190891741) {
			flags |= 0x2;
		}
		if (128 != 2045756459 * this.scaleX || 1979800617 * this.rotation != 0
				|| yaw != 0) {
			flags |= 0x5;
		}
		if (applyOffsets) {
			flags |= 0x7;
		}
		AbstractModel cachedModel;
		// cache key combines the definition key with the render context id
		synchronized (this.loader.cache) {
			// Read under the cache lock; the store at the end of a rebuild takes the same lock and
			// key.
			cachedModel = ((AbstractModel) this.loader.cache
					.get(this.packedKey * 1083868599
							| (renderContext.contextId * 792928775) << 29));
		}
		// Rebuilds when nothing is cached or checkModelFlags reports a non-zero result for the
		// cached model; a rebuild then uses mergeFlags' result so the old model's flags are kept.
		if (cachedModel == null || (renderContext
				.checkModelFlags(cachedModel.getVertexCount(), flags) != 0)) {
			int newFlags = flags;
			if (cachedModel != null) {
				newFlags = (renderContext.mergeFlags(flags,
						cachedModel.getVertexCount()));
			}
			flags = newFlags;
			int buildFlags = flags;
			// 0x4000 and 0x8000 go only into the build flags so the new model can take the texture
			// and texel swaps; the copy taken later uses flags without them.
			if (this.textureFrom != null) {
				buildFlags |= 0x4000;
			}
			if (this.texelFrom != null) {
				buildFlags |= 0x8000;
			}
			// A missing model returns null and caches nothing, so a later call tries the load
			// again.
			ModelBuilder modelData = (ModelBuilder.load(this.loader.archive,
					907197893 * this.modelFileId, 0));
			if (modelData == null) {
				return null;
			}
			if (modelData.version < 13) {
				modelData.upgrade(2);
			}
			// The last two arguments are 64 and 850, each raised by the decoded offsetX and
			// offsetY from opcodes 7 and 8.
			cachedModel = (renderContext.createModel(modelData, buildFlags,
					2019974645 * this.loader.archiveIndex, 64 + offsetX * 806658185, 850 + offsetY * 1322495839));

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; index++) {
					cachedModel.setTextureOffset(this.textureFrom[index],
							this.textureTo[index]);
				}
			}
			if (this.texelFrom != null) {
				for (int index = 0; index < this.texelFrom.length; index++) {
					cachedModel.setTexelOffset(this.texelFrom[index],
							this.texelTo[index]);
				}
			}
			// The cached model gets the rebuild flags here, while the returned copy gets baseFlags
			// at the end.
			cachedModel.setFaceAlpha(flags);
			synchronized (this.loader.cache) {
				this.loader.cache.put(cachedModel, ((this.packedKey * 1083868599) | (792928775 * renderContext.contextId) << 29));
			}
		}
		// The cached model itself is never transformed; animation, scaling, yaw and placement all
		// go to this copy.
		AbstractModel copy = (cachedModel.copyModelVariant(variant, flags, true));
		if (animation != null) {
			animation.renderPrimary(copy, 0, 475142565);
		}
		// scaleX is used for the first and third axes and scaleY for the second; 128 on both skips
		// the call.
		if (128 != 2045756459 * this.scaleX
				|| 128 != 1190891741 * this.scaleY) {
			copy.translate(2045756459 * this.scaleX,
					1190891741 * this.scaleY, 2045756459 * this.scaleX);
		}
		// Rotation in degrees is added to yaw on a 16384-unit circle: 90 adds 4096, 180 adds 8192
		// and 270 adds 12288, while any other value adds nothing.
		if (1979800617 * this.rotation != 0) {
			if (this.rotation * 1979800617 == 90) {
				yaw += 4096;
			}
			if (this.rotation * 1979800617 == 180) {
				yaw += 8192;
			}
			if (270 == 1979800617 * this.rotation) {
				yaw += 12288;
			}
		}
		if (yaw != 0) {
			// Wraps the sum, so yaw 14000 with rotation 270 gives 26288 & 16383 = 9904.
			yaw &= 16383;
			copy.setSkin(yaw);
		}
		if (applyOffsets) {
			// With terrain, the height maps and the mode decide the placement and coordA to coordC
			// are ignored; without terrain, each non-zero coordinate is applied on its own.
			if (terrain != null) {
				copy.drawTexturedFaces(this.modelMode,
						this.shadeValue * -383071389, terrain, water, height,
						amplitude, destOrigin);
			} else {
				if (coordA != 0) {
					copy.rotateX(coordA);
				}
				if (coordB != 0) {
					copy.rotateY(coordB);
				}
				if (coordC != 0) {
					copy.setOffset(0, coordC, 0);
				}
			}
		}
		// The copy gets the caller's baseFlags, not the wider flags it was taken with.
		copy.setFaceAlpha(baseFlags);
		return copy;
	}

	public static void setOriginOffset(int x, int y, int ignored) {
		// Stores x and y relative to MapRegionCameraRenderer's origin, in cursorX and
		// zoomChangeCount.
		MapRegionCameraRenderer.cursorX = (x - MapRegionCameraRenderer.originX) * 1464093809;
		MapRegionCameraRenderer.zoomChangeCount = (y - MapRegionCameraRenderer.originY) * -243937063;
	}

	static void ignoreParams(int first, int second) {
		/* empty */
	}

	static void createAndConfigure(int rowKey, int slot, int timeout,
			int delay, int ignored) {
		// Fetches or creates the cached entry for kind 4 and rowKey, and resets it before the
		// three values are filled.
		CachedEntry request = (SpriteProgressBar.getOrCreateCached(
				4, rowKey));
		request.reset(2079312845);
		request.value1 = -1160527675 * slot;
		request.value2 = -746695815 * timeout;
		request.value3 = delay * 153536719;
	}

	static final void applyLocInteraction(int chunkX, int chunkY,
			int localX, int localY, MapData mapData, int ignored) {
		// Acts only on tiles at least one in from each region edge (1 to size-2) and only when the
		// region has a root node; a tile with no object, or with an object of none of the four
		// types, is left alone.
		if (localX >= 1 && localY >= 1
				&& localX <= client.region.getSizeX(482094864) - 2
				&& localY <= client.region.getSizeY(2142671215) - 2
				&& client.region.getRootNode((byte) 20) != null) {
			SceneEntity sceneObject = (client.region
					.getActivePlane((byte) -119).findObject(chunkX, chunkY,
							localX, localY, (short) 18156));
			if (sceneObject != null) {
				if (sceneObject instanceof MultiTileLocEntity) {
					((MultiTileLocEntity) sceneObject)
							.applyAnimation(mapData, -1234321530);
				} else if (sceneObject instanceof WallObject) {
					((ScriptedSceneObject) sceneObject).applyEffect(mapData,
							-847682547);
				} else if (sceneObject instanceof StaticSceneObject) {
					((StaticSceneObject) sceneObject).applyAction(mapData,
							(byte) 47);
				} else if (sceneObject instanceof SceneObjectEntity) {
					((SceneObjectEntity) sceneObject)
							.attachOverlayAt(mapData, 238845889);
				}
			}
		}
	}
}
