/**
 * Static helpers for object rotation and a few script-stack operations; the constructor throws, so
 * the class is never instantiated. wrapRotation and wrapRotationAlt turn a 0 to 3 rotation forward
 * by one for definition rotation 9 and back by one for 10 or 11, masking with 3 so it wraps.
 * toTileRotation and its copy map 9 and 10 to 1, map 11 to 8, and pass all other values through.
 * The remaining methods render a long as uppercase base-36 text, push a preference value, and
 * compute the index count once.
 */
public class ObjectRotation {

	static String label;

	ObjectRotation() throws Throwable {
		throw new Error();
	}

	static int wrapRotation(int objectRot, int definitionRot) {
		if (9 == definitionRot)
			objectRot = objectRot + 1 & 3;
		if (10 == definitionRot)
			objectRot = objectRot + 3 & 3;
		if (11 == definitionRot)
			objectRot = objectRot + 3 & 3;
		return objectRot;
	}

	static int toTileRotation(int rotation) {

		if (rotation == 9 || rotation == 10) {
			return 1;
		} else if (11 == rotation) {
			return 8;
		}

		return rotation;
	}

	static int wrapRotationAlt(int objectRot, int definitionRot) {
		if (9 == definitionRot)
			objectRot = objectRot + 1 & 3;
		if (10 == definitionRot)
			objectRot = objectRot + 3 & 3;
		if (11 == definitionRot)
			objectRot = objectRot + 3 & 3;
		return objectRot;
	}

	static int toTileRotationCopy(int tileRotation) {
		if (tileRotation == 9 || tileRotation == 10) {
			return 1;
		} else if (11 == tileRotation) {
			return 8;
		}

		return tileRotation;
	}

	static final void appendBase36String(ScriptState state, byte dummy) {
        // A value of -1 yields an empty string; 35 yields "Z".
        long string = state.longStack[(state.longStackPointer -= 465683917) * -83841275];
        state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = string == -1L ? "" : Long.toString(string, 36).toUpperCase();
    }

	static final void pushClientCounter(ScriptState state, int args) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.textureFilter
			.getValue(-65535);
	}

	// Lazily computes one more than the highest cache index id.
	public static int getIndexCount(byte dummy) {
		// A count of -1 marks it as not yet computed; later calls return the cached value without
		// scanning the indexes again.
		if (-1 == ArchiveId.indexCount * -1502425161) {
			ArchiveId[] indexes = CacheIndexRegistry.getIndexes(1386958802);
			for (int index = 0; index < indexes.length; index++) {
				ArchiveId cacheIndex = indexes[index];
				if (cacheIndex.id * 220494843 > -1502425161 * ArchiveId.indexCount) {
					ArchiveId.indexCount = cacheIndex.id * 916205021;
				}
			}
			ArchiveId.indexCount -= 471712249;
		}
		return ArchiveId.indexCount * -1502425161;
	}

}
