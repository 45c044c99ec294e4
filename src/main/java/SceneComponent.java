/** A loading screen sprite placed by its entry's alignments and origin. */
public class SceneComponent implements ScreenElement {
    ArchiveCache archive;
    SceneEntry entry;
    /**
     * Null until loadTextRenderer runs; left and top read its size, so they need it loaded first.
     */
    Sprite sprite;

    SceneComponent(ArchiveCache archive, SceneEntry entry) {
        this.archive = archive;
        this.entry = entry;
    }

    @Override
    public void loadTextRenderer(byte guard) {
        // Uses the same decoded slot id as isReady, so it loads the very file whose presence
        // isReady reports.
        this.sprite = SpriteLoader.loadSprite(this.archive, this.entry.slotId * -820618713, 1035703165);
    }

    @Override
    public boolean isReady(int guard) {
        return this.archive.isFileLoadedById(this.entry.slotId * -820618713, (byte) 0);
    }

    @Override
    public void draw(boolean full) {
        // Nothing is drawn on a partial pass or before the sprite exists.
        if (full && this.sprite != null) {
            this.sprite.drawAt(this.left(), this.top());
        }
    }

    int left() {
        return ScreenElement.alignX(this.entry.scriptInvoker, this.sprite.getWidth()) + this.entry.originX * -886761333;
    }

    int top() {
        // With centre alignment (1), a 600-high canvas and a 100-high sprite, alignY gives (600 -
        // 100) / 2 = 250, then the origin offset is added.
        return ScreenElement.alignY(this.entry.definitionStore, this.sprite.getHeight()) + this.entry.originY * -1880442595;
    }
}
