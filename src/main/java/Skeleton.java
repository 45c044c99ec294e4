/**
 * The frames of one animation frame group: one GlyphTable per file in a cache group, each bound
 * to a FrameBase that is shared through the fallback store.
 */
public class Skeleton extends LoaderBase {
	// stored multiplied by an encoding key, read back with * -285814883
	int groupId;
	/**
	 * The group's file bytes, kept across calls that return false while frame bases are still
	 * loading, so a retry skips the cache read. It is set back to null once entries are built.
	 */
	byte[][] rawEntries;
	/**
	 * Indexed by file id, not by position in the group. It stays null until a load call returns
	 * true; once it is set, every load call returns true at once.
	 */
	GlyphTable[] entries;
	/** Every frame base loaded so far, one object per id for every group, as the frame tweens' same-base tests expect. */
	static NodeList bases = new NodeList();

	/**
	 * Only the id is kept, multiplied; nothing is read here, so a load method must be polled until
	 * it returns true.
	 */
	public Skeleton(int groupId) {
		this.groupId = groupId * -895144267;
	}

	/**
	 * Polls through three stages: read every file of the group from the cache store, check that
	 * each file's frame base group is loaded in the fallback store, then build one GlyphTable per
	 * file. It returns false while either store is still loading, and each call resumes at the
	 * first stage not yet done. Each store is locked only while it is used.
	 */
	public boolean loadEntries() {
		if (this.entries != null) {
			return true;
		} else {
			if (this.rawEntries == null) {
				synchronized(ClientState2.cacheStore) {
					// The group is not yet in the cache store, so nothing is read and rawEntries
					// stays null for the next poll.
					if (!ClientState2.cacheStore.isGroupLoaded(this.groupId * -285814883, (byte) -60)) {
						return false;
					}

					int[] fileIds = ClientState2.cacheStore.getFileIds(-285814883 * this.groupId, (byte)31);
					this.rawEntries = new byte[fileIds.length][];

					for(int i = 0; i < fileIds.length; ++i) {
						this.rawEntries[i] = ClientState2.cacheStore.readFile(this.groupId * -285814883, fileIds[i], (byte)116);
					}
				}
			}

			boolean ready = true;

			// All files are checked before any table is built, so the build loop below never has
			// to stop partway.
			for(int i = 0; i < this.rawEntries.length; ++i) {
				byte[] data = this.rawEntries[i];
				RSByteBuffer buffer = new RSByteBuffer(data);
				// read position is stored encoded
				buffer.index = -1691894315;
				// This unsigned short names the frame base group the file is bound to.
				int nodeId = buffer.readUnsignedShort();
				synchronized(CanvasB.fallbackStore) {
					// Because this is &=, one missing base makes the call return false, yet the
					// loop still runs over the remaining files.
					ready &= CanvasB.fallbackStore.isGroupLoaded(nodeId, (byte) -34);
				}
			}

			if (!ready) {
				return false;
			} else {
				NodeList nodes = bases;
				int[] fileIds;
				synchronized(ClientState2.cacheStore) {
					// The array is sized by the group's file count but filled at fileIds[i], so a
					// file id indexes it directly.
					int count = ClientState2.cacheStore.getFileCount(-285814883 * this.groupId, 179257336);
					this.entries = new GlyphTable[count];
					fileIds = ClientState2.cacheStore.getFileIds(this.groupId * -285814883, (byte)0);
				}

				for(int i = 0; i < fileIds.length; ++i) {
					// rawEntries[i] pairs with fileIds[i] because both follow position in the
					// group's file id list.
					byte[] data = this.rawEntries[i];
					RSByteBuffer buffer = new RSByteBuffer(data);
					buffer.index = -1691894315;
					int nodeId = buffer.readUnsignedShort();
					FrameBase node = null;

					// Keeps one FrameBase per distinct node id, shared by every file and group
					// that names it. The stored id is multiplied back before comparing.
					for(FrameBase candidate = (FrameBase)nodes.getFirst(-1369346391); candidate != null; candidate = (FrameBase)nodes.getNext((byte)111)) {
						if (nodeId == candidate.id * 1394793027) {
							node = candidate;
							break;
						}
					}

					// A base not yet in the shared list is built from file 0 of its group in the
					// fallback store and appended, so the next file naming that id finds it.
					if (node == null) {
						synchronized(CanvasB.fallbackStore) {
							node = new FrameBase(nodeId, CanvasB.fallbackStore.readFile(nodeId, 0, (byte) -20));
						}

						nodes.add(node, 1628485604);
					}

					this.entries[fileIds[i]] = new GlyphTable(data, node);
				}

				// The raw bytes are no longer needed, since the non-null entries makes later calls
				// return before reading them.
				this.rawEntries = null;
				return true;
			}
		}
	}

	/**
	 * Reads a flag of the built table for that file id. A load call must have returned true first;
	 * otherwise entries is null and this throws NullPointerException.
	 */
	public boolean isFileDone(int index) {
		return this.entries[index].hasTypeFive;
	}

	public boolean isFileLoaded(int index) {
		return this.entries[index].hasTypeSeven;
	}

	/**
	 * Returns the same flag as the one-argument form; padding is not read.
	 */
	public boolean isFileDone(int index, byte padding) {
		return this.entries[index].hasTypeFive;
	}

	/**
	 * Returns the same flag as the one-argument isFileLoaded; padding is not read.
	 */
	public boolean isFileLoaded(int index, byte padding) {
		return this.entries[index].hasTypeSeven;
	}

	/**
	 * Takes the same steps with the same stores and shared base list as loadEntries, and gives the
	 * same result.
	 */
	public boolean prepareEntries() {
		if (this.entries != null) {
			return true;
		} else {
			if (this.rawEntries == null) {
				synchronized(ClientState2.cacheStore) {
					if (!ClientState2.cacheStore.isGroupLoaded(this.groupId * -285814883, (byte) 21)) {
						return false;
					}

					int[] fileIds = ClientState2.cacheStore.getFileIds(-285814883 * this.groupId, (byte)42);
					this.rawEntries = new byte[fileIds.length][];

					for(int i = 0; i < fileIds.length; ++i) {
						this.rawEntries[i] = ClientState2.cacheStore.readFile(this.groupId * -285814883, fileIds[i], (byte)65);
					}
				}
			}

			boolean ready = true;

			for(int i = 0; i < this.rawEntries.length; ++i) {
				byte[] data = this.rawEntries[i];
				RSByteBuffer buffer = new RSByteBuffer(data);
				buffer.index = -1691894315;
				int nodeId = buffer.readUnsignedShort();
				synchronized(CanvasB.fallbackStore) {
					ready &= CanvasB.fallbackStore.isGroupLoaded(nodeId, (byte) 57);
				}
			}

			if (!ready) {
				return false;
			} else {
				NodeList nodes = bases;
				int[] fileIds;
				synchronized(ClientState2.cacheStore) {
					int count = ClientState2.cacheStore.getFileCount(-285814883 * this.groupId, -863060246);
					this.entries = new GlyphTable[count];
					fileIds = ClientState2.cacheStore.getFileIds(this.groupId * -285814883, (byte)1);
				}

				for(int i = 0; i < fileIds.length; ++i) {
					byte[] data = this.rawEntries[i];
					RSByteBuffer buffer = new RSByteBuffer(data);
					buffer.index = -1691894315;
					int nodeId = buffer.readUnsignedShort();
					FrameBase node = null;

					for(FrameBase candidate = (FrameBase)nodes.getFirst(-1554465724); candidate != null; candidate = (FrameBase)nodes.getNext((byte)66)) {
						if (nodeId == candidate.id * 1394793027) {
							node = candidate;
							break;
						}
					}

					if (node == null) {
						synchronized(CanvasB.fallbackStore) {
							node = new FrameBase(nodeId, CanvasB.fallbackStore.readFile(nodeId, 0, (byte) 84));
						}

						nodes.add(node, 1527749070);
					}

					this.entries[fileIds[i]] = new GlyphTable(data, node);
				}

				this.rawEntries = null;
				return true;
			}
		}
	}

	/**
	 * Takes the same steps again as loadEntries; padding is not read.
	 */
	public boolean loadFiles(byte padding) {
		if (this.entries != null) {
			return true;
		} else {
			if (this.rawEntries == null) {
				synchronized(ClientState2.cacheStore) {
					if (!ClientState2.cacheStore.isGroupLoaded(this.groupId * -285814883, (byte) 9)) {
						return false;
					}

					int[] fileIds = ClientState2.cacheStore.getFileIds(-285814883 * this.groupId, (byte)60);
					this.rawEntries = new byte[fileIds.length][];

					for(int i = 0; i < fileIds.length; ++i) {
						this.rawEntries[i] = ClientState2.cacheStore.readFile(this.groupId * -285814883, fileIds[i], (byte)66);
					}
				}
			}

			boolean ready = true;

			for(int i = 0; i < this.rawEntries.length; ++i) {
				byte[] data = this.rawEntries[i];
				RSByteBuffer buffer = new RSByteBuffer(data);
				buffer.index = -1691894315;
				int nodeId = buffer.readUnsignedShort();
				synchronized(CanvasB.fallbackStore) {
					ready &= CanvasB.fallbackStore.isGroupLoaded(nodeId, (byte) 74);
				}
			}

			if (!ready) {
				return false;
			} else {
				NodeList nodes = bases;
				int[] fileIds;
				synchronized(ClientState2.cacheStore) {
					int count = ClientState2.cacheStore.getFileCount(-285814883 * this.groupId, -837417271);
					this.entries = new GlyphTable[count];
					fileIds = ClientState2.cacheStore.getFileIds(this.groupId * -285814883, (byte)87);
				}

				for(int i = 0; i < fileIds.length; ++i) {
					byte[] data = this.rawEntries[i];
					RSByteBuffer buffer = new RSByteBuffer(data);
					buffer.index = -1691894315;
					int nodeId = buffer.readUnsignedShort();
					FrameBase node = null;

					for(FrameBase candidate = (FrameBase)nodes.getFirst(-1399261360); candidate != null; candidate = (FrameBase)nodes.getNext((byte)14)) {
						if (nodeId == 1394793027 * candidate.id) {
							node = candidate;
							break;
						}
					}

					if (node == null) {
						synchronized(CanvasB.fallbackStore) {
							node = new FrameBase(nodeId, CanvasB.fallbackStore.readFile(nodeId, 0, (byte) 32));
						}

						nodes.add(node, 1704803894);
					}

					this.entries[fileIds[i]] = new GlyphTable(data, node);
				}

				this.rawEntries = null;
				return true;
			}
		}
	}

	/**
	 * Reads the table's hasComposite flag, with the same precondition as isFileDone.
	 */
	public boolean isFileValid(int index) {
		return this.entries[index].hasComposite;
	}

	/**
	 * Reads the same hasTypeFive flag that isFileDone returns.
	 */
	public boolean isFileComplete(int index) {
		return this.entries[index].hasTypeFive;
	}

	/**
	 * Returns the same flag as the one-argument isFileValid; padding is not read.
	 */
	public boolean isFileValid(int index, int padding) {
		return this.entries[index].hasComposite;
	}
}
