/**
 * Makes the empty definition that a loader decodes an archive file into.
 */
public interface EntryStore {

    Definition createInstance(int id, DefinitionSource source, byte dummy);
}
