/*
 * Runs a polling loop, either as a thread body through run() or directly through drainRequests and
 * drainRequestsCopy, which repeat the same pass. While the owner's stopped flag is false, each
 * pass fetches the owner's request map, calls pollAndYield on every SoundPlayer stored under each
 * CameraPosState that is not paused, then sleeps before the next pass. The owner is the only state
 * the loops share, and the loops end only when it stops or an exception is thrown. The class also
 * holds separate static helpers: an effect decoder keyed by a type byte, an archive loader
 * factory, script-stack operations and a packet builder for list entries.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runnable that keeps polling the sound players held by its sound system until the owner's
 * stopped flag is set.
 */
class PendingRequestTask implements Runnable {
	/**
	 * Supplies both the stopped flag and the request map; it is set once, by the constructor.
	 */
	SoundBufferCodec owner;

	@Override
	public void run() {
		try {
			// Polls every group that is not suspended until the owner stops.
			while (!owner.stopped) {
				// The map is requested again on every pass, so each pass uses whatever map the
				// owner returns at that moment.
				HashMap map = owner.getRequestMap(-630363268);
				Iterator iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					CameraPosState cameraPos = (CameraPosState) iterator.next();
					// Paused groups are skipped for this pass only; they stay in the map and are
					// polled again once their paused flag clears.
					if (!cameraPos.paused) {
						SoundPlayer[] soundPlayers = (SoundPlayer[]) map.get(cameraPos);
						for (int index = 0; index < soundPlayers.length; index++)
							soundPlayers[index].pollAndYield(-281370985);
					}
				}
				// The stopped flag is checked only after this pause, so a stop takes effect once
				// the current pass and its sleep finish.
				ObjectFactory.sleep(25L);
			}
		} catch (Exception exception) {
			// The catch sits outside the loop, so any exception from a player or the map ends
			// polling for good after it is reported.
			ErrorLogger.report(null, exception, 591548872);
		}
	}

	/**
	 * Same loop as run, for calling on the current thread; it returns only once the owner stops or
	 * an exception has been reported.
	 */
	public void drainRequests() {
		try {
			while (!owner.stopped) {
				HashMap map = owner.getRequestMap(-1441863426);
				Iterator iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					CameraPosState cameraPos = (CameraPosState) iterator.next();
					if (!cameraPos.paused) {
						SoundPlayer[] soundPlayers = (SoundPlayer[]) map.get(cameraPos);
						for (int index = 0; index < soundPlayers.length; index++)
							soundPlayers[index].pollAndYield(1626775010);
					}
				}
				ObjectFactory.sleep(25L);
			}
		} catch (Exception exception) {
			ErrorLogger.report(null, exception, -88676641);
		}
	}

	/**
	 * A third copy of the same loop; the three differ only in the extra int passed to pollAndYield
	 * and ErrorLogger.report.
	 */
	public void drainRequestsCopy() {
		try {
			while (!owner.stopped) {
				HashMap map = owner.getRequestMap(-1199918209);
				Iterator iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					CameraPosState cameraPos = (CameraPosState) iterator.next();
					if (!cameraPos.paused) {
						SoundPlayer[] soundPlayers = (SoundPlayer[]) map.get(cameraPos);
						for (int index = 0; index < soundPlayers.length; index++)
							soundPlayers[index].pollAndYield(-328087128);
					}

				}
				ObjectFactory.sleep(25L);
			}
		} catch (Exception exception) {
			ErrorLogger.report(null, exception, 1887864487);
		}
	}

	PendingRequestTask(SoundBufferCodec owner) {
		this.owner = owner;
	}

	/**
	 * Reads one unsigned type byte and builds the matching ClientEffect, which reads its own fields from
	 * the buffer. On a null result only the type byte has been consumed.
	 */
	static ClientEffect readEntry(RSByteBuffer buffer, byte flag) {
		// The type byte is read before any effect constructor runs, so each constructor starts at
		// the first byte of its own fields.
		int type = buffer.readUnsignedByte((short) 3844);
		ObjectType objectType = FontMetrics.getType(type, -1267794256);
		ClientEffect effect = null;
		// Type ids without a case yield null.
		switch (objectType.typeId * -604899127) {
		case 0:
			effect = new MessageEffect(buffer);
			break;
		case 1:
			effect = new Type1Effect(buffer);
			break;
		case 2:
			effect = new TileGraphicsEffect(buffer);
			break;
		case 3:
			effect = new ActorResetEffect(buffer);
			break;
		case 4:
			effect = new LocationEffect(buffer);
			break;
		case 5:
			// Types 5 and 30 share one class and differ only in this flag. Types 7, 9, 12 and 24
			// use the four argument pairs of EntityMoveEffect.
			effect = new ValueEffect(buffer, false);
			break;
		case 6:
			effect = new SpotAnimationEffect(buffer);
			break;
		case 7:
			effect = new EntityMoveEffect(buffer, 1, 1);
			break;
		case 8:
			effect = new ActorGraphicsEffect(buffer);
			break;
		case 9:
			effect = new EntityMoveEffect(buffer, 0, 0);
			break;
		case 10:
			effect = new SlotResetEffect(buffer);
			break;
		case 11:
			effect = new FacingEffect(buffer);
			break;
		case 12:
			effect = new EntityMoveEffect(buffer, 0, 1);
			break;
		case 13:
			effect = new ActorAnimationEffect(buffer);
			break;
		case 14:
			effect = new SettingEffect(buffer);
			break;
		case 15:
			effect = new PathEffect(buffer);
			break;
		case 16:
			effect = new CameraEffect(buffer);
			break;
		case 18:
			effect = new LocationAnimationEffect(buffer);
			break;
		case 19:
			effect = new PositionEffect(buffer);
			break;
		case 21:
			effect = new TextDrawEffect(buffer);
			break;
		case 22:
			effect = new ActorPlacementEffect(buffer);
			break;
		case 23:
			effect = new FlagEffect(buffer);
			break;
		case 24:
			effect = new EntityMoveEffect(buffer, 1, 0);
			break;
		case 26:
			effect = new ClientEffectHits(buffer);
			break;
		case 27:
			effect = new ScreenFadeEffect(buffer);
			break;
		case 28:
			effect = new QueuedTextEffect(buffer);
			break;
		case 29:
			effect = new ClientEffectSprite(buffer);
			break;
		case 30:
			effect = new ValueEffect(buffer, true);
			break;
		default:
			break;
		}
		return effect;
	}

	public static ArchiveLoader createLoader(ArchiveCache archive, int index, LoadCallback callback, boolean compact, LruCache cache, byte unused) {
		// Returns null until BitUtil.codec is set. The cache argument is used only when
		// compact is false.
		if (BitUtil.codec != null)
			if (compact)
				return new CompactArchiveLoader(archive, index, BitUtil.codec, callback);
			else
				return new CachedArchiveLoader(archive, index, BitUtil.codec, callback, cache);
		return null;
	}

	static void pushObjectField(ScriptState state, byte unused) {
		// Replaces the top int in place. It reads the id stored there, looks up its ParamHandler
		// in StepList.definitionStore and overwrites the same slot with that entry's intValue
		// times a constant, so the stack depth does not change.
		state.intStack[state.intStackPointer * -524809437 - 1] = ((ParamHandler) StepList.definitionStore.getDefinition(state.intStack[-524809437 * state.intStackPointer - 1], -1590434303)).intValue * -1968906599;
	}

	static final void setScriptString(ObjectDefinitions objectDef, ScriptContext context, ScriptState state, int unused) {
		// Pops one string from the object stack.
		String string = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// parseTriggers is given the full string, and the last character is dropped only when it
		// returns non-null; a five-character string then leaves four for the argument array.
		if (ScriptHelper2.parseTriggers(string, state, 212298313) != null)
			string = string.substring(0, string.length() - 1);
		objectDef.scriptArguments = CameraController2.buildArgumentArray(string, state, (byte) -113);
		// The flag is raised only after scriptArguments has been assigned.
		objectDef.scriptArgumentsSet = true;
	}

	static final void pushArrayElement(ScriptState state, byte unused) {
		// Pops two ints at once: the array id sits in the lower slot and the element index just
		// above it, so the index must be pushed last.
		state.intStackPointer -= -1210124010;
		int arrayId = state.intStack[-524809437 * state.intStackPointer];
		int elementIndex = state.intStack[1 + -524809437 * state.intStackPointer];
		IntArrayEntry array = ColourTable.arrayStore.getArray(arrayId, -604772380);
		// There is no bounds check here, so an index outside values throws
		// ArrayIndexOutOfBoundsException.
		int value = array.values[elementIndex];
		// Net effect on the int stack: two popped, one pushed.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = value;
	}

	static final void dispatchMenuAction(ScriptState state, int unused) {
		// Pops three strings, passed to handleAction from the lowest slot up, then pops one int
		// that becomes true only when it equals 1; the argument after it is always true.
		state.objectStackPointer -= -816201437;
		ChatFrame.handleAction((String) state.objectStack[state.objectStackPointer * 201286561], (String) state.objectStack[1 + 201286561 * state.objectStackPointer], (String) state.objectStack[2 + state.objectStackPointer * 201286561], state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1, true, 983913427);
	}

	public static final void sendAddFriend(int index, byte unused) {
		// A null list or an index outside 0 to count minus 1 sends nothing. Only an entry with
		// rank (type) -1 produces a packet.
		if (FontMetrics.flagEffectB != null && index >= 0 && index < FontMetrics.flagEffectB.count * 1018925289) {
			Entry entry = (Entry) FontMetrics.flagEffectB.entries[index];
			if (entry.type == -1) {
				// The chosen writer supplies the cipher for the packet and later sends it through
				// preparePacket.
				SocketWriter writer = OverlayMapStore.pickActiveSlot(-816060376);
				OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.ENTRY_UPDATE, writer.cipher, 1884818121);
				// The size byte counts the two-byte index plus the encoded label, so a label whose
				// encoded length is 5 gives 7.
				packet.stream.writeByte(2 + FontMetrics.getEncodedLength(entry.label, (byte) 1), -1493400421);
				packet.stream.writeShort(index, (short) 15404);
				packet.stream.writeString(entry.label, -2041907313);
				writer.preparePacket(packet, -1797718470);
			}
		}
	}
}
