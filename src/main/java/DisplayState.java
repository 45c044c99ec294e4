/**
 * Holds two sizes, each stored multiplied by a constant and multiplied by another on read, plus
 * two flags. Each flag has two getters that return the same field. A static helper ignores its
 * arguments and clears pending outgoing packets.
 */
public class DisplayState {
	int sizeX;
	int sizeY;
	boolean visible;
	boolean enabled;

	public boolean isEnabled() {
		return this.enabled;
	}

	public int getSizeX(int unused) {
		return this.sizeX * 6412841;
	}

	public int getSizeY(int unused) {
		return this.sizeY * 1012195721;
	}

	DisplayState(int sizeX, int sizeY, boolean visible, boolean enabled) {
		this.sizeX = -1287757287 * sizeX;
		this.sizeY = -2085362503 * sizeY;
		this.visible = visible;
		this.enabled = enabled;
	}

	public boolean isActive(byte unused) {
		return this.enabled;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isShown(int unused) {
		return this.visible;
	}

	static final void resetPacketState(ScriptState unused, byte unused2) {
		OutgoingPacket.clearPending(-2106516105);
	}
}
