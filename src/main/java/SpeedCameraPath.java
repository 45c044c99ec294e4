/**
 * Adjusts a speed, passed in and returned as to, over the remaining distance from minus
 * segmentTime. The speed grows toward the length of getLocalOffset and shrinks once stopping would
 * overrun what is left. interpolate and evaluate apply the same rule. The class keeps no state of
 * its own, and its hooks and readers have empty bodies.
 */
public class SpeedCameraPath extends CurveAnimator {
	@Override
	void onStop() {
		
	}

	@Override
	float interpolate(float from, float to, float duration, byte unused) {
		float distance = from - segmentTime;
		// An infinite x bound skips the ramp and sets the speed straight to the local offset's
		// length.
		if (cameraController.getMaxBoundsVector(468422621).x == Float.POSITIVE_INFINITY)
			to = cameraController.getLocalOffset((byte) 39).length();
		else {
			// slow down once the braking distance exceeds what is left, else speed up to the limit
			float ratio = to / cameraController.getMaxBoundsVector(-1435427401).length();
			// This is the stopping distance at the current rate, to² / (2·rate): speed 4 with rate
			// 2 gives 4.
			float reach = ratio * (to / 2.0F);
			if (reach > distance) {
				// A remaining distance of 3 is less than that stopping distance, so speed 4 drops
				// by 2 × duration 0.5 to 3, floored at zero.
				to -= cameraController.getMaxBoundsVector(-466579206).length() * duration;
				if (to < 0.0F)
					to = 0.0F;
			} else if (to < cameraController.getLocalOffset((byte) 49).length()) {
				// Otherwise the speed grows by rate × duration and is capped at the local offset
				// length. A speed already at or above that cap is returned unchanged.
				to += cameraController.getMaxBoundsVector(2044357672).length() * duration;
				if (to > cameraController.getLocalOffset((byte) 16).length())
					to = cameraController.getLocalOffset((byte) 112).length();
			}
		}
		return to;
	}

	@Override
	void onSegmentChange(int index) {
		
	}

	@Override
	void readSegmentData(RSByteBuffer buffer, int count, int unused) {
		
	}

	@Override
	void readExtra(RSByteBuffer buffer, int count) {
		
	}

	@Override
	void resetState() {
		
	}

	@Override
	void onStart() {
		
	}

	@Override
	float evaluate(float from, float to, float duration) {
		float distance = from - segmentTime;
		if (cameraController.getMaxBoundsVector(582751673).x == Float.POSITIVE_INFINITY)
			to = cameraController.getLocalOffset((byte) 61).length();
		else {
			// slow down once the braking distance exceeds what is left, else speed up to the limit
			float ratio = to / cameraController.getMaxBoundsVector(-52300786).length();
			float reach = ratio * (to / 2.0F);
			if (reach > distance) {
				to -= cameraController.getMaxBoundsVector(-2023974046).length() * duration;
				if (to < 0.0F)
					to = 0.0F;
			} else if (to < cameraController.getLocalOffset((byte) 102).length()) {
				to += cameraController.getMaxBoundsVector(2132533449).length() * duration;
				if (to > cameraController.getLocalOffset((byte) 6).length())
					to = cameraController.getLocalOffset((byte) 62).length();
			}
		}
		return to;
	}

	public SpeedCameraPath(CameraController controller) {
		super(controller);
	}

	@Override
	void onLoop() {
		
	}

	@Override
	void readTail(RSByteBuffer buffer, int count) {
		
	}

	@Override
	void readHeader(RSByteBuffer buffer, int count) {
		
	}

	@Override
	void readFooter(RSByteBuffer buffer, int count) {
		
	}
}
