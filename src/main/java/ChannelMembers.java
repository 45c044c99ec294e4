/** The members of the friends chat channel the player is in. */
public class ChannelMembers {
	static FriendsChatMember[] members;
}
