/**
 * Describes a map effect that reports the TIMED type and adds a lifetime and a fade time.
 * decodeTimed reads the shared spawn info, then two ints. The static script operations pop from
 * the ScriptState int stack: one sets a definition flag, one swaps a key for its VarStore value,
 * and one swaps an item id for its scaled maleOffset.
 */
public class TimedMapEffect extends MapEffect {
	public int lifetime;
	public int fadeTime;
	public static MapEffect decodeTimed(RSByteBuffer buffer) {
		MapEffect base = LinkedNode.readSpawnInfo(buffer, -1409422521);
		// The first int becomes lifetime and the second becomes fadeTime. The base fields are
		// rescaled as in the other decoders.
		int lifetimeValue = buffer.readInt(1669606753);
		int fadeValue = buffer.readInt(2006061528);
		return new TimedMapEffect(base.scriptInvoker, base.definitionStore,
				base.baseX * 1373047075, base.baseY * 1026796733,
				base.width * 985421493, base.height * -1938809757,
				base.rotation * 1132459143, base.color * -899030747,
				base.scale * -222075505, lifetimeValue, fadeValue);
	}
	@Override
	public EnumType getType(int i) {
		return EnumType.TIMED;
	}
	@Override
	public EnumType getDefaultType() {
		return EnumType.TIMED;
	}
	TimedMapEffect(ScriptInvoker invoker, DefinitionStore store, int x,
			int y, int effectWidth, int effectHeight, int effectRotation, int effectColor, int effectScale,
			int lifetimeValue, int fadeValue) {
		super(invoker, store, x, y, effectWidth, effectHeight, effectRotation, effectColor, effectScale);
		this.lifetime = lifetimeValue * 416090597;
		this.fadeTime = fadeValue * 1551361125;
	}
	static final void setVisibleFromStack(ObjectDefinitions definition, ScriptContext context, ScriptState state, byte unused) {
		// Only exactly 1 sets the flag; any other popped value clears it. The flag must be written
		// before markWidgetVisible runs.
		definition.flagBit1 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		WidgetActionSender.markWidgetVisible(definition, (byte) 30);
	}
	static final void pushValueTableValue(ScriptState state, byte unused) {
		// Replaces the top int with its VarStore value, leaving the stack depth as it was.
		int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = VarStore.values
				.getValue(key, -953014431);
	}
	static final void pushItemMaleOffset(ScriptState state, int unused) {
		// The cached definition is cast to ItemDefinitions, so an entry of any other class throws
		// ClassCastException. The pushed value is maleOffset times a fixed factor.
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = ((ItemDefinitions) BoundedValueTracker.definitionCache
				.get(id, -843364215)).maleOffset * 272133537;
	}
}
