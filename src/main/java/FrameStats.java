/**
 * Frames drawn since the scene was rebuilt.
 */
public class FrameStats {
   static int frameCount;
}
