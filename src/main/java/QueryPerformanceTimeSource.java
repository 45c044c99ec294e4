/*
 * Keeps a simulated clock, accumulated, that moves by the rolling average of recent counter deltas
 * instead of the raw reading, and a deadline, target, on the same nanosecond scale. getTime,
 * getElapsed, currentMillis and peekDelay each take one new counter sample, advance the clock by
 * the average and report whole milliseconds left before the deadline, or 0 once it is reached.
 * countTicks, readValue and computeValue either jump the clock to a deadline that is still ahead,
 * or push the deadline forward in steps of the given duration and return the step count. reset and
 * setLimit clear lastRaw, so the next delta is measured against 0.
 */
import jaclib.nanotime.QueryPerformanceCounter;

/**
 * Windows high-resolution timer wrapper using QueryPerformanceCounter
 */
public class QueryPerformanceTimeSource extends TimeSource {

	/**
	 * Simulated clock in nanoseconds; it starts at the constructor's counter reading and only
	 * moves by averaged deltas or by jumps to target.
	 */
	long accumulated;
	/**
	 * Deadline on the same scale as accumulated; the remaining-time methods count down to it and
	 * the catch-up methods move it forward.
	 */
	long target;
	/**
	 * Ten-slot ring of recent deltas. sampleCount starts at 1 and grows to 10, so each average
	 * covers up to the ten newest slots.
	 */
	long[] samples;
	int sampleCount;
	/**
	 * Counter reading at the previous sample; when it is 0, the next delta is the whole raw
	 * reading.
	 */
	long lastRaw;
	/**
	 * Slot the next accepted delta is written to, so the newest delta sits one slot before it.
	 */
	int intervalIndex;
	
	/**
	 * Records the time since the previous reading and returns the average of the newest
	 * sampleCount deltas. While lastRaw is 0 the delta is the raw reading itself, so a large
	 * reading is skipped and the average of the slots before is returned, 0 in a fresh array.
	 */
	long sampleAverage(int dummy) {
		long rawTimestamp = QueryPerformanceCounter.nanoTime();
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
		// Walks back from the newest slot: with intervalIndex 2 and sampleCount 3 it adds slots 1,
		// 0 and 9.
		for (int i = 1; i <= sampleCount; i++) {
			total += samples[((intervalIndex - i) + 10) % 10];
		}
		return total / sampleCount;		
	}

	/**
	 * Uses the same sampling as sampleAverage and writes the same ring and lastRaw, so calling it
	 * also changes what later averages see.
	 */
	long readAverage() {
		long rawTimestamp = QueryPerformanceCounter.nanoTime();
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
		long rawTimestamp = QueryPerformanceCounter.nanoTime();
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
		long rawTimestamp = QueryPerformanceCounter.nanoTime();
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

	QueryPerformanceTimeSource() {
		lastRaw = 0;
		samples = new long[10];
		intervalIndex = 0;
		// Starting at 1 keeps the divisor above zero; the first average also counts the untouched
		// zero in slot 9.
		sampleCount = 1;
		
		long currentTime = QueryPerformanceCounter.nanoTime();
		accumulated = currentTime;
		target = accumulated;
		
		// A zero counter reading makes construction fail with an exception.
		if (0 == accumulated) {
			throw new RuntimeException();
		}
	}

	/**
	 * If the deadline is still ahead, the clock jumps straight to it, the deadline moves one
	 * duration further, and 1 is returned.
	 */
	@Override
	int readValue(long duration) {
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			// lastRaw moves by the same jump, so the next delta loses the skipped time and that
			// time is not added to the clock twice; that delta can come out negative.
			lastRaw = lastRaw + diffClocks;
			accumulated = accumulated + diffClocks;
			target = target + duration;
			return 1;
		}
		// With the clock 150 ms past target and a 10 ms duration, target is still 50 ms behind
		// after ten steps, so the snap below applies and 10 is returned. A duration of 0 or less
		// always takes all ten steps.
		int iterationCount = 0;
		do {
			iterationCount++;
			target += duration;
		} while (iterationCount < 10 && target < accumulated);
		if (target < accumulated) {
			target = accumulated;
		}
		return iterationCount;
	}
	
	/**
	 * Does the sampling of sampleAverage inline, then works like getTime.
	 */
	@Override
	long peekDelay(int delay) {
		long rawTimestamp = QueryPerformanceCounter.nanoTime();
		long timeElapsed = rawTimestamp - lastRaw;
		lastRaw = rawTimestamp;
		long averageSample;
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
		accumulated = accumulated + averageSample;
		
		long affectDiffClocks = target - accumulated;		
		long affectDiffMillis;
		if (target > accumulated) {
			// Integer division truncates, so 2,500,000 ns left gives 2, and anything under
			// 1,000,000 gives 0 even though the deadline has not been reached.
			affectDiffMillis = affectDiffClocks / 1000000;
		} else {
			affectDiffMillis = 0;
		}
		return affectDiffMillis;
	}
	
	/**
	 * Same catch-up as readValue; all three catch-up methods share target and accumulated, so each
	 * call moves the deadline again.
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
				iterationCount++;
				target = target + duration;
			} while (iterationCount < 10 && target < accumulated);
			if (target < accumulated) {
				target = accumulated;
			}
			return iterationCount;
		}
	}

	@Override
	int countTicks(long duration) {
		long diffClocks = target - accumulated;
		if (target > accumulated) {
			lastRaw = lastRaw + diffClocks;
			accumulated = accumulated + diffClocks;
			target = target + duration;
			return 1;
		}
		int iterationCount = 0;
		do {
			iterationCount++;
			target += duration;
		} while (iterationCount < 10 && target < accumulated);
		if (target < accumulated) {
			target = accumulated;
		}
		return iterationCount;
	}
	
	/**
	 * Returns the simulated clock without taking a sample, as getCounter and readTimestamp also
	 * do.
	 */
	@Override
	long getNanoTime(byte dummy) {
		return accumulated;
	}
	
	@Override
	long getElapsed() {
		long average = sampleAverage(1974128579);
		accumulated += average;
		long diffClocks = target - accumulated;
		long remaining;
		if (target > accumulated) {
			remaining = diffClocks / 1000000;
		} else {
			remaining = 0;
		}
		return remaining;
	}
	
	@Override
	long currentMillis() {
		long average = sampleAverage(749184639);
		accumulated += average;
		long diffClocks = target - accumulated;
		long remaining;
		if (target > accumulated) {
			remaining = diffClocks / 1000000;
		} else {
			remaining = 0;
		}
		return remaining;
	}
	
	@Override
	long getCounter() {
		return accumulated;
	}

	/**
	 * Lifting accumulated to a target that is still ahead leaves nothing to wait for; a target
	 * already behind leaves the clock where it is.
	 */
	@Override
	void setLimit(int value) {
		lastRaw = 0;
		if (target > accumulated) {
			accumulated += target - accumulated;
		}
	}

	@Override
	long readTimestamp() {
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
		// Each call records a sample and advances the clock, so calling it in a loop counts down
		// toward the deadline.
		long average = sampleAverage(768491378);
		accumulated += average;
		long diffClocks = target - accumulated;		
		long remaining;
		if (target > accumulated) {
			remaining = diffClocks / 1000000;
		} else {
			remaining = 0;
		}
		return remaining;
	}
}
