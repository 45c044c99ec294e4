/**
 * The spot animation definition store: the model archive and the cache of built models the
 * definitions share, plus the static that draws a collapsed menu group row.
 */
public abstract class MenuDraw2 implements EntryStore {

    ArchiveCache archive;
    LruCache cache = new LruCache(60);
    int archiveIndex;

    MenuDraw2(ArchiveCache archive) {
        this.archive = archive;
    }

    void reset(byte dummy) {
        synchronized (cache) {
            cache.clear();
        }
    }

    void clear(int dummy) {
        synchronized (cache) {
            cache.clear();
        }
    }

    void setLimit(int limit, int dummy) {
        synchronized (cache) {
            cache.sweep(limit);
        }
    }

    /**
     * Draws a menu group row: its name, in the hover colour while the mouse is over the row, and
     * the caret that marks its submenu at the right edge.
     */
    static void drawEntry(int mouseX, int mouseY, int x, int boxY, int width, int boxHeight, int y, MenuGroup group, AbstractFontRenderer font, FontMetrics metrics, int colour, int hoverColour, int dummy) {
        int top = y - metrics.ascent * -1744737569;
        if (mouseX > x && mouseX < x + width && mouseY > top - 1 && mouseY < y + metrics.descent * 776576275) {
            colour = hoverColour;
        }
        font.drawRandomColoured(group.name, 3 + x, y, colour, 0, client.random, FlagType.globalCounter, FontSpriteCache.sprites, RenderHolder.palette, -1028338897);
        ResourceRequester.caretSprite.draw(x + width - 5 - ResourceRequester.caretSprite.getWidth(), top);
    }
}
