/*
 * Checks the rendering toolkits from outside. It confirms that the hardware toolkits refuse to
 * start without a driver and that texture formats and data types map to the expected OpenGL and
 * Direct3D constants. It also checks that the stream buffer writes floats in both byte orders and
 * that a matrix moves a point as set.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GpuToolkitTest {
    @Test
    void gpuToolkitsFailToStartWithoutDriver() {
        // Ids 1, 3 and 5 are expected to fail inside toolkit setup, while id 2 is rejected earlier
        // as an illegal argument.
        for (int id : new int[] {1, 3, 5}) {
            assertThrows(ToolkitException.class,
                    () -> RenderContext.create(id, null, null, null, null, null, null, null, 0, 0, 0, 0), "toolkit " + id);
        }
        assertThrows(IllegalArgumentException.class, () -> RenderContext.create(2, null, null, null, null, null, null, null, 0, 0, 0, 0));
    }

    @Test
    void formatsMapToGlAndDirect3D() {
        // The stored fields are multiplied back by a fixed constant to read their plain value.
        assertEquals(4, TextureFormat.RGBA.componentCount * 85057111);
        assertEquals(1, TextureFormat.ALPHA.componentCount * 85057111);
        assertEquals(4, TextureFilter.FLOAT.byteSize * -585041629);
        assertEquals(2, TextureFilter.UNSIGNED_SHORT.bytesPerComponent * -585041629);
        assertEquals(6408, GLToolkit.getInternalFormat(TextureFormat.RGBA, TextureFilter.UNSIGNED_BYTE));
        assertEquals(34836, GLToolkit.getInternalFormat(TextureFormat.RGBA, TextureFilter.FLOAT));
        assertEquals(33779, GLToolkit.getInternalFormat(TextureFormat.DXT5, TextureFilter.UNSIGNED_BYTE));
        assertEquals(6406, GLToolkit.getGlFormat(TextureFormat.ALPHA));
        assertEquals(21, D3DRenderer.getD3DFormat(TextureFormat.RGBA, TextureFilter.UNSIGNED_BYTE));
        assertEquals(28, D3DRenderer.getD3DFormat(TextureFormat.ALPHA, TextureFilter.UNSIGNED_BYTE));
        assertEquals(116, D3DRenderer.getD3DFormat(TextureFormat.FLOAT, TextureFilter.FLOAT));
        assertTrue(D3dResult.succeeded(0));
        // A nonzero result code must count as failure; zero counts as success.
        assertFalse(D3dResult.succeeded(0x8876086C));
    }

    @Test
    void streamBufferWritesFloatsInEitherOrder() {
        StreamBuffer stream = new StreamBuffer(8);
        stream.writeFloatBigEndian(1.0F);
        stream.writeFloatLittleEndian(1.0F);
        assertEquals(8, stream.index * 1035703165);
        // 1.0F is 0x3F800000, so the big-endian write gives 3f 80 00 00, the little-endian write
        // gives the reverse, and the index ends at 8.
        assertArrayEquals(new byte[] {0x3f, (byte) 0x80, 0, 0, 0, 0, (byte) 0x80, 0x3f}, stream.buffer);
    }

    @Test
    void particleCornerTakesThreeComponents() {
        Matrix4 matrix = new Matrix4();
        // The expected result below is the unit x axis turned onto y and scaled by 10.
        matrix.setRotationScaleTranslation((short) 4096, 10, 10, 0.0F, 0.0F, 0.0F);
        float[] right = new float[3];
        matrix.transformPoint(1.0F, 0.0F, 0.0F, right);
        assertArrayEquals(new float[] {0.0F, 10.0F, 0.0F}, right, 1e-4F);
    }
}
