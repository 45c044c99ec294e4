import java.nio.IntBuffer;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/** A Direct3D 2D texture: the texture object, its size, format, tiling and filter mode, with uploads through the renderer's scratch memory. */
public class D3DTexture {
	D3DRenderer renderer;
	long texturePointer;
	TextureFormat format;
	TextureFilter filter;
	int width;
	int height;
	boolean mipmapped;
	boolean tileX;
	boolean tileY;
	Placeholder sampler = Placeholder.primary;

	D3DTexture(D3DRenderer renderer, TextureFormat format, TextureFilter filter, int width, int height, int usage, int pool) {
		this.renderer = renderer;
		this.format = format;
		this.filter = filter;
		this.width = width;
		this.height = height;
		// 1024 is D3DUSAGE_AUTOGENMIPMAP: level count 0 asks for the whole chain.
		this.mipmapped = (usage & 1024) != 0;
		this.texturePointer = IDirect3DDevice.CreateTexture(renderer.devicePointer, width, height, mipmapped ? 0 : 1, usage, D3DRenderer.getD3DFormat(format, filter), pool);
		renderer.addResource(this);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** A distance in texels as a texture coordinate. */
	public float scaleX(float texels) {
		return texels / (float) width;
	}

	public float scaleY(float texels) {
		return texels / (float) height;
	}

	/** The share of the texture the image fills: all of it, Direct3D textures are stored at their own size. */
	public float getScaleX() {
		return 1.0F;
	}

	public float getScaleY() {
		return 1.0F;
	}

	public boolean isTiled() {
		return tileX || tileY;
	}

	public void setTiling(boolean tileX, boolean tileY) {
		this.tileX = tileX;
		this.tileY = tileY;
	}

	public boolean isMipmapped() {
		return mipmapped;
	}

	public void applySampler(Placeholder sampler) {
		this.sampler = sampler;
	}

	/** Replaces a width by height area at x, y with ARGB pixels from offset, rows stride apart. */
	public void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		renderer.ensureScratchCapacity(width * height * 4);
		renderer.scratchBuffer.clear();
		IntBuffer ints = renderer.scratchBuffer.asIntBuffer();
		for (int row = 0; row < height; row++) {
			ints.put(pixels, offset + row * stride, width);
		}
		// 21 is D3DFMT_A8R8G8B8.
		IDirect3DTexture.Upload(texturePointer, 0, x, y, width, height, width * 4, 21, renderer.scratchAddress);
	}

	/** The same with palette indices for pixels. */
	public void uploadPalettedPixels(int x, int y, int width, int height, int[] indices, int[] palette, int offset) {
		int[] pixels = new int[width * height];
		for (int index = 0; index < pixels.length; index++) {
			pixels[index] = palette[indices[offset + index]];
		}
		uploadPixels(x, y, width, height, pixels, 0, width);
	}

	/** Replaces a width by height area at x, y with byte texels of dataFormat from offset, rows stride texels apart. */
	public void uploadBytes(int x, int y, int width, int height, byte[] data, TextureFormat dataFormat, int offset, int stride) {
		int channels = dataFormat.componentCount * 85057111;
		renderer.ensureScratchCapacity(width * height * channels);
		renderer.scratchBuffer.clear();
		for (int row = 0; row < height; row++) {
			renderer.scratchBuffer.put(data, offset + row * stride * channels, width * channels);
		}
		IDirect3DTexture.Upload(texturePointer, 0, x, y, width, height, width * channels, D3DRenderer.getD3DFormat(dataFormat, TextureFilter.UNSIGNED_BYTE), renderer.scratchAddress);
	}

	public void updateMipmaps() {
		if (mipmapped) {
			IDirect3DTexture.GenerateMipSubLevels(texturePointer);
		}
	}

	/** Copies a width by height area at x, y to destX, destY within level 0. */
	public void copyArea(int x, int y, int width, int height, int destX, int destY) {
		long surface = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
		IDirect3DDevice.StretchRect(renderer.devicePointer, surface, x, y, width, height, surface, destX, destY, width, height, 0);
		IUnknown.Release(surface);
	}

	public void release() {
		if (texturePointer != 0L) {
			IUnknown.Release(texturePointer);
			texturePointer = 0L;
		}
		renderer.removeResource(this);
	}
}
