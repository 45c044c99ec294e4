/** A cube map texture: bound for drawing or update, sampled with a filter mode, unloaded. */
public interface CubeTexture {
	void applyParametersThird(Placeholder placeholder);

	void bindForRender();

	void applyParameters(Placeholder placeholder);

	void bind();

	void bindForUpdate();

	void bindForSample();

	void unload();

	void releaseSecond();

	void applyParametersSecond(Placeholder placeholder);

	void releaseAlt();

	void applyParametersFourth(Placeholder placeholder);

	void applyParametersAlt(Placeholder placeholder);

	void applyParametersFifth(Placeholder placeholder);
}
