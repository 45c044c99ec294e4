/**
 * Static predicates over an int bit mask flags and a second int mode, each answering whether
 * certain bits are set. Simple helpers test flags against one constant mask; compound ones combine
 * them, mostly gating on 0x800 in flags and branching on the 0x37 bits of mode. Non-short-circuit
 * | and & appear throughout; the helpers have no side effects, so this only means every operand is
 * evaluated. Many methods repeat the same expression independently, so editing one leaves the
 * others as they are.
 */
public class FlagTests {
	static final boolean isMovable(int flags, int mode) {
		// 0x21, 0x22 and 0x34 together cover bits 0x37, so this is true exactly when flags has
		// some 0x37 bit and also 0x800; for example 0x801 gives true, while 0x001 and 0x800 each
		// give false.
		return (hasFlag21B(flags, mode) | hasFlag22(flags, mode) | hasFlag34(flags, mode)) & hasFlag800B(flags, mode);
	}

	static final boolean hasFlag800(int flags, int mode) {
		// Single-mask helpers like this ignore mode; mode is read directly only in has800And37 and
		// its B and C variants, isBlockedByFlags, isBlockedByFlagsB and the isFlaggedWithRemote
		// variants.
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlag22(int flags, int mode) {
		return (flags & 0x22) != 0;
	}

	static final boolean hasFlag34(int flags, int mode) {
		return (flags & 0x34) != 0;
	}

	static final boolean hasFlag21(int flags, int mode) {
		return (flags & 0x21) != 0;
	}

	static final boolean hasFlag84080(int flags, int mode) {
		return (flags & 0x84080) != 0;
	}

	static final boolean hasFlag100(int flags, int mode) {
		return (flags & 0x100) != 0;
	}

	static final boolean isNeverSet(int flags, int mode) {
		// Returns false for every input, which makes isNeverSetE, isNeverSetF and both
		// isNotBlockedOrAlways methods false for every input too.
		return false;
	}

	static final boolean hasFlag10(int flags, int mode) {
		return (flags & 0x10) != 0;
	}

	static final boolean isFlaggedForUpdate(int flags, int mode) {
		// True at once on bit 0x40000 or 0x100; otherwise it defers to isBlockedByFlags, which
		// needs 0x800. Example: flags 0x100 gives true for any mode.
		if (((flags & 0x40000) != 0) | hasFlag100(flags, mode)) {
			return true;
		}
		if (isBlockedByFlags(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Set(int flags, int mode) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlag8000(int flags, int mode) {
		return (flags & 0x8000) != 0;
	}

	static final boolean hasFlag800B(int flags, int mode) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlagC580(int flags, int mode) {
		return (flags & 0xC580) != 0;
	}

	static final boolean hasFlag8000B(int flags, int mode) {
		return (flags & 0x8000) != 0;
	}

	static final boolean hasFlag10B(int flags, int mode) {
		return (flags & 0x10) != 0;
	}

	static final boolean isMovableAlt(int flags, int mode) {
		return (hasFlag21B(flags, mode) | hasFlag22(flags, mode) | hasFlag34(flags, mode)) & hasFlag800B(flags, mode);
	}

	static final boolean isFlaggedRemote(int flags, int mode) {
		// Counterpart of the tail of isBlockedByFlags for the other mode case: needs 0x800 in
		// flags and some 0x37 bit in mode, then 0x2000, the 0x220/0x18 test or 0x10000. Example:
		// flags 0x2800 with mode 1 gives true.
		return has800And37(flags, mode) & (((flags & 0x2000) != 0) | hasFlag220Or18C(flags, mode) | hasFlag10000(flags, mode));
	}

	static final boolean isBlockedByFlags(int flags, int mode) {
		// 0x800 is a precondition for every true result; without it mode is never consulted.
		if (!hasFlag800(flags, mode)) {
			return false;
		}
		// Any bit of 0x9000, 0x84080 or 0x100 gives true whatever the mode.
		if (((flags & 0x9000) != 0) | hasFlag84080(flags, mode) | hasFlag100(flags, mode)) {
			return true;
		}
		// The remaining cases count only when mode has none of bits 0x37. Example: flags 0x2800
		// gives true with mode 0 but false with mode 1.
		boolean cond = (mode & 0x37) == 0;
		return cond & (((flags & 0x2000) != 0) | hasFlag220Or18C(flags, mode) | hasFlag10000(flags, mode));
	}

	static final boolean hasFlag21B(int flags, int mode) {
		return (flags & 0x21) != 0;
	}

	static final boolean hasFlag800C(int flags, int mode) {
		return (flags & 0x800) != 0;
	}

	static final boolean requiresCheckA(int flags, int mode) {
		// Any bit of 0x70000 decides true first; otherwise 0x22 or the isMovableAlt test. Example:
		// 0x20000 and 0x002 are true, while 0x004 is true only together with 0x800.
		if ((flags & 0x70000) != 0) {
			return true;
		}
		if (hasFlag22(flags, mode) || isMovableAlt(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean requiresCheckB(int flags, int mode) {
		// Same shape as requiresCheckA but with 0x34 as the direct test; requiresCheckG matches
		// this one, requiresCheckE and requiresCheckF use 0x21 instead, and requiresCheckC and
		// requiresCheckD match requiresCheckA.
		if ((flags & 0x70000) != 0) {
			return true;
		}
		if (hasFlag34(flags, mode) || isMovableAlt(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean hasFlag10And800(int flags, int mode) {
		return hasFlag10(flags, mode) & hasFlag800C(flags, mode);
	}

	static final boolean isBlockedOrMasked(int flags, int mode) {
		if (hasFlag84080(flags, mode)) {
			return true;
		}
		if (isBlockedByFlags(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean isFlaggedExt(int flags, int mode) {
		if (((flags & 0x40000) != 0) | hasFlag100(flags, mode)) {
			return true;
		}
		if (isBlockedByFlags(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean hasFlag100B(int flags, int mode) {
		return (flags & 0x100) != 0;
	}

	static final boolean hasFlag180(int flags, int mode) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag20(int flags, int mode) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag400(int flags, int mode) {
		return (flags & 0x400) != 0;
	}

	static final boolean isFlaggedLocked(int flags, int mode) {
		// The method is true exactly when flags has any bit of 0x60000 or 0x10.
		if (((flags & 0x60000) != 0) | hasFlag10(flags, mode)) {
			return true;
		}
		if (hasFlag10And800(flags, mode)) {
			return true;
		}
		return false;
	}

	static final boolean hasFlag180B(int flags, int mode) {
		return (flags & 0x180) != 0;
	}

	static final boolean isBlockedByFlagsB(int flags, int mode) {
		if (!hasFlag800(flags, mode)) {
			return false;
		}
		if (((flags & 0x9000) != 0) | hasFlag84080(flags, mode) | hasFlag100(flags, mode)) {
			return true;
		}
		boolean cond = (mode & 0x37) == 0;
		return cond & (((flags & 0x2000) != 0) | hasFlag220Or18C(flags, mode) | hasFlag10000(flags, mode));
	}

	static final boolean isFlaggedWithRemote(int flags, int mode) {
		// mode's 0x37 bits choose between isFlaggedRemote and isBlockedByFlags, which cover
		// opposite mode cases; bit 0x10000 or the 0x220/0x18 test gives true whichever base is
		// chosen. Example: flags 0x8 with mode 0 is true through hasFlag220Or18C alone.
		boolean base = (mode & 0x37) != 0 ? isFlaggedRemote(flags, mode) : isBlockedByFlags(flags, mode);
		return ((flags & 0x10000) != 0) | hasFlag220Or18C(flags, mode) | base;
	}

	static final boolean hasFlag22B(int flags, int mode) {
		return (flags & 0x22) != 0;
	}

	static final boolean hasFlag37(int flags, int mode) {
		return (flags & 0x37) != 0;
	}

	static final boolean hasFlag220Or18(int flags, int mode) {
		// == and != bind tighter than |, so this is (flags & 0x220) == 0x220 or any bit of 0x18;
		// 544 equals 0x220, so 0x200 and 0x20 must both be set. Example: 0x200 gives false, 0x220
		// true, 0x8 true.
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean hasFlag220Or18B(int flags, int mode) {
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean hasFlag84080B(int flags, int mode) {
		return (flags & 0x84080) != 0;
	}

	static final boolean hasFlag84080C(int flags, int mode) {
		return (flags & 0x84080) != 0;
	}

	static final boolean hasFlag100C(int flags, int mode) {
		return (flags & 0x100) != 0;
	}

	static final boolean isFlaggedWithRemoteB(int flags, int mode) {
		boolean base = (mode & 0x37) != 0 ? isFlaggedRemote(flags, mode) : isBlockedByFlags(flags, mode);
		return ((flags & 0x10000) != 0) | hasFlag220Or18C(flags, mode) | base;
	}

	static final boolean hasFlag100D(int flags, int mode) {
		return (flags & 0x100) != 0;
	}

	static final boolean isNeverSetB(int flags, int mode) {
		return false;
	}

	static final boolean isNeverSetC(int flags, int mode) {
		return false;
	}

	static final boolean isNeverSetD(int flags, int mode) {
		return false;
	}

	static final boolean has800And37(int flags, int mode) {
		// 0x800 is tested in flags but the 0x37 bits in mode, not in flags; for example flags
		// 0x800 with mode 0x40 gives false.
		if ((flags & 0x800) == 0) return false;
		if ((mode & 0x37) == 0) return false;
		return true;
	}

	static final boolean requiresCheckC(int flags, int mode) {
		if ((flags & 0x70000) != 0) {
			return true;
		}
		return hasFlag22(flags, mode) || isMovableAlt(flags, mode);
	}

	static final boolean hasFlag10000(int flags, int mode) {
		return (flags & 0x10000) != 0;
	}

	static final boolean requiresCheckD(int flags, int mode) {
		if ((flags & 0x70000) != 0) {
			return true;
		}
		return hasFlag22(flags, mode) || isMovableAlt(flags, mode);
	}

	static final boolean hasFlagC580B(int flags, int mode) {
		return (flags & 0xC580) != 0;
	}

	static final boolean isFlaggedWithRemoteC(int flags, int mode) {
		boolean base = (mode & 0x37) != 0 ? isFlaggedRemote(flags, mode) : isBlockedByFlags(flags, mode);
		return ((flags & 0x10000) != 0) | hasFlag220Or18C(flags, mode) | base;
	}

	static final boolean hasFlag10000B(int flags, int mode) {
		return (flags & 0x10000) != 0;
	}

	static final boolean hasFlag10000C(int flags, int mode) {
		return (flags & 0x10000) != 0;
	}

	static final boolean hasFlag10000D(int flags, int mode) {
		return (flags & 0x10000) != 0;
	}

	static final boolean hasFlag8000C(int flags, int mode) {
		return (flags & 0x8000) != 0;
	}

	static final boolean has800And37B(int flags, int mode) {
		if ((flags & 0x800) == 0) return false;
		if ((mode & 0x37) == 0) return false;
		return true;
	}

	static final boolean has800And37C(int flags, int mode) {
		if ((flags & 0x800) == 0) return false;
		if ((mode & 0x37) == 0) return false;
		return true;
	}

	static final boolean isMovableB(int flags, int mode) {
		return (hasFlag21B(flags, mode) | hasFlag22(flags, mode) | hasFlag34(flags, mode)) & hasFlag800B(flags, mode);
	}

	static final boolean isNotBlockedOrAlways(int flags, int mode) {
		if (isNeverSet(flags, mode)) return true;
		if (isNeverSetF(flags, mode)) return true;
		return false;
	}

	static final boolean hasFlag800D(int flags, int mode) {
		return (flags & 0x800) != 0;
	}

	static final boolean isFlaggedRemoteD(int flags, int mode) {
		return has800And37(flags, mode) & (((flags & 0x2000) != 0) | hasFlag220Or18C(flags, mode) | hasFlag10000(flags, mode));
	}

	static final boolean hasFlag20B(int flags, int mode) {
		return (flags & 0x20) != 0;
	}

	static final boolean isNeverSetE(int flags, int mode) {
		return isNeverSet(flags, mode) & hasFlag800D(flags, mode);
	}

	static final boolean hasFlag10And800B(int flags, int mode) {
		return hasFlag10(flags, mode) & hasFlag800C(flags, mode);
	}

	static final boolean requiresCheckE(int flags, int mode) {
		if ((flags & 0x70000) != 0) {
			return true;
		}
		return hasFlag21B(flags, mode) || isMovableAlt(flags, mode);
	}

	static final boolean requiresCheckF(int flags, int mode) {
		if ((flags & 0x70000) != 0) {
			return true;
		}
		return hasFlag21B(flags, mode) || isMovableAlt(flags, mode);
	}

	static final boolean hasFlagC580C(int flags, int mode) {
		return (flags & 0xC580) != 0;
	}

	static final boolean hasFlag22C(int flags, int mode) {
		return (flags & 0x22) != 0;
	}

	static final boolean requiresCheckG(int flags, int mode) {
		if ((flags & 0x70000) != 0) {
			return true;
		}
		return hasFlag34(flags, mode) || isMovableAlt(flags, mode);
	}

	static final boolean isBlockedByFlagsC(int flags, int mode) {
		// True exactly when flags has 0x800 or 0x8000, since the isBlockedByFlags fallback also
		// requires 0x800.
		if (((flags & 0x800) != 0) | hasFlag8000D(flags, mode)) {
			return true;
		}
		return isBlockedByFlags(flags, mode);
	}

	// static helpers only; not meant to be instantiated
	FlagTests() throws Throwable {
		// Every construction attempt ends with this Error.
		throw new Error();
	}

	static final boolean isFlaggedWithRemoteE(int flags, int mode) {
		boolean base = (mode & 0x37) != 0 ? isFlaggedRemote(flags, mode) : isBlockedByFlags(flags, mode);
		return ((flags & 0x10000) != 0) | hasFlag220Or18C(flags, mode) | base;
	}

	static final boolean isBlockedByFlagsD(int flags, int mode) {
		// Bits 0x84080 are enough here without the 0x800 that isBlockedByFlags needs;
		// isBlockedByFlagsE holds the same test.
		if (hasFlag84080(flags, mode)) {
			return true;
		}
		return isBlockedByFlags(flags, mode);
	}

	static final boolean isBlockedByFlagsE(int flags, int mode) {
		if (hasFlag84080(flags, mode)) {
			return true;
		}
		return isBlockedByFlags(flags, mode);
	}

	static final boolean isBlockedByFlagsF(int flags, int mode) {
		// Same test as isFlaggedForUpdate: 0x40000 or 0x100, otherwise isBlockedByFlags.
		if (((flags & 0x40000) != 0) | hasFlag100(flags, mode)) {
			return true;
		}
		return isBlockedByFlags(flags, mode);
	}

	static final boolean has800And37D(int flags, int mode) {
		// Gives the same result as isFlaggedRemote.
		boolean base = has800And37(flags, mode);
		return base & (((flags & 0x2000) != 0) | hasFlag220Or18C(flags, mode) | hasFlag10000(flags, mode));
	}

	static final boolean isBlockedByFlagsG(int flags, int mode) {
		if (((flags & 0x40000) != 0) | hasFlag100(flags, mode)) {
			return true;
		}
		return isBlockedByFlags(flags, mode);
	}

	static final boolean isNotBlockedOrAlwaysB(int flags, int mode) {
		if (isNeverSet(flags, mode)) return true;
		if (isNeverSetF(flags, mode)) return true;
		return false;
	}

	static final boolean hasFlag8000D(int flags, int mode) {
		return (flags & 0x8000) != 0;
	}

	static final boolean hasFlag180C(int flags, int mode) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag180D(int flags, int mode) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag10And800C(int flags, int mode) {
		return hasFlag10(flags, mode) & hasFlag800C(flags, mode);
	}

	static final boolean hasFlag20C(int flags, int mode) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag20D(int flags, int mode) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag20E(int flags, int mode) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag220Or18C(int flags, int mode) {
		// The compound tests call this variant; the worked example on hasFlag220Or18 applies here
		// too.
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean hasFlag37B(int flags, int mode) {
		return (flags & 0x37) != 0;
	}

	static final boolean isNeverSetF(int flags, int mode) {
		// Always false because isNeverSet is, though the non-short-circuit & still evaluates
		// hasFlag800D.
		return isNeverSet(flags, mode) & hasFlag800D(flags, mode);
	}
}
