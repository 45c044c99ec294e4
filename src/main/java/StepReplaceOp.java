/**
 * A step effect decoded from a buffer as a step index followed by a full Step. Applying it merges
 * that Step into the list's step at the index. The class also holds the shared archive loader
 * array, a script op that pushes the item type count, and a mode test.
 */
public class StepReplaceOp implements StepEffect {

	int stepIndex;
	Step step;
	ClientState clientState;
	public static EntryNode[] entryNodes;
	static ArchiveSource[] indexLoaders = new ArchiveSource[ObjectRotation.getIndexCount((byte) 0)];
	/** indexLoaders under the names the loading percentage and the debug overlay read. */
	static final ArchiveSource[] archives = indexLoaders, cacheEntries = indexLoaders;

	@Override
	public void apply(StepList stepList) {
		stepList.mergeStep(13499545 * stepIndex, step, 286781593);
	}

	StepReplaceOp(ClientState clientState, RSByteBuffer reader) {
		// The index has to be read before the Step body, because both come from the same reader in
		// sequence.
		stepIndex = reader.readUnsignedShort() * 1173788585;
		step = new Step(reader, false, false, clientState.resources);
		this.clientState = clientState;
	}

	@Override
	public void applyFlagged(StepList stepList, byte flags) {
		stepList.mergeStep(stepIndex * 13499545, step, -621220431);
	}

	static final void pushClientValue(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = client.itemTypeLoader.getCount(-401868144);
	}

	/**
	 * Returns true for every id except 1 and 7.
	 */
	public static boolean isOtherMode(int modeId, byte dummy) {
		return modeId != 1 && modeId != 7;
	}
}
