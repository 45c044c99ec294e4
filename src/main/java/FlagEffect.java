/**
 * Sends the flag packet with true on each of reset, play and stop. The statics cover separate
 * client jobs: trimming and filtering text against a length limit, removing a menu entry from its
 * owning group, processing a cached node, replacing a script's item id with that item's y offset,
 * resetting client session fields and copying a matrix into the menu handler.
 */
public class FlagEffect extends ClientEffect {
    static int sequenceCounter = 0;

    FlagEffect(RSByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void reset(byte i) {
        AnimationPlayer.sendFlagPacket(true, 709236182);

    }

    @Override
    public void play() {
        AnimationPlayer.sendFlagPacket(true, 113520382);
    }

    @Override
    public void stop() {
        AnimationPlayer.sendFlagPacket(true, -1125686238);
    }

    /**
     * Returns null for null input, for a trimmed length outside 1 to the limit from getSpriteSize,
     * or when filtering leaves no characters. Separators are trimmed only at the ends, and inner
     * ones go through the same filter as any character. For example, if positions 0, 1 and 4 of a
     * five-character string are separators, then start is 2, end is 4 and length 2 is checked
     * against the limit.
     */
    public static String sanitizeText(CharSequence string, MathUtils limits, short i) {
        if (string == null)
            return null;
        int start = 0;
        int end = string.length();
        for (/**/; start < end; start++) {
            if (!BitField.isSeparator(string.charAt(start), -1555100163))
                break;
        }
        // The end > start bound keeps the backward trim from passing the forward one, so an
        // all-separator string gets length 0 and returns null.
        while (end > start) {
            if (!BitField.isSeparator(string.charAt(end - 1), -1001573501))
                break;
            end--;
        }
        int length = end - start;
        if (length < 1 || length > ResourceRequest.getSpriteSize(limits, 463963547))
            return null;
        StringBuilder buffer = new StringBuilder(length);
        for (int index = start; index < end; index++) {
            char c = string.charAt(index);
            if (CharFilter.isAllowed(c, 1628341849)) {
                char mapped = CharMapper.mapChar(c, 1697952460);
                // A mapped value of '\0' drops the character.
                if (mapped != '\0')
                    buffer.append(mapped);
            }
        }
        if (buffer.length() == 0)
            return null;
        return buffer.toString();
    }

    /**
     * Does nothing while MenuInputHandler.disabled is set. Otherwise the entry is unlinked and the
     * count is lowered. A grouped entry is then found by scanning the same-named groups for that
     * exact entry. Any other entry is found through the bucket keyed by its key. addOrReplaceEntry
     * runs only when remove returns true.
     */
    static void removeRequest(MenuEntry removedRequest, int i) {
        if (MenuInputHandler.disabled)
            return;
        removedRequest.unlink((byte) 8);
        MenuInputHandler.entryCount -= 1632523917;
        if (removedRequest.grouped) {
            MenuGroup info = (MenuGroup) MenuInputHandler.groups.first((byte) -109);
            for (/**/; info != null; info = (MenuGroup) MenuInputHandler.groups.next(789122954)) {
                if (info.name.equals(removedRequest.ownerName)) {
                    boolean bool = false;
                    for (MenuEntry request = (MenuEntry) info.entries.first((byte) 56); request != null; request = (MenuEntry) info.entries.next(1525688069)) {
                        if (removedRequest == request) {
                            if (info.remove(removedRequest, -17226381))
                                ChatEntry.addOrReplaceEntry(info, 393142);
                            bool = true;
                            break;
                        }
                    }
                    // Only a same-named group that actually held the entry ends the scan, so a
                    // group that shares the name but lacks the entry lets the search move on.
                    if (bool)
                        break;
                }
            }
        } else {
            long hash = -2493162835820567383L * removedRequest.key;
            MenuGroup info;
            // This walks the bucket chain until a group named like the owner turns up, leaving
            // info null when none matches.
            for (info = (MenuGroup) MenuInputHandler.entryLookup.get(hash); info != null; info = (MenuGroup) MenuInputHandler.entryLookup.nextInBucket((byte) 32)) {
                if (info.name.equals(removedRequest.ownerName))
                    break;
            }
            if (info != null && info.remove(removedRequest, -17226381))
                ChatEntry.addOrReplaceEntry(info, 309260048);
        }
    }

    public static void processNode(int nodeId, int i) {
        CachedEntry node = SpriteProgressBar.getOrCreateCached(10, nodeId);
        node.process((byte) 83);
    }

    static final void pushItemValue(ScriptState scriptState, int i) {
        int id = scriptState.intStack[(scriptState.intStackPointer -= (1542421643)) * -524809437];
        // The popped item id is replaced by that item's maleOffsetY, so the stack depth is
        // unchanged.
        scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = ((ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(id, -1630176219)).maleOffsetY * -790174861;
    }

    static final void resetClientState(int i) {
        client.messageTarget = -97178997;
        client.loadingState = 290036157;
        AccountAppeal.scratchBuffer = null;
        SessionHandler.reset((byte) 7);
    }

    static void dropEntry(Matrix4 pendingEntry, int i) {
        MenuInputHandler.currentMatrix.copyFrom(pendingEntry);
    }
}
