/** The texture source models are built with. */
public interface TextureLoader extends TextureSource {
}
