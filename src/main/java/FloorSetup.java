/**
 * Parses a setup header from a BitStream into arrays kept on the object for later use. The
 * partition count is a flag followed by 4 bits plus one, or 1 when the flag is clear. Optional
 * point pairs follow, each value as wide as the bit length of channelCount - 1. When there is more
 * than one partition, a 4-bit map entry is read for every channel, and then two 8-bit values for
 * each partition after a skipped 8-bit field. Each array is zeroed and reused when its length
 * already matches; otherwise it is reallocated.
 */
public class FloorSetup {
    int[] pointValuesA;
    int pointCount;
    int[] partitionMap;
    int partitionCount;
    int[] partitionFloor;
    int[] pointValuesB;
    BitStream bitStream;
    int[] partitionLow;

    // Number of bits needed to represent the value
    int bitLength(int value) {
        int n = 0;
        for (; value > 0; value >>= 1) {
            n++;
        }
        return n;
    }

    void clearArray(int[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                array[i] = 0;
            }
        }
    }

    FloorSetup() {
        this.partitionMap = null;
    }

    /**
     * Counts significant bits: 5 gives 3, 1 gives 1, and zero or any negative input gives 0.
     */
    int bitLengthOf(int n) {
        int nBits = 0;
        while (n > 0) {
            nBits++;
            n = n >> 1;
        }
        return nBits;
    }

    void zeroArray(int[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                array[i] = 0;
            }
        }
    }

    void fillZeros(int[] a) {
        if (a != null) {
            for (int i = 0; i < a.length; i++) {
                a[i] = 0;
            }
        }
    }

    void readSetup(final BitStream bitStream) {
        this.bitStream = bitStream;
        final int channelCount = bitStream.getChannelCount();
        bitStream.readBits(16);
        // For example, a set flag followed by the bits 0011 gives 4 partitions, so the range is 1
        // to 16.
        this.partitionCount = ((bitStream.readFlag() != 0) ? (bitStream.readBits(4) + 1) : 1);
        if (bitStream.readFlag() != 0) {
            this.pointCount = bitStream.readBits(8) + 1;
            if (this.pointValuesA == null || this.pointValuesA.length != this.pointCount) {
                this.pointValuesA = new int[this.pointCount];
            } else {
                this.clearArray(this.pointValuesA);
            }
            if (this.pointValuesB == null || this.pointValuesB.length != this.pointCount) {
                this.pointValuesB = new int[this.pointCount];
            } else {
                this.clearArray(this.pointValuesB);
            }
            for (int i = 0; i < this.pointCount; i++) {
                // The width depends only on channelCount: with 6 channels each value takes
                // bitLengthOf(5) = 3 bits.
                this.pointValuesA[i] = bitStream.readBits(this.bitLengthOf(channelCount - 1));
                this.pointValuesB[i] = bitStream.readBits(this.bitLengthOf(channelCount - 1));
            }
        } else {
            this.pointCount = 0;
        }
        bitStream.readBits(2);
        // With a single partition the map is not rebuilt and keeps whatever an earlier call left
        // in it.
        if (this.partitionCount > 1) {
            this.partitionMap = new int[channelCount];
            for (int i = 0; i < channelCount; i++) {
                this.partitionMap[i] = bitStream.readBits(4);
            }
        }
        if (this.partitionLow == null || this.partitionLow.length != this.partitionCount) {
            this.partitionLow = new int[this.partitionCount];
        } else {
            this.clearArray(this.partitionLow);
        }
        if (this.partitionFloor == null || this.partitionFloor.length != this.partitionCount) {
            this.partitionFloor = new int[this.partitionCount];
        } else {
            this.clearArray(this.partitionFloor);
        }
        for (int i = 0; i < this.partitionCount; i++) {
            // The first 8-bit field of each partition is read and discarded so the next two line
            // up.
            bitStream.readBits(8);
            this.partitionLow[i] = bitStream.readBits(8);
            this.partitionFloor[i] = bitStream.readBits(8);
        }
    }

    int bitWidth(int n) {
        int bitWidth = 0;
        while (n > 0) {
            bitWidth++;
            n >>= 1;
        }
        return bitWidth;
    }
}
