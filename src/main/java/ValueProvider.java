/**
 * A var type cache of one domain: var types by id and their default values.
 */
public interface ValueProvider {

	Object getValue(int i);

	Object getValue(int i, int dummy);

	int getSize(int unused);

	Object getPropertyValue(int i, int unused);

	int getCount();

	ComponentNode getNode(int index, int unused);

	int getLength();

	int getCapacity();

	ComponentNode getNodeByIndex(int index);

	ComponentNode getNodeByKey(int key);

	Object getObject(int i);

	Object getCachedValue(int i);

}
