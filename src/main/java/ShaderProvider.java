/** The source the GPU toolkits load their effects and shaders from, handed to RenderContext.create. */
public interface ShaderProvider {
}
