// Stand-in for the game server's wire format: keystream, login XTEA and packet buffers (used by GameServer).
package standin;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/** The game server stand-in's wire format: the session keystream, the login block's XTEA, and packet reading and writing (bytes and bits) as the client's buffers do. */
final class GameWire {
    static final Charset CP1252 = Charset.forName("windows-1252");

    /** The ISAAC keystream that offsets packet opcodes (the client's PacketQueue). */
    static final class Isaac {
        final int[] results = new int[256], memory = new int[256];
        int count, accumulator, last, counter;

        Isaac(int[] seeds, int add) {
            for (int i = 0; i < seeds.length; i++)
                results[i] = seeds[i] + add;
            int[] s = new int[8];
            Arrays.fill(s, 0x9e3779b9);
            for (int i = 0; i < 4; i++)
                mix(s);
            for (int pass = 0; pass < 2; pass++) {
                int[] source = pass == 0 ? results : memory;
                for (int i = 0; i < 256; i += 8) {
                    for (int j = 0; j < 8; j++)
                        s[j] += source[i + j];
                    mix(s);
                    System.arraycopy(s, 0, memory, i, 8);
                }
            }
            generate();
            count = 256;
        }

        static void mix(int[] s) {
            s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
            s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
            s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
            s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
            s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
            s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
            s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
            s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
        }

        void generate() {
            last += ++counter;
            for (int i = 0; i < 256; i++) {
                int x = memory[i];
                switch (i & 3) {
                    case 0: accumulator ^= accumulator << 13; break;
                    case 1: accumulator ^= accumulator >>> 6; break;
                    case 2: accumulator ^= accumulator << 2; break;
                    default: accumulator ^= accumulator >>> 16; break;
                }
                accumulator += memory[i + 128 & 0xff];
                int y = memory[(x & 0x3fc) >> 2] + accumulator + last;
                memory[i] = y;
                last = memory[(y >> 8 & 0x3fc) >> 2] + x;
                results[i] = last;
            }
        }

        int next() {
            if (count-- == 0) {
                generate();
                count = 255;
            }
            return results[count];
        }
    }

    /** Deciphers the whole 8-byte blocks of data[start, end) in place (32 XTEA cycles). */
    static void xteaDecrypt(byte[] data, int start, int end, int[] key) {
        for (int at = start; at + 8 <= end; at += 8) {
            In block = new In(data);
            block.pos = at;
            int v0 = block.i32(), v1 = block.i32();
            int delta = 0x9e3779b9, sum = delta * 32;
            for (int round = 0; round < 32; round++) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            }
            byte[] plain = new Out().i32(v0).i32(v1).toArray();
            System.arraycopy(plain, 0, data, at, 8);
        }
    }

    /** Big-endian reader over a packet's bytes. */
    static final class In {
        final byte[] b;
        int pos;

        In(byte[] b) {
            this.b = b;
        }

        int u8() throws IOException {
            if (pos >= b.length)
                throw new IOException("read past the end of a " + b.length + "-byte block");
            return b[pos++] & 0xff;
        }

        int u16() throws IOException {
            return u8() << 8 | u8();
        }

        int i32() {
            int v = (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | b[pos + 3] & 0xff;
            pos += 4;
            return v;
        }

        long i64() {
            return (long) i32() << 32 | i32() & 0xffffffffL;
        }

        byte[] bytes(int n) {
            byte[] out = Arrays.copyOfRange(b, pos, pos + n);
            pos += n;
            return out;
        }

        /** A zero-terminated string in the client's charset. */
        String str() throws IOException {
            int start = pos;
            while (u8() != 0)
                ;
            return new String(b, start, pos - start - 1, CP1252);
        }
    }

    /** Packet writer: bytes, and bits most significant first between startBits and endBits. */
    static final class Out {
        byte[] b = new byte[64];
        int pos, bitPos;

        void grow(int length) {
            if (length > b.length)
                b = Arrays.copyOf(b, Math.max(b.length * 2, length));
        }

        Out u8(int v) {
            grow(pos + 1);
            b[pos++] = (byte) v;
            return this;
        }

        Out u16(int v) {
            return u8(v >> 8).u8(v);
        }

        Out i32(int v) {
            return u16(v >> 16).u16(v);
        }

        Out bytes(byte[] data) {
            grow(pos + data.length);
            System.arraycopy(data, 0, b, pos, data.length);
            pos += data.length;
            return this;
        }

        Out str(String s) {
            return bytes(s.getBytes(CP1252)).u8(0);
        }

        /** A byte for 0..127, else a short with the top bit set. */
        Out smart(int v) {
            return v < 128 ? u8(v) : u16(v + 32768);
        }

        /** A short for 0..32766 and -1 (as 32767), else an int with the top bit set. */
        Out bigSmart(int v) {
            return v == -1 ? u16(32767) : v < 32767 ? u16(v) : i32(v | 0x80000000);
        }

        /** A versioned string: a zero version byte, then the string. */
        Out versioned(String s) {
            return u8(0).str(s);
        }

        Out startBits() {
            bitPos = pos * 8;
            return this;
        }

        Out bits(int count, int value) {
            grow((bitPos + count + 7 >> 3) + 1);
            for (int i = count - 1; i >= 0; i--, bitPos++)
                if ((value >> i & 1) != 0)
                    b[bitPos >> 3] |= 0x80 >> (bitPos & 7);
            return this;
        }

        Out endBits() {
            pos = (bitPos + 7) / 8;
            return this;
        }

        byte[] toArray() {
            return Arrays.copyOf(b, pos);
        }
    }
}
