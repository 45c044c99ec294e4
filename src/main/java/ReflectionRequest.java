/*
 * Data-only Node holding reflection Fields and Methods alongside int keys, values, hashes and byte
 * data.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionRequest extends Node {
	int[] keys;
	int count;
	int[] values;
	int[] hashes;
	Method[] methodArray;
	byte[][][] byteData;
	Field[] fieldArray;
	int fieldCount;

	ReflectionRequest() {}
}
