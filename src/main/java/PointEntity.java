/**
 * A scene entity anchored at a single point, whose queries all reduce its position to one tile by
 * shifting x and z right by the collision map's scaled tileShift. The occlusion checks look up
 * that tile's pool node and test a raised cube when the node's payload flag is set, otherwise the
 * flat tile. The cullable checks read the collision map's visibility grid relative to the camera
 * tile, and the light gatherers hand the same tile to collectPath. Every blend and finish-blending
 * override throws IllegalStateException while both can-blend checks return false, so a point
 * entity reports it cannot blend and fails if asked to anyway.
 */
public abstract class PointEntity extends SceneEntity {
	@Override
	final void blendNormalsA(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag) {
		// Paired with canBlendNormals returning false: a blend request on a point entity fails
		// outright instead of doing partial work.
		throw new IllegalStateException();
	}

	@Override
	boolean isOccluded(RenderContext context, int i) {
		// The position is read again on every call, so an entity that has moved maps to its new
		// tile.
		Vector3 vertex = (getLocation()).position;
		// The tile is the position shifted right by the scaled tileShift, and the lookup uses this
		// entity's renderPlane.
		PoolNode node = collisionMap.getObjectKeys(renderPlane,
				(int) vertex.x >> -1043934057 * (collisionMap.tileShift),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, -1993524550);
		// When a node exists and its payload flag is set, the cube's height is the payload height
		// plus this entity's own height, for example 100 plus 50 gives 150; a null node or cleared
		// flag falls through to the flat tile test.
		if (node != null && node.payload.flag)
			return (collisionMap.sceneCuller.isCubeVisible(renderPlane,
					(int) vertex.x >> (collisionMap.tileShift) * -1043934057,
					(int) vertex.z >> (collisionMap.tileShift) * -1043934057,
					node.payload.getHeight(2136134805) + getHeight(1476532761)));
		// Example: with an effective shift of 9, a position x of 1536 gives tile x 3; Java uses
		// only the low five bits of an int shift amount.
		return (collisionMap.sceneCuller.isTileVisible(renderPlane,
				((int) vertex.x >> -1043934057 * (collisionMap.tileShift)),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057));
	}

	@Override
	final void blendNormals(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag, int i) {
		throw new IllegalStateException();
	}

	@Override
	boolean isCullableA() {
		Vector3 vertex = (getLocation()).position;
		// The column is the entity's tile x minus the camera tile x, offset by the scaled
		// viewRadius so the camera sits at the centre; with a radius of 25, an entity one tile
		// east of the camera reads column 26. The row is built the same way from z, and an index
		// outside the array throws.
		return (collisionMap.visibility[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	@Override
	final boolean canBlendNormals(int i) {
		// Agrees with the throwing blend overrides: a point entity never reports blendable
		// normals.
		return false;
	}

	@Override
	boolean isCullable(byte i) {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibility[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][((collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603)))]);
	}

	@Override
	final void finishBlending(int i) {
		throw new IllegalStateException();
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	@Override
	boolean isOccludedA(RenderContext context) {
		Vector3 vertex = (getLocation()).position;
		// Same tile lookup and cube-or-tile choice as isOccluded, only without the int argument.
		PoolNode node = collisionMap.getObjectKeys(renderPlane,
				(int) vertex.x >> -1043934057 * (collisionMap.tileShift),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, -1993524550);
		if (node != null && node.payload.flag)
			return (collisionMap.sceneCuller.isCubeVisible(renderPlane,
					(int) vertex.x >> (collisionMap.tileShift) * -1043934057,
					(int) vertex.z >> (collisionMap.tileShift) * -1043934057,
					node.payload.getHeight(1663896140) + getHeight(1542923005)));
		return (collisionMap.sceneCuller.isTileVisible(renderPlane,
				((int) vertex.x >> -1043934057 * (collisionMap.tileShift)),
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057));
	}

	@Override
	final void blendNormalsB(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsD(RenderContext context, SceneEntity other, int x, int y, int z,
			boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingA() {
		throw new IllegalStateException();
	}

	@Override
	int gatherLightsA(Light[] path) {
		Vector3 vertex = (getLocation()).position;
		// Lights are gathered for the tile the point occupies, and the count from collectPath is
		// returned unchanged.
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1199224765);
	}

	@Override
	final void finishBlendingB() {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingC() {
		throw new IllegalStateException();
	}

	@Override
	int gatherLightsB(Light[] path) {
		// All five light gatherers read the same tile and differ only in the constant passed to
		// collectPath.
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1197545062);
	}

	@Override
	int gatherLights(Light[] path, byte i) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1291848849);
	}

	@Override
	int gatherLightsC(Light[] path) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1899637677);
	}

	@Override
	int gatherLightsD(Light[] path) {
		Vector3 vertex = (getLocation()).position;
		return collectPath((int) vertex.x >> (collisionMap.tileShift) * -1043934057,
				(int) vertex.z >> (collisionMap.tileShift) * -1043934057, path, -1937873319);
	}

	@Override
	boolean isCullableB() {
		Vector3 vertex = (getLocation()).position;
		// Same camera-relative grid read as isCullableA.
		return (collisionMap.visibility[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	@Override
	boolean isCullableC() {
		Vector3 vertex = (getLocation()).position;
		return (collisionMap.visibility[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}

	PointEntity(CollisionMap2 collisionMap, int x, int y, int z, int plane, int renderPlane) {
		// The superclass receives only the collision map; plane, renderPlane and the position are
		// stored here.
		super(collisionMap);
		// Plane and renderPlane are narrowed to byte, so values above 127 wrap, e.g. 200 becomes -56.
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		// The position is set last, after plane and renderPlane are stored.
		setPosition(new Vector3(x, y, z));
	}

	@Override
	boolean isCullableD() {
		Vector3 vertex = (getLocation()).position;
		// All five cullable checks index the grid identically, so a change to the indexing must be
		// made in each of them.
		return (collisionMap.visibility[(((int) vertex.x >> (collisionMap.tileShift) * -1043934057)
				- collisionMap.cameraTileX * -623554237) + 1051121411 * collisionMap.viewRadius][(collisionMap.viewRadius
						* 1051121411)
						+ (((int) vertex.z >> (collisionMap.tileShift) * -1043934057) - (collisionMap.cameraTileY
								* 1206708603))]);
	}
}
