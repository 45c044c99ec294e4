/** Vorbis floor type 1: the spectral envelope decoded per channel and multiplied into the residue. */
public class Floor {
   /**
    * Largest floor value for each multiplier (indexed by multiplier - 1), so that value times
    * multiplier stays near 256. For example, 86 * 3 is 258, which is why applyCurve clamps the
    * table index.
    */
   static final int[] RANGES = new int[]{256, 128, 86, 64};
   static float[] inverseDb;
   BitStream bitStream;
   int[] partitionClasses;
   int[] classDimensions;
   int[] classSubclasses;
   int[] classMasterbooks;
   int[][] subclassBooks;
   int multiplier;
   int[] xList;
   int[] sorted;
   int[] lowNeighbor;
   int[] highNeighbor;
   int[][] yValues;
   boolean[][] used;

   Floor() {
   }

   void init(BitStream stream, int channelCount) {
      this.bitStream = stream;
      stream.readBits(16);
      int partitions = stream.readBits(5);
      this.partitionClasses = new int[partitions];
      // Starting at -1 means that with zero partitions every class array has length 0.
      int maxClass = -1;

      for(int i = 0; i < partitions; ++i) {
         this.partitionClasses[i] = stream.readBits(4);
         maxClass = Math.max(maxClass, this.partitionClasses[i]);
      }

      this.classDimensions = new int[maxClass + 1];
      this.classSubclasses = new int[maxClass + 1];
      this.classMasterbooks = new int[maxClass + 1];
      this.subclassBooks = new int[maxClass + 1][];

      for(int c = 0; c <= maxClass; ++c) {
         this.classDimensions[c] = stream.readBits(3) + 1;
         this.classSubclasses[c] = stream.readBits(2);
         if(this.classSubclasses[c] != 0) {
            this.classMasterbooks[c] = stream.readBits(8);
         }

         // A class with s subclass bits has 2^s books: 0 bits gives 1 book, 3 bits gives 8.
         this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];

         for(int j = 0; j < this.subclassBooks[c].length; ++j) {
            // Stored minus one, so a zero in the stream becomes -1, meaning no book; hasResidue
            // then writes a 0 delta.
            this.subclassBooks[c][j] = stream.readBits(8) - 1;
         }
      }

      this.multiplier = stream.readBits(2) + 1;
      int rangeBits = stream.readBits(4);
      // Slots 0 and 1 are the fixed end points, x = 0 (left as the array default) and x = 1 <<
      // rangeBits.
      int count = 2;

      for(int i = 0; i < partitions; ++i) {
         count += this.classDimensions[this.partitionClasses[i]];
      }

      this.xList = new int[count];
      this.xList[1] = 1 << rangeBits;
      int n = 2;

      for(int i = 0; i < partitions; ++i) {
         for(int j = 0; j < this.classDimensions[this.partitionClasses[i]]; ++j) {
            this.xList[n++] = stream.readBits(rangeBits);
         }
      }

      this.sorted = new int[count];

      for(int i = 0; i < count; ++i) {
         this.sorted[i] = i;
      }

      // Insertion sort of indices by x. xList itself keeps stream order, which the neighbour
      // search and y decoding rely on.
      for(int i = 1; i < count; ++i) {
         for(int j = i; j > 0 && this.xList[this.sorted[j - 1]] > this.xList[this.sorted[j]]; --j) {
            int swap = this.sorted[j];
            this.sorted[j] = this.sorted[j - 1];
            this.sorted[j - 1] = swap;
         }
      }

      this.lowNeighbor = new int[count];
      this.highNeighbor = new int[count];

      // For each point, finds the nearest earlier point below and above it in x, defaulting to the
      // two end points. For example, with x {0,128,64,32}, point 3 gets low 0 and high 2.
      for(int i = 2; i < count; ++i) {
         int low = 0;
         int high = 1;

         for(int j = 0; j < i; ++j) {
            if(this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
               low = j;
            }

            if(this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
               high = j;
            }
         }

         this.lowNeighbor[i] = low;
         this.highNeighbor[i] = high;
      }

      this.yValues = new int[channelCount][count];
      this.used = new boolean[channelCount][count];
      // Built once and shared by all floors. Entry 255 is 1.0, and each step down divides by
      // 10^0.02734375, so entry 0 is about 1.07e-7.
      if(inverseDb == null) {
         float[] table = new float[256];

         for(int i = 0; i < 256; ++i) {
            table[i] = (float)Math.pow(10.0D, (i - 255) * 0.02734375D);
         }

         inverseDb = table;
      }
   }

   /** Reads this channel's floor from the packet; false marks the channel unused in this block. */
   boolean hasResidue(int channel) {
      BitStream stream = this.bitStream;
      // A zero flag means the channel has no floor in this packet; yValues keeps its old contents.
      if(stream.readFlag() == 0) {
         return false;
      }

      int[] y = this.yValues[channel];
      int bits = stream.bitLength(RANGES[this.multiplier - 1] - 1);
      y[0] = stream.readBits(bits);
      y[1] = stream.readBits(bits);
      int offset = 2;

      for(int i = 0; i < this.partitionClasses.length; ++i) {
         int c = this.partitionClasses[i];
         int subBits = this.classSubclasses[c];
         int mask = (1 << subBits) - 1;
         int value = 0;
         if(subBits > 0) {
            // One master-book entry packs a subclass index for every dimension, low bits first.
            // With 2 bits, value 0b1101 picks book 1 and then book 3.
            value = stream.codebooks[this.classMasterbooks[c]].readEntry(stream);
         }

         for(int j = 0; j < this.classDimensions[c]; ++j) {
            int book = this.subclassBooks[c][value & mask];
            value >>>= subBits;
            y[offset++] = book >= 0 ? stream.codebooks[book].readEntry(stream) : 0;
         }
      }

      return true;
   }

   /** Turns the decoded deltas of the channel into final amplitudes and marks the points in use. */
   void clearChannel(int channel) {
      int[] y = this.yValues[channel];
      boolean[] step = this.used[channel];
      int range = RANGES[this.multiplier - 1];
      step[0] = true;
      step[1] = true;

      for(int i = 2; i < y.length; ++i) {
         int low = this.lowNeighbor[i];
         int high = this.highNeighbor[i];
         // Neighbours always have smaller indices, so their y is already final when point i is
         // predicted.
         int predicted = renderPoint(this.xList[low], y[low], this.xList[high], y[high], this.xList[i]);
         int value = y[i];
         int highRoom = range - predicted;
         // Twice the smaller distance to 0 or to range, which is the span where deltas alternate
         // below and above.
         int room = (highRoom < predicted ? highRoom : predicted) << 1;
         if(value != 0) {
            step[low] = true;
            step[high] = true;
            step[i] = true;
            if(value >= room) {
               // Past the alternating span, the value counts from the roomier side. For range 256
               // and predicted 200, value 120 gives 200 - 120 + 56 - 1 = 135.
               y[i] = highRoom > predicted ? value : predicted - value + highRoom - 1;
            } else {
               // Odd values go down and even values go up: 3 gives predicted - 2, and 4 gives
               // predicted + 2.
               y[i] = (value & 1) != 0 ? predicted - (value + 1 >> 1) : predicted + (value >> 1);
            }
         } else {
            // A zero delta drops the point from the curve unless a later point sets it again as a
            // neighbour.
            step[i] = false;
            y[i] = predicted;
         }
      }
   }

   static int renderPoint(int x0, int y0, int x1, int y1, int x) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      int err = Math.abs(dy) * (x - x0);
      // Truncating division rounds toward y0. For (0,10) to (128,0) at x 64, the offset is 5,
      // giving 5.
      int off = err / adx;
      return dy < 0 ? y0 - off : y0 + off;
   }

   /** Multiplies the first n spectral values of the buffer by the channel's floor curve. */
   void applyCurve(ChannelBuffer buffer, int n, int channel) {
      int[] y = this.yValues[channel];
      boolean[] step = this.used[channel];
      float[] samples = buffer.samples;
      int lx = 0;
      int ly = y[this.sorted[0]] * this.multiplier;

      for(int k = 1; k < this.sorted.length; ++k) {
         int index = this.sorted[k];
         if(step[index]) {
            int hx = this.xList[index];
            int hy = y[index] * this.multiplier;
            if(lx < n) {
               // Segments that start at or past n are skipped; renderLine clips the rest to n.
               this.renderLine(lx, ly, hx, hy, samples, n);
            }

            lx = hx;
            ly = hy;
         }
      }

      // Samples after the last used point take its level, with the index clamped to the table.
      float last = inverseDb[Math.max(0, Math.min(255, ly))];

      for(int x = lx; x < n; ++x) {
         samples[x] *= last;
      }
   }

   void renderLine(int x0, int y0, int x1, int y1, float[] samples, int n) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      int ady = Math.abs(dy);
      // The whole step per x goes in base, and the remainder ady drives the error term. From (0,0)
      // to (4,10), y runs 0, 2, 5, 7.
      int base = dy / adx;
      int sy = dy < 0 ? base - 1 : base + 1;
      ady -= Math.abs(base) * adx;
      int y = y0;
      int err = 0;
      // x1 is not drawn here; the next segment or the tail loop draws it.
      int end = Math.min(x1, n);
      samples[x0] *= inverseDb[Math.max(0, Math.min(255, y))];

      for(int x = x0 + 1; x < end; ++x) {
         err += ady;
         if(err >= adx) {
            err -= adx;
            y += sy;
         } else {
            y += base;
         }

         samples[x] *= inverseDb[Math.max(0, Math.min(255, y))];
      }
   }
}
