/** The camera the effect script ops add to and query. */
public class SceneRegistry {
	static final CameraSystem activeScene = VarpBitValueResolver.camera;
}
