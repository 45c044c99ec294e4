/** One tile of a scene level: the entities placed on it and the occluder steps the culler reads. */
public class Tile {
	/** The pass the tile is drawn in: its level, one higher when the column is linked. */
	public int depth;
	/** The ground tile that a bridge shift moved under this column's level 0. */
	public Tile linked;
	public PoolNode objects;
	public AreaSceneEntity decor;
	public WallObject wallA;
	public WallObject wallB;
	public StationaryEntity wallC;
	public StationaryEntity wallD;
	public GroundObject special;
	public short stepA;
	public short stepB;
	public short offsetA;
	public short offsetB;

	public Tile(int level) {
		depth = level;
	}
}
