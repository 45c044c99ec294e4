/**
 * The loading message of a cached loading screen, in the font its config names (color is the
 * font id, scale the text colour), fading in over the config's fade time once the message changes.
 */
public class TextGaugeComponent implements ScreenElement {
    ArchiveCache spriteArchive;
    ArchiveCache fontArchive;
    TimedMapEffect config;
    AbstractFontRenderer font;
    String shown;
    long shownSince;

    TextGaugeComponent(ArchiveCache spriteArchive, ArchiveCache fontArchive, TimedMapEffect config) {
        this.spriteArchive = spriteArchive;
        this.fontArchive = fontArchive;
        this.config = config;
    }

    @Override
    public void loadTextRenderer(byte guard) {
        // The config's colour field, decoded, is the font id; the same id picks both the metrics
        // file and the sprite key.
        int fontId = this.config.color * -899030747;
        this.font = RenderHolder.renderer.createFontRenderer(FontMetricsLoader.loadFontMetrics(this.fontArchive, fontId, 0), ArchiveLookup.getFontKey(this.spriteArchive, fontId), true);
    }

    @Override
    public boolean isReady(int guard) {
        int fontId = this.config.color * -899030747;
        // The non-short-circuit & queries both archives on every call, and the element is ready
        // only when both hold the font's file.
        return this.spriteArchive.isFileLoadedById(fontId, (byte) 0) & this.fontArchive.isFileLoadedById(fontId, (byte) 0);
    }

    @Override
    public void draw(boolean full) {
        SequencedStageRunner runner = LoginManager.loadWorker;
        // Nothing draws until a load worker exists and loadTextRenderer has built the font.
        if (runner == null || this.font == null) {
            return;
        }
        String text = runner.getTitle();
        long now = Clock.currentTimeMillis(0);
        // Only a new, different title restarts the fade; a null title keeps the last one on
        // screen.
        if (text != null && !text.equals(this.shown)) {
            this.shown = text;
            this.shownSince = now;
        }
        if (this.shown == null) {
            return;
        }
        int width = this.config.width * 985421493;
        int height = this.config.height * -1938809757;
        int x = this.config.baseX * 1373047075 + ScreenElement.alignX(this.config.scriptInvoker, width);
        int y = this.config.baseY * 1026796733 + ScreenElement.alignY(this.config.definitionStore, height);
        int fade = this.config.fadeTime * -1766445715;
        // Alpha rises linearly over the fade: with a fade of 400 and 100 ms elapsed, 255 * 100 /
        // 400 = 63; at the full fade time, or with no fade, it is 255.
        int alpha = fade > 0 && now - this.shownSince < fade ? (int) (255L * (now - this.shownSince) / fade) : 255;
        // The text is centred in the config box, moved down by the decoded rotation; alpha goes in
        // the top byte over the colour's low 24 bits.
        this.font.drawCentredString(this.shown, x + width / 2, y + height / 2 + this.config.rotation * 1132459143, alpha << 24 | this.config.scale * -222075505 & 0xffffff, -1, (short) 255);
    }
}
