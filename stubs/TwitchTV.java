/** Stand-in for the TwitchTV streaming SDK binding: the calls the client makes, with no native SDK behind them, so initialisation fails and nothing streams. */
public class TwitchTV {
	static final int UNAVAILABLE = 1;

	public int InitialiseTTV(String dataPath) {
		return UNAVAILABLE;
	}

	public int ShutdownTTV() {
		return 0;
	}

	public int GetLoginState() {
		return 0;
	}

	public int Login(String user, String authToken) {
		return UNAVAILABLE;
	}

	public int Logout() {
		return 0;
	}

	public int GetViewerCount() {
		return 0;
	}

	public int GetChatState() {
		return 0;
	}

	public TwitchWebcamDevice[] GetWebcamDevices() {
		return new TwitchWebcamDevice[0];
	}

	public int StopWebcamDevice(int index) {
		return UNAVAILABLE;
	}

	public boolean IsStreaming() {
		return false;
	}

	public int GetWebcamState() {
		return 0;
	}

	public int StartStreaming(int width, int height, int fps, int kbps, boolean fixedBitrate, float bitsPerPixel, int audioLevel, boolean audio) {
		return UNAVAILABLE;
	}

	public int StopStreaming() {
		return 0;
	}

	public int[] GetRecommendedSettings(int width, int height, int scale, int maxKbps, int fps, float bitsPerPixel, boolean mac) {
		return new int[]{UNAVAILABLE, 0, 0, 0};
	}

	public int GetWebcamFrameData(int device, TwitchWebcamFrameData frame) {
		return UNAVAILABLE;
	}

	public int RequestLiveStreams(String game) {
		return UNAVAILABLE;
	}
}
