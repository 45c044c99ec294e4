import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoundTest {
    static byte[] pcm(int... s) {
        byte[] b = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++) {
            b[2 * i] = (byte) s[i];
            b[2 * i + 1] = (byte) (s[i] >> 8);
        }
        return b;
    }

    static int[] samples(byte[] b, int n) {
        int[] s = new int[n];
        for (int i = 0; i < n; i++)
            s[i] = (short) (b[2 * i] & 0xff | b[2 * i + 1] << 8);
        return s;
    }

    /** A 16-bit stereo mixer at 22050 Hz with a 64-byte ring, of which the line takes {@code room} bytes. */
    static SoundMixer mixer(int room) {
        SoundMixer m = new SoundMixer(null, 22050F, 64);
        m.mixBuffer = new byte[64];
        m.frameBuffer = new byte[2];
        m.writePosition = 0;
        m.availableBytes = room * -753587637;
        return m;
    }

    static SoundSource source(SoundMixer m, float rate, int... s) {
        SoundSource src = new SoundSource(null, m, s.length * 2, rate, 16, 2, false, false);
        src.writeSamples(pcm(s), 0, s.length * 2);
        m.addSource(src, 0);
        return src;
    }

    @Test
    void mixerSumsSourcesAndClipsTheSum() {
        SoundMixer m = mixer(64);
        SoundSource a = source(m, 22050F, 1000, -1000, 30000, -30000);
        source(m, 22050F, 2000, 500, 5000, -5000);
        m.mixSources(0);
        assertArrayEquals(new int[] {3000, -500, 32767, -32768, 0}, samples(m.mixBuffer, 5));
        assertEquals(8, m.pendingBytes * 1447351293);
        assertEquals(8, a.remainingBytes * -2045172835);
    }

    @Test
    void mixerResamplesASlowerSourceAndStopsAtWhatTheLineTakes() {
        SoundMixer m = mixer(16);
        SoundSource a = source(m, 11025F, 0, 0, 1000, -1000, 2000, -2000, 3000, -3000);
        m.mixSources(0);
        assertArrayEquals(new int[] {0, 0, 500, -500, 1000, -1000, 1500, -1500, 0}, samples(m.mixBuffer, 9));
        assertEquals(16, m.pendingBytes * 1447351293);
        assertEquals(8, a.readOffset * -1422654275);
    }

    static final int[] ID = {1, 118, 111, 114, 98, 105, 115, 0, 0, 0, 0, 1, 34, 86, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 136, 1};
    static final int[] COMMENT = {3, 118, 111, 114, 98, 105, 115, 0, 0, 0, 0, 0, 0, 0, 0, 1};
    static final int[] SETUP = {5, 118, 111, 114, 98, 105, 115, 1, 66, 67, 86, 1, 0, 2, 0, 0, 0, 0, 66, 67, 86, 1, 0, 2, 0, 0, 0, 16, 1, 0, 64, 98, 1, 0, 64, 98, 64, 0, 0, 0, 8, 0, 0, 28, 16, 0, 128, 0, 0, 144, 0, 0, 0, 0, 0, 16, 0, 64, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8};

    static void page(java.io.ByteArrayOutputStream out, int type, int granule, int seq, int[]... packets) {
        int[] head = {79, 103, 103, 83, 0, type, granule, granule >> 8, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, seq, 0, 0, 0, 0, 0, 0, 0, packets.length};
        for (int b : head) out.write(b);
        for (int[] p : packets) out.write(p.length);
        for (int[] p : packets) for (int b : p) out.write(b);
    }

    @Test
    void probe() {
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        page(o, 2, 0, 0, ID);
        page(o, 0, 0, 1, COMMENT, SETUP);
        int[][] audio = new int[40][];
        for (int i = 0; i < 40; i++) audio[i] = i >= 15 && i < 25 ? new int[] {0} : new int[] {254, 255, 15};
        page(o, 4, 4992, 2, audio);
        byte[] bytes = o.toByteArray();
        BitStream s = new BitStream(100F);
        s.configureFormat(0, BucketSize.SIGNED_16, CharFilter.LITTLE_ENDIAN, 1);
        s.setListener(d -> {});
        RSByteBuffer in = new RSByteBuffer(bytes);
        in.index = bytes.length * -1691894315;
        s.push(in);
        for (int i = 0; i < 5; i++) { s.resume(); System.out.println("state " + s.getState() + " buf " + s.getBufferedCount()); }
        s.push(null);
        System.out.println("state " + s.getState() + " buf " + s.getBufferedCount());
        RSByteBuffer out = s.readOutput(6000);
        int n = out.index * 1035703165 / 2;
        int[] v = samples(out.buffer, n);
        System.out.println("n " + n + " state " + s.getState());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i += 64) sb.append(v[i]).append(i % 1024 == 0 ? "\n" : " ");
        System.out.println(sb);
        int zc = 0, max = 0, firstZero = -1, lastZero = -1;
        for (int i = 1; i < n; i++) { if ((v[i] >= 0) != (v[i-1] >= 0)) zc++; max = Math.max(max, Math.abs(v[i])); }
        for (int i = 0; i < n; i++) if (v[i] == 0 && (firstZero < 0 || i == lastZero + 1)) { if (firstZero < 0 || i - lastZero > 1) {} }
        System.out.println("zc " + zc + " max " + max);
        int run = 0, best = 0, bestEnd = 0;
        for (int i = 0; i < n; i++) { run = v[i] == 0 ? run + 1 : 0; if (run > best) { best = run; bestEnd = i; } }
        System.out.println("zero run " + best + " ending " + bestEnd);
    }
}
