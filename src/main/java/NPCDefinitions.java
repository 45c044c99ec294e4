/*
 * Holds one NPC definition decoded from an opcode stream, and builds its render models on demand.
 * The constructor fills defaults, readDefinition or readDefinitionFromBuffer passes each opcode to
 * readOpcode until a zero byte, and postDecode or postDecodeLate then settle the fields the stream
 * left unset. When childIds is set, the definition stands for a switchable NPC: getChildDefinition
 * reads a varbit or a client component through the given sources, picks a child id and fetches it
 * from definitionLookup, and buildModel and getModelLite hand the work to that child. Built models
 * are kept in the caches of the shared OptionControl, keyed by definition, render context and
 * frame set, and each cache read or write happens while holding that cache's lock. Many int fields
 * are held multiplied by a constant and read back through a paired multiplier, so every read and
 * write of such a field must use the same constants.
 */
import java.util.Arrays;
import java.util.Iterator;

public class NPCDefinitions implements DefinitionDecoder {
   /**
    * Starts as ColorPalette.DEFAULT_PALETTE; opcode 125 replaces it with the entry EnumLookup
    * decodes from a signed byte.
    */
   public ColorPalette colorPalette;
   /**
    * Held encoded and read as standAnim * -454222377, where -1 means no animation; the default
    * 1579801113 is -1 times the write multiplier -1579801113.
    */
   public int standAnim;
   /**
    * Turns child ids from childIds into their own definitions, in getChildDefinition and in both
    * hasMovementAnims methods.
    */
   DefinitionSource definitionLookup;
   /**
    * Written as id * -914170945 and read as definitionId * 1285493823 when model cache keys are
    * formed.
    */
   public int definitionId;
   public String name;
   public int size;
   /**
    * Body model ids from opcode 1; postDecode replaces null with an empty array. Opcode 121 sizes
    * modelOffsets from this array, and buildModel skips -1 entries when it loads parts.
    */
   public int[] modelIds;
   /**
    * Model ids from opcode 60, used by getModelLite when the frame set brings no ids of its own;
    * there every entry is loaded, since -1 is not skipped.
    */
   public int[] altModelIds;
   public int readyAnim;
   public int animationId;
   public boolean drawable;
   /**
    * Set by opcode 142; the default -463613729 is -1 times the write multiplier 463613729.
    */
   public int headIconIndex;
   /**
    * Shared settings: default option strings, the showOptionNames switch, the model archive, both
    * model caches and the render flags. The constructor reads defaultOptions from it, so it must
    * be set before construction finishes.
    */
   OptionControl optionControl;
   /**
    * Source values paired index for index with texelDst by opcode 41; buildModel passes each pair
    * to setTexelOffset and adds bit 32768 to the build flags while this is non-null.
    */
   short[] texelSrc;
   public int rotationSpeed;
   /**
    * From opcode 44: for each bit position up to the highest set bit of the mask, the rank of that
    * bit among the set bits, or -1 where the bit is clear.
    */
   public byte[] bitIndexMapA;
   public byte[] bitIndexMapB;
   /**
    * Held encoded and decoded with * -922026259. buildModel treats 128 as unscaled; any other
    * value adds model flag bits and is passed as the first and third arguments of the final
    * translate call.
    */
   int scaleX;
   byte transformY;
   /**
    * One row per entry of modelIds; only rows named by opcode 121 get three values, which
    * buildModel passes to rotate on that part, and the rest stay null.
    */
   int[][] modelOffsets;
   /**
    * A nonzero transformW is what turns the opcode 155 transform on: it adds bit 524288 to the
    * build flags and triggers setTransform with the value masked to 0..255.
    */
   byte transformW;
   public int shadowSize;
   /**
    * Six slots, filled with -1 on first use by opcodes 170 to 175; while this is null, getOption
    * returns -1 for every slot.
    */
   int[] optionIds;
   public int ambientIntensity;
   public boolean rotatable;
   public short contrast;
   public boolean ignoreClipping;
   /**
    * Held encoded and decoded with * -1141075477; 128 means unscaled, and the decoded value is
    * passed as the second argument of the final translate call.
    */
   int scaleY;
   public boolean alwaysOnTop;
   static final int TRANSFORM_SLOTS = 6;
   public static short[] shortBuffer;
   public boolean hidden;
   /**
    * Signed byte from opcode 100, held encoded; the decoded value plus 64 goes to createModel in
    * buildModel.
    */
   int offsetX;
   /**
    * Signed byte from opcode 101, held encoded; the decoded value plus 850 goes to createModel in
    * buildModel.
    */
   int offsetY;
   /**
    * One slot per bit of the opcode 102 mask: a model id where the bit is set and -1 where it is
    * clear. headModelColors holds the value read right after each id.
    */
   public int[] headModelIds;
   public short[] headModelColors;
   /**
    * A clone of optionControl.defaultOptions made in the constructor, so opcodes 30 to 34 and 150
    * to 154 overwrite this definition's entries and leave the shared array as it is.
    */
   public String[] options;
   public static final int DEFAULT_FLAG = 1;
   /** Bit 1: the NPC is placed by the region's own NPC files. */
   public int spawnFlags = DEFAULT_FLAG;
   /**
    * Null for an NPC without children. Otherwise entries 0 to count come from the stream, the last
    * entry is the fallback child (-1 for opcode 106), and a raw 65535 is stored as -1.
    */
   public int[] childIds;
   public int shadowAlpha;
   /**
    * Encoded client component id, decoded with * 785944105; consulted only when configIdA decodes
    * to -1.
    */
   int configIdB;
   public boolean pathable;
   public int[] extraModelIds;
   public boolean interactable;
   public short ambientLight;
   /**
    * Key-to-param table from opcode 249; keys are 24-bit and entries are StringParam or IntParam.
    * While it is null, both param getters return their default.
    */
   IntNodeList paramValues;
   public byte lightX;
   public byte lightY;
   public short healthBarWidth;
   public byte healthBarHeight;
   public boolean ignoreOffsets;
   public int headIconPriority;
   public static final int MAX_FLAGS = 2;
   /**
    * Encoded varbit id, decoded with * 1194514163; -1 means none, and a set value takes priority
    * over configIdB.
    */
   int configIdA;
   public int walkAnim;
   public int rotateAnim;
   public int runAnim;
   public short[] textureDst;
   public short[] texelDst;
   public int renderPriority;
   byte transformZ;
   public int maxRenderDistance;
   /**
    * Shared 256-entry table indexed by textureRemap[i] & 255, which turns the signed byte into
    * 0..255, so a remap byte of -1 reads entry 255.
    */
   public static short[] textureLookup = new short[256];
   /**
    * Per index of textureSrc, a byte that swaps the textureDst target for a textureLookup entry;
    * indexes past its length keep their usual target.
    */
   byte[] textureRemap;
   public int overlayHeight;
   public byte lightOverride;
   /**
    * Starts at -1; opcodes 158 and 159 set 1 and 0, and postDecode picks a value from the client
    * mode when neither opcode appeared.
    */
   public byte interactionMode;
   public int groundOffset;
   /**
    * Created only by opcode 179, which reads six floats in the order minX, minY, nearZ, maxX,
    * maxY, farZ.
    */
   public ProjectedBoundsChecker boundsChecker;
   public int minimapX;
   public int minimapY;
   /**
    * Non-null once opcode 40 is read; while set it adds bit 16384 to the build flags and drives
    * the texture replacement loop.
    */
   short[] textureSrc;
   public boolean minimapVisible;
   public int overlayAlpha;
   byte transformX;
   public static final int SLOT_COUNT = 8;

   /**
    * Reads one unsigned byte per opcode until a 0 byte; readOpcode consumes each nonzero opcode's
    * payload, so the buffer ends just past the terminator.
    */
   @Override
    public void readDefinition(RSByteBuffer buffer, byte unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-3266);
         if(opcode == 0) {
            return;
         }

         // readOpcode must consume exactly its opcode's payload. An opcode it does not list reads
         // nothing, so the next byte in the stream is taken as the next opcode.
         this.readOpcode(buffer, opcode, -1658037817);
      }
   }

   // Decodes the payload of a single opcode into this definition.
   void readOpcode(RSByteBuffer buffer, int opcode, int unused) {
      // Opcode 1: a count byte, then that many big-smart model ids; a repeat of the opcode
      // replaces the earlier array.
      if(1 == opcode) {
         int count = buffer.readUnsignedByte((short)-13226);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readBigSmart((byte)23);
         }
      } else if(2 == opcode) {
         this.name = buffer.readString((byte)-85);
      } else if(opcode == 12) {
         // Held encoded; the constructor default -1075964803 is 1 times this multiplier.
         this.size = buffer.readUnsignedByte((short)-29732) * -1075964803;
      } else if(opcode >= 30 && opcode < 35) {
         // Opcodes 30 to 34 fill options[0] to options[4] in the copy cloned by the constructor.
         this.options[opcode - 30] = buffer.readString((byte)-17);
      } else {
         int value;
         int index;
         int cursor;
         if(40 == opcode) {
            // Opcode 40: a count byte, then that many pairs of unsigned shorts, source first. The
            // short cast turns values above 32767 negative.
            value = buffer.readUnsignedByte((short)4665);
            this.textureSrc = new short[value];
            this.textureDst = new short[value];

            for(index = 0; index < value; ++index) {
               this.textureSrc[index] = (short)buffer.readUnsignedShort();
               this.textureDst[index] = (short)buffer.readUnsignedShort();
            }
         } else if(opcode == 41) {
            value = buffer.readUnsignedByte((short)-8435);
            this.texelSrc = new short[value];
            this.texelDst = new short[value];

            for(index = 0; index < value; ++index) {
               this.texelSrc[index] = (short)buffer.readUnsignedShort();
               this.texelDst[index] = (short)buffer.readUnsignedShort();
            }
         } else if(opcode == 42) {
            // Opcode 42: a count byte, then one signed byte per index, read later through
            // textureLookup.
            value = buffer.readUnsignedByte((short)-21375);
            this.textureRemap = new byte[value];

            for(index = 0; index < value; ++index) {
               this.textureRemap[index] = buffer.readByte((short)256);
            }
         } else if(44 == opcode) {
            // bit mask: each set bit gets the next sequential index, unset bits map to -1
            value = buffer.readUnsignedShort();
            // Counts the bit length of the mask: for 11 (binary 1011) the loop runs four times and
            // the map becomes [0, 1, -1, 2]. A mask of 0 gives an empty map.
            index = 0;

            for(cursor = value; cursor > 0; cursor >>= 1) {
               ++index;
            }

            this.bitIndexMapA = new byte[index];
            byte nextIndex = 0;

            for(int bit = 0; bit < index; ++bit) {
               if((value & 1 << bit) > 0) {
                  this.bitIndexMapA[bit] = nextIndex;
                  ++nextIndex;
               } else {
                  this.bitIndexMapA[bit] = -1;
               }
            }
         } else if(opcode == 45) {
            // Opcode 45 builds the same kind of bit-rank map as opcode 44, stored in bitIndexMapB.
            value = buffer.readUnsignedShort();
            index = 0;

            for(cursor = value; cursor > 0; cursor >>= 1) {
               ++index;
            }

            this.bitIndexMapB = new byte[index];
            byte nextIndex = 0;

            for(int bit = 0; bit < index; ++bit) {
               if((value & 1 << bit) > 0) {
                  this.bitIndexMapB[bit] = nextIndex;
                  ++nextIndex;
               } else {
                  this.bitIndexMapB[bit] = -1;
               }
            }
         } else if(opcode == 60) {
            // Opcode 60: a count byte, then that many big-smart ids for the alternate model set.
            value = buffer.readUnsignedByte((short)-19326);
            this.altModelIds = new int[value];

            for(index = 0; index < value; ++index) {
               this.altModelIds[index] = buffer.readBigSmart((byte)3);
            }
         } else if(93 == opcode) {
            // Flag opcodes such as 93, 99, 107, 109, 111, 141, 143, 169 and 182 carry no payload
            // and only set a field.
            this.rotatable = false;
         } else if(opcode == 95) {
            this.headIconPriority = buffer.readUnsignedShort() * -1653410115;
         } else if(opcode == 97) {
            this.scaleX = buffer.readUnsignedShort() * 1006440165;
         } else if(opcode == 98) {
            this.scaleY = buffer.readUnsignedShort() * -781840701;
         } else if(opcode == 99) {
            this.alwaysOnTop = true;
         } else if(100 == opcode) {
            // readByte is signed, so offsets range from -128 to 127 before they are encoded.
            this.offsetX = buffer.readByte((short)256) * -965673479;
         } else if(opcode == 101) {
            this.offsetY = buffer.readByte((short)256) * 398514569;
         } else if(opcode == 102) {
            // Opcode 102: a mask byte. For mask 5 (binary 101) both arrays get three slots, slot 1
            // is -1, and slots 0 and 2 each read a big-smart id followed by an unsigned smart
            // value.
            value = buffer.readUnsignedByte((short)-17051);
            index = 0;

            for(cursor = value; cursor != 0; cursor >>= 1) {
               ++index;
            }

            this.headModelIds = new int[index];
            this.headModelColors = new short[index];

            // cursor is reused here as the bit index, since its bit-length count is finished.
            for(cursor = 0; cursor < index; ++cursor) {
               if((value & 1 << cursor) == 0) {
                  this.headModelIds[cursor] = -1;
                  this.headModelColors[cursor] = -1;
               } else {
                  this.headModelIds[cursor] = buffer.readBigSmart((byte)-29);
                  this.headModelColors[cursor] = (short)buffer.readUnsignedSmart(-524809437);
               }
            }
         } else if(103 == opcode) {
            this.rotationSpeed = buffer.readUnsignedShort() * 1918898625;
         } else if(opcode != 106 && 118 != opcode) {
            if(opcode == 107) {
               this.pathable = false;
            } else if(opcode == 109) {
               this.drawable = false;
            } else if(111 == opcode) {
               this.interactable = false;
            } else if(113 == opcode) {
               this.ambientLight = (short)buffer.readUnsignedShort();
               this.contrast = (short)buffer.readUnsignedShort();
            } else if(opcode == 114) {
               this.lightX = buffer.readByte((short)256);
               this.lightY = buffer.readByte((short)256);
            } else if(119 == opcode) {
               this.lightOverride = buffer.readByte((short)256);
            } else if(opcode == 121) {
               // Opcode 121 must come after opcode 1, because the outer array is sized from
               // modelIds. Each entry is a model index byte and three signed bytes, and an index
               // at or beyond modelIds.length fails.
               this.modelOffsets = new int[this.modelIds.length][];
               value = buffer.readUnsignedByte((short)-22932);

               for(index = 0; index < value; ++index) {
                  cursor = buffer.readUnsignedByte((short)-1898);
                  int[] offsets = this.modelOffsets[cursor] = new int[3];
                  offsets[0] = buffer.readByte((short)256);
                  offsets[1] = buffer.readByte((short)256);
                  offsets[2] = buffer.readByte((short)256);
               }
            } else if(123 == opcode) {
               this.maxRenderDistance = buffer.readUnsignedShort() * -998326487;
            } else if(opcode == 125) {
               // Opcode 125 maps one signed byte to a ColorPalette through EnumLookup.
               this.colorPalette = (ColorPalette)EnumLookup.decodeValue(PaletteTypes.getState(-802733253), buffer.readByte((short)256), 2137928743);
            } else if(127 == opcode) {
               this.animationId = buffer.readUnsignedShort() * 77023813;
            } else if(opcode == 128) {
               // Opcode 128 reads one byte and runs it through EnumLookup, so the buffer advances
               // by one; the decoded value is not stored.
               EnumLookup.decodeValue(ConfigTypes.getConfig(941966207), buffer.readUnsignedByte((short)-323), -1914849868);
            } else if(134 == opcode) {
               // Opcode 134: unsigned shorts for the stand, walk, rotate and run animations, then
               // one byte for readyAnim. A raw 65535 is replaced with that field's encoded -1,
               // which is the negated write multiplier.
               this.standAnim = buffer.readUnsignedShort() * -1579801113;
               if(65535 == this.standAnim * -454222377) {
                  this.standAnim = 1579801113;
               }

               this.walkAnim = buffer.readUnsignedShort() * -1836543615;
               if(65535 == this.walkAnim * 415870593) {
                  this.walkAnim = 1836543615;
               }

               this.rotateAnim = buffer.readUnsignedShort() * 527732035;
               if(this.rotateAnim * -602839189 == 65535) {
                  this.rotateAnim = -527732035;
               }

               this.runAnim = buffer.readUnsignedShort() * -108105193;
               if(-196876889 * this.runAnim == 65535) {
                  this.runAnim = 108105193;
               }

               this.readyAnim = buffer.readUnsignedByte((short)-13740) * 1826642571;
            } else if(opcode != 135 && 136 != opcode) {
               if(137 == opcode) {
                  this.ambientIntensity = buffer.readUnsignedShort() * -556082043;
               } else if(opcode == 138) {
                  // Opcode 138 is read as a big smart, unlike most of the scalars around it.
                  this.overlayHeight = buffer.readBigSmart((byte)64) * -319699689;
               } else if(opcode == 140) {
                  this.renderPriority = buffer.readUnsignedByte((short)-9060) * -738517079;
               } else if(141 == opcode) {
                  this.hidden = true;
               } else if(142 == opcode) {
                  this.headIconIndex = buffer.readUnsignedShort() * 463613729;
               } else if(opcode == 143) {
                  this.ignoreOffsets = true;
               } else if(opcode >= 150 && opcode < 155) {
                  // The string is read before showOptionNames is checked, so the stream stays in
                  // step even when the option is then cleared to null.
                  this.options[opcode - 150] = buffer.readString((byte)33);
                  if(!this.optionControl.showOptionNames) {
                     this.options[opcode - 150] = null;
                  }
               } else if(opcode == 155) {
                  // Opcode 155: four signed bytes; only a nonzero transformW makes the model
                  // builders apply them.
                  this.transformX = buffer.readByte((short)256);
                  this.transformY = buffer.readByte((short)256);
                  this.transformZ = buffer.readByte((short)256);
                  this.transformW = buffer.readByte((short)256);
               } else if(opcode == 158) {
                  // Opcodes 158 and 159 decide interactionMode directly; postDecode fills it only
                  // while it is still -1.
                  this.interactionMode = 1;
               } else if(159 == opcode) {
                  this.interactionMode = 0;
               } else if(160 == opcode) {
                  value = buffer.readUnsignedByte((short)-27509);
                  // Opcode 160 ids are plain unsigned shorts, not big smarts, so each one lies in
                  // 0..65535.
                  this.extraModelIds = new int[value];

                  for(index = 0; index < value; ++index) {
                     this.extraModelIds[index] = buffer.readUnsignedShort();
                  }
               } else if(162 == opcode) {
                  // Opcode 162 has neither payload nor effect; opcode 178 further down is the
                  // same.
                  ;
               } else if(163 == opcode) {
                  this.groundOffset = buffer.readUnsignedByte((short)-15492) * 676602853;
               } else if(164 == opcode) {
                  this.minimapX = buffer.readUnsignedShort() * 1970628397;
                  this.minimapY = buffer.readUnsignedShort() * -1747135093;
               } else if(165 == opcode) {
                  this.shadowSize = buffer.readUnsignedByte((short)-61) * -1281553625;
               } else if(168 == opcode) {
                  this.shadowAlpha = buffer.readUnsignedByte((short)-30723) * -1287739573;
               } else if(opcode == 169) {
                  this.minimapVisible = false;
               } else if(opcode >= 170 && opcode < 176) {
                  // Allocated lazily, so a null array tells getOption that no opcode from 170 to
                  // 175 was read. Each of those opcodes writes its own slot (172 writes slot 2),
                  // and a raw 65535 is stored as -1.
                  if(this.optionIds == null) {
                     this.optionIds = new int[6];
                     Arrays.fill(this.optionIds, -1);
                  }

                  value = buffer.readUnsignedShort();
                  if(65535 == value) {
                     value = -1;
                  }

                  this.optionIds[opcode - 170] = value;
               } else if(opcode == 178) {
                  ;
               } else if(opcode == 179) {
                  this.boundsChecker = new ProjectedBoundsChecker();
                  this.boundsChecker.minX = buffer.readFloat(1399450534);
                  this.boundsChecker.minY = buffer.readFloat(788500519);
                  this.boundsChecker.nearZ = buffer.readFloat(-499165766);
                  this.boundsChecker.maxX = buffer.readFloat(535553881);
                  this.boundsChecker.maxY = buffer.readFloat(965161840);
                  this.boundsChecker.farZ = buffer.readFloat(-226559791);
               } else if(180 == opcode) {
                  // Opcode 180 reads one unsigned byte, masks it to 0..255 and stores it encoded.
                  this.overlayAlpha = (buffer.readUnsignedByte((short)-430) & 255) * 678657053;
               } else if(181 == opcode) {
                  // Opcode 181: an unsigned short for width, then one byte narrowed to a signed
                  // byte for height.
                  this.healthBarWidth = (short)buffer.readUnsignedShort();
                  this.healthBarHeight = (byte)buffer.readUnsignedByte((short)7161);
               } else if(182 == opcode) {
                  this.ignoreClipping = true;
               } else if(249 == opcode) {
                  // Opcode 249: a count byte, then for each entry a type byte (1 means string), a
                  // 24-bit key and either a string or a 4-byte int. The table is sized from the
                  // first count only, and a later opcode 249 adds to that same table.
                  value = buffer.readUnsignedByte((short)6524);
                  if(this.paramValues == null) {
                     index = MathUtils.getTableSize(value, (short)29685);
                     this.paramValues = new IntNodeList(index);
                  }

                  for(index = 0; index < value; ++index) {
                     boolean isString = buffer.readUnsignedByte((short)-22036) == 1;
                     cursor = buffer.read24BitUnsignedInteger(-42455602);
                     Node param;
                     if(isString) {
                        param = new StringParam(buffer.readString((byte)-32));
                     } else {
                        param = new IntParam(buffer.readInt(852137980));
                     }

                     this.paramValues.add(param, cursor);
                  }
               }
            } else {
               // Opcodes 135 and 136 land here: a byte and a short are read and discarded, so the
               // following opcode is read at the right position.
               buffer.readUnsignedByte((short)-11474);
               buffer.readUnsignedShort();
            }
         } else {
            // Opcodes 106 and 118 share this layout: varbit id, component id, for 118 only a
            // default child id, then a count byte and count + 1 child ids.
            this.configIdA = buffer.readUnsignedShort() * 247411259;
            if(this.configIdA * 1194514163 == 65535) {
               this.configIdA = -247411259;
            }

            this.configIdB = buffer.readUnsignedShort() * 154201625;
            if(65535 == this.configIdB * 785944105) {
               this.configIdB = -154201625;
            }

            // the last entry holds the fallback child id
            int defaultChild = -1;
            if(opcode == 118) {
               defaultChild = buffer.readUnsignedShort();
               if(defaultChild == 65535) {
                  defaultChild = -1;
               }
            }

            // For example, a count byte of 2 gives an array of 4: ids are read into slots 0 to 2
            // and slot 3 takes the default.
            index = buffer.readUnsignedByte((short)-17609);
            this.childIds = new int[index + 2];

            for(cursor = 0; cursor <= index; ++cursor) {
               this.childIds[cursor] = buffer.readUnsignedShort();
               if(65535 == this.childIds[cursor]) {
                  this.childIds[cursor] = -1;
               }
            }

            this.childIds[index + 1] = defaultChild;
         }
      }

   }

   /**
    * Builds with this definition's own animationId. Because useDefaultMovement is passed as true,
    * buildModel ignores the movementId argument and uses animationId whenever it is set.
    */
   public final AbstractModel getModel(RenderContext renderContext, int flags, DefinitionSource movementDefinitions, VarpSource varpSource, VarpReader varpReader, AnimationPlayer primaryPlayer, AnimationPlayer secondaryPlayer, AnimationPlayer[] slotPlayers, int[] slotAngles, int baseAngle, AnimationFrames frames, int unused) {
      return this.buildModel(renderContext, flags, movementDefinitions, varpSource, varpReader, primaryPlayer, secondaryPlayer, slotPlayers, slotAngles, baseAngle, frames, this.animationId * -200722291, true, (byte)12);
   }

   /**
    * Returns a model ready to draw, or null when no child can be chosen or a model file is not yet
    * loaded, so callers must handle null and try again later.
    */
   public final AbstractModel buildModel(RenderContext renderContext, int flags, DefinitionSource movementDefinitions, VarpSource varpSource, VarpReader varpReader, AnimationPlayer primaryPlayer, AnimationPlayer secondaryPlayer, AnimationPlayer[] slotPlayers, int[] slotAngles, int baseAngle, AnimationFrames frames, int movementId, boolean useDefaultMovement, byte unused) {
      // A switchable NPC builds nothing itself: the chosen child builds with the same arguments,
      // and that child may in turn switch to its own child.
      if(this.childIds != null) {
         NPCDefinitions child = this.getChildDefinition(varpSource, varpReader, -1443119041);
         if(child == null) {
            return null;
         } else {
            return child.buildModel(renderContext, flags, movementDefinitions, varpSource, varpReader, primaryPlayer, secondaryPlayer, slotPlayers, slotAngles, baseAngle, frames, movementId, useDefaultMovement, (byte)113);
         }
      } else {
         // Scaling on either axis raises flag bits: a scaleY other than 128 adds 2 and a scaleX
         // other than 128 adds 5, so a cached model built without those bits fails the reuse test
         // below and is rebuilt.
         int modelFlags = flags;
         if(128 != this.scaleY * -1141075477) {
            modelFlags = flags | 2;
         }

         if(128 != -922026259 * this.scaleX) {
            modelFlags |= 5;
         }

         // playerCount ends equal to slotPlayers.length (0 when it is null), which bounds the
         // later render loop; each non-null player also ORs in its slot flags and marks the model
         // animated.
         int playerCount = 0;
         boolean animated = false;
         if(slotPlayers != null) {
            for(int length = slotPlayers.length; playerCount < length; ++playerCount) {
               if(slotPlayers[playerCount] != null) {
                  int slotFlags = slotPlayers[playerCount].getSlotFlags((byte)-16);
                  modelFlags |= slotFlags;
                  animated = true;
               }
            }
         }

         if(primaryPlayer != null) {
            modelFlags |= primaryPlayer.getSlotFlags((byte)-82);
            animated = true;
         }

         if(secondaryPlayer != null) {
            modelFlags |= secondaryPlayer.getSlotFlags((byte)-7);
            animated = true;
         }

         // The key is the decoded definitionId ORed with the decoded contextId shifted left 16,
         // computed as an int and then widened; a frame set ORs in its scaled cacheKey shifted
         // left 24. For example, id 100 in context 2 without frames gives 100 | 131072 = 131172.
         long cacheKey = 1285493823 * this.definitionId | renderContext.contextId * 792928775 << 16;
         if(frames != null) {
            cacheKey |= -6800600602266802317L * frames.cacheKey << 24;
         }

         AbstractModel model;
         synchronized(this.optionControl.modelCache) {
            model = (AbstractModel)this.optionControl.modelCache.get(cacheKey);
         }

         // With useDefaultMovement false and movementId not -1, the caller's movement wins;
         // otherwise animationId is used if it is set, and movement stays null when neither
         // applies.
         MovementSpeed movement = null;
         if(!useDefaultMovement && movementId != -1) {
            movement = (MovementSpeed)movementDefinitions.getDefinition(movementId, -602712049);
         } else if(-1 != this.animationId * -200722291) {
            movement = (MovementSpeed)movementDefinitions.getDefinition(this.animationId * -200722291, -557881983);
         }

         boolean rebuild = false;
         // A cached model is reused only if the bits from getVertexCount include every required
         // flag. Otherwise it is rebuilt, and the old model's bits are ORed in first, so the
         // replacement still meets the needs of earlier callers.
         if(model == null || (model.getVertexCount() & modelFlags) != modelFlags) {
            rebuild = true;
         }

         if(rebuild) {
            if(model != null) {
               modelFlags |= model.getVertexCount();
            }

            // The build flags add bits for texture replacement (16384), texel replacement (32768)
            // and the opcode 155 transform (524288). The cache test above uses modelFlags alone.
            int buildFlags = modelFlags;
            if(this.textureSrc != null) {
               buildFlags = modelFlags | 16384;
            }

            if(this.texelSrc != null) {
               buildFlags |= 32768;
            }

            if(this.transformW != 0) {
               buildFlags |= 524288;
            }

            // A frame set that carries its own model ids replaces the definition's modelIds for
            // this build.
            int[] ids;
            if(frames != null && frames.modelIds != null) {
               ids = frames.modelIds;
            } else {
               ids = this.modelIds;
            }

            // Every id other than -1 is checked before any part is loaded, so a partly loaded set
            // returns null rather than a model with parts missing.
            boolean missing = false;
            synchronized(this.optionControl.archive) {
               for(int index = 0; index < ids.length; ++index) {
                  if(-1 != ids[index] && !this.optionControl.archive.isLoaded(ids[index], 0, 2131692705)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            // Parts stay null for -1 ids or failed loads; the null checks below and the
            // ModelBuilder combine step receive them as they are.
            ModelBuilder[] parts = new ModelBuilder[ids.length];

            int index;
            for(index = 0; index < ids.length; ++index) {
               if(-1 != ids[index]) {
                  synchronized(this.optionControl.archive) {
                     parts[index] = ModelBuilder.load(this.optionControl.archive, ids[index], 0);
                  }

                  if(parts[index] != null) {
                     // Parts with a version below 13 are passed to setModelLevel(2) before any
                     // transform is applied.
                     if(parts[index].version < 13) {
                        parts[index].setModelLevel(2);
                     }

                     // The three opcode 121 values for this part index are passed to rotate.
                     if(this.modelOffsets != null && this.modelOffsets[index] != null) {
                        parts[index].rotate(this.modelOffsets[index][0], this.modelOffsets[index][1], this.modelOffsets[index][2]);
                     }
                  }
               }
            }

            // Frame overrides are applied per part in the order scale, translate, rotate. A scale
            // of 0.0 means no scaling, and the offsets and rotations arrays must hold a row for
            // each part.
            if(frames != null) {
               for(index = 0; index < parts.length; ++index) {
                  if(parts[index] != null) {
                     if(frames.scales != null && 0.0F != frames.scales[index]) {
                        parts[index].scale(frames.scales[index]);
                     }

                     if(frames.offsets != null) {
                        parts[index].translate(frames.offsets[index][0], frames.offsets[index][1], frames.offsets[index][2]);
                     }

                     if(frames.rotations != null) {
                        parts[index].rotate(frames.rotations[index][0], frames.rotations[index][1], frames.rotations[index][2]);
                     }
                  }
               }
            }

            // Each row is three rotation values, then three translation values. Translations are
            // shifted left 3 (times 8) and applied before the rotation, so row [0, 0, 0, 2, 0, -1]
            // translates by (16, 0, -8) and does not rotate. Rows beyond the part count and rows
            // for null parts are skipped.
            if(movement != null && movement.slotTransforms != null) {
               for(index = 0; index < movement.slotTransforms.length; ++index) {
                  if(index < parts.length && parts[index] != null) {
                     int rotateX = 0;
                     int rotateY = 0;
                     int rotateZ = 0;
                     int translateX = 0;
                     int translateY = 0;
                     int translateZ = 0;
                     if(movement.slotTransforms[index] != null) {
                        rotateX = movement.slotTransforms[index][0];
                        rotateY = movement.slotTransforms[index][1];
                        rotateZ = movement.slotTransforms[index][2];
                        translateX = movement.slotTransforms[index][3] << 3;
                        translateY = movement.slotTransforms[index][4] << 3;
                        translateZ = movement.slotTransforms[index][5] << 3;
                     }

                     if(translateX != 0 || translateY != 0 || translateZ != 0) {
                        parts[index].translate(translateX, translateY, translateZ);
                     }

                     if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                        parts[index].rotate(rotateX, rotateY, rotateZ);
                     }
                  }
               }
            }

            ModelBuilder combined;
            // A single part is passed on as it is; two or more are merged into a new ModelBuilder.
            if(1 == parts.length) {
               combined = parts[0];
            } else {
               combined = new ModelBuilder(parts, parts.length);
            }

            // The trailing arguments are the decoded offsetX + 64 and the decoded offsetY + 850;
            // offsetX 10 and offsetY -20 give 74 and 830.
            model = renderContext.createModel(combined, buildFlags, 783308751 * this.optionControl.renderFlags, this.offsetX * -1476840375 + 64, 850 + 2139824029 * this.offsetY);
            // Each textureSrc entry gets its remapped target if textureRemap covers that index,
            // otherwise the frame override or textureDst at the same index, so the target array
            // must be at least as long as textureSrc.
            if(this.textureSrc != null) {
               short[] textureTargets;
               if(frames != null && frames.textureSrcOverride != null) {
                  textureTargets = frames.textureSrcOverride;
               } else {
                  textureTargets = this.textureDst;
               }

               for(index = 0; index < this.textureSrc.length; ++index) {
                  if(this.textureRemap != null && index < this.textureRemap.length) {
                     model.setTextureOffset(this.textureSrc[index], textureLookup[this.textureRemap[index] & 255]);
                  } else {
                     model.setTextureOffset(this.textureSrc[index], textureTargets[index]);
                  }
               }
            }

            // Texel targets come from the frame override when present, else texelDst, paired by
            // index with texelSrc.
            if(this.texelSrc != null) {
               short[] texelTargets;
               if(frames != null && frames.texelSrcOverride != null) {
                  texelTargets = frames.texelSrcOverride;
               } else {
                  texelTargets = this.texelDst;
               }

               for(index = 0; index < this.texelSrc.length; ++index) {
                  model.setTexelOffset(this.texelSrc[index], texelTargets[index]);
               }
            }

            // transformW is masked with 255 so that a negative byte becomes 128..255 before it is
            // passed on.
            if(this.transformW != 0) {
               model.setTransform(this.transformX, this.transformY, this.transformZ, this.transformW & 255);
            }

            // The model is finished with modelFlags and only then put into the cache under the key
            // built above, inside the cache lock.
            model.clearTextures();
            model.setFaceAlpha(modelFlags);
            synchronized(this.optionControl.modelCache) {
               this.optionControl.modelCache.put(model, cacheKey);
            }
         }

         // Every later step works on the variant from copyModelVariant, not on the cached model.
         AbstractModel variant = model.copyModelVariant((byte)4, modelFlags, true);
         boolean rotated = false;
         // slotAngles must have at least 12 entries; any entry other than -1 marks that slot for
         // an extra rotation.
         if(slotAngles != null) {
            for(int slot = 0; slot < 12; ++slot) {
               if(slotAngles[slot] != -1) {
                  rotated = true;
               }
            }
         }

         // With no animation player and no slot angle, the variant is returned without modelFlags
         // being replaced by flags.
         if(!animated && !rotated) {
            return variant;
         } else {
            Matrix[] matrices = (Matrix[])null;
            if(movement != null) {
               matrices = movement.getMatrices((byte)-30);
            }

            // When slots are rotated, each movement matrix is applied to its slot (mask 1 << slot)
            // with true before the animations and again with false after the per-slot rotations,
            // so the two calls surround those steps.
            if(rotated && matrices != null) {
               for(int slot = 0; slot < 12; ++slot) {
                  if(matrices[slot] != null) {
                     variant.applySequenceFrame(matrices[slot], 1 << slot, true);
                  }
               }
            }

            int playerIndex = 0;

            // mask follows 1 << playerIndex, so slot player i is rendered with mask bit i; null
            // players still move the mask on.
            for(int mask = 1; playerIndex < playerCount; ++playerIndex) {
               if(slotPlayers[playerIndex] != null) {
                  slotPlayers[playerIndex].renderWithParams(variant, 0, mask, 2085058815);
               }

               mask <<= 1;
            }

            if(rotated) {
               for(int slot = 0; slot < 12; ++slot) {
                  if(-1 != slotAngles[slot]) {
                     // The angle relative to baseAngle is wrapped into 0..16383: a slot angle of
                     // 3000 with baseAngle 16000 gives -13000 & 16383 = 3384. The rotation is
                     // about the y axis (0, 1, 0).
                     int angle = slotAngles[slot] - baseAngle;
                     angle = angle & 16383;
                     Matrix rotation = new Matrix();
                     rotation.setRotation(0.0F, 1.0F, 0.0F, TrigTables.getAngleFactor(angle));
                     variant.applySequenceFrame(rotation, 1 << slot, false);
                  }
               }
            }

            if(rotated && matrices != null) {
               for(int slot = 0; slot < 12; ++slot) {
                  if(matrices[slot] != null) {
                     variant.applySequenceFrame(matrices[slot], 1 << slot, false);
                  }
               }
            }

            // With both players the pair is queued together through SettingsLoader; with only one,
            // that player renders on its own.
            if(primaryPlayer != null && secondaryPlayer != null) {
               SettingsLoader.queueAnimationPair(variant, primaryPlayer, secondaryPlayer, 1684636499);
            } else if(primaryPlayer != null) {
               primaryPlayer.renderPrimary(variant, 0, -283143242);
            } else if(secondaryPlayer != null) {
               secondaryPlayer.renderPrimary(variant, 0, -909464575);
            }

            // Scaling comes last. The decoded scaleX is passed as the first and third arguments
            // and scaleY as the second, so X and Z always share one factor.
            if(128 != -922026259 * this.scaleX || 128 != this.scaleY * -1141075477) {
               variant.translate(-922026259 * this.scaleX, this.scaleY * -1141075477, this.scaleX * -922026259);
            }

            // The caller's original flags, not modelFlags, are set on the returned variant.
            variant.setFaceAlpha(flags);
            return variant;
         }
      }
   }

   /**
    * A simpler path over altModelIds with its own cache, modelCacheAlt. It applies textures,
    * texels and the opcode 155 transform, but no per-part offsets, frame transforms, movement
    * transforms, slot rotations or scaling, and it returns null until every id is loaded.
    */
   public final AbstractModel getModelLite(RenderContext renderContext, int flags, VarpSource varpSource, VarpReader varpReader, AnimationPlayer player, AnimationFrames frames, byte unused) {
      if(this.childIds != null) {
         NPCDefinitions child = this.getChildDefinition(varpSource, varpReader, -1485038514);
         if(child == null) {
            return null;
         } else {
            return child.getModelLite(renderContext, flags, varpSource, varpReader, player, frames, (byte)-95);
         }
      } else if(this.altModelIds == null && (frames == null || frames.modelIds == null)) {
         return null;
      } else {
         int modelFlags = flags;
         if(player != null) {
            int slotFlags = player.getSlotFlags((byte)-80);
            modelFlags = flags | slotFlags;
         }

         boolean rebuild = false;
         // The key is built the same way as in buildModel, but it goes into modelCacheAlt, so the
         // two model kinds never share an entry.
         long cacheKey = this.definitionId * 1285493823 | renderContext.contextId * 792928775 << 16;
         if(frames != null) {
            cacheKey |= frames.cacheKey * -6800600602266802317L << 24;
         }

         AbstractModel model;
         synchronized(this.optionControl.modelCacheAlt) {
            model = (AbstractModel)this.optionControl.modelCacheAlt.get(cacheKey);
         }

         if(model == null || (model.getVertexCount() & modelFlags) != modelFlags) {
            rebuild = true;
         }

         if(rebuild) {
            if(model != null) {
               modelFlags |= model.getVertexCount();
            }

            int buildFlags = modelFlags;
            if(this.textureSrc != null) {
               buildFlags = modelFlags | 16384;
            }

            if(this.texelSrc != null) {
               buildFlags |= 32768;
            }

            if(this.transformW != 0) {
               buildFlags |= 524288;
            }

            int[] ids;
            if(frames != null && frames.modelIds != null) {
               ids = frames.modelIds;
            } else {
               ids = this.altModelIds;
            }

            boolean missing = false;
            synchronized(this.optionControl.archive) {
               for(int index = 0; index < ids.length; ++index) {
                  // Unlike buildModel, -1 ids are not skipped here, so every entry is checked and
                  // loaded.
                  if(!this.optionControl.archive.isLoaded(ids[index], 0, 2131692705)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            ModelBuilder[] parts = new ModelBuilder[ids.length];
            int index;
            synchronized(this.optionControl.archive) {
               for(index = 0; index < ids.length; ++index) {
                  parts[index] = ModelBuilder.load(this.optionControl.archive, ids[index], 0);
               }
            }

            for(index = 0; index < ids.length; ++index) {
               // Old-version parts get setModelLevel(2) after all parts are loaded, outside the
               // archive lock.
               if(parts[index] != null && parts[index].version < 13) {
                  parts[index].setModelLevel(2);
               }
            }

            ModelBuilder combined;
            if(1 == parts.length) {
               combined = parts[0];
            } else {
               combined = new ModelBuilder(parts, parts.length);
            }

            // Fixed values 64 and 768 are passed in place of the opcode 100 and 101 offsets.
            model = renderContext.createModel(combined, buildFlags, 783308751 * this.optionControl.renderFlags, 64, 768);
            if(this.textureSrc != null) {
               short[] textureTargets;
               if(frames != null && frames.textureSrcOverride != null) {
                  textureTargets = frames.textureSrcOverride;
               } else {
                  textureTargets = this.textureDst;
               }

               for(index = 0; index < this.textureSrc.length; ++index) {
                  if(this.textureRemap != null && index < this.textureRemap.length) {
                     model.setTextureOffset(this.textureSrc[index], textureLookup[this.textureRemap[index] & 255]);
                  } else {
                     model.setTextureOffset(this.textureSrc[index], textureTargets[index]);
                  }
               }
            }

            if(this.texelSrc != null) {
               short[] texelTargets;
               if(frames != null && frames.texelSrcOverride != null) {
                  texelTargets = frames.texelSrcOverride;
               } else {
                  texelTargets = this.texelDst;
               }

               for(index = 0; index < this.texelSrc.length; ++index) {
                  model.setTexelOffset(this.texelSrc[index], texelTargets[index]);
               }
            }

            if(this.transformW != 0) {
               model.setTransform(this.transformX, this.transformY, this.transformZ, this.transformW & 255);
            }

            // Unlike buildModel, clearTextures is not called before the model is cached.
            model.setFaceAlpha(modelFlags);
            synchronized(this.optionControl.modelCacheAlt) {
               this.optionControl.modelCacheAlt.put(model, cacheKey);
            }
         }

         // A variant is made and animated only when a player is given; otherwise the cached model
         // itself is returned after setFaceAlpha(flags).
         if(player != null) {
            model = model.copyModelVariant((byte)1, modelFlags, true);
            player.renderPrimary(model, 0, 2007131376);
         }

         model.setFaceAlpha(flags);
         return model;
      }
   }

   /**
    * True when modelIds is null or every entry is loaded in the archive; -1 entries are checked
    * too, and the loop keeps going after a miss.
    */
   public final boolean isModelDataReady(int unused) {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean ready = true;
         int[] ids = this.modelIds;

         for(int index = 0; index < ids.length; ++index) {
            int id = ids[index];
            if(!this.optionControl.archive.isLoaded(id, 0, 2131692705)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Returns the stored int for key, or defaultValue when there are no params or no entry for that
    * key. The entry at key must be an IntParam for the cast to work.
    */
   public int getParamInt(int key, int defaultValue, int unused) {
      if(this.paramValues == null) {
         return defaultValue;
      } else {
         IntParam param = (IntParam)this.paramValues.get(key);
         // The stored value is multiplied by 1021883663 on the way out.
         return param == null?defaultValue:1021883663 * param.value;
      }
   }

   /**
    * Uses the same selection rule as getChildDefinition but only reports whether the chosen id is
    * not -1, without fetching the child.
    */
   public boolean isVisible(VarpSource varpSource, VarpReader varpReader, byte unused) {
      if(this.childIds == null) {
         return true;
      } else {
         int value = -1;
         if(this.configIdA * 1194514163 != -1) {
            VarpBitDefinitions varpBit = varpSource.getVarpBit(this.configIdA * 1194514163, 1986655872);
            if(varpBit != null) {
               value = varpReader.getVarpBitValue(varpBit, -1794220037);
            }
         } else if(this.configIdB * 785944105 != -1) {
            ClientComponent component = varpSource.getComponent(VarSection.SECTION_NPC, this.configIdB * 785944105, (byte)104);
            if(component != null) {
               value = varpReader.getComponentValue(component, -1436845775);
            }
         }

         // A value in 0..childIds.length - 2 picks that entry; anything else, including -1 when no
         // config resolved, uses the last entry.
         if(value >= 0 && value < this.childIds.length - 1) {
            return this.childIds[value] != -1;
         } else {
            int fallback = this.childIds[this.childIds.length - 1];
            return fallback != -1;
         }
      }
   }

   /**
    * slot runs from 0 to 5, matching opcodes 170 to 175.
    */
   public int getOption(int slot, int unused) {
      return this.optionIds == null?-1:this.optionIds[slot];
   }

   /**
    * Uses the same loop as readDefinition: opcodes until a 0 byte, each handed to readOpcode.
    */
   @Override
    public void readDefinitionFromBuffer(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-24428);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, -1692994546);
      }
   }

   /**
    * An NPC without opcode 1 gets an empty modelIds, so loops over it work. An interactionMode
    * still at -1 becomes 0 when the client mode differs from ClientMode.DEFAULT_MODE, and 1
    * otherwise, including when optionControl is null.
    */
   @Override
    public void postDecode() {
      if(this.modelIds == null) {
         this.modelIds = new int[0];
      }

      if(this.interactionMode == -1) {
         if(this.optionControl != null && this.optionControl.clientMode != ClientMode.DEFAULT_MODE) {
            this.interactionMode = 0;
         } else {
            this.interactionMode = 1;
         }
      }

   }

   /**
    * Decodes one opcode exactly as readOpcode does, branch for branch, including the dependence of
    * opcode 121 on modelIds and the discard for opcodes 135 and 136.
    */
   void readOpcodeLegacy(RSByteBuffer buffer, int opcode) {
      if(1 == opcode) {
         int count = buffer.readUnsignedByte((short)-20921);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readBigSmart((byte)37);
         }
      } else if(2 == opcode) {
         this.name = buffer.readString((byte)8);
      } else if(opcode == 12) {
         this.size = buffer.readUnsignedByte((short)-24367) * -1075964803;
      } else if(opcode >= 30 && opcode < 35) {
         this.options[opcode - 30] = buffer.readString((byte)-56);
      } else {
         int value;
         int index;
         int cursor;
         if(40 == opcode) {
            value = buffer.readUnsignedByte((short)-29495);
            this.textureSrc = new short[value];
            this.textureDst = new short[value];

            for(index = 0; index < value; ++index) {
               this.textureSrc[index] = (short)buffer.readUnsignedShort();
               this.textureDst[index] = (short)buffer.readUnsignedShort();
            }
         } else if(opcode == 41) {
            value = buffer.readUnsignedByte((short)1291);
            this.texelSrc = new short[value];
            this.texelDst = new short[value];

            for(index = 0; index < value; ++index) {
               this.texelSrc[index] = (short)buffer.readUnsignedShort();
               this.texelDst[index] = (short)buffer.readUnsignedShort();
            }
         } else if(opcode == 42) {
            value = buffer.readUnsignedByte((short)-22977);
            this.textureRemap = new byte[value];

            for(index = 0; index < value; ++index) {
               this.textureRemap[index] = buffer.readByte((short)256);
            }
         } else if(44 == opcode) {
            value = buffer.readUnsignedShort();
            index = 0;

            for(cursor = value; cursor > 0; cursor >>= 1) {
               ++index;
            }

            this.bitIndexMapA = new byte[index];
            byte nextIndex = 0;

            for(int bit = 0; bit < index; ++bit) {
               if((value & 1 << bit) > 0) {
                  this.bitIndexMapA[bit] = nextIndex;
                  ++nextIndex;
               } else {
                  this.bitIndexMapA[bit] = -1;
               }
            }
         } else if(opcode == 45) {
            value = buffer.readUnsignedShort();
            index = 0;

            for(cursor = value; cursor > 0; cursor >>= 1) {
               ++index;
            }

            this.bitIndexMapB = new byte[index];
            byte nextIndex = 0;

            for(int bit = 0; bit < index; ++bit) {
               if((value & 1 << bit) > 0) {
                  this.bitIndexMapB[bit] = nextIndex;
                  ++nextIndex;
               } else {
                  this.bitIndexMapB[bit] = -1;
               }
            }
         } else if(opcode == 60) {
            value = buffer.readUnsignedByte((short)-23276);
            this.altModelIds = new int[value];

            for(index = 0; index < value; ++index) {
               this.altModelIds[index] = buffer.readBigSmart((byte)18);
            }
         } else if(93 == opcode) {
            this.rotatable = false;
         } else if(opcode == 95) {
            this.headIconPriority = buffer.readUnsignedShort() * -1653410115;
         } else if(opcode == 97) {
            this.scaleX = buffer.readUnsignedShort() * 1006440165;
         } else if(opcode == 98) {
            this.scaleY = buffer.readUnsignedShort() * -781840701;
         } else if(opcode == 99) {
            this.alwaysOnTop = true;
         } else if(100 == opcode) {
            this.offsetX = buffer.readByte((short)256) * -965673479;
         } else if(opcode == 101) {
            this.offsetY = buffer.readByte((short)256) * 398514569;
         } else if(opcode == 102) {
            value = buffer.readUnsignedByte((short)289);
            index = 0;

            for(cursor = value; cursor != 0; cursor >>= 1) {
               ++index;
            }

            this.headModelIds = new int[index];
            this.headModelColors = new short[index];

            for(cursor = 0; cursor < index; ++cursor) {
               if((value & 1 << cursor) == 0) {
                  this.headModelIds[cursor] = -1;
                  this.headModelColors[cursor] = -1;
               } else {
                  this.headModelIds[cursor] = buffer.readBigSmart((byte)-24);
                  this.headModelColors[cursor] = (short)buffer.readUnsignedSmart(-524809437);
               }
            }
         } else if(103 == opcode) {
            this.rotationSpeed = buffer.readUnsignedShort() * 1918898625;
         } else if(opcode != 106 && 118 != opcode) {
            if(opcode == 107) {
               this.pathable = false;
            } else if(opcode == 109) {
               this.drawable = false;
            } else if(111 == opcode) {
               this.interactable = false;
            } else if(113 == opcode) {
               this.ambientLight = (short)buffer.readUnsignedShort();
               this.contrast = (short)buffer.readUnsignedShort();
            } else if(opcode == 114) {
               this.lightX = buffer.readByte((short)256);
               this.lightY = buffer.readByte((short)256);
            } else if(119 == opcode) {
               this.lightOverride = buffer.readByte((short)256);
            } else if(opcode == 121) {
               this.modelOffsets = new int[this.modelIds.length][];
               value = buffer.readUnsignedByte((short)-13556);

               for(index = 0; index < value; ++index) {
                  // Each opcode 121 entry starts with a model index that must be below
                  // modelIds.length, followed by three signed bytes.
                  cursor = buffer.readUnsignedByte((short)-15546);
                  int[] offsets = this.modelOffsets[cursor] = new int[3];
                  offsets[0] = buffer.readByte((short)256);
                  offsets[1] = buffer.readByte((short)256);
                  offsets[2] = buffer.readByte((short)256);
               }
            } else if(123 == opcode) {
               this.maxRenderDistance = buffer.readUnsignedShort() * -998326487;
            } else if(opcode == 125) {
               this.colorPalette = (ColorPalette)EnumLookup.decodeValue(PaletteTypes.getState(-802733253), buffer.readByte((short)256), 1768660679);
            } else if(127 == opcode) {
               this.animationId = buffer.readUnsignedShort() * 77023813;
            } else if(opcode == 128) {
               EnumLookup.decodeValue(ConfigTypes.getConfig(-29045670), buffer.readUnsignedByte((short)-17818), -1134971703);
            } else if(134 == opcode) {
               this.standAnim = buffer.readUnsignedShort() * -1579801113;
               if(65535 == this.standAnim * -454222377) {
                  this.standAnim = 1579801113;
               }

               this.walkAnim = buffer.readUnsignedShort() * -1836543615;
               if(65535 == this.walkAnim * 415870593) {
                  this.walkAnim = 1836543615;
               }

               this.rotateAnim = buffer.readUnsignedShort() * 527732035;
               if(this.rotateAnim * -602839189 == 65535) {
                  this.rotateAnim = -527732035;
               }

               this.runAnim = buffer.readUnsignedShort() * -108105193;
               if(-196876889 * this.runAnim == 65535) {
                  this.runAnim = 108105193;
               }

               this.readyAnim = buffer.readUnsignedByte((short)7339) * 1826642571;
            } else if(opcode != 135 && 136 != opcode) {
               if(137 == opcode) {
                  this.ambientIntensity = buffer.readUnsignedShort() * -556082043;
               } else if(opcode == 138) {
                  this.overlayHeight = buffer.readBigSmart((byte)37) * -319699689;
               } else if(opcode == 140) {
                  this.renderPriority = buffer.readUnsignedByte((short)-21718) * -738517079;
               } else if(141 == opcode) {
                  this.hidden = true;
               } else if(142 == opcode) {
                  this.headIconIndex = buffer.readUnsignedShort() * 463613729;
               } else if(opcode == 143) {
                  this.ignoreOffsets = true;
               } else if(opcode >= 150 && opcode < 155) {
                  this.options[opcode - 150] = buffer.readString((byte)14);
                  if(!this.optionControl.showOptionNames) {
                     this.options[opcode - 150] = null;
                  }
               } else if(opcode == 155) {
                  this.transformX = buffer.readByte((short)256);
                  this.transformY = buffer.readByte((short)256);
                  this.transformZ = buffer.readByte((short)256);
                  this.transformW = buffer.readByte((short)256);
               } else if(opcode == 158) {
                  this.interactionMode = 1;
               } else if(159 == opcode) {
                  this.interactionMode = 0;
               } else if(160 == opcode) {
                  value = buffer.readUnsignedByte((short)-32374);
                  this.extraModelIds = new int[value];

                  for(index = 0; index < value; ++index) {
                     this.extraModelIds[index] = buffer.readUnsignedShort();
                  }
               } else if(162 == opcode) {
                  ;
               } else if(163 == opcode) {
                  this.groundOffset = buffer.readUnsignedByte((short)-19912) * 676602853;
               } else if(164 == opcode) {
                  this.minimapX = buffer.readUnsignedShort() * 1970628397;
                  this.minimapY = buffer.readUnsignedShort() * -1747135093;
               } else if(165 == opcode) {
                  this.shadowSize = buffer.readUnsignedByte((short)-365) * -1281553625;
               } else if(168 == opcode) {
                  this.shadowAlpha = buffer.readUnsignedByte((short)-14496) * -1287739573;
               } else if(opcode == 169) {
                  this.minimapVisible = false;
               } else if(opcode >= 170 && opcode < 176) {
                  if(this.optionIds == null) {
                     this.optionIds = new int[6];
                     Arrays.fill(this.optionIds, -1);
                  }

                  value = buffer.readUnsignedShort();
                  if(65535 == value) {
                     value = -1;
                  }

                  this.optionIds[opcode - 170] = value;
               } else if(opcode == 178) {
                  ;
               } else if(opcode == 179) {
                  this.boundsChecker = new ProjectedBoundsChecker();
                  this.boundsChecker.minX = buffer.readFloat(1610475701);
                  this.boundsChecker.minY = buffer.readFloat(1032674751);
                  this.boundsChecker.nearZ = buffer.readFloat(1797729055);
                  this.boundsChecker.maxX = buffer.readFloat(-813290037);
                  this.boundsChecker.maxY = buffer.readFloat(-425144627);
                  this.boundsChecker.farZ = buffer.readFloat(567123204);
               } else if(180 == opcode) {
                  this.overlayAlpha = (buffer.readUnsignedByte((short)-31564) & 255) * 678657053;
               } else if(181 == opcode) {
                  this.healthBarWidth = (short)buffer.readUnsignedShort();
                  this.healthBarHeight = (byte)buffer.readUnsignedByte((short)3240);
               } else if(182 == opcode) {
                  this.ignoreClipping = true;
               } else if(249 == opcode) {
                  value = buffer.readUnsignedByte((short)-32584);
                  if(this.paramValues == null) {
                     index = MathUtils.getTableSize(value, (short)27714);
                     this.paramValues = new IntNodeList(index);
                  }

                  for(index = 0; index < value; ++index) {
                     boolean isString = buffer.readUnsignedByte((short)4150) == 1;
                     cursor = buffer.read24BitUnsignedInteger(1493570136);
                     Node param;
                     if(isString) {
                        param = new StringParam(buffer.readString((byte)-51));
                     } else {
                        param = new IntParam(buffer.readInt(987739240));
                     }

                     this.paramValues.add(param, cursor);
                  }
               }
            } else {
               buffer.readUnsignedByte((short)-10035);
               buffer.readUnsignedShort();
            }
         } else {
            // The child list is laid out as in readOpcode: count + 2 slots, with the default
            // child, or -1, in the last one.
            this.configIdA = buffer.readUnsignedShort() * 247411259;
            if(this.configIdA * 1194514163 == 65535) {
               this.configIdA = -247411259;
            }

            this.configIdB = buffer.readUnsignedShort() * 154201625;
            if(65535 == this.configIdB * 785944105) {
               this.configIdB = -154201625;
            }

            int defaultChild = -1;
            if(opcode == 118) {
               defaultChild = buffer.readUnsignedShort();
               if(defaultChild == 65535) {
                  defaultChild = -1;
               }
            }

            index = buffer.readUnsignedByte((short)-26206);
            this.childIds = new int[index + 2];

            for(cursor = 0; cursor <= index; ++cursor) {
               this.childIds[cursor] = buffer.readUnsignedShort();
               if(65535 == this.childIds[cursor]) {
                  this.childIds[cursor] = -1;
               }
            }

            this.childIds[index + 1] = defaultChild;
         }
      }

   }

   /**
    * Applies the same two settle steps as postDecode: an empty modelIds and a resolved
    * interactionMode.
    */
   @Override
    public void postDecodeLate(int unused) {
      if(this.modelIds == null) {
         this.modelIds = new int[0];
      }

      if(this.interactionMode == -1) {
         if(this.optionControl != null && this.optionControl.clientMode != ClientMode.DEFAULT_MODE) {
            this.interactionMode = 0;
         } else {
            this.interactionMode = 1;
         }
      }

   }

   /**
    * Sets every default before any opcode is read. Encoded fields get their multiplier times the
    * plain default: configIdA = -247411259 decodes to -1 and size = -1075964803 decodes to 1.
    */
   NPCDefinitions(int id, OptionControl optionControl, DefinitionSource definitionLookup) {
      // The default name is the four-letter text null, not a null reference.
      this.name = "null";
      this.size = -1075964803;
      this.animationId = -77023813;
      this.transformW = 0;
      this.rotatable = true;
      this.scaleX = -24677760;
      this.scaleY = -1291361920;
      this.alwaysOnTop = false;
      this.ignoreOffsets = false;
      this.hidden = false;
      this.offsetX = 0;
      this.offsetY = 0;
      this.headModelIds = null;
      this.headModelColors = null;
      this.headIconPriority = 1653410115;
      this.overlayHeight = 319699689;
      this.rotationSpeed = 1275213856;
      this.configIdA = -247411259;
      this.configIdB = -154201625;
      this.pathable = true;
      this.drawable = true;
      this.interactable = true;
      this.ambientIntensity = 556082043;
      this.ambientLight = 0;
      this.contrast = 0;
      this.lightX = -96;
      this.lightY = -16;
      this.healthBarWidth = -1;
      this.healthBarHeight = 0;
      this.lightOverride = 0;
      this.standAnim = 1579801113;
      this.walkAnim = 1836543615;
      this.rotateAnim = -527732035;
      this.runAnim = 108105193;
      this.readyAnim = 0;
      this.shadowAlpha = 0;
      this.renderPriority = 656705879;
      this.maxRenderDistance = 998326487;
      this.colorPalette = ColorPalette.DEFAULT_PALETTE;
      this.headIconIndex = -463613729;
      // -1 marks the mode as undecided until opcode 158 or 159 or postDecode sets it.
      this.interactionMode = -1;
      this.groundOffset = -676602853;
      this.minimapX = 1969696000;
      this.minimapY = -589985024;
      this.shadowSize = 0;
      this.minimapVisible = true;
      this.overlayAlpha = 0;
      this.ignoreClipping = false;
      // The id is stored encoded and decoded with * 1285493823 for cache keys.
      this.definitionId = id * -914170945;
      this.optionControl = optionControl;
      this.definitionLookup = definitionLookup;
      // Cloning gives each definition its own options array, so the opcodes that set or clear
      // options leave the shared defaults unchanged.
      this.options = this.optionControl.defaultOptions.clone();
   }

   /**
    * Returns the stored string for key, or defaultValue when there are no params or no entry; the
    * entry at key must be a StringParam for the cast to work.
    */
   public String getParamString(int key, String defaultValue, int unused) {
      if(this.paramValues == null) {
         return defaultValue;
      } else {
         StringParam param = (StringParam)this.paramValues.get(key);
         return param == null?defaultValue:(String)param.value;
      }
   }

   /**
    * Picks the child index from a varbit when configIdA is set, otherwise from the NPC client
    * component named by configIdB; it stays -1 when neither is set or its definition is missing.
    * With childIds [5, -1, 9, 7], value 0 gives child 5, 1 gives null, 2 gives 9, and 3 or -1
    * falls back to 7. childIds must be non-null.
    */
   public final NPCDefinitions getChildDefinition(VarpSource varpSource, VarpReader varpReader, int unused) {
      int value = -1;
      if(this.configIdA * 1194514163 != -1) {
         VarpBitDefinitions varpBit = varpSource.getVarpBit(1194514163 * this.configIdA, 541366154);
         if(varpBit != null) {
            value = varpReader.getVarpBitValue(varpBit, -1806890277);
         }
      } else if(this.configIdB * 785944105 != -1) {
         ClientComponent component = varpSource.getComponent(VarSection.SECTION_NPC, this.configIdB * 785944105, (byte)58);
         if(component != null) {
            value = varpReader.getComponentValue(component, 498024516);
         }
      }

      // A chosen entry of -1 yields null, and so does a fallback of -1.
      if(value >= 0 && value < this.childIds.length - 1) {
         return this.childIds[value] == -1?null:(NPCDefinitions)this.definitionLookup.getDefinition(this.childIds[value], -1660208168);
      } else {
         int fallback = this.childIds[this.childIds.length - 1];
         return fallback != -1?(NPCDefinitions)this.definitionLookup.getDefinition(fallback, -1505633470):null;
      }
   }

   /**
    * Performs the same check as isModelDataReady: true for null modelIds or when every id, -1
    * included, is loaded.
    */
   public final boolean allModelsLoaded() {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean loaded = true;
         int[] ids = this.modelIds;

         for(int index = 0; index < ids.length; ++index) {
            int id = ids[index];
            if(!this.optionControl.archive.isLoaded(id, 0, 2131692705)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * True when the stand, rotate or run animation is set (walkAnim is not checked). With children,
    * true when any listed child, the fallback included, has one; the children's own childIds are
    * not followed.
    */
   public boolean hasMovementAnims(int unused) {
      if(this.childIds == null) {
         return -1 != -454222377 * this.standAnim || -1 != -602839189 * this.rotateAnim || -1 != -196876889 * this.runAnim;
      } else {
         for(int index = 0; index < this.childIds.length; ++index) {
            if(this.childIds[index] != -1) {
               NPCDefinitions child = (NPCDefinitions)this.definitionLookup.getDefinition(this.childIds[index], -1130479070);
               if(-1 != -454222377 * child.standAnim || -1 != -602839189 * child.rotateAnim || -1 != -196876889 * child.runAnim) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Gives the same answer as hasMovementAnims by the same rule: the three animations here, or on
    * any direct child.
    */
   public boolean hasMovementAnimsAny() {
      if(this.childIds == null) {
         return -1 != -454222377 * this.standAnim || -1 != -602839189 * this.rotateAnim || -1 != -196876889 * this.runAnim;
      } else {
         for(int index = 0; index < this.childIds.length; ++index) {
            if(this.childIds[index] != -1) {
               NPCDefinitions child = (NPCDefinitions)this.definitionLookup.getDefinition(this.childIds[index], 73290948);
               if(-1 != -454222377 * child.standAnim || -1 != -602839189 * child.rotateAnim || -1 != -196876889 * child.runAnim) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Passes text and flags to StringUtils.matches against the fixed pattern openjs.
    */
   static boolean matchesOpenJs(String text, int flags, byte unused) {
      return StringUtils.matches(text, flags, "openjs", (byte)62);
   }

   /**
    * Renders each batch in EntryCache.batches whose refreshFlag is set, using the given collision
    * map and render context; the flag is left unchanged here.
    */
   public static void dispatchPending(CollisionMap2 collisionMap, RenderContext renderContext, byte unused) {
      Iterator iterator = EntryCache.batches.iterator();

      while(iterator.hasNext()) {
         EntityBatch batch = (EntityBatch)iterator.next();
         if(batch.refreshFlag) {
            batch.render(collisionMap, renderContext);
         }
      }

   }

   /**
    * Takes altFrame when useAltFrame is set, else frame, and runs ScriptOps1.execute with that
    * frame's definitions and context; the int stack is not touched here.
    */
   static final void executeScriptOpA(ScriptState state, byte unused) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definitions = frame.definitions;
      ScriptContext context = frame.context;
      ScriptOps1.execute(definitions, context, state, -786989374);
   }

   /**
    * Pops an id from the int stack (the pointer moves back by the same encoded step that
    * pushInRangeFlag adds), fetches its definition through ScriptOps3, and takes the context from
    * scriptContexts at id >> 16, so id 196613 uses entry 3.
    */
   static final void executeScriptOpB(ScriptState state, int unused) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, -928879328);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      ClientStats.execute(definitions, context, state, -2086030631);
   }

   /**
    * Pops and looks up the id as executeScriptOpB does, then runs MapPlaneChecker.execute.
    */
   static final void executeScriptOpC(ScriptState state, int unused) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, -91910744);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      MapPlaneChecker.execute(definitions, context, state, -1502425161);
   }

   /**
    * Pushes 1 when the decoded client.clanSize is between 5 and 9 inclusive, else 0; both branches
    * advance the pointer first and write the slot just below it.
    */
   static final void pushInRangeFlag(ScriptState state, byte unused) {
      if(-1230601699 * client.clanSize >= 5 && client.clanSize * -1230601699 <= 9) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }

   }
}
