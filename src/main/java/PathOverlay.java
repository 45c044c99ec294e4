/*
 * Keeps a list of tile points decoded from a buffer and a model loaded from an archive, and places
 * nodes along that path into a scene. The constructor reads a smart point count and two
 * unsigned-short base coordinates, then one byte offset per axis for each point, and loads the
 * model straight away. addToScene calls buildPath, which steps between successive points and
 * creates an OverlayEntity for each tile inside the scene; it then inserts every node and sets
 * `ready`. queueNodes later looks each node up again. The reset methods drop the model and clear
 * `ready`, and tryLoadModel reloads it; unrelated static script handlers and a string comparison
 * sit alongside.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class PathOverlay {
    /**
     * Absolute X per point: the base X plus that point's byte offset; pathY holds the Y values the
     * same way.
     */
    int[] pathX;
    int[] pathY;
    /**
     * Always read back multiplied by 812313923, and every loop bound and array size here uses that
     * product.
     */
    int pointCount;
    /**
     * Null until buildPath runs, and queueNodes does nothing while it is null.
     */
    LinkedList nodeList;
    /**
     * Static, so shared by every instance: the three setters write it and loadModel reads it when
     * building each model.
     */
    static int sourceCycle = 0;
    public AbstractModel model;
    int archiveId;
    /**
     * Set only after addToScene has inserted every node; each reset method clears it again.
     */
    boolean ready;

    AbstractModel loadModel(RenderContext renderContext, int i) {
        // The archive id is read back through its own multiplier, the inverse pairing of the one
        // applied in the constructor.
        ModelBuilder builder = ModelBuilder.load(AnimationFrames.archive, -266286749 * archiveId, 0);
        // No builder means no model; callers keep a null `model` in that case.
        if (builder == null) {
            return null;
        }
        // Builders older than version 13 are upgraded before use, so createModel only ever
        // receives version 13 or later.
        if (builder.version < 13) {
            builder.upgrade(2);
        }
        return renderContext.createModel(builder, 2048, 291843965 * sourceCycle, 64, 768);
    }

    public void addToScene(CollisionMap2 scene, byte byte0) {
        // A zero or negative count builds nothing and leaves `ready` unchanged; this guard also
        // keeps buildPath from reading pathX[0] on an empty path.
        if (scene == null || 812313923 * pointCount <= 0) {
            return;
        }
        // buildPath allocates a fresh nodeList on every call, so calling addToScene again inserts
        // a new set of node objects.
        buildPath(scene, 691351353);
        Iterator iterator = nodeList.iterator();
        while (iterator.hasNext()) {
            OverlayEntity node = (OverlayEntity) iterator.next();
            scene.insertObject(node, false, (byte) 14);
        }
        ready = true;
    }

    public void queueNodes(CollisionMap2 scene, int j) {
        if (scene == null || nodeList == null) {
            return;
        }
        Iterator iterator = nodeList.iterator();

        while (iterator.hasNext()) {
            OverlayEntity node = (OverlayEntity) iterator.next();
            // Searches the scene at each node's plane and minimum tile, using a TargetFilter built
            // around that same node.
            scene.findObjectAt(node.plane, node.minX, node.minY, new TargetFilter(node), (byte) -102);
        }
    }

    public void clearState() {
        ready = false;
        model = null;
    }

    public void clearModelState(byte byte0) {
        ready = false;
        model = null;
    }

    public boolean isReady(int i) {
        return ready;
    }

    public boolean tryLoadModel(RenderContext renderContext, byte byte0) {
        // Overwrites `model` even when loading fails, so a failed retry also clears a model loaded
        // earlier.
        model = loadModel(renderContext, 1881894330);
        if (model != null) {
            return true;
        } else {
            return false;
        }
    }

    // Steps one tile at a time between consecutive points, adding a node for every tile inside the scene.
    void buildPath(CollisionMap2 scene, int i) {
        nodeList = new LinkedList();
        CollisionMap collisionMap = client.region.getCollisionMap(-1026712189);
        Tile2 base = client.region.getBaseTile(1592888531);
        // The first point itself gets no node, because a node is only added after a step;
        // consecutive equal points add nothing either.
        Tile2 current = new Tile2(436150667 * LoadingScreen.counter, pathX[0], pathY[0]);
        for (int point = 1; point < 812313923 * pointCount; point++) {
            Tile2 next = new Tile2(LoadingScreen.counter * 436150667, pathX[point], pathY[point]);
            // Each pass moves both axes toward `next` while they differ, then only the remaining
            // axis; from (10,10) to (13,11) the tiles reached are (11,11), (12,11) and (13,11),
            // giving three nodes.
            while (current.gameSceneBaseX * -304916251 != -304916251 * next.gameSceneBaseX || current.gameSceneBaseY * -487893351 != next.gameSceneBaseY * -487893351) {
                if (current.gameSceneBaseX * -304916251 < -304916251 * next.gameSceneBaseX) {
                    current.gameSceneBaseX += 1117037805;
                } else if (-304916251 * current.gameSceneBaseX > -304916251 * next.gameSceneBaseX) {
                    current.gameSceneBaseX -= 1117037805;
                }
                if (current.gameSceneBaseY * -487893351 < next.gameSceneBaseY * -487893351) {
                    current.gameSceneBaseY += 1338547625;
                } else if (-487893351 * current.gameSceneBaseY > next.gameSceneBaseY * -487893351) {
                    current.gameSceneBaseY -= 1338547625;
                }
                int level = LoadingScreen.counter * 436150667;
                // Tile position relative to the region base tile; tiles outside the scene bounds
                // are skipped, but stepping carries on through them.
                int localX = -304916251 * current.gameSceneBaseX - -304916251 * base.gameSceneBaseX;
                int localY = current.gameSceneBaseY * -487893351 - -487893351 * base.gameSceneBaseY;
                if (localX >= 0 && localX < -864485111 * scene.sizeX && localY >= 0 && localY < 1261297955 * scene.sizeY) {
                    // 512 fine units per tile plus half a tile places the node at the tile centre;
                    // localX 3 gives 3*512+256 = 1792.
                    int fineX = 256 + (localX << 9);
                    int fineY = 256 + (localY << 9);
                    // A bridge tile raises only the node's level by one; the plane argument and
                    // the height lookup still use the unraised counter value.
                    if (collisionMap.hasBridge(localX, localY, (short) -2666)) {
                        level++;
                    }
                    OverlayEntity node = new OverlayEntity(scene, this, 436150667 * LoadingScreen.counter, level, fineX, KeyHelper.getTileHeight(fineX, fineY, LoadingScreen.counter * 436150667, -1244452497), fineY);
                    nodeList.add(node);
                }
            }
            // After the walk `current` already matches `next`, so this only moves on to the new
            // point object.
            current = next;
        }
    }

    public void resetFlags() {
        ready = false;
        model = null;
    }

    public static void setSourceCycle(int i) {
        // All three setters store the same product; loadModel reads it back multiplied by
        // 291843965.
        sourceCycle = i * -1709178411;
    }

    public static void setCycleOffset(int i) {
        sourceCycle = i * -1709178411;
    }

    public static void setBaseCycle(int i) {
        sourceCycle = i * -1709178411;
    }

    public PathOverlay(RenderContext renderContext, RSByteBuffer buffer, int archiveId) {
        this.archiveId = archiveId * -1080623029;
        // The count is a smart value, stored pre-multiplied so that the 812313923 reads below give
        // the arrays their size.
        pointCount = buffer.readSmart(-811257237) * -2017065109;
        pathX = new int[812313923 * pointCount];
        pathY = new int[812313923 * pointCount];
        int baseX = buffer.readUnsignedShort();
        int baseY = buffer.readUnsignedShort();
        // Offsets are read interleaved per point, X then Y, each added to its base coordinate.
        for (int index = 0; index < 812313923 * pointCount; index++) {
            pathX[index] = baseX + buffer.readByte((short) 256);
            pathY[index] = baseY + buffer.readByte((short) 256);
        }
        // Loaded at construction; it may be null, and tryLoadModel can retry later.
        model = loadModel(renderContext, 1814009525);
    }

    public void clearFlagsAndModel() {
        ready = false;
        model = null;
    }

    public void clearReady() {
        ready = false;
        model = null;
    }

    public boolean isPathReady() {
        return ready;
    }

    public boolean isComplete() {
        return ready;
    }

    public boolean isFinished() {
        return ready;
    }

    static final void runScriptCommand(ScriptState state, int i) {
        // Pops one int; its upper 16 bits select the script context, and the whole value selects
        // the cached definition.
        int opcode = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(opcode, 729096726);
        ScriptContext scriptContext = ObjectDefinitions.scriptContexts[opcode >> 16];
        SweptAabbCollision.initWidgetState(definitions, scriptContext, state, 1577340071);

    }

    // Characters that fold into two (ligatures) leave their second half pending for the next round.
    public static int compareStrings(CharSequence first, CharSequence second, Language language, int i) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstIndex = 0;
        int secondIndex = 0;
        char firstExtra = '\0';
        char secondExtra = '\0';
        // First pass: compares ligature-folded, language-normalized characters and ignores case;
        // whichever string runs out first orders first, as -1 or 1.
        while ((firstIndex - firstExtra < firstLength) || (secondIndex - secondExtra < secondLength)) {
            if (firstIndex - firstExtra >= firstLength) {
                return -1;
            }
            if (secondIndex - secondExtra >= secondLength) {
                return 1;
            }
            char firstChar;
            if (firstExtra != '\0') {
                firstChar = firstExtra;
                boolean flag = false;
            } else {
                firstChar = first.charAt(firstIndex++);
            }
            char secondChar;
            if (secondExtra != '\0') {
                secondChar = secondExtra;
                boolean flag = false;
            } else {
                secondChar = second.charAt(secondIndex++);
            }
            // Folding uses the raw character, before normalization replaces it.
            firstExtra = NodeIterator.foldLigature(firstChar, (byte) -25);
            secondExtra = NodeIterator.foldLigature(secondChar, (byte) -66);
            firstChar = CacheHolder.normalizeChar(firstChar, language, (short) -30629);
            secondChar = CacheHolder.normalizeChar(secondChar, language, (short) -29884);
            // A difference in case alone never decides here; only characters that still differ
            // after lower-casing return a sort-order difference.
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                firstChar = Character.toLowerCase(firstChar);
                secondChar = Character.toLowerCase(secondChar);
                if (secondChar != firstChar) {
                    return (LoadState.getSortOrder(firstChar, language, -1556409671) - LoadState.getSortOrder(secondChar, language, -1556409671));
                }
            }
        }
        // Second pass over the raw characters, again ignoring case, running from the end when the
        // language is REVERSED.
        int minLength = Math.min(firstLength, secondLength);
        for (int offset = 0; offset < minLength; offset++) {
            if (language == Language.REVERSED) {
                firstIndex = firstLength - 1 - offset;
                secondIndex = secondLength - 1 - offset;
            } else {
                secondIndex = offset;
                firstIndex = offset;
            }
            char left = first.charAt(firstIndex);
            char right = second.charAt(secondIndex);
            if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right)) {
                left = Character.toLowerCase(left);
                right = Character.toLowerCase(right);
                if (left != right) {
                    return (LoadState.getSortOrder(left, language, -1556409671) - LoadState.getSortOrder(right, language, -1556409671));
                }
            }
        }
        // Strings still equal after both passes are ordered by length, longer last.
        int lengthDiff = firstLength - secondLength;
        if (lengthDiff != 0) {
            return lengthDiff;
        }
        // Last resort, case-sensitive: "Abc" and "abc" pass every earlier step and are ordered
        // here by the sort order of 'A' against 'a'; 0 means identical characters.
        for (int index = 0; index < minLength; index++) {
            char left = first.charAt(index);
            char right = second.charAt(index);
            if (right != left) {
                return (LoadState.getSortOrder(left, language, -1556409671) - LoadState.getSortOrder(right, language, -1556409671));
            }
        }
        return 0;
    }

    static TriState[] getValues(int i) {
        // Builds a new three-element array on every call, in state order zero, one, two.
        return (new TriState[] {TriState.STATE_ZERO, TriState.STATE_ONE, TriState.STATE_TWO});
    }

    static final void drawImage(ScriptState state, byte param) {
        // Pops four ints at once, read in order as sprite id, x, y and scale.
        state.intStackPointer -= 1874719276;
        int spriteId = state.intStack[-524809437 * state.intStackPointer];
        int x = state.intStack[state.intStackPointer * -524809437 + 1];
        int y = state.intStack[state.intStackPointer * -524809437 + 2];
        int scale = state.intStack[3 + -524809437 * state.intStackPointer];

        int size = 256;

        // y is passed near the end, after the fixed size of 256, so keep this argument order when
        // editing.
        EffectManager.renderer.queueDraw(EffectLayer.OVERLAY, spriteId, x, scale, ViewMode.CURRENT.getMaskWithArg(-2083350174), DisplayModeSorter.DEFAULT, 0.0F, 0.0F, null, 0, size, y, (byte) 1);
    }
}
