import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import org.junit.jupiter.api.Test;

/** The menu's choice of the entry a plain click runs, among the entries queued this frame. */
class MenuInputTest {
    @Test
    void newestQueuedEntryIsPrimaryAndCancelAloneGivesNone() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        MenuInputHandler.processInput();
        assertNull(MenuSelection.primaryEntry);
        MenuEntry inspect = new MenuEntry("Inspect", "Stand-in pane", -1, 57, 0, 0L, 2, 0, true, false, 0L, false);
        MenuEntry press = new MenuEntry("Press", "Stand-in pane", -1, 57, 0, 0L, 1, 0, true, false, 0L, false);
        MenuInputHandler.queueEntry(inspect, 0);
        MenuInputHandler.queueEntry(press, 0);
        MenuInputHandler.processInput();
        assertSame(press, MenuSelection.primaryEntry);
        assertSame(inspect, MenuInputHandler.alternateEntry);
    }

    /** A component's target mode (the script op, on a component whose settings allow NPC targets) puts its target verb and name on an NPC's entry; ending it leaves target mode. */
    @Test
    void componentTargetModeOffersItsVerbAndNameOnAnNpc() {
        CanvasHolder.canvas = new Canvas();
        InputHandler.handler = SettingsFactory.create(0);
        ObjectDefinitions spell = new ObjectDefinitions();
        spell.baseHashSeed = (6 << 16) * -204369177;
        spell.defaultHash = 0;
        spell.name = "Wind Strike";
        spell.altName = "Cast";
        spell.objectKey = new ObjectKey(2 << 11, -1);
        ObjectDefinitions.scriptContexts = new ScriptContext[7];
        ObjectDefinitions.scriptContexts[6] = new ScriptContext(new ObjectDefinitions[] {spell}, false);
        ScriptState state = new ScriptState();
        state.intStack[0] = 6 << 16;
        state.intStack[1] = -1;
        state.intStackPointer = 2 * 1542421643;
        ResourceKind.openInterfaceByIds(state, (byte) 0);
        assertTrue(client.targetMode);
        NPC guide = new NPC(null);
        guide.definition = new NPCDefinitions(3, new OptionControl_Sub1(false, null, null, null), null);
        guide.name = "Guide";
        MenuInputHandler.createCancelEntry();
        ScriptHandler.clearQueues(0);
        EntityCollisionChecker.addNpcMenuOptions(guide, false, 0);
        MenuInputHandler.processInput();
        assertEquals("Cast", MenuSelection.primaryEntry.option);
        assertEquals("Wind Strike -> <col=ffff00>Guide", MenuSelection.primaryEntry.target);
        CharFilter.reset(0);
        assertFalse(client.targetMode);
    }
}
