/** Holder of the stream script op that counts the webcam devices. */
public class SettingNode {
	static int getSettingValue(byte dummy) {
		return TwitchBridge.getWebcamDeviceCount();
	}
}
