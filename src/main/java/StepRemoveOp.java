/**
 * Operation that removes the step at stepIndex after clearing it.
 */
public class StepRemoveOp implements StepEffect {

	int stepIndex;
	ClientState clientState;

	@Override
	public void apply(StepList stepList) {
		// The step is fetched and cleared before removal. After removeStep the same index names
		// the next step.
		Step step = stepList.getStep(stepIndex * 1137885565, 792945643);
		step.refresh(1969993474);
		step.resetState(-1426630285);
		stepList.removeStep(stepIndex * 1137885565, (byte) -106);
	}

	StepRemoveOp(ClientState clientState, RSByteBuffer reader) {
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

	/**
	 * Pops one region id and always pushes four ints, in the order minX, minY, maxX, maxY. An
	 * unknown region pushes four zeros, so stack depth after the call is the same either way.
	 */
	static final void pushItemInfo(ScriptState scriptState, int dummy) {
		int regionId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		RegionBounds region = MapRegionRenderer.getRegion(regionId);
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
		// altSelected chooses which frame's definition supplies the sprite id.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions definition = frame.definitions;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = definition.spriteId * 1513288125;
	}

	public static void resetRenderState(boolean useBlend, int dummy) {
		GlRenderState.state.setState(GlRenderState.state.blend, 1, -2043019907);
		GlRenderState.state.setState(GlRenderState.state.cullFace, 1, -1784975772);
		GlRenderState.state.setState(GlRenderState.state.alphaTest, 0, -1717234437);
		GlRenderState.state.setState(GlRenderState.state.depthTest, 0, -1652574809);
		GlRenderState.state.setState(GlRenderState.state.stencil, 0, -1906862122);
		GlRenderState.state.setState(GlRenderState.state.scissor, 0, -2097671891);
		GlRenderState.state.setState(GlRenderState.state.colorMask, 0, -1722164981);
		GlRenderState.state.setState(GlRenderState.state.fog, 0, -2063637184);
		GlRenderState.state.setState(GlRenderState.state.lighting, 0, -1931544787);
		GlRenderState.state.setState(GlRenderState.state.texture, 0, -1714605254);
		GlRenderState.state.setState(GlRenderState.state.dither, 0, -2127593107);
		GlRenderState.state.setState(GlRenderState.state.polygonOffset, 0, -2116415279);
		GlRenderState.state.setState(GlRenderState.state.lineSmooth, 0, -2053630396);
		GlRenderState.state.setState(GlRenderState.state.pointSize, 0, -1729643268);
		GlRenderState.state.setState(GlRenderState.state.multisample, 0, -2115333066);
		GlRenderState.state.setState(GlRenderState.state.clearColor, 1597766067 * ClientConfig.defaultConfig.id, -2025742468);
		GlRenderState.state.setState(GlRenderState.state.viewport, 0, -1695049550);
		// Released only when a context exists, is ready and is bound; the program and buffer state
		// are reset after this.
		if (ContextHolder.renderContext != null && ContextHolder.renderContext.isReady() && ContextHolder.renderContext.isBound()) {
			ContextHolder.renderContext.release();
		}

		GlRenderState.state.setState(GlRenderState.state.program, 0, -1662411476);
		GlRenderState.state.setState(GlRenderState.state.bufferBinding, 0, -1723344342);
		LayoutMode.sendLayoutRequest(2105485209);
		GlRenderState.state.setState(GlRenderState.state.frontFace, 2, -1722247676);
		GlRenderState.state.setState(GlRenderState.state.drawMode, 1, -1730889483);
		ScreenState.reset(-747822149);
		// Ends by flushing the client channel and flagging the layout for rebuild.
		client.region.getChannel(-2108663319).flush(-1905201305);
		client.layoutDirty = true;
	}
}
