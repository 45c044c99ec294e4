/** The outcome of picking a graphics detail level from the measured machine quality. */
public class CameraPath {
	int stage;
	int quality = -1;
	int level;

	void start(int stage, int dummy) {
		this.stage = stage;
		quality = -1;
		level = 0;
	}

	void setLevel(int stage, int quality, int dummy) {
		this.stage = stage;
		this.quality = quality;
	}

	void setFallbackLevel(int quality, int dummy) {
		this.quality = quality;
	}

	void finish(int level, int dummy) {
		this.level = level;
	}
}
