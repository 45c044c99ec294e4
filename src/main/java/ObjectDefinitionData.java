/**
 * Plain data holder whose cachedIndex starts at -1, other fields at zero.
 */
public class ObjectDefinitionData {
	int cachedIndex = -1;
	short value1;
	short value2;
	short value3;
	short value4;
	byte value5;
	short value6;

	ObjectDefinitionData() {
	}
}
