/**
 * Holds a snapshot of one item definition's equipment model ids and of its recolor and retexture
 * tables, taken once in the constructor, so later changes to the source definition do not reach
 * the copy. Alongside it sit unrelated static helpers for choosing an NPC animation, resetting
 * chat state, pushing onto a script stack and lazily creating a shared loader.
 */
public class ItemDefinitionCopy {

    static ArchiveCache archive;
    static final int FLAG_ANIM = 4;
    static final int FLAG_X = 1;
    static final int FLAG_Y = 2;
    /**
     * Three male body model slots, with three female slots below; the constructor fills every
     * slot, scaling each source id by its own constant.
     */
    public int[] maleModelIds = new int[3];
    static final int FLAG_EXTRA = 8;
    /**
     * Holds a copy of the source's recolorReplace table, or stays null when the source has none;
     * retextures follows the same rule.
     */
    public short[] recolors;
    public int[] femaleModelIds = new int[3];
    public int[] maleHeadModelIds = new int[2];
    public int[] femaleHeadModelIds = new int[2];
    static final int FLAG_Z = 2;
    public short[] retextures;
    public static ArchiveCache archiveCache;
    static NativeLibraryLoader libraryLoader;

    /**
     * Creates the loader on the first call and returns that same instance afterwards. Because the
     * method is synchronized, concurrent first calls cannot create two loaders. The byte argument
     * is not read.
     */
    static synchronized NativeLibraryLoader getLibraryLoader(byte dummy) {
        if (libraryLoader == null)
            libraryLoader = new NativeLibraryLoader();
        return libraryLoader;
    }

    ItemDefinitionCopy(ItemDefinitions itemDefinitions) {
        maleModelIds[0] = -1201635093 * itemDefinitions.maleModel1Id;
        maleModelIds[1] = itemDefinitions.maleModel2Id * 894024453;
        maleModelIds[2] = itemDefinitions.maleModel3Id * -377126519;
        femaleModelIds[0] = -223102807 * itemDefinitions.femaleModel1Id;
        femaleModelIds[1] = 698790339 * itemDefinitions.femaleModel2Id;
        femaleModelIds[2] = itemDefinitions.femaleModel3Id * 1955155743;
        maleHeadModelIds[0] = itemDefinitions.maleHeadModel1Id * 152653223;
        maleHeadModelIds[1] = itemDefinitions.maleHeadModel2Id * -1194722311;
        femaleHeadModelIds[0] = itemDefinitions.femaleHeadModel1Id * -278065077;
        femaleHeadModelIds[1]
                = itemDefinitions.femaleHeadModel2Id * -1384077439;
        if (itemDefinitions.recolorReplace != null) {
            // A fresh array is allocated and filled, so later edits to the definition's own table
            // do not change this copy.
            recolors
                    = new short[itemDefinitions.recolorReplace.length];
            System.arraycopy(itemDefinitions.recolorReplace, 0, recolors, 0,
                    recolors.length);
        }
        if (itemDefinitions.retextureReplace != null) {
            retextures = new short[itemDefinitions.retextureReplace.length];
            System.arraycopy(itemDefinitions.retextureReplace, 0, retextures, 0,
                             retextures.length);
        }
    }

    // Resolves the current movement animation id for an NPC, honoring transformed definitions.
    static int getNpcStandAnim(final NPC npc, int byPass) {
        NPCDefinitions definition = npc.definition;
        // A definition with childIds is swapped for the child chosen through the fallback var
        // provider. When no child resolves, the NPC has no animation and -1 is returned.
        if (definition.childIds != null) {
            definition = definition
                    .getChildDefinition(DefaultVarProviders.fallbackProvider,
                            DefaultVarProviders.fallbackProvider,
                            -1875824490);
            if (definition == null) {
                return -1;
            }
        }

        // rotateAnim remains the result when the animator is active but its id matches none of the
        // eight turn ids compared below.
        int animId = definition.rotateAnim * -602839189;
        final MovementSpeed movementSpeed =
                npc.getNpcDefinition((short) 615);
        final int movementSpeedId =
                npc.secondaryAnimator.getDefinitionIdOf(1668802340);

        // A missing animator definition (-1) or a finished animator selects standAnim, and no turn
        // id is compared.
        if (-1 == movementSpeedId ||
                npc.secondaryAnimator.finished) {
            //Standing
            animId = definition.standAnim * -454222377;
        } else {
            // The four left-turn ids select runAnim and the four right-turn ids select walkAnim.
            // Left is tested first, so an id equal to both a left and a right value gives runAnim.
            if (movementSpeedId == movementSpeed.turnLeft * -1840692379 ||
                    movementSpeedId == movementSpeed.turnLeftSide * 1366807521 ||
                    movementSpeedId == 1595082315 * movementSpeed.turnLeftFront
                    ||
                    movementSpeedId ==
                    movementSpeed.turnLeftBack * 1555485827) {
                //Running
                animId = -196876889 * definition.runAnim;
            } else {
                if (movementSpeedId ==
                        movementSpeed.turnRight * 704320299 ||
                        movementSpeedId ==
                                movementSpeed.turnRightSide * -1013046909 ||
                        movementSpeedId ==
                                movementSpeed.turnRightFront * 1646803841 ||
                        movementSpeedId ==
                                327222069 * movementSpeed.turnRightBack) {
                    //Walking
                    animId = definition.walkAnim * 415870593;
                }
            }
        }

        return animId;
    }

    public static SharedInterfaceHolder getSharedInterfaceHolder(byte ignored) {
        // Callers must set ClientSession.sharedInterfaceHolder first; otherwise an
        // IllegalStateException with an empty message is thrown.
        if (ClientSession.sharedInterfaceHolder != null) {
            return ClientSession.sharedInterfaceHolder;
        }
        throw new IllegalStateException("");
    }

    // Reinitializes chat positions and clears the chat line buffer.
    static void resetChatBuffers(byte ignored) {
        // chatX is derived from CacheLoader's font ascent and descent, and chatY below from
        // AccountAppeal's, each scaled and offset by fixed constants.
        ChatInput.chatX = -790047510
                + (CacheLoader.fontMetrics.descent * 122333103
                + (CacheLoader.fontMetrics.ascent * -1812845077));
        ChatInput.chatY =
                -312065010 +
                (AccountAppeal.fontMetrics.descent * 556323205 +
                (AccountAppeal.fontMetrics.ascent * 1546160665));
        ChatInput.history = new String[500];
        // Every one of the 500 slots is set to the empty string, so readers of the history never
        // meet null.
        for (int index = 0; index < ChatInput.history.length;
             index++) {
            ChatInput.history[index] = "";
        }
        ArraySorter.apply(Localizer.defaultLocalizer
                        .getText(ClientConstants.language, -1230611446),
                (byte) -102);
    }

    /**
     * Pushes 1 onto the script's int stack with the same pointer step that ScriptStackOps.pushZero
     * uses for 0.
     */
    static final void pushTrue(ScriptState script, int ignored) {
        script.intStack[
                (script.intStackPointer += 1542421643) * -524809437 -
                        1] = 1;
    }
}
