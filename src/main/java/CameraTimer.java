/** Camera scratch value that map rebasing and camera moves keep in step. */
public class CameraTimer {
	static int ticks;
}
