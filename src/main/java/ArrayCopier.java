/** Array copies; overlapping ranges of one array are copied as if through a temporary copy. */
public class ArrayCopier {

	static void copy(Object source, int sourceIndex, Object target, int targetIndex, int length) {
		System.arraycopy(source, sourceIndex, target, targetIndex, length);
	}

	static void copyFloats(float[] source, int sourceIndex, float[] target, int targetIndex, int length) {
		System.arraycopy(source, sourceIndex, target, targetIndex, length);
	}
}
