/** Picks which of a tile's objects a scene lookup returns. */
public interface ObjectFilter {
	boolean accept(AreaSceneEntity object, int unused);
}
