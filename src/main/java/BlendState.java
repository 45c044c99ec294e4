/** An environment blend state a toolkit loads by id and blends the scene with; also the source the toolkits load them through. */
public class BlendState {
	static DefaultBlendMode blendMode;
}
