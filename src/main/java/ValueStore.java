/*
 * Declares int-keyed access to one var domain's values: objects, ints and longs are read, written
 * and removed by var id, and iterator walks the stored entries. Many members share a shape under
 * different names, and the interface itself states no link between them.
 */
import java.util.Iterator;

/**
 * Values of one var domain by var id, with the ways its users read and write them.
 */
public interface ValueStore {

	Object getObject(int i);

	/**
	 * The trailing parameters named ignored carry no meaning the interface defines.
	 */
	int getIntOr(int i, int ignored);

	void clearEntries(int i);

	long getLongOr(int i, int ignored);

	void setLong(int i, long l);

	void setIntWithFlags(int i, int value, int ignoredFlags);

	int getInt(int i);

	void removeEntry(int i, int ignoredFlags);

	Iterator iterator();

	void putObject(int i, Object object);

	int readInt(int i);

	long getLong(int i);

	Object fetchObject(int i, byte ignoredByte);

	void setObjectWithFlag(int i, Object object, byte ignoredByte);

	long readLong(int i);

	long fetchLong(int i);

	long loadLong(int i);

	long peekLong(int i);

	long lookupLong(int i);

	void putLong(int i, long l);

	Object readObject(int i);

	Object peekObject(int i);

	void putInt(int i, int value);

	void clear();

	void removeKey(int i);

	void deleteKey(int i);

	void assignObject(int i, Object object);

	void storeObject(int i, Object object);

	void assignInt(int i, int value);

}
