/**
 * Defines seven fixed rank constants, each pairing a code with a rank and reporting the rank
 * through three interchangeable getters. It also holds static helpers: three write a key check, a
 * client value and a MapEffect result onto a script's int stack, and one formats a number with
 * digit grouping and a size suffix.
 */
public class AccessLevel implements RankedType {
	static AccessLevel RANK_6;
	static AccessLevel RANK_2;
	int rank;
	/**
	 * RANK_1 is built in its field initializer and the other six in the static block, and all
	 * seven are set before the class is first used.
	 */
	static AccessLevel RANK_1 = new AccessLevel(6, 1);
	static AccessLevel RANK_5;
	static AccessLevel RANK_4;
	static AccessLevel RANK_7;
	int code;
	static AccessLevel RANK_3;

	public static int pendingCount;
	static {
		RANK_2 = new AccessLevel(4, 2);
		RANK_3 = new AccessLevel(3, 3);
		RANK_4 = new AccessLevel(0, 4);
		RANK_5 = new AccessLevel(2, 5);
		RANK_6 = new AccessLevel(1, 6);
		RANK_7 = new AccessLevel(5, 7);
	}

	AccessLevel(int code, int rank) {
		// Both arguments are stored multiplied by fixed constants, so the fields never hold the
		// plain arguments; the getters read rank back through a second constant.
		this.code = code * 1426768795;
		this.rank = rank * 1021538299;
	}

	@Override
	public int getRankFlagged(byte unused) {
		// All three getters compute the same product, so callers get one value whichever
		// RankedType method they use.
		return 1099318067 * rank;
	}

	@Override
	public int getRank() {
		return 1099318067 * rank;
	}

	@Override
	public int getLevel() {
		return 1099318067 * rank;
	}

	static final void pushBooleanCheck(ScriptState state, int unused) {
		// Pushes 1 when InputHandler reports key code 86 as down and 0 otherwise, so the script
		// sees a boolean as an int.
		if (InputHandler.handler.isKeyDown(86, 2072025255))
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
		else
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
	}

	static final void pushClientValue(ScriptState state, byte unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.clientValue;
	}

	static final String formatNumberWithSuffix(int number, byte unused) {
		String string = Integer.toString(number);
		// Walks back from the end in steps of three and inserts the separator before each group;
		// with a one-character separator, 1234567 becomes 1,234,567.
		for (int index = string.length() - 3; index > 0; index -= 3)
			string = string.substring(0, index) + TextConstants.thousandsSeparator + string.substring(index);
		// Long values are shortened with a suffix and followed by the full number.
		if (string.length() > 9)
			return " " + ChatEntry.colorTag(65408, 1863721938) + string.substring(0, string.length() - 8) + Localizer.MILLIONS_SUFFIX.translate(ClientConstants.language, -1327311261) + " (" + string + ")" + TextConstants.colorEnd;
		// Lengths include the separators. With a one-character separator, 10000000 becomes
		// 10,000,000 (length 10, over 9), so the first two characters give 10 plus the millions
		// suffix. 100000 becomes 100,000 (length 7), giving 100 plus the thousands suffix.
		if (string.length() > 6)
			return " " + ChatEntry.colorTag(16777215, 1483460425) + string.substring(0, string.length() - 4) + Localizer.THOUSANDS_SUFFIX.translate(ClientConstants.language, -336880060) + " (" + string + ")" + TextConstants.colorEnd;
		// Six characters or fewer, such as 99,999 with a one-character separator, get no suffix
		// and no bracketed full number.
		return " " + ChatEntry.colorTag(16776960, 647628823) + string + TextConstants.colorEnd;
	}

	static void pushDisplayValue(ScriptState state, int unused) {
		// Pushes whatever MapEffect.initNativeLibraries returns for argument 1.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = MapEffect.initNativeLibraries((byte) 1);
	}
}
