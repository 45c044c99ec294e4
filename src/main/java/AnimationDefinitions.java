/*
 * Decodes one animation definition from an opcode-tagged byte stream and answers queries about it.
 * decode and decodeAll read opcodes until a zero byte and pass each one to decodeOpcode, which
 * fills the frame, sound, bone and parameter fields; opcode 24 also asks the loader's source for a
 * DisplayModeType. After decoding, finishLoading or computeDurations sets the walking and running
 * defaults and sums the frame delays into totalDuration. The framesLoaded methods ask the loader
 * whether it holds an entry for the high half of every frame ID. The class also holds static
 * handlers that pop operands from a ScriptState, and a routine that opens random.dat into
 * GameState.randomCache.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Instances are built with a loader and then filled by decoding. Several scalar fields hold the
 * read value multiplied by a fixed constant, not the raw value, so code that compares them works
 * on products, as finishLoading does with walkingAnim.
 */
public class AnimationDefinitions implements Loadable
{

    public static boolean debugMode;
    static int staticValue;
    static int instanceCount;

    public int animationId;
    /**
     * One packed ID per frame, set by opcode 1. The low 16 bits come from the first ID block and
     * the high 16 bits from the second; framesLoaded looks up only the high half.
     */
    public int[] frameIds;
    /**
     * Parameter entries added by opcode 249, keyed by 24-bit keys. It stays null until that opcode
     * appears, and every getter treats null as having no parameters.
     */
    IntNodeList params;

    public int rotationSpeed;
    public boolean loopable;

    /**
     * Per-frame delays from opcode 1, always the same length as frameIds because both are sized
     * from the same count.
     */
    public int[] frameDelays;
    /**
     * Sum of frameDelays, each multiplied by a constant, set after decoding. It stays 0 from the
     * constructor when opcode 1 never appears.
     */
    public int totalDuration;
    public int priorityLevel;
    public boolean keepLastFrame;

    public int delay;


    /**
     * Set by opcode 24 as the read value times a constant; the lookup multiplies it by a second
     * constant before passing it to the loader's source.
     */
    int skeletonId;




	public int walkingAnim;


    public int mode;


    public int blendTime;
	/**
	 * Result of the opcode 24 lookup. Whether its boneMask is null decides which default
	 * finishLoading gives walkingAnim and runningAnim; it stays null when the loader is null or
	 * opcode 24 is absent.
	 */
	public DisplayModeType displayMode;

    /**
     * Supplied by the constructor and used by opcode 24 and by the framesLoaded checks, which call
     * it without a null check.
     */
    AbstractResourceLoader loader;
	/**
	 * Per-frame sound IDs from opcode 12, packed as a low block plus a high block in the same way
	 * as frameIds.
	 */
	public int [] frameSoundIds;

    public int rotationOffset;


	public int turnAnim;

	public int runningAnim;



    /**
     * Output of opcode 13: one array per slot, whose first element is a 24-bit value and whose
     * remaining elements are 16-bit values. A slot whose count byte is 0 stays null. Its length
     * sizes boneWeights, boneScaleX and boneScaleY.
     */
    public int[][] boneLists;




    /**
     * Weight for each boneLists slot. It is 255 unless opcode 19 sets that slot.
     */
    public int[] boneWeights;




    /**
     * X scale for each boneLists slot. It is 256 unless opcode 20 sets it, and it is always
     * created together with boneScaleY.
     */
    public int[] boneScaleX;

    public int[] boneScaleY;


    @Override
    public void decode(final RSByteBuffer src, final byte dummy) {
        while(true) {
            int opcode = src.readUnsignedByte((short)755);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(src, opcode, 1844902488);
        }
    }

    /**
     * Applies one opcode's data to this definition. Unmatched opcodes, including 16 and 18, read
     * nothing, so the byte after them is treated as the next opcode. A repeated opcode overwrites
     * the earlier value, except 19, 20 and 249, which update the arrays or the list made the first
     * time.
     */
    void decodeOpcode(final RSByteBuffer src, final int opcode, final int dummy) {
        int value;
        if(1 == opcode) {
            // Frame count as an unsigned short. Each of the three blocks that follow holds this
            // many unsigned shorts: delays, then low ID halves, then high ID halves.
            value = src.readUnsignedShort();
            this.frameDelays = new int[value];

            int i;
            for(i = 0; i < value; ++i) {
                this.frameDelays[i] = src.readUnsignedShort();
            }

            this.frameIds = new int[value];

            for(i = 0; i < value; ++i) {
                this.frameIds[i] = src.readUnsignedShort();
            }

            for(i = 0; i < value; ++i) {
                // Adds the third block as the high 16 bits. Example: low 5 and high 3 give (3 <<
                // 16) + 5 = 196613, and framesLoaded recovers 196613 >>> 16 = 3.
                this.frameIds[i] = (src.readUnsignedShort() << 16) + this.frameIds[i];
            }

        } else if(opcode == 2) {
            // Stored as the read value times a constant. Opcodes 5 to 11 and 22 follow the same
            // pattern, each with its own constant.
            this.delay = src.readUnsignedShort() * -1314578453;
        } else if(5 == opcode) {
            this.mode = src.readUnsignedByte((short)-12301) * -1624624909;
        } else if(6 == opcode) {
            this.blendTime = src.readUnsignedShort() * -1356992573;
        } else if(7 == opcode) {
            this.rotationSpeed = src.readUnsignedShort() * 560492249;
        } else if(8 == opcode) {
            this.priorityLevel = src.readUnsignedByte((short)-14286) * -1708110699;
        } else if(9 == opcode) {
            this.walkingAnim = src.readUnsignedByte((short)2959) * -1723634881;
        } else if(10 == opcode) {
            this.runningAnim = src.readUnsignedByte((short)-26677) * 35096747;
        } else if(opcode == 11) {
            this.turnAnim = src.readUnsignedByte((short)-16736) * 1110456427;
        } else {
            if(opcode == 12) {
                // The sound count is a single byte, unlike the unsigned-short count of opcode 1,
                // so there are at most 255 sounds.
                value = src.readUnsignedByte((short)-449);
                this.frameSoundIds = new int[value];

                int i;
                for(i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = src.readUnsignedShort();
                }

                for(i = 0; i < value; ++i) {
                    // Second block becomes the high 16 bits; example: low 7, high 1 gives 65543.
                    this.frameSoundIds[i] = (src.readUnsignedShort() << 16) + this.frameSoundIds[i];
                }

            } else if(13 == opcode) {
                value = src.readUnsignedShort();
                // Replaces any earlier bone lists; boneWeights and the scale arrays made from an
                // earlier length are not resized.
                this.boneLists = new int[value][];

                for(int i = 0; i < value; ++i) {
                    // A count of 0 reads nothing more for this slot and leaves it null.
                    int boneCount = src.readUnsignedByte((short)-4922);
                    if(boneCount > 0) {
                        this.boneLists[i] = new int[boneCount];
                        // The first element is 24 bits wide; the remaining boneCount − 1 elements
                        // are unsigned shorts. Example: a count of 3 reads 3 + 2 + 2 = 7 bytes
                        // after the count byte.
                        this.boneLists[i][0] = src.read24BitUnsignedInteger(-1342427332);

                        for(int j = 1; j < boneCount; ++j) {
                            this.boneLists[i][j] = src.readUnsignedShort();
                        }
                    }
                }

            } else if(opcode == 14) {
                this.loopable = true;
            } else if(opcode == 15) {
                this.keepLastFrame = true;
            } else if(16 != opcode && opcode != 18) { // opcodes 16 and 18 carry no data
                if(opcode == 19) {
                    // Created on first use with one slot per boneLists entry, so opcode 13 must
                    // come earlier in the stream; otherwise boneLists is null here.
                    if(this.boneWeights == null) {
                        this.boneWeights = new int[this.boneLists.length];

                        for(int i = 0; i < this.boneLists.length; ++i) {
                            this.boneWeights[i] = 255;
                        }
                    }

                    // Reads the slot index byte and then the weight byte; the index must be below
                    // boneLists.length or the store throws.
                    this.boneWeights[src.readUnsignedByte((short)5935)] = src.readUnsignedByte((short)6143);
                } else if(opcode == 20) {
                    // Both arrays are recreated if either one is missing, so every slot starts at
                    // 256 before the first override.
                    if(this.boneScaleX == null || this.boneScaleY == null) {
                        this.boneScaleX = new int[this.boneLists.length];
                        this.boneScaleY = new int[this.boneLists.length];

                        for(int i = 0; i < this.boneLists.length; ++i) {
                            this.boneScaleX[i] = 256;
                            this.boneScaleY[i] = 256;
                        }
                    }

                    // Slot index byte first, then the X and Y scales as unsigned shorts; the index
                    // must be below boneLists.length.
                    value = src.readUnsignedByte((short)1564);
                    this.boneScaleX[value] = src.readUnsignedShort();
                    this.boneScaleY[value] = src.readUnsignedShort();
                } else if(opcode == 22) {
                    this.rotationOffset = src.readUnsignedByte((short)-25051) * -1789617139;
                } else if(23 == opcode) {
                    // The value is read only to move past its two bytes; nothing is stored.
                    src.readUnsignedShort();
                } else if(opcode == 24) {
                    this.skeletonId = src.readUnsignedShort() * 150694005;
                    if(this.loader != null) {
                        // The lookup runs only when a loader exists; with none, displayMode stays
                        // null and finishLoading picks the zero defaults.
                        this.displayMode = (DisplayModeType)this.loader.source.lookup(this.skeletonId * -264689699, -896272063);
                    }
                } else if(opcode == 249) {
                    // Entry count byte. A second opcode 249 adds to the existing list instead of
                    // replacing it.
                    value = src.readUnsignedByte((short)-30678);
                    if(this.params == null) {
                        // The capacity comes only from the count of the first opcode 249 seen.
                        int capacity = MathUtils.computeCapacity(value, (short)2785);
                        this.params = new IntNodeList(capacity);
                    }

                    for(int i = 0; i < value; ++i) {
                        // A flag byte of 1 marks a string entry; any other value means a 4-byte
                        // int follows the key.
                        boolean isString = src.readUnsignedByte((short)-16068) == 1;
                        int key = src.read24BitUnsignedInteger(-1065421299);
                        Node node;
                        if(isString) {
                            node = new StringNode(src.readString((byte)-29));
                        } else {
                            node = new IntNode(src.readInt(848514193));
                        }

                        this.params.add(node, key);
                    }

                }
            }
        }
    }

    /**
     * Returns defaultValue when no parameters were decoded or the key is absent. The cast requires
     * the key to hold an int entry; a string entry under that key throws ClassCastException.
     */
    public int getIntParam(int key, int defaultValue) {
        if(this.params == null) {
            return defaultValue;
        } else {

            IntNode node = (IntNode)this.params.get(key);
            if(node == null) {
                return defaultValue;
            } else {
                return node.value;
            }
        }
    }

	 /**
	  * Post-decode step: sets the walking and running defaults and recomputes totalDuration.
	  * computeDurations performs the same steps.
	  */
	 @Override
	 public void finishLoading() {
        // Tests the stored value times a constant against -1 and, on a match, replaces it with one
        // of two fixed values, chosen by whether the display mode has a bone mask.
        if(-1 == this.walkingAnim * 1132070079) {
            if(this.displayMode != null && this.displayMode.boneMask != null) {
                this.walkingAnim = 847697534;
            } else {
                this.walkingAnim = 0;
            }
        }

        // Same test and replacement for runningAnim, with its own constants.
        if(-1 == -1290259965 * this.runningAnim) {
            if(this.displayMode != null && this.displayMode.boneMask != null) {
                this.runningAnim = 70193494;
            } else {
                this.runningAnim = 0;
            }
        }

        if(this.frameDelays != null) {
            // Reset before summing so that a repeated call yields the same total instead of adding
            // to the old one.
            this.totalDuration = 0;

            for(int i = 0; i < this.frameDelays.length; ++i) {
                this.totalDuration += this.frameDelays[i] * 1401319683;
            }

        }
    }

    /**
     * Same lookup as getIntParam, with the same default and cast rules.
     */
    public int getIntParamDefault(int key, int defaultValue)
    {
   		 if(this.params == null) {
            return defaultValue;
        } else {
     		   IntNode node = (IntNode)this.params.get(key);
      			  if(node == null) {
      		      return defaultValue;
	        } else {
  		              return node.value;
    	 		  }
	     }
    }
    /**
     * String counterpart of getIntParam: the key must hold a string entry, because an int entry
     * fails the StringNode cast.
     */
    public String getStringParam(int key, String defaultValue, final int dummy) {
        if(this.params == null) {
            return defaultValue;
        } else {
            StringNode node = (StringNode)this.params.get(key);
            if(node == null) {
                return defaultValue;
            } else {
                return node.stringValue;
            }
        }
    }

    /**
     * Same loop as decode: reads opcodes until a zero byte and dispatches each one to
     * decodeOpcode.
     */
    @Override
    public void decodeAll(final RSByteBuffer src) {
        while(true) {
            int opcode = src.readUnsignedByte((short)-25390);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(src, opcode, -1185645688);
        }
    }

    /**
     * Seeds every scalar field with a fixed constant; the arrays, params and displayMode start
     * null until decoding fills them.
     */
    AnimationDefinitions(int id, AbstractResourceLoader loader) {
        this.skeletonId = -150694005;
        this.totalDuration = 0;
        this.delay = 1314578453;
        this.mode = 466810047;
        this.blendTime = 1356992573;
        this.rotationSpeed = -560492249;
        this.priorityLevel = -1599234657;
        this.walkingAnim = 1723634881;
        this.runningAnim = -35096747;
        this.turnAnim = -2074054442;
        this.loopable = false;
        this.keepLastFrame = false;
        this.rotationOffset = 1789617139;
        // The id is stored multiplied by a constant, not as given.
        this.animationId = id * 2121083545;
        this.loader = loader;
    }

    /**
     * Reads the same opcode layout as decodeOpcode under the same rules: opcode 13 must precede 19
     * and 20, and unmatched opcodes read nothing.
     */
    void decodeOpcodeB(final RSByteBuffer src, int opcode) {
        int value;
        if (1 == opcode) {
            value = src.readUnsignedShort();
            this.frameDelays = new int[value];

            int i;
            for (i = 0; i < value; ++i) {
                this.frameDelays[i] = src.readUnsignedShort();
            }

            this.frameIds = new int[value];

            for (i = 0; i < value; ++i) {
                this.frameIds[i] = src.readUnsignedShort();
            }

            for (i = 0; i < value; ++i) {
                // Same packing as opcode 1 above: the third block supplies the high 16 bits.
                this.frameIds[i] = (src.readUnsignedShort() << 16) + this.frameIds[i];
            }

        } else if (opcode == 2) {
            this.delay = src.readUnsignedShort() * -1314578453;
        } else if (5 == opcode) {
            this.mode = src.readUnsignedByte((short) -23817) * -1624624909;
        } else if (6 == opcode) {
            this.blendTime = src.readUnsignedShort() * -1356992573;
        } else if (7 == opcode) {
            this.rotationSpeed = src.readUnsignedShort() * 560492249;
        } else if (8 == opcode) {
            this.priorityLevel = src.readUnsignedByte((short) -20858) * -1708110699;
        } else if (9 == opcode) {
            this.walkingAnim = src.readUnsignedByte((short) -15126) * -1723634881;
        } else if (10 == opcode) {
            this.runningAnim = src.readUnsignedByte((short) -26178) * 35096747;
        } else if (opcode == 11) {
            this.turnAnim = src.readUnsignedByte((short) 7211) * 1110456427;
        } else {
            if (opcode == 12) {
                value = src.readUnsignedByte((short) -25077);
                this.frameSoundIds = new int[value];

                int i;
                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = src.readUnsignedShort();
                }

                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = (src.readUnsignedShort() << 16) + this.frameSoundIds[i];
                }

            } else if (13 == opcode) {
                value = src.readUnsignedShort();
                this.boneLists = new int[value][];

                for (int i = 0; i < value; ++i) {
                    int boneCount = src.readUnsignedByte((short) 3291);
                    if (boneCount > 0) {
                        this.boneLists[i] = new int[boneCount];
                        this.boneLists[i][0] = src.read24BitUnsignedInteger(94423308);

                        for (int j = 1; j < boneCount; ++j) {
                            this.boneLists[i][j] = src.readUnsignedShort();
                        }
                    }
                }

            } else if (opcode == 14) {
                this.loopable = true;
            } else if (opcode == 15) {
                this.keepLastFrame = true;
            } else if (16 != opcode && opcode != 18) { // opcodes 16 and 18 carry no data
                if (opcode == 19) {
                    if (this.boneWeights == null) {
                        // Sized from boneLists, so opcode 13 must already have been read.
                        this.boneWeights = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneWeights[i] = 255;
                        }
                    }

                    this.boneWeights[src.readUnsignedByte((short) 5638)] = src.readUnsignedByte((short) -18319);
                } else if (opcode == 20) {
                    if (this.boneScaleX == null || this.boneScaleY == null) {
                        this.boneScaleX = new int[this.boneLists.length];
                        this.boneScaleY = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneScaleX[i] = 256;
                            this.boneScaleY[i] = 256;
                        }
                    }

                    value = src.readUnsignedByte((short) -8611);
                    this.boneScaleX[value] = src.readUnsignedShort();
                    this.boneScaleY[value] = src.readUnsignedShort();
                } else if (opcode == 22) {
                    this.rotationOffset = src.readUnsignedByte((short) 5424) * -1789617139;
                } else if (23 == opcode) {
                    src.readUnsignedShort();
                } else if (opcode == 24) {
                    this.skeletonId = src.readUnsignedShort() * 150694005;
                    if (this.loader != null) {
                        this.displayMode = (DisplayModeType) this.loader.source.lookup(this.skeletonId * -264689699, -1432958172);
                    }
                }
                else if (opcode == 249) {
                    // Adds to the existing parameter list when one exists.
                    value = src.readUnsignedByte((short) -8354);
                    if (this.params == null) {
                        int capacity = MathUtils.computeCapacity(value, (short) 31074);
                        this.params = new IntNodeList(capacity);
                    }

                    for (int i = 0; i < value; ++i) {
                        boolean isString = src.readUnsignedByte((short) -12417) == 1;
                        int key = src.read24BitUnsignedInteger(403521162);
                        Node node;
                        if (isString) {
                            node = new StringNode(src.readString((byte) -46));
                        } else {
                            node = new IntNode(src.readInt(461689404));
                        }

                        this.params.add(node, key);
                    }

                }
            }
        }
    }

    /**
     * Reads the same opcode layout as decodeOpcode under the same ordering and index rules.
     */
    void decodeOpcodeC(final RSByteBuffer src, int opcode) {
        int value;
        if (1 == opcode) {
            value = src.readUnsignedShort();
            this.frameDelays = new int[value];

            int i;
            for (i = 0; i < value; ++i) {
                this.frameDelays[i] = src.readUnsignedShort();
            }

            this.frameIds = new int[value];

            for (i = 0; i < value; ++i) {
                this.frameIds[i] = src.readUnsignedShort();
            }

            for (i = 0; i < value; ++i) {
                this.frameIds[i] = (src.readUnsignedShort() << 16) + this.frameIds[i];
            }

        } else if (opcode == 2) {
            this.delay = src.readUnsignedShort() * -1314578453;
        } else if (5 == opcode) {
            this.mode = src.readUnsignedByte((short) -18917) * -1624624909;
        } else if (6 == opcode) {
            this.blendTime = src.readUnsignedShort() * -1356992573;
        } else if (7 == opcode) {
            this.rotationSpeed = src.readUnsignedShort() * 560492249;
        } else if (8 == opcode) {
            this.priorityLevel = src.readUnsignedByte((short) -19293) * -1708110699;
        } else if (9 == opcode) {
            this.walkingAnim = src.readUnsignedByte((short) -24206) * -1723634881;
        } else if (10 == opcode) {
            this.runningAnim = src.readUnsignedByte((short) -23622) * 35096747;
        } else if (opcode == 11) {
            this.turnAnim = src.readUnsignedByte((short) -7300) * 1110456427;
        } else {
            if (opcode == 12) {
                value = src.readUnsignedByte((short) -23370);
                this.frameSoundIds = new int[value];

                int i;
                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = src.readUnsignedShort();
                }

                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = (src.readUnsignedShort() << 16) + this.frameSoundIds[i];
                }

            } else if (13 == opcode) {
                value = src.readUnsignedShort();
                this.boneLists = new int[value][];

                for (int i = 0; i < value; ++i) {
                    int boneCount = src.readUnsignedByte((short) 4411);
                    if (boneCount > 0) {
                        this.boneLists[i] = new int[boneCount];
                        // The first element of each non-empty slot is 24 bits wide; the others are
                        // unsigned shorts.
                        this.boneLists[i][0] = src.read24BitUnsignedInteger(1671365616);

                        for (int j = 1; j < boneCount; ++j) {
                            this.boneLists[i][j] = src.readUnsignedShort();
                        }
                    }
                }

            } else if (opcode == 14) {
                this.loopable = true;
            } else if (opcode == 15) {
                this.keepLastFrame = true;
            } else if (16 != opcode && opcode != 18) { // opcodes 16 and 18 carry no data
                if (opcode == 19) {
                    if (this.boneWeights == null) {
                        this.boneWeights = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneWeights[i] = 255;
                        }
                    }

                    this.boneWeights[src.readUnsignedByte((short) -18217)] = src.readUnsignedByte((short) 291);
                } else if (opcode == 20) {
                    if (this.boneScaleX == null || this.boneScaleY == null) {
                        // Both scale arrays are recreated together, and every slot is set to 256.
                        this.boneScaleX = new int[this.boneLists.length];
                        this.boneScaleY = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneScaleX[i] = 256;
                            this.boneScaleY[i] = 256;
                        }
                    }

                    value = src.readUnsignedByte((short) -2977);
                    this.boneScaleX[value] = src.readUnsignedShort();
                    this.boneScaleY[value] = src.readUnsignedShort();
                } else if (opcode == 22) {
                    this.rotationOffset = src.readUnsignedByte((short) -16697) * -1789617139;
                } else if (23 == opcode) {
                    src.readUnsignedShort();
                } else if (opcode == 24) {
                    this.skeletonId = src.readUnsignedShort() * 150694005;
                    if (this.loader != null) {
                        this.displayMode = (DisplayModeType) this.loader.source.lookup(this.skeletonId * -264689699, -935955612);
                    }
                } else if (opcode == 249) {
                    value = src.readUnsignedByte((short) -32220);
                    if (this.params == null) {
                        int capacity = MathUtils.computeCapacity(value, (short) 16650);
                        this.params = new IntNodeList(capacity);
                    }

                    for (int i = 0; i < value; ++i) {
                        boolean isString = src.readUnsignedByte((short) -18566) == 1;
                        int key = src.read24BitUnsignedInteger(239980512);
                        Node node;
                        if (isString) {
                            node = new StringNode(src.readString((byte) -4));
                        } else {
                            node = new IntNode(src.readInt(1910276676));
                        }

                        this.params.add(node, key);
                    }

                }
            }
        }
    }

    /**
     * Reads the same opcode layout as decodeOpcode under the same ordering and index rules.
     */
    void decodeOpcodeD(final RSByteBuffer src, int opcode) {
        int value;
        if (1 == opcode) {
            value = src.readUnsignedShort();
            this.frameDelays = new int[value];

            int i;
            for (i = 0; i < value; ++i) {
                this.frameDelays[i] = src.readUnsignedShort();
            }

            this.frameIds = new int[value];

            for (i = 0; i < value; ++i) {
                this.frameIds[i] = src.readUnsignedShort();
            }

            for (i = 0; i < value; ++i) {
                this.frameIds[i] = (src.readUnsignedShort() << 16) + this.frameIds[i];
            }

        } else if (opcode == 2) {
            this.delay = src.readUnsignedShort() * -1314578453;
        } else if (5 == opcode) {
            this.mode = src.readUnsignedByte((short) -8059) * -1624624909;
        } else if (6 == opcode) {
            this.blendTime = src.readUnsignedShort() * -1356992573;
        } else if (7 == opcode) {
            this.rotationSpeed = src.readUnsignedShort() * 560492249;
        } else if (8 == opcode) {
            this.priorityLevel = src.readUnsignedByte((short) 943) * -1708110699;
        } else if (9 == opcode) {
            this.walkingAnim = src.readUnsignedByte((short) -24405) * -1723634881;
        } else if (10 == opcode) {
            this.runningAnim = src.readUnsignedByte((short) 1363) * 35096747;
        } else if (opcode == 11) {
            this.turnAnim = src.readUnsignedByte((short) -20656) * 1110456427;
        } else {
            if (opcode == 12) {
                value = src.readUnsignedByte((short) -4134);
                this.frameSoundIds = new int[value];

                int i;
                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = src.readUnsignedShort();
                }

                for (i = 0; i < value; ++i) {
                    this.frameSoundIds[i] = (src.readUnsignedShort() << 16) + this.frameSoundIds[i];
                }

            } else if (13 == opcode) {
                value = src.readUnsignedShort();
                this.boneLists = new int[value][];

                for (int i = 0; i < value; ++i) {
                    int boneCount = src.readUnsignedByte((short) -140);
                    if (boneCount > 0) {
                        this.boneLists[i] = new int[boneCount];
                        this.boneLists[i][0] = src.read24BitUnsignedInteger(1029679367);

                        for (int j = 1; j < boneCount; ++j) {
                            this.boneLists[i][j] = src.readUnsignedShort();
                        }
                    }
                }

            } else if (opcode == 14) {
                this.loopable = true;
            } else if (opcode == 15) {
                this.keepLastFrame = true;
            } else if (16 != opcode && opcode != 18) { // opcodes 16 and 18 carry no data
                if (opcode == 19) {
                    if (this.boneWeights == null) {
                        this.boneWeights = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneWeights[i] = 255;
                        }
                    }

                    // The index byte comes first and must be below boneLists.length; the weight
                    // byte follows.
                    this.boneWeights[src.readUnsignedByte((short) -16842)] = src.readUnsignedByte((short) -16824);
                } else if (opcode == 20) {
                    if (this.boneScaleX == null || this.boneScaleY == null) {
                        this.boneScaleX = new int[this.boneLists.length];
                        this.boneScaleY = new int[this.boneLists.length];

                        for (int i = 0; i < this.boneLists.length; ++i) {
                            this.boneScaleX[i] = 256;
                            this.boneScaleY[i] = 256;
                        }
                    }

                    value = src.readUnsignedByte((short) -26135);
                    this.boneScaleX[value] = src.readUnsignedShort();
                    this.boneScaleY[value] = src.readUnsignedShort();
                } else if (opcode == 22) {
                    this.rotationOffset = src.readUnsignedByte((short) -27746) * -1789617139;
                } else if (23 == opcode) {
                    src.readUnsignedShort();
                } else if (opcode == 24) {
                    this.skeletonId = src.readUnsignedShort() * 150694005;
                    if (this.loader != null) {
                        // The lookup is skipped when no loader was supplied, which leaves
                        // displayMode unchanged.
                        this.displayMode = (DisplayModeType) this.loader.source.lookup(this.skeletonId * -264689699, -1211819387);
                    }
                } else if (opcode == 249) {
                    value = src.readUnsignedByte((short) -18129);
                    if (this.params == null) {
                        int capacity = MathUtils.computeCapacity(value, (short) 21182);
                        this.params = new IntNodeList(capacity);
                    }

                    for (int i = 0; i < value; ++i) {
                        boolean isString = src.readUnsignedByte((short) -26921) == 1;
                        int key = src.read24BitUnsignedInteger(1041265947);
                        Node node;
                        if (isString) {
                            node = new StringNode(src.readString((byte) -12));
                        } else {
                            node = new IntNode(src.readInt(412764225));
                        }

                        this.params.add(node, key);
                    }

                }
            }
        }
    }

    /**
     * Same default and cast rules as getIntParam.
     */
    public int getIntParamWithDefault(int key, int defaultValue, final int dummy) {
        if(this.params == null) {
            return defaultValue;
        } else {
            IntNode node = (IntNode)this.params.get(key);
            if(node == null) {
                return defaultValue;
            } else {
                return node.value;
            }
        }
    }

    /**
     * Returns true when no frames were decoded. Otherwise it asks the loader for the high 16 bits
     * of each frame ID and returns false if any lookup is null. The loop checks every frame
     * without stopping early and needs a non-null loader.
     */
    public boolean framesLoaded() {
        if (this.frameIds == null) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.frameIds;

            for (int i = 0; i < ids.length; ++i) {
                int frameId = ids[i];
                // Only the high half selects the entry; for example, frame ID 196613 is looked up
                // as 3.
                if (this.loader.getEntry(frameId >>> 16, (byte) -32) == null) {
                    allLoaded = false;
                }
            }

            return allLoaded;
        }
    }

    /**
     * Same check as framesLoaded: true with no frames, false if any high half has no loader entry.
     */
    public boolean framesLoadedB() {
        if (this.frameIds == null) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.frameIds;

            for (int i = 0; i < ids.length; ++i) {
                int frameId = ids[i];
                if (this.loader.getEntry(frameId >>> 16, (byte) -101) == null) {
                    allLoaded = false;
                }
            }

            return allLoaded;
        }
    }

    /**
     * Same check as framesLoaded.
     */
    public boolean framesLoadedC() {
        if (this.frameIds == null) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.frameIds;

            for (int i = 0; i < ids.length; ++i) {
                int frameId = ids[i];
                if (this.loader.getEntry(frameId >>> 16, (byte) -55) == null) {
                    allLoaded = false;
                }
            }

            return allLoaded;
        }
    }

    /**
     * Same default and cast rules as getIntParam.
     */
    public int getIntParamFallback(int key, int defaultValue) {
        if (this.params == null) {
            return defaultValue;
        } else {
            IntNode node = (IntNode) this.params.get(key);
            if (node == null) {
                return defaultValue;
            } else {
                return node.value;
            }
        }
    }

    /**
     * Repeats the steps of finishLoading: walking and running defaults first, then the frame-delay
     * total.
     */
    @Override
    public void computeDurations(int dummy) {
        if(-1 == this.walkingAnim * 1132070079) {
            if(this.displayMode != null && this.displayMode.boneMask != null) {
                this.walkingAnim = 847697534;
            } else {
                this.walkingAnim = 0;
            }
        }

        if(-1 == this.runningAnim * -1290259965) {
            if(this.displayMode != null && this.displayMode.boneMask != null) {
                this.runningAnim = 70193494;
            } else {
                this.runningAnim = 0;
            }
        }

        // Without opcode 1, totalDuration keeps its current value.
        if(this.frameDelays != null) {
            this.totalDuration = 0;

            for(int i = 0; i < this.frameDelays.length; ++i) {
                this.totalDuration += this.frameDelays[i] * 1401319683;
            }

        }
    }


    /**
     * Same check as framesLoaded.
     */
    public boolean framesLoadedD(int dummy) {
        if (this.frameIds == null) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.frameIds;

            for (int i = 0; i < ids.length; ++i) {
                int frameId = ids[i];
                if (this.loader.getEntry(frameId >>> 16, (byte) -19) == null) {
                    allLoaded = false;
                }
            }

            return allLoaded;
        }
    }

    /**
     * Moves longStackPointer down by a constant step, then compares the long-stack slot at the
     * scaled pointer with the slot after it. When they differ, state.seed is increased by the int
     * operand found at the scaled seed position.
     */
    static final void execBranchIfNotEqual(ScriptState state, int dummy) {
        state.longStackPointer -= 931367834;
        if (state.longStack[-83841275 * state.longStackPointer] != state.longStack[1 + state.longStackPointer * -83841275])
        {
            state.seed += state.intOperands[state.seed * 2062372493] * -227138491;
        }

    }

    static final void execSetState(ScriptState state, byte dummy) {
        // Throws a RuntimeException with no message unless the state machine reports READY.
        // Otherwise it pops one int from intStack and passes it to the active StateHandler's
        // apply.
        if(VarpBitValueResolver.stateMachine.getState((byte) -17) != ActionState2.READY) {
            throw new RuntimeException();
        } else {
            ((StateHandler)VarpBitValueResolver.stateMachine.getActive(-370573155)).apply(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -207139307);
        }
    }

    static final void execSendMessage(ScriptState state, byte dummy) {
        // Moves the int stack pointer down by a constant step. The slot at the scaled pointer and
        // the slot after it go to effectPlayer.play in that order, so the lower slot becomes the
        // first argument.
        state.intStackPointer -= -1210124010;
        EffectManager.effectPlayer.play(state.intStack[-524809437 * state.intStackPointer], state.intStack[1 + state.intStackPointer * -524809437], -2116584908);
    }




    // Opens random.dat from the home directory or a fallback folder, creating it in the home directory if none is found
    static void initRandomDat(int dummy) {
        // Any IOException while opening or creating the file ends the routine silently and leaves
        // GameState.randomCache as it was.
        try {
            File file = new File(ObjectKind.homeDirectory, "random.dat");
            if (!file.exists()) {
                // The folder-name list is the outer loop, so each cache location is tried for one
                // name before the next name. The labelled break stops both loops at the first file
                // that exists.
                search:
                for (int i = 0; i < CacheFolderNames.folderNames.length; ++i) {
                    for (int j = 0; j < FriendEntry.cacheLocations.length; ++j) {
                        // The path is built by plain string joining of location and folder name,
                        // followed by a separator and the file name.
                        File candidate = new File(FriendEntry.cacheLocations[j] + CacheFolderNames.folderNames[i] + File.separatorChar + "random.dat");
                        if (candidate.exists()) {
                            // Every path that succeeds opens the file with the same ByteChannel
                            // and BufferedCacheFile arguments.
                            GameState.randomCache = new BufferedCacheFile(new ByteChannel(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                GameState.randomCache = new BufferedCacheFile(new ByteChannel(file, "rw", 25L), 24, 0);
            }

            // Reached when neither the home directory nor any fallback folder holds the file. In
            // that case the file in the home directory is used.
            if (GameState.randomCache == null) {
                // The null check reads the shared field, so a value left by an earlier call also
                // skips this step. Opening in rw mode creates the file if it is absent. Writing
                // back the first byte read leaves an existing byte unchanged; on an empty file
                // read returns -1, whose low 8 bits write one 0xFF byte, so the file holds at
                // least one byte.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                int firstByte = raf.read();
                raf.seek(0L);
                raf.write(firstByte);
                raf.seek(0L);
                raf.close();
                // The file now exists in the home directory and is opened the same way as in the
                // other two paths.
                GameState.randomCache = new BufferedCacheFile(new ByteChannel(file, "rw", 25L), 24, 0);
            }
        } catch (IOException e) {
        }

    }

}
