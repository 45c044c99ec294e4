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

	/** Script op on a component by id: sets its frame data of slot 10, as the op on the active component does. */
	static final void applyCipher(ObjectDefinitions component, byte[] frames, byte[] extras, ScriptState state, int dummy) {
		PlayerStateCache.setAnimFrameData(component, 10, frames, extras, state, dummy);
	}

	/** Script op: sets the frame data of the slot popped from the int stack. */
	static final void applyRoute(ObjectDefinitions component, byte[] frames, byte[] extras, ScriptState state, int dummy) {
		int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		PlayerStateCache.setAnimFrameData(component, slot, frames, extras, state, dummy);
	}
}
