/**
 * What widget definitions load their sprites with: the sprite archive and a cache of the built
 * sprites.
 */
public class WidgetContext implements EntryStore {
   ArchiveCache archive;
   LruCache spriteCache = new LruCache(64);

   WidgetContext(ArchiveCache archive) {
      this.archive = archive;
   }

   WidgetContext(ArchiveCache archive, int spriteCapacity) {
      this.archive = archive;
      this.spriteCache = new LruCache(spriteCapacity);
   }

   @Override
   public Definition createInstance(int id, DefinitionSource source, byte dummy) {
      return new WidgetDefinition(id, source, this);
   }
}
