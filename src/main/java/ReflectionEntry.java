import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** One reflection check from the server: its id and, per item, the field or method to query and any error found resolving it. */
public class ReflectionEntry extends Node {
	int count;
	int fieldCount;
	int[] kinds;
	int[] errors;
	Field[] fields;
	int[] intValues;
	Method[] methods;
	byte[][][] byteArrays;
}
