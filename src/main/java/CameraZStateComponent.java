/**
 * A text label of a cached loading screen: the config's name drawn in font minZ and colour maxX
 * (shadow maxY) inside the box x, y, minX (width), minY (height), placed by its alignments; the
 * field sizes are the news component's (ValueEntry) and the gauge's font id (a big smart).
 */
public class CameraZStateComponent implements ScreenElement {
    ArchiveCache spriteArchive;
    ArchiveCache fontArchive;
    CameraZState config;
    AbstractFontRenderer font;

    CameraZStateComponent(ArchiveCache spriteArchive, ArchiveCache fontArchive, CameraZState config) {
        this.spriteArchive = spriteArchive;
        this.fontArchive = fontArchive;
        this.config = config;
    }

    @Override
    public void loadTextRenderer(byte guard) {
        int fontId = this.config.minZ * -758414585;
        this.font = RenderHolder.renderer.createFontRenderer(FontMetricsLoader.loadFontMetrics(this.fontArchive, fontId, 0), ArchiveLookup.getFontKey(this.spriteArchive, fontId), true);
    }

    @Override
    public boolean isReady(int guard) {
        int fontId = this.config.minZ * -758414585;
        return this.spriteArchive.isFileLoadedById(fontId, (byte) 0) & this.fontArchive.isFileLoadedById(fontId, (byte) 0);
    }

    @Override
    public void draw(boolean full) {
        if (!full || this.font == null || this.config.name == null) {
            return;
        }
        int width = this.config.minX * 1693257717;
        int height = this.config.minY * -1592946397;
        int x = this.config.x * 950651907 + ScreenElement.alignX(this.config.invoker, width);
        int y = this.config.y * 1421957909 + ScreenElement.alignY(this.config.store, height);
        this.font.drawCentredString(this.config.name, x + width / 2, y + height / 2, this.config.maxX * 689309883, this.config.maxY * -967579717, (short) 255);
    }
}
