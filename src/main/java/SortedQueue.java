/*
 * Keeps objects in a binary min-heap held in a growable array, so the entry with the smallest int
 * key sits at index 0. add sifts a new entry up from the end; poll takes the root, moves the last
 * entry into the gap and sifts it down; peek reads the root without changing anything. offer
 * enters every object with key 0. The size and modCount fields are kept in a scaled form, and
 * every read and update of them goes through the same fixed constants.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Iterator;

/** Priority queue of objects ordered by an int key, smallest first, kept as an array heap. */
public class SortedQueue extends AbstractQueue {
    QueueEntry[] entries = new QueueEntry[16];
    int size;
    int modCount;

    /**
     * Every comparison reads stored keys through this method, while add compares against the raw
     * key it was passed, so the two must be on the same scale.
     */
    static int keyOf(QueueEntry entry) {
        return entry.sortKey * -1398408891;
    }

    public boolean add(Object value, int key) {
        int count = size * -279128639;
        // The array starts at 16 slots and only grows, doubling once it is full: the 17th add
        // copies into 32 slots.
        if (count == entries.length)
            entries = Arrays.copyOf(entries, count * 2);
        QueueEntry entry = new QueueEntry(value, key);
        int at = count;
        while (at > 0) {
            // The children of slot i are 2i+1 and 2i+2, so slots 5 and 6 both have parent 2.
            int parent = at - 1 >>> 1;
            if (keyOf(entries[parent]) <= key)
                break;
            entries[at] = entries[parent];
            at = parent;
        }
        entries[at] = entry;
        size += 1895840321;
        modCount += -1872982175;
        return true;
    }

    @Override
    public boolean offer(Object value) {
        // Key 0 places these objects ahead of any entry with a positive key.
        return add(value, 0);
    }

    @Override
    public Object poll() {
        int count = size * -279128639;
        // An empty queue gives null here, and AbstractQueue.remove turns that into
        // NoSuchElementException.
        if (count == 0)
            return null;
        Object first = entries[0].object;
        QueueEntry last = entries[--count];
        entries[count] = null;
        size -= 1895840321;
        modCount += -1872982175;
        if (count > 0) {
            int at = 0;
            int key = keyOf(last);
            for (;;) {
                int child = at * 2 + 1;
                if (child >= count)
                    break;
                // Take the smaller of the two children, so the root stays the minimum after the
                // move.
                if (child + 1 < count && keyOf(entries[child + 1]) < keyOf(entries[child]))
                    child++;
                if (keyOf(entries[child]) >= key)
                    break;
                entries[at] = entries[child];
                at = child;
            }
            entries[at] = last;
        }
        return first;
    }

    @Override
    public Object peek() {
        return size * -279128639 == 0 ? null : entries[0].object;
    }

    @Override
    public int size() {
        return size * -279128639;
    }

    @Override
    public Iterator iterator() {
        return new QueueIterator(this);
    }
}
