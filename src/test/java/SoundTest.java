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
}
