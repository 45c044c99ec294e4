/*
 * Tests how ClientSettings picks defaults from the machine, round-trips through its byte encoding,
 * clamps bad option values and reads a legacy layout. The machine is described by static fields on
 * GameState, ConfigDefinition and ScriptUtils, which machine sets before each test, so settings
 * built afterwards see that machine. Tests check encoded output as byte arrays by copying each
 * RSByteBuffer's filled prefix with bytes.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientSettingsTest {
    /**
     * Resets the shared static machine fields before every test, so a test that shrinks the
     * machine cannot change the defaults seen by later tests.
     */
    @BeforeEach
    void machine() {
        machine(1024, 4);
    }

    static void machine(int memoryMb, int cpus) {
        // Each size is multiplied by an inverse constant before it is stored, so the static fields
        // hold the scaled value instead of the raw count.
        GameState.memoryMb = memoryMb * MEMORY;
        GameState.cpuCount = cpus * CPUS;
        ConfigDefinition.osArch = "amd64";
        ScriptUtils.osNameLower = "linux";
    }

    /**
     * Computed once at class load from the fixed constants below.
     */
    static final int MEMORY = inverse(-2030025095);
    static final int CPUS = inverse(-1406861575);

    /**
     * Newton's iteration for the multiplicative inverse of an odd int modulo 2^32: starting from e
     * = d is right to 3 low bits, and each step doubles that, so five steps give 3, 6, 12, 24, 48
     * and then 96 bits, covering all 32.
     */
    static int inverse(int d) {
        int e = d;
        for (int i = 0; i < 5; i++) {
            e *= 2 - d * e;
        }
        return e;
    }

    static ClientSettings decode(byte[] data) {
        // A null array passes a null buffer, which the last test expects to give the same settings
        // as a fresh instance.
        return new ClientSettings(data == null ? null : new RSByteBuffer(data), ClientMode.FULL, 0);
    }

    static byte[] bytes(RSByteBuffer buffer) {
        // Keeps only the written prefix, whose length comes from the buffer's index times the
        // factor, so arrays can be compared and measured.
        return java.util.Arrays.copyOf(buffer.buffer, buffer.index * 1035703165);
    }

    @Test
    void defaultsComeFromTheMachine() {
        ClientSettings settings = new ClientSettings(ClientMode.FULL, 0);
        assertEquals(3, settings.brightness.getValue(0));
        assertEquals(2, settings.textures.getStoredLevel(0));
        assertEquals(4, settings.sceneryDetail.getStoredLevel((byte) 0));
        assertEquals(1, settings.loadingScreen.getValue(0));
        assertEquals(127, settings.musicVolume.getValue(0));
        assertEquals(0, settings.safeModeFlag.getValue((byte) 0));
        // The 128 MB, one-CPU machine gives smaller defaults; the BeforeEach reset undoes it for
        // other tests.
        machine(128, 1);
        ClientSettings small = new ClientSettings(ClientMode.FULL, 0);
        assertEquals(0, small.textures.getStoredLevel(0), "textures stay off below 245 MB");
        assertEquals(2, small.sceneryDetail.getStoredLevel((byte) 0));
        assertEquals(0, small.loadingScreen.getValue(0));
    }

    @Test
    void encodeDecodeRoundTrip() {
        ClientSettings settings = new ClientSettings(ClientMode.FULL, 0);
        settings.applyPart(settings.brightness, 1, 0);
        settings.applyPart(settings.windowMode, 3, 0);
        settings.applyPart(settings.musicVolume, 40, 0);
        settings.applyPart(settings.graphicsMode, 5, 0);
        settings.applyPart(settings.drawDistance, 1, 0);
        byte[] saved = bytes(settings.encode(0));
        // The current layout is always 42 bytes long and starts with 34, unlike the legacy 22.
        assertEquals(42, saved.length);
        assertEquals(34, saved[0]);
        ClientSettings read = decode(saved);
        assertEquals(1, read.brightness.getValue(0));
        assertEquals(3, read.windowMode.getValue((byte) 0));
        // Reading a stored window or graphics mode also sets the matching active option.
        assertEquals(3, read.activeWindowMode.getValue((byte) 0));
        assertEquals(40, read.musicVolume.getValue(0));
        assertEquals(5, read.graphicsMode.getValue(0));
        assertEquals(5, read.activeGraphicsMode.getValue(0));
        assertEquals(1, read.drawDistance.getStoredLevel(0));
        assertArrayEquals(saved, bytes(read.encode(0)));
    }

    @Test
    void optionTypesClampToTheirDefaults() {
        ClientSettings settings = new ClientSettings(ClientMode.FULL, 0);
        // Out-of-range values are not saved: brightness 9 falls back to 3, stereo 7 to 1, textures
        // 6 to 2 and music volume 300 to 127.
        settings.applyPart(settings.brightness, 9, 0);
        assertEquals(3, settings.brightness.getValue(0));
        settings.applyPart(settings.stereo, 7, 0);
        assertEquals(1, settings.stereo.getValue((byte) 0));
        settings.applyPart(settings.windowMode, 0, 0);
        assertEquals(2, settings.windowMode.getValue((byte) 0));
        settings.applyPart(settings.textures, 6, 0);
        assertEquals(2, settings.textures.getStoredLevel(0));
        settings.applyPart(settings.sceneryDetail, -1, 0);
        assertEquals(4, settings.sceneryDetail.getStoredLevel((byte) 0));
        settings.applyPart(settings.ambientOcclusion, 2, 0);
        assertEquals(1, settings.ambientOcclusion.getLevel(0));
        settings.applyPart(settings.musicVolume, 300, 0);
        assertEquals(127, settings.musicVolume.getValue(0));
        settings.applyPart(settings.blending, 0, 0);
        // With blending switched off, a requested draw distance of 2 is stored as 0.
        settings.applyPart(settings.drawDistance, 2, 0);
        assertEquals(0, settings.drawDistance.getStoredLevel(0), "draw distance needs blending");
    }

    @Test
    void renderScaleOnlyOnTheHardwareToolkits() {
        ClientSettings settings = new ClientSettings(ClientMode.FULL, 0);
        settings.applyPart(settings.activeGraphicsMode, 1, 0);
        assertTrue(settings.renderScale.isEnabled(0));
        settings.applyPart(settings.activeGraphicsMode, 2, 0);
        // Render scale follows the active graphics mode, so changing only that option turns it on
        // or off.
        assertFalse(settings.renderScale.isEnabled(0), "toolkit 2 is not 1, 3 or 5");
    }

    @Test
    void legacyLayoutKeepsItsFieldsAndResetsAudio() {
        RSByteBuffer legacy = new RSByteBuffer(64);
        // The leading 22 selects the legacy layout that the bytes below fill in field order.
        legacy.writeByte(22, 0);
        legacy.writeByte(2, 0); // brightness
        legacy.writeByte(9, 0); // skipped
        legacy.writeByte(2, 0); // toolkit
        legacy.writeByte(1, 0); // lighting
        legacy.writeByte(9, 0); // skipped
        legacy.writeByte(1, 0); // roofs
        legacy.writeByte(0, 0); // ground detail
        legacy.writeByte(0, 0); // skipped
        legacy.writeByte(0, 0); // sky
        legacy.writeByte(1, 0); // distance
        legacy.writeByte(2, 0); // extended distance
        legacy.writeByte(0, 0); // flicker flags
        legacy.writeByte(0, 0);
        legacy.writeByte(1, 0); // loading screen
        legacy.writeByte(0, 0); // fog
        legacy.writeByte(1, 0); // screen size
        legacy.writeByte(1, 0); // stereo
        for (int i = 0; i < 5; i++) {
            legacy.writeByte(50, 0); // volumes
        }
        legacy.writeShort(0, (short) 0);
        legacy.writeShort(0, (short) 0);
        legacy.writeByte(1, 0); // textures
        legacy.writeInt(0, (byte) 0);
        for (int i = 0; i < 14; i++) {
            legacy.writeByte(1, 0); // window mode .. colour correction, with the version 8 byte
        }
        ClientSettings settings = decode(bytes(legacy));
        assertEquals(2, settings.brightness.getValue(0));
        // The stored toolkit byte 2 is read as toolkit 3.
        assertEquals(3, settings.toolkit.getStoredLevel((byte) 0), "the legacy toolkit byte is one lower");
        // Draw distance comes from the extended distance byte, 2, and not from the distance byte,
        // 1.
        assertEquals(2, settings.drawDistance.getStoredLevel(0));
        assertEquals(0, settings.flicker.getValue((byte) 0));
        assertEquals(1, settings.textures.getStoredLevel(0));
        assertEquals(127, settings.musicVolume.getValue(0), "legacy volumes are replaced by defaults");
        // Encoding after a legacy read writes the current 42-byte layout.
        assertEquals(42, bytes(settings.encode(0)).length);
    }

    @Test
    void damagedOrUnknownFilesGiveDefaults() {
        ClientSettings fresh = new ClientSettings(ClientMode.FULL, 0);
        byte[] defaults = bytes(fresh.encode(0));
        assertArrayEquals(defaults, bytes(decode(null).encode(0)));
        // An unknown leading byte, 35, and a legacy file cut short after two bytes both give the
        // default encoding.
        assertArrayEquals(defaults, bytes(decode(new byte[] { 35, 1, 2, 3 }).encode(0)));
        assertArrayEquals(defaults, bytes(decode(new byte[] { 5, 1 }).encode(0)), "a truncated legacy file resets");
    }
}
