/**
 * The NPC definition store the NPC loader uses: each definition it makes shares this store.
 */
public class OptionControl_Sub1 extends OptionControl {

    OptionControl_Sub1(boolean showOptionNames, ArchiveCache archive, Language language, ClientMode mode) {
        super(showOptionNames, archive, language, mode);
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte dummy) {
        return new NPCDefinitions(id, this, source);
    }
}
