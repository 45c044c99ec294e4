/**
 * Holds shared size descriptors, each with a scaled capacity. The five static instances have sizes
 * 8, 16, 16, 32 and 8, and the named aliases point at them. The class also has two script-stack
 * operations that pop values and forward them elsewhere, plus a 31-based string hash.
 */
public class BucketSize {
	public static BucketSize primaryBucket = new BucketSize(8);
	public int capacity;
	public static BucketSize secondaryBucket = new BucketSize(16);
	public static BucketSize tertiaryBucket=new BucketSize(16);
	static BucketSize largeBucket=new BucketSize(32);
	public static BucketSize smallBucket = new BucketSize(8);
	/**
	 * Each alias is the same object as its bucket. UNSIGNED_16 and SIGNED_16 are different objects
	 * even though both have size 16, so a reference comparison tells them apart.
	 */
	static final BucketSize SIGNED_8 = primaryBucket, SIGNED_16 = secondaryBucket, UNSIGNED_16 = tertiaryBucket, UNSIGNED_8 = smallBucket;
	/** The signed sample formats a mixer source accepts: 16 and 8 bits. */
	static final BucketSize SMALL = SIGNED_16, LARGE = SIGNED_8;


	BucketSize(int size) {
		this.capacity = 749412517 * size;
	}
	/**
	 * Pops two ints at once, reading the lower slot as first and the slot above it as second. It
	 * then sends them as action 4 with an empty string.
	 */
	static final void sendWidgetActionFromStack(ScriptState state, int unused) {
		state.intStackPointer -= -1210124010;
		int first = state.intStack[-524809437 * state.intStackPointer];
		int second = state.intStack[-524809437 * state.intStackPointer + 1];
		ProgressIndicator.sendWidgetAction(4, first, second, "", -568105682);
	}
	/**
	 * Computes hash*31 + char per character, since (h<<5)-h is 31h, and long arithmetic wraps on
	 * overflow. For example, "ab" gives 97, then 97*31+98 = 3105; an empty text gives 0.
	 */
	public static long hashString(CharSequence text, int unused) {
		int length = text.length();
		long hash = 0L;
		for (int index = 0; index < length; index++)
			hash = (hash << 5) - hash + text.charAt(index);
		return hash;
	}
	/**
	 * Pops a string from the object stack. If parseTriggers returns a non-null result, the last
	 * character is dropped before the text is turned into the argument array and the definition is
	 * marked configured.
	 */
	static final void setArgumentsFromStack(ObjectDefinitions definition, ScriptContext context, ScriptState state, int unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (ScriptHelper2.parseTriggers(text, state, 212298313) != null)
			text = text.substring(0, text.length() - 1);
		Object[] arguments = CameraController2.buildArgumentArray(text, state, (byte) -11);
		definition.argumentArray = arguments;
		definition.configured = true;
	}
}
