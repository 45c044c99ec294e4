/**
 * Yaw, pitch and roll angles; one constructor copies all three from another rotation.
 */
public class Rotation {

	/**
	 *  Fields
	 */
	int yaw;
	int pitch;
	int roll;

	Rotation(Rotation other) {
		pitch = other.pitch;
		yaw = other.yaw;
		roll = other.roll;
	}

	Rotation() {}

}
