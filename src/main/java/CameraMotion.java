/** Camera shakes the server starts: one axis oscillating with a given amplitude and speed. */
public class CameraMotion {
	/** Adds a shake on the axis: amplitude from the volume, speed from the distance. */
	static void changeState(int id, int location, int distance, int axis, int volume, boolean add, int dummy) {
		Axis shakeAxis = AxisCodec.decode(axis, dummy);
		if (shakeAxis == null)
			shakeAxis = Axis.defaultAxis;
		float amplitude = volume * TrigTables.sample(location);
		AxisOscillator shake = new AxisOscillator(id, shakeAxis, amplitude, distance / 256.0F);
		if (add)
			VarpBitValueResolver.camera.addEffect(shake, (byte) 0);
	}
}
