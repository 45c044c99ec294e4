/*
 * Describes a map effect that reports the SEQUENCE type and stores six frame and timing values on
 * top of the base fields. decodeMultiPoint reads the shared spawn info, then the six values as big
 * smarts. The class also has a script operation that compares two popped longs and may move seed.
 * A helper converts a byte array or a ByteBuffer into a byte array.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * WidgetMapEffect extends this class and overrides both type getters.
 */
public class SequenceMapEffect extends MapEffect {
	public int startFrame;
	public int frameCount;
	public int frameDelay;
	public int loopCount;
	public int fadeIn;
	public int fadeOut;
	@Override
	public EnumType getDefaultType() {
		return EnumType.SEQUENCE;
	}
	/**
	 * The parameter order is delay, count, start, loop, fade in, fade out, which differs from the
	 * order the fields are declared in.
	 */
	SequenceMapEffect(ScriptInvoker invoker, DefinitionStore store, int x,
			int y, int effectWidth, int effectHeight, int effectRotation, int effectColor, int effectScale,
			int delayValue, int countValue, int startValue, int loopValue, int fadeInValue, int fadeOutValue) {
		super(invoker, store, x, y, effectWidth, effectHeight, effectRotation, effectColor, effectScale);
		this.frameDelay = -544705083 * delayValue;
		this.frameCount = countValue * 255128217;
		this.startFrame = -1772186185 * startValue;
		this.loopCount = -927584551 * loopValue;
		this.fadeIn = fadeInValue * -694963317;
		this.fadeOut = fadeOutValue * 2020422991;
	}
	@Override
	public EnumType getType(int i) {
		return EnumType.SEQUENCE;
	}
	public static MapEffect decodeMultiPoint(RSByteBuffer buffer) {
		MapEffect base = LinkedNode.readSpawnInfo(buffer, -2031742307);
		// The six big smarts must be read in the constructor's parameter order; reading them in
		// the field declaration order would mix up the values.
		int delayValue = buffer.readBigSmart((byte) 36);
		int countValue = buffer.readBigSmart((byte) 21);
		int startValue = buffer.readBigSmart((byte) -25);
		int loopValue = buffer.readBigSmart((byte) -47);
		int fadeInValue = buffer.readBigSmart((byte) 70);
		int fadeOutValue = buffer.readBigSmart((byte) -21);
		return new SequenceMapEffect(base.scriptInvoker, base.definitionStore,
				base.baseX * 1373047075, base.baseY * 1026796733,
				base.width * 985421493, base.height * -1938809757,
				1132459143 * base.rotation, base.color * -899030747,
				base.scale * -222075505, delayValue, countValue, startValue, loopValue, fadeInValue, fadeOutValue);
	}
	/** Pops two longs and jumps by the current offset when the first is not less than the second. */
	static final void jumpIfLongNotLess(ScriptState state, int unused) {
		// Pops both longs in one step. The lower slot holds the first value pushed and the slot
		// above it holds the second.
		state.longStackPointer -= 931367834;
		// When the condition holds, seed grows by the int operand at its current index times a
		// fixed factor; otherwise seed is left alone.
		if (state.longStack[-83841275 * state.longStackPointer] >= state.longStack[state.longStackPointer * -83841275 + 1])
			state.seed += state.intOperands[state.seed * 2062372493] * -227138491;
	}
	/**
	 * Returns null for null. A byte array comes back as a copy or as the same array, depending on
	 * copy. A ByteBuffer always gives a new array. Any other type throws IllegalArgumentException.
	 */
	public static byte[] toByteArray(Object source, boolean copy, int unused) {
		if (source == null)
			return null;
		if (source instanceof byte[]) {
			byte[] bytes = (byte[]) source;
			if (copy)
				return Arrays.copyOf(bytes, bytes.length);
			else
				return bytes;
		}
		if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			// Sized to the full capacity, so get fails with BufferUnderflowException if the limit
			// is below capacity.
			byte[] bytes = new byte[buffer.capacity()];
			// Reads from index 0 whatever the current position is, and leaves the position at the
			// end of the buffer afterward.
			buffer.position(0);
			buffer.get(bytes);
			return bytes;
		}
		throw new IllegalArgumentException();
	}

}
