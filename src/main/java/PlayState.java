/** How a texture's alpha is used: none, a colour index, cut-out transparency or translucency. */
public class PlayState implements Identifiable {
	public static final PlayState DEFAULT = new PlayState(0);
	public static final PlayState COLOR_INDEXED = new PlayState(1);
	public static final PlayState TRANSPARENT = new PlayState(2);
	public static final PlayState TRANSLUCENT = new PlayState(3);
	int id;

	PlayState(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}
}
