/**
 * Decodes residue vectors in the Vorbis residue layout. readHeader must run first, because it
 * stores the stream and builds the per-class pass codebook table. decodeResidue then zeroes each
 * channel that is not skipped, reads partition classes on pass 0, and adds codebook vectors into
 * the samples over eight passes. The classifications table is kept between calls.
 */
public class ResidueDecoder {

    /**
     * Bit p of entry c is set when classification c has a codebook on pass p.
     */
    int[] codebookFlags;
    int partitionSize;
    int end;
    BitStream bitStream;
    int classificationCount;
    int classbookIndex;
    /**
     * Indexed by classification * 8 + pass, with -1 marking a pass that has no codebook.
     */
    int[] passBooks;
    int begin;
    int residueType;
    int[][] classifications;

    void clearEntries(int[] entries) {
        if(entries != null) {
            for(int i = 0; i < entries.length; ++i) {
                entries[i] = 0;
            }

        }
    }

    void clearRowEntries(int[] entries) {
        if(entries != null) {
            for(int i = 0; i < entries.length; ++i) {
                entries[i] = 0;
            }

        }
    }

    ResidueDecoder() {
    }

    /**
     * Works in place and returns the same array, and samples of skipped channels are left
     * untouched.
     */
    ChannelBuffer[] decodeResidue(ChannelBuffer[] channels, int sampleCount, boolean[] skipped) {
        int channelCount = channels.length;

        int i;
        for(i = 0; i < channelCount; ++i) {
            if(!skipped[i]) {
                for(int sample = 0; sample < sampleCount; ++sample) {
                    channels[i].samples[sample] = 0.0F;
                }
            }
        }

        int classDimensions = bitStream.codebooks[classbookIndex].dimensions;
        int range = this.end - this.begin;
        // Integer division drops a trailing remainder. With begin 0, end 100 and partitionSize 32
        // there are 3 partitions, and samples 96 to 99 receive no vectors.
        int partitionCount = range / this.partitionSize;
        // The previous table is cleared and reused only when its shape matches exactly; otherwise
        // a new one is allocated.
        if(this.classifications != null && this.classifications.length == channelCount && this.classifications[0].length == partitionCount) {
            for(i = 0; i < channelCount; ++i) {
                this.clearRowEntries(this.classifications[i]);
            }
        } else {
            this.classifications = new int[channelCount][partitionCount];
        }

        for(i = 0; i < 8; ++i) {
            int partition = 0;

            while(partition < partitionCount) {
                int j;
                int k;
                int n;
                if(i == 0) {
                    // The first pass unpacks one classbook entry into the classes of the next partitions
                    for(j = 0; j < channelCount; ++j) {
                        if(!skipped[j]) {
                            k = bitStream.codebooks[this.classbookIndex].readEntry(this.bitStream);

                            // Splits the entry into base-classificationCount digits, with the
                            // lowest digit going to the highest partition. With 3 classes and 2
                            // dimensions, entry 7 gives class 1 to partition+1 and class 2 to
                            // partition, and digits past the last partition are discarded.
                            for(n = classDimensions - 1; n >= 0; --n) {
                                if(partition + n < partitionCount) {
                                    this.classifications[j][partition + n] = k % this.classificationCount;
                                }

                                k /= this.classificationCount;
                            }
                        }
                    }
                }

                // One classbook read covers up to classDimensions partitions, so the partition
                // index advances inside this loop.
                for(j = 0; j < classDimensions; ++j) {
                    for(k = 0; k < channelCount; ++k) {
                        if(!skipped[k]) {
                            n = this.classifications[k][partition];
                            int book = this.passBooks[n * 8 + i];
                            // A negative entry means this class has no codebook on this pass, and
                            // the partition is left as it is.
                            if(book >= 0) {
                                int offset = this.begin + partition * this.partitionSize;
                                Codebook codebook = this.bitStream.codebooks[book];
                                int step;
                                int d;
                                float[] vector;
                                int m;
                                if(this.residueType == 0) {
                                    // Interleaved layout: vector components are spread by the step
                                    step = this.partitionSize / codebook.dimensions;

                                    for(d = 0; d < step; ++d) {
                                        vector = codebook.readVector(this.bitStream);

                                        for(m = 0; m < codebook.dimensions; ++m) {
                                            channels[k].samples[offset + d + m * step] += vector[m];
                                        }
                                    }
                                } else if(this.residueType == 1 || this.residueType == 2) {
                                    // Types 1 and 2 both write each vector's components to
                                    // consecutive samples, and any other type reads nothing.
                                    for(step = 0; step < this.partitionSize; ) {
                                        vector = codebook.readVector(this.bitStream);

                                        for(d = 0; d < codebook.dimensions; ++d) {
                                            channels[k].samples[offset + step] += vector[d];
                                            ++step;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    ++partition;
                    if(partition >= partitionCount) {
                        break;
                    }
                }
            }
        }

        return channels;
    }

    void readHeader(BitStream stream) {
        this.bitStream = stream;
        this.residueType = stream.readBits(16);
        this.begin = stream.readBits(24);
        this.end = stream.readBits(24);
        // The +1 keeps partitionSize at least 1 and classificationCount between 1 and 64.
        this.partitionSize = stream.readBits(24) + 1;
        this.classificationCount = stream.readBits(6) + 1;
        this.classbookIndex = stream.readBits(8);
        if(this.codebookFlags == null || this.codebookFlags.length != this.classificationCount) {
            this.codebookFlags = new int[this.classificationCount];
        }

        int i;
        for(i = 0; i < this.classificationCount; ++i) {
            int lowBits = stream.readBits(3);
            boolean hasHighBits = stream.readFlag() != 0;
            int highBits = 0;
            if(hasHighBits) {
                highBits = stream.readBits(5);
            }

            // Three low bits plus five optional high bits form an 8-bit pass mask. For example,
            // low 5 with high 1 gives 13, which selects passes 0, 2 and 3.
            this.codebookFlags[i] = highBits << 3 | lowBits;
        }

        if(this.passBooks == null || this.passBooks.length != this.classificationCount * 8) {
            this.passBooks = new int[this.classificationCount * 8];
        }

        for(i = 0; i < this.classificationCount * 8; ++i) {
            // i >> 3 picks the classification and i & 7 the pass, so book numbers are read in
            // class-major order and only for set bits.
            this.passBooks[i] = (this.codebookFlags[i >> 3] & 1 << (i & 7)) != 0 ?
                stream.readBits(8) : -1;
        }

    }

    void clearCounts(int[] entries) {
        if(entries != null) {
            for(int i = 0; i < entries.length; ++i) {
                entries[i] = 0;
            }

        }
    }
}
