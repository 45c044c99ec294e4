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

	RenderToolkit(TextureSource textures) {
		textureLoader = textures;
	}

	/** The sun the shader effects light with: its colour, its intensity toward the light and away from it (the anti-sun term), and its direction as a unit vector. */
	@Override
	public void setLight(int colour, float intensity, float spread, float x, float y, float z) {
		sunRed = (float) (colour >> 16 & 255) / 255.0F;
		sunGreen = (float) (colour >> 8 & 255) / 255.0F;
		sunBlue = (float) (colour & 255) / 255.0F;
		sunIntensity = intensity;
		antiSunIntensity = spread;
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		sunDirection[0] = x / length;
		sunDirection[1] = y / length;
		sunDirection[2] = z / length;
		lightingDirty = true;
	}

	@Override
	public void setAmbientIntensity(float intensity) {
		ambientIntensity = intensity;
		lightingDirty = true;
	}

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
