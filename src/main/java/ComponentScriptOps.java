/** Script op on a component that shows an NPC head: retextures one of its textures, like TileGraphicsEffect's recolour. */
public class ComponentScriptOps {
	/** Pops the texture, then the 1-based slot, mapped through the NPC's retexture slot table when it has one. */
	static final void fillComponentDetails(ObjectDefinitions component, ScriptState state, byte dummy) {
		int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] - 1;
		if (6 != 748170195 * component.objectType && 748170195 * component.objectType != 2)
			throw new RuntimeException("");
		NPCDefinitions npc = (NPCDefinitions) FontMetrics.npcLoader.get(-1330175209 * component.modelId, dummy);
		if (component.animationFrames == null)
			component.animationFrames = new AnimationFrames(npc, 6 == 748170195 * component.objectType);
		component.animationFrames.cacheKey = BufferedOutputWriter.nextLongId((short) 0) * -1611676259501992517L;
		if (npc.bitIndexMapB != null) {
			if (slot < 0 || slot >= npc.bitIndexMapB.length)
				throw new RuntimeException("");
			slot = npc.bitIndexMapB[slot];
		}
		if (npc.texelSrc == null || slot < 0 || slot >= npc.texelSrc.length)
			throw new RuntimeException("");
		component.animationFrames.texelSrcOverride[slot] = (short) value;
		WidgetActionSender.markWidgetVisible(component, (byte) 0);
	}
}
