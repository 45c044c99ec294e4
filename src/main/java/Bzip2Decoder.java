/**
 * Decompresses bzip2-format block data from a byte array into an output array, using one static
 * Bzip2State that every call locks and resets. decodeBlock reads each block header, the used-byte
 * map, the selectors and the Huffman tables, then decodes the MTF/RLE symbol stream into
 * Bzip2Tables.sharedTable. It turns that table into inverse-BWT links, and undoRunLengthEncoding
 * follows the links and writes bytes until the block ends or the requested length is filled.
 * Blocks are decoded one after another until the end marker byte or until output space runs out,
 * and the public entry points return how many bytes were written.
 */
public final class Bzip2Decoder {

   /**
    * Huffman arrays must hold at least MAX_CODE_LENGTH entries, because createHuffmanTables clears
    * and prefix-sums exactly that many slots.
    */
   static final int MAX_CODE_LENGTH = 23;
   static final int MTF_SEGMENT_SIZE = 16;
   static final int MTF_BUFFER_SIZE = 4096;
   static final int MAX_TABLES = 6;
   static final int RUN_A = 0;
   static final int RUN_B = 1;
   /**
    * Number of Huffman symbols coded with one table before the next selector picks a new one.
    */
   static final int GROUP_SIZE = 50;

   /**
    * Holds all decoder state between calls, so both public methods synchronize on it and no two
    * decodes can run at once.
    */
   static Bzip2State sharedState;

   static {
      sharedState = new Bzip2State();
   }

   /**
    * Throwing here prevents instances, since all members are static.
    */
   Bzip2Decoder() throws Throwable {
      throw new Error();
   }

   /**
    * Returns length minus the space still left after decoding, which is the count of bytes written
    * to output. Input and output references are cleared before returning so the shared state does
    * not keep the caller's arrays alive.
    */
   public static int decompressBuffer(byte[] output, int length, byte[] input, int compressedLength, int inputOffset) {
      synchronized(sharedState) {
         sharedState.input = input;
         sharedState.inputPos = inputOffset * 2025179327;
         sharedState.output = output;
         sharedState.outputPos = 0;
         sharedState.remaining = length * -1492763019;
         sharedState.bitsAvailable = 0;
         sharedState.bitBuffer = 0;
         sharedState.bytesIn = 0;
         sharedState.outputCount = 0;
         decodeBlock(sharedState);
         length -= sharedState.remaining * -948756003;
         sharedState.input = null;
         sharedState.output = null;
         return length;
      }
   }

   /**
    * Runs the same reset, decode and cleanup sequence as decompressBuffer and returns the same
    * written-byte count.
    */
   public static int decompress(byte[] output, int length, byte[] input, int compressedLength, int inputOffset) {
      synchronized(sharedState) {
         sharedState.input = input;
         sharedState.inputPos = inputOffset * 2025179327;
         sharedState.output = output;
         sharedState.outputPos = 0;
         sharedState.remaining = length * -1492763019;
         sharedState.bitsAvailable = 0;
         sharedState.bitBuffer = 0;
         sharedState.bytesIn = 0;
         sharedState.outputCount = 0;
         decodeBlock(sharedState);
         length -= sharedState.remaining * -948756003;
         sharedState.input = null;
         sharedState.output = null;
         return length;
      }
   }

   static byte readByte(Bzip2State state) {
      int value = readBits(8, state);
      return (byte)value;
   }

   static byte readBit(Bzip2State state) {
      int value = readBits(1, state);
      return (byte)value;
   }

   /**
    * Reads count bits most-significant-first, refilling one input byte at a time until enough bits
    * are buffered. Old bits that shift out of the 32-bit buffer are never needed, because only the
    * low bitsAvailable bits are read. Callers ask for at most 15 bits, so the buffer never holds
    * more than 22 live bits.
    */
   static int readBits(int count, Bzip2State state) {
      while(state.bitsAvailable * -1369265455 < count) {
         // Each new byte is appended at the low end, below the bits already buffered.
         state.bitBuffer = (state.bitBuffer * 26842077 << 8 | state.input[state.inputPos * 661759807] & 255) * -845390731;
         state.bitsAvailable += 687829384;
         state.inputPos += 2025179327;
         state.bytesIn += 436617665;
         int totalBytesIn = state.bytesIn;
      }

      // Example: with buffered bits 101 and count 2, shifting right by 1 gives 10, and masking
      // with 3 returns 2.
      int value = state.bitBuffer * 26842077 >> state.bitsAvailable * -1369265455 - count & (1 << count) - 1;
      state.bitsAvailable -= count * 622849585;
      return value;
   }

   /**
    * Builds the dense-index-to-byte map in ascending byte order. Example: if only bytes 65 and 67
    * are in use, seqToUnseq becomes [65, 67] and numInUse is 2.
    */
   static void buildUsedByteList(Bzip2State state) {
      state.numInUse = 0;

      for(int symbol = 0; symbol < 256; ++symbol) {
         if(state.symbolInUse[symbol]) {
            state.seqToUnseq[state.numInUse * 955508863] = (byte)symbol;
            state.numInUse += 851695487;
         }
      }
   }

   /**
    * Builds canonical Huffman decode tables. perm lists symbols ordered by length, then by symbol.
    * limit[len] is the largest code of that length. base[len] becomes the offset that turns a code
    * into a perm index. Example with lengths A=1, B=2, C=2: perm is [A,B,C], limit[1]=0,
    * limit[2]=3 and base[2]=1, so code 3 at length 2 gives perm[3-1]=C.
    */
   static void createHuffmanTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int symbolCount) {
      int permIndex = 0;

      int i;
      for(i = minLength; i <= maxLength; ++i) {
         for(int symbol = 0; symbol < symbolCount; ++symbol) {
            if(lengths[symbol] == i) {
               perm[permIndex] = symbol;
               ++permIndex;
            }
         }
      }

      for(i = 0; i < MAX_CODE_LENGTH; ++i) {
         base[i] = 0;
      }

      // Counts each length one slot higher, so after the prefix sum base[len] holds the number of
      // symbols shorter than len.
      for(i = 0; i < symbolCount; ++i) {
         base[lengths[i] + 1]++;
      }

      for(i = 1; i < MAX_CODE_LENGTH; ++i) {
         base[i] += base[i - 1];
      }

      for(i = 0; i < MAX_CODE_LENGTH; ++i) {
         limit[i] = 0;
      }

      int code = 0;

      for(int length = minLength; length <= maxLength; ++length) {
         // Adds the number of symbols of this length to get one past the last code of that length.
         code += base[length + 1] - base[length];
         limit[length] = code - 1;
         code <<= 1;
      }

      for(int length = minLength + 1; length <= maxLength; ++length) {
         // Replaces the count with first-code-of-length minus count of shorter symbols, so code
         // minus base[length] indexes perm directly.
         base[length] = (limit[length - 1] + 1 << 1) - base[length];
      }
   }

   /**
    * Rebuilds output bytes by following the inverse-BWT chain in sharedTable. Each entry keeps a
    * byte in its low 8 bits and the next index above them. It also undoes bzip2's first run-length
    * stage, where four equal bytes are followed by a count of extra repeats. Example: A A A A 2 B
    * produces six A bytes, then continues with B. When remaining reaches zero it stores the
    * pending run and position in state so that decoding can resume.
    */
   static void undoRunLengthEncoding(Bzip2State state) {
      byte currentByte = state.lastByte;
      int runLength = state.runState * -148227247;
      int blockPos = state.blockPos * 240442045;
      int lastSymbol = state.lastSymbol * 1731427891;
      int[] table = Bzip2Tables.sharedTable;
      int tPos = state.tPos * 678520469;
      byte[] output = state.output;
      int outputPos = state.outputPos * 1349441583;
      int remaining = state.remaining * -948756003;
      int initialRemaining = remaining;
      // blockPos already counts the symbol prefetched in decodeBlock, so the block ends one past
      // blockLength.
      int blockEnd = state.blockLength * 130977609 + 1;

      outer:
      while(true) {
         // flush a pending run first
         if(runLength > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               // The last copy of a run leaves the flush loop so the next symbol is fetched.
               if(runLength == 1) {
                  if(remaining == 0) {
                     runLength = 1;
                     break outer;
                  }

                  output[outputPos] = currentByte;
                  ++outputPos;
                  --remaining;
                  break;
               }

               output[outputPos] = currentByte;
               --runLength;
               ++outputPos;
               --remaining;
            }
         }

         while(true) {
            if(blockPos == blockEnd) {
               runLength = 0;
               break;
            }

            // The byte written is always the previously fetched symbol, while the newly fetched
            // one becomes the lookahead.
            currentByte = (byte)lastSymbol;
            tPos = table[tPos];
            int symbol = (byte)tPos;
            tPos >>= 8;
            ++blockPos;
            if(symbol != lastSymbol) {
               lastSymbol = symbol;
               if(remaining == 0) {
                  runLength = 1;
                  break;
               }

               output[outputPos] = currentByte;
               ++outputPos;
               --remaining;
            } else {
               // A repeat was seen, so up to three more symbols are read to find the run length
               // (2, 3, or count plus 4), and then the run is flushed at the top of the outer
               // loop.
               if(blockPos != blockEnd) {
                  runLength = 2;
                  tPos = table[tPos];
                  int nextSymbol = (byte)tPos;
                  tPos >>= 8;
                  if(++blockPos != blockEnd) {
                     if(nextSymbol != lastSymbol) {
                        lastSymbol = nextSymbol;
                     } else {
                        runLength = 3;
                        tPos = table[tPos];
                        nextSymbol = (byte)tPos;
                        tPos >>= 8;
                        if(++blockPos != blockEnd) {
                           if(nextSymbol != lastSymbol) {
                              lastSymbol = nextSymbol;
                           } else {
                              // four equal bytes are followed by an extra repeat count
                              tPos = table[tPos];
                              nextSymbol = (byte)tPos;
                              tPos >>= 8;
                              ++blockPos;
                              runLength = (nextSymbol & 255) + 4;
                              tPos = table[tPos];
                              lastSymbol = (byte)tPos;
                              tPos >>= 8;
                              ++blockPos;
                           }
                        }
                     }
                  }

                  continue outer;
               }

               if(remaining == 0) {
                  runLength = 1;
                  break;
               }

               output[outputPos] = currentByte;
               ++outputPos;
               --remaining;
            }
         }

         break;
      }

      int previousCount = state.outputCount * 2101841889;
      // Adds only the bytes produced by this call to the running output count.
      state.outputCount += (initialRemaining - remaining) * -1994066911;
      int totalCount = state.outputCount;
      state.lastByte = currentByte;
      state.runState = runLength * 636743089;
      state.blockPos = blockPos * 271741077;
      state.lastSymbol = lastSymbol * -295457541;
      Bzip2Tables.sharedTable = table;
      state.tPos = tPos * 913126589;
      state.output = output;
      state.outputPos = outputPos * -126521649;
      state.remaining = remaining * -1492763019;
   }

   /**
    * Decodes blocks in sequence until the end marker is read or the output becomes full. Each
    * block fills sharedTable with bytes in BWT order, links them, and hands off to
    * undoRunLengthEncoding.
    */
   static void decodeBlock(Bzip2State state) {
      int minLength = 0;
      int[] limit = (int[])null;
      int[] base = (int[])null;
      int[] perm = (int[])null;
      state.tableSize = 1087215401;
      // The link table is allocated only on first use and is then reused by every later block and
      // call.
      if(Bzip2Tables.sharedTable == null) {
         Bzip2Tables.sharedTable = new int[state.tableSize * -1455602272];
      }

      boolean moreBlocks = true;

      while(moreBlocks) {
         byte value = readByte(state);
         // A first byte of 23 starts the bzip2 end-of-stream marker and ends decoding. Any other
         // byte is taken as the start of a block header.
         if(value == 23) {
            return;
         }

         // rest of the block magic and the block CRC
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         value = readByte(state);
         // randomised flag
         value = readBit(state);
         state.origPointer = 0;
         int byteValue = readByte(state);
         // Builds a 24-bit big-endian value from three bytes, the BWT row where the original text
         // starts. Example: bytes 00 01 02 give 258.
         state.origPointer = (state.origPointer * 1266947725 << 8 | byteValue & 255) * 273194053;
         byteValue = readByte(state);
         state.origPointer = (state.origPointer * 1266947725 << 8 | byteValue & 255) * 273194053;
         byteValue = readByte(state);
         state.origPointer = (state.origPointer * 1266947725 << 8 | byteValue & 255) * 273194053;

         // The used-byte map has two levels: 16 bits mark which 16-byte ranges contain any used
         // byte, then 16 bits follow for each marked range only.
         for(int group = 0; group < 16; ++group) {
            value = readBit(state);
            if(value == 1) {
               state.groupUsed[group] = true;
            } else {
               state.groupUsed[group] = false;
            }
         }

         for(int symbol = 0; symbol < 256; ++symbol) {
            state.symbolInUse[symbol] = false;
         }

         for(int group = 0; group < 16; ++group) {
            if(state.groupUsed[group]) {
               for(int offset = 0; offset < 16; ++offset) {
                  value = readBit(state);
                  if(value == 1) {
                     // Example: group 4 with offset 1 marks byte 65.
                     state.symbolInUse[group * 16 + offset] = true;
                  }
               }
            }
         }

         buildUsedByteList(state);
         // The alphabet is RUNA, RUNB, numInUse minus one MTF positions, and the end-of-block
         // symbol, which totals numInUse plus 2.
         int alphaSize = state.numInUse * 955508863 + 2;
         int tableCount = readBits(3, state);
         int selectorCount = readBits(15, state);
         int selectorIndex = 0;

         while(selectorIndex < selectorCount) {
            int mtfValue = 0;

            // Each selector is unary-coded as the number of 1 bits before a 0. Example: bits 110
            // give MTF position 2.
            while(true) {
               value = readBit(state);
               if(value == 0) {
                  state.selectorMtf[selectorIndex] = (byte)mtfValue;
                  ++selectorIndex;
                  break;
               }

               ++mtfValue;
            }
         }

         byte[] tablePositions = new byte[MAX_TABLES];

         for(byte tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
            tablePositions[tableIndex] = tableIndex;
         }

         // Undoes move-to-front on the selectors. Example: with the list [0,1,2] and position 2,
         // table 2 is selected and the list becomes [2,0,1].
         for(int selector = 0; selector < selectorCount; ++selector) {
            byte position = state.selectorMtf[selector];
            byte selected = tablePositions[position];

            for(; position > 0; --position) {
               tablePositions[position] = tablePositions[position - 1];
            }

            tablePositions[0] = selected;
            state.selectors[selector] = selected;
         }

         for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
            int currentLength = readBits(5, state);
            int symbol = 0;

            // Code lengths are delta-coded from a 5-bit start. Bit 0 ends the current symbol, 10
            // adds one, and 11 subtracts one.
            while(symbol < alphaSize) {
               while(true) {
                  value = readBit(state);
                  if(value == 0) {
                     state.codeLengths[tableIndex][symbol] = (byte)currentLength;
                     ++symbol;
                     break;
                  }

                  value = readBit(state);
                  if(value == 0) {
                     ++currentLength;
                     continue;
                  }

                  --currentLength;
               }
            }
         }

         for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
            int shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphaSize; ++symbol) {
               if(state.codeLengths[tableIndex][symbol] > longest) {
                  longest = state.codeLengths[tableIndex][symbol];
               }

               if(state.codeLengths[tableIndex][symbol] < shortest) {
                  shortest = state.codeLengths[tableIndex][symbol];
               }
            }

            // The arguments are passed in limit, base, perm order, so state.perms receives the
            // base offsets and state.bases receives the symbol permutation. The decode loops below
            // read them the same way.
            createHuffmanTables(state.limits[tableIndex], state.perms[tableIndex], state.bases[tableIndex], state.codeLengths[tableIndex], shortest, longest, alphaSize);
            state.minLens[tableIndex] = shortest;
         }

         int endOfBlock = state.numInUse * 955508863 + 1;
         int selectorPos = -1;
         int groupRemaining = 0;

         for(int symbol = 0; symbol <= 255; ++symbol) {
            state.unzftab[symbol] = 0;
         }

         int mtfPos = 4095;

         // Lays out the 256-entry MTF list as 16 segments of 16 at the end of the 4096-byte
         // buffer. Segment 0 starts at 3840 and segment 15 at 4080, which leaves room for the
         // front to grow downward.
         for(int segment = 15; segment >= 0; --segment) {
            for(int offset = 15; offset >= 0; --offset) {
               state.mtfBuffer[mtfPos] = (byte)(segment * 16 + offset);
               --mtfPos;
            }

            state.mtfBase[segment] = mtfPos + 1;
         }

         int count = 0;
         // The first symbol always starts a new group, so the first selector's table is loaded
         // here.
         if(groupRemaining == 0) {
            ++selectorPos;
            groupRemaining = GROUP_SIZE;
            byte selected = state.selectors[selectorPos];
            minLength = state.minLens[selected];
            limit = state.limits[selected];
            perm = state.bases[selected];
            base = state.perms[selected];
         }

         --groupRemaining;
         int length = minLength;
         int code;
         int bit;

         // Reads the shortest code length, then appends one bit at a time while the code is still
         // above the limit for its current length.
         for(code = readBits(length, state); code > limit[length]; code = code << 1 | bit) {
            ++length;
            bit = readBit(state);
         }

         int nextSymbol = perm[code - base[length]];

         while(nextSymbol != endOfBlock) {
            // A non-run symbol n moves the entry at MTF position n-1 to the front and emits it.
            if(nextSymbol != RUN_A && nextSymbol != RUN_B) {
               int mtfIndex = nextSymbol - 1;
               // Inside the first segment the entries just shift up by one, four at a time and
               // then singly.
               if(mtfIndex < 16) {
                  int front = state.mtfBase[0];
                  value = state.mtfBuffer[front + mtfIndex];

                  for(; mtfIndex > 3; mtfIndex -= 4) {
                     int pos = front + mtfIndex;
                     state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
                     state.mtfBuffer[pos - 1] = state.mtfBuffer[pos - 2];
                     state.mtfBuffer[pos - 2] = state.mtfBuffer[pos - 3];
                     state.mtfBuffer[pos - 3] = state.mtfBuffer[pos - 4];
                  }

                  for(; mtfIndex > 0; --mtfIndex) {
                     state.mtfBuffer[front + mtfIndex] = state.mtfBuffer[front + mtfIndex - 1];
                  }

                  state.mtfBuffer[front] = value;
               } else {
                  // Deeper positions are taken out of their segment. Each segment before it then
                  // starts one slot earlier and takes the last entry of the segment ahead of it,
                  // so only one byte moves per segment. Example: position 37 is segment 2, offset
                  // 5.
                  int segment = mtfIndex / 16;
                  int offset = mtfIndex % 16;
                  int pos = state.mtfBase[segment] + offset;
                  value = state.mtfBuffer[pos];

                  for(; pos > state.mtfBase[segment]; --pos) {
                     state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
                  }

                  state.mtfBase[segment]++;

                  for(; segment > 0; --segment) {
                     state.mtfBase[segment]--;
                     state.mtfBuffer[state.mtfBase[segment]] = state.mtfBuffer[state.mtfBase[segment - 1] + 16 - 1];
                  }

                  state.mtfBase[0]--;
                  state.mtfBuffer[state.mtfBase[0]] = value;
                  if(state.mtfBase[0] == 0) {
                     // the front segment ran out of room, so repack the buffer at its end
                     mtfPos = 4095;

                     // Repacking puts segment 0 back at 3840 with order preserved.
                     for(int segmentIndex = 15; segmentIndex >= 0; --segmentIndex) {
                        for(int offsetIndex = 15; offsetIndex >= 0; --offsetIndex) {
                           state.mtfBuffer[mtfPos] = state.mtfBuffer[state.mtfBase[segmentIndex] + offsetIndex];
                           --mtfPos;
                        }

                        state.mtfBase[segmentIndex] = mtfPos + 1;
                     }
                  }
               }

               // Records the byte for the frequency count and places it in the low bits of the
               // next table slot in BWT order.
               state.unzftab[state.seqToUnseq[value & 255] & 255]++;
               Bzip2Tables.sharedTable[count] = state.seqToUnseq[value & 255] & 255;
               ++count;
               if(groupRemaining == 0) {
                  ++selectorPos;
                  groupRemaining = GROUP_SIZE;
                  byte selected = state.selectors[selectorPos];
                  minLength = state.minLens[selected];
                  limit = state.limits[selected];
                  perm = state.bases[selected];
                  base = state.perms[selected];
               }

               --groupRemaining;
               length = minLength;

               for(code = readBits(length, state); code > limit[length]; code = code << 1 | bit) {
                  ++length;
                  bit = readBit(state);
               }

               nextSymbol = perm[code - base[length]];
               continue;
            }

            // RUNA and RUNB encode a run length in bijective base 2, with weights 1, 2, 4 and so
            // on. Example: RUNA then RUNB gives 1 plus 4, which is 5 copies. Starting at -1 and
            // adding one at the end gives the same total.
            int runLength = -1;
            int runWeight = 1;

            while(true) {
               if(nextSymbol == RUN_A) {
                  runLength += 1 * runWeight;
               } else if(nextSymbol == RUN_B) {
                  runLength += 2 * runWeight;
               }

               runWeight *= 2;
               if(groupRemaining == 0) {
                  ++selectorPos;
                  groupRemaining = GROUP_SIZE;
                  byte selected = state.selectors[selectorPos];
                  minLength = state.minLens[selected];
                  limit = state.limits[selected];
                  perm = state.bases[selected];
                  base = state.perms[selected];
               }

               --groupRemaining;
               length = minLength;

               for(code = readBits(length, state); code > limit[length]; code = code << 1 | bit) {
                  ++length;
                  bit = readBit(state);
               }

               nextSymbol = perm[code - base[length]];
               if(nextSymbol != RUN_A && nextSymbol != RUN_B) {
                  ++runLength;
                  // A run repeats the byte at the MTF front without reordering the list.
                  byteValue = state.seqToUnseq[state.mtfBuffer[state.mtfBase[0]] & 255];
                  state.unzftab[byteValue & 255] += runLength;

                  for(; runLength > 0; --runLength) {
                     Bzip2Tables.sharedTable[count] = byteValue & 255;
                     ++count;
                  }
                  // The symbol that ended the run stays in nextSymbol and is handled by the outer
                  // loop without another read.
                  break;
               }
            }
         }

         state.runState = 0;
         state.lastByte = 0;
         state.cftab[0] = 0;

         // After the prefix sum, cftab[b] is the number of block bytes smaller than b, which is
         // the first sorted slot for byte b.
         for(int symbol = 1; symbol <= 256; ++symbol) {
            state.cftab[symbol] = state.unzftab[symbol - 1];
         }

         for(int symbol = 1; symbol <= 256; ++symbol) {
            state.cftab[symbol] += state.cftab[symbol - 1];
         }

         // Stores each position i in the high bits of its byte's next sorted slot, which builds
         // the inverse-BWT links. The low byte already at that slot is kept, and the block must
         // stay below 2^24 entries so that i shifted by 8 fits.
         for(int i = 0; i < count; ++i) {
            byteValue = (byte)(Bzip2Tables.sharedTable[i] & 255);
            Bzip2Tables.sharedTable[state.cftab[byteValue & 255]] |= i << 8;
            state.cftab[byteValue & 255]++;
         }

         // Starts at the original row's link, then prefetches the first symbol and its successor,
         // so blockPos begins at 1.
         state.tPos = (Bzip2Tables.sharedTable[state.origPointer * 1266947725] >> 8) * 913126589;
         state.blockPos = 0;
         state.tPos = Bzip2Tables.sharedTable[state.tPos * 678520469] * 913126589;
         state.lastSymbol = (byte)(state.tPos * 678520469 & 255) * -295457541;
         state.tPos = (state.tPos * 678520469 >> 8) * 913126589;
         state.blockPos += 271741077;
         state.blockLength = 1416073977 * count;
         undoRunLengthEncoding(state);
         // A fully emitted block with no pending run moves on to the next header. Otherwise the
         // output is full and decoding stops.
         if(state.blockPos * 240442045 == state.blockLength * 130977609 + 1 && state.runState * -148227247 == 0) {
            moreBlocks = true;
            continue;
         }

         moreBlocks = false;
      }
   }
}
