/**
 * Holds only named int constants, grouped by prefix, and has no behaviour. The private constructor
 * throws an Error, so no instance can be made, not even through reflection.
 */
public class RenderFlags {
	/**
	 * MASK_16, MASK_32 and MASK_64 are distinct single bits, so they can be combined with OR and
	 * tested one at a time.
	 */
	public static final int MASK_NONE = 0;
	public static final int MASK_16 = 16;
	public static final int MASK_32 = 32;
	public static final int MASK_64 = 64;
	static final int STEP_ONE = 1;
	public static final int ORDER_ONE = 1;
	public static final int MODE_ZERO = 0;
	public static final int MODE_TWO = 2;
	/**
	 * The TYPE values are not contiguous: 7 through 23 and 25 have no names. TYPE_24 and TYPE_27
	 * share their values with CODE_24 and CODE_27, so a bare int cannot show which group it came
	 * from.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_24 = 24;
	public static final int TYPE_26 = 26;
	public static final int TYPE_27 = 27;
	/**
	 * KIND, STATE, LEVEL and the other groups reuse small values such as 1 and 2, so equal numbers
	 * across groups are interchangeable at runtime.
	 */
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_4 = 4;
	public static final int KIND_7 = 7;
	public static final int KIND_10 = 10;
	public static final int KIND_26 = 26;
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_16 = 16;
	public static final int STATE_32 = 32;
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	/**
	 * LEVEL_256 is 2^8 and PHASE_512 is 2^9. Unlike the other members of their groups, which are
	 * small sequential values, both are powers of two.
	 */
	public static final int LEVEL_256 = 256;
	public static final int STAGE_0 = 0;
	public static final int STAGE_1 = 1;
	public static final int STAGE_2 = 2;
	public static final int PHASE_1 = 1;
	public static final int PHASE_2 = 2;
	public static final int PHASE_512 = 512;
	/**
	 * Each BITS value is a single power of two: 16 = 2^4, 8192 = 2^13, 1024 = 2^10 and 524288 =
	 * 2^19.
	 */
	public static final int BITS_16 = 16;
	public static final int BITS_8192 = 8192;
	public static final int BITS_1024 = 1024;
	public static final int BITS_524288 = 524288;
	public static final int LAYER_8 = 8;
	/**
	 * CODE values are gappy and unordered in range, for example 60 and then 137. A new constant
	 * should reuse no listed value unless the duplicate is intended.
	 */
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int CODE_27 = 27;
	public static final int CODE_28 = 28;
	public static final int CODE_34 = 34;
	public static final int CODE_35 = 35;
	public static final int CODE_36 = 36;
	public static final int CODE_37 = 37;
	public static final int CODE_38 = 38;
	public static final int CODE_60 = 60;
	public static final int CODE_137 = 137;
	public static final int CODE_145 = 145;
	public static final int CODE_147 = 147;
	public static final int CODE_154 = 154;
	public static final int CODE_161 = 161;
	public static final int CODE_168 = 168;
	public static final int CODE_174 = 174;
	public static final int CODE_181 = 181;
	public static final int CODE_206 = 206;
	public static final int CODE_207 = 207;
	public static final int CODE_208 = 208;
	/**
	 * SLOT_TWO is declared before SLOT_ONE; since these are compile-time constants, the order has
	 * no effect.
	 */
	public static final int SLOT_TWO = 2;
	public static final int SLOT_ONE = 1;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5 = 5;
	public static final int OPTION_6 = 6;
	public static final int STYLE_4 = 4;
	public static final int STYLE_5 = 5;
	public static final int SHAPE_1 = 1;
	public static final int SHAPE_2 = 2;
	public static final int SHAPE_5 = 5;
	public static final int SHAPE_6 = 6;
	public static final int SHAPE_7 = 7;
	public static final int FORMAT_0 = 0;
	public static final int FORMAT_1 = 1;
	public static final int FORMAT_2 = 2;
	public static final int ACTION_2 = 2;
	public static final int EVENT_2 = 2;
	public static final int EVENT_3 = 3;
	public static final int TARGET_1 = 1;
	public static final int TARGET_2 = 2;
	public static final int TARGET_5 = 5;
	public static final int TARGET_6 = 6;
	public static final int TARGET_9 = 9;
	public static final int SOURCE_1 = 1;
	public static final int SOURCE_3 = 3;
	public static final int CHANNEL_1 = 1;
	public static final int CHANNEL_3 = 3;
	public static final int PRIORITY_3 = 3;
	public static final int ALIGN_1 = 1;
	public static final int ALIGN_3 = 3;
	public static final int ALIGN_4 = 4;
	/**
	 * Declares throws Throwable but always throws Error.
	 */
	private RenderFlags() throws Throwable {
		throw new Error();
	}
}
