/**
 * Reads one definition record from an RSByteBuffer. A version byte and a type byte decide which
 * type-specific fields follow, and the record ends up in instance fields plus a keyed list of int
 * and string params. Several helpers turn a record into something drawable: a sprite, an outline
 * shape, a particle emitter or a raw model, each kept in one of four static LRU caches and built
 * from the archives on a miss. Fonts, icons and the other model kinds come from sources the caller
 * passes in. getCachedModel, getModel, getIcon and loadSprite report a not-yet-loaded result
 * through the shared static loadFailed flag. Static helpers size and clear the per-group script
 * context array, read and write script stack values, and trim or empty the four caches together.
 */
public class ObjectDefinitions {
   public int modelCacheId;
   public boolean flagEight;
   public static int hashKeyA;
   public static int hashKeyB;
   public static int hashKeyC;
   public static int hashKeyD;
   public Object[] objectParams0;
   public static int hashKeyE;
   public int secondaryModel;
   public Object[] objectParams36;
   public static int hashKeyH;
   public static int hashKeyI;
   public static int hashKeyJ;
   public static int hashKeyK;
   public static int hashKeyL;
   public static int hashKeyM;
   public static int hashKeyN;
   public static int hashKeyO;
   public int scrollX;
   public int sortPriority;
   public static ScriptContext[] scriptContexts;
   /**
    * Archive holding the sprite for mainModelId, looked up at group mainModelId, file 0, by both
    * getCachedModel and getMinimapModel.
    */
   static ArchiveCache archive;
   /**
    * Holds sprites built by getCachedModel. It is the one cache filled with a per-entry cost, four
    * bytes per pixel, against the 6000000 budget given in the static block.
    */
   public static LruCache spriteCache;
   /**
    * Holds outline shapes from getMinimapModel. Its key comes only from the two hash seeds, so
    * every hit is checked against mainModelId before it is used.
    */
   static LruCache shapeCache;
   public static int cacheEpoch;
   /**
    * Holds raw models that getModel builds for object type 1. Its key leaves out
    * MaterialRawLoader.textureVersion, which is why every method that sets that version also
    * clears this cache.
    */
   public static LruCache modelCache;
   /**
    * Tells the caller whether a null result means data not loaded yet (true) or nothing to draw
    * (false). It is set by getCachedModel, getModel, getIcon and loadSprite and shared by all
    * instances, so read it right after the call that set it.
    */
   public static boolean loadFailed;
   public String label;
   public int ambientCount;
   /**
    * Together with baseHashSeed2 this forms the 64-bit shapeCache key in getMinimapModel, this one
    * as the high half. Its upper 16 bits also prefix a parentId read by decodeDefinition.
    */
   public int baseHashSeed = 204369177;
   public int baseHashSeed2 = 939550907;
   public static int defaultCounter = 0;
   public int modelRotation = 0;
   public byte heightMode = 0;
   public byte widthMode = 0;
   public static final int SLOT_COUNT = 5;
   public int baseY;
   public int baseWidth;
   public int baseHeight;
   public int layoutY;
   public boolean flagBit1;
   public int extraIntA;
   public Object[] objectParams2;
   public int lightLevel;
   public int mapIconId;
   public int parentId;
   /**
    * Texture override sources, paired slot for slot with textureTo. setTextureOverride always
    * allocates both at length five, so they are null or non-null together.
    */
   short[] textureFrom;
   public boolean flagThirteenth;
   public static final int PARAM_LIMIT = 8;
   public int soundId;
   public boolean flagBit2;
   public int boundsX;
   public int baseX = 0;
   public int scrollWidth;
   public int scrollHeight;
   public int originalHeight;
   public boolean flagThird;
   public int scaleFactor;
   public int ambientLight;
   public int boundsY;
   public int colorShiftA;
   public int mapSceneId;
   public boolean flagBit4;
   public int contourOffset;
   public int mapColor;
   public boolean flagSixth;
   public boolean flagFourteenth;
   public boolean flagFifth;
   public int animationSpeed;
   public int objectType;
   public int modelId;
   public int modelVariant;
   public int scrollY;
   public int mapIconOffsetX;
   public int layoutX;
   public int mapIconOffset;
   public int colorShiftB;
   public Object[] objectParams33;
   public int colorShiftC;
   public int colorShiftD;
   public int colorShiftE;
   public boolean flagVersion3;
   public int cacheKeyPart;
   public int colorShiftF;
   public int[] intParams0;
   public int layoutHeight;
   public String altName;
   public int width;
   /**
    * Colour override sources, paired with colorTo the same way the texture overrides are.
    */
   short[] colorFrom;
   public int cacheKeyJ;
   public boolean flagEighteenth;
   static LruCache particleCache;
   public int shadowLevel;
   public int[] intParams2;
   public int mainModelId;
   public int fallbackId;
   /**
    * Matches the objectType 2 branch of getModel, which asks the NPC definitions for a light
    * model; the values 1 and 4 below match the raw-model and item branches.
    */
   public static final int MODEL_TYPE_NPC = 2;
   short[] textureTo;
   public String stringParam;
   public int cacheKeyI;
   public boolean flagTenth;
   short[] colorTo;
   public int spriteId;
   public int rotationStep;
   public String textDefault;
   public int widthScale;
   public int originalWidth;
   public int heightScale;
   public boolean flagTwentieth;
   public static final int MODEL_TYPE_RAW = 1;
   public Object[] objectParams32;
   /**
    * Built at the end of decodeDefinition from the 24-bit value and the optional counter; the
    * constructor starts it at ObjectKey.defaultKey.
    */
   public ObjectKey objectKey;
   public boolean flagTwentyFirst;
   /**
    * byteArrays0, byteArrays1, intParams0 and intParams1 are allocated together with 11 slots when
    * the part list in decodeDefinition is non-empty. Each part writes two one-byte arrays and a
    * 12-bit value at its own slot.
    */
   public byte[][] byteArrays0;
   public boolean flagTwelfth;
   public int cacheKeyH;
   public int[] intParams3;
   public int lodIndex;
   public int definitionType;
   public Object[] objectParams5;
   public static final int MODEL_TYPE_ITEM = 4;
   /**
    * Alternate action slots. decodeDefinition fills the unused ones with -1, and setArrayInt grows
    * the array on demand.
    */
   public int[] intParams9;
   public String stringParam0;
   public Object[] objectParams1;
   public String stringParam1;
   public int defaultSeed;
   public int cacheKeyF;
   public ObjectDefinitions parent;
   public int interactType;
   public Object[] objectParams26;
   public int tintLevel;
   public int defaultLight;
   public int aspectHeight;
   public int aspectWidth;
   int cacheKeyD;
   public Object[] objectParams12;
   public Object[] objectParams13;
   public Object[] objectParams14;
   public Object[] objectParams15;
   public Object[] objectParams16;
   public Object[] objectParams17;
   public Object[] objectParams18;
   public Object[] objectParams19;
   public Object[] objectParams20;
   public Object[] objectParams21;
   public Object[] objectParams22;
   public Object[] objectParams23;
   public int[] intParams4;
   public boolean flagSeventeenth;
   public Object[] objectParams4;
   public Object[] objectParams27;
   public int[] intParams5;
   public Object[] objectParams29;
   public int[] intParams6;
   public Object[] objectParams31;
   public int[] intParams8;
   public Object[] objectParams7;
   public int[] intParams11;
   public int cacheSlot;
   public int extraIntB;
   public Object[] objectParams37;
   public Object[] objectParams38;
   public Object[] objectParams24;
   public Object[] objectParams25;
   public ObjectDefinitions[] childArray;
   public Object[] objectParams28;
   public Object[] objectParams30;
   public int colorShiftG;
   public int morphId;
   public Object[] objectParams34;
   public Object[] objectParams35;
   /**
    * Turned on by readObjectArray each time it returns a non-null array; nothing in this class
    * turns it off, reset included.
    */
   public boolean hasReadObjects;
   public Object[] objectParams3;
   public Object[] objectParams6;
   public int[] intParams1;
   public Object[] objectParams8;
   public Object[] objectParams9;
   /**
    * Keyed params, created with an argument of 16 by the first setParamInt or setParamString.
    * While it is null every getter returns its default.
    */
   IntNodeList intNodes;
   public byte[][] byteArrays1;
   public int groundScale;
   public static int hashKeyG;
   public ActionType actionType;
   public static int hashKeyF;
   public int cacheKeyE;
   public int cacheKeyX;
   public int secondaryOffset;
   int cacheKeyA;
   int cacheKeyB;
   public boolean flagNinth;
   public int defaultHash;
   public int variantSeed;
   /**
    * Created in decodeDefinition only for type 6 records whose secondaryModel is not -1.
    */
   public AnimationPlayer animationPlayer;
   public ObjectDefinitions[] dynamicChildren;
   public String[] stringArray;
   public boolean flagNineteenth;
   public boolean flagFifteenth;
   /**
    * Equal to the five slots that setColorOverride and setTextureOverride allocate and the index
    * bound they check.
    */
   public static final int OVERRIDE_COUNT = 5;
   public int resetCountA;
   public int resetCountB;
   public int resetCountC;
   public int resetCountD;
   public int resetCountE;
   public int resetCountF;
   public int renderOrder;
   public int[] intParams10;
   /**
    * Effect batch reused across applyModelEffects calls until it reports cleared.
    */
   public EntityBatch batch;
   public static int defaultHashSeed = -296159685;
   public int layoutWidth;
   public int wallWidth;
   public int wallHeight;
   public int glowLevel;
   public int textureIndex;
   public int sharedFlags;
   public int cacheKeyG;
   public byte horizontalAlign;
   public byte verticalAlign;
   public boolean absoluteCentre;
   public boolean filled;
   public boolean flipped;
   public boolean hasOutline;
   public boolean skipDepth;
   public boolean usePanelTint;
   public boolean useStringWrap;
   public boolean useOverrideCache;
   public boolean visibleByScript;
   public boolean clickThrough;
   public boolean needsRefresh;
   public boolean hasListener;
   public boolean hasScript;
   public boolean hasScriptHandlers;
   public boolean hasArguments;
   public boolean argumentsReady;
   public boolean argsReady;
   public boolean argsSet;
   public boolean configured;
   public boolean dirty;
   public boolean hasResult;
   public boolean textSet;
   public boolean scriptArgumentsSet;
   public boolean scriptFlag;
   public String name;
   public String stringValue;
   public String targetName;
   public Object targetRef;
   public Object[] listener;
   public Object[] scriptArgs;
   public Object[] scriptArguments;
   public Object[] argumentArray;
   public Object[] arguments;
   public Object[] argsHandler;
   public int[] argsTriggers;
   public int[] scriptTriggers;
   public int[] intArgs;
   public Object[] objectArgs;
   public Object[] cachedArgs;
   public Object[] labelArgs;
   public Object[] textArgs;
   public Object[] textArguments;
   public Object[] valueHandler;
   public Object[] result;
   public Object[] attachments;
   public Object[] clickParams;
   public Object[] hoverParams;
   public Object[] openScriptArgs;
   public Object[] queuedScriptArgs;
   public Object[] primaryArgs;
   public Object[] secondaryArgs;
   public int[] animFrameIds;
   public int[] intValues;
   public int[] intSlotValues;
   public byte[][] byteRows;
   public int[] rowValues;
   public Object clipShape;
   /**
    * Passed to the NPC model builders in the getModel branches for types 2 and 6.
    */
   public AnimationFrames animationFrames;
   public static short[] shortBuffer;

   /** The palette index of a packed HSL colour for the world map, which uses the packed colour as is. */
   static int convertHsl(int hsl, int dummy) {
      return hsl;
   }
   public static ArchiveCache objectArchive;
   public static QueuedEvent primaryLabel;
   public static QueuedEvent secondaryLabel;

   /**
    * Only gives defaults. decodeDefinition overwrites most fields, but fields belonging to other
    * definition types keep these values.
    */
   public ObjectDefinitions() {
      this.baseY = 0;
      this.baseWidth = 0;
      this.baseHeight = 0;
      this.layoutY = 0;
      this.animationSpeed = 0;
      this.tintLevel = 0;
      this.defaultSeed = 0;
      this.aspectWidth = -1352643091;
      this.aspectHeight = 1473886165;
      this.parentId = 179135111;
      this.flagBit1 = false;
      this.mapIconId = 1879642003;
      this.mapIconOffset = -910302277;
      this.morphId = 1465784683;
      this.flagBit2 = false;
      this.boundsX = 0;
      this.width = 0;
      this.scrollWidth = 0;
      this.scrollHeight = 0;
      this.cacheKeyPart = 0;
      this.flagThird = false;
      this.scaleFactor = 0;
      this.ambientLight = 984010857;
      this.flagSeventeenth = false;
      this.mainModelId = -1130341667;
      this.mapSceneId = 0;
      this.flagBit4 = false;
      this.contourOffset = 0;
      this.mapColor = 0;
      this.flagFifth = false;
      this.flagVersion3 = true;
      this.objectType = 734946395;
      this.modelVariant = -862447189;
      this.mapIconOffsetX = 0;
      this.layoutX = 0;
      this.colorShiftA = 0;
      this.colorShiftB = 0;
      this.colorShiftF = 0;
      this.colorShiftG = 0;
      this.colorShiftC = 0;
      this.colorShiftD = 0;
      this.colorShiftE = 778953276;
      this.originalWidth = 0;
      this.originalHeight = 0;
      this.flagNinth = false;
      this.flagEight = false;
      this.sharedFlags = -263157434;
      this.flagFourteenth = false;
      this.spriteId = 103362155;
      this.flagTenth = true;
      this.textDefault = "";
      this.widthScale = 0;
      this.defaultLight = 0;
      this.heightScale = 0;
      this.flagTwentieth = false;
      this.rotationStep = 0;
      this.flagThirteenth = false;
      this.objectKey = ObjectKey.defaultKey;
      this.flagTwentyFirst = false;
      this.name = "";
      this.cacheKeyF = -1798721343;
      this.parent = null;
      this.interactType = 0;
      this.extraIntB = 0;
      // soundId depends on the static defaultCounter at construction time, until decodeDefinition
      // overwrites it.
      this.soundId = 794427221 * defaultCounter;
      this.altName = "";
      this.hasReadObjects = false;
      this.cacheKeyJ = 712049467;
      this.groundScale = 0;
      this.stringParam = null;
      this.flagEighteenth = false;
      this.cacheKeyE = 1172451149;
      this.cacheKeyI = 608005033;
      this.secondaryModel = -1077136803;
      this.flagNineteenth = false;
      this.flagFifteenth = false;
      this.modelCacheId = -1102745581;
      this.resetCountA = 0;
      this.resetCountB = 0;
      this.resetCountC = 0;
      this.resetCountD = 0;
      this.resetCountE = 0;
      this.resetCountF = 0;
      this.defaultHash = 2117863175;
      // defaultSeed was already set to zero above; this second write is the value that stays.
      this.defaultSeed = 2134704959;
   }

   /**
    * Looks the key up in intNodes and scales the stored value by the factor every int-param read
    * here uses. setParamInt writes with its own paired factor, so the two must change together. A
    * key holding a string entry makes the cast throw ClassCastException.
    */
   public int getParamInt(int key, int defaultValue, int dummy) {
      if (this.intNodes == null) {
         return defaultValue;
      } else {
         IntParam param = (IntParam) this.intNodes.get(key);
         if (param == null) {
            return defaultValue;
         } else {
            return param.value * 1021883663;
         }
      }
   }

   /**
    * String counterpart of getParamInt. No list or no entry gives the default, and a key holding
    * an int entry fails the cast.
    */
   public String getParamStringOrDefault(int key, String defaultValue, byte dummy) {
      if (this.intNodes == null) {
         return defaultValue;
      } else {
         StringParam param = (StringParam) this.intNodes.get(key);
         if (param == null) {
            return defaultValue;
         } else {
            return (String) param.value;
         }
      }
   }

   /**
    * Same lookup and scaling as getParamInt, without the extra argument.
    */
   public int getParamIntOrDefault(int key, int defaultValue) {
      if (this.intNodes == null) {
         return defaultValue;
      } else {
         IntParam param = (IntParam) this.intNodes.get(key);
         if (param == null) {
            return defaultValue;
         } else {
            return param.value * 1021883663;
         }
      }
   }

   /**
    * Grows intParams9 to exactly index + 1 when needed, copying the old slots and filling only the
    * gap with -1. With [a, b] and index 4 the result is [a, b, -1, -1, value]. Starting from null
    * with index 2 it is [0, 0, value], because the gap fill runs only when an old array existed. A
    * negative index throws.
    */
   public void setArrayInt(int index, int value, int dummy) {
      if (this.intParams9 == null || this.intParams9.length <= index) {
         int[] params = new int[index + 1];
         if (this.intParams9 != null) {
            for (int i = 0; i < this.intParams9.length; ++i) {
               params[i] = this.intParams9[i];
            }

            // The gap stops before index because that slot is written just after.
            for (int i = this.intParams9.length; i < index; ++i) {
               params[i] = -1;
            }
         }

         this.intParams9 = params;
      }

      this.intParams9[index] = value;
   }

   /**
    * Same growth rule and result as setArrayInt.
    */
   public void setArrayIntWithDefault(int index, int value) {
      if (this.intParams9 == null || this.intParams9.length <= index) {
         int[] params = new int[index + 1];
         if (this.intParams9 != null) {
            for (int i = 0; i < this.intParams9.length; ++i) {
               params[i] = this.intParams9[i];
            }

            for (int i = this.intParams9.length; i < index; ++i) {
               params[i] = -1;
            }
         }

         this.intParams9 = params;
      }

      this.intParams9[index] = value;
   }

   /**
    * Frees an entry only while its flag is clear: the archive group is discarded and the cached
    * script context dropped. An id of -1 is skipped before the flag array is indexed. Any other id
    * must fit the arrays sized by the initEntryArrays methods.
    */
   static void unloadIfAbsent(int id) {
      if (id != -1 && !WidgetBounds.flags[id]) {
         InterfaceStore.archive.discardGroup(id);
         scriptContexts[id] = null;
      }
   }

   /**
    * Grows stringArray to index + 1 like setArrayInt, but the new slots between the old end and
    * index stay null instead of being filled.
    */
   public void setActionString(int index, String action, int dummy) {
      if (this.stringArray == null || this.stringArray.length <= index) {
         String[] actions = new String[index + 1];
         if (this.stringArray != null) {
            for (int i = 0; i < this.stringArray.length; ++i) {
               actions[i] = this.stringArray[i];
            }
         }

         this.stringArray = actions;
      }

      this.stringArray[index] = action;
   }

   /**
    * Returns the sprite for mainModelId with its ring and colour settings applied. On a miss it
    * builds the sprite from the archive and caches it by size.
    */
   public Sprite getCachedModel(RenderContext renderer, byte dummy) {
      // Cleared first so that a cache hit reports success.
      loadFailed = false;
      // Puts the id in the low bits, flagFifth at bit 35, contourOffset from bit 36, flagSixth at
      // bit 38, flagTwelfth at bit 39 and mapColor from bit 40. Records with the same id and
      // settings therefore share one sprite.
      long cacheKey = ((this.flagTwelfth ? 1L : 0L) << 39) + (-30035317 * this.mainModelId + ((this.flagFifth ? 1L : 0L) << 35) + ((long) (1483570603 * this.contourOffset) << 36) + ((this.flagSixth ? 1L : 0L) << 38)) + ((long) (-1845337289 * this.mapColor) << 40);
      Sprite cachedSprite = (Sprite) spriteCache.get(cacheKey);
      if (cachedSprite != null) {
         return cachedSprite;
      } else {
         SurfaceRenderer texture = ArchiveLookup.lookup(archive, this.mainModelId * -30035317, 0);
         // A missing sprite sets loadFailed and caches nothing, so the next call tries the archive
         // again.
         if (texture == null) {
            loadFailed = true;
            return null;
         } else {
            if (this.flagSixth) {
               texture.saveClip();
            }

            if (this.flagTwelfth) {
               texture.resetClip();
            }

            // A positive contourOffset is passed to setClipLeft as is. With no contour, a nonzero
            // mapColor still passes 1.
            if (this.contourOffset * 1483570603 > 0) {
               texture.setClipLeft(1483570603 * this.contourOffset);
            } else if (this.mapColor * -1845337289 != 0) {
               texture.setClipLeft(1);
            }

            if (1483570603 * this.contourOffset >= 1) {
               // An offset of 1 or more applies the first ring in the fixed colour 0xff000001.
               texture.setClipTop(0xff000001);
            }

            // With a contour offset of 2 or more, both checks run and this call rings the first
            // outline with a second, white one.
            if (this.contourOffset * 1483570603 >= 2) {
               texture.setClipTop(0xffffffff);
            }

            if (0 != this.mapColor * -1845337289) {
               // The OR forces the top byte of mapColor to 0xff before it is applied.
               texture.setClipRight(0xff000000 | this.mapColor * -1845337289);
            }

            cachedSprite = renderer.createSprite(texture, true);
            // The cost is width times height times four, so a 32 by 32 sprite is charged 4096
            // against the cache budget.
            spriteCache.put(cachedSprite, cacheKey, cachedSprite.getWidth() * cachedSprite.getHeight() * 4, 751691816);
            return cachedSprite;
         }
      }
   }

   /**
    * Returns the emitter for four 16-bit ids, or null when cacheKeyE is -1. Each id is masked to
    * 16 bits, so A=1, B=2, D=3, E=4 gives key 0x0001000200030004. Ids above 65535 share keys with
    * their low 16 bits.
    */
   public ParticleEmitter getCachedObject(DefinitionSource loader, DefinitionSource textureLoader, byte dummy) {
      if (1783193211 * this.cacheKeyE == -1) {
         return null;
      } else {
         long cacheKey = (long) (-518910327 * this.cacheKeyA & 65535) << 48 | (long) (this.cacheKeyB * 1370066553 & 65535) << 32 | (long) (1920770689 * this.cacheKeyD & 65535) << 16 | (long) (this.cacheKeyE * 1783193211 & 65535);
         ParticleEmitter cached = (ParticleEmitter) particleCache.get(cacheKey);
         if (cached == null) {
            // On a miss the emitter is built from all four ids and both sources, then cached
            // before it is returned. A later call with equal ids gets this same object.
            cached = InterfaceInformationHandler.createParticleEmitter(this.cacheKeyE * 1783193211, this.cacheKeyA * -518910327, this.cacheKeyB * 1370066553, 1920770689 * this.cacheKeyD, loader, textureLoader, -1883858776);
            particleCache.put(cached, cacheKey);
         }

         return cached;
      }
   }

   /**
    * Updates an existing int entry in place, scaled by the factor getParamInt reverses, or inserts
    * a new node. The first call creates the list.
    */
   public void setParamInt(int key, int value, int dummy) {
      if (this.intNodes == null) {
         this.intNodes = new IntNodeList(16);
         this.intNodes.put(new IntParam(value), key);
      } else {
         IntParam param = (IntParam) this.intNodes.get(key);
         if (param == null) {
            this.intNodes.put(new IntParam(value), key);
         } else {
            param.value = value * 1927780847;
         }
      }

   }

   /**
    * Fetches the icon for spriteId from the caller's cache; loadFailed becomes true exactly when
    * the result is null.
    */
   public FontMetrics getIcon(EntityCache cache, ObjectDecoder keySource, int dummy) {
      FontMetrics metrics = cache.getConfig(keySource, this.spriteId * 1513288125, (byte) -90);
      loadFailed = null == metrics;
      return metrics;
   }

   /**
    * Unlinks the entry under key, int or string, if there is one. With no list or no entry it does
    * nothing.
    */
   public void clearParam(int key, byte dummy) {
      if (this.intNodes != null) {
         Node param = this.intNodes.get(key);
         if (param != null) {
            param.unlink((byte) 8);
         }
      }

   }

   /**
    * Applies the matrix to the model, then feeds its labels and face groups into a batch. A new
    * batch is obtained only when there is none or the old one reports cleared, and only if the
    * model has labels or face groups. An existing batch is updated even when both are null.
    */
   public void applyModelEffects(RenderContext renderer, AbstractModel model, Matrix matrix, int flags, short dummy) {
      model.applySequence(matrix);
      EntityDefinition[] labels = model.getLabels();
      ComponentLink[] faceGroups = model.getFaceGroups();
      if ((this.batch == null || this.batch.cleared) && (labels != null || faceGroups != null)) {
         this.batch = EntityBatch.obtain(flags, false);
      }

      if (this.batch != null) {
         this.batch.update(renderer, flags, labels, faceGroups, false);
      }

   }

   /**
    * Stores one colour replacement pair. An index of 5 or more is ignored without error, and a
    * negative index throws. Unset slots stay 0, and getModel hashes and applies all five slots, so
    * untouched slots still count as a 0 to 0 pair.
    */
   public void setColorOverride(int index, short colorIndex, short colorReplace, byte dummy) {
      if (index < 5) {
         if (null == this.colorFrom) {
            this.colorFrom = new short[5];
            this.colorTo = new short[5];
         }

         this.colorFrom[index] = colorIndex;
         this.colorTo[index] = colorReplace;
      }

   }

   /**
    * Drops the object and int arrays read by decodeDefinition and zeros the six counters, then
    * puts modelCacheId back to its constructor value. Params in intNodes, actions, names, override
    * arrays and hasReadObjects are kept.
    */
   public void reset(byte dummy) {
      this.objectParams5 = null;
      this.objectParams12 = null;
      this.objectParams13 = null;
      this.objectParams14 = null;
      this.objectParams15 = null;
      this.objectParams16 = null;
      this.objectParams17 = null;
      this.objectParams18 = null;
      this.objectParams19 = null;
      this.objectParams20 = null;
      this.objectParams21 = null;
      this.objectParams22 = null;
      this.objectParams23 = null;
      this.intParams4 = null;
      this.resetCountA = 0;
      this.objectParams37 = null;
      this.intParams2 = null;
      this.resetCountB = 0;
      this.objectParams27 = null;
      this.intParams5 = null;
      this.resetCountC = 0;
      this.objectParams29 = null;
      this.intParams6 = null;
      this.resetCountD = 0;
      this.objectParams31 = null;
      this.intParams8 = null;
      this.resetCountE = 0;
      this.objectParams1 = null;
      this.intParams11 = null;
      this.resetCountF = 0;
      this.objectParams0 = null;
      this.objectParams2 = null;
      this.objectParams4 = null;
      this.objectParams38 = null;
      this.objectParams24 = null;
      this.objectParams25 = null;
      this.objectParams26 = null;
      this.objectParams28 = null;
      this.objectParams30 = null;
      this.objectParams32 = null;
      this.objectParams33 = null;
      this.objectParams34 = null;
      this.objectParams35 = null;
      this.objectParams36 = null;
      this.objectParams3 = null;
      this.objectParams6 = null;
      this.objectParams7 = null;
      this.objectParams8 = null;
      this.objectParams9 = null;
      this.modelCacheId = -1102745581;
   }

   /**
    * Sizes both per-group arrays to the archive's group count. Contexts already cached are dropped
    * along with the old array, and the index-based helpers need these arrays to exist first.
    */
   public static void initEntryArraysB() {
      scriptContexts = new ScriptContext[InterfaceStore.archive.countGroups(1708864365)];
      WidgetBounds.flags = new boolean[InterfaceStore.archive.countGroups(1657776676)];
   }

   static void pushRandomValue(ScriptState state, short dummy) {
      // The pointer is advanced before the store, so the value lands in the slot just below the
      // new pointer, which is the top of the stack.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = EntryData.nextRandomValue(-782277393);
   }

   /**
    * Runs only when the interface is available. A pending controller is advanced instead of
    * running the script. With no controller or a completed one, the group's script context runs at
    * the given clip, offset and parent size, so scriptContexts[interfaceId] must be loaded by
    * then.
    */
   static final void handleObjectClick(ActionController controller, int interfaceId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int parentWidth, int parentHeight, short dummy) {
      if (InterfaceLoader.isAvailable(interfaceId, null, 295957201)) {
         if (controller != null && !controller.isCompleted(1948148676)) {
            ActionProcessor.processLoad(controller, true, false, (byte) 46);
         } else {
            ScriptContext script = scriptContexts[interfaceId];
            client.executeScript(script, script.getRoot(-2111806132), -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, parentWidth, parentHeight);
         }

      }
   }

   public static void setViewDistance(int distance) {
      // Models built by getModel take in this texture version, but their cache key leaves it out,
      // so the cached models are cleared to force a rebuild with the new value.
      MaterialRawLoader.textureVersion = distance * 100091927;
      modelCache.clear(-680027608);
   }

   /**
    * Pops two ints, the animation id pushed before the config id, and answers with the animation's
    * param for that config. A special config gives a string, defaulting to the config's string
    * value, written to the object stack. Otherwise the int param, defaulting to the config's
    * value, is pushed on the int stack.
    */
   static final void executeAnimationQuery(ScriptState state, byte dummy) {
      state.intStackPointer -= -1210124010;
      int animationId = state.intStack[-524809437 * state.intStackPointer];
      int configId = state.intStack[-524809437 * state.intStackPointer + 1];
      ConfigDefinition config = (ConfigDefinition) Login.animationTypeLoader.getDefinition(configId, -1538782622);
      if (config.isSpecial((byte) 0)) {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ((AnimationDefinitions) Caches.animationCache.getDefinition(animationId, -240427668)).getStringParam(configId, config.stringValue, -741627983);
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ((AnimationDefinitions) Caches.animationCache.getDefinition(animationId, -972227784)).getIntParamWithDefault(configId, config.value * -86227553, -39673343);
      }

   }

   // Links the node into the list directly before the target node.
   public static void insertBefore(LinkedNode node, LinkedNode target, int dummy) {
      // A node whose next is set counts as linked and is detached first, so it never sits in two
      // places. The target must be linked, because its previous node is written through.
      if (node.next != null) {
         node.unlinkFlagged((byte) -26);
      }

      node.next = target;
      node.previous = target.previous;
      node.next.previous = node;
      node.previous.next = node;
   }

   /**
    * Passes the same capacity to clean on all four caches.
    */
   public static void setCacheCapacity(int capacity) {
      spriteCache.clean(capacity, 136503300);
      modelCache.clean(capacity, -1344776088);
      shapeCache.clean(capacity, -1247784788);
      particleCache.clean(capacity, -1029746369);
   }

   /**
    * Unlike setParamInt, an existing string entry is unlinked and a new node inserted rather than
    * edited in place. Because of the cast, the key must not already hold an int entry.
    */
   public void setParamString(int key, String value, int dummy) {
      if (this.intNodes == null) {
         this.intNodes = new IntNodeList(16);
         this.intNodes.put(new StringParam(value), key);
      } else {
         StringParam param = (StringParam) this.intNodes.get(key);
         if (param != null) {
            param.unlink((byte) 8);
         }

         this.intNodes.put(new StringParam(value), key);
      }

   }

   /**
    * Clearing the flag first means unloadIfAbsent always discards the group. An id of -1 throws
    * here, before that method's -1 check is reached.
    */
   public static void releaseEntryB(int id) {
      WidgetBounds.flags[id] = false;
      unloadIfAbsent(id);
   }

   /**
    * Same removal as clearParam.
    */
   public void removeParam(int key) {
      if (this.intNodes != null) {
         Node param = this.intNodes.get(key);
         if (param != null) {
            param.unlink((byte) 8);
         }
      }

   }

   /**
    * Fetches the font for spriteId and passes flagTenth. decodeDefinition reads that flag only
    * from version 2, so older records keep its default of true. loadFailed mirrors a null result.
    */
   public AbstractFontRenderer loadSprite(EntityCache cache, ObjectDecoder keySource, byte dummy) {
      AbstractFontRenderer font = (AbstractFontRenderer) cache.getObject(keySource, this.spriteId * 1513288125, false, this.flagTenth, 471109127);
      loadFailed = font == null;
      return font;
   }

   /**
    * Texture counterpart of setColorOverride, with the same five-slot bound and the same paired
    * lazy allocation.
    */
   public void setTextureOverride(int index, short textureFrom, short textureTo, int dummy) {
      if (index < 5) {
         if (null == this.textureFrom) {
            this.textureFrom = new short[5];
            this.textureTo = new short[5];
         }

         this.textureFrom[index] = textureFrom;
         this.textureTo[index] = textureTo;
      }

   }

   /**
    * Same removal as clearParam.
    */
   public void removeParamB(int key) {
      if (this.intNodes != null) {
         Node param = this.intNodes.get(key);
         if (param != null) {
            param.unlink((byte) 8);
         }
      }

   }

   /**
    * Same removal as clearParam.
    */
   public void removeParamC(int key) {
      if (this.intNodes != null) {
         Node param = this.intNodes.get(key);
         if (param != null) {
            param.unlink((byte) 8);
         }
      }

   }

   /**
    * Builds or fetches an outline shape for mainModelId: the extent of nonzero pixels in each row
    * plus a border made by the renderer. The key is baseHashSeed in the high 32 bits and
    * baseHashSeed2 in the low 32, masked so the low half does not sign-extend.
    */
   public WidgetBounds getMinimapModel(RenderContext renderer, byte dummy) {
      long cacheKey = (long) (this.baseHashSeed * 1191272663) << 32 | (long) (this.baseHashSeed2 * 1416782733) & 4294967295L;
      WidgetBounds cached = (WidgetBounds) shapeCache.get(cacheKey);
      if (cached != null) {
         // The key does not include the sprite id, so a hit built for a different mainModelId is
         // evicted and rebuilt.
         if (this.mainModelId * -30035317 != cached.mode * 226546243) {
            shapeCache.remove(cacheKey);
            cached = null;
         }

         if (cached != null) {
            return cached;
         }
      }

      SurfaceRenderer texture = ArchiveLookup.lookup(archive, this.mainModelId * -30035317, 0);
      if (texture == null) {
         // A missing sprite returns null without setting loadFailed.
         return null;
      } else {
         int fullWidth = texture.getFullWidth();
         int fullHeight = texture.getFullHeight();
         int[] colors = new int[fullHeight];
         int[] alphas = new int[fullHeight];

         // For each row, finds the first and last pixel with a nonzero value. Despite their names,
         // colors receives the row start and alphas the span width. Pixels 3 through 7 set in a
         // 10-wide row give a start of 3 plus the depth bias and a width of 5. An empty row keeps
         // start 0 and the full buffer width.
         for (int regionEnd = 0; regionEnd < texture.getBufferHeight(); ++regionEnd) {
            int firstLeft = 0;
            int rightEdge = texture.getBufferWidth();

            int lastRight;
            for (lastRight = 0; lastRight < texture.getBufferWidth(); ++lastRight) {
               if (texture.getPixelA(lastRight, regionEnd) != 0) {
                  firstLeft = lastRight;
                  break;
               }
            }

            // Scans right to left only down to firstLeft, so the right-edge search stops where the
            // left search began.
            for (lastRight = texture.getBufferWidth() - 1; lastRight >= firstLeft; --lastRight) {
               if (texture.getPixelA(lastRight, regionEnd) != 0) {
                  rightEdge = lastRight + 1;
                  break;
               }
            }

            // Rows are written at row plus stride, and the arrays have fullHeight entries, so
            // buffer height plus stride must stay within fullHeight.
            colors[regionEnd + texture.getStride()] = firstLeft + texture.getDepthBias();
            alphas[regionEnd + texture.getStride()] = rightEdge - firstLeft;
         }

         BorderRenderer border = renderer.createBorder(fullWidth, fullHeight, colors, alphas);
         if (border == null) {
            // A failed border is not cached, so the next call rebuilds from the sprite.
            return null;
         } else {
            // The sprite id goes into the entry so that the check above can compare it on later
            // hits.
            cached = new WidgetBounds(fullWidth, fullHeight, alphas, colors, border, -30035317 * this.mainModelId);
            shapeCache.put(cached, cacheKey);
            return cached;
         }
      }
   }

   static {
      // Only spriteCache gets a byte budget and per-entry costs. The other three are sized by a
      // single argument and filled without a cost.
      hashKeyA = -196371462;
      hashKeyB = 1937104541;
      hashKeyC = -831580024;
      hashKeyD = 2043670543;
      hashKeyE = 802442901;
      hashKeyH = -386036594;
      cacheEpoch = 781218439;
      hashKeyG = 2008269304;
      hashKeyJ = -720176757;
      hashKeyI = -635693347;
      hashKeyF = -1232065366;
      hashKeyK = -384117615;
      hashKeyL = -560890496;
      hashKeyM = 1360459371;
      hashKeyN = -430738642;
      hashKeyO = 1306921253;
      spriteCache = new LruCache(6000000, 200);
      shapeCache = new LruCache(8);
      particleCache = new LruCache(4);
      modelCache = new LruCache(50);
      loadFailed = false;
   }

   /**
    * Dispatches on objectType. 0 gives nothing; 1 builds a raw model from the model archive
    * through modelCache; 2 and 6 ask the NPC definitions; 3 and 7 need an appearance holder; 4
    * asks the item definitions; any other type gives null. loadFailed is set only when a loader
    * returns null, so null with loadFailed false means nothing to draw.
    */
   public AbstractModel getModel(RenderContext renderer, int types, ModelLoader modelLoader, TextureLoader textureLoader, DefinitionSource npcDefinitions, DefinitionSource itemDefinitions, DefinitionSource animationDefinitions, VarpSource primarySource, VarpReader secondarySource, AnimationPlayer player, CacheHolder appearance, byte dummy) {
      loadFailed = false;
      if (748170195 * this.objectType == 0) {
         return null;
      } else if (748170195 * this.objectType == 1 && -1 == -1330175209 * this.modelId) {
         return null;
      } else if (748170195 * this.objectType == 1) {
         // Kept so that setFaceAlpha receives the caller's flags without the player's slot flags
         // or the override bits added below.
         int originalTypes = types;
         if (player != null) {
            types |= player.getSlotFlags((byte) -92);
         }

         // A table-driven CRC using RSByteBuffer.crc64Table, starting from -1, over every override
         // pair: the high byte then the low byte of source and target. Records with the same model
         // and overrides get the same hash and so share one cached model.
         long hash = -1L;
         long[] crcTable = RSByteBuffer.crc64Table;
         if (this.textureFrom != null) {
            for (int index = 0; index < this.textureFrom.length; ++index) {
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.textureFrom[index] >> 8) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.textureFrom[index]) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.textureTo[index] >> 8) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.textureTo[index]) & 255L)];
            }

            // Texture overrides add this bit and colour overrides add the one below, so both the
            // build and the rebuild check see that overrides exist.
            types |= 16384;
         }

         if (this.colorFrom != null) {
            for (int index = 0; index < this.colorFrom.length; ++index) {
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.colorFrom[index] >> 8) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.colorFrom[index]) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.colorTo[index] >> 8) & 255L)];
               hash = hash >>> 8 ^ crcTable[(int) ((hash ^ this.colorTo[index]) & 255L)];
            }

            types |= 32768;
         }

         // Packs contextId from bit 59, objectType from bit 55, modelId from bit 38 and the low 38
         // bits of the override hash. One model is kept per renderer context, id and override set.
         long cacheKey = (long) (792928775 * renderer.contextId) << 59 | (long) (748170195 * this.objectType) << 55 | (long) (-1330175209 * this.modelId) << 38 | hash & 0x3fffffffffL;
         AbstractModel model = (AbstractModel) modelCache.get(cacheKey);
         // A hit is still rebuilt when the renderer reports the cached model lacks flags now
         // needed. The flags it already had are merged in so the rebuild serves both uses.
         if (model == null || renderer.getRebuildFlags(model.getVertexCount(), types) != 0) {
            if (null != model) {
               types = renderer.mergeFlags(types, model.getVertexCount());
            }

            ModelBuilder builder = ModelBuilder.load(ProgressSetter.modelArchive, this.modelId * -1330175209, 0);
            if (builder == null) {
               loadFailed = true;
               return null;
            }

            // Builders older than version 13 are upgraded before the renderer sees them.
            if (builder.version < 13) {
               builder.upgrade(2);
            }

            model = renderer.createModel(builder, types, MaterialRawLoader.textureVersion * 247623591, 64, 768);
            // Overrides are applied once at build time and later hits reuse the edited model,
            // which is why the hash above must cover them.
            if (null != this.textureFrom) {
               for (int index = 0; index < this.textureFrom.length; ++index) {
                  model.setTextureOffset(this.textureFrom[index], this.textureTo[index]);
               }
            }

            if (null != this.colorFrom) {
               for (int index = 0; index < this.colorFrom.length; ++index) {
                  model.setTexelOffset(this.colorFrom[index], this.colorTo[index]);
               }
            }

            modelCache.put(model, cacheKey);
         }

         // With an animation player, the cached model is passed through copyModelVariant before
         // renderPrimary animates it.
         if (player != null) {
            model = model.copyModelVariant((byte) 1, types, true);
            player.renderPrimary(model, 0, 823105941);
         }

         // Receives the flags as the caller passed them in.
         model.setFaceAlpha(originalTypes);
         return model;
      } else if (748170195 * this.objectType == 2) {
         // Types 2 and 6 both look up modelId in the NPC definitions. This one calls getModelLite
         // with animationFrames; type 6 calls getModel with the model loader.
         AbstractModel model = ((NPCDefinitions) npcDefinitions.getDefinition(-1330175209 * this.modelId, -491011011)).getModelLite(renderer, types, primarySource, secondarySource, player, this.animationFrames, (byte) -91);
         if (null == model) {
            loadFailed = true;
            return null;
         } else {
            return model;
         }
      } else if (748170195 * this.objectType == 3) {
         // A missing appearance gives null without setting loadFailed, the same as types 0 and
         // unknown types.
         if (null == appearance) {
            return null;
         } else {
            AbstractModel model = appearance.createModel(renderer, types, textureLoader, npcDefinitions, itemDefinitions, primarySource, secondarySource, player, 2097247117);
            if (null == model) {
               loadFailed = true;
               return null;
            } else {
               return model;
            }
         }
      } else if (748170195 * this.objectType == 4) {
         ItemDefinitions item = (ItemDefinitions) itemDefinitions.getDefinition(-1330175209 * this.modelId, -1016296185);
         // Asks the item for its model with a fixed argument of 10 and zero offsets.
         AbstractModel model = item.buildModel(renderer, types, 10, appearance, player, 0, 0, 0, 0, -917137278);
         if (model == null) {
            loadFailed = true;
            return null;
         } else {
            return model;
         }
      } else if (748170195 * this.objectType == 6) {
         AbstractModel model = ((NPCDefinitions) npcDefinitions.getDefinition(this.modelId * -1330175209, -1751549957)).getModel(renderer, types, modelLoader, primarySource, secondarySource, player, null, null, null, 0, this.animationFrames, -328429388);
         if (model == null) {
            loadFailed = true;
            return null;
         } else {
            return model;
         }
      } else if (748170195 * this.objectType == 7) {
         if (null == appearance) {
            return null;
         } else {
            // modelId packs a group in its high 16 bits and a file in its low 16, so 0x00030005
            // gives group 3, file 5. The shift is unsigned, so the group is never negative.
            int modelGroup = this.modelId * -1330175209 >>> 16;
            int modelFile = -1330175209 * this.modelId & 65535;
            int variant = this.modelVariant * -86120707;
            AbstractModel model = appearance.createModelAt(renderer, types, textureLoader, animationDefinitions, player, modelGroup, modelFile, variant, -1785351983);
            if (null == model) {
               loadFailed = true;
               return null;
            } else {
               return model;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Same check and unload as unloadIfAbsent.
    */
   static void clearCachesDefault(int id) {
      if (id != -1 && !WidgetBounds.flags[id]) {
         InterfaceStore.archive.discardGroup(id);
         scriptContexts[id] = null;
      }
   }

   /**
    * Same sizing as initEntryArrays.
    */
   public static void initEntryArraysC() {
      scriptContexts = new ScriptContext[InterfaceStore.archive.countGroups(1076864225)];
      WidgetBounds.flags = new boolean[InterfaceStore.archive.countGroups(348756055)];
   }

   /**
    * Calls clearSoft on all four caches with the same argument.
    */
   public static void clearCaches() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Reads one record. The order of reads is the wire format, so fields must be read exactly in
    * this order. A first byte of 255 marks the older format, kept as version -1, and several
    * fields below are read only when version is 0 or more.
    */
   void decodeDefinition(RSByteBuffer buffer, int revision) {
      int version = buffer.readUnsignedByte((short) -270);
      if (version == 255) {
         version = -1;
      }

      // Bit 128 of the type byte means a label string follows, and the low seven bits are the
      // type. A byte of 0x85 gives type 5 with a label.
      this.definitionType = buffer.readUnsignedByte((short) 5374) * -595473355;
      if ((this.definitionType * 1150035485 & 128) != 0) {
         this.definitionType = -595473355 * (this.definitionType * 1150035485 & 127);
         this.label = buffer.readString((byte) -55);
      }

      this.modelRotation = buffer.readUnsignedShort() * -1059469757;
      this.baseX = buffer.readShort(892091842) * 348540859;
      this.baseY = buffer.readShort(892091842) * -2109713833;
      this.baseWidth = buffer.readUnsignedShort() * 680750415;
      this.baseHeight = buffer.readUnsignedShort() * 1491863855;
      // layoutWidget sizes layoutWidth from baseWidth under widthMode, and type 6 reads its
      // original width under it below.
      this.widthMode = buffer.readByte((short) 256);
      this.heightMode = buffer.readByte((short) 256);
      this.horizontalAlign = buffer.readByte((short) 256);
      this.verticalAlign = buffer.readByte((short) 256);
      this.parentId = buffer.readUnsignedShort() * -179135111;
      // 65535 marks no parent and restores the constructor's value. Any other value is added to
      // the upper 16 bits of baseHashSeed read through its multiplier: a parent of 7 under an
      // upper half of 0x0012 becomes 0x00120007.
      if (65535 == -1299563319 * this.parentId) {
         this.parentId = 179135111;
      } else {
         this.parentId = -179135111 * ((this.baseHashSeed * 1191272663 & -65536) + -1299563319 * this.parentId);
      }

      int bools = buffer.readUnsignedByte((short) 2109);
      this.flagBit1 = (bools & 1) != 0;
      // Bit 2 of the flag byte is only used by versioned records; older type 0 records carry
      // flagBit2 as a separate byte after the scroll size.
      if (version >= 0) {
         this.flagBit2 = (bools & 2) != 0;
      }

      // Type 0 carries its scroll size. Older records follow it with flagBit2 as a whole byte,
      // where 1 means true.
      if (this.definitionType * 1150035485 == 0) {
         this.scrollWidth = buffer.readUnsignedShort() * -1131910703;
         this.scrollHeight = buffer.readUnsignedShort() * 331069695;
         if (version < 0) {
            this.flagBit2 = buffer.readUnsignedByte((short) -13960) == 1;
         }
      }

      // Type 5 reads a four-byte sprite id, a shorter id, a flag byte (bit 1 flagBit4, bit 2
      // flagFifth), a scale byte, a contour byte, a four-byte colour, two one-byte flags and
      // another int. flagVersion3 is read only from version 3 and otherwise keeps its default of
      // true.
      if (1150035485 * this.definitionType == 5) {
         this.mainModelId = buffer.readInt(1808048638) * 1130341667;
         this.mapSceneId = buffer.readUnsignedShort() * -1996410925;
         int flags = buffer.readUnsignedByte((short) 5812);
         this.flagBit4 = (flags & 1) != 0;
         this.flagFifth = (flags & 2) != 0;
         this.scaleFactor = buffer.readUnsignedByte((short) 1288) * 2024600945;
         this.contourOffset = buffer.readUnsignedByte((short) -11749) * 1153012995;
         this.mapColor = buffer.readInt(1713829879) * -1109212537;
         this.flagSixth = buffer.readUnsignedByte((short) -7098) == 1;
         this.flagTwelfth = buffer.readUnsignedByte((short) 1245) == 1;
         this.cacheKeyPart = buffer.readInt(1747751891) * 1988086405;
         if (version >= 3) {
            this.flagVersion3 = buffer.readUnsignedByte((short) -6187) == 1;
         }
      }

      if (this.definitionType * 1150035485 == 6) {
         // objectType goes back to its constructor value before the model id is read.
         this.objectType = 734946395;
         this.modelId = buffer.readBigSmart((byte) -58) * -533052249;
         // Bit 1 selects the short placement block and bit 2 the long one, which has an extra
         // signed short and a signed last value. Bits 4 and 8 set flagNinth and flagEight. When
         // bit 1 is set the long block is skipped, though absoluteCentre still records bit 2.
         int flags = buffer.readUnsignedByte((short) -23369);
         boolean hasRotation = (flags & 1) == 1;
         this.absoluteCentre = (flags & 2) == 2;
         this.flagNinth = 4 == (flags & 4);
         this.flagEight = 8 == (flags & 8);
         if (hasRotation) {
            this.colorShiftG = buffer.readShort(892091842) * 1445887155;
            this.colorShiftC = buffer.readShort(892091842) * 1665780303;
            this.colorShiftA = buffer.readUnsignedShort() * -1255134107;
            this.colorShiftB = buffer.readUnsignedShort() * -1245631211;
            this.colorShiftF = buffer.readUnsignedShort() * 1632469361;
            this.colorShiftE = buffer.readUnsignedShort() * -1323650329;
         } else if (this.absoluteCentre) {
            this.colorShiftG = buffer.readShort(892091842) * 1445887155;
            this.colorShiftC = buffer.readShort(892091842) * 1665780303;
            this.colorShiftD = buffer.readShort(892091842) * 1843743089;
            this.colorShiftA = buffer.readUnsignedShort() * -1255134107;
            this.colorShiftB = buffer.readUnsignedShort() * -1245631211;
            this.colorShiftF = buffer.readUnsignedShort() * 1632469361;
            this.colorShiftE = buffer.readShort(892091842) * -1323650329;
         }

         this.secondaryModel = buffer.readBigSmart((byte) -6) * 1077136803;
         // -1 means no animation; otherwise a player is created and started on the id at once.
         if (this.secondaryModel * 323997195 != -1) {
            this.animationPlayer = new WidgetAnimationPlayer();
            this.animationPlayer.playOnceAt(this.secondaryModel * 323997195, 1919880991);
         }

         if (this.widthMode != 0) {
            this.originalWidth = buffer.readUnsignedShort() * 1545449815;
         }

         // Height follows the same rule as width, so together the two modes decide whether zero,
         // two or four more bytes follow.
         if (this.heightMode != 0) {
            this.originalHeight = buffer.readUnsignedShort() * -1029023219;
         }
      }

      // Type 4 reads a sprite id as a big smart, then flagTenth from version 2, a text string,
      // three scale bytes, an outline byte, an int, a scale byte and, from version 0, a rotation
      // step.
      if (this.definitionType * 1150035485 == 4) {
         this.spriteId = buffer.readBigSmart((byte) 34) * -103362155;
         if (version >= 2) {
            this.flagTenth = buffer.readUnsignedByte((short) -31021) == 1;
         }

         this.textDefault = buffer.readString((byte) -102);
         this.widthScale = buffer.readUnsignedByte((short) -5889) * 1533833807;
         this.groundScale = buffer.readUnsignedByte((short) 7365) * 1111713317;
         this.heightScale = buffer.readUnsignedByte((short) -17670) * -2117913255;
         this.hasOutline = buffer.readUnsignedByte((short) -19496) == 1;
         this.cacheKeyPart = buffer.readInt(1788568696) * 1988086405;
         this.scaleFactor = buffer.readUnsignedByte((short) 5695) * 2024600945;
         if (version >= 0) {
            this.rotationStep = buffer.readUnsignedByte((short) -754) * -979064081;
         }
      }

      // Type 3 carries only an int, a fill flag and a scale byte.
      if (3 == 1150035485 * this.definitionType) {
         this.cacheKeyPart = buffer.readInt(1997344397) * 1988086405;
         this.filled = buffer.readUnsignedByte((short) 5494) == 1;
         this.scaleFactor = buffer.readUnsignedByte((short) -7438) * 2024600945;
      }

      // Type 9 reads a byte into ambientLight, an int and a one-byte flag.
      if (1150035485 * this.definitionType == 9) {
         this.ambientLight = buffer.readUnsignedByte((short) -28677) * 984010857;
         this.cacheKeyPart = buffer.readInt(806543984) * 1988086405;
         this.flagSeventeenth = buffer.readUnsignedByte((short) 2076) == 1;
      }

      // Read for every type. It feeds both the ObjectKey built later and the check that decides
      // whether the counter and map icon fields are present.
      int modelId = buffer.read24BitUnsignedInteger(-710954630);
      int partCount = buffer.readUnsignedByte((short) -23416);
      if (partCount != 0) {
         this.byteArrays0 = new byte[11][];
         this.byteArrays1 = new byte[11][];
         this.intParams0 = new int[11];
         this.intParams1 = new int[11];

         // Each entry starts with a nonzero byte whose high nibble minus one is the slot and whose
         // low nibble joins the next byte as a 12-bit value, with 4095 meaning -1. Bytes 0x21 0x34
         // give slot 1 and value 0x134 (308). A zero header ends the list, and the high nibble
         // must be 1 to 11 to fit the 11-slot arrays.
         for (; partCount != 0; partCount = buffer.readUnsignedByte((short) -11743)) {
            int index = (partCount >> 4) - 1;
            partCount = partCount << 8 | buffer.readUnsignedByte((short) -20792);
            partCount &= 4095;
            if (partCount == 4095) {
               partCount = -1;
            }

            // Two signed bytes follow each entry. A nonzero first byte also sets flagTwentyFirst
            // for the whole record.
            byte bool2 = buffer.readByte((short) 256);
            if (bool2 != 0) {
               this.flagTwentyFirst = true;
            }

            byte bool3 = buffer.readByte((short) 256);
            this.intParams0[index] = partCount;
            this.byteArrays0[index] = new byte[]{bool2};
            this.byteArrays1[index] = new byte[]{bool3};
         }
      }

      this.name = buffer.readString((byte) 51);
      // The low nibble counts action strings and the high nibble counts alternate entries, so 0x23
      // gives three actions and two alternate entries.
      partCount = buffer.readUnsignedByte((short) -26011);
      int actionCount = partCount & 15;
      int altActionGroup = partCount >> 4;
      if (actionCount > 0) {
         this.stringArray = new String[actionCount];

         for (int i = 0; i < actionCount; ++i) {
            this.stringArray[i] = buffer.readString((byte) -1);
         }
      }

      if (altActionGroup > 0) {
         int slot = buffer.readUnsignedByte((short) -13959);
         // The first alternate entry sizes intParams9 to its slot plus one, all set to -1. The
         // second entry's slot must fall within that size, or the store throws.
         this.intParams9 = new int[1 + slot];

         for (int i = 0; i < this.intParams9.length; ++i) {
            this.intParams9[i] = -1;
         }

         this.intParams9[slot] = buffer.readUnsignedShort();
      }

      if (altActionGroup > 1) {
         int slot = buffer.readUnsignedByte((short) -14837);
         this.intParams9[slot] = buffer.readUnsignedShort();
      }

      this.stringParam1 = buffer.readString((byte) 45);
      // An empty string is kept as null.
      if (this.stringParam1.equals("")) {
         this.stringParam1 = null;
      }

      this.interactType = buffer.readUnsignedByte((short) 1324) * 2105005713;
      this.extraIntB = buffer.readUnsignedByte((short) -21335) * 558431059;
      this.soundId = buffer.readUnsignedByte((short) -2679) * 1663225195;
      this.altName = buffer.readString((byte) -80);
      int counter = -1;
      // The counter, map icon id and icon offset follow only when extractModelType reports a
      // nonzero type for the 24-bit value, and each uses 65535 for none. Otherwise counter stays
      // -1.
      if (GraphicsEffect.extractModelType(modelId, (byte) 1) != 0) {
         counter = buffer.readUnsignedShort();
         if (65535 == counter) {
            counter = -1;
         }

         this.mapIconId = buffer.readUnsignedShort() * -1879642003;
         if (1546295653 * this.mapIconId == 65535) {
            this.mapIconId = 1879642003;
         }

         this.mapIconOffset = buffer.readUnsignedShort() * 910302277;
         if (65535 == -196176243 * this.mapIconOffset) {
            this.mapIconOffset = -910302277;
         }
      }

      if (version >= 0) {
         // morphId uses the same 65535 marker for none and exists only in versioned records.
         this.morphId = buffer.readUnsignedShort() * -1465784683;
         if (65535 == this.morphId * -1560759107) {
            this.morphId = 1465784683;
         }
      }

      this.objectKey = new ObjectKey(modelId, counter);
      if (version >= 0) {
         // Int params come first, with 24-bit keys and four-byte values, then string params. Both
         // go through the setters, so a repeated int key updates the earlier entry and a repeated
         // string key replaces it.
         int paramCount = buffer.readUnsignedByte((short) -26430);

         for (int i = 0; i < paramCount; ++i) {
            int key = buffer.read24BitUnsignedInteger(512192291);
            int value = buffer.readInt(836794259);
            this.setParamInt(key, value, 1621153608);
         }

         paramCount = buffer.readUnsignedByte((short) -18942);

         for (int i = 0; i < paramCount; ++i) {
            int key = buffer.read24BitUnsignedInteger(1705686416);
            String value = buffer.readGJString(-712473942);
            this.setParamString(key, value, 1621153608);
         }
      }

      // Each array is a count byte followed by typed entries. The order is fixed by the format,
      // not by the numbers in the field names, and objectParams4 is present only from version 0.
      this.objectParams5 = this.readObjectArray(buffer, -983752675);
      this.objectParams16 = this.readObjectArray(buffer, -983752675);
      this.objectParams18 = this.readObjectArray(buffer, -983752675);
      this.objectParams22 = this.readObjectArray(buffer, -983752675);
      this.objectParams21 = this.readObjectArray(buffer, -983752675);
      this.objectParams23 = this.readObjectArray(buffer, -983752675);
      this.objectParams37 = this.readObjectArray(buffer, -983752675);
      this.objectParams27 = this.readObjectArray(buffer, -983752675);
      this.objectParams0 = this.readObjectArray(buffer, -983752675);
      this.objectParams2 = this.readObjectArray(buffer, -983752675);
      if (version >= 0) {
         this.objectParams4 = this.readObjectArray(buffer, -983752675);
      }

      this.objectParams17 = this.readObjectArray(buffer, -983752675);
      this.objectParams12 = this.readObjectArray(buffer, -983752675);
      this.objectParams13 = this.readObjectArray(buffer, -983752675);
      this.objectParams14 = this.readObjectArray(buffer, -983752675);
      this.objectParams15 = this.readObjectArray(buffer, -983752675);
      this.objectParams19 = this.readObjectArray(buffer, -983752675);
      this.objectParams20 = this.readObjectArray(buffer, -983752675);
      this.objectParams38 = this.readObjectArray(buffer, -983752675);
      this.objectParams29 = this.readObjectArray(buffer, -983752675);
      this.objectParams31 = this.readObjectArray(buffer, -983752675);
      // Five int arrays close the record; each is null when its count byte is zero.
      this.intParams4 = this.readIntArray(buffer, 462141867);
      this.intParams2 = this.readIntArray(buffer, -1940410361);
      this.intParams5 = this.readIntArray(buffer, -1423375084);
      this.intParams6 = this.readIntArray(buffer, 1344880971);
      this.intParams8 = this.readIntArray(buffer, 859629067);
   }

   /**
    * A count of zero gives null rather than an empty array, so callers must test for null. The
    * values are four-byte ints.
    */
   int[] readIntArray(RSByteBuffer buffer, int dummy) {
      int count = buffer.readUnsignedByte((short) 4928);
      if (count == 0) {
         return null;
      } else {
         int[] values = new int[count];

         for (int i = 0; i < count; ++i) {
            values[i] = buffer.readInt(798068629);
         }

         return values;
      }
   }

   Object[] readObjectArray(RSByteBuffer buffer, int dummy) {
      int count = buffer.readUnsignedByte((short) -23324);
      if (count == 0) {
         return null;
      } else {
         Object[] values = new Object[count];

         for (int i = 0; i < count; ++i) {
            // Type 0 reads an int boxed as Integer and type 1 reads a string. Any other type
            // leaves the entry null and reads nothing more for it.
            int type = buffer.readUnsignedByte((short) -401);
            if (type == 0) {
               values[i] = new Integer(buffer.readInt(1855537034));
            } else if (1 == type) {
               values[i] = buffer.readString((byte) -75);
            }
         }

         // Reached only when the count is nonzero, so an empty array leaves hasReadObjects as it
         // was.
         this.hasReadObjects = true;
         return values;
      }
   }

   /**
    * Same sizing as initEntryArrays.
    */
   public static void initEntryArraysD() {
      scriptContexts = new ScriptContext[InterfaceStore.archive.countGroups(-1094145195)];
      WidgetBounds.flags = new boolean[InterfaceStore.archive.countGroups(436259206)];
   }

   /**
    * Same as setViewDistance: stores the version and clears modelCache.
    */
   public static void setViewDistanceAndClear(int distance) {
      MaterialRawLoader.textureVersion = distance * 100091927;
      modelCache.clear(118810457);
   }

   /**
    * Same as setViewDistance: stores the version and clears modelCache.
    */
   public static void applyViewDistance(int distance) {
      MaterialRawLoader.textureVersion = distance * 100091927;
      modelCache.clear(-84726402);
   }

   /**
    * Same as releaseEntryB.
    */
   public static void releaseEntry(int id) {
      WidgetBounds.flags[id] = false;
      unloadIfAbsent(id);
   }

   /**
    * Same soft clear of all four caches as clearCaches.
    */
   public static void clearCachesB() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Same soft clear of all four caches as clearCaches.
    */
   public static void clearCachesC() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Same soft clear of all four caches as clearCaches.
    */
   public static void clearCachesD() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Same soft clear of all four caches as clearCaches.
    */
   public static void clearCachesE() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Same soft clear of all four caches as clearCaches.
    */
   public static void clearCachesF() {
      spriteCache.clearSoft(16711935);
      modelCache.clearSoft(16711935);
      shapeCache.clearSoft(16711935);
      particleCache.clearSoft(16711935);
   }

   /**
    * Allocates scriptContexts and WidgetBounds.flags from the group count of
    * InterfaceStore.archive. Call it before any helper that indexes them by group id.
    */
   public static void initEntryArrays() {
      scriptContexts = new ScriptContext[InterfaceStore.archive.countGroups(-482747807)];
      WidgetBounds.flags = new boolean[InterfaceStore.archive.countGroups(76394005)];
   }

   /**
    * Calls clear, not clearSoft, on all four caches, the same steps as resetAllCaches.
    */
   public static void clearAllCachesSoft() {
      spriteCache.clear(324243977);
      modelCache.clear(-853306505);
      shapeCache.clear(1787087886);
      particleCache.clear(1942844573);
   }

   /**
    * Same as setCacheCapacity.
    */
   public static void setCacheCapacityB(int capacity) {
      spriteCache.clean(capacity, -207635461);
      modelCache.clean(capacity, -1293338968);
      shapeCache.clean(capacity, 902327160);
      particleCache.clean(capacity, -427328418);
   }

   /**
    * Empties all four caches with clear, whereas clearCaches and its copies call clearSoft.
    */
   public static void resetAllCaches() {
      spriteCache.clear(1623790535);
      modelCache.clear(650677281);
      shapeCache.clear(-89762931);
      particleCache.clear(1221811017);
   }
}
