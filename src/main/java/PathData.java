/**
 * Decodes a walk path from a buffer and replays it onto a scene actor. The path is a count, then
 * that many steps, each a type byte plus x and y as unsigned shorts. Each x,y pair is packed into
 * one int, with x in the high 16 bits, and the step types are kept in a parallel array.
 * applyPathToEntity places the actor at the first step and fills its walking queue from the last
 * step back to the first. The class also holds static script helpers. They append dynamic child
 * components to a widget and point a script frame at the new child, run a widget operation on the
 * active frame, test letters, match names against the friend list and the local player, and set
 * widget text.
 */
public class PathData {
    /**
     * Parallel to coordinates: entry n is the raw type byte for the step whose packed position is
     * coordinates[n].
     */
    int[] stepTypes;
    int[] coordinates;
    /**
     * These match the literal step types 2 and 0 that applyPathToEntity maps to special queue
     * direction ids.
     */
    static final int PATH_TYPE_ALT = 2;
    static final int PATH_TYPE_DEFAULT = 0;

    PathData(RSByteBuffer byteBuffer) {
        // A count of 0 yields empty arrays. applyPathToEntity reads coordinates[0], so it needs at
        // least one step.
        int count = byteBuffer.readUnsignedSmart(-1343788640);
        this.stepTypes = new int[count];
        this.coordinates = new int[count];
        for (int index = 0; index < count; index++) {
            int type = byteBuffer.readUnsignedByte((short) 1786);
            this.stepTypes[index] = type;
            int x = byteBuffer.readUnsignedShort();
            int y = byteBuffer.readUnsignedShort();
            // Packs x into the high 16 bits and y into the low 16. Example: x 3200, y 3100 gives
            // 3200 * 65536 + 3100 = 209718300.
            this.coordinates[index] = y + (x << 16);
        }
    }

    void applyPathToEntity(SceneActor charset, int i, short unused) {
        int coords = this.coordinates[0];
        // The unsigned shift and the 0xffff mask recover x and y from the first step. The actor is
        // placed there before its queue is rebuilt.
        charset.setLocation(i, coords >>> 16, (coords & 0xffff), (byte) 9);
        PathingEntity entity = charset.getEntity(-2050202935);
        entity.walkQueueSize = 0;
        // Walking backwards means queue slot 0 holds the final step and the first step lands in
        // the highest slot. Type 0 maps to STEP_TYPE_ZERO, type 2 to STEP_TYPE_TWO, and every
        // other type to STEP_TYPE_DEFAULT.
        for (int index = this.stepTypes.length - 1; index >= 0; index--) {
            int stepType = this.stepTypes[index];
            coords = this.coordinates[index];
            entity.walkingQueueX[entity.walkQueueSize * -679258231] = coords >> 16;
            entity.walkingQueueY[entity.walkQueueSize * -679258231] = coords & 0xffff;
            byte type = ClientConfig4.STEP_TYPE_DEFAULT.id;
            if (stepType == 0)
                type = ClientConfig4.STEP_TYPE_ZERO.id;
            else if (stepType == 2)
                type = ClientConfig4.STEP_TYPE_TWO.id;
            entity.walkDirections[entity.walkQueueSize * -679258231] = type;
            entity.walkQueueSize -= 1382396231;
        }
    }

    static void addWidgetChildNode(ScriptContext scriptContext, int i, int type, int childIndex, boolean secondary, ScriptState scriptState, int unused) {
        // A child type of 0 is rejected before any state changes.
        if (type == 0)
            throw new RuntimeException();
        ObjectDefinitions objectDefinitions = scriptContext.components[i];
        // On first use, one array of length childIndex + 1 is shared by both dynamicChildren and
        // childArray.
        if (objectDefinitions.dynamicChildren == null) {
            objectDefinitions.dynamicChildren = new ObjectDefinitions[childIndex + 1];
            objectDefinitions.childArray = objectDefinitions.dynamicChildren;
        }
        if (objectDefinitions.dynamicChildren.length <= childIndex) {
            // If both fields still share one array, the grown copy stays shared. Otherwise each
            // field gets its own grown copy, which keeps them separate. This branch reads
            // childArray up to dynamicChildren.length, so childArray must be at least that long.
            if (objectDefinitions.dynamicChildren == objectDefinitions.childArray) {
                ObjectDefinitions[] grown = new ObjectDefinitions[childIndex + 1];
                for (int index = 0; index < objectDefinitions.dynamicChildren.length; index++)
                    grown[index] = objectDefinitions.dynamicChildren[index];
                objectDefinitions.childArray = grown;
                objectDefinitions.dynamicChildren = grown;
            } else {
                ObjectDefinitions[] grown = new ObjectDefinitions[1 + childIndex];
                ObjectDefinitions[] grownCopy = new ObjectDefinitions[childIndex + 1];
                for (int index = 0; index < objectDefinitions.dynamicChildren.length; index++) {
                    grown[index] = objectDefinitions.dynamicChildren[index];
                    grownCopy[index] = objectDefinitions.childArray[index];
                }
                objectDefinitions.dynamicChildren = grown;
                objectDefinitions.childArray = grownCopy;
            }
        }
        // Children must be added in order. Adding index 3 while slot 2 is empty throws with the
        // message "2".
        if (childIndex > 0 && objectDefinitions.dynamicChildren[childIndex - 1] == null)
            throw new RuntimeException("" + (childIndex - 1));
        ObjectDefinitions child = new ObjectDefinitions();
        child.definitionType = -595473355 * type;
        // The child takes the parent's baseHashSeed, derives parentId from it, and records
        // childIndex in baseHashSeed2.
        child.parentId = (child.baseHashSeed = 1 * objectDefinitions.baseHashSeed) * 803774623;
        child.baseHashSeed2 = childIndex * -939550907;
        objectDefinitions.dynamicChildren[childIndex] = child;
        if (objectDefinitions.dynamicChildren != objectDefinitions.childArray)
            objectDefinitions.childArray[childIndex] = child;
        // secondary picks altFrame instead of frame. Later operations on that frame then act on
        // the new child in this context, as executeOnActiveFrame does when useAltFrame selects the
        // same frame.
        ScriptFrame callerFrame;
        if (secondary)
            callerFrame = scriptState.altFrame;
        else
            callerFrame = scriptState.frame;
        callerFrame.context = scriptContext;
        callerFrame.definitions = child;
        WidgetActionSender.markWidgetVisible(objectDefinitions, (byte) 112);
    }

    static final void executeOnActiveFrame(ScriptState scriptState, int i) {
        // useAltFrame chooses which frame's component and context the operation is applied to.
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        ObjectDefinitions objectDefinitions = frame.definitions;
        ScriptContext scriptContext = frame.context;
        WidgetOps.applyToWidget(objectDefinitions, scriptContext, scriptState, (byte) 21);
    }

    static final void pushIsAlphabetic(ScriptState scriptState, byte noMask) {
        int i = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        // Casting the popped int to char keeps only its low 16 bits. The 1 or 0 result replaces
        // the popped slot.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = LinearSegmentedMovement.isAsciiLetter((char) i, 706596984) ? 1 : 0;
    }

    public static boolean isPlayerNameListed(String string, int i) {
        // A null name is never listed. Otherwise the name is compared case-insensitively against
        // the first friendCount friends, then against the local player's display name.
        if (null == string)
            return false;
        for (int index = 0; index < client.friendCount * 1066744367; index++) {
            if (string.equalsIgnoreCase(client.friends[index].name))
                return true;
        }
        if (string.equalsIgnoreCase(ScriptTable.localPlayer.displayName))
            return true;
        return false;
    }

    static final void executeStringCommand(ScriptState scriptState, int i) {
        // Pops one value from the object stack. It must be a String, or the cast fails.
        String string = ((String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561]);
        CounterPair.process(string, -1896008128);
    }

    static final void setWidgetText(ObjectDefinitions objectDefinitions, ScriptContext scriptContext, ScriptState scriptState, short noMask) {
        String string = ((String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561]);
        // equals is called on the popped value, so it must be non-null. The widget is only marked
        // for redraw when the text actually changes.
        if (!string.equals(objectDefinitions.textDefault)) {
            objectDefinitions.textDefault = string;
            WidgetActionSender.markWidgetVisible(objectDefinitions, (byte) 62);
        }
        // The text update is sent whenever this condition holds, even if the text did not change.
        if (objectDefinitions.baseHashSeed2 * 1416782733 == -1 && !scriptContext.detached)
            ColourTable.sendTextUpdate(objectDefinitions.baseHashSeed * 1191272663, 324724643);
    }
}
