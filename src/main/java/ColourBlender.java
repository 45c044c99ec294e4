/** Blends two ARGB colours channel by channel; weight 0 gives the first, 255 the second. */
public class ColourBlender {
    static int blend(int from, int to, float weight, int guard) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xff;
            int b = to >>> shift & 0xff;
            result |= ((int) (a + (b - a) * weight / 255.0F) & 0xff) << shift;
        }
        return result;
    }
}
