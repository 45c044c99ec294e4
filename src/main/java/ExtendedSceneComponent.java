/** A loading screen sprite drawn tinted with its entry's colour. */
public class ExtendedSceneComponent extends SceneComponent {
    ExtendedSceneComponent(ArchiveCache archive, ExtendedSceneEntry entry) {
        super(archive, entry);
    }

    @Override
    public void draw(boolean full) {
        if (full && this.sprite != null) {
            this.sprite.drawTinted(this.left(), this.top(), 0, 0xff000000 | ((ExtendedSceneEntry) this.entry).extraValue * 786768095, 1);
        }
    }
}
