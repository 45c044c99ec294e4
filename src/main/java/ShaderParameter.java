/** What a technique needs of an effect parameter: its value type and which of the effect's shaders it is being set for. */
public interface ShaderParameter {
	void assignIndex(int shaderIndex);

	ValueType getValueType(int dummy);
}
