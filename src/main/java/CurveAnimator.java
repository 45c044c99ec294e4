/**
 * Moves a camera target along a chain of CurveSegment pieces, each preceded by a wait held in
 * segmentDurations. A decode method or repeated addSegment calls fill the arrays. The advance
 * methods then spend a time delta, first on the current wait and then in fixed steps that move
 * segmentTime along the current segment by whatever interpolate returns. They cross to the next
 * segment once the current one is finished and the next one's wait is used up. Position queries
 * and the render methods sample the segment under the cursor, and the render methods aim a Matrix
 * from the camera controller's coordinates at that point.
 */
public abstract class CurveAnimator extends Animator2 {
    /**
     * Parallel with segmentDurations, and with segmentTags when addSegment built the arrays; index
     * i in each array describes the same segment.
     */
    CurveSegment[] segments;
    /**
     * Cursor into segments. Every read in this class multiplies it by the same constant before
     * indexing, and the only writes are a reset to 0 and one fixed subtraction per segment change,
     * so new code must read and step it the same way.
     */
    int segmentIndex = 0;
    /**
     * Position along the current segment, from 0 up to that segment's getLength(); advanceBy caps
     * it there and a segment change resets it to 0.
     */
    float segmentTime = 0.0f;
    /**
     * Last value returned by interpolate, fed back into the next call and added to segmentTime at
     * each step; reset to 0 on decode and on segment change.
     */
    float blend = 0.0f;
    /**
     * Wait before each segment starts moving. The advance methods decrement these in place and
     * zero them once spent, so a played path keeps no record of its original waits unless it is
     * decoded again.
     */
    float[] segmentDurations;
    /**
     * Filled only by addSegment, from its duration argument.
     */
    int[] segmentTags;

    CurveAnimator(CameraController cameraController) {
        super(cameraController);
    }

    /**
     * All five readiness checks agree: true once segments exist, whether from a decode or from
     * addSegment. A decoded count of zero does not count as ready.
     */
    @Override
    public boolean isReady() {
        return segments != null && segments.length > 0;
    }

    @Override
    public boolean isLoaded() {
        return segments != null && segments.length > 0;
    }

    @Override
    public boolean hasFrames() {
        return segments != null && segments.length > 0;
    }

    @Override
    public boolean hasKeyframes(int dummy) {
        return segments != null && segments.length > 0;
    }

    @Override
    public boolean isAnimated() {
        return segments != null && segments.length > 0;
    }

    /**
     * The origin, target, current, end and mid getters all return the same point, the one under
     * the cursor; getPosition ignores its int argument.
     */
    @Override
    public Vector3 getOriginPosition() {
        return getPosition(1834285332);
    }

    @Override
    public Vector3 getTargetPosition() {
        return getPosition(1877883828);
    }

    @Override
    public Vector3 getCurrentPosition(int dummy) {
        return getPosition(1993462680);
    }

    @Override
    public Vector3 getPosition(int dummy) {
        // Samples the current segment at segmentTime and narrows the doubles to floats; it indexes
        // segments directly, so at least one segment must exist.
        Vector3 out = Vector3.obtain();
        double[] sample = segments[segmentIndex * -1475719377].getPoint(segmentTime);
        out.x = (float) sample[0];
        out.y = (float) sample[1];
        out.z = (float) sample[2];
        return out;
    }

    /**
     * Despite its name, returns the same current point as getPosition rather than the first point
     * of the path.
     */
    @Override
    public Vector3 getStartPosition() {
        Vector3 out = Vector3.obtain();
        double[] sample = segments[segmentIndex * -1475719377].getPoint(segmentTime);
        out.x = (float) sample[0];
        out.y = (float) sample[1];
        out.z = (float) sample[2];
        return out;
    }

    @Override
    public Vector3 getEndPosition() {
        return getPosition(2048831647);
    }

    @Override
    public Vector3 getMidPosition() {
        return getPosition(1979892739);
    }

    abstract void resetState();
    abstract void onStart();
    abstract void onStop();
    abstract void onLoop();

    /**
     * Reads one unsigned byte count (0 to 255), then per segment its CurveSegment bytes followed
     * at once by a float wait, then whatever readSegmentData consumes for that count. The cursor,
     * segmentTime and blend are reset first so the new path starts at its beginning. A count of 0
     * leaves empty arrays, which makes the readiness checks false and the advance methods return
     * immediately.
     */
    @Override
    public void decodeA(RSByteBuffer buffer) {
        segmentIndex = 0;
        segmentTime = 0.0f;
        blend = 0.0f;
        int segmentCount = buffer.readUnsignedByte((short) -1112);
        segments = new CurveSegment[segmentCount];
        segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            // The wait float follows each segment's own bytes, so these two reads must stay
            // interleaved in this order.
            segments[i] = new CurveSegment(buffer);
            segmentDurations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, segmentCount, 1975319173);
    }

    /**
     * Reads the same layout and resets the same state as decodeA; only the pass-through argument
     * to readSegmentData differs.
     */
    @Override
    public void decodeB(RSByteBuffer buffer) {
        segmentIndex = 0;
        segmentTime = 0.0f;
        blend = 0.0f;
        int segmentCount = buffer.readUnsignedByte((short) -10904);
        segments = new CurveSegment[segmentCount];
        segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            segments[i] = new CurveSegment(buffer);
            segmentDurations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, segmentCount, -533466630);
    }

    /**
     * Same layout and reset as decodeA.
     */
    @Override
    public void decodeC(RSByteBuffer buffer) {
        segmentIndex = 0;
        segmentTime = 0.0f;
        blend = 0.0f;
        int segmentCount = buffer.readUnsignedByte((short) 3541);
        segments = new CurveSegment[segmentCount];
        segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            segments[i] = new CurveSegment(buffer);
            segmentDurations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, segmentCount, -1159165965);
    }

    /**
     * Same layout and reset as decodeA.
     */
    @Override
    public void decode(RSByteBuffer buffer, int dummy) {
        segmentIndex = 0;
        segmentTime = 0.0f;
        blend = 0.0f;
        int segmentCount = buffer.readUnsignedByte((short) -11084);
        segments = new CurveSegment[segmentCount];
        segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            segments[i] = new CurveSegment(buffer);
            segmentDurations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, segmentCount, 665279598);
    }

    /**
     * Same layout and reset as decodeA.
     */
    @Override
    public void decodeFull(RSByteBuffer buffer) {
        segmentIndex = 0;
        segmentTime = 0.0f;
        blend = 0.0f;
        int segmentCount = buffer.readUnsignedByte((short) -8628);
        segments = new CurveSegment[segmentCount];
        segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            segments[i] = new CurveSegment(buffer);
            segmentDurations[i] = buffer.readFloat(-808090585);
        }
        readSegmentData(buffer, segmentCount, 981851635);
    }

    /**
     * Called after the segment loop with the count just read, so subclasses read their trailing
     * data from where the segments end.
     */
    abstract void readSegmentData(RSByteBuffer buffer, int segmentCount, int dummy);
    abstract void readHeader(RSByteBuffer buffer, int dummy);
    abstract void readExtra(RSByteBuffer buffer, int dummy);
    abstract void readTail(RSByteBuffer buffer, int dummy);
    abstract void readFooter(RSByteBuffer buffer, int dummy);

    /**
     * Appends one segment by copying all three arrays into new ones that are one longer; with two
     * segments present, the new entry lands at index 2. The first call, when segments is null,
     * creates single-element arrays instead. weight is stored as the wait in segmentDurations and
     * duration as the tag.
     */
    public void addSegment(CurveSegment segment, int duration, float weight, int dummy) {
        if (segments == null) {
            segments = new CurveSegment[] {segment};
            segmentDurations = new float[] {weight};
            segmentTags = new int[] {duration};
            return;
        }
        CurveSegment[] newSegments = new CurveSegment[1 + segments.length];
        float[] newDurations = new float[1 + segments.length];
        int[] newTags = new int[segments.length + 1];
        System.arraycopy(segments, 0, newSegments, 0, segments.length);
        System.arraycopy(segmentDurations, 0, newDurations, 0, segments.length);
        System.arraycopy(segmentTags, 0, newTags, 0, segments.length);
        segments = newSegments;
        segmentDurations = newDurations;
        segmentTags = newTags;
        segments[segments.length - 1] = segment;
        segmentDurations[segmentDurations.length - 1] = weight;
        segmentTags[segmentTags.length - 1] = duration;
    }

    /**
     * Returns whatever getPoint gives for the cursor; the render methods write their offsets
     * straight into this array.
     */
    double[] getCurvePoint(byte dummy) {
        return segments[segmentIndex * -1475719377].getPoint(segmentTime);
    }

    /**
     * Called with the segment length, the previous blend and the step size; its result becomes the
     * next blend and the amount added to segmentTime.
     */
    abstract float interpolate(float target, float current, float step, byte dummy);

    /**
     * Time is spent in three stages: the current segment's wait, then fixed steps of 1 divided by
     * getCycleMillis along the segment, then the next segment's wait before moving on. Example
     * with a step of 0.05, a pending wait of 0.05 and delta 0.12: the wait is zeroed, leaving
     * 0.07. One step passes 0.05 to interpolate and leaves 0.02, and the next passes 0.02 and
     * leaves -0.03, so the loop ends. The full step is always subtracted.
     */
    @Override
    public void advance(float delta) {
        if (segments.length == 0) {
            return;
        }
        CurveSegment segment = segments[-1475719377 * segmentIndex];
        if (segmentDurations[-1475719377 * segmentIndex] > 0.0f) {
            if (segmentDurations[-1475719377 * segmentIndex] >= delta) {
                segmentDurations[segmentIndex * -1475719377] -= delta;
                return;
            }
            delta -= segmentDurations[-1475719377 * segmentIndex];
            segmentDurations[-1475719377 * segmentIndex] = 0.0f;
        }
        float step = 1.0f / RequestQueue.getCycleMillis((short) -31886);
        while (delta > 0.0f) {
            float segmentDuration = segment.getLength();
            if (segmentTime >= segmentDuration) {
                // On the last segment with segmentTime at its end, the leftover delta is dropped
                // and the cursor stays put.
                if (segments.length == -1475719377 * segmentIndex + 1) {
                    return;
                }
                // If the next segment's wait absorbs the rest, only that wait shrinks; the cursor
                // stays at the end of the current segment until a later call spends the remainder.
                if (segmentDurations[segmentIndex * -1475719377 + 1] >= delta) {
                    segmentDurations[1 + segmentIndex * -1475719377] -= delta;
                    return;
                }
                // move on to the next segment
                segmentIndex -= 183543857;
                // The index has already moved, so this subtracts the new segment's wait, which the
                // check above showed is less than delta.
                delta -= segmentDurations[segmentIndex * -1475719377];
                segmentDurations[-1475719377 * segmentIndex] = 0.0f;
                // Subclasses are told of the change before segmentTime and blend are reset for the
                // new segment.
                onSegmentChange(2096608895);
                segmentTime = 0.0f;
                blend = 0.0f;
                segment = segments[-1475719377 * segmentIndex];
                segmentDuration = segment.getLength();
            }
            // A segment of length 0 skips this loop, so the outer loop moves on to the next
            // segment with the same delta.
            while (delta > 0.0f && segmentTime < segmentDuration) {
                blend = interpolate(segmentDuration, blend, Math.min(delta, step), (byte) -92);
                delta -= step;
                advanceBy(blend, segmentDuration, (byte) -36);
            }
        }
    }

    /**
     * Same algorithm as advance, step for step, including the in-place spending of waits.
     */
    @Override
    public void advanceTimed(float delta, int dummy) {
        if (segments.length == 0) {
            return;
        }
        CurveSegment segment = segments[-1475719377 * segmentIndex];
        if (segmentDurations[-1475719377 * segmentIndex] > 0.0f) {
            if (segmentDurations[-1475719377 * segmentIndex] >= delta) {
                segmentDurations[segmentIndex * -1475719377] -= delta;
                return;
            }
            delta -= segmentDurations[-1475719377 * segmentIndex];
            segmentDurations[-1475719377 * segmentIndex] = 0.0f;
        }
        float step = 1.0f / RequestQueue.getCycleMillis((short) -30230);
        while (delta > 0.0f) {
            float segmentDuration = segment.getLength();
            if (segmentTime >= segmentDuration) {
                if (segments.length == -1475719377 * segmentIndex + 1) {
                    return;
                }
                if (segmentDurations[segmentIndex * -1475719377 + 1] >= delta) {
                    segmentDurations[1 + segmentIndex * -1475719377] -= delta;
                    return;
                }
                segmentIndex -= 183543857;
                delta -= segmentDurations[segmentIndex * -1475719377];
                segmentDurations[-1475719377 * segmentIndex] = 0.0f;
                onSegmentChange(414196257);
                segmentTime = 0.0f;
                blend = 0.0f;
                segment = segments[-1475719377 * segmentIndex];
                segmentDuration = segment.getLength();
            }
            while (delta > 0.0f && segmentTime < segmentDuration) {
                blend = interpolate(segmentDuration, blend, Math.min(delta, step), (byte) -56);
                delta -= step;
                advanceBy(blend, segmentDuration, (byte) -26);
            }
        }
    }

    /**
     * Same algorithm as advance, step for step, including the in-place spending of waits.
     */
    @Override
    public void advanceSmooth(float delta) {
        if (segments.length == 0) {
            return;
        }
        CurveSegment segment = segments[-1475719377 * segmentIndex];
        if (segmentDurations[-1475719377 * segmentIndex] > 0.0f) {
            if (segmentDurations[-1475719377 * segmentIndex] >= delta) {
                segmentDurations[segmentIndex * -1475719377] -= delta;
                return;
            }
            delta -= segmentDurations[-1475719377 * segmentIndex];
            segmentDurations[-1475719377 * segmentIndex] = 0.0f;
        }
        float step = 1.0f / RequestQueue.getCycleMillis((short) -27780);
        while (delta > 0.0f) {
            float segmentDuration = segment.getLength();
            if (segmentTime >= segmentDuration) {
                if (segments.length == -1475719377 * segmentIndex + 1) {
                    return;
                }
                if (segmentDurations[segmentIndex * -1475719377 + 1] >= delta) {
                    segmentDurations[1 + segmentIndex * -1475719377] -= delta;
                    return;
                }
                segmentIndex -= 183543857;
                delta -= segmentDurations[segmentIndex * -1475719377];
                segmentDurations[-1475719377 * segmentIndex] = 0.0f;
                onSegmentChange(991239181);
                segmentTime = 0.0f;
                blend = 0.0f;
                segment = segments[-1475719377 * segmentIndex];
                segmentDuration = segment.getLength();
            }
            while (delta > 0.0f && segmentTime < segmentDuration) {
                blend = interpolate(segmentDuration, blend, Math.min(delta, step), (byte) -119);
                delta -= step;
                advanceBy(blend, segmentDuration, (byte) -31);
            }
        }
    }

    /**
     * Adds delta to segmentTime and caps it at max, with no lower bound: 0.9 plus 0.3 with max 1.0
     * gives 1.0. The advance loops call this with blend and the segment length.
     */
    void advanceBy(float delta, float max, byte dummy) {
        segmentTime += delta;
        if (segmentTime > max) {
            segmentTime = max;
        }
    }

    /**
     * Same add-and-cap as advanceBy, as are advanceClamped and advanceBounded below.
     */
    void advanceLimited(float delta, float max) {
        segmentTime += delta;
        if (segmentTime > max) {
            segmentTime = max;
        }
    }

    void advanceClamped(float delta, float max) {
        segmentTime += delta;
        if (segmentTime > max) {
            segmentTime = max;
        }
    }

    void advanceBounded(float delta, float max) {
        segmentTime += delta;
        if (segmentTime > max) {
            segmentTime = max;
        }
    }

    abstract void onSegmentChange(int dummy);

    /**
     * Despite its name, moves forward exactly as advance does, spending seconds on waits and steps
     * in the same order.
     */
    @Override
    public void rewind(float seconds) {
        if (segments.length == 0) {
            return;
        }
        CurveSegment segment = segments[-1475719377 * segmentIndex];
        if (segmentDurations[-1475719377 * segmentIndex] > 0.0f) {
            if (segmentDurations[-1475719377 * segmentIndex] >= seconds) {
                segmentDurations[segmentIndex * -1475719377] -= seconds;
                return;
            }
            seconds -= segmentDurations[-1475719377 * segmentIndex];
            segmentDurations[-1475719377 * segmentIndex] = 0.0f;
        }
        float step = 1.0f / RequestQueue.getCycleMillis((short) -14611);
        while (seconds > 0.0f) {
            float segmentDuration = segment.getLength();
            if (segmentTime >= segmentDuration) {
                if (segments.length == -1475719377 * segmentIndex + 1) {
                    return;
                }
                if (segmentDurations[segmentIndex * -1475719377 + 1] >= seconds) {
                    segmentDurations[1 + segmentIndex * -1475719377] -= seconds;
                    return;
                }
                segmentIndex -= 183543857;
                seconds -= segmentDurations[segmentIndex * -1475719377];
                segmentDurations[-1475719377 * segmentIndex] = 0.0f;
                onSegmentChange(1064801697);
                segmentTime = 0.0f;
                blend = 0.0f;
                segment = segments[-1475719377 * segmentIndex];
                segmentDuration = segment.getLength();
            }
            while (seconds > 0.0f && segmentTime < segmentDuration) {
                blend = interpolate(segmentDuration, blend, Math.min(seconds, step), (byte) -63);
                seconds -= step;
                advanceBy(blend, segmentDuration, (byte) -118);
            }
        }
    }

    abstract float evaluate(float value, float target, float speed);

    /**
     * sampleA, sampleB and sampleC each return the same current-point array as getCurvePoint.
     */
    double[] sampleA() {
        return segments[segmentIndex * -1475719377].getPoint(segmentTime);
    }

    double[] sampleB() {
        return segments[segmentIndex * -1475719377].getPoint(segmentTime);
    }

    double[] sampleC() {
        return segments[segmentIndex * -1475719377].getPoint(segmentTime);
    }

    /**
     * Builds a look-at view with the camera as the eye and the curve point as the target. Both
     * points are shifted by planeX on x and planeY on z and have y negated. The up vector is world
     * y made perpendicular to the view direction by two cross products, then rolled about that
     * direction by tension. Example: looking along +x, the first cross product gives (0,0,1) and
     * the second gives back (0,1,0), so with no roll the up vector is world y.
     */
    @Override
    public void renderAt(AnimStarter starter, Matrix note, int planeX, int planeY, float tension) {
        Matrix matrix = note;
        double[] conditionBuffer = cameraController.getCoordinates((byte) 65);
        // Offsets are applied in place to the array that getCoordinates returned.
        conditionBuffer[0] -= planeX;
        conditionBuffer[2] -= planeY;
        double[] stackBuffer = getCurvePoint((byte) 4);
        stackBuffer[0] -= planeX;
        stackBuffer[2] -= planeY;
        conditionBuffer[1] *= -1.0;
        stackBuffer[1] *= -1.0;
        // view direction from the camera to the curve point, rolled by the given angle
        Vector3 up = Vector3.obtain();
        up.x = (float)(stackBuffer[0] - conditionBuffer[0]);
        up.y = (float)(stackBuffer[1] - conditionBuffer[1]);
        up.z = (float)(stackBuffer[2] - conditionBuffer[2]);
        up.normalize();
        Quaternion rotation = new Quaternion();
        // tension is the roll angle about the view direction.
        rotation.setFromAxisAngle(up, tension);
        Vector3 right = Vector3.create(0.0F, 1.0F, 0.0F);
        Vector3 forward = Vector3.cross(up, right);
        right = Vector3.cross(forward, up);
        right.rotate(rotation);
        matrix.lookAt(conditionBuffer[0], conditionBuffer[1], conditionBuffer[2],
            stackBuffer[0], stackBuffer[1], stackBuffer[2],
            right.x, right.y, right.z);
        right.release();
    }

    /**
     * Computes exactly the same look-at as renderAt.
     */
    @Override
    public void renderLink(AnimStarter starter, Matrix note, int planeX, int planeY, float tension) {
        Matrix matrix = note;
        double[] conditionBuffer = cameraController.getCoordinates((byte) 24);
        conditionBuffer[0] -= planeX;
        conditionBuffer[2] -= planeY;
        double[] stackBuffer = getCurvePoint((byte) 4);
        stackBuffer[0] -= planeX;
        stackBuffer[2] -= planeY;
        conditionBuffer[1] *= -1.0;
        stackBuffer[1] *= -1.0;
        Vector3 up = Vector3.obtain();
        up.x = (float)(stackBuffer[0] - conditionBuffer[0]);
        up.y = (float)(stackBuffer[1] - conditionBuffer[1]);
        up.z = (float)(stackBuffer[2] - conditionBuffer[2]);
        up.normalize();
        Quaternion rotation = new Quaternion();
        rotation.setFromAxisAngle(up, tension);
        Vector3 right = Vector3.create(0.0F, 1.0F, 0.0F);
        Vector3 forward = Vector3.cross(up, right);
        right = Vector3.cross(forward, up);
        right.rotate(rotation);
        matrix.lookAt(conditionBuffer[0], conditionBuffer[1], conditionBuffer[2],
            stackBuffer[0], stackBuffer[1], stackBuffer[2],
            right.x, right.y, right.z);
        right.release();
    }

    /**
     * Same look-at as renderAt: startPos is the eye and endPos the target.
     */
    @Override
    public void render(AnimStarter starter, Matrix note, int planeX, int planeY, float tension, int dummy) {
        Matrix matrix = note;
        double[] startPos = cameraController.getCoordinates((byte) 56);
        startPos[0] -= planeX;
        startPos[2] -= planeY;
        double[] endPos = getCurvePoint((byte) 4);
        endPos[0] -= planeX;
        endPos[2] -= planeY;
        startPos[1] *= -1.0;
        endPos[1] *= -1.0;
        Vector3 up = Vector3.obtain();
        up.x = (float)(endPos[0] - startPos[0]);
        up.y = (float)(endPos[1] - startPos[1]);
        up.z = (float)(endPos[2] - startPos[2]);
        up.normalize();
        Quaternion rotation = new Quaternion();
        rotation.setFromAxisAngle(up, tension);
        Vector3 right = Vector3.create(0.0F, 1.0F, 0.0F);
        Vector3 forward = Vector3.cross(up, right);
        right = Vector3.cross(forward, up);
        right.rotate(rotation);
        matrix.lookAt(startPos[0], startPos[1], startPos[2],
            endPos[0], endPos[1], endPos[2],
            right.x, right.y, right.z);
        right.release();
    }
}
