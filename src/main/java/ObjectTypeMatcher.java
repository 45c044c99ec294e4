/** Checks a loc id against the loc definitions before a pending loc change is applied. */
public class ObjectTypeMatcher {
	/** Whether the loc's definition has been decoded, so a loc of that id and shape can be built now. */
	static boolean matchesObjectType(DefinitionSource definitions, int id, int shape, byte unused) {
		return definitions != null && id >= 0 && shape >= 0 && definitions.getDefinition(id, 0) != null;
	}
}
