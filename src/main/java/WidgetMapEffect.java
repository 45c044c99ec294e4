/**
 * Is a sequence effect that reports WIDGET and adds one extra field, passed as the last
 * constructor argument. Its static operation pops a definition id, fetches the cached definition
 * and applies the stack values to it.
 */
public class WidgetMapEffect extends SequenceMapEffect {
	public int extra;
	@Override
	public EnumType getType(int i) {
		return EnumType.WIDGET;
	}
	@Override
	public EnumType getDefaultType() {
		return EnumType.WIDGET;
	}
	WidgetMapEffect(ScriptInvoker invoker, DefinitionStore store, int x,
			int y, int effectWidth, int effectHeight, int effectRotation, int effectColor, int effectScale,
			int delayValue, int countValue, int startValue, int loopValue, int fadeInValue, int fadeOutValue,
			int extraValue) {
		super(invoker, store, x, y, effectWidth, effectHeight, effectRotation, effectColor, effectScale, delayValue, countValue, startValue, loopValue, fadeInValue, fadeOutValue);
		// The sequence fields are set by the super call; only extra is set here, times its own
		// factor.
		this.extra = extraValue * -448843019;
	}
	static final void applyDefinitionFromStack(ScriptState state, byte unused) {
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, -724986581);
		DefinitionStackOps.applyStackValues(definition, state, 2000719987);
	}
}
