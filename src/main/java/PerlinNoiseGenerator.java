/*
 * Generates seeded gradient noise over an x-by-y grid at one position along a third axis, and
 * writes amplitude-scaled samples into the caller's float array. The constructor shuffles a
 * 512-entry permutation table from the seed. After that, each fill method reads only that table
 * and the shared eight-vector gradient set, so one instance gives the same output for the same
 * arguments. The three fill methods have identical bodies: they hash the eight surrounding lattice
 * corners through the table, dot each corner's gradient with its offsets, then blend along x, y
 * and the third axis using the quintic fade.
 */
import java.util.Random;

public class PerlinNoiseGenerator extends NoiseGenerator2 {

    /**
     * Entries 0..255 hold a shuffle of 0..255 and entries 256..511 mirror them, so a masked cell
     * (at most 255) plus a hashed value (at most 255) indexes at most 510 with no extra wrap.
     */
    int[] permutation;
    /**
     * Eight vectors with each component at plus or minus 0.333333; a hash masked with 7 picks one,
     * so every dot product is a third of a signed sum of the three offsets.
     */
    static float[][] gradients;

    static {
        gradients = new float[][] { { -0.333333F, -0.333333F, -0.333333F }, { 0.333333F, -0.333333F, -0.333333F },
            { -0.333333F, 0.333333F, -0.333333F }, { 0.333333F, 0.333333F, -0.333333F },
            { -0.333333F, -0.333333F, 0.333333F }, { 0.333333F, -0.333333F, 0.333333F },
            { -0.333333F, 0.333333F, 0.333333F }, { 0.333333F, 0.333333F, 0.333333F } };
    }

    /**
     * Quintic 6t^5 - 15t^4 + 10t^3 in Horner form: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.125
     * * (10 - 6) = 0.5, with zero slope at both ends.
     */
    static final float fadeCurve(float t) {
        return t * t * t * (10.0F + (t * 6.0F - 15.0F) * t);
    }

    /**
     * Linear blend: t = 0 returns a and t = 1 returns b; a = 2, b = 6, t = 0.25 gives 3.
     */
    static final float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public PerlinNoiseGenerator(int seed) {
        // Both halves start as the identity so the mirror holds before any swap.
        this.permutation = new int[512];
        Random random = new Random(seed);

        for (int i = 0; i < 256; ++i) {
            int[] perm = this.permutation;
            this.permutation[i + 256] = i;
            perm[i] = i;
        }

        // Each pass swaps slot j with a random slot k and writes the new values to both halves, so
        // the mirror survives and the lower half stays a permutation. Masking nextInt with 255
        // also turns negative draws into valid slots: -1 & 255 = 255.
        for (int j = 0; j < 256; ++j) {
            int k = random.nextInt() & 255;
            int saved = this.permutation[k];
            int[] perm = this.permutation;
            int[] permAlias = this.permutation;
            int value = this.permutation[j];

            permAlias[k + 256] = value;
            perm[k] = value;
            int[] permView = this.permutation;

            this.permutation[j + 256] = saved;
            permView[j] = saved;
        }

    }

    /**
     * Writes sizeY rows of sizeX samples, with x varying fastest, from outputIndex onward. The
     * output array therefore needs outputIndex + sizeX * sizeY slots, or the write throws
     * ArrayIndexOutOfBoundsException; zero or negative sizes write nothing. The argument in the
     * base signature's scaleW slot is used only as the output multiplier.
     */
    @Override
    void fillPerlinNoiseA(int w, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int outputIndex) {
        // Per-axis wrap masks are sizeX * scaleX - 1, truncated and cut to 0..255. With sizeX 16
        // and scaleX 0.25 the mask is 3, so cell 4 wraps to 0 and the last column blends back
        // toward the first. A product of 0 gives -1 & 255 = 255.
        int xMask = (int) (((float) sizeX * scaleX) - 1.0F);

        xMask &= 255;
        int yMask = (int) (((float) sizeY * scaleY) - 1.0F);

        yMask &= 255;
        int zMask = (int) (((float) sizeZ * scaleZ) - 1.0F);

        zMask &= 255;
        // The slice position uses scaleZ and zMask. For example, w 5 with scaleZ 0.25 gives
        // wScaled 1.25, cell 1, next cell 2, fraction 0.25 and inverse 0.75.
        float wScaled = (float) w * scaleZ;
        int wCell = (int) wScaled;
        int wCellNext = wCell + 1;
        float wFrac = wScaled - (float) wCell;
        float wFracInv = 1.0F - wFrac;

        float wFade = fade(wFrac);

        // Masking after the fraction is taken leaves the fraction unchanged while keeping table
        // indices in 0..255, even for negative w.
        wCell &= zMask;
        wCellNext &= zMask;
        // Hash chain: corner (x, y, w) resolves to permutation[x + permutation[y +
        // permutation[w]]], with the two slice bases taken once per call.
        int baseA = this.permutation[wCell];
        int baseB = this.permutation[wCellNext];

        // Row hashes and the y fade are computed once per row and reused for every column.
        for (int y = 0; y < sizeY; ++y) {
            float yScaled = (float) y * scaleY;
            int yCell = (int) yScaled;
            int yCellNext = yCell + 1;
            float yFrac = yScaled - (float) yCell;
            float yFracInv = 1.0F - yFrac;

            float yFade = fade(yFrac);

            yCell &= yMask;
            yCellNext &= yMask;
            int hashA0 = this.permutation[yCell + baseA];
            int hashA1 = this.permutation[yCellNext + baseA];
            int hashB0 = this.permutation[yCell + baseB];
            int hashB1 = this.permutation[yCellNext + baseB];

            for (int x = 0; x < sizeX; ++x) {
                float xScaled = (float) x * scaleX;
                int xCell = (int) xScaled;
                int xCellNext = xCell + 1;
                float xFrac = xScaled - (float) xCell;
                float xFracInv = 1.0F - xFrac;

                float xFade = fade(xFrac);

                xCell &= xMask;
                xCellNext &= xMask;
                // Each corner's dot product takes frac along an axis for the next cell and 1 -
                // frac for the current cell. The four corners on the wCell side are blended in x,
                // then in y, into lerpC.
                float dotA = gradientDot(this.permutation[xCell + hashA0] & 7, xFracInv, yFracInv, wFracInv);
                float dotB = gradientDot(this.permutation[xCellNext + hashA0] & 7, xFrac, yFracInv, wFracInv);
                float lerpA = lerp(dotA, dotB, xFade);

                float dotC = gradientDot(this.permutation[xCell + hashA1] & 7, xFracInv, yFrac, wFracInv);
                float dotD = gradientDot(this.permutation[xCellNext + hashA1] & 7, xFrac, yFrac, wFracInv);
                float lerpB = lerp(dotC, dotD, xFade);

                float lerpC = lerp(lerpA, lerpB, yFade);

                // The same four corners on the wCellNext side, using wFrac, are blended into
                // lerpF.
                float dotE = gradientDot(this.permutation[xCell + hashB0] & 7, xFracInv, yFracInv, wFrac);
                float dotF = gradientDot(this.permutation[xCellNext + hashB0] & 7, xFrac, yFracInv, wFrac);
                float lerpD = lerp(dotE, dotF, xFade);

                float dotG = gradientDot(this.permutation[xCell + hashB1] & 7, xFracInv, yFrac, wFrac);
                float dotH = gradientDot(this.permutation[xCellNext + hashB1] & 7, xFrac, yFrac, wFrac);
                float lerpE = lerp(dotG, dotH, xFade);

                float lerpF = lerp(lerpD, lerpE, yFade);

                // Final blend along the slice axis with wFade, then scaled by amplitude; at wFrac
                // 0 only the wCell side contributes.
                output[outputIndex++] = amplitude * lerp(lerpC, lerpF, wFade);
            }
        }

    }

    /**
     * Same body as fillPerlinNoiseA, so identical arguments produce identical output under the
     * same size and mask rules.
     */
    @Override
    void fillPerlinNoiseB(int w, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int outputIndex) {
        int xMask = (int) (((float) sizeX * scaleX) - 1.0F);

        xMask &= 255;
        int yMask = (int) (((float) sizeY * scaleY) - 1.0F);

        yMask &= 255;
        int zMask = (int) (((float) sizeZ * scaleZ) - 1.0F);

        zMask &= 255;
        float wScaled = (float) w * scaleZ;
        int wCell = (int) wScaled;
        int wCellNext = wCell + 1;
        float wFrac = wScaled - (float) wCell;
        float wFracInv = 1.0F - wFrac;

        float wFade = fade(wFrac);

        wCell &= zMask;
        wCellNext &= zMask;
        int baseA = this.permutation[wCell];
        int baseB = this.permutation[wCellNext];

        for (int y = 0; y < sizeY; ++y) {
            float yScaled = (float) y * scaleY;
            int yCell = (int) yScaled;
            int yCellNext = yCell + 1;
            float yFrac = yScaled - (float) yCell;
            float yFracInv = 1.0F - yFrac;

            float yFade = fade(yFrac);

            yCell &= yMask;
            yCellNext &= yMask;
            int hashA0 = this.permutation[yCell + baseA];
            int hashA1 = this.permutation[yCellNext + baseA];
            int hashB0 = this.permutation[yCell + baseB];
            int hashB1 = this.permutation[yCellNext + baseB];

            for (int x = 0; x < sizeX; ++x) {
                float xScaled = (float) x * scaleX;
                int xCell = (int) xScaled;
                int xCellNext = xCell + 1;
                float xFrac = xScaled - (float) xCell;
                float xFracInv = 1.0F - xFrac;

                float xFade = fade(xFrac);

                xCell &= xMask;
                xCellNext &= xMask;
                float dotA = gradientDot(this.permutation[xCell + hashA0] & 7, xFracInv, yFracInv, wFracInv);
                float dotB = gradientDot(this.permutation[xCellNext + hashA0] & 7, xFrac, yFracInv, wFracInv);
                float lerpA = lerp(dotA, dotB, xFade);

                float dotC = gradientDot(this.permutation[xCell + hashA1] & 7, xFracInv, yFrac, wFracInv);
                float dotD = gradientDot(this.permutation[xCellNext + hashA1] & 7, xFrac, yFrac, wFracInv);
                float lerpB = lerp(dotC, dotD, xFade);

                float lerpC = lerp(lerpA, lerpB, yFade);

                float dotE = gradientDot(this.permutation[xCell + hashB0] & 7, xFracInv, yFracInv, wFrac);
                float dotF = gradientDot(this.permutation[xCellNext + hashB0] & 7, xFrac, yFracInv, wFrac);
                float lerpD = lerp(dotE, dotF, xFade);

                float dotG = gradientDot(this.permutation[xCell + hashB1] & 7, xFracInv, yFrac, wFrac);
                float dotH = gradientDot(this.permutation[xCellNext + hashB1] & 7, xFrac, yFrac, wFrac);
                float lerpE = lerp(dotG, dotH, xFade);

                float lerpF = lerp(lerpD, lerpE, yFade);

                output[outputIndex++] = amplitude * lerp(lerpC, lerpF, wFade);
            }
        }

    }

    /**
     * Same quintic as fadeCurve; the fill methods call this one.
     */
    static final float fade(float t) {
        return t * t * t * (10.0F + (t * 6.0F - 15.0F) * t);
    }

    /**
     * Dot product of the selected gradient with (x, y, z); hash must be 0..7, which callers ensure
     * by masking with 7. Hash 7 with offsets (0.5, 0.25, 1) gives 0.333333 * 1.75, about 0.583.
     */
    static final float gradientDot(int hash, float x, float y, float z) {
        float[] gradient = PerlinNoiseGenerator.gradients[hash];

        return gradient[0] * x + gradient[1] * y + gradient[2] * z;
    }

    /**
     * Also identical to fillPerlinNoiseA.
     */
    @Override
    void fillPerlinNoiseC(int w, int sizeX, int sizeY, int sizeZ, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int outputIndex) {
        int xMask = (int) (((float) sizeX * scaleX) - 1.0F);

        xMask &= 255;
        int yMask = (int) (((float) sizeY * scaleY) - 1.0F);

        yMask &= 255;
        int zMask = (int) (((float) sizeZ * scaleZ) - 1.0F);

        zMask &= 255;
        float wScaled = (float) w * scaleZ;
        int wCell = (int) wScaled;
        int wCellNext = wCell + 1;
        float wFrac = wScaled - (float) wCell;
        float wFracInv = 1.0F - wFrac;

        float wFade = fade(wFrac);

        wCell &= zMask;
        wCellNext &= zMask;
        int baseA = this.permutation[wCell];
        int baseB = this.permutation[wCellNext];

        for (int y = 0; y < sizeY; ++y) {
            float yScaled = (float) y * scaleY;
            int yCell = (int) yScaled;
            int yCellNext = yCell + 1;
            float yFrac = yScaled - (float) yCell;
            float yFracInv = 1.0F - yFrac;

            float yFade = fade(yFrac);

            yCell &= yMask;
            yCellNext &= yMask;
            int hashA0 = this.permutation[yCell + baseA];
            int hashA1 = this.permutation[yCellNext + baseA];
            int hashB0 = this.permutation[yCell + baseB];
            int hashB1 = this.permutation[yCellNext + baseB];

            for (int x = 0; x < sizeX; ++x) {
                float xScaled = (float) x * scaleX;
                int xCell = (int) xScaled;
                int xCellNext = xCell + 1;
                float xFrac = xScaled - (float) xCell;
                float xFracInv = 1.0F - xFrac;

                float xFade = fade(xFrac);

                xCell &= xMask;
                xCellNext &= xMask;
                float dotA = gradientDot(this.permutation[xCell + hashA0] & 7, xFracInv, yFracInv, wFracInv);
                float dotB = gradientDot(this.permutation[xCellNext + hashA0] & 7, xFrac, yFracInv, wFracInv);
                float lerpA = lerp(dotA, dotB, xFade);

                float dotC = gradientDot(this.permutation[xCell + hashA1] & 7, xFracInv, yFrac, wFracInv);
                float dotD = gradientDot(this.permutation[xCellNext + hashA1] & 7, xFrac, yFrac, wFracInv);
                float lerpB = lerp(dotC, dotD, xFade);

                float lerpC = lerp(lerpA, lerpB, yFade);

                float dotE = gradientDot(this.permutation[xCell + hashB0] & 7, xFracInv, yFracInv, wFrac);
                float dotF = gradientDot(this.permutation[xCellNext + hashB0] & 7, xFrac, yFracInv, wFrac);
                float lerpD = lerp(dotE, dotF, xFade);

                float dotG = gradientDot(this.permutation[xCell + hashB1] & 7, xFracInv, yFrac, wFrac);
                float dotH = gradientDot(this.permutation[xCellNext + hashB1] & 7, xFrac, yFrac, wFrac);
                float lerpE = lerp(dotG, dotH, xFade);

                float lerpF = lerp(lerpD, lerpE, yFade);

                output[outputIndex++] = amplitude * lerp(lerpC, lerpF, wFade);
            }
        }

    }
}
