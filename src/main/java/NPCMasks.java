/**
 * Static helpers that the client calls directly, with no instance and no shared state of their
 * own. The largest helper walks the NPCs listed in the current update and reads one
 * variable-length mask block per NPC from the connection stream, writing the decoded values into
 * the NPC objects. The smaller helpers do the following: rewrite a string on a script state's
 * object stack, forward a script frame's definitions and context to a string-popping helper, reset
 * a global reflection list, and draw a location's map sprite after rotating and sizing it.
 */
public final class NPCMasks {
    static final String HASH = "#";

    /**
     * Any attempt to construct this class throws an Error, so its members are reached only through
     * static calls.
     */
    NPCMasks() throws Throwable {
        throw new Error();
    }

	/**
	 * Takes the secondary frame when the state flag is set, the primary one otherwise,
	 * and passes its operand and context together with the state to
	 * {@link ScriptHelper#popStringArgument(ObjectDefinitions, ScriptContext, ScriptState, int)}.
	 *
	 * @param scriptState the script state holding scripts and variables
	 * @param ignored     unused parameter
	 */
	static final void applyScriptFrame(ScriptState scriptState, int ignored) {
		ScriptFrame activeScriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions scriptCommands = activeScriptFrame.definitions;
		ScriptContext context = activeScriptFrame.context;
		ScriptHelper.popStringArgument(scriptCommands, context, scriptState, 2144257521);
	}

    /**
     * Removes all HTML-like tags (anything enclosed within < and >) from the input string.
     * <p>
     * This method takes the string from the object stack, filtering out any characters that occur within angle brackets.
     * The processed string is stored back in the object stack.
     * </p>
     *
     * @param state       the ScriptState containing the object stack with the input string
     * @param ignoredInt  unused parameter
     */
    static final void stripAngleBrackets(ScriptState state, int ignoredInt) {
        Object[] objStack = state.objectStack;
        // The string is read from the object stack at the index this pointer arithmetic produces.
        // The adjustment here and the one at the final write cancel out, so the pointer ends where
        // it started.
        String input = (String) objStack[(state.objectStackPointer -= -1703722911) * 201286561];
        StringBuilder result = new StringBuilder(input.length());
        // This is true from a '<' up to the next '>'. Tags are not counted, so a nested '<' does
        // not need an extra '>': "<<x>y>" gives "y".
        boolean processingTag = false;

        for (int index = 0; index < input.length(); index++) {
            char ch = input.charAt(index);

            if ('<' == ch) {
                processingTag = true;
            } else if (ch == '>') {
                // A '>' is never copied, even when no tag is open. So "a<b>c>d" traces to "acd",
                // and an unclosed '<' drops everything after it.
                processingTag = false;
            } else if (!processingTag) {
                result.append(ch);
            }
        }

        // The filtered text goes back into the object stack in place of the input. An input with
        // no brackets comes back with the same content.
        objStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = result.toString();
    }

    public static void initSharedCache(int cacheSize) {
        // Replaces the global reflection entry list with a new NodeList, so entries held by the
        // previous list are no longer reachable through this field.
        ReflectionCache.reflectionEntries = new NodeList();
    }

    /**
     * Reads the update masks of every NPC listed in the current update and applies them.
     */
    static final void decodeNPCMasks(byte b) {
        // Every mask block below reads from this one buffer in sequence. The order of the flag
        // tests therefore fixes the order of fields in the stream, and reading a block out of
        // order would misalign everything after it.
        RSBitBuffer npcBuffer = client.connection.stream;
        // Each entry of npcIndices names an NPC already present in npcTable. The cast and .value
        // dereference assume the lookup succeeds.
        for (int index = 0; index < 1361151531 * client.npcUpdateCount; index++) {
            int npcId = client.npcIndices[index];
            NPC npc = (NPC) ((ObjectNode) client.npcTable.get(npcId)).value;
            npcBuffer.readUnsignedShort();
            // The first flag byte may be extended. Bit 32 says a second byte follows, whose bits
            // go to positions 8 to 15. For example, a first byte of 0x20 and a second byte of 0x02
            // give 0x220, whose bit 512 then asks for a third byte.
            int flags = npcBuffer.readUnsignedByte((short) -28550);

            if ((flags & 32) != 0) {
                // The new byte lands above the bits already read, so += acts like a bitwise OR
                // here.
                flags += npcBuffer.readUnsignedByte((short) -24459) << 8;
            }

            if ((flags & 512) != 0) {
                flags += npcBuffer.readUnsignedByte((short) -11708) << 16;
            }

            if ((flags & 262144) != 0) {
                // Bit 262144 sits in the third byte and pulls in a fourth byte at bits 24 to 31.
                // That gives up to 32 flag bits in total.
                flags += npcBuffer.readUnsignedByte((short) 1217) << 24;
            }

            int count;
            int i;
            int key;
            int value;

            if ((flags & 65536) != 0) {
                count = npcBuffer.buffer[(npcBuffer.index -= 1691894315) * 1035703165 - 1] & 0xFF;
                // Each entry is a byte key, a little-endian int and a further int, all handed to
                // addTimedValue in that order.
                for (i = 0; i < count; i++) {
                    key = npcBuffer.readUnsignedByte((short) -19704);
                    value = npcBuffer.readIntLE((byte) -118);
                    int tempIgnored = npcBuffer.readIntV2(1263237351);
                    npc.addTimedValue(key, value, tempIgnored, (byte) 1);
                }
            }

            if ((flags & 1024) != 0) {
                count = npcBuffer.readUnsignedByte((short) -3745);
                // The three arrays are filled in parallel, so index i of each describes the same
                // animation entry.
                int[] animIds = new int[count];
                int[] animFrameDelays = new int[count];
                int[] animFreezeFlags = new int[count];

                for (i = 0; i < count; i++) {
                    value = npcBuffer.readBigSmart((byte) -66);
                    animIds[i] = value;
                    animFrameDelays[i] = npcBuffer.readUnsignedByte128((byte) 1);
                    animFreezeFlags[i] = npcBuffer.readUnsignedShort();
                }

                ActorPlacementEffect.applyAnimations(npc, animIds, animFrameDelays, animFreezeFlags, (byte) 6);
            }

            if ((flags & 128) != 0) {
                // The first list holds hit splats. Its count is read with the C byte variant,
                // while the bar list count at the next read uses the plain unsigned byte.
                int hitSplatCount = npcBuffer.readUnsignedByteC(-1635396012);
                int hitSplatId;
                int hitSplatType;
                int damageValue;
                int maxHealth;
                int delay;

                if (hitSplatCount > 0) {
                    for (i = 0; i < hitSplatCount; i++) {
                        damageValue = -1;
                        hitSplatType = -1;
                        maxHealth = -1;
                        hitSplatId = npcBuffer.readUnsignedSmart(-1343788640);

                        // An id of 32767 marks the extended form, which carries id, type, damage
                        // and max health. An id of 32766 means no id (-1) with the type read as a
                        // single byte. Any other id is real and is followed by a type smart.
                        if (hitSplatId == 32767) {
                            hitSplatId = npcBuffer.readUnsignedSmart(-1343788640);
                            hitSplatType = npcBuffer.readUnsignedSmart(-1343788640);
                            damageValue = npcBuffer.readUnsignedSmart(-1343788640);
                            maxHealth = npcBuffer.readUnsignedSmart(-1343788640);
                        } else if (hitSplatId != 32766) {
                            hitSplatType = npcBuffer.readUnsignedSmart(-1343788640);
                        } else {
                            hitSplatId = -1;
                            hitSplatType = npcBuffer.readUnsignedByteC(-1635396012);
                        }

                        // Every splat ends with a delay smart, whichever of the three forms came
                        // before it.
                        delay = npcBuffer.readUnsignedSmart(-1343788640);
                        npc.applyHits(hitSplatId, hitSplatType, damageValue, maxHealth, client.cycle, delay, -1141339007);
                    }
                }

                // The second list holds bars and reuses the splat locals under the same names.
                hitSplatCount = npcBuffer.readUnsignedByte((short) -4251);
                if (hitSplatCount > 0) {
                    for (i = 0; i < hitSplatCount; i++) {
                        hitSplatId = npcBuffer.readUnsignedSmart(-1343788640);
                        hitSplatType = npcBuffer.readUnsignedSmart(-1343788640);

                        // A second field of 32767 reads nothing more and calls
                        // applyBarMaxPercentage for that id. Otherwise a smart and a byte follow,
                        // plus one extra byte only when the field is above zero. When the field is
                        // zero or less, the last argument repeats maxHealth.
                        if (hitSplatType != 32767) {
                            damageValue = npcBuffer.readUnsignedSmart(-1343788640);
                            maxHealth = npcBuffer.readUnsignedByte128((byte) 1);

                            if (hitSplatType > 0) {
                                value = npcBuffer.readUnsignedByteC(-1635396012);
                            } else {
                                value = maxHealth;
                            }

                            npc.applyBar(hitSplatId, client.cycle, hitSplatType, damageValue, maxHealth, value, 1069255762);
                        } else {
                            npc.applyBarMaxPercentage(hitSplatId, 1802977839);
                        }
                    }
                }
            }

            InterfaceDef sprite;
            if ((flags & 1048576) != 0) {
                npcBuffer.index += 911178666;
                count = npcBuffer.buffer[(npcBuffer.index -= 1691894315) * 1035703165 - 1] & 0xFF;
                for (i = 0; i < count; i++) {
                    int slot = npcBuffer.readUnsigned128Byte((byte) 7);
                    // Each slot indexes the InterfaceDef table, and that definition tells
                    // readInformation how to decode the value that follows.
                    sprite = (InterfaceDef) BitUtil.lookup(InterfaceDef.loadIndex(-1614395733), slot, 1206513261);
                    InterfaceInformation info = ChatInput.zCodec.readInformation(npcBuffer, sprite, -2013238766);
                    // This block adds to the NPC's store without clearing it, unlike the block for
                    // bit 524288, which clears it first.
                    npc.store.setObjectWithFlag(info.id * 1234861813, info.value, (byte) 50);
                }
            }

            if ((flags & 2) != 0) {
                // hasMovementAnims is checked on the old definition here and on the new one after
                // the swap. An overlay is detached only if the old definition had one.
                if (npc.definition.hasMovementAnims(1975530095)) {
                    TwitchBridge.detachNpcOverlay(npc, 1156693245);
                }

                // Each boolean is false exactly when the same update also carries the name block
                // (8388608) or the combat level block (131072). Those blocks then set the value
                // themselves further down.
                npc.setDefinition((NPCDefinitions) FontMetrics.npcLoader.get(npcBuffer.readBigSmart((byte) 23), -654277919), (flags & 8388608) == 0, (flags & 131072) == 0, true,
                        -1937785153);
                npc.setSize(993199317 * npc.definition.size, (byte) -112);
                int tempValue = -1484849599 * npc.definition.rotationSpeed << 3;
                npc.moveSpeed = tempValue * 1700070401;

                // When the new definition has movement animations, handleMovement gets the NPC's
                // plane and the first tile of its walking queue.
                if (npc.definition.hasMovementAnims(-622254674)) {
                    byte settings = npc.plane;
                    int currentX = npc.walkingQueueX[0];
                    int currentY = npc.walkingQueueY[0];
                    int speedParam = 0;
                    SoundEmitter.handleMovement(settings, currentX, currentY, speedParam, null, npc, null, -1365167894);
                }
            }

            if ((flags & 4) != 0) {
                npc.offsetX = npcBuffer.readUnsignedShort128((byte) 1) * 787399347;
                npc.offsetY = npcBuffer.readUnsignedShort128((byte) 1) * -1016350377;
            }

            if ((flags & 8388608) != 0) {
                npc.name = npcBuffer.readString((byte) -70);
                // A name equal to the definition's, or an empty one, leaves the NPC on the
                // definition name.
                if ("".equals(npc.name) || npc.name.equals(npc.definition.name)) {
                    npc.name = npc.definition.name;
                }
            }

            if ((flags & 524288) != 0) {
                // Unlike the block for bit 1048576, this block empties the store before refilling
                // it, so the entries that follow replace the old ones rather than adding to them.
                npc.store.clearEntries(856737263);
                npcBuffer.index += 911178666;
                count = npcBuffer.buffer[(npcBuffer.index -= 1691894315) * 1035703165 - 1] & 0xFF;

                for (i = 0; i < count; i++) {
                    int slot = npcBuffer.readUnsignedByteC(-1635396012);
                    InterfaceDef dataIndex = (InterfaceDef) BitUtil.lookup(InterfaceDef.loadIndex(-768139130), slot, 1645583828);
                    InterfaceInformation interfaceInfo = ChatInput.zCodec.readInformation(npcBuffer, dataIndex, -2020660842);
                    npc.store.setObjectWithFlag(interfaceInfo.id * 1234861813, interfaceInfo.value, (byte) 40);
                }
            }

            int graphicId;
            int graphicDelay;
            int graphicValue;
            int graphicCategory;
            boolean isBehind;

            // This graphic block and the other four (256, 33554432, 268435456, 67108864) share one
            // layout. Each reads an id, a delay int and a packed byte, but with different
            // byte-order variants. They differ in the last slot argument to applyGraphics: 0, 1,
            // 2, 4 and 3.
            if ((flags & 8) != 0) {
                graphicId = npcBuffer.readUnsignedShortLE128(404524436);
                graphicDelay = npcBuffer.readIntLE((byte) -66);
                // An id of 65535, the largest unsigned short, becomes -1.
                if (65535 == graphicId) {
                    graphicId = -1;
                }
                graphicValue = npcBuffer.readUnsignedByteC(-1635396012);
                // The packed byte holds a category in its low three bits, a 4-bit value in bits 3
                // to 6, where 15 becomes -1, and a flag in bit 7. For example, 171 (0b10101011)
                // gives category 3, value 5 and flag true.
                graphicCategory = graphicValue & 7;
                int graphicX = graphicValue >> 3 & 15;
                if (graphicX == 15) {
                    graphicX = -1;
                }
                isBehind = 1 == (graphicValue >> 7 & 1);
                npc.applyGraphics(graphicId, graphicDelay, graphicCategory, graphicX, isBehind, 0, -1403499209);
            }

            if ((flags & 268435456) != 0) {
                graphicId = npcBuffer.readUnsignedShortLE(-2132040427);
                graphicDelay = npcBuffer.readIntV1((byte) 12);
                if (65535 == graphicId) {
                    graphicId = -1;
                }
                graphicValue = npcBuffer.readUnsigned128Byte((byte) -33);
                graphicCategory = graphicValue & 7;
                int graphicY = graphicValue >> 3 & 15;
                if (15 == graphicY) {
                    graphicY = -1;
                }
                isBehind = 1 == (graphicValue >> 7 & 1);
                npc.applyGraphics(graphicId, graphicDelay, graphicCategory, graphicY, isBehind, 4, -957071936);
            }

            if ((flags & 2097152) != 0) {
                // The array sizes come from the NPC's current definition, not from the stream.
                // Sender and receiver must therefore agree on the definition for the reads to stay
                // aligned.
                count = npc.definition.modelIds.length;
                int recolorCountLocal = 0;
                if (npc.definition.textureSrc != null) {
                    recolorCountLocal = npc.definition.textureSrc.length;
                }

                int retextureCountLocal = 0;
                if (npc.definition.texelSrc != null) {
                    retextureCountLocal = npc.definition.texelSrc.length;
                }

                // Bit 1 set clears the NPC's override and means no further data. Bit 2 adds one big
                // smart per model, bit 4 adds recolour shorts, and bit 8 adds retexture shorts.
                int toggler = npcBuffer.readUnsigned128Byte((byte) 8);

                int[] datFiles;
                short[] indexFiles;
                if (1 != (toggler & 1)) {
                    npcBuffer.index += 911178666;
                    datFiles = null;
                    if (2 == (toggler & 2)) {
                        datFiles = new int[count];
                        for (key = 0; key < count; key++) {
                            datFiles[key] = npcBuffer.readBigSmart((byte) -46);
                        }
                    }

                    indexFiles = null;
                    if ((toggler & 4) == 4) {
                        indexFiles = new short[recolorCountLocal];
                        for (key = 0; key < recolorCountLocal; key++) {
                            indexFiles[key] = (short) npcBuffer.readUnsignedShort128((byte) 1);
                        }
                    }

                    short[] indexFiles_1;
                    indexFiles_1 = null;
                    if ((toggler & 8) == 8) {
                        indexFiles_1 = new short[retextureCountLocal];
                        for (key = 0; key < retextureCountLocal; key++) {
                            indexFiles_1[key] = (short) npcBuffer.readUnsignedShort128((byte) 1);
                        }
                    }

                    // Each override gets a key drawn from the shared NPC.nextIdA counter, which
                    // advances once per block.
                    long nextKey = (NPC.nextIdA += 1725115619) * -783583029 - 1;

                    // This form carries model ids and two short arrays. The float and the two
                    // triple slots are passed as null, unlike the block for bit 8192.
                    AnimationFrames frames = new AnimationFrames(nextKey, datFiles, null, null, null, indexFiles, indexFiles_1);
                    npc.animationFrames = frames;
                } else {
                    npc.animationFrames = null;
                }
            }

            if ((flags & 256) != 0) {
                graphicId = npcBuffer.readUnsignedShort();
                graphicDelay = npcBuffer.readInt(364518442);
                if (graphicId == 65535) {
                    graphicId = -1;
                }
                graphicValue = npcBuffer.readUnsignedByte128((byte) 1);
                graphicCategory = graphicValue & 7;
                int graphixY = graphicValue >> 3 & 15;
                if (graphixY == 15) {
                    graphixY = -1;
                }
                isBehind = 1 == (graphicValue >> 7 & 1);
                npc.applyGraphics(graphicId, graphicDelay, graphicCategory, graphixY, isBehind, 1, -738136838);
            }

            if ((flags & 33554432) != 0) {
                graphicId = npcBuffer.readUnsignedShort128((byte) 1);
                graphicDelay = npcBuffer.readInt(439414715);
                if (graphicId == 65535) {
                    graphicId = -1;
                }
                graphicValue = npcBuffer.readUnsigned128Byte((byte) 13);
                graphicCategory = graphicValue & 7;
                int graphicY = graphicValue >> 3 & 15;
                if (graphicY == 15) {
                    graphicY = -1;
                }
                isBehind = (graphicValue >> 7 & 1) == 1;
                npc.applyGraphics(graphicId, graphicDelay, graphicCategory, graphicY, isBehind, 2, -142423447);
            }

            if ((flags & 1) != 0) {
                // An id of 65535 is not kept; a fixed constant is stored in its place.
                npc.faceEntity = npcBuffer.readUnsignedShortLE(-2132040427) * -2103367937;
                if (-1301423873 * npc.faceEntity == 65535) {
                    npc.faceEntity = 2103367937;
                }
            }

            if ((flags & 131072) != 0) {
                npc.combatLevel = npcBuffer.readUnsignedShortLE(-2132040427) * 472178273;
                // A 65535 read falls back to the definition's headIconPriority.
                if (65535 == npc.combatLevel * -924826207) {
                    npc.combatLevel = -1258741131 * npc.definition.headIconPriority;
                }
            }

            if ((flags & 134217728) != 0) {
                npc.hiddenOptionMask = npcBuffer.readUnsigned128Byte((byte) -68) * -1311634961;
            }

            if ((flags & 2048) != 0) {
                npc.shortAttribute = npcBuffer.readUnsignedShort128((byte) 1) * -851764097;
                // As with faceEntity, 65535 is replaced by a fixed constant.
                if (65535 == npc.shortAttribute * 1333306239) {
                    npc.shortAttribute = 851764097;
                }
            }

            if ((flags & 16) != 0) {
                int[] datFiles;
                datFiles = new int[4];
                // Exactly four big smarts are read, followed by a mode byte. The trailing true is
                // passed to performAnimation unconditionally.
                for (int dataIndex = 0; dataIndex < 4; dataIndex++) {
                    datFiles[dataIndex] = npcBuffer.readBigSmart((byte) -19);
                }

                int mode = npcBuffer.readUnsignedByte128((byte) 1);
                ActionState.performAnimation(npc, datFiles, mode, true, (byte) 71);
            }

            if ((flags & 64) != 0) {
                // The overhead text is always shown with colour 0 and offset 0, because the stream
                // carries only the string.
                int overheadTextColor = 0;
                short overheadTextYOffset = 0;
                String overheadText = npcBuffer.readString((byte) 28);
                npc.setOverheadText(overheadText, overheadTextColor, overheadTextYOffset, -2077332474);
            }

            if ((flags & 16384) != 0) {
                count = npcBuffer.readUnsignedByte((short) -27108);
                int[] params = new int[count];
                int[] values = new int[count];
                for (i = 0; i < count; i++) {
                    key = npcBuffer.readUnsignedShort128((byte) 1);
                    // When the top two bits of the first short are set (mask 0xC000), a second
                    // short supplies the low 16 bits. For example, 0xC005 followed by 0x0010 gives
                    // 0xC0050010, which is a negative int. Otherwise the short is the param by
                    // itself.
                    if ((key & 49152) == 49152) {
                        int low = npcBuffer.readUnsignedShort();
                        params[i] = key << 16 | low;
                    } else {
                        params[i] = key;
                    }

                    values[i] = npcBuffer.readUnsignedShortLE128(-1814598785);
                }
                npc.setParams(params, values, -1697968995);
            }

            SlotOverlays so;
            if ((flags & 4194304) != 0) {
                count = npcBuffer.readUnsignedByte((short) 5715);
                int[] datFiles = new int[8];
                short[] datFiles_1 = new short[8];
                // Each bit of the mask byte selects one of eight slots. For example, a mask of 5
                // reads slots 0 and 2, and the other six get -1 for both the id and the short.
                for (key = 0; key < 8; key++) {
                    if ((count & 1 << key) != 0) {
                        datFiles[key] = npcBuffer.readBigSmart((byte) 65);
                        datFiles_1[key] = (short) npcBuffer.readShortSigned(-524809437);
                    } else {
                        datFiles[key] = -1;
                        datFiles_1[key] = -1;
                    }
                }

                so = new SlotOverlays(datFiles, datFiles_1);

                npc.slotOverlays = so;
            }

            if ((flags & 4096) != 0) {
                // The four start and end coordinates arrive as signed byte offsets. They are made
                // absolute below by adding the first walking-queue tile, and the two cycles are
                // likewise made relative to client.cycle.
                npc.moveStartX = npcBuffer.readByteC((byte) -94) * -91215963;
                npc.moveStartY = npcBuffer.readByte128((byte) 81) * -1942583613;
                npc.moveEndX = npcBuffer.read128Byte(1046173521) * 1549785713;
                npc.moveEndY = npcBuffer.readByteC((byte) 32) * 2006789753;
                npc.moveStartCycle = (npcBuffer.readUnsignedShort() + client.cycle) * 891135449;
                npc.moveEndCycle = (npcBuffer.readUnsignedShort128((byte) 1) + client.cycle) * -1620721375;
                npc.facing = npcBuffer.readUnsignedShortLE(-2132040427) * 2050512843;
                npc.moveStartX += -91215963 * npc.walkingQueueX[0];
                npc.moveStartY += -1942583613 * npc.walkingQueueY[0];
                npc.moveEndX += 1549785713 * npc.walkingQueueX[0];
                npc.moveEndY += npc.walkingQueueY[0] * 2006789753;

                // Resetting the queue size and moveCounter discards any walking in progress, so
                // this forced move takes over.
                npc.walkQueueSize = -1382396231;
                npc.moveCounter = 0;
            }

            if ((flags & 8192) != 0) {
                // This block follows the same scheme as the block for bit 2097152: bit 1 clears
                // the override, and bits 2, 4 and 8 add models, recolours and retextures. Bit 16
                // adds, for each model whose id is not -1, a float, three shorts and three ints.
                // The recolour and retexture shorts here are read little-endian.
                count = npc.definition.modelIds.length;
                int colorsz = 0;
                if (npc.definition.textureSrc != null) {
                    colorsz += npc.definition.textureSrc.length;
                }

                int texturesz = 0;
                if (npc.definition.texelSrc != null) {
                    texturesz += npc.definition.texelSrc.length;
                }

                key = npcBuffer.readUnsignedByteC(-1635396012);
                if ((key & 1) == 1) {
                    npc.animationFrames = null;
                } else {
                    npcBuffer.index += 911178666;
                    int[] nextFiles = null;
                    float[] nextFiles_1 = null;
                    int[][] nextFiles_2 = null;
                    int[][] nextFiles_3 = null;
                    if (2 == (key & 2)) {
                        nextFiles = new int[count];
                        if ((key & 16) == 16) {
                            nextFiles_1 = new float[count];
                            nextFiles_2 = new int[count][3];
                            nextFiles_3 = new int[count][3];
                        }

                        for (i = 0; i < count; i++) {
                            nextFiles[i] = npcBuffer.readBigSmart((byte) 52);
                            // A model id of -1 reads no extra data, so its float and triples stay
                            // at their zero defaults.
                            if (16 == (key & 16) && -1 != nextFiles[i]) {
                                nextFiles_1[i] = npcBuffer.readFloat(-808090585);
                                int offset = 0;
                                for (offset = 0; offset < 3; offset++) {
                                    nextFiles_2[i][offset] = npcBuffer.readShort(892091842);
                                }

                                for (offset = 0; offset < 3; offset++) {
                                    nextFiles_3[i][offset] = npcBuffer.readIntAlt(-770477162);
                                }
                            }
                        }
                    }

                    short[] nextFiles_4;
                    nextFiles_4 = null;
                    if (4 == (key & 4)) {
                        nextFiles_4 = new short[colorsz];
                        for (int offset = 0; offset < colorsz; offset++) {
                            nextFiles_4[offset] = (short) npcBuffer.readUnsignedShortLE(-2132040427);
                        }
                    }

                    short[] nextFiles_5;
                    nextFiles_5 = null;
                    if ((key & 8) == 8) {
                        nextFiles_5 = new short[texturesz];
                        for (int offset = 0; offset < texturesz; offset++) {
                            nextFiles_5[offset] = (short) npcBuffer.readUnsignedShortLE(-2132040427);
                        }
                    }

                    // The key comes from a separate counter, NPC.nextIdB. If both model override
                    // blocks arrive in one update, this one runs last and its animationFrames
                    // wins.
                    long nextKey = (NPC.nextIdB -= 376845341) * -1622289973 - 1;

                    AnimationFrames frames = new AnimationFrames(nextKey, nextFiles, nextFiles_1, nextFiles_2, nextFiles_3, nextFiles_4, nextFiles_5);
                    npc.animationFrames = frames;
                }
            }

            if ((flags & 16777216) != 0) {
                npc.colourOverrideHue = npcBuffer.readByte128((byte) 70);
                npc.colourOverrideSaturation = npcBuffer.read128Byte(1084220822);
                npc.colourOverrideLightness = npcBuffer.readByte128((byte) 18);
                npc.colourOverrideAmount = (byte) npcBuffer.readUnsignedByte((short) -15493);
                // The start and end cycles arrive as offsets and are made absolute by adding
                // client.cycle. The four colour values are single bytes.
                npc.colourOverrideStart = (client.cycle + npcBuffer.readUnsignedShort128((byte) 1)) * 59014655;
                npc.colourOverrideEnd = (client.cycle + npcBuffer.readUnsignedShortLE(-2132040427)) * -2119790883;
            }

            if ((flags & 67108864) != 0) {
                graphicId = npcBuffer.readUnsignedShortLE(-2132040427);
                graphicDelay = npcBuffer.readIntLE((byte) -71);
                if (65535 == graphicId) {
                    graphicId = -1;
                }
                graphicValue = npcBuffer.readUnsigned128Byte((byte) -55);
                graphicCategory = graphicValue & 7;
                int graphicZ = graphicValue >> 3 & 15;
                if (15 == graphicZ) {
                    graphicZ = -1;
                }
                boolean isDoubled = (graphicValue >> 7 & 1) == 1;
                npc.applyGraphics(graphicId, graphicDelay, graphicCategory, graphicZ, isDoubled, 3, -121478737);
            }
        }
    }


    /**
     * Draws the map sprite of a location, rotated by its shape and, if the overlay asks for it,
     * stretched to the location's size.
     */
    static void drawLocSprite(RenderContext rc, LocDefinition loc, int shape, int x, int y, int z) {

        // The overlay is looked up by the location's map sprite id. Nothing is drawn when its
        // fileId is -1 or when no cached sprite comes back.
        SpriteOverlay overlay = (SpriteOverlay) FlagSetterC.floorTypeLoader.get(loc.mapSpriteId * 675568841, -1994616758);

        if (-1 != overlay.fileId * 830950981) {
            if (loc.rotateMapSprite) {
                // The location's rotation is added to the shape and masked to 0 to 3. For example,
                // shape 3 with rotation 2 gives 5 & 3 = 1.
                shape += loc.mapSpriteRotation * -903843133;
                shape &= 3;
            } else {
                shape = 0;
            }

            Sprite s = overlay.getCachedSprite(rc, shape, loc.flipMapSprite, (byte) 20);

            if (s != null) {
                int spriteWidth = -682397399 * loc.sizeX;
                int spriteHeight = loc.sizeY * -1613778849;

                // Shapes 1 and 3 are quarter turns, so the tile width and height swap.
                if ((shape & 1) == 1) {
                    spriteWidth = loc.sizeY * -1613778849;
                    spriteHeight = loc.sizeX * -682397399;
                }

                int drawWidth = s.getWidth();
                int drawHeight = s.getHeight();

                if (overlay.flagged) {
                    // A flagged overlay is stretched to four pixels per tile instead of keeping
                    // the sprite's own size.
                    drawWidth = spriteWidth * 4;
                    drawHeight = 4 * spriteHeight;
                }

                if (-2093455163 * overlay.tint != 0) {
                    // The top edge is raised by four pixels for each tile beyond the first, so a
                    // two-tile-high location is drawn at y - 4. When a tint is set, its alpha is
                    // forced to 0xFF.
                    s.drawTinted(x, y - 4 * (spriteHeight - 1), drawWidth, drawHeight, 0, 0xFF000000 | overlay.tint * -2093455163, 1);
                } else {
                    s.draw(x, y - 4 * (spriteHeight - 1), drawWidth, drawHeight);
                }
            }
        }
    }
}
