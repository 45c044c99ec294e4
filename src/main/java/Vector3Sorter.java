/** Sorts float keys with their int values, largest key first. */
public class Vector3Sorter {
	public static void quickSortByKey(float[] keys, int[] values, int low, int high, int dummy) {
		if (low >= high) {
			return;
		}
		float pivot = keys[(low + high) >>> 1];
		int i = low;
		int j = high;
		while (i <= j) {
			while (keys[i] > pivot) {
				i++;
			}
			while (keys[j] < pivot) {
				j--;
			}
			if (i <= j) {
				float key = keys[i];
				keys[i] = keys[j];
				keys[j] = key;
				int value = values[i];
				values[i] = values[j];
				values[j] = value;
				i++;
				j--;
			}
		}
		quickSortByKey(keys, values, low, j, dummy);
		quickSortByKey(keys, values, i, high, dummy);
	}
}
