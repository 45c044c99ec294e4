/**
 * Three Kind instances act as IdProviders, and static handlers pop ScriptState stack values into
 * ObjectDefinitions fields, push a cache lookup result, or test ids against a fixed set.
 */
public class Kind implements IdProvider {

	static Kind KIND_0 = new Kind(0, 2);
	static Kind KIND_2 = new Kind(2, 0);
	public static Kind KIND_1 = new Kind(1, 1);
	/**
	 * These are aliases only: THIRD, DEFAULT and defaultKind all refer to KIND_2.
	 */
	static final Kind FIRST = KIND_0, SECOND = KIND_1, THIRD = KIND_2, DEFAULT = KIND_2, defaultKind = KIND_2;
	public int id;

	int value;

	/**
	 * All three IdProvider accessors return the same product of value, so they agree for every
	 * instance.
	 */
	@Override
	public int getIdByte(byte dummy) {
		return 547495875 * value;
	}

	@Override
	public int getIndex() {
		return 547495875 * value;
	}

	Kind(int id, int value) {
		this.id = 1046356369 * id;
		this.value = 1323976939 * value;
	}

	@Override
	public int getId() {
		return 547495875 * value;
	}
				static final void setFlagFromStack(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
				// Only a popped 1 sets the flag, and any other value clears it.
				definition.flagBit1 = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
				WidgetActionSender.markWidgetVisible(definition, (byte) 82);
			}
	static int counter;
						static final void pushLookupResult(ScriptState state, byte dummy) {
				int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
				// One key is popped and its lookup result pushed, so the stack depth is unchanged.
				state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = NodeList.lookupCache.lookup(key, (byte) -87);
			}
	static boolean isSpecialId(int id, int dummy) {
		// True for exactly five ids: 25, 30, 57, 58 and 1007.
		return 57 == id || id == 58 || 1007 == id || 25 == id || 30 == id;
	}
			static final void setTrimmedString(ObjectDefinitions definition, ScriptContext context, ScriptState state, byte dummy) {
				String text = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
				// When parseTriggers returns non-null, the string's final character is dropped
				// before buildArgumentArray uses it.
				if (ScriptHelper2.parseTriggers(text, state, 212298313) != null) {
					text = text.substring(0, text.length() - 1);
				}

				definition.textArguments = CameraController2.buildArgumentArray(text, state, (byte) -96);
				definition.textSet = true;
			}
}
