/**
 * Holds one definition read from an opcode stream. decode or decodeAll read one unsigned byte at a
 * time until a zero, and decodeOpcode fills the matching fields: four part-model ids, a text
 * template, a count scale and a morph table keyed by a varbit or a varp. Integer fields are stored
 * scaled: each write multiplies the read value by one constant, each read multiplies the field by
 * another, and every method here uses the same pair for a given field, so new code must do the
 * same. The part-model getters read a sprite cache shared through definitionCache and, on a miss,
 * call loadModels to fill it. getMorphedDefinition picks another definition from
 * definitionRegistry by a resolved index, and formatText puts a scaled count into the text.
 */
public class ObjectDefinition2 implements DefinitionDecoder {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;
    /**
     * Covers the low 24 bits, the same width that opcode 2 reads for replacementColor.
     */
    static final int COLOR_MASK = 16777215;
    static final int DEFAULT_HEIGHT = 70;
    /**
     * Set to true only by opcode 2, so a reader can tell a color taken from the stream from the
     * field initializer's value.
     */
    public boolean hasReplacementColor = false;
    public int modelId = 969598403;
    public int replacementColor = -256417595;
    public int sizeX;
    public int rotation;
    public int ambientLight;
    public int ambientSound;
    public int brightness;
    /**
     * Stays null until opcode 17 or 18 is decoded; getMorphedDefinition returns this definition
     * unchanged while it is null.
     */
    public int[] morphIds;
    public int offsetX;
    public int offsetY;
    public int interactionType;
    public static final int NONE = -1;
    int bodyModelId;
    int headModelId;
    int legsModelId;
    int handModelId;
    /**
     * Template used by formatText; the constructor starts it as an empty string and opcode 8
     * replaces it.
     */
    String text;
    int varbitId;
    int varpId;
    int countMultiplier;
    int countDivisor;
    /**
     * Resolves morph ids to other definitions in getMorphedDefinition; set once by the
     * constructor.
     */
    DefinitionSource definitionRegistry;
    /**
     * Supplies both the shared sprite cache and the archive that the part-model loaders read from.
     */
    DefinitionCacheBase definitionCache;

    @Override
    public void decode(RSByteBuffer buffer) {
        while (true) {
            // Opcodes are one unsigned byte, so 0 to 255; 0 is the only terminator.
            int opcode = buffer.readUnsignedByte((short) 2293);
            if (opcode == 0) {
                break;
            }
            this.decodeOpcode(buffer, opcode, (byte) 17);
        }
    }

    /**
     * Maps one opcode to the bytes it reads and the field it sets. An opcode not listed here, such
     * as 15 or anything above 20, reads nothing from the buffer. When an opcode repeats, its later
     * value overwrites the earlier one.
     */
    void decodeOpcode(RSByteBuffer buffer, int opcode, byte validate) {
        if (opcode == 1) {
            // Reads a big-smart id and stores it scaled; the other model ids use the same read
            // with their own multipliers.
            modelId = buffer.readBigSmart((byte) 47) * -969598403;
        } else if (opcode == 2) {
            // Three bytes give an unsigned value from 0 to 16777215; the flag records that a color
            // was present.
            replacementColor = buffer.read24BitUnsignedInteger(1589093860) * 1246273339;
            hasReplacementColor = true;
        } else if (3 == opcode) {
            headModelId = buffer.readBigSmart((byte) -54) * 839845303;
        } else if (4 == opcode) {
            bodyModelId = buffer.readBigSmart((byte) 56) * -1764812975;
        } else if (opcode == 5) {
            legsModelId = buffer.readBigSmart((byte) 107) * 2075897877;
        } else if (6 == opcode) {
            handModelId = buffer.readBigSmart((byte) -13) * 560502149;
        } else if (opcode == 7) {
            // Signed short, so sizeX can come out negative; rotation, brightness and both offsets
            // use the same read.
            sizeX = buffer.readShort(892091842) * 743507483;
        } else if (opcode == 8) {
            text = buffer.readGJString(-272311820);
        } else if (opcode == 9) {
            ambientSound = buffer.readUnsignedShort() * -251349171;
        } else if (10 == opcode) {
            rotation = buffer.readShort(892091842) * 142483439;
        } else if (opcode == 11) {
            // Opcode 11 carries no payload; it only resets ambientLight, which opcode 14 would
            // otherwise set from a short.
            ambientLight = 0;
        } else if (opcode == 12) {
            interactionType = buffer.readUnsignedByte((short) -22790) * -1917250693;
        } else if (opcode == 13) {
            brightness = buffer.readShort(892091842) * 499215849;
        } else if (opcode == 14) {
            ambientLight = buffer.readUnsignedShort() * 416503095;
        } else if (opcode == 16) {
            // X is read before Y; swapping these two reads would swap the offsets.
            offsetX = buffer.readShort(892091842) * -900364607;
            offsetY = buffer.readShort(892091842) * -2049965883;
        } else if (opcode == 17 || opcode == 18) {
            // A raw 65535 is replaced below by the same constant the constructor assigns, so an
            // absent varbit looks the same as one that was never decoded.
            varbitId = buffer.readUnsignedShort() * -1560318033;
            if (varbitId * -910342321 == 65535) {
                varbitId = 1560318033;
            }
            // Read after the varbit and handled the same way, with the constructor's varp default
            // standing for a raw 65535.
            varpId = buffer.readUnsignedShort() * -794314935;
            if (65535 == -1230574855 * varpId) {
                varpId = 794314935;
            }
            // Opcode 17 has no secondary id, so its fallback slot stays -1; only opcode 18 reads
            // one.
            int secondaryMorph = -1;
            if (opcode == 18) {
                secondaryMorph = buffer.readUnsignedShort();
                if (65535 == secondaryMorph) {
                    secondaryMorph = -1;
                }
            }
            // The count byte comes after the secondary id on the wire but fills the array before
            // it.
            int count = buffer.readUnsignedByte((short) -510);
            // Sizes the table as count + 1 read ids plus one fallback slot. For example, a count
            // of 2 gives length 4: the loop fills indices 0 to 2 and index 3 gets secondaryMorph.
            // A count of 0 still reads one id.
            morphIds = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                morphIds[index] = buffer.readUnsignedShort();
                // A raw 65535 becomes -1, which getMorphedDefinition treats as "no definition" for
                // that index.
                if (morphIds[index] == 65535) {
                    morphIds[index] = -1;
                }
            }
            morphIds[count + 1] = secondaryMorph;
        } else if (opcode == 19) {
            // Used by formatText as the multiplier applied to the count; opcode 20's divisor is
            // applied after it.
            countMultiplier = buffer.readUnsignedShort() * 1027906221;
        } else if (20 == opcode) {
            countDivisor = buffer.readUnsignedShort() * 1338702229;
        }
    }


    /**
     * Returns the cached sprite for the legs model id, or null when the id is negative. On a miss
     * it asks loadModels to fill the cache and looks again, so the result can still be null if the
     * archive file has not loaded yet.
     */
    public Sprite getLegsModel(RenderContext context, int validate) {
        if (legsModelId * -87908547 < 0) {
            return null;
        }
        // The cache key is the unscaled id, the same key loadModels uses when it puts the sprite.
        Sprite modelView = (Sprite) definitionCache.cache.get(-87908547 * legsModelId);
        if (modelView == null) {
            // loadModels tries all four parts, not just legs, so a call here can also fill the
            // head, body and hand entries.
            this.loadModels(context, -1967221398);
            modelView = (Sprite) definitionCache.cache.get(-87908547 * legsModelId);
        }
        return modelView;
    }

    /**
     * Resolves which definition this one currently shows. A varbit, when set, takes priority over
     * a varp; its resolved value indexes morphIds, and any value outside the explicit entries
     * falls back to the last slot. For example, with length 4 the values 0 to 2 select explicit
     * entries, while -1, 3 or more use slot 3.
     */
    public final ObjectDefinition2 getMorphedDefinition(VarpSource definitionLookup, ValueResolver valueResolver, int validation) {
        int resultIndex = -1;
        // No morph table means this definition never changes, so it is its own result.
        if (morphIds == null) {
            return this;
        }
        // A morph table without a lookup or resolver cannot be resolved, so null is returned
        // instead of this definition.
        if (definitionLookup == null || valueResolver == null) {
            return null;
        }
        // A varbit is used when its scaled read is not -1; only otherwise is the varp tried.
        if (varbitId * -910342321 != -1) {
            VarpBitDefinitions varpBit = definitionLookup.getVarpBit(-910342321 * varbitId, 188168302);
            if (varpBit != null) {
                // A missing varbit definition leaves resultIndex at -1, which sends the lookup to
                // the fallback slot.
                resultIndex = valueResolver.resolveVarpBit(varpBit, -1729354704);
            }
        } else if (-1 != varpId * -1230574855) {
            // The varp path looks up a component under TwitchHolder.playerDomain and resolves its
            // value the same way.
            ClientComponent component = definitionLookup.getComponent(TwitchHolder.playerDomain, varpId * -1230574855, (byte) 8);
            if (component != null) {
                resultIndex = valueResolver.resolveComponent(component, -683344145);
            }
        }
        // The upper bound excludes the last slot, which is reserved for the fallback.
        if (resultIndex >= 0 && resultIndex < morphIds.length - 1) {
            // An explicit -1 entry returns null at once; it does not fall through to the fallback
            // slot.
            if (-1 == morphIds[resultIndex]) {
                return null;
            }
            return (ObjectDefinition2) definitionRegistry.get(morphIds[resultIndex], -1144817790);
        }
        // the last slot holds the fallback morph
        int defaultMorph = morphIds[morphIds.length - 1];
        if (defaultMorph != -1) {
            return (ObjectDefinition2) definitionRegistry.get(defaultMorph, -1046172169);
        }
        return null;
    }

    /**
     * Same pattern as getLegsModel for the head id: null when the id is negative, otherwise the
     * cached sprite, loading on a miss.
     */
    public Sprite getHeadModel(RenderContext context, int c) {
        if (headModelId * 1189079047 < 0) {
            return null;
        }
        Sprite modelView = (Sprite) definitionCache.cache.get(headModelId * 1189079047);
        if (modelView == null) {
            this.loadModels(context, -1804121460);
            modelView = (Sprite) definitionCache.cache.get(headModelId * 1189079047);
        }
        return modelView;
    }

    /**
     * Same pattern for the body id; the cache may still miss after loading if the archive file is
     * not ready.
     */
    public Sprite getBodyModel(RenderContext context, int c) {
        if (bodyModelId * -706965071 < 0) {
            return null;
        }
        Sprite dynamicValuesSpriteTransformer = (Sprite) definitionCache.cache.get(-706965071 * bodyModelId);

        if (dynamicValuesSpriteTransformer == null) {
            this.loadModels(context, -1887965453);
            dynamicValuesSpriteTransformer = (Sprite) definitionCache.cache.get(-706965071 * bodyModelId);
        }
        return dynamicValuesSpriteTransformer;
    }

    /**
     * Same pattern for the hand id, keyed by its unscaled value.
     */
    public Sprite getHandModel(RenderContext context, byte c) {
        if (-863102131 * handModelId < 0) {
            return null;
        }
        Sprite dynamicValuesSpriteTransformer = (Sprite) definitionCache.cache.get(-863102131 * handModelId);
        if (dynamicValuesSpriteTransformer == null) {
            this.loadModels(context, -963868211);
            dynamicValuesSpriteTransformer = (Sprite) definitionCache.cache.get(-863102131 * handModelId);
        }
        return dynamicValuesSpriteTransformer;
    }

    /**
     * Decodes exactly as decodeOpcode does, with the same opcodes, read order and field
     * multipliers; only the constant arguments passed to the buffer reads differ.
     */
    void decodeOpcodeVariant1(RSByteBuffer buffer, int opcode) {
        if (opcode == 1) {
            modelId = buffer.readBigSmart((byte) -54) * -969598403;
        } else if (opcode == 2) {
            replacementColor = buffer.read24BitUnsignedInteger(1132853339) * 1246273339;
            hasReplacementColor = true;
        } else if (3 == opcode) {
            headModelId = buffer.readBigSmart((byte) -78) * 839845303;
        } else if (4 == opcode) {
            bodyModelId = buffer.readBigSmart((byte) -24) * -1764812975;
        } else if (opcode == 5) {
            legsModelId = buffer.readBigSmart((byte) -5) * 2075897877;
        } else if (6 == opcode) {
            handModelId = buffer.readBigSmart((byte) 53) * 560502149;
        } else if (opcode == 7) {
            sizeX = buffer.readShort(892091842) * 743507483;
        } else if (opcode == 8) {
            text = buffer.readGJString(-1767662325);
        } else if (opcode == 9) {
            ambientSound = buffer.readUnsignedShort() * -251349171;
        } else if (10 == opcode) {
            rotation = buffer.readShort(892091842) * 142483439;
        } else if (opcode == 11) {
            ambientLight = 0;
        } else if (opcode == 12) {
            interactionType = buffer.readUnsignedByte((short) -19176) * -1917250693;
        } else if (opcode == 13) {
            brightness = buffer.readShort(892091842) * 499215849;
        } else if (opcode == 14) {
            ambientLight = buffer.readUnsignedShort() * 416503095;
        } else if (opcode == 16) {
            offsetX = buffer.readShort(892091842) * -900364607;
            offsetY = buffer.readShort(892091842) * -2049965883;
        } else if (opcode == 17 || opcode == 18) {
            varbitId = buffer.readUnsignedShort() * -1560318033;
            // As in decodeOpcode, a raw 65535 takes the constructor's default constant.
            if (varbitId * -910342321 == 65535) {
                varbitId = 1560318033;
            }
            varpId = buffer.readUnsignedShort() * -794314935;
            if (65535 == -1230574855 * varpId) {
                varpId = 794314935;
            }
            int secondaryMorph = -1;
            if (opcode == 18) {
                secondaryMorph = buffer.readUnsignedShort();
                if (65535 == secondaryMorph) {
                    secondaryMorph = -1;
                }
            }
            int count = buffer.readUnsignedByte((short) -21980);
            // Same layout as in decodeOpcode: count + 1 read ids, then the secondary id in the
            // last slot.
            morphIds = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                morphIds[index] = buffer.readUnsignedShort();
                if (morphIds[index] == 65535) {
                    morphIds[index] = -1;
                }
            }
            morphIds[count + 1] = secondaryMorph;
        } else if (opcode == 19) {
            countMultiplier = buffer.readUnsignedShort() * 1027906221;
        } else if (20 == opcode) {
            countDivisor = buffer.readUnsignedShort() * 1338702229;
        }
    }


    @Override
    public void decodeAll(RSByteBuffer buffer, byte c) {
        while (true) {
            int opcode = buffer.readUnsignedByte((short) -13458);

            if (opcode == 0) {
                break;
            }

            this.decodeOpcode(buffer, opcode, (byte) 40);
        }
    }

    /**
     * Another copy of decodeOpcode's opcode table, with identical field effects.
     */
    void decodeOpcodeVariant4(RSByteBuffer buffer, int opcode) {
        if (opcode == 1) {
            modelId = buffer.readBigSmart((byte) -69) * -969598403;
        } else if (opcode == 2) {
            replacementColor = buffer.read24BitUnsignedInteger(-908034609) * 1246273339;
            hasReplacementColor = true;
        } else if (3 == opcode) {
            headModelId = buffer.readBigSmart((byte) -6) * 839845303;
        } else if (4 == opcode) {
            bodyModelId = buffer.readBigSmart((byte) 23) * -1764812975;
        } else if (opcode == 5) {
            legsModelId = buffer.readBigSmart((byte) -2) * 2075897877;
        } else if (6 == opcode) {
            handModelId = buffer.readBigSmart((byte) 118) * 560502149;
        } else if (opcode == 7) {
            sizeX = buffer.readShort(892091842) * 743507483;
        } else if (opcode == 8) {
            text = buffer.readGJString(-1680752284);
        } else if (opcode == 9) {
            ambientSound = buffer.readUnsignedShort() * -251349171;
        } else if (10 == opcode) {
            rotation = buffer.readShort(892091842) * 142483439;
        } else if (opcode == 11) {
            ambientLight = 0;
        } else if (opcode == 12) {
            interactionType = buffer.readUnsignedByte((short) -6237) * -1917250693;
        } else if (opcode == 13) {
            brightness = buffer.readShort(892091842) * 499215849;
        } else if (opcode == 14) {
            ambientLight = buffer.readUnsignedShort() * 416503095;
        } else if (opcode == 16) {
            offsetX = buffer.readShort(892091842) * -900364607;
            offsetY = buffer.readShort(892091842) * -2049965883;
        } else if (opcode == 17 || opcode == 18) {
            varbitId = buffer.readUnsignedShort() * -1560318033;
            if (varbitId * -910342321 == 65535) {
                varbitId = 1560318033;
            }
            varpId = buffer.readUnsignedShort() * -794314935;
            if (65535 == -1230574855 * varpId) {
                varpId = 794314935;
            }
            int secondaryMorph = -1;
            if (opcode == 18) {
                secondaryMorph = buffer.readUnsignedShort();
                if (65535 == secondaryMorph) {
                    secondaryMorph = -1;
                }
            }
            int count = buffer.readUnsignedByte((short) 1005);
            // Array length is count + 2 here too, so getMorphedDefinition can index the fallback
            // as length - 1.
            morphIds = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                morphIds[index] = buffer.readUnsignedShort();
                if (morphIds[index] == 65535) {
                    morphIds[index] = -1;
                }
            }
            morphIds[count + 1] = secondaryMorph;
        } else if (opcode == 19) {
            countMultiplier = buffer.readUnsignedShort() * 1027906221;
        } else if (20 == opcode) {
            countDivisor = buffer.readUnsignedShort() * 1338702229;
        }
    }


    /**
     * Scales count by the multiplier and then the divisor, and puts the formatted result in place
     * of every "%1" in text. The division is integer and truncates toward zero; for example, if
     * the scaled multiplier comes to 3 and the divisor to 2, a count of 5 becomes 15 and then 7. A
     * divisor that reads as zero throws ArithmeticException.
     */
    public String formatText(int count, int validation) {
        String text = this.text;
        // Multiplying before dividing keeps precision, but a large count times the multiplier can
        // overflow int.
        count *= -973219547 * countMultiplier;
        count /= countDivisor * 100764093;
        while (true) {
            // The search restarts from the beginning each pass, and the loop ends only when no
            // "%1" is left.
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }
            // Replaces the two-character marker, which is why the remaining text resumes at index
            // + 2.
            text = text.substring(0, index) + NPCMovementHandler.formatNumber(count, false, 1169839540)
                    + text.substring(index + 2);
        }
    }

    @Override
    public void setContext(int c) {
    }

    /**
     * Fills the shared sprite cache for each part model that has a non-negative id, has no cache
     * entry yet and whose archive file is loaded; parts that fail any check are skipped and can be
     * retried by a later call.
     */
    void preloadModels(RenderContext context) {
        ArchiveCache cacheIndex = this.definitionCache.archiveCache;
        // The cache check comes before the archive check, so a part that is already cached never
        // touches the archive.
        if (1189079047 * headModelId >= 0 && definitionCache.cache.get(1189079047 * headModelId) == null && cacheIndex.isFileLoadedById(1189079047 * headModelId, (byte) -53)) {
            SurfaceRenderer iterDraw = ArchiveLookup.getSurfaceRenderer(cacheIndex, headModelId * 1189079047);
            // The cache's put takes the sprite first and the id key second.
            definitionCache.cache.put(context.createSprite(iterDraw, true), headModelId * 1189079047);
        }
        if (-87908547 * legsModelId >= 0 && definitionCache.cache.get(legsModelId * -87908547) == null && cacheIndex.isFileLoadedById(legsModelId * -87908547, (byte) -77)) {
            SurfaceRenderer iterDraw2 = ArchiveLookup.getSurfaceRenderer(cacheIndex, -87908547 * legsModelId);
            definitionCache.cache.put(context.createSprite(iterDraw2, true), legsModelId * -87908547);
        }
        if (-706965071 * bodyModelId >= 0 && definitionCache.cache.get(-706965071 * bodyModelId) == null && cacheIndex.isFileLoadedById(bodyModelId * -706965071, (byte) -21)) {
            SurfaceRenderer iterDraw3 = ArchiveLookup.getSurfaceRenderer(cacheIndex, bodyModelId * -706965071);
            definitionCache.cache.put(context.createSprite(iterDraw3, true), bodyModelId * -706965071);
        }
        if (handModelId * -863102131 >= 0 && definitionCache.cache.get(handModelId * -863102131) == null && cacheIndex.isFileLoadedById(-863102131 * handModelId, (byte) -71)) {
            SurfaceRenderer iterDraw4 = ArchiveLookup.getSurfaceRenderer(cacheIndex, -863102131 * handModelId);
            definitionCache.cache.put(context.createSprite(iterDraw4, true), -863102131 * handModelId);
        }
    }

    @Override
    public void onDecodeComplete() {
    }

    /**
     * Same opcode table as decodeOpcode, with the same reads and field multipliers.
     */
    void decodeOpcodeVariant2(RSByteBuffer buffer, int opcode) {
        if (opcode == 1) {
            modelId = buffer.readBigSmart((byte) 32) * -969598403;
        } else if (opcode == 2) {
            replacementColor = buffer.read24BitUnsignedInteger(358955070) * 1246273339;
            hasReplacementColor = true;
        } else if (3 == opcode) {
            headModelId = buffer.readBigSmart((byte) -46) * 839845303;
        } else if (4 == opcode) {
            bodyModelId = buffer.readBigSmart((byte) -50) * -1764812975;
        } else if (opcode == 5) {
            legsModelId = buffer.readBigSmart((byte) 11) * 2075897877;
        } else if (6 == opcode) {
            handModelId = buffer.readBigSmart((byte) 13) * 560502149;
        } else if (opcode == 7) {
            sizeX = buffer.readShort(892091842) * 743507483;
        } else if (opcode == 8) {
            text = buffer.readGJString(-626360291);
        } else if (opcode == 9) {
            ambientSound = buffer.readUnsignedShort() * -251349171;
        } else if (10 == opcode) {
            rotation = buffer.readShort(892091842) * 142483439;
        } else if (opcode == 11) {
            ambientLight = 0;
        } else if (opcode == 12) {
            interactionType = buffer.readUnsignedByte((short) -27) * -1917250693;
        } else if (opcode == 13) {
            brightness = buffer.readShort(892091842) * 499215849;
        } else if (opcode == 14) {
            ambientLight = buffer.readUnsignedShort() * 416503095;
        } else if (opcode == 16) {
            offsetX = buffer.readShort(892091842) * -900364607;
            offsetY = buffer.readShort(892091842) * -2049965883;
        } else if (opcode == 17 || opcode == 18) {
            varbitId = buffer.readUnsignedShort() * -1560318033;
            if (varbitId * -910342321 == 65535) {
                varbitId = 1560318033;
            }
            varpId = buffer.readUnsignedShort() * -794314935;
            if (65535 == -1230574855 * varpId) {
                varpId = 794314935;
            }
            int secondaryMorph = -1;
            if (opcode == 18) {
                secondaryMorph = buffer.readUnsignedShort();
                if (65535 == secondaryMorph) {
                    secondaryMorph = -1;
                }
            }
            int count = buffer.readUnsignedByte((short) 209);
            morphIds = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                morphIds[index] = buffer.readUnsignedShort();
                if (morphIds[index] == 65535) {
                    morphIds[index] = -1;
                }
            }
            morphIds[count + 1] = secondaryMorph;
        } else if (opcode == 19) {
            countMultiplier = buffer.readUnsignedShort() * 1027906221;
        } else if (20 == opcode) {
            countDivisor = buffer.readUnsignedShort() * 1338702229;
        }
    }

    /**
     * Same opcode table again; any change to the wire format has to be mirrored in decodeOpcode
     * and in every copy.
     */
    void decodeOpcodeVariant3(RSByteBuffer buffer, int opcode) {
        if (opcode == 1) {
            modelId = buffer.readBigSmart((byte) 93) * -969598403;
        } else if (opcode == 2) {
            replacementColor = buffer.read24BitUnsignedInteger(-637572391) * 1246273339;
            hasReplacementColor = true;
        } else if (3 == opcode) {
            headModelId = buffer.readBigSmart((byte) -60) * 839845303;
        } else if (4 == opcode) {
            bodyModelId = buffer.readBigSmart((byte) 68) * -1764812975;
        } else if (opcode == 5) {
            legsModelId = buffer.readBigSmart((byte) 9) * 2075897877;
        } else if (6 == opcode) {
            handModelId = buffer.readBigSmart((byte) 106) * 560502149;
        } else if (opcode == 7) {
            sizeX = buffer.readShort(892091842) * 743507483;
        } else if (opcode == 8) {
            text = buffer.readGJString(-1606342699);
        } else if (opcode == 9) {
            ambientSound = buffer.readUnsignedShort() * -251349171;
        } else if (10 == opcode) {
            rotation = buffer.readShort(892091842) * 142483439;
        } else if (opcode == 11) {
            ambientLight = 0;
        } else if (opcode == 12) {
            interactionType = buffer.readUnsignedByte((short) -21234) * -1917250693;
        } else if (opcode == 13) {
            brightness = buffer.readShort(892091842) * 499215849;
        } else if (opcode == 14) {
            ambientLight = buffer.readUnsignedShort() * 416503095;
        } else if (opcode == 16) {
            offsetX = buffer.readShort(892091842) * -900364607;
            offsetY = buffer.readShort(892091842) * -2049965883;
        } else if (opcode == 17 || opcode == 18) {
            varbitId = buffer.readUnsignedShort() * -1560318033;
            if (varbitId * -910342321 == 65535) {
                varbitId = 1560318033;
            }
            varpId = buffer.readUnsignedShort() * -794314935;
            if (65535 == -1230574855 * varpId) {
                varpId = 794314935;
            }
            int secondaryMorph = -1;
            if (opcode == 18) {
                secondaryMorph = buffer.readUnsignedShort();
                if (65535 == secondaryMorph) {
                    secondaryMorph = -1;
                }
            }
            int count = buffer.readUnsignedByte((short) 3892);
            // Same count + 2 layout, with the fallback id written last.
            morphIds = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                morphIds[index] = buffer.readUnsignedShort();
                if (morphIds[index] == 65535) {
                    morphIds[index] = -1;
                }
            }
            morphIds[count + 1] = secondaryMorph;
        } else if (opcode == 19) {
            countMultiplier = buffer.readUnsignedShort() * 1027906221;
        } else if (20 == opcode) {
            countDivisor = buffer.readUnsignedShort() * 1338702229;
        }
    }


    /**
     * Sets every scaled field to its default before any decoding, so opcodes absent from the
     * stream keep these values. modelId and replacementColor get their defaults from field
     * initializers instead.
     */
    ObjectDefinition2(int id, DefinitionCacheBase cache, DefinitionSource lookup) {
        ambientSound = -414572786;
        headModelId = -839845303;
        legsModelId = -2075897877;
        bodyModelId = 1764812975;
        handModelId = -560502149;
        sizeX = 0;
        rotation = 0;
        // Any opcode 11 or 14 later overwrites this default.
        ambientLight = -416503095;
        // An empty template lets formatText return "" instead of failing on null when opcode 8
        // never appears.
        text = "";
        interactionType = 1917250693;
        brightness = 0;
        offsetX = 0;
        offsetY = 0;
        // These two defaults match the constants decodeOpcode stores for a raw 65535, so "never
        // set" and "explicitly absent" read the same.
        varbitId = 1560318033;
        varpId = 794314935;
        countMultiplier = 1027906221;
        countDivisor = 1338702229;
        // The cache and registry are kept by reference; the sprite cache inside definitionCache is
        // shared with whatever else holds it.
        this.definitionCache = cache;

        this.definitionRegistry = lookup;
    }


    /**
     * Called by each part-model getter on a cache miss. It tries head, legs, body and hand in that
     * order, loading each one whose id is non-negative, which is not cached yet and whose archive
     * file is loaded.
     */
    void loadModels(RenderContext context, int validation) {
        ArchiveCache archiveCache = this.definitionCache.archiveCache;
        // Only a loaded archive file is read; an unloaded one is skipped for now, and the getter
        // then returns null.
        if (1189079047 * headModelId >= 0 && definitionCache.cache.get(1189079047 * headModelId) == null && archiveCache.isFileLoadedById(1189079047 * headModelId, (byte) -5)) {
            SurfaceRenderer iterDraw = ArchiveLookup.getSurfaceRenderer(archiveCache, headModelId * 1189079047);
            // The sprite is built from the archive's renderer and stored under the unscaled id,
            // the key the getters read back.
            definitionCache.cache.put(context.createSprite(iterDraw, true), headModelId * 1189079047);
        }
        if (-87908547 * legsModelId >= 0 && definitionCache.cache.get(legsModelId * -87908547) == null && archiveCache.isFileLoadedById(legsModelId * -87908547, (byte) -92)) {
            SurfaceRenderer iterDraw2 = ArchiveLookup.getSurfaceRenderer(archiveCache, -87908547 * legsModelId);
            definitionCache.cache.put(context.createSprite(iterDraw2, true), legsModelId * -87908547);
        }
        if (-706965071 * bodyModelId >= 0 && definitionCache.cache.get(-706965071 * bodyModelId) == null && archiveCache.isFileLoadedById(bodyModelId * -706965071, (byte) 37)) {
            SurfaceRenderer iterDraw3 = ArchiveLookup.getSurfaceRenderer(archiveCache, bodyModelId * -706965071);
            definitionCache.cache.put(context.createSprite(iterDraw3, true), bodyModelId * -706965071);
        }
        if (handModelId * -863102131 >= 0 && definitionCache.cache.get(handModelId * -863102131) == null && archiveCache.isFileLoadedById(-863102131 * handModelId, (byte) -8)) {
            SurfaceRenderer iterDraw4 = ArchiveLookup.getSurfaceRenderer(archiveCache, -863102131 * handModelId);
            definitionCache.cache.put(context.createSprite(iterDraw4, true), -863102131 * handModelId);
        }
    }


    /**
     * Same loading rules as loadModels, with none of the validation argument.
     */
    void loadModelsAlt(RenderContext context) {
        ArchiveCache archiveCache = this.definitionCache.archiveCache;
        if (1189079047 * headModelId >= 0 && definitionCache.cache.get(1189079047 * headModelId) == null && archiveCache.isFileLoadedById(1189079047 * headModelId, (byte) -46)) {
            SurfaceRenderer iterDraw = ArchiveLookup.getSurfaceRenderer(archiveCache, headModelId * 1189079047);
            definitionCache.cache.put(context.createSprite(iterDraw, true), headModelId * 1189079047);
        }
        if (-87908547 * legsModelId >= 0 && definitionCache.cache.get(legsModelId * -87908547) == null && archiveCache.isFileLoadedById(legsModelId * -87908547, (byte) -40)) {
            SurfaceRenderer iterDraw2 = ArchiveLookup.getSurfaceRenderer(archiveCache, -87908547 * legsModelId);
            definitionCache.cache.put(context.createSprite(iterDraw2, true), legsModelId * -87908547);
        }
        if (-706965071 * bodyModelId >= 0 && definitionCache.cache.get(-706965071 * bodyModelId) == null && archiveCache.isFileLoadedById(bodyModelId * -706965071, (byte) -105)) {
            SurfaceRenderer iterDraw3 = ArchiveLookup.getSurfaceRenderer(archiveCache, bodyModelId * -706965071);
            definitionCache.cache.put(context.createSprite(iterDraw3, true), bodyModelId * -706965071);
        }
        if (handModelId * -863102131 >= 0 && definitionCache.cache.get(handModelId * -863102131) == null && archiveCache.isFileLoadedById(-863102131 * handModelId, (byte) 112)) {
            SurfaceRenderer iterDraw4 = ArchiveLookup.getSurfaceRenderer(archiveCache, -863102131 * handModelId);
            definitionCache.cache.put(context.createSprite(iterDraw4, true), -863102131 * handModelId);
        }
    }

    /**
     * Pops one string from the script's object stack, parses trigger ids from it, and stores both
     * the parsed argument array and the trigger ids on objectDefinitions, marking that arguments
     * are present.
     */
    static final void executeStringCommand(ObjectDefinitions objectDefinitions, ScriptContext scriptContext, ScriptState scriptState, byte validate) {
        // Lowers the stack pointer first and then reads the slot it lands on, so the top string is
        // consumed.
        String text = (((String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561]));
        int[] intArguments = ScriptHelper2.parseTriggers(text, scriptState, 212298313);
        // When triggers are found, the text's final character is removed before the arguments are
        // built; with no triggers the text is used whole.
        if (intArguments != null) {
            text = text.substring(0, text.length() - 1);
        }
        objectDefinitions.argumentArray = CameraController2.buildArgumentArray(text, scriptState, (byte) -54);
        // Stores the trigger array as parsed, including null when there were none.
        objectDefinitions.intArgs = intArguments;
        // Set on every call, whether or not triggers were found.
        objectDefinitions.hasArguments = true;
    }
}
