/**
 * Static bit-mask predicates over an int flags word and a second extraFlags word. Most test
 * whether any bit of one fixed mask is set in flags. Composite checks build on those with
 * non-short-circuit | and &, so every operand is evaluated. extraFlags is read only through its
 * 0x37 mask, in the isMovingSized variants, isSolidCheck and isOpenOrSolid, and through those in
 * the composites. Many methods repeat another's exact body under a different name, and the
 * constructor throws, so the class is used only through its static methods.
 */
public class FlagChecks {
	static final boolean canInteract(int flags, int extraFlags) {
		// True when flags has any bit of 0x70000 or 0x34, or has 0x800 together with any bit of
		// 0x37; for example 0x801 is true through the last term, while 0x1 alone is false.
		return (((flags & 0x70000) != 0 | isAnimated(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	static final boolean isWalkable(int flags, int extraFlags) {
		// Any bit of 0x21, that is 0x20 or 0x1, is enough.
		return (flags & 0x21) != 0;
	}

	static final boolean isMovingSized(int flags, int extraFlags) {
		// Both tests must hold: flags needs 0x800 and extraFlags needs a bit of 0x37, so flags
		// 0x800 with extraFlags 0x40 is false. The isMovingSized variants below share this body.
		return (flags & 0x800) != 0 && (extraFlags & 0x37) != 0;
	}

	static final boolean isDoorway(int flags, int extraFlags) {
		// Tests the same mask as isSteep and isFlag10000.
		return (flags & 0x10000) != 0;
	}

	static final boolean isSwimmable(int flags, int extraFlags) {
		return (flags & 0x20) != 0;
	}

	static final boolean isLockedOrTinted(int flags, int extraFlags) {
		// 544 is 0x220, so the first term needs both 0x200 and 0x20: flags 0x200 alone is false
		// and 0x220 is true. Any bit of 0x18 also gives true. isTintedBase has the same body.
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean isFrozen(int flags, int extraFlags) {
		// Mask 0x84080 covers bits 0x80000, 0x4000 and 0x80, and any one of them is enough.
		return (flags & 0x84080) != 0;
	}

	static final boolean isAttackable(int flags, int extraFlags) {
		return (flags & 0x100100) != 0;
	}

	static final boolean isNever(int flags, int extraFlags) {
		// Always false, so isDisabledVisible, isEnabledVisible, isEnabledVisibleAlt, isEnabledAny
		// and the isEnabledCheck variants, which combine it with & or with isEnabledVisible, are
		// always false too.
		return false;
	}

	static final boolean isHidden(int flags, int extraFlags) {
		return (flags & 0x10) != 0;
	}

	static final boolean isBlockingRoute(int flags, int extraFlags) {
		return (flags & 0x8000) != 0;
	}

	static final boolean isBlockedMask(int flags, int extraFlags) {
		// 0xc580 combines 0x8000, 0x4000, 0x400, 0x100 and 0x80.
		return (flags & 0xc580) != 0;
	}

	static final boolean isSteep(int flags, int extraFlags) {
		return (flags & 0x10000) != 0;
	}

	static final boolean isDisabledVisible(int flags, int extraFlags) {
		return isNever(flags, extraFlags) & isLarge800D(flags, extraFlags);
	}

	static final boolean isMovingSizedAlt(int flags, int extraFlags) {
		return (flags & 0x800) != 0 && (extraFlags & 0x37) != 0;
	}

	static final boolean isAnimated(int flags, int extraFlags) {
		return (flags & 0x34) != 0;
	}

	static final boolean needsRedraw(int flags, int extraFlags) {
		// Any bit of 0x60000 or 0x10 is enough on its own, so flags 0x20000 is true. Flags 0x800
		// with no other bits is false, because isSolidCheck then needs further bits.
		// needsRedrawAlt has the same body.
		return (((flags & 0x60000) != 0 | isHidden(flags, extraFlags))
				| isSolidCheck(flags, extraFlags)
				| isHiddenLarge(flags, extraFlags));
	}

	static final boolean isLargeFlag(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isInteractiveMixed(int flags, int extraFlags) {
		// 0x21, 0x22 and 0x34 together cover 0x37, so this is true when flags has 0x800 and any
		// bit of 0x37: 0x804 is true and 0x004 is false. isInteractiveAlt has the same body.
		return ((isWalkable(flags, extraFlags) | isFlag22(flags, extraFlags)
				| isAnimated(flags, extraFlags))
				& isLarge800(flags, extraFlags));
	}

	static final boolean isTintedAlt(int flags, int extraFlags) {
		// Needs one of 0x2000, isLockedOrTinted or 0x10000, and also 0x800 in flags with a 0x37
		// bit in extraFlags; the & does not short-circuit, so all terms run.
		return (((flags & 0x2000) != 0 | isLockedOrTinted(flags, extraFlags))
				| isSteep(flags, extraFlags)) & isMovingSizedAlt(flags, extraFlags);
	}

	static final boolean isEnabledAny(int flags, int extraFlags) {
		return (isNever(flags, extraFlags) | isEnabledVisible(flags, extraFlags));
	}

	static final boolean isEnabledVisible(int flags, int extraFlags) {
		return isNever(flags, extraFlags) & isLarge800D(flags, extraFlags);
	}

	static final boolean isRouteOpen(int flags, int extraFlags) {
		// True for any bit of 0x40000 or 0x100100, or through isSolidCheck. isRouteOpenAlt,
		// isRouteOpenThree and isRouteOpenFour have the same body.
		return (((flags & 0x40000) != 0 | isAttackable(flags, extraFlags))
				| isSolidCheck(flags, extraFlags));
	}

	static final boolean hasActionFlags(int flags, int extraFlags) {
		return (flags & 0x37) != 0;
	}

	static final boolean isSolidAlt(int flags, int extraFlags) {
		// True for any bit of 0x70000 or 0x22, or for 0x800 together with a 0x37 bit.
		return (((flags & 0x70000) != 0 | isFlag22(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	static final boolean isSolidCheck(int flags, int extraFlags) {
		// Every later case requires 0x800 in flags; without it the result is false whatever
		// extraFlags holds.
		if (!isLarge800Alt(flags, extraFlags))
			return false;
		// Any bit of 0xb000, 0x84080 or 0x100100 then gives true without looking at extraFlags.
		if (((flags & 0xb000) != 0 | isFrozen(flags, extraFlags))
				| isAttackable(flags, extraFlags))
			return true;
		// Otherwise extraFlags must have no 0x37 bit and flags must satisfy isLockedOrTinted or
		// have 0x10000. For example, flags 0x810 gives true with extraFlags 0 but false with
		// extraFlags 1.
		return (extraFlags & 0x37) == 0 & (isLockedOrTinted(flags, extraFlags)
				| isSteep(flags, extraFlags));
	}

	static final boolean isLargeFlagAlt(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasActionFlagsAlt(int flags, int extraFlags) {
		return (flags & 0x37) != 0;
	}

	static final boolean isRouteOpenAlt(int flags, int extraFlags) {
		return ((flags & 0x40000) != 0 | isAttackable(flags, extraFlags)
				| isSolidCheck(flags, extraFlags));
	}

	static final boolean isLarge800(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isFreezeCheck(int flags, int extraFlags) {
		// isFrozenCheck and isFrozenCheckAlt share this body.
		return ((isFrozen(flags, extraFlags) | isSolidCheck(flags, extraFlags)));
	}

	static final boolean isBlockingSized(int flags, int extraFlags) {
		// True for 0x800 or 0x8000 in flags, or through isSolidCheck; isBlockingSizedAlt has the
		// same body.
		return ((flags & 0x800) != 0 | isBlockingRoute(flags, extraFlags))
				| isSolidCheck(flags, extraFlags);
	}

	static final boolean isFlag400(int flags, int extraFlags) {
		return (flags & 0x400) != 0;
	}

	static final boolean isMovingSizedTwo(int flags, int extraFlags) {
		return (flags & 0x800) != 0 && (extraFlags & 0x37) != 0;
	}

	static final boolean isBlockingSizedAlt(int flags, int extraFlags) {
		return ((flags & 0x800) != 0 | isBlockingRoute(flags, extraFlags))
				| isSolidCheck(flags, extraFlags);
	}

	static final boolean isWalkableAlt(int flags, int extraFlags) {
		return (flags & 0x21) != 0;
	}

	static final boolean isFlag180(int flags, int extraFlags) {
		// Any bit of 0x180; isFlag180Alt, isFlag180B and isFlag180C are identical.
		return (flags & 0x180) != 0;
	}

	static final boolean isRouteOpenThree(int flags, int extraFlags) {
		return ((flags & 0x40000) != 0 | isAttackable(flags, extraFlags)
				| isSolidCheck(flags, extraFlags));
	}

	static final boolean isTintedBase(int flags, int extraFlags) {
		return ((flags & 0x220) == 544 | (flags & 0x18) != 0);
	}

	static final boolean isLarge800Alt(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isNeverA(int flags, int extraFlags) {
		return false;
	}

	static final boolean isNeverB(int flags, int extraFlags) {
		return false;
	}

	static final boolean isFlag8000(int flags, int extraFlags) {
		return (flags & 0x8000) != 0;
	}

	static final boolean isFlag8000Alt(int flags, int extraFlags) {
		return (flags & 0x8000) != 0;
	}

	static final boolean isFlag8000Two(int flags, int extraFlags) {
		return (flags & 0x8000) != 0;
	}

	static final boolean isFlag100100(int flags, int extraFlags) {
		return (flags & 0x100100) != 0;
	}

	static final boolean isFlag10000(int flags, int extraFlags) {
		return (flags & 0x10000) != 0;
	}

	static final boolean isLarge800B(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800C(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isFlag22(int flags, int extraFlags) {
		return (flags & 0x22) != 0;
	}

	static final boolean isFlag400Alt(int flags, int extraFlags) {
		return (flags & 0x400) != 0;
	}

	static final boolean isVisibleCheck(int flags, int extraFlags) {
		// True for any bit of 0x70000 or 0x21, or for 0x800 with a 0x37 bit; the isVisibleCheck
		// variants below have the same body.
		return (((flags & 0x70000) != 0 | isWalkable(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	static final boolean isMovingSizedThree(int flags, int extraFlags) {
		return (flags & 0x800) != 0 && (extraFlags & 0x37) != 0;
	}

	/**
	 * Like isLargeFlag and the other isLarge800 variants, this tests only bit 0x800.
	 */
	static final boolean isLarge800D(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800E(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800F(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800G(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800H(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800I(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800J(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800K(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800L(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isLarge800M(int flags, int extraFlags) {
		return (flags & 0x800) != 0;
	}

	static final boolean isInteractiveAlt(int flags, int extraFlags) {
		return ((isWalkable(flags, extraFlags) | isFlag22(flags, extraFlags)
				| isAnimated(flags, extraFlags))
				& isLarge800(flags, extraFlags));
	}

	static final boolean isEnabledCheck(int flags, int extraFlags) {
		return (isNever(flags, extraFlags) | isEnabledVisible(flags, extraFlags));
	}

	static final boolean isEnabledVisibleAlt(int flags, int extraFlags) {
		return isNever(flags, extraFlags) & isLarge800D(flags, extraFlags);
	}

	static final boolean isHiddenAndLarge(int flags, int extraFlags) {
		// Requires both 0x10 and 0x800; isHiddenAndLargeAlt and isHiddenLarge share this body.
		return isHidden(flags, extraFlags) & isLargeFlag(flags, extraFlags);
	}

	static final boolean isHiddenAndLargeAlt(int flags, int extraFlags) {
		return isHidden(flags, extraFlags) & isLargeFlag(flags, extraFlags);
	}

	static final boolean isMovingSizedFour(int flags, int extraFlags) {
		return (flags & 0x800) != 0 && (extraFlags & 0x37) != 0;
	}

	static final boolean isVisibleCheckAlt(int flags, int extraFlags) {
		return (((flags & 0x70000) != 0 | isWalkable(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	static final boolean isVisibleCheckTwo(int flags, int extraFlags) {
		return (((flags & 0x70000) != 0 | isWalkable(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	static final boolean isOpenOrSolid(int flags, int extraFlags) {
		// Four alternatives: 0x10000, isLockedOrTinted, isTintedAlt, or isSolidCheck when
		// extraFlags has no 0x37 bit. Flags 0x1800 with extraFlags 0 is true through isSolidCheck.
		// With extraFlags 1 that term is masked off and the others fail, so the result is false.
		// isOpenOrSolidAlt has the same body.
		return (((flags & 0x10000) != 0 | isLockedOrTinted(flags, extraFlags))
				| isTintedAlt(flags, extraFlags))
				| ((extraFlags & 0x37) == 0
						& isSolidCheck(flags, extraFlags));
	}

	static final boolean isFrozenCheck(int flags, int extraFlags) {
		return ((isFrozen(flags, extraFlags) | isSolidCheck(flags, extraFlags)));
	}

	static final boolean isFrozenCheckAlt(int flags, int extraFlags) {
		return ((isFrozen(flags, extraFlags) | isSolidCheck(flags, extraFlags)));
	}

	static final boolean isVisibleCheckThree(int flags, int extraFlags) {
		return (((flags & 0x70000) != 0 | isWalkable(flags, extraFlags))
				| isInteractiveMixed(flags, extraFlags));
	}

	/**
	 * Throwing here means no instance can be created, and every other member is static.
	 */
	FlagChecks() throws Throwable {
		throw new Error();
	}

	static final boolean isRouteOpenFour(int flags, int extraFlags) {
		return (((flags & 0x40000) != 0 | isAttackable(flags, extraFlags))
				| isSolidCheck(flags, extraFlags));
	}

	static final boolean needsRedrawAlt(int flags, int extraFlags) {
		return (((flags & 0x60000) != 0 | isHidden(flags, extraFlags))
				| isSolidCheck(flags, extraFlags)
				| isHiddenLarge(flags, extraFlags));
	}

	static final boolean isHiddenLarge(int flags, int extraFlags) {
		return isHidden(flags, extraFlags) & isLargeFlag(flags, extraFlags);
	}

	static final boolean isEnabledCheckAlt(int flags, int extraFlags) {
		return (isNever(flags, extraFlags) | isEnabledVisible(flags, extraFlags));
	}

	static final boolean isFlag180Alt(int flags, int extraFlags) {
		return (flags & 0x180) != 0;
	}

	static final boolean isFlag180B(int flags, int extraFlags) {
		return (flags & 0x180) != 0;
	}

	static final boolean isFlag180C(int flags, int extraFlags) {
		return (flags & 0x180) != 0;
	}

	static final boolean isFlag20(int flags, int extraFlags) {
		return (flags & 0x20) != 0;
	}

	static final boolean isFlag21Alt(int flags, int extraFlags) {
		return (flags & 0x21) != 0;
	}

	static final boolean isFlag400B(int flags, int extraFlags) {
		return (flags & 0x400) != 0;
	}

	static final boolean isOpenOrSolidAlt(int flags, int extraFlags) {
		return (((flags & 0x10000) != 0 | isLockedOrTinted(flags, extraFlags))
				| isTintedAlt(flags, extraFlags))
				| ((extraFlags & 0x37) == 0
						& isSolidCheck(flags, extraFlags));
	}

	static final boolean isEnabledCheckB(int flags, int extraFlags) {
		return (isNever(flags, extraFlags) | isEnabledVisible(flags, extraFlags));
	}

	static final boolean isFlag20Alt(int flags, int extraFlags) {
		return (flags & 0x20) != 0;
	}
}
