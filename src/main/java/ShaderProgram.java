/*
 * Links compiled Shader objects into a program and wraps the program id. linkProgram returns null
 * before creating anything if any shader is null or has a non-positive id. On a failed link it
 * prints the log, detaches each shader, deletes the program and returns null. Release goes once
 * through the context's releaseShaderObject, zeroing programId.
 */
import prinevio.OpenGL;

public class ShaderProgram {
	int programId;
	GLToolkit context;
	static int[] statusBuffer = new int[2];

	@Override
	public void finalize() throws Throwable {
		if (programId != 0) {
			context.releaseShaderObject(programId);
			programId = 0;
		}
		super.finalize();
	}

	ShaderProgram(GLToolkit context, int programId, Shader[] shaders) {
		this.context = context;
		this.programId = programId;
	}

	static ShaderProgram linkProgram(GLToolkit context, Shader[] shaders) {
		for (int i = 0; i < shaders.length; i++) {
			// Checked before glCreateProgram so that invalid input leaves no program object
			// behind.
			if (shaders[i] == null || shaders[i].shaderId <= 0) return null;
		}
		int programId = OpenGL.glCreateProgram();
		for (int j = 0; j < shaders.length; j++) {
			OpenGL.glAttachShader(programId, shaders[j].shaderId);
		}
		OpenGL.glLinkProgram(programId);
		// link status, then the info log length
		OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				byte[] infoBuffer = new byte[statusBuffer[1]];
				OpenGL.glGetProgramInfoLog(programId, statusBuffer[1], statusBuffer, 1, infoBuffer, 0);
				System.out.println(new String(infoBuffer));
			}
			if (statusBuffer[0] == 0) {
				// Only the program is deleted here; the shaders are detached and left for their
				// own owners to release.
				for (int k = 0; k < shaders.length; k++) {
					OpenGL.glDetachShader(programId, shaders[k].shaderId);
				}
				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}
		return new ShaderProgram(context, programId, shaders);
	}

	void freeProgram() throws Throwable {
		if (programId != 0) {
			context.releaseShaderObject(programId);
			programId = 0;
		}
		super.finalize();
	}

	void releaseProgram() throws Throwable {
		if (programId != 0) {
			context.releaseShaderObject(programId);
			programId = 0;
		}
		super.finalize();
	}

	void deleteProgram() throws Throwable {
		if (programId != 0) {
			context.releaseShaderObject(programId);
			programId = 0;
		}
		super.finalize();
	}
}
