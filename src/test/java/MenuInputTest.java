import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/** The menu's choice of the entry a plain click runs, among the entries queued this frame; a press that drags a component. */
class MenuInputTest {
    @Test
    void newestQueuedEntryIsPrimaryATargetEntryGoesOnTopAndCancelAloneGivesNone() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuInputHandler.handleMenuInput();
        assertNull(MenuSelection.primaryEntry);
        MenuEntry inspect = new MenuEntry("Inspect", "Stand-in pane", -1, 57, 0, 0L, 2, 0, true, false, 0L, false);
        MenuEntry press = new MenuEntry("Press", "Stand-in pane", -1, 57, 0, 0L, 1, 0, true, false, 0L, false);
        MenuInputHandler.queueRequest(inspect, 0);
        MenuInputHandler.queueRequest(press, 0);
        MenuInputHandler.handleMenuInput();
        assertSame(press, MenuSelection.primaryEntry);
        assertSame(inspect, MenuInputHandler.alternateEntry);
        // a target use on an NPC (code 8) goes on top of the plain options, though they were queued after it
        ScriptHandler.clearQueues(0);
        MenuEntry cast = new MenuEntry("Cast", "Guide", -1, 8, 0, 0L, 0, 0, true, false, 0L, false);
        MenuInputHandler.queueRequest(cast, 0);
        MenuInputHandler.queueRequest(press, 0);
        MenuInputHandler.handleMenuInput();
        assertSame(cast, MenuSelection.primaryEntry);
        assertSame(press, MenuInputHandler.alternateEntry);
    }

    /** Closing a sub-interface takes its components' options out of the menu; another interface's stay. */
    @Test
    void closingAnInterfaceDropsItsComponentsOptionsFromTheMenu() {
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuEntry pane = new MenuEntry("Press", "Stand-in pane", -1, 57, 1, 0L, 1 << 16 | 2, 1 << 16 | 2, true, false, 1L, false);
        MenuEntry sub = new MenuEntry("Press", "Sub box", -1, 57, 1, 0L, 3 << 16, 3 << 16, true, false, 2L, false);
        MenuInputHandler.queueRequest(pane, 0);
        MenuInputHandler.queueRequest(sub, 0);
        client.openInterfaces = new IntNodeList(8);
        InterfaceNode node = new InterfaceNode(3, 0);
        client.openInterfaces.put(node, 1 << 16 | 4);
        InterfaceManager.closeInterface(node, true, true, (byte) 0);
        assertFalse(sub.isLinked());
        assertTrue(pane.isLinked());
    }

    /** The collapsed menu's groups come in the order their entries draw in the flat menu: newer target first within a kind, a lowered (2000 and up) entry with the examine kind, Cancel last. */
    @Test
    void collapsedGroupsFollowTheFlatMenusOrder() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuInputHandler.queueRequest(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 0, 0, true, false, 0L, false), 0);
        MenuInputHandler.queueRequest(new MenuEntry("Attack", "Goblin", -1, 2011, -1, 0L, 0, 0, true, false, 5L, false), 0);
        MenuInputHandler.queueRequest(new MenuEntry("Talk-to", "Guide", -1, 9, -1, 0L, 0, 0, true, false, 6L, false), 0);
        StringBuilder names = new StringBuilder();
        for (MenuGroup group = (MenuGroup) MenuInputHandler.groups.first((byte) 0); group != null; group = (MenuGroup) MenuInputHandler.groups.next(0))
            names.append(group.name).append('|');
        assertEquals("Guide||Goblin||", names.toString());
        assertSame(MenuInputHandler.cancelEntry, ((MenuGroup) MenuInputHandler.groups.sentinel.previousDual).getKey(0));
    }

    /** A ground item's group (its examine entry placed first) goes above the group of Walk here and Cancel, which stays last once Walk here joins it. */
    @Test
    void cancelsGroupStaysLastAfterWalkHereJoinsIt() {
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuInputHandler.queueRequest(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 40, 41, true, false, 40L << 32 | 41, true), 0);
        MenuInputHandler.queueRequest(new MenuEntry("Examine", "Coins", -1, 1004, -1, 0L, 40, 41, true, false, 0L, false), 0);
        MenuInputHandler.queueRequest(new MenuEntry("Take", "Coins", -1, 20, -1, 0L, 40, 41, true, false, 0L, false), 0);
        assertEquals("Coins", ((MenuGroup) MenuInputHandler.groups.first((byte) 0)).name);
        assertSame(MenuInputHandler.cancelEntry, ((MenuGroup) MenuInputHandler.groups.sentinel.previousDual).entries.sentinel.previousDual);
    }

    /** A collapsed group lists its entries as the flat menu draws them, the newest first, and a click on its row runs that one. */
    @Test
    void aCollapsedGroupListsItsNewestEntryFirst() {
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuEntry follow = new MenuEntry("Follow", "Guide", -1, 11, -1, 0L, 0, 0, true, false, 6L, false);
        MenuEntry talk = new MenuEntry("Talk-to", "Guide", -1, 9, -1, 0L, 0, 0, true, false, 6L, false);
        MenuInputHandler.queueRequest(follow, 0);
        MenuInputHandler.queueRequest(talk, 0);
        MenuGroup group = (MenuGroup) MenuInputHandler.groups.first((byte) 0);
        assertSame(talk, group.entries.sentinel.nextDual);
        assertSame(follow, group.entries.sentinel.nextDual.nextDual);
    }

    /** All of an NPC's menu entries (the target entry, options, examine) take the NPC category, as the first commit's NPC entry test (ObjectKind.isSpecialType) groups them, and a ground item's take the second one. */
    @Test
    void npcAndGroundItemEntriesTakeTheirOwnCategory() {
        for (int code : new int[] { 8, 9, 10, 11, 12, 13, 1003 })
            assertEquals(4, RecentValueCache.getCategory(new MenuEntry("Talk-to", "Guide", -1, code, -1, 0L, 0, 0, true, false, 0L, false), 0));
        for (int code : new int[] { 17, 18, 22, 1004 })
            assertEquals(2, RecentValueCache.getCategory(new MenuEntry("Take", "Coins", -1, code, -1, 0L, 0, 0, true, false, 0L, false), 0));
    }

    /** A component's target mode (the script op, on a component whose settings allow NPC targets) puts its target verb and name on an NPC's entry; ending it leaves target mode. */
    @Test
    void componentTargetModeOffersItsVerbAndNameOnAnNpc() {
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        ObjectDefinitions spell = new ObjectDefinitions();
        spell.baseHashSeed = (6 << 16) * -204369177;
        spell.defaultHash = 0;
        spell.name = "Wind Strike";
        spell.altName = "Cast";
        spell.objectKey = new ObjectKey(2 << 11, -1);
        selectAsTarget(spell);
        assertTrue(client.targetMode);
        NPC guide = new NPC(null);
        guide.definition = new NPCDefinitions(3, new OptionControl_Sub1(false, null, null, null), null);
        guide.name = "Guide";
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        EntityCollisionChecker.addNpcMenuOptions(guide, false, 0);
        MenuInputHandler.handleMenuInput();
        assertEquals("Cast", MenuSelection.primaryEntry.option);
        assertEquals("Wind Strike -> <col=ffff00>Guide", MenuSelection.primaryEntry.ownerName);
        CharFilter.reset(0);
        assertFalse(client.targetMode);
    }

    /** An NPC's sixth option slot holds Examine (code 1003), as the loc store's does. */
    @Test
    void anNpcOffersExamine() {
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        NPC guide = new NPC(null);
        guide.definition = new NPCDefinitions(3, new OptionControl_Sub1(false, null, null, ClientMode.STANDARD_MODE), null);
        guide.name = "Guide";
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        EntityCollisionChecker.addNpcMenuOptions(guide, false, 0);
        MenuInputHandler.entries.first(0);
        MenuEntry examine = (MenuEntry) MenuInputHandler.entries.next((byte) 0);
        assertEquals("Examine", examine.option);
        assertEquals(1003, examine.opcode * -341418693);
    }

    /** Runs the select-component-as-target op on the spell, component 0 of interface 6. */
    static void selectAsTarget(ObjectDefinitions spell) {
        ObjectDefinitions.scriptContexts = new ScriptContext[7];
        ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {spell}, false);
        ScriptState state = new ScriptState();
        state.intStack[0] = 6 << 16;
        state.intStack[1] = -1;
        state.intStackPointer = 2 * 1542421643;
        ResourceKind.openInterfaceByIds(state, (byte) 0);
    }

    /** The target mask is the decoder's seven bits (11-17), so a component may target a tile (0x40). */
    @Test
    void targetModeKeepsTheTileBitOfTheMask() {
        ObjectDefinitions spell = new ObjectDefinitions();
        spell.baseHashSeed = (6 << 16) * -204369177;
        spell.objectKey = new ObjectKey(0x40 << 11, -1);
        selectAsTarget(spell);
        assertEquals(0x40, TargetState.pointCount * -2106941375);
        CharFilter.reset(0);
    }

    /** The drag area's depth sits above the target mask (bits 18-20), so a component that may only target a tile drags within the canvas. */
    @Test
    void tileTargetBitGivesNoDragArea() {
        ObjectDefinitions parent = new ObjectDefinitions();
        ObjectDefinitions child = new ObjectDefinitions();
        ObjectDefinitions.scriptContexts = new ScriptContext[] {new ScriptContext(new ObjectDefinitions[] {parent, child}, false)};
        child.parentId = 0;
        child.objectKey = new ObjectKey(0x40 << 11, -1);
        assertNull(IPAddress.findDragTarget(child, 0));
        child.objectKey = new ObjectKey(1 << 18, -1);
        assertSame(parent, IPAddress.findDragTarget(child, 0));
    }

    /** Size mode 4 takes its side from the aspect ratio (1:1 until the script op sets it), never from the item count or the glow's light level. */
    @Test
    void aspectSizeModeUsesTheRatioNotTheItemCount() {
        ObjectDefinitions widget = component(0, -1, 0, 0, 0, 0, 0);
        widget.widthMode = 4;
        widget.heightMode = 3;
        widget.layoutHeight = 200 * 711000499;
        widget.defaultLight = 5 * -155575561;
        widget.lightLevel = 7 * 1848015517;
        AnimationKeyframe.layoutWidget(widget, 0, 0, false, 0);
        assertEquals(200, widget.layoutWidth * 471256771);
        widget.aspectWidth = 3 * -1352643091;
        widget.aspectHeight = 4 * 1473886165;
        AnimationKeyframe.layoutWidget(widget, 0, 0, false, 0);
        assertEquals(150, widget.layoutWidth * 471256771);
        assertEquals(5, widget.defaultLight * -1764309305);
        assertEquals(7, widget.lightLevel * 1330895797);
    }

    /** The size packet lays the component out at once: a child in its parent's scroll area, a sub-interface's root in the component it is open in, as the resize pass does. */
    @Test
    void sizePacketLaysTheComponentOutInItsParentsScrollArea() {
        ObjectDefinitions layer = component(0, -1, 0, 10, 20, 100, 50);
        layer.scrollWidth = 300 * -1131910703;
        layer.scrollHeight = 400 * 331069695;
        ObjectDefinitions child = component(1, 0, 3, 0, 0, 0, 0);
        ObjectDefinitions root = component(0, -1, 3, 0, 0, 0, 0);
        root.baseHashSeed = (6 << 16) * -204369177;
        ObjectDefinitions.scriptContexts = new ScriptContext[7];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {layer, child}, false);
        ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {root}, false);
        client.openInterfaces = new IntNodeList(8);
        client.openInterfaces.put(new InterfaceNode(6, 0), 5 << 16);
        ComponentResizer.resize(5 << 16 | 1, 1, 20, 30, 0);
        assertEquals(280, child.layoutWidth * 471256771);
        assertEquals(370, child.layoutHeight * -1015179909);
        ComponentResizer.resize(6 << 16, 1, 20, 30, 0);
        assertEquals(280, root.layoutWidth * 471256771);
        assertEquals(370, root.layoutHeight * -1015179909);
    }

    /** A re-layout to a larger size keeps the scroll position inside the scroll area, as the resize pass does. */
    @Test
    void sizePacketKeepsTheScrollPositionInsideTheScrollArea() {
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 50);
        layer.scrollWidth = 300 * -1131910703;
        layer.scrollHeight = 400 * 331069695;
        layer.scrollX = 200 * 801155269;
        layer.scrollY = 350 * -682302473;
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {layer}, false);
        client.openInterfaces = new IntNodeList(8);
        ComponentResizer.resize(5 << 16, 0, 250, 100, 0);
        assertEquals(50, layer.scrollX * 742692365);
        assertEquals(300, layer.scrollY * -944058937);
    }

    /** The size packet, as the size op does, drops a model component's decoded original size, by which the draw scales the model. */
    @Test
    void sizePacketDropsTheModelsOriginalSize() {
        ObjectDefinitions model = component(0, -1, 6, 0, 0, 100, 80);
        model.originalWidth = 100 * 1545449815;
        model.originalHeight = 80 * -1029023219;
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {model}, false);
        ComponentResizer.resize(5 << 16, 0, 200, 160, 0);
        assertEquals(200, model.layoutWidth * 471256771);
        assertEquals(0, model.originalWidth * -797324697);
        assertEquals(0, model.originalHeight * 300057797);
    }

    /** Created children are drawn, and found under the pointer, in their draw order, which the reorder op changes. */
    @Test
    void createdChildrenAreDrawnAndHitInTheirDrawOrder() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 100);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {layer}, false);
        ObjectDefinitions[] made = new ObjectDefinitions[2];
        for (int i = 0; i < 2; i++) {
            ScriptState state = new ScriptState();
            PathData.addWidgetChildNode(ObjectDefinitions.scriptContexts[5], 0, 3, i, false, state, 0);
            made[i] = state.frame.definitions;
            made[i].layoutWidth = 20 * 2021773803;
            made[i].layoutHeight = 20 * 711000499;
            made[i].filled = true;
            made[i].cacheKeyPart = (i == 0 ? 0xff0000 : 0xff00) * 1988086405;
        }
        NewsFeed.linkWidget(ObjectDefinitions.scriptContexts[5], made[1], 0);
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        client.openInterfaces = new IntNodeList(8);
        draw(canvas);
        assertEquals(0xff0000, canvas.pixels[5 * 200 + 5] & 0xffffff);
        client.executeScript(null, ObjectDefinitions.scriptContexts[5].components, -1, 0, 0, 200, 200, 0, 0, 5, 5);
        assertSame(made[0], DisplayMode.hoveredComponent);
    }

    /** Nothing in the scene container is drawn (PanelHost skips it), so the pointer over a child there hovers the container. */
    @Test
    void aChildOfTheSceneContainerTakesNoInput() {
        ObjectDefinitions scene = component(0, -1, 0, 0, 0, 100, 100);
        scene.modelRotation = ObjectDefinitions.hashKeyD * -1526501833 * -1059469757;
        ObjectDefinitions child = component(1, 0, 3, 10, 10, 20, 20);
        client.openInterfaces = new IntNodeList(8);
        MenuInputHandler.menuOpen = true;
        client.executeScript(null, new ObjectDefinitions[] {scene, child}, -1, 0, 0, 200, 200, 0, 0, 15, 15);
        MenuInputHandler.menuOpen = false;
        assertSame(scene, DisplayMode.hoveredComponent);
    }

    /** A type 2 component keeps its parent's clip in the draw, but the pointer elsewhere in the parent does not hover it. */
    @Test
    void aType2ComponentIsHitOnlyInsideItsOwnBounds() {
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 100);
        ObjectDefinitions small = component(1, 0, 2, 0, 70, 20, 20);
        client.openInterfaces = new IntNodeList(8);
        assertSame(layer, hoveredAt(new ObjectDefinitions[] {layer, small}, 50, 50));
        assertSame(small, hoveredAt(new ObjectDefinitions[] {layer, small}, 10, 80));
    }

    /** The world map and its overview draw their whole rectangle past their layer's clip, so the pointer there hovers them. */
    @Test
    void theWorldMapPastItsLayersClipIsHitWhereItIsDrawn() {
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 100);
        ObjectDefinitions map = component(1, 0, 0, 50, 10, 100, 40);
        map.modelRotation = ObjectDefinitions.hashKeyG * -797385839 * -1059469757;
        ObjectDefinitions overview = component(2, 0, 0, -40, 60, 80, 30);
        overview.modelRotation = ObjectDefinitions.hashKeyJ * 1622308235 * -1059469757;
        client.openInterfaces = new IntNodeList(8);
        assertSame(map, hoveredAt(new ObjectDefinitions[] {layer, map, overview}, 120, 20));
        client.executeScript(null, new ObjectDefinitions[] {layer, map, overview}, -1, 0, 0, 200, 200, 50, 50, 20, 120);
        assertSame(overview, DisplayMode.hoveredComponent);
    }

    /** A line (type 9) draws its end point at x + width, y + height, so a vertical one, 0 wide, is hovered on its pixels. */
    @Test
    void aLineIsHitOnItsEndPoint() {
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 100);
        ObjectDefinitions line = component(1, 0, 9, 50, 10, 0, 40);
        client.openInterfaces = new IntNodeList(8);
        assertSame(line, hoveredAt(new ObjectDefinitions[] {layer, line}, 50, 50));
        assertSame(layer, hoveredAt(new ObjectDefinitions[] {layer, line}, 51, 30));
    }

    /** A component without options can be pressed once the script op links it to another (the link hasActions reads); -1, -1 unlinks it. */
    @Test
    void linkedComponentHasActions() {
        ObjectDefinitions plain = component(0, -1, 0, 0, 0, 10, 10);
        ObjectDefinitions target = component(1, -1, 0, 0, 0, 10, 10);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {plain, target}, false);
        assertFalse(SlotEffect.hasActions(plain, 0));
        ScriptState state = new ScriptState();
        state.frame.definitions = plain;
        state.intStack[0] = 5 << 16 | 1;
        state.intStack[1] = -1;
        state.intStackPointer = 2 * 1542421643;
        ArchiveCache.applyCurrentComponent(state, 0);
        assertSame(target, plain.parent);
        assertTrue(SlotEffect.hasActions(plain, 0));
        state.intStack[0] = -1;
        state.intStackPointer = 2 * 1542421643;
        ArchiveCache.applyCurrentComponent(state, 0);
        assertFalse(SlotEffect.hasActions(plain, 0));
    }

    /** A component lists the options its settings enable; a dynamic child's chosen option goes out with the child's slot and item. */
    @Test
    void componentListsItsEnabledOptionsAndAChildsOptionSendsTheChildsItem() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        ObjectDefinitions layer = component(0, -1, 0, 0, 0, 100, 100);
        ObjectDefinitions slot = component(0, 0, 3, 10, 10, 20, 20);
        slot.baseHashSeed2 = 0;
        slot.stringArray = new String[] {"Press", "Inspect"};
        slot.objectKey = new ObjectKey(4, -1);
        slot.cacheKeyJ = 995 * -712049467;
        layer.dynamicChildren = layer.childArray = new ObjectDefinitions[] {slot};
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {layer}, false);
        client.openInterfaces = new IntNodeList(8);
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        client.executeScript(null, ObjectDefinitions.scriptContexts[5].components, -1, 0, 0, 200, 200, 0, 0, 15, 15);
        MenuInputHandler.handleMenuInput();
        assertEquals("Inspect", MenuSelection.primaryEntry.option);
        assertEquals(2, MenuInputHandler.entryCount * -1410835387);
        int state = client.gameState;
        client.gameState = 3 * -1650449577;
        client.connection = new SocketWriter();
        client.connection.cipher = new PacketQueue(PacketFramingTest.SEED);
        MenuExecutor.executeEntry(MenuSelection.primaryEntry, 15, 15, false, (byte) 0);
        client.gameState = state;
        RSBitBuffer sent = ((OutgoingPacketContext) client.connection.packetList.takeFirst((byte) 0)).stream;
        sent.setQueue(new PacketQueue(PacketFramingTest.SEED), 0);
        assertEquals(OutgoingPacket.WIDGET_OP_2.id, sent.readPacketOpcode(0));
        assertEquals(0, sent.readUnsignedShort128((byte) 0));
        assertEquals(995, sent.readUnsignedShort());
        assertEquals(5 << 16, sent.readIntV1((byte) 0));
        assertNull(client.connection.packetList.takeFirst((byte) 0)); // the one option's packet alone
    }

    /** A component a name op names from a list (PathCameraMovement.setStringFromScript, which keeps the list as actionType) sends its option as the named action. */
    @Test
    void aComponentNamedFromAListSendsTheNamedAction() {
        ObjectDefinitions rect = component(0, -1, 3, 0, 0, 10, 10);
        rect.objectKey = new ObjectKey(2, -1);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {rect}, false);
        ScriptState script = new ScriptState();
        script.intStackPointer = 1542421643;
        PathCameraMovement.setStringFromScript(rect, null, script, ActionType.PRIMARY, (byte) 61);
        int state = client.gameState;
        client.gameState = 3 * -1650449577;
        client.connection = new SocketWriter();
        client.connection.cipher = new PacketQueue(PacketFramingTest.SEED);
        ProgressIndicator.sendWidgetAction(1, 5 << 16, -1, "", 0);
        client.gameState = state;
        RSBitBuffer sent = ((OutgoingPacketContext) client.connection.packetList.takeFirst((byte) 0)).stream;
        sent.setQueue(new PacketQueue(PacketFramingTest.SEED), 0);
        assertEquals(OutgoingPacket.WIDGET_NAMED_ACTION.id, sent.readPacketOpcode(0));
    }

    static ObjectDefinitions component(int id, int parent, int type, int x, int y, int width, int height) {
        ObjectDefinitions widget = new ObjectDefinitions();
        widget.baseHashSeed = (5 << 16 | id) * -204369177;
        widget.parentId = (parent < 0 ? -1 : 5 << 16 | parent) * -179135111;
        widget.definitionType = type * -595473355;
        widget.layoutX = x * -765469415;
        widget.layoutY = y * 234710383;
        widget.layoutWidth = width * 2021773803;
        widget.layoutHeight = height * 711000499;
        return widget;
    }

    /** The game tick's menu pass: with shift (not control) held and three entries, the entry below the newest is the one a click runs. */
    @Test
    void shiftHeldInTheGameTickMakesTheSecondEntryPrimary() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuEntry inspect = new MenuEntry("Inspect", "Stand-in pane", -1, 57, 0, 0L, 2, 0, true, false, 0L, false);
        MenuEntry press = new MenuEntry("Press", "Stand-in pane", -1, 57, 0, 0L, 1, 0, true, false, 0L, false);
        MenuInputHandler.queueRequest(inspect, 0);
        MenuInputHandler.queueRequest(press, 0);
        client.clickTargets.clear((byte) 0);
        AwtInputHandler keys = (AwtInputHandler) InputHandler.handler;
        keys.keyPressed(new KeyEvent(CanvasHolder.canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
        SceneObject.handleMouseInput(0);
        assertSame(press, MenuSelection.primaryEntry);
        keys.keyPressed(new KeyEvent(CanvasHolder.canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        SceneObject.handleMouseInput(0);
        assertSame(inspect, MenuSelection.primaryEntry);
    }

    /** Shift and the key left of 1 type the '~' the open console takes (ChatInput.updateChatInput) instead of closing it. */
    @Test
    void shiftedBackquoteTypesATildeInTheOpenConsole() {
        Canvas canvas = new Canvas();
        AwtInputHandler keys = new AwtInputHandler(canvas);
        ChatInput.chatOpen = true;
        ChatInput.inputText = "";
        ChatInput.cursorPos = 0;
        keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_BACK_QUOTE, '~'));
        InputHandler.readKeyEvents(keys);
        ChatInput.updateChatInput();
        assertTrue(ChatInput.chatOpen);
        assertEquals("~", ChatInput.inputText);
        ChatInput.chatOpen = false;
    }

    /** Runs the interface pass over the tree with the pointer at x, y and gives the component it hovers. */
    static ObjectDefinitions hoveredAt(ObjectDefinitions[] tree, int x, int y) {
        client.executeScript(null, tree, -1, 0, 0, 200, 200, 0, 0, x, y);
        return DisplayMode.hoveredComponent;
    }

    /** Runs a frame's input the way the game tick does: its clicks, the interface pass, the drag step. */
    static void frame(AwtMouseHandler mouse, int x, int y) {
        mouse.swapBuffers();
        client.clickTargets.clear((byte) 0);
        for (QueuedEvent event = mouse.pollEvent(); event != null; event = mouse.pollEvent()) {
            client.clickTargets.addLast(event, 0);
        }
        client.dragTargetWidget = null;
        client.dragActive = false;
        client.dragEnabled = false;
        client.executeScript(null, ObjectDefinitions.scriptContexts[5].components, -1, 0, 0, 200, 200, 0, 0, x, y);
        if (client.dragWidget != null) {
            ModeState.updateDragState(0);
        }
    }

    static void draw(PixelCanvas canvas) {
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            canvas.clear(1, 0);
            client.rectCount = 0;
            java.util.Arrays.fill(client.visibleFlags, true);
            PanelHost.drawWidgetTree(ObjectDefinitions.scriptContexts[5].components, -1, 0, 0, 200, 200, 0, 0, -1, false, 0);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** The minimap component (content type cacheEpoch) with its shape in hand saves the clip for its draw and takes it back, so the draw leaves the clip stack as it found it. */
    @Test
    void theMinimapComponentPopsTheClipItPushes() {
        ObjectDefinitions minimap = component(0, -1, 5, 10, 10, 50, 50);
        minimap.modelRotation = ObjectDefinitions.cacheEpoch * 1662017709 * -1059469757;
        ObjectDefinitions.shapeCache.put(new WidgetBounds(50, 50, new int[50], new int[50], null, -1), (long) (5 << 16) << 32 | 4294967295L);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {minimap}, false);
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        draw(canvas);
        assertEquals(0, canvas.clipDepth);
    }

    @Test
    void pressedComponentFollowsThePointerInsideItsDragArea() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        AwtMouseHandler mouse = (AwtMouseHandler) InputManager.current;
        // a 100x60 area at 20,20 holding a red 20x20 square at 10,10 that drags within its parent
        ObjectDefinitions area = component(0, -1, 0, 20, 20, 100, 60);
        ObjectDefinitions square = component(1, 0, 3, 10, 10, 20, 20);
        square.filled = true;
        square.cacheKeyPart = 0xff0000 * 1988086405;
        square.soundId = 1663225195;
        square.objectKey = new ObjectKey(2 | 1 << 18, -1);
        ObjectDefinitions.scriptContexts = new ScriptContext[6];
        ObjectDefinitions.scriptContexts[5] = new ScriptContext(new ObjectDefinitions[] {area, square}, false);
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        client.cycle = 1;
        draw(canvas);
        mouse.mousePressed(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 35, 35, 1, false, MouseEvent.BUTTON1));
        frame(mouse, 35, 35);
        assertSame(square, client.dragWidget);
        assertSame(area, client.dropTarget);
        // far past the area's right edge: the square stops against it
        mouse.mouseDragged(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 190, 38, 1, false, MouseEvent.BUTTON1));
        frame(mouse, 190, 38);
        assertTrue(client.dragStarted);
        draw(canvas);
        assertEquals(0xff0000, canvas.pixels[40 * 200 + 110] & 0xffffff);
        assertEquals(0xff0000, canvas.pixels[35 * 200 + 100] & 0xffffff);
        assertEquals(0, canvas.pixels[40 * 200 + 125] & 0xffffff);
        assertEquals(0, canvas.pixels[40 * 200 + 40] & 0xffffff);
        mouse.mouseReleased(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 190, 38, 1, false, MouseEvent.BUTTON1));
        frame(mouse, 190, 38);
        assertNull(client.dragWidget);
    }

    /** The game canvas's mouse queues no motion, so a move just before a press does not take the frame's first event, which the menu and the interface pass read as its click. */
    @Test
    void aMoveJustBeforeAPressLeavesThePressFirst() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        AwtMouseHandler mouse = (AwtMouseHandler) InputManager.current;
        mouse.mouseMoved(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_MOVED, 0, 0, 30, 30, 0, false));
        mouse.mousePressed(new MouseEvent(CanvasHolder.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 35, 35, 1, false, MouseEvent.BUTTON1));
        mouse.swapBuffers();
        assertEquals(0, mouse.pollEvent().getType((byte) 0));
    }

    /** The game tick's mouse report tells of each event once: a press and its release in the same millisecond both, as type + 1, x, y and the ms since the one before. */
    @Test
    void pressAndReleaseInOneMillisecondAreBothReported() {
        client.clickTargets.clear((byte) 0);
        client.clickTargets.addLast(new QueuedEventImpl(0, 30, 40, 5000L, 1), 0);
        client.clickTargets.addLast(new QueuedEventImpl(3, 30, 40, 5000L, 1), 0);
        RSByteBuffer out = new RSByteBuffer(100);
        while (IntParser.hasQueuedEvent(0))
            IntArrayLoader.writeEvents(out, 0);
        client.clickTargets.clear((byte) 0);
        assertEquals(14, out.index * 1035703165);
        out.index = 0;
        for (int type : new int[] {1, 4}) {
            assertEquals(type, out.readUnsignedByte((short) 0));
            assertEquals(30, out.readUnsignedShort());
            assertEquals(40, out.readUnsignedShort());
            int sinceLast = out.readUnsignedShort();
            if (type == 4)
                assertEquals(0, sinceLast);
        }
    }
}
