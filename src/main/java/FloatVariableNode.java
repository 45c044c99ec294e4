/** A float-valued variable of the script-driven camera and effect state. */
public class FloatVariableNode extends VariableNode {
	float value;

	void setValueWithIndex(float value, int dummy) {
		this.value = value;
	}
}
