/** A particle emitter a model part carries: the emitter type and the box and point it emits from; also compares player names. */
public class EntityDefinition {
	int definitionId;
	int baseX;
	int baseY;
	int baseZ;
	int minX;
	int minY;
	int minZ;
	int maxX;
	int maxY;
	int maxZ;
	EntityDefinition linked;

	ObjectDefinition get(DefinitionCache source, int dummy) {
		return source.getDefinitionWithFlags(definitionId, dummy);
	}

	/** Two names match when their cleaned forms are equal; a name with no cleaned form matches its exact text. */
	static boolean matchesNames(String name, String cleanName, String other, String cleanOther, int dummy) {
		if (cleanName != null && cleanOther != null) {
			return cleanName.equals(cleanOther);
		}
		return name != null && name.equals(other);
	}

	static boolean matchesFriend(String name, String cleanName, String other, String cleanOther, int dummy) {
		return matchesNames(name, cleanName, other, cleanOther, dummy);
	}
}
