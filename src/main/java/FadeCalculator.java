/**
 * Computes a fade factor in the range 0 to 1 from how far an ActionController's point lies from
 * the camera position supplied by the ColorLevelOwner, and writes it into the first two slots of a
 * caller's array. The factor is 1 inside one radius and falls linearly to 0 at a second radius.
 * The class also holds static handlers that work on a ScriptState: they pop operands from its int
 * or long stack, read shared tables or cached definitions, then push a result or move the state's
 * seed. One further method builds the full ordered array of Opcode constants.
 */
class FadeCalculator implements FadeFunction {

	static int nextId;
	/**
	 * Supplies the camera position for every fade call; it is set once by the constructor and, if
	 * null, both fill methods fail when they compute the offset.
	 */
	ColorLevelOwner colorLevelOwner;

	/**
	 * The caller must pass an ActionController as object, or the cast throws ClassCastException,
	 * and fades must have at least two slots. Example with volume 10 and levelValue 30: distance 5
	 * gives 1, distance 20 gives 0.5, and distance 40 gives 0 after clamping.
	 */
	@Override
	public void fillFade(Object object, float[] fades, Object[] objects) {
		ActionController actionController = (ActionController) object;
		// These three reads set the ramp: start is measured against the camera, volume is the
		// distance up to which the fade stays at 1, and levelValue is the distance at which it
		// reaches 0.
		Vector3 start = actionController.getSequence(1351304161);
		float volume = actionController.getVolume(-1489755788);
		float levelValue = actionController.getLevelValue(7555806);
		// The offset runs from the camera to start, and only its length is used, so the fade
		// depends on distance alone and not on direction.
		Vector3 offset = Vector3.subtract(start,
				colorLevelOwner.getCameraPosition(1834560271));
		float fade = 0.0F;
		float distance = offset.length();
		if (distance >= levelValue)
			fade = 0.0F;
		// The if/else always assigns fade, so whichever branch runs sets the final value.
		if (distance <= volume)
			fade = 1.0F;
		else {
			// This is a linear ramp, 1 at distance == volume and 0 at distance == levelValue. With
			// volume 10, levelValue 30 and distance 25: 1 - 15 * (1 / 20) = 0.25. If levelValue
			// equals volume, the float division gives Infinity, so the result is -Infinity and the
			// clamp turns it into 0.
			float fadeValue = (1.0F - (distance - volume)
					* (1.0F / (levelValue - volume)));
			// Distances past levelValue give negative values, which are clamped to 0. For example,
			// distance 40 with the numbers above gives 1 - 30/20 = -0.5, which becomes 0. If
			// levelValue is below volume, the reciprocal is negative, the raw value goes above 1,
			// and it is clamped to 1.
			if ((fadeValue < 0.0) || (fadeValue > 1.0))
				fadeValue = Math.min(Math.max(fadeValue, 0.0F), 1.0F);
			fade = fadeValue;
		}
		// Both slots get the same value, so a consumer reading either slot sees one fade.
		fades[0] = fade;
		fades[1] = fade;
	}

	/**
	 * Runs the same steps as fillFade and writes the same result into fades[0] and fades[1]; the
	 * same preconditions on object and on the array length apply.
	 */
	@Override
	public void fillFadeIndexed(Object object, float[] fades, Object[] objects,
			int index) {
		ActionController actionController = (ActionController) object;
		Vector3 start = actionController.getSequence(1863988021);
		float volume = actionController.getVolume(-1744772164);
		float levelValue = actionController.getLevelValue(504088729);
		Vector3 vector3 = Vector3.subtract(start,
				colorLevelOwner.getCameraPosition(729767068));
		float fade = 0.0F;
		// The distance is again the length of start minus the camera position, so callers get
		// identical output from either entry point for the same controller and camera.
		float distance = vector3.length();
		if (distance >= levelValue)
			fade = 0.0F;
		if (distance <= volume)
			fade = 1.0F;
		else {
			// The ramp and its clamping match fillFade: 1 at or inside volume, falling linearly to
			// 0 at levelValue, and held at 0 beyond it.
			float fadeValue = (1.0F - (distance - volume)
					* (1.0F / (levelValue - volume)));
			if ((fadeValue < 0.0) || (fadeValue > 1.0))
				fadeValue = Math.min(Math.max(fadeValue, 0.0F), 1.0F);
			fade = fadeValue;
		}
		fades[0] = fade;
		fades[1] = fade;
	}

	/**
	 * The owner must be supplied here, because both fill methods read the camera position from it
	 * on every call.
	 */
	FadeCalculator(ColorLevelOwner owner) {
		colorLevelOwner = owner;
	}

	/**
	 * Consumes two long entries in every case: the stack pointer moves down before the comparison
	 * and is not restored, whichever way the test goes.
	 */
	static final void jumpIfLongLessEqual(ScriptState scriptState, int dummy) {
		scriptState.longStackPointer -= 931367834;
		// Compares the lower popped slot with the one just above it. Only when the lower value is
		// less than or equal to the upper does seed change, by an amount read from intOperands at
		// the position seed currently gives. Otherwise seed is left as it was.
		if (scriptState.longStack[-83841275 * scriptState.longStackPointer] <= scriptState.longStack[-83841275
				* scriptState.longStackPointer + 1])
			scriptState.seed += -227138491 * scriptState.intOperands[2062372493
					* scriptState.seed];
	}

	/**
	 * Always pushes exactly one int: either an entry from the shared match table or -1, so the
	 * caller's stack depth rises by one in both branches.
	 */
	static final void pushShortFromTable(ScriptState scriptState, int dummy) {
		// The table is read only when it exists and the counter is below the match count. The
		// counter is stepped inside the index expression, so it changes only on this branch.
		// Masking with 0xffff keeps the low 16 bits, so a table value 0x12345 is pushed as 0x2345
		// and a table result is never negative, which keeps it apart from the -1 pushed otherwise.
		// Java evaluates the left array index, and so the pointer advance, before the right-hand
		// side, so the push slot is claimed even if the table read throws.
		if (OverlayMapStore.matchIndices != null && SpriteOverlay.counter
				* -1808196995 < 1624094259 * ScriptMiscCommands.matchCount)
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
					- 1] = OverlayMapStore.matchIndices[(SpriteOverlay.counter -= 1154699563) * -1808196995
							- 1] & 0xffff;
		else
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
					- 1] = -1;
	}

	/**
	 * Delegates to MapEffect.pushCircleBounds with the script's entity.
	 */
	static final void runScriptOp(ScriptState scriptState, int dummy) {
		// No stack work happens in this method; any pops or pushes are made by the callee on the
		// same state whose entity is passed.
		MapEffect.pushCircleBounds(scriptState.sceneEntity, scriptState,
				(byte) -13);
	}

	/**
	 * Returns a newly allocated array on each call, so a caller can reorder or overwrite it
	 * without affecting other callers. Repeated calls allocate a fresh 1201-element array each
	 * time.
	 */
	public static Opcode[] getOpcodeTypes(byte value) {
		// Entries are in ascending order, so index i holds OPCODE_i for every i from 0 to 1200.
		// Code that looks up a constant by position relies on this order staying unbroken.
		return new Opcode[] { Opcode.OPCODE_0, Opcode.OPCODE_1, Opcode.OPCODE_2, Opcode.OPCODE_3, Opcode.OPCODE_4, Opcode.OPCODE_5, Opcode.OPCODE_6, Opcode.OPCODE_7, Opcode.OPCODE_8, Opcode.OPCODE_9, Opcode.OPCODE_10, Opcode.OPCODE_11, Opcode.OPCODE_12, Opcode.OPCODE_13, Opcode.OPCODE_14, Opcode.OPCODE_15, Opcode.OPCODE_16, Opcode.OPCODE_17, Opcode.OPCODE_18, Opcode.OPCODE_19,
				Opcode.OPCODE_20, Opcode.OPCODE_21, Opcode.OPCODE_22, Opcode.OPCODE_23, Opcode.OPCODE_24, Opcode.OPCODE_25, Opcode.OPCODE_26, Opcode.OPCODE_27, Opcode.OPCODE_28, Opcode.OPCODE_29, Opcode.OPCODE_30, Opcode.OPCODE_31, Opcode.OPCODE_32, Opcode.OPCODE_33, Opcode.OPCODE_34, Opcode.OPCODE_35, Opcode.OPCODE_36, Opcode.OPCODE_37, Opcode.OPCODE_38, Opcode.OPCODE_39,
				Opcode.OPCODE_40, Opcode.OPCODE_41, Opcode.OPCODE_42, Opcode.OPCODE_43, Opcode.OPCODE_44, Opcode.OPCODE_45, Opcode.OPCODE_46, Opcode.OPCODE_47, Opcode.OPCODE_48, Opcode.OPCODE_49, Opcode.OPCODE_50, Opcode.OPCODE_51, Opcode.OPCODE_52, Opcode.OPCODE_53, Opcode.OPCODE_54, Opcode.OPCODE_55, Opcode.OPCODE_56, Opcode.OPCODE_57, Opcode.OPCODE_58, Opcode.OPCODE_59,
				Opcode.OPCODE_60, Opcode.OPCODE_61, Opcode.OPCODE_62, Opcode.OPCODE_63, Opcode.OPCODE_64, Opcode.OPCODE_65, Opcode.OPCODE_66, Opcode.OPCODE_67, Opcode.OPCODE_68, Opcode.OPCODE_69, Opcode.OPCODE_70, Opcode.OPCODE_71, Opcode.OPCODE_72, Opcode.OPCODE_73, Opcode.OPCODE_74, Opcode.OPCODE_75, Opcode.OPCODE_76, Opcode.OPCODE_77, Opcode.OPCODE_78, Opcode.OPCODE_79,
				Opcode.OPCODE_80, Opcode.OPCODE_81, Opcode.OPCODE_82, Opcode.OPCODE_83, Opcode.OPCODE_84, Opcode.OPCODE_85, Opcode.OPCODE_86, Opcode.OPCODE_87, Opcode.OPCODE_88, Opcode.OPCODE_89, Opcode.OPCODE_90, Opcode.OPCODE_91, Opcode.OPCODE_92, Opcode.OPCODE_93, Opcode.OPCODE_94, Opcode.OPCODE_95, Opcode.OPCODE_96, Opcode.OPCODE_97, Opcode.OPCODE_98, Opcode.OPCODE_99,
				Opcode.OPCODE_100, Opcode.OPCODE_101, Opcode.OPCODE_102, Opcode.OPCODE_103, Opcode.OPCODE_104, Opcode.OPCODE_105, Opcode.OPCODE_106, Opcode.OPCODE_107, Opcode.OPCODE_108, Opcode.OPCODE_109, Opcode.OPCODE_110, Opcode.OPCODE_111, Opcode.OPCODE_112, Opcode.OPCODE_113, Opcode.OPCODE_114, Opcode.OPCODE_115, Opcode.OPCODE_116, Opcode.OPCODE_117, Opcode.OPCODE_118, Opcode.OPCODE_119,
				Opcode.OPCODE_120, Opcode.OPCODE_121, Opcode.OPCODE_122, Opcode.OPCODE_123, Opcode.OPCODE_124, Opcode.OPCODE_125, Opcode.OPCODE_126, Opcode.OPCODE_127, Opcode.OPCODE_128, Opcode.OPCODE_129, Opcode.OPCODE_130, Opcode.OPCODE_131, Opcode.OPCODE_132, Opcode.OPCODE_133, Opcode.OPCODE_134, Opcode.OPCODE_135, Opcode.OPCODE_136, Opcode.OPCODE_137, Opcode.OPCODE_138, Opcode.OPCODE_139,
				Opcode.OPCODE_140, Opcode.OPCODE_141, Opcode.OPCODE_142, Opcode.OPCODE_143, Opcode.OPCODE_144, Opcode.OPCODE_145, Opcode.OPCODE_146, Opcode.OPCODE_147, Opcode.OPCODE_148, Opcode.OPCODE_149, Opcode.OPCODE_150, Opcode.OPCODE_151, Opcode.OPCODE_152, Opcode.OPCODE_153, Opcode.OPCODE_154, Opcode.OPCODE_155, Opcode.OPCODE_156, Opcode.OPCODE_157, Opcode.OPCODE_158, Opcode.OPCODE_159,
				Opcode.OPCODE_160, Opcode.OPCODE_161, Opcode.OPCODE_162, Opcode.OPCODE_163, Opcode.OPCODE_164, Opcode.OPCODE_165, Opcode.OPCODE_166, Opcode.OPCODE_167, Opcode.OPCODE_168, Opcode.OPCODE_169, Opcode.OPCODE_170, Opcode.OPCODE_171, Opcode.OPCODE_172, Opcode.OPCODE_173, Opcode.OPCODE_174, Opcode.OPCODE_175, Opcode.OPCODE_176, Opcode.OPCODE_177, Opcode.OPCODE_178, Opcode.OPCODE_179,
				Opcode.OPCODE_180, Opcode.OPCODE_181, Opcode.OPCODE_182, Opcode.OPCODE_183, Opcode.OPCODE_184, Opcode.OPCODE_185, Opcode.OPCODE_186, Opcode.OPCODE_187, Opcode.OPCODE_188, Opcode.OPCODE_189, Opcode.OPCODE_190, Opcode.OPCODE_191, Opcode.OPCODE_192, Opcode.OPCODE_193, Opcode.OPCODE_194, Opcode.OPCODE_195, Opcode.OPCODE_196, Opcode.OPCODE_197, Opcode.OPCODE_198, Opcode.OPCODE_199,
				Opcode.OPCODE_200, Opcode.OPCODE_201, Opcode.OPCODE_202, Opcode.OPCODE_203, Opcode.OPCODE_204, Opcode.OPCODE_205, Opcode.OPCODE_206, Opcode.OPCODE_207, Opcode.OPCODE_208, Opcode.OPCODE_209, Opcode.OPCODE_210, Opcode.OPCODE_211, Opcode.OPCODE_212, Opcode.OPCODE_213, Opcode.OPCODE_214, Opcode.OPCODE_215, Opcode.OPCODE_216, Opcode.OPCODE_217, Opcode.OPCODE_218, Opcode.OPCODE_219,
				Opcode.OPCODE_220, Opcode.OPCODE_221, Opcode.OPCODE_222, Opcode.OPCODE_223, Opcode.OPCODE_224, Opcode.OPCODE_225, Opcode.OPCODE_226, Opcode.OPCODE_227, Opcode.OPCODE_228, Opcode.OPCODE_229, Opcode.OPCODE_230, Opcode.OPCODE_231, Opcode.OPCODE_232, Opcode.OPCODE_233, Opcode.OPCODE_234, Opcode.OPCODE_235, Opcode.OPCODE_236, Opcode.OPCODE_237, Opcode.OPCODE_238, Opcode.OPCODE_239,
				Opcode.OPCODE_240, Opcode.OPCODE_241, Opcode.OPCODE_242, Opcode.OPCODE_243, Opcode.OPCODE_244, Opcode.OPCODE_245, Opcode.OPCODE_246, Opcode.OPCODE_247, Opcode.OPCODE_248, Opcode.OPCODE_249, Opcode.OPCODE_250, Opcode.OPCODE_251, Opcode.OPCODE_252, Opcode.OPCODE_253, Opcode.OPCODE_254, Opcode.OPCODE_255, Opcode.OPCODE_256, Opcode.OPCODE_257, Opcode.OPCODE_258, Opcode.OPCODE_259,
				Opcode.OPCODE_260, Opcode.OPCODE_261, Opcode.OPCODE_262, Opcode.OPCODE_263, Opcode.OPCODE_264, Opcode.OPCODE_265, Opcode.OPCODE_266, Opcode.OPCODE_267, Opcode.OPCODE_268, Opcode.OPCODE_269, Opcode.OPCODE_270, Opcode.OPCODE_271, Opcode.OPCODE_272, Opcode.OPCODE_273, Opcode.OPCODE_274, Opcode.OPCODE_275, Opcode.OPCODE_276, Opcode.OPCODE_277, Opcode.OPCODE_278, Opcode.OPCODE_279,
				Opcode.OPCODE_280, Opcode.OPCODE_281, Opcode.OPCODE_282, Opcode.OPCODE_283, Opcode.OPCODE_284, Opcode.OPCODE_285, Opcode.OPCODE_286, Opcode.OPCODE_287, Opcode.OPCODE_288, Opcode.OPCODE_289, Opcode.OPCODE_290, Opcode.OPCODE_291, Opcode.OPCODE_292, Opcode.OPCODE_293, Opcode.OPCODE_294, Opcode.OPCODE_295, Opcode.OPCODE_296, Opcode.OPCODE_297, Opcode.OPCODE_298, Opcode.OPCODE_299,
				Opcode.OPCODE_300, Opcode.OPCODE_301, Opcode.OPCODE_302, Opcode.OPCODE_303, Opcode.OPCODE_304, Opcode.OPCODE_305, Opcode.OPCODE_306, Opcode.OPCODE_307, Opcode.OPCODE_308, Opcode.OPCODE_309, Opcode.OPCODE_310, Opcode.OPCODE_311, Opcode.OPCODE_312, Opcode.OPCODE_313, Opcode.OPCODE_314, Opcode.OPCODE_315, Opcode.OPCODE_316, Opcode.OPCODE_317, Opcode.OPCODE_318, Opcode.OPCODE_319,
				Opcode.OPCODE_320, Opcode.OPCODE_321, Opcode.OPCODE_322, Opcode.OPCODE_323, Opcode.OPCODE_324, Opcode.OPCODE_325, Opcode.OPCODE_326, Opcode.OPCODE_327, Opcode.OPCODE_328, Opcode.OPCODE_329, Opcode.OPCODE_330, Opcode.OPCODE_331, Opcode.OPCODE_332, Opcode.OPCODE_333, Opcode.OPCODE_334, Opcode.OPCODE_335, Opcode.OPCODE_336, Opcode.OPCODE_337, Opcode.OPCODE_338, Opcode.OPCODE_339,
				Opcode.OPCODE_340, Opcode.OPCODE_341, Opcode.OPCODE_342, Opcode.OPCODE_343, Opcode.OPCODE_344, Opcode.OPCODE_345, Opcode.OPCODE_346, Opcode.OPCODE_347, Opcode.OPCODE_348, Opcode.OPCODE_349, Opcode.OPCODE_350, Opcode.OPCODE_351, Opcode.OPCODE_352, Opcode.OPCODE_353, Opcode.OPCODE_354, Opcode.OPCODE_355, Opcode.OPCODE_356, Opcode.OPCODE_357, Opcode.OPCODE_358, Opcode.OPCODE_359,
				Opcode.OPCODE_360, Opcode.OPCODE_361, Opcode.OPCODE_362, Opcode.OPCODE_363, Opcode.OPCODE_364, Opcode.OPCODE_365, Opcode.OPCODE_366, Opcode.OPCODE_367, Opcode.OPCODE_368, Opcode.OPCODE_369, Opcode.OPCODE_370, Opcode.OPCODE_371, Opcode.OPCODE_372, Opcode.OPCODE_373, Opcode.OPCODE_374, Opcode.OPCODE_375, Opcode.OPCODE_376, Opcode.OPCODE_377, Opcode.OPCODE_378, Opcode.OPCODE_379,
				Opcode.OPCODE_380, Opcode.OPCODE_381, Opcode.OPCODE_382, Opcode.OPCODE_383, Opcode.OPCODE_384, Opcode.OPCODE_385, Opcode.OPCODE_386, Opcode.OPCODE_387, Opcode.OPCODE_388, Opcode.OPCODE_389, Opcode.OPCODE_390, Opcode.OPCODE_391, Opcode.OPCODE_392, Opcode.OPCODE_393, Opcode.OPCODE_394, Opcode.OPCODE_395, Opcode.OPCODE_396, Opcode.OPCODE_397, Opcode.OPCODE_398, Opcode.OPCODE_399,
				Opcode.OPCODE_400, Opcode.OPCODE_401, Opcode.OPCODE_402, Opcode.OPCODE_403, Opcode.OPCODE_404, Opcode.OPCODE_405, Opcode.OPCODE_406, Opcode.OPCODE_407, Opcode.OPCODE_408, Opcode.OPCODE_409, Opcode.OPCODE_410, Opcode.OPCODE_411, Opcode.OPCODE_412, Opcode.OPCODE_413, Opcode.OPCODE_414, Opcode.OPCODE_415, Opcode.OPCODE_416, Opcode.OPCODE_417, Opcode.OPCODE_418, Opcode.OPCODE_419,
				Opcode.OPCODE_420, Opcode.OPCODE_421, Opcode.OPCODE_422, Opcode.OPCODE_423, Opcode.OPCODE_424, Opcode.OPCODE_425, Opcode.OPCODE_426, Opcode.OPCODE_427, Opcode.OPCODE_428, Opcode.OPCODE_429, Opcode.OPCODE_430, Opcode.OPCODE_431, Opcode.OPCODE_432, Opcode.OPCODE_433, Opcode.OPCODE_434, Opcode.OPCODE_435, Opcode.OPCODE_436, Opcode.OPCODE_437, Opcode.OPCODE_438, Opcode.OPCODE_439,
				Opcode.OPCODE_440, Opcode.OPCODE_441, Opcode.OPCODE_442, Opcode.OPCODE_443, Opcode.OPCODE_444, Opcode.OPCODE_445, Opcode.OPCODE_446, Opcode.OPCODE_447, Opcode.OPCODE_448, Opcode.OPCODE_449, Opcode.OPCODE_450, Opcode.OPCODE_451, Opcode.OPCODE_452, Opcode.OPCODE_453, Opcode.OPCODE_454, Opcode.OPCODE_455, Opcode.OPCODE_456, Opcode.OPCODE_457, Opcode.OPCODE_458, Opcode.OPCODE_459,
				Opcode.OPCODE_460, Opcode.OPCODE_461, Opcode.OPCODE_462, Opcode.OPCODE_463, Opcode.OPCODE_464, Opcode.OPCODE_465, Opcode.OPCODE_466, Opcode.OPCODE_467, Opcode.OPCODE_468, Opcode.OPCODE_469, Opcode.OPCODE_470, Opcode.OPCODE_471, Opcode.OPCODE_472, Opcode.OPCODE_473, Opcode.OPCODE_474, Opcode.OPCODE_475, Opcode.OPCODE_476, Opcode.OPCODE_477, Opcode.OPCODE_478, Opcode.OPCODE_479,
				Opcode.OPCODE_480, Opcode.OPCODE_481, Opcode.OPCODE_482, Opcode.OPCODE_483, Opcode.OPCODE_484, Opcode.OPCODE_485, Opcode.OPCODE_486, Opcode.OPCODE_487, Opcode.OPCODE_488, Opcode.OPCODE_489, Opcode.OPCODE_490, Opcode.OPCODE_491, Opcode.OPCODE_492, Opcode.OPCODE_493, Opcode.OPCODE_494, Opcode.OPCODE_495, Opcode.OPCODE_496, Opcode.OPCODE_497, Opcode.OPCODE_498, Opcode.OPCODE_499,
				Opcode.OPCODE_500, Opcode.OPCODE_501, Opcode.OPCODE_502, Opcode.OPCODE_503, Opcode.OPCODE_504, Opcode.OPCODE_505, Opcode.OPCODE_506, Opcode.OPCODE_507, Opcode.OPCODE_508, Opcode.OPCODE_509, Opcode.OPCODE_510, Opcode.OPCODE_511, Opcode.OPCODE_512, Opcode.OPCODE_513, Opcode.OPCODE_514, Opcode.OPCODE_515, Opcode.OPCODE_516, Opcode.OPCODE_517, Opcode.OPCODE_518, Opcode.OPCODE_519,
				Opcode.OPCODE_520, Opcode.OPCODE_521, Opcode.OPCODE_522, Opcode.OPCODE_523, Opcode.OPCODE_524, Opcode.OPCODE_525, Opcode.OPCODE_526, Opcode.OPCODE_527, Opcode.OPCODE_528, Opcode.OPCODE_529, Opcode.OPCODE_530, Opcode.OPCODE_531, Opcode.OPCODE_532, Opcode.OPCODE_533, Opcode.OPCODE_534, Opcode.OPCODE_535, Opcode.OPCODE_536, Opcode.OPCODE_537, Opcode.OPCODE_538, Opcode.OPCODE_539,
				Opcode.OPCODE_540, Opcode.OPCODE_541, Opcode.OPCODE_542, Opcode.OPCODE_543, Opcode.OPCODE_544, Opcode.OPCODE_545, Opcode.OPCODE_546, Opcode.OPCODE_547, Opcode.OPCODE_548, Opcode.OPCODE_549, Opcode.OPCODE_550, Opcode.OPCODE_551, Opcode.OPCODE_552, Opcode.OPCODE_553, Opcode.OPCODE_554, Opcode.OPCODE_555, Opcode.OPCODE_556, Opcode.OPCODE_557, Opcode.OPCODE_558, Opcode.OPCODE_559,
				Opcode.OPCODE_560, Opcode.OPCODE_561, Opcode.OPCODE_562, Opcode.OPCODE_563, Opcode.OPCODE_564, Opcode.OPCODE_565, Opcode.OPCODE_566, Opcode.OPCODE_567, Opcode.OPCODE_568, Opcode.OPCODE_569, Opcode.OPCODE_570, Opcode.OPCODE_571, Opcode.OPCODE_572, Opcode.OPCODE_573, Opcode.OPCODE_574, Opcode.OPCODE_575, Opcode.OPCODE_576, Opcode.OPCODE_577, Opcode.OPCODE_578, Opcode.OPCODE_579,
				Opcode.OPCODE_580, Opcode.OPCODE_581, Opcode.OPCODE_582, Opcode.OPCODE_583, Opcode.OPCODE_584, Opcode.OPCODE_585, Opcode.OPCODE_586, Opcode.OPCODE_587, Opcode.OPCODE_588, Opcode.OPCODE_589, Opcode.OPCODE_590, Opcode.OPCODE_591, Opcode.OPCODE_592, Opcode.OPCODE_593, Opcode.OPCODE_594, Opcode.OPCODE_595, Opcode.OPCODE_596, Opcode.OPCODE_597, Opcode.OPCODE_598, Opcode.OPCODE_599,
				Opcode.OPCODE_600, Opcode.OPCODE_601, Opcode.OPCODE_602, Opcode.OPCODE_603, Opcode.OPCODE_604, Opcode.OPCODE_605, Opcode.OPCODE_606, Opcode.OPCODE_607, Opcode.OPCODE_608, Opcode.OPCODE_609, Opcode.OPCODE_610, Opcode.OPCODE_611, Opcode.OPCODE_612, Opcode.OPCODE_613, Opcode.OPCODE_614, Opcode.OPCODE_615, Opcode.OPCODE_616, Opcode.OPCODE_617, Opcode.OPCODE_618, Opcode.OPCODE_619,
				Opcode.OPCODE_620, Opcode.OPCODE_621, Opcode.OPCODE_622, Opcode.OPCODE_623, Opcode.OPCODE_624, Opcode.OPCODE_625, Opcode.OPCODE_626, Opcode.OPCODE_627, Opcode.OPCODE_628, Opcode.OPCODE_629, Opcode.OPCODE_630, Opcode.OPCODE_631, Opcode.OPCODE_632, Opcode.OPCODE_633, Opcode.OPCODE_634, Opcode.OPCODE_635, Opcode.OPCODE_636, Opcode.OPCODE_637, Opcode.OPCODE_638, Opcode.OPCODE_639,
				Opcode.OPCODE_640, Opcode.OPCODE_641, Opcode.OPCODE_642, Opcode.OPCODE_643, Opcode.OPCODE_644, Opcode.OPCODE_645, Opcode.OPCODE_646, Opcode.OPCODE_647, Opcode.OPCODE_648, Opcode.OPCODE_649, Opcode.OPCODE_650, Opcode.OPCODE_651, Opcode.OPCODE_652, Opcode.OPCODE_653, Opcode.OPCODE_654, Opcode.OPCODE_655, Opcode.OPCODE_656, Opcode.OPCODE_657, Opcode.OPCODE_658, Opcode.OPCODE_659,
				Opcode.OPCODE_660, Opcode.OPCODE_661, Opcode.OPCODE_662, Opcode.OPCODE_663, Opcode.OPCODE_664, Opcode.OPCODE_665, Opcode.OPCODE_666, Opcode.OPCODE_667, Opcode.OPCODE_668, Opcode.OPCODE_669, Opcode.OPCODE_670, Opcode.OPCODE_671, Opcode.OPCODE_672, Opcode.OPCODE_673, Opcode.OPCODE_674, Opcode.OPCODE_675, Opcode.OPCODE_676, Opcode.OPCODE_677, Opcode.OPCODE_678, Opcode.OPCODE_679,
				Opcode.OPCODE_680, Opcode.OPCODE_681, Opcode.OPCODE_682, Opcode.OPCODE_683, Opcode.OPCODE_684, Opcode.OPCODE_685, Opcode.OPCODE_686, Opcode.OPCODE_687, Opcode.OPCODE_688, Opcode.OPCODE_689, Opcode.OPCODE_690, Opcode.OPCODE_691, Opcode.OPCODE_692, Opcode.OPCODE_693, Opcode.OPCODE_694, Opcode.OPCODE_695, Opcode.OPCODE_696, Opcode.OPCODE_697, Opcode.OPCODE_698, Opcode.OPCODE_699,
				Opcode.OPCODE_700, Opcode.OPCODE_701, Opcode.OPCODE_702, Opcode.OPCODE_703, Opcode.OPCODE_704, Opcode.OPCODE_705, Opcode.OPCODE_706, Opcode.OPCODE_707, Opcode.OPCODE_708, Opcode.OPCODE_709, Opcode.OPCODE_710, Opcode.OPCODE_711, Opcode.OPCODE_712, Opcode.OPCODE_713, Opcode.OPCODE_714, Opcode.OPCODE_715, Opcode.OPCODE_716, Opcode.OPCODE_717, Opcode.OPCODE_718, Opcode.OPCODE_719,
				Opcode.OPCODE_720, Opcode.OPCODE_721, Opcode.OPCODE_722, Opcode.OPCODE_723, Opcode.OPCODE_724, Opcode.OPCODE_725, Opcode.OPCODE_726, Opcode.OPCODE_727, Opcode.OPCODE_728, Opcode.OPCODE_729, Opcode.OPCODE_730, Opcode.OPCODE_731, Opcode.OPCODE_732, Opcode.OPCODE_733, Opcode.OPCODE_734, Opcode.OPCODE_735, Opcode.OPCODE_736, Opcode.OPCODE_737, Opcode.OPCODE_738, Opcode.OPCODE_739,
				Opcode.OPCODE_740, Opcode.OPCODE_741, Opcode.OPCODE_742, Opcode.OPCODE_743, Opcode.OPCODE_744, Opcode.OPCODE_745, Opcode.OPCODE_746, Opcode.OPCODE_747, Opcode.OPCODE_748, Opcode.OPCODE_749, Opcode.OPCODE_750, Opcode.OPCODE_751, Opcode.OPCODE_752, Opcode.OPCODE_753, Opcode.OPCODE_754, Opcode.OPCODE_755, Opcode.OPCODE_756, Opcode.OPCODE_757, Opcode.OPCODE_758, Opcode.OPCODE_759,
				Opcode.OPCODE_760, Opcode.OPCODE_761, Opcode.OPCODE_762, Opcode.OPCODE_763, Opcode.OPCODE_764, Opcode.OPCODE_765, Opcode.OPCODE_766, Opcode.OPCODE_767, Opcode.OPCODE_768, Opcode.OPCODE_769, Opcode.OPCODE_770, Opcode.OPCODE_771, Opcode.OPCODE_772, Opcode.OPCODE_773, Opcode.OPCODE_774, Opcode.OPCODE_775, Opcode.OPCODE_776, Opcode.OPCODE_777, Opcode.OPCODE_778, Opcode.OPCODE_779,
				Opcode.OPCODE_780, Opcode.OPCODE_781, Opcode.OPCODE_782, Opcode.OPCODE_783, Opcode.OPCODE_784, Opcode.OPCODE_785, Opcode.OPCODE_786, Opcode.OPCODE_787, Opcode.OPCODE_788, Opcode.OPCODE_789, Opcode.OPCODE_790, Opcode.OPCODE_791, Opcode.OPCODE_792, Opcode.OPCODE_793, Opcode.OPCODE_794, Opcode.OPCODE_795, Opcode.OPCODE_796, Opcode.OPCODE_797, Opcode.OPCODE_798, Opcode.OPCODE_799,
				Opcode.OPCODE_800, Opcode.OPCODE_801, Opcode.OPCODE_802, Opcode.OPCODE_803, Opcode.OPCODE_804, Opcode.OPCODE_805, Opcode.OPCODE_806, Opcode.OPCODE_807, Opcode.OPCODE_808, Opcode.OPCODE_809, Opcode.OPCODE_810, Opcode.OPCODE_811, Opcode.OPCODE_812, Opcode.OPCODE_813, Opcode.OPCODE_814, Opcode.OPCODE_815, Opcode.OPCODE_816, Opcode.OPCODE_817, Opcode.OPCODE_818, Opcode.OPCODE_819,
				Opcode.OPCODE_820, Opcode.OPCODE_821, Opcode.OPCODE_822, Opcode.OPCODE_823, Opcode.OPCODE_824, Opcode.OPCODE_825, Opcode.OPCODE_826, Opcode.OPCODE_827, Opcode.OPCODE_828, Opcode.OPCODE_829, Opcode.OPCODE_830, Opcode.OPCODE_831, Opcode.OPCODE_832, Opcode.OPCODE_833, Opcode.OPCODE_834, Opcode.OPCODE_835, Opcode.OPCODE_836, Opcode.OPCODE_837, Opcode.OPCODE_838, Opcode.OPCODE_839,
				Opcode.OPCODE_840, Opcode.OPCODE_841, Opcode.OPCODE_842, Opcode.OPCODE_843, Opcode.OPCODE_844, Opcode.OPCODE_845, Opcode.OPCODE_846, Opcode.OPCODE_847, Opcode.OPCODE_848, Opcode.OPCODE_849, Opcode.OPCODE_850, Opcode.OPCODE_851, Opcode.OPCODE_852, Opcode.OPCODE_853, Opcode.OPCODE_854, Opcode.OPCODE_855, Opcode.OPCODE_856, Opcode.OPCODE_857, Opcode.OPCODE_858, Opcode.OPCODE_859,
				Opcode.OPCODE_860, Opcode.OPCODE_861, Opcode.OPCODE_862, Opcode.OPCODE_863, Opcode.OPCODE_864, Opcode.OPCODE_865, Opcode.OPCODE_866, Opcode.OPCODE_867, Opcode.OPCODE_868, Opcode.OPCODE_869, Opcode.OPCODE_870, Opcode.OPCODE_871, Opcode.OPCODE_872, Opcode.OPCODE_873, Opcode.OPCODE_874, Opcode.OPCODE_875, Opcode.OPCODE_876, Opcode.OPCODE_877, Opcode.OPCODE_878, Opcode.OPCODE_879,
				Opcode.OPCODE_880, Opcode.OPCODE_881, Opcode.OPCODE_882, Opcode.OPCODE_883, Opcode.OPCODE_884, Opcode.OPCODE_885, Opcode.OPCODE_886, Opcode.OPCODE_887, Opcode.OPCODE_888, Opcode.OPCODE_889, Opcode.OPCODE_890, Opcode.OPCODE_891, Opcode.OPCODE_892, Opcode.OPCODE_893, Opcode.OPCODE_894, Opcode.OPCODE_895, Opcode.OPCODE_896, Opcode.OPCODE_897, Opcode.OPCODE_898, Opcode.OPCODE_899,
				Opcode.OPCODE_900, Opcode.OPCODE_901, Opcode.OPCODE_902, Opcode.OPCODE_903, Opcode.OPCODE_904, Opcode.OPCODE_905, Opcode.OPCODE_906, Opcode.OPCODE_907, Opcode.OPCODE_908, Opcode.OPCODE_909, Opcode.OPCODE_910, Opcode.OPCODE_911, Opcode.OPCODE_912, Opcode.OPCODE_913, Opcode.OPCODE_914, Opcode.OPCODE_915, Opcode.OPCODE_916, Opcode.OPCODE_917, Opcode.OPCODE_918, Opcode.OPCODE_919,
				Opcode.OPCODE_920, Opcode.OPCODE_921, Opcode.OPCODE_922, Opcode.OPCODE_923, Opcode.OPCODE_924, Opcode.OPCODE_925, Opcode.OPCODE_926, Opcode.OPCODE_927, Opcode.OPCODE_928, Opcode.OPCODE_929, Opcode.OPCODE_930, Opcode.OPCODE_931, Opcode.OPCODE_932, Opcode.OPCODE_933, Opcode.OPCODE_934, Opcode.OPCODE_935, Opcode.OPCODE_936, Opcode.OPCODE_937, Opcode.OPCODE_938, Opcode.OPCODE_939,
				Opcode.OPCODE_940, Opcode.OPCODE_941, Opcode.OPCODE_942, Opcode.OPCODE_943, Opcode.OPCODE_944, Opcode.OPCODE_945, Opcode.OPCODE_946, Opcode.OPCODE_947, Opcode.OPCODE_948, Opcode.OPCODE_949, Opcode.OPCODE_950, Opcode.OPCODE_951, Opcode.OPCODE_952, Opcode.OPCODE_953, Opcode.OPCODE_954, Opcode.OPCODE_955, Opcode.OPCODE_956, Opcode.OPCODE_957, Opcode.OPCODE_958, Opcode.OPCODE_959,
				Opcode.OPCODE_960, Opcode.OPCODE_961, Opcode.OPCODE_962, Opcode.OPCODE_963, Opcode.OPCODE_964, Opcode.OPCODE_965, Opcode.OPCODE_966, Opcode.OPCODE_967, Opcode.OPCODE_968, Opcode.OPCODE_969, Opcode.OPCODE_970, Opcode.OPCODE_971, Opcode.OPCODE_972, Opcode.OPCODE_973, Opcode.OPCODE_974, Opcode.OPCODE_975, Opcode.OPCODE_976, Opcode.OPCODE_977, Opcode.OPCODE_978, Opcode.OPCODE_979,
				Opcode.OPCODE_980, Opcode.OPCODE_981, Opcode.OPCODE_982, Opcode.OPCODE_983, Opcode.OPCODE_984, Opcode.OPCODE_985, Opcode.OPCODE_986, Opcode.OPCODE_987, Opcode.OPCODE_988, Opcode.OPCODE_989, Opcode.OPCODE_990, Opcode.OPCODE_991, Opcode.OPCODE_992, Opcode.OPCODE_993, Opcode.OPCODE_994, Opcode.OPCODE_995, Opcode.OPCODE_996, Opcode.OPCODE_997, Opcode.OPCODE_998, Opcode.OPCODE_999,
				Opcode.OPCODE_1000, Opcode.OPCODE_1001, Opcode.OPCODE_1002, Opcode.OPCODE_1003, Opcode.OPCODE_1004, Opcode.OPCODE_1005, Opcode.OPCODE_1006, Opcode.OPCODE_1007, Opcode.OPCODE_1008, Opcode.OPCODE_1009, Opcode.OPCODE_1010, Opcode.OPCODE_1011, Opcode.OPCODE_1012, Opcode.OPCODE_1013, Opcode.OPCODE_1014, Opcode.OPCODE_1015, Opcode.OPCODE_1016, Opcode.OPCODE_1017, Opcode.OPCODE_1018, Opcode.OPCODE_1019,
				Opcode.OPCODE_1020, Opcode.OPCODE_1021, Opcode.OPCODE_1022, Opcode.OPCODE_1023, Opcode.OPCODE_1024, Opcode.OPCODE_1025, Opcode.OPCODE_1026, Opcode.OPCODE_1027, Opcode.OPCODE_1028, Opcode.OPCODE_1029, Opcode.OPCODE_1030, Opcode.OPCODE_1031, Opcode.OPCODE_1032, Opcode.OPCODE_1033, Opcode.OPCODE_1034, Opcode.OPCODE_1035, Opcode.OPCODE_1036, Opcode.OPCODE_1037, Opcode.OPCODE_1038, Opcode.OPCODE_1039,
				Opcode.OPCODE_1040, Opcode.OPCODE_1041, Opcode.OPCODE_1042, Opcode.OPCODE_1043, Opcode.OPCODE_1044, Opcode.OPCODE_1045, Opcode.OPCODE_1046, Opcode.OPCODE_1047, Opcode.OPCODE_1048, Opcode.OPCODE_1049, Opcode.OPCODE_1050, Opcode.OPCODE_1051, Opcode.OPCODE_1052, Opcode.OPCODE_1053, Opcode.OPCODE_1054, Opcode.OPCODE_1055, Opcode.OPCODE_1056, Opcode.OPCODE_1057, Opcode.OPCODE_1058, Opcode.OPCODE_1059,
				Opcode.OPCODE_1060, Opcode.OPCODE_1061, Opcode.OPCODE_1062, Opcode.OPCODE_1063, Opcode.OPCODE_1064, Opcode.OPCODE_1065, Opcode.OPCODE_1066, Opcode.OPCODE_1067, Opcode.OPCODE_1068, Opcode.OPCODE_1069, Opcode.OPCODE_1070, Opcode.OPCODE_1071, Opcode.OPCODE_1072, Opcode.OPCODE_1073, Opcode.OPCODE_1074, Opcode.OPCODE_1075, Opcode.OPCODE_1076, Opcode.OPCODE_1077, Opcode.OPCODE_1078, Opcode.OPCODE_1079,
				Opcode.OPCODE_1080, Opcode.OPCODE_1081, Opcode.OPCODE_1082, Opcode.OPCODE_1083, Opcode.OPCODE_1084, Opcode.OPCODE_1085, Opcode.OPCODE_1086, Opcode.OPCODE_1087, Opcode.OPCODE_1088, Opcode.OPCODE_1089, Opcode.OPCODE_1090, Opcode.OPCODE_1091, Opcode.OPCODE_1092, Opcode.OPCODE_1093, Opcode.OPCODE_1094, Opcode.OPCODE_1095, Opcode.OPCODE_1096, Opcode.OPCODE_1097, Opcode.OPCODE_1098, Opcode.OPCODE_1099,
				Opcode.OPCODE_1100, Opcode.OPCODE_1101, Opcode.OPCODE_1102, Opcode.OPCODE_1103, Opcode.OPCODE_1104, Opcode.OPCODE_1105, Opcode.OPCODE_1106, Opcode.OPCODE_1107, Opcode.OPCODE_1108, Opcode.OPCODE_1109, Opcode.OPCODE_1110, Opcode.OPCODE_1111, Opcode.OPCODE_1112, Opcode.OPCODE_1113, Opcode.OPCODE_1114, Opcode.OPCODE_1115, Opcode.OPCODE_1116, Opcode.OPCODE_1117, Opcode.OPCODE_1118, Opcode.OPCODE_1119,
				Opcode.OPCODE_1120, Opcode.OPCODE_1121, Opcode.OPCODE_1122, Opcode.OPCODE_1123, Opcode.OPCODE_1124, Opcode.OPCODE_1125, Opcode.OPCODE_1126, Opcode.OPCODE_1127, Opcode.OPCODE_1128, Opcode.OPCODE_1129, Opcode.OPCODE_1130, Opcode.OPCODE_1131, Opcode.OPCODE_1132, Opcode.OPCODE_1133, Opcode.OPCODE_1134, Opcode.OPCODE_1135, Opcode.OPCODE_1136, Opcode.OPCODE_1137, Opcode.OPCODE_1138, Opcode.OPCODE_1139,
				Opcode.OPCODE_1140, Opcode.OPCODE_1141, Opcode.OPCODE_1142, Opcode.OPCODE_1143, Opcode.OPCODE_1144, Opcode.OPCODE_1145, Opcode.OPCODE_1146, Opcode.OPCODE_1147, Opcode.OPCODE_1148, Opcode.OPCODE_1149, Opcode.OPCODE_1150, Opcode.OPCODE_1151, Opcode.OPCODE_1152, Opcode.OPCODE_1153, Opcode.OPCODE_1154, Opcode.OPCODE_1155, Opcode.OPCODE_1156, Opcode.OPCODE_1157, Opcode.OPCODE_1158, Opcode.OPCODE_1159,
				Opcode.OPCODE_1160, Opcode.OPCODE_1161, Opcode.OPCODE_1162, Opcode.OPCODE_1163, Opcode.OPCODE_1164, Opcode.OPCODE_1165, Opcode.OPCODE_1166, Opcode.OPCODE_1167, Opcode.OPCODE_1168, Opcode.OPCODE_1169, Opcode.OPCODE_1170, Opcode.OPCODE_1171, Opcode.OPCODE_1172, Opcode.OPCODE_1173, Opcode.OPCODE_1174, Opcode.OPCODE_1175, Opcode.OPCODE_1176, Opcode.OPCODE_1177, Opcode.OPCODE_1178, Opcode.OPCODE_1179,
				Opcode.OPCODE_1180, Opcode.OPCODE_1181, Opcode.OPCODE_1182, Opcode.OPCODE_1183, Opcode.OPCODE_1184, Opcode.OPCODE_1185, Opcode.OPCODE_1186, Opcode.OPCODE_1187, Opcode.OPCODE_1188, Opcode.OPCODE_1189, Opcode.OPCODE_1190, Opcode.OPCODE_1191, Opcode.OPCODE_1192, Opcode.OPCODE_1193, Opcode.OPCODE_1194, Opcode.OPCODE_1195, Opcode.OPCODE_1196, Opcode.OPCODE_1197, Opcode.OPCODE_1198, Opcode.OPCODE_1199,
				Opcode.OPCODE_1200 };
	}

	/**
	 * Pops one int id, resolves both a cached definition and a script context from it, then hands
	 * all of them with the state to the layout operation. The id stays popped whatever the callee
	 * does.
	 */
	static final void executeWidgetAction(ScriptState scriptState, int value) {
		// The pointer is lowered before the read, so the value read is the top entry and the slot
		// it held is free for the next push.
		int id = scriptState.intStack[-524809437 * (scriptState.intStackPointer -= 1542421643)];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 731310745);
		// Only the bits above the low 16 pick the context: id 0x00050003 gives id >> 16 = 5. The
		// shift keeps the sign, so a negative id gives a negative index and throws
		// ArrayIndexOutOfBoundsException.
		ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
		// The definition and context are passed together, so the callee sees both views of the
		// same id alongside the state whose stacks it may change.
		LabeledDimensions.executeLayoutOp(definitions, context, scriptState, 956138813);
	}

	/**
	 * Replaces the top int with a value derived from the definition it names: one pop followed by
	 * one push, so the stack depth ends where it started.
	 */
	static final void pushWidgetInt(ScriptState scriptState, int value) {
		// Popping first makes the id's slot the one that the push below reuses.
		int id = scriptState.intStack[-524809437
				* (scriptState.intStackPointer -= 1542421643)];
		// A null definition from the cache makes the push below throw after the pop has already
		// happened, leaving the stack one entry shorter.
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 669169920);
		// The pointer is raised before the index is formed, and one is subtracted, so the value
		// lands in the slot just vacated. It is the definition's scaleFactor multiplied by a fixed
		// constant, and int overflow wraps silently.
		scriptState.intStack[-524809437
				* (scriptState.intStackPointer += 1542421643) - 1] = 1379871633
				* definitions.scaleFactor;
	}
}
