/** A friend who logged in or out, shown once in the chat: the name and the world (0 offline). */
public class FriendNotification extends Node {
	String name;
	int world;

	FriendNotification(String name, int world) {
		this.name = name;
		this.world = world;
	}
}
