/** Int-to-int table of parallel key and value arrays, found through an open-addressed hash. */
public class LookupTable {
    int[] keys;
    int[] values;
    int size;
    int[] slots;

    LookupTable(int[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
        size = keys.length * 1292660735;
        int capacity = 1;
        // Capacity is the smallest power of two above 1.5 times the key count, so at least one
        // slot always stays empty: 5 keys give 7, so capacity is 8; 0 keys leave capacity 1.
        while (capacity <= keys.length + (keys.length >> 1))
            capacity <<= 1;
        // Slots hold pairs: the key at 2s and its array index at 2s+1, with -1 marking an empty
        // slot.
        slots = new int[capacity + capacity];
        for (int i = 0; i < slots.length; i++)
            slots[i] = -1;
        for (int i = 0; i < keys.length; i++) {
            int slot = keys[i] & capacity - 1;
            while (slots[slot + slot + 1] != -1)
                slot = slot + 1 & capacity - 1;
            slots[slot + slot] = keys[i];
            slots[slot + slot + 1] = i;
        }
    }

    /** Value stored for key, or -1. */
    public int get(int key, int dummy) {
        // The mask is recovered from the slot array, whose length is twice the capacity.
        int mask = (slots.length >> 1) - 1;
        for (int slot = key & mask;; slot = slot + 1 & mask) {
            int entry = slots[slot + slot + 1];
            // Reaching an empty slot means the key is absent; the free slot guaranteed above is
            // what ends the loop.
            if (entry == -1)
                return -1;
            if (slots[slot + slot] == key)
                return values[entry];
        }
    }
}
