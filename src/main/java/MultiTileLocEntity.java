/**
 * Scene entity for a location object whose model, definition and per-frame state live in one
 * SceneObject, to which most instance methods delegate. The constructor builds that SceneObject
 * with this entity as its owner and sets the pooled flag that later picks the collision checker
 * each render returns. The three render methods run one sequence: fetch the model, draw its
 * overlay, apply circles[0] either to the model or through the render context, queue any batch
 * frame, then refresh the visible flag and the cached bounding box that the getBounds methods
 * return. Hit tests use the definition's projected bounds when present and fall back to the model,
 * while every blend method throws because this entity reports that it cannot blend normals. Two
 * static helpers push the active interface entry onto a script's stacks and load the font sets and
 * minimap sprites.
 */
public class MultiTileLocEntity extends AreaSceneEntity implements WorldObject {
    /**
     * Holds the model and definition state; it is assigned in the constructor only after super
     * returns, so it is still null while the superclass constructor runs.
     */
    public SceneObject sceneObject;
    /**
     * True only when the definition's interactType reads non-zero and the entity was not built
     * unpooled; every render passes it to TargetFilter.obtainPooledRequest.
     */
    boolean pooled;
    /**
     * Null until the first render that gets a model, so every getBounds method returns null before
     * then; later renders hand the same instance to drawWithTransform.
     */
    BoundingBox boundingBox;
    /**
     * Starts true and is recomputed on each render that gets a model; the isTransparent methods
     * return it as is.
     */
    boolean visible = true;
    /**
     * Set once from the constructor argument and returned by both isPersistent overloads and
     * keepsState.
     */
    boolean persistent;

    @Override
    public int getHeightA() {
        // getHeightA, getHeight and getHeightB all return the same base height from the
        // SceneObject.
        return sceneObject.getBaseHeight((byte) 0);
    }

    @Override
    boolean isStatic(int dummy) {
        return false;
    }

    @Override
    boolean isTransparent(int dummy) {
        return visible;
    }

    @Override
    public int getHeight(int dummy) {
        return sceneObject.getBaseHeight((byte) 0);
    }

    @Override
    public void animate(RenderContext renderContext, byte dummy) {
        // Releases the SceneObject's model rather than advancing anything; updateAnimation,
        // discardModel and freeModel make the same call.
        sceneObject.releaseModel(renderContext, 579119791);
    }

    @Override
    public int getHeightOffset(int dummy) {
        // getHeightOffset and getAltHeight return the same value from the SceneObject.
        return sceneObject.getInvertedHeightAlt((byte) 15);
    }

    @Override
    public void detach() {
    }

    @Override
    void onCulled(RenderContext renderContext, byte dummy) {
        // Fetches the model with both boolean options set; when none is available nothing is
        // drawn.
        AbstractModel model = sceneObject.updateModel(renderContext, 262144, true, true, -529509006);
        if (model != null) {
            // Unlike the render methods, this draws the overlay with its last boolean false and
            // produces no collision checker.
            sceneObject.drawOverlay(renderContext, model, getMatrix(), minX, maxX, minY, maxY, false, 1256389698);
        }
    }

    public void applyAnimation(MapData mapdata, int dummy) {
        // Tints the SceneObject from the map data; applyLocAnimation makes the same call.
        sceneObject.setTint(mapdata, 1556726231);
    }

    @Override
    public int getAltHeight() {
        return sceneObject.getInvertedHeightAlt((byte) 15);
    }

    @Override
    public boolean isAnimating(int dummy) {
        // isAnimating, isAnimated, hasActiveAnimation and checkAnimating all return this same
        // SceneObject check.
        return sceneObject.checkAnimated(1071634974);
    }

    // Locs of this kind are never merged with neighbouring entities.
    @Override
    final void blendNormals(RenderContext renderContext, SceneEntity entity, int x, int y, int z,
            boolean flag, int dummy) {
        throw new IllegalStateException();
    }

    @Override
    final void finishBlending(int dummy) {
        throw new IllegalStateException();
    }

    @Override
    public BoundingBox getBoundsA(RenderContext renderContext) {
        return boundingBox;
    }

    @Override
    public int getType(int dummy) {
        // locType is read through the same multiplier in getType, getLocType and getShape, so the
        // three always agree.
        return 1699221677 * sceneObject.locType;
    }

    @Override
    public int getTileSpan(byte dummy) {
        // footprintSize is read through one multiplier in getTileSpan, getFootprint,
        // getFootprintSize and getSize, so all four agree.
        return -127454561 * sceneObject.footprintSize;
    }

    @Override
    public void update(int dummy) {
    }

    @Override
    public BoundingBox getBoundsB(RenderContext renderContext) {
        return boundingBox;
    }

    @Override
    public void rebuildModel(RenderContext renderContext) {
        // rebuildModel, reloadModel, restoreModel, prepareModel and tick all refresh the
        // SceneObject's model with the same argument.
        sceneObject.refreshModel(renderContext, (byte) -1);
    }

    @Override
    public BoundingBox getBounds(RenderContext renderContext, int dummy) {
        return boundingBox;
    }

    @Override
    void onCulledA(RenderContext renderContext) {
        AbstractModel model = sceneObject.updateModel(renderContext, 262144, true, true, -1020282901);
        if (model != null) {
            sceneObject.drawOverlay(renderContext, model, getMatrix(), minX, maxX, minY, maxY, false, 1669570821);
        }
    }

    @Override
    public int getDefinitionId() {
        // Both getDefinitionId overloads and getObjectId read definitionId through the same
        // multiplier.
        return sceneObject.definitionId * 1832964949;
    }

    @Override
    public int getObjectId() {
        return sceneObject.definitionId * 1832964949;
    }

    public MultiTileLocEntity(CollisionMap2 collisionmap, RenderContext renderContext, DefinitionSource sceneGraph,
            LocDefinition objectdefinition, int level, int plane, int x, int y, int z, boolean unpooled, int minX,
            int maxX, int minZ, int maxZ, int type, int rotation, int config, int configExtra, boolean persistentFlag) {
        // The superclass receives true only when interactive, multiplied as shown, equals 1; type
        // and rotation are combined by LocFlags.fromFlags.
        super(collisionmap, level, plane, x, y, z, minX, maxX, minZ, maxZ, objectdefinition.interactive * 1288735311 == 1, LocFlags.fromFlags(type, rotation, 2134447584));
        // The SceneObject gets this entity together with type, rotation, plane and both config
        // values, and exists before setRenderMode runs.
        sceneObject = new SceneObject(renderContext, sceneGraph, objectdefinition, type, rotation, plane, this, unpooled, config, configExtra);
        // Example: a non-zero interactType with unpooled false gives pooled true; unpooled true
        // gives false whatever the definition says.
        pooled = objectdefinition.interactType * 1596086597 != 0 && !unpooled;
        persistent = persistentFlag;
        setRenderMode(1, -924557972);
    }

    @Override
    public int getLocType() {
        return 1699221677 * sceneObject.locType;
    }

    @Override
    public int getFootprint() {
        return -127454561 * sceneObject.footprintSize;
    }

    @Override
    public int getFootprintSize() {
        return -127454561 * sceneObject.footprintSize;
    }

    @Override
    public void attach() {
    }

    @Override
    boolean isStaticA() {
        return false;
    }

    @Override
    final boolean canBlendNormals(int dummy) {
        // Reports false, matching the blend methods here, which all throw IllegalStateException.
        return false;
    }

    @Override
    public boolean isAnimated() {
        return sceneObject.checkAnimated(1071634974);
    }

    @Override
    public boolean hasActiveAnimation() {
        return sceneObject.checkAnimated(1071634974);
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public boolean keepsState() {
        return persistent;
    }

    @Override
    public void reloadModel(RenderContext renderContext) {
        sceneObject.refreshModel(renderContext, (byte) -1);
    }

    @Override
    final void blendNormalsA(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    public void applyLocAnimation(MapData mapdata) {
        sceneObject.setTint(mapdata, 1878426701);
    }

    @Override
    public void restoreModel(RenderContext renderContext) {
        sceneObject.refreshModel(renderContext, (byte) -1);
    }

    @Override
    public void updateAnimation(RenderContext renderContext) {
        sceneObject.releaseModel(renderContext, -2068194569);
    }

    @Override
    public void discardModel(RenderContext renderContext) {
        sceneObject.releaseModel(renderContext, -250183662);
    }

    @Override
    boolean isTransparentA() {
        return visible;
    }

    @Override
    boolean intersectsA(RenderContext renderContext, int x, int y) {
        LocDefinition objectdefinition = sceneObject.getDefinition((byte) 81);
        // When the definition carries projectedBounds, the point is tested against them and no
        // model is fetched.
        if (objectdefinition.projectedBounds != null)
            return renderContext.testHit(x, y, getMatrix(), objectdefinition.projectedBounds, 16777215);
        // Otherwise the model is fetched with both booleans false; with no model the point counts
        // as a miss.
        AbstractModel model = sceneObject.updateModel(renderContext, 131072, false, false, -917708066);
        if (model == null)
            return false;
        return model.tryApplyAnimation(x, y, getMatrix(), false, 0);
    }

    @Override
    boolean isStaticB() {
        return false;
    }

    @Override
    public boolean checkAnimating() {
        return sceneObject.checkAnimated(1071634974);
    }

    @Override
    boolean isStaticC() {
        return false;
    }

    @Override
    public int getDefinitionId(byte dummy) {
        return 1832964949 * sceneObject.definitionId;
    }

    @Override
    EntityCollisionChecker render(RenderContext renderContext, byte dummy) {
        // A null model returns null before the overlay, visible or boundingBox are touched, so a
        // failed render leaves the previous state in place.
        AbstractModel model = sceneObject.updateModel(renderContext, 2048, false, true, -1128115688);
        if (model == null)
            return null;
        Matrix matrix = getMatrix();
        // The checker is taken before drawing, chosen by pooled, and is the value this method
        // returns.
        EntityCollisionChecker entitycollisionchecker = TargetFilter.obtainPooledRequest(pooled, (byte) -52);
        // The overlay spans the superclass's minX to maxX and minY to maxY and is drawn with its
        // last boolean true.
        sceneObject.drawOverlay(renderContext, model, matrix, minX, maxX, minY, maxY, true, 1776121537);
        LocDefinition objectdefinition = sceneObject.getDefinition((byte) 126);
        // If the definition has its own modelData, the model gets a null animation and the render
        // context applies circles[0] against that data. Otherwise the model takes circles[0]
        // itself.
        if (objectdefinition.projectedBounds != null) {
            model.setAnimation(matrix, null, 0);
            renderContext.applyTransform(matrix, circles[0], objectdefinition.projectedBounds);
        } else
            model.setAnimation(matrix, circles[0], 0);
        // A batch frame is finished and queued on the render context only when the SceneObject has
        // a batch.
        if (sceneObject.entityBatch != null) {
            AnimationFrame animationframe = sceneObject.entityBatch.finishFrame();
            renderContext.addFrame(animationframe);
        }
        // Example: a model without textures and no batch sets visible false; either one alone
        // makes it true.
        visible = model.hasTextures() || sceneObject.entityBatch != null;
        // The casts to int truncate fractional positions toward zero before the box is built or
        // passed on.
        Transform location = this.getTransform();
        // The first successful render builds the box; later renders pass the existing one to
        // drawWithTransform, so the field keeps the same instance.
        if (this.boundingBox == null)
            boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y, (int) location.position.z, model, -174820160);
        else
            TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y, (int) location.position.z, model, 127279109);
        return entitycollisionchecker;
    }

    @Override
    public int getHeightB() {
        return sceneObject.getBaseHeight((byte) 0);
    }

    @Override
    public int getSize() {
        return -127454561 * sceneObject.footprintSize;
    }

    @Override
    public void tick(RenderContext renderContext, int dummy) {
        sceneObject.refreshModel(renderContext, (byte) -1);
    }

    @Override
    public int getShape() {
        return 1699221677 * sceneObject.locType;
    }

    @Override
    public BoundingBox getBoundsC(RenderContext renderContext) {
        return boundingBox;
    }

    @Override
    EntityCollisionChecker renderA(RenderContext renderContext) {
        // renderA repeats render step for step, differing only in trailing constants; keep all
        // three copies in step when changing one.
        AbstractModel model = sceneObject.updateModel(renderContext, 2048, false, true, -1698140996);
        if (model == null)
            return null;
        Matrix matrix = getMatrix();
        EntityCollisionChecker entitycollisionchecker = TargetFilter.obtainPooledRequest(pooled, (byte) -41);
        sceneObject.drawOverlay(renderContext, model, matrix, minX, maxX, minY, maxY, true, 1532525610);
        LocDefinition objectdefinition = sceneObject.getDefinition((byte) 54);
        if (objectdefinition.projectedBounds != null) {
            model.setAnimation(matrix, null, 0);
            renderContext.applyTransform(matrix, circles[0], objectdefinition.projectedBounds);
        } else
            model.setAnimation(matrix, circles[0], 0);
        if (sceneObject.entityBatch != null) {
            AnimationFrame animationframe = sceneObject.entityBatch.finishFrame();
            renderContext.addFrame(animationframe);
        }
        visible = model.hasTextures() || sceneObject.entityBatch != null;
        Transform location = this.getTransform();
        if (this.boundingBox == null)
            boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y, (int) location.position.z, model, -346724490);
        else
            TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y, (int) location.position.z, model, 127279109);
        return entitycollisionchecker;
    }

    @Override
    EntityCollisionChecker renderB(RenderContext renderContext) {
        // renderB is the third copy of the same render sequence.
        AbstractModel model = sceneObject.updateModel(renderContext, 2048, false, true, -1668691652);
        if (model == null)
            return null;
        Matrix matrix = getMatrix();
        EntityCollisionChecker entitycollisionchecker = TargetFilter.obtainPooledRequest(pooled, (byte) -82);
        sceneObject.drawOverlay(renderContext, model, matrix, minX, maxX, minY, maxY, true, 1617139626);
        LocDefinition objectdefinition = sceneObject.getDefinition((byte) 40);
        if (objectdefinition.projectedBounds != null) {
            model.setAnimation(matrix, null, 0);
            renderContext.applyTransform(matrix, circles[0], objectdefinition.projectedBounds);
        } else
            model.setAnimation(matrix, circles[0], 0);
        if (sceneObject.entityBatch != null) {
            AnimationFrame animationframe = sceneObject.entityBatch.finishFrame();
            renderContext.addFrame(animationframe);
        }
        visible = model.hasTextures() || sceneObject.entityBatch != null;
        Transform location = this.getTransform();
        if (this.boundingBox == null)
            boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y, (int) location.position.z, model, -1267421931);
        else
            TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y, (int) location.position.z, model, 127279109);
        return entitycollisionchecker;
    }

    @Override
    boolean intersects(RenderContext renderContext, int x, int y, int dummy) {
        // Same hit test as intersectsA: projected bounds first, then the model, with a missing
        // model counting as a miss.
        LocDefinition objectdefinition = sceneObject.getDefinition((byte) 81);
        if (objectdefinition.projectedBounds != null)
            return renderContext.testHit(x, y, getMatrix(), objectdefinition.projectedBounds, 16777215);
        AbstractModel model = sceneObject.updateModel(renderContext, 131072, false, false, -1576051910);
        if (model == null)
            return false;
        return model.tryApplyAnimation(x, y, getMatrix(), false, 0);
    }

    @Override
    final void finishBlendingA() {
        throw new IllegalStateException();
    }

    @Override
    boolean isStaticD() {
        return false;
    }

    @Override
    public void freeModel(RenderContext renderContext) {
        sceneObject.releaseModel(renderContext, -1857238028);
    }

    @Override
    final boolean canBlendNormalsA() {
        return false;
    }

    @Override
    final void blendNormalsB(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void blendNormalsC(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void blendNormalsD(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    boolean isStaticE() {
        return false;
    }

    @Override
    public void prepareModel(RenderContext renderContext) {
        sceneObject.refreshModel(renderContext, (byte) -1);
    }

    @Override
    final void finishBlendingB() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isPersistent(int dummy) {
        return persistent;
    }

    @Override
    boolean isTransparentB() {
        return visible;
    }

    @Override
    final void finishBlendingC() {
        throw new IllegalStateException();
    }

    // Pushes the active menu entry's fields, or empty defaults when there is none.
    static final void pushSpellInfo(ScriptState state, int dummy) {
        // The active interface is cast to FlaggedNodeValue, so a non-null value of any other type
        // throws ClassCastException here.
        FlaggedNodeValue entry = (FlaggedNodeValue) ScriptOps3.getActiveInterface(-1683261121);
        if (entry != null) {
            // Each push moves the stack pointer before indexing, so the slot written is the new
            // top minus one; five ints and three objects go out, interleaved as int, int, object,
            // int, object, int, int, object.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1673311467 * entry.anchorX;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.flagBits * -1913979097;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.title;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.getValue((byte) 1);
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.getName((byte) -41);
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 630496733 * entry.extraData;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.defaultValue * -559621557;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.description;
        } else {
            // The default branch pushes the same counts in the same interleaving, with -1 first,
            // then zeros and empty strings, so a script pops the same number of values either way.
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        }
    }

    /**
     * Loads three font renderers, each with the metrics info for the same id, so each renderer and
     * its info always match, and the minimap's sprites as sprites of renderContext.
     */
    public static void loadFontSets(RenderContext renderContext, int dummy) {
        // The three font ids come from ConfigIds, FontMetricsHolder and FadeCalculator, and each
        // loadInfo call uses the same id expression as its load.
        EntityScriptOps.fontRenderer = (AbstractFontRenderer) ReflectionCache.entityCache.load(client.fontArchive, ConfigIds.fontSetId * -1940262433, true, true, 471109127);
        DefaultGlyphMetrics.metrics = ReflectionCache.entityCache.loadInfo(client.fontArchive, ConfigIds.fontSetId * -1940262433, (byte) -93);
        ClientException.fontRenderer = (AbstractFontRenderer) ReflectionCache.entityCache.load(client.fontArchive, FontMetricsHolder.unusedCounter * -1055114191, true, true, 471109127);
        AccountAppeal.fontMetrics = ReflectionCache.entityCache.loadInfo(client.fontArchive, -1055114191 * FontMetricsHolder.unusedCounter, (byte) -68);
        FontRegistry.fontRenderer = (AbstractFontRenderer) ReflectionCache.entityCache.load(client.fontArchive, FadeCalculator.nextId * 392149181, true, true, 471109127);
        CacheLoader.fontMetrics = ReflectionCache.entityCache.loadInfo(client.fontArchive, 392149181 * FadeCalculator.nextId, (byte) -4);
        // These aliases read the fields assigned just above, so they must stay after the loads;
        // the first font fills three fields here, and the second fills two more below.
        CachedEntry.font = CachedEntry.fontRenderer = ClientException.debugFont = EntityScriptOps.fontRenderer;
        CachedEntry.defaultFont = CachedEntry.fallbackRenderer = ClientException.fontRenderer;
        ChatFont.overheadFont = FontRegistry.fontRenderer;
        OverheadFonts.overheadMetrics = CacheLoader.fontMetrics;
        // the minimap's dots and destination flag, once the game's sprite archive is open
        if (ProgressSetter.modelArchive != null) {
            // When the archive is null both sprite arrays keep whatever they held before.
            ConfigIds.mapDotSprites = loadSprites(renderContext, "mapdots");
            MapMarkerHolder.mapMarkerSprites = loadSprites(renderContext, "mapflag");
        }
    }

    /** The frames of the game sprite archive's group named name (a name the stand-in's sprite archive gives), as sprites of context. */
    static Sprite[] loadSprites(RenderContext context, String name) {
        // Needs a non-null modelArchive, which loadFontSets checks first; the group id comes from
        // looking up the name.
        SurfaceRenderer[] frames = SpriteLoader.load(ProgressSetter.modelArchive, ProgressSetter.modelArchive.findGroupId(name, 0), 0);
        // One sprite per frame in the same order; an empty frame array gives an empty result.
        Sprite[] sprites = new Sprite[frames.length];
        for (int i = 0; i < frames.length; i++)
            sprites[i] = context.createSprite(frames[i], true);
        return sprites;
    }
}
