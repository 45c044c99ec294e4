/** ISAAC keystream generator seeded with the session seeds; opcodes are offset by its output. */
public class PacketQueue {
    /**
     * The words of results not yet handed out. nextInt takes them from index count - 1 down to 0
     * and refills when count reaches zero.
     */
    int count;
    final int[] results = new int[256];
    final int[] memory = new int[256];
    int accumulator;
    int last;
    int counter;

    /**
     * Seeds fill results from index 0, so at most 256 fit; with fewer, the remaining slots stay
     * zero before init mixes them.
     */
    public PacketQueue(int[] seeds) {
        for (int i = 0; i < seeds.length; i++)
            results[i] = seeds[i];
        init();
    }

    /** Next keystream word. */
    public int nextInt(int dummy) {
        // With count 0 the post-decrement leaves -1. generate refills and count 255 makes this
        // call return results[255], the same word peekInt would have shown.
        if (count-- == 0) {
            generate();
            count = 255;
        }
        return results[count];
    }

    /** The word nextInt will return, without consuming it. */
    public int peekInt(int dummy) {
        if (count == 0) {
            generate();
            // count is set to 256 rather than 255 because a peek does not consume; the following
            // nextInt then decrements it to 255.
            count = 256;
        }
        return results[count - 1];
    }

    void generate() {
        last += ++counter;
        for (int i = 0; i < 256; i++) {
            int x = memory[i];
            // The shift applied to the accumulator cycles every four words by i & 3.
            switch (i & 3) {
                case 0: accumulator ^= accumulator << 13; break;
                case 1: accumulator ^= accumulator >>> 6; break;
                case 2: accumulator ^= accumulator << 2; break;
                default: accumulator ^= accumulator >>> 16; break;
            }
            // i + 128 & 0xff reads the word half the array away, wrapping at 256.
            accumulator += memory[i + 128 & 0xff];
            // (x & 0x3fc) >> 2 takes bits 2 to 9 of x as an index from 0 to 255.
            int y = memory[(x & 0x3fc) >> 2] + accumulator + last;
            memory[i] = y;
            last = memory[(y >> 8 & 0x3fc) >> 2] + x;
            results[i] = last;
        }
    }

    void init() {
        int a, b, c, d, e, f, g, h;
        a = b = c = d = e = f = g = h = 0x9e3779b9;
        for (int i = 0; i < 4; i++) {
            a ^= b << 11; d += a; b += c;
            b ^= c >>> 2; e += b; c += d;
            c ^= d << 8; f += c; d += e;
            d ^= e >>> 16; g += d; e += f;
            e ^= f << 10; h += e; f += g;
            f ^= g >>> 4; a += f; g += h;
            g ^= h << 8; b += g; h += a;
            h ^= a >>> 9; c += h; a += b;
        }
        // The first pass folds the seeds held in results into memory, and the second mixes memory
        // with itself.
        for (int pass = 0; pass < 2; pass++) {
            int[] source = pass == 0 ? results : memory;
            for (int i = 0; i < 256; i += 8) {
                a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
                e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
                a ^= b << 11; d += a; b += c;
                b ^= c >>> 2; e += b; c += d;
                c ^= d << 8; f += c; d += e;
                d ^= e >>> 16; g += d; e += f;
                e ^= f << 10; h += e; f += g;
                f ^= g >>> 4; a += f; g += h;
                g ^= h << 8; b += g; h += a;
                h ^= a >>> 9; c += h; a += b;
                memory[i] = a; memory[i + 1] = b; memory[i + 2] = c; memory[i + 3] = d;
                memory[i + 4] = e; memory[i + 5] = f; memory[i + 6] = g; memory[i + 7] = h;
            }
        }
        // A first batch is generated so that words are ready at once, and count 256 makes the
        // first nextInt return results[255].
        generate();
        count = 256;
    }

    static int requestCount;

    /** A new numbered request for the game server. */
    static ClientPacket createPacket(int dummy) {
        // Numbers run from 1 to 32767 and then wrap, since 32767 + 1 masked with 0x7fff gives 0.
        requestCount = requestCount + 1 & 0x7fff;
        return new ClientPacket(requestCount);
    }

    /** A script set a texture slot itself: a pending server change of that slot (kind 17, slot in the key's high half) is dropped. */
    static void notifySlotChange(int componentHash, int slot, byte dummy) {
        // For slot 3 and hash 0x10005 the key is 0x300010005, with the hash in the low half.
        SpriteProgressBar.getOrCreateCached(17, (long) slot << 32 | componentHash).submit(dummy);
    }
}
