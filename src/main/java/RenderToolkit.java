/**
 * The base of the GPU toolkits: their texture images, cube map definitions, lighting state and
 * the matrices shader effects upload.
 */
public abstract class RenderToolkit extends RenderContext {
	public TextureSource textureLoader;
	public DefinitionSource definitions;
	public float sunRed = 1.0F;
	public float sunGreen = 1.0F;
	public float sunBlue = 1.0F;
	public float sunIntensity = 1.0F;
	public float ambientIntensity = 1.0F;
	public float antiSunIntensity;
	public float[] sunDirection = new float[3];
	public boolean lightingDirty;
	public int textureUnitCount = 1;
	public Matrix4 modelTransformMatrix = new Matrix4();

	public abstract PanelHost loadProgram(String name);

	public abstract int getActiveTextureUnit();

	public abstract Matrix4 getCameraMatrix();

	public abstract Matrix4 getModelMatrix();

	public abstract Matrix4 getModelViewMatrix();

	public abstract Matrix4 getProjectionMatrix();

	public abstract Matrix4 getViewMatrix();

	public abstract Matrix4 getViewProjectionMatrix();

	public abstract Matrix4 getTextureMatrix();
}
