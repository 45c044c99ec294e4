/**
 * The player recolour source colours of each body part; the defaults file supplies them. Also
 * marks the box of drawn text to be redrawn.
 */
public class Cp1252Table {

    static short[][] sourceColours = new short[10][0];

    static void drawBox(int x, int y, int width, int height, int dummy) {
        ClipRect.clearRegion(x, y, width, height, dummy);
    }
}
