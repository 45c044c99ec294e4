/**
 * Holds optional InterfaceInformation decoded from a buffer and applies it as a step effect. The
 * constructor reads a short to test for 65535, which means none. Otherwise it rewinds and lets the
 * component loader decode the full entry. When info is present, both apply variants load the
 * ClientComponent for info.id and set info.value on a new view from the step list.
 */
public class WidgetInfoEffect implements StepEffect {
	InterfaceInformation info;
	ClientState clientState;

	@Override
	public void applyWithFlag(StepList stepList, byte i) {
		if (info != null)
			stepList.createView(1548340045).setObjectValue((ClientComponent) clientState.componentSource.getLoader(1899824410).getDefinition(info.id * 1234861813, -1039061527), info.value, (byte) 21);
	}

	@Override
	public void apply(StepList stepList) {
		if (info != null)
			stepList.createView(741470506).setObjectValue((ClientComponent) clientState.componentSource.getLoader(2026368091).getDefinition(info.id * 1234861813, -1827359753), info.value, (byte) 21);
	}

	WidgetInfoEffect(ClientState clientState, RSByteBuffer effectData) {
		this.clientState = clientState;
		// 65535 marks an absent entry; otherwise rewind and decode it in full
		if (effectData.readUnsignedShort() != 65535) {
			effectData.index -= 911178666;
			info = clientState.componentSource.getLoader(1962997583).decode(effectData, -1445267398);
		} else {
			info = null;
		}
	}


	static int computeStatValue(ArchiveCache cache, BitField bitField, byte i) {
		if (null != cache) {
			// With a mask above 1, the result is the last group times the mask plus that group's
			// file count: 4 groups, mask 256 and 10 files give 778.
			if (bitField.getMask(-1534776028) > 1) {
				int lastGroup = cache.countGroups(-465743881) - 1;
				return lastGroup * bitField.getMask(-1534776028) + cache.getFileCount(lastGroup, -1844823170);
			}
			// Otherwise the file count of the group named by the bit field's value is returned; a
			// null cache gives 0.
			return cache.getFileCount(1754257613 * bitField.value, -1843592014);
		}
		return 0;
	}

	static final void decrementStack(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= (1542421643);
	}

	static final void createPosition(ScriptState scriptState, byte i) throws CameraException {
		scriptState.intStackPointer -= (332297633);
		// x, z and level are read from three consecutive slots, starting at the lowered pointer.
		int x = scriptState.intStack[(-524809437 * scriptState.intStackPointer)];
		int z = scriptState.intStack[(-524809437 * scriptState.intStackPointer + 1)];
		int level = scriptState.intStack[(-524809437 * scriptState.intStackPointer + 2)];
		Vector3 position = Vector3.create(x, z, level);
		VarpBitValueResolver.camera.moveTo(position, (byte) 59);
		// The position is released only after moveTo returns; if moveTo throws CameraException,
		// release is skipped.
		position.release();
	}
}
