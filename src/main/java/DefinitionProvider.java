/**
 * A definition store whose factory method is createDefinition.
 */
public interface DefinitionProvider extends EntryStore {

    Definition createDefinition(int id, DefinitionSource source, byte dummy);

    Definition makeDefinition(int id, DefinitionSource source);

    Definition instantiateDefinition(int id, DefinitionSource source);

    Definition buildDefinition(int id, DefinitionSource source);

    Definition newDefinition(int id, DefinitionSource source);

    Class getDefinitionClass(byte dummy);

    Class definitionClass();

    Class definitionType();

    /**
     * The EntryStore factory forwards to createDefinition with the same id, source and dummy; the
     * other factory and class methods carry no default, so every concrete implementer must define
     * each of them.
     */
    default Definition createInstance(int id, DefinitionSource source, byte dummy) {
        return createDefinition(id, source, dummy);
    }
}
