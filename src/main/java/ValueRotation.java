/**
 * Rotates the matrix about the Z axis by a stored angle. The angle comes from a constructor, a
 * buffer reader or any of the four setters, and each of them simply overwrites it. The scale and
 * volume hooks do nothing, so the angle changes only when it is set. apply and applyWithIndex
 * perform the same rotation and ignore position, orientation and index.
 */
public class ValueRotation extends EffectNode {
	float value = 0.0F;

	public void setValue(float newValue) {
		value = newValue;
	}

	ValueRotation(int id, RSByteBuffer buf) {
		super(id);
		// The buffer layout is a single float, the same one the three readers use.
		value = buf.readFloat(-808090585);
	}

	public void setValueWithIndex(float newValue, int index) {
		value = newValue;
	}

	@Override
	public void setVolume(float delta, byte check) {

	}

	@Override
	public void applyWithIndex(AnimStarter position, Matrix matrix, Matrix4 orientation, int index) {
		matrix.rotate(0.0F, 0.0F, 1.0F, value);
	}

	@Override
	public void apply(AnimStarter position, Matrix matrix, Matrix4 orientation) {
		matrix.rotate(0.0F, 0.0F, 1.0F, value);
	}

	public void setValueImmediate(float newValue) {
		value = newValue;
	}

	public void setValueDirect(float newValue) {
		value = newValue;
	}

	@Override
	public void readState(RSByteBuffer buf) {
		value = buf.readFloat(-808090585);
	}

	@Override
	public void setScaleY(float delta) {

	}

	public ValueRotation(int id, float value) {
		super(id);
		this.value = value;
	}

	@Override
	public void setScaleZ(float delta) {

	}

	@Override
	public void readParams(RSByteBuffer buf, byte check) {
		value = buf.readFloat(-808090585);
	}

	@Override
	public void readDelta(RSByteBuffer buf) {
		value = buf.readFloat(-808090585);
	}

	@Override
	public void setScaleX(float delta) {

	}
}
