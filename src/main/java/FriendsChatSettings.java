/** The lowest rank allowed to kick from the friends chat channel. */
public class FriendsChatSettings {
	static byte kickRank;
}
