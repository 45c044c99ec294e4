/**
 * The region and scene a region update last named.
 */
public class RegionState {
	static boolean updated;
	static int lastRegionId;
	static int lastSceneId;
}
