/** What a placed model covers on the ground: its x and z extent, for occlusion and shadows. */
public class ModelState {
	public int minX;
	public int maxX;
	public int minZ;
	public int maxZ;
}
