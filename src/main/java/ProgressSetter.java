/** The description of one technique of an effect: its name and the names of its vertex and pixel shaders; also holds the models archive. */
public class ProgressSetter {
	/** The cache archive of models. */
	public static ArchiveCache modelArchive;
	String name;
	String vertexShaderName;
	String pixelShaderName;
}
