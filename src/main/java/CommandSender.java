/** A region's loc tint transform: translation and scale applied to tinted loc models. */
public class CommandSender {
	/** Stored times 1931586877, 1117155593, -1971240327 and 339213751. */
	int translateX;
	int translateY;
	int translateZ;
	int scale;

	CommandSender() {
	}

	CommandSender(int translateX, int translateY, int translateZ, int scale) {
		this.translateX = translateX * 1931586877;
		this.translateY = translateY * 1117155593;
		this.translateZ = translateZ * -1971240327;
		this.scale = scale * 339213751;
	}
}
