/**
 * Holds the render data context.
 */
public class RenderContextHolder {

    public static RenderContext2 renderContext;
}
