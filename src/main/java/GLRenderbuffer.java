/*
 * Wraps an OpenGL renderbuffer as a render target with a fixed width, height, format and filter.
 * Both constructors generate an id, bind it and allocate storage; the second constructor allocates
 * multisampled storage. The id can be attached to a framebuffer point, deleted at once through GL,
 * or handed to the toolkit's release queue together with its byte size. Every release path sets
 * the id to zero, so later release calls do nothing.
 */
import prinevio.OpenGL;

public class GLRenderbuffer extends CachedNode implements TextureRenderTarget
{
	GLToolkit context;
	TextureFormat textureFormat;
	int width;
	int height;
	TextureFilter filter;
	int renderbufferId;
	int sizeInBytes;
	
	/**
	 * Shared scratch array for glGenRenderbuffersEXT; the id is copied out at once into
	 * renderbufferId.
	 */
	static int[] tempIdArray = new int[1];
	
	GLRenderbuffer(GLToolkit toolkit, TextureFormat format, TextureFilter dataFilter, int w, int h) {
	    context = toolkit;
	    width = w;
	    height = h;
	    textureFormat = format;
	    filter = dataFilter;
	    OpenGL.glGenRenderbuffersEXT(1, tempIdArray, 0);
	    renderbufferId = tempIdArray[0];
	    // The new id must be bound before the storage call, because the storage call acts on the
	    // currently bound renderbuffer.
	    OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
	    OpenGL.glRenderbufferStorageEXT(36161, GLToolkit.getInternalFormat(textureFormat, filter), width, height);
	    // memory taken by the storage, reported back when the buffer is released
	    sizeInBytes = width * height * (textureFormat.componentCount * 85057111) * (filter.bytesPerComponent * -585041629);
	}
	
	GLRenderbuffer(GLToolkit toolkit, TextureFormat format, TextureFilter dataFilter, int w, int h, int samples) {
	    context = toolkit;
	    width = w;
	    height = h;
	    textureFormat = format;
	    filter = dataFilter;
	    OpenGL.glGenRenderbuffersEXT(1, tempIdArray, 0);
	    renderbufferId = tempIdArray[0];
	    OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
	    // samples sets the multisample count; otherwise this matches the first constructor.
	    OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, GLToolkit.getInternalFormat(textureFormat, filter), width, height);
	    // memory taken by the storage, reported back when the buffer is released
	    sizeInBytes = width * height * (textureFormat.componentCount * 85057111) * (filter.bytesPerComponent * -585041629);
	}
	
	@Override
	public void attachRenderbuffer(int i) {
	    // i is the attachment point on the bound framebuffer.
	    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}
	
	@Override
	public void deleteRenderbuffer() {
	    // Deletes straight through GL instead of queueing like releaseRenderbuffer. The zero check
	    // and reset make a second call, or a call after release, do nothing.
	    if (renderbufferId != 0) {
		int[] ids = new int[1];
		ids[0] = renderbufferId;
		OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
		renderbufferId = 0;
	    }
	}
	
	/**
	 * getHeight, getHeightAlt, getHeightCopy and getHeightValue all return the same height, and
	 * the three width getters all return the same width.
	 */
	@Override
	public int getHeightCopy() {
	    return height;
	}
	
	/**
	 * Queues the id for release, then runs the superclass finalize, the same as finalize and the
	 * other two disposeAndFinalize methods.
	 */
	void disposeAndFinalize() throws Throwable {
	    releaseRenderbuffer();
	    super.finalize();
	}
	
	@Override
	public int getHeight() {
	    return height;
	}
	
	@Override
	public int getHeightAlt() {
	    return height;
	}
	
	@Override
	public int getWidth() {
	    return width;
	}
	
	void disposeAndFinalizeAlt() throws Throwable {
	    releaseRenderbuffer();
	    super.finalize();
	}
	
	@Override
	public void attachToFramebuffer(int i) {
	    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}
	
	@Override
	public void clearRenderbuffer() {
	    if (renderbufferId != 0) {
		int[] ids = new int[1];
		ids[0] = renderbufferId;
		OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
		renderbufferId = 0;
	    }
	}
	
	// hands the id back to the toolkit instead of deleting it directly
	void releaseRenderbuffer() {
	    if (renderbufferId != 0) {
		// The storage size computed at construction goes to the toolkit together with the id.
		context.queueRenderbufferRelease(renderbufferId, sizeInBytes);
		renderbufferId = 0;
	    }
	}
	
	/**
	 * Garbage collection also goes through the release queue. A buffer that was already deleted or
	 * released has id 0 and is skipped.
	 */
	@Override
	public void finalize() throws Throwable {
	    releaseRenderbuffer();
	    super.finalize();
	}
	
	@Override
	public int getHeightValue() {
	    return height;
	}
	
	@Override
	public int getWidthAlt() {
	    return width;
	}
	
	void disposeAndFinalizeOther() throws Throwable {
	    releaseRenderbuffer();
	    super.finalize();
	}
	
	@Override
	public int getWidthCopy() {
	    return width;
	}
	
	@Override
	public void discardRenderbuffer() {
	    if (renderbufferId != 0) {
		int[] ids = new int[1];
		ids[0] = renderbufferId;
		OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
		renderbufferId = 0;
	    }
	}
	
	@Override
	public void freeRenderbuffer() {
	    if (renderbufferId != 0) {
		int[] ids = new int[1];
		ids[0] = renderbufferId;
		OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
		renderbufferId = 0;
	    }
	}

	/**
	 * Delegates to attachRenderbuffer, so attach, attachRenderbuffer and attachToFramebuffer all
	 * bind this id to the given point.
	 */
	@Override
	public void attach(int point) {
	    attachRenderbuffer(point);
	}
}
