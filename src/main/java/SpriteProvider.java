/**
 * Supplies sprite textures for EntityDefinition2 entries, caching them in an LruCache keyed by
 * size and the definition's cache key. loadSprite returns a cached texture when present. Otherwise
 * it returns null while canLoadSprite reports the loader not ready, or builds a float or int
 * texture on the renderer, applies flip flags and caches it at a cost of size squared.
 * canLoadSprite asks the loader through the same three-way float, transparent or plain choice. The
 * remaining methods clear or prune the cache.
 */
public class SpriteProvider {

   LruCache cache;
   TextureSource loader;
   HardwareRenderer renderer;

   void clearCache() {
      this.cache.clear(1213239442);
   }

   /**
    * Uses the definition's orientation value as the sprite size.
    */
   SpriteTexture getSprite(EntityDefinition2 definition) {
      return this.loadSprite(definition, 197768459 * definition.orientation);
   }

   SpriteTexture loadSprite(EntityDefinition2 definition, int size) {
      // The key is built before -1 is replaced below, so a default-size request is cached under
      // the -1 key, apart from an explicit request for the same size; size 64 contributes 4194304
      // through the shift, size -1 contributes -65536.
      long key = size << 16 | -1673934685 * definition.cacheKey;
      SpriteTexture sprite = (SpriteTexture)this.cache.get(key);
      if(sprite != null) {
         return sprite;
      } else if(!this.canLoadSprite(definition, size)) {
         return null;
      } else {
         int[] pixels;
         if(size == -1) {
            size = 197768459 * definition.orientation;
         }

         // Float pixels are used only for high-quality definitions on a renderer using float
         // textures. Otherwise TRANSPARENT definitions whose mode passes isOtherMode take the
         // transparent pixel path, and the rest take the plain path.
         if(definition.highQuality && this.renderer.usesFloatTextures()) {
            float[] floatPixels = this.loader.getFloatPixels(definition.cacheKey * -1673934685, 0.7F, size, size, false, 525700770);
            sprite = this.renderer.createFloatTexture(TextureFormat.FLOAT, size, size, true, floatPixels);
         } else {
            if(definition.playState == PlayState.TRANSPARENT && StepReplaceOp.isOtherMode(definition.mode, (byte)-69)) {
               pixels = this.loader.getTransparentPixels(definition.cacheKey * -1673934685, 0.7F, size, size, true, 894039104);
            } else {
               pixels = this.loader.getPixels(definition.cacheKey * -1673934685, 0.7F, size, size, false, -2108996126);
            }

            sprite = this.renderer.createTexture(size, size, true, pixels);
         }

         sprite.setFlip(definition.stateA == 1, definition.stateB == 1);
         // Cache cost is size squared, e.g. 4096 for a 64-pixel sprite.
         this.cache.put(sprite, key, size * size, 751691816);
         return sprite;
      }
   }

   boolean canLoadSprite(EntityDefinition2 definition, int size) {
      if(size == -1) {
         size = definition.orientation * 197768459;
      }

      return definition.highQuality && this.renderer.usesFloatTextures()?this.loader.isLoaded(definition.cacheKey * -1673934685, CameraMode2.zeroMode, 0.7F, size, size, false, (byte)-79):(definition.playState == PlayState.TRANSPARENT && StepReplaceOp.isOtherMode(definition.mode, (byte)75)?this.loader.isLoaded(definition.cacheKey * -1673934685, CameraMode2.twoMode, 0.7F, size, size, true, (byte)-54):this.loader.isLoaded(definition.cacheKey * -1673934685, CameraMode2.oneMode, 0.7F, size, size, false, (byte)-50));
   }

   void trimCache() {
      this.cache.prune(5, -632089883);
   }

   void trimCacheSmall() {
      this.cache.prune(5, 80588483);
   }

   void trimCacheLarge() {
      this.cache.prune(5, -1627460756);
   }

   void clearCacheFully() {
      this.cache.clear(1721393978);
   }

   void trimCacheMedium() {
      this.cache.prune(5, 705629236);
   }

   void clearCacheNow() {
      this.cache.clear(2923420);
   }

   SpriteProvider(HardwareRenderer renderer, TextureSource loader) {
      this.cache = new LruCache(10485760, 256);
      this.renderer = renderer;
      this.loader = loader;
   }

   void resetCache() {
      this.cache.clear(-575813828);
   }
}
