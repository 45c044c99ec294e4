/** The friends chat channel the player is in: its member count, read times -895814337. */
public class ChannelInfo {
	static int instanceCount;
}
