/**
 * A definition decoded from one archive file: the opcode loop, then the hook run once decoding is done.
 */
public interface Definition {

    void decodeLoop(RSByteBuffer buffer, byte dummy);

    void onFrame(int dummy);
}
