/** A Direct3D effect parameter: its value type (element type and count for an array) and its first register in each shader of the effect, read for the shader assigned last. */
public class ShaderParameterImpl implements ShaderHandle {
	ValueType valueType;
	ValueType elementType;
	int elementCount;
	/** Per shader of the effect, the first vertex or pixel constant register, -1 where that stage does not read the parameter. */
	int[] vertexSlots;
	int[] pixelSlots;
	int shaderIndex = -1;

	@Override
	public void assignIndex(int shaderIndex) {
		this.shaderIndex = shaderIndex;
	}

	@Override
	public ValueType getValueType(int dummy) {
		return valueType;
	}

	ValueType getElementType(int dummy) {
		return elementType;
	}

	int getElementCount(int dummy) {
		return elementCount;
	}

	int getVertexIndex() {
		return shaderIndex < 0 ? -1 : vertexSlots[shaderIndex];
	}

	int getPixelIndex() {
		return shaderIndex < 0 ? -1 : pixelSlots[shaderIndex];
	}
}
