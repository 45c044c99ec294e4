/**
 * Per-channel sample buffer tied to the bit stream given at construction.
 */
public class ChannelBuffer {

    int channelIndex;
    float[] samples;
    boolean inUse;
    int size;
    BitStream bitStream;

    ChannelBuffer(BitStream stream) {
        this.bitStream = stream;
    }
}
