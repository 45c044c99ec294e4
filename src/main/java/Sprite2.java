/** An axis binding of an input definition: the axis it drives and the condition under which it does. */
public class Sprite2 {
	int axis;
	TypedRecord condition;

	Sprite2(int axis, TypedRecord condition) {
		this.axis = axis;
		this.condition = condition;
	}

	/** An event of four values from the pool. */
	static QuadValue createEvent(int first, int second, int third, int fourth, byte dummy) {
		return VarpBitBridge.obtainQuadValue(first, second, third, fourth, dummy);
	}
}
