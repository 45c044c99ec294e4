/**
 * Plays a chain of curve segments, each preceded by a delay held in the parallel durations array.
 * Playback state is the segment cursor, elapsed time within the current segment and the last
 * per-step value. The load methods reset that state, read a count byte followed by a segment and
 * delay for each, then pass the rest of the buffer to the subclass through readSegmentData;
 * addSegment instead grows the arrays by one. The four apply methods spend a time delta, first on
 * the pending delay, then in fixed-size steps whose results from evaluateSegment move elapsed
 * forward. Getters sample the current segment at elapsed.
 */
public abstract class SegmentedMovement extends Animator {

    @Override
    public double[] getValuesAt(int i) {
        // Every getter reading segments needs a load or addSegment first and the cursor in range;
        // otherwise a NullPointerException or ArrayIndexOutOfBoundsException follows.
        return segments[currentSegment * 1624795827].sampleAt(elapsed);
    }

    abstract void advanceStep();

    @Override
    public double[] getWeights() {
        return segments[currentSegment * 1624795827].sampleAt(elapsed);
    }

    abstract void readSegmentData(RSByteBuffer buffer, int count, byte unused);

    abstract void advanceSegment(byte unused);

    @Override
    public boolean isLooping() {
        // True as soon as any segments array exists, even an empty one from a zero count.
        if (segments != null) {
            return true;
        }
        return false;
    }

    public float getCurrentValue() {
        // Returns the segment's slope at elapsed, while getSpeed, getAlpha, getScale and
        // getFloatAt return its value there.
        return segments[currentSegment * 1624795827].getSlope(elapsed);
    }

    public float getCurrentScalar(byte i) {
        return segments[currentSegment * 1624795827].getSlope(elapsed);
    }

    @Override
    public void applyBackward(float delta, int[][][] terrain,
            CollisionMap collisionMap, int stepResolution, int x) {
        // Fetched before the delay check so the stepping loop below starts on the current segment.
        CurveSegment segment = segments[1624795827 * currentSegment];
        // the segment's delay is used up before it starts moving
        if (durations[currentSegment * 1624795827] > 0.0F) {
            // Delay 0.5 with delta 0.3 leaves 0.2 of delay and returns without moving; delay 0.3
            // with delta 0.5 zeroes the delay and leaves 0.2 for stepping.
            if (durations[1624795827 * currentSegment] >= delta) {
                durations[currentSegment * 1624795827] -= delta;
                return;
            }
            delta -= durations[currentSegment * 1624795827];
            durations[currentSegment * 1624795827] = 0.0F;
        }
        // Step is the reciprocal of the cycle length from RequestQueue; for 20 it is 0.05, so a
        // delta of 0.12 gives evaluateSegment step arguments 0.05, 0.05 and 0.02.
        float step = 1.0F / RequestQueue.getCycleMillis((short) -18472);
        while (delta > 0.0F) {
            float end = segment.getDuration();
            if (elapsed >= end) {
                // On the last segment the call stops with elapsed at the end, so later calls
                // return here at once and the getters keep giving the final sample.
                if (1 + 1624795827 * currentSegment == segments.length) {
                    return;
                }
                // A following delay no shorter than the remaining delta only shrinks, and the
                // segment change waits for a later call.
                if (durations[1624795827 * currentSegment + 1] >= delta) {
                    durations[1624795827 * currentSegment + 1] -= delta;
                    return;
                }
                // Moves the cursor, charges that delay against delta, lets the subclass advance
                // its own index, and restarts elapsed and the running value at zero.
                currentSegment -= 537504645;
                delta -= durations[currentSegment * 1624795827];
                durations[1624795827 * currentSegment] = 0.0F;
                advanceSegment((byte) 69);
                elapsed = 0.0F;
                currentValue = 0.0F;
                segment = segments[1624795827 * currentSegment];
                end = segment.getDuration();
            }
            // A full step is subtracted even when the argument was smaller, so delta can go
            // negative, which ends both loops.
            while (delta > 0.0F && elapsed < end) {
                currentValue = evaluateSegment(end, currentValue,
                    Math.min(delta, step),
                    -136500135);
                delta -= step;
                // Elapsed grows by the returned value, not by the step, and is clamped at end; a
                // zero result leaves elapsed unchanged, so only delta ends the loop.
                advanceElapsed(currentValue, end, (byte) 32);
            }
        }
    }

    /**
     * Stored segment cursor; every read multiplies it by the same constant before indexing, and
     * the load methods reset it to 0.
     */
    int currentSegment = 0;

    @Override
    public double[] getTargetValues() {
        return segments[currentSegment * 1624795827].sampleAt(elapsed);
    }

    /**
     * Time within the current segment, kept at or below the segment's duration by the advance
     * methods and reset to 0 on load and on segment change.
     */
    float elapsed = 0.0F;

    @Override
    public double[] getDelta() {
        return segments[currentSegment * 1624795827].sampleAt(elapsed);
    }

    @Override
    public TileCoordinate getModelCopy() {
        Vector3 vector = getPosition((byte) -52);
        // The int casts truncate toward zero, so 2.9 becomes 2 and -2.9 becomes -2; the first
        // constructor argument is always 0.
        return new TileCoordinate(0, (int) vector.x, (int) vector.y,
            (int) vector.z);
    }

    @Override
    public float getSpeed() {
        return segments[currentSegment * 1624795827].getValueAt(elapsed);
    }

    @Override
    public void applyStep(float delta, int[][][] terrain,
            CollisionMap collisionMap, int stepResolution, int x) {
        // Same delay-then-step logic as applyBackward; terrain, collisionMap, stepResolution and x
        // are not read.
        CurveSegment segment = segments[1624795827 * currentSegment];
        // the segment's delay is used up before it starts moving
        if (durations[currentSegment * 1624795827] > 0.0F) {
            if (durations[1624795827 * currentSegment] >= delta) {
                durations[currentSegment * 1624795827] -= delta;
                return;
            }
            delta -= durations[currentSegment * 1624795827];
            durations[currentSegment * 1624795827] = 0.0F;
        }
        float step = 1.0F / RequestQueue.getCycleMillis((short) -6865);
        while (delta > 0.0F) {
            float end = segment.getDuration();
            if (elapsed >= end) {
                if (1 + 1624795827 * currentSegment == segments.length) {
                    return;
                }
                if (durations[1624795827 * currentSegment + 1] >= delta) {
                    durations[1624795827 * currentSegment + 1] -= delta;
                    return;
                }
                currentSegment -= 537504645;
                delta -= durations[currentSegment * 1624795827];
                durations[1624795827 * currentSegment] = 0.0F;
                advanceSegment((byte) 20);
                elapsed = 0.0F;
                currentValue = 0.0F;
                segment = segments[1624795827 * currentSegment];
                end = segment.getDuration();
            }
            while (delta > 0.0F && elapsed < end) {
                currentValue = evaluateSegment(end, currentValue,
                    Math.min(delta, step),
                    2104267250);
                delta -= step;
                advanceElapsed(currentValue, end, (byte) 73);
            }
        }
    }

    /**
     * Clamps only from above: elapsed 1.8 plus 0.5 against duration 2 stores 2, which the apply
     * loops then treat as the end of the segment; a negative value lowers elapsed with no floor.
     */
    void advanceElapsed(float currentValue, float duration, byte unused) {
        elapsed += currentValue;
        if (elapsed > duration) {
            elapsed = duration;
        }
    }

    /**
     * Subclass hook whose result the apply loops add to elapsed for one step.
     */
    abstract float evaluateSegment(float duration, float currentValue,
        float step,
        int unused);

    public float getCurrentSample() {
        return segments[currentSegment * 1624795827].getSlope(elapsed);
    }

    @Override
    public float getAlpha() {
        return segments[currentSegment * 1624795827].getValueAt(elapsed);
    }

    @Override
    public void renderSimple(AnimStarter starter, int offsetX, int offsetZ) {
        Vector3 vector = getPosition((byte) -21);
        // Truncates each coordinate before subtracting the x and z offsets, negates y, and stores
        // each through a constant multiplier into the starter.
        starter.x = ((int) vector.x - offsetX) * 1135490041;
        starter.y = 1765589709 * (int) -vector.y;
        starter.z = -1232200513 * ((int) vector.z - offsetZ);
    }

    @Override
    public void writeState(RSByteBuffer buffer) {
        // Reset comes first so a reload always starts at the first segment with nothing elapsed.
        elapsed = 0.0F;
        currentValue = 0.0F;
        currentSegment = 0;
        // One unsigned byte, so 0 to 255 segments; a zero count leaves empty arrays, and the apply
        // methods then throw at their first index.
        int count = buffer.readUnsignedByte((short) -31797);
        segments = new CurveSegment[count];
        durations = new float[count];
        for (int i = 0; i < count; i++) {
            // The buffer interleaves each segment, parsed by the CurveSegment constructor, with
            // its delay float.
            segments[i] = new CurveSegment(buffer);
            durations[i] = buffer.readFloat(-808090585);
        }
        // Subclass data follows all segments and uses the same count.
        readSegmentData(buffer, count, (byte) 6);
    }

    @Override
    public void applyFull(float delta, int[][][] terrain,
            CollisionMap collisionMap, int stepResolution, int x, int floor) {
        // Same delay-then-step logic as applyBackward; the grid and floor arguments are not read.
        CurveSegment segment = segments[1624795827 * currentSegment];
        // the segment's delay is used up before it starts moving
        if (durations[currentSegment * 1624795827] > 0.0F) {
            if (durations[1624795827 * currentSegment] >= delta) {
                durations[currentSegment * 1624795827] -= delta;
                return;
            }
            delta -= durations[currentSegment * 1624795827];
            durations[currentSegment * 1624795827] = 0.0F;
        }
        float step = 1.0F / RequestQueue.getCycleMillis((short) -14852);
        while (delta > 0.0F) {
            float end = segment.getDuration();
            if (elapsed >= end) {
                if (1 + 1624795827 * currentSegment == segments.length) {
                    return;
                }
                if (durations[1624795827 * currentSegment + 1] >= delta) {
                    durations[1624795827 * currentSegment + 1] -= delta;
                    return;
                }
                currentSegment -= 537504645;
                delta -= durations[currentSegment * 1624795827];
                durations[1624795827 * currentSegment] = 0.0F;
                advanceSegment((byte) 55);
                elapsed = 0.0F;
                currentValue = 0.0F;
                segment = segments[1624795827 * currentSegment];
                end = segment.getDuration();
            }
            while (delta > 0.0F && elapsed < end) {
                currentValue = evaluateSegment(end, currentValue,
                    Math.min(delta, step),
                    -1381134437);
                delta -= step;
                advanceElapsed(currentValue, end, (byte) 81);
            }
        }
    }

    @Override
    public void writeUpdate(RSByteBuffer buffer) {
        elapsed = 0.0F;
        currentValue = 0.0F;
        currentSegment = 0;
        // Reads the same layout as writeState and readInitial.
        int numSegments = buffer.readUnsignedByte((short) -1462);
        segments = new CurveSegment[numSegments];
        durations = new float[numSegments];
        for (int i = 0; i < numSegments; i++) {
            segments[i] = new CurveSegment(buffer);
            durations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, numSegments, (byte) 6);
    }

    abstract void readKeyData(RSByteBuffer buffer, int count);

    abstract void readCurveData(RSByteBuffer buffer, int count);

    /**
     * Last result of evaluateSegment, passed back into the next call and zeroed on load, on
     * segment change and in the constructor.
     */
    float currentValue;

    /**
     * Same upper clamp as advanceElapsed, as are advanceProgress and advanceClock below.
     */
    void advanceTime(float delta, float limit) {
        elapsed += delta;
        if (elapsed > limit) {
            elapsed = limit;
        }
    }

    abstract float sampleCurve(float duration, float start, float end);

    @Override
    public void applyForward(float delta, int[][][] terrain,
            CollisionMap collisionMap, int stepResolution, int x) {
        // Same delay-then-step logic as applyBackward.
        CurveSegment segment = segments[1624795827 * currentSegment];
        // the segment's delay is used up before it starts moving
        if (durations[currentSegment * 1624795827] > 0.0F) {
            if (durations[1624795827 * currentSegment] >= delta) {
                durations[currentSegment * 1624795827] -= delta;
                return;
            }
            delta -= durations[currentSegment * 1624795827];
            durations[currentSegment * 1624795827] = 0.0F;
        }
        float step = 1.0F / RequestQueue.getCycleMillis((short) -13222);
        while (delta > 0.0F) {
            float end = segment.getDuration();
            if (elapsed >= end) {
                if (1 + 1624795827 * currentSegment == segments.length) {
                    return;
                }
                if (durations[1624795827 * currentSegment + 1] >= delta) {
                    durations[1624795827 * currentSegment + 1] -= delta;
                    return;
                }
                currentSegment -= 537504645;
                delta -= durations[currentSegment * 1624795827];
                durations[1624795827 * currentSegment] = 0.0F;
                advanceSegment((byte) 69);
                elapsed = 0.0F;
                currentValue = 0.0F;
                segment = segments[1624795827 * currentSegment];
                end = segment.getDuration();
            }
            while (delta > 0.0F && elapsed < end) {
                currentValue = evaluateSegment(end, currentValue,
                    Math.min(delta, step),
                    297343007);
                delta -= step;
                advanceElapsed(currentValue, end, (byte) 63);
            }
        }
    }

    void advanceProgress(float delta, float limit) {
        elapsed += delta;
        if (elapsed > limit) {
            elapsed = limit;
        }
    }

    void advanceClock(float delta, float limit) {
        elapsed += delta;
        if (elapsed > limit) {
            elapsed = limit;
        }
    }

    /**
     * Null until a load or addSegment; isActive, isLooping, isFinished and isComplete test only
     * this.
     */
    CurveSegment[] segments;

    /**
     * Replaces a script object stack entry with its lower-cased form using the default locale; a
     * non-String entry throws ClassCastException and a null one NullPointerException.
     */
    static final void lowerCaseString(ScriptState state, int i) {
        String string
            = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
        state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561
                          - 1]
            = string.toLowerCase();
    }

    @Override
    public double[] getCurrentValues() {
        return segments[currentSegment * 1624795827].sampleAt(elapsed);
    }

    abstract float sampleBlend(float duration, float start, float end);

    public void addSegment(CurveSegment segment, int index, float duration,
            int unused) {
        // The first call creates one-element arrays; later calls copy into arrays one longer and
        // put the new segment, delay and key last, so n additions copy O(n²) entries overall. The
        // cursor, elapsed and value are untouched.
        if (segments == null) {
            segments = new CurveSegment[] {segment};
            durations = new float[] {duration};
            keys = new int[] {index};
        } else {
            CurveSegment[] newSegments
                = new CurveSegment[1 + segments.length];
            float[] newDurations = new float[1 + segments.length];
            int[] newKeys = new int[1 + segments.length];
            System.arraycopy(segments, 0, newSegments, 0, segments.length);
            System.arraycopy(durations, 0, newDurations, 0, segments.length);
            System.arraycopy(keys, 0, newKeys, 0, segments.length);
            segments = newSegments;
            durations = newDurations;
            keys = newKeys;
            segments[segments.length - 1] = segment;
            durations[durations.length - 1] = duration;
            keys[keys.length - 1] = index;
        }
    }

    @Override
    public float getScale() {
        return segments[currentSegment * 1624795827].getValueAt(elapsed);
    }

    // delay before each segment starts moving
    float[] durations;

    @Override
    public Vector3 getPosition(byte i) {
        Vector3 vector = Vector3.create();
        double[] is = segments[currentSegment * 1624795827].sampleAt(elapsed);
        vector.x = (float) is[0];
        vector.y = (float) is[1];
        vector.z = (float) is[2];
        return vector;
    }

    /**
     * Per-segment int given to addSegment; the load methods do not set it.
     */
    int[] keys;

    @Override
    public TileCoordinate getModel(byte i) {
        Vector3 vector = getPosition((byte) 5);
        return new TileCoordinate(0, (int) vector.x, (int) vector.y,
            (int) vector.z);
    }

    @Override
    public Vector3 getOrigin() {
        Vector3 vector = Vector3.create();
        double[] is = segments[currentSegment * 1624795827].sampleAt(elapsed);
        vector.x = (float) is[0];
        vector.y = (float) is[1];
        vector.z = (float) is[2];
        return vector;
    }

    @Override
    public void readUpdate(RSByteBuffer buffer, int i) {
        elapsed = 0.0F;
        currentValue = 0.0F;
        currentSegment = 0;
        int numSegments = buffer.readUnsignedByte((short) 553);
        segments = new CurveSegment[numSegments];
        durations = new float[numSegments];
        for (int index = 0; index < numSegments; index++) {
            segments[index] = new CurveSegment(buffer);
            durations[index] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, numSegments, (byte) 6);
    }

    /**
     * Segments stay null until a load or addSegment, so isActive reports false until then.
     */
    SegmentedMovement(CameraController controller) {
        super(controller);
        currentValue = 0.0F;
    }

    @Override
    public float getFloatAt(int i) {
        return segments[currentSegment * 1624795827].getValueAt(elapsed);
    }

    @Override
    public boolean isActive() {
        if (segments != null) {
            return true;
        }
        return false;
    }

    abstract void advanceLoop();

    @Override
    public void readInitial(RSByteBuffer buffer) {
        elapsed = 0.0F;
        currentValue = 0.0F;
        currentSegment = 0;
        int numSegments = buffer.readUnsignedByte((short) -19333);
        segments = new CurveSegment[numSegments];
        durations = new float[numSegments];
        for (int index = 0; index < numSegments; index++) {
            segments[index] = new CurveSegment(buffer);
            durations[index] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, numSegments, (byte) 6);
    }

    @Override
    public boolean isFinished(byte i) {
        // True whenever segments exist, regardless of elapsed or cursor.
        if (segments != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isComplete() {
        if (segments != null) {
            return true;
        }
        return false;
    }

    @Override
    public void renderTo(AnimStarter starter, int offsetX, int offsetZ, int i) {
        // Same conversion as renderSimple; position (130.7, 40.2, 75.9) with offsets 64 and 64
        // gives 66, -40 and 11 before the multipliers.
        Vector3 vector = getPosition((byte) -86);
        starter.x = ((int) vector.x - offsetX) * 1135490041;
        starter.y = 1765589709 * (int) -vector.y;
        starter.z = -1232200513 * ((int) vector.z - offsetZ);
    }
}
