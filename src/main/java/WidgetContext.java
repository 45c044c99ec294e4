/**
 * What widget definitions load their sprites with: the sprite archive and a cache of the built
 * sprites.
 */
public class WidgetContext {
   ArchiveCache archive;
   LruCache spriteCache = new LruCache(64);

   WidgetContext(ArchiveCache archive) {
      this.archive = archive;
   }
}
