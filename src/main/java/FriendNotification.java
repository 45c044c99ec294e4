/** A friend who logged in or out (world 0), waiting in client.expiringMessages to be shown. */
public class FriendNotification extends ExpiringNotice {
	int world;

	FriendNotification(String name, int world) {
		super(name, world);
		this.world = world;
	}
}
