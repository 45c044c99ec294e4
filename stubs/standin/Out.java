package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** Stand-in's byte writer: big-endian numbers, smarts and zero-terminated CP1252 strings, as the client reads them. */
final class Out {
    static final Charset CP1252 = Charset.forName("windows-1252");
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    Out u8(int v) {
        bytes.write(v);
        return this;
    }

    Out u16(int v) {
        return u8(v >> 8).u8(v);
    }

    Out u24(int v) {
        return u8(v >> 16).u16(v);
    }

    Out i32(int v) {
        return u16(v >> 16).u16(v);
    }

    Out i64(long v) {
        return i32((int) (v >> 32)).i32((int) v);
    }

    /** One byte below 128, else a short with the top bit set. */
    Out smart(int v) {
        return v < 128 ? u8(v) : u16(v + 32768);
    }

    /** A short for 0..32766 and -1 (as 32767), else an int with the top bit set. */
    Out bigSmart(int v) {
        if (v == -1)
            return u16(32767);
        return v < 32767 ? u16(v) : i32(v | 0x80000000);
    }

    Out str(String s) {
        return raw(s.getBytes(CP1252)).u8(0);
    }

    Out raw(byte[] b) {
        bytes.write(b, 0, b.length);
        return this;
    }

    int size() {
        return bytes.size();
    }

    byte[] toArray() {
        return bytes.toByteArray();
    }
}
