/** The camera x position in the scene, read times 874104703. */
public class SceneCamera {
	public static int cameraX;
}
