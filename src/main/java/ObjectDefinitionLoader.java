/**
 * ObjectDefinition records by id, read from group 0 of the definitions archive and kept once decoded.
 */
public interface ObjectDefinitionLoader {

    ObjectDefinition getDefinition(int id);

    ObjectDefinition getDefinitionWithFlags(int id, int flags);

    ObjectDefinition getDefinitionAlt(int id);

    ObjectDefinition getDefinitionBase(int id);
}
