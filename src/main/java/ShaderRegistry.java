/** The shaders of a Direct3D effect and the parameters their vertex and pixel stages read. */
public class ShaderRegistry {
	ShaderGate[] shaders;
	/**
	 * Parameters read by the vertex stages. getVertexParameter indexes this array directly, so an
	 * index outside 0 to count minus one throws.
	 */
	ShaderParameter[] vertexParameters;
	ShaderParameter[] pixelParameters;

	int getShaderCount(int dummy) {
		return shaders.length;
	}

	ShaderGate getShader(int index, int dummy) {
		return shaders[index];
	}

	/**
	 * Compares by reference, not equals, and returns the first matching index, or -1 when the
	 * shader is not in this effect.
	 */
	int indexOf(ShaderGate shader, byte dummy) {
		for (int index = 0; index < shaders.length; index++) {
			if (shaders[index] == shader) {
				return index;
			}
		}
		return -1;
	}

	int getVertexParameterCount(int dummy) {
		return vertexParameters.length;
	}

	ShaderParameter getVertexParameter(int index, int dummy) {
		return vertexParameters[index];
	}

	int getPixelParameterCount(int dummy) {
		return pixelParameters.length;
	}

	ShaderParameter getPixelParameter(int index, int dummy) {
		return pixelParameters[index];
	}
}
