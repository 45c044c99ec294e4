/**
 * A point light in the scene: position, range, colour and intensity, which may flicker. The
 * flicker runs at flickerSpeed (phase steps per cycle, 2048 a turn) and dims by up to
 * flickerRange / 255 of the base intensity.
 */
public class Light {
	int x;
	int y;
	int z;
	int range;
	int color;
	float baseIntensity;
	float intensity;
	int flickerSpeed;
	int flickerRange;

	Light(int x, int y, int z, int range, int color, float intensity) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.range = range;
		this.color = color;
		this.baseIntensity = this.intensity = intensity;
	}

	int getX(byte dummy) {
		return x;
	}

	int getY(int dummy) {
		return y;
	}

	int getZ(int dummy) {
		return z;
	}

	int getPositionY(byte dummy) {
		return getX(dummy);
	}

	int getPositionX(int dummy) {
		return getY(dummy);
	}

	int getPositionZ(int dummy) {
		return getZ(dummy);
	}

	int getRange(int dummy) {
		return range;
	}

	int getTotalTicks(int dummy) {
		return getRange(dummy);
	}

	int getColor(byte dummy) {
		return color;
	}

	int getCurrentValue(byte dummy) {
		return getColor(dummy);
	}

	void setCurrentValue(int color, int dummy) {
		this.color = color;
	}

	float getIntensity(int dummy) {
		return intensity;
	}

	int getTargetValueShort(short dummy) {
		return flickerSpeed;
	}

	int getTicksRemaining(byte dummy) {
		return flickerRange;
	}

	/** Sets the flicker: its speed and its depth. */
	void reset(int speed, int depth, int dummy) {
		flickerSpeed = speed;
		flickerRange = depth;
	}

	/** Advances the flicker to the cycle; a paused light keeps its intensity. */
	void update(int cycle, boolean paused) {
		if (paused)
			return;
		if (flickerSpeed == 0 || flickerRange == 0) {
			intensity = baseIntensity;
			return;
		}
		double wave = 0.5 + 0.5 * Math.sin((cycle * flickerSpeed & 2047) * Math.PI / 1024.0);
		intensity = baseIntensity * (1.0F - (float) (wave * flickerRange / 255.0));
	}
}
