import java.util.Random;

/**
 * Builds and caches shared lookup tables. Fixed-point scale tables live in static fields and are
 * rebuilt only when a requested size changes, and 512-byte seeded permutations are cached by seed.
 * Script handlers, a sine-table blend of two ints, an enum search and the drawing of menu entry
 * text sit alongside.
 */
public class TableUtils {
	static final int cosineInterpolate(final int a, final int b, final int position, final int range, int dummy) {
		// f weights b and 65536 - f weights a, so the weights sum to 65536 before each >> 16. A
		// table entry of 0 gives f = 32768, which is about the mean of a and b. range must be
		// nonzero, and the index must fall inside sineTable.
		final int f = (65536 - TrigTables.sineTable[position * 8192 / range]) >> 1;
		return ((65536 - f) * a >> 16) + (f * b >> 16);
	}
	/**
	 * Shared by both getPermutation overloads, so a seed built through either one is found by the
	 * other.
	 */
	static LruCache cache = new LruCache(16);
	public static int baseScaleTableSize;
	public static int[] baseScaleTable;
	static int scaleTableSize;
	public static int[] scaleTable;
	static final void pushConnectionState(ScriptState state, int dummy) {
		// Pushes 1 only when the toolkit value is 2, and 0 otherwise.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.toolkit.getValue((byte) 4) == 2 ? 1 : 0;
	}
	/**
	 * Table entries are i << 12 divided by the table length, which is i/n in 4096ths.
	 */
	static final int fixedPointShift = 12;
	public static void initScaleTables(int base, int size, byte dummy) {
		// The base table is handled first, so the size check below compares against the size just
		// recorded. For example, base 8 and size 8 make scaleTable the same array as
		// baseScaleTable, with entry 3 = 3 * 4096 / 8 = 1536.
		if (base != baseScaleTableSize * -428327311) {
			baseScaleTable = new int[base];

			for (int i = 0; i < base; ++i) {
				baseScaleTable[i] = (i << TableUtils.fixedPointShift) / base;
			}

			baseScaleTableSize = base * 1866711697;
		}

		if (size != 1511386863 * scaleTableSize) {
			// Equal sizes share one array, so a write into either table shows in both.
			if (size == -428327311 * baseScaleTableSize) {
				scaleTable = baseScaleTable;
			} else {
				scaleTable = new int[size];

				for (int i = 0; i < size; ++i) {
					scaleTable[i] = (i << TableUtils.fixedPointShift) / size;
				}
			}

			scaleTableSize = -759627761 * size;
		}
	}
	/**
	 * Looks in cache by seed first and stores each newly built array there. Indexes 0..255 start
	 * as their own values and are shuffled downward from 255. Each placed value is also copied to
	 * index+256, and slot 0 to 256 at the end, so permutation[x+256] equals permutation[x] for
	 * every x. Lookups up to 511 therefore need no wrap.
	 */
	public static byte[] getPermutation(int seed, int dummy) {
		byte[] permutation = (byte[])cache.get((long) seed);
		if (permutation == null) {
			permutation = new byte[512];
			Random random = new Random(seed);

			int i;
			for (i = 0; i < 256; ++i) {
				permutation[i] = (byte) i;
			}

			for (i = 0; i < 255; ++i) {
				int last = 255 - i;
				int swapIndex = RandomUtils.nextInt(random, last, -115982547);
				byte swapped = permutation[swapIndex];
				permutation[swapIndex] = permutation[last];
				permutation[511 - i] = swapped;
				permutation[last] = swapped;
			}

			// The loop's last index stops at 1, so slot 0's mirror at 256 is written only here.
			permutation[256] = permutation[0];
			cache.put(permutation, (long) seed);
			return permutation;
		} else {
			return permutation;
		}
	}
	/**
	 * Draws only when more than one option exists or target mode is on, and only with no active
	 * object. It returns without drawing when no node is selected. Above two options, it appends "
	 * / " and the count minus two.
	 */
	static void drawLoginStatus(RenderContext context, int dummy) {
		if (MenuInputHandler.entryCount * -1410835387 >= 2 || client.targetMode) {
			if (client.activeObject == null) {
				String text;
				// In target mode with fewer than two entries, the text is the target verb, a
				// localized piece, the target name and the separator.
				if (client.targetMode && -1410835387 * MenuInputHandler.entryCount < 2) {
					text = client.targetVerb + Localizer.primaryLocalizer.localize(ClientConstants.language, -589521137) + client.targetName + " " + MenuText.separator;
				} else if (MenuInputHandler.isSecondEntryAction1007() && -1410835387 * MenuInputHandler.entryCount > 2) {
					text = EntryNames.getEntryName(MenuSelection.primaryEntry, (byte) -102);
				} else {
					MenuEntry node = MenuSelection.primaryEntry;
					if (node == null) {
						return;
					}

					text = EntryNames.getEntryName(node, (byte) -83);
					// Suffix values, when present, are joined and appended to the entry name.
					int[] suffixes = CachePaths.getSuffixes(node, (byte) 5);
					if (suffixes != null) {
						text = text + TextBuilder.joinValues(suffixes, -731414954);
					}
				}

				if (MenuInputHandler.entryCount * -1410835387 > 2) {
					// With 5 entries the tail reads " / 3" after a colour tag, followed by a
					// localized piece.
					text = text + ChatEntry.colorTag(16777215, 536847085) + " / " + (-1410835387 * MenuInputHandler.entryCount - 2) + Localizer.secondaryLocalizer.localize(ClientConstants.language, 901288097);
				}

				if (MenuInputHandler.selectedDefinition != null) {
					// Text is drawn only when a definition is selected, and if its font does not
					// load, CachedEntry.fallbackRenderer is used instead.
					AbstractFontRenderer font = MenuInputHandler.selectedDefinition.loadSprite(ReflectionCache.entityCache, client.fontSource, (byte) 45);
					if (font == null) {
						font = CachedEntry.fallbackRenderer;
					}

					font.drawRandomWrapped(text, -786972269 * MenuInputHandler.previousX, MenuInputHandler.previousY * 651178531, 471256771 * MenuInputHandler.selectedDefinition.layoutWidth, -1015179909 * MenuInputHandler.selectedDefinition.layoutHeight, -1813340595 * MenuInputHandler.selectedDefinition.cacheKeyPart, -1845337289 * MenuInputHandler.selectedDefinition.mapColor, MenuInputHandler.selectedDefinition.groundScale * 75253165, -968899863 * MenuInputHandler.selectedDefinition.heightScale, client.random, FlagType.globalCounter, client.clipBounds, FontSpriteCache.sprites, RenderHolder.palette, (byte) 1);
					// The box uses the same clipBounds array that was passed to the text draw.
					Cp1252Table.drawBox(client.clipBounds[0], client.clipBounds[1], client.clipBounds[2], client.clipBounds[3], 1789932735);
				}

			}
		}
	}
	static final void pushWidgetScrollHeight(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definition = frame.definitions;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.scrollHeight * 932398847;
	}
	/**
	 * Same build as the other overload, differing only in the constant passed to
	 * RandomUtils.nextInt.
	 */
	public static byte[] getPermutation(int seed) {
		byte[] permutation = (byte[])cache.get((long) seed);
		if (permutation == null) {
			permutation = new byte[512];
			Random random = new Random(seed);

			int i;
			for (i = 0; i < 256; ++i) {
				permutation[i] = (byte) i;
			}

			for (i = 0; i < 255; ++i) {
				int last = 255 - i;
				int swapIndex = RandomUtils.nextInt(random, last, -155638189);
				byte swapped = permutation[swapIndex];
				permutation[swapIndex] = permutation[last];
				permutation[511 - i] = swapped;
				permutation[last] = swapped;
			}

			permutation[256] = permutation[0];
			cache.put(permutation, (long) seed);
			return permutation;
		} else {
			return permutation;
		}
	}
	static final void applyWidgetScript(ScriptState state, int dummy) {
		// Pops a widget id and passes its cached definition to pushWidgetPoint.
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, -1930519587);
		ObjectArrayIterator.pushWidgetPoint(definition, state, -1523886518);
	}

	/**
	 * Throwing here stops any instance from being created.
	 */
	TableUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Same logic and static fields as initScaleTables and initScaleTablesAlt, so a call to any of
	 * them changes the tables all readers see.
	 */
	public static void initScaleTablesCopy(int base, int size) {
		if (base != baseScaleTableSize * -428327311) {
			baseScaleTable = new int[base];

			for (int i = 0; i < base; ++i) {
				baseScaleTable[i] = (i << TableUtils.fixedPointShift) / base;
			}

			baseScaleTableSize = base * 1866711697;
		}

		if (size != 1511386863 * scaleTableSize) {
			if (size == -428327311 * baseScaleTableSize) {
				scaleTable = baseScaleTable;
			} else {
				scaleTable = new int[size];

				for (int i = 0; i < size; ++i) {
					scaleTable[i] = (i << TableUtils.fixedPointShift) / size;
				}
			}

			scaleTableSize = -759627761 * size;
		}
	}

	public static void initScaleTablesAlt(int base, int size) {
		if (base != baseScaleTableSize * -428327311) {
			baseScaleTable = new int[base];

			for (int i = 0; i < base; ++i) {
				baseScaleTable[i] = (i << TableUtils.fixedPointShift) / base;
			}

			baseScaleTableSize = base * 1866711697;
		}

		if (size != 1511386863 * scaleTableSize) {
			if (size == -428327311 * baseScaleTableSize) {
				scaleTable = baseScaleTable;
			} else {
				scaleTable = new int[size];

				for (int i = 0; i < size; ++i) {
					scaleTable[i] = (i << TableUtils.fixedPointShift) / size;
				}
			}

			scaleTableSize = -759627761 * size;
		}
	}

	public static EnumMode findEnumById(int id, int dummy) {
		EnumMode[] modes = CollisionMap.getAllModes(1199384686);

		// Linear scan that returns the first mode whose ordinal product equals id, or null when
		// none does.
		for (int i = 0; i < modes.length; ++i) {
			EnumMode mode = modes[i];
			if (id == 145070283 * mode.ordinal) {
				return mode;
			}
		}

		return null;
	}
}
