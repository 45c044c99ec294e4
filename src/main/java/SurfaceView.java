/** One mipmap level of a texture seen as a surface drawing can go to. */
public interface SurfaceView extends RenderSurface {
	int getLevel();
}
