/**
 * A tinted sprite of a cached loading screen, and the holder of the loading runner that draws the
 * loading screen while the stages load.
 */
public class LoginManager implements ScreenElement {
    static SequencedStageRunner loadWorker;

    ArchiveCache spriteArchive;
    ArchiveCache fontArchive;
    ClientConfig2 config;
    Sprite sprite;

    LoginManager(ArchiveCache spriteArchive, ArchiveCache fontArchive, ClientConfig2 config) {
        this.spriteArchive = spriteArchive;
        this.fontArchive = fontArchive;
        this.config = config;
    }

    @Override
    public void loadTextRenderer(byte guard) {
        this.sprite = SpriteLoader.loadSprite(this.spriteArchive, this.config.spriteId, 1035703165);
    }

    @Override
    public boolean isReady(int guard) {
        return this.spriteArchive.isFileLoadedById(this.config.spriteId, (byte) 0);
    }

    @Override
    public void draw(boolean full) {
        if (full && this.sprite != null) {
            int x = this.config.x + ScreenElement.alignX(this.config.horizontal, this.sprite.getWidth());
            int y = this.config.y + ScreenElement.alignY(this.config.vertical, this.sprite.getHeight());
            this.sprite.drawTinted(x, y, 0, this.config.alpha << 24 | this.config.colour & 0xffffff, 1);
        }
    }

    /** Whether the client is past the login screen, which makes the update server serve it first. */
    static boolean isLoggedIn(byte guard) {
        int state = client.gameState * -1805158297;
        return state == 3 || state == 5 || state == 13 || state == 14 || state == 17 || state == 18 || state == 19;
    }

    /** Stops and drops the loading runner, so the next load starts a new one. */
    static void reset(byte guard) {
        if (loadWorker != null) {
            loadWorker.haltWithFlag((byte) 0);
            loadWorker = null;
        }
    }

    /** Puts the renderer's viewport on the scene view Rect.setBounds set, at the given origin: the rectangle the scene's projection spans. */
    static void applyClip(int x, int y, int guard) {
        RenderHolder.renderer.setViewport(x, y, client.viewportHeight * -1059749921, client.viewHeight * -1252423537);
    }
}
