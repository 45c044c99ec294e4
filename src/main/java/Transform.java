/** A position and a rotation, the placement of a scene entity. */
public class Transform {
	public final Vector3 translation = new Vector3();
	/** The same vector as translation, under the other names callers use. */
	public final Vector3 position = translation;
	public final Vector3 positionVector = translation;
	public final Vector3 vector = translation;
	public final Quaternion rotation = new Quaternion();

	public Transform() {
	}

	/** A copy of another placement. */
	public Transform(Transform other) {
		translation.set(other.translation);
		rotation.set(other.rotation);
	}

	public static Transform obtain() {
		return new Transform();
	}

	public void setEuler(float yaw, float pitch, float roll) {
		rotation.setEuler(yaw, pitch, roll);
	}

	public Vector3 getVector(byte dummy) {
		return translation;
	}
}
