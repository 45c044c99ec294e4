/**
 * Represents a fixed map object whose model is built from a loc definition, looked up by its
 * stored id, using the height map of its own plane and the one above it. The constructor builds
 * the model once. When preloading is enabled, it also keeps the second part of that build result
 * in pendingDecoration. Several lifecycle hooks take that pending decoration once, or rebuild it
 * while preloading stays on, and pass it to the collision map as wall occlusion or wall shadow.
 * The render and hit-test methods use the stored model, or switch to the definition's
 * projectedBounds when it has them. Bounds are built on first request and cached, and many
 * overrides simply return sizeY, sizeX, preloadEnabled or a flag taken from the model.
 */
public class StaticSceneObject extends StationaryEntity implements WorldObject {
   /**
    * Narrowed to a byte in the constructor, so a value outside -128..127 wraps. It is returned by
    * getTileSpan, getFootprint, getFootprintSize and getSize, and is passed to buildModel after
    * sizeY.
    */
   byte sizeX;
   /**
    * Also narrowed to a byte. It is returned by getLocType, getType and getShape, and is passed to
    * buildModel before sizeX.
    */
   byte sizeY;
   /**
    * Second element of the constructor's build result. The first lifecycle hook that reads it sets
    * it back to null, so it is drawn only once.
    */
   ModelState pendingDecoration;
   /**
    * Filled by whichever of getBounds, getBoundsA, getBoundsB or getBoundsC runs first, and shared
    * by all four. Nothing in this class sets it back to null.
    */
   BoundingBox cachedBounds;
   /**
    * Decided once in the constructor. When true, each hook call after the pending decoration has
    * been used rebuilds a fresh decoration.
    */
   boolean preloadEnabled;
   /**
    * Stays null when buildModel returned no pair. Every accessor checks for null before using it.
    */
   AbstractModel model;
   /**
    * Passed as the tint argument to every buildModel call. Only applyAction changes it after
    * construction.
    */
   MapData tint;
   /**
    * Stored as definition.id times a constant. Every definition lookup and id getter reads it back
    * multiplied by 355787533.
    */
   int objectId;
   /**
    * When true, the build uses heightMapsAlt for the object's own plane and always heightMaps[0]
    * as the level above. It also turns off castsShadow and preloading.
    */
   boolean altHeights;
   /**
    * Passed to obtainPooledRequest on every render, which decides the collision checker that
    * render returns.
    */
   boolean castsShadow;
   DefinitionSource definitionCache;

   @Override
   public int getObjectId() {
      // Same expression as both getDefinitionId overloads, so every id getter reports the same
      // value.
      return 355787533 * this.objectId;
   }

   @Override
   boolean isStaticA() {
      // With no model, the object counts as static. The other isStatic variants repeat this exact
      // test.
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   boolean isTransparent(int dummy) {
      // With no model, the object is treated as not textured.
      return this.model != null ? this.model.hasTextures() : false;
   }

   @Override
   public int getHeight(int dummy) {
      // Reports the model's alpha count, or 0 when there is no model.
      return this.model != null ? this.model.getAlphaCount() : 0;
   }

   @Override
   public int getLocType() {
      return this.sizeY;
   }

   /**
    * Fetches the definition, picks the two height maps and asks the definition to build the model
    * at this object's position with the given tint. Callers treat the pair's first element as the
    * model and its second as the decoration state, and every caller allows for a null pair. For
    * example, with plane 2 and altHeights false, it uses heightMaps[2] and heightMaps[3]. With
    * plane 3, the level above is null.
    */
   ObjectPair
      buildRenderInfo(RenderContext context, int flags, boolean withDecoration, byte dummy) {
      LocDefinition definition = (LocDefinition)this.definitionCache.getDefinition(
         355787533 * this.objectId, -1152145039
      );
      HeightMap heightMap;
      HeightMap aboveHeightMap;
      // With overlay heights, the level above is heightMaps[0] whatever the plane, so
      // heightMapsAlt must have an entry for the plane.
      if (this.altHeights) {
         heightMap = this.collisionMap.heightMapsAlt[this.plane];
         aboveHeightMap = this.collisionMap.heightMaps[0];
      } else {
         heightMap = this.collisionMap.heightMaps[this.plane];
         // the top level has no level above it
         if (this.plane < 3) {
            aboveHeightMap = this.collisionMap.heightMaps[1 + this.plane];
         } else {
            aboveHeightMap = null;
         }
      }

      // The float coordinates are cast to int, which truncates toward zero, so a position of 12.9
      // is passed as 12.
      Vector3 position = this.getTransform().position;
      return definition.buildModel(
         context,
         flags,
         this.sizeY,
         this.sizeX,
         heightMap,
         aboveHeightMap,
         (int)position.x,
         (int)position.y,
         (int)position.z,
         withDecoration,
         tint,
         1802470981
      );
   }

   @Override
   public BoundingBox getBounds(RenderContext context, int dummy) {
      Vector3 position = this.getTransform().position;
      // Bounds are built with flags 0. If the stored model does not match those flags,
      // resolveModelWithFlags builds a temporary model that is used here and not stored.
      if (this.cachedBounds == null) {
         this.cachedBounds = UpdateTask.buildFromDescriptor(
            (int)position.x,
            (int)position.y,
            (int)position.z,
            this.resolveModelWithFlags(context, 0, 1994790490),
            -790954022
         );
      }

      return this.cachedBounds;
   }

   @Override
   EntityCollisionChecker render(RenderContext context, byte dummy) {
      // With no model there is nothing to draw, and the caller gets null in place of a collision
      // checker.
      if (this.model == null) {
         return null;
      } else {
         // The matrix comes from the context and is loaded with the world transform. It is then
         // offset by shortA on x and shortB on z, while y stays 0.
         Matrix matrix = context.acquireMatrix();
         matrix.load(this.getTransformMatrix());
         matrix.translate(this.shortA, 0.0F, this.shortB);
         // The checker is taken from a pool before drawing and returned to the caller after
         // drawing.
         EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(
            this.castsShadow, (byte)-1
         );
         ProjectedBoundsChecker projectedBounds = ((LocDefinition)this.definitionCache
               .getDefinition(355787533 * this.objectId, -1720647997))
            .projectedBounds;
         // With projectedBounds, the model gets no circle, and the context draws with circles[0]
         // and the bounds. Without them, the model receives circles[0] directly.
         if (projectedBounds != null) {
            this.model.setAnimation(matrix, null, 0);
            context.drawAnimated(matrix, this.circles[0], projectedBounds);
         } else {
            this.model.setAnimation(matrix, this.circles[0], 0);
         }

         return collisionChecker;
      }
   }

   @Override
   void onCulled(RenderContext context, byte dummy) {}

   @Override
   public void prepareModel(RenderContext context) {
      // Uses the pending decoration if there is one and clears it. If there is none and preloading
      // is on, it builds a fresh one with flags 262144 and keeps only its second element. For
      // example, with preloading off and a stored decoration D, the first call draws D, and later
      // calls find null, take the else branch and draw nothing.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)62);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      // The decoration goes to drawWallOcclusion at the truncated x and z on this object's plane.
      if (decoration != null) {
         this.collisionMap
            .drawWallOcclusion(
               decoration, this.plane, (int)position.x, (int)position.z, null, (byte)-10
            );
      }
   }

   @Override
   public int getDefinitionId(byte dummy) {
      return 355787533 * this.objectId;
   }

   @Override
   public int getType(int dummy) {
      return this.sizeY;
   }

   @Override
   public int getTileSpan(byte dummy) {
      return this.sizeX;
   }

   @Override
   public void update(int dummy) {
      // Only the model's cache is cleared. The model itself and cachedBounds stay as they are.
      if (this.model != null) {
         this.model.clearCache();
      }
   }

   @Override
   public boolean isAnimated() {
      // This and the other animation queries return the preload flag and do not consult the model.
      return this.preloadEnabled;
   }

   @Override
   public boolean isAnimating(int dummy) {
      return this.preloadEnabled;
   }

   @Override
   public void tick(RenderContext context, int dummy) {
      // Same consume-or-rebuild step as prepareModel, also ending in drawWallOcclusion.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)-2);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallOcclusion(
               decoration, this.plane, (int)position.x, (int)position.z, null, (byte)-42
            );
      }
   }

   @Override
   public void animate(RenderContext context, byte dummy) {
      // Same consume-or-rebuild step, but the result goes to drawWallShadow instead of
      // drawWallOcclusion.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)-36);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallShadow(
               decoration, this.plane, (int)position.x, (int)position.z, null, -2138873879
            );
      }
   }

   @Override
   public boolean isPersistent() {
      // Unconditionally true. The int overload and keepsState return the same.
      return true;
   }

   @Override
   public void updateAnimation(RenderContext context) {
      // Same consume-or-rebuild step as animate, ending in drawWallShadow.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)3);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallShadow(
               decoration, this.plane, (int)position.x, (int)position.z, null, -1648665537
            );
      }
   }

   @Override
   boolean isTransparentA() {
      // Same texture test as isTransparent, without the dummy argument.
      return this.model != null ? this.model.hasTextures() : false;
   }

   @Override
   public int getShape() {
      return this.sizeY;
   }

   @Override
   public int getFootprint() {
      return this.sizeX;
   }

   @Override
   boolean isStaticB() {
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   public int getFootprintSize() {
      return this.sizeX;
   }

   @Override
   public void detach() {
      // Same cache clearing as update and attach.
      if (this.model != null) {
         this.model.clearCache();
      }
   }

   @Override
   boolean isStaticC() {
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   public void attach() {
      if (this.model != null) {
         this.model.clearCache();
      }
   }

   @Override
   public boolean hasActiveAnimation() {
      return this.preloadEnabled;
   }

   @Override
   public int getHeightA() {
      return this.model != null ? this.model.getAlphaCount() : 0;
   }

   /** The model is built again with the new tint as the constructor builds it; the render methods draw only the stored one. */
   public void applyAction(MapData mapData, byte dummy) {
      // The tint must be stored before the rebuild, because buildRenderInfo reads the field.
      this.tint = mapData;
      LocDefinition definition = (LocDefinition)this.definitionCache.getDefinition(355787533 * this.objectId, -1152145039);
      // Flag 2048 always, plus 524288 for variant definitions, matching the constructor.
      int modelFlags = definition.hasVariantTransform ? 2048 | 524288 : 2048;
      // The build uses the shared RenderHolder.renderer rather than a caller's context, and
      // requests no decoration.
      ObjectPair pair = this.buildRenderInfo(RenderHolder.renderer, modelFlags, false, (byte)47);
      // Only the model is replaced. pendingDecoration is left as it was.
      this.model = pair != null ? (AbstractModel)pair.first : null;
      if (this.model != null && definition.hasVariantTransform) {
         // Variant definitions get a copied model whose transform comes from the region's command
         // sender, as in the constructor.
         this.model = this.model.copyModelVariant((byte)0, modelFlags, false);
         CommandSender sender = client.region.getCommandSender(1737640172);
         this.model.setTransform(sender.translateX * 909152789, sender.translateY * -1553961671, sender.translateZ * 1423804361, 675835911 * sender.scale);
      }
   }

   /**
    * Returns the stored model when compareKey of its vertex count against the flags gives 0.
    * Otherwise it builds a model without decoration and returns it without storing it, so repeated
    * calls with other flags build again each time. resolveModelWithFlags, resolveModelCached and
    * resolveModelAt follow the same steps.
    */
   AbstractModel resolveModel(RenderContext context, int flags) {
      // reuse the cached model when it already satisfies the requested flags
      if (this.model != null && context.compareKey(this.model.getVertexCount(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair pair = this.buildRenderInfo(context, flags, false, (byte)82);
         return pair != null ? (AbstractModel)pair.first : null;
      }
   }

   @Override
   public boolean isPersistent(int dummy) {
      return true;
   }

   @Override
   void onCulledA(RenderContext context) {}

   @Override
   public void reloadModel(RenderContext context) {
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)9);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallOcclusion(
               decoration, this.plane, (int)position.x, (int)position.z, null, (byte)-114
            );
      }
   }

   @Override
   boolean intersectsA(RenderContext context, int x, int y) {
      // Hit testing prefers the definition's projectedBounds over the model.
      ProjectedBoundsChecker projectedBounds = ((LocDefinition)this.definitionCache
            .getDefinition(355787533 * this.objectId, -856456052))
         .projectedBounds;
      if (projectedBounds != null) {
         // This uses the transform matrix without the shortA/shortB translation applied in
         // computeRenderTransform.
         return context.hitTestProjected(
            x, y, this.getTransformMatrix(), projectedBounds, 16777215
         );
      } else {
         // Flags 131072 are requested, which can give a temporary model different from the stored
         // one. A null result counts as a miss.
         AbstractModel resolved = this.resolveModelWithFlags(context, 131072, 1327359949);
         if (resolved != null) {
            Matrix matrix = this.getTransformMatrix();
            return resolved.tryApplyAnimation(x, y, matrix, false, 0);
         } else {
            return false;
         }
      }
   }

   @Override
   public void restoreModel(RenderContext context) {
      // Same consume-or-rebuild step, ending in drawWallOcclusion.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)-29);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallOcclusion(
               decoration, this.plane, (int)position.x, (int)position.z, null, (byte)-126
            );
      }
   }

   @Override
   public void discardModel(RenderContext context) {
      // Same consume-or-rebuild step, ending in drawWallShadow.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)66);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallShadow(
               decoration, this.plane, (int)position.x, (int)position.z, null, -1805134071
            );
      }
   }

   @Override
   public void freeModel(RenderContext context) {
      // Same consume-or-rebuild step, ending in drawWallShadow.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)77);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallShadow(
               decoration, this.plane, (int)position.x, (int)position.z, null, -1640688333
            );
      }
   }

   public StaticSceneObject(CollisionMap2 collisionMap, RenderContext context, DefinitionSource definitionCache, LocDefinition definition, int plane, int collisionPlane, int x, int y, int z, boolean useOverlayHeights, int tileX, int tileZ, int sizeY, int sizeX) {
      // The base constructor sets the collision map, plane and transform that the build below
      // reads.
      super(collisionMap, x, y, z, plane, collisionPlane, tileX, tileZ);
      // All fields that buildRenderInfo reads (definitionCache, objectId, altHeights and both
      // sizes) are set before the build at the end.
      this.definitionCache = definitionCache;
      this.objectId = 1036046245 * definition.id;
      this.altHeights = useOverlayHeights;
      this.sizeX = (byte)sizeX;
      this.sizeY = (byte)sizeY;
      // True only when the scaled interactType is nonzero and overlay heights are off.
      this.castsShadow = 1596086597 * definition.interactType != 0 && !useOverlayHeights;
      // Preloading needs all four: high detail, a definition that allows preloading, no overlay
      // heights and a nonzero animation preference.
      this.preloadEnabled = context.isHighDetail()
         && definition.canPreloadModel
         && !this.altHeights
         && ObjectKind.preferences.animations.getValue(-1420239301) != 0;
      int modelFlags = 2048;
      if (definition.hasVariantTransform) {
         modelFlags |= 524288;
      }

      // Decoration is requested only when preloading is on, so pendingDecoration is filled only in
      // that case.
      ObjectPair pair = this.buildRenderInfo(
         context, modelFlags, this.preloadEnabled, (byte)75
      );
      // A null pair leaves the model and pendingDecoration null. setRenderPriority still runs.
      if (pair != null) {
         this.model = (AbstractModel)pair.first;
         this.pendingDecoration = (ModelState)pair.second;
         // Variant definitions replace the built model with a copy, then set its translation and
         // scale from the region's command sender.
         if (definition.hasVariantTransform) {
            this.model = this.model.copyModelVariant((byte)0, modelFlags, false);
            if (definition.hasVariantTransform) {
               CommandSender sender = client.region.getCommandSender(1737640172);
               this.model
                  .setTransform(
                     sender.translateX * 909152789,
                     sender.translateY * -1553961671,
                     sender.translateZ * 1423804361,
                     675835911 * sender.scale
                  );
            }
         }
      }

      // Runs whether or not a model was built.
      this.setRenderPriority(1, 1231477462);
   }

   @Override
   boolean isStaticD() {
      // Same static test as isStaticA, repeated for this override.
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   public int getDefinitionId() {
      // Must stay equal to getObjectId and the byte overload.
      return 355787533 * this.objectId;
   }

   @Override
   boolean isStaticE() {
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   public boolean checkAnimating() {
      return this.preloadEnabled;
   }

   @Override
   EntityCollisionChecker renderA(RenderContext context) {
      // Same drawing steps as render, with the same null return when there is no model.
      if (this.model == null) {
         return null;
      } else {
         Matrix matrix = context.acquireMatrix();
         matrix.load(this.getTransformMatrix());
         matrix.translate(this.shortA, 0.0F, this.shortB);
         EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(
            this.castsShadow, (byte)-19
         );
         ProjectedBoundsChecker projectedBounds = ((LocDefinition)this.definitionCache
               .getDefinition(355787533 * this.objectId, -2067593842))
            .projectedBounds;
         if (projectedBounds != null) {
            this.model.setAnimation(matrix, null, 0);
            context.drawAnimated(matrix, this.circles[0], projectedBounds);
         } else {
            this.model.setAnimation(matrix, this.circles[0], 0);
         }

         return collisionChecker;
      }
   }

   @Override
   public int getHeightB() {
      return this.model != null ? this.model.getAlphaCount() : 0;
   }

   @Override
   public void rebuildModel(RenderContext context) {
      // Same consume-or-rebuild step, ending in drawWallOcclusion.
      ModelState decoration = null;
      if (this.pendingDecoration == null && this.preloadEnabled) {
         ObjectPair pair = this.buildRenderInfo(context, 262144, true, (byte)-3);
         decoration = pair != null ? (ModelState)pair.second : null;
      } else {
         decoration = this.pendingDecoration;
         this.pendingDecoration = null;
      }

      Vector3 position = this.getTransform().position;
      if (decoration != null) {
         this.collisionMap
            .drawWallOcclusion(
               decoration, this.plane, (int)position.x, (int)position.z, null, (byte)-87
            );
      }
   }

   @Override
   public BoundingBox getBoundsA(RenderContext context) {
      // Shares cachedBounds with getBounds, so whichever variant runs first decides the stored
      // box.
      Vector3 position = this.getTransform().position;
      if (this.cachedBounds == null) {
         this.cachedBounds = UpdateTask.buildFromDescriptor(
            (int)position.x,
            (int)position.y,
            (int)position.z,
            this.resolveModelWithFlags(context, 0, 1690098731),
            -545065317
         );
      }

      return this.cachedBounds;
   }

   @Override
   public BoundingBox getBoundsB(RenderContext context) {
      // Same lazy bounds as getBoundsA, with flags 0.
      Vector3 position = this.getTransform().position;
      if (this.cachedBounds == null) {
         this.cachedBounds = UpdateTask.buildFromDescriptor(
            (int)position.x,
            (int)position.y,
            (int)position.z,
            this.resolveModelWithFlags(context, 0, 1342003632),
            1690471640
         );
      }

      return this.cachedBounds;
   }

   @Override
   public BoundingBox getBoundsC(RenderContext context) {
      // Same lazy bounds as getBoundsA, with flags 0.
      Vector3 position = this.getTransform().position;
      if (this.cachedBounds == null) {
         this.cachedBounds = UpdateTask.buildFromDescriptor(
            (int)position.x,
            (int)position.y,
            (int)position.z,
            this.resolveModelWithFlags(context, 0, 1263480304),
            -477971650
         );
      }

      return this.cachedBounds;
   }

   @Override
   EntityCollisionChecker renderB(RenderContext context) {
      // Same drawing steps as render, using the same pool request argument as renderA.
      if (this.model == null) {
         return null;
      } else {
         Matrix matrix = context.acquireMatrix();
         matrix.load(this.getTransformMatrix());
         matrix.translate(this.shortA, 0.0F, this.shortB);
         EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(
            this.castsShadow, (byte)-19
         );
         ProjectedBoundsChecker projectedBounds = ((LocDefinition)this.definitionCache
               .getDefinition(355787533 * this.objectId, -121159343))
            .projectedBounds;
         if (projectedBounds != null) {
            this.model.setAnimation(matrix, null, 0);
            context.drawAnimated(matrix, this.circles[0], projectedBounds);
         } else {
            this.model.setAnimation(matrix, this.circles[0], 0);
         }

         return collisionChecker;
      }
   }

   AbstractModel
      resolveModelWithFlags(RenderContext context, int flags, int dummy) {
      if (this.model != null && context.compareKey(this.model.getVertexCount(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair pair = this.buildRenderInfo(context, flags, false, (byte)76);
         return pair != null ? (AbstractModel)pair.first : null;
      }
   }

   @Override
   boolean isStatic(int dummy) {
      return this.model != null ? !this.model.hasAnimation() : true;
   }

   @Override
   boolean isTransparentB() {
      return this.model != null ? this.model.hasTextures() : false;
   }

   @Override
   public boolean keepsState() {
      return true;
   }

   AbstractModel resolveModelCached(RenderContext context, int flags) {
      // Same match-or-build steps as resolveModel.
      if (this.model != null && context.compareKey(this.model.getVertexCount(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair pair = this.buildRenderInfo(context, flags, false, (byte)6);
         return pair != null ? (AbstractModel)pair.first : null;
      }
   }

   AbstractModel resolveModelAt(RenderContext context, int flags) {
      // Same match-or-build steps as resolveModel.
      if (this.model != null && context.compareKey(this.model.getVertexCount(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair pair = this.buildRenderInfo(context, flags, false, (byte)49);
         return pair != null ? (AbstractModel)pair.first : null;
      }
   }

   @Override
   public int getSize() {
      // Returns sizeX, like the other footprint getters.
      return this.sizeX;
   }

   /**
    * Same height-map choice and build as buildRenderInfo, without the extra byte argument.
    */
   ObjectPair
      buildRenderInfoNoFlag(RenderContext context, int flags, boolean withDecoration) {
      LocDefinition definition = (LocDefinition)this.definitionCache
         .getDefinition(355787533 * this.objectId, -127217740);
      HeightMap heightMap;
      HeightMap aboveHeightMap;
      if (this.altHeights) {
         heightMap = this.collisionMap.heightMapsAlt[this.plane];
         aboveHeightMap = this.collisionMap.heightMaps[0];
      } else {
         heightMap = this.collisionMap.heightMaps[this.plane];
         if (this.plane < 3) {
            aboveHeightMap = this.collisionMap.heightMaps[1 + this.plane];
         } else {
            aboveHeightMap = null;
         }
      }

      Vector3 position = this.getTransform().position;
      return definition.buildModel(
         context,
         flags,
         this.sizeY,
         this.sizeX,
         heightMap,
         aboveHeightMap,
         (int)position.x,
         (int)position.y,
         (int)position.z,
         withDecoration,
         tint,
         745277148
      );
   }

   @Override
   boolean intersects(RenderContext context, int x, int y, int dummy) {
      ProjectedBoundsChecker projectedBounds = ((LocDefinition)this.definitionCache
            .getDefinition(355787533 * this.objectId, -741233712))
         .projectedBounds;
      if (projectedBounds != null) {
         return context.hitTestProjected(
            x, y, this.getTransformMatrix(), projectedBounds, 16777215
         );
      } else {
         AbstractModel resolved = this.resolveModelWithFlags(context, 131072, 1587687014);
         if (resolved != null) {
            Matrix matrix = this.getTransformMatrix();
            return resolved.tryApplyAnimation(x, y, matrix, false, 0);
         } else {
            return false;
         }
      }
   }

   /**
    * Same height-map choice and build as buildRenderInfo, without the extra byte argument.
    */
   ObjectPair
      buildRenderInfoOverride(RenderContext context, int flags, boolean withDecoration) {
      LocDefinition definition = (LocDefinition)this.definitionCache
         .getDefinition(355787533 * this.objectId, 273905197);
      HeightMap heightMap;
      HeightMap aboveHeightMap;
      if (this.altHeights) {
         heightMap = this.collisionMap.heightMapsAlt[this.plane];
         aboveHeightMap = this.collisionMap.heightMaps[0];
      } else {
         heightMap = this.collisionMap.heightMaps[this.plane];
         if (this.plane < 3) {
            aboveHeightMap = this.collisionMap.heightMaps[1 + this.plane];
         } else {
            aboveHeightMap = null;
         }
      }

      Vector3 position = this.getTransform().position;
      return definition.buildModel(
         context,
         flags,
         this.sizeY,
         this.sizeX,
         heightMap,
         aboveHeightMap,
         (int)position.x,
         (int)position.y,
         (int)position.z,
         withDecoration,
         tint,
         1954736301
      );
   }

   /**
    * Sets the component's object type and model id from the script state. It then may send a state
    * command when the component's second hash seed, scaled, equals -1.
    */
   static final void
      updateScriptState(
         ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy
      ) {
      component.objectType = -620235321;
      // pops the model id from the script's int stack
      component.modelId =
         -533052249 * state.intStack[-524809437 * (state.intStackPointer -= 1542421643)];
      // The command is sent only when the scaled seed equals -1 and the script context is not
      // detached. It carries the first seed, scaled.
      if (-1 == component.baseHashSeed2 * 1416782733 && !context.detached) {
         AcceleratingCameraMovement.sendStateCommand(component.baseHashSeed * 1191272663, -1396351414);
      }
   }
}
