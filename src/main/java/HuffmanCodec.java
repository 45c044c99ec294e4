/**
 * Canonical Huffman codec for chat text, built from the "huffman" file: one code length in bits
 * (1..32, 0 for none) for each byte value. Codes are assigned in order of (length, value) and
 * written most significant bit first.
 */
public class HuffmanCodec {
    /**
     * Code of each byte value, right-aligned in the int; only its low lengths[symbol] bits are
     * used.
     */
    final int[] codes = new int[256];
    /**
     * Code length of each byte value; 0 means the value has no code, and encode throws on it.
     */
    final byte[] lengths = new byte[256];
    /**
     * Decoding tree stored as pairs: node n's children sit at tree[2n] and tree[2n + 1]. A slot
     * holds a node index above 0, a leaf as ~symbol (always negative, so symbol 0 is -1), or 0
     * while unused; node 0 is the root.
     */
    int[] tree;

    public HuffmanCodec(byte[] table) {
        // Table entries past 256 are ignored, and byte values past the table's end keep length 0.
        int count = Math.min(table.length, 256);
        int code = 0;
        int nodes = 1;
        tree = new int[2 * 514];
        // Within a length, symbols take consecutive codes in ascending order, and moving to the
        // next length appends a 0 bit. With lengths {0:1, 1:2, 2:2}, symbol 0 gets 0 and code
        // becomes 1, then 10, so symbol 1 gets 10 and symbol 2 gets 11.
        for (int length = 1; length <= 32; length++) {
            for (int symbol = 0; symbol < count; symbol++) {
                if (table[symbol] != length)
                    continue;
                codes[symbol] = code;
                lengths[symbol] = (byte) length;
                int node = 0;
                // Walks from the root along the code's bits, most significant first, creating
                // internal nodes as needed; the last bit's slot holds the leaf.
                for (int depth = length - 1; depth >= 0; depth--) {
                    int branch = node * 2 + (code >>> depth & 1);
                    if (depth == 0) {
                        tree[branch] = ~symbol;
                    } else {
                        if (tree[branch] == 0) {
                            // Doubles the tree when the new node's child pair would not fit.
                            if (nodes * 2 + 2 > tree.length) {
                                int[] grown = new int[tree.length * 2];
                                System.arraycopy(tree, 0, grown, 0, tree.length);
                                tree = grown;
                            }
                            tree[branch] = nodes++;
                        }
                        node = tree[branch];
                    }
                }
                code++;
            }
            code <<= 1;
        }
    }

    /** Encodes src[offset, offset + length) into dest from destOffset; returns the bytes written. */
    public int encode(byte[] src, int offset, int length, byte[] dest, int destOffset, int dummy) {
        // Bits are packed into current most significant first, and each time bitPos reaches a
        // multiple of 8 the finished byte is stored.
        int bitPos = 0;
        int current = 0;
        for (int i = offset; i < offset + length; i++) {
            int symbol = src[i] & 0xff;
            int size = lengths[symbol];
            if (size == 0)
                throw new RuntimeException("No codeword for data value " + symbol);
            int code = codes[symbol];
            for (int bit = size - 1; bit >= 0; bit--) {
                current = current << 1 | code >>> bit & 1;
                if ((++bitPos & 7) == 0) {
                    dest[destOffset + (bitPos >> 3) - 1] = (byte) current;
                    current = 0;
                }
            }
        }
        // A partial last byte is left-aligned with zero padding; 11 bits store one full byte, put
        // the last 3 bits at the top of dest[destOffset + 1] and return 2.
        if ((bitPos & 7) != 0)
            dest[destOffset + (bitPos >> 3)] = (byte) (current << 8 - (bitPos & 7));
        return bitPos + 7 >> 3;
    }

    /** Decodes length symbols from src at offset into dest from destOffset; returns bytes read. */
    public int decode(byte[] src, int offset, byte[] dest, int destOffset, int length, int dummy) {
        if (length == 0)
            return 0;
        int node = 0;
        int written = 0;
        // There is no end check: if src ends before length symbols are decoded, an
        // ArrayIndexOutOfBoundsException results.
        for (int read = offset;; read++) {
            int value = src[read];
            // Only bits 7..0 are tested, so the sign extension of the byte does not matter.
            for (int bit = 7; bit >= 0; bit--) {
                int next = tree[node * 2 + (value >> bit & 1)];
                if (next < 0) {
                    dest[destOffset + written++] = (byte) ~next;
                    // Stops mid-byte once enough symbols are out, so padding bits are never read;
                    // the returned count includes the partly used byte.
                    if (written >= length)
                        return read + 1 - offset;
                    node = 0;
                } else
                    node = next;
            }
        }
    }
}
