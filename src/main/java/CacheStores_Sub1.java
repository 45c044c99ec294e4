/**
 * The map sprite store the floor sprite loader uses.
 */
public class CacheStores_Sub1 extends CacheStores {

    CacheStores_Sub1(ArchiveCache spriteArchive, int cacheSize) {
        super(spriteArchive, cacheSize);
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte dummy) {
        return new SpriteOverlay(id, this);
    }
}
