/**
 * One technique of an effect (PanelHost): its vertex and pixel shaders and the setters of their
 * parameters, by parameter or by register. The calls PanelHost makes are one-line delegates to the
 * setters a toolkit's technique implements.
 */
public abstract class InterfaceGate {
	/**
	 * Only name is read here, by getName; the two shader names are held alongside it for the
	 * subclass.
	 */
	String name;
	String vertexShaderName;
	String pixelShaderName;

	/** Whether the game state is one of the in-game states (the scene is loading or shown). */
	static boolean isActiveState(int state, int dummy) {
		// The whole test is TileCoordinate.isCertainTier, with dummy passed on unchanged.
		return TileCoordinate.isCertainTier(state, dummy);
	}

	/**
	 * The dummy argument is ignored, and name stays null until something assigns it.
	 */
	String getName(int dummy) {
		return name;
	}

	/**
	 * isReady and isValid both answer through loadShaders, so they give the same result and have
	 * the same effects; isUsable goes through ensureLoaded instead.
	 */
	boolean isReady() {
		return loadShaders();
	}

	boolean isUsable() {
		return ensureLoaded();
	}

	boolean isValid() {
		return loadShaders();
	}

	/**
	 * Sets x and y as a two-component value of handle through setVec2; nothing else is done here.
	 */
	void drawAt(ShaderHandle handle, float x, float y) {
		setVec2(handle, x, y);
	}

	void drawAt3d(ShaderHandle handle, float x, float y, float z) {
		setVec3(handle, x, y, z);
	}

	/**
	 * The four channels go to setVec4Both, so to the subclass a colour is just a four-component
	 * value.
	 */
	void setColor(ShaderHandle handle, float red, float green, float blue, float alpha) {
		setVec4Both(handle, red, green, blue, alpha);
	}

	void setScalar(ShaderHandle handle, float value) {
		setScalarX(handle, value);
	}

	/**
	 * setMatrix writes through setMatrix4, while applyMatrix hands the same Matrix4 to setMatrix2,
	 * so choosing between them picks the subclass setter.
	 */
	void setMatrix(ShaderHandle handle, Matrix4 matrix) {
		setMatrix4(handle, matrix);
	}

	void applyMatrix(ShaderHandle handle, Matrix4 matrix) {
		setMatrix2(handle, matrix);
	}

	/**
	 * values and count reach setFloatsBoth unchanged; any check of count against the array length
	 * is left to the subclass.
	 */
	void setUniformArray(ShaderHandle handle, float[] values, int count) {
		setFloatsBoth(handle, values, count);
	}

	void setTexture(ShaderHandle handle, int unit, Texture texture) {
		// With a ShaderHandle argument this resolves to the abstract bindTexture taking a
		// ShaderParameter, not to the register overload bindTexture(int, int, Texture) further
		// down.
		bindTexture(handle, unit, texture);
	}

	/**
	 * The register setters from here on take an int register in place of a parameter and pass it
	 * on as the regSpec of the abstract methods.
	 */
	void setFloat3(int register, float x, float y, float z) {
		setVec3At(register, x, y, z);
	}

	void setFloat4(int register, float x, float y, float z, float w) {
		setVec4At(register, x, y, z, w);
	}

	void setFloatArray(int register, float[] values, int count) {
		writeFloatsAt(register, values, count);
	}

	void setMatrixAt(int register, Matrix4 matrix) {
		loadMatrix4(register, matrix);
	}

	/**
	 * The local and index forms go to the 3x4 and 2x4 loaders, while setMatrixAt uses loadMatrix4.
	 */
	void setMatrixLocal(int register, Matrix4 matrix) {
		loadMatrix3x4(register, matrix);
	}

	void setMatrixIndex(int register, Matrix4 matrix) {
		loadMatrix2x4(register, matrix);
	}

	/**
	 * Same name as the parameter overload but routed to bindTextureStage, so an int register and a
	 * ShaderParameter reach different abstract methods.
	 */
	void bindTexture(int register, int unit, Texture texture) {
		bindTextureStage(register, unit, texture);
	}

	/**
	 * Abstract writes by ShaderParameter that each concrete technique supplies; the delegates
	 * above call one member of each group, such as setMatrix4 or setScalarX.
	 */
	abstract void setFloatsBoth(ShaderParameter param, float[] values, int count);

	abstract void setFloatsBothAlt(ShaderParameter param, float[] values, int count);

	abstract void setMatrix4(ShaderParameter param, Matrix4 matrix);

	abstract void setMatrix4Alt(ShaderParameter param, Matrix4 matrix);

	abstract void setMatrix4Alt2(ShaderParameter param, Matrix4 matrix);

	abstract void setVec3(ShaderParameter param, float x, float y, float z);

	abstract void setVec3Alt(ShaderParameter param, float x, float y, float z);

	abstract void setVec4Both(ShaderParameter param, float x, float y, float z, float w);

	abstract void setVec2(ShaderParameter param, float x, float y);

	abstract void setVec2Both(ShaderParameter param, float x, float y);

	abstract void setScalarX(ShaderParameter param, float value);

	abstract void setScalarXAlt(ShaderParameter param, float value);

	abstract void setScalarXAlt2(ShaderParameter param, float value);

	abstract void setMatrix2(ShaderParameter param, Matrix4 matrix);

	abstract void setMatrix2Alt3(ShaderParameter param, Matrix4 matrix);

	abstract void setMatrix2Alt(ShaderParameter param, Matrix4 matrix);

	abstract void setMatrix2Alt2(ShaderParameter param, Matrix4 matrix);

	abstract void setVec3Alt2(ShaderParameter param, float x, float y, float z);

	abstract void setVec3Alt3(ShaderParameter param, float x, float y, float z);

	abstract void setVec4Alt(ShaderParameter param, float x, float y, float z, float w);

	/**
	 * Abstract writes by register; the register delegates above reach loadMatrix4, loadMatrix3x4,
	 * loadMatrix2x4, writeFloatsAt, setVec4At and setVec3At.
	 */
	abstract void loadMatrix4(int regSpec, Matrix4 matrix);

	abstract void loadMatrix4Alt(int regSpec, Matrix4 matrix);

	abstract void loadMatrix4Alt2(int regSpec, Matrix4 matrix);

	abstract void loadMatrix4Alt3(int regSpec, Matrix4 matrix);

	abstract void loadMatrix4Alt4(int regSpec, Matrix4 matrix);

	abstract void loadMatrix3x4(int regSpec, Matrix4 matrix);

	abstract void loadMatrix3x4Alt(int regSpec, Matrix4 matrix);

	abstract void loadMatrix3x4Alt2(int regSpec, Matrix4 matrix);

	abstract void loadMatrix2x4(int regSpec, Matrix4 matrix);

	abstract void loadMatrix2x4Alt(int regSpec, Matrix4 matrix);

	abstract void loadMatrix2x4Alt2(int regSpec, Matrix4 matrix);

	abstract void loadMatrix3x4Alt3(int regSpec, Matrix4 matrix);

	abstract void loadMatrix3x4Alt4(int regSpec, Matrix4 matrix);

	abstract void setVec4AtAlt(int regSpec, float x, float y, float z, float w);

	abstract void writeFloatsAt(int regSpec, float[] values, int count);

	abstract void writeFloatsAtAlt(int regSpec, float[] values, int count);

	abstract void setVec4AtAlt2(int regSpec, float x, float y, float z, float w);

	abstract void setVec4At(int regSpec, float x, float y, float z, float w);

	abstract void setVec3At(int regSpec, float x, float y, float z);

	abstract void setVec3AtAlt(int regSpec, float x, float y, float z);

	abstract void setVec3AtAlt2(int regSpec, float x, float y, float z);

	/**
	 * Texture binding by parameter, of which setTexture uses the first, and by register index, of
	 * which the int bindTexture uses bindTextureStage.
	 */
	abstract void bindTexture(ShaderParameter param, int stage, Texture texture);

	abstract void bindTextureAlt(ShaderParameter param, int stage, Texture texture);

	abstract void bindTextureAlt2(ShaderParameter param, int stage, Texture texture);

	abstract void bindTextureAlt3(ShaderParameter param, int stage, Texture texture);

	abstract void bindTextureStage(int regIndex, int stage, Texture texture);

	abstract void bindTextureStageAlt(int regIndex, int stage, Texture texture);

	/**
	 * loadShaders backs isReady and isValid, and ensureLoaded backs isUsable; each result is
	 * returned to those callers as it is.
	 */
	public abstract boolean loadShaders();

	public abstract boolean ensureLoaded();

	/**
	 * Four separate teardown methods, each left wholly to the subclass.
	 */
	public abstract void dispose();

	public abstract void release();

	public abstract void destroy();

	public abstract void close();
}
