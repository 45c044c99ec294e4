/** Which triangle faces the GPU toolkits cull; NONE draws both sides. */
public class CullMode {
	public static final CullMode NONE = new CullMode(0);
	public final int id;

	CullMode(int id) {
		this.id = id;
	}
}
