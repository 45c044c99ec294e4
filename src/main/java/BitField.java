/*
 * Defines a set of shared static constants, each holding an id and a bit count, with helpers that
 * turn the bit count into a shift, a single-bit value or a low-bit mask. The class also holds
 * static helpers with no tie to those constants: two ops that rewrite a ScriptState int stack, a
 * character test, and a timed rendering benchmark. Java runs static initializers in textual order,
 * so the static block builds every constant before the alias fields at the end copy references to
 * them.
 */
import java.awt.Dimension;

public class BitField {

	static BitField VALUE_20;
	static BitField VALUE_50;
	public static BitField VALUE_6;
	public static BitField VALUE_61;
	static BitField VALUE_40;
	public static BitField VALUE_4;
	static BitField VALUE_7;
	public static BitField VALUE_8;
	public static BitField VALUE_9;
	public static BitField VALUE_10;
	public static BitField VALUE_11;
	public static BitField VALUE_12;
	public static BitField VALUE_13;
	static BitField VALUE_14;
	static BitField VALUE_15;
	public static BitField VALUE_60;
	static BitField VALUE_17;
	static BitField VALUE_18;
	static BitField VALUE_19;
	public static BitField VALUE_3;
	static BitField VALUE_21;
	static BitField VALUE_22;
	static BitField VALUE_23;
	static BitField VALUE_24;
	static BitField VALUE_25;
	public static BitField VALUE_26;
	public static BitField VALUE_46;
	static BitField VALUE_28;
	public static BitField VALUE_29;
	public static BitField VALUE_30;
	/**
	 * Kept scaled: the constructor multiplies by 1823849099 and every reader multiplies by
	 * 512318755 before using it as a shift count, so a new reader must apply the same factor.
	 */
	int bitCount;
	public static BitField VALUE_31;
	public static BitField VALUE_32;
	public static BitField VALUE_34;
	public static BitField VALUE_35;
	public static BitField VALUE_67;
	static BitField VALUE_37;
	public static BitField VALUE_5;
	public static BitField VALUE_69;
	public static BitField VALUE_65;
	static BitField VALUE_41;
	static BitField VALUE_42;
	static BitField VALUE_43;
	static BitField VALUE_27;
	static BitField VALUE_45;
	public static BitField VALUE_64;
	static BitField VALUE_47;
	static BitField VALUE_78;
	static BitField VALUE_49;
	static BitField VALUE_2;
	static BitField VALUE_51;
	static BitField VALUE_53;
	static BitField VALUE_54;
	public static BitField VALUE_72;
	public static BitField VALUE_63;
	public static BitField VALUE_62;
	public static BitField VALUE_66;
	public static BitField VALUE_68;
	static BitField VALUE_16;
	public static BitField VALUE_1;
	static BitField VALUE_73;
	public static BitField VALUE_80;
	static BitField VALUE_44;
	static BitField VALUE_70;
	static BitField VALUE_48;
	static BitField VALUE_81;
	static BitField VALUE_74;
	public static BitField VALUE_75;
	static BitField VALUE_76;
	public static BitField VALUE_77;
	static BitField VALUE_39;
	static BitField VALUE_79;
	public static BitField VALUE_36;
	static BitField VALUE_38;
	static BitField VALUE_82;
	/**
	 * The id passed to the constructor, stored multiplied by 2017711109; read it back through the
	 * matching factor used elsewhere.
	 */
	public int value;
	public static BitField VALUE_33;
	public static int globalValue;
	/** Read times 624830833. */
	public static int sharedCounter;
	static int localValue;

	/* Replaces the top of the int stack with the int value looked up for it. */
	static void replaceTopWithValue(ScriptState state, byte i) {
		// The top slot is read as a key into definitionStore and overwritten with that entry's
		// scaled intValue, so the stack pointer does not move; an entry that is not a ParamHandler
		// throws ClassCastException.
		state.intStack[state.intStackPointer * -524809437 - 1] = ((ParamHandler) StepList.definitionStore.get(state.intStack[-524809437 * state.intStackPointer - 1], -1907114442)).intValue * -1968906599;
	}

	public int getMask(int i) {
		// For fields built with the one-argument constructor bitCount is 0, so the product is 0
		// and this returns 1.
		return 1 << bitCount * 512318755;
	}

	public int shiftRight(int i, int unused) {
		// Unsigned shift, so high bits fill with zeros; Java uses only the low five bits of the
		// shift count. With bitCount 0 the input comes back unchanged.
		return i >>> bitCount * 512318755;
	}

	public int maskBits(int i, int unused) {
		// Keeps the low n bits, where n is the scaled bit count: for n = 4, 0x1234 gives 0x4. With
		// bitCount 0 the mask is 0 and every input gives 0.
		return i & (1 << 512318755 * bitCount) - 1;
	}

	public int getMask() {
		return 1 << bitCount * 512318755;
	}

	BitField(int i, int bits) {
		// Both fields are stored scaled; the decoding factors live in the readers.
		value = i * 2017711109;
		bitCount = bits * 1823849099;
	}

	public int shiftRight(int i) {
		return i >>> bitCount * 512318755;
	}

	public int shiftRight2(int i) {
		return i >>> bitCount * 512318755;
	}

	public int maskBits(int i) {
		return i & (1 << 512318755 * bitCount) - 1;
	}

	BitField(int i) {
		// A bit count of 0 stores 0 whatever the factor, which is why the helpers above degrade to
		// 1, identity and 0 for these constants.
		this(i, 0);
	}

	public int maskBits2(int i) {
		return i & (1 << 512318755 * bitCount) - 1;
	}

	public int maskBits3(int i) {
		return i & (1 << 512318755 * bitCount) - 1;
	}

	static final boolean isSeparator(char c, int dummy) {
		// The second argument is passed through and ignored by isSpaceLike.
		return isSpaceLike(c, dummy);
	}

	/* True for non-breaking space, space, underscore and hyphen. */
	static final boolean isSpaceLike(char c, int i) {
		// Any other character, including tab and newline, gives false.
		if ('\u00a0' != c && ' ' != c && '_' != c && c != '-') {
			return false;
		}
		return true;
	}

	/* Renders the benchmark model repeatedly for the given time and returns the renders per second, or -1 on failure. */
	public static int runBenchmark(int toolkitId, int durationMs, int unused) {
		// The early return gives 1, not a rate, when the scaled default scaleFactor is -1, and
		// nothing is drawn.
		if (StartupState.defaults.scaleFactor * -1215251675 == -1) {
			return 1;
		}
		if (toolkitId != ObjectKind.preferences.activeGraphicsMode.getValue(-569976194)) {
			ToolkitSwitcher.switchToolkit(toolkitId, LocalizedString.benchmarkMessage.forLanguage(ClientConstants.language, 1223032609), true, (byte) 16);
			// The switch is checked by reading the mode again; if it did not take effect the
			// benchmark is abandoned with -1.
			if (ObjectKind.preferences.activeGraphicsMode.getValue(-577693084) != toolkitId) {
				return -1;
			}
		}
		try {
			Dimension dimension = CanvasHolder.canvas.getSize();
			StepList.showMessage(LocalizedString.benchmarkMessage.forLanguage(ClientConstants.language, -1667256993), true,
					RenderHolder.renderer, ClientException.fontRenderer, AccountAppeal.fontMetrics, 524726139);
			ModelBuilder definition = ModelBuilder.load(ProgressSetter.modelArchive,
					-1215251675 * StartupState.defaults.scaleFactor, 0);
			long start = Clock.currentTimeMillis(1914984615);
			RenderHolder.renderer.resetState();
			client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
			RenderHolder.renderer.setCamera(client.cameraMatrix);
			Matrix4 projection = RenderHolder.renderer.createProjection();
			// The projection is centred on the canvas middle with focal lengths of 512 and the
			// region's near and far planes, so the result depends on the current canvas size.
			projection.setPerspective(dimension.width / 2, dimension.height / 2, 512.0F, 512.0F,
					client.region.getNearPlane(-1601471249), client.region.getFarPlane(-455335930),
					dimension.width, dimension.height);
			RenderHolder.renderer.setProjection(projection);
			RenderHolder.renderer.setAmbientIntensity(1.0F);
			RenderHolder.renderer.setSun(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
			AbstractModel model = RenderHolder.renderer.createModel(definition, 2048, 64, 64, 768);
			int renderCount = 0;
			// Each pass clears the target and draws a triangle of rows 15 down to 0, row r having
			// r + 1 models, so 136 draws per pass and at most 68000 over 500 passes; the labelled
			// break stops mid-pass once durationMs has elapsed.
			passes: for (int pass = 0; pass < 500; pass++) {
				RenderHolder.renderer.clear(3, 0);
				for (int row = 15; row >= 0; row--) {
					for (int column = 0; column <= row; column++) {
						// X is centred on zero per row: row 15 spans (0 - 7.5) * 512 = -3840 to
						// 3840; Z grows with row, from 512 for row 0 to 8192 for row 15.
						client.modelMatrix.setTranslation((int) ((column - row / 2.0F) * 512.0F), 0.0F, (row + 1) * 512);
						model.render(client.modelMatrix, null, 0);
						renderCount++;
						if (Clock.currentTimeMillis(-2069087439) - start >= durationMs) {
							break passes;
						}
					}
				}
			}
			RenderHolder.renderer.flush();
			// Draws are scaled to a per-second figure: 1360 draws in 2000 ms gives 680. If no
			// millisecond has passed the long division throws ArithmeticException, which the catch
			// turns into -1.
			long rendersPerSecond = renderCount * 1000 / (Clock.currentTimeMillis(365136071) - start);
			RenderHolder.renderer.clear(3, 0);
			return (int) rendersPerSecond;
		} catch (Throwable throwable) {
			// Any failure while loading, drawing or timing, including Errors, is printed and
			// reported as -1.
			throwable.printStackTrace();
			return -1;
		}
	}

	/* Pops a list id and an index from the int stack and pushes the character at that index. */
	static final void pushCharFromList(ScriptState state, int i) {
		// The pointer is lowered first so the two operands are read from the slots at and just
		// above it, the list id below the index.
		state.intStackPointer -= -1210124010;
		int listId = state.intStack[state.intStackPointer * -524809437];
		int index = state.intStack[1 + state.intStackPointer * -524809437];
		// The raised pointer's top slot receives the value; the index is not range-checked, so an
		// index outside values throws ArrayIndexOutOfBoundsException.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ColourTable.arrayStore.get(listId,
				-2034659078).values[index];
	}

	static {
		// Only the constants given an explicit second argument (6, 8, 9, 10, 12, 13, 14 and 26)
		// have a non-zero bit count; the rest take 0.
		VALUE_1 = new BitField(1);
		VALUE_2 = new BitField(2);
		VALUE_3 = new BitField(3);
		VALUE_4 = new BitField(4);
		VALUE_5 = new BitField(5);
		VALUE_6 = new BitField(6, 8);
		VALUE_7 = new BitField(7);
		VALUE_8 = new BitField(8, 8);
		VALUE_9 = new BitField(9, 7);
		VALUE_10 = new BitField(10, 8);
		VALUE_11 = new BitField(11);
		VALUE_12 = new BitField(12, 7);
		VALUE_13 = new BitField(13, 8);
		VALUE_14 = new BitField(14, 10);
		VALUE_15 = new BitField(15);
		VALUE_16 = new BitField(16);
		VALUE_17 = new BitField(17);
		VALUE_18 = new BitField(18);
		VALUE_19 = new BitField(19);
		VALUE_20 = new BitField(20);
		VALUE_21 = new BitField(21);
		VALUE_22 = new BitField(22);
		VALUE_23 = new BitField(23);
		VALUE_24 = new BitField(24);
		VALUE_25 = new BitField(25);
		VALUE_26 = new BitField(26, 5);
		VALUE_27 = new BitField(27);
		VALUE_28 = new BitField(28);
		VALUE_29 = new BitField(29);
		VALUE_30 = new BitField(30);
		VALUE_31 = new BitField(31);
		VALUE_32 = new BitField(32);
		VALUE_33 = new BitField(33);
		VALUE_34 = new BitField(34);
		VALUE_35 = new BitField(35);
		VALUE_36 = new BitField(36);
		VALUE_37 = new BitField(37);
		VALUE_38 = new BitField(38);
		VALUE_39 = new BitField(39);
		VALUE_40 = new BitField(40);
		VALUE_41 = new BitField(41);
		VALUE_42 = new BitField(42);
		VALUE_43 = new BitField(43);
		VALUE_44 = new BitField(44);
		VALUE_45 = new BitField(45);
		VALUE_46 = new BitField(46);
		VALUE_47 = new BitField(47);
		VALUE_48 = new BitField(48);
		VALUE_49 = new BitField(49);
		VALUE_50 = new BitField(50);
		VALUE_51 = new BitField(51);
		VALUE_53 = new BitField(53);
		VALUE_54 = new BitField(54);
		VALUE_60 = new BitField(60);
		VALUE_61 = new BitField(61);
		VALUE_62 = new BitField(62);
		VALUE_63 = new BitField(63);
		VALUE_64 = new BitField(64);
		VALUE_65 = new BitField(65);
		VALUE_66 = new BitField(66);
		VALUE_67 = new BitField(67);
		VALUE_68 = new BitField(68);
		VALUE_69 = new BitField(69);
		VALUE_70 = new BitField(70);
		VALUE_72 = new BitField(72);
		VALUE_73 = new BitField(73);
		VALUE_74 = new BitField(74);
		VALUE_75 = new BitField(75);
		VALUE_76 = new BitField(76);
		VALUE_77 = new BitField(77);
		VALUE_78 = new BitField(78);
		VALUE_79 = new BitField(79);
		VALUE_80 = new BitField(80);
		VALUE_81 = new BitField(81);
		VALUE_82 = new BitField(82);
	}

	/**
	 * These aliases share the instances built above rather than creating new ones, so a field
	 * change made through an alias is seen through the VALUE_ name too.
	 */
	static BitField BIT_394 = VALUE_1, KEY_361 = VALUE_3, KEY_340 = VALUE_4, KEY_345 = VALUE_11, KEY_342 = VALUE_17,
			KEY_388 = VALUE_29, BIT_347 = VALUE_30, KEY_404 = VALUE_31, BIT_363 = VALUE_32, KEY_411 = VALUE_33,
			KEY_372 = VALUE_34, KEY_368 = VALUE_35, BIT_407 = VALUE_36, BIT_366 = VALUE_46, BIT_364 = VALUE_61,
			BIT_373 = VALUE_69, LIGHT_TYPES = VALUE_60, BIT_337 = VALUE_6, KEY_343 = VALUE_9, BIT_344 = VALUE_10,
			BIT_346 = VALUE_12, BIT_354 = VALUE_13, BILLBOARD_TYPES = VALUE_14, BIT_367 = VALUE_26;
	/** The config group of the structs (ParamHandler), which the script ops read params from. */
	static BitField STRUCT_TYPES = VALUE_22;
}
