final class ActionFlagChecks implements EntityFilter {
	@Override
	public boolean isFlaggedOne(SceneEntity spotAnimation, int dummy) {
		if (spotAnimation instanceof FlaggedEntity && ((FlaggedEntity) spotAnimation).isFlagged(1652240627)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isFlaggedTwo(SceneEntity spotAnimation) {
		if (spotAnimation instanceof FlaggedEntity && ((FlaggedEntity) spotAnimation).isFlagged(1877798659)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isFlaggedThree(SceneEntity spotAnimation) {
		if (spotAnimation instanceof FlaggedEntity && ((FlaggedEntity) spotAnimation).isFlagged(962910435)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean accept(AreaSceneEntity object, int unused) {
		return isFlaggedOne(object, unused);
	}

	public static int getCachedCount(byte dummy) {
		return SizeInfo.spriteCount * 227459689;
	}

	/**
	 * Reads the index and the value from two adjacent int stack slots. Only indices 0, 1 and 2 are
	 * accepted and any other index throws. Only a stored value of exactly 1 counts as enabled.
	 * They are the world map's three draw switches: 0 and 1 leave the floor blend and the basic
	 * loc icons out, 2 turns the visibility culling off (in the overview too).
	 */
	static final void setGlobalBoolean(ScriptState state, int dummy) {
		state.intStackPointer -= -1210124010;
		int toggleIndex = state.intStack[-524809437 * state.intStackPointer];
		boolean enabled = 1 == state.intStack[1 + state.intStackPointer * -524809437];
		if (toggleIndex == 0) {
			MapRegionRenderer.hideIcons = enabled;
		} else if (toggleIndex == 1) {
			MapRegionRenderer.hideLabels = enabled;
		} else {
			if (2 != toggleIndex) throw new RuntimeException();
			client.showMinimap = enabled;
		}
	}

	/**
	 * A character past the end of the table maps to -1 instead of throwing.
	 */
	static int lookupCharIndex(char character, int dummy) {
		if (character >= 0 && character < CharIndexTable.indices.length) return CharIndexTable.indices[character];
		else return -1;
	}
}
