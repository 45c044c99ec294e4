/**
 * A member of the friends chat channel: names, the world they are on and their rank.
 */
public class FriendsChatMember {
	public String displayName;
	public String name;
	public String sortName;
	public String worldName;
	public int world;
	public byte rank;
}
