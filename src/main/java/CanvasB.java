/** The archive of animation frame bases (skeletons), one group per base. */
public class CanvasB {
	public static ArchiveCache fallbackStore;
}
