/** A flashing marker on the world map: its position and the value its flash fades from. */
public class MarkerIcon {
	/** x, the flash count, stored times 1335240939; priority, the flash value, times -36898191 (it starts at the flash period). */
	int x;
	int priority;

	/** The server sets a client var: its int value is stored and listed as changed. */
	static void setMarker(int varId, int value, int dummy) {
		if (StepList.varpBitAccessor == null)
			StepList.varpBitAccessor = new VarpBitAccessor(LoginHelper.xCodec);
		StepList.varpBitAccessor.storage.setObjectWithFlag(varId, value, (byte) 0);
		client.recentVarcs[(client.recentVarcCount -= 138260525) * -545791909 - 1 & 63] = varId;
	}
}
