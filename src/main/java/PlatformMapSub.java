/** The map origin offset scripts add to positions. */
public class PlatformMapSub {
    static int nodeCount;
}
