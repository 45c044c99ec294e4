import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class RenderCoreTest {
    static final float EPS = 1e-4F;

    @Test
    void matrixRotatesTranslatesAndComposes() {
        Matrix m = new Matrix();
        m.rotate(0.0F, 1.0F, 0.0F, (float) (Math.PI / 2));
        float[] p = new float[3];
        m.transformPoint(1.0F, 0.0F, 0.0F, p);
        assertArrayEquals(new float[] {0.0F, 0.0F, -1.0F}, p, EPS);

        Matrix move = new Matrix();
        move.setTranslation(10.0F, 20.0F, 30.0F);
        m.multiply(move);
        m.transformPoint(1.0F, 0.0F, 0.0F, p);
        assertArrayEquals(new float[] {10.0F, 20.0F, 29.0F}, p, EPS);
        m.transformToLocal(p);
        assertArrayEquals(new float[] {1.0F, 0.0F, 0.0F}, p, EPS);
    }

    @Test
    void matrix4InvertsAndProjects() {
        Matrix4 a = new Matrix4();
        Matrix placed = new Matrix();
        placed.rotate(1.0F, 0.0F, 0.0F, 0.5F);
        placed.translate(3.0F, -4.0F, 5.0F);
        a.setFromTransform(placed);
        Matrix4 inverse = new Matrix4(a);
        inverse.invert();
        Matrix4 product = new Matrix4();
        product.setToProduct(a, inverse);
        assertArrayEquals(Matrix4.IDENTITY.values, product.values, EPS);

        Matrix4 projection = new Matrix4();
        projection.setViewport(400.0F, 300.0F, 512.0F, 512.0F, 50.0F, 5000.0F, 800.0F, 600.0F);
        float[] clip = new float[4];
        projection.transformPoint(0.0F, 0.0F, 1000.0F, clip);
        assertEquals(0.0F, clip[0] / clip[3], EPS);
        assertEquals(0.0F, clip[1] / clip[3], EPS);

        // the scripted camera's projection (fields of view) scales as the view the ease into it sizes: width / (4 tan(fov / 2))
        Matrix4 scripted = new Matrix4();
        scripted.setPerspective(50.0F, 16384.0F, 1.2F, 1.2F);
        int viewSize = (int) (1024 / (4.0D * Math.tan(0.6D)));
        ViewportRenderer.drawViewport(projection, true, 512, 384, viewSize << 1, viewSize << 1, 1024, 768, (byte) 0);
        assertEquals(projection.values[0], scripted.values[0], 0.01F);
    }

    /** An actor's segment with its foot behind the near plane (z < -w) is cut where it crosses the plane, half way here. */
    @Test
    void aSegmentHalfBehindTheNearPlaneIsCutOnThePlane() {
        ProjectedBoundsChecker bounds = new ProjectedBoundsChecker();
        bounds.minY = -3.0F;
        bounds.maxY = 1.0F;
        // clip x = x + y, clip y = y, clip z = y, w = 1: the foot (0, -3, 0) is behind, the top (0, 1, 0) in front
        Matrix4 transform = new Matrix4();
        transform.elements[4] = 1.0F;
        transform.elements[6] = 1.0F;
        transform.elements[10] = 0.0F;
        ProjectedCircle circle = new ProjectedCircle();
        circle.project(bounds, new Matrix4(), transform, 100.0F, 100.0F, 10.0F, 10.0F);
        assertTrue(circle.valid);
        assertEquals(110, circle.endX);
        assertEquals(90, circle.startX);
        assertEquals(90, circle.startY);
    }

    @Test
    void quaternionTurnsVectors() {
        Quaternion q = new Quaternion();
        q.setFromAxisAngle(new Vector3(0.0F, 0.0F, 1.0F), (float) (Math.PI / 2));
        Vector3 v = new Vector3(1.0F, 0.0F, 0.0F);
        v.rotate(q);
        assertEquals(0.0F, v.x, EPS);
        assertEquals(1.0F, v.y, EPS);
        assertEquals(0.0F, v.z, EPS);

        Quaternion half = new Quaternion();
        half.slerp(q, 0.5F);
        Vector3 w = new Vector3(1.0F, 0.0F, 0.0F);
        w.rotate(half);
        assertEquals(Math.sqrt(0.5), w.x, EPS);
        assertEquals(Math.sqrt(0.5), w.y, EPS);

        Vector3 c = Vector3.cross(new Vector3(1, 0, 0), new Vector3(0, 1, 0));
        assertEquals(1.0F, c.z, EPS);
        assertEquals(5.0F, new Vector3(3, 4, 0).length(), EPS);
    }

    @Test
    void smoothCameraMovesWhateverWayItFaces() {
        Quaternion back = new Quaternion();
        back.setFromAxisAngle(new Vector3(0.0F, 1.0F, 0.0F), (float) Math.PI);
        Vector3 pos = new Vector3(0, 0, 0), vel = new Vector3(0, 0, 0);
        for (int i = 0; i < 5; i++)
            Constants.applyRotated(1.0F, pos, back, new Vector3(1000, 0, 1000), vel, new Vector3(1, 1, 1), new Vector3(10, 10, 10), 0, 0F, 1e6F, 0.1F, 0);
        assertTrue(pos.x > 0.0F && pos.z > 0.0F);
    }

    static byte[] triangleModel() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(12);
        out.writeShort(3);
        out.writeShort(1);
        out.writeByte(0);
        int[][] vertices = {{0, 0, 0}, {100, 0, 0}, {0, -50, 25}};
        for (int[] vertex : vertices) {
            out.writeShort(vertex[0]);
            out.writeShort(vertex[1]);
            out.writeShort(vertex[2]);
            out.writeByte(0);
        }
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(2);
        out.writeByte(0);
        out.writeByte(-1);
        out.writeShort(0x1234);
        out.writeByte(0);
        out.writeShort(-1);
        out.writeByte(0);
        out.writeByte(0);
        return bytes.toByteArray();
    }

    @Test
    void modelDecodesFromBytes() throws IOException {
        ModelBuilder builder = ModelBuilder.decode(triangleModel());
        assertEquals(12, builder.version);
        assertEquals(3, builder.vertexCount);
        assertEquals(1, builder.faceCount);
        assertEquals(100, builder.vertexX[1]);
        assertEquals(0x1234, builder.faceColours[0]);
        builder.upgrade(2);
        assertEquals(400, builder.vertexX[1]);
        builder.recolor((short) 0x1234, (short) 7);
        assertEquals(7, builder.faceColours[0]);

        PixelModel model = new PixelModel(builder, 0);
        // bounds as their callers read them: radius, least and greatest x, least y (the top, also the player's overhead height), least z
        assertEquals(400, model.getWidth());
        assertEquals(0, model.getHeight());
        assertEquals(400, model.getDepth());
        assertEquals(-200, model.getAlphaCount());
        assertEquals(-200, model.getMaxX());
        assertEquals(0, model.getMinY());
        // a tilted actor's pivot, the loaders' flags, the scene's see-through check, the walls' normal blend, a copy's own textures
        assertEquals(-200, model.getFootprint());
        model.setFaceAlpha(0x90800);
        assertEquals(0x90800, model.getVertexCount());
        assertFalse(model.hasTextures() || model.isSolid() || model.hasVisibleFaces());
        model.blendFrom(new PixelModel(builder, 0), 100, 0, 0, true);
        assertEquals(1, model.faceCount);
        ((PixelModel) model.copyModelVariant((byte) 0, 51200, true)).setTexelOffset((short) -1, (short) 3);
        assertEquals(-1, model.textures[0]);
        model.setOffset(5, 0, 0);
        assertEquals(405, model.getDepth());
        // translate takes scales in 128ths
        model.translate(64, 128, 128);
        assertEquals(202, model.getDepth());
        assertTrue(model.hasTransparency());
        model.setTextureOffset((short) 7, (short) 9);
        assertEquals(9, model.colours[0]);
        model.setSkin(8192);
        assertEquals(-202, model.getHeight());
    }

    /** A 200 by 200 canvas whose view looks down z from the origin, its centre at 100,100. */
    private static PixelCanvas projectedCanvas() {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        Matrix4 projection = new Matrix4();
        projection.setViewport(100.0F, 100.0F, 512.0F, 512.0F, 50.0F, 5000.0F, 200.0F, 200.0F);
        canvas.setProjection(projection);
        return canvas;
    }

    @Test
    void modelHitTestTakesItsFacesWhenExactAndItsProjectedBoundsWhenNot() throws IOException {
        PixelCanvas canvas = projectedCanvas();
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            PixelModel model = new PixelModel(ModelBuilder.decode(triangleModel()), 0);
            Matrix placed = new Matrix();
            placed.setTranslation(0.0F, 0.0F, 1000.0F);
            // the face's corners land on 100,100 (right angle), 151,100 and 100,75
            assertTrue(model.tryApplyAnimation(110, 95, placed, true, 0));
            // the bounds' corner across from the right angle: outside the face, inside its projected bounds
            assertFalse(model.tryApplyAnimation(148, 77, placed, true, 0));
            assertTrue(model.tryApplyAnimation(148, 77, placed, false, 0));
            assertFalse(model.tryApplyAnimation(160, 77, placed, false, 0));
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** A widget's own clip (a clipped sprite, the debug text clip) narrows its parent's: nothing of it spills out of a scroll pane. */
    @Test
    void aWidgetsClipBoundsStayInsideItsParentsClip() {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        canvas.setClipRect(20, 20, 100, 100);
        canvas.setClipBounds(80, 80, 150, 150);
        int[] clip = new int[4];
        canvas.getClip(clip);
        assertArrayEquals(new int[] {80, 80, 100, 100}, clip);
    }

    /** A loc turned a quarter: its mesh comes turned, so a frame moving label 0 along x moves it along -z. */
    @Test
    void aTurnedLocsFrameMovesAlongTheTurnedAxes() throws IOException {
        ObjectDataStore store = new ObjectDataStore(false, DefinitionsTest.fileArchive(0, triangleModel()), null, null);
        LocDefinition loc = new LocDefinition(4, store, null);
        loc.modelIds = new int[] {0};
        // Frame base: group 0 moves label 0; the frame moves it by x 30.
        FrameBase base = new FrameBase(0, new byte[] {0, 1, 1, 0, (byte) 255, (byte) 255, 1, 0, 0});
        AnimationPlayer player = ActorUpdateTest.posedAlongX(base, 30);
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        PixelModel still = (PixelModel) loc.buildModel(canvas, 0, 10, 1, null, null, 0, 0, 0, null, null, 0);
        PixelModel posed = (PixelModel) loc.buildModel(canvas, 0, 10, 1, null, null, 0, 0, 0, player, null, 0);
        for (int v = 0; v < 3; v++) {
            assertEquals(still.x[v], posed.x[v]);
            assertEquals(still.z[v] - 30, posed.z[v]);
        }
    }

    /** Frames of different groups on one base share its object, so an action tweens into its next group and the walk under it tweens too. */
    @Test
    void framesOfDifferentGroupsTweenOnTheirSharedBase() throws IOException {
        ArchiveCache frames = ClientState2.cacheStore, fallback = CanvasB.fallbackStore;
        CanvasB.fallbackStore = DefinitionsTest.fileArchive(32513, new byte[] {0, 3, 0, 0, (byte) 255, (byte) 255, 0, 1, 0, (byte) 255, (byte) 255, 1, 0, 0, 1, 0, (byte) 255, (byte) 255, 1, 0, 0});
        try {
            Skeleton[] groups = new Skeleton[4];
            int[][] moves = {{1, 0, 0, 40}, {1, 0, 0, 80}, {0, 1, 0, 0}, {0, 1, 0, 100}};
            for (int g = 0; g < 4; g++) {
                int[] m = moves[g];
                ClientState2.cacheStore = DefinitionsTest.fileArchive(g + 1, new byte[] {1, 127, 1, 0, 3, 0, (byte) m[0], (byte) m[1], (byte) m[2], (byte) m[3]});
                groups[g] = new Skeleton(g + 1);
                assertTrue(groups[g].loadFiles((byte) 1));
            }
            PixelModel model = new PixelModel(ModelBuilder.decode(triangleModel()), 0);
            // halfway through both: the action's 60 and the walk's 50
            model.applyAnimationMask(groups[0], 0, groups[1], 0, 5, 10, groups[2], 0, groups[3], 0, 5, 10, new boolean[] {false, false, true}, false);
            assertEquals(210, model.x[1]);
        } finally {
            ClientState2.cacheStore = frames;
            CanvasB.fallbackStore = fallback;
        }
    }

    /** The model component's draw (identity projection, then its frustum as the whole view) and the item icon's (camera cleared) leave out the world's camera. */
    @Test
    void modelComponentAndItemIconDrawWithoutTheWorldCamera() throws IOException {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            Matrix world = new Matrix();
            world.setTranslation(-5000.0F, 0.0F, 3000.0F);
            canvas.setCamera(world);
            canvas.setProjection(new Matrix4());
            Matrix4 frustum = canvas.getScratch();
            frustum.setViewport(100.0F, 100.0F, 512.0F, 512.0F, 50.0F, 5000.0F, 200.0F, 200.0F);
            canvas.applyMatrix(frustum);
            Matrix placed = new Matrix();
            placed.setTranslation(0.0F, 0.0F, 1000.0F);
            canvas.clear(1, 0);
            new PixelModel(ModelBuilder.decode(triangleModel()), 0).setAnimation(placed, null, 1);
            // the face's corners land on 100,100, 151,100 and 100,75
            assertNotEquals(0xff000000, canvas.pixels[95 * 200 + 110]);
            canvas.setCamera(world);
            canvas.captureMatrix(new Matrix());
            assertEquals(0.0F, canvas.getCameraTransform().tz);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    static byte[] font() {
        byte[] data = new byte[256 + 3 + 2];
        for (int c = 0; c < 256; c++) {
            data[c] = 6;
        }
        data['i'] = 2;
        data[256] = 10;
        data[257] = 9;
        data[258] = 3;
        return data;
    }

    @Test
    void fontMeasuresTaggedText() {
        FontMetrics metrics = new FontMetrics(font());
        assertEquals(9, metrics.ascent * -1744737569);
        assertEquals(3, metrics.descent * 776576275);
        assertEquals(10, metrics.lineHeight * 1850372315);
        assertEquals(6 + 2 + 6, metrics.stringWidth("aia", 0));
        assertEquals(6 + 2 + 6, metrics.stringWidth("a<col=ff0000>i</col>a", 0));
        assertEquals(6, metrics.stringWidth("<lt>", 0));
        String[] lines = new String[10];
        assertEquals(2, metrics.wrapText("aaa aaa", new int[] {30}, lines, null, 0));
        assertEquals("aaa", lines[0]);
        assertEquals(2, metrics.wrapText("a<br>b", null, lines, null, 0));
        assertEquals(8, FontMetrics.getEncodedLength("abcdefg", (byte) 0));
    }

    /** A br tag resets the styles for the next line of a text box, as the tag handler does; a wrap at a space keeps them. */
    @Test
    void lineBreakResetsTheStylesOfTheNextLine() {
        java.util.List<Integer> colours = new java.util.ArrayList<>();
        AbstractFontRenderer font = new AbstractFontRenderer(null, new FontMetrics(font())) {
            void drawGlyph(char c, int x, int y, int colour, boolean s) {}
            void drawGlyphLayer(char c, int x, int y, int colour, boolean s) { colours.add(colour); }
            void drawFilteredGlyphLayer(char c, int x, int y, int colour, boolean a, BorderRenderer r, int bx, int by) {}
            void drawGlyphPlain(char c, int x, int y, int colour, boolean s) {}
            void drawFilteredGlyph(char c, int x, int y, int colour, boolean s, BorderRenderer r, int bx, int by) {}
        };
        font.drawLines("<col=ff0000>a b<br>c", 0, 0, 8, 100, 0xff0000ff, -1, 0, 0, 0, 0, null, null, null, 0, 0, 0);
        assertEquals(java.util.Arrays.asList(0xffff0000, 0xffff0000, 0xff0000ff), colours);
        assertEquals(new java.awt.Point(0, 10), font.metrics.getCharPosition("x<br>r", 30, 0, 5, null, (byte) 0));
    }

    /** A sprite turned half a turn about its centre covers its own box, mirrored both ways. */
    @Test
    void spriteTurnedHalfATurnCoversItsOwnBox() {
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        canvas.clear(1, 0x000000);
        Sprite sprite = canvas.createSprite(new int[] {0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffffff}, 0, 2, 2, 2, true);
        sprite.drawRotated(3.0F, 3.0F, 4096, 8192, 1, -1, 1);
        assertEquals(0xffffffff, canvas.pixels[2 * 8 + 2]);
        assertEquals(0xff00ff00, canvas.pixels[3 * 8 + 2]);
        assertEquals(0xff0000ff, canvas.pixels[3 * 8 + 3]);
        assertEquals(0xff000000, canvas.pixels[4 * 8 + 4]);
        assertEquals(0xff000000, canvas.pixels[1 * 8 + 2]);
    }

    @Test
    void charPositionSpacesLinesAsTheTextIsDrawn() {
        FontMetrics metrics = new FontMetrics(font());
        // "aaa aaa" wraps at 30 into two lines; index 5 is the second line's second character
        assertEquals(new java.awt.Point(6, 14), metrics.getCharPosition("aaa aaa", 30, 14, 5, null, (byte) 0));
        // a spacing of 0 is the font's line height, as drawLines takes it
        assertEquals(new java.awt.Point(6, 10), metrics.getCharPosition("aaa aaa", 30, 0, 5, null, (byte) 0));
    }

    @Test
    void spriteAndFillsDrawIntoTheRaster() {
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        canvas.clear(1, 0x000000);
        int[] image = new int[4];
        java.util.Arrays.fill(image, 0xffff0000);
        Sprite sprite = canvas.createSprite(image, 0, 2, 2, 2, true);
        sprite.draw(3, 4);
        assertEquals(0xffff0000, canvas.pixels[4 * 8 + 3]);
        assertEquals(0xffff0000, canvas.pixels[5 * 8 + 4]);
        assertEquals(0xff000000, canvas.pixels[4 * 8 + 5]);

        canvas.fillRect(0, 0, 2, 1, 0x800000ff, 1);
        int blended = canvas.pixels[0];
        assertTrue((blended & 0xff) > 120 && (blended & 0xff) < 136);

        canvas.setClip(0, 0, 4, 8);
        canvas.drawHorizontalLine(0, 7, 8, 0xff00ff00, 0);
        assertEquals(0xff00ff00, canvas.pixels[7 * 8 + 3]);
        assertEquals(0xff000000, canvas.pixels[7 * 8 + 4]);
        int[] clip = new int[4];
        canvas.getClip(clip);
        assertArrayEquals(new int[] {0, 0, 4, 8}, clip);
    }

    /** Fill mode 0 replaces the pixels, whatever their alpha: the bar border's inset rect of colour 0 leaves a one-pixel frame. */
    @Test
    void modeZeroFillsReplaceThePixels() {
        PixelCanvas canvas = new PixelCanvas(null, null, 40, 20);
        canvas.clear(1, 0xffffff);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            new HealthBarSub1(null, null, new AnimatedMapEffect(null, null, 0, 0, 20, 6, 0, 0, 0, 0, 0xffff0000, 0)).drawBarBorder(true, 10, 5, 0);
        } finally {
            RenderHolder.renderer = toolkit;
        }
        assertEquals(0xffff0000, canvas.pixels[5 * 40 + 8]);
        assertEquals(0, canvas.pixels[8 * 40 + 15]);
    }

    /** The loading runner resizes the canvas each frame and redraws a screen's still parts only on a refresh: a resize to the same size keeps what was drawn. */
    @Test
    void aResizeToTheSameSizeKeepsTheFrame() {
        PixelCanvas canvas = new PixelCanvas(null, null, 40, 20);
        canvas.pixels[5 * 40 + 8] = 0xffff0000;
        canvas.resizeCanvas(null, 40, 20, (byte) 0);
        assertEquals(0xffff0000, canvas.pixels[5 * 40 + 8]);
        canvas.resizeCanvas(null, 50, 20, (byte) 0);
        assertEquals(0, canvas.pixels[5 * 50 + 8]);
    }

    /** The interface draw's viewport layer pushes a clip every frame and never pops it; a later push and its pop (an item icon's bind and unbind) still pair. */
    @Test
    void aClipPushAndItsPopPairOverUnpoppedPushes() {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        for (int frame = 0; frame < 40; frame++)
            canvas.pushClip();
        canvas.setClip(50, 50, 150, 150);
        canvas.pushClip();
        canvas.setClip(0, 0, 36, 32);
        canvas.popClip();
        int[] clip = new int[4];
        canvas.getClip(clip);
        assertArrayEquals(new int[] {50, 50, 150, 150}, clip);
    }

    /** A 200 x 200 canvas whose view (near plane 50, the given far plane) looks from a camera moved by the given translation. */
    static PixelCanvas viewFrom(float far, float x, float y, float z) {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        Matrix4 projection = new Matrix4();
        projection.setViewport(100.0F, 100.0F, 512.0F, 512.0F, 50.0F, far, 200.0F, 200.0F);
        canvas.setProjection(projection);
        Matrix camera = new Matrix();
        camera.setTranslation(x, y, z);
        canvas.setCamera(camera);
        return canvas;
    }

    /** A flat ground of colour 100 in tile 2,3 alone. */
    static PixelCanvas.PixelHeightMap tile23(PixelCanvas canvas) {
        PixelCanvas.PixelHeightMap ground = (PixelCanvas.PixelHeightMap) canvas.createHeightMap(8, 8, new int[9][9], null, 512, 0, 9);
        ground.addTriangle(2, 3, 0, 0, 512, 0, 512, 512, 100);
        ground.addTriangle(2, 3, 0, 0, 512, 512, 0, 512, 100);
        return ground;
    }

    /** Toolkit 0's ground draws a tile only where the scene's grid of shown tiles (centred on the camera tile, so roofs hidden and culled tiles left out) says so. */
    @Test
    void theGroundDrawsOnlyTheTilesTheScenesGridShows() {
        PixelCanvas canvas = viewFrom(5000.0F, -1280.0F, 50.0F, -1000.0F);
        PixelCanvas.PixelHeightMap ground = tile23(canvas);
        // camera tile 2,2 and radius 2: tile 2,3 is cell 2,3 of the grid
        boolean[][] shown = new boolean[6][6];
        int colour = 0xff000000 | CounterHolder.rgbPalette[100];
        ground.draw(2, 2, 2, shown, false, 0);
        assertNotEquals(colour, canvas.pixels[130 * 200 + 100]);
        shown[2][3] = true;
        ground.draw(2, 2, 2, shown, false, 0);
        assertEquals(colour, canvas.pixels[130 * 200 + 100]);
    }

    /** A ground tile that reaches nearer than the near plane (50), as under the scripted camera held low, draws clipped there instead of being left out. */
    @Test
    void aGroundTileAcrossTheNearPlaneDrawsClippedThere() {
        PixelCanvas canvas = viewFrom(5000.0F, -1280.0F, 50.0F, -1516.0F);
        PixelCanvas.PixelHeightMap ground = tile23(canvas);
        boolean[][] shown = new boolean[6][6];
        shown[2][3] = true;
        // the tile spans depths 20 to 532; the ground 50 below the eye shows in row 150 at depth 512
        ground.draw(2, 2, 2, shown, false, 0);
        assertEquals(0xff000000 | CounterHolder.rgbPalette[100], canvas.pixels[150 * 200 + 100]);
    }

    /** On the scene's far east and north edge the ground's height is the edge corners' (MapRegion's offsets ask there, as getTileHeight(x + 1, y) does). */
    @Test
    void theGroundHeightOnTheFarEdgeIsItsCorners() {
        int[][] heights = new int[3][3];
        heights[2][1] = -512;
        heights[2][2] = -1024;
        HeightMap ground = new PixelCanvas(null, null, 200, 200).createHeightMap(2, 2, heights, null, 512, 0, 9);
        assertEquals(-512, ground.getHeightAt(1024, 512, 0));
        assertEquals(-768, ground.getHeightAt(1024, 768, 0));
        assertEquals(-512, ground.getHeightAt(768, 1024, 0));
        assertEquals(0, ground.getHeightAt(1025, 512, 0));
    }

    /** The scene's depth sort and the culler's near test (50) read a projected point's depth in world units along the view. */
    @Test
    void theScenesProjectionGivesDepthAlongTheViewInWorldUnits() {
        PixelCanvas canvas = viewFrom(16384.0F, 0.0F, 0.0F, -1000.0F);
        float[] near = new float[3], far = new float[3];
        canvas.project(0, 0, 2000, near);
        canvas.projectVertex(0, 0, 6000, far);
        assertArrayEquals(new float[] {100.0F, 100.0F, 1000.0F}, near, EPS);
        assertEquals(5000.0F, far[2], EPS);
    }

    /** A sun's sprite shows for a light 80 units in front of the camera and not for one behind it: drawSprite reads a projected depth below 0 as behind. */
    @Test
    void aSunSpriteShowsInFrontOfTheCameraAndNotBehindIt() {
        for (float half : new float[] {40.0F, -40.0F}) {
            PixelCanvas canvas = viewFrom(16384.0F, 0.0F, 0.0F, half);
            canvas.clear(1, 0);
            SunLight light = new SunLight(0, 0, 0, 0, 0, 0, 0, false, 0, 0, 0);
            light.sprite = canvas.createSprite(new int[] {0xffffffff}, 0, 1, 1, 1, true);
            light.spriteSize = 8;
            // the camera's translation is added to the light's point before the camera: 2 * half along the view
            light.drawSprite(canvas, 0, 0, 200, 200, 0, 0, 0, 0, 0, 255);
            assertEquals(half > 0, canvas.pixels[100 * 200 + 100] != 0xff000000);
        }
    }

    /** The scene's fill when it has no sky (ViewMode's placeholder after its scissor) fills the view only, as clear mode 3 does. */
    @Test
    void theSceneFillWithoutASkyFillsOnlyItsView() {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        canvas.clear(1, 0x123456);
        canvas.setScissor(50, 60, 150, 160);
        canvas.drawPlaceholder(3, 0xabcdef);
        assertEquals(0xff123456, canvas.pixels[10 * 200 + 10]);
        assertEquals(0xffabcdef, canvas.pixels[100 * 200 + 100]);
    }

    /** The sky model's draw fills only its view (clear mode 3) and puts back the transform it read before its turn. */
    @Test
    void theSkysModelFillsOnlyItsViewAndGivesTheTransformBack() throws IOException {
        PixelCanvas canvas = new PixelCanvas(null, null, 200, 200);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            canvas.clear(1, 0x123456);
            canvas.setClip(50, 60, 150, 160);
            ParticleEmitter sky = new ParticleEmitter(-1, null, -1, 0, 0, 0, null, 1);
            sky.model = new PixelModel(ModelBuilder.decode(triangleModel()), 0);
            sky.drawFrame(canvas, 0, 50, 60, 100, 100, 0, 4096, 0, 0xabcdef, true, false, 0, 0);
            // clear mode 3 fills the view as the sprite path's fillRectangle(x, y, width, height) does
            assertEquals(0xff123456, canvas.pixels[10 * 200 + 10]);
            assertEquals(0xffabcdef, canvas.pixels[100 * 200 + 100]);
            // drawModel's setTransform(saved) gives back the transform it read before its turn
            assertEquals(1.0F, canvas.getTransform().m00, EPS);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** The minimap's zoom takes the random walk's zoom offset (times 16) as its angle takes the angle offset. */
    @Test
    void minimapZoomTakesTheZoomOffsetOfTheRandomWalk() {
        ActorUpdateTest.npcStandingAt50();
        ScriptTable.localPlayer = new Player(null);
        ObjectDefinitions map = new ObjectDefinitions();
        map.layoutWidth = 100 * 2021773803;
        map.layoutHeight = 100 * 711000499;
        int[] zoom = new int[1];
        LayoutHolder.minimapRenderer = new Sprite() {
            public int getWidth() { return 1; }
            public int getHeight() { return 1; }
            public void setPixels(int x, int y, int w, int h, int[] pixels, int offset, int scan) {}
            public RenderSurface getSurface() { return null; }
            public void setOffset(int x, int y, int flags) {}
            public void draw(int x, int y, int w, int h, int mode, int colour, int blend) {}
            public void drawRotatedScaled(float x, float y, float ax, float ay, int sx, int sy, int angle, int mode, int colour, int blend) {}
            @Override
            public void draw(float x, float y, int ax, int ay, int scale, int angle, int mode, int colour, int blend) { zoom[0] = scale; }
        };
        client.wobbleZoomOffset = -10 * -571090563;
        int state = ClientUtils.pendingActionCount;
        int mode = ErrorReport.mode;
        ClientUtils.pendingActionCount = ErrorReport.mode = 0;
        try {
            SlotOverlays.drawMinimap(new PixelCanvas(null, null, 200, 200), map, 0, 0, 0);
        } finally {
            LayoutHolder.minimapRenderer = null;
            client.wobbleZoomOffset = 0;
            ClientUtils.pendingActionCount = state;
            ErrorReport.mode = mode;
        }
        assertEquals(4096 + 160, zoom[0]);
    }

    /** The minimap turns by the camera's yaw so that the way the camera looks is at its top: looking west (yaw 4096), the map's west half is above the middle. */
    @Test
    void minimapShowsTheWayTheCameraLooksAtItsTop() {
        ActorUpdateTest.npcStandingAt50();
        ScriptTable.localPlayer = new Player(null);
        ObjectDefinitions map = new ObjectDefinitions();
        map.layoutWidth = 100 * 2021773803;
        map.layoutHeight = 100 * 711000499;
        PixelCanvas canvas = new PixelCanvas(null, null, 100, 100);
        // the map image round the view tile (48, 4 * 104 + 48): west of it red, east of it blue
        int[] image = new int[97 * 561];
        for (int i = 0; i < image.length; i++)
            image[i] = i % 97 < 48 ? 0xff0000 : 0x0000ff;
        LayoutHolder.minimapRenderer = canvas.createSprite(image, 0, 97, 97, 561, false);
        int mode = ErrorReport.mode;
        ErrorReport.mode = 0;
        client.cameraYawAngle = 4096;
        try {
            SlotOverlays.drawMinimap(canvas, map, 0, 0, 0);
        } finally {
            LayoutHolder.minimapRenderer = null;
            ErrorReport.mode = mode;
            client.cameraYawAngle = 0;
        }
        assertEquals(0xffff0000, canvas.pixels[20 * 100 + 50]);
        assertEquals(0xff0000ff, canvas.pixels[80 * 100 + 50]);
    }

    /** An NPC's minimap icon (opcode 142) is a map element, drawn by the element drawer the locs' icons use. */
    @Test
    void anNpcMinimapIconIsItsMapElementsSprite() {
        PixelCanvas canvas = new PixelCanvas(null, null, 100, 100);
        FontCache loader = SceneryTypeHolder.sceneryTypeLoader;
        FontCache elements = SceneryTypeHolder.sceneryTypeLoader = new FontCache(null, null, null, null);
        WidgetDefinition element = new WidgetDefinition(4, elements, (WidgetContext) elements.backend);
        element.spriteId = 9 * 1769422257;
        ((WidgetContext) elements.backend).spriteCache.put(canvas.createSprite(new int[] { 0xff00ff }, 0, 1, 1, 1, false), 9 | 792928775 * canvas.contextId << 29);
        elements.lruCache.put(element, 4);
        ObjectDefinitions map = new ObjectDefinitions();
        map.layoutWidth = 100 * 2021773803;
        map.layoutHeight = 100 * 711000499;
        try {
            MinimapIcons.drawIcon(canvas, null, map, 0, 0, 10, 0, 4, 13360172);
        } finally {
            SceneryTypeHolder.sceneryTypeLoader = loader;
        }
        assertEquals(0xffff00ff, canvas.pixels[50 * 100 + 60]);
    }

    /** A world map element whose flag (opcode 7, bit 2) lets it be selected draws its sprite centred on its marker; one with child indices (opcode 27, no var: its default child) draws its active child's. */
    @Test
    void aWorldMapElementThatPassesItsChecksIsDrawnAndAMorphDrawsItsActiveChild() {
        PixelCanvas canvas = new PixelCanvas(null, null, 100, 100);
        FontCache loader = SceneryTypeHolder.sceneryTypeLoader;
        FontCache elements = SceneryTypeHolder.sceneryTypeLoader = new FontCache(null, null, null, null);
        WidgetDefinition parent = new WidgetDefinition(4, elements, (WidgetContext) elements.backend);
        parent.decode(new RSByteBuffer(new byte[] { 27, -1, -1, -1, -1, 0, 5, 0, -1, -1, 0 }), (byte) 0);
        WidgetDefinition child = new WidgetDefinition(5, elements, (WidgetContext) elements.backend);
        child.decode(new RSByteBuffer(new byte[] { 1, 0, 9, 7, 3, 0 }), (byte) 0);
        ((WidgetContext) elements.backend).spriteCache.put(canvas.createSprite(new int[] { 0xff00ff }, 0, 1, 1, 1, false), 9 | 792928775 * canvas.contextId << 29);
        elements.lruCache.put(parent, 4);
        elements.lruCache.put(child, 5);
        NodeList markers = new NodeList();
        for (int id = 4; id <= 5; id++) {
            MapElement marker = new MapElement(id);
            marker.screenX = 30 * (id - 3) * -259059573;
            marker.screenY = 40 * 1217375127;
            markers.add(marker, 0);
        }
        try {
            ResourceHolderB.processLocEntries(canvas, markers, 0, 0, (byte) 0);
        } finally {
            SceneryTypeHolder.sceneryTypeLoader = loader;
        }
        assertEquals(0xffff00ff, canvas.pixels[40 * 100 + 30]);
        assertEquals(0xffff00ff, canvas.pixels[40 * 100 + 60]);
    }

    /** A map polygon fills the same pixels whichever way round its points go (the edge rasterizer's span fill). */
    @Test
    void mapPolygonFillIsIndependentOfPointOrder() {
        PixelCanvas forward = new PixelCanvas(null, null, 16, 14), reversed = new PixelCanvas(null, null, 16, 14);
        PolygonRenderer.fillPolygon(forward, new int[] {2, 1, 14, 4, 5, 12}, 0xffffffff);
        PolygonRenderer.fillPolygon(reversed, new int[] {5, 12, 14, 4, 2, 1}, 0xffffffff);
        assertArrayEquals(forward.pixels, reversed.pixels);
        assertEquals(0xffffffff, forward.pixels[2 + 2 * 16]);
    }

    /** A tiled sprite component at angle 0 repeats its image over the box, as its turned tiles are laid. */
    @Test
    void aTiledSpriteRepeatsOverItsBox() {
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        canvas.clear(1, 0x000000);
        Sprite sprite = canvas.createSprite(new int[] {0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffffff}, 0, 2, 2, 2, true);
        sprite.drawSimple(1, 1, 6, 4);
        assertEquals(0xff00ff00, canvas.pixels[1 * 8 + 2]);
        assertEquals(0xff00ff00, canvas.pixels[3 * 8 + 4]);
        assertEquals(0xffffffff, canvas.pixels[4 * 8 + 6]);
        assertEquals(0xff000000, canvas.pixels[5 * 8 + 6]);
    }

    /** A tiled component's tinted or translucent draw repeats its image over the box too, each tile tinted. */
    @Test
    void aTintedTiledSpriteRepeatsOverItsBox() {
        PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
        canvas.clear(1, 0x000000);
        Sprite sprite = canvas.createSprite(new int[] {0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffffff}, 0, 2, 2, 2, true);
        sprite.drawTinted(1, 1, 6, 4, 0, 0xff00ffff, 1);
        assertEquals(0xff0000ff, canvas.pixels[3 * 8 + 3]);
        assertEquals(0xff00ffff, canvas.pixels[4 * 8 + 6]);
    }

    /** The world map overview's view box (FacingEffect.drawMinimapPanel) fills see-through and then outlines, so its inside shows tinted. */
    @Test
    void theOverviewsViewBoxIsFilledInside() {
        int[] saved = {MapRegionRenderer.selectedIndex, MapRegionRenderer.sizeX, MapRegionRenderer.sizeY, MapScaleX.scaleX, CanUseChecker.scaleY, ClientOps.loadCounter, Node.nextId};
        NodeList markers = MapRegionRenderer.markerList;
        LruCache tiles = MapRegionRenderer.largeTileCache;
        Sprite image = TextureFilter.cachedImage;
        try {
            PixelCanvas canvas = new PixelCanvas(null, null, 20, 20);
            MapRegionRenderer.selectedIndex = 100 * -1516510535;
            MapRegionRenderer.sizeX = MapRegionRenderer.sizeY = 20;
            MapRegionRenderer.markerList = new NodeList();
            MapRegionRenderer.largeTileCache = new LruCache(16, 16);
            int[] grey = new int[400];
            java.util.Arrays.fill(grey, 0xff404040);
            TextureFilter.cachedImage = canvas.createSprite(grey, 0, 20, 20, 20, false);
            // the box: x 5, width 10, height 5, its top 5 + 5 up from the bottom
            MapScaleX.scaleX = 10 * -1326117691;
            CanUseChecker.scaleY = 5 * -1210484911;
            ClientOps.loadCounter = 5 * 718291471;
            Node.nextId = 5 * 168121169;
            FacingEffect.drawMinimapPanel(canvas, 0, 0, 20, 20, (byte) 0);
            assertEquals(0x88ff0000, canvas.pixels[10 * 20 + 8]);
            assertEquals(0xffa61d1d, canvas.pixels[12 * 20 + 8]);
        } finally {
            MapRegionRenderer.selectedIndex = saved[0];
            MapRegionRenderer.sizeX = saved[1];
            MapRegionRenderer.sizeY = saved[2];
            MapScaleX.scaleX = saved[3];
            CanUseChecker.scaleY = saved[4];
            ClientOps.loadCounter = saved[5];
            Node.nextId = saved[6];
            MapRegionRenderer.markerList = markers;
            MapRegionRenderer.largeTileCache = tiles;
            TextureFilter.cachedImage = image;
        }
    }

    /** A flush before a read-back (the world map overview) shows nothing on the window: swapBuffers and the message box's pair show the frame. */
    @Test
    void flushShowsNoFrameTheSwapAndTheMessageBoxPairDo() {
        int[] shown = new int[1];
        java.awt.Canvas window = new java.awt.Canvas() {
            @Override
            public java.awt.Graphics getGraphics() {
                shown[0]++;
                return new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
            }
        };
        PixelCanvas canvas = new PixelCanvas(window, null, 8, 8);
        canvas.fillRect(0, 0, 8, 8, 0xff102030, 0);
        canvas.flush();
        assertEquals(0, shown[0]);
        canvas.swapBuffers((byte) 0);
        assertEquals(1, shown[0]);
        // the message box's save and restore pair (StepList.drawTextBox, split) puts its box on the window
        canvas.saveState();
        canvas.restoreState((byte) -94);
        assertEquals(2, shown[0]);
    }

    /** A model component tints its cached model every frame: the same override twice gives the same colour. */
    @Test
    void aRepeatedColourOverrideDoesNotBuildUp() throws IOException {
        PixelModel model = new PixelModel(ModelBuilder.decode(triangleModel()), 0);
        model.setTransform(40, 5, 100, 128);
        short once = model.colours[0];
        model.setTransform(40, 5, 100, 128);
        assertEquals(once, model.colours[0]);
    }

    /** A frame's alpha group (type 5) changes the faces of its labels only. */
    @Test
    void anAlphaGroupChangesItsLabelledFacesOnly() throws IOException {
        ModelBuilder mesh = new ModelBuilder(new ModelBuilder[] {ModelBuilder.decode(triangleModel()), ModelBuilder.decode(triangleModel())}, 2);
        mesh.faceLabels[1] = 1;
        PixelModel model = new PixelModel(mesh, 0);
        model.transformLabels(5, new int[] {1}, 10, 0, 0, 0, false);
        assertEquals(0, model.alphas[0]);
        assertEquals(80, model.alphas[1] & 255);
    }

    /** Merged parts keep their faces' texture mappings past the first 128: the second part's mapping 0 follows the first part's 128. */
    @Test
    void mergedPartsKeepTextureMappingsPast127() {
        ModelBuilder first = new ModelBuilder(0, 0, 128);
        for (int m = 0; m < 128; m++) {
            first.addTextureMapping((short) 0, (short) 0, (short) 0, (short) 1, (short) 1, (short) 1, (byte) 0, (byte) 0, (byte) 0);
        }
        ModelBuilder second = new ModelBuilder(3, 1, 1);
        second.addVertex(0, 0, 0);
        second.addVertex(100, 0, 0);
        second.addVertex(0, -50, 25);
        second.addTextureMapping((short) 0, (short) 0, (short) 0, (short) 1, (short) 1, (short) 1, (byte) 0, (byte) 0, (byte) 0);
        second.addFace(0, 1, 2, (byte) 0, (byte) 0, (short) 0x1234, (byte) 0, (short) 1);
        ModelBuilder mesh = new ModelBuilder(new ModelBuilder[] {first, second}, 2);
        assertEquals(128, mesh.faceTextureMappings[0]);
    }

    /** An NPC slot's turn is wrapped in the slot's matrix (inverse, turn, matrix): a zero turn leaves the model as it was. */
    @Test
    void aZeroSlotTurnLeavesTheModel() throws IOException {
        PixelModel model = new PixelModel(ModelBuilder.decode(triangleModel()), 0);
        Matrix slot = new Matrix();
        slot.translate(80.0F, 0.0F, 0.0F);
        model.applySequenceFrame(slot, 1, true);
        model.applySequenceFrame(new Matrix(), 1, false);
        model.applySequenceFrame(slot, 1, false);
        assertArrayEquals(new int[] {0, 100, 0}, model.x);
    }

    /** An actor's shadow ring (Player.render builds it black, transparency 160 at the centre to 240 at the edge) blends over what lies under it. */
    @Test
    void theShadowRingIsSeeThrough() throws IOException {
        PixelCanvas canvas = projectedCanvas();
        canvas.clear(1, 0xffffff);
        AbstractModel ring = CacheSyncUtil.buildRingModel(canvas, 0, 4096, 0, 0, 1, new PixelModel(ModelBuilder.decode(triangleModel()), 0), 0, 0, 160, 240, null, 0);
        Matrix placed = new Matrix();
        placed.setTranslation(0.0F, 0.0F, 1000.0F);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            ring.setAnimation(placed, null, 0);
            // the ring stands facing the camera; near its centre (125,94, transparency 173) white shows through the black
            assertEquals(0xffadadad, canvas.pixels[94 * 200 + 125]);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** A see-through outline one pixel high or wide blends each pixel once, as the same fill does. */
    @Test
    void aThinOutlineBlendsOnce() {
        PixelCanvas canvas = new PixelCanvas(null, null, 20, 20);
        canvas.clear(1, 0);
        canvas.drawRect(2, 2, 10, 1, 0x80ffffff, 1);
        canvas.drawRect(2, 5, 1, 10, 0x80ffffff, 1);
        canvas.fillRect(14, 2, 1, 1, 0x80ffffff, 1);
        assertEquals(canvas.pixels[2 * 20 + 14], canvas.pixels[2 * 20 + 5]);
        assertEquals(canvas.pixels[2 * 20 + 14], canvas.pixels[8 * 20 + 2]);
    }

    /** An anchor with no orientation pushes along its own definition's direction, not the one an anchor turned before it. */
    @Test
    void anUnturnedAnchorTakesItsOwnDirection() {
        ParticleEmitterProvider saved = Constants.emitterDefinitions;
        ParticleEmitterDefinition[] definitions = new ParticleEmitterDefinition[2];
        for (int id = 0; id < 2; id++) {
            definitions[id] = new ParticleEmitterDefinition();
            definitions[id].directionX = (id == 0 ? 7 : 0) * 314904427;
            definitions[id].directionZ = (id == 0 ? 0 : 5) * -507531859;
        }
        Constants.emitterDefinitions = new ParticleEmitterProvider() {
            public ParticleEmitterDefinition getDefinition(int id) { return definitions[id]; }
            public ParticleEmitterDefinition getDefinitionWithFlag(int id, int dummy) { return definitions[id]; }
            public ParticleEmitterDefinition getDefinitionAlt(int id) { return definitions[id]; }
            public ParticleEmitterDefinition lookupDefinition(int id) { return definitions[id]; }
        };
        try {
            ComponentLink turned = new ComponentLink(0, 0);
            turned.matrix = new Matrix4();
            new EmitterAnchor(turned, null);
            EmitterAnchor plain = new EmitterAnchor(new ComponentLink(1, 0), null);
            assertEquals(0.0F, plain.offsetX);
            assertEquals(5.0F, plain.offsetZ);
        } finally {
            Constants.emitterDefinitions = saved;
        }
    }

    /** An affector a batch's model no longer carries gives back its place among the 32 that act by id. */
    @Test
    void aDroppedAffectorGivesBackItsPlace() {
        java.util.List saved = EntryCache.batches;
        ParticleEmitterProvider savedLookup = Constants.lookup, savedDefinitions = Constants.emitterDefinitions;
        ParticleEmitterDefinition affector = new ParticleEmitterDefinition();
        affector.type = 1 * -1088574185;
        Constants.lookup = Constants.emitterDefinitions = new ParticleEmitterProvider() {
            public ParticleEmitterDefinition getDefinition(int id) { return affector; }
            public ParticleEmitterDefinition getDefinitionWithFlag(int id, int dummy) { return affector; }
            public ParticleEmitterDefinition getDefinitionAlt(int id) { return affector; }
            public ParticleEmitterDefinition lookupDefinition(int id) { return affector; }
        };
        EntryCache.batches = new java.util.LinkedList<>();
        EntryCache.resetCaches();
        try {
            EntityBatch batch = new EntityBatch(0, true);
            batch.syncActors(new ComponentLink[] {new ComponentLink(0, 0)}, false);
            assertEquals(1, EntryCache.cacheSize * -471554203);
            batch.syncActors(null, false);
            assertEquals(0, EntryCache.cacheSize * -471554203);
        } finally {
            EntryCache.resetCaches();
            EntryCache.batches = saved;
            Constants.lookup = savedLookup;
            Constants.emitterDefinitions = savedDefinitions;
        }
    }

    /** A refresh steps each particle of an emitter once, however many particles it has. */
    @Test
    void aRefreshStepsEachParticleOnce() {
        java.util.List saved = EntryCache.batches;
        EntryCache.batches = new java.util.LinkedList<>();
        try {
            PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
            canvas.definitionSource = new DefinitionCache(null);
            canvas.definitionSource.cache.put(new ObjectDefinition(), 0);
            EntityBatch batch = new EntityBatch(0, true);
            ParticleSpawner emitter = new ParticleSpawner(canvas, new EntityDefinition(), batch, 0);
            // an emitter its anchors no longer give spawns nothing, so only the three particles step
            emitter.present = true;
            batch.entries.add(emitter);
            Particle[] particles = new Particle[3];
            for (int i = 0; i < 3; i++)
                particles[i] = new Particle(emitter, 0, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0, false, false);
            assertTrue(batch.advance(canvas, 0));
            for (Particle particle : particles)
                assertEquals(99, particle.remainingLife);
        } finally {
            EntryCache.batches = saved;
        }
    }

    @Test
    void worldParticlePassSkipsInterfaceBatches() {
        java.util.List saved = EntryCache.batches;
        EntryCache.batches = new java.util.LinkedList<>();
        try {
            EntityBatch world = new EntityBatch(0, true);
            EntityBatch widget = new EntityBatch(0, false);
            LinkedNode a = new LinkedNode(), b = new LinkedNode();
            world.sceneState.timeline.add(a, 0);
            widget.sceneState.timeline.add(b, 0);
            NPCDefinitions.dispatchPending(null, null, (byte) 77);
            assertNull(a.next);
            assertNotNull(b.next);
        } finally {
            EntryCache.batches = saved;
        }
    }
}
