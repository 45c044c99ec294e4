/*
 * Wraps a GlTexture together with an int so it can serve as a TextureRenderTarget. Every width and
 * height getter returns the texture's own size, and the lifecycle hooks do nothing. attachTexture,
 * attachTextureAt and attach each bind the texture to the currently bound framebuffer through
 * glFramebufferTexture2DEXT.
 */
import prinevio.OpenGL;

public class FramebufferAttachment implements TextureRenderTarget {

	GlTexture texture;
	int attachmentPoint;
	
	@Override
	public int getHeight()
	{
		return texture.height;
	}

	@Override
	public void onBind()
	{
	}

	@Override
	public int getWidth()
	{
		return texture.width;
	}

	@Override
	public int getTextureWidth()
	{
		return texture.width;
	}

	@Override
	public int getRenderHeight()
	{
		return texture.height;
	}

	@Override
	public int getTextureHeight()
	{
		return texture.height;
	}

	@Override
	public void attachTexture(int attachment)
	{
		// The caller's argument picks the attachment slot, and attachmentPoint is passed as the
		// mip level argument, not as the slot.
		OpenGL.glFramebufferTexture2DEXT(36160,
								 attachment,
								 texture.textureTarget,
								 texture.textureName,
								 attachmentPoint);
	}


	@Override
	public int getDisplayWidth()
	{
		return texture.width;
	}

	FramebufferAttachment(GlTexture texture, int attachmentPoint)
	{
		this.attachmentPoint = attachmentPoint;
		this.texture = texture;
	}

	@Override
	public int getRenderWidth()
	{
		return texture.width;
	}

	@Override
	public void onUnbind()
	{
	}

	@Override
	public void onResize()
	{
	}

	@Override
	public void onDispose()
	{
	}

	@Override
	public void attachTextureAt(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160,
				 i,
				 texture.textureTarget,
				 texture.textureName,
				 attachmentPoint);
		
	}

	@Override
	public void attach(int point)
	{
		attachTexture(point);
	}
}
