/** Camera scratch value that map rebasing and camera moves keep in step. */
public class CameraRoll {
	static int roll;
}
