/**
 * A definition loader: definitions by id, decoded from the archive on first use and then cached.
 */
public interface DefinitionSource extends Iterable {

    Definition getDefinition(int id, int dummy);

    Definition fetchDefinition(int id);

    Definition lookupDefinition(int id);

    int getCount(int dummy);

    int getSize();

    int getLimit();

    int getLength();

    default Definition get(int id, int dummy) {
        return getDefinition(id, dummy);
    }

    default Definition lookup(int id, int dummy) {
        return getDefinition(id, dummy);
    }

    default Definition load(int id, int dummy) {
        return getDefinition(id, dummy);
    }
}
