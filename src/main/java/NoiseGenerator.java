/*
 * Generates seeded 3D gradient noise in 12-bit fixed point, where 4096 means 1.0, over a width by
 * depth by height grid, and hands each value to abstract hooks that subclasses implement. The
 * constructor builds a per-octave frequency table and a 512-entry shuffled permutation from the
 * seed, and both must exist before any render call. A render call maps each grid index to a
 * fraction of 4096 and calls resetState once. It then visits each point with x fastest, evaluates
 * every octave, passes each octave result to accumulateSample and calls emitSample once that
 * point's octaves are done. Each octave tiles, because lattice corners wrap at a period of scale
 * times frequency cells on each axis.
 */
import java.util.Random;

public abstract class NoiseGenerator {
   /**
    * zScale, like xScale and yScale, is the number of lattice cells the grid spans along its axis
    * at octave 0; multiplied by an octave's frequency it gives that axis's wrap period.
    */
   int zScale;
   /**
    * These constants describe the fixed-point format the loops use as literals: 4096 is 1.0,
    * shifting by 12 drops the fraction and masking with 4095 keeps it.
    */
   static final int FIXED_ONE = 4096;
   static final int FIXED_SHIFT = 12;
   /**
    * Per-octave multipliers 1, 2, 4, ..., sized from octaves when the table is built.
    */
   short[] frequencies;
   /**
    * Hash lookups read index a + permutation[b] with a and b at most 255, which reaches 510, so
    * the table has 512 entries and its upper half is filled alongside the lower.
    */
   short permutation[] = new short[512];
   /**
    * Seeds the java.util.Random handed to the shuffle in initPermutation.
    */
   int seed = 0;
   int xScale = 4;
   int yScale = 4;
   static final int FIXED_MASK = 4095;
   int octaves;
   /**
    * Holds fade values for every 12-bit fraction 0..4095, so the render loops index by the masked
    * fraction instead of evaluating the polynomial per corner.
    */
   public static int[] fadeTable = new int[4096];

   static {
      for(int i = 0; i < 4096; ++i) {
         fadeTable[i] = fade(i);
      }

   }

   /**
    * Takes the low four bits of hash and returns a signed sum of two of the offsets: u is x when h
    * is below 8, else y; v is y when h is below 4, x when h is 12 or 14, else z; bits 0 and 1
    * negate u and v. Example: hash 5 gives u = x, v = z and the result -x + z.
    */
   static int gradient(int hash, int x, int y, int z) {
      int h = hash & 15;
      int u = h < 8 ? x : y;
      int v = h < 4 ? y : (h != 12 && h != 14 ? z : x);
      return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
   }

   /**
    * The fields must be set before the two init calls, because initFrequencies sizes its table
    * from octaves and initPermutation seeds its Random from seed.
    */
   NoiseGenerator(int seed, int octaves, int xScale, int yScale, int zScale) {
      this.zScale = 4;
      this.octaves = 4;
      this.seed = seed;
      this.xScale = xScale;
      this.yScale = yScale;
      this.zScale = zScale;
      this.octaves = octaves;
      this.initFrequencies();
      this.initPermutation();
   }

   /**
    * Called once at the start of each render, before any sample is produced.
    */
   abstract void resetState();

   /**
    * Called once per grid point, after every octave of that point has gone to accumulateSample.
    */
   abstract void emitSample();

   /**
    * Points are visited with x fastest, then y, then z, so the n-th emitSample call belongs to
    * index (z * depth + y) * width + x. A zero dimension skips its loop and emits nothing.
    */
   void renderNoise(int width, int depth, int height) {
      int[] xCoords = new int[width];
      int[] yCoords = new int[depth];
      int[] zCoords = new int[height];

      for(int i = 0; i < width; ++i) {
         // Turns the index into a fraction of 4096; width 4 gives 0, 1024, 2048, 3072, so the last
         // point stays below 1.0 and the wrap joins the last point to the first.
         xCoords[i] = (i << 12) / width;
      }

      for(int i = 0; i < depth; ++i) {
         yCoords[i] = (i << 12) / depth;
      }

      for(int i = 0; i < height; ++i) {
         zCoords[i] = (i << 12) / height;
      }

      this.resetState();

      for(int z = 0; z < height; ++z) {
         for(int y = 0; y < depth; ++y) {
            for(int x = 0; x < width; ++x) {
               for(int o = 0; o < this.octaves; ++o) {
                  // frequency is the octave multiplier in fixed point, and xCoord, yCoord, zCoord
                  // come out as plain integer wrap periods; for example xScale 16 at frequency 2
                  // gives a period of 32 cells.
                  int frequency = this.frequencies[o] << 12;
                  int xCoord = this.xScale * frequency >> 12;
                  int yCoord = this.yScale * frequency >> 12;
                  int zCoord = this.zScale * frequency >> 12;
                  // After the scale multiply, fx is the position in lattice units in fixed point:
                  // fx >> 12 picks the cell and the low 12 bits are the offset inside it.
                  int fx = xCoords[x] * frequency >> 12;
                  int fy = yCoords[y] * frequency >> 12;
                  int fz = zCoords[z] * frequency >> 12;
                  fx *= this.xScale;
                  fy *= this.yScale;
                  fz *= this.zScale;
                  int ix0 = fx >> 12;
                  // ix1 is taken before masking, so the wrap test below compares the true next
                  // cell with the period.
                  int ix1 = ix0 + 1;
                  ix0 &= 255;
                  int iy0 = fy >> 12;
                  int iy1 = iy0 + 1;
                  iy0 &= 255;
                  int iz0 = fz >> 12;
                  int iz1 = iz0 + 1;
                  iz0 &= 255;
                  // At the last cell of a period the far corner wraps to cell 0, which makes the
                  // octave tile; with period 16, cell 15 blends toward cell 0. Otherwise masking
                  // keeps the index inside the 256-entry hash range.
                  if (ix1 >= xCoord) {
                     ix1 = 0;
                  } else {
                     ix1 &= 255;
                  }

                  if (iy1 >= yCoord) {
                     iy1 = 0;
                  } else {
                     iy1 &= 255;
                  }

                  if (iz1 >= zCoord) {
                     iz1 = 0;
                  } else {
                     iz1 &= 255;
                  }

                  // Keeps only the offset within the cell, 0..4095, which is also a valid
                  // fadeTable index.
                  fx &= 4095;
                  fy &= 4095;
                  fz &= 4095;
                  // The faded offsets serve as blend weights, so each blend eases in and out at
                  // cell edges instead of changing slope abruptly.
                  int tx = fadeTable[fx];
                  int ty = fadeTable[fy];
                  int tz = fadeTable[fz];
                  // Offsets from the far corner, the fraction minus one; since fx is 0..4095 these
                  // are always -4096..-1.
                  int dx0 = fx - 4096;
                  int dy0 = fy - 4096;
                  int dz0 = fz - 4096;
                  // Hashes each corner by chaining lookups through z, then y, then x; every index
                  // stays at most 255 + 255.
                  int perm0 = this.permutation[iz0];
                  int perm1 = this.permutation[iz1];
                  int p0 = this.permutation[iy0 + perm0];
                  int p1 = this.permutation[iy1 + perm0];
                  int p2 = this.permutation[iy0 + perm1];
                  int p3 = this.permutation[iy1 + perm1];
                  // Corner pairs are blended along x by tx, the pair results along y by ty and the
                  // two planes along z by tz, each as a + (t * (b - a) >> 12). Example: g0 = 100,
                  // g1 = 300, tx = 2048 gives 200.
                  int g0 = gradient(this.permutation[ix0 + p0], fx, fy, fz);
                  int g1 = gradient(this.permutation[ix1 + p0], dx0, fy, fz);
                  g0 += tx * (g1 - g0) >> 12;
                  int g2 = gradient(this.permutation[ix0 + p1], fx, dy0, fz);
                  int g3 = gradient(this.permutation[ix1 + p1], dx0, dy0, fz);
                  g2 += tx * (g3 - g2) >> 12;
                  int g4 = g0 + (ty * (g2 - g0) >> 12);
                  int g5 = gradient(this.permutation[ix0 + p2], fx, fy, dz0);
                  int g6 = gradient(this.permutation[ix1 + p2], dx0, fy, dz0);
                  g5 += tx * (g6 - g5) >> 12;
                  int g7 = gradient(this.permutation[ix0 + p3], fx, dy0, dz0);
                  int g8 = gradient(this.permutation[ix1 + p3], dx0, dy0, dz0);
                  g7 += tx * (g8 - g7) >> 12;
                  int g9 = g5 + (ty * (g7 - g5) >> 12);
                  int result = g4 + (tz * (g9 - g4) >> 12);
                  // The octave index lets the subclass weight this octave's value before the point
                  // is emitted.
                  this.accumulateSample(o, result);
               }

               this.emitSample();
            }
         }
      }

   }

   /**
    * Runs the same steps as renderNoise and drives the same hooks in the same order.
    */
   void renderNoiseWide(int width, int depth, int height) {
      int[] xCoords = new int[width];
      int[] yCoords = new int[depth];
      int[] zCoords = new int[height];

      for(int i = 0; i < width; ++i) {
         xCoords[i] = (i << 12) / width;
      }

      for(int i = 0; i < depth; ++i) {
         yCoords[i] = (i << 12) / depth;
      }

      for(int i = 0; i < height; ++i) {
         zCoords[i] = (i << 12) / height;
      }

      this.resetState();

      for(int z = 0; z < height; ++z) {
         for(int y = 0; y < depth; ++y) {
            for(int x = 0; x < width; ++x) {
               for(int o = 0; o < this.octaves; ++o) {
                  int frequency = this.frequencies[o] << 12;
                  int xCoord = this.xScale * frequency >> 12;
                  int yCoord = this.yScale * frequency >> 12;
                  int zCoord = this.zScale * frequency >> 12;
                  int fx = xCoords[x] * frequency >> 12;
                  int fy = yCoords[y] * frequency >> 12;
                  int fz = zCoords[z] * frequency >> 12;
                  fx *= this.xScale;
                  fy *= this.yScale;
                  fz *= this.zScale;
                  int ix0 = fx >> 12;
                  int ix1 = ix0 + 1;
                  ix0 &= 255;
                  int iy0 = fy >> 12;
                  int iy1 = iy0 + 1;
                  iy0 &= 255;
                  int iz0 = fz >> 12;
                  int iz1 = iz0 + 1;
                  iz0 &= 255;
                  if (ix1 >= xCoord) {
                     ix1 = 0;
                  } else {
                     ix1 &= 255;
                  }

                  if (iy1 >= yCoord) {
                     iy1 = 0;
                  } else {
                     iy1 &= 255;
                  }

                  if (iz1 >= zCoord) {
                     iz1 = 0;
                  } else {
                     iz1 &= 255;
                  }

                  fx &= 4095;
                  fy &= 4095;
                  fz &= 4095;
                  int tx = fadeTable[fx];
                  int ty = fadeTable[fy];
                  int tz = fadeTable[fz];
                  int dx0 = fx - 4096;
                  int dy0 = fy - 4096;
                  int dz0 = fz - 4096;
                  int perm0 = this.permutation[iz0];
                  int perm1 = this.permutation[iz1];
                  int p0 = this.permutation[iy0 + perm0];
                  int p1 = this.permutation[iy1 + perm0];
                  int p2 = this.permutation[iy0 + perm1];
                  int p3 = this.permutation[iy1 + perm1];
                  int g0 = gradient(this.permutation[ix0 + p0], fx, fy, fz);
                  int g1 = gradient(this.permutation[ix1 + p0], dx0, fy, fz);
                  g0 += tx * (g1 - g0) >> 12;
                  int g2 = gradient(this.permutation[ix0 + p1], fx, dy0, fz);
                  int g3 = gradient(this.permutation[ix1 + p1], dx0, dy0, fz);
                  g2 += tx * (g3 - g2) >> 12;
                  int g4 = g0 + (ty * (g2 - g0) >> 12);
                  int g5 = gradient(this.permutation[ix0 + p2], fx, fy, dz0);
                  int g6 = gradient(this.permutation[ix1 + p2], dx0, fy, dz0);
                  g5 += tx * (g6 - g5) >> 12;
                  int g7 = gradient(this.permutation[ix0 + p3], fx, dy0, dz0);
                  int g8 = gradient(this.permutation[ix1 + p3], dx0, dy0, dz0);
                  g7 += tx * (g8 - g7) >> 12;
                  int g9 = g5 + (ty * (g7 - g5) >> 12);
                  int result = g4 + (tz * (g9 - g4) >> 12);
                  this.accumulateSample(o, result);
               }

               this.emitSample();
            }
         }
      }

   }

   /**
    * Fills frequencies with 2 to the power o. The short cast holds these only up to o = 14; 2 to
    * the 15th wraps to a negative short.
    */
   void initFrequencies() {
      this.frequencies = new short[this.octaves];

      for(int o = 0; o < this.octaves; ++o) {
         this.frequencies[o] = (short)((int)Math.pow(2.0D, (double)o));
      }

   }

   void initPermutation() {
      Random rng = new Random((long)this.seed);

      int i;
      for(i = 0; i < 256; ++i) {
         this.permutation[i] = (short)i;
      }

      // shuffle from the top down, mirroring each entry into the upper half
      for(i = 0; i < 255; ++i) {
         // j runs from 255 down to 1, so each step swaps one slot from the top of the lower half.
         int j = 255 - i;
         int k = RandomUtil.nextInt(rng, j, -993423435);
         short swap = this.permutation[k];
         this.permutation[k] = this.permutation[j];
         // The value placed at j is written to j + 256 in the same step, keeping the upper half in
         // step with the lower.
         this.permutation[j + 256] = swap;
         this.permutation[j] = swap;
      }

      // Slot 0 is never a j in the loop, so its copy at 256 is made here.
      this.permutation[256] = this.permutation[0];

   }

   // fixed-point 6t^5 - 15t^4 + 10t^3
   static final int fade(int t) {
      // Horner form: ft becomes 6t^2 - 15t + 10, since 12288 * 5 is 15.0, and is then multiplied
      // by t^3. Example: t = 2048 gives t2 = 1024, t3 = 512, ft = 16384 and a result of 2048; 0
      // maps to 0 and 4096 to 4096.
      int t2 = t * t >> 12;
      int t3 = t2 * t >> 12;
      int ft = t * 6 - 12288 * 5;
      ft = 40960 + (ft * t >> 12);
      return ft * t3 >> 12;
   }

   /**
    * Builds the same table as initFrequencies.
    */
   void initFrequencyTable() {
      this.frequencies = new short[this.octaves];

      for(int o = 0; o < this.octaves; ++o) {
         this.frequencies[o] = (short)((int)Math.pow(2.0D, (double)o));
      }

   }

   /**
    * Runs the same steps as renderNoise and drives the same hooks in the same order.
    */
   void renderNoiseDeep(int width, int depth, int height) {
      int[] xCoords = new int[width];
      int[] yCoords = new int[depth];
      int[] zCoords = new int[height];

      for(int i = 0; i < width; ++i) {
         xCoords[i] = (i << 12) / width;
      }

      for(int i = 0; i < depth; ++i) {
         yCoords[i] = (i << 12) / depth;
      }

      for(int i = 0; i < height; ++i) {
         zCoords[i] = (i << 12) / height;
      }

      this.resetState();

      for(int z = 0; z < height; ++z) {
         for(int y = 0; y < depth; ++y) {
            for(int x = 0; x < width; ++x) {
               for(int o = 0; o < this.octaves; ++o) {
                  int frequency = this.frequencies[o] << 12;
                  int xCoord = this.xScale * frequency >> 12;
                  int yCoord = this.yScale * frequency >> 12;
                  int zCoord = this.zScale * frequency >> 12;
                  int fx = xCoords[x] * frequency >> 12;
                  int fy = yCoords[y] * frequency >> 12;
                  int fz = zCoords[z] * frequency >> 12;
                  fx *= this.xScale;
                  fy *= this.yScale;
                  fz *= this.zScale;
                  int ix0 = fx >> 12;
                  int ix1 = ix0 + 1;
                  ix0 &= 255;
                  int iy0 = fy >> 12;
                  int iy1 = iy0 + 1;
                  iy0 &= 255;
                  int iz0 = fz >> 12;
                  int iz1 = iz0 + 1;
                  iz0 &= 255;
                  if (ix1 >= xCoord) {
                     ix1 = 0;
                  } else {
                     ix1 &= 255;
                  }

                  if (iy1 >= yCoord) {
                     iy1 = 0;
                  } else {
                     iy1 &= 255;
                  }

                  if (iz1 >= zCoord) {
                     iz1 = 0;
                  } else {
                     iz1 &= 255;
                  }

                  fx &= 4095;
                  fy &= 4095;
                  fz &= 4095;
                  int tx = fadeTable[fx];
                  int ty = fadeTable[fy];
                  int tz = fadeTable[fz];
                  int dx0 = fx - 4096;
                  int dy0 = fy - 4096;
                  int dz0 = fz - 4096;
                  int perm0 = this.permutation[iz0];
                  int perm1 = this.permutation[iz1];
                  int p0 = this.permutation[iy0 + perm0];
                  int p1 = this.permutation[iy1 + perm0];
                  int p2 = this.permutation[iy0 + perm1];
                  int p3 = this.permutation[iy1 + perm1];
                  int g0 = gradient(this.permutation[ix0 + p0], fx, fy, fz);
                  int g1 = gradient(this.permutation[ix1 + p0], dx0, fy, fz);
                  g0 += tx * (g1 - g0) >> 12;
                  int g2 = gradient(this.permutation[ix0 + p1], fx, dy0, fz);
                  int g3 = gradient(this.permutation[ix1 + p1], dx0, dy0, fz);
                  g2 += tx * (g3 - g2) >> 12;
                  int g4 = g0 + (ty * (g2 - g0) >> 12);
                  int g5 = gradient(this.permutation[ix0 + p2], fx, fy, dz0);
                  int g6 = gradient(this.permutation[ix1 + p2], dx0, fy, dz0);
                  g5 += tx * (g6 - g5) >> 12;
                  int g7 = gradient(this.permutation[ix0 + p3], fx, dy0, dz0);
                  int g8 = gradient(this.permutation[ix1 + p3], dx0, dy0, dz0);
                  g7 += tx * (g8 - g7) >> 12;
                  int g9 = g5 + (ty * (g7 - g5) >> 12);
                  int result = g4 + (tz * (g9 - g4) >> 12);
                  this.accumulateSample(o, result);
               }

               this.emitSample();
            }
         }
      }

   }

   /**
    * Receives one octave's fixed-point value for the current point; it is called octaves times
    * before each emitSample.
    */
   abstract void accumulateSample(int octave, int value);

   abstract void flushSample();

   abstract void resetOutput();

   abstract void accumulateTap(int tap, int value);

   /**
    * Computes the same polynomial as fade.
    */
   static final int fadeCurve(int t) {
      int t2 = t * t >> 12;
      int t3 = t2 * t >> 12;
      int ft = t * 6 - 12288 * 5;
      ft = 40960 + (ft * t >> 12);
      return ft * t3 >> 12;
   }

   /**
    * Builds the same table as initFrequencies.
    */
   void initOctaveTable() {
      this.frequencies = new short[this.octaves];

      for(int o = 0; o < this.octaves; ++o) {
         this.frequencies[o] = (short)((int)Math.pow(2.0D, (double)o));
      }

   }

   /**
    * Builds the same table as initFrequencies.
    */
   void initScaleTable() {
      this.frequencies = new short[this.octaves];

      for(int o = 0; o < this.octaves; ++o) {
         this.frequencies[o] = (short)((int)Math.pow(2.0D, (double)o));
      }

   }

   /**
    * Computes the same polynomial as fade.
    */
   static final int smoothFade(int t) {
      int t2 = t * t >> 12;
      int t3 = t2 * t >> 12;
      int ft = t * 6 - 12288 * 5;
      ft = 40960 + (ft * t >> 12);
      return ft * t3 >> 12;
   }

   abstract void pushSample();

   /**
    * Computes the same polynomial as fade.
    */
   static final int smoothstep(int t) {
      int t2 = t * t >> 12;
      int t3 = t2 * t >> 12;
      int ft = t * 6 - 12288 * 5;
      ft = 40960 + (ft * t >> 12);
      return ft * t3 >> 12;
   }
}
