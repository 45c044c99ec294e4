/**
 * Keeps three LRU caches, built with sizes 500, 30 and 50, alongside an enabled flag, a version,
 * four render-context slots, a pair and six name slots, while subclasses supply the data access
 * through the four abstract readers. The clear, trim and flush methods visit the caches in the
 * same order, each under that cache's own monitor. Some clear methods also replace renderContexts
 * and pair, and the setEnabled variants run clearCaches only when the flag really changes. Several
 * methods repeat the same steps and differ only in the constant passed to each cache call.
 */
public abstract class AbstractDataStore {
   boolean enabled;
   LruCache cache = new LruCache(500);
   LruCache secondaryCache = new LruCache(30);
   LruCache tertiaryCache = new LruCache(50);
   ObjectPair pair;
   int version;
   /**
    * Four slots; the full clear methods swap in a fresh empty array rather than emptying this one
    * in place.
    */
   ModelBuilder[] renderContexts = new ModelBuilder[4];
   /**
    * Six slots, and only index 5 is ever filled, by the constructor and only in standard mode.
    */
   String[] names;
   static int sharedRevision;
   /** The texture images toolkits read, set when the image sources are installed. */
   public static TextureSource textureProvider;
   /** The settings string the login packets carry, given by the launcher. */
   public static String dataStoreKey = "";
   public static ResourceProvider sharedStore;
   static int sharedSize;
   static String sharedName;

   /**
    * Stores the given version scaled by a constant, then clears the caches one after another. Each
    * lock is released before the next is taken, so no two caches are held together. renderContexts
    * and pair are left as they are.
    */
   void resetWithVersion(int newVersion) {
      this.version = newVersion * -1650151823;
      synchronized(this.cache) {
         this.cache.clear(-780306150);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(-410071932);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(1798611471);
      }
   }

   /**
    * Setting the same value again does nothing and keeps the cached data. Only a real change runs
    * clearCaches. The int argument is unused.
    */
   void setEnabled(boolean enable, int dummy) {
      if (this.enabled != enable) {
         this.enabled = enable;
         this.clearCaches(1872500941);
      }
   }

   void clearWithVersion(int newVersion, byte dummy) {
      this.version = newVersion * -1650151823;
      synchronized(this.cache) {
         this.cache.clear(-1124789151);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(-567268603);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(316028841);
      }
   }

   void clearCaches(int dummy) {
      synchronized(this.cache) {
         this.cache.clear(842464722);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(1866515082);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(2006005111);
      }
      // Replaced after the caches are emptied so that no builder or pair made under the old state
      // outlives the clear.
      this.renderContexts = new ModelBuilder[4];
      this.pair = new ObjectPair(null, null);
   }

   /**
    * Passes the same amount to trim on each of the three caches in turn, under each cache's own
    * lock.
    */
   void trimCaches(int amount, int dummy) {
      synchronized(this.cache) {
         this.cache.trim(amount, -1623961820);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.trim(amount, 397552697);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.trim(amount, -1904774419);
      }
   }

   void setEnabledOnly(boolean enable) {
      if (this.enabled != enable) {
         this.enabled = enable;
         this.clearCaches(-945741648);
      }
   }

   void clearAllCaches() {
      synchronized(this.cache) {
         this.cache.clear(-1125215073);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(-621301654);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(141208100);
      }
      this.renderContexts = new ModelBuilder[4];
      this.pair = new ObjectPair(null, null);
   }

   /**
    * Implemented by subclasses against their own storage. ObjectDataStore answers these from its
    * ArchiveCache.
    */
   abstract boolean isCached(int id, byte flags);

   abstract byte[] getData(int id);

   abstract boolean isAvailable(int id);

   void setVersionAndReset(int newVersion) {
      this.version = newVersion * -1650151823;
      synchronized(this.cache) {
         this.cache.clear(731214207);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(-667932939);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(-23961893);
      }
   }

   /**
    * Calls flush instead of clear on each cache, and leaves the version, renderContexts and pair
    * untouched.
    */
   void flushCaches(int dummy) {
      synchronized(this.cache) {
         this.cache.flush(16711935);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.flush(16711935);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.flush(16711935);
      }
   }

   void clearCachesFull() {
      synchronized(this.cache) {
         this.cache.clear(-419035027);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(2070265663);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(-1035255254);
      }
      this.renderContexts = new ModelBuilder[4];
      this.pair = new ObjectPair(null, null);
   }

   void setEnabledQuiet(boolean enable) {
      if (this.enabled != enable) {
         this.enabled = enable;
         this.clearCaches(-393221984);
      }
   }

   abstract byte[] getDataWithFlag(int id, int flags);

   AbstractDataStore(boolean enabled, Language language, ClientMode mode) {
      // pair and names are created here rather than in their declarations, so every instance
      // starts with an empty pair and six null names.
      this.pair = new ObjectPair(null, null);
      this.names = new String[6];
      this.enabled = enabled;
      // In any mode other than STANDARD_MODE, all six names stay null.
      if (mode == ClientMode.STANDARD_MODE) {
         this.names[5] = Localizer.DEFAULT.getText(language, 914349681);
      }
   }

   void clearCachesAll() {
      synchronized(this.cache) {
         this.cache.clear(1363280456);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.clear(-439915569);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.clear(-359475270);
      }
      this.renderContexts = new ModelBuilder[4];
      this.pair = new ObjectPair(null, null);
   }

   void flushCachesAll() {
      synchronized(this.cache) {
         this.cache.flush(16711935);
      }
      synchronized(this.secondaryCache) {
         this.secondaryCache.flush(16711935);
      }
      synchronized(this.tertiaryCache) {
         this.tertiaryCache.flush(16711935);
      }
   }
}
