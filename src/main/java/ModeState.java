/**
 * Wraps one int behind three ModeMarker getters, with shared instances for 0, 1 and 2, and gathers
 * static helpers: script handlers that pop arguments from a ScriptState and push results, a radix
 * integer parser, and a per-frame drag-and-drop update. The drag update reads the mouse through
 * InputManager and the shared drag fields on client, then clamps the dragged widget inside the
 * drag bounds. On button release it runs the widget's click script with a chosen drop widget, or
 * applies a layout when no drag began. While a button is held, it decides when the drag has
 * started and runs hover scripts.
 */
public class ModeState implements ModeMarker {

    public static ArchiveCache archive;

    int value;

    static ModeState zeroState = new ModeState(0);
    static ModeState oneState;
    public static ModeState twoState;

    static {
        oneState = new ModeState(1);
        twoState = new ModeState(2);
    }

    ModeState(int value) {
        this.value = value * 1846845679;
    }

    /**
     * All three getters compute the same expression from the stored field, so they always return
     * the same number.
     */
    @Override
    public int getValue() {
        return this.value * -254112241;
    }

    @Override
    public int getCode(byte dummy) {
        return this.value * -254112241;
    }

    @Override
    public int getId() {
        return this.value * -254112241;
    }

    /**
     * Borrows a ScriptState and sets entity as its target only for the applyAction call, then
     * clears the field so the borrowed state no longer refers to the entity.
     */
    public static void applyActionWithEntity(ModeType2 mode, int primaryArg, int secondaryArg, LoginScreen screen, ScriptEntity entity, int dummy) {
        ScriptState state = ScriptStateHelper.borrowScriptState(1080333576);
        state.targetEntity = entity;
        RenderLayer.applyAction(mode, primaryArg, secondaryArg, state, -1137988233);
        state.targetEntity = null;
    }

    static final void runInterfaceOp(ScriptState state, int dummy) {
        // The high 16 bits of the popped id pick the ScriptContext, while the whole id looks up
        // the cached widget definition.
        int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions widget = ScriptOps3.getCachedDefinition(widgetId, -1627317693);
        ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
        DisplayModeSorter.runScript(widget, context, state, 1895389494);
    }

    static final void pushValidatedIndex(ScriptState state, byte dummy) {
        int input = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // A negative resolved index aborts with a RuntimeException; otherwise the result takes the
        // popped input's place on the stack.
        int resolved = IndexResolver.resolveIndex(input, (byte) -1);
        if (resolved < 0) {
            throw new RuntimeException();
        } else {
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = resolved;
        }
    }

    /**
     * Parses text in radix 2 to 36; any other radix throws IllegalArgumentException with the radix
     * as its message, and a leading '+' is accepted only when allowPlus is set.
     */
    static int parseIntRadix(CharSequence text, int radix, boolean allowPlus, int dummy) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int result = 0;

            int length = text.length();
            for (int index = 0; index < length; ++index) {
                // Character codes from ASCII: 45 is '-', 43 is '+', 48 to 57 are '0' to '9', 65 to
                // 90 are 'A' to 'Z', 97 to 122 are 'a' to 'z'.
                int digit = text.charAt(index);
                // A sign is recognised only at index 0; a sign anywhere else fails the digit
                // checks and throws.
                if (index == 0) {
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                // Upper and lower case letters both map to 10..35, so 'F' (70) and 'f' (102) each
                // give 15.
                if (digit >= 48 && digit <= 57) {
                    digit = digit - 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit = digit - 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        throw new NumberFormatException();
                    }

                    digit = digit - 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                // Negative numbers are accumulated as negatives, which lets the most negative int
                // be parsed without overflowing on the way; "-12" builds -1, then -12.
                if (negative) {
                    digit = -digit;
                }

                // If result * radix + digit wraps, dividing back no longer gives result: in radix
                // 10, result 214748364 with digit 8 wraps to -2147483648, whose tenth is
                // -214748364, so the check throws.
                int next = digit + result * radix;
                // overflow check
                if (result != next / radix) {
                    throw new NumberFormatException();
                }

                result = next;
                hasDigits = true;
            }

            // Empty text or a lone sign leaves hasDigits false and throws NumberFormatException.
            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return result;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    static final void updateDragState(int dummy) {
        WidgetActionSender.markWidgetVisible(client.dragWidget, (byte) 69);
        // Advances once per call; it is compared below with the widget's extraIntB delay and, with
        // no active drag, with 1.
        TextureFilter.frameCounter += 414408549;
        int dragX;
        int dragY;
        int targetX;
        int targetY;
        if (client.dragEnabled && client.dragActive) {
            dragX = InputManager.current.getMouseX(45234482);
            dragY = InputManager.current.getFrameY((byte) 1);
            // Both coordinates are taken relative to dragStartX and dragStartY before the bounds
            // clamp.
            dragX -= 995854525 * client.dragStartX;
            dragY -= 2132833959 * client.dragStartY;
            // keep the dragged widget inside the drag bounds
            if (dragX < -199507849 * client.dragMinX) {
                dragX = -199507849 * client.dragMinX;
            }

            // dragMaxX acts as the width of the bounds here: with min 0, max 100 and a widget 30
            // wide, dragX 80 is pulled back to 70.
            if (dragX + 471256771 * client.dragWidget.layoutWidth > client.dragMaxX * -1093909691 + client.dragMinX * -199507849) {
                dragX = client.dragMinX * -199507849 + client.dragMaxX * -1093909691 - 471256771 * client.dragWidget.layoutWidth;
            }

            if (dragY < client.dragMinY * 958726047) {
                dragY = 958726047 * client.dragMinY;
            }

            if (dragY + client.dragWidget.layoutHeight * -1015179909 > -1765500817 * client.dragMaxY + client.dragMinY * 958726047) {
                dragY = -1765500817 * client.dragMaxY + client.dragMinY * 958726047 - client.dragWidget.layoutHeight * -1015179909;
            }

            // Without a real drop target the clamped position is used as is; otherwise it is made
            // relative to the bounds origin and shifted by the target's scroll.
            if (client.dropTarget == Alignment.emptyWidget) {
                targetX = dragX;
                targetY = dragY;
            } else {
                targetX = dragX - -199507849 * client.dragMinX + 742692365 * client.dropTarget.scrollX;
                targetY = dragY - client.dragMinY * 958726047 + client.dropTarget.scrollY * -944058937;
            }

            // No button is down, so the drag ends on this call.
            if (!InputManager.current.isAnyButtonDown(121007751)) {
                if (client.dragStarted) {
                    CharFilter.clearState(-649738799);
                    if (client.dragWidget.clickParams != null) {
                        ScriptEvent request = new ScriptEvent();
                        request.component = client.dragWidget;
                        request.minValue = targetX * 615194579;
                        request.maxValue = targetY * 1308386141;
                        boolean sameParent = false;
                        ObjectDefinitions parentWidget = client.getParentWidget(client.dragWidget);
                        ObjectDefinitions target = client.dragTargetWidget;

                        // Climbs from dragTargetWidget through parentId links while a parent
                        // exists, setting sameParent if a visited widget shares baseHashSeed with
                        // the dragged widget's parent.
                        while (target != null && -1299563319 * target.parentId != -1 && parentWidget != null) {
                            if (parentWidget.baseHashSeed * 1191272663 == 1191272663 * target.baseHashSeed) {
                                sameParent = true;
                                break;
                            }

                            // The high 16 bits of baseHashSeed choose the context and the low 16
                            // bits of parentId choose the component within it.
                            target = ObjectDefinitions.scriptContexts[target.baseHashSeed * 1191272663 >> 16].components[target.parentId * -1299563319 & '\uffff'];
                        }

                        // The script gets dragTargetWidget if a match was found, the climb ran out
                        // of widgets, or the dragged widget's parent is missing or empty; if the
                        // climb reached a top-level widget with no match, it gets emptyWidget.
                        if (target == null || parentWidget == null || parentWidget == Alignment.emptyWidget || sameParent) {
                            request.dropWidget = client.dragTargetWidget;
                        } else {
                            request.dropWidget = Alignment.emptyWidget;
                        }

                        request.arguments = client.dragWidget.clickParams;
                        EntryTable.loadAll(request, 336580855);
                    }

                    if (client.dragTargetWidget != null && client.getParentWidget(client.dragWidget) != null) {
                        WidgetLinker.linkWidgets(client.dragWidget, client.dragTargetWidget, 245521358);
                    }
                } else if (1 != client.interfaceMode * 1447327889 && !TextDrawEffect.isCountdownFinished(1072862900) || MenuInputHandler.entryCount * -1410835387 <= 2) {
                    if (TerrainMeshData.hasPendingEntries(961129607)) {
                        Layout.applyLayout(-1234849479 * client.dragOffsetX + 995854525 * client.dragStartX, -1833526481 * client.dragOffsetY + 2132833959 * client.dragStartY, -1362750953);
                    }
                } else {
                    Layout.applyLayout(client.dragOffsetX * -1234849479 + 995854525 * client.dragStartX, client.dragStartY * 2132833959 + -1833526481 * client.dragOffsetY, 1110486594);
                }

                // Both drag fields are cleared on release whichever branch ran.
                client.dragWidget = null;
                client.dropTarget = null;
            } else {
                // The drag starts only after extraIntB frames and once movement from the offset
                // exceeds interactType on either axis; with interactType 5, a deltaX of 6 starts
                // it and 5 does not.
                if (TextureFilter.frameCounter * 75348589 > 504037595 * client.dragWidget.extraIntB) {
                    int deltaX = dragX - -1234849479 * client.dragOffsetX;
                    int deltaY = dragY - client.dragOffsetY * -1833526481;
                    if (deltaX > client.dragWidget.interactType * 717138545 || deltaX < -(717138545 * client.dragWidget.interactType) || deltaY > 717138545 * client.dragWidget.interactType || deltaY < -(client.dragWidget.interactType * 717138545)) {
                        client.dragStarted = true;
                    }
                }

                // While the button stays held after the drag has started, the hover script runs on
                // every call with the current target position.
                if (client.dragWidget.hoverParams != null && client.dragStarted) {
                    ScriptEvent hoverRequest = new ScriptEvent();
                    hoverRequest.component = client.dragWidget;
                    hoverRequest.minValue = targetX * 615194579;
                    hoverRequest.maxValue = targetY * 1308386141;
                    hoverRequest.arguments = client.dragWidget.hoverParams;
                    EntryTable.loadAll(hoverRequest, 336580855);
                }
            }
        } else if (TextureFilter.frameCounter * 75348589 > 1) {
            client.dragWidget = null;
            client.dropTarget = null;
        }

    }

    static final void testClientScriptString(ScriptState state, int dummy) {
        int mapId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // Pops one int and one object; the object must be a String or the cast throws.
        String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
        if (mapId == -1) {
            throw new RuntimeException();
        } else {
            // Throws a RuntimeException for map id -1 or a map whose values aren't strings;
            // otherwise pushes 1 when the map matches the text, else 0.
            ClientScriptMap scriptMap = (ClientScriptMap) ScriptMapLoaders.scriptMapLoader.lookup(mapId, 269747879);
            if (scriptMap.valueType != ArgType.stringType) {
                throw new RuntimeException();
            } else {
                state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = scriptMap.matchesString(text, (byte) 0) ? 1 : 0;
            }
        }
    }
}
