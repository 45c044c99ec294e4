/**
 * Turns a light into a screen-space sun or flare sprite. A computeDirection call measures the
 * light from a viewer position, sets the on-screen size, a capture size and the view pitch and
 * yaw, and drops the cached sprite. ensureSprite then rebuilds it as renderMode selects: from
 * provider texture pixels, from an offscreen render of an archive model, or from an offscreen
 * render of a shared hemisphere model with glow sprites. drawSprite projects the light and draws
 * that sprite. The static model and glow sprites are shared by all instances and built on first
 * need. Loading must follow a computeDirection call, since it reads textureSize, pitch and yaw.
 */
public class SunLight {

    /**
     * Side in pixels of the square offscreen area the sprite is rendered into and captured from.
     * The computeDirection methods derive it from spriteSize through MathUtils.nextPowerOfTwo,
     * replace it through ScriptUtils2.highestOneBit when it exceeds the l argument, and cap it at
     * 512.
     */
    int textureSize;

    /**
     * With lightX and lightY, either a world position for a point light or, when directional is
     * set, a direction vector that is normalised but not offset by the viewer.
     */
    int lightZ;

    /**
     * When true, the computeDirection methods skip the viewer offset, store 0x3FFFFFFF in distance
     * and divide the size by a fixed 1024 instead of the distance.
     */
    boolean directional;

    /**
     * RGB value with three uses: the light colour when the model is shaded in mode 2, and in mode
     * 1 the opaque background and the tint of the inner glow disc. In mode 1 a non-zero value also
     * shrinks the projection scale to 13/16.
     */
    int colour;

    /**
     * Its meaning depends on renderMode: the texture id asked of the texture provider in mode 0,
     * the texel offset given to the shared model in mode 1, and the model loaded from the model
     * archive in mode 2.
     */
    int modelId;

    /**
     * Cached rendered image; every computeDirection call sets it to null, whether it succeeds or
     * fails, and loadSprite fills it again.
     */
    Sprite sprite;

    /**
     * Multiplied by the l argument and divided by distance, or by 1024 for a directional light, to
     * give spriteSize; e.g. 64 × 512 / 1000 gives 32 pixels.
     */
    int sunRadius;

    /**
     * 0 builds the sprite from provider texture pixels, 1 renders the shared hemisphere with glow
     * sprites, and 2 renders the archive model; any other value leaves sprite null.
     */
    int renderMode;

    /**
     * With rotationX and rotationZ, applied to the archive model in mode 2 after masking each to
     * the angle range 0 to 16383.
     */
    int rotationY;

    int rotationX;

    int rotationZ;

    /**
     * View elevation of the light in angle units 0 to 16383, taken from asin of the normalised
     * vertical component; 0 skips the pitch rotation in both render paths.
     */
    int pitch;

    /**
     * Horizontal view angle from atan2 of the normalised x and negated z components, wrapped into
     * 0 to 16383; e.g. dx 0 and dz -256 give 0.
     */
    int yaw;

    int lightX;

    int lightY;

    /**
     * Width and height in pixels of the sprite on screen; below 8 the light is not drawn.
     */
    int spriteSize;

    /**
     * Integer length of the viewer-to-light offset, forced to at least 1 so the normalising
     * divisions cannot divide by zero.
     */
    int distance;

    /**
     * Built from the alpha ramp by the glow texture builders; drawn, tinted by colour, in the
     * centre of each mode 1 capture.
     */
    static Sprite innerGlow;

    /**
     * Built from the red ramp. Its null state is the only guard for building both glow sprites, so
     * clearing it rebuilds innerGlow as well.
     */
    static Sprite glowTexture;

    /**
     * Shared hemisphere model; the sky dome builders create it only while it is null.
     */
    static AbstractModel sunModel;

    /**
     * Side of both square glow textures: 128 pixels, filled one 64 by 64 quadrant at a time.
     */
    static final int textureDimension = 0x80;

    /**
     * Denominator paired with FLARE_SCALE_NUM, giving the 13/16 factor used for the coloured flare
     * scale and the inner disc size.
     */
    static final int FLARE_GRID = 16;

    static final int maxSpriteSize = 0x200;

    static final int flareAlphaLimit = 0xC0;

    /**
     * Number of steps of 8192/24 angle units, used both for the vertices along a meridian (steps 1
     * to 23) and for the angle between meridians.
     */
    static final int segmentCount24 = 24;

    /**
     * Meridians run from index 0 to 24 inclusive: 25 meridians of 23 vertices plus two poles give
     * 577 vertices, within the 580 reserved.
     */
    static final int ringCount = 24;

    static final int zeroOffset = 0x0;

    static final int FLARE_SCALE_NUM = 13;

    static final int MODE_MODEL = 0x1;

    static final int MODE_SPRITE = 0x2;

    /**
     * Holds the clip bounds saved before drawing to the offscreen target and restored afterwards.
     */
    static int[] savedViewport = new int[0x4];

    /**
     * Builds the shared hemisphere model once: two pole vertices, then 25 half-circle meridians
     * swept through half a turn, joined into triangle strips. Later calls do nothing while
     * sunModel is set.
     */
    static void buildSkyDome(RenderContext renderContext) {
        if (sunModel == null) {
            ModelBuilder modelBuilder = new ModelBuilder(580, 1104, 0x1);
            modelBuilder.addTextureMapping((short) 0x0, (short) 0x7FFF, (short) 0x0, (short) 0x400, (short) 1024, (short) 1024, (byte)0x0, (byte)0x0, (byte)0x0);
            // Vertices 0 and 1 are the top and bottom poles at radius 128, which the first and
            // last face of every strip connect to.
            modelBuilder.addVertex(0x0, 0x80, 0x0);
            modelBuilder.addVertex(0x0, -0x80, 0x0);
            for (int ring = 0x0; ring <= ringCount; ring++) {
                // Meridian angle runs from 0 up to 8192 at ring 24, half of the 16384-unit turn,
                // so the meridians cover one half of the sphere.
                int angleIndex = ring * 0x2000 / segmentCount24;
                int cosA = TrigTables.SINE[angleIndex];
                int sinA = TrigTables.COSINE[angleIndex];
                for (int step = 0x1; step < segmentCount24; step++) {
                    int stepAngle = step * 0x2000 / segmentCount24;
                    // With 14-bit fixed-point tables, as the >> 14 rotations in this class assume,
                    // the shifts of 7 and 21 scale the unit sphere to radius 128, matching the
                    // poles.
                    int y = TrigTables.COSINE[stepAngle] >> 7;
                    int x = TrigTables.SINE[stepAngle] * cosA >> 21;
                    int z = TrigTables.SINE[stepAngle] * sinA >> 21;
                    // Stored as (z, y, -x), which places every vertex at z 0 or less, since both
                    // sines are non-negative over these angles.
                    modelBuilder.addVertex(z, y, -x);
                }
                // Ring 0 has no earlier meridian, so faces start from ring 1. Each later ring adds
                // 1 + 42 + 1 faces, 1056 in total, within the 1104 reserved.
                if (ring > 0) {
                    // base is the index of this meridian's first vertex, after the two poles and
                    // 23 vertices per earlier meridian; prev is the same point on the previous
                    // meridian. E.g. ring 1 gives base 25 and prev 2.
                    int base = ring * (segmentCount24 - 0x1) + 0x2;
                    int prev = base - (segmentCount24 - 0x1);
                    // Joins the top pole to the first vertex of both meridians.
                    modelBuilder.addFace(0x0, prev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                    for (int j = 0x1; j < segmentCount24 - 0x1; j++) {
                        int nextPrev = prev + 0x1;
                        int nextBase = base + 0x1;
                        // Each iteration splits one quad between the two meridians into two
                        // triangles and moves both indices one step down.
                        modelBuilder.addFace(prev, nextPrev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        modelBuilder.addFace(nextPrev, nextBase, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        prev = nextPrev;
                        base = nextBase;
                    }
                    // Closes the strip with a triangle to the bottom pole, vertex 1.
                    modelBuilder.addFace(base, prev, 0x1, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                }
            }
            // Trims the allocated vertex count to the vertices actually added, and drops labels
            // and priorities, before the model is built from the builder.
            modelBuilder.allocatedVertexCount = modelBuilder.vertexCount;
            modelBuilder.vertexLabels = null;
            modelBuilder.faceLabels = null;
            modelBuilder.facePriorities = null;
            sunModel = renderContext.createModel(modelBuilder, 51200, 0x21, 0x40, 0x300);
        }
    }

    /**
     * Drops the shared model and red glow sprite. Both builders test these fields for null, so the
     * next mode 1 render recreates the model and both glow sprites.
     */
    static void resetCaches() {
        sunModel = null;
        glowTexture = null;
    }

    /**
     * Measures the light from viewer position (i, j, k) and returns false, with sprite cleared,
     * when it would be smaller than 8 pixels. Otherwise it sets textureSize, pitch and yaw and
     * clears sprite so the next load renders it again.
     */
    boolean computeDirection(int i, int j, int k, int l) {
        int dx;
        int dy;
        int dz;
        if (!directional) {
            // E.g. an offset of (300, 400, 0) gives distance 500 and a 256-scale direction of
            // (153, 204, 0).
            dx = lightX - i;
            dy = lightY - j;
            dz = lightZ - k;
            distance = (int)Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance == 0x0) {
                distance = 0x1;
            }
            dx = (dx << 0x8) / distance;
            dy = (dy << 0x8) / distance;
            dz = (dz << 0x8) / distance;
        } else {
            distance = 0x3FFFFFFF;
            dx = lightX;
            dy = lightY;
            dz = lightZ;
        }
        // length is the vector magnitude times 256. It exceeds 128 for any non-zero integer
        // vector, so only a zero vector skips the division and yields size 0.
        int length = (int)(Math.sqrt(dx * dx + dy * dy + dz * dz) * 0x100);
        if (length > 0x80) {
            // Dividing the value shifted by 16 by that length gives the direction at 256 scale;
            // (153, 204, 0) has length 65280 and stays (153, 204, 0).
            dx = (dx << 0x10) / length;
            dy = (dy << 0x10) / length;
            dz = (dz << 0x10) / length;
            // A directional light with sunRadius 64 and l 512 gives 64 × 512 / 1024 = 32.
            spriteSize = (sunRadius * l) / (directional ? 0x400 : distance);
        } else {
            spriteSize = 0x0;
        }
        if (spriteSize < 0x8) {
            sprite = null;
            return false;
        }
        int size = MathUtils.nextPowerOfTwo(spriteSize, (short) 9589);
        // The capture size may not exceed the l argument, nor 512 after that.
        if (size > l) {
            size = ScriptUtils2.highestOneBit(l, 1708206275);
        }
        if (size > maxSpriteSize) {
            size = maxSpriteSize;
        }
        if (size != textureSize) {
            textureSize = size;
        }
        // Radians to the 16384-step angle units of the trig tables
        pitch = (int)(Math.asin(dy / 256.0F) * 2607.5945876176133) & 0x3FFF;
        // dy is at 256 scale, so dy/256 fits the domain of asin. Masking with 0x3FFF wraps
        // negative results for both angles, so -1 becomes 16383.
        yaw = (int)(Math.atan2(dx, -dz) * 2607.5945876176133) & 0x3FFF;
        // Dropping the sprite even when size and angles are unchanged makes the next ensureSprite
        // render it afresh.
        sprite = null;
        return true;
    }

    /**
     * Returns true at once when a sprite is cached; otherwise returns whatever loadSprite reports
     * after trying to build one.
     */
    boolean ensureSprite(RenderContext renderContext, SunLight reference) {
        if ((sprite == null) && !loadSprite(renderContext, reference)) {
            return false;
        }
        return true;
    }

    /**
     * Draws the cached sprite centred on the light's projected position at spriteSize. It skips
     * drawing when no sprite is cached, when the point projects behind the camera, or when the
     * square misses the area from 0 to clipRight and clipBottom.
     */
    void drawSprite(RenderContext renderContext, int i, int j, int clipRight, int clipBottom, int k, int l, int originX, int originY, int originZ, int alpha) {
        if (sprite != null) {
            float[] screen = new float[0x3];
            // x and z are shifted by 16 and negated, y only shifted by 16, before the camera
            // translation is added.
            float x = -(lightX - originX << 0x10);
            // Java binds - tighter than <<, so each offset from the origin is computed first and
            // then scaled by 65536.
            float y = lightY - originY << 0x10;
            float z = -(lightZ - originZ << 0x10);
            float[] offset = new float[0x3];
            // The camera translation is read into offset and added to the point before projection.
            renderContext.getCameraTransform().getTranslation(offset);
            x += offset[0];
            y += offset[1];
            z += offset[2];
            renderContext.projectPoint(x, y, z, screen);
            // A negative depth from projectPoint means the point is behind the camera, so nothing
            // is drawn.
            if (!(screen[0x2] < 0.0F)) {
                // Centres the square on the point; e.g. projected x 400 with spriteSize 32 gives
                // drawX 384.
                int drawX = (int)(screen[0x0] - spriteSize / 0x2);
                int drawY = (int)(screen[0x1] - spriteSize / 0x2);
                if ((drawY < clipBottom) && (drawY + spriteSize > 0) && (drawX < clipRight) && (drawX + spriteSize > 0)) {
                    // The colour argument carries alpha in its top byte over full white RGB.
                    sprite.drawScaled(drawX, drawY, spriteSize, spriteSize, 0, alpha << 0x18 | 16777215, 1);
                }
            }
        }
    }

    /**
     * Mode 2: renders the archive model, lit from the reference light, into a textureSize square
     * and captures it as sprite, then restores the projection and clip. When the model is not
     * loaded it does nothing and sprite stays null.
     */
    void renderSpriteFlare(RenderContext renderContext, SunLight reference) {
        ModelBuilder modelBuilder = ModelBuilder.load(ProgressSetter.modelArchive, modelId, 0x0);
        if (modelBuilder != null) {
            // Saves the caller's clip so it can be restored after rendering into the corner
            // square.
            renderContext.getClip(savedViewport);
            renderContext.setClip(0x0, 0x0, textureSize, textureSize);
            renderContext.clear(0x2, 0x0);
            renderContext.fillRectangle(0x0, 0x0, textureSize, textureSize, 0x0, 0x0);
            int dx = 0x0;
            int dy = 0x0;
            // Without a reference the light comes along +z at 256 scale. A directional reference
            // supplies its negated direction; a point reference supplies the offset from it to
            // this light.
            int dz = 0x100;
            if (reference != null) {
                if (reference.directional) {
                    dx = -reference.lightX;
                    dy = -reference.lightY;
                    dz = -reference.lightZ;
                } else {
                    dx = lightX - reference.lightX;
                    dy = lightY - reference.lightY;
                    dz = lightZ - reference.lightZ;
                }
            }
            // Rotates the light vector by minus pitch about the x axis, then by minus yaw about
            // the y axis, with 14-bit fixed-point table entries, so it is expressed relative to
            // the view direction. A zero angle skips its rotation.
            if (pitch != 0x0) {
                int angle = -pitch & 0x3FFF;
                int cosA = TrigTables.SINE[angle];
                int sinA = TrigTables.COSINE[angle];
                int ny = (dy * sinA - dz * cosA) >> 0xE;
                dz = (dy * cosA + dz * sinA) >> 0xE;
                dy = ny;
            }
            if (yaw != 0x0) {
                int angle = -yaw & 0x3FFF;
                int cosA = TrigTables.SINE[angle];
                int sinA = TrigTables.COSINE[angle];
                int nx = (dz * cosA + dx * sinA) >> 0xE;
                dz = (dz * sinA - dx * cosA) >> 0xE;
                dx = nx;
            }
            renderContext.setAmbientIntensity(1.0F);
            renderContext.setSunLight(colour, 1.0F, 1.0F, dx, dy, dz);
            modelBuilder.rotate(rotationX & 0x3FFF, rotationY & 0x3FFF, rotationZ & 0x3FFF);
            AbstractModel model = renderContext.createModel(modelBuilder, 0x800, 0x0, 0x40, 0x300);
            int heightExtent = model.getDepth() - model.getHeight();
            int widthExtent = model.getMinX() - model.getAlphaCount();
            // The larger of the two extents sets the scale so the model fits the square; e.g.
            // textureSize 64 and extent 256 give 256.
            int extent = heightExtent > widthExtent ? heightExtent : widthExtent;
            int scale = 0x400 * textureSize / extent;
            Matrix4 projection = renderContext.getProjection();
            Matrix4 oldProjection = renderContext.getScratchProjection();
            // Frustum centred in the square, with that scale on both axes, near plane 50 and far
            // plane 50000.
            oldProjection.setAsymmetricFrustum(textureSize / 0x2, textureSize / 0x2, scale, scale, 50.0F, 50000.0F, renderContext.getRenderTarget(-886854893).getWidth(), renderContext.getRenderTarget(-1538346716).getHeight(), 1024.0F);
            renderContext.setProjection(oldProjection);
            Matrix matrix = new Matrix();
            // An identity camera, so the model is placed only by the translation below.
            renderContext.setCamera(matrix);
            Matrix cameraMatrix = renderContext.getScratchMatrix();
            // Pushes the model along z by 50 minus its getMinY value, the same 50 used for the
            // near plane.
            cameraMatrix.translate(0.0F, 0.0F, 0x32 - model.getMinY());
            model.setAnimation(cameraMatrix, null, 0x1);
            // Captures the rendered square as the new sprite before the previous projection and
            // clip are restored.
            sprite = renderContext.captureSprite(0x0, 0x0, textureSize, textureSize, true);
            sprite.setOffset(0x0, 0x0, 0x3);
            renderContext.setProjection(projection);
            renderContext.setClip(savedViewport[0x0], savedViewport[0x1], savedViewport[0x2], savedViewport[0x3]);
        }
    }

    /**
     * Builds sprite only when none is cached, and reports whether one exists afterwards. Mode 0
     * returns false until the texture provider reports the texture ready, so ensureSprite keeps
     * retrying on later calls.
     */
    boolean loadSprite(RenderContext renderContext, SunLight reference) {
        if (sprite == null) {
            if (renderMode == 0x0) {
                if (EffectManager.textureProvider.isTextureReady(modelId, CameraMode2.zeroMode, 0.7F, textureSize, textureSize, false, (byte)-17)) {
                    int[] pixels = EffectManager.textureProvider.getTexturePixels(modelId, 0.7F, textureSize, textureSize, false, -1654884095);
                    sprite = renderContext.createSprite(pixels, 0x0, textureSize, textureSize, textureSize, -1586287706);
                }
            } else if (renderMode == 0x2) {
                renderSpriteFlare(renderContext, reference);
            } else if (renderMode == 0x1) {
                renderGlowFlare(renderContext, reference);
            }
        }
        if (sprite != null) {
            return true;
        }
        return false;
    }

    /**
     * Mode 1: renders the shared hemisphere, textured by modelId and lit by white light, over an
     * opaque colour background. It then adds the tinted inner glow disc, captures the square as
     * sprite, and restores the projection and clip.
     */
    void renderGlowFlare(RenderContext renderContext, SunLight reference) {
        // Both shared resources are built lazily here, so this path still works after the caches
        // are cleared.
        buildSkyDome(renderContext);
        buildGlowTexturesAlt(renderContext);
        renderContext.getClip(savedViewport);
        renderContext.setClip(0x0, 0x0, textureSize, textureSize);
        renderContext.clear(0x2, 0x0);
        renderContext.fillRectangle(0x0, 0x0, textureSize, textureSize, 0xFF000000 | colour, 0x0);
        int dx = 0x0;
        int dy = 0x0;
        int dz = 0x100;
        // Here a point reference gives the offset from this light to the reference, and a
        // directional one gives its negated direction; without a reference the light comes along
        // +z.
        if (reference != null) {
            if (reference.directional) {
                dx = -reference.lightX;
                dy = -reference.lightY;
                dz = -reference.lightZ;
            } else {
                dx = reference.lightX - lightX;
                dy = reference.lightY - lightY;
                dz = reference.lightZ - lightZ;
            }
        }
        // Rotates by pitch about x, then by yaw about y, using the table entries at those angles
        // in 14-bit fixed point.
        if (pitch != 0x0) {
            int sinA = TrigTables.SINE[pitch];
            int cosA = TrigTables.COSINE[pitch];
            int ny = (dy * cosA - dz * sinA) >> 0xE;
            dz = (dy * sinA + dz * cosA) >> 0xE;
            dy = ny;
        }
        if (yaw != 0x0) {
            int sinA = TrigTables.SINE[yaw];
            int cosA = TrigTables.COSINE[yaw];
            int nx = (dz * sinA + dx * cosA) >> 0xE;
            dz = (dz * cosA - dx * sinA) >> 0xE;
            dx = nx;
        }
        AbstractModel model = sunModel.copyModelVariant((byte)0x0, 51200, true);
        model.setTexelOffset((short) 0x0, (short) modelId);
        renderContext.setAmbientIntensity(1.0F);
        renderContext.setSunLight(0xFFFFFF, 1.0F, 1.0F, dx, dy, dz);
        // Scale comes from getDepth minus getHeight alone; e.g. textureSize 64 and 256 give 256,
        // cut to 208 when colour is non-zero.
        int scale = 0x400 * textureSize / (model.getDepth() - model.getHeight());
        if (colour != 0x0) {
            scale = (scale * FLARE_SCALE_NUM) / FLARE_GRID;
        }
        Matrix4 projection = renderContext.getProjection();
        Matrix4 oldProjection = renderContext.getScratchProjection();
        oldProjection.setAsymmetricFrustum(textureSize / 0x2, textureSize / 0x2, scale, scale, 50.0F, 50000.0F, renderContext.getRenderTarget(128491964).getWidth(), renderContext.getRenderTarget(-300752959).getHeight(), 1024.0F);
        renderContext.setProjection(oldProjection);
        // Identity camera; the model is positioned by the translation matrix alone.
        renderContext.setCamera(new Matrix());
        Matrix matrix = new Matrix();
        matrix.translate(0.0F, 0.0F, 0x32 - model.getMinY());
        model.setAnimation(matrix, null, 0x1);
        // The disc covers 13/16 of the square, centred; textureSize 64 gives 52 pixels at offset
        // 6.
        int discSize = (textureSize * FLARE_SCALE_NUM) / FLARE_GRID;
        int discOffset = (textureSize - discSize) / 0x2;
        // Drawn with colour as the tint at full alpha over the rendered hemisphere.
        innerGlow.drawScaled(discOffset, discOffset, discSize, discSize, 0, 0xFF000000 | colour, 1);
        sprite = renderContext.captureSprite(0x0, 0x0, textureSize, textureSize, true);
        renderContext.clear(0x2, 0x0);
        renderContext.fillRectangle(0x0, 0x0, textureSize, textureSize, 0x0, 0x0);
        glowTexture.drawScaled(0x0, 0x0, textureSize, textureSize, 1, 0, 0);
        sprite.setOffset(0x0, 0x0, 0x3);
        // Restores the projection and clip saved before rendering.
        renderContext.setProjection(projection);
        renderContext.setClip(savedViewport[0x0], savedViewport[0x1], savedViewport[0x2], savedViewport[0x3]);
    }

    /**
     * Same effect as resetCaches: the next mode 1 render rebuilds the hemisphere and both glow
     * sprites.
     */
    static void releaseCaches() {
        sunModel = null;
        glowTexture = null;
    }

    /**
     * Same effect as resetCaches; both glow sprites are rebuilt because innerGlow shares the
     * glowTexture guard.
     */
    static void releaseCachedArrays() {
        sunModel = null;
        glowTexture = null;
    }

    /**
     * Performs the same steps as computeDirection; only the constant second arguments passed to
     * the rounding helpers differ.
     */
    boolean computeDirectionScaled(int i, int j, int k, int l) {
        int dx;
        int dy;
        int dz;
        if (!directional) {
            dx = lightX - i;
            dy = lightY - j;
            dz = lightZ - k;
            distance = (int)Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance == 0x0) {
                distance = 0x1;
            }
            dx = (dx << 0x8) / distance;
            dy = (dy << 0x8) / distance;
            dz = (dz << 0x8) / distance;
        } else {
            distance = 0x3FFFFFFF;
            dx = lightX;
            dy = lightY;
            dz = lightZ;
        }
        int length = (int)(Math.sqrt(dx * dx + dy * dy + dz * dz) * 0x100);
        if (length > 0x80) {
            dx = (dx << 0x10) / length;
            dy = (dy << 0x10) / length;
            dz = (dz << 0x10) / length;
            spriteSize = (sunRadius * l) / (directional ? 0x400 : distance);
        } else {
            spriteSize = 0x0;
        }
        if (spriteSize < 0x8) {
            sprite = null;
            return false;
        }
        int size = MathUtils.nextPowerOfTwo(spriteSize, (short) 23154);
        if (size > l) {
            size = ScriptUtils2.highestOneBit(l, 1426177601);
        }
        if (size > maxSpriteSize) {
            size = maxSpriteSize;
        }
        if (size != textureSize) {
            textureSize = size;
        }
        pitch = (int)(Math.asin(dy / 256.0F) * 2607.5945876176133) & 0x3FFF;
        yaw = (int)(Math.atan2(dx, -dz) * 2607.5945876176133) & 0x3FFF;
        sprite = null;
        return true;
    }

    /**
     * Performs the same steps as computeDirection; only the constant second arguments passed to
     * the rounding helpers differ.
     */
    boolean computeDirectionAlt(int i, int j, int k, int l) {
        int dx;
        int dy;
        int dz;
        if (!directional) {
            dx = lightX - i;
            dy = lightY - j;
            dz = lightZ - k;
            distance = (int)Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance == 0x0) {
                distance = 0x1;
            }
            dx = (dx << 0x8) / distance;
            dy = (dy << 0x8) / distance;
            dz = (dz << 0x8) / distance;
        } else {
            distance = 0x3FFFFFFF;
            dx = lightX;
            dy = lightY;
            dz = lightZ;
        }
        int length = (int)(Math.sqrt(dx * dx + dy * dy + dz * dz) * 0x100);
        if (length > 0x80) {
            dx = (dx << 0x10) / length;
            dy = (dy << 0x10) / length;
            dz = (dz << 0x10) / length;
            spriteSize = (sunRadius * l) / (directional ? 0x400 : distance);
        } else {
            spriteSize = 0x0;
        }
        if (spriteSize < 0x8) {
            sprite = null;
            return false;
        }
        int size = MathUtils.nextPowerOfTwo(spriteSize, (short) 17203);
        if (size > l) {
            size = ScriptUtils2.highestOneBit(l, -664364305);
        }
        if (size > maxSpriteSize) {
            size = maxSpriteSize;
        }
        if (size != textureSize) {
            textureSize = size;
        }
        pitch = (int)(Math.asin(dy / 256.0F) * 2607.5945876176133) & 0x3FFF;
        yaw = (int)(Math.atan2(dx, -dz) * 2607.5945876176133) & 0x3FFF;
        sprite = null;
        return true;
    }

    /**
     * Builds the same shared hemisphere as buildSkyDome under the same sunModel null guard, so
     * whichever builder runs first creates the model.
     */
    static void buildSkyDomeModel(RenderContext renderContext) {
        if (sunModel == null) {
            ModelBuilder modelBuilder = new ModelBuilder(580, 1104, 0x1);
            modelBuilder.addTextureMapping((short) 0x0, (short) 0x7FFF, (short) 0x0, (short) 0x400, (short) 1024, (short) 1024, (byte)0x0, (byte)0x0, (byte)0x0);
            modelBuilder.addVertex(0x0, 0x80, 0x0);
            modelBuilder.addVertex(0x0, -0x80, 0x0);
            for (int ring = 0x0; ring <= ringCount; ring++) {
                int angleIndex = ring * 0x2000 / segmentCount24;
                int cosA = TrigTables.SINE[angleIndex];
                int sinA = TrigTables.COSINE[angleIndex];
                for (int step = 0x1; step < segmentCount24; step++) {
                    int stepAngle = step * 0x2000 / segmentCount24;
                    int y = TrigTables.COSINE[stepAngle] >> 7;
                    int x = TrigTables.SINE[stepAngle] * cosA >> 21;
                    int z = TrigTables.SINE[stepAngle] * sinA >> 21;
                    modelBuilder.addVertex(z, y, -x);
                }
                if (ring > 0) {
                    int base = ring * (segmentCount24 - 0x1) + 0x2;
                    int prev = base - (segmentCount24 - 0x1);
                    modelBuilder.addFace(0x0, prev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                    for (int j = 0x1; j < segmentCount24 - 0x1; j++) {
                        int nextPrev = prev + 0x1;
                        int nextBase = base + 0x1;
                        modelBuilder.addFace(prev, nextPrev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        modelBuilder.addFace(nextPrev, nextBase, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        prev = nextPrev;
                        base = nextBase;
                    }
                    modelBuilder.addFace(base, prev, 0x1, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                }
            }
            modelBuilder.allocatedVertexCount = modelBuilder.vertexCount;
            modelBuilder.vertexLabels = null;
            modelBuilder.faceLabels = null;
            modelBuilder.facePriorities = null;
            sunModel = renderContext.createModel(modelBuilder, 51200, 0x21, 0x40, 0x300);
        }
    }

    /**
     * Builds both 128-pixel glow sprites once, from a radial ramp that is at full brightness near
     * the centre and zero at radius 64 and beyond.
     */
    static void buildGlowTextures(RenderContext renderContext) {
        if (glowTexture == null) {
            int[] alphaPixels = new int[textureDimension * textureDimension];
            int[] redPixels = new int[textureDimension * textureDimension];
            // Each pixel of the top-left 64 by 64 quadrant is written to its four mirror
            // positions, so the ramp is symmetric about both centre lines.
            for (int i = 0x0; i < textureDimension / 0x2; i++) {
                int rowDist = textureDimension / 0x2 - i;
                rowDist *= rowDist;
                int mirrorRow = textureDimension - i - 0x1;
                int rowBase = i * textureDimension;
                int mirrorBase = mirrorRow * textureDimension;
                for (int j = 0x0; j < textureDimension / 0x2; j++) {
                    int colDist = textureDimension / 0x2 - j;
                    colDist *= colDist;
                    int mirrorCol = textureDimension - j - 0x1;
                    // Intensity is 256 × (1 - d²/4096) for squared distance d² from the centre,
                    // then doubled by the × 128 × 24 / 1536 step. At i = j = 24, d² is 3200,
                    // giving 56 and then 112.
                    int intensity = 0x100 - ((colDist + rowDist << 0x8) / 4096);
                    intensity = (intensity * textureDimension * 0x18) / 1536;
                    // Clamping to 0..255 makes the corners 0 (i = j = 0 gives -512) and lets the
                    // centre saturate at 255.
                    if (intensity < 0x0) {
                        intensity = 0x0;
                    } else if (intensity > 0xFF) {
                        intensity = 0xFF;
                    }
                    int halfIntensity = intensity / 0x2;
                    // Opaque pixel carrying the intensity in its red channel.
                    int redPixel = 0xFF000000 | (intensity << 0x10);
                    redPixels[mirrorBase + mirrorCol] = redPixel;
                    redPixels[mirrorBase + j] = redPixel;
                    redPixels[rowBase + mirrorCol] = redPixel;
                    redPixels[rowBase + j] = redPixel;
                    // White pixel whose alpha is 127 minus half the intensity: 127 where the ramp
                    // is 0, 0 where it is 255, and 71 for intensity 112.
                    int alphaPixel = ((127 - halfIntensity) << 0x18) | 16777215;
                    alphaPixels[mirrorBase + mirrorCol] = alphaPixel;
                    alphaPixels[mirrorBase + j] = alphaPixel;
                    alphaPixels[rowBase + mirrorCol] = alphaPixel;
                    alphaPixels[rowBase + j] = alphaPixel;
                }
            }
            // The red ramp becomes glowTexture and the alpha ramp becomes innerGlow.
            glowTexture = renderContext.createSprite(redPixels, 0x0, textureDimension, textureDimension, textureDimension, -1886863465);
            innerGlow = renderContext.createSprite(alphaPixels, 0x0, textureDimension, textureDimension, textureDimension, -152017200);
        }
    }

    /**
     * Same construction as buildGlowTextures under the same glowTexture guard; renderGlowFlare
     * calls this one.
     */
    static void buildGlowTexturesAlt(RenderContext renderContext) {
        if (glowTexture == null) {
            int[] alphaPixels = new int[textureDimension * textureDimension];
            int[] redPixels = new int[textureDimension * textureDimension];
            for (int i = 0x0; i < textureDimension / 0x2; i++) {
                int rowDist = textureDimension / 0x2 - i;
                rowDist *= rowDist;
                int mirrorRow = textureDimension - i - 0x1;
                int rowBase = i * textureDimension;
                int mirrorBase = mirrorRow * textureDimension;
                for (int j = 0x0; j < textureDimension / 0x2; j++) {
                    int colDist = textureDimension / 0x2 - j;
                    colDist *= colDist;
                    int mirrorCol = textureDimension - j - 0x1;
                    int intensity = 0x100 - ((colDist + rowDist << 0x8) / 4096);
                    intensity = (intensity * textureDimension * 0x18) / 1536;
                    if (intensity < 0x0) {
                        intensity = 0x0;
                    } else if (intensity > 0xFF) {
                        intensity = 0xFF;
                    }
                    int halfIntensity = intensity / 0x2;
                    int redPixel = 0xFF000000 | (intensity << 0x10);
                    redPixels[mirrorBase + mirrorCol] = redPixel;
                    redPixels[mirrorBase + j] = redPixel;
                    redPixels[rowBase + mirrorCol] = redPixel;
                    redPixels[rowBase + j] = redPixel;
                    int alphaPixel = ((127 - halfIntensity) << 0x18) | 16777215;
                    alphaPixels[mirrorBase + mirrorCol] = alphaPixel;
                    alphaPixels[mirrorBase + j] = alphaPixel;
                    alphaPixels[rowBase + mirrorCol] = alphaPixel;
                    alphaPixels[rowBase + j] = alphaPixel;
                }
            }
            glowTexture = renderContext.createSprite(redPixels, 0x0, textureDimension, textureDimension, textureDimension, -975427106);
            innerGlow = renderContext.createSprite(alphaPixels, 0x0, textureDimension, textureDimension, textureDimension, -720844732);
        }
    }

    /**
     * Builds the same shared hemisphere as buildSkyDome under the same sunModel null guard.
     */
    static void buildSkyDomeModelAlt(RenderContext renderContext) {
        if (sunModel == null) {
            ModelBuilder modelBuilder = new ModelBuilder(580, 1104, 0x1);
            modelBuilder.addTextureMapping((short) 0x0, (short) 0x7FFF, (short) 0x0, (short) 0x400, (short) 1024, (short) 1024, (byte)0x0, (byte)0x0, (byte)0x0);
            modelBuilder.addVertex(0x0, 0x80, 0x0);
            modelBuilder.addVertex(0x0, -0x80, 0x0);
            for (int ring = 0x0; ring <= ringCount; ring++) {
                int angleIndex = ring * 0x2000 / segmentCount24;
                int cosA = TrigTables.SINE[angleIndex];
                int sinA = TrigTables.COSINE[angleIndex];
                for (int step = 0x1; step < segmentCount24; step++) {
                    int stepAngle = step * 0x2000 / segmentCount24;
                    int y = TrigTables.COSINE[stepAngle] >> 7;
                    int x = TrigTables.SINE[stepAngle] * cosA >> 21;
                    int z = TrigTables.SINE[stepAngle] * sinA >> 21;
                    modelBuilder.addVertex(z, y, -x);
                }
                if (ring > 0) {
                    int base = ring * (segmentCount24 - 0x1) + 0x2;
                    int prev = base - (segmentCount24 - 0x1);
                    modelBuilder.addFace(0x0, prev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                    for (int j = 0x1; j < segmentCount24 - 0x1; j++) {
                        int nextPrev = prev + 0x1;
                        int nextBase = base + 0x1;
                        modelBuilder.addFace(prev, nextPrev, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        modelBuilder.addFace(nextPrev, nextBase, base, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                        prev = nextPrev;
                        base = nextBase;
                    }
                    modelBuilder.addFace(base, prev, 0x1, (byte)0x0, (byte)0x0, (short) 0x7F, (byte)0x0, (short) 0x0);
                }
            }
            modelBuilder.allocatedVertexCount = modelBuilder.vertexCount;
            modelBuilder.vertexLabels = null;
            modelBuilder.faceLabels = null;
            modelBuilder.facePriorities = null;
            sunModel = renderContext.createModel(modelBuilder, 51200, 0x21, 0x40, 0x300);
        }
    }

    /**
     * Stores the light's parameters only; sprite, sizes and angles stay unset until a
     * computeDirection call.
     */
    public SunLight(int renderMode, int modelId, int lightX, int lightY, int lightZ, int sunRadius, int colour, boolean directional, int rotationX, int rotationY, int rotationZ) {
        this.lightX = lightX;
        this.lightY = lightY;
        this.lightZ = lightZ;
        this.directional = directional;
        this.modelId = modelId;
        this.colour = colour;
        this.sunRadius = sunRadius;
        this.renderMode = renderMode;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
    }
}
