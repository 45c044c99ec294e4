/**
 * Runs the same simulated clock and deadline as the counter-based source, but samples with
 * System.nanoTime and has no zero check in the constructor. The remaining-time calls advance
 * accumulated by the average of up to ten recent deltas and report the milliseconds left to
 * target. The catch-up calls either jump the clock to a deadline that is still ahead or push the
 * deadline forward by a duration up to ten times. The static initPool is not tied to the clock: it
 * replaces the shared pool array and rewinds its position.
 */
public class SystemTimeSource extends TimeSource {

	/**
	 * Simulated clock in nanoseconds, advanced only by averaged deltas or by jumps to target.
	 */
	long accumulated;
	long target;
	/**
	 * Ring of the ten most recent accepted deltas, written at intervalIndex.
	 */
	long[] samples;
	/**
	 * Number of slots averaged; it starts at 1 and stops growing at 10.
	 */
	int sampleCount;
	/**
	 * Previous System.nanoTime reading; set to 0 by reset and setLimit.
	 */
	long lastRaw;
	int intervalIndex;
	
	SystemTimeSource() {
		lastRaw = 0L;
		samples = new long[10];
		intervalIndex = 0;
		sampleCount = 1;
		
		// These are two separate readings, so target can start slightly after accumulated, and the
		// first catch-up call may then take the jump branch.
		accumulated = System.nanoTime();
		target = System.nanoTime();
	}

	@Override
	int countTicks(long duration) {
		long diffClocks = target - accumulated;	
		if (target > accumulated) {
			// Shifting lastRaw by the jump shortens the next measured delta by the same amount, so
			// the skipped time is credited only once.
			lastRaw = lastRaw + diffClocks;
			accumulated = accumulated + diffClocks;			
			target += duration;
			return 1;
		} else {
			// target steps by duration at most 10 times until it is no longer behind. For example,
			// 30 ms behind with a 10 ms duration gives 3 steps, or 4 if it started 35 ms
			// behind.
			int iterationCount = 0;
			do { 
				target += duration;
				iterationCount++;
			} while (iterationCount < 10 && target < accumulated);
			// If ten steps are not enough, the deadline is pulled level with the clock, which
			// drops the rest of the backlog.
			if (target < accumulated) {
				target = accumulated;
			}
			return iterationCount;
		}
	}

	@Override
	int readValue(long duration) {
		long diffClocks = target - accumulated;	
		if (target > accumulated) {
			lastRaw = lastRaw + diffClocks;
			accumulated = accumulated + diffClocks;			
			target += duration;
			return 1;
		} else {
			int iterationCount = 0;
			do { 
				target += duration;
				iterationCount++;
			} while (iterationCount < 10 && target < accumulated);
			if (target < accumulated) {
				target = accumulated;
			}
			return iterationCount;
		}
	}
	
	/**
	 * Same catch-up as countTicks and readValue; these calls all move the same target.
	 */
	@Override
	int computeValue(long duration) {
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			lastRaw = lastRaw + diffClocks;
			accumulated = accumulated + diffClocks;
			target = target + duration;
			return 1;
		} else {
			int iterationCount = 0;
			do {
				target += duration;
				iterationCount++;
			} while (iterationCount < 10 && target < accumulated);
			if (target < accumulated) {
				target = accumulated;
			}
			return iterationCount;
		}
	}
	
	/**
	 * Records the current delta, then returns the average of the newest sampleCount deltas; a
	 * delta of five seconds or more either way is dropped, but the average is still returned.
	 */
	long sampleAverage(int dummy) {
		long rawTimestamp = System.nanoTime();
		long delta = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		// jumps of five seconds or more are not recorded
		if (delta > -5000000000L && delta < 5000000000L) {
			samples[intervalIndex] = delta;
			intervalIndex = (intervalIndex + 1) % 10;
			if (sampleCount < 10) {
				sampleCount += 1;
			}
		}
		long total = 0;
		for (int i = 1; i <= sampleCount; i++) {
			// Adding 10 before the modulo keeps the index non-negative when intervalIndex - i is
			// below zero: 0 - 1 + 10 gives slot 9.
			total += samples[((intervalIndex - i) + 10) % 10];
		}
		long averageSample = total / sampleCount;
		return averageSample;
	} 

	/**
	 * Works like sampleAverage and updates the same ring, so any call here changes later averages.
	 */
	long readAverage() {
		long rawTimestamp = System.nanoTime();
		long delta = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		if (delta > -5000000000L && delta < 5000000000L) {
			samples[intervalIndex] = delta;
			intervalIndex = (intervalIndex + 1) % 10;
			if (sampleCount < 10) {
				sampleCount += 1;
			}
		}
		long total = 0;
		for (int i = 1; i <= sampleCount; i++) {
			total += samples[((intervalIndex - i) + 10) % 10];
		}
		return total / sampleCount;
	}

	long pollAverage() {
		long rawTimestamp = System.nanoTime();
		long delta = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		if (delta > -5000000000L && delta < 5000000000L) {
			samples[intervalIndex] = delta;
			intervalIndex = (intervalIndex + 1) % 10;
			if (sampleCount < 10) {
				sampleCount += 1;
			}
		}
		long total = 0;
		for (int i = 1; i <= sampleCount; i++) {
			total += samples[((intervalIndex - i) + 10) % 10];
		}
		return total / sampleCount;
	}

	long tickAverage() {
		long rawTimestamp = System.nanoTime();
		long delta = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		if (delta > -5000000000L && delta < 5000000000L) {
			samples[intervalIndex] = delta;
			intervalIndex = (intervalIndex + 1) % 10;
			if (sampleCount < 10) {
				sampleCount += 1;
			}
		}
		long total = 0;
		for (int i = 1; i <= sampleCount; i++) {
			total += samples[((intervalIndex - i) + 10) % 10];
		}
		return total / sampleCount;
	}

	/**
	 * Same as getTime, with the sampling written out inline.
	 */
	@Override
	long peekDelay(int delay) {
		long averageSample;
		long result;
		long rawTimestamp = System.nanoTime();
		long timeElapsed = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		if (timeElapsed > -5000000000L && timeElapsed < 5000000000L) {
			samples[intervalIndex] = timeElapsed;
			intervalIndex = (intervalIndex + 1) % 10;
			if (sampleCount < 10) {
				sampleCount = sampleCount + 1;
			}
		}

		long total = 0;
		for (int i = 1; i <= sampleCount; i++) {
			total = total + samples[((intervalIndex - i) + 10) % 10];
		}

		averageSample = total / sampleCount;
		accumulated += averageSample;
		long affectDiffClocks = target - accumulated;
		long affectDiffMillis;
		if (target > accumulated) {
		    // The division truncates: 1,999,999 ns left gives 1 ms.
		    affectDiffMillis = affectDiffClocks / 1000000;
		} else {
			affectDiffMillis = 0;
		}
		result = affectDiffMillis;

		return result;
	}
	
	@Override
	long getNanoTime(byte dummy) {
		return accumulated;
	} 
	
	/**
	 * Each call takes a sample and moves the clock, so repeated calls count the deadline down.
	 */
	@Override
	long getElapsed() {
		long average = sampleAverage(-1205581132);
		accumulated += average;
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			return diffClocks / 1000000;
		} else {
			return 0;
		}
	} 
	
	@Override
	long currentMillis() {		
		long average = sampleAverage(-2076329329);
		accumulated += average;
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			return diffClocks / 1000000;
		} else {
			return 0;
		}
	}

	@Override
	void setLimit(int value) {
		// Clearing lastRaw makes the next delta equal the raw reading, and that delta is recorded
		// only if it lies within five seconds of 0.
		lastRaw = 0L;
		if (target > accumulated) {
			accumulated += target - accumulated;
		}
	}
	
	@Override
	long readTimestamp() {
		return accumulated;
	} 
	
	@Override
	long getCounter() {
		return accumulated;
	} 

	/**
	 * Does the same as setLimit.
	 */
	@Override
	void reset() {
		lastRaw = 0L;
		if (target > accumulated) {
			accumulated += target - accumulated;
		}
	} 

	@Override
	long getTime() {		
		long average = sampleAverage(-936015261);
		accumulated += average;
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			return diffClocks / 1000000;
		} else {
			return 0;
		}
	} 
	
	public static void initPool(int capacity, int dummy) 
	{
		// Stores capacity scaled by a fixed multiplier; the array below uses the unscaled value.
		PoolConfig.capacity = capacity * -1602934239;
		// A fresh array replaces any earlier pool, and a negative capacity throws
		// NegativeArraySizeException.
		PoolCursor.pool = new PooledNode[capacity];
		PoolCursor.position = 0;
	}
}
