/**
 * Holds six integer settings, two origins, two steps, an opacity and a mode, which copy duplicates
 * into a new object and copyFrom overwrites in place.
 */
public class FilterParams {
    int stepY;
    int stepX = 128;
    int originY;
    int originX;
    int opacity = 128;

    FilterParams(int originX, int stepX, int opacity, int stepY, int originY,
		 int mode) {
	this.originX = originX;
	this.stepX = stepX;
	this.opacity = opacity;
	this.stepY = stepY;
	this.originY = originY;
	this.mode = mode;
    }

    FilterParams copy() {
	return new FilterParams(this.originX, this.stepX, this.opacity,
				this.stepY, this.originY, this.mode);
    }

    /**
     * Overwrites every field, mode included, with the values from params, which must not be null.
     */
    void copyFrom(FilterParams params) {
	this.stepX = params.stepX;
	this.opacity = params.opacity;
	this.stepY = params.stepY;
	this.originY = params.originY;
	this.originX = params.originX;
	this.mode = params.mode;
    }

    /**
     * Sets only originX; stepX and opacity keep their initial 128 and the other fields stay 0.
     */
    FilterParams(int originX) {
	this.originX = originX;
    }

    int mode;
}
