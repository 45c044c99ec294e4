/**
 * A step effect decoded from a buffer as a single unsigned-short step index. Applying it, with or
 * without flags, runs the same sequence on that step of a StepList: refresh, then resetState, then
 * removal. Removal goes through removeStep, so the list's top index is rescanned afterwards. The
 * class also carries static script ops that push a region's four bounds, push the current frame
 * definition's sprite id, and a routine that writes a fixed set of graphics preference values.
 */
public class StepRemoveOp implements StepEffect {

	int stepIndex;
	ClientState clientState;

	@Override
	public void apply(StepList stepList) {
		Step step = stepList.getStep(stepIndex * 1137885565, 792945643);
		step.refresh(1969993474);
		step.resetState(-1426630285);
		// The step is fetched and reset before removal, because once removeStep runs that index
		// refers to the following step.
		stepList.removeStep(stepIndex * 1137885565, (byte) -106);
	}

	StepRemoveOp(ClientState clientState, RSByteBuffer reader) {
		// The index is read as an unsigned short, 0 to 65535, and kept in scaled form.
		stepIndex = reader.readUnsignedShort() * 1657307093;
		this.clientState = clientState;
	}

	@Override
	public void applyFlagged(StepList stepList, byte flags) {
		Step step = stepList.getStep(stepIndex * 1137885565, 792945643);
		step.refresh(1969993474);
		step.resetState(-1426630285);
		stepList.removeStep(stepIndex * 1137885565, (byte) -85);
	}

	static final void pushItemInfo(ScriptState scriptState, int dummy) {
		int regionId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		HitZone region = MapRegionRenderer.getRegion(regionId);
		// A missing region still pushes four zeros, so callers always find four ints on the stack.
		if (region == null) {
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		} else {
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = region.minX * -1266587837;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = region.minY * 632136621;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = region.maxX * -1714345247;
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = region.maxY * 1350255497;
		}

	}

	static final void pushTargetIndex(ScriptState scriptState, int dummy) {
		// useAltFrame picks which frame's definitions supply the sprite id.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions definition = frame.definitions;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = definition.spriteId * 1513288125;
	}

	public static void resetRenderState(boolean useBlend, int dummy) {
		// Writes a fixed value to each preference part in turn. displayMode takes its value from
		// the default config's id instead of a constant.
		ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 1, -2043019907);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 1, -1784975772);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 0, -1717234437);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 0, -1652574809);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 0, -1906862122);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 0, -2097671891);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 0, -1722164981);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 0, -2063637184);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 0, -1931544787);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 0, -1714605254);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 0, -2127593107);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 0, -2116415279);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -2053630396);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1729643268);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 0, -2115333066);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.defaultConfig.id, -2025742468);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1695049550);
		// Float textures are turned off only on a toolkit that supports and uses them.
		if (RenderHolder.renderer != null && RenderHolder.renderer.supportsFloatTextures() && RenderHolder.renderer.usesFloatTextures()) {
			RenderHolder.renderer.disableFloatTextures();
		}

		ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 0, -1662411476);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 0, -1723344342);
		// The layout request is sent after frameRate is set but before textureFilter and
		// sceneryDetail are written.
		LayoutMode.sendLayoutRequest(2105485209);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 2, -1722247676);
		ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 1, -1730889483);
		Clip.reset(-747822149);
		// Ends by flushing the settings store and marking the settings changed.
		client.region.getStore(-2108663319).flush(-1905201305);
		client.layoutChanged = true;
	}
}
