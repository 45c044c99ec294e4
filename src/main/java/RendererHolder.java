/** The toolkit a resource supplier hands out. */
public class RendererHolder {
	public static RenderContext rendererShared;
}
