import java.awt.datatransfer.Clipboard;

/**
 * Four Mode constants expose their value through IdProvider, and static helpers work on script
 * stacks, turn a quaternion into a 14-bit yaw and rotate a grid coordinate.
 */
public class Mode implements IdProvider {

	static Mode MODE_0 = new Mode(0, 0);
	static Mode MODE_1 = new Mode(1, 2);
	static Mode MODE_2 = new Mode(2, 3);
	static Mode MODE_3 = new Mode(3, 1);
	/** The step modes: ids 1 and 2 are final, 0 and 3 open. */
	static final Mode ENABLED = MODE_0, DONE = MODE_1, SKIPPED = MODE_2, DISABLED = MODE_3;
	int id;

	int value;

	public static Clipboard clipboard;

	@Override
	public int getId() {
		return -53263553 * value;
	}

	@Override
	public int getIdByte(byte dummy) {
		return -53263553 * value;
	}

	@Override
	public int getIndex() {
		return -53263553 * value;
	}

	Mode(int id, int value) {
		this.id = 1745083513 * id;
		this.value = 648948927 * value;
	}
				/**
				 * A fresh array is built on every call, in the order MODE_0 to MODE_3.
				 */
				static Mode[] values(byte dummy) {
				return new Mode[] { MODE_0, MODE_1, MODE_2, MODE_3 };
			}			static final void pushWorldCount(ScriptState state, int dummy) {
				state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ChatFrame.chatState.counter * 623455701;
			}
			static final void appendCharToString(ScriptState state, short dummy) {
				String text = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
				int character = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
				// A code of -1 aborts with a RuntimeException instead of appending, and any other
				// int is narrowed to a char.
				if (character == -1) {
					throw new RuntimeException("");
				} else {
					state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = text + (char) character;
				}
			}
						static final void executeWidgetOp(ScriptState state, int dummy) {
				ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
				ObjectDefinitions definition = frame.definitions;
				WidgetOps.execute(definition, state, -1379562527);
			}
	public static int getYawAngle(Quaternion q, int dummy) {
		Vector3 vector = Vector3.of(0.0F, 0.0F, 1.0F);
		// The unit z vector is rotated by q, and its direction in the x-y plane gives the yaw. Its
		// components are read before release is called.
		vector.rotate(q);
		double yawRad = Math.atan2(vector.y, vector.x);
		vector.release();
		if (yawRad < 0.0) {
			// Negative angles are shifted by a full turn into 0 to 2π. For example, -π/2 becomes
			// 3π/2, which is a fraction of 0.75 and gives 16384 * 0.75 = 12288.
			yawRad = 3.141592653589793 + yawRad + Math.PI;
		}
		final double yawF = yawRad / 6.283185307179586;
		return (int) (16384.0 * yawF) & 0x3FFF;
	}
						public static int rotateCoordinate(int x, int y, int angle, int dummy) {
				// Only the low two bits count, so angle 6 acts as 2 and x = 3 yields 7 - 3 = 4.
				// The last two cases map 0..7 onto 7..0.
				angle &= 3;
				if (angle == 0) {
					return x;
				} else if (angle == 1) {
					return y;
				} else {
					return angle == 2 ? 7 - x : 7 - y;
				}
			}
}
