public class TileCoordinate {

    int minX;
    int minY;
    int minZ;
    int maxX;
    int maxY;
    int maxZ;

    int baseX;
    int baseY;
    int baseZ;

    int tileX;
    int tileY;
    int tileZ;

    TileCoordinate() {

    }

    /**
     * Each side is multiplied by the same odd constant. Odd factors are invertible modulo 2^32, so
     * equality matches comparing the raw tile fields.
     */
    boolean sameTile(TileCoordinate other, int dummy) {
        return -1006418407 * other.tileX == this.tileX * -1006418407 && other.tileY * 1137047025 == 1137047025 * this.tileY && 901127789 * other.tileZ == this.tileZ * 901127789;
    }

    static final void divideStackValues(ScriptState scriptState, int dummy) {
        // The dividend is the lower of the two top values and the divisor the upper. A zero
        // divisor throws ArithmeticException, and the quotient truncates toward zero.
        scriptState.intStackPointer -= -1210124010;
        int dividend = scriptState.intStack[scriptState.intStackPointer * -524809437];
        int divisor = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = dividend / divisor;
    }

    /**
     * Works only in ACTOR mode with state READY; any other combination throws.
     */
    static final void pushCameraYaw(ScriptState scriptState, int dummy) {
        if(VarpBitValueResolver.cameraSystem.getMode(-1217424360) == TrackerType.ACTOR && VarpBitValueResolver.cameraSystem.getCurrentState((byte) 21) == ActionState2.READY) {
            Vector3 anchor = ((AnimatorSub1) VarpBitValueResolver.cameraSystem.getActor(303142035)).getAnchor(-1467143801);
            Vector3 basePosition = ((Animator2Sub2) VarpBitValueResolver.cameraSystem.getSecondary(1467187065)).getBasePosition(-2058224817);
            Vector3 delta = Vector3.copyOf(anchor);
            delta.subtract(basePosition);
            float angle = AngleMath.angleOf(delta.x, delta.z, 143616877);
            // 2607.59... is 16384 / (2 * pi), so pi/2 radians becomes 4096. The mask wraps the
            // result, negatives included, into 0..16383.
            scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = (int)(angle * 2607.5945876176133D) & 16383;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * days + 11745 is added as an int before widening. Days 0 gives 1,014,768,000,000.
     */
    public static long daysToMillis(int days, byte dummy) {
        return 86400000L * (long) (days + 11745);
    }

    /**
     * True only for 13, 17, 18 and 19.
     */
    public static boolean isCertainTier(int tier, int dummy) {
        return 19 == tier || tier == 18 || 17 == tier || 13 == tier;
    }

    /**
     * Only the listed percentages change zoomLevel, roughly zoom / 12.5 (100 gives 8). Any other
     * value keeps the old level, but the count is still written.
     */
    public static void setZoomLevel(int zoom, int dummy) {
        if (zoom == 25) {
            MapRegionRendererSub1.zoomLevel = 2.0F;
        } else if (zoom == 37) {
            MapRegionRendererSub1.zoomLevel = 3.0F;
        } else if (zoom == 50) {
            MapRegionRendererSub1.zoomLevel = 4.0F;
        } else if (75 == zoom) {
            MapRegionRendererSub1.zoomLevel = 6.0F;
        } else if (zoom == 100) {
            MapRegionRendererSub1.zoomLevel = 8.0F;
        } else if (zoom == 200) {
            MapRegionRendererSub1.zoomLevel = 16.0F;
        }

        MapRegionRendererSub1.zoomChangeCount = 243937063;
        MapRegionRendererSub1.zoomChangeCount = 243937063;
    }

    /**
     * Returns height rows of width ints each. unusedValue is not read. Negative sizes throw
     * NegativeArraySizeException.
     */
    public static int[][] buildShadeTable(int width, int height, int unusedValue, int frequency, int length, int stepCount, float decay, boolean looping, byte dummy) {
        int[][] table = new int[height][width];
        ToneGenerator generator = new ToneGenerator();
        generator.looping = looping;
        generator.frequency = frequency * 1503556629;
        generator.length = length * -525460379;
        generator.stepCount = stepCount * -1138368571;
        // Decay is turned into 4096ths, so 0.5 becomes 2048 before the field scaling.
        generator.decayRate = (int)(decay * 4096.0F) * 2128365547;
        generator.initializeWithOffset(1460100093);
        TableUtils.initScaleTables(width, height, (byte) 28);

        for(int row = 0; row < height; ++row) {
            generator.generateSamples(row, table[row], (byte) -101);
        }

        return table;
    }

}
