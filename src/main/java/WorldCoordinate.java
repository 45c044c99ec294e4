/** A point in the world: its level and x, y, z in world units (all stored encoded). */
public class WorldCoordinate {
	public int level;
	public int x;
	public int y;
	public int z;

	public WorldCoordinate(int level, int x, int y, int z) {
		this.level = level * 494451747;
		this.x = x * 315195985;
		this.y = y * 853709763;
		this.z = z * -980695015;
	}
}
