/**
 * Binds the base cache to key KEY_340 and a 64-entry LRU, with a DefinitionLoader for LoginHelper.
 * All three lookup overrides call the base getDefinition, so they share one LRU check and load
 * path. Each casts the result to LoginHelper and reads its flag before returning it.
 */
public class DefinitionCache2_Sub16 extends DefinitionCache2 {

    @Override
    public Definition fetchDefinition(int i) {
        // Goes to super.getDefinition rather than super.fetchDefinition; the result is the same
        // base lookup.
        LoginHelper helper = (LoginHelper) super.getDefinition(i, -43082323);
        boolean hasWarning = helper.flag;
        return helper;
    }

    @Override
    public Definition getDefinition(int i, int idx) {
        LoginHelper helper = (LoginHelper) super.getDefinition(i, -1250828916);
        boolean hasWarning = helper.flag;
        return helper;
    }

    public DefinitionCache2_Sub16(ClientMode clientMode, Language language, ArchiveCache idk) {
        super(clientMode, language, idk, BitField.KEY_340, 64, new DefinitionLoader(LoginHelper.class));
    }

    @Override
    public Definition lookupDefinition(int i) {
        // Casting to LoginHelper throws ClassCastException if the loaded definition is of another
        // type.
        LoginHelper helper = (LoginHelper) super.getDefinition(i, -272242109);
        boolean hasWarning = helper.flag;
        return helper;
    }
}
