/** A pile of ground items on one tile: a point entity that stacks on the tile's object or decoration. */
public abstract class GroundObject extends PointEntity {
	GroundObject(CollisionMap2 scene, int plane, int x, int y, int z, int renderPlane) {
		super(scene, x, y, z, plane, renderPlane);
	}

	/** The highest value among the stacked items. */
	abstract int getHighestCost(int unused);

	abstract int getTopCost();

	/** Offset of the pile above the ground under it. */
	public abstract int getEffectiveHeight(int unused);

	public abstract int getRelativeHeight();
}
