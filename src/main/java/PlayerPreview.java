/** The player model shown in previews, dressed by the server's equipment updates. */
public class PlayerPreview {
	static Player player = new Player(client.region.getEntityContext((byte) 0));
}
