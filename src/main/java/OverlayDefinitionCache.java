/**
 * Factory for OverlayDefinition. Every create method builds a new instance bound to this cache.
 * The source argument is ignored.
 */
public class OverlayDefinitionCache extends OverlayCacheBase implements DefinitionFactory {

    static int instanceCount;

    @Override
    public Class getDefinitionClass() {
        return OverlayDefinition.class;
    }

    @Override
    public CacheDefinition createInstance(int id, DefinitionSource source, byte i) {
        return new OverlayDefinition(id, this);
    }

    @Override
    public Class getDefinitionType(byte i) {
        return OverlayDefinition.class;
    }

    OverlayDefinitionCache(ArchiveCache archive) {
        super(archive);
    }

    @Override
    public CacheDefinition newInstanceC(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    @Override
    public CacheDefinition newInstance(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    @Override
    public CacheDefinition newInstanceAlt(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    @Override
    public Class getInstanceClass() {
        return OverlayDefinition.class;
    }

    @Override
    public CacheDefinition newInstanceB(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }
}
