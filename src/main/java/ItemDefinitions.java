/*
 * Holds one item's configuration and turns it into models, icons and params. A stream of
 * opcode-tagged properties ending in opcode 0 fills the fields. resolveLinks then may copy fields
 * from two other definitions fetched through itemSource, and on a non-members world it strips
 * members-only data; it must run after decoding, since the link ids it tests come from the stream.
 * buildModel makes a recoloured, retextured inventory model, cached per item and render context;
 * renderInventoryIcon draws a 36x32 icon with outlines, shadow, a linked sprite and count text;
 * getWornModel and getWornHeadModel merge two or three body models. The class also carries static
 * helpers for world state, key codes, a script stack operation and a node pool.
 */
import java.util.Arrays;

public class ItemDefinitions implements ConfigType {
    int maleModel2Id;
    int shadeFactorZ;
    int femaleHeadModel1Id;
    static final int CONSTANT_6 = 6;
    static final int CONSTANT_5 = 5;
    /**
     * Shared by all items. buildModel and renderInventoryIcon index it with recolorPalette[j] &
     * 0xFF, so its 256 entries cover every byte value. The static block allocates it.
     */
    public static short[] paletteLookup;
    public static short[] shortBuffer;
    public int femaleModelOverride;
    /**
     * Supplies the model archive, model cache, default option arrays, language, seed and
     * members-world flag that decoding, linking and rendering read.
     */
    ItemDefinitionContext context;
    /**
     * Set from the constructor id and combined with the render context id to form the model cache
     * key in buildModel.
     */
    int cacheKey;
    public int recolorDefault;
    public int stackAmountType;
    public String name;
    public int yawDefault;
    short[] recolorReplace;
    /**
     * Filled by opcode 42. For a recolour index j below its length, the replacement colour comes
     * from paletteLookup instead of recolorReplace[j].
     */
    byte[] recolorPalette;
    short[] retextureFind;
    short[] retextureReplace;
    static String colEndTag;
    byte[] retextureIndexesAlt;
    public int zoom2d;
    int femaleModel3Id;
    public int pitchDefault;
    public int teamId;
    public int xOffset2d;
    public int yOffset2d;
    /**
     * Set to fixed values by opcodes 11 and 165 and by links; the count text test in
     * renderInventoryIcon compares its read-back value with 1.
     */
    public int noteLinkId;
    public static final int CONSTANT_2 = 2;
    public int value;
    public boolean membersOnly;
    /**
     * Five slots written by opcodes 30 to 34. The constructor clones the context defaults so these
     * writes stay with this item.
     */
    public String[] inventoryOptions;
    public String[] groundOptions;
    int[] recolorFindIds;
    public boolean specialFlag;
    public int maleOffset;
    /**
     * Paired slot by slot with countModelIds. A zero threshold marks an unused slot, which
     * buildModel and getVariant skip.
     */
    int[] countThresholds;
    public int femaleOffset;
    int maleModel1Id;
    int ambientLight;
    int femaleModel1Id;
    public int maleOffsetY;
    int maleModel3Id;
    int femaleHeadModel2Id;
    int maleTranslateX;
    public static final int CONSTANT_0 = 0;
    /**
     * List read by opcode 132; resolveLinks drops it for members-only items on a non-members
     * world.
     */
    public int[] extraIds;
    int femaleTranslateY;
    int maleTranslateZ;
    int femaleTranslateZ;
    int maleHeadModel1Id;
    public static final int CONSTANT_1 = 1;
    /**
     * Five slots preset to -1 on first use, set by opcodes 150 to 154 and read by
     * getRetextureFind.
     */
    int[] retextureFindIds;
    int maleTranslateY;
    int[] countModelIds;
    int noteTemplateId;
    /**
     * Paired with femaleModelOverride: when its read-back value is not -1, resolveLinks links this
     * item to the two ids, and renderInventoryIcon draws the second id as a sprite over the icon.
     */
    public int maleModelOverride;
    /**
     * Looks up other item definitions by id; used for links, count variants and linked icon
     * sprites.
     */
    DefinitionSource itemSource;
    int unnotedId;
    /**
     * Paired with unnotedId as the second link checked by resolveLinks; its sprite goes beneath
     * the item pixels in renderInventoryIcon.
     */
    public int notedId;
    public int femaleHeadModelOverride;
    public int maleHeadModelOverride;
    short[] recolorFrom;
    public int weight;
    int inventoryModelId;
    int shadeFactorY;
    /**
     * Maps a key to IntParam or StringParam nodes from opcode 249. The getters return the caller's
     * default when it is null or lacks the key.
     */
    IntNodeList params;
    int lightX;
    int lightY;
    public int pitchOverride;
    public boolean tradeable;
    public int lightIntensity;
    int femaleModel2Id;
    public int shadowColor;
    public int cost;
    int maleHeadModel2Id;
    /**
     * Paired with noteTemplateId as the third link checked by resolveLinks.
     */
    public int clampedModelOverride;
    public boolean hasShadowColor;
    String placeholderName;
    /**
     * Unpacked from the opcode 44 mask. When bit k is set, entry k is the count of set bits below
     * k; otherwise it is -1.
     */
    byte[] retextureIndexes;
    int femaleTranslateX;

    // Fills every empty pixel of a 36x32 icon that touches a set pixel with the given colour.
    int[] expandOutline(final int[] pixels, final int color, final int ignored) {
        // 36 by 32 = 1152 pixels, row-major with stride 36. Results go to a fresh array while
        // neighbours are read from the input, so a pixel coloured in this pass does not spread the
        // outline further. One call widens the shape by exactly one pixel.
        final int[] tmpA = new int[1152];
        int n3 = 0;
        for (int i = 0; i < 32; ++i) {
            for (int j = 0; j < 36; ++j) {
                int n4 = pixels[n3];
                if (n4 == 0) {
                    // Neighbours are tried left, up, right, down. The j and i guards stop reads
                    // from wrapping into the previous or next row or past either end of the array.
                    // Example: at row 0, column 5, an empty pixel with a filled pixel at column 4
                    // takes color.
                    if (j > 0 && pixels[n3 - 1] != 0) {
                        n4 = color;
                    } else if (i > 0 && pixels[n3 - 36] != 0) {
                        n4 = color;
                    } else if (j < 35 && pixels[n3 + 1] != 0) {
                        n4 = color;
                    } else if (i < 31 && pixels[36 + n3] != 0) {
                        n4 = color;
                    }
                }
                // Filled pixels, and empty pixels with no filled neighbour, are copied unchanged.
                tmpA[n3++] = n4;
            }
        }
        return tmpA;
    }

    /**
     * Resolves at most one link, then applies the non-members restriction. resolveLinks runs the
     * same steps.
     */
    @Override
    public void resolveLinksAndCopy(final int ignored) {
        // The tests run in a fixed order, and only the first link whose read-back id is not -1 is
        // applied. An item with two link ids set takes the earlier one. Each link fetches two
        // definitions from itemSource and copies fields from them through copyLinkedProperties.
        if (-1 != maleModelOverride * -278064569) {
            this.applyMaleLink((ItemDefinitions) this.itemSource.get(-278064569 * maleModelOverride, -1482976069), (ItemDefinitions) this.itemSource.get(femaleModelOverride * -1070009353, -784076729), context.language, 962075733);
        } else if (1134135909 * notedId != -1) {
            this.applyFemaleLink((ItemDefinitions) this.itemSource.get(1134135909 * notedId, 233518530), (ItemDefinitions) this.itemSource.get(420910213 * unnotedId, -1115877848), context.language, (byte) -82);
        } else if (-1934696481 * clampedModelOverride != -1) {
            this.applyNotedLink((ItemDefinitions) this.itemSource.get(clampedModelOverride * -1934696481, -246782920), (ItemDefinitions) this.itemSource.get(1458472977 * noteTemplateId, -143241028), context.language, (byte) 64);
        } else if (-1 != -461380869 * maleHeadModelOverride) {
            this.applyPlaceholderLink((ItemDefinitions) this.itemSource.get(maleHeadModelOverride * -461380869, -1092392422), (ItemDefinitions) this.itemSource.get(1342914715 * femaleHeadModelOverride, -178207686), context.language, 771282145);
        }
        // A members-only item on a non-members world loses its stack type, trade flag and extra
        // ids. Its option arrays become the context's shared default arrays, not copies.
        if (!context.membersWorld && membersOnly) {
            this.stackAmountType = 0;
            this.inventoryOptions = context.defaultInventoryOptions;
            this.groundOptions = context.defaultGroundOptions;
            this.tradeable = false;
            this.extraIds = null;
            if (this.params != null) {
                boolean b = false;
                // A param is kept only if the config definition found under its key is enabled. If
                // none survives, params becomes null, so the getters return their defaults.
                for (Node head = this.params.getHead(529408392); head != null; head = this.params.getNext(849825104)) {
                    final ConfigDefinition configDefinition = (ConfigDefinition) context.configSource.get((int) (2432536641669018133L * head.key), -321873348);
                    if (!configDefinition.enabled) {
                        head.unlink((byte) 8);
                    } else {
                        b = true;
                    }
                }
                if (!b) {
                    this.params = null;
                }
            }
        }
    }

    /**
     * Reads the payload of one opcode n and stores it; the caller has already consumed the opcode
     * byte. Opcodes 11, 16, 65, 156, 157 and 165 carry no payload. An opcode with no branch here
     * reads nothing, so any payload it has would be taken as the next opcode.
     */
    void decodeProperty(final RSByteBuffer rsByteBuffer, final int n, final int n2) {
        if (1 == n) {
            // Opcode 1 is the model that buildModel and renderInventoryIcon load. Like the other
            // model id opcodes, it is read with the variable-width readBigSmart.
            this.inventoryModelId = rsByteBuffer.readBigSmart((byte) -24) * 802865461;
        } else if (n == CONSTANT_2) {
            this.name = rsByteBuffer.readString((byte) -74);
        } else if (4 == n) {
            this.zoom2d = rsByteBuffer.readUnsignedShort() * 1219134717;
        } else if (n == 5) {
            this.yawDefault = rsByteBuffer.readUnsignedShort() * 352928639;
        } else if (n == CONSTANT_6) {
            this.pitchDefault = rsByteBuffer.readUnsignedShort() * -1307459153;
        } else if (7 == n) {
            // The test multiplies by the same factor renderInventoryIcon uses to read xOffset2d.
            // Above 32767 a fixed amount is subtracted from the stored field; otherwise the value
            // stays as read.
            if ((this.xOffset2d = rsByteBuffer.readUnsignedShort() * -427875881) * 561668583 > 32767) {
                this.xOffset2d -= 567738368;
            }
        } else if (8 == n) {
            // Same test and adjustment as opcode 7, with the read factor of yOffset2d.
            if ((this.yOffset2d = rsByteBuffer.readUnsignedShort() * 1525093443) * -1438197653 > 32767) {
                this.yOffset2d -= 339935232;
            }
        } else if (11 == n) {
            // Opcode 11 takes no payload and sets noteLinkId to a fixed value; opcode 165 sets a
            // different one.
            this.noteLinkId = -382665417;
        } else if (12 == n) {
            this.value = rsByteBuffer.readInt(993174448) * -766621549;
        } else if (n == 13) {
            this.maleOffset = rsByteBuffer.readUnsignedByte((short) -28870) * 837727841;
        } else if (14 == n) {
            this.maleOffsetY = rsByteBuffer.readUnsignedByte((short) 3708) * 640678331;
        } else if (n == 16) {
            this.membersOnly = true;
        } else if (18 == n) {
            this.weight = rsByteBuffer.readUnsignedShort() * -55037153;
        } else if (n == 23) {
            this.maleModel1Id = rsByteBuffer.readBigSmart((byte) -51) * -368171069;
        } else if (24 == n) {
            this.maleModel2Id = rsByteBuffer.readBigSmart((byte) -79) * 1511446989;
        } else if (25 == n) {
            this.femaleModel1Id = rsByteBuffer.readBigSmart((byte) 74) * 1781033881;
        } else if (26 == n) {
            this.femaleModel2Id = rsByteBuffer.readBigSmart((byte) -35) * 1504364267;
        } else if (27 == n) {
            this.femaleOffset = rsByteBuffer.readUnsignedByte((short) -15385) * -1873612477;
        } else if (n >= 30 && n < 35) {
            // Slots 0 to 4 are indexed by n - 30, so the option array must hold at least five
            // entries. This write goes into the constructor's clone of the defaults.
            this.inventoryOptions[n - 30] = rsByteBuffer.readString((byte) 16);
        } else if (n >= 35 && n < 40) {
            this.groundOptions[n - 35] = rsByteBuffer.readString((byte) -71);
        } else if (n == 40) {
            final int unsignedByte = rsByteBuffer.readUnsignedByte((short) -26762);
            // A count byte, then that many pairs of unsigned shorts: source colour, then
            // replacement. A count of zero leaves empty but non-null arrays, which still make
            // buildModel request its recolour flag.
            this.recolorFrom = new short[unsignedByte];
            this.recolorReplace = new short[unsignedByte];
            for (int n3 = 0; n3 < unsignedByte; ++n3) {
                this.recolorFrom[n3] = (short) rsByteBuffer.readUnsignedShort();
                this.recolorReplace[n3] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (41 == n) {
            final int unsignedByte2 = rsByteBuffer.readUnsignedByte((short) 6019);
            this.retextureFind = new short[unsignedByte2];
            this.retextureReplace = new short[unsignedByte2];
            for (int n4 = 0; n4 < unsignedByte2; ++n4) {
                this.retextureFind[n4] = (short) rsByteBuffer.readUnsignedShort();
                this.retextureReplace[n4] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (42 == n) {
            final int unsignedByte3 = rsByteBuffer.readUnsignedByte((short) 7351);
            // Palette bytes are stored signed and masked with 0xFF only when used as an index into
            // paletteLookup.
            this.recolorPalette = new byte[unsignedByte3];
            for (int n5 = 0; n5 < unsignedByte3; ++n5) {
                this.recolorPalette[n5] = rsByteBuffer.readByte((short) 256);
            }
        } else if (n == 43) {
            this.shadowColor = rsByteBuffer.readInt(2136789094) * -1055882627;
            // hasShadowColor lets callers tell a shadow colour of zero from no shadow colour at
            // all.
            this.hasShadowColor = true;
        } else if (n == 44) {
            int n6;
            byte b;
            int i;
            // The empty loop counts the bit length of the mask: 0 gives 0, and 11 (binary 1011)
            // gives 4.
            for (n6 = rsByteBuffer.readUnsignedShort(), b = 0, i = n6; i > 0; i >>= 1, ++b) {
            }
            this.retextureIndexes = new byte[b];
            byte b2 = 0;
            // Set bits get consecutive indexes and clear bits get -1. For mask 11: bit 0 gets 0,
            // bit 1 gets 1, bit 2 gets -1, bit 3 gets 2.
            for (byte b3 = 0; b3 < b; ++b3) {
                if ((n6 & 1 << b3) > 0) {
                    this.retextureIndexes[b3] = b2;
                    ++b2;
                } else {
                    this.retextureIndexes[b3] = -1;
                }
            }
        } else if (45 == n) {
            int n7;
            byte b4;
            int j;
            for (n7 = rsByteBuffer.readUnsignedShort(), b4 = 0, j = n7; j > 0; j >>= 1, ++b4) {
            }
            // Same unpacking as opcode 44, into the second table.
            this.retextureIndexesAlt = new byte[b4];
            byte b5 = 0;
            for (byte b6 = 0; b6 < b4; ++b6) {
                if ((n7 & 1 << b6) > 0) {
                    this.retextureIndexesAlt[b6] = b5;
                    ++b5;
                } else {
                    this.retextureIndexesAlt[b6] = -1;
                }
            }
        } else if (n == 65) {
            this.tradeable = true;
        } else if (78 == n) {
            this.maleModel3Id = rsByteBuffer.readBigSmart((byte) 31) * 1358251193;
        } else if (n == 79) {
            this.femaleModel3Id = rsByteBuffer.readBigSmart((byte) 59) * -677548833;
        } else if (n == 90) {
            this.maleHeadModel1Id = rsByteBuffer.readBigSmart((byte) 37) * 636652055;
        } else if (n == 91) {
            this.femaleHeadModel1Id = rsByteBuffer.readBigSmart((byte) 19) * -1789511325;
        } else if (92 == n) {
            this.maleHeadModel2Id = rsByteBuffer.readBigSmart((byte) 7) * 1127077449;
        } else if (n == 93) {
            this.femaleHeadModel2Id = rsByteBuffer.readBigSmart((byte) -21) * 842504321;
        } else if (n == 94) {
            this.recolorDefault = rsByteBuffer.readUnsignedShort() * -425278141;
        } else if (95 == n) {
            this.pitchOverride = rsByteBuffer.readUnsignedShort() * 995607917;
        } else if (96 == n) {
            this.lightIntensity = rsByteBuffer.readUnsignedByte((short) 5144) * -1538793877;
        } else if (n == 97) {
            this.femaleModelOverride = rsByteBuffer.readUnsignedShort() * 1410055623;
        } else if (n == 98) {
            this.maleModelOverride = rsByteBuffer.readUnsignedShort() * -1509492873;
        } else if (n >= 100 && n < 110) {
            // Both arrays are created together on the first count opcode, and later count opcodes
            // fill other slots of the same ten. Unused slots stay 0, which buildModel treats as
            // empty.
            if (this.countModelIds == null) {
                this.countModelIds = new int[10];
                this.countThresholds = new int[10];
            }
            // Slot n - 100 gets a model id, then its count threshold, in that stream order.
            this.countModelIds[n - 100] = rsByteBuffer.readUnsignedShort();
            this.countThresholds[n - 100] = rsByteBuffer.readUnsignedShort();
        } else if (n == 110) {
            this.ambientLight = rsByteBuffer.readUnsignedShort() * -464677655;
        } else if (n == 111) {
            this.shadeFactorY = rsByteBuffer.readUnsignedShort() * 1669054225;
        } else if (112 == n) {
            this.shadeFactorZ = rsByteBuffer.readUnsignedShort() * -1526912167;
        } else if (n == 113) {
            this.lightX = rsByteBuffer.readByte((short) 256) * 160987025;
        } else if (n == 114) {
            this.lightY = rsByteBuffer.readByte((short) 256) * -128810759;
        } else if (n == 115) {
            this.stackAmountType = rsByteBuffer.readUnsignedByte((short) -26769) * -67948453;
        } else if (121 == n) {
            this.unnotedId = rsByteBuffer.readUnsignedShort() * -1504033715;
        } else if (n == 122) {
            this.notedId = rsByteBuffer.readUnsignedShort() * 2010978157;
        } else if (n == 125) {
            // Three signed bytes, each shifted left by 2 (times 4): -3 becomes -12 and 5 becomes
            // 20. getWornModel applies this triple when its flag is false.
            this.maleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 895256121;
            this.femaleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 1404899339;
            this.maleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1790859395;
        } else if (n == 126) {
            // Same encoding as opcode 125; getWornModel applies this triple when its flag is true.
            this.femaleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -363545643;
            this.maleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -601652013;
            this.femaleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1310329051;
        } else if (127 == n || n == 128 || n == 129 || n == 130) {
            // The payload is read and discarded so the stream stays aligned for the next opcode.
            rsByteBuffer.readUnsignedByte((short) 5262);
            rsByteBuffer.readUnsignedShort();
        } else if (n == 132) {
            final int unsignedByte4 = rsByteBuffer.readUnsignedByte((short) -15235);
            // A count byte, then that many unsigned shorts. If the opcode repeats, the array is
            // replaced rather than extended.
            this.extraIds = new int[unsignedByte4];
            for (int n8 = 0; n8 < unsignedByte4; ++n8) {
                this.extraIds[n8] = rsByteBuffer.readUnsignedShort();
            }
        } else if (n == 134) {
            this.cost = rsByteBuffer.readUnsignedByte((short) -13492) * 751693281;
        } else if (n == 139) {
            this.noteTemplateId = rsByteBuffer.readUnsignedShort() * -1032099599;
        } else if (n == 140) {
            this.clampedModelOverride = rsByteBuffer.readUnsignedShort() * 712612895;
        } else if (n >= 142 && n < 147) {
            if (this.recolorFindIds == null) {
                // Six slots preset to -1 on first use; opcodes 142 to 146 set slots 0 to 4.
                Arrays.fill(this.recolorFindIds = new int[6], -1);
            }
            this.recolorFindIds[n - 142] = rsByteBuffer.readUnsignedShort();
        } else if (n >= 150 && n < 155) {
            if (this.retextureFindIds == null) {
                Arrays.fill(this.retextureFindIds = new int[5], -1);
            }
            this.retextureFindIds[n - 150] = rsByteBuffer.readUnsignedShort();
        } else if (156 == n) {
            ;
        } else if (157 == n) {
            this.specialFlag = true;
        } else if (161 == n) {
            this.femaleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -1710053997;
        } else if (n == 162) {
            this.maleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -110700493;
        } else if (n == 163) {
            this.teamId = rsByteBuffer.readUnsignedShort() * -1962351181;
        } else if (164 == n) {
            this.placeholderName = rsByteBuffer.readString((byte) 17);
        } else if (n == 165) {
            this.noteLinkId = -765330834;
        } else if (n == 249) {
            // A count byte, then for each entry a type byte (1 means string, anything else int), a
            // 24-bit key and the value. The list is created once, sized by MathUtils.getCapacity
            // from the first count, so a repeated 249 block adds to the same list.
            final int unsignedByte5 = rsByteBuffer.readUnsignedByte((short) -15785);
            if (this.params == null) {
                this.params = new IntNodeList(MathUtils.getCapacity(unsignedByte5, (short) 31971));
            }
            for (int n9 = 0; n9 < unsignedByte5; ++n9) {
                final int unsignedByte6 = rsByteBuffer.readUnsignedByte((short) -23878);
                final boolean b7 = unsignedByte6 == 1;
                final int read24BitUnsignedInteger = rsByteBuffer.read24BitUnsignedInteger(-1159131072);
                Object o;
                if (b7) {
                    o = new StringParam(rsByteBuffer.readString((byte) -60));
                } else {
                    o = new IntParam(rsByteBuffer.readInt(1965574608));
                }
                this.params.put((Node) o, read24BitUnsignedInteger);
            }
        }
    }

    /**
     * Fills this item from two linked definitions. The first supplies the icon model and its zoom,
     * rotations and offsets; the second supplies the name and members flag; the mode decides the
     * rest. Arrays are assigned, not copied, so both items then share the same array objects. The
     * localizer is read only in the PLACEHOLDER and final branches, which is why applyMaleLink can
     * pass null.
     */
    void copyLinkedProperties(final ModeConstants2 modeConstants2, final ItemDefinitions itemDefinitions, final ItemDefinitions itemDefinitions2, final Localizer localizer, final Language language, final byte b) {
        this.inventoryModelId = itemDefinitions.inventoryModelId * 1;
        this.zoom2d = itemDefinitions.zoom2d * 1;
        this.yawDefault = itemDefinitions.yawDefault * 1;
        this.pitchDefault = 1 * itemDefinitions.pitchDefault;
        this.pitchOverride = 1 * itemDefinitions.pitchOverride;
        this.xOffset2d = itemDefinitions.xOffset2d * 1;
        this.yOffset2d = itemDefinitions.yOffset2d * 1;
        // Recolour and retexture tables come from the first definition in MALE mode and from the
        // second in every other mode.
        final ItemDefinitions itemDefinitions3 = ModeConstants2.MALE == modeConstants2 ? itemDefinitions : itemDefinitions2;
        this.recolorFrom = itemDefinitions3.recolorFrom;
        this.recolorReplace = itemDefinitions3.recolorReplace;
        this.recolorPalette = itemDefinitions3.recolorPalette;
        this.retextureFind = itemDefinitions3.retextureFind;
        this.retextureReplace = itemDefinitions3.retextureReplace;
        this.name = itemDefinitions2.name;
        this.membersOnly = itemDefinitions2.membersOnly;
        // MALE mode keeps the second definition's value and sets noteLinkId to the value opcode 11
        // sets.
        if (ModeConstants2.MALE == modeConstants2) {
            this.value = 1 * itemDefinitions2.value;
            this.noteLinkId = -382665417;
        } else if (modeConstants2 == ModeConstants2.PLACEHOLDER) {
            this.name = itemDefinitions2.placeholderName;
            // The value is the second definition's value divided by its teamId in integer
            // arithmetic, so Math.floor changes nothing: 100 over 3 gives 33.
            this.value = (int) Math.floor(-1937631845 * itemDefinitions2.value / (itemDefinitions2.teamId * -406564485)) * -766621549;
            this.noteLinkId = -382665417;
            this.tradeable = itemDefinitions2.tradeable;
            this.recolorDefault = 1 * itemDefinitions.recolorDefault;
            this.recolorFindIds = itemDefinitions.recolorFindIds;
            this.retextureFindIds = itemDefinitions.retextureFindIds;
            (this.groundOptions = new String[5])[0] = Localizer.PREFIX_TEXT.localize(language, 173119916);
            this.groundOptions[4] = localizer.localize(language, 1819218852);
        } else {
            // FEMALE and NOTED modes: the value is zero, and the worn models, their offsets, the
            // head models, stack type, inventory options and params all come from the second
            // definition.
            this.value = 0;
            this.noteLinkId = itemDefinitions2.noteLinkId * 1;
            this.maleOffset = 1 * itemDefinitions2.maleOffset;
            this.maleOffsetY = 1 * itemDefinitions2.maleOffsetY;
            this.femaleOffset = 1 * itemDefinitions2.femaleOffset;
            this.maleModel1Id = 1 * itemDefinitions2.maleModel1Id;
            this.maleModel2Id = 1 * itemDefinitions2.maleModel2Id;
            this.maleModel3Id = itemDefinitions2.maleModel3Id * 1;
            this.femaleModel1Id = itemDefinitions2.femaleModel1Id * 1;
            this.femaleModel2Id = 1 * itemDefinitions2.femaleModel2Id;
            this.femaleModel3Id = 1 * itemDefinitions2.femaleModel3Id;
            this.maleTranslateX = itemDefinitions2.maleTranslateX * 1;
            this.femaleTranslateY = itemDefinitions2.femaleTranslateY * 1;
            this.femaleTranslateX = 1 * itemDefinitions2.femaleTranslateX;
            this.maleTranslateY = itemDefinitions2.maleTranslateY * 1;
            this.maleTranslateZ = 1 * itemDefinitions2.maleTranslateZ;
            this.femaleTranslateZ = itemDefinitions2.femaleTranslateZ * 1;
            this.maleHeadModel1Id = itemDefinitions2.maleHeadModel1Id * 1;
            this.maleHeadModel2Id = 1 * itemDefinitions2.maleHeadModel2Id;
            this.femaleHeadModel1Id = 1 * itemDefinitions2.femaleHeadModel1Id;
            this.femaleHeadModel2Id = 1 * itemDefinitions2.femaleHeadModel2Id;
            this.recolorDefault = itemDefinitions2.recolorDefault * 1;
            this.stackAmountType = 1 * itemDefinitions2.stackAmountType;
            this.inventoryOptions = itemDefinitions2.inventoryOptions;
            this.params = itemDefinitions2.params;
            // Slots 0 to 3 are copied from the second definition's ground options, when it has
            // any, and slot 4 gets the localized text. The array is new, so the second
            // definition's array is left untouched.
            this.groundOptions = new String[5];
            if (itemDefinitions2.groundOptions != null) {
                for (int n = 0; n < 4; ++n) {
                    this.groundOptions[n] = itemDefinitions2.groundOptions[n];
                }
            }
            this.groundOptions[4] = localizer.localize(language, 1762678502);
        }
    }

    /**
     * Link found through maleModelOverride. MALE mode reads no localizer, so none is passed.
     */
    void applyMaleLink(final ItemDefinitions itemDefinitions, final ItemDefinitions itemDefinitions2, final Language language, final int n) {
        this.copyLinkedProperties(ModeConstants2.MALE, itemDefinitions, itemDefinitions2, null, language, (byte) -118);
    }

    /**
     * Link found through notedId. Copies in FEMALE mode, with FEMALE_TEXT for the fifth ground
     * option.
     */
    void applyFemaleLink(final ItemDefinitions itemDefinitions, final ItemDefinitions itemDefinitions2, final Language language, final byte b) {
        this.copyLinkedProperties(ModeConstants2.FEMALE, itemDefinitions, itemDefinitions2, Localizer.FEMALE_TEXT, language, (byte) -60);
    }

    /**
     * Same opcode table and payload formats as decodeProperty, taking only the buffer and the
     * opcode.
     */
    void decodeSecondaryProperty(final RSByteBuffer rsByteBuffer, final int n) {
        if (1 == n) {
            this.inventoryModelId = rsByteBuffer.readBigSmart((byte) 77) * 802865461;
        } else if (n == CONSTANT_2) {
            this.name = rsByteBuffer.readString((byte) 105);
        } else if (4 == n) {
            this.zoom2d = rsByteBuffer.readUnsignedShort() * 1219134717;
        } else if (n == 5) {
            this.yawDefault = rsByteBuffer.readUnsignedShort() * 352928639;
        } else if (n == CONSTANT_6) {
            this.pitchDefault = rsByteBuffer.readUnsignedShort() * -1307459153;
        } else if (7 == n) {
            if ((this.xOffset2d = rsByteBuffer.readUnsignedShort() * -427875881) * 561668583 > 32767) {
                this.xOffset2d -= 567738368;
            }
        } else if (8 == n) {
            if ((this.yOffset2d = rsByteBuffer.readUnsignedShort() * 1525093443) * -1438197653 > 32767) {
                this.yOffset2d -= 339935232;
            }
        } else if (11 == n) {
            this.noteLinkId = -382665417;
        } else if (12 == n) {
            this.value = rsByteBuffer.readInt(1220040715) * -766621549;
        } else if (n == 13) {
            this.maleOffset = rsByteBuffer.readUnsignedByte((short) 2536) * 837727841;
        } else if (14 == n) {
            this.maleOffsetY = rsByteBuffer.readUnsignedByte((short) -13631) * 640678331;
        } else if (n == 16) {
            this.membersOnly = true;
        } else if (18 == n) {
            this.weight = rsByteBuffer.readUnsignedShort() * -55037153;
        } else if (n == 23) {
            this.maleModel1Id = rsByteBuffer.readBigSmart((byte) -18) * -368171069;
        } else if (24 == n) {
            this.maleModel2Id = rsByteBuffer.readBigSmart((byte) 30) * 1511446989;
        } else if (25 == n) {
            this.femaleModel1Id = rsByteBuffer.readBigSmart((byte) -16) * 1781033881;
        } else if (26 == n) {
            this.femaleModel2Id = rsByteBuffer.readBigSmart((byte) -66) * 1504364267;
        } else if (27 == n) {
            this.femaleOffset = rsByteBuffer.readUnsignedByte((short) 142) * -1873612477;
        } else if (n >= 30 && n < 35) {
            this.inventoryOptions[n - 30] = rsByteBuffer.readString((byte) -18);
        } else if (n >= 35 && n < 40) {
            // Writes into this item's own clone of the ground options, as opcodes 35 to 39 do in
            // decodeProperty.
            this.groundOptions[n - 35] = rsByteBuffer.readString((byte) 25);
        } else if (n == 40) {
            final int unsignedByte = rsByteBuffer.readUnsignedByte((short) -31153);
            this.recolorFrom = new short[unsignedByte];
            this.recolorReplace = new short[unsignedByte];
            for (int n2 = 0; n2 < unsignedByte; ++n2) {
                this.recolorFrom[n2] = (short) rsByteBuffer.readUnsignedShort();
                this.recolorReplace[n2] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (41 == n) {
            final int unsignedByte2 = rsByteBuffer.readUnsignedByte((short) -23157);
            this.retextureFind = new short[unsignedByte2];
            this.retextureReplace = new short[unsignedByte2];
            for (int n3 = 0; n3 < unsignedByte2; ++n3) {
                this.retextureFind[n3] = (short) rsByteBuffer.readUnsignedShort();
                this.retextureReplace[n3] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (42 == n) {
            final int unsignedByte3 = rsByteBuffer.readUnsignedByte((short) -5759);
            this.recolorPalette = new byte[unsignedByte3];
            for (int n4 = 0; n4 < unsignedByte3; ++n4) {
                this.recolorPalette[n4] = rsByteBuffer.readByte((short) 256);
            }
        } else if (n == 43) {
            this.shadowColor = rsByteBuffer.readInt(1226178774) * -1055882627;
            this.hasShadowColor = true;
        } else if (n == 44) {
            int n5;
            byte b;
            int i;
            for (n5 = rsByteBuffer.readUnsignedShort(), b = 0, i = n5; i > 0; i >>= 1, ++b) {
            }
            this.retextureIndexes = new byte[b];
            byte b2 = 0;
            for (byte b3 = 0; b3 < b; ++b3) {
                if ((n5 & 1 << b3) > 0) {
                    this.retextureIndexes[b3] = b2;
                    ++b2;
                } else {
                    this.retextureIndexes[b3] = -1;
                }
            }
        } else if (45 == n) {
            int n6;
            byte b4;
            int j;
            for (n6 = rsByteBuffer.readUnsignedShort(), b4 = 0, j = n6; j > 0; j >>= 1, ++b4) {
            }
            this.retextureIndexesAlt = new byte[b4];
            byte b5 = 0;
            for (byte b6 = 0; b6 < b4; ++b6) {
                if ((n6 & 1 << b6) > 0) {
                    this.retextureIndexesAlt[b6] = b5;
                    ++b5;
                } else {
                    this.retextureIndexesAlt[b6] = -1;
                }
            }
        } else if (n == 65) {
            this.tradeable = true;
        } else if (78 == n) {
            this.maleModel3Id = rsByteBuffer.readBigSmart((byte) 55) * 1358251193;
        } else if (n == 79) {
            this.femaleModel3Id = rsByteBuffer.readBigSmart((byte) 12) * -677548833;
        } else if (n == 90) {
            this.maleHeadModel1Id = rsByteBuffer.readBigSmart((byte) -2) * 636652055;
        } else if (n == 91) {
            this.femaleHeadModel1Id = rsByteBuffer.readBigSmart((byte) 76) * -1789511325;
        } else if (92 == n) {
            this.maleHeadModel2Id = rsByteBuffer.readBigSmart((byte) 67) * 1127077449;
        } else if (n == 93) {
            this.femaleHeadModel2Id = rsByteBuffer.readBigSmart((byte) -125) * 842504321;
        } else if (n == 94) {
            this.recolorDefault = rsByteBuffer.readUnsignedShort() * -425278141;
        } else if (95 == n) {
            this.pitchOverride = rsByteBuffer.readUnsignedShort() * 995607917;
        } else if (96 == n) {
            this.lightIntensity = rsByteBuffer.readUnsignedByte((short) -16418) * -1538793877;
        } else if (n == 97) {
            this.femaleModelOverride = rsByteBuffer.readUnsignedShort() * 1410055623;
        } else if (n == 98) {
            this.maleModelOverride = rsByteBuffer.readUnsignedShort() * -1509492873;
        } else if (n >= 100 && n < 110) {
            if (this.countModelIds == null) {
                this.countModelIds = new int[10];
                this.countThresholds = new int[10];
            }
            this.countModelIds[n - 100] = rsByteBuffer.readUnsignedShort();
            this.countThresholds[n - 100] = rsByteBuffer.readUnsignedShort();
        } else if (n == 110) {
            this.ambientLight = rsByteBuffer.readUnsignedShort() * -464677655;
        } else if (n == 111) {
            this.shadeFactorY = rsByteBuffer.readUnsignedShort() * 1669054225;
        } else if (112 == n) {
            this.shadeFactorZ = rsByteBuffer.readUnsignedShort() * -1526912167;
        } else if (n == 113) {
            this.lightX = rsByteBuffer.readByte((short) 256) * 160987025;
        } else if (n == 114) {
            this.lightY = rsByteBuffer.readByte((short) 256) * -128810759;
        } else if (n == 115) {
            this.stackAmountType = rsByteBuffer.readUnsignedByte((short) -4187) * -67948453;
        } else if (121 == n) {
            this.unnotedId = rsByteBuffer.readUnsignedShort() * -1504033715;
        } else if (n == 122) {
            this.notedId = rsByteBuffer.readUnsignedShort() * 2010978157;
        } else if (n == 125) {
            this.maleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 895256121;
            this.femaleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 1404899339;
            this.maleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1790859395;
        } else if (n == 126) {
            this.femaleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -363545643;
            this.maleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -601652013;
            this.femaleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1310329051;
        } else if (127 == n || n == 128 || n == 129 || n == 130) {
            rsByteBuffer.readUnsignedByte((short) -13269);
            rsByteBuffer.readUnsignedShort();
        } else if (n == 132) {
            final int unsignedByte4 = rsByteBuffer.readUnsignedByte((short) -9858);
            this.extraIds = new int[unsignedByte4];
            for (int n7 = 0; n7 < unsignedByte4; ++n7) {
                this.extraIds[n7] = rsByteBuffer.readUnsignedShort();
            }
        } else if (n == 134) {
            this.cost = rsByteBuffer.readUnsignedByte((short) 3724) * 751693281;
        } else if (n == 139) {
            this.noteTemplateId = rsByteBuffer.readUnsignedShort() * -1032099599;
        } else if (n == 140) {
            this.clampedModelOverride = rsByteBuffer.readUnsignedShort() * 712612895;
        } else if (n >= 142 && n < 147) {
            if (this.recolorFindIds == null) {
                Arrays.fill(this.recolorFindIds = new int[6], -1);
            }
            this.recolorFindIds[n - 142] = rsByteBuffer.readUnsignedShort();
        } else if (n >= 150 && n < 155) {
            if (this.retextureFindIds == null) {
                Arrays.fill(this.retextureFindIds = new int[5], -1);
            }
            this.retextureFindIds[n - 150] = rsByteBuffer.readUnsignedShort();
        } else if (156 == n) {
            ;
        } else if (157 == n) {
            this.specialFlag = true;
        } else if (161 == n) {
            this.femaleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -1710053997;
        } else if (n == 162) {
            this.maleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -110700493;
        } else if (n == 163) {
            this.teamId = rsByteBuffer.readUnsignedShort() * -1962351181;
        } else if (164 == n) {
            this.placeholderName = rsByteBuffer.readString((byte) -36);
        } else if (n == 165) {
            this.noteLinkId = -765330834;
        } else if (n == 249) {
            final int unsignedByte5 = rsByteBuffer.readUnsignedByte((short) -30580);
            if (this.params == null) {
                this.params = new IntNodeList(MathUtils.getCapacity(unsignedByte5, (short) 28236));
            }
            for (int n8 = 0; n8 < unsignedByte5; ++n8) {
                final int unsignedByte6 = rsByteBuffer.readUnsignedByte((short) -25640);
                final boolean b7 = unsignedByte6 == 1;
                final int read24BitUnsignedInteger = rsByteBuffer.read24BitUnsignedInteger(33698254);
                Object o;
                if (b7) {
                    o = new StringParam(rsByteBuffer.readString((byte) -53));
                } else {
                    o = new IntParam(rsByteBuffer.readInt(1046868291));
                }
                this.params.put((Node) o, read24BitUnsignedInteger);
            }
        }
    }

    /**
     * Link found through maleHeadModelOverride. PLACEHOLDER mode takes the second definition's
     * placeholderName as the name and uses PLACEHOLDER_TEXT for the fifth ground option.
     */
    void applyPlaceholderLink(final ItemDefinitions itemDefinitions, final ItemDefinitions itemDefinitions2, final Language language, final int n) {
        this.copyLinkedProperties(ModeConstants2.PLACEHOLDER, itemDefinitions, itemDefinitions2, Localizer.PLACEHOLDER_TEXT, language, (byte) -11);
    }

    /**
     * Delegates to buildModel with the same arguments.
     */
    public final AbstractModel getModel(RenderContext renderContext, int flags, int amount, CacheHolder holder, AnimationPlayer player, int a, int b, int c, int d, int dummy) {
        return buildModel(renderContext, flags, amount, holder, player, a, b, c, d, dummy);
    }

    /**
     * Returns the model for this item at amount n2. It may switch to a count variant, then reuses
     * or builds a cached base model, then copies it when an animation or transform must be
     * applied, so the cached model itself is never altered. Returns null when the inventory model
     * is not loaded yet.
     */
    public final AbstractModel buildModel(final RenderContext renderContext, final int n, final int n2, final CacheHolder cacheHolder, final AnimationPlayer animationPlayer, final int n3, final int n4, final int n5, final int n6, final int n7) {
        // Count variants apply only to amounts above 1. The loop keeps the last slot whose nonzero
        // threshold n2 reaches: thresholds 2 and 5 with models A and B give A for 4 and B for 7.
        // The variant is built with amount 1, so it does not look up variants again.
        if (this.countModelIds != null && n2 > 1) {
            int n8 = -1;
            for (int i = 0; i < 10; ++i) {
                if (n2 >= this.countThresholds[i] && this.countThresholds[i] != 0) {
                    n8 = this.countModelIds[i];
                }
            }
            if (n8 != -1) {
                return ((ItemDefinitions) this.itemSource.get(n8, -525945714)).buildModel(renderContext, n, CONSTANT_1, cacheHolder, animationPlayer, n3, n4, n5, n6, -740363585);
            }
        }
        int flags = n;
        // The animation's slot flags are added so the model is built with what the animation
        // needs.
        if (animationPlayer != null) {
            flags |= animationPlayer.getSlotFlags((byte) -93);
        }
        AbstractModel copyModelVariant;
        synchronized (context.cache) {
            // The key is the item key OR'd with contextId shifted up to bit 29. Item keys must
            // stay below 2^29, or two render contexts would share entries.
            // A model recoloured with a player's colours is neither taken nor kept: the key has no room for them.
            copyModelVariant = cacheHolder == null ? (AbstractModel) context.cache.get(this.cacheKey * 550060749 | 792928775 * renderContext.contextId << 29) : null;
        }
        // A cached model is reused unless compareFlags returns nonzero for its vertex count and
        // the wanted flags. In that case the flags are merged with the cached model's through
        // mergeFlags before rebuilding.
        if (copyModelVariant == null || renderContext.compareFlags(copyModelVariant.getVertexCount(), flags) != 0) {
            if (copyModelVariant != null) {
                flags = renderContext.mergeFlags(flags, copyModelVariant.getVertexCount());
            }
            int n9 = flags;
            // Extra build flags are requested only for the changes made below: 0x8000 for
            // retextures, 0x4000 for recolours or player colours, and bits 1, 2 and 4 for each of
            // ambientLight, shadeFactorY and shadeFactorZ whose read-back value is not 128.
            if (this.retextureFind != null) {
                n9 |= 0x8000;
            }
            if (this.recolorFrom != null || cacheHolder != null) {
                n9 |= 0x4000;
            }
            if (716473177 * this.ambientLight != 128) {
                n9 |= CONSTANT_1;
            }
            if (this.shadeFactorY * -977202703 != 128) {
                n9 |= CONSTANT_2;
            }
            if (this.shadeFactorZ * -631608087 != 128) {
                n9 |= 0x4;
            }
            // ModelBuilder.load returns null while the model data is unavailable; the method then
            // returns null and nothing is cached.
            final ModelBuilder load = ModelBuilder.load(context.modelArchive, this.inventoryModelId * -358594275, CONSTANT_0);
            if (load == null) {
                return null;
            }
            // Models below version 13 are upgraded before use; renderInventoryIcon and the worn
            // model getters do the same.
            if (load.version < 13) {
                load.upgrade(CONSTANT_2);
            }
            // The last two arguments are lightX plus 64 and lightY plus 850, so zero offsets give
            // 64 and 850. The icon renderer uses 768 in place of 850.
            copyModelVariant = renderContext.createModel(load, n9, 1759596717 * context.seed, this.lightX * -1422055055 + 64, 607340141 * this.lightY + 850);
            // translate runs only when at least one of the three values differs from 128, matching
            // the flag bits requested above.
            if (this.ambientLight * 716473177 != 128 || 128 != -977202703 * this.shadeFactorY || 128 != -631608087 * this.shadeFactorZ) {
                copyModelVariant.translate(this.ambientLight * 716473177, -977202703 * this.shadeFactorY, this.shadeFactorZ * -631608087);
            }
            if (this.recolorFrom != null) {
                for (int j = 0; j < this.recolorFrom.length; ++j) {
                    // A palette entry for index j, when present, takes precedence over
                    // recolorReplace[j]. When the palette is shorter than recolorFrom, the
                    // remaining indexes fall back to recolorReplace.
                    if (this.recolorPalette != null && j < this.recolorPalette.length) {
                        copyModelVariant.setTextureOffset(this.recolorFrom[j], ItemDefinitions.paletteLookup[this.recolorPalette[j] & 0xFF]);
                    } else {
                        copyModelVariant.setTextureOffset(this.recolorFrom[j], this.recolorReplace[j]);
                    }
                }
            }
            if (this.retextureFind != null) {
                for (int k = 0; k < this.retextureFind.length; ++k) {
                    copyModelVariant.setTexelOffset(this.retextureFind[k], this.retextureReplace[k]);
                }
            }
            if (cacheHolder != null) {
                // Ten body colour slots. Each source colour is replaced by the entry that the
                // player's chosen index picks; an index beyond that entry's list leaves the colour
                // unchanged.
                for (int l = 0; l < 10; ++l) {
                    for (int n10 = 0; n10 < Cp1252Table.sourceColours[l].length; ++n10) {
                        if (cacheHolder.bodyColours[l] < RecolourTables.replacementColours[l][n10].length) {
                            copyModelVariant.setTextureOffset(Cp1252Table.sourceColours[l][n10], RecolourTables.replacementColours[l][n10][cacheHolder.bodyColours[l]]);
                        }
                    }
                }
            }
            // setFaceAlpha gets the full build flags before caching; the caller's own flags n are
            // set again at the end.
            copyModelVariant.setFaceAlpha(flags);
            // Only models without player colours are stored, under the same key the lookup used.
            if (cacheHolder == null) {
                synchronized (context.cache) {
                    context.cache.put(copyModelVariant, this.cacheKey * 550060749 | 792928775 * renderContext.contextId << 29);
                }
            }
        }
        // An animation or a nonzero n6 changes the model, so a copy is taken first; otherwise the
        // cached model is returned as is.
        if (animationPlayer != null || n6 != 0) {
            copyModelVariant = copyModelVariant.copyModelVariant((byte) 1, flags, true);
            if (animationPlayer != null) {
                animationPlayer.renderPrimary(copyModelVariant, 0, -1450660237);
            }
            if (n6 != 0) {
                copyModelVariant.setTransform(n3, n4, n5, n6);
            }
        }
        copyModelVariant.setFaceAlpha(n);
        return copyModelVariant;
    }

    /**
     * Returns the count variant definition for amount n, picked as in buildModel. Returns this
     * item when there are no variants, when n is at most 1, or when no threshold matches.
     */
    public ItemDefinitions getVariant(final int n, final int ignored) {
        if (this.countModelIds != null && n > CONSTANT_1) {
            int n2 = -1;
            for (int i = 0; i < 10; ++i) {
                if (n >= this.countThresholds[i] && this.countThresholds[i] != 0) {
                    n2 = this.countModelIds[i];
                }
            }
            if (n2 != -1) {
                return (ItemDefinitions) this.itemSource.get(n2, -1054755406);
            }
            return this;
        } else {
            return this;
        }
    }

    /**
     * Draws the 36x32 inventory icon into renderContext and returns its pixels. Returns null when
     * the model or a linked sprite is unavailable, or when the model's hasTransparency reports
     * false. The model is built fresh each time, without the cache. n2 sets outline passes and
     * zoom, n3 a shadow colour, b the larger zoom, and n4 together with n decides whether count
     * text is drawn.
     */
    int[] renderInventoryIcon(final RenderContext renderContext, final RenderContext renderContext2, final int n, final int n2, final int n3, final boolean b, final int n4, final AbstractFontRenderer abstractFontRenderer, final CacheHolder cacheHolder, final ObjectDefinition3 objectDefinition3, final int n5) {
        final ModelBuilder load = ModelBuilder.load(context.modelArchive, this.inventoryModelId * -358594275, CONSTANT_0);
        if (load == null) {
            return null;
        }
        if (load.version < 13) {
            load.upgrade(CONSTANT_2);
        }
        // Recolours are applied to the builder before the model is created, with the same palette
        // fallback as in buildModel.
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; ++i) {
                if (this.recolorPalette != null && i < this.recolorPalette.length) {
                    load.recolor(this.recolorFrom[i], ItemDefinitions.paletteLookup[this.recolorPalette[i] & 0xFF]);
                } else {
                    load.recolor(this.recolorFrom[i], this.recolorReplace[i]);
                }
            }
        }
        if (this.retextureFind != null) {
            for (int j = 0; j < this.retextureFind.length; ++j) {
                load.retexture(this.retextureFind[j], this.retextureReplace[j]);
            }
        }
        if (cacheHolder != null) {
            for (int k = 0; k < 10; ++k) {
                for (int l = 0; l < Cp1252Table.sourceColours[k].length; ++l) {
                    if (cacheHolder.bodyColours[k] < RecolourTables.replacementColours[k][l].length) {
                        load.recolor(Cp1252Table.sourceColours[k][l], RecolourTables.replacementColours[k][l][cacheHolder.bodyColours[k]]);
                    }
                }
            }
        }
        // Flag 2048 is always set; 0x7 is added when any of the three values differs from 128, and
        // b2 records that a translate is due after creation.
        int n6 = 2048;
        boolean b2 = false;
        if (128 != this.ambientLight * 716473177 || this.shadeFactorY * -977202703 != 128 || this.shadeFactorZ * -631608087 != 128) {
            b2 = true;
            n6 |= 0x7;
        }
        // Icons use a fixed 64 and light offsets of 64 and 768 rather than the context seed.
        final AbstractModel model = renderContext.createModel(load, n6, 64, this.lightX * -1422055055 + 64, this.lightY * 607340141 + 768);
        if (!model.hasTransparency()) {
            return null;
        }
        if (b2) {
            model.translate(this.ambientLight * 716473177, -977202703 * this.shadeFactorY, this.shadeFactorZ * -631608087);
        }
        Sprite sprite = null;
        // Each link kind draws another item as a sprite. The maleModelOverride and
        // maleHeadModelOverride links render their second id with fixed settings; the notedId and
        // clampedModelOverride links render theirs with the caller's n, n2 and n3. A missing
        // sprite aborts the whole icon.
        if (this.maleModelOverride * -278064569 != -1) {
            sprite = context.createSprite(renderContext, renderContext2, this.femaleModelOverride * -1070009353, CONSTANT_1 * 10, CONSTANT_1, CONSTANT_0, true, true, CONSTANT_0, abstractFontRenderer, cacheHolder, objectDefinition3, this.itemSource, (short) 8192);
            if (sprite == null) {
                return null;
            }
        } else if (-1 != 1134135909 * this.notedId) {
            sprite = context.createSprite(renderContext, renderContext2, 420910213 * this.unnotedId, n, n2, n3, false, true, CONSTANT_0, abstractFontRenderer, cacheHolder, objectDefinition3, this.itemSource, (short) 8192);
            if (sprite == null) {
                return null;
            }
        } else if (-1 != -1934696481 * this.clampedModelOverride) {
            sprite = context.createSprite(renderContext, renderContext2, 1458472977 * this.noteTemplateId, n, n2, n3, false, true, CONSTANT_0, abstractFontRenderer, cacheHolder, objectDefinition3, this.itemSource, (short) 8192);
            if (sprite == null) {
                return null;
            }
        } else if (-1 != -461380869 * this.maleHeadModelOverride) {
            sprite = context.createSprite(renderContext, renderContext2, 1342914715 * this.femaleHeadModelOverride, CONSTANT_1 * 10, CONSTANT_1, CONSTANT_0, true, true, CONSTANT_0, abstractFontRenderer, cacheHolder, objectDefinition3, this.itemSource, (short) 8192);
            if (sprite == null) {
                return null;
            }
        }
        int n7;
        // Camera distance from zoom2d, times 4 after the optional factor: a read-back zoom of 1000
        // gives 6000 with b, 4160 when n2 is 2, and 4000 otherwise.
        if (b) {
            n7 = (int)(1.5 * (this.zoom2d * 515684437)) << 2;
        } else if (n2 == 2) {
            n7 = (int)(1.04 * (this.zoom2d * 515684437)) << 2;
        } else {
            n7 = (this.zoom2d * 515684437) << 2;
        }
        // The current projection is saved and restored after drawing, so the caller's camera
        // survives the icon render.
        final Matrix4 projection = renderContext.getProjection();
        final Matrix4 scratch = renderContext.getScratch();
        scratch.setViewport(16.0f, 16.0f, 512.0f, 512.0f, 50.0f, 2.1474836E9f, renderContext.getSize(-138255855).getWidth(), renderContext.getSize(-577294111).getHeight());
        renderContext.setProjection(scratch);
        renderContext.setViewport(CONSTANT_0, CONSTANT_0, renderContext.getSize(-167483668).getWidth(), renderContext.getSize(-231900415).getHeight());
        final Matrix captureMatrix = new Matrix();
        renderContext.captureMatrix(captureMatrix);
        // Light intensity and two light parameters each get a random value in [0.95, 1.05), so two
        // renders of the same icon can differ slightly.
        renderContext.setLightIntensity(0.95f + (float) (Math.random() / 10.0));
        renderContext.setLight(16777215, 0.95f + (float) (Math.random() / 10.0), 0.95f + (float) (Math.random() / 10.0), -50.0f, -10.0f, -50.0f);
        final Matrix matrix = renderContext.getMatrix();
        // Rotations from pitchOverride and pitchDefault come before the translate. Each angle is
        // its read-back value shifted left by 3 before TrigTables.toAngle.
        matrix.rotateZ(0.0f, 0.0f, 1.0f, TrigTables.toAngle(-(819334245 * this.pitchOverride) << 3));
        matrix.rotate(0.0f, 1.0f, 0.0f, TrigTables.toAngle(this.pitchDefault * -833342129 << 3));
        // x is xOffset2d times 4. For y and z, the sine and cosine table entries for the yaw angle
        // are multiplied by the distance n7, shifted right by 14, and added to yOffset2d times 4;
        // y is also lowered by half of model.getAlphaCount().
        matrix.translate(561668583 * this.xOffset2d << 2, (TrigTables.SIN_TABLE[-280331137 * this.yawDefault << 3] * n7 >> 14) - model.getAlphaCount() / 2 + (-1438197653 * this.yOffset2d << 2), (this.yOffset2d * -1438197653 << 2) + (TrigTables.COS_TABLE[-280331137 * this.yawDefault << 3] * n7 >> 14));
        matrix.rotate(1.0f, 0.0f, 0.0f, TrigTables.toAngle(-280331137 * this.yawDefault << 3));
        // The 36x32 area is clipped and cleared before drawing, so earlier pixels do not reach
        // readPixels.
        renderContext.setClip(CONSTANT_0, CONSTANT_0, 36, 32);
        renderContext.setBlend(CONSTANT_2, CONSTANT_0);
        renderContext.clearRect(CONSTANT_0, CONSTANT_0, 36, 32, CONSTANT_0, CONSTANT_0);
        renderContext.setFog(CONSTANT_0, -1, CONSTANT_0);
        model.setAnimation(matrix, null, CONSTANT_1);
        renderContext.setProjection(projection);
        // The first readback holds only the model. Outlines and shadow are applied to this array
        // before it is drawn back as a sprite.
        int[] array = renderContext.readPixels(CONSTANT_0, CONSTANT_0, 36, 32);
        // n2 of 1 adds one outline pass; 2 or more adds a second pass with colour -1 outside the
        // first.
        if (n2 >= CONSTANT_1) {
            array = this.expandOutline(array, -16777214, -1870411672);
            if (n2 >= CONSTANT_2) {
                array = this.expandOutline(array, -1, -893214798);
            }
        }
        // A nonzero n3 is the shadow colour.
        if (n3 != 0) {
            this.applyOutlineShadow(array, n3, -1515194003);
        }
        // For the notedId and clampedModelOverride links the sprite goes under the item pixels.
        // For the other two links it is drawn over them afterwards.
        if (this.notedId * 1134135909 != -1) {
            sprite.draw(CONSTANT_0, CONSTANT_0);
        } else if (-1 != -1934696481 * this.clampedModelOverride) {
            sprite.draw(CONSTANT_0, CONSTANT_0);
        }
        renderContext.createSprite(array, CONSTANT_0, 36, 36, 32, -1415318777).draw(CONSTANT_0, CONSTANT_0);
        if (-278064569 * this.maleModelOverride != -1) {
            sprite.draw(CONSTANT_0, CONSTANT_0);
        }
        if (-1 != this.maleHeadModelOverride * -461380869) {
            sprite.draw(CONSTANT_0, CONSTANT_0);
        }
        // && binds tighter than ||. Text is drawn when n4 is 1, or when n4 is 2, n is not -1, and
        // either noteLinkId reads back as 1 or n is not 1.
        if (CONSTANT_1 == n4 || CONSTANT_2 == n4 && (noteLinkId * 287656071 == CONSTANT_1 || CONSTANT_1 != n) && -1 != n) {
            abstractFontRenderer.drawString(ClientFlags.formatName(n, context.language, objectDefinition3, (short) 32148), CONSTANT_0, 9, -256, -16777215, -1291793350);
        }
        // The second readback includes the sprite and the text. Pixels with zero RGB become 0 and
        // all others get alpha 0xFF, so every returned pixel is either fully opaque or fully
        // empty.
        array = renderContext.readPixels(CONSTANT_0, CONSTANT_0, 36, 32);
        for (int i2 = 0; i2 < array.length; ++i2) {
            if ((array[i2] & 0xFFFFFF) == 0x0) {
                array[i2] = CONSTANT_0;
            } else {
                array[i2] |= 0xFF000000;
            }
        }
        return array;
    }

    // Sets every empty pixel whose upper-left neighbour is filled, giving the icon a drop shadow.
    void applyOutlineShadow(final int[] array, final int color, final int ignored) {
        // Rows run from 31 down to 1 and columns from 35 down to 1, so each pixel's up-left source
        // is still unprocessed when read. A shadow pixel set here never seeds another, which keeps
        // the shadow one pixel wide. Row 0 and column 0 are never written.
        for (int n3 = 31; n3 > 0; --n3) {
            for (int n4 = n3 * 36, i = 35; i > 0; --i) {
                if (array[n4 + i] == 0 && array[n4 + i - 1 - 36] != 0) {
                    array[i + n4] = color;
                }
            }
        }
    }

    /**
     * Reports whether the worn body models are loaded. When b is true the female id fields are
     * used, otherwise the male ones. Ids from ItemDefinitionCopy replace this item's ids when its
     * array for that side is non-null.
     */
    public final boolean areModelsReady(final boolean b, final ItemDefinitionCopy ItemDefinitionCopy, final int ignored) {
        int maleModel1Id;
        int maleModel2Id;
        int maleModel3Id;
        if (b) {
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.femaleModelIds != null) {
                maleModel1Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_0];
                maleModel2Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_1];
                maleModel3Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_2];
            } else {
                maleModel1Id = this.femaleModel1Id * -223102807;
                maleModel2Id = 698790339 * this.femaleModel2Id;
                maleModel3Id = this.femaleModel3Id * 1955155743;
            }
        } else if (ItemDefinitionCopy != null && ItemDefinitionCopy.maleModelIds != null) {
            maleModel1Id = ItemDefinitionCopy.maleModelIds[CONSTANT_0];
            maleModel2Id = ItemDefinitionCopy.maleModelIds[CONSTANT_1];
            maleModel3Id = ItemDefinitionCopy.maleModelIds[CONSTANT_2];
        } else {
            maleModel1Id = -1201635093 * this.maleModel1Id;
            maleModel2Id = this.maleModel2Id * 894024453;
            maleModel3Id = -377126519 * this.maleModel3Id;
        }
        // No first model means there is nothing to load, so the item counts as ready.
        if (maleModel1Id == -1) {
            return true;
        }
        // Every id other than -1 is checked, even after one is found missing.
        boolean b2 = true;
        if (!context.modelArchive.isReady(maleModel1Id, 0, 2131692705)) {
            b2 = false;
        }
        if (-1 != maleModel2Id && !context.modelArchive.isReady(maleModel2Id, 0, 2131692705)) {
            b2 = false;
        }
        if (maleModel3Id != -1 && !context.modelArchive.isReady(maleModel3Id, 0, 2131692705)) {
            b2 = false;
        }
        return b2;
    }

    /**
     * Builds the worn body model. Ids are chosen as in areModelsReady, then two or three builders
     * are merged into one. Returns null when there is no first model or it is not loaded. The
     * second and third loads are used without a null test, so they rely on those models being
     * loaded, which areModelsReady checks.
     */
    public final ModelBuilder getWornModel(final boolean b, final ItemDefinitionCopy ItemDefinitionCopy, final int ignored) {
        int maleModel1Id;
        int maleModel2Id;
        int maleModel3Id;
        if (b) {
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.femaleModelIds != null) {
                maleModel1Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_0];
                maleModel2Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_1];
                maleModel3Id = ItemDefinitionCopy.femaleModelIds[CONSTANT_2];
            } else {
                maleModel1Id = this.femaleModel1Id * -223102807;
                maleModel2Id = 698790339 * this.femaleModel2Id;
                maleModel3Id = 1955155743 * this.femaleModel3Id;
            }
        } else if (ItemDefinitionCopy != null && ItemDefinitionCopy.maleModelIds != null) {
            maleModel1Id = ItemDefinitionCopy.maleModelIds[CONSTANT_0];
            maleModel2Id = ItemDefinitionCopy.maleModelIds[CONSTANT_1];
            maleModel3Id = ItemDefinitionCopy.maleModelIds[CONSTANT_2];
        } else {
            maleModel1Id = this.maleModel1Id * -1201635093;
            maleModel2Id = this.maleModel2Id * 894024453;
            maleModel3Id = -377126519 * this.maleModel3Id;
        }
        if (-1 == maleModel1Id) {
            return null;
        }
        ModelBuilder load = ModelBuilder.load(context.modelArchive, maleModel1Id, CONSTANT_0);
        if (load == null) {
            return null;
        }
        if (load.version < 13) {
            load.upgrade(CONSTANT_2);
        }
        if (maleModel2Id != -1) {
            final ModelBuilder load2 = ModelBuilder.load(context.modelArchive, maleModel2Id, CONSTANT_0);
            if (load2.version < 13) {
                load2.upgrade(CONSTANT_2);
            }
            if (-1 != maleModel3Id) {
                final ModelBuilder load3 = ModelBuilder.load(context.modelArchive, maleModel3Id, CONSTANT_0);
                if (load3.version < 13) {
                    load3.upgrade(CONSTANT_2);
                }
                final ModelBuilder[] array = { load, load2, load3 };
                load = new ModelBuilder(array, 3);
            } else {
                final ModelBuilder[] array = { load, load2 };
                load = new ModelBuilder(array, CONSTANT_2);
            }
        }
        // Offsets from opcode 125 apply when b is false and those from opcode 126 when b is true,
        // in each case only when one of the three is nonzero.
        if (!b && (-1007056887 * this.maleTranslateX != 0 || 1781332899 * this.femaleTranslateX != 0 || -1788955093 * this.maleTranslateZ != 0)) {
            load.translate(-1007056887 * this.maleTranslateX, this.femaleTranslateX * 1781332899, this.maleTranslateZ * -1788955093);
        }
        if (b && (-1320114819 * this.femaleTranslateY != 0 || 1566012251 * this.maleTranslateY != 0 || 326808403 * this.femaleTranslateZ != 0)) {
            load.translate(-1320114819 * this.femaleTranslateY, this.maleTranslateY * 1566012251, this.femaleTranslateZ * 326808403);
        }
        if (this.recolorFrom != null) {
            short[] array2;
            // An override recolour array replaces recolorReplace index by index, so it must be at
            // least as long as recolorFrom. The same holds for retextures.
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.recolors != null) {
                array2 = ItemDefinitionCopy.recolors;
            } else {
                array2 = this.recolorReplace;
            }
            for (int i = 0; i < this.recolorFrom.length; ++i) {
                load.recolor(this.recolorFrom[i], array2[i]);
            }
        }
        if (this.retextureFind != null) {
            short[] array3;
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.retextures != null) {
                array3 = ItemDefinitionCopy.retextures;
            } else {
                array3 = this.retextureReplace;
            }
            for (int j = 0; j < this.retextureFind.length; ++j) {
                load.retexture(this.retextureFind[j], array3[j]);
            }
        }
        return load;
    }

    /**
     * Returns -1 when no opcode 142 to 146 appeared. Otherwise returns slot n, which is -1 if that
     * slot's opcode was absent; n must be 0 to 5.
     */
    public int getRecolorFind(final int n, final int n2) {
        if (this.recolorFindIds == null) {
            return -1;
        }
        return this.recolorFindIds[n];
    }

    /**
     * Returns n2 when there are no params or no entry for key n. The entry is cast to IntParam, so
     * a key holding a StringParam throws ClassCastException.
     */
    public int getIntParam(final int n, final int n2, final int ignored) {
        if (this.params == null) {
            return n2;
        }
        final IntParam intParam = (IntParam) this.params.get(n);
        if (intParam == null) {
            return n2;
        }
        return 1021883663 * intParam.value;
    }

    /**
     * Returns s when there are no params or no entry for key n. A key holding an IntParam throws
     * ClassCastException on the cast.
     */
    public String getStringParam(final int n, final String s, final short n2) {
        if (this.params == null) {
            return s;
        }
        final StringParam stringParam = (StringParam) this.params.get(n);
        if (stringParam == null) {
            return s;
        }
        return (String) stringParam.value;
    }

    /**
     * Sets every field to its starting value before decoding. The option arrays are cloned so that
     * opcodes 30 to 39 write into this item's copy and leave the context's defaults untouched.
     */
    ItemDefinitions(final int i, final DefinitionSource itemSource, final ItemDefinitionContext context) {
        this.recolorDefault = 425278141;
        this.zoom2d = -1271990128;
        this.yawDefault = 0;
        this.pitchDefault = 0;
        this.pitchOverride = 0;
        this.xOffset2d = 0;
        this.yOffset2d = 0;
        this.noteLinkId = 0;
        this.weight = 55037153;
        this.value = -766621549;
        this.membersOnly = false;
        this.maleOffset = -837727841;
        this.maleOffsetY = -640678331;
        this.femaleOffset = 1873612477;
        this.maleModel1Id = 368171069;
        this.maleModel2Id = -1511446989;
        this.femaleModel1Id = -1781033881;
        this.femaleModel2Id = -1504364267;
        this.maleModel3Id = -1358251193;
        this.femaleModel3Id = 677548833;
        this.maleTranslateX = 0;
        this.femaleTranslateY = 0;
        this.femaleTranslateX = 0;
        this.maleTranslateY = 0;
        this.maleTranslateZ = 0;
        this.femaleTranslateZ = 0;
        this.maleHeadModel1Id = -636652055;
        this.maleHeadModel2Id = -1127077449;
        this.femaleHeadModel1Id = 1789511325;
        this.femaleHeadModel2Id = -842504321;
        this.maleModelOverride = 1509492873;
        this.femaleModelOverride = -1410055623;
        this.unnotedId = 1504033715;
        this.notedId = -2010978157;
        this.femaleHeadModelOverride = 1710053997;
        this.maleHeadModelOverride = 110700493;
        // Both names start as the four-character text "null", not a null reference.
        this.placeholderName = "null";
        this.teamId = 0;
        this.ambientLight = 650802304;
        this.shadeFactorY = -1109424000;
        this.shadeFactorZ = 2123738240;
        this.lightX = 0;
        this.lightY = 0;
        this.stackAmountType = 0;
        this.tradeable = false;
        this.lightIntensity = 0;
        this.cost = 0;
        this.noteTemplateId = 1032099599;
        this.clampedModelOverride = -712612895;
        this.hasShadowColor = false;
        this.specialFlag = false;
        this.name = "null";
        this.cacheKey = i * -752059899;
        this.itemSource = itemSource;
        this.context = context;
        this.inventoryOptions = context.defaultInventoryOptions.clone();
        this.groundOptions = context.defaultGroundOptions.clone();
    }

    /**
     * Returns -1 when no opcode 150 to 154 appeared. Otherwise returns slot n, which is -1 if that
     * slot's opcode was absent; n must be 0 to 4.
     */
    public int getRetextureFind(final int n, final byte b) {
        if (this.retextureFindIds == null) {
            return -1;
        }
        return this.retextureFindIds[n];
    }

    @Override
    public void decode(final RSByteBuffer rsByteBuffer) {
        // Opcode 0 ends the definition.
        while (true) {
            final int unsignedByte = rsByteBuffer.readUnsignedByte((short) -11119);
            if (unsignedByte == CONSTANT_0) {
                break;
            }
            // decodeProperty consumes the payload, so the next read is the following opcode.
            this.decodeProperty(rsByteBuffer, unsignedByte, 49135212);
        }
    }

    /**
     * Same link and non-members steps as resolveLinksAndCopy.
     */
    @Override
    public void resolveLinks() {
        if (-1 != maleModelOverride * -278064569) {
            this.applyMaleLink((ItemDefinitions) this.itemSource.get(-278064569 * maleModelOverride, -1513510333), (ItemDefinitions) this.itemSource.get(femaleModelOverride * -1070009353, -830636960), context.language, 962075733);
        } else if (1134135909 * notedId != -1) {
            this.applyFemaleLink((ItemDefinitions) this.itemSource.get(1134135909 * notedId, -2106887359), (ItemDefinitions) this.itemSource.get(420910213 * unnotedId, -551167702), context.language, (byte) -21);
        } else if (-1934696481 * clampedModelOverride != -1) {
            this.applyNotedLink((ItemDefinitions) this.itemSource.get(clampedModelOverride * -1934696481, -287351200), (ItemDefinitions) this.itemSource.get(1458472977 * noteTemplateId, -960719127), context.language, (byte) -26);
        } else if (-1 != -461380869 * maleHeadModelOverride) {
            this.applyPlaceholderLink((ItemDefinitions) this.itemSource.get(maleHeadModelOverride * -461380869, 276977359), (ItemDefinitions) this.itemSource.get(1342914715 * femaleHeadModelOverride, -1139533335), context.language, 771282145);
        }
        if (!context.membersWorld && membersOnly) {
            this.stackAmountType = 0;
            this.inventoryOptions = context.defaultInventoryOptions;
            this.groundOptions = context.defaultGroundOptions;
            this.tradeable = false;
            this.extraIds = null;
            if (this.params != null) {
                boolean b = false;
                for (Node head = this.params.getHead(-942869473); head != null; head = this.params.getNext(849825104)) {
                    final ConfigDefinition configDefinition = (ConfigDefinition) context.configSource.get((int) (2432536641669018133L * head.key), 212838296);
                    if (!configDefinition.enabled) {
                        head.unlink((byte) 8);
                    } else {
                        b = true;
                    }
                }
                if (!b) {
                    this.params = null;
                }
            }
        }
    }

    /**
     * Same read loop as decode, ending at opcode 0.
     */
    @Override
    public void decodeAll(final RSByteBuffer rsByteBuffer, final byte b) {
        while (true) {
            final int unsignedByte = rsByteBuffer.readUnsignedByte((short) -14169);
            if (unsignedByte == CONSTANT_0) {
                break;
            }
            this.decodeProperty(rsByteBuffer, unsignedByte, 230451711);
        }
    }

    /**
     * Same opcode table and payload formats as decodeProperty, taking only the buffer and the
     * opcode.
     */
    void decodeExtendedProperty(final RSByteBuffer rsByteBuffer, final int n) {
        if (1 == n) {
            this.inventoryModelId = rsByteBuffer.readBigSmart((byte) -6) * 802865461;
        } else if (n == CONSTANT_2) {
            this.name = rsByteBuffer.readString((byte) 7);
        } else if (4 == n) {
            this.zoom2d = rsByteBuffer.readUnsignedShort() * 1219134717;
        } else if (n == 5) {
            this.yawDefault = rsByteBuffer.readUnsignedShort() * 352928639;
        } else if (n == CONSTANT_6) {
            this.pitchDefault = rsByteBuffer.readUnsignedShort() * -1307459153;
        } else if (7 == n) {
            if ((this.xOffset2d = rsByteBuffer.readUnsignedShort() * -427875881) * 561668583 > 32767) {
                this.xOffset2d -= 567738368;
            }
        } else if (8 == n) {
            if ((this.yOffset2d = rsByteBuffer.readUnsignedShort() * 1525093443) * -1438197653 > 32767) {
                this.yOffset2d -= 339935232;
            }
        } else if (11 == n) {
            this.noteLinkId = -382665417;
        } else if (12 == n) {
            this.value = rsByteBuffer.readInt(1927523132) * -766621549;
        } else if (n == 13) {
            this.maleOffset = rsByteBuffer.readUnsignedByte((short) -28766) * 837727841;
        } else if (14 == n) {
            this.maleOffsetY = rsByteBuffer.readUnsignedByte((short) -2745) * 640678331;
        } else if (n == 16) {
            this.membersOnly = true;
        } else if (18 == n) {
            this.weight = rsByteBuffer.readUnsignedShort() * -55037153;
        } else if (n == 23) {
            this.maleModel1Id = rsByteBuffer.readBigSmart((byte) 53) * -368171069;
        } else if (24 == n) {
            this.maleModel2Id = rsByteBuffer.readBigSmart((byte) -26) * 1511446989;
        } else if (25 == n) {
            this.femaleModel1Id = rsByteBuffer.readBigSmart((byte) -5) * 1781033881;
        } else if (26 == n) {
            this.femaleModel2Id = rsByteBuffer.readBigSmart((byte) 104) * 1504364267;
        } else if (27 == n) {
            this.femaleOffset = rsByteBuffer.readUnsignedByte((short) -12591) * -1873612477;
        } else if (n >= 30 && n < 35) {
            this.inventoryOptions[n - 30] = rsByteBuffer.readString((byte) -44);
        } else if (n >= 35 && n < 40) {
            this.groundOptions[n - 35] = rsByteBuffer.readString((byte) 93);
        } else if (n == 40) {
            final int unsignedByte = rsByteBuffer.readUnsignedByte((short) 2342);
            this.recolorFrom = new short[unsignedByte];
            this.recolorReplace = new short[unsignedByte];
            for (int n2 = 0; n2 < unsignedByte; ++n2) {
                this.recolorFrom[n2] = (short) rsByteBuffer.readUnsignedShort();
                this.recolorReplace[n2] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (41 == n) {
            final int unsignedByte2 = rsByteBuffer.readUnsignedByte((short) 1302);
            this.retextureFind = new short[unsignedByte2];
            this.retextureReplace = new short[unsignedByte2];
            for (int n3 = 0; n3 < unsignedByte2; ++n3) {
                this.retextureFind[n3] = (short) rsByteBuffer.readUnsignedShort();
                this.retextureReplace[n3] = (short) rsByteBuffer.readUnsignedShort();
            }
        } else if (42 == n) {
            final int unsignedByte3 = rsByteBuffer.readUnsignedByte((short) -1485);
            this.recolorPalette = new byte[unsignedByte3];
            for (int n4 = 0; n4 < unsignedByte3; ++n4) {
                this.recolorPalette[n4] = rsByteBuffer.readByte((short) 256);
            }
        } else if (n == 43) {
            this.shadowColor = rsByteBuffer.readInt(1244490124) * -1055882627;
            this.hasShadowColor = true;
        } else if (n == 44) {
            int n5;
            byte b;
            int i;
            for (n5 = rsByteBuffer.readUnsignedShort(), b = 0, i = n5; i > 0; i >>= 1, ++b) {
            }
            this.retextureIndexes = new byte[b];
            byte b2 = 0;
            for (byte b3 = 0; b3 < b; ++b3) {
                if ((n5 & 1 << b3) > 0) {
                    this.retextureIndexes[b3] = b2;
                    ++b2;
                } else {
                    this.retextureIndexes[b3] = -1;
                }
            }
        } else if (45 == n) {
            int n6;
            byte b4;
            int j;
            for (n6 = rsByteBuffer.readUnsignedShort(), b4 = 0, j = n6; j > 0; j >>= 1, ++b4) {
            }
            this.retextureIndexesAlt = new byte[b4];
            byte b5 = 0;
            for (byte b6 = 0; b6 < b4; ++b6) {
                if ((n6 & 1 << b6) > 0) {
                    this.retextureIndexesAlt[b6] = b5;
                    ++b5;
                } else {
                    this.retextureIndexesAlt[b6] = -1;
                }
            }
        } else if (n == 65) {
            this.tradeable = true;
        } else if (78 == n) {
            this.maleModel3Id = rsByteBuffer.readBigSmart((byte) -37) * 1358251193;
        } else if (n == 79) {
            this.femaleModel3Id = rsByteBuffer.readBigSmart((byte) 3) * -677548833;
        } else if (n == 90) {
            this.maleHeadModel1Id = rsByteBuffer.readBigSmart((byte) -60) * 636652055;
        } else if (n == 91) {
            this.femaleHeadModel1Id = rsByteBuffer.readBigSmart((byte) -72) * -1789511325;
        } else if (92 == n) {
            this.maleHeadModel2Id = rsByteBuffer.readBigSmart((byte) 36) * 1127077449;
        } else if (n == 93) {
            this.femaleHeadModel2Id = rsByteBuffer.readBigSmart((byte) 110) * 842504321;
        } else if (n == 94) {
            this.recolorDefault = rsByteBuffer.readUnsignedShort() * -425278141;
        } else if (95 == n) {
            this.pitchOverride = rsByteBuffer.readUnsignedShort() * 995607917;
        } else if (96 == n) {
            this.lightIntensity = rsByteBuffer.readUnsignedByte((short) -25569) * -1538793877;
        } else if (n == 97) {
            this.femaleModelOverride = rsByteBuffer.readUnsignedShort() * 1410055623;
        } else if (n == 98) {
            this.maleModelOverride = rsByteBuffer.readUnsignedShort() * -1509492873;
        } else if (n >= 100 && n < 110) {
            if (this.countModelIds == null) {
                this.countModelIds = new int[10];
                this.countThresholds = new int[10];
            }
            this.countModelIds[n - 100] = rsByteBuffer.readUnsignedShort();
            this.countThresholds[n - 100] = rsByteBuffer.readUnsignedShort();
        } else if (n == 110) {
            this.ambientLight = rsByteBuffer.readUnsignedShort() * -464677655;
        } else if (n == 111) {
            this.shadeFactorY = rsByteBuffer.readUnsignedShort() * 1669054225;
        } else if (112 == n) {
            this.shadeFactorZ = rsByteBuffer.readUnsignedShort() * -1526912167;
        } else if (n == 113) {
            this.lightX = rsByteBuffer.readByte((short) 256) * 160987025;
        } else if (n == 114) {
            this.lightY = rsByteBuffer.readByte((short) 256) * -128810759;
        } else if (n == 115) {
            this.stackAmountType = rsByteBuffer.readUnsignedByte((short) -3445) * -67948453;
        } else if (121 == n) {
            this.unnotedId = rsByteBuffer.readUnsignedShort() * -1504033715;
        } else if (n == 122) {
            this.notedId = rsByteBuffer.readUnsignedShort() * 2010978157;
        } else if (n == 125) {
            this.maleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 895256121;
            this.femaleTranslateX = (rsByteBuffer.readByte((short) 256) << 2) * 1404899339;
            this.maleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1790859395;
        } else if (n == 126) {
            this.femaleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -363545643;
            this.maleTranslateY = (rsByteBuffer.readByte((short) 256) << 2) * -601652013;
            this.femaleTranslateZ = (rsByteBuffer.readByte((short) 256) << 2) * 1310329051;
        } else if (127 == n || n == 128 || n == 129 || n == 130) {
            rsByteBuffer.readUnsignedByte((short) 7079);
            rsByteBuffer.readUnsignedShort();
        } else if (n == 132) {
            final int unsignedByte4 = rsByteBuffer.readUnsignedByte((short) 5722);
            this.extraIds = new int[unsignedByte4];
            for (int n7 = 0; n7 < unsignedByte4; ++n7) {
                this.extraIds[n7] = rsByteBuffer.readUnsignedShort();
            }
        } else if (n == 134) {
            this.cost = rsByteBuffer.readUnsignedByte((short) -7132) * 751693281;
        } else if (n == 139) {
            this.noteTemplateId = rsByteBuffer.readUnsignedShort() * -1032099599;
        } else if (n == 140) {
            this.clampedModelOverride = rsByteBuffer.readUnsignedShort() * 712612895;
        } else if (n >= 142 && n < 147) {
            if (this.recolorFindIds == null) {
                Arrays.fill(this.recolorFindIds = new int[6], -1);
            }
            this.recolorFindIds[n - 142] = rsByteBuffer.readUnsignedShort();
        } else if (n >= 150 && n < 155) {
            if (this.retextureFindIds == null) {
                Arrays.fill(this.retextureFindIds = new int[5], -1);
            }
            this.retextureFindIds[n - 150] = rsByteBuffer.readUnsignedShort();
        } else if (156 == n) {
            ;
        } else if (157 == n) {
            this.specialFlag = true;
        } else if (161 == n) {
            this.femaleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -1710053997;
        } else if (n == 162) {
            this.maleHeadModelOverride = rsByteBuffer.readUnsignedShort() * -110700493;
        } else if (n == 163) {
            this.teamId = rsByteBuffer.readUnsignedShort() * -1962351181;
        } else if (164 == n) {
            this.placeholderName = rsByteBuffer.readString((byte) -2);
        } else if (n == 165) {
            this.noteLinkId = -765330834;
        } else if (n == 249) {
            final int unsignedByte5 = rsByteBuffer.readUnsignedByte((short) 1093);
            if (this.params == null) {
                this.params = new IntNodeList(MathUtils.getCapacity(unsignedByte5, (short) 9505));
            }
            for (int n8 = 0; n8 < unsignedByte5; ++n8) {
                final int unsignedByte6 = rsByteBuffer.readUnsignedByte((short) -371);
                final boolean b7 = unsignedByte6 == 1;
                final int read24BitUnsignedInteger = rsByteBuffer.read24BitUnsignedInteger(416327489);
                Object o;
                if (b7) {
                    o = new StringParam(rsByteBuffer.readString((byte) -12));
                } else {
                    o = new IntParam(rsByteBuffer.readInt(830445880));
                }
                this.params.put((Node) o, read24BitUnsignedInteger);
            }
        }
    }

    /**
     * Link found through clampedModelOverride. Copies in NOTED mode, with NOTED_TEXT for the fifth
     * ground option.
     */
    void applyNotedLink(final ItemDefinitions itemDefinitions, final ItemDefinitions itemDefinitions2, final Language language, final byte b) {
        this.copyLinkedProperties(ModeConstants2.NOTED, itemDefinitions, itemDefinitions2, Localizer.NOTED_TEXT, language, (byte) -54);
    }

    /**
     * Head model counterpart of areModelsReady, with two ids per side. Returns true when the first
     * id is -1.
     */
    public final boolean areHeadModelsReady(final boolean b, final ItemDefinitionCopy ItemDefinitionCopy, final int ignored) {
        int headModel1Id;
        int headModel2Id;
        if (b) {
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.femaleHeadModelIds != null) {
                headModel1Id = ItemDefinitionCopy.femaleHeadModelIds[CONSTANT_0];
                headModel2Id = ItemDefinitionCopy.femaleHeadModelIds[CONSTANT_1];
            } else {
                headModel1Id = -278065077 * this.femaleHeadModel1Id;
                headModel2Id = -1384077439 * this.femaleHeadModel2Id;
            }
        } else if (ItemDefinitionCopy != null && ItemDefinitionCopy.maleHeadModelIds != null) {
            headModel1Id = ItemDefinitionCopy.maleHeadModelIds[CONSTANT_0];
            headModel2Id = ItemDefinitionCopy.maleHeadModelIds[CONSTANT_1];
        } else {
            headModel1Id = this.maleHeadModel1Id * 152653223;
            headModel2Id = -1194722311 * this.maleHeadModel2Id;
        }
        if (headModel1Id == -1) {
            return true;
        }
        boolean b2 = true;
        if (!context.modelArchive.isReady(headModel1Id, 0, 2131692705)) {
            b2 = false;
        }
        if (headModel2Id != -1 && !context.modelArchive.isReady(headModel2Id, 0, 2131692705)) {
            b2 = false;
        }
        return b2;
    }

    /**
     * Same lookup and fallbacks as getIntParam.
     */
    public int getIntParamAlt(final int n, final int n2) {
        if (this.params == null) {
            return n2;
        }
        final IntParam intParam = (IntParam) this.params.get(n);
        if (intParam == null) {
            return n2;
        }
        return 1021883663 * intParam.value;
    }

    /**
     * Head model counterpart of getWornModel. One or two builders are merged, then recoloured and
     * retextured with the same override rules; no translation is applied. Returns null when the
     * first id is -1.
     */
    public final ModelBuilder getWornHeadModel(final boolean b, final ItemDefinitionCopy ItemDefinitionCopy, final byte ignored) {
        int headModel1Id;
        int headModel2Id;
        if (b) {
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.femaleHeadModelIds != null) {
                headModel1Id = ItemDefinitionCopy.femaleHeadModelIds[CONSTANT_0];
                headModel2Id = ItemDefinitionCopy.femaleHeadModelIds[CONSTANT_1];
            } else {
                headModel1Id = -278065077 * this.femaleHeadModel1Id;
                headModel2Id = -1384077439 * this.femaleHeadModel2Id;
            }
        } else if (ItemDefinitionCopy != null && ItemDefinitionCopy.maleHeadModelIds != null) {
            headModel1Id = ItemDefinitionCopy.maleHeadModelIds[CONSTANT_0];
            headModel2Id = ItemDefinitionCopy.maleHeadModelIds[CONSTANT_1];
        } else {
            headModel1Id = this.maleHeadModel1Id * 152653223;
            headModel2Id = this.maleHeadModel2Id * -1194722311;
        }
        if (headModel1Id == -1) {
            return null;
        }
        ModelBuilder load = ModelBuilder.load(context.modelArchive, headModel1Id, CONSTANT_0);
        if (load.version < 13) {
            load.upgrade(CONSTANT_2);
        }
        if (-1 != headModel2Id) {
            final ModelBuilder load2 = ModelBuilder.load(context.modelArchive, headModel2Id, CONSTANT_0);
            if (load2.version < 13) {
                load2.upgrade(CONSTANT_2);
            }
            final ModelBuilder[] array = { load, load2 };
            load = new ModelBuilder(array, CONSTANT_2);
        }
        if (this.recolorFrom != null) {
            short[] array2;
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.recolors != null) {
                array2 = ItemDefinitionCopy.recolors;
            } else {
                array2 = this.recolorReplace;
            }
            for (int i = 0; i < this.recolorFrom.length; ++i) {
                load.recolor(this.recolorFrom[i], array2[i]);
            }
        }
        if (this.retextureFind != null) {
            short[] array3;
            if (ItemDefinitionCopy != null && ItemDefinitionCopy.retextures != null) {
                array3 = ItemDefinitionCopy.retextures;
            } else {
                array3 = this.retextureReplace;
            }
            for (int j = 0; j < this.retextureFind.length; ++j) {
                load.retexture(this.retextureFind[j], array3[j]);
            }
        }
        return load;
    }

    /**
     * Same lookup as getRetextureFind.
     */
    public int getRetextureFindById(final int index) {
        if (this.retextureFindIds == null) {
            return -1;
        }
        return this.retextureFindIds[index];
    }

    /**
     * Acts on the toolkit preference value. 0 clears the connection target and sets DigestEngine
     * state 0. 1 or 3 sets mode 0 and state 512, and flushes packets when a target exists. Any
     * other value sets a mode derived from drawCycle and state 2. lastCounter is updated in every
     * case.
     */
    public static final void refreshWorldState(final byte b) {
        final int state = ObjectKind.preferences.toolkit.getValue((byte) 88);
        if (state == 0) {
            client.connection.setTarget(null, (byte) -30);
            DigestEngine.setState(0, -1459026059);
        } else if (state != 1 && 3 != state) {
            // The mode byte is the read-back drawCycle minus 4, kept to its low 8 bits, so it
            // wraps: a result of -1 becomes 255.
            ClientView.setMode((byte) (1776488601 * client.drawCycle - 4 & 0xFF), -524809437);
            DigestEngine.setState(CONSTANT_2, -1817286826);
        } else {
            ClientView.setMode((byte) CONSTANT_0, -524809437);
            DigestEngine.setState(512, -1567977942);
            if (client.connection.getTarget((byte) -37) != null) {
                PacketBuilder.flush(1629651156);
            }
        }
        client.lastCounter = 2036326945 * LoadingScreen.counter;
    }

    static void initKeyMapping(byte b) {
        // Sets twelve entries of KeyMapTables.keyCodes and leaves the rest unchanged; the table
        // must have more than 520 entries.
        KeyMapTables.keyCodes[44] = 71;
        KeyMapTables.keyCodes[45] = 26;
        KeyMapTables.keyCodes[46] = 72;
        KeyMapTables.keyCodes[47] = 73;
        KeyMapTables.keyCodes[59] = 57;
        KeyMapTables.keyCodes[61] = 27;
        KeyMapTables.keyCodes[91] = 42;
        KeyMapTables.keyCodes[92] = 74;
        KeyMapTables.keyCodes[93] = 43;
        KeyMapTables.keyCodes[192] = 28;
        KeyMapTables.keyCodes[222] = 58;
        KeyMapTables.keyCodes[520] = 59;
    }

    // Replaces the top of the script's int stack with a value looked up from the definition it names.
    static final void pushDefinitionValue(final ScriptState scriptState, final int ignored) {
        // The pointer moves down one slot to read the id and back up to write the result into that
        // same slot, so the stack depth is unchanged. The definition found for the id must be a
        // ParamHandler.
        final int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ((ParamHandler) StepList.definitionStore.getDefinition(id, 792945643)).getValue(1573671073);
    }

    /**
     * Delegates to resetPool.
     */
    static void initLocalArray(int size, int ignored) {
        resetPool(size, ignored);
    }

    static void resetPool(final int size, final int ignored) {
        // Any earlier pool array is discarded: a new one of the given size starts empty at
        // position 0. A negative size throws NegativeArraySizeException.
        PoolConfig.capacity = size * 1359617799;
        PoolCursor.pool = new PooledNode[size];
        PoolCursor.position = 0;
    }

    static {
        // 256 entries, all zero until filled, one for each value of a palette byte masked with
        // 0xFF.
        ItemDefinitions.paletteLookup = new short[256];
        ItemDefinitions.colEndTag = "</col>";
    }
}
