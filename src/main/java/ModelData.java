/**
 * Plain data holder: two shorts, one byte array, six short arrays and two int arrays, all left at
 * defaults.
 */
public class ModelData {
	short shortValue1;
	short shortValue2;
	byte[] byteArray1;
	short[] shortArray1;
	short[] shortArray2;
	short[] shortArray3;
	short[] shortArray4;
	short[] shortArray5;
	int[] intArray1;
	int[] intArray2;
	short[] shortArray6;

	ModelData() {
	}
}
