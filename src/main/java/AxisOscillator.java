/**
 * Drives a sinusoidal offset along one translation axis, or a sinusoidal rotation about one axis.
 * The constructors and the three buffer readers set axis, amplitude and speed. The setScale and
 * setVolume hooks advance phase. apply and applyWithIndex turn phase into amplitude times
 * sin(phase), then add that value to the matching position coordinate and translate the matrix, or
 * rotate the matrix about a unit axis by it. Phase starts at 0, so the offset is zero until a hook
 * has run.
 */
public class AxisOscillator extends EffectNode {
	/**
	 * Peak offset, or peak rotation angle, reached when sin(phase) is 1 or -1.
	 */
	float amplitude;
	Axis axis;
	float speed;
	/**
	 * Angle in radians passed to Math.sin; the readers never reset it, so new parameters continue
	 * from the current phase.
	 */
	float phase;

	@Override
	public void readState(RSByteBuffer buf) {
		// Layout is one unsigned byte decoded into an Axis, then amplitude and speed as floats;
		// every reader and the buffer constructor use this order.
		axis = AxisCodec.decode(buf.readUnsignedByte((short) -4250), -1221603123);
		amplitude = buf.readFloat(-808090585);
		speed = buf.readFloat(-808090585);
	}

	@Override
	public void setScaleY(float delta) {
		// Example: speed 2 and delta 0.5 advance phase by 1.
		phase += speed * delta;
	}

	@Override
	public void setVolume(float delta, byte check) {
		phase += speed * delta;
	}

	AxisOscillator(int id, RSByteBuffer buf) {
		super(id);
		axis = AxisCodec.decode(buf.readUnsignedByte((short) -18146), 199140003);
		amplitude = buf.readFloat(-808090585);
		speed = buf.readFloat(-808090585);
	}

	@Override
	public void readParams(RSByteBuffer buf, byte check) {
		axis = AxisCodec.decode(buf.readUnsignedByte((short) -24205), -1930319233);
		amplitude = buf.readFloat(-808090585);
		speed = buf.readFloat(-808090585);
	}

	/**
	 * Phase is left at 0 here, as in the buffer constructor.
	 */
	public AxisOscillator(int id, Axis axis, float amplitude, float speed) {
		super(id);
		this.axis = axis;
		this.amplitude = amplitude;
		this.speed = speed;
	}

	@Override
	public void applyWithIndex(AnimStarter position, Matrix matrix, Matrix4 orientation, int index) {
		// Example: amplitude 10 at phase pi/2 gives sin 1 and an offset of 10; at phase 0 it gives
		// 0.
		float sin = (float) Math.sin(phase);
		float combinedAmplitude = amplitude * sin;
		// stored coordinates are multiplier-encoded: decode, offset, re-encode
		if (Axis.TRANSLATE_X == axis) {
			// The int cast truncates the sum, so decoded x 5 plus offset 2.7 stores 7, while the
			// matrix still gets the full 2.7.
			position.x = (1135490041 * (int) (combinedAmplitude + -367255991 * position.x));
			matrix.translate(combinedAmplitude, 0.0F, 0.0F);
		} else if (Axis.TRANSLATE_Y == axis) {
			position.y = (int) (combinedAmplitude + position.y * -1847264763) * 1765589709;
			matrix.translate(0.0F, combinedAmplitude, 0.0F);
		} else if (axis == Axis.TRANSLATE_Z) {
			position.z = (-1232200513 * (int) (combinedAmplitude + -1668590785 * position.z));
			matrix.translate(0.0F, 0.0F, combinedAmplitude);
		} else if (Axis.ROTATE_X == axis)
			matrix.rotate(1.0F, 0.0F, 0.0F, combinedAmplitude);
		else if (axis == Axis.ROTATE_Y)
			matrix.rotate(0.0F, 1.0F, 0.0F, combinedAmplitude);
		else if (axis == Axis.ROTATE_Z)
			matrix.rotate(0.0F, 0.0F, 1.0F, combinedAmplitude);
	}

	@Override
	public void setScaleZ(float delta) {
		phase += speed * delta;
	}

	@Override
	public void apply(AnimStarter position, Matrix matrix, Matrix4 orientation) {
		// Same steps as applyWithIndex; orientation is unused in both.
		float sin = (float) Math.sin(phase);
		float combinedAmplitude = amplitude * sin;
		if (Axis.TRANSLATE_X == axis) {
			position.x = (1135490041 * (int) (combinedAmplitude + -367255991 * position.x));
			matrix.translate(combinedAmplitude, 0.0F, 0.0F);
		} else if (Axis.TRANSLATE_Y == axis) {
			position.y = (int) (combinedAmplitude + position.y * -1847264763) * 1765589709;
			matrix.translate(0.0F, combinedAmplitude, 0.0F);
		} else if (axis == Axis.TRANSLATE_Z) {
			position.z = (-1232200513 * (int) (combinedAmplitude + -1668590785 * position.z));
			matrix.translate(0.0F, 0.0F, combinedAmplitude);
		} else if (Axis.ROTATE_X == axis)
			matrix.rotate(1.0F, 0.0F, 0.0F, combinedAmplitude);
		else if (axis == Axis.ROTATE_Y)
			matrix.rotate(0.0F, 1.0F, 0.0F, combinedAmplitude);
		else if (axis == Axis.ROTATE_Z)
			matrix.rotate(0.0F, 0.0F, 1.0F, combinedAmplitude);
	}

	@Override
	public void readDelta(RSByteBuffer buf) {
		// Replaces all three parameters rather than adding to them.
		axis = AxisCodec.decode(buf.readUnsignedByte((short) -16308), -462172886);
		amplitude = buf.readFloat(-808090585);
		speed = buf.readFloat(-808090585);
	}

	@Override
	public void setScaleX(float delta) {
		// Identical to the other delta hooks.
		phase += speed * delta;
	}
}
