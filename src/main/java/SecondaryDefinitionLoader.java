/**
 * A loader of ConfigDefinition2 records by id.
 */
public interface SecondaryDefinitionLoader {

    ConfigDefinition2 getSecondaryDefinition(int id, int flags);

    ConfigDefinition2 getSecondaryDefinitionAlt(int id);
}
