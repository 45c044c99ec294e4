/**
 * How the camera is oriented (set by id from scripts): along one of three camera paths (curve,
 * span, speed), following an animation, or held at a set rotation (three kinds). Ids are stored
 * times 365084093.
 */
public class ActionState2 {
	static final ActionState2 STATE_1_1 = new ActionState2(0), STATE_1_2 = new ActionState2(1), STATE_1_3 = new ActionState2(2),
			STATE_2 = new ActionState2(3), STATE_3 = new ActionState2(4), STATE_4 = new ActionState2(5), STATE_5 = new ActionState2(6);
	static final ActionState2 NONE = STATE_1_1, CLAIMED = STATE_1_2, ACCEPTED = STATE_1_3, JOIN_CALLED = STATE_2, JOIN_FAILED = STATE_3,
			JOIN_UNKNOWN = STATE_4, JOIN_SUCCESS = STATE_5;
	static final ActionState2 ACTIVE = STATE_3;
	static final ActionState2 READY = STATE_2;
	static final ActionState2 SCRIPTED = STATE_1_1;
	static final ActionState2 active = STATE_1_2;
	final int id;

	ActionState2(int id) {
		this.id = id * 365084093;
	}
}
