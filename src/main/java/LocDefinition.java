/**
 * A loc (map object, scenery) type: its models by shape, size, collision, options, map sprite and
 * marker, animations, ambient sound and varbit/varp variants. Decoded from one archive file, a
 * list of opcodes ended by 0 (shorts and ints big-endian; a short id of 65535 means -1):
 * 1 models: a count byte, then per model a shape byte and a model id short; 2 name string;
 * 14/15 size x/y byte; 17 solid type byte; 19 interactive byte; 21 clip type byte; 22 casts
 * shadow; 23 animatable; 24 animations: a count byte and id shorts; 25 random animation start;
 * 26 hide when animations are off; 27 reset on change; 30-35 option 0-5 string (empty: none);
 * 40 recolours, 41 retextures: a count byte and from/to short pairs; 60 map sprite short; 61 map
 * sprite rotation byte; 62 mirrored; 63 rotate map sprite; 64 map sprite follows the mirror;
 * 65 preloadable model; 66 variant transform; 77 variants: varbit short, varp short, a count
 * byte and count + 1 id shorts, the last the default; 78 ambient sound: sound short, radius
 * byte, delay short, group byte, rotation short, idle short, speed short, a count byte and
 * sound shorts; 79 option cursors: a count byte and shorts; 82 map marker short; 179 hit bounds:
 * six floats; 249 params: a count byte, then per param a string flag byte, a 24-bit key and a
 * string or int.
 */
public class LocDefinition implements Definition {
   ObjectDataStore store;
   DefinitionSource loader;
   public int id;
   public String name = "null";
   public String[] stringArray;
   public int[] modelIds;
   public int[] modelTypes;
   short[] colorFrom;
   short[] colorTo;
   short[] textureFrom;
   short[] textureTo;
   public int sizeX = 1288289049;
   public int sizeY = 1645128607;
   public int interactType = 1438425882;
   public int interactive = 2030154577;
   public int clipType;
   public boolean castsShadow;
   public boolean animatable;
   public boolean hideWhenDisabled;
   public boolean resetOnChange;
   public boolean randomAnimationStart;
   public boolean canPreloadModel;
   public boolean hasVariantTransform;
   public int[] animationIds;
   public int[] optionCursors;
   public int[] transforms;
   int transformVarbit = -1;
   int transformVarp = -1;
   public int mapSpriteId = 296583815;
   public int mapSpriteRotation;
   public int mapElementId = -1886079049;
   public boolean rotateMapSprite;
   public boolean mirrored;
   public boolean mirrorEnabled;
   public boolean flipMapSprite;
   public ProjectedBoundsChecker projectedBounds;
   public int emitterModelId = -758685601;
   public int emitterRadius;
   public int emitterDelay;
   public int emitterGroupId;
   public int emitterRotation;
   public int emitterIdleAnimation;
   public int emitterAnimationSpeed;
   public int[] emitterAnimations;
   IntNodeList paramValues;

   LocDefinition(int id, ObjectDataStore store, DefinitionSource loader) {
      this.id = id * -517715551;
      this.store = store;
      this.loader = loader;
      this.stringArray = store.names.clone();
   }

   static int readId(RSByteBuffer buffer) {
      int value = buffer.readUnsignedShort();
      return value == 65535 ? -1 : value;
   }

   static short[] readShorts(RSByteBuffer buffer, int count) {
      short[] values = new short[count];
      for (int i = 0; i < count; ++i) {
         values[i] = (short) buffer.readUnsignedShort();
      }
      return values;
   }

   static int[] readIds(RSByteBuffer buffer, int count) {
      int[] ids = new int[count];
      for (int i = 0; i < count; ++i) {
         ids[i] = readId(buffer);
      }
      return ids;
   }

   @Override
   public void decodeLoop(RSByteBuffer buffer, byte dummy) {
      for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
         this.decode(buffer, opcode);
      }
   }

   void decode(RSByteBuffer buffer, int opcode) {
      if (opcode == 1) {
         int count = buffer.readUnsignedByte((short) 0);
         this.modelTypes = new int[count];
         this.modelIds = new int[count];
         for (int i = 0; i < count; ++i) {
            this.modelTypes[i] = buffer.readUnsignedByte((short) 0);
            this.modelIds[i] = readId(buffer);
         }
      } else if (opcode == 2) {
         this.name = buffer.readString((byte) 0);
      } else if (opcode == 14) {
         this.sizeX = buffer.readUnsignedByte((short) 0) * 1288289049;
      } else if (opcode == 15) {
         this.sizeY = buffer.readUnsignedByte((short) 0) * 1645128607;
      } else if (opcode == 17) {
         this.interactType = buffer.readUnsignedByte((short) 0) * 719212941;
      } else if (opcode == 19) {
         this.interactive = buffer.readUnsignedByte((short) 0) * -2030154577;
      } else if (opcode == 21) {
         this.clipType = buffer.readUnsignedByte((short) 0) * -527145347;
      } else if (opcode == 22) {
         this.castsShadow = true;
      } else if (opcode == 23) {
         this.animatable = true;
      } else if (opcode == 24) {
         this.animationIds = readIds(buffer, buffer.readUnsignedByte((short) 0));
      } else if (opcode == 25) {
         this.randomAnimationStart = true;
      } else if (opcode == 26) {
         this.hideWhenDisabled = true;
      } else if (opcode == 27) {
         this.resetOnChange = true;
      } else if (opcode >= 30 && opcode <= 35) {
         String option = buffer.readString((byte) 0);
         this.stringArray[opcode - 30] = option.isEmpty() ? null : option;
      } else if (opcode == 40 || opcode == 41) {
         int count = buffer.readUnsignedByte((short) 0);
         short[] from = new short[count];
         short[] to = new short[count];
         for (int i = 0; i < count; ++i) {
            from[i] = (short) buffer.readUnsignedShort();
            to[i] = (short) buffer.readUnsignedShort();
         }
         if (opcode == 40) {
            this.colorFrom = from;
            this.colorTo = to;
         } else {
            this.textureFrom = from;
            this.textureTo = to;
         }
      } else if (opcode == 60) {
         this.mapSpriteId = readId(buffer) * -296583815;
      } else if (opcode == 61) {
         this.mapSpriteRotation = buffer.readUnsignedByte((short) 0) * -1469690389;
      } else if (opcode == 62) {
         this.mirrored = true;
      } else if (opcode == 63) {
         this.rotateMapSprite = true;
      } else if (opcode == 64) {
         this.mirrorEnabled = true;
      } else if (opcode == 65) {
         this.canPreloadModel = true;
      } else if (opcode == 66) {
         this.hasVariantTransform = true;
      } else if (opcode == 77) {
         this.transformVarbit = readId(buffer);
         this.transformVarp = readId(buffer);
         this.transforms = readIds(buffer, buffer.readUnsignedByte((short) 0) + 1);
      } else if (opcode == 78) {
         this.emitterModelId = readId(buffer) * 758685601;
         this.emitterRadius = buffer.readUnsignedByte((short) 0) * -281693577;
         this.emitterDelay = buffer.readUnsignedShort() * -251337141;
         this.emitterGroupId = buffer.readUnsignedByte((short) 0) * 1568062131;
         this.emitterRotation = buffer.readUnsignedShort() * -1404852085;
         this.emitterIdleAnimation = buffer.readUnsignedShort() * -1750756725;
         this.emitterAnimationSpeed = buffer.readUnsignedShort() * -1383192431;
         int count = buffer.readUnsignedByte((short) 0);
         this.emitterAnimations = count == 0 ? null : readIds(buffer, count);
      } else if (opcode == 79) {
         this.optionCursors = readIds(buffer, buffer.readUnsignedByte((short) 0));
      } else if (opcode == 82) {
         this.mapElementId = readId(buffer) * 1886079049;
      } else if (opcode == 179) {
         this.projectedBounds = new ProjectedBoundsChecker();
         this.projectedBounds.minX = buffer.readFloat(0);
         this.projectedBounds.minY = buffer.readFloat(0);
         this.projectedBounds.nearZ = buffer.readFloat(0);
         this.projectedBounds.maxX = buffer.readFloat(0);
         this.projectedBounds.maxY = buffer.readFloat(0);
         this.projectedBounds.farZ = buffer.readFloat(0);
      } else if (opcode == 249) {
         int count = buffer.readUnsignedByte((short) 0);
         if (this.paramValues == null) {
            this.paramValues = new IntNodeList(MathUtils.getTableSize(count, (short) 0));
         }
         for (int i = 0; i < count; ++i) {
            boolean isString = buffer.readUnsignedByte((short) 0) == 1;
            int key = buffer.read24BitUnsignedInteger(0);
            this.paramValues.add(isString ? new StringParam(buffer.readString((byte) 0)) : new IntParam(buffer.readInt(0)), key);
         }
      }
   }

   /**
    * A loc with no interactive byte is interactive when it has an option besides the default
    * examine; the map sprite is flipped when it follows a mirrored model.
    */
   @Override
   public void onFrame(int dummy) {
      if (this.interactive * 1288735311 == -1) {
         int value = 0;
         for (int i = 0; i < 5; ++i) {
            if (this.stringArray[i] != null) {
               value = 1;
            }
         }
         this.interactive = value * -2030154577;
      }
      this.flipMapSprite = this.mirrorEnabled && this.mirrored;
   }

   /**
    * The variant a varbit or varp value picks from transforms; the last slot is the default, and
    * a -1 id means none.
    */
   public LocDefinition transform(VarpSource varpSource, VarpReader varpReader, byte dummy) {
      int value = -1;
      if (this.transformVarbit != -1) {
         VarpBitDefinitions varpBit = varpSource.getVarpBit(this.transformVarbit, 541366154);
         if (varpBit != null) {
            value = varpReader.getVarpBitValue(varpBit, -1806890277);
         }
      } else if (this.transformVarp != -1) {
         ClientComponent component = varpSource.getComponent(TwitchHolder.playerDomain, this.transformVarp, (byte) 58);
         if (component != null) {
            value = varpReader.getComponentValue(component, 498024516);
         }
      }
      int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
      return id == -1 ? null : (LocDefinition) this.loader.getDefinition(id, 0);
   }

   public LocDefinition getDefinition(VarpSource varpSource, VarpReader varpReader, byte dummy) {
      return this.transform(varpSource, varpReader, dummy);
   }

   public int getParamInt(int key, int defaultValue, int dummy) {
      IntParam param = this.paramValues == null ? null : (IntParam) this.paramValues.get(key);
      return param == null ? defaultValue : 1021883663 * param.value;
   }

   public int getOptionCursor(int option, int dummy) {
      return this.optionCursors != null && option < this.optionCursors.length ? this.optionCursors[option] : -1;
   }

   public int[] getAnimationIds(int dummy) {
      return this.animationIds;
   }

   public boolean isValid(int dummy) {
      return this.animationIds != null && this.animationIds.length > 0;
   }

   /**
    * One of the animations, picked at random when there are several.
    */
   public int getSequence(int dummy) {
      return this.animationIds.length == 1 ? this.animationIds[0] : this.animationIds[(int) (Math.random() * this.animationIds.length)];
   }

   public boolean hasFlag(int dummy) {
      return this.randomAnimationStart;
   }

   public boolean matchesSequence(int sequenceId, int dummy) {
      if (this.animationIds != null) {
         for (int i = 0; i < this.animationIds.length; ++i) {
            if (this.animationIds[i] == sequenceId) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Whether the models of a shape are loaded (a shape with none has nothing to wait for).
    */
   public boolean hasType(int type, byte dummy) {
      return this.isTypeLoaded(type, dummy);
   }

   boolean isOfType(int index, int type) {
      // the shapes' models are listed as the placement check (ScreenFadeEffect.matchesObjectType) looks them up
      if (type == 11) {
         type = 10;
      }
      if (type >= 5 && type <= 8) {
         type = 4;
      }
      return this.modelTypes == null ? type == 10 : this.modelTypes[index] == type;
   }

   public boolean isTypeLoaded(int type, byte dummy) {
      if (this.modelIds != null) {
         for (int i = 0; i < this.modelIds.length; ++i) {
            if (this.isOfType(i, type) && this.modelIds[i] != -1 && !this.store.isAvailable(this.modelIds[i])) {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * The merged mesh of the models of a shape (or the tint's own models), recoloured, mirrored and
    * turned by rotation: a quarter turn a step, plus an eighth from 4 on. Null when there is none
    * or one is not loaded yet.
    */
   ModelBuilder loadMesh(int type, int rotation, MapData tint) {
      if (this.modelIds == null) {
         return null;
      }
      int[] ids = tint != null && tint.intValues != null ? tint.intValues : this.modelIds;
      ModelBuilder[] parts = new ModelBuilder[ids.length];
      int count = 0;
      for (int i = 0; i < ids.length; ++i) {
         if ((ids != this.modelIds || this.isOfType(i, type)) && ids[i] != -1) {
            byte[] data = this.store.getData(ids[i]);
            if (data == null) {
               return null;
            }
            parts[count] = ModelBuilder.decode(data);
            if (parts[count].version < 13) {
               parts[count].upgrade(2);
            }
            ++count;
         }
      }
      if (count == 0) {
         return null;
      }
      ModelBuilder mesh = count == 1 ? parts[0] : new ModelBuilder(parts, count);
      short[] colors = tint != null && tint.primaryShorts != null ? tint.primaryShorts : this.colorTo;
      short[] textures = tint != null && tint.secondaryShorts != null ? tint.secondaryShorts : this.textureTo;
      for (int i = 0; this.colorFrom != null && i < this.colorFrom.length; ++i) {
         mesh.recolor(this.colorFrom[i], colors[i]);
      }
      for (int i = 0; this.textureFrom != null && i < this.textureFrom.length; ++i) {
         mesh.retexture(this.textureFrom[i], textures[i]);
      }
      if (this.mirrored) {
         for (int v = 0; v < mesh.vertexCount; ++v) {
            mesh.vertexZ[v] = -mesh.vertexZ[v];
         }
         for (int f = 0; f < mesh.faceCount; ++f) {
            short b = mesh.triangleB[f];
            mesh.triangleB[f] = mesh.triangleC[f];
            mesh.triangleC[f] = b;
         }
      }
      mesh.rotate(0, (rotation & 3) * 4096 + (rotation > 3 ? 2048 : 0), 0);
      return mesh;
   }

   /**
    * The model of a shape at a rotation, kept in the store's cache per render context unless a
    * tint changes it; a cached model lacking requested flags is rebuilt with both.
    */
   AbstractModel getModel(RenderContext context, int flags, int type, int rotation, MapData tint) {
      long key = (long) (this.id * -781329823) << 10 | (long) (type & 31) << 3 | rotation & 7 | (long) (792928775 * context.contextId) << 42;
      AbstractModel model = null;
      if (tint == null) {
         synchronized (this.store.cache) {
            model = (AbstractModel) this.store.cache.get(key);
         }
      }
      if (model != null && (model.getVertexCount() & flags) == flags) {
         return model;
      }
      if (model != null) {
         flags = context.mergeFlags(flags, model.getVertexCount());
      }
      ModelBuilder mesh = this.loadMesh(type, rotation, tint);
      if (mesh == null) {
         return null;
      }
      model = context.createModel(mesh, flags, MaterialRawLoader.textureVersion * 247623591, 64, 768);
      if (tint == null) {
         synchronized (this.store.cache) {
            this.store.cache.put(model, key);
         }
      }
      return model;
   }

   /**
    * The model and, when asked for, its ground footprint; null when the model is missing.
    */
   public ObjectPair buildModel(RenderContext context, int flags, int type, int rotation, HeightMap heightMap, HeightMap aboveHeightMap, int x, int y, int z, boolean withFootprint, MapData tint, int dummy) {
      AbstractModel model = this.getModel(context, flags, type, rotation, tint);
      return model == null ? null : new ObjectPair(model, withFootprint ? model.applyState(null) : null);
   }

   public ObjectPair loadModel(RenderContext context, int flags, int type, int rotation, HeightMap heightMap, HeightMap aboveHeightMap, int x, int y, int z, boolean withFootprint, MapData tint, int dummy) {
      return this.buildModel(context, flags, type, rotation, heightMap, aboveHeightMap, x, y, z, withFootprint, tint, dummy);
   }

   /**
    * A copy of the model posed at the player's current frame. The mesh is already turned by the
    * rotation, so the frame is applied with the rotation's quarter turns as its orientation.
    */
   public AbstractModel buildModel(RenderContext context, int flags, int type, int rotation, HeightMap heightMap, HeightMap aboveHeightMap, int x, int y, int z, AnimationPlayer player, MapData tint, int dummy) {
      AbstractModel model = this.getModel(context, flags, type, rotation, tint);
      if (model == null) {
         return null;
      }
      model = model.copyModelVariant((byte) 0, flags, true);
      if (player != null) {
         player.renderPrimary(model, rotation & 3, 0);
      }
      return model;
   }

   /**
    * The name of a loc for a script, or of the variant it currently shows when asked.
    */
   static String lookup(int id, boolean resolved, int dummy) {
      LocDefinition definition = (LocDefinition) ClientHelper.objectTypeLoader.getDefinition(id, 0);
      if (resolved && definition.transforms != null) {
         definition = definition.transform(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, (byte) 1);
      }
      return definition == null || definition.name == null ? "" : definition.name;
   }
}
