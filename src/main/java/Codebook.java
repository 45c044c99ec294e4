/** One Vorbis codebook: the entry lengths as a decoding tree and the optional vector table. */
public class Codebook {
   int dimensions;
   int entryCount;
   /**
    * Decoding tree, two child slots per node with node 0 as the root: a positive slot holds the
    * next node's index, a negative one holds ~entry for a leaf, and 0 means unset.
    */
   int[] tree;
   /**
    * Entry returned when decoding reaches an unset slot; it is the only used entry when exactly
    * one entry has a length, else 0.
    */
   int soleEntry;
   /**
    * The dims values of each entry, or null when the codebook has no lookup table.
    */
   float[][] vectors;

   Codebook() {
   }

   void read(BitStream stream) {
      this.parse(stream, true);
   }

   /** Reads past the same header bits, keeping the tables built for an identical stream. */
   void readCached(BitStream stream) {
      this.parse(stream, false);
   }

   void parse(BitStream stream, boolean build) {
      // Skips the 24-bit codebook sync pattern.
      stream.readBits(24);
      int dims = stream.readBits(16);
      int entries = stream.readBits(24);
      int[] lengths = new int[entries];
      if(stream.readFlag() != 0) {
         int length = stream.readBits(5) + 1;

         // Ordered lengths come in runs of length, length+1 and so on. Each run's size is read
         // with just enough bits to count the entries still left.
         for(int i = 0; i < entries; ++length) {
            int count = stream.readBits(stream.bitLength(entries - i));

            for(int j = 0; j < count && i < entries; ++j) {
               lengths[i++] = length;
            }
         }
      } else {
         boolean sparse = stream.readFlag() != 0;

         for(int i = 0; i < entries; ++i) {
            // In a sparse list a clear flag marks an unused entry, which gets length 0 so
            // buildTree skips it.
            lengths[i] = sparse && stream.readFlag() == 0 ? 0 : stream.readBits(5) + 1;
         }
      }

      int lookupType = stream.readBits(4);
      float minimum = 0.0F;
      float delta = 0.0F;
      boolean sequence = false;
      int[] multiplicands = null;
      int lookupValues = 0;
      if(lookupType > 0) {
         minimum = stream.unpackFloat(stream.readBits(32));
         delta = stream.unpackFloat(stream.readBits(32));
         int valueBits = stream.readBits(4) + 1;
         sequence = stream.readFlag() != 0;
         // Type 1 shares lookupValues values across every dimension, while type 2 stores one value
         // per entry and dimension.
         lookupValues = lookupType == 1 ? lookupValues(entries, dims) : entries * dims;
         multiplicands = new int[lookupValues];

         for(int i = 0; i < lookupValues; ++i) {
            multiplicands[i] = stream.readBits(valueBits);
         }
      }

      if(build) {
         this.dimensions = dims;
         this.entryCount = entries;
         this.buildTree(lengths);
         this.vectors = null;
         if(lookupType > 0) {
            this.vectors = new float[entries][dims];

            for(int entry = 0; entry < entries; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int d = 0; d < dims; ++d) {
                  // Type 1 reads the entry as a number in base lookupValues, one digit per
                  // dimension. With 3 values, entry 5 gives offset 2 and then offset 1.
                  int offset = lookupType == 1 ? entry / divisor % lookupValues : entry * dims + d;
                  float value = multiplicands[offset] * delta + minimum + last;
                  this.vectors[entry][d] = value;
                  // In sequence mode each value adds onto the one before it.
                  if(sequence) {
                     last = value;
                  }

                  divisor *= lookupValues;
               }
            }
         }
      }
   }

   /**
    * Returns the largest v whose power dims is not above entries; for example, 81 entries of 4
    * dims give 3. The two loops correct rounding error in the floating-point root.
    */
   static int lookupValues(int entries, int dims) {
      int values = (int)Math.floor(Math.pow(entries, 1.0D / dims));

      while(Math.pow(values + 1, dims) <= entries) {
         ++values;
      }

      while(values > 0 && Math.pow(values, dims) > entries) {
         --values;
      }

      return values;
   }

   /** Canonical codewords in entry order, each taking the lowest free code of its length. */
   void buildTree(int[] lengths) {
      // marker[n] holds the next free codeword of length n.
      long[] marker = new long[33];
      this.tree = new int[64];
      int nodes = 1;
      int used = 0;
      this.soleEntry = 0;

      for(int entry = 0; entry < lengths.length; ++entry) {
         int length = lengths[entry];
         if(length == 0) {
            continue;
         }

         ++used;
         this.soleEntry = entry;
         long code = marker[length];

         // Takes the code and moves the next free code of this length and of the shorter ones past
         // it. The loop below moves each longer length whose free code began with the taken one.
         for(int j = length; j > 0; --j) {
            if((marker[j] & 1L) != 0L) {
               marker[j] = j == 1 ? marker[1] + 1L : marker[j - 1] << 1;
               break;
            }

            ++marker[j];
         }

         long taken = code;

         for(int j = length + 1; j < 33 && marker[j] >>> 1 == taken; ++j) {
            taken = marker[j];
            marker[j] = marker[j - 1] << 1;
         }

         int node = 0;

         for(int bit = length - 1; bit >= 0; --bit) {
            // Each new node uses two slots, so the array doubles before it would overflow.
            if(nodes * 2 + 2 > this.tree.length) {
               int[] grown = new int[this.tree.length * 2];
               System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
               this.tree = grown;
            }

            int slot = node * 2 + (int)(code >>> bit & 1L);
            // The last bit places the entry as a leaf.
            if(bit == 0) {
               this.tree[slot] = ~entry;
            } else {
               if(this.tree[slot] <= 0) {
                  this.tree[slot] = nodes++;
               }

               node = this.tree[slot];
            }
         }
      }

      if(used != 1) {
         this.soleEntry = 0;
      }
   }

   int readEntry(BitStream stream) {
      int node = 0;

      while(true) {
         // readFlag picks the left (0) or right (1) slot of the node.
         int child = this.tree[node * 2 + stream.readFlag()];
         if(child < 0) {
            return ~child;
         }

         // An unset slot yields soleEntry, which is the one entry of a single-entry codebook.
         if(child == 0) {
            return this.soleEntry;
         }

         node = child;
      }
   }

   /**
    * Needs a lookup table, because vectors is null for lookup type 0.
    */
   float[] readVector(BitStream stream) {
      return this.vectors[this.readEntry(stream)];
   }
}
