/**
 * Lists the directions an NPC definition can start facing (ColorPalette).
 */
public class PaletteTypes {

    static ColorPalette[] getState(int dummy) {
        return ColorPalette.values();
    }
}
