/**
 * Sorts strings in place, moving a parallel int array along with them.
 */
public class StringSorter {

    /**
     * Hoare-style quicksort over the inclusive range low to high, in which each swap moves indices
     * with strings so the two stay paired. The order is not stable, and a null string throws.
     */
    static void quickSort(String[] strings, int[] indices, int low, int high, byte dummy) {
        if (low >= high) {
            return;
        }
        String pivot = strings[(low + high) >>> 1];
        int i = low, j = high;
        while (i <= j) {
            while (strings[i].compareTo(pivot) < 0) {
                i++;
            }
            while (strings[j].compareTo(pivot) > 0) {
                j--;
            }
            if (i <= j) {
                String s = strings[i];
                strings[i] = strings[j];
                strings[j] = s;
                int t = indices[i];
                indices[i] = indices[j];
                indices[j] = t;
                i++;
                j--;
            }
        }
        // For the input b, a the pivot is b: one swap gives a, b with i=1 and j=0, then both
        // recursive calls stop at once.
        quickSort(strings, indices, low, j, dummy);
        quickSort(strings, indices, i, high, dummy);
    }
}
