/** Parsing of decimal integers from text. */
public class IntParser {
    /**
     * Ground height at world point x, z of a level; a point off the loaded map is measured at the
     * entity's centre instead.
     */
    static int sampleHeight(int x, int z, int centerX, int centerZ, int plane, int dummy) {
        if (x < 0 || z < 0 || x >> 9 >= client.region.getSizeX() || z >> 9 >= client.region.getSizeY(dummy)) {
            x = centerX;
            z = centerZ;
        }
        return GameCanvas.getTileHeight(x, z, plane, dummy);
    }

    static int parse(String text, int dummy) {
        return Integer.parseInt(text);
    }

    static int parseInt(String text, int dummy) {
        return Integer.parseInt(text);
    }
}
