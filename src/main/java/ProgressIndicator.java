/*
 * Reports loading progress for one archive group. Each of the four percent methods returns 100
 * once the archive reports the group loaded, and otherwise the archive's own completion figure.
 * Every ChatHistory getter returns DEFAULT. The remaining static helpers serve script ops, widget
 * actions, container lookup and audio setup, and work only through shared static state.
 */
import java.awt.Container;

public class ProgressIndicator implements ProgressTracker {
	int fileId;
	ArchiveCache archive;
	static int[] cachedIds;
	static int[] sampleBuffer;

	@Override
	public int getPercentComplete() {
		if (archive.isGroupLoaded(fileId * 1237953239, (byte) 66)) {
			return 100;
		} else {
			return archive.getGroupCompletion(1237953239 * fileId, 376599960);
		}
	}

	@Override
	public int getPercentLoaded(int dummy) {
		if (archive.isGroupLoaded(fileId * 1237953239, (byte) -43)) {
			return 100;
		} else {
			return archive.getGroupCompletion(1237953239 * fileId, 1087996144);
		}
	}

	ProgressIndicator(ArchiveCache archive, int fileId) {
		this.archive = archive;
		this.fileId = fileId * -420681497;
	}

	@Override
	public ChatHistory getType(int dummy) {
		return ChatHistory.DEFAULT;
	}

	@Override
	public int getPercent() {
		if (archive.isGroupLoaded(fileId * 1237953239, (byte) 12)) {
			return 100;
		} else {
			return archive.getGroupCompletion(1237953239 * fileId, 661921695);
		}
	}

	@Override
	public int getPercentDone() {
		if (archive.isGroupLoaded(fileId * 1237953239, (byte) -14)) {
			return 100;
		} else {
			return archive.getGroupCompletion(1237953239 * fileId, 1117633114);
		}
	}

	@Override
	public ChatHistory getKind() {
		return ChatHistory.DEFAULT;
	}

	@Override
	public ChatHistory getLayer() {
		return ChatHistory.DEFAULT;
	}

	@Override
	public ChatHistory getMode() {
		return ChatHistory.DEFAULT;
	}

	@Override
	public ChatHistory getGroup() {
		return ChatHistory.DEFAULT;
	}

	static final void opGetArrayValue(ScriptState state, int dummy) {
		// Reads and overwrites the same int stack slot, so the stack depth is unchanged. The value
		// read is used as an index into the table's sorted indices.
		int value = state.scriptTable.getSortedIndices(-1196363400)[state.intStack[-524809437 * state.intStackPointer - 1]];
		state.intStack[-524809437 * state.intStackPointer - 1] = value;
	}

	/**
	 * Runs the widget's script first when it has scriptArgs. It then sends an action packet only
	 * if the widget state allows this option and the game state is 19, 3 or 14. An unknown widget
	 * does nothing.
	 */
	public static void sendWidgetAction(int option, int widgetId, int childId, String text, int dummy) {
		ObjectDefinitions widget = QueueEntry.getChildWidget(widgetId, childId, 746597250);
		if (widget != null) {
			if (widget.scriptArgs != null) {
				ScriptEvent request = new ScriptEvent();
				request.component = widget;
				request.step = option * -2141175037;
				request.label = text;
				request.arguments = widget.scriptArgs;
				EntryTable.loadAll(request, 336580855);
			}

			// option is one-based here: option 1 is checked as index 0.
			if (client.getWidgetState(widget).isActive(option - 1, 1447025018)) {
				SocketWriter writer = OverlayMapStore.pickActiveSlot(-859530292);
				if (19 == client.gameState * -1805158297 || 3 == -1805158297 * client.gameState || client.gameState * -1805158297 == 14) {
					// A widget with both a name and a name source (actionType) uses the named packet. Any other
					// widget falls back to the generic action packet.
					if (widget.name != null && widget.actionType != null) {
						OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.WIDGET_NAMED_ACTION, writer.cipher, 2097764261);
						packet.stream.writeByte(7 + FontMetrics.getEncodedLength(widget.name, (byte) 1) + 1, -1474963003);
						packet.stream.writeByteC(option, 170709001);
						packet.stream.writeIntV2(widgetId, (byte) 104);
						packet.stream.writeString(widget.name, -256077246);
						packet.stream.writeByteC(widget.actionType.getIdByte((byte) -74), 170709001);
						packet.stream.writeShort128(childId, (byte) -24);
						writer.preparePacket(packet, -1797718470);
					} else {
						DefaultVelocityCalculator.sendWidgetActionPacket(writer, widget, option, widgetId, childId, 1556441197);
					}

				}
			}
		}
	}

	static boolean setClientFlag(int dummy) {
		// Always returns true after bumping the pending count and setting flagSet.
		client.pendingFlags += 1182544693;
		client.flagSet = true;
		return true;
	}

	/**
	 * Prefers the fullscreen frame, then the applet's frame, then the applet itself; null when
	 * none exists.
	 */
	static Container getGameContainer(int dummy) {
		if (FullscreenHolder.frame != null) {
			return FullscreenHolder.frame;
		} else if (AppletFrame.frame != null) {
			return AppletFrame.frame;
		} else if (AppletHolder.applet != null) {
			return AppletHolder.applet;
		} else {
			return null;
		}
	}

	public static int measureText(CharSequence text, int radix, byte dummy) {
		// Parses text as an integer in the given radix through parseIntRadix.
		return ModeState.parseIntRadix(text, radix, true, 487387275);
	}

	public static void initAudioChannel(EntityScriptOps source, byte dummy) {
		// Both accepted plane checker types build the same codec from source. Any other type
		// throws and leaves the previous codec in place.
		if (MapPlaneChecker.typeA == source.planeChecker) {
			BitUtil.codec = new SoundBufferCodec(source);
		} else {
			if (MapPlaneChecker.typeB != source.planeChecker) {
				throw new RuntimeException();
			}

			BitUtil.codec = new SoundBufferCodec(source);
		}

	}
}
