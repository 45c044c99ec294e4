/**
 * A scene entity fixed at one point. Structural operations such as merge, link, join, reset,
 * update and release are unsupported and always throw IllegalStateException.
 */
public abstract class PointEntity extends SceneEntity {
	@Override
	final void rejectReset(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	boolean isWalkable(RenderContext context, int i) {
		Vector3 vertex = (getLocation()).position;
		// The tile is the position shifted right by the scaled tileShift, and the lookup uses this
		// entity's size.
		PoolNode node = collisionMap.getObjectKeys(size,
				(int) vertex.x >> -1043934057 * (collisionMap.tileShift),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, -1993524550);
		// When the occupant of that tile supports stacking, the test uses the occupant's width
		// plus this entity's width. Otherwise only the plain tile flags count.
		if (node != null && node.occupant.supportsStacking)
			return (collisionMap.tileFlags.testTileWithHeight(size,
					(int) vertex.x >> (collisionMap.tileShift) * -1043934057,
					(int) vertex.z >> (collisionMap.tileShift) * -1043934057,
					node.occupant.getWidth(2136134805) + getWidth(1476532761)));
		return (collisionMap.tileFlags.testTile(size,
				((int) vertex.x >> -1043934057 * (collisionMap.tileShift)),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057));
	}

	@Override
	final void rejectSetPosition(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag, int i) {
		throw new IllegalStateException();
	}

	@Override
	boolean isOpenWest() {
		Vector3 vertex = (getLocation()).position;
		// The grid is indexed by the tile's offset from the scaled camera tile plus the scaled
		// viewRadius. Tiles that fall outside the grid throw ArrayIndexOutOfBoundsException.
		// isOpenWest, isOpenSouth, isOpenEast, isOpenWest2 and isOpenCorner all read this same
		// cell, so they always agree.
		return (collisionMap.visibilityGrid[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	@Override
	final boolean isSolid(int i) {
		return false;
	}

	@Override
	boolean isOpenSouth(byte i) {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibilityGrid[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][((collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603)))]);
	}

	@Override
	final void rejectUpdate(int i) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isMoving() {
		return false;
	}

	@Override
	boolean isWalkableAt(RenderContext context) {
		Vector3 vertex = (getLocation()).position;
		PoolNode node = collisionMap.getObjectKeys(size,
				(int) vertex.x >> -1043934057 * (collisionMap.tileShift),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, -1993524550);
		if (node != null && node.occupant.supportsStacking)
			return (collisionMap.tileFlags.testTileWithHeight(size,
					(int) vertex.x >> (collisionMap.tileShift) * -1043934057,
					(int) vertex.z >> (collisionMap.tileShift) * -1043934057,
					node.occupant.getWidth(1663896140) + getWidth(1542923005)));
		return (collisionMap.tileFlags.testTile(size,
				((int) vertex.x >> -1043934057 * (collisionMap.tileShift)),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057));
	}

	@Override
	final void rejectMerge(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectJoin(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectLink(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void resetState() {
		throw new IllegalStateException();
	}

	@Override
	int findPath(Node[] path) {
		Vector3 vertex = (getLocation()).position;
		// Every path method passes the entity's own tile to collectPath and returns its result
		// unchanged; only the last argument differs.
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1199224765);
	}

	@Override
	final void rejectRelease() {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	int tracePath(Node[] path) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1197545062);
	}

	@Override
	int buildPath(Node[] path, byte i) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1291848849);
	}

	@Override
	int computePath(Node[] path) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1899637677);
	}

	@Override
	int resolvePath(Node[] path) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1937873319);
	}

	@Override
	boolean isOpenEast() {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibilityGrid[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	@Override
	boolean isOpenWest2() {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibilityGrid[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	PointEntity(CollisionMap2 collisionMap, int x, int y, int z, int plane, int size) {
		super(collisionMap);
		// Plane and size are narrowed to byte, so values above 127 wrap, e.g. 200 becomes -56.
		renderPlane = (byte) plane;
		this.size = (byte) size;
		// The position is set last, after plane and size are stored.
		setPosition(new Vector3(x, y, z));
	}

	@Override
	boolean isOpenCorner() {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibilityGrid[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}
}
