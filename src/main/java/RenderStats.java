/**
 * Draw calls made since the scene was rebuilt.
 */
public class RenderStats {
   static int drawCount;
}
