/**
 * The config groups by id.
 */
public class ConfigGroups {

    static IntNodeList groupsById = new IntNodeList(16);
}
