/**
 * Static-only holder whose constructor throws, so it cannot be instantiated. showTooltip sizes and
 * places the menu panel from MenuInputHandler state. Its width is the widest of a header string
 * and every entry or group line, its height grows with the entry or group count, and the panel is
 * centered on x, clamped inside the canvas and marked open. branchIfEqualLong pops two longs and,
 * when they match, adds the int operand at seed to seed.
 */
public class UiHelper {
    static int menuCount;
    static ArchiveCache uiArchive;

    UiHelper() throws Throwable {
        throw new Error();
    }

    static void showTooltip(int x, int y, byte unused) {
        // Opens unless override is off and either there is exactly one entry, or the loaded layout
        // has exactly two entries and the second option equals a translated string.
        if (MenuInputHandler.overrideActive || MenuInputHandler.entryCount * -1410835387 != 1 && (!AbstractModel.isLoaded || MenuInputHandler.entryCount * -1410835387 != 2 || !ScriptUtils2.secondEntry.option.equals(Localizer.primaryLocalizer.translate(ClientConstants.language, -1034442302)))) {
            FontMetrics fontMetrics = FontLoader.getFontMetrics(-1703722911);
            int tooltipWidth = fontMetrics.measureWidth(Localizer.secondaryLocalizer.translate(ClientConstants.language, -350781253), 324084682);
            int panelH;
            if (!MenuInputHandler.collapsed) {
                for (MenuEntry entry = (MenuEntry) MenuInputHandler.entries.first(-2089024316); entry != null; entry = (MenuEntry) MenuInputHandler.entries.next((byte) 59)) {
                    int lineW = LoginDispatcher.measureOptionWidth(entry, fontMetrics, 16777215);
                    if (lineW > tooltipWidth) {
                        tooltipWidth = lineW;
                    }
                }
                // Width grows by 8 here and by 10 more below, 18 in total over the widest line.
                tooltipWidth += 8;
                // panelH drives the clamping below, while the stored menuHeight uses 22 or 26
                // instead of 21.
                panelH = 21 + MenuInputHandler.entryCount * -1410835387 * (117625805 * MenuInputHandler.entryHeight);
                MenuInputHandler.menuHeight = ((MenuInputHandler.useFontLayout ? 26 : 22) + 117625805 * MenuInputHandler.entryHeight * (-1410835387 * MenuInputHandler.entryCount)) * -1973167391;
            } else {
                for (MenuGroup entry = (MenuGroup) MenuInputHandler.groups.first((byte) -37); entry != null; entry = (MenuGroup) MenuInputHandler.groups.next(68585304)) {
                    int lineW;
                    if (entry.size * -430587295 == 1) {
                        lineW = LoginDispatcher.measureOptionWidth((MenuEntry) entry.entries.sentinel.nextDual, fontMetrics, 16777215);
                    } else {
                        lineW = ImageConverter.measureComponentWidth(entry, fontMetrics, -2014677664);
                    }

                    if (lineW > tooltipWidth) {
                        tooltipWidth = lineW;
                    }
                }
                tooltipWidth += 8;
                panelH = 21 + 117625805 * MenuInputHandler.entryHeight * (MenuInputHandler.groupCount * -821554531);
                MenuInputHandler.menuHeight = -1973167391 * ((MenuInputHandler.useFontLayout ? 26 : 22) + -821554531 * MenuInputHandler.groupCount * (MenuInputHandler.entryHeight * 117625805));
            }

            tooltipWidth += 10;

            // Centers the panel on x, then clamps it: x 100 with width 120 gives xPos 40; a right
            // edge past the canvas shifts the panel left, and any negative value becomes 0.
            int xPos = x - tooltipWidth / 2;
            if (xPos + tooltipWidth > 893721729 * Layout.canvasWidth) xPos = 893721729 * Layout.canvasWidth - tooltipWidth;
            if (xPos < 0) xPos = 0;

            int yPos = y;
            // A panel that reaches the bottom edge is moved up to end there, then clamped to 0
            // when the canvas is shorter than the panel.
            if (599347441 * GameState.canvasHeight <= panelH + yPos) yPos = -panelH + GameState.canvasHeight * 599347441;
            if (yPos < 0) yPos = 0;

            MenuInputHandler.menuX = 32173741 * xPos;
            MenuInputHandler.panelY = 112621455 * yPos;
            MenuInputHandler.panelWidth = 394363935 * tooltipWidth;
            // Random starting value from 0 to 23.
            MenuInputHandler.scrollAccum = -737103601 * (int) (Math.random() * 24.0);
            MenuInputHandler.menuOpen = true;
        }
    }

    /**
     * Pops two longs; when they are equal it adds the int operand at index seed to seed, otherwise
     * seed is unchanged.
     */
    static final void branchIfEqualLong(ScriptState script, int op) {
        script.longStackPointer -= 931367834;
        boolean eq = script.longStack[-83841275 * script.longStackPointer] == script.longStack[-83841275 * script.longStackPointer + 1];
        if (eq) {
            script.seed += -227138491 * script.intOperands[2062372493 * script.seed];
        }
    }
}
