/*
 * Lets one face and mip level of a TextureCube be attached to a framebuffer: attach and attachTo
 * both bind the cube's texture id with the stored face target and level, and the lifecycle hooks
 * do nothing. Every getter returns the cube's face size.
 */
import prinevio.OpenGL;

public class TextureAttachment implements TextureRenderTarget {
	int mipLevel;
	int textureTarget;
	TextureCube texture;

	@Override
	public void onAttach() {}

	@Override
	public int getObjectName() {
		return texture.size;
	}

	@Override
	public int getStride() {
		return texture.size;
	}

	@Override
	public void onDetach() {}

	@Override
	public void attach(int attachmentPoint) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, textureTarget, texture.textureId, mipLevel);
	}

	@Override
	public int getGlObject() {
		return texture.size;
	}

	@Override
	public void attachTo(int attachmentPoint) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, textureTarget, texture.textureId, mipLevel);
	}

	@Override
	public int getId() {
		return texture.size;
	}

	@Override
	public int getDescriptorValue() {
		return texture.size;
	}

	@Override
	public int getVertexStride() {
		return texture.size;
	}

	@Override
	public int getHandle() {
		return texture.size;
	}

	@Override
	public void onBind() {}

	@Override
	public void onRelease() {}

	TextureAttachment(TextureCube inTexture, int inTarget, int inLevel) {
		mipLevel = inLevel;
		texture = inTexture;
		textureTarget = inTarget;
	}

	/**
	 * Faces are square, so width and height both equal the cube's size, for example 256 for a 256
	 * by 256 cube.
	 */
	@Override
	public int getWidth() {
		return texture.size;
	}

	@Override
	public int getHeight() {
		return texture.size;
	}
}
