/**
 * Fade function that scales by how far a controller's sequence point is from the owner's camera.
 * Full strength applies within volume, and it falls linearly to zero at levelValue.
 */
class FadeCalculator implements FadeFunction {

	static int nextId;
	/**
	 * Supplies the camera position on every call. It is set only by the constructor, so a null
	 * owner fails at the first fill call.
	 */
	ColorLevelOwner colorLevelOwner;

	/**
	 * Writes one fade into fades[0] and fades[1], so fades needs at least two slots. A
	 * non-ActionController argument throws ClassCastException; objects is not read.
	 */
	@Override
	public void fillFade(Object object, float[] fades, Object[] objects) {
		ActionController actionController = (ActionController) object;
		Vector3 start = actionController.getSequence(1351304161);
		float volume = actionController.getVolume(-1489755788);
		float levelValue = actionController.getLevelValue(7555806);
		// The offset runs from the camera to the sequence point, and only its length is used, so
		// the direction of the subtraction does not change the result.
		Vector3 offset = Vector3.subtract(start,
				colorLevelOwner.getCameraPosition(1834560271));
		float fade = 0.0F;
		float distance = offset.length();
		if (distance >= levelValue)
			fade = 0.0F;
		// Inside volume the fade is always 1. The distance >= levelValue assignment above is
		// overwritten by one branch or the other, and far points reach 0 through the clamp below.
		if (distance <= volume)
			fade = 1.0F;
		else {
			// Linear falloff from 1 at volume to 0 at levelValue. Example: volume 2, levelValue
			// 10, distance 6 gives 1 - 4 * (1/8) = 0.5. Distance 12 gives -0.25, which the clamp
			// raises to 0.
			float fadeValue = (1.0F - (distance - volume)
					* (1.0F / (levelValue - volume)));
			// The clamp covers out-of-range setups. If levelValue equals volume, the reciprocal is
			// infinite and the fade clamps to 0. If levelValue is below volume, the term turns
			// positive and the fade clamps to 1.
			if ((fadeValue < 0.0) || (fadeValue > 1.0))
				fadeValue = Math.min(Math.max(fadeValue, 0.0F), 1.0F);
			fade = fadeValue;
		}
		// Both slots get the same value.
		fades[0] = fade;
		fades[1] = fade;
	}

	/**
	 * Computes the same result as fillFade. The index and objects arguments are not read, so every
	 * index gets an identical fade.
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
		float distance = vector3.length();
		if (distance >= levelValue)
			fade = 0.0F;
		if (distance <= volume)
			fade = 1.0F;
		else {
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
	 * The owner must be non-null before any fill call, because it is dereferenced without a check.
	 */
	FadeCalculator(ColorLevelOwner owner) {
		colorLevelOwner = owner;
	}

	/**
	 * Pops two longs and compares the first against the second. Only when the first is less than
	 * or equal is seed moved by the int operand stored at seed's current slot. The pop happens on
	 * both paths.
	 */
	static final void jumpIfLongLessEqual(ScriptState scriptState, int dummy) {
		// The pointer is dropped before the reads, so the two compared slots are the two values
		// that were just popped. Every access to longStackPointer uses the same multiply, and the
		// step must stay paired with it or the indices stop lining up.
		scriptState.longStackPointer -= 931367834;
		// Lower slot on the left and upper slot on the right. Swapping the operands changes which
		// ordering triggers the move.
		if (scriptState.longStack[-83841275 * scriptState.longStackPointer] <= scriptState.longStack[-83841275
				* scriptState.longStackPointer + 1])
			scriptState.seed += -227138491 * scriptState.intOperands[2062372493
					* scriptState.seed];
	}

	/**
	 * Always pushes exactly one int: a table entry when one is available, otherwise -1. Callers
	 * can count on the stack growing by one either way.
	 */
	static final void pushShortFromTable(ScriptState scriptState, int dummy) {
		// A null table or a counter that fails the comparison sends the call to the -1 branch
		// without touching the counter. Only a successful read decrements it.
		if (OverlayMapStore.shortTable != null && SpriteOverlay.counter
				* -1808196995 < 1624094259 * ScriptMiscCommands.unusedCounterB)
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
					- 1] = OverlayMapStore.shortTable[(SpriteOverlay.counter -= 1154699563) * -1808196995
							- 1] & 0xffff;
		else
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437
					- 1] = -1;
	}

	/**
	 * Delegates to MapEffect.pushBoundingBox with the current target. A target that is not a
	 * TargetEntity throws ClassCastException before any stack change.
	 */
	static final void runScriptOp(ScriptState scriptState, int dummy) {
		MapEffect.pushBoundingBox((TargetEntity) scriptState.target, scriptState,
				(byte) -13);
	}

	/**
	 * Builds a new array on every call, so callers may modify it without affecting each other.
	 * Slot i holds OP_i for i from 0 to 1200, 1201 entries in all. The value argument is not read.
	 * Appending a constant must keep the slot and number equal, because positional lookups rely on
	 * that.
	 */
	public static Opcode[] getOpcodeTypes(byte value) {
		return new Opcode[] { Opcode.OP_0, Opcode.OP_1, Opcode.OP_2, Opcode.OP_3, Opcode.OP_4, Opcode.OP_5, Opcode.OP_6, Opcode.OP_7, Opcode.OP_8, Opcode.OP_9, Opcode.OP_10, Opcode.OP_11, Opcode.OP_12, Opcode.OP_13, Opcode.OP_14, Opcode.OP_15, Opcode.OP_16, Opcode.OP_17, Opcode.OP_18, Opcode.OP_19,
				Opcode.OP_20, Opcode.OP_21, Opcode.OP_22, Opcode.OP_23, Opcode.OP_24, Opcode.OP_25, Opcode.OP_26, Opcode.OP_27, Opcode.OP_28, Opcode.OP_29, Opcode.OP_30, Opcode.OP_31, Opcode.OP_32, Opcode.OP_33, Opcode.OP_34, Opcode.OP_35, Opcode.OP_36, Opcode.OP_37, Opcode.OP_38, Opcode.OP_39,
				Opcode.OP_40, Opcode.OP_41, Opcode.OP_42, Opcode.OP_43, Opcode.OP_44, Opcode.OP_45, Opcode.OP_46, Opcode.OP_47, Opcode.OP_48, Opcode.OP_49, Opcode.OP_50, Opcode.OP_51, Opcode.OP_52, Opcode.OP_53, Opcode.OP_54, Opcode.OP_55, Opcode.OP_56, Opcode.OP_57, Opcode.OP_58, Opcode.OP_59,
				Opcode.OP_60, Opcode.OP_61, Opcode.OP_62, Opcode.OP_63, Opcode.OP_64, Opcode.OP_65, Opcode.OP_66, Opcode.OP_67, Opcode.OP_68, Opcode.OP_69, Opcode.OP_70, Opcode.OP_71, Opcode.OP_72, Opcode.OP_73, Opcode.OP_74, Opcode.OP_75, Opcode.OP_76, Opcode.OP_77, Opcode.OP_78, Opcode.OP_79,
				Opcode.OP_80, Opcode.OP_81, Opcode.OP_82, Opcode.OP_83, Opcode.OP_84, Opcode.OP_85, Opcode.OP_86, Opcode.OP_87, Opcode.OP_88, Opcode.OP_89, Opcode.OP_90, Opcode.OP_91, Opcode.OP_92, Opcode.OP_93, Opcode.OP_94, Opcode.OP_95, Opcode.OP_96, Opcode.OP_97, Opcode.OP_98, Opcode.OP_99,
				Opcode.OP_100, Opcode.OP_101, Opcode.OP_102, Opcode.OP_103, Opcode.OP_104, Opcode.OP_105, Opcode.OP_106, Opcode.OP_107, Opcode.OP_108, Opcode.OP_109, Opcode.OP_110, Opcode.OP_111, Opcode.OP_112, Opcode.OP_113, Opcode.OP_114, Opcode.OP_115, Opcode.OP_116, Opcode.OP_117, Opcode.OP_118, Opcode.OP_119,
				Opcode.OP_120, Opcode.OP_121, Opcode.OP_122, Opcode.OP_123, Opcode.OP_124, Opcode.OP_125, Opcode.OP_126, Opcode.OP_127, Opcode.OP_128, Opcode.OP_129, Opcode.OP_130, Opcode.OP_131, Opcode.OP_132, Opcode.OP_133, Opcode.OP_134, Opcode.OP_135, Opcode.OP_136, Opcode.OP_137, Opcode.OP_138, Opcode.OP_139,
				Opcode.OP_140, Opcode.OP_141, Opcode.OP_142, Opcode.OP_143, Opcode.OP_144, Opcode.OP_145, Opcode.OP_146, Opcode.OP_147, Opcode.OP_148, Opcode.OP_149, Opcode.OP_150, Opcode.OP_151, Opcode.OP_152, Opcode.OP_153, Opcode.OP_154, Opcode.OP_155, Opcode.OP_156, Opcode.OP_157, Opcode.OP_158, Opcode.OP_159,
				Opcode.OP_160, Opcode.OP_161, Opcode.OP_162, Opcode.OP_163, Opcode.OP_164, Opcode.OP_165, Opcode.OP_166, Opcode.OP_167, Opcode.OP_168, Opcode.OP_169, Opcode.OP_170, Opcode.OP_171, Opcode.OP_172, Opcode.OP_173, Opcode.OP_174, Opcode.OP_175, Opcode.OP_176, Opcode.OP_177, Opcode.OP_178, Opcode.OP_179,
				Opcode.OP_180, Opcode.OP_181, Opcode.OP_182, Opcode.OP_183, Opcode.OP_184, Opcode.OP_185, Opcode.OP_186, Opcode.OP_187, Opcode.OP_188, Opcode.OP_189, Opcode.OP_190, Opcode.OP_191, Opcode.OP_192, Opcode.OP_193, Opcode.OP_194, Opcode.OP_195, Opcode.OP_196, Opcode.OP_197, Opcode.OP_198, Opcode.OP_199,
				Opcode.OP_200, Opcode.OP_201, Opcode.OP_202, Opcode.OP_203, Opcode.OP_204, Opcode.OP_205, Opcode.OP_206, Opcode.OP_207, Opcode.OP_208, Opcode.OP_209, Opcode.OP_210, Opcode.OP_211, Opcode.OP_212, Opcode.OP_213, Opcode.OP_214, Opcode.OP_215, Opcode.OP_216, Opcode.OP_217, Opcode.OP_218, Opcode.OP_219,
				Opcode.OP_220, Opcode.OP_221, Opcode.OP_222, Opcode.OP_223, Opcode.OP_224, Opcode.OP_225, Opcode.OP_226, Opcode.OP_227, Opcode.OP_228, Opcode.OP_229, Opcode.OP_230, Opcode.OP_231, Opcode.OP_232, Opcode.OP_233, Opcode.OP_234, Opcode.OP_235, Opcode.OP_236, Opcode.OP_237, Opcode.OP_238, Opcode.OP_239,
				Opcode.OP_240, Opcode.OP_241, Opcode.OP_242, Opcode.OP_243, Opcode.OP_244, Opcode.OP_245, Opcode.OP_246, Opcode.OP_247, Opcode.OP_248, Opcode.OP_249, Opcode.OP_250, Opcode.OP_251, Opcode.OP_252, Opcode.OP_253, Opcode.OP_254, Opcode.OP_255, Opcode.OP_256, Opcode.OP_257, Opcode.OP_258, Opcode.OP_259,
				Opcode.OP_260, Opcode.OP_261, Opcode.OP_262, Opcode.OP_263, Opcode.OP_264, Opcode.OP_265, Opcode.OP_266, Opcode.OP_267, Opcode.OP_268, Opcode.OP_269, Opcode.OP_270, Opcode.OP_271, Opcode.OP_272, Opcode.OP_273, Opcode.OP_274, Opcode.OP_275, Opcode.OP_276, Opcode.OP_277, Opcode.OP_278, Opcode.OP_279,
				Opcode.OP_280, Opcode.OP_281, Opcode.OP_282, Opcode.OP_283, Opcode.OP_284, Opcode.OP_285, Opcode.OP_286, Opcode.OP_287, Opcode.OP_288, Opcode.OP_289, Opcode.OP_290, Opcode.OP_291, Opcode.OP_292, Opcode.OP_293, Opcode.OP_294, Opcode.OP_295, Opcode.OP_296, Opcode.OP_297, Opcode.OP_298, Opcode.OP_299,
				Opcode.OP_300, Opcode.OP_301, Opcode.OP_302, Opcode.OP_303, Opcode.OP_304, Opcode.OP_305, Opcode.OP_306, Opcode.OP_307, Opcode.OP_308, Opcode.OP_309, Opcode.OP_310, Opcode.OP_311, Opcode.OP_312, Opcode.OP_313, Opcode.OP_314, Opcode.OP_315, Opcode.OP_316, Opcode.OP_317, Opcode.OP_318, Opcode.OP_319,
				Opcode.OP_320, Opcode.OP_321, Opcode.OP_322, Opcode.OP_323, Opcode.OP_324, Opcode.OP_325, Opcode.OP_326, Opcode.OP_327, Opcode.OP_328, Opcode.OP_329, Opcode.OP_330, Opcode.OP_331, Opcode.OP_332, Opcode.OP_333, Opcode.OP_334, Opcode.OP_335, Opcode.OP_336, Opcode.OP_337, Opcode.OP_338, Opcode.OP_339,
				Opcode.OP_340, Opcode.OP_341, Opcode.OP_342, Opcode.OP_343, Opcode.OP_344, Opcode.OP_345, Opcode.OP_346, Opcode.OP_347, Opcode.OP_348, Opcode.OP_349, Opcode.OP_350, Opcode.OP_351, Opcode.OP_352, Opcode.OP_353, Opcode.OP_354, Opcode.OP_355, Opcode.OP_356, Opcode.OP_357, Opcode.OP_358, Opcode.OP_359,
				Opcode.OP_360, Opcode.OP_361, Opcode.OP_362, Opcode.OP_363, Opcode.OP_364, Opcode.OP_365, Opcode.OP_366, Opcode.OP_367, Opcode.OP_368, Opcode.OP_369, Opcode.OP_370, Opcode.OP_371, Opcode.OP_372, Opcode.OP_373, Opcode.OP_374, Opcode.OP_375, Opcode.OP_376, Opcode.OP_377, Opcode.OP_378, Opcode.OP_379,
				Opcode.OP_380, Opcode.OP_381, Opcode.OP_382, Opcode.OP_383, Opcode.OP_384, Opcode.OP_385, Opcode.OP_386, Opcode.OP_387, Opcode.OP_388, Opcode.OP_389, Opcode.OP_390, Opcode.OP_391, Opcode.OP_392, Opcode.OP_393, Opcode.OP_394, Opcode.OP_395, Opcode.OP_396, Opcode.OP_397, Opcode.OP_398, Opcode.OP_399,
				Opcode.OP_400, Opcode.OP_401, Opcode.OP_402, Opcode.OP_403, Opcode.OP_404, Opcode.OP_405, Opcode.OP_406, Opcode.OP_407, Opcode.OP_408, Opcode.OP_409, Opcode.OP_410, Opcode.OP_411, Opcode.OP_412, Opcode.OP_413, Opcode.OP_414, Opcode.OP_415, Opcode.OP_416, Opcode.OP_417, Opcode.OP_418, Opcode.OP_419,
				Opcode.OP_420, Opcode.OP_421, Opcode.OP_422, Opcode.OP_423, Opcode.OP_424, Opcode.OP_425, Opcode.OP_426, Opcode.OP_427, Opcode.OP_428, Opcode.OP_429, Opcode.OP_430, Opcode.OP_431, Opcode.OP_432, Opcode.OP_433, Opcode.OP_434, Opcode.OP_435, Opcode.OP_436, Opcode.OP_437, Opcode.OP_438, Opcode.OP_439,
				Opcode.OP_440, Opcode.OP_441, Opcode.OP_442, Opcode.OP_443, Opcode.OP_444, Opcode.OP_445, Opcode.OP_446, Opcode.OP_447, Opcode.OP_448, Opcode.OP_449, Opcode.OP_450, Opcode.OP_451, Opcode.OP_452, Opcode.OP_453, Opcode.OP_454, Opcode.OP_455, Opcode.OP_456, Opcode.OP_457, Opcode.OP_458, Opcode.OP_459,
				Opcode.OP_460, Opcode.OP_461, Opcode.OP_462, Opcode.OP_463, Opcode.OP_464, Opcode.OP_465, Opcode.OP_466, Opcode.OP_467, Opcode.OP_468, Opcode.OP_469, Opcode.OP_470, Opcode.OP_471, Opcode.OP_472, Opcode.OP_473, Opcode.OP_474, Opcode.OP_475, Opcode.OP_476, Opcode.OP_477, Opcode.OP_478, Opcode.OP_479,
				Opcode.OP_480, Opcode.OP_481, Opcode.OP_482, Opcode.OP_483, Opcode.OP_484, Opcode.OP_485, Opcode.OP_486, Opcode.OP_487, Opcode.OP_488, Opcode.OP_489, Opcode.OP_490, Opcode.OP_491, Opcode.OP_492, Opcode.OP_493, Opcode.OP_494, Opcode.OP_495, Opcode.OP_496, Opcode.OP_497, Opcode.OP_498, Opcode.OP_499,
				Opcode.OP_500, Opcode.OP_501, Opcode.OP_502, Opcode.OP_503, Opcode.OP_504, Opcode.OP_505, Opcode.OP_506, Opcode.OP_507, Opcode.OP_508, Opcode.OP_509, Opcode.OP_510, Opcode.OP_511, Opcode.OP_512, Opcode.OP_513, Opcode.OP_514, Opcode.OP_515, Opcode.OP_516, Opcode.OP_517, Opcode.OP_518, Opcode.OP_519,
				Opcode.OP_520, Opcode.OP_521, Opcode.OP_522, Opcode.OP_523, Opcode.OP_524, Opcode.OP_525, Opcode.OP_526, Opcode.OP_527, Opcode.OP_528, Opcode.OP_529, Opcode.OP_530, Opcode.OP_531, Opcode.OP_532, Opcode.OP_533, Opcode.OP_534, Opcode.OP_535, Opcode.OP_536, Opcode.OP_537, Opcode.OP_538, Opcode.OP_539,
				Opcode.OP_540, Opcode.OP_541, Opcode.OP_542, Opcode.OP_543, Opcode.OP_544, Opcode.OP_545, Opcode.OP_546, Opcode.OP_547, Opcode.OP_548, Opcode.OP_549, Opcode.OP_550, Opcode.OP_551, Opcode.OP_552, Opcode.OP_553, Opcode.OP_554, Opcode.OP_555, Opcode.OP_556, Opcode.OP_557, Opcode.OP_558, Opcode.OP_559,
				Opcode.OP_560, Opcode.OP_561, Opcode.OP_562, Opcode.OP_563, Opcode.OP_564, Opcode.OP_565, Opcode.OP_566, Opcode.OP_567, Opcode.OP_568, Opcode.OP_569, Opcode.OP_570, Opcode.OP_571, Opcode.OP_572, Opcode.OP_573, Opcode.OP_574, Opcode.OP_575, Opcode.OP_576, Opcode.OP_577, Opcode.OP_578, Opcode.OP_579,
				Opcode.OP_580, Opcode.OP_581, Opcode.OP_582, Opcode.OP_583, Opcode.OP_584, Opcode.OP_585, Opcode.OP_586, Opcode.OP_587, Opcode.OP_588, Opcode.OP_589, Opcode.OP_590, Opcode.OP_591, Opcode.OP_592, Opcode.OP_593, Opcode.OP_594, Opcode.OP_595, Opcode.OP_596, Opcode.OP_597, Opcode.OP_598, Opcode.OP_599,
				Opcode.OP_600, Opcode.OP_601, Opcode.OP_602, Opcode.OP_603, Opcode.OP_604, Opcode.OP_605, Opcode.OP_606, Opcode.OP_607, Opcode.OP_608, Opcode.OP_609, Opcode.OP_610, Opcode.OP_611, Opcode.OP_612, Opcode.OP_613, Opcode.OP_614, Opcode.OP_615, Opcode.OP_616, Opcode.OP_617, Opcode.OP_618, Opcode.OP_619,
				Opcode.OP_620, Opcode.OP_621, Opcode.OP_622, Opcode.OP_623, Opcode.OP_624, Opcode.OP_625, Opcode.OP_626, Opcode.OP_627, Opcode.OP_628, Opcode.OP_629, Opcode.OP_630, Opcode.OP_631, Opcode.OP_632, Opcode.OP_633, Opcode.OP_634, Opcode.OP_635, Opcode.OP_636, Opcode.OP_637, Opcode.OP_638, Opcode.OP_639,
				Opcode.OP_640, Opcode.OP_641, Opcode.OP_642, Opcode.OP_643, Opcode.OP_644, Opcode.OP_645, Opcode.OP_646, Opcode.OP_647, Opcode.OP_648, Opcode.OP_649, Opcode.OP_650, Opcode.OP_651, Opcode.OP_652, Opcode.OP_653, Opcode.OP_654, Opcode.OP_655, Opcode.OP_656, Opcode.OP_657, Opcode.OP_658, Opcode.OP_659,
				Opcode.OP_660, Opcode.OP_661, Opcode.OP_662, Opcode.OP_663, Opcode.OP_664, Opcode.OP_665, Opcode.OP_666, Opcode.OP_667, Opcode.OP_668, Opcode.OP_669, Opcode.OP_670, Opcode.OP_671, Opcode.OP_672, Opcode.OP_673, Opcode.OP_674, Opcode.OP_675, Opcode.OP_676, Opcode.OP_677, Opcode.OP_678, Opcode.OP_679,
				Opcode.OP_680, Opcode.OP_681, Opcode.OP_682, Opcode.OP_683, Opcode.OP_684, Opcode.OP_685, Opcode.OP_686, Opcode.OP_687, Opcode.OP_688, Opcode.OP_689, Opcode.OP_690, Opcode.OP_691, Opcode.OP_692, Opcode.OP_693, Opcode.OP_694, Opcode.OP_695, Opcode.OP_696, Opcode.OP_697, Opcode.OP_698, Opcode.OP_699,
				Opcode.OP_700, Opcode.OP_701, Opcode.OP_702, Opcode.OP_703, Opcode.OP_704, Opcode.OP_705, Opcode.OP_706, Opcode.OP_707, Opcode.OP_708, Opcode.OP_709, Opcode.OP_710, Opcode.OP_711, Opcode.OP_712, Opcode.OP_713, Opcode.OP_714, Opcode.OP_715, Opcode.OP_716, Opcode.OP_717, Opcode.OP_718, Opcode.OP_719,
				Opcode.OP_720, Opcode.OP_721, Opcode.OP_722, Opcode.OP_723, Opcode.OP_724, Opcode.OP_725, Opcode.OP_726, Opcode.OP_727, Opcode.OP_728, Opcode.OP_729, Opcode.OP_730, Opcode.OP_731, Opcode.OP_732, Opcode.OP_733, Opcode.OP_734, Opcode.OP_735, Opcode.OP_736, Opcode.OP_737, Opcode.OP_738, Opcode.OP_739,
				Opcode.OP_740, Opcode.OP_741, Opcode.OP_742, Opcode.OP_743, Opcode.OP_744, Opcode.OP_745, Opcode.OP_746, Opcode.OP_747, Opcode.OP_748, Opcode.OP_749, Opcode.OP_750, Opcode.OP_751, Opcode.OP_752, Opcode.OP_753, Opcode.OP_754, Opcode.OP_755, Opcode.OP_756, Opcode.OP_757, Opcode.OP_758, Opcode.OP_759,
				Opcode.OP_760, Opcode.OP_761, Opcode.OP_762, Opcode.OP_763, Opcode.OP_764, Opcode.OP_765, Opcode.OP_766, Opcode.OP_767, Opcode.OP_768, Opcode.OP_769, Opcode.OP_770, Opcode.OP_771, Opcode.OP_772, Opcode.OP_773, Opcode.OP_774, Opcode.OP_775, Opcode.OP_776, Opcode.OP_777, Opcode.OP_778, Opcode.OP_779,
				Opcode.OP_780, Opcode.OP_781, Opcode.OP_782, Opcode.OP_783, Opcode.OP_784, Opcode.OP_785, Opcode.OP_786, Opcode.OP_787, Opcode.OP_788, Opcode.OP_789, Opcode.OP_790, Opcode.OP_791, Opcode.OP_792, Opcode.OP_793, Opcode.OP_794, Opcode.OP_795, Opcode.OP_796, Opcode.OP_797, Opcode.OP_798, Opcode.OP_799,
				Opcode.OP_800, Opcode.OP_801, Opcode.OP_802, Opcode.OP_803, Opcode.OP_804, Opcode.OP_805, Opcode.OP_806, Opcode.OP_807, Opcode.OP_808, Opcode.OP_809, Opcode.OP_810, Opcode.OP_811, Opcode.OP_812, Opcode.OP_813, Opcode.OP_814, Opcode.OP_815, Opcode.OP_816, Opcode.OP_817, Opcode.OP_818, Opcode.OP_819,
				Opcode.OP_820, Opcode.OP_821, Opcode.OP_822, Opcode.OP_823, Opcode.OP_824, Opcode.OP_825, Opcode.OP_826, Opcode.OP_827, Opcode.OP_828, Opcode.OP_829, Opcode.OP_830, Opcode.OP_831, Opcode.OP_832, Opcode.OP_833, Opcode.OP_834, Opcode.OP_835, Opcode.OP_836, Opcode.OP_837, Opcode.OP_838, Opcode.OP_839,
				Opcode.OP_840, Opcode.OP_841, Opcode.OP_842, Opcode.OP_843, Opcode.OP_844, Opcode.OP_845, Opcode.OP_846, Opcode.OP_847, Opcode.OP_848, Opcode.OP_849, Opcode.OP_850, Opcode.OP_851, Opcode.OP_852, Opcode.OP_853, Opcode.OP_854, Opcode.OP_855, Opcode.OP_856, Opcode.OP_857, Opcode.OP_858, Opcode.OP_859,
				Opcode.OP_860, Opcode.OP_861, Opcode.OP_862, Opcode.OP_863, Opcode.OP_864, Opcode.OP_865, Opcode.OP_866, Opcode.OP_867, Opcode.OP_868, Opcode.OP_869, Opcode.OP_870, Opcode.OP_871, Opcode.OP_872, Opcode.OP_873, Opcode.OP_874, Opcode.OP_875, Opcode.OP_876, Opcode.OP_877, Opcode.OP_878, Opcode.OP_879,
				Opcode.OP_880, Opcode.OP_881, Opcode.OP_882, Opcode.OP_883, Opcode.OP_884, Opcode.OP_885, Opcode.OP_886, Opcode.OP_887, Opcode.OP_888, Opcode.OP_889, Opcode.OP_890, Opcode.OP_891, Opcode.OP_892, Opcode.OP_893, Opcode.OP_894, Opcode.OP_895, Opcode.OP_896, Opcode.OP_897, Opcode.OP_898, Opcode.OP_899,
				Opcode.OP_900, Opcode.OP_901, Opcode.OP_902, Opcode.OP_903, Opcode.OP_904, Opcode.OP_905, Opcode.OP_906, Opcode.OP_907, Opcode.OP_908, Opcode.OP_909, Opcode.OP_910, Opcode.OP_911, Opcode.OP_912, Opcode.OP_913, Opcode.OP_914, Opcode.OP_915, Opcode.OP_916, Opcode.OP_917, Opcode.OP_918, Opcode.OP_919,
				Opcode.OP_920, Opcode.OP_921, Opcode.OP_922, Opcode.OP_923, Opcode.OP_924, Opcode.OP_925, Opcode.OP_926, Opcode.OP_927, Opcode.OP_928, Opcode.OP_929, Opcode.OP_930, Opcode.OP_931, Opcode.OP_932, Opcode.OP_933, Opcode.OP_934, Opcode.OP_935, Opcode.OP_936, Opcode.OP_937, Opcode.OP_938, Opcode.OP_939,
				Opcode.OP_940, Opcode.OP_941, Opcode.OP_942, Opcode.OP_943, Opcode.OP_944, Opcode.OP_945, Opcode.OP_946, Opcode.OP_947, Opcode.OP_948, Opcode.OP_949, Opcode.OP_950, Opcode.OP_951, Opcode.OP_952, Opcode.OP_953, Opcode.OP_954, Opcode.OP_955, Opcode.OP_956, Opcode.OP_957, Opcode.OP_958, Opcode.OP_959,
				Opcode.OP_960, Opcode.OP_961, Opcode.OP_962, Opcode.OP_963, Opcode.OP_964, Opcode.OP_965, Opcode.OP_966, Opcode.OP_967, Opcode.OP_968, Opcode.OP_969, Opcode.OP_970, Opcode.OP_971, Opcode.OP_972, Opcode.OP_973, Opcode.OP_974, Opcode.OP_975, Opcode.OP_976, Opcode.OP_977, Opcode.OP_978, Opcode.OP_979,
				Opcode.OP_980, Opcode.OP_981, Opcode.OP_982, Opcode.OP_983, Opcode.OP_984, Opcode.OP_985, Opcode.OP_986, Opcode.OP_987, Opcode.OP_988, Opcode.OP_989, Opcode.OP_990, Opcode.OP_991, Opcode.OP_992, Opcode.OP_993, Opcode.OP_994, Opcode.OP_995, Opcode.OP_996, Opcode.OP_997, Opcode.OP_998, Opcode.OP_999,
				Opcode.OP_1000, Opcode.OP_1001, Opcode.OP_1002, Opcode.OP_1003, Opcode.OP_1004, Opcode.OP_1005, Opcode.OP_1006, Opcode.OP_1007, Opcode.OP_1008, Opcode.OP_1009, Opcode.OP_1010, Opcode.OP_1011, Opcode.OP_1012, Opcode.OP_1013, Opcode.OP_1014, Opcode.OP_1015, Opcode.OP_1016, Opcode.OP_1017, Opcode.OP_1018, Opcode.OP_1019,
				Opcode.OP_1020, Opcode.OP_1021, Opcode.OP_1022, Opcode.OP_1023, Opcode.OP_1024, Opcode.OP_1025, Opcode.OP_1026, Opcode.OP_1027, Opcode.OP_1028, Opcode.OP_1029, Opcode.OP_1030, Opcode.OP_1031, Opcode.OP_1032, Opcode.OP_1033, Opcode.OP_1034, Opcode.OP_1035, Opcode.OP_1036, Opcode.OP_1037, Opcode.OP_1038, Opcode.OP_1039,
				Opcode.OP_1040, Opcode.OP_1041, Opcode.OP_1042, Opcode.OP_1043, Opcode.OP_1044, Opcode.OP_1045, Opcode.OP_1046, Opcode.OP_1047, Opcode.OP_1048, Opcode.OP_1049, Opcode.OP_1050, Opcode.OP_1051, Opcode.OP_1052, Opcode.OP_1053, Opcode.OP_1054, Opcode.OP_1055, Opcode.OP_1056, Opcode.OP_1057, Opcode.OP_1058, Opcode.OP_1059,
				Opcode.OP_1060, Opcode.OP_1061, Opcode.OP_1062, Opcode.OP_1063, Opcode.OP_1064, Opcode.OP_1065, Opcode.OP_1066, Opcode.OP_1067, Opcode.OP_1068, Opcode.OP_1069, Opcode.OP_1070, Opcode.OP_1071, Opcode.OP_1072, Opcode.OP_1073, Opcode.OP_1074, Opcode.OP_1075, Opcode.OP_1076, Opcode.OP_1077, Opcode.OP_1078, Opcode.OP_1079,
				Opcode.OP_1080, Opcode.OP_1081, Opcode.OP_1082, Opcode.OP_1083, Opcode.OP_1084, Opcode.OP_1085, Opcode.OP_1086, Opcode.OP_1087, Opcode.OP_1088, Opcode.OP_1089, Opcode.OP_1090, Opcode.OP_1091, Opcode.OP_1092, Opcode.OP_1093, Opcode.OP_1094, Opcode.OP_1095, Opcode.OP_1096, Opcode.OP_1097, Opcode.OP_1098, Opcode.OP_1099,
				Opcode.OP_1100, Opcode.OP_1101, Opcode.OP_1102, Opcode.OP_1103, Opcode.OP_1104, Opcode.OP_1105, Opcode.OP_1106, Opcode.OP_1107, Opcode.OP_1108, Opcode.OP_1109, Opcode.OP_1110, Opcode.OP_1111, Opcode.OP_1112, Opcode.OP_1113, Opcode.OP_1114, Opcode.OP_1115, Opcode.OP_1116, Opcode.OP_1117, Opcode.OP_1118, Opcode.OP_1119,
				Opcode.OP_1120, Opcode.OP_1121, Opcode.OP_1122, Opcode.OP_1123, Opcode.OP_1124, Opcode.OP_1125, Opcode.OP_1126, Opcode.OP_1127, Opcode.OP_1128, Opcode.OP_1129, Opcode.OP_1130, Opcode.OP_1131, Opcode.OP_1132, Opcode.OP_1133, Opcode.OP_1134, Opcode.OP_1135, Opcode.OP_1136, Opcode.OP_1137, Opcode.OP_1138, Opcode.OP_1139,
				Opcode.OP_1140, Opcode.OP_1141, Opcode.OP_1142, Opcode.OP_1143, Opcode.OP_1144, Opcode.OP_1145, Opcode.OP_1146, Opcode.OP_1147, Opcode.OP_1148, Opcode.OP_1149, Opcode.OP_1150, Opcode.OP_1151, Opcode.OP_1152, Opcode.OP_1153, Opcode.OP_1154, Opcode.OP_1155, Opcode.OP_1156, Opcode.OP_1157, Opcode.OP_1158, Opcode.OP_1159,
				Opcode.OP_1160, Opcode.OP_1161, Opcode.OP_1162, Opcode.OP_1163, Opcode.OP_1164, Opcode.OP_1165, Opcode.OP_1166, Opcode.OP_1167, Opcode.OP_1168, Opcode.OP_1169, Opcode.OP_1170, Opcode.OP_1171, Opcode.OP_1172, Opcode.OP_1173, Opcode.OP_1174, Opcode.OP_1175, Opcode.OP_1176, Opcode.OP_1177, Opcode.OP_1178, Opcode.OP_1179,
				Opcode.OP_1180, Opcode.OP_1181, Opcode.OP_1182, Opcode.OP_1183, Opcode.OP_1184, Opcode.OP_1185, Opcode.OP_1186, Opcode.OP_1187, Opcode.OP_1188, Opcode.OP_1189, Opcode.OP_1190, Opcode.OP_1191, Opcode.OP_1192, Opcode.OP_1193, Opcode.OP_1194, Opcode.OP_1195, Opcode.OP_1196, Opcode.OP_1197, Opcode.OP_1198, Opcode.OP_1199,
				Opcode.OP_1200 };
	}

	/**
	 * Pops one widget id and runs the layout op on its cached definition and its context. The
	 * argument named value is not read.
	 */
	static final void executeWidgetAction(ScriptState scriptState, int value) {
		// The int stack pointer is decremented before the read, so this consumes the top entry.
		// Every int stack access shares this multiply pairing.
		int id = scriptState.intStack[-524809437 * (scriptState.intStackPointer -= 1542421643)];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 731310745);
		// The context comes from the upper 16 bits of the id, so ids sharing those bits share a
		// context. A negative id gives a negative index and throws ArrayIndexOutOfBoundsException.
		ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
		LabeledDimensions.executeLayoutOp(definitions, context, scriptState, 956138813);
	}

	/**
	 * Replaces the top widget id with a value derived from its definition's scaleFactor. The net
	 * stack depth stays the same. A null definition would throw before the push.
	 */
	static final void pushWidgetInt(ScriptState scriptState, int value) {
		int id = scriptState.intStack[-524809437
				* (scriptState.intStackPointer -= 1542421643)];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 669169920);
		// Increment and then subtract 1 addresses the slot just freed by the pop, so the result
		// overwrites where the id was.
		scriptState.intStack[-524809437
				* (scriptState.intStackPointer += 1542421643) - 1] = 1379871633
				* definitions.scaleFactor;
	}
}
