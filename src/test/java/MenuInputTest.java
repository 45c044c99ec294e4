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
}
