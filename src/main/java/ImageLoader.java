/*
 * Turns image bytes supplied by subclasses into texture pixels. loadImagePixels fetches the main
 * file through getFileData, decodes it with ImageIO and converts it to packed ARGB ints, returning
 * null when the data is missing or unreadable; every pixel getter builds on it. loadImageOpaque
 * rewrites alpha from colour, loadImageFloats scales colour by a shade image from
 * getAlternateData, and getTextureInfo averages the visible pixels. The lifecycle methods do
 * nothing. The static helpers, a transform decoder, a UTF-8 decoder and two script operations,
 * need no loader instance.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public abstract class ImageLoader implements TextureSource {
    static ArchiveCache compositeArchive;

    public static ArchiveCache archiveCache;

    int[] loadImagePixels(int id, int unused) {
        // An IOException from decoding is swallowed and reported as null, the same result as
        // absent data.
        byte[] data = getFileData(id, 726733607);
        if (data == null) {
            return null;
        }
        try {
            return decodeBufferedImage(data, (byte) -22);
        } catch (IOException ioexception) {
            return null;
        }
    }

    abstract byte[] getFileData(int id, int unused);

    /**
     * The world map's metadata for a texture, from its decoded image: the average colour of its
     * visible (non-transparent) pixels, packed as 16-bit HSL. A texture with no image or no visible
     * pixel is hidden on the map, so its tiles take their own colour.
     */
    TextureInfo getTextureInfo(int id, int unused) {
        TextureInfo info = new TextureInfo();
        int[] pixels = loadImagePixels(id, unused);
        long red = 0L, green = 0L, blue = 0L;
        int count = 0;
        if (pixels != null) {
            for (int argb : pixels) {
                // Only fully transparent pixels are skipped; partly transparent ones count fully
                // toward the average.
                if (argb >>> 24 == 0) {
                    continue;
                }
                red += argb >> 16 & 0xff;
                green += argb >> 8 & 0xff;
                blue += argb & 0xff;
                count++;
            }
        }
        // Integer division truncates each channel. For example, visible pixels 0xFF102030 and
        // 0xFF302011 average to red 0x20, green 0x20 and blue 0x20 (blue is 0x41 / 2 = 0x20),
        // which toColor then packs.
        int average = count == 0 ? -1 : HashedNode.toColor((int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count), 0);
        // toColor gives -1 for the transparent colour, which the map cannot draw either.
        info.hiddenOnMap = average == -1;
        info.averageColor = info.hiddenOnMap ? 0 : average;
        return info;
    }

    abstract byte[] getAlternateData(int id, byte unused);

    @Override
    public int[] getPixels(int i, float f, int i_5_, int i_6_, boolean bool, int i_7_) {
        // Ignores every argument except id; the fetch variants below behave the same way.
        return loadImagePixels(i, 985339554);
    }

    int[] loadImageOpaque(int id, int unused) {
        int[] pixels = loadImagePixels(id, -27819681);
        if (pixels == null) {
            return null;
        }
        // Any non-black pixel becomes fully opaque
        for (int index = 0; index < pixels.length; index++) {
            // Black pixels lose their alpha entirely: 0x80123456 becomes 0xFF123456, while
            // 0xFF000000 becomes 0x00000000. The array from loadImagePixels is changed in place.
            if ((pixels[index] & 0xffffff) != 0) {
                pixels[index] |= 0xff000000;
            } else {
                pixels[index] &= 0xffffff;
            }
        }
        return pixels;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void update(int i) {
    }

    @Override
    public int[] getOpaquePixels(int i, float f, int i_10_, int i_11_, boolean bool, int i_12_) {
        return loadImageOpaque(i, -824853565);
    }

    @Override
    public abstract boolean isCached(int p0, CameraMode2 p1, float p2, int p3, int p4, boolean p5);

    @Override
    public float[] getFloatPixels(int i, float f, int i_15_, int i_16_, boolean bool, int i_17_) {
        return loadImageFloats(i, (byte) -57);
    }

    int[] decodeBufferedImage(byte[] data, byte unused) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        return ImageConverter.toPixels(image, 1826706251);
    }

    @Override
    public abstract boolean isPrepared(int p0, CameraMode2 p1, float p2, int p3, int p4, boolean p5, byte p6);

    @Override
    public abstract boolean isLoaded(int p0, CameraMode2 p1, float p2, int p3, int p4, boolean p5);

    @Override
    public abstract boolean isAvailable(int p0, CameraMode2 p1, float p2, int p3, int p4, boolean p5);

    @Override
    public abstract boolean isReady(int p0, CameraMode2 p1, float p2, int p3, int p4, boolean p5);

    float[] loadImageFloats(int id, byte unused) {
        int[] pixels = loadImagePixels(id, 694079331);
        if (pixels == null) {
            return null;
        }
        int[] shade = (int[]) null;
        byte[] shadeData = getAlternateData(id, (byte) 17);
        // A missing or undecodable shade image is not an error: the IOException is dropped and
        // shade stays null.
        if (shadeData != null && shadeData != null) {
            try {
                shade = decodeBufferedImage(shadeData, (byte) -2);
                for (int index = 0; index < shade.length; index++) {
                    // Keeping the low 12 bits limits each shade to the range 0 to 4095.
                    shade[index] &= 0xfff;
                }
            } catch (IOException e) {
            }
        }
        // With no usable shade, or one shorter than the image, an all-zero array is used, so every
        // factor is 1.0.
        if (shade == null || shade.length < pixels.length) {
            shade = new int[pixels.length];
        }
        // RGBA floats, colour channels scaled by the shade image
        float[] floats = new float[pixels.length * 4];
        int outIndex = 0;
        for (int pixelIndex = 0; pixelIndex < pixels.length; pixelIndex++) {
            int argb = pixels[pixelIndex];
            int alpha = argb >>> 24;
            int red = (argb & 0xff0000) >> 16;
            int green = (argb & 0xff00) >> 8;
            int blue = argb & 0xff;
            // The factor runs from 1.0 at shade 0 to just under 32 at shade 4095. Shade 2048 gives
            // 16.5, so a red of 255 becomes 16.5, well above 1.0. Alpha is never scaled.
            float factor = 1.0F + shade[pixelIndex] * 31.0F / 4096.0F;
            floats[outIndex++] = red * factor / 255.0F;
            floats[outIndex++] = green * factor / 255.0F;
            floats[outIndex++] = blue * factor / 255.0F;
            floats[outIndex++] = alpha / 255.0F;
        }
        return floats;
    }

    abstract byte[] getPrimaryData(int id);

    abstract byte[] getSecondaryData(int id);

    ImageLoader() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void unload() {
    }

    @Override
    public int[] fetchOpaquePixels(int i, float f, int i_38_, int i_39_, boolean bool) {
        return loadImageOpaque(i, -824853565);
    }

    @Override
    public int[] fetchPixels(int i, float f, int i_40_, int i_41_, boolean bool) {
        return loadImagePixels(i, -1228900595);
    }

    @Override
    public float[] fetchFloatPixels(int i, float f, int i_42_, int i_43_, boolean bool) {
        return loadImageFloats(i, (byte) -64);
    }

    abstract byte[] getTertiaryData(int id);

    public static DisplayMode[] decodeTransforms(AnimLoader animLoader, int unused) {
        int[] ints = animLoader.readInts(-575693251);
        // Four ints make one mode, in width, height, bitDepth, refreshRate order, each stored
        // scaled. A trailing group shorter than four is dropped, so ten ints yield two modes.
        DisplayMode[] displayModes = new DisplayMode[ints.length >> 2];
        for (int index = 0; index < displayModes.length; index++) {
            DisplayMode displayMode = new DisplayMode();
            displayModes[index] = displayMode;
            displayMode.width = ints[index << 2] * 1127069875;
            displayMode.height = 161185113 * ints[(index << 2) + 1];
            displayMode.bitDepth = ints[2 + (index << 2)] * -2094410223;
            displayMode.refreshRate = -511169561 * ints[3 + (index << 2)];
        }
        return displayModes;
    }

    public static String decodeUtf8Bytes(byte[] bytes, int offset, int length, int unused) {
        // Each char consumes at least one byte, so length chars always suffice, and the result is
        // trimmed to charCount. Bytes from offset to offset + length must lie within the array.
        char[] chars = new char[length];
        int charCount = 0;
        int pos = offset;
        int end = length + offset;
        while (pos < end) {
            int b = bytes[pos++] & 0xff;
            int code;
            if (b < 128) {
                // A zero byte is replaced with U+FFFD rather than kept.
                if (b == 0) {
                    code = 65533;
                } else {
                    code = b;
                }
            } else if (b < 192) {
                code = 65533;
            } else if (b < 224) {
                if (pos < end && (bytes[pos] & 0xc0) == 128) {
                    // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9, which is 'é'. Results under
                    // 128 are overlong forms and are replaced.
                    code = (b & 0x1f) << 6 | bytes[pos++] & 0x3f;
                    if (code < 128) {
                        code = 65533;
                    }
                } else {
                    code = 65533;
                }
            } else if (b < 240) {
                if (pos + 1 < end && 128 == (bytes[pos] & 0xc0) && 128 == (bytes[1 + pos] & 0xc0)) {
                    code = (b & 0xf) << 12 | (bytes[pos++] & 0x3f) << 6 | bytes[pos++] & 0x3f;
                    // Three-byte results under 2048 are overlong forms and are replaced.
                    if (code < 2048) {
                        code = 65533;
                    }
                } else {
                    code = 65533;
                }
            } else if (b < 248) {
                // Four-byte sequences do not fit in a single char
                if (2 + pos < end && (bytes[pos] & 0xc0) == 128 && (bytes[pos + 1] & 0xc0) == 128
                        && 128 == (bytes[2 + pos] & 0xc0)) {
                    code = (b & 7) << 18 | (bytes[pos++] & 0x3f) << 12 | (bytes[pos++] & 0x3f) << 6
                            | bytes[pos++] & 0x3f;
                    if (code >= 65536 && code <= 1114111) {
                        code = 65533;
                    } else {
                        code = 65533;
                    }
                } else {
                    code = 65533;
                }
            } else {
                code = 65533;
            }
            chars[charCount++] = (char) code;
        }
        return new String(chars, 0, charCount);
    }

    static final void opSetPending(ScriptState scriptState, short unused) throws CameraException {
        // Pops an id, selects the matching LinkedNode on the resolver, and sets
        // client.stateChanged.
        int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        VarpBitValueResolver.resolver.select(LinkedNode.forId(id, (byte) -62), true, (byte) 61);
        client.stateChanged = true;
    }

    static final void opCheckState(ScriptState scriptState, int unused) {
        // Pops the id and then pushes 1 or 0 from the chosen frame's checkState, so the net stack
        // depth is unchanged.
        int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ScriptFrame frame;
        if (scriptState.useAltFrame) {
            frame = scriptState.altFrame;
        } else {
            frame = scriptState.frame;
        }
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = frame.checkState(id, -1,
                -1951620866) ? 1 : 0;
    }
}
