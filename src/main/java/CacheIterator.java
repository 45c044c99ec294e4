/*
 * Walks ids from 0 up to its source's size, giving container nodes or definitions by id; each
 * constructor sets one source, and size is read afresh on every call, so a source that changes
 * size mid-walk moves the end.
 */
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a node container or a definition cache by id, from 0 up to its size. */
public class CacheIterator implements Iterator {
    NodeContainer container;
    DefinitionCache2 definitions;
    int index;

    CacheIterator(NodeContainer container) {
        this.container = container;
    }

    CacheIterator(DefinitionCache2 definitions) {
        this.definitions = definitions;
    }

    int size() {
        return container != null ? container.getSize(0) : definitions.getSize();
    }

    @Override
    public boolean hasNext() {
        return index < size();
    }

    @Override
    public Object next() {
        if (index >= size())
            throw new NoSuchElementException();
        // Post-increment returns the current id, then advances the index.
        int id = index++;
        return container != null ? container.getNode(id, 0) : definitions.getDefinition(id, 0);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
