/** Camera scratch value that map rebasing and camera moves keep in step. */
public class CameraFlags {
	static int state;
}
