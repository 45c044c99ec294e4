/*
 * Keeps each variable slot's SlotMode and reacts to every write according to that mode. Any write
 * to a FULL_RESET slot sets fullResetPending, and a changed value in a TRACKED slot adds the
 * slot's index to pendingIndices; every setter then stores the value through the base class.
 * sendPendingUpdates snapshots the pending indices with their current values and sends them over
 * one or more calls in size-capped SYNC_VARPBITS packets, and finishPendingUpdates drops a
 * snapshot once it is fully sent. writeFullState and readSlotUpdates save and load FULL_RESET
 * values through a ByteChannel, and resetTracking discards RESET and TRACKED values along with any
 * pending batch. A few static script and scene helpers sit alongside.
 */
import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TrackedVarpBitAccessor extends VarpBitAccessor {

	/**
	 * Set from Clock.now at the end of every writeFullState call, whether or not the write
	 * succeeded.
	 */
	public long lastFlushTime;
	/**
	 * Raised by any write to a FULL_RESET slot, even one that doesn't change the value, and
	 * cleared only by writeFullState.
	 */
	public boolean fullResetPending = false;
	/**
	 * Snapshot currently being sent, or null when no batch is in progress; pendingIndex is its
	 * cursor.
	 */
	InterfaceInformation[] pendingInfos;
	boolean hasPending;
	/**
	 * Slot indices changed since the last snapshot; a set, so several writes to one slot send it
	 * once with the value current at snapshot time.
	 */
	Set pendingIndices;
	/**
	 * Compared against Clock.now before sending; resetTracking restores the constructor's initial
	 * value.
	 */
	long nextSendTime;
	int pendingIndex;
	static final int defaultValue = 1;
	/**
	 * Indexed by slot id and filled once in the constructor from each node's slotMode.
	 */
	SlotMode[] slotModes;
	public static DefinitionSource sharedCache;
	static ConfigCache variableTypeLoader;
	
	@Override
	public void setIntStorage(ClientComponent v, int s, int v1) {

	// A FULL_RESET slot only flags the next save; a TRACKED slot is queued only when the new int
	// differs from the stored one, so writing the same value twice queues nothing; other modes
	// just store.
	if (this.slotModes[v.id * 366288371] == SlotMode.FULL_RESET) {
	this.fullResetPending = true;
	}

	else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371] && this.getIntValue(v, -1191493718) != s) {
	this.hasPending = true;
	this.pendingIndices.add(v.id * 366288371);
	}

	// Runs for every mode and after the comparison, so getIntValue above still reads the old
	// value.
	super.setIntStorage(v, s, -681386475);

	}
	
	/**
	 * The int argument isn't used; every outcome closes the channel.
	 */
	public void readSlotUpdates(ByteChannel channel, int v1) {
		try  {
			
			try {
				// Reads the whole channel into memory first; a read returning -1 throws
				// EOFException, which the catch below turns into closing the channel and
				// returning.
				byte[] data = new byte[(int) channel.size(1464716457)];
				int read;
				for (int offset = 0; offset < data.length; offset += read) {
					read = channel.read(data, offset, data.length - offset, -2004127554);
					if (-1 == read) {
						throw new EOFException();
					}
				}
				RSByteBuffer reader = new RSByteBuffer(data);
				// Each format failure closes the channel and returns without applying anything: no
				// version byte, a version other than 0 or 1, no count, or too few bytes for count
				// entries.
				if (reader.buffer.length - 1035703165 * reader.index < 1) {
					try {
						channel.close(-39217408);
						return;
					} catch (Exception e) {
					return ;
	
					}
				} else {
					int version = reader.readUnsignedByte((short) -23370);
					if (version >= 0 && version <= 1) {
						if (reader.buffer.length - 1035703165 * reader.index < 2) {
							try {
								channel.close(495473381);
								return;
							} catch (Exception e) {
							return;
							}
						} else {
							int count = reader.readUnsignedShort();
							// Each entry is assumed to need at least 6 bytes; a count of 100 with
							// only 500 bytes left rejects the file before any entry is decoded.
							if (reader.buffer.length - reader.index * 1035703165 < count * 6) {
								try {
									channel.close(1714418554);
									return;
								} catch (Exception e) {
									return;
								}
							} else {
								for (int i = 0; i < count; ++i) {
									InterfaceInformation info = 
                                    LoginHelper.xCodec
                                    .readInformationEntry(reader,
									-1082700202);
	
									// An entry is applied only if its slot is FULL_RESET and the
									// value's class fits the valueType of that node's definition;
									// other entries are skipped without error.
									if (SlotMode.FULL_RESET == this.slotModes[1234861813 * info.id] && (
	
									((ClientComponent) LoginHelper.xCodec.getNode(info.id * 1234861813,
									-1057259185))
	
									.definitionTable.getDefinition((byte) 19).valueType.isAssignableFrom(info.value
									.getClass()))) {
										this.storage.setObjectWithFlag(info.id * 1234861813, info.value, (byte) 43);
									}
								}
							}
						}
					} else {
						try {
							channel.close(-446855213);
							return;
						} catch (Exception e) {
							return;
						}
					}
				}
			} catch (Exception e) {
				try {
					channel.close(715117512);
					return;
				} catch (Exception closeError) {
					return;
				}
			}
			// Normal end after applying entries; an error while closing is ignored.
			try {
				channel.close(1884346306);
			} catch (Exception e) {
			}
			return;
		} catch (Exception e) {
			try {
				channel.close(-1677453754);
			} catch (Exception closeError) {
			}
			throw e;
		}
	}

	
	@Override
	public void putInt(ClientComponent v, int v0) {

		// Same tracking rule as setIntStorage.
		if (this.slotModes[v.id * 366288371] == SlotMode.FULL_RESET) {
			this.fullResetPending = true;
		}

		else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371] && this.getIntValue(v, -801301936) != v0) {
			this.hasPending = true;
			this.pendingIndices.add(v.id * 366288371);
		}

		super.setIntStorage(v, v0, -811575064);

	}

	
	public void resetTracking() {

		for (int i = 0; i < this.slotModes.length; ++i) {
			if (SlotMode.RESET == this.slotModes[i] || this.slotModes[i] == SlotMode.TRACKED) {
				// FULL_RESET values survive, since only RESET and TRACKED entries are removed.
				this.storage.removeEntry(i, 443681930);
			}
			
		}

		// A queued or half-sent batch is dropped too, so those changes are never sent.
		this.pendingIndices.clear();
		this.hasPending = false;
		this.pendingInfos = null;
		this.nextSendTime = 8752118886811971169L;

	}
	
	@Override
	public void setLongValue(ClientComponent v, long l) {

		// Same rule as the int setters, compared through readLongAt.
		if (SlotMode.FULL_RESET == this.slotModes[366288371 * v.id]) {
		this.fullResetPending = true;
		}

		else if (this.slotModes[366288371 * v.id] == SlotMode.TRACKED && this.readLongAt(v, 1453237841) != l) {
		this.hasPending = true;
		this.pendingIndices.add(366288371 * v.id);
		}

		super.setLongValue(v, l);

	}

	public void resetPendingIndex(int v) {
		// The argument is ignored. With pendingInfos still set, the next send starts that snapshot
		// again from its first entry.
		this.pendingIndex = 0;
	}
	
	/**
	 * Same as resetTracking; the argument is unused.
	 */
	public void resetTrackingAt(int v) {

		for (int i = 0; i < this.slotModes.length; ++i) {
		if (SlotMode.RESET == this.slotModes[i] || this.slotModes[i] == SlotMode.TRACKED) {
		this.storage.removeEntry(i, 436123744);
		}

		}

		this.pendingIndices.clear();
		this.hasPending = false;
		this.pendingInfos = null;
		this.nextSendTime = 8752118886811971169L;

	}
	
	public void sendPendingUpdates(int v) {

		// Nothing is sent before the scheduled time. After that, a new snapshot is taken only when
		// no batch is in progress and something is pending.
		if (Clock.now(627770364) >= nextSendTime * -1760885886898599329L) {

			if (this.pendingInfos == null) {
				if (!this.hasPending) {
					return;
				}

				// Values are read from storage now, so a later write to the same slot goes into
				// the fresh pendingIndices rather than this batch; HashSet order is unspecified,
				// so entry order in the packet isn't fixed.
				this.pendingInfos = new InterfaceInformation[this.pendingIndices.size()];
				int infoIndex = 0;
				Iterator i = this.pendingIndices.iterator();

				while (i.hasNext()) {
					int index = ((Integer) i.next()).intValue();
					this.pendingInfos[infoIndex++] = new InterfaceInformation(index,
					this.storage.fetchObject(index, (byte) 0));
				}

				this.pendingIndex = 0;
				this.hasPending = false;
				this.pendingIndices.clear();
			}

			if (this.pendingInfos != null && this.pendingIndex * -1697157053 < this.pendingInfos.length) {
				SocketWriter writer = OverlayMapStore.pickActiveSlot(1917271170);
				// If the writer already holds more than 1200 bytes, nothing is sent and the
				// snapshot waits for a later call.
				if (869339077 * writer.pendingBytes > 1200) {

				}

				else {
					OutgoingPacketContext out = PacketBuilder.createPacket(OutgoingPacket.SYNC_VARPBITS,
					writer.cipher, 2011352039);

					// Placeholder short; the byte at lengthStart is overwritten with the
					// completion flag below, and setLengthPrefix fills in the size.
					out.stream.writeShort(0, (short) -27556);
					int lengthStart = 1035703165 * out.stream.index;
					out.stream.index -= 1691894315;

					while (-1697157053 * this.pendingIndex < this.pendingInfos.length) {
						InterfaceInformation entry = this.pendingInfos[this.pendingIndex * -1697157053];

						// Caps packet growth: 900 pending bytes plus position 500 plus a 120-byte
						// entry gives 1520 > 1500, so that entry waits; if even the first entry
						// doesn't fit, an empty packet is sent.
						if (writer.pendingBytes * 869339077
						+ 1035703165 * out.stream.index
						+ LoginHelper.xCodec.sizeOfInformation(entry, 1683696685)
						> 1500) {
							break;
						}

						LoginHelper.xCodec.writeInformation(out.stream, entry, 1542421643);
						this.pendingIndex -= 634102677;
					}

					out.stream.setLengthPrefix(
					1035703165 * out.stream.index - lengthStart, (byte) -35);

					// Flag 1 marks the packet that finishes the snapshot, and 0 means more packets
					// follow.
					if (this.pendingIndex * -1697157053 >= this.pendingInfos.length) {
						out.stream.buffer[lengthStart] = 1;
					}

					else {
						out.stream.buffer[lengthStart] = 0;
					}

					writer.preparePacket(out, -1797718470);
					// The next send time is derived from Clock.now plus 1000, so a large snapshot
					// is spread over several calls.
					this.nextSendTime = (Clock.now(-629373452) + 1000L) * -8752118886811971169L;
					return;
				}
			}

			
		}

	}
	
	public void finishPendingUpdates(int v) {
		
		// Releases the snapshot only after every entry was written; until then, sends keep
		// continuing it instead of taking a new one.
		if (this.pendingInfos != null && -1697157053 * this.pendingIndex >= this.pendingInfos.length) {
			this.pendingInfos = null;
			this.pendingIndex = 0;
		}

	}

	@Override
	public void writeInt(ClientComponent v, int v1) {

		// Same tracking rule; only the index is queued, and the value sent is whatever storage
		// holds at snapshot time.
		if (this.slotModes[v.id * 366288371] == SlotMode.FULL_RESET) {
		this.fullResetPending = true;
		}

		else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371] && this.getIntValue(v, -1177286661) != v1) {
		this.hasPending = true;
		this.pendingIndices.add(v.id * 366288371);
		}

		super.setIntStorage(v, v1, 1853026213);

	}
	
	@Override
	public void storeInt(ClientComponent v, int v1) {

		// Same tracking rule as the other int setters.
		if (this.slotModes[v.id * 366288371] == SlotMode.FULL_RESET) {
		this.fullResetPending = true;
		}

		else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371] && this.getIntValue(v, 1292806754) != v1) {
		this.hasPending = true;
		this.pendingIndices.add(v.id * 366288371);
		}

		super.setIntStorage(v, v1, -1714706201);

	}
	
	public void writeFullState(ByteChannel channel, int v) {
	output: 
		try {
			try {
				// Starts at 3 for the version byte and the count short written below.
				int length = 3;
				int count = 0;
	
				// The sizing pass and the writing pass must select the same FULL_RESET entries, or
				// the written data won't match the buffer length.
				for (Iterator writer = this.storage.iterator(); writer
						.hasNext();) {
					InterfaceInformation info = (InterfaceInformation) writer.next();
	
					if (SlotMode.FULL_RESET == this.slotModes[1234861813 * info.id]) {
						length += LoginHelper.xCodec.sizeOfInformation(info, -405998401);
						++count;
					}
				}
	
				RSByteBuffer buffer = new RSByteBuffer(length);
				buffer.writeByte(1, -1038141671);
				buffer.writeShort(count, (short) -1574);
	
				for (Iterator iterator = this.storage.iterator(); iterator
						.hasNext();) {
					InterfaceInformation info = (InterfaceInformation) iterator.next();
	
					if (SlotMode.FULL_RESET == this.slotModes[1234861813 * info.id]) {
						LoginHelper.xCodec.writeInformation(buffer, info, 1542421643);
					}
				}
	
				channel.write(buffer.buffer, 0, 1035703165 * buffer.index, -980031663);
			} catch (Exception e) {
				try {
					channel.close(1558347557);
					// break output leaves the labeled try, so after a failed write lastFlushTime
					// is still updated and fullResetPending still cleared.
					break output;
				} catch (Exception closeError) {
					break output;
				}
			}
			try {
				channel.close(337431547);
			} catch (Exception e) {
			}
		} catch (Exception e) {
	
			try {
				channel.close(1401031102);
			} catch (Exception closeError) {
			}
			throw e;
		}
	
		this.lastFlushTime = Clock.now(1043227305) * -7245092270624290015L;
		this.fullResetPending = false;
	}

	@Override
	public void writeLong(ClientComponent v, long l) {

		// Same long rule as setLongValue.
		if (SlotMode.FULL_RESET == this.slotModes[366288371 * v.id]) {
		this.fullResetPending = true;
		}

		else if (this.slotModes[366288371 * v.id] == SlotMode.TRACKED && this.readLongAt(v, 1302447489) != l) {
		this.hasPending = true;
		this.pendingIndices.add(366288371 * v.id);
		}

		super.setLongValue(v, l);

	}
	
	@Override
	public void storeLong(ClientComponent v, long v1) {
		// Same long rule as setLongValue.
		if (SlotMode.FULL_RESET == this.slotModes[366288371 * v.id]) {
			this.fullResetPending = true;
			} 
		else if (this.slotModes[366288371 * v.id] == SlotMode.TRACKED
				&& this.readLongAt(v, 286167254) != v1) {
			this.hasPending = true;
			this.pendingIndices.add(366288371 * v.id);
		}

		super.setLongValue(v, v1);
	}

	
	@Override
	public void writeObject(ClientComponent v, Object v0) {
	// Only TRACKED strings are cut to 80 characters, and the cut text is what gets stored; a
	// 100-character string keeps its first 80, while other modes store strings whole.
	if (SlotMode.FULL_RESET == this.slotModes[366288371 * v.id]) {
	this.fullResetPending = true;
	} else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371]) {
	if (v0 instanceof String) {
	String text = (String) v0;

	if (text.length() > 80) {
	v0 = text.substring(0, 80);
	}

	}

	Object oldValue = this.getObjectValue(v, -800700952);
	// A change is two unequal non-null values or exactly one side null; null replaced by null
	// queues nothing.
	if (v0 != null && oldValue != null && !v0.equals(oldValue)) {
	this.hasPending = true;
	this.pendingIndices.add(v.id * 366288371);
	} else if ((oldValue == null) != (v0 == null)) {
	this.hasPending = true;
	this.pendingIndices.add(366288371 * v.id);
	}

	}

	super.setObjectValue(v, v0, (byte) 21);

	}
	
	/**
	 * The argument is ignored.
	 */
	public void refresh(int dummy) {
		resetTracking();
	}

	public void resetTrackingNow() {

		for (int i = 0; i < this.slotModes.length; ++i) {
			if (SlotMode.RESET == this.slotModes[i] || this.slotModes[i] == SlotMode.TRACKED) {
				this.storage.removeEntry(i, 1273865579);
			}

		}

		this.pendingIndices.clear();
		this.hasPending = false;
		this.pendingInfos = null;
		this.nextSendTime = 8752118886811971169L;

	}
	
	public void setInt(ClientComponent component, int value, int dummy) {
		setIntStorage(component, value, dummy);
	}

	public void setString(ClientComponent component, String value, byte dummy) {
		// For a TRACKED slot this also applies the 80-character cut.
		setObjectValue(component, value, dummy);
	}

	/** Saves the full-reset vars to the preferences file. */
	public void handle(ByteChannel channel, int dummy) {
		writeFullState(channel, dummy);
	}

	/** Loads the saved full-reset vars from the preferences file. */
	public void write(ByteChannel channel, int dummy) {
		readSlotUpdates(channel, dummy);
	}

	public TrackedVarpBitAccessor(AbstractNodeCache v) {
		super(v);
		this.lastFlushTime = 7245092270624290015L;
		this.hasPending = false;
		this.nextSendTime = 8752118886811971169L;
		this.pendingIndex = 0;
		// A node's slotMode is read only here.
		this.slotModes = new SlotMode[v.getSize(-2121861649)];

		for (int i = 0; i < v.getSize(1694281077); ++i) {
			this.slotModes[i] = 
			((ClientComponent) v.getNode(i, -822687865))
			.slotMode;
		}

		// Initial capacity equals the slot count.
		this.pendingIndices = new HashSet(v.getSize(1326727662));
		// The tracked store is the player's: scripts and definitions read it by default.
		DefaultVarProviders.playerVars = this;
	}
	
	/**
	 * Same as resetPendingIndex.
	 */
	public void clearPendingIndex() {
		this.pendingIndex = 0;
	}



	@Override
	public void setObjectValue(ClientComponent v, Object v0, byte v1) {
		// Same rules as writeObject, including the 80-character cut for TRACKED strings.
		if (SlotMode.FULL_RESET == this.slotModes[366288371 * v.id]) {
		this.fullResetPending = true;
		}

		else if (SlotMode.TRACKED == this.slotModes[v.id * 366288371]) {
		if (v0 instanceof String) {
		String text = (String) v0;

		if (text.length() > 80) {
		v0 = text.substring(0, 80);
		}

		}

		Object oldValue = this.getObjectValue(v, -800700952);
		if (v0 != null && oldValue != null && !v0.equals(oldValue)) {
		this.hasPending = true;
		this.pendingIndices.add(v.id * 366288371);
		} else if ((oldValue == null) != (v0 == null)) {
		this.hasPending = true;
		this.pendingIndices.add(366288371 * v.id);
		}

		}

		super.setObjectValue(v, v0, (byte) 21);
	}

	public void sendPendingUpdatesNow() {

		// Same batching, size cap and completion flag as sendPendingUpdates.
		if (Clock.now(2131717511) >= nextSendTime * -1760885886898599329L) {

			if (this.pendingInfos == null) {
				if (!this.hasPending) {
					return;
				}

				this.pendingInfos = new InterfaceInformation[this.pendingIndices.size()];
				int infoIndex = 0;
				Iterator i = this.pendingIndices.iterator();

				while (i.hasNext()) {
					int index = ((Integer) i.next()).intValue();
					this.pendingInfos[infoIndex++] = new InterfaceInformation(index,
					this.storage.fetchObject(index, (byte) 0));
				}

				this.pendingIndex = 0;
				this.hasPending = false;
				this.pendingIndices.clear();
			}

			if (this.pendingInfos != null && this.pendingIndex * -1697157053 < this.pendingInfos.length) {
				SocketWriter writer = OverlayMapStore.pickActiveSlot(1575649992);
				if (869339077 * writer.pendingBytes > 1200) {

				}

				else {
					OutgoingPacketContext out = PacketBuilder.createPacket(OutgoingPacket.SYNC_VARPBITS,
					writer.cipher, 2030070984);

					out.stream.writeShort(0, (short) 11558);
					int lengthStart = 1035703165 * out.stream.index;
					out.stream.index -= 1691894315;

					while (-1697157053 * this.pendingIndex < this.pendingInfos.length) {
						InterfaceInformation entry = this.pendingInfos[this.pendingIndex * -1697157053];

						if (writer.pendingBytes * 869339077
						+ 1035703165 * out.stream.index
						+ LoginHelper.xCodec.sizeOfInformation(entry, -1648605191)
						> 1500) {
							break;
						}

						LoginHelper.xCodec.writeInformation(out.stream, entry, 1542421643);
						this.pendingIndex -= 634102677;
					}

					out.stream.setLengthPrefix(
					1035703165 * out.stream.index - lengthStart, (byte) 96);

					if (this.pendingIndex * -1697157053 >= this.pendingInfos.length) {
						out.stream.buffer[lengthStart] = 1;
					}

					else {
						out.stream.buffer[lengthStart] = 0;
					}

					writer.preparePacket(out, -1797718470);
					this.nextSendTime = (Clock.now(1048193965) + 1000L) * -8752118886811971169L;
					return;
				}
			}

			
		}

	}
	
	/**
	 * Same release rule as finishPendingUpdates.
	 */
	public void finishPendingUpdatesB() {

		if (this.pendingInfos != null && -1697157053 * this.pendingIndex >= this.pendingInfos.length) {
		this.pendingInfos = null;
		this.pendingIndex = 0;
		}

	}

	public void finishPendingUpdatesC() {
		if (this.pendingInfos != null && -1697157053 * this.pendingIndex >= this.pendingInfos.length) {
			this.pendingInfos = null;
			this.pendingIndex = 0;
		}
	}
	
	public void finishPendingUpdatesD() {
		if (this.pendingInfos != null && -1697157053 * this.pendingIndex >= this.pendingInfos.length) {
			this.pendingInfos = null;
			this.pendingIndex = 0;
		}
	}

	static final void pushTimeSinceStart(ScriptState scriptState, byte ind) {
        // Pushes one int: Clock.now minus the stopwatch's elapsed reading and a term from
        // TierType.baseTime, divided by 1000 and narrowed to int.
        scriptState.intStack[
            (scriptState.intStackPointer 
            += 1542421643) 
            * -524809437 - 1] = (int) ((Clock.now(1832282090) - FlagRegistry.stopwatch.elapsed(604612848) - 
                                      TierType.baseTime * 
                                      4941017242925874135L) / 
                                      1000L);
	}
	public static boolean applyFullscreenState(boolean enabled, int v) {
		// Returns true at once when the renderer already matches. If enabled is true and current
		// is false but canEnterFullscreen is false, enabled becomes false, matches current, and
		// false is returned with preferences untouched.
		boolean current = RenderHolder.renderer.isFullscreen();
		if (enabled != current) {
			if (enabled) {
				if (!RenderHolder.renderer.canEnterFullscreen()) {
					enabled = false;
				}
			} 
			else {
				RenderHolder.renderer.exitFullscreen();
			}

			// Only a real change stores 1 or 0 into preferences and saves them.
			if (enabled != current) {
				ObjectKind.preferences.applyPart(
													   ObjectKind.preferences.renderScale,
													   enabled ? 1 : 0, -2137672557);
				SceneLocation.saveBufferToFile(138473376);
				return true;
			}

			return false;
		} else {
			return true;
		}
	}
	
	static final void pushCounterValue(ScriptState scriptState, int v) {
		// Pushes the current value of preferences.water onto the script's int stack.
		scriptState.intStack[
			(scriptState.intStackPointer 
			+= 1542421643) 
			*-524809437 - 1] = ObjectKind.preferences.water.getValue(1118644180);
	}

	static final void refreshModelSprite(PendingObject sprite, byte v) {
		// With no collision map the sprite is left unchanged.
		CollisionMap2 map = client.region.getCollisionMap((byte) 53);
		if (map != null) {
			WorldObject entry = null;
			// layer picks the lookup: 0 and 1 the two wall slots, 2 an object matched by
			// client.objectFilter, 3 decor; any other layer finds nothing and takes the defaults
			// below.
			if (-1556409671 * sprite.layer == 0) {
				entry = (WorldObject) map.getWallA(1626751923 * sprite.plane,
											  sprite.x * 2056873567,
											  -1131906081 * sprite.y, -156121521);
			}

			if (sprite.layer * -1556409671 == 1) {
				entry = (WorldObject) map.getWallB(1626751923 * sprite.plane,
											  sprite.x * 2056873567,
											  sprite.y * -1131906081, 25268954);
			}

			if (2 == sprite.layer * -1556409671) {
				entry = (WorldObject) map.findObject(sprite.plane * 1626751923,
											   sprite.x * 2056873567,
											   -1131906081 * sprite.y,
											   client.objectFilter, -1568577436);
			}

			if (3 == -1556409671 * sprite.layer) {
				entry = (WorldObject) map.getDecor(sprite.plane * 1626751923,
											  sprite.x * 2056873567,
											  -1131906081 * sprite.y, -266181585);
			}

			if (entry != null) {
				sprite.originalId = entry.getDefinitionId((byte) 0) * 892686269;
				sprite.originalType = entry.getType(-642750689) * -2112500915;
				sprite.originalRotation = entry.getTileSpan((byte) 13) * 281865469;
			} 
			else {
				// When no object is found at that tile, the original fields are reset to fixed
				// defaults.
				sprite.originalId = -892686269;
				sprite.originalType = 0;
				sprite.originalRotation = 0;
			}

		}
	}

}
