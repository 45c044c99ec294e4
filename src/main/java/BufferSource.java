/*
 * Reads server packets from the game socket one at a time and applies each to client state.
 * readPacket can resume: when the bytes for its next stage are not yet available it returns false
 * and leaves its progress in the SocketWriter (packet, bytesLeft, pendingFlag), so the next call
 * carries on from the same point. Once the opcode, any size prefix and the whole payload are in
 * the stream buffer, the branch for that packet type reads the fields in wire order, updates
 * client tables, sets packet back to null and returns. An unknown type is reported and ends the
 * session.
 */
import java.io.IOException;

public abstract class BufferSource {

	/**
	 * Returns false when there is no socket or a stage lacks bytes. It also returns false after a
	 * few handled packets: login response, both logouts, ping, the two map-region loads, widget
	 * info, RESET_SOMETHING and REFRESH_NIS. Other handled packets return true.
	 * socketstream.packet stays set from the header read until its handler runs, so an early
	 * return for missing bytes resumes with the same packet.
	 */
	final static boolean readPacket(SocketWriter socketstream, int unused) throws IOException {
		ClientHolder clientstream = socketstream.getSocket(721279014);
		RSBitBuffer Buffer = socketstream.stream;
		// Without a socket nothing is read and the caller gets false.
		if (clientstream == null) return false;
		if (socketstream.packet == null) {
			// pendingFlag set means the first opcode byte has yet to be read. Once that byte is in
			// buffer[0] the flag is cleared. If the second byte of an extended opcode is missing,
			// the next call skips straight to waiting for that byte.
			if (socketstream.pendingFlag) {
				if (!clientstream.isAvailable(1, -307232891)) return false;
				clientstream.fillBuffer(socketstream.stream.buffer, 0, 1, 1718814026);
				socketstream.bytesWrittenThisTick -= 2047860761;
				socketstream.retryCount = 0;
				socketstream.pendingFlag = false;
			}
			// The opcode bytes sit at offsets 0 and 1, so parsing restarts at 0. readFlag looks
			// for the extended-opcode mark before readPacketOpcode reads the one- or two-byte
			// opcode.
			Buffer.index = 0;
			// an extended opcode takes a second byte
			if (Buffer.readFlag(-1377408667)) {
				// Returning here keeps pendingFlag false and the first byte in buffer[0], so the
				// next call waits only for the second byte.
				if (!clientstream.isAvailable(1, 47453244)) return false;
				clientstream.fillBuffer(socketstream.stream.buffer, 1, 1, 2135410540);
				socketstream.bytesWrittenThisTick -= 2047860761;
				socketstream.retryCount = 0;
			}
			// Marks the opcode as consumed, so once this packet is handled the next call begins by
			// reading a new first byte.
			socketstream.pendingFlag = true;
			IncomingPacket[] subPackets = SlotOverlays.getIncomingPackets((byte) -17);
			int decodeIndex = Buffer.readPacketOpcode(-123021636);
			// An index outside the packet table cannot be dispatched; the IOException carries the
			// index and the buffer position.
			if (decodeIndex < 0 || decodeIndex >= subPackets.length) throw new IOException(decodeIndex + " " + 1035703165 * Buffer.index);
			socketstream.packet = subPackets[decodeIndex];
			// bytesLeft starts as the declared length from the packet definition. The negative
			// values handled below mean the length arrives as a prefix.
			socketstream.bytesLeft = socketstream.packet.length * -1401352247;
		}
		// -1: size in one byte, -2: size in two bytes
		if (-1 == socketstream.bytesLeft * 1056870187) {
			// After the size byte is read, bytesLeft is no longer -1, so a later call that is
			// still waiting for the payload does not read another size byte.
			if (!clientstream.isAvailable(1, 1652796650)) return false;
			clientstream.fillBuffer(Buffer.buffer, 0, 1, 1877084572);
			socketstream.bytesLeft = 1202698115 * (Buffer.buffer[0] & 0xff);
			socketstream.bytesWrittenThisTick -= 2047860761;
			socketstream.retryCount = 0;
		}
		if (socketstream.bytesLeft * 1056870187 == -2) {
			// fillBuffer put the two size bytes at offsets 0 and 1, so the index is reset before
			// readUnsignedShort reads them.
			if (!clientstream.isAvailable(2, -1336514795)) return false;
			clientstream.fillBuffer(Buffer.buffer, 0, 2, 2102459516);
			Buffer.index = 0;
			socketstream.bytesLeft = Buffer.readUnsignedShort() * 1202698115;
			socketstream.bytesWrittenThisTick += 199245774;
			socketstream.retryCount = 0;
		}
		if (socketstream.bytesLeft * 1056870187 > 0) {
			// The whole payload must be available at once. Otherwise the call returns false and
			// comes back here next time with packet and bytesLeft unchanged. Because the payload
			// is read to offset 0 and the index reset, every handler below reads from the
			// payload's first byte. Any bytes a handler leaves unread are overwritten by the next
			// packet.
			if (!clientstream.isAvailable(socketstream.bytesLeft * 1056870187, -1341727305)) return false;
			Buffer.index = 0;
			clientstream.fillBuffer(Buffer.buffer, 0, 1056870187 * socketstream.bytesLeft, 1959088998);
			socketstream.bytesWrittenThisTick += socketstream.bytesLeft * 978937037;
			socketstream.retryCount = 0;
		}
		// Keeps the last three packet types, newest in pending3. The unknown-packet report at the
		// end prints the current type, then pending2 and pending1, the two types received before
		// it.
		socketstream.pending1 = socketstream.pending2;
		socketstream.pending2 = socketstream.pending3;
		socketstream.pending3 = socketstream.packet;
		// With DUMP_PACKETS on, the opcode of any packet type not in IDENTIFIED_PACKETS is printed
		// to standard output.
		if (RS3Applet.DUMP_PACKETS && socketstream.packet != null && !RS3Applet.IDENTIFIED_PACKETS.contains(socketstream.packet)) {
			int packetId = socketstream.packet.getPacketId();
			System.out.println(new StringBuilder("INCOMING PACKET: ").append(packetId).toString());
		}
		if (socketstream.packet == IncomingPacket.CLIENT_STATE) {
			// Records the arrival cycle, decodes the payload into a ClientState and applies it to
			// the current chat channel, the one SET_CHAT_CHANNEL sets.
			client.stateTick = client.cycle * 820508391;
			ClientState state = new ClientState(Buffer, client.region);
			state.applyTo(FlagRegistry.chatChannel, -1608557422);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.LOGIN_RESPONSE == socketstream.packet) {
			// Reads a response code, a message and a flag byte, where 1 means true. It copies
			// chatStatusB into ErrorReport.chatStatus, hands code and message to
			// LoginHandler.handleLogin and resets the camera.
			int responseCode = Buffer.readUnsignedShort();
			String loginMessage1 = Buffer.readString((byte) 55);
			boolean chatFlag = Buffer.readUnsignedByte((short) -3339) == 1;
			ErrorReport.chatStatus = ChatFrame.chatStatusB;
			LobbyState.chatFlag = chatFlag;
			LoginHandler.handleLogin(responseCode, loginMessage1, -810739519);
			Object object = null;
			CameraState.resetCamera(1, -1355722264);
			socketstream.packet = null;
			return false;
		}
		if (socketstream.packet == IncomingPacket.SET_DISPLAY_MODE) {
			int type = Buffer.readUnsignedByte((short) -28748);
			// BitUtil.lookup matches the byte against each mode's id and yields null for an
			// unknown id; MODE_A is used then, so setCurrentFrame always gets a mode.
			ClientMode2 modeWrapper = (ClientMode2) BitUtil.lookup(RequestQueue.getAllModes((byte) 1), type, 1907900927);
			if (modeWrapper == null) {
				modeWrapper = ClientMode2.MODE_A;
			}
			ViewportAdapter.setCurrentFrame(modeWrapper, -2063860061);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_LOGIN_FLAGS) {
			// Fields in wire order: a LE128 short, an int, a byte, an int, a short, then three
			// ints. index is the key being replaced. The key array is ordered index5, index6,
			// index2, index4, unlike the read order, so reordering either the reads or the array
			// changes which value lands in which key.
			int parentComponentHash = Buffer.readUnsignedShortLE128(791238795);
			int index = Buffer.readIntV2((byte) 0);
			int index3 = Buffer.readUnsigned128Byte((byte) -12);
			int index2 = Buffer.readIntV2((byte) 0);
			int childComponentHash = Buffer.readUnsignedShortLE128(1040560143);
			int index4 = Buffer.readIntLE((byte) -121);
			int index5 = Buffer.readIntV1((byte) 12);
			int index6 = Buffer.readIntV2((byte) 0);
			ProgressIndicator.setClientFlag(1074874968);
			Login.replaceWidget(index, new WidgetNodeVariant3(parentComponentHash, index3, childComponentHash), new int[] { index5, index6, index2, index4 }, false, -1014702231);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_VARP_WIDGET) {
			// 65535 is the wire form of "none" and becomes -1 before applyState sees it. The same
			// rule is applied to several other unsigned shorts in this method.
			int widgetId = Buffer.readUnsignedShort();
			if (65535 == widgetId) {
				widgetId = -1;
			}
			int subWidgetId = Buffer.readUnsignedByte((short) 1139);
			AnimationController.effectSet.applyState(widgetId, subWidgetId, -2131283839);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_COMPONENT_ENTRY) {
			// An entry index and a component key go to SceneObjectDef.createAndConfigure with kind
			// 1 and -1 as the extra argument. The other component packets below use the same call
			// with other kinds.
			int entryIndex = Buffer.readIntV1((byte) 12);
			int index = Buffer.readInt(694201958);
			ProgressIndicator.setClientFlag(1394719031);
			SceneObjectDef.createAndConfigure(entryIndex, 1, index, -1, 1131563047);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.PLAYER_OPTION_MESSAGE) {
			int playerIndex = Buffer.readUnsignedShort();
			Player player;
			// The index is compared with the local player's own index first, because the local
			// player comes from ScriptTable.localPlayer, not from playerList.
			if (1372726637 * client.localPlayerIndex == playerIndex) {
				player = ScriptTable.localPlayer;
			} else {
				player = client.playerList[playerIndex];
			}
			// An unknown player ends the packet early. The unread remainder is harmless because
			// the next payload is read into the buffer from offset 0.
			if (player == null) {
				socketstream.packet = null;
				return true;
			}
			int messageId = Buffer.readUnsignedShort();
			LayoutMode chatMode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) 7924), -1205878649);
			// The top bit of messageId marks a forced message and is masked off below; the
			// remaining high and low bytes go to showOverheadText separately. Example: 0x8203 is
			// forced and becomes 0x0203, which gives 2 and 3.
			boolean forceAllowMessage = (messageId & 0x8000) != 0;
			if (player.name != null && player.displayName != null) {
				boolean ignoreMessage = false;
				// Filtering applies only to ignorable chat modes. A forced message is never
				// dropped by the filter switches (filterEnabled without filterOverride, or
				// filterAll), but it is still dropped when the sender's name is ignored.
				if (chatMode.ignorable) {
					if (!forceAllowMessage && (client.filterEnabled && !client.filterOverride || client.filterAll)) {
						ignoreMessage = true;
					} else if (NameFilter.isIgnored(player.name, (byte) 5)) {
						ignoreMessage = true;
					}
				}
				if (!ignoreMessage) {
					int messageKey = -1;
					String destinationName;
					// A forced message carries a target info record, whose index becomes
					// messageKey and whose handler reads the text. An ordinary message is a
					// segmented string passed through OutgoingPacket.decodeString.
					if (forceAllowMessage) {
						messageId &= 0x7fff;
						PacketTargetInfo info = CachedEntry.readTargetInfo(Buffer, -1023327896);
						messageKey = info.targetIndex * 1513242705;
						destinationName = info.handler.readChatText(Buffer, (byte) -104);
					} else {
						destinationName = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -73), 933368421);
					}
					player.showOverheadText(destinationName.trim(), messageId >> 8, messageId & 0xff, 1766495959);
					int scrollState;
					// Dialog type 17 for any forced message; otherwise 1 for a cached chat mode
					// and 2 for the rest.
					if (chatMode.isCached) {
						scrollState = forceAllowMessage ? 17 : 1;
					} else {
						scrollState = forceAllowMessage ? 17 : 2;
					}
					// A mode whose sort key is not -1 puts its rank prefix before both shown
					// names; otherwise the plain names are used. Every chat handler below repeats
					// this choice.
					if (-1 != chatMode.sortKey * -1805301041) {
						DialogHandler.openDialog(scrollState, 0, IntArrayLoader.getRankPrefix(chatMode.sortKey * -1805301041, 812222822) + player.getFullName(true, 65280), IntArrayLoader.getRankPrefix(chatMode.sortKey * -1805301041, 1790882144) + player.getName(false, 848781759), player.name, destinationName, null, messageKey, chatMode, -1776120289);
					} else {
						DialogHandler.openDialog(scrollState, 0, player.getFullName(true, 65280), player.getName(false, 586306750), player.name, destinationName, null, messageKey, chatMode, 737048414);
					}
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_CAMERA_DATA == socketstream.packet) {
			// CameraData.current.decode is given the payload length, so it can read a variable
			// amount; cameraTick records the arrival cycle.
			CameraData.current.decode(Buffer, socketstream.bytesLeft * 1056870187, (byte) -36);
			client.cameraTick = 1096582995 * client.cycle;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_MODE_TWO == socketstream.packet) {
			int index = Buffer.readUnsignedByte((short) 3978);
			// Same lookup rule as SET_DISPLAY_MODE: an unknown id falls back to DEFAULT_ACTION.
			ActionType4 displayMode_1 = (ActionType4) BitUtil.lookup(SoundPanCalculator.getAllTypes(1622160518), index, 857138406);
			if (displayMode_1 == null) {
				displayMode_1 = ActionType4.DEFAULT_ACTION;
			}
			ActionState.current = displayMode_1;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_WIDGET_VISIBLE == socketstream.packet) {
			// Only bit 0 of the flag byte is passed on as the container state. The id is then
			// stored in the 64-entry recent-widget ring (position masked with 63), as the two item
			// packets also do.
			int widgetId = Buffer.readUnsignedShort128((byte) 1);
			int widgetFlags = Buffer.readUnsignedByte((short) -16217);
			boolean state = (widgetFlags & 0x1) == 1;
			ObjectDefinitions2.resetContainer(widgetId, state, -81);
			client.recentWidgets[((client.recentWidgetCount += 517513647) * 716789071 - 1 & 63)] = widgetId;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.CLOSE_INTERFACE) {
			// The int is the key of an open interface; if nothing is open under it, no interface
			// is closed. The dump line prints the key's upper 16 bits. Any active object is marked
			// visible and cleared whether or not a node was found.
			int hash = Buffer.readIntLE((byte) -52);
			if (RS3Applet.DUMP_INTERFACES) {
				System.out.println(new StringBuilder("player.getPackets().closeInterface(").append(hash >> 16).append(");").toString());
			}
			ProgressIndicator.setClientFlag(1374249101);
			InterfaceNode node = (InterfaceNode) client.openInterfaces.getNode(hash);
			if (node != null) {
				BitMasks.closeWidget(node, true, false, (byte) 46);
			}
			if (client.activeObject != null) {
				WidgetActionSender.markWidgetVisible(client.activeObject, (byte) 15);
				client.activeObject = null;
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.GLOBAL_CONFIG_2) {
			// An int value comes before the id. GLOBAL_CONFIG_1 sends the same update with a
			// signed byte value, in the same order, and both end in
			// TileGraphicsEffect.setPendingState.
			int value = Buffer.readIntV2((byte) 0);
			int configId = Buffer.readUnsignedShort128((byte) 1);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendGlobalConfig(").append(configId).append(", ").append(value).append(");").toString());
			}
			ProgressIndicator.setClientFlag(1261544459);
			TileGraphicsEffect.setPendingState(configId, value, -33515982);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SCRIPT_CLEAR) {
			// 65535 becomes -1 before setLayer receives it together with the fixed 255.
			int eventCode = Buffer.readUnsignedShortLE(-2132040427);
			if (65535 == eventCode) {
				eventCode = -1;
			}
			AnimationController.effectSet.setLayer(eventCode, 255, 594709984);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_LOGIN_2 == socketstream.packet) {
			// Eight fields: int, short, byte, int, int, int, int, short. flag3 is the key being
			// replaced, and the key array is ordered flag4, flag7, flag6, flag5.
			int flag5 = Buffer.readIntV2((byte) 0);
			int flag1 = Buffer.readUnsignedShort();
			int flag2 = Buffer.readUnsigned128Byte((byte) -75);
			int flag3 = Buffer.readIntV2((byte) 0);
			int flag4 = Buffer.readInt(816781017);
			int flag6 = Buffer.readIntV2((byte) 0);
			int flag7 = Buffer.readInt(1271982459);
			int childComponentHash = Buffer.readUnsignedShortLE128(-712259007);
			ProgressIndicator.setClientFlag(-83879498);
			Login.replaceWidget(flag3, new WidgetNodeVariant2(childComponentHash, flag2, flag1), new int[] { flag4, flag7, flag6, flag5 }, false, -1888090695);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_ZONE_DATA) {
			// A first byte of 1 sends the zone effects to table A, anything else to table B. These
			// are the two tables SET_ZONE_TABLE replaces or clears.
			client.zoneTick = 191070151 * client.cycle;
			boolean displayed = Buffer.readUnsignedByte((short) -25276) == 1;
			ObjectEffectSet effectedZones = new ObjectEffectSet(Buffer);
			ScriptTable targetScriptTable;
			if (displayed) {
				targetScriptTable = ObjectTable.scriptTableA;
			} else {
				targetScriptTable = ScriptTableHolder.scriptTableB;
			}
			effectedZones.applyEffects(targetScriptTable, -1587931662);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.RECIEVE_PM) {
			// When the first byte is 1, a second name follows the sender's; otherwise the sender's
			// name stands in for both.
			boolean hasLinkedName = Buffer.readUnsignedByte((short) -13295) == 1;
			String senderName = Buffer.readString((byte) 25);
			String linkedName = senderName;
			if (hasLinkedName) {
				linkedName = Buffer.readString((byte) -5);
			}
			// The key joins a 16-bit high part, shifted into bits 32 and up, with a 24-bit low
			// part: high 1 and low 5 give 4294967301. It is checked against the 100 most recent
			// keys.
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(528084996);
			LayoutMode mode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -20545), 178532102);
			long long1 = (senderHashHigh << 32) + senderHashLow;
			boolean ignored = false;
			int keyId = 0;
			// The loop first scans all 100 recent keys, and a match drops the message as already
			// shown. Only when none matches are the filters applied; for this packet both the
			// filter switches and the ignore list count.
			while (true) {
				if (keyId >= 100) {
					if (mode.ignorable) {
						if (client.filterEnabled && !client.filterOverride || client.filterAll) {
							ignored = true;
						} else if (NameFilter.isIgnored(linkedName, (byte) 5)) {
							ignored = true;
						}
					}
					break;
				}
				if (client.recentKeys[keyId] == long1) {
					ignored = true;
					break;
				}
				keyId++;
			}
			if (!ignored) {
				// An accepted key is written at recentKeyIndex and the index moves on modulo 100,
				// so the oldest key is overwritten once the ring is full. All chat handlers in
				// this method share this ring.
				client.recentKeys[232551227 * client.recentKeyIndex] = long1;
				client.recentKeyIndex = 2354675 * ((232551227 * client.recentKeyIndex + 1) % 100);
				String message = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -59), 933368421);
				// Type 7 for a cached mode, 3 otherwise. The sender name is the shown name and the
				// second name the linked name.
				int chatType = mode.isCached ? 7 : 3;
				if (-1 != mode.sortKey * -1805301041) {
					DialogHandler.openDialog(chatType, 0, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 1488266418) + senderName, IntArrayLoader.getRankPrefix(-1805301041 * mode.sortKey, -85276077) + linkedName, senderName, message, null, -1, mode, -1590862212);
				} else {
					DialogHandler.openDialog(chatType, 0, senderName, linkedName, senderName, message, null, -1, mode, -1760042551);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_WINDOW_PANE == socketstream.packet) {
			// Fields in order: childIndex (stored as the pane id), parentId, one byte the handler
			// does not keep, parentIndex, flags and childId. data orders them parentIndex,
			// parentId, childId, flags. The pane id is stored before the rebuild;
			// SET_WINDOW_COMPONENT and SET_MAP_CLEAR later refresh that pane.
			int childIndex = Buffer.readUnsignedShortLE128(737070010);
			int parentId = Buffer.readInt(1333628228);
			Buffer.readUnsignedByteC(-1635396012);
			int parentIndex = Buffer.readInt(1796763494);
			int flags = Buffer.readIntLE((byte) -17);
			int childId = Buffer.readIntLE((byte) -118);
			if (RS3Applet.DUMP_INTERFACES) {
				System.out.println(new StringBuilder("player.getPackets().sendWindowsPane(").append(childIndex).append(", 0);").toString());
			}
			ProgressIndicator.setClientFlag(1583634717);
			int[] data = new int[] { parentIndex, parentId, childId, flags };
			client.windowPaneId = -1041780489 * childIndex;
			ScriptUtils.setWidgetFlag(childIndex, data, (byte) -42);
			ArchiveCache.clearActiveComponents(null, 1852955818);
			CallbackPoller.rebuildWidget(1163530439 * client.windowPaneId, data, -41171282);
			for (int i = 0; i < 112; i++) client.widgetVisibility[i] = true;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_ANIM_INTERFACE) {
			// Four LE ints of animation ids come first, then the NPC index and a duration byte. An
			// index missing from npcTable leaves the animation unplayed.
			int[] anims = new int[4];
			for (int i = 0; i < 4; i++) anims[i] = Buffer.readIntLE((byte) 0);
			int index = Buffer.readUnsignedShortLE(-2132040427);
			int anim_interface_duration = Buffer.readUnsigned128Byte((byte) -60);
			ObjectNode httpNpc = (ObjectNode) client.npcTable.getNode(index);
			if (httpNpc != null) {
				ActionState.performAnimation((PathingEntity) httpNpc.value, anims, anim_interface_duration, true, (byte) 65);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_PLAYER_NAME) {
			// The host string and index go into chatStatusA, then updateLayoutOffsets recomputes
			// from them.
			String playerName = Buffer.readString((byte) -72);
			int clientIndex = Buffer.readUnsignedShort();
			ChatFrame.chatStatusA.host = playerName;
			ChatFrame.chatStatusA.counter = 1423876989 * clientIndex;
			ObjectArrayIterator.updateLayoutOffsets(578493716);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.LOGOUT_LOBBY == socketstream.packet) {
			// The lobby logout passes LoginState.inLobby to ClientSession.logout; LOGOUT below
			// passes false.
			ClientSession.logout(LoginState.inLobby, 1940280571);
			socketstream.packet = null;
			return false;
		}
		if (IncomingPacket.SEND_COORDS == socketstream.packet) {
			// Base coordinates arrive as signed bytes and are multiplied by 8 (shift by 3): 5
			// becomes 40. The order here is X, plane, Y. BASE_COORDINATE_RELATED sends Y, X, plane
			// and CAMERA_BASE_COORD_RELATED sends X, Y, plane, each with its own byte encodings.
			MapBase.baseX = (Buffer.readByte((short) 256) << 3) * -1616618613;
			ObjectType.basePlane = Buffer.readUnsigned128Byte((byte) -33) * -1865467547;
			ChatInput.baseY = (Buffer.readByte128((byte) 4) << 3) * -30496193;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_FRIEND_ONLINE) {
			// SET_FRIEND_ONLINE sets and SET_IGNORE_FLAG clears the effect-set flag named by an
			// unsigned short.
			int number = Buffer.readUnsignedShort();
			AnimationController.effectSet.setFlag(number, 778552605);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_IGNORE_FLAG) {
			int id = Buffer.readUnsignedShort();
			AnimationController.effectSet.clearFlag(id, (byte) 16);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SCROLL) {
			// A component key, then x and y as signed shorts in two different encodings.
			int index = Buffer.readIntLE((byte) -74);
			int xpos = Buffer.readShortV1(-1324517576);
			int ypos = Buffer.readShort(892091842);
			ProgressIndicator.setClientFlag(543075007);
			TaskSet.setComponentPosition(index, xpos, ypos, 989512426);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_NPC_DATA == socketstream.packet) {
			// The local names do not match their use: var is the range, min the start phase,
			// minIncrement the speed and max the amplitude. The first byte selects the channel.
			int index = Buffer.readUnsigned128Byte((byte) -63);
			int var = Buffer.readUnsignedByte((short) -7352);
			int min = Buffer.readUnsignedShortLE128(-1783233075);
			int minIncrement = Buffer.readUnsignedByte128((byte) 1);
			int max = Buffer.readUnsigned128Byte((byte) 4);
			ProgressIndicator.setClientFlag(665975967);
			// Camera shake channel index: range, start phase (the short), speed and amplitude, the
			// order in which the view's shake offset reads them.
			client.shakeEnabled[index] = true;
			client.shakeSpeed[index] = minIncrement;
			client.shakeRange[index] = var;
			client.shakeAmplitude[index] = max;
			client.shakePhase[index] = min;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SUB_PACKET_PROCESS == socketstream.packet) {
			// Runs one SUB_PACKET_A body through Region2.processSubIncomingPacket, which reads its
			// own fields from the stream.
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_PACKET_A, 1564448283);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.LOGOUT == socketstream.packet) {
			// An ordinary logout: logout(false), then false is returned.
			ClientSession.logout(false, 1623988648);
			socketstream.packet = null;
			return false;
		}
		if (IncomingPacket.RECEIVE_CLAN_MESSAGE == socketstream.packet) {
			// The first byte picks which list supplies the label: flagEffectA for 1, flagEffectB
			// otherwise. If that list is unset, the message is dropped before its text is read.
			// Here only the ignore list filters, after the duplicate scan.
			boolean hasIcon = Buffer.readUnsignedByte((short) 6977) == 1;
			String playerName = Buffer.readString((byte) 9);
			long playerHighHash = Buffer.readUnsignedShort();
			long playerLowHash = Buffer.read24BitUnsignedInteger(1840625698);
			LayoutMode clanMode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) 5345), -848561173);
			int iconIndex = Buffer.readUnsignedShort();
			long senderHash = (playerHighHash << 32) + playerLowHash;
			boolean ignored = false;
			Object chatIcon = null;
			EntryList logoEffect = hasIcon ? ClientStatics.flagEffectA : FontMetrics.flagEffectB;
			if (logoEffect != null) {
				int keyId = 0;
				while (true) {
					if (keyId >= 100) {
						if (clanMode.ignorable && NameFilter.isIgnored(playerName, (byte) 5)) {
							ignored = true;
						}
						break;
					}
					if (client.recentKeys[keyId] == senderHash) {
						ignored = true;
						break;
					}
					keyId++;
				}
			} else {
				ignored = true;
			}
			if (!ignored) {
				client.recentKeys[232551227 * client.recentKeyIndex] = senderHash;
				client.recentKeyIndex = (1 + 232551227 * client.recentKeyIndex) % 100 * 2354675;
				// The textDecoderTable entry named by iconIndex decodes the text; that id also
				// goes to the dialog. Types 42 and 45 tell the two lists apart.
				String message = ChatResources.textDecoderTable.getEntry(iconIndex, 207609170).readChatText(Buffer, (byte) -18);
				int chatType = hasIcon ? 42 : 45;
				if (clanMode.sortKey * -1805301041 != -1) {
					DialogHandler.openDialog(chatType, 0, IntArrayLoader.getRankPrefix(clanMode.sortKey * -1805301041, 1585202138) + playerName, IntArrayLoader.getRankPrefix(-1805301041 * clanMode.sortKey, -575214196) + playerName, playerName, message, logoEffect.label, iconIndex, clanMode, -158622222);
				} else {
					DialogHandler.openDialog(chatType, 0, playerName, playerName, playerName, message, logoEffect.label, iconIndex, clanMode, 776276024);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.ADD_OBJECT) {
			// Fields: model id (65535 becomes -1), y offset, start time offset, overlay id,
			// animation mapping and height offset. If createSprite returns null nothing is
			// attached; otherwise the sprite is attached with the height and start-time offsets.
			int modelId = Buffer.readUnsignedShort();
			if (modelId == 65535) {
				modelId = -1;
			}
			int yOffset = Buffer.readUnsignedByte((short) 3475);
			int startTimeOffset = Buffer.readUnsignedShort();
			int effectOverlayId = Buffer.readUnsignedByte((short) 2401);
			int animMappingId = Buffer.readUnsignedShort();
			int heightOffset = Buffer.readUnsignedShort();
			ActionController sprite = AnimationController.effectSet.createSprite(EffectLayer.EFFECT_LAYER_A, AnimationController.effectSet, modelId, yOffset, effectOverlayId, ViewMode.VIEW_MODE_A.getMaskWithArg(-2062512851), DisplayModeSorter.SORTER_A, 0.0F, 0.0F, null, 0, animMappingId, false, -2143996830);
			if (sprite != null) {
				AnimationController.effectSet.attach(sprite, heightOffset, startTimeOffset, 609194767);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_SOUND_PACKET == socketstream.packet) {
			// The two shorts are named the other way round in SET_SOUND_SHORT, but the wire
			// handling matches: in both, the short after effectId is passed to addEffect first and
			// the short before it second.
			int modelId = Buffer.readUnsignedShort();
			if (modelId == 65535) {
				modelId = -1;
			}
			int yOffset = Buffer.readUnsignedByte((short) -6153);
			int durationOffset = Buffer.readUnsignedShort();
			int effectId = Buffer.readUnsignedByte((short) -29637);
			int heightOffset = Buffer.readUnsignedShort();
			AnimationController.effectSet.addEffect(EffectLayer.EFFECT_LAYER_A, modelId, yOffset, effectId, ViewMode.VIEW_MODE_A.getMaskWithArg(-2058930129), DisplayModeSorter.SORTER_A, 0.0F, 0.0F, null, 0, heightOffset, durationOffset, (byte) 1);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_ACTION == socketstream.packet) {
			// A signed byte marker, then a LE128 short. SET_LOOK makes the same
			// MarkerIcon.setMarker call with an int marker and a LE short.
			byte marker = Buffer.readByte((short) 256);
			int abyte0Length = Buffer.readUnsignedShortLE128(-1231650926);
			ProgressIndicator.setClientFlag(548439946);
			MarkerIcon.setMarker(abyte0Length, marker, -555523772);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_CONFIG_FILE == socketstream.packet) {
			// Varbit id, then a byte value. The varbit definition comes from varbitLoader, and
			// varpBitStore.setVarp writes the value through it. SEND_CONFIG_FILE_2 does the same
			// with an int value sent first.
			int configfile = Buffer.readUnsignedShort128((byte) 1);
			int configvalue = Buffer.readUnsignedByte128((byte) 1);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendConfigByFile(").append(configfile).append(", ").append(configvalue).append(");").toString());
			}
			Codec.varpBitStore.setVarp((VarpBitDefinitions) ObjectCache.varbitLoader.getDefinition(configfile, -1746226145), configvalue, -615106050);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_CLEAR_GROUP) {
			// No payload: setRange is given the VIEW_MODE_B mask.
			AnimationController.effectSet.setRange(ViewMode.VIEW_MODE_B.getMaskWithArg(-1959558867), -1457921392);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_GRAPHICS == socketstream.packet) {
			// Fields: target, slot, speed, a packed settings byte, height and graphic id, where
			// 65535 means none.
			int targetBitPack = Buffer.readIntV1((byte) 12);
			int slotId = Buffer.readUnsignedByteC(-1635396012);
			int speed = Buffer.readUnsignedShort128((byte) 1);
			int hash = Buffer.readUnsigned128Byte((byte) -103);
			int height = Buffer.readUnsignedShortLE128(-455466032);
			int gfxId = Buffer.readUnsignedShort128((byte) 1);
			if (65535 == gfxId) {
				gfxId = -1;
			}
			// The settings byte holds rotation in bits 0-2, the overlay in bits 3-6 (15 means
			// none) and the override flag in bit 7. Example: 0x9A gives rotation 2, overlay 3 and
			// override true.
			int rotationSpeed = hash & 0x7;
			int overlayId = hash >> 3 & 0xf;
			if (overlayId == 15) {
				overlayId = -1;
			}
			boolean overrideAnim = 1 == (hash >> 7 & 0x1);
			// The top bits choose the target. Bit 30 or 31 set means a tile; otherwise bit 29
			// means an NPC and bit 28 a player; with none of them set, nothing is shown. A tile
			// packs its plane in bits 28-29, x in bits 14-27 and y in bits 0-13.
			if (targetBitPack >> 30 != 0) {
				Tile2 tile = client.region.getSceneBase(-531436410);
				int plane = targetBitPack >> 28 & 0x3;
				// Subtracting the scene base makes x and y local; a tile outside the loaded region
				// is ignored.
				int localX = (targetBitPack >> 14 & 0x3fff) - -304916251 * tile.gameSceneBaseX;
				int localY = (targetBitPack & 0x3fff) - -487893351 * tile.gameSceneBaseY;
				if (localX >= 0 && localY >= 0 && localX < client.region.getExtentX(1623551137) && localY < client.region.getSizeY(2136413783)) {
					if (gfxId == -1) {
						// Graphic id -1 removes the spot animation keyed by x << 16 | y; for
						// example, x 10 and y 20 give key 655380.
						SceneObjectNode node = (SceneObjectNode) client.spotAnims.getNode(localX << 16 | localY);
						if (node != null) {
							node.sceneEffect.remove(1322322088);
							node.markDirty((byte) 8);
						}
					} else {
						// Fine units are 512 per tile, measured to the tile centre, so tile 3 is
						// 1792. The graphic's height is the ground height there minus the sent
						// height.
						int kx = localX * 512 + 256;
						int ky = 256 + 512 * localY;
						int destPlane = plane;
						// On a tile flagged in the collision map the graphic is drawn on the next
						// plane, but never above plane 3.
						if (destPlane < 3 && client.region.getCollisionMaps(1870847016).isFlagged(localX, localY, (short) -15267)) {
							destPlane++;
						}
						AnimatedEntity se3D = new AnimatedEntity(client.region.getSceneGraph((byte) -62), gfxId, speed, plane, destPlane, kx, HeightMap.getHeight(kx, ky, plane, -991130340) - height, ky, localX, localX, localY, localY, rotationSpeed, overrideAnim, 0);
						client.spotAnims.put(new SceneObjectNode(se3D), localX << 16 | localY);
					}
				}
			} else if (targetBitPack >> 29 != 0) {
				// For NPCs the low 16 bits are the key into npcTable; an NPC that is not found is
				// skipped.
				int index = targetBitPack & 0xffff;
				ObjectNode httpNpc = (ObjectNode) client.npcTable.getNode(index);
				if (httpNpc != null) {
					NPC npc = (NPC) httpNpc.value;
					// slotId chooses the render slot. A slot holds one graphic id, so a new
					// graphic either replaces the current one or is refused.
					RenderSlot graphicsSetting = npc.renderSlots[slotId];
					if (65535 == gfxId) {
						gfxId = -1;
					}
					boolean playAnimation = true;
					int currentModelId = -1096543707 * graphicsSetting.graphicId;
					// When both the new and current graphics are set: with the same graphic, a
					// flagged definition whose animation has turn mode 0 or 2 keeps running
					// without a restart. With different graphics, the new one is refused when its
					// animation's mode value is lower than the current one's.
					if (gfxId != -1 && currentModelId != -1) {
						if (gfxId == currentModelId) {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -2015602699);
							if (def.flagged && def.alternateModelId * 67067601 != -1) {
								AnimationDefinitions animationCache = (AnimationDefinitions) Caches.animationCache.getDefinition(67067601 * def.alternateModelId, -221587451);
								int ife = -1230851005 * animationCache.turnAnim;
								if (ife != 0 && ife != 2) {
									if (ife == 1) {
										playAnimation = true;
									}
								} else {
									playAnimation = false;
								}
							}
						} else {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -1388044699);
							SceneObjectDef ifdef2 = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(currentModelId, -1765716230);
							if (67067601 * def.alternateModelId != -1 && -1 != 67067601 * ifdef2.alternateModelId) {
								AnimationDefinitions amc1 = (AnimationDefinitions) Caches.animationCache.getDefinition(def.alternateModelId * 67067601, -540019084);
								AnimationDefinitions amc2 = (AnimationDefinitions) Caches.animationCache.getDefinition(67067601 * ifdef2.alternateModelId, -954379143);
								if (369911867 * amc1.mode < amc2.mode * 369911867) {
									playAnimation = false;
								}
							}
						}
					}
					// An accepted graphic overwrites id, height, overlay and rotation. Its
					// animation is played in mode 0 for a flagged definition, otherwise mode 2,
					// and always mode 1 when override is set; graphic -1 stops the slot's
					// animation.
					if (playAnimation) {
						graphicsSetting.graphicId = 1057470893 * gfxId;
						graphicsSetting.heightOffset = height * 1396910169;
						graphicsSetting.slotIndex = overlayId * 1213527533;
						graphicsSetting.rotation = -157293969 * rotationSpeed;
						if (gfxId != -1) {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -1028435657);
							int mode = def.flagged ? 0 : 2;
							if (overrideAnim) {
								mode = 1;
							}
							graphicsSetting.animator.playSequence(def.alternateModelId * 67067601, speed, mode, false, (byte) 83);
						} else {
							graphicsSetting.animator.playOnceAt(-1, 655339306);
						}
					}
				}
			} else if (targetBitPack >> 28 != 0) {
				int index = targetBitPack & 0xffff;
				Player player;
				// Players use the same target rules as NPCs; an index equal to the local player's
				// selects ScriptTable.localPlayer.
				if (1372726637 * client.localPlayerIndex == index) {
					player = ScriptTable.localPlayer;
				} else {
					player = client.playerList[index];
				}
				if (player != null) {
					RenderSlot graphicsSetting = player.renderSlots[slotId];
					if (gfxId == 65535) {
						gfxId = -1;
					}
					boolean playAnimation = true;
					int currentModelId = -1096543707 * graphicsSetting.graphicId;
					if (gfxId != -1 && currentModelId != -1) {
						if (gfxId == currentModelId) {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -870584544);
							if (def.flagged && -1 != 67067601 * def.alternateModelId) {
								AnimationDefinitions animationCache = (AnimationDefinitions) Caches.animationCache.getDefinition(67067601 * def.alternateModelId, -171360850);
								int ife = -1230851005 * animationCache.turnAnim;
								if (ife != 0 && ife != 2) {
									if (ife == 1) {
										playAnimation = true;
									}
								} else {
									playAnimation = false;
								}
							}
						} else {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -1157831725);
							SceneObjectDef ifdef2 = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(currentModelId, -1936433787);
							if (67067601 * def.alternateModelId != -1 && ifdef2.alternateModelId * 67067601 != -1) {
								AnimationDefinitions amc1 = (AnimationDefinitions) Caches.animationCache.getDefinition(def.alternateModelId * 67067601, -665433908);
								AnimationDefinitions amc2 = (AnimationDefinitions) Caches.animationCache.getDefinition(ifdef2.alternateModelId * 67067601, 137866676);
								if (amc1.mode * 369911867 < 369911867 * amc2.mode) {
									playAnimation = false;
								}
							}
						}
					}
					if (playAnimation) {
						graphicsSetting.graphicId = 1057470893 * gfxId;
						graphicsSetting.heightOffset = 1396910169 * height;
						graphicsSetting.slotIndex = overlayId * 1213527533;
						graphicsSetting.rotation = -157293969 * rotationSpeed;
						if (gfxId != -1) {
							SceneObjectDef def = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(gfxId, -1028323419);
							int mode = def.flagged ? 0 : 2;
							if (overrideAnim) {
								mode = 1;
							}
							graphicsSetting.animator.playSequence(def.alternateModelId * 67067601, speed, mode, false, (byte) 7);
						} else {
							graphicsSetting.animator.playOnceAt(-1, 621245111);
						}
					}
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_ITEMS_PACKET) {
			// The container key and flag bit 0 come first, and resetContainer clears the container
			// before the full list of slots is written.
			int key = Buffer.readUnsignedShort();
			int validItem = Buffer.readUnsignedByte((short) -29245);
			boolean validItemType = (validItem & 0x1) == 1;
			ObjectDefinitions2.resetContainer(key, validItemType, 1860204121);
			int size = Buffer.readUnsignedShort();
			for (int slot = 0; slot < size; slot++) {
				// An amount byte of 255 means the real amount follows as an int, so any count of
				// 255 or more costs five bytes.
				int amount = Buffer.readUnsigned128Byte((byte) -25);
				if (amount == 255) {
					amount = Buffer.readInt(2017448640);
				}
				// Item ids are sent plus one, so 0 becomes -1 (an empty slot) and 4152 becomes
				// item 4151.
				int itemId = Buffer.readUnsignedShortLE128(1447983332);
				AnimationFrames.setItem(key, slot, itemId - 1, amount, validItemType, -1521423512);
			}
			if (RS3Applet.DUMP_INTERFACES) System.out.println(new StringBuilder("SEND ITEMS: ").append(key).append(", ").append(validItemType).append(", ").append(size).toString());
			client.recentWidgets[((client.recentWidgetCount += 517513647) * 716789071 - 1 & 63)] = key;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.CLEAR_SOMETHING) {
			// CLEAR_SOMETHING drops the varp-bit accessor and INIT_SOMETHING below builds a fresh
			// one over LoginHelper.xCodec.
			StepList.varpBitAccessor = null;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.RESET_SOMETHING == socketstream.packet) {
			// resetClientState runs, then false is returned.
			ScriptOpcodes.resetClientState(-1740146429);
			socketstream.packet = null;
			return false;
		}
		if (IncomingPacket.INIT_SOMETHING == socketstream.packet) {
			StepList.varpBitAccessor = new VarpBitAccessor(LoginHelper.xCodec);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_REGION_SHIFT == socketstream.packet) {
			// Five fields, the third a LE128 short multiplied by 4. They reach
			// Region.setCameraTarget in the reverse of their read order.
			int someValue = Buffer.readUnsignedByteC(-1635396012);
			int someComparasion = Buffer.readUnsignedByte128((byte) 1);
			int xMultiplier = Buffer.readUnsignedShortLE128(-1328379329) << 2;
			int index = Buffer.readUnsigned128Byte((byte) -127);
			int cutscene_duration = Buffer.readUnsignedByte((short) -16898);
			ProgressIndicator.setClientFlag(1802699902);
			Region.setCameraTarget(cutscene_duration, index, xMultiplier, someComparasion, someValue, -1937087088);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_TARGET_COORD) {
			// The location packs plane in bits 28-29, x in bits 14-27 and y in bits 0-13, the same
			// layout as the graphics target.
			int bitPackedLocation = Buffer.readIntLE((byte) -23);
			int targetPlane = bitPackedLocation >> 28 & 0x3;
			int targetX = bitPackedLocation >> 14 & 0x3fff;
			int targetY = bitPackedLocation & 0x3fff;
			int ex = Buffer.readUnsignedByte128((byte) 1);
			int index = Buffer.readUnsigned128Byte((byte) -26);
			// The upper six bits of the byte index typeToLayer, whose result becomes defId; the
			// low two bits are speed. Example: 46 gives 11 and 2.
			int direction = index >> 2;
			int speed = index & 0x3;
			int defId = client.typeToLayer[direction];
			int id2 = Buffer.readIntV2((byte) 0);
			Tile2 tile = client.region.getSceneBase(1405992256);
			// Coordinates are made scene-local before ObjectKind.objectSend uses them.
			targetX -= tile.gameSceneBaseX * -304916251;
			targetY -= -487893351 * tile.gameSceneBaseY;
			ObjectKind.objectSend(targetPlane, targetX, targetY, defId, id2, direction, speed, ex);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_CONTEXT == socketstream.packet) {
			// Two ints, the parent component first, go to ContextHandler.setContext.
			int parentComponent = Buffer.readIntV1((byte) 12);
			int id = Buffer.readIntV2((byte) 0);
			ProgressIndicator.setClientFlag(1840137392);
			ContextHandler.setContext(parentComponent, id, -1707939605);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.BASE_COORDINATE_RELATED == socketstream.packet) {
			// The base is set before the loop because the sub-packets that follow are relative to
			// it.
			ChatInput.baseY = (Buffer.readByte128((byte) 36) << 3) * -30496193;
			MapBase.baseX = (Buffer.readByte128((byte) 105) << 3) * -1616618613;
			ObjectType.basePlane = Buffer.readUnsignedByteC(-1635396012) * -1865467547;
			// The stream's index starts at the payload's first byte, so comparing it with
			// bytesLeft runs exactly through the payload. Each sub-packet starts with a byte that
			// indexes the sub-packet table, and its handler reads its own body.
			while (Buffer.index * 1035703165 < 1056870187 * socketstream.bytesLeft) {
				SubIncomingPacket codes = WidgetDefinition.getSubIncomingPackets((byte) 3)[Buffer.readUnsignedByte((short) -30007)];
				Region2.processSubIncomingPacket(codes, -699385650);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_NAME_PM) {
			// The host and counter go into chatStatusC, the layout is recomputed, the media
			// connection is opened to that host and the port chatStatusC reports, and the media
			// stream is reset.
			String pmName = Buffer.readString((byte) -81);
			int rights = Buffer.readUnsignedShort();
			ChatFrame.chatStatusC.host = pmName;
			ChatFrame.chatStatusC.counter = rights * 1423876989;
			ObjectArrayIterator.updateLayoutOffsets(-1345215005);
			CacheIndex.mediaConnection.connect(ChatFrame.chatStatusC.host, ChatFrame.chatStatusC.getPort(1793477486), -1959496451);
			MediaOption.stream.reset(1513819563);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_FLAG_BOOL) {
			// A 128-form byte equal to 1 sets ToggleState.enabled.
			boolean flag = Buffer.readUnsignedByte128((byte) 1) == 1;
			ProgressIndicator.setClientFlag(1166860214);
			ToggleState.enabled = flag;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_COMPONENT_ARRAY) {
			// Kind 3 with a component key, a child value and an array index; the reads are array
			// index, parent, child.
			int arrayIndex = Buffer.readIntLE((byte) -113);
			int parentComponentHash = Buffer.readIntV1((byte) 12);
			int childComponentHash = Buffer.readUnsignedShort128((byte) 1);
			ProgressIndicator.setClientFlag(1496274517);
			SceneObjectDef.createAndConfigure(parentComponentHash, 3, childComponentHash, arrayIndex, 5713949);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_PLAYER_UPDATE) {
			// A zero second byte gives an empty PlayerSlot. Otherwise the read position is
			// adjusted and PlayerSlot parses the slot from the buffer. playerUpdateTick records
			// the cycle in both cases.
			int index = Buffer.readUnsignedByte((short) -15485);
			if (Buffer.readUnsignedByte((short) -26284) == 0) {
				client.playerSlots[index] = new PlayerSlot();
			} else {
				Buffer.index -= -1691894315;
				client.playerSlots[index] = new PlayerSlot(Buffer, null);
			}
			client.playerUpdateTick = -1226155535 * client.cycle;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.GLOBAL_CONFIG_1 == socketstream.packet) {
			// Same as GLOBAL_CONFIG_2 but with a signed byte value, so values above 127 cannot be
			// sent this way.
			byte value = Buffer.readByteC((byte) 31);
			int configId = Buffer.readUnsignedShortLE128(-1177393386);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendGlobalConfig(").append(configId).append(", ").append(value).append(");").toString());
			}
			ProgressIndicator.setClientFlag(-227340039);
			TileGraphicsEffect.setPendingState(configId, value, 1585925913);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_BOOL_ARRAY) {
			// setArrayFlag grows ArraySorter.arrayFlags to index + 1 when needed, so any unsigned
			// short index is accepted.
			int arrayIndex = Buffer.readUnsignedShort();
			int flagMask = Buffer.readInt(1276036118);
			ProgressIndicator.setClientFlag(99387244);
			ArraySorter.setArrayFlag(flagMask, arrayIndex, 831980187);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_SKILL_LEVEL == socketstream.packet) {
			// The level byte is read before the skill id. The int base level is stored with
			// setValue and the level byte with setSecondaryValue. The skill is also marked changed
			// and recorded in the 64-entry recent-skill ring.
			int newLevel = Buffer.readUnsigned128Byte((byte) -94);
			int targetSkill = Buffer.readUnsignedByteC(-1635396012);
			SkillTracker.tracker.markChanged(targetSkill, 1862588501);
			int newBaseLevel = Buffer.readIntV1((byte) 12);
			ConfigHolder.playerState.skills[targetSkill].setValue(newBaseLevel, (byte) 1);
			ConfigHolder.playerState.skills[targetSkill].setSecondaryValue(newLevel, -248963268);
			client.recentSkills[((client.recentSkillCount += 1591831387) * 142134483 - 1 & 63)] = targetSkill;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SOMETHING_BOOL == socketstream.packet) {
			// optionFlag is true only for a byte value of 1.
			client.optionFlag = Buffer.readUnsigned128Byte((byte) -40) == 1;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_THREE_INT == socketstream.packet) {
			// Three shorts in the order effectSet.updateEntry takes them.
			int effectOverlay = Buffer.readUnsignedShort();
			int baseAnim = Buffer.readUnsignedShort();
			int replacementAnim = Buffer.readUnsignedShort();
			AnimationController.effectSet.updateEntry(effectOverlay, baseAnim, replacementAnim, (byte) 0);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_CHUNK == socketstream.packet) {
			// The reads are index, x, y, but setTileValue takes y, index, x.
			int index = Buffer.readIntV2((byte) 0);
			int xpos = Buffer.readUnsignedShortLE128(123968699);
			int ypos = Buffer.readUnsignedShort128((byte) 1);
			client.region.getSceneGraph((byte) 10).setTileValue(ypos, index, xpos, 279358221);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.CAMERA_BASE_COORD_RELATED) {
			// Sets a new base and then clears the 8 by 8 tile square at that base on its plane.
			int x = Buffer.readByte((short) 256) << 3;
			int y = Buffer.readByteC((byte) 78) << 3;
			int plane = Buffer.readUnsignedByte((short) -30894);
			MapBase.baseX = x * -1616618613;
			ChatInput.baseY = y * -30496193;
			ObjectType.basePlane = plane * -1865467547;
			Tile2 tile = client.region.getSceneBase(1097626781);
			for (ItemStack effect = (ItemStack) client.groundItems.first(-1024653358); effect != null; effect = (ItemStack) client.groundItems.next(849825104)) {
				// Ground item keys hold plane in bits 28-29, x in bits 0-13 and y in bits 14-27,
				// so x and y are swapped compared with the packed locations this method reads from
				// packets.
				int effectPlane = (int) (2432536641669018133L * effect.key >> 28 & 3L);
				int rawX = (int) (effect.key * 2432536641669018133L & 0x3fffL);
				int xa = rawX - -304916251 * tile.gameSceneBaseX;
				int rawY = (int) (effect.key * 2432536641669018133L >> 14 & 0x3fffL);
				int ya = rawY - tile.gameSceneBaseY * -487893351;
				// An item is cleared when it lies on the base plane inside the square; base x 40
				// covers local x 40 to 47. The tile is redrawn only if it lies inside the region.
				if (ObjectType.basePlane * 1538347117 == effectPlane && xa >= -457837533 * MapBase.baseX && xa < MapBase.baseX * -457837533 + 8 && ya >= 766789055 * ChatInput.baseY && ya < 766789055 * ChatInput.baseY + 8) {
					effect.unlink((byte) 8);
					if (xa >= 0 && ya >= 0 && xa < client.region.getExtentX(994776767) && ya < client.region.getSizeY(2147007808)) {
						TileUpdater.updateTile(ObjectType.basePlane * 1538347117, xa, ya, 1094957792);
					}
				}
			}
			// Pending and active objects in the same square on the base plane are flagged
			// restoreOriginal.
			for (PendingObject timedA = (PendingObject) PendingObject.pendingList.first(-1241488289); timedA != null; timedA = (PendingObject) PendingObject.pendingList.next((byte) 19)) {
				if (timedA.x * 2056873567 >= MapBase.baseX * -457837533 && 2056873567 * timedA.x < -457837533 * MapBase.baseX + 8 && -1131906081 * timedA.y >= ChatInput.baseY * 766789055 && timedA.y * -1131906081 < ChatInput.baseY * 766789055 + 8 && timedA.plane * 1626751923 == 1538347117 * ObjectType.basePlane) timedA.restoreOriginal = true;
			}
			for (PendingObject timedB = (PendingObject) PendingObject.activeObjects.first(-1322162849); timedB != null; timedB = (PendingObject) PendingObject.activeObjects.next((byte) 109)) {
				if (timedB.x * 2056873567 >= MapBase.baseX * -457837533 && 2056873567 * timedB.x < -457837533 * MapBase.baseX + 8 && -1131906081 * timedB.y >= 766789055 * ChatInput.baseY && timedB.y * -1131906081 < 8 + ChatInput.baseY * 766789055 && 1538347117 * ObjectType.basePlane == 1626751923 * timedB.plane) timedB.restoreOriginal = true;
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.REMOVE_GROUND_ITEM) {
			// One REMOVE_GROUND_ITEM sub-packet body.
			Region2.processSubIncomingPacket(SubIncomingPacket.REMOVE_GROUND_ITEM, -80079963);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_STRING_CONFIG == socketstream.packet) {
			// An unsigned short goes to ConfigHandler.apply.
			int v = Buffer.readUnsignedShort();
			ConfigHandler.apply(v, -408259401);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SOUND_SHORT == socketstream.packet) {
			// Same payload as SEND_SOUND_PACKET with the shorts named the other way round; see the
			// note there.
			int modelId = Buffer.readUnsignedShort();
			if (65535 == modelId) {
				modelId = -1;
			}
			int yOffset = Buffer.readUnsignedByte((short) -12186);
			int heightOffset = Buffer.readUnsignedShort();
			int effectId = Buffer.readUnsignedByte((short) -8549);
			int durationOffset = Buffer.readUnsignedShort();
			AnimationController.effectSet.addEffect(EffectLayer.EFFECT_LAYER_A, modelId, yOffset, effectId, ViewMode.VIEW_MODE_A.getMaskWithArg(-2088969968), DisplayModeSorter.SORTER_A, 0.0F, 0.0F, null, 0, durationOffset, heightOffset, (byte) 1);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_WINDOW_COMPONENT) {
			// Moves the interface open under parentId to the componentId key and refreshes both
			// components.
			int componentId = Buffer.readIntV2((byte) 0);
			int parentId = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(440026224);
			InterfaceNode lastNode = (InterfaceNode) client.openInterfaces.getNode(parentId);
			InterfaceNode latestNode = (InterfaceNode) client.openInterfaces.getNode(componentId);
			if (latestNode != null) {
				// Whatever is open at componentId is closed first, together with its children
				// unless the interface being moved has the same interface id.
				BitMasks.closeWidget(latestNode, lastNode == null || lastNode.interfaceId * -2031022099 != latestNode.interfaceId * -2031022099, false, (byte) 15);
			}
			if (lastNode != null) {
				// The moved node is unlinked and re-put under componentId, so it no longer sits
				// under parentId.
				lastNode.unlink((byte) 8);
				client.openInterfaces.put(lastNode, componentId);
			}
			ObjectDefinitions ifdef1 = ScriptOps3.getCachedDefinition(parentId, 1721722421);
			if (ifdef1 != null) WidgetActionSender.markWidgetVisible(ifdef1, (byte) 67);
			ifdef1 = ScriptOps3.getCachedDefinition(componentId, 224395176);
			if (ifdef1 != null) {
				WidgetActionSender.markWidgetVisible(ifdef1, (byte) 16);
				// Only the target component's children are refreshed, from the script context
				// chosen by the upper 16 bits of its hash.
				ConfigTable.refreshChildren(ObjectDefinitions.scriptContexts[1191272663 * ifdef1.baseHashSeed >>> 16], ifdef1, true, -1079414289);
			}
			if (client.windowPaneId * 1163530439 != -1) {
				// When a window pane is set, it is refreshed with argument 1; SET_MAP_CLEAR passes
				// 0.
				LoginConnector.refreshComponent(client.windowPaneId * 1163530439, 1, -1499603293);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.GLOBALSTRING_1 == socketstream.packet) {
			// Id, then the string. GLOBALSTRING_2 reads the id as a plain LE short, not LE128, and
			// otherwise does the same.
			int scrollableSize = Buffer.readUnsignedShortLE128(162680339);
			String message = Buffer.readString((byte) -28);
			if (RS3Applet.DUMP_CONFIGS || RS3Applet.DUMP_INTERFACES) {
				System.out.println(new StringBuilder("player.getPackets().sendGlobalString(").append(scrollableSize).append(", \"").append(message).append("\");").toString());
			}
			ProgressIndicator.setClientFlag(1514934867);
			ScriptUtils3.setStringConfig(scrollableSize, message, 2054307440);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.RECEIVE_CHAT_MESSAGE) {
			// Here only the ignore list filters after the duplicate scan; the filter switches are
			// not consulted.
			boolean hasLinkedName = Buffer.readUnsignedByte((short) -26441) == 1;
			String senderName = Buffer.readString((byte) -24);
			String linkedSenderName = senderName;
			if (hasLinkedName) {
				linkedSenderName = Buffer.readString((byte) -21);
			}
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(1579634743);
			LayoutMode mode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -28893), 1288915630);
			int broadcastId = Buffer.readUnsignedShort();
			long senderHash = senderHashLow + (senderHashHigh << 32);
			boolean ignored = false;
			int keyId = 0;
			while (true) {
				if (keyId >= 100) {
					if (mode.ignorable && NameFilter.isIgnored(linkedSenderName, (byte) 5)) {
						ignored = true;
					}
					break;
				}
				if (senderHash == client.recentKeys[keyId]) {
					ignored = true;
					break;
				}
				keyId++;
			}
			if (!ignored) {
				client.recentKeys[client.recentKeyIndex * 232551227] = senderHash;
				client.recentKeyIndex = (1 + client.recentKeyIndex * 232551227) % 100 * 2354675;
				// The broadcast id picks the decoder table entry for the text and is also passed
				// as the dialog's message id; type 18.
				String chatMessage = ChatResources.textDecoderTable.getEntry(broadcastId, 85532844).readChatText(Buffer, (byte) -119);
				if (mode.sortKey * -1805301041 != -1) {
					DialogHandler.openDialog(18, 0, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 981599799) + senderName, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 1932133162) + linkedSenderName, senderName, chatMessage, null, broadcastId, mode, 982587831);
				} else {
					DialogHandler.openDialog(18, 0, senderName, linkedSenderName, senderName, chatMessage, null, broadcastId, mode, -769064189);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_CLEAR == socketstream.packet) {
			// Each of these packets carries one sub-packet body of the named kind.
			// Region2.processSubIncomingPacket reads it from the stream, which is also how
			// BASE_COORDINATE_RELATED handles several in a row.
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_CLEAR_A, -995311010);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_WORLD_OBJECT) {
			Region2.processSubIncomingPacket(SubIncomingPacket.REMOVE_WORLDOBJECT, 935255555);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SCRIPT_ARG == socketstream.packet) {
			// Only when readFlagBytes succeeds does TaskSet.writeBuffer receive the buffer and a
			// position 28 below the current read position.
			Buffer.index -= 128400564;
			if (Buffer.readFlagBytes((byte) 14)) TaskSet.writeBuffer(Buffer, Buffer.index * 1035703165 - 28, (byte) 56);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.PING_PACKET == socketstream.packet) {
			// No payload and nothing to do, but false is returned.
			socketstream.packet = null;
			return false;
		}
		if (socketstream.packet == IncomingPacket.HINT_ICON) {
			// The byte packs the hint slot in bits 5-7 and the type in bits 0-4: 65 gives slot 2
			// and type 1.
			int ima = Buffer.readUnsignedByte((short) -27750);
			int local_index = ima >> 5;
			int type = ima & 0x1f;
			// Type 0 clears the slot and reads nothing more.
			if (type == 0) {
				client.hintArrows[local_index] = null;
				socketstream.packet = null;
				return true;
			}
			HintArrow mainhint = new HintArrow();
			mainhint.targetType = 1937387843 * type;
			mainhint.iconId = Buffer.readUnsignedByte((short) -24814) * -1780901477;
			// An icon id outside HintIconSprites.sprites is not stored; the slot keeps its old
			// hint.
			if (mainhint.iconId * 470361235 >= 0 && mainhint.iconId * 470361235 < HintIconSprites.sprites.length) {
				if (-313138325 * mainhint.targetType == 1 || -313138325 * mainhint.targetType == 10) {
					// Types 1 and 10 aim at an entity: a target index and a flash rate, then the
					// position moves on over further bytes the handler does not read.
					mainhint.targetIndex = Buffer.readUnsignedShort() * 1705289355;
					mainhint.flashRate = Buffer.readUnsignedShort() * 1571730535;
					Buffer.index += 1822357332;
				} else if (-313138325 * mainhint.targetType >= 2 && mainhint.targetType * -313138325 <= 6) {
					// Types 2 to 6 aim at a tile. Each sets its own offset within the tile, and
					// targetType is then overwritten with one shared tile value, so these types
					// differ only in that offset.
					if (-313138325 * mainhint.targetType == 2) {
						mainhint.tileX = -547312896;
						mainhint.tileY = -308509952;
					}
					if (-313138325 * mainhint.targetType == 3) {
						mainhint.tileX = 0;
						mainhint.tileY = -308509952;
					}
					if (4 == mainhint.targetType * -313138325) {
						mainhint.tileX = -1094625792;
						mainhint.tileY = -308509952;
					}
					if (mainhint.targetType * -313138325 == 5) {
						mainhint.tileX = -547312896;
						mainhint.tileY = 0;
					}
					if (6 == mainhint.targetType * -313138325) {
						mainhint.tileX = -547312896;
						mainhint.tileY = -617019904;
					}
					mainhint.targetType = -420191610;
					mainhint.plane = Buffer.readUnsignedByte((short) -19417) * -363769207;
					Tile2 tile = client.region.getSceneBase(-421756020);
					// Tile coordinates are made local and multiplied by 512 (shift by 9), then
					// added to the per-type offset. The height byte is multiplied by 4.
					mainhint.tileX += (Buffer.readUnsignedShort() - tile.gameSceneBaseX * -304916251 << 9) * -908107605;
					mainhint.tileY += (Buffer.readUnsignedShort() - -487893351 * tile.gameSceneBaseY << 9) * 988650627;
					mainhint.height = (Buffer.readUnsignedByte((short) -9982) << 2) * 925608413;
					mainhint.range = Buffer.readUnsignedShort() * -1360151419;
				}
				// Every stored hint ends with a model id int, whichever target kind it has.
				mainhint.modelId = Buffer.readInt(1158518151) * -641621561;
				client.hintArrows[local_index] = mainhint;
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_TOGGLE) {
			// An unsigned short goes to setTimerValue.
			int optionid = Buffer.readUnsignedShort();
			AnimationController.effectSet.setTimerValue(optionid, (byte) -34);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_LINK == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_LINK_A, -713696391);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SUB_DRAW) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_DRAW_A, 1573056585);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_POS == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_POS_A, -1122092382);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.PROJECTILE_PACKET_MSG == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.PROJECTILE_PACKET, -1378375956);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.RECEIVE_CHAT) {
			// Name, key parts, mode, then an icon flag.
			String username = Buffer.readString((byte) 18);
			long usernameLong = Buffer.readUnsignedShort();
			long userHashLong = Buffer.read24BitUnsignedInteger(1412195191);
			LayoutMode modewrapper = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) 5001), 2099547834);
			boolean hasIconId = Buffer.readUnsignedByte((short) -31017) == 1;
			long userHashLong2 = userHashLong + (usernameLong << 32);
			boolean ignored = false;
			// Without a chat channel the message is dropped; the channel also supplies the dialog
			// label. Here the filter switches and then the ignore list are checked after the
			// duplicate scan.
			if (FlagRegistry.chatChannel != null) {
				int keyId = 0;
				while (true) {
					if (keyId >= 100) {
						if (modewrapper.ignorable) {
							if (client.filterEnabled && !client.filterOverride || client.filterAll) {
								ignored = true;
								break;
							}
							if (NameFilter.isIgnored(username, (byte) 5)) {
								ignored = true;
							}
						}
						break;
					}
					if (client.recentKeys[keyId] == userHashLong2) {
						ignored = true;
						break;
					}
					keyId++;
				}
			} else {
				ignored = true;
			}
			if (!ignored) {
				client.recentKeys[client.recentKeyIndex * 232551227] = userHashLong2;
				client.recentKeyIndex = 2354675 * ((1 + client.recentKeyIndex * 232551227) % 100);
				String message = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -69), 933368421);
				// Type 22 with the icon flag, 24 without; the text is a segmented string passed
				// through decodeString.
				int type = hasIconId ? 22 : 24;
				if (-1 != modewrapper.sortKey * -1805301041) {
					DialogHandler.openDialog(type, 0, IntArrayLoader.getRankPrefix(-1805301041 * modewrapper.sortKey, 131778030) + username, IntArrayLoader.getRankPrefix(-1805301041 * modewrapper.sortKey, 1352850489) + username, username, message, FlagRegistry.chatChannel.getLabel(-584672826), -1, modewrapper, 485101185);
				} else {
					DialogHandler.openDialog(type, 0, username, username, username, message, FlagRegistry.chatChannel.getLabel(-264692718), -1, modewrapper, -432604737);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.LARGE_NPC_UPDATE == socketstream.packet) {
			// LARGE_NPC_UPDATE and NPC_UPDATE both go to processNPCUpdate and differ only in the
			// true or false passed.
			ClientState2.processNPCUpdate(true, (byte) 12);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.MINIMAP_FLAG) {
			// x is read before y. A y of 255 sets both to -1 before sendLocationPacket, which
			// takes y first.
			int xPos = Buffer.readUnsigned128Byte((byte) 12);
			int yPos = Buffer.readUnsignedByte128((byte) 1);
			if (yPos == 255) {
				xPos = yPos = -1;
			}
			ObjectKind.sendLocationPacket(yPos, xPos, -714228441);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SUB_LOGIN) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_LOGIN_A, -1726216670);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.GLOBALSTRING_2 == socketstream.packet) {
			// Same as GLOBALSTRING_1 with a plain LE id.
			int scrollableSize = Buffer.readUnsignedShortLE(-2132040427);
			String message = Buffer.readString((byte) -43);
			if (RS3Applet.DUMP_CONFIGS || RS3Applet.DUMP_INTERFACES) {
				System.out.println(new StringBuilder("player.getPackets().sendGlobalString(").append(scrollableSize).append(", \"").append(message).append("\");").toString());
			}
			ProgressIndicator.setClientFlag(1253863783);
			ScriptUtils3.setStringConfig(scrollableSize, message, 1804124479);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_PLAYER_MODEL) {
			// A signed byte mask tells decodeEquipment what to read for the local player;
			// SET_OTHER_PLAYER_MODEL does the same for NodeIterator2.pendingPlayer.
			byte hash = Buffer.readByte((short) 256);
			ScriptTable.localPlayer.decodeEquipment(Buffer, hash, 1750843992);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.NOOP) {
			// Clears the packet and returns true; nothing else happens.
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_LOGIN_ALT) {
			// Nine fields. index3 is the key being replaced; comp1 and the Tile2 int form a
			// TileTarget. The key array is ordered index, items, childComponentHash, appendItemId.
			int comp1 = Buffer.readUnsignedShort();
			int comp2 = Buffer.readUnsignedShortLE128(-2054449599);
			int index = Buffer.readIntLE((byte) 3);
			int items = Buffer.readIntLE((byte) -18);
			int index3 = Buffer.readInt(1651180241);
			Tile2 tile = new Tile2(Buffer.readInt(1139756419));
			int childComponentHash = Buffer.readInt(1021657929);
			int appendWidgetIndex = Buffer.readUnsigned128Byte((byte) 3);
			int appendItemId = Buffer.readIntV2((byte) 0);
			ProgressIndicator.setClientFlag(618055230);
			Login.replaceWidget(index3, new WidgetNodeVariant4(comp2, appendWidgetIndex, new TileTarget(tile, comp1)), new int[] { index, items, childComponentHash, appendItemId }, false, -1841319812);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.NPC_ON_ICOMPONENT) {
			// Kind 2 for a component's child; the child int is read before the parent int.
			int childIndex = Buffer.readInt(378159305);
			int parentIndex = Buffer.readIntLE((byte) -36);
			ProgressIndicator.setClientFlag(1247758107);
			SceneObjectDef.createAndConfigure(parentIndex, 2, childIndex, -1, -2026875841);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_INTERFACE_INFO == socketstream.packet) {
			// The accessor is created if CLEAR_SOMETHING removed it, so a decoded id and value
			// always have storage. The id is added to the 64-entry recent-varc ring.
			if (StepList.varpBitAccessor == null) StepList.varpBitAccessor = new VarpBitAccessor(LoginHelper.xCodec);
			InterfaceInformation info = LoginHelper.xCodec.decodeInfo(Buffer, -1704358330);
			StepList.varpBitAccessor.storage.setObjectWithFlag(1234861813 * info.id, info.value, (byte) 127);
			client.recentVarcs[((client.recentVarcCount -= 138260525) * -545791909 - 1 & 63)] = 1234861813 * info.id;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_CHAT_CMD) {
			// The server's string is run as a debug command, with both flags false.
			String command = Buffer.readString((byte) -67);
			ClientUtils.handleDebugCommand(command, false, false, -1192689531);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_THREAD == socketstream.packet) {
			// Each packet starts a new ArchiveReader thread at the lowest priority, and
			// CachedEntry.archiveReader then refers to the newest reader.
			int arg = Buffer.readInt(1766115114);
			CachedEntry.archiveReader = new ArchiveReader(arg);
			Thread thread = new Thread(CachedEntry.archiveReader);
			thread.setPriority(1);
			thread.start();
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_CONTEXT_TYPE) {
			// An unknown id falls back to TierType.DEFAULT.
			int index = Buffer.readUnsignedByte((short) -4090);
			TierType contextMode = (TierType) BitUtil.lookup(InterfaceInformation.getDefaultModes((short) 129), index, -1836059573);
			if (contextMode == null) {
				contextMode = TierType.DEFAULT;
			}
			PacketRequest.setLayout(contextMode, 1241173295);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.RECEIVE_CHAT_3) {
			// Same filtering as RECEIVE_CHAT_MESSAGE; a display name string shown as the dialog
			// label follows the names.
			boolean hasLinkedName = Buffer.readUnsignedByte((short) -29695) == 1;
			String senderName = Buffer.readString((byte) 2);
			String linkedSenderName = senderName;
			if (hasLinkedName) {
				linkedSenderName = Buffer.readString((byte) 40);
			}
			String generalDisplayName = Buffer.readString((byte) -19);
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(1893436717);
			LayoutMode mode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -8467), -1775971980);
			int messageId = Buffer.readUnsignedShort();
			long senderHashKey = (senderHashHigh << 32) + senderHashLow;
			boolean ignored = false;
			int keyId = 0;
			while (true) {
				if (keyId >= 100) {
					if (mode.ignorable && NameFilter.isIgnored(linkedSenderName, (byte) 5)) {
						ignored = true;
					}
					break;
				}
				if (senderHashKey == client.recentKeys[keyId]) {
					ignored = true;
					break;
				}
				keyId++;
			}
			if (!ignored) {
				client.recentKeys[client.recentKeyIndex * 232551227] = senderHashKey;
				client.recentKeyIndex = 2354675 * ((232551227 * client.recentKeyIndex + 1) % 100);
				String message = ChatResources.textDecoderTable.getEntry(messageId, -241439982).readChatText(Buffer, (byte) -50);
				if (-1 != -1805301041 * mode.sortKey) {
					DialogHandler.openDialog(20, 0, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 740482325) + senderName, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, -123415800) + linkedSenderName, senderName, message, generalDisplayName, messageId, mode, -665408700);
				} else {
					DialogHandler.openDialog(20, 0, senderName, linkedSenderName, senderName, message, generalDisplayName, messageId, mode, -351198951);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_MESSAGE == socketstream.packet) {
			// Fields: a smart message type, an int, a flags byte, up to two names, then the text.
			int node = Buffer.readUnsignedSmart(-1343788640);
			int hash = Buffer.readInt(1503489907);
			int clanId = Buffer.readUnsignedByte((short) -29284);
			String clanRank = "";
			String displayName = clanRank;
			// Flag bit 0 says a name follows; bit 1 says a second name follows. Without bit 1 the
			// first name is also the display name, and with no names both are empty.
			if ((clanId & 1) != 0) {
				clanRank = Buffer.readString((byte) -10);
				if ((clanId & 2) != 0) {
					displayName = Buffer.readString((byte) 82);
				} else {
					displayName = clanRank;
				}
			}
			String target = Buffer.readString((byte) 84);
			// Type 99 goes only to the console and 98 to a message dialog; both skip the ignore
			// check.
			if (node == 99) {
				ArraySorter.printToConsole(target, (byte) -128);
			} else if (98 == node) {
				SoundSynthesizer.showMessageDialog(target, -226582386);
			} else {
				// Any other type with a non-empty display name on the ignore list is dropped.
				if (!displayName.equals("") && NameFilter.isIgnored(displayName, (byte) 5)) {
					socketstream.packet = null;
					return true;
				}
				IdentityWeakCache.invokeDialog(node, hash, clanRank, displayName, clanRank, target, null, -1349952432);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_INTERFACE == socketstream.packet) {
			// Seven fields. windowHash is the key being replaced, and its upper and lower 16 bits
			// are the window and component: 0x02EB0005 gives window 747, component 5. The key
			// array is ordered keyA, keyB, keyC, keyD, unlike the read order.
			int keyD = Buffer.readIntLE((byte) -85);
			int keyB = Buffer.readIntV2((byte) 0);
			int walkable = Buffer.readUnsigned128Byte((byte) -124);
			int interfaceId = Buffer.readUnsignedShortLE(-2132040427);
			int windowHash = Buffer.readIntV2((byte) 0);
			int keyA = Buffer.readIntV1((byte) 12);
			int keyC = Buffer.readIntV2((byte) 0);
			int windowId = windowHash >> 16;
			int windowComponentId = windowHash & 0xffff;
			if (RS3Applet.DUMP_INTERFACES) System.out.println(new StringBuilder("player.getPackets().sendInterface(").append(interfaceId).append(", ").append(windowId).append(", ").append(windowComponentId).append(", ").append(walkable == 1).append(");").toString());
			ProgressIndicator.setClientFlag(262623647);
			Login.replaceWidget(windowHash, new InterfaceNode(interfaceId, walkable), new int[] { keyA, keyB, keyC, keyD }, false, -730320195);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_SLOT == socketstream.packet) {
			// Fields in order: slot, NPC key, an int id and a short value.
			int slot = Buffer.readUnsignedByteC(-1635396012);
			int childId = Buffer.readUnsignedShort();
			int operator = Buffer.readIntLE((byte) -116);
			int operandSlot = Buffer.readShortV2(-1096844346);
			ObjectNode httpNpc = (ObjectNode) client.npcTable.getNode(childId);
			if (httpNpc != null) {
				NPC npc = (NPC) httpNpc.value;
				// The overlay table is created on first use, then the slot gets the id and the
				// value cast to short.
				if (npc.slotOverlays == null) {
					npc.slotOverlays = new SlotOverlays(npc.definition);
				}
				npc.slotOverlays.ids[slot] = operator;
				npc.slotOverlays.values[slot] = (short) operandSlot;
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_FRIEND_REQUEST == socketstream.packet) {
			// Despite its name, the first byte picks flagEffectA (1) or flagEffectB, as in
			// RECEIVE_CLAN_MESSAGE; no second name follows.
			boolean hasLinkedName = Buffer.readUnsignedByte((short) -6186) == 1;
			String senderName = Buffer.readString((byte) -113);
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(1257716037);
			LayoutMode mode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -2887), 658168488);
			long senderHashKey = (senderHashHigh << 32) + senderHashLow;
			boolean ignored = false;
			Object chatSpan = null;
			EntryList logoEffect = hasLinkedName ? ClientStatics.flagEffectA : FontMetrics.flagEffectB;
			if (logoEffect != null) {
				int keyId = 0;
				while (true) {
					if (keyId >= 100) {
						if (mode.ignorable) {
							if (client.filterEnabled && !client.filterOverride || client.filterAll) {
								ignored = true;
								break;
							}
							if (NameFilter.isIgnored(senderName, (byte) 5)) {
								ignored = true;
							}
						}
						break;
					}
					if (senderHashKey == client.recentKeys[keyId]) {
						ignored = true;
						break;
					}
					keyId++;
				}
			} else {
				ignored = true;
			}
			if (!ignored) {
				client.recentKeys[232551227 * client.recentKeyIndex] = senderHashKey;
				client.recentKeyIndex = (1 + client.recentKeyIndex * 232551227) % 100 * 2354675;
				String message = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -58), 933368421);
				// Types 41 and 44 tell the two lists apart; the text is a segmented string passed
				// through decodeString.
				int chatType = hasLinkedName ? 41 : 44;
				if (mode.sortKey * -1805301041 != -1) {
					DialogHandler.openDialog(chatType, 0, IntArrayLoader.getRankPrefix(-1805301041 * mode.sortKey, 1516893655) + senderName, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, -563180995) + senderName, senderName, message, logoEffect.label, -1, mode, -1913573793);
				} else {
					DialogHandler.openDialog(chatType, 0, senderName, senderName, senderName, message, logoEffect.label, -1, mode, 499514390);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.CLEAR_AUDIO) {
			// No payload; effectSet.reset runs.
			AnimationController.effectSet.reset(-1015179909);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.NPC_UPDATE == socketstream.packet) {
			ClientState2.processNPCUpdate(false, (byte) 27);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.RECEIVE_CHAT_5) {
			// No names and no mode: the key is only checked against the recent-key ring, and the
			// unset list drops the message.
			boolean hasLogo = Buffer.readUnsignedByte((short) 102) == 1;
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(1266033272);
			long senderHashKey = (senderHashHigh << 32) + senderHashLow;
			boolean ignored = false;
			EntryList logoEffect = hasLogo ? ClientStatics.flagEffectA : FontMetrics.flagEffectB;
			if (logoEffect != null) {
				for (int keyId = 0; keyId < 100; keyId++) {
					if (client.recentKeys[keyId] == senderHashKey) {
						ignored = true;
						break;
					}
				}
			} else {
				ignored = true;
			}
			if (!ignored) {
				client.recentKeys[232551227 * client.recentKeyIndex] = senderHashKey;
				client.recentKeyIndex = (1 + client.recentKeyIndex * 232551227) % 100 * 2354675;
				// The text is passed on without decodeString, and the dialog gets empty names and
				// a null mode; types 43 and 46.
				String message = MessageDecoder.readSegmentString(Buffer, (byte) -117);
				int type = hasLogo ? 43 : 46;
				DialogHandler.openDialog(type, 0, "", "", "", message, logoEffect.label, -1, null, -1579476304);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_TIME) {
			// Updates connectionState and timeTick from the current cycle.
			client.connectionState = 1340390885;
			client.timeTick = 2078273831 * client.cycle;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SOME_BOOL) {
			// An int component key and a flag byte go to setComponentFlag.
			int someValue = Buffer.readIntLE((byte) -118);
			boolean valu3 = Buffer.readUnsigned128Byte((byte) -42) == 1;
			ProgressIndicator.setClientFlag(1946152783);
			ProgressIndicator2.setComponentFlag(someValue, valu3, 1134138429);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.RESET_ALL == socketstream.packet) {
			// Calls HealthBar.resetClientState after setClientFlag.
			ProgressIndicator.setClientFlag(341867562);
			HealthBar.resetClientState((byte) -1);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_RANGE) {
			// The reads give the range end (parentComponent) and then its start (childComponent);
			// 65535 becomes -1 in either.
			int setIndex = Buffer.readIntV1((byte) 12);
			int parentComponent = Buffer.readUnsignedShortLE128(-618374369);
			if (65535 == parentComponent) {
				parentComponent = -1;
			}
			int childComponent = Buffer.readUnsignedShortLE(-2132040427);
			if (childComponent == 65535) {
				childComponent = -1;
			}
			int button = Buffer.readUnsignedShort128((byte) 1);
			ProgressIndicator.setClientFlag(931680917);
			for (int index = childComponent; index <= parentComponent; index++) {
				// Keys put setIndex in the upper word and add the index, so index -1 gives
				// (setIndex << 32) - 1. ICOMPONENTSETTINGS builds keys the same way, so the two
				// packets address the same nodes.
				long key = index + ((long) setIndex << 32);
				ObjectKey previous = (ObjectKey) client.nodeTable.getNode(key);
				ObjectKey newNode;
				// A new node keeps the old flags and takes the new second value. With no old node,
				// index -1 takes its flags from the component definition's objectKey and other
				// indexes start at 0. A range from 0 to 3 writes four nodes.
				if (previous == null) {
					if (index == -1) {
						newNode = new ObjectKey(ScriptOps3.getCachedDefinition(setIndex, 641859937).objectKey.flags * -1950262447, button);
					} else {
						newNode = new ObjectKey(0, button);
					}
				} else {
					newNode = new ObjectKey(previous.flags * -1950262447, button);
					previous.unlink((byte) 8);
				}
				client.nodeTable.put(newNode, key);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_FLAG2 == socketstream.packet) {
			// Kind 5 with the parent int, an index short and an int value.
			int parentId = Buffer.readIntV2((byte) 0);
			int index = Buffer.readUnsignedShortLE128(-1729958565);
			int value = Buffer.readIntLE((byte) -32);
			ProgressIndicator.setClientFlag(1248218784);
			SceneObjectDef.createAndConfigure(parentId, 5, index, value, 1658612284);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_PM) {
			// Outgoing private message echo: type 6 with the name in all three name fields.
			String username = Buffer.readString((byte) 84);
			String message = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -114), 933368421);
			IdentityWeakCache.invokeDialog(6, 0, username, username, username, message, null, -871476498);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_FILTER) {
			// The string becomes the current label through setCurrentLabel.
			String playerName = Buffer.readString((byte) 102);
			ObjectArrayIterator.setCurrentLabel(playerName, -1217639331);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_WORLD_LIST) {
			client.timeValueB = -1469597081 * client.cycle;
			boolean isFriend = Buffer.readUnsignedByte((short) 4043) == 1;
			// A payload of only the flag byte clears flagEffectA (flag 1) or flagEffectB; anything
			// longer rebuilds that list. Clan messages, friend requests and RECEIVE_CHAT_5 drop
			// messages while their list is null.
			if (1 == socketstream.bytesLeft * 1056870187) {
				if (isFriend) {
					ClientStatics.flagEffectA = null;
				} else {
					FontMetrics.flagEffectB = null;
				}
				socketstream.packet = null;
				return true;
			}
			if (isFriend) {
				ClientStatics.flagEffectA = new EntryList(Buffer);
			} else {
				FontMetrics.flagEffectB = new EntryList(Buffer);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_DAY == socketstream.packet) {
			// DAY_CHANGE fires only when the value differs from the stored one, so repeats are
			// silent.
			int day = Buffer.readIntV2((byte) 0);
			if (1186841165 * DayHolder.day != day) {
				DayHolder.day = day * -403880315;
				PlayerUpdateDecoder.triggerEvent(EventType.DAY_CHANGE, -1, -1, -1520497400);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SOUND_PARAMS) {
			// Five fields; distance is multiplied by 4. changeState takes id, location, distance,
			// type, volume and true.
			int type = Buffer.readUnsignedByte128((byte) 1);
			int volume = Buffer.readUnsigned128Byte((byte) -51);
			int id = Buffer.readUnsigned128Byte((byte) 12);
			int location = Buffer.readUnsignedByte((short) -12364);
			int distance = Buffer.readUnsignedShort128((byte) 1) << 2;
			ProgressIndicator.setClientFlag(1745511820);
			CameraMotion.changeState(id, location, distance, type, volume, true, -2060625117);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SOUND_INT) {
			// An int key and an unsigned short go to ComponentConfig.setValue.
			int index = Buffer.readIntV1((byte) 12);
			int value = Buffer.readUnsignedShort();
			ProgressIndicator.setClientFlag(1472076663);
			ComponentConfig.setValue(index, value, 1445496996);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_FRIEND_DATA) {
			// endindex holds the read position where the records begin.
			client.timeValueC = -1214468611 * client.cycle;
			int endindex = 1035703165 * Buffer.index;
			int scriptEventId = Buffer.readUnsignedShort();
			boolean isOnline = Buffer.readUnsignedByte((short) -31529) == 1;
			Step script = FlagRegistry.chatChannel.getStep(scriptEventId, 792945643);
			ValueStore res = script.getValues((short) 17017);
			// A step with no value store, or an online flag of 1, gets a fresh store before the
			// records are written.
			if (res == null || isOnline) {
				script.createValues(client.region, (byte) 85);
				res = script.getValues((short) -934);
			}
			// Records are decoded until the bytes consumed since endindex reach the payload
			// length; each id and value is written into the store.
			while (socketstream.bytesLeft * 1056870187 - (1035703165 * Buffer.index - endindex) > 0) {
				InterfaceInformation info = LoginHelper.xCodec.decodeInfo(Buffer, -866287214);
				res.setObjectWithFlag(info.id * 1234861813, info.value, (byte) 62);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SUB_ALT_ICON == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SEND_WORLDOBJECT, -1214153097);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.ICOMPONENTSETTINGS == socketstream.packet) {
			// The range start and end (65535 becomes -1), then the component hash and the settings
			// int.
			int componentStart = Buffer.readUnsignedShort128((byte) 1);
			if (65535 == componentStart) {
				componentStart = -1;
			}
			int componentEnd = Buffer.readUnsignedShortLE128(-1668691150);
			if (componentEnd == 65535) {
				componentEnd = -1;
			}
			int componentHash = Buffer.readIntV2((byte) 0);
			int settings = Buffer.readIntLE((byte) -51);
			int interfaceId = componentHash >> 16;
			int componentId = componentHash & 0xffff;
			if (RS3Applet.DUMP_INTERFACES) {
				System.out.println(new StringBuilder("player.getPackets().sendIComponentSettings(").append(interfaceId).append(", ").append(componentId).append(", ").append(componentStart).append(", ").append(componentEnd).append(", ").append(settings).append(");").toString());
			}
			ProgressIndicator.setClientFlag(71063641);
			// Each node takes the new settings and keeps the old second value. With no old node,
			// index -1 takes that value from the component definition and other indexes use -1.
			// Keys are built as in SET_RANGE.
			for (int componentIndex = componentStart; componentIndex <= componentEnd; componentIndex++) {
				long currentHash = ((long) componentHash << 32) + componentIndex;
				ObjectKey previous = (ObjectKey) client.nodeTable.getNode(currentHash);
				ObjectKey setting;
				if (previous == null) {
					if (componentIndex == -1) {
						setting = new ObjectKey(settings, ScriptOps3.getCachedDefinition(componentHash, -1878969494).objectKey.interfaceId * 74628433);
					} else {
						setting = new ObjectKey(settings, -1);
					}
				} else {
					setting = new ObjectKey(settings, previous.interfaceId * 74628433);
					previous.unlink((byte) 8);
				}
				client.nodeTable.put(setting, currentHash);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SENDRUNSCRIPT) {
			// Each type character reads one argument: 's' a string, any other character an int.
			// They are read from the last character to the first into params[1..n]. Example: for
			// "si", the int is read first into params[2], then the string into params[1].
			String string = Buffer.readString((byte) 53);
			Object[] params = new Object[string.length() + 1];
			for (int idx = string.length() - 1; idx >= 0; idx--) {
				if (string.charAt(idx) == 's') {
					params[idx + 1] = Buffer.readString((byte) 80);
				} else {
					params[1 + idx] = new Integer(Buffer.readInt(1068136596));
				}
			}
			String args = "new Object[] { ";
			// Builds the debug text of arguments from the highest index down; it is printed only
			// with DUMP_SCRIPTS.
			for (int z = params.length - 1; z > 0; z--) {
				Object pramStr;
				if (params[z] instanceof String) {
					pramStr = (new StringBuilder("\"")).append(params[z]).append("\"").toString();
				} else {
					pramStr = params[z];
				}
				if (z != params.length - 1) {
					args = (new StringBuilder(String.valueOf(args))).append(", ").append(pramStr).toString();
				} else {
					args = (new StringBuilder(String.valueOf(args))).append(pramStr).toString();
				}
			}
			// The script id comes after all the arguments and goes into params[0].
			params[0] = new Integer(Buffer.readInt(1832751001));
			args = (new StringBuilder(String.valueOf(args))).append(" });").toString();
			if (RS3Applet.DUMP_SCRIPTS) {
				System.out.println(new StringBuilder("player.getPackets().sendRunScript(").append(params[0]).append(", ").append(args).toString());
			}
			ProgressIndicator.setClientFlag(585138928);
			ScriptEvent scriptRequest = new ScriptEvent();
			scriptRequest.arguments = params;
			EntryTable.loadAll(scriptRequest, 336580855);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_TEXT_NAME == socketstream.packet) {
			// Same shape as SET_SOUND_SHORT without the last short: addEffect gets a fixed 256 and
			// the VIEW_MODE_B mask.
			int modelId = Buffer.readUnsignedShort();
			if (65535 == modelId) modelId = -1;
			int yOffset = Buffer.readUnsignedByte((short) -31332);
			int heightOffset = Buffer.readUnsignedShort();
			int effectId = Buffer.readUnsignedByte((short) 6848);
			AnimationController.effectSet.addEffect(EffectLayer.EFFECT_LAYER_A, modelId, yOffset, effectId, ViewMode.VIEW_MODE_B.getMaskWithArg(-2066829564), DisplayModeSorter.SORTER_A, 0.0F, 0.0F, null, 0, 256, heightOffset, (byte) 1);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_MAP == socketstream.packet) {
			// When fullscreen is supported and a fullscreen frame exists, a player update is
			// requested with the saved window mode before the link opens.
			if (ClientFlags.fullscreenSupported && FullscreenHolder.frame != null) {
				PlayerStateCache.requestPlayerUpdate(ObjectKind.preferences.windowMode.getValue((byte) 105), -1, -1, false, (byte) -104);
			}
			// The whole payload is a Windows-1252 link, opened with the client's linkFlag.
			byte[] buffer = new byte[socketstream.bytesLeft * 1056870187];
			Buffer.readBytesInto(buffer, 0, socketstream.bytesLeft * 1056870187, (byte) -36);
			String message = ArchiveCache.decodeCp1252(buffer, 0, 1056870187 * socketstream.bytesLeft, -378184672);
			ObjectEffectHandler2.openLink(message, true, client.linkFlag, 128474438);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_MAP_CLEAR) {
			// The window pane, if set, is refreshed with argument 0.
			if (1163530439 * client.windowPaneId != -1) LoginConnector.refreshComponent(1163530439 * client.windowPaneId, 0, -201137863);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_VALUE_ZERO) {
			// Kind 5 with value -2; SET_VALUE_CONST uses the local player's index instead.
			int childIndex = Buffer.readInt(1074163355);
			ProgressIndicator.setClientFlag(1553613473);
			SceneObjectDef.createAndConfigure(childIndex, 5, -2, 0, -522543404);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_VALUE_CONST == socketstream.packet) {
			int localIndex = Buffer.readInt(598888061);
			ProgressIndicator.setClientFlag(841844561);
			SceneObjectDef.createAndConfigure(localIndex, 5, 1372726637 * client.localPlayerIndex, 0, -29913141);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_BIGGER) {
			// Twelve fields. index3 is the key being replaced; the key array is ordered index2,
			// index4, nextindex1, appendWidgetIndex.
			int nextindex1 = Buffer.readInt(433750165);
			Tile2 tile = new Tile2(Buffer.readIntV1((byte) 12));
			int childComponentHash = Buffer.readUnsignedShortLE128(93563139);
			int index2 = Buffer.readInt(1586859856);
			int index3 = Buffer.readIntV1((byte) 12);
			int small_tile = Buffer.readUnsignedByte128((byte) 1);
			// The byte packs a local tile x in its upper six bits and y in the low two: 13 gives 3
			// and 1.
			int localTileX = small_tile >> 2;
			int localTileY = small_tile & 0x3;
			int terrain = Buffer.readInt(736754457);
			int appendItemId = Buffer.readUnsignedByte128((byte) 1);
			int appendWidgetIndex = Buffer.readInt(1266843523);
			int index4 = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(1369248143);
			Login.replaceWidget(index3, new WidgetNodeVariant1(childComponentHash, appendItemId, new TileLocation(tile, localTileX, localTileY, terrain)), new int[] { index2, index4, nextindex1, appendWidgetIndex }, false, -1754378443);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.PLAYER_UPDATE_PACKET == socketstream.packet) {
			// The decoder is given the payload length and reads the player update from the stream.
			BufferCodec.decodeLocalPlayersAndMasks(Buffer, 1056870187 * socketstream.bytesLeft, -1408663222);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.CONFIG_2) {
			// An int value, then the varp id, looked up in LoginHelper.xCodec. CONFIG_1 sends the
			// id first and a signed byte value.
			int value = Buffer.readInt(884181542);
			int configId = Buffer.readUnsignedShort128((byte) 1);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendConfig(").append(configId).append(", ").append(value).append(");").toString());
			}
			Codec.varpBitStore.setIntStorage((ClientComponent) LoginHelper.xCodec.getNode(configId, -704062471), value, (byte) 116);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_TIMER == socketstream.packet) {
			// A LE int, then a V1 int, go to setTimer.
			int flag = Buffer.readIntLE((byte) -95);
			int count = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(764399937);
			ClientTiming.setTimer(flag, count, -1814052340);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_TICK) {
			// A signed 24-bit counter, then a byte whose value 1 turns on filterEnabled, the
			// switch the chat handlers test.
			BitField.sharedCounter = Buffer.read24BitInteger(-471794640) * 796358545;
			client.filterEnabled = Buffer.readUnsignedByte((short) -7686) == 1;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_MAP_REGION) {
			// The payload is copied into its own buffer because the stream buffer is overwritten
			// by the next packet.
			RSBitBuffer regionBuffer = new RSBitBuffer(1056870187 * socketstream.bytesLeft);
			System.arraycopy(socketstream.stream.buffer, socketstream.stream.index * 1035703165, regionBuffer.buffer, 0, 1056870187 * socketstream.bytesLeft);
			GraphicsResourceProvider.resetFlags((byte) 0);
			// With loadingScreen set to 1 the region is queued on CacheManager.loader; otherwise
			// it loads at once. false is returned in both cases.
			if (ObjectKind.preferences.loadingScreen.getValue(2100658904) == 1) {
				CacheManager.loader.enqueue(new PacketRequest(ObjectKind.staticRegion, regionBuffer), 1538704536);
			} else {
				client.region.loadRegionFromMessage(new PacketRequest(ObjectKind.staticRegion, regionBuffer), -528183205);
			}
			socketstream.packet = null;
			return false;
		}
		if (socketstream.packet == IncomingPacket.SET_VOLUME) {
			// One byte becomes client.volumeLevel.
			int volume = Buffer.readUnsignedByte((short) -10597);
			ProgressIndicator.setClientFlag(439419900);
			client.volumeLevel = 624791113 * volume;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.CLEAR_PLAYERS == socketstream.packet) {
			// Every player and every NPC up to npcCount loses its pending ids and stops its
			// animation.
			for (int entry = 0; entry < client.playerList.length; entry++) {
				if (client.playerList[entry] != null) {
					client.playerList[entry].pendingIds = null;
					client.playerList[entry].animationPlayer.playOnceAt(-1, 1124184485);
				}
			}
			for (int npcIndex = 0; npcIndex < -835969143 * client.npcCount; npcIndex++) {
				((PathingEntity) client.npcNodes[npcIndex].value).pendingIds = null;
				((PathingEntity) client.npcNodes[npcIndex].value).animationPlayer.playOnceAt(-1, 82730446);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_VERSION == socketstream.packet) {
			// TimeSource.resetClientState gets VarpBitAccessor.getMaxLevel; SET_PARITY passes 3 or
			// 2 instead.
			ProgressIndicator.setClientFlag(2049103030);
			TimeSource.resetClientState(VarpBitAccessor.getMaxLevel(-134188917), 1163130028);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_LOOK) {
			// Same call as SET_ACTION with an int marker.
			int marker = Buffer.readIntV2((byte) 0);
			int abyte0Length = Buffer.readUnsignedShortLE(-2132040427);
			ProgressIndicator.setClientFlag(1220058818);
			MarkerIcon.setMarker(abyte0Length, marker, -1095683347);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.UPDATE_IGNORE_LIST == socketstream.packet) {
			// Records follow until the payload ends; each has flags, a name, an old name and a
			// note.
			while (Buffer.index * 1035703165 < 1056870187 * socketstream.bytesLeft) {
				int flags = Buffer.readUnsignedByte((short) -11960);
				boolean specialMessage = 1 == (flags & 0x1);
				String name = Buffer.readString((byte) 55);
				String oldName = Buffer.readString((byte) -30);
				String message = Buffer.readString((byte) -51);
				// With flag bit 0 the entry named oldName is renamed and its note kept. Otherwise
				// the entry with the same name gets the old name and note. A match sets name to
				// null so no entry is added.
				for (int entryIndex = 0; entryIndex < client.ignoreCount * 1050315841; entryIndex++) {
					FriendEntry ige = client.ignoreEntries[entryIndex];
					if (specialMessage) {
						if (oldName.equals(ige.name)) {
							ige.name = name;
							ige.previousName = oldName;
							name = null;
							break;
						}
					} else if (name.equals(ige.name)) {
						ige.name = name;
						ige.previousName = oldName;
						ige.note = message;
						name = null;
						break;
					}
				}
				// An unmatched record is appended while fewer than 400 entries exist; flag bit 1
				// marks it. A rename of an unknown entry is also appended under the new name.
				if (name != null && client.ignoreCount * 1050315841 < 400) {
					FriendEntry ige = new FriendEntry();
					client.ignoreEntries[client.ignoreCount * 1050315841] = ige;
					ige.name = name;
					ige.previousName = oldName;
					ige.note = message;
					ige.flagged = 2 == (flags & 0x2);
					client.ignoreCount += 636978113;
				}
			}
			client.timeTick = client.cycle * 2078273831;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_PAIR == socketstream.packet) {
			// Two shorts for setBright.
			int effectOverlay = Buffer.readUnsignedShort();
			int replacementAnim = Buffer.readUnsignedShort();
			AnimationController.effectSet.setBright(effectOverlay, replacementAnim, 1104800908);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.HIDE_ICOMPONENT) {
			// The hash's upper 16 bits are the interface and the lower 16 the component, for the
			// dump line. A state byte of 1 sets the flag.
			int componentData = Buffer.readIntV2((byte) 0);
			int newState = Buffer.readUnsignedByte((short) -22591);
			int interfaceId = componentData >> 16;
			int componentId = componentData & 0xffff;
			if (RS3Applet.DUMP_INTERFACES) System.out.println(new StringBuilder("player.getPackets().sendHideIComponent(").append(interfaceId).append(", ").append(componentId).append(", ").append(newState == 1).append(");").toString());
			ProgressIndicator.setClientFlag(1299883914);
			ScriptedLayouts.setWidgetFlag(componentData, newState == 1, 1287072057);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_FRIEND_LIST) {
			// The friend-list data is applied to flagEffectA when the flag is 1, else to
			// flagEffectB, even when that list is null.
			client.timeValueB = client.cycle * -1469597081;
			boolean world = Buffer.readUnsignedByte((short) 5631) == 1;
			FriendListHolder ift = new FriendListHolder(Buffer);
			EntryList logo;
			if (world) {
				logo = ClientStatics.flagEffectA;
			} else {
				logo = FontMetrics.flagEffectB;
			}
			ift.apply(logo, (byte) 99);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_ANIMATION == socketstream.packet) {
			// When decode reports false, applyAnimation gets null in place of the keyframe set;
			// the tag is passed in both cases.
			AnimationHolder keyframeSet = new AnimationHolder();
			boolean modelPacked = keyframeSet.decode(Buffer, (byte) 2);
			client.region.getTerrain(-2108663319).applyAnimation(client.region, modelPacked ? keyframeSet : null, keyframeSet.getTagAlt(-1975584899), (byte) 78);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_TEXT == socketstream.packet) {
			// Type 19: the rights id picks the text decoder and is passed as the message id.
			String rightsName = Buffer.readString((byte) 21);
			int rights = Buffer.readUnsignedShort();
			String content = ChatResources.textDecoderTable.getEntry(rights, -1962778672).readChatText(Buffer, (byte) -99);
			DialogHandler.openDialog(19, 0, rightsName, rightsName, rightsName, content, null, rights, null, 440661981);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SPEED == socketstream.packet) {
			// In the tier that isCertainTier checks, the short is multiplied by 2.5, so 100
			// becomes 250; otherwise it is stored as sent. statsTick records the cycle.
			if (TileCoordinate.isCertainTier(client.gameState * -1805158297, 1897624630)) {
				client.throttleCounter = (int) (Buffer.readUnsignedShort() * 2.5F) * -349200795;
			} else {
				client.throttleCounter = Buffer.readUnsignedShort() * -1886089258;
			}
			client.statsTick = client.cycle * 708131117;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SOMETHING_STR == socketstream.packet) {
			// The string goes to ScriptUtils4.handleString.
			String str2 = Buffer.readString((byte) 7);
			ScriptUtils4.handleString(str2, -1658642759);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.REFRESH_NIS) {
			// varpBitStore.refresh runs, then false is returned.
			Codec.varpBitStore.refresh(-1092911202);
			socketstream.packet = null;
			return false;
		}
		if (socketstream.packet == IncomingPacket.SET_WIDGET_INFO) {
			// Sets a new message target and resets loading and client state, then queries the
			// auxiliary archive with that id.
			int widgediinfocheck = Buffer.readUnsignedShort();
			client.sequenceStartCycle = -1580484849;
			client.loadingState = 0;
			client.messageTarget = widgediinfocheck * 97178997;
			client.widgetInfoCounter = 0;
			AuxiliaryArchiveHolder.auxiliaryArchive.isFileLoadedById(1332056797 * client.messageTarget, (byte) -47);
			AnimationKey.reset(-698484658);
			ClientState2.resetClientState(-1092184701);
			int varpcount = Buffer.readUnsignedShort();
			client.templateChunkCount = varpcount * -2009503179;
			// A byte length, then that many payload bytes, are copied into a new widgetBuffer, and
			// the read position is moved past them.
			int buffersize = Buffer.readUnsignedByte((short) -25323);
			WidgetBuffers.widgetBuffer = new RSByteBuffer(buffersize);
			WidgetBuffers.widgetBuffer.writeBytes(Buffer.buffer, 1035703165 * Buffer.index, buffersize, (byte) -3);
			Buffer.index += buffersize * -1691894315;
			socketstream.packet = null;
			return false;
		}
		if (IncomingPacket.SET_FLAG_BYTES == socketstream.packet) {
			// Two bytes: the pending target, then the public chat mode.
			client.pendingTarget = Buffer.readUnsignedByte((short) -6166) * 396721103;
			client.publicChatMode = Buffer.readUnsignedByte((short) -2576) * 2019189795;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_WEIGHT) {
			// A signed short, so negative values keep their sign; statsTick records the cycle.
			client.frameId = Buffer.readShort(892091842) * -1020287595;
			client.statsTick = client.cycle * 708131117;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_PARITY) {
			// A byte of 1 resets with 3, anything else with 2.
			boolean parity = Buffer.readUnsignedByte((short) -4944) == 1;
			if (parity) {
				TimeSource.resetClientState(3, 1163130028);
			} else {
				TimeSource.resetClientState(2, 1163130028);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_ZOOM) {
			// varpBitStore.refresh runs and varpUpdateCount changes.
			Codec.varpBitStore.refresh(1035703165);
			client.varpUpdateCount += 1524907584;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.STRING_ON_ICOMPONENT) {
			// Text first, then the LE component hash, whose upper and lower halves are printed in
			// the dump line.
			String siccText = Buffer.readString((byte) 81);
			int siccIndex = Buffer.readIntLE((byte) 3);
			int interfaceId = siccIndex >> 16;
			int componentId = siccIndex & 0xffff;
			if (RS3Applet.DUMP_INTERFACES) System.out.println(new StringBuilder("player.getPackets().sendIComponentText(").append(interfaceId).append(", ").append(componentId).append(", ").append(siccText).append(");").toString());
			ProgressIndicator.setClientFlag(1713817229);
			ResourceHolderB.setWidgetText(siccIndex, siccText, 1145301573);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.PLAYER_OPTION_PACKET) {
			// Only slots 1 to 8 are stored, at index slot - 1. The text "null" in any case clears
			// the option. A location byte of 0 sets the flag, and priority 65535 becomes -1.
			String title = Buffer.readString((byte) -83);
			int optionSlot = Buffer.readUnsignedByte((short) -21236);
			int locationFlag = Buffer.readUnsignedByte128((byte) 1);
			int priority = Buffer.readUnsignedShort128((byte) 1);
			if (priority == 65535) priority = -1;

			if (optionSlot >= 1 && optionSlot <= 8) {
				if (title.equalsIgnoreCase("null")) title = null;
				client.playerOptions[optionSlot - 1] = title;
				client.playerOptionPriorities[optionSlot - 1] = priority;
				client.playerOptionFlags[optionSlot - 1] = locationFlag == 0;
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_COMPONENT_UPDATE) {
			// The reads give B, A, C, but sendStateUpdate takes the index, then A, B, C.
			int paramB = Buffer.readUnsignedShort128((byte) 1);
			int paramA = Buffer.readUnsignedShort();
			int paramC = Buffer.readUnsignedShortLE(-2132040427);
			int rawIndex = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(1185446923);
			FlagLevel.sendStateUpdate(rawIndex, paramA, paramB, paramC, 208052647);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_PATTERN == socketstream.packet) {
			// The component is looked up in the definition cache and its cacheKeyI set from the
			// first int.
			int arrayIndex = Buffer.readIntV1((byte) 12);
			int parentComponent = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(308096097);
			ObjectDefinitions component = ScriptOps3.getCachedDefinition(parentComponent, -1634689389);
			component.cacheKeyI = arrayIndex * -608005033;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SUB_DELTA) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_DELTA_A, -952130773);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_LINK2 == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_LINK_B, 760890987);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_COMPONENT_TOGGLE) {
			// A byte of 1 is the state passed to ComponentFlagSetter.setFlag.
			int componentHash = Buffer.readIntLE((byte) -103);
			boolean state = Buffer.readUnsigned128Byte((byte) -125) == 1;
			ProgressIndicator.setClientFlag(419920092);
			ComponentFlagSetter.setFlag(componentHash, state, 16711680);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_STATUS_TEXT) {
			// A walk label string is present only when the payload is longer than 2 bytes;
			// otherwise the localized walk-here label is used. The status short is read when any
			// payload exists, else -1 is used. Example: a 2-byte payload gives the default label
			// and the sent short.
			MenuLabels.walkLabel = 1056870187 * socketstream.bytesLeft > 2 ? Buffer.readString((byte) 31) : Localizer.walkHereLabel.get(ClientConstants.language, 1008951232);
			client.statusValue = (socketstream.bytesLeft * 1056870187 > 0 ? Buffer.readUnsignedShort() : -1) * -1684805383;
			if (65535 == 1450465609 * client.statusValue) {
				client.statusValue = 1684805383;
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_OTHER_PLAYER_MODEL == socketstream.packet) {
			// Same as SET_PLAYER_MODEL for the pending player.
			byte mask = Buffer.readByte((short) 256);
			NodeIterator2.pendingPlayer.decodeEquipment(Buffer, mask, 1429844237);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.BOT_CHECK_PACKET_REFLECTION) {
			// The payload and its length go to ClientTiming.processReflectionCheck.
			ClientTiming.processReflectionCheck(Buffer, socketstream.bytesLeft * 1056870187, (short) -29509);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.REQUEST_RESPONSE) {
			// Both ints are written back in V1 form with the average frame rate as a byte, in a
			// REPLY_PACKET built with the stream's cipher and queued by preparePacket.
			int first = Buffer.readInt(614082412);
			int second = Buffer.readInt(1248872896);
			OutgoingPacketContext context = PacketBuilder.createPacket(OutgoingPacket.REPLY_PACKET, socketstream.cipher, 1991442300);
			context.stream.writeIntV1(first, -1957840164);
			context.stream.writeIntV1(second, -1236642448);
			context.stream.writeByteC(client.averageFrameRate * -1432210525, 170709001);
			socketstream.preparePacket(context, -1797718470);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.CONFIG_1 == socketstream.packet) {
			// Varp id first, then a signed byte value.
			int configId = Buffer.readUnsignedShort128((byte) 1);
			byte value = Buffer.readByteC((byte) 79);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendConfig(").append(configId).append(", ").append(value).append(");").toString());
			}
			Codec.varpBitStore.setIntStorage((ClientComponent) LoginHelper.xCodec.getNode(configId, -557022078), value, (byte) 44);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_RUN_ENERGY) {
			// The byte becomes runEnergy, and statsTick records the cycle.
			client.runEnergy = Buffer.readUnsignedByte((short) -20639) * -695696025;
			client.statsTick = client.cycle * 708131117;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_FRIENDS_CHAT == socketstream.packet) {
			// An empty payload means leaving the channel: owner, name, member count and members
			// are all cleared.
			client.friendsChatTick = 135250195 * client.cycle;
			if (1056870187 * socketstream.bytesLeft == 0) {
				client.pendingString = null;
				client.friendsChatOwner = null;
				ChannelInfo.instanceCount = 0;
				ChannelMembers.members = null;
				socketstream.packet = null;
				return true;
			}
			client.friendsChatOwner = Buffer.readString((byte) 76);
			boolean hasDisplayName = Buffer.readUnsignedByte((short) 833) == 1;
			if (hasDisplayName) {
				Buffer.readString((byte) 28);
			}
			client.pendingString = Buffer.readString((byte) 43);
			FriendsChatSettings.kickRank = Buffer.readByte((short) 256);
			// A count of 255 stops here, with the owner, channel name and kick rank already
			// updated and the old member list left as it was.
			int count = Buffer.readUnsignedByte((short) -5898);
			if (count == 255) {
				socketstream.packet = null;
				return true;
			}
			ChannelInfo.instanceCount = -1833076033 * count;
			// The array is fixed at 100 entries. Each member's sort name is normalized from its
			// name, and a member whose name matches the local player's sets the local rank.
			FriendsChatMember[] members = new FriendsChatMember[100];
			for (int i = 0; i < -895814337 * ChannelInfo.instanceCount; i++) {
				members[i] = new FriendsChatMember();
				members[i].displayName = Buffer.readString((byte) -57);
				hasDisplayName = Buffer.readUnsignedByte((short) 3830) == 1;
				if (hasDisplayName) {
					members[i].name = Buffer.readString((byte) -4);
				} else {
					members[i].name = members[i].displayName;
				}
				members[i].sortName = ActorAnimationEffect.normalizeText(members[i].name, 5874);
				members[i].world = Buffer.readUnsignedShort() * -647931059;
				members[i].rank = Buffer.readByte((short) 256);
				members[i].worldName = Buffer.readString((byte) 64);
				if (members[i].name.equals(ScriptTable.localPlayer.name)) {
					ChannelRank.localRank = members[i].rank;
				}
			}
			// bubble sort the members by their sort name
			boolean sorted = false;
			// Bubble sort on sortName: each pass compares up to remaining pairs, and the sort ends
			// after a pass with no swaps. With 3 members the first pass compares pairs 0-1 and
			// 1-2.
			int remaining = -895814337 * ChannelInfo.instanceCount;
			sortLoop: while (remaining > 0) {
				sorted = true;
				remaining--;
				int j = 0;
				while (true) {
					if (j >= remaining) {
						if (sorted) {
							break;
						}
						continue sortLoop;
					}
					if (members[j].sortName.compareTo(members[1 + j].sortName) > 0) {
						FriendsChatMember member = members[j];
						members[j] = members[1 + j];
						members[j + 1] = member;
						sorted = false;
					}
					j++;
				}
				break;
			}
			ChannelMembers.members = members;
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_AREA_EFFECT) {
			// The packed location gives plane, x and y. x, y and both ranges are multiplied by 512
			// (shift by 9), so a range of 2 becomes 1024.
			int rangeB = Buffer.readUnsigned128Byte((byte) -73);
			int packedLocation = Buffer.readIntV2((byte) 0);
			int param = Buffer.readUnsignedByteC(-1635396012);
			int rangeA = Buffer.readUnsignedByteC(-1635396012);
			int effectId = Buffer.readIntLE((byte) -62);
			int plane = packedLocation >> 28;
			Tile2 tile = client.region.getSceneBase(-531436410);
			int tileX = (packedLocation >> 14 & 0x3fff) - -304916251 * tile.gameSceneBaseX;
			int tileY = (packedLocation & 0x3fff) - tile.gameSceneBaseY * -487893351;
			AnimationController.effectSet.placeEffect(effectId, param, true, plane, tileX << 9, tileY << 9, rangeA << 9, rangeB << 9, -1069496850);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_POSITION == socketstream.packet) {
			// Two LE shorts, then the component hash and a mode byte; ComponentMover.move takes y
			// before x.
			int x = Buffer.readUnsignedShortLE(-2132040427);
			int y = Buffer.readUnsignedShortLE(-2132040427);
			int componentHash = Buffer.readIntV1((byte) 12);
			int mode = Buffer.readUnsigned128Byte((byte) -8);
			ProgressIndicator.setClientFlag(838220243);
			ComponentMover.move(componentHash, mode, y, x, (byte) 7);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COUNTER == socketstream.packet) {
			// Like SET_DAY: COUNTER_CHANGE fires only when the counter changes.
			int counter = Buffer.readIntLE((byte) -71);
			if (counter != 555612043 * ServerCounter.counter) {
				ServerCounter.counter = counter * -228952029;
				PlayerUpdateDecoder.triggerEvent(EventType.COUNTER_CHANGE, -1, -1, -612147901);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.RECEIVE_CLAN_QUICK_CHAT == socketstream.packet) {
			// Same gating as RECEIVE_CHAT but only the ignore list filters. The quick chat id
			// picks the decoder and is passed on; types 23 and 25.
			String username = Buffer.readString((byte) 20);
			long usernameLong = Buffer.readUnsignedShort();
			long userHashLong = Buffer.read24BitUnsignedInteger(550406513);
			LayoutMode modewrapper = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -29899), 1003902721);
			boolean hasIconId = Buffer.readUnsignedByte((short) -23219) == 1;
			int quickChatId = Buffer.readUnsignedShort();
			long userHashLong2 = userHashLong + (usernameLong << 32);
			boolean ignored = false;
			if (FlagRegistry.chatChannel != null) {
				int keyId = 0;
				while (true) {
					if (keyId >= 100) {
						if (modewrapper.ignorable && NameFilter.isIgnored(username, (byte) 5)) {
							ignored = true;
						}
						break;
					}
					if (client.recentKeys[keyId] == userHashLong2) {
						ignored = true;
						break;
					}
					keyId++;
				}
			} else {
				ignored = true;
			}
			if (!ignored) {
				client.recentKeys[client.recentKeyIndex * 232551227] = userHashLong2;
				client.recentKeyIndex = 2354675 * ((232551227 * client.recentKeyIndex + 1) % 100);
				String message = ChatResources.textDecoderTable.getEntry(quickChatId, -1166943001).readChatText(Buffer, (byte) -35);
				int type = hasIconId ? 23 : 25;
				if (-1 != modewrapper.sortKey * -1805301041) {
					DialogHandler.openDialog(type, 0, IntArrayLoader.getRankPrefix(-1805301041 * modewrapper.sortKey, 1380844020) + username, IntArrayLoader.getRankPrefix(-1805301041 * modewrapper.sortKey, -78235940) + username, username, message, FlagRegistry.chatChannel.getLabel(-354720272), quickChatId, modewrapper, -941101221);
				} else {
					DialogHandler.openDialog(type, 0, username, username, username, message, FlagRegistry.chatChannel.getLabel(-1034157418), quickChatId, modewrapper, -1591865563);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_MODEL == socketstream.packet) {
			// Two shorts with a fixed 0.
			int componentValue = Buffer.readUnsignedShortLE(-2132040427);
			int modelValue = Buffer.readUnsignedShort128((byte) 1);
			ProgressIndicator.setClientFlag(2058810369);
			ModelSetter.setModel(componentValue, modelValue, 0, (byte) -102);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_EFFECT_VALUE == socketstream.packet) {
			// The short goes to effectSet.applyValue.
			AnimationController.effectSet.applyValue(Buffer.readUnsignedShort(), -60654675);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_DISPLAY_PRESET) {
			// QualityPreset.forId maps the byte to the current preset.
			DisplayPresets.current = QualityPreset.forId(Buffer.readUnsignedByte((short) 3022), (byte) -20);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_ZONE_TABLE == socketstream.packet) {
			// A payload of only the flag byte clears table A (flag 1) or table B; anything longer
			// builds a new ScriptTable from the rest.
			client.zoneTick = client.cycle * 191070151;
			boolean primary = Buffer.readUnsignedByte((short) -4225) == 1;
			if (socketstream.bytesLeft * 1056870187 == 1) {
				if (primary) {
					ObjectTable.scriptTableA = null;
				} else {
					ScriptTableHolder.scriptTableB = null;
				}
				socketstream.packet = null;
				return true;
			}
			if (primary) {
				ObjectTable.scriptTableA = new ScriptTable(Buffer);
			} else {
				ScriptTableHolder.scriptTableB = new ScriptTable(Buffer);
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_UPDATE_ITEMS == socketstream.packet) {
			// A delta update: only the listed slots change, and the container is not reset.
			int key = Buffer.readUnsignedShort();
			int flags = Buffer.readUnsignedByte((short) -17957);
			boolean validItemType = 1 == (flags & 0x1);
			while (1035703165 * Buffer.index < socketstream.bytesLeft * 1056870187) {
				int slot = Buffer.readUnsignedSmart(-1343788640);
				int itemId = Buffer.readUnsignedShort();
				int amount = 0;
				// Item id 0 means an empty slot with no amount on the wire. It reaches setItem as
				// id -1 and amount 0.
				if (itemId != 0) {
					amount = Buffer.readUnsignedByte((short) -19318);
					if (255 == amount) {
						amount = Buffer.readInt(2004059938);
					}
				}
				AnimationFrames.setItem(key, slot, itemId - 1, amount, validItemType, -1943236011);
			}
			client.recentWidgets[((client.recentWidgetCount += 517513647) * 716789071 - 1 & 63)] = key;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.PLAYER_ON_ICOMPONENT == socketstream.packet) {
			// Kind 3 with the local player's index and 0.
			int componentHash = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(352735532);
			SceneObjectDef.createAndConfigure(componentHash, 3, 1372726637 * client.localPlayerIndex, 0, 326322523);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_CAMERA_TARGET == socketstream.packet) {
			// -1 resets the camera target.
			int packed = Buffer.readIntV1((byte) 12);
			ProgressIndicator.setClientFlag(1433221948);
			if (packed == -1) {
				CameraTarget.targetX = 186176885;
				ClientStatics.targetY = 230071985;
			} else {
				Tile2 tile = client.region.getSceneBase(-188333345);
				int localX = packed >> 14 & 0x3fff;
				int localY = packed & 0x3fff;
				localX -= -304916251 * tile.gameSceneBaseX;
				// Local x and y are kept within the region, then turned into fine units at the
				// tile centre: local 10 becomes 256 + 5120 = 5376.
				if (localX < 0) {
					localX = 0;
				} else if (localX >= client.region.getExtentX(515507886)) {
					localX = client.region.getExtentX(809074858);
				}
				localY -= tile.gameSceneBaseY * -487893351;
				if (localY < 0) {
					localY = 0;
				} else if (localY >= client.region.getSizeY(2141953128)) {
					localY = client.region.getSizeY(2120667742);
				}
				CameraTarget.targetX = -186176885 * (256 + (localX << 9));
				ClientStatics.targetY = (256 + (localY << 9)) * -230071985;
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_FRIENDS_CHAT_MESSAGE == socketstream.packet) {
			// Like a private message plus a channel name, which becomes the dialog label; type 9.
			boolean hasLinkedName = Buffer.readUnsignedByte((short) -30968) == 1;
			String senderName = Buffer.readString((byte) 29);
			String linkedName = senderName;
			if (hasLinkedName) {
				linkedName = Buffer.readString((byte) -69);
			}
			String channelName = Buffer.readString((byte) -47);
			long senderHashHigh = Buffer.readUnsignedShort();
			long senderHashLow = Buffer.read24BitUnsignedInteger(-1285784391);
			LayoutMode mode = (LayoutMode) BitUtil.lookup(LayoutMode.getOrderedModes((byte) 1), Buffer.readUnsignedByte((short) -30067), -1216594598);
			long senderHashKey = senderHashLow + (senderHashHigh << 32);
			boolean ignored = false;
			int keyId = 0;
			while (true) {
				if (keyId >= 100) {
					if (mode.ignorable) {
						if (client.filterEnabled && !client.filterOverride || client.filterAll) {
							ignored = true;
						} else if (NameFilter.isIgnored(linkedName, (byte) 5)) {
							ignored = true;
						}
					}
					break;
				}
				if (senderHashKey == client.recentKeys[keyId]) {
					ignored = true;
					break;
				}
				keyId++;
			}
			if (!ignored) {
				client.recentKeys[232551227 * client.recentKeyIndex] = senderHashKey;
				client.recentKeyIndex = 2354675 * ((232551227 * client.recentKeyIndex + 1) % 100);
				String message = OutgoingPacket.decodeString(MessageDecoder.readSegmentString(Buffer, (byte) -119), 933368421);
				if (-1 != mode.sortKey * -1805301041) {
					DialogHandler.openDialog(9, 0, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 2138121046) + senderName, IntArrayLoader.getRankPrefix(mode.sortKey * -1805301041, 464654001) + linkedName, senderName, message, channelName, -1, mode, 344674309);
				} else {
					DialogHandler.openDialog(9, 0, senderName, linkedName, senderName, message, channelName, -1, mode, 16300142);
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_PROJECTILE == socketstream.packet) {
			// Sixteen fields in a fixed order; arc 255 means -1.
			int duration = Buffer.readUnsignedShort128((byte) 1);
			int delay = Buffer.readUnsignedShortLE128(1491085484);
			int baseY = Buffer.readUnsignedShort();
			int startHeight = Buffer.readUnsignedByte128((byte) 1);
			int targetIndex = Buffer.readShort(892091842);
			int projectileId = Buffer.readUnsignedShortLE(-2132040427);
			int arc = Buffer.readUnsigned128Byte((byte) -116);
			if (255 == arc) {
				arc = -1;
			}
			int flags = Buffer.readUnsignedByte128((byte) 1);
			int endY = Buffer.read128Byte(1627779105);
			int endHeight = Buffer.readUnsigned128Byte((byte) -118) * 4;
			int endX = Buffer.readByte((short) 256);
			int offset = Buffer.readUnsignedShortLE(-2132040427);
			int sourceIndex = Buffer.readShortV3(1497705742);
			int baseX = Buffer.readUnsignedShort();
			// Flag bit 0 is passed through; bit 1 means a source slot, held in the bits from 2 up.
			// With a slot the start height is a signed byte; without one it is multiplied by 4.
			boolean flag = (flags & 1) != 0;
			boolean hasSlot = (flags & 2) != 0;
			int sourceSlot = hasSlot ? flags >> 2 : -1;
			if (hasSlot) {
				startHeight = (byte) startHeight;
			} else {
				startHeight *= 4;
			}
			Tile2 tile = client.region.getSceneBase(1653608592);
			// The start is made local, and the signed end offsets are added to it.
			int startX = baseX - -609832502 * tile.gameSceneBaseX;
			int startY = baseY - tile.gameSceneBaseY * -975786702;
			endX += startX;
			endY += startY;
			// Bounds are twice the region extents. The ×256 scaling below makes each unit 256 fine
			// units, half the 512 per tile used elsewhere here. Projectile id 65535 is never
			// spawned.
			if (startX >= 0 && startY >= 0 && startX < client.region.getExtentX(391196711) * 2 && startY < client.region.getExtentX(1928813099) * 2 && endX >= 0 && endY >= 0 && endX < client.region.getSizeY(2140856521) * 2 && endY < client.region.getSizeY(2113791569) * 2 && projectileId != 65535) {
				// Heights and the offset are multiplied by 4 once more: an unslotted start height
				// of 10 becomes 160.
				startX *= 256;
				startY *= 256;
				endX *= 256;
				endY *= 256;
				startHeight <<= 2;
				endHeight <<= 2;
				offset <<= 2;
				ArchiveCache.spawnProjectile(projectileId, sourceIndex, targetIndex, sourceSlot, startHeight, endHeight, startX, startY, endX, endY, delay, duration, arc, offset, flag, 0, 1763136936);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_COMPONENT_LINK) {
			// Kind 7: the two LE shorts combine as high << 16 | low, and the slot is the extra
			// argument.
			int slot = Buffer.readUnsignedShort();
			int low = Buffer.readUnsignedShortLE(-2132040427);
			int high = Buffer.readUnsignedShortLE(-2132040427);
			int componentHash = Buffer.readIntLE((byte) 1);
			ProgressIndicator.setClientFlag(-289499262);
			SceneObjectDef.createAndConfigure(componentHash, 7, high << 16 | low, slot, -1339237166);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_CONFIG_FILE_2) {
			// An int value, then the varbit id.
			int configValue = Buffer.readIntV1((byte) 12);
			int configFile = Buffer.readUnsignedShortLE(-2132040427);
			if (RS3Applet.DUMP_CONFIGS) {
				System.out.println(new StringBuilder("player.getPackets().sendConfigByFile(").append(configFile).append(", ").append(configValue).append(");").toString());
			}
			Codec.varpBitStore.setVarp((VarpBitDefinitions) ObjectCache.varbitLoader.getDefinition(configFile, -974533958), configValue, -207610638);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SHORT_VALUE == socketstream.packet) {
			// The signed short becomes localPlayerId.
			client.localPlayerId = Buffer.readShortV2(-889857679) * 127813329;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.OPEN_LINK == socketstream.packet) {
			// Same fullscreen step as SET_MAP before the link is handled.
			if (ClientFlags.fullscreenSupported && FullscreenHolder.frame != null) {
				PlayerStateCache.requestPlayerUpdate(ObjectKind.preferences.windowMode.getValue((byte) 54), -1, -1, false, (byte) -127);
			}
			// The payload minus its flag byte holds one or two strings.
			byte[] data = new byte[socketstream.bytesLeft * 1056870187 - 1];
			boolean hasAlternative = Buffer.readUnsignedByte((short) 6851) == 1;
			Buffer.readBytesInto(data, 0, socketstream.bytesLeft * 1056870187 - 1, (byte) 41);
			RSByteBuffer linkBuffer = new RSByteBuffer(data);
			String link = linkBuffer.readString((byte) -69);
			if (hasAlternative) {
				String alternative = linkBuffer.readString((byte) -48);
				// An empty alternative falls back to the link itself.
				if (alternative.length() == 0) {
					alternative = link;
				}
				// The link is tried in the system browser unless launching is off or the OS name
				// starts with "mac". The alternative opens in the client only if that try was
				// skipped or failed.
				if (!client.canLaunch || ScriptUtils.osNameLower.startsWith("mac") || !BrowserLauncher.launch(link, 1, LaunchModes.DEFAULT.getId((byte) -75), (byte) 7)) {
					ObjectEffectHandler2.openLink(alternative, true, client.linkFlag, -220089359);
				}
			} else {
				ObjectEffectHandler2.openLink(link, true, client.linkFlag, -1940162080);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.UPDATE_FRIENDS_CHAT_MEMBER) {
			// A display name, an optional name (otherwise the display name), the world and a
			// signed rank.
			String displayName = Buffer.readString((byte) 21);
			boolean hasName = Buffer.readUnsignedByte((short) -24746) == 1;
			String name;
			if (hasName) {
				name = Buffer.readString((byte) 87);
			} else {
				name = displayName;
			}
			int world = Buffer.readUnsignedShort();
			byte rank = Buffer.readByte((short) 256);
			boolean removed = false;
			// Rank -128 removes the member; any other rank adds or updates one.
			if (-128 == rank) {
				removed = true;
			}
			if (!removed) {
				String worldName = Buffer.readString((byte) 23);
				FriendsChatMember member = new FriendsChatMember();
				member.displayName = displayName;
				member.name = name;
				member.sortName = ActorAnimationEffect.normalizeText(member.name, 3817);
				member.world = world * -647931059;
				member.rank = rank;
				member.worldName = worldName;
				int index;
				// The list is scanned from the end for the first sortName not greater than the new
				// one. An equal name is updated in place. A smaller one marks where to insert: in
				// [a, c], adding b stops at a, shifts c up and puts b at index 1.
				for (index = -895814337 * ChannelInfo.instanceCount - 1; index >= 0; index--) {
					int comparison = ChannelMembers.members[index].sortName.compareTo(member.sortName);
					if (comparison == 0) {
						ChannelMembers.members[index].world = world * -647931059;
						ChannelMembers.members[index].rank = rank;
						ChannelMembers.members[index].worldName = worldName;
						if (name.equals(ScriptTable.localPlayer.name)) {
							ChannelRank.localRank = rank;
						}
						client.friendsChatTick = client.cycle * 135250195;
						socketstream.packet = null;
						return true;
					}
					if (comparison < 0) {
						break;
					}
				}
				// A full list drops the new member.
				if (ChannelInfo.instanceCount * -895814337 >= ChannelMembers.members.length) {
					socketstream.packet = null;
					return true;
				}
				// An empty channel gets a new 100-entry array before the member goes in at index +
				// 1.
				for (int shift = -895814337 * ChannelInfo.instanceCount - 1; shift > index; shift--) {
					ChannelMembers.members[shift + 1] = ChannelMembers.members[shift];
				}
				if (ChannelInfo.instanceCount * -895814337 == 0) {
					ChannelMembers.members = new FriendsChatMember[100];
				}
				ChannelMembers.members[1 + index] = member;
				ChannelInfo.instanceCount -= 1833076033;
				if (name.equals(ScriptTable.localPlayer.name)) {
					ChannelRank.localRank = rank;
				}
			} else {
				if (ChannelInfo.instanceCount * -895814337 == 0) {
					socketstream.packet = null;
					return true;
				}
				boolean found = false;
				int position;
				// Removal matches by name and world, unlike insertion, which matches sortName.
				// Later members shift down one and the freed last slot is nulled.
				for (position = 0; position < ChannelInfo.instanceCount * -895814337 && (!ChannelMembers.members[position].name.equals(name) || world != 906450309 * ChannelMembers.members[position].world); position++) {}
				if (position < ChannelInfo.instanceCount * -895814337) {
					for (; position < ChannelInfo.instanceCount * -895814337 - 1; position++) {
						ChannelMembers.members[position] = ChannelMembers.members[position + 1];
					}
					ChannelInfo.instanceCount -= -1833076033;
					ChannelMembers.members[ChannelInfo.instanceCount * -895814337] = null;
				}
			}
			client.friendsChatTick = 135250195 * client.cycle;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_COLORS == socketstream.packet) {
			// The interface id, then the range start and end.
			int interfaceId = Buffer.readUnsignedShort();
			int start = Buffer.readUnsignedShort();
			int end = Buffer.readUnsignedShort();
			ProgressIndicator.setClientFlag(1902969596);
			if (ObjectDefinitions.scriptContexts[interfaceId] != null) {
				for (int index = start; index < end; index++) {
					int color = Buffer.read24BitUnsignedInteger(1456339900);
					// A colour is read for every index in the range, even when the component is
					// missing, so later colours stay aligned. If the interface is not loaded, no
					// colours are read.
					if (index < ObjectDefinitions.scriptContexts[interfaceId].components.length && ObjectDefinitions.scriptContexts[interfaceId].components[index] != null) {
						ObjectDefinitions.scriptContexts[interfaceId].components[index].lodIndex = 2130418141 * color;
					}
				}
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SEND_GROUND_ITEM) {
			// One SEND_GROUND_ITEM sub-packet body.
			Region2.processSubIncomingPacket(SubIncomingPacket.SEND_GROUND_ITEM, -59908711);
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_MODE_THREE) {
			// An unknown id falls back to CacheStatus.READY.
			int index = Buffer.readUnsignedByte((short) -29275);
			CacheStatus option = (CacheStatus) BitUtil.lookup(LinkedQueue.getDisplayOptions(-29254531), index, -1266345893);
			if (option == null) {
				option = CacheStatus.READY;
			}
			ArchiveNodeCache.setStatus(option, (byte) -89);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_ITEM == socketstream.packet) {
			// Sets the item, then copies that item's 2D yaw, pitch and zoom, and its offsets, onto
			// the component.
			int amount = Buffer.readIntLE((byte) -19);
			int componentHash = Buffer.readIntV1((byte) 12);
			int itemId = Buffer.readUnsignedShortLE(-2132040427);
			if (itemId == 65535) {
				itemId = -1;
			}
			ProgressIndicator.setClientFlag(863038744);
			ItemComponent.setItem(componentHash, itemId, amount, -1968431189);
			ItemDefinitions item = (ItemDefinitions) DefinitionLoaders.itemLoader.getDefinition(itemId, -303721734);
			FlagLevel.sendStateUpdate(componentHash, item.yawDefault * -280331137, item.pitchDefault * -833342129, 515684437 * item.zoom2d, -1794238100);
			ComponentOffsets.setOffsets(componentHash, 561668583 * item.xOffset2d, item.yOffset2d * -1438197653, 819334245 * item.pitchOverride, 1494512729);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_AREA_SOUND == socketstream.packet) {
			// Any sound already in the slot is stopped and removed first. A new one is built from
			// the rest of the payload only when soundId is not -1.
			int index = Buffer.readUnsignedByte((short) -11307);
			int soundId = Buffer.readBigSmart((byte) -62);
			if (client.areaSounds[index] != null) {
				client.areaSounds[index].stop(client.region.getSceneGraph((byte) -78), -1435563943);
				client.areaSounds[index] = null;
			}
			if (soundId != -1) {
				client.areaSounds[index] = new AreaSound(BitUtil.codec, Buffer, soundId);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.UPDATE_FRIENDS_LIST) {
			// Records follow until the payload ends. World, platform and flags extra fields are
			// sent only when the world is above 0.
			while (1035703165 * Buffer.index < socketstream.bytesLeft * 1056870187) {
				boolean isNameChange = Buffer.readUnsignedByte((short) -3682) == 1;
				String name = Buffer.readString((byte) -53);
				String previousName = Buffer.readString((byte) 5);
				int world = Buffer.readUnsignedShort();
				int rank = Buffer.readUnsignedByte((short) 3571);
				int flags = Buffer.readUnsignedByte((short) -27185);
				boolean secondaryFlag = (flags & 2) != 0;
				boolean primaryFlag = (flags & 1) != 0;
				String worldName = "";
				int platform = -1;
				int worldFlags = 0;
				if (world > 0) {
					worldName = Buffer.readString((byte) 9);
					platform = Buffer.readUnsignedByte((short) 2170);
					worldFlags = Buffer.readInt(380382621);
				}
				String note = Buffer.readString((byte) 91);
				for (int friendIndex = 0; friendIndex < client.friendCount * 1066744367; friendIndex++) {
					ChatEntry friend = client.friends[friendIndex];
					if (!isNameChange) {
						if (name.equals(friend.name)) {
							// When a known friend's world changes, a pending notification for the
							// same name with the opposite online state is removed instead of a new
							// one being added. Example: a friend who went offline (world 0) and is
							// now on world 5 cancels that notice.
							if (friend.value * -1732930163 != world) {
								boolean addNotification = true;
								FriendNotification notification = (FriendNotification) client.friendNotifications.first(1048069175);
								while (true) {
									if (notification == null) {
										if (addNotification) {
											client.friendNotifications.add(new FriendNotification(name, world), 1837651205);
										}
										friend.value = world * 1411036485;
										break;
									}
									if (notification.name.equals(name)) {
										if (world != 0 && notification.world == 0) {
											notification.unlink((byte) 84);
											addNotification = false;
										} else if (world == 0 && notification.world != 0) {
											notification.unlink((byte) 75);
											addNotification = false;
										}
									}
									notification = (FriendNotification) client.friendNotifications.next((byte) -32);
								}
							}
							friend.previousName = previousName;
							friend.worldName = worldName;
							friend.rank = -1307530265 * rank;
							friend.platform = platform * 469132317;
							friend.secondaryFlag = secondaryFlag;
							friend.primaryFlag = primaryFlag;
							friend.note = note;
							friend.worldFlags = worldFlags * -996663093;
							name = null;
							break;
						}
					} else if (previousName.equals(friend.name)) {
						friend.name = name;
						friend.previousName = previousName;
						name = null;
						break;
					}
				}
				// An unmatched record is appended while fewer than 400 friends exist.
				if (name != null && client.friendCount * 1066744367 < 400) {
					ChatEntry friend = new ChatEntry();
					client.friends[1066744367 * client.friendCount] = friend;
					friend.name = name;
					friend.previousName = previousName;
					friend.value = 1411036485 * world;
					friend.worldName = worldName;
					friend.rank = rank * -1307530265;
					friend.platform = platform * 469132317;
					friend.secondaryFlag = secondaryFlag;
					friend.primaryFlag = primaryFlag;
					friend.note = note;
					friend.worldFlags = worldFlags * -996663093;
					client.friendCount -= 739226417;
				}
			}
			client.connectionState = -1614185526;
			client.timeTick = 2078273831 * client.cycle;
			// bubble sort: current world first, then online, then flagged entries
			boolean sorted = false;
			// Bubble sort in which adjacent friends swap when the next one is on the current world
			// (chatStatusB's counter) and the current one is not, or, failing that, when only the
			// next one is online, or only the next has the secondary flag, or only the next has
			// the primary flag.
			int remaining = client.friendCount * 1066744367;
			sortLoop: while (remaining > 0) {
				sorted = true;
				remaining--;
				int j = 0;
				while (true) {
					if (j >= remaining) {
						if (sorted) {
							break;
						}
						continue sortLoop;
					}
					boolean swap = false;
					ChatEntry current = client.friends[j];
					ChatEntry next = client.friends[1 + j];
					if (ChatFrame.chatStatusB.counter * 623455701 != -1732930163 * current.value && 623455701 * ChatFrame.chatStatusB.counter == next.value * -1732930163) {
						swap = true;
					}
					if (!swap && current.value * -1732930163 == 0 && -1732930163 * next.value != 0) {
						swap = true;
					}
					if (!swap && !current.secondaryFlag && next.secondaryFlag) {
						swap = true;
					}
					if (!swap && !current.primaryFlag && next.primaryFlag) {
						swap = true;
					}
					if (swap) {
						ChatEntry temp = client.friends[j];
						client.friends[j] = client.friends[1 + j];
						client.friends[1 + j] = temp;
						sorted = false;
					}
					j++;
				}
				break;
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_CHAT_CHANNEL) {
			// An empty payload removes the chat channel; otherwise a new StepList is built from
			// the payload. RECEIVE_CHAT and the clan quick chat drop messages while it is null.
			client.stateTick = client.cycle * 820508391;
			if (1056870187 * socketstream.bytesLeft == 0) {
				FlagRegistry.chatChannel = null;
			} else {
				FlagRegistry.chatChannel = new StepList(0L, Buffer, true, client.region);
			}
			socketstream.packet = null;
			return true;
		}
		if (socketstream.packet == IncomingPacket.SET_SLOT_VALUE) {
			// 65535 becomes -1 and is passed to setSlotValue before the slot.
			int slot = Buffer.readUnsignedByteC(-1635396012);
			int value = Buffer.readUnsignedShort128((byte) 1);
			if (value == 65535) {
				value = -1;
			}
			AnimationController.effectSet.setSlotValue(value, slot, (byte) 0);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_COMPONENT_SIZE == socketstream.packet) {
			// Two shorts around the hash and a mode byte; ComponentResizer.resize takes hash,
			// mode, first, second.
			int first = Buffer.readUnsignedShort128((byte) 1);
			int componentHash = Buffer.readInt(492063194);
			int second = Buffer.readUnsignedShortLE(-2132040427);
			int mode = Buffer.readUnsigned128Byte((byte) -126);
			ProgressIndicator.setClientFlag(258184396);
			ComponentResizer.resize(componentHash, mode, first, second, -1062361415);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_SUB_EXTRA == socketstream.packet) {
			Region2.processSubIncomingPacket(SubIncomingPacket.SUB_EXTRA_A, -203987893);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SET_UTILS_MODE == socketstream.packet) {
			// One byte becomes ClientUtils.pendingActionCount.
			ClientUtils.pendingActionCount = Buffer.readUnsignedByte((short) -20300) * -1207013981;
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_DYNAMIC_MAP_REGION == socketstream.packet) {
			// Same as SEND_MAP_REGION with the dynamic region kind.
			RSBitBuffer regionBuffer = new RSBitBuffer(1056870187 * socketstream.bytesLeft);
			System.arraycopy(socketstream.stream.buffer, 1035703165 * socketstream.stream.index, regionBuffer.buffer, 0, 1056870187 * socketstream.bytesLeft);
			GraphicsResourceProvider.resetFlags((byte) 0);
			if (ObjectKind.preferences.loadingScreen.getValue(1085126791) == 1) {
				CacheManager.loader.enqueue(new PacketRequest(ObjectKind.dynamicRegion, regionBuffer), 1302891519);
			} else {
				client.region.loadRegionFromMessage(new PacketRequest(ObjectKind.dynamicRegion, regionBuffer), -1189870329);
			}
			socketstream.packet = null;
			return false;
		}
		if (socketstream.packet == IncomingPacket.ANIMATE_ICOMPONENT) {
			// Animation id, then component hash; setStringAttribute takes them in the reverse
			// order.
			int animationId = Buffer.readIntV2((byte) 0);
			int componentHash = Buffer.readIntLE((byte) -128);
			ProgressIndicator.setClientFlag(905878021);
			SoundSource.setStringAttribute(componentHash, animationId, (byte) -29);
			socketstream.packet = null;
			return true;
		}
		if (IncomingPacket.SEND_WORLD_LIST == socketstream.packet) {
			// A flag byte, then the rest of the payload as landscape data.
			boolean full = Buffer.readUnsignedByte((short) -6800) == 1;
			byte[] data = new byte[socketstream.bytesLeft * 1056870187 - 1];
			Buffer.readBytes(data, 0, 1056870187 * socketstream.bytesLeft - 1, (byte) 3);
			CollisionMap2.loadLandscapeData(full, data, (byte) -74);
			socketstream.packet = null;
			return true;
		}
		// unknown packet: report the last three opcodes and log out
		ErrorLogger.reportError((socketstream.packet != null ? socketstream.packet.packetId * -834986323 : -1) + "," + (socketstream.pending2 != null ? socketstream.pending2.packetId * -834986323 : -1) + "," + (socketstream.pending1 != null ? -834986323 * socketstream.pending1.packetId : -1) + " " + socketstream.bytesLeft * 1056870187, new RuntimeException(), 755563653);
		// The session ends after the report, yet true is returned.
		ClientSession.logout(false, 1768750187);
		return true;
	}

	/** The menu entry a script op acts on: the one waiting to run. */
	static MenuEntry getCurrentRequest(int dummy) {
		return MenuInputHandler.pendingEntry;
	}

	/**
	 * Returns exactly what getCurrentRequest returns.
	 */
	static MenuEntry getCurrent(int dummy) {
		return getCurrentRequest(dummy);
	}
}
