/** The store behind SoundCache: its archive and the cache of built entries that the loader's mode, limit and flush calls reach. */
public abstract class SoundBackend implements EntryStore {
   ArchiveCache archive;
   LruCache cache = new LruCache(64);
   int mode;

   SoundBackend(ArchiveCache archive) {
      this.archive = archive;
   }

   void applyAudioMode(int mode, int dummy) {
      synchronized(this.cache) {
         this.mode = mode;
         this.cache.clear();
      }
   }

   void applyCacheMode(int limit, byte dummy) {
      synchronized(this.cache) {
         this.cache.sweep(limit);
      }
   }

   void clearAllEntries(int dummy) {
      synchronized(this.cache) {
         this.cache.clear();
      }
   }

   void resetAllEntries(int dummy) {
      synchronized(this.cache) {
         this.cache.clear();
      }
   }
}
