/**
 * Lists the colour palettes an NPC definition can select.
 */
public class PaletteTypes {

    static ColorPalette[] getState(int dummy) {
        return ColorPalette.values();
    }
}
