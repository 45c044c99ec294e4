/*
 * Compiles GLSL source into a shader object and wraps its id. A failed compile prints the info log
 * when it is longer than one character, deletes the shader and yields null. The release methods
 * give the id back to the context once, zeroing shaderId so that repeats and finalization do
 * nothing.
 */
import prinevio.OpenGL;

public class Shader {
	int shaderId;
	static final int VERTEX_SHADER = 35633;
	static final int FRAGMENT_SHADER = 35632;
	/**
	 * Shared static scratch: index 0 holds the compile status and index 1 the log length.
	 */
	static int[] statusBuffer = new int[2];
	GLToolkit context;

	@Override
	public void finalize() throws Throwable {
		if (shaderId != 0) {
			context.releaseShaderObject(shaderId);
			shaderId = 0;
		}
		super.finalize();
	}

	Shader(GLToolkit context, int shaderId, int ignored) {
		this.context = context;
		this.shaderId = shaderId;
	}

	static Shader compileShader(GLToolkit context, int shaderType, String source) {
		int shaderId = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(shaderId, source);
		OpenGL.glCompileShader(shaderId);
		// compile status, then the info log length
		OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			boolean failed = false;
			if (statusBuffer[0] == 0) {
				failed = true;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(shaderId, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				// The reported length counts the terminator, so a length of 1 means an empty log
				// and is skipped.
				byte[] infoBuffer = new byte[statusBuffer[1]];
				OpenGL.glGetShaderInfoLog(shaderId, statusBuffer[1], statusBuffer, 0, infoBuffer, 0);
				System.out.println(new String(infoBuffer));
			}
			if (failed) {
				OpenGL.glDeleteShader(shaderId);
				return null;
			}
		}
		return new Shader(context, shaderId, shaderType);
	}

	void freeShader() throws Throwable {
		if (shaderId != 0) {
			context.releaseShaderObject(shaderId);
			shaderId = 0;
		}
		super.finalize();
	}

	void releaseShader() throws Throwable {
		if (shaderId != 0) {
			context.releaseShaderObject(shaderId);
			shaderId = 0;
		}
		super.finalize();
	}

	void deleteShader() throws Throwable {
		if (shaderId != 0) {
			context.releaseShaderObject(shaderId);
			shaderId = 0;
		}
		super.finalize();
	}
}
