/*
 * Each native method here has nothing linked, so its first call throws UnsatisfiedLinkError
 * instead of reaching a GL driver, while the GL_ constants keep the values the OpenGL headers give
 * them.
 */
package prinevio;

import java.awt.Canvas;

/** Stand-in for the prinevio OpenGL binding: the GL entry points the client calls, with no native library behind them and no GL driver, so no context can be made. */
public class OpenGL {
	public static final int GL_ADD = 260;
	public static final int GL_COMPILE = 4864;
	public static final int GL_EYE_LINEAR = 9216;
	public static final int GL_EYE_PLANE = 9474;
	public static final int GL_MODELVIEW = 5888;
	public static final int GL_MODULATE = 8448;
	public static final int GL_OBJECT_LINEAR = 9217;
	public static final int GL_OBJECT_PLANE = 9473;
	public static final int GL_PREVIOUS = 34168;
	public static final int GL_PROGRAM_ERROR_POSITION_ARB = 34379;
	public static final int GL_PROGRAM_FORMAT_ASCII_ARB = 34933;
	public static final int GL_Q = 8195;
	public static final int GL_R = 8194;
	public static final int GL_REPLACE = 7681;
	public static final int GL_RGB_SCALE = 34163;
	public static final int GL_S = 8192;
	public static final int GL_SRC_COLOR = 768;
	public static final int GL_TEXTURE = 5890;
	public static final int GL_TEXTURE_ENV = 8960;
	public static final int GL_TEXTURE_GEN_MODE = 9472;
	public static final int GL_TEXTURE_GEN_Q = 3171;
	public static final int GL_TEXTURE_GEN_R = 3170;
	public static final int GL_TEXTURE_GEN_S = 3168;
	public static final int GL_VERTEX_PROGRAM_ARB = 34336;

	/** Makes a GL context on the canvas and returns its handle, 0 when there is no GL driver (always, here). */
	public static long createContext(Canvas canvas, int samples) {
		return 0L;
	}

	public static native void releaseContext(long context);

	public static native void glAttachShader(int program, int shader);

	public static native void glBegin(int mode);

	public static native void glBindProgramARB(int target, int program);

	public static native void glBindRenderbufferEXT(int target, int renderbuffer);

	public static native void glBufferDataARBa(int target, int size, long address, int usage);

	public static native void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage);

	public static native void glBufferSubDataARBa(int target, int offset, int size, long address);

	public static native void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset);

	public static native void glCallList(int list);

	public static native void glColor4ub(byte red, byte green, byte blue, byte alpha);

	public static native void glCompileShader(int shader);

	public static native void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int size, byte[] data, int offset);

	public static native void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width, int height, int border);

	public static native void glCopyTexSubImage3D(int target, int level, int xOffset, int yOffset, int zOffset, int x, int y, int width, int height);

	public static native int glCreateProgram();

	public static native int glCreateShader(int type);

	public static native void glDeleteProgram(int program);

	public static native void glDeleteRenderbuffersEXT(int count, int[] names, int offset);

	public static native void glDeleteShader(int shader);

	public static native void glDetachShader(int program, int shader);

	public static native void glDisable(int cap);

	public static native void glEnable(int cap);

	public static native void glEnd();

	public static native void glEndList();

	public static native void glFlush();

	public static native void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer);

	public static native void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level);

	public static native void glGenBuffersARB(int count, int[] names, int offset);

	public static native void glGenTextures(int count, int[] names, int offset);

	public static native void glGenerateMipmapEXT(int target);

	public static native int glGenLists(int range);

	public static native int glGenProgramARB();

	public static native void glGenRenderbuffersEXT(int count, int[] names, int offset);

	public static native void glGetFloatv(int name, float[] values, int offset);

	public static native void glGetIntegerv(int name, int[] values, int offset);

	public static native void glGetProgramInfoLog(int program, int size, int[] length, int lengthOffset, byte[] log, int logOffset);

	public static native void glGetProgramiv(int program, int name, int[] values, int offset);

	public static native void glGetShaderInfoLog(int shader, int size, int[] length, int lengthOffset, byte[] log, int logOffset);

	public static native void glGetShaderiv(int shader, int name, int[] values, int offset);

	public static native String glGetString(int name);

	public static native void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset);

	public static native void glLinkProgram(int program);

	public static native void glLoadIdentity();

	public static native void glLoadMatrixf(float[] matrix, int offset);

	public static native long glMapBufferARB(int target, int access);

	public static native void glMatrixMode(int mode);

	public static native void glNewList(int list, int mode);

	public static native void glNormal3f(float x, float y, float z);

	public static native void glPixelStorei(int name, int value);

	public static native void glPopMatrix();

	public static native void glProgramStringARB(int target, int format, String code);

	public static native void glPushMatrix();

	public static native void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height);

	public static native void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width, int height);

	public static native void glScalef(float x, float y, float z);

	public static native void glShaderSource(int shader, String source);

	public static native void glTexCoord2f(float s, float t);

	public static native void glTexEnvf(int target, int name, float value);

	public static native void glTexGenfv(int coord, int name, float[] values, int offset);

	public static native void glTexGeni(int coord, int name, int value);

	public static native void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format, int type, byte[] pixels, int offset);

	public static native void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int offset);

	public static native void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int offset);

	public static native void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset);

	public static native void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset);

	public static native void glTexParameteri(int target, int name, int value);

	public static native void glTexSubImage2Di(int target, int level, int x, int y, int width, int height, int format, int type, int[] pixels, int offset);

	public static native void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height, int format, int type, byte[] pixels, int offset);

	public static native void glTranslatef(float x, float y, float z);

	public static native boolean glUnmapBufferARB(int target);

	public static native void glVertex2i(int x, int y);
}
