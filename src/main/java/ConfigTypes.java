/**
 * Lists the config kinds an NPC definition's opcode 128 names; the client keeps none of them.
 */
public class ConfigTypes {

    static ConfigKind[] getConfig(int dummy) {
        return ConfigDefinition.getAllCategories((byte) 0);
    }
}
