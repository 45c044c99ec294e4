/**
 * What widget definitions load their sprites with: the sprite archive and a cache of the built
 * sprites.
 */
public class WidgetContext {
   AxisCodec archive;
   LruCache spriteCache = new LruCache(64);

   WidgetContext(AxisCodec archive) {
      this.archive = archive;
   }
}
