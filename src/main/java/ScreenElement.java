/**
 * A component of a loading screen built from the cache: it loads what it draws once its files are
 * in, reports whether they are, and draws itself (fully when the flag is set). Implementors give
 * each step under one of the rings of names below; the other names lead to them.
 */
public interface ScreenElement {
    /** The top of an item of the given height placed by a vertical alignment (0 top, 1 centre, 2 bottom). */
    static int alignY(DefinitionStore alignment, int height) {
        int total = Math.max(GameState.canvasHeight * 599347441, client.minCanvasHeight * -1802872799);
        int mode = alignment.getId();
        return mode == 1 ? (total - height) / 2 : mode == 2 ? total - height : 0;
    }

    /** The left of an item of the given width placed by a horizontal alignment. */
    static int alignX(ScriptInvoker alignment, int width) {
        return alignment.computeAlignedOffset(width, client.minCanvasWidth * 1632716343, 0);
    }

    default void loadTextRenderer(byte guard) {
        this.reloadTexture(guard);
    }

    default void reloadTexture(byte guard) {
        this.onBegin(guard);
    }

    default void onBegin(byte guard) {
        this.loadTextRenderer(guard);
    }

    default boolean isReady(int guard) {
        return this.hasPageLoaded(guard);
    }

    default boolean hasPageLoaded(int guard) {
        return this.isSourceLoaded(guard);
    }

    default boolean isSourceLoaded(int guard) {
        return this.isReady(guard);
    }

    default void draw(boolean full) {
        this.fitViewport(full);
    }

    default void fitViewport(boolean full) {
        this.drawPlainText(full);
    }

    default void drawPlainText(boolean full) {
        this.draw(full);
    }

    default void loadTextRenderer() {
        this.loadTextRenderer((byte) 0);
    }

    default void loadTextRenderer2() {
        this.loadTextRenderer((byte) 0);
    }

    default void loadTextRenderer3() {
        this.loadTextRenderer((byte) 0);
    }

    default void initTextRenderer() {
        this.loadTextRenderer((byte) 0);
    }

    default void recreateTexture() {
        this.loadTextRenderer((byte) 0);
    }

    default void refreshTexture() {
        this.loadTextRenderer((byte) 0);
    }

    default void refreshPage() {
        this.loadTextRenderer((byte) 0);
    }

    default boolean isReady() {
        return this.isReady(0);
    }

    default boolean isReady2() {
        return this.isReady(0);
    }

    default boolean checkReady() {
        return this.isReady(0);
    }

    default boolean isPageReady() {
        return this.isReady(0);
    }

    default boolean isPageAvailable() {
        return this.isReady(0);
    }

    default void draw2(boolean full) {
        this.draw(full);
    }

    default void draw(boolean full, int guard) {
        this.draw(full);
    }

    default void fitViewportToWindow(boolean full) {
        this.draw(full);
    }

    default void fitViewportScaled(boolean full, int guard) {
        this.draw(full);
    }
}
