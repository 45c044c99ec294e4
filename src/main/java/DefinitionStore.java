/**
 * One of three alignments (the FlagType constants), read from a byte by the callers; also holds the
 * render-layer list that config definitions resolve their layer against.
 */
public interface DefinitionStore extends Identifiable {

    DefinitionStore FIRST = FlagType.FIRST;
    DefinitionStore SECOND = FlagType.SECOND;
    DefinitionStore THIRD = FlagType.THIRD;

    static RenderLayer[] getRenderLayers(int dummy) {
        return RenderLayer.values();
    }
}
