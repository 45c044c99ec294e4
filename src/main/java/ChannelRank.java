/** The local player's rank in the friends chat channel. */
public class ChannelRank {
	static int localRank;
}
