/**
 * Makes OverlayDefinition the definition type for the overlay cache base. Each class getter
 * returns OverlayDefinition.class, and each factory builds one tied to this cache while ignoring
 * the source argument. The id is passed along, but the constructor does not keep it.
 */
public class OverlayDefinitionCache extends OverlayCacheBase implements EntryStore {

    /**
     * A separate counter that hides OverlayCacheBase.instanceCount when accessed through this
     * class.
     */
    static int instanceCount;

    public Class getDefinitionClass() {
        return OverlayDefinition.class;
    }

    @Override
    public CacheDefinition createInstance(int id, DefinitionSource source, byte i) {
        return new OverlayDefinition(id, this);
    }

    public Class getDefinitionType(byte i) {
        return OverlayDefinition.class;
    }

    OverlayDefinitionCache(ArchiveCache archive) {
        super(archive);
    }

    public CacheDefinition newInstanceC(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    public CacheDefinition newInstance(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    public CacheDefinition newInstanceAlt(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }

    public Class getInstanceClass() {
        return OverlayDefinition.class;
    }

    public CacheDefinition newInstanceB(int id, DefinitionSource source) {
        return new OverlayDefinition(id, this);
    }
}
