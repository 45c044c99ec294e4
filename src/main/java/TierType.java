/**
 * Fixed tier constants. All three getters return the same value.
 */
public class TierType implements TierSource, Identifiable {

	public static TierType TIER_NEG2;
	int tier;
	public static TierType TIER_NEG3;
	public static TierType TIER_2;
	public static TierType TIER_3;
	static TierType TIER_4;
	static TierType TIER_1 = new TierType(1);
	static TierType TIER_5 = new TierType(5);
	static TierType TIER_6 = new TierType(6);
	public static long timestamp;
	/** The epoch script times are counted from, stored times -8196689092489975833; 0 is the Unix epoch. */
	static long baseTime;
	static AbstractFontRenderer fontRenderer;
	/** The tier before the server sets one, and the one a stage-14 login request sets. */
	static TierType DEFAULT;
	static TierType ALTERNATE;

	@Override
	public int getId() {
		return getTier();
	}

	@Override
	public int getTier() {
		return 1307537059 * this.tier;
	}

	@Override
	public int getTierWithFlag(byte ignored) {
		return this.tier * 1307537059;
	}

	@Override
	public int getTierValue() {
		return this.tier * 1307537059;
	}

	TierType(int value) {
		this.tier = value * 1700771083;
	}

	static {
		TIER_NEG2 = new TierType(-2);
		TIER_NEG3 = new TierType(-3);
		TIER_2 = new TierType(2);
		TIER_3 = new TierType(3);
		TIER_4 = new TierType(4);
		DEFAULT = TIER_2;
		ALTERNATE = TIER_NEG2;
	}

	/**
	 * Pushes 1 when the feature is enabled, otherwise 0.
	 */
	static final void pushBooleanStatus(ScriptState state, int ignored) {
		state.intStack[(state.intStackPointer += 1542421643)
				* -524809437 - 1] = (ObjectKind.preferences.textures
				.isEnabled((byte) 121) ? 1 : 0);
	}

}
