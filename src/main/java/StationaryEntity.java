/**
 * Entity fixed in place: every operation that would move or relink it is rejected.
 */
public abstract class StationaryEntity extends SceneEntity {
	/**
	 * Raw 16-bit value taken from valueA in the constructor; nothing in this class reads it back.
	 */
	protected short shortA;
	/**
	 * Raw 16-bit value taken from valueB in the constructor; nothing in this class reads it back.
	 */
	protected short shortB;
	// Stored scaled; multiply by 423629729 to read the node count.
	int pathLength = 0;
	/**
	 * Cache that computePath fills during a rebuild. Its four slots bound how many light
	 * references a gather can hand out, and a caller's array must be at least as long as the count
	 * returned.
	 */
	Light[] pathNodes = new Light[4];

	/**
	 * Declared final so subclasses cannot bring blending back. Any call fails with
	 * IllegalStateException, as do the other final blend and finish hooks below.
	 */
	@Override
	final void finishBlending(int value) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingA() {
		throw new IllegalStateException();
	}

	/**
	 * Converts the current node's x and z to tile coordinates with an arithmetic right shift. It
	 * then returns sceneCuller.isCubeVisible's answer for that tile on renderPlane, with getHeight
	 * supplying the cube height. If the shift works out to 7, x = 1000 falls in column 7 (1000 >>
	 * 7).
	 */
	@Override
	boolean isOccluded(RenderContext renderContext, int mode) {
		Vector3 vector3 = getCurrentNode().position;
		return collisionMap.sceneCuller.isCubeVisible(renderPlane, (int) vector3.x >> -1043934057 * collisionMap.tileShift, (int) vector3.z >> collisionMap.tileShift * -1043934057, getHeight(1694958997));
	}

	/**
	 * Reads one cell of the camera-centred visibility grid. The tile index is made relative to the
	 * camera tile and offset by the view radius, so the camera's own tile lands at index
	 * viewRadius. With camera column 50 and radius 25, an entity in column 48 reads index 23. A
	 * tile farther than the radius from the camera falls outside the grid and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	boolean isCullable(byte mode) {
		Vector3 vector3 = getCurrentNode().position;
		return (collisionMap.visibility[((int) vector3.x >> collisionMap.tileShift * -1043934057) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector3.z >> -1043934057 * collisionMap.tileShift) - 1206708603 * collisionMap.cameraTileY + 1051121411 * collisionMap.viewRadius]);
	}

	/**
	 * Always reports that normals cannot be blended, which matches every blendNormals variant
	 * throwing.
	 */
	@Override
	final boolean canBlendNormals(int mode) {
		return false;
	}

	@Override
	final void blendNormals(RenderContext renderContext, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag, int extra) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingB() {
		throw new IllegalStateException();
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	/**
	 * Same tile lookup as isOccluded; only the argument passed to getHeight differs.
	 */
	@Override
	boolean isOccludedA(RenderContext renderContext) {
		Vector3 vector3 = getCurrentNode().position;
		return collisionMap.sceneCuller.isCubeVisible(renderPlane, (int) vector3.x >> -1043934057 * collisionMap.tileShift, (int) vector3.z >> collisionMap.tileShift * -1043934057, getHeight(1649625961));
	}

	@Override
	final void blendNormalsA(RenderContext renderContext, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsB(RenderContext renderContext, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext renderContext, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	int gatherLightsA(Light[] nodes) {
		// The path is computed only when needsRebuild is set and then cached. Later calls just copy
		// the cached nodes until the flag is raised again.
		if (needsRebuild) {
			Vector3 vector3 = getCurrentNode().position;
			// computePath fills pathNodes from the tile coordinates and returns a count. The count
			// is stored through a multiplier that the loop bound and the return value undo.
			pathLength = (computePath((int) vector3.x >> collisionMap.tileShift * -1043934057, (int) vector3.z >> collisionMap.tileShift * -1043934057, pathNodes, -1413102914) * -1527869343);
			needsRebuild = false;
		}
		// Only references are copied, so callers share the same Light objects as pathNodes.
		for (int i = 0; i < pathLength * 423629729; i++)
			nodes[i] = pathNodes[i];
		// Before any rebuild pathLength is 0, so nothing is copied and 0 is returned.
		return 423629729 * pathLength;
	}

	@Override
	final void finishBlendingC() {
		throw new IllegalStateException();
	}

	/**
	 * Same cached copy as gatherLightsA; the gather variants differ only in the last argument
	 * passed to computePath.
	 */
	@Override
	int gatherLightsB(Light[] nodes) {
		if (needsRebuild) {
			Vector3 vector3 = getCurrentNode().position;
			pathLength = (computePath((int) vector3.x >> collisionMap.tileShift * -1043934057, (int) vector3.z >> collisionMap.tileShift * -1043934057, pathNodes, -1687641673) * -1527869343);
			needsRebuild = false;
		}
		for (int i = 0; i < pathLength * 423629729; i++)
			nodes[i] = pathNodes[i];
		return 423629729 * pathLength;
	}

	@Override
	int gatherLightsC(Light[] nodes) {
		if (needsRebuild) {
			Vector3 vector3 = getCurrentNode().position;
			pathLength = (computePath((int) vector3.x >> collisionMap.tileShift * -1043934057, (int) vector3.z >> collisionMap.tileShift * -1043934057, pathNodes, -1749699122) * -1527869343);
			needsRebuild = false;
		}
		for (int i = 0; i < pathLength * 423629729; i++)
			nodes[i] = pathNodes[i];
		return 423629729 * pathLength;
	}

	/**
	 * The position is stored as a new Vector3 through setPosition. The narrowing casts keep only
	 * the low 8 bits of type and solidity and the low 16 bits of valueA and valueB, so 300 passed
	 * as type becomes 44.
	 */
	StationaryEntity(CollisionMap2 collisionmap, int x, int y, int z, int type, int solidity, int valueA, int valueB) {
		super(collisionmap);
		// The type argument goes into plane, and solidity goes into renderPlane, which is the
		// plane the visibility checks pass to the culler.
		plane = (byte) type;
		renderPlane = (byte) solidity;
		shortA = (short) valueA;
		shortB = (short) valueB;
		setPosition(new Vector3(x, y, z));
		for (int i = 0; i < 4; i++)
			pathNodes[i] = null;
	}

	/**
	 * Same cached copy as the other gather variants, with its own final computePath argument.
	 */
	@Override
	int gatherLightsD(Light[] nodes) {
		if (needsRebuild) {
			Vector3 vector3 = getCurrentNode().position;
			pathLength = (computePath((int) vector3.x >> collisionMap.tileShift * -1043934057, (int) vector3.z >> collisionMap.tileShift * -1043934057, pathNodes, -1930008664) * -1527869343);
			needsRebuild = false;
		}
		for (int i = 0; i < pathLength * 423629729; i++)
			nodes[i] = pathNodes[i];
		return 423629729 * pathLength;
	}

	/**
	 * Same rebuild-then-copy sequence; a caller relying on fresh lights must have needsRebuild
	 * raised first, or the previous cache is returned.
	 */
	@Override
	int gatherLights(Light[] nodes, byte mode) {
		if (needsRebuild) {
			Vector3 vector3 = getCurrentNode().position;
			pathLength = (computePath((int) vector3.x >> collisionMap.tileShift * -1043934057, (int) vector3.z >> collisionMap.tileShift * -1043934057, pathNodes, -2119532446) * -1527869343);
			needsRebuild = false;
		}
		for (int i = 0; i < pathLength * 423629729; i++)
			nodes[i] = pathNodes[i];
		return 423629729 * pathLength;
	}

	@Override
	final void blendNormalsD(RenderContext renderContext, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Identical grid lookup to isCullable, so any change to the indexing must be made in all five
	 * copies.
	 */
	@Override
	boolean isCullableA() {
		Vector3 vector3 = getCurrentNode().position;
		return (collisionMap.visibility[((int) vector3.x >> collisionMap.tileShift * -1043934057) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector3.z >> -1043934057 * collisionMap.tileShift) - 1206708603 * collisionMap.cameraTileY + 1051121411 * collisionMap.viewRadius]);
	}

	@Override
	boolean isCullableB() {
		Vector3 vector3 = getCurrentNode().position;
		return (collisionMap.visibility[((int) vector3.x >> collisionMap.tileShift * -1043934057) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector3.z >> -1043934057 * collisionMap.tileShift) - 1206708603 * collisionMap.cameraTileY + 1051121411 * collisionMap.viewRadius]);
	}

	@Override
	boolean isCullableC() {
		Vector3 vector3 = getCurrentNode().position;
		return (collisionMap.visibility[((int) vector3.x >> collisionMap.tileShift * -1043934057) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector3.z >> -1043934057 * collisionMap.tileShift) - 1206708603 * collisionMap.cameraTileY + 1051121411 * collisionMap.viewRadius]);
	}

	@Override
	boolean isCullableD() {
		Vector3 vector3 = getCurrentNode().position;
		return (collisionMap.visibility[((int) vector3.x >> collisionMap.tileShift * -1043934057) - -623554237 * collisionMap.cameraTileX + collisionMap.viewRadius * 1051121411][((int) vector3.z >> -1043934057 * collisionMap.tileShift) - 1206708603 * collisionMap.cameraTileY + 1051121411 * collisionMap.viewRadius]);
	}
}
