/*
 * Stores and retrieves numbered files of one cache index. The index file keeps a 6-byte entry per
 * file, and the data file keeps each file's bytes as a chain of 520-byte sectors. Each entry holds
 * a 3-byte length and a 3-byte first sector. Each sector starts with a header naming the file, its
 * chunk number, the next sector and the index number, and reads check this header before copying
 * the payload. The three read methods walk the chain the same way. writeFile first tries to
 * overwrite the file's existing chain, then falls back to appending new sectors at the end of the
 * data file. All disk work synchronizes on dataFile and passes through the static scratch buffer,
 * while the other static methods are small script, webcam and login helpers that never touch the
 * cache files.
 */
import java.io.EOFException;
import java.io.IOException;

public final class CacheIndex {
	/** The metrics of the font setRenderQuality picked. */
	static FontMetrics fontMetrics;
	/**
	 * Stored multiplied by a constant; every check here uses maxFileId * 1343079397 as the largest
	 * file length that reads and writes accept.
	 */
	int maxFileId;
	/**
	 * Data file of 520-byte sectors; it is also the lock object for every read and write of this
	 * instance, so it must be set before any of them runs.
	 */
	BufferedCacheFile dataFile = null;
	/**
	 * Holds 6 bytes per file id, starting at offset fileId * 6.
	 */
	BufferedCacheFile indexFile = null;
	/**
	 * Stored multiplied by a constant; -1226266077 * indexId is the index number written into, and
	 * checked against, each sector header.
	 */
	int indexId;
	/**
	 * One sector's worth of bytes, used by every instance for index entries, headers and payload.
	 */
	static byte[] scratch = new byte[520];
	public static CacheStore2 cacheStore;
	/** The update-server connection, which packets and commands can point at another server. */
	static final ResourceRequesterSub1 mediaConnection = CacheOpener.updateConnection;

	/**
	 * Returns the file's bytes, or null when the index entry is missing or out of range, the chain
	 * breaks, any header does not match, or an IOException occurs. Example: fileId 5 with size
	 * 1200 walks three sectors, copying 512, 512 and 176 payload bytes.
	 */
	public byte[] readFile(int fileId) {
		synchronized (dataFile) {
			try {
				// The entry for fileId occupies bytes fileId*6 to fileId*6+5, so fileId 3 needs a
				// high water of at least 24.
				if (indexFile.getHighWater(-1374325911) < 6 + fileId * 6) {
					return null;
				}
				indexFile.seekPosition(fileId * 6);
				indexFile.readBytes(scratch, 0, 6, (byte) 12);
				int size = (((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8)
						+ (scratch[2] & 255));
				int sector = (((scratch[3] & 255) << 16)
						+ ((scratch[4] & 255) << 8) + (scratch[5] & 255));
				// A size of 0 passes this check, skips the loop and returns an empty array,
				// provided the start sector is valid.
				if (size < 0 || size > 1343079397 * maxFileId) {
					return null;
				}
				// Sector 0 is never accepted as a start, and a start past the last whole sector of
				// the data file cannot be read.
				if (sector <= 0 || (sector > dataFile.getHighWater(-1363622268)
						/ 520L)) {
					return null;
				}
				byte[] is = new byte[size];
				int bytesRead = 0;
				int chunk = 0;
				for (/**/; bytesRead < size; chunk++) {
					// A header pointed to sector 0, the end of the chain, before size bytes were
					// read, so the file is cut short.
					if (sector == 0) {
						return null;
					}
					// Sector n starts at byte n * 520.
					dataFile.seekPosition(520L * (long) sector);
					int remaining = size - bytesRead;
					int headerSize;
					int fileIdCheck;
					int chunkCheck;
					int sectorCheck;
					int indexCheck;
					// Ids above 65535 need a 4-byte id field, so the header grows to 10 bytes and
					// the payload shrinks to 510, keeping each sector at 520 bytes.
					if (fileId > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) -46);
						fileIdCheck = (((scratch[0] & 255) << 24)
								+ ((scratch[1] & 255) << 16)
								+ ((scratch[2] & 255) << 8) + (scratch[3]
								& 255));
						chunkCheck = (((scratch[4] & 255) << 8)
								+ (scratch[5] & 255));
						sectorCheck = (((scratch[6] & 255) << 16)
								+ ((scratch[7] & 255) << 8) + (scratch[8] & 255));
						indexCheck = scratch[9] & 255;
					} else {
						// Small ids use an 8-byte header (2-byte id, 2-byte chunk, 3-byte next
						// sector, 1-byte index), leaving 512 payload bytes.
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) -10);
						fileIdCheck = (((scratch[0] & 255) << 8)
								+ (scratch[1] & 255));
						chunkCheck = (((scratch[2] & 255) << 8)
								+ (scratch[3] & 255));
						sectorCheck = (((scratch[4] & 255) << 16)
								+ ((scratch[5] & 255) << 8) + (scratch[6] & 255));
						indexCheck = scratch[7] & 255;
					}
					// Each sector must name this file, this index and the chunk number expected at
					// this point in the chain; otherwise the chain belongs to something else.
					if (fileIdCheck != fileId
						|| chunkCheck != chunk
						|| (-1226266077 * indexId != indexCheck)) {
						return null;
					}
					// sectorCheck is the next sector; 0 passes here and ends the chain, which the
					// loop accepts only once size bytes have been read.
					if (sectorCheck < 0
						|| (sectorCheck > (dataFile.getHighWater(-2030377995)
								/ 520L))) {
						return null;
					}
					// Only the payload after the header is copied into the result.
					for (int k = headerSize; k < remaining + headerSize; k++) {
						is[bytesRead++] = scratch[k];
					}
					sector = sectorCheck;
				}
				return is;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	/**
	 * Reads fileId exactly as readFile does; variant is not used.
	 */
	public byte[] readFileVariant(int fileId, int variant) {

		synchronized (dataFile) {
			try {
				if (indexFile.getHighWater(-1523483625) < 6 + fileId * 6) {
					return null;
				}
				indexFile.seekPosition(fileId * 6);
				indexFile.readBytes(scratch, 0, 6, (byte) 17);
				int size = (((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8)
								+ (scratch[2] & 255));
				int sector = (((scratch[3] & 255) << 16)
						+ ((scratch[4] & 255) << 8) + (scratch[5] & 255));
				if (size < 0 || size > 1343079397 * maxFileId) {
					return null;
				}
				if (sector <= 0 || (sector > dataFile.getHighWater(-304471919)
								/ 520L)) {
					return null;
				}
				byte[] is = new byte[size];
				int bytesRead = 0;
				int chunk = 0;
				for (/**/; bytesRead < size; chunk++) {
					if (sector == 0) {
						return null;
					}
					dataFile.seekPosition(520L * (long) sector);
					int remaining = size - bytesRead;
					int headerSize;
					int fileIdCheck;
					int chunkCheck;
					int sectorCheck;
					int indexCheck;
					if (fileId > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) 22);
						fileIdCheck = (((scratch[0] & 255) << 24)
								+ ((scratch[1] & 255) << 16)
								+ ((scratch[2] & 255) << 8) + (scratch[3]
								& 255));
						chunkCheck = (((scratch[4] & 255) << 8)
								+ (scratch[5] & 255));
						sectorCheck = (((scratch[6] & 255) << 16)
								+ ((scratch[7] & 255) << 8) + (scratch[8] & 255));
						indexCheck = scratch[9] & 255;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) 7);
						fileIdCheck = (((scratch[0] & 255) << 8)
								+ (scratch[1] & 255));
						chunkCheck = (((scratch[2] & 255) << 8)
								+ (scratch[3] & 255));
						sectorCheck = (((scratch[4] & 255) << 16)
								+ ((scratch[5] & 255) << 8) + (scratch[6] & 255));
						indexCheck = scratch[7] & 255;
					}
					if (fileIdCheck != fileId
						|| chunkCheck != chunk
						|| (-1226266077 * indexId != indexCheck)) {
						return null;
					}
					if (sectorCheck < 0
						|| (sectorCheck > (dataFile.getHighWater(-546807385)
								/ 520L))) {
						return null;
					}
					for (int k = headerSize; k < remaining + headerSize; k++) {
						is[bytesRead++] = scratch[k];
					}
					sector = sectorCheck;
				}
				return is;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	/**
	 * Writes length bytes of data as fileId and returns whether either write attempt succeeded. A
	 * length below 0 or above the limit throws IllegalArgumentException with the message
	 * index,fileId,length.
	 */
	public boolean writeFile(int fileId, byte[] data, int length, byte unused) {
		boolean bool;
		synchronized (dataFile) {
			if (length < 0 || length > maxFileId * 1343079397) {
				throw new IllegalArgumentException(("" + 
												    -1226266077 * indexId) + 
												   ',' + 
												   fileId + ',' + 
												   length);
			}
			// Reuses the sectors already chained for this file first; if that fails (no entry, a
			// bad header, or the data file ending), the whole file is written again at the end of
			// the data file.
			boolean bool_42_ = writeSectors(fileId, data, length, true,
											(byte) -72);
			if (!bool_42_)
				bool_42_ = writeSectors(fileId, data, length, false, (byte) -53);
			bool = bool_42_;
		}
		return bool;
	}

	/**
	 * Writes the index entry and then the sector chain, returning false on any header mismatch or
	 * IOException. With existing true it follows the file's current chain and overwrites it in
	 * place; with existing false, or once that chain ends, it takes new sectors from the end of
	 * the data file.
	 */
	boolean writeSectors(int fileId, byte[] data, int length, boolean existing,
						 byte unused) {
		synchronized (dataFile) {
			try {
				// Holds the number of the sector being written, starting with the file's first
				// sector.
				int sectorCount;
				if (existing) {
					if (indexFile.getHighWater(-1100734173) < fileId * 6 + 6) {
						return false;
					}
					indexFile.seekPosition(fileId * 6);
					indexFile.readBytes(scratch, 0, 6, (byte) 20);
					sectorCount = (((scratch[3] & 255) << 16)
							+ ((scratch[4] & 255) << 8) + (scratch[5] & 255));
					if (sectorCount <= 0 || (sectorCount > (dataFile
									.getHighWater(-1218832531) / 520L))) {
						return false;
					}
				} else
					sectorCount = (int) ((dataFile.getHighWater(-1882607739) + 519L)
							/ 520L);
				// When not reusing a chain, the start is the first sector past the data, rounding
				// a partial sector up: a high water of 1040 gives 2, and 1041 gives 3. An empty
				// data file gives 0, which is raised to 1 because reads reject sector 0.
				if (sectorCount == 0)
					sectorCount = 1;
				// The index entry is written before any sector, holding the new length and the
				// first sector.
				scratch[0] = (byte) (length >> 16);
				scratch[1] = (byte) (length >> 8);
				scratch[2] = (byte) length;
				scratch[3] = (byte) (sectorCount >> 16);
				scratch[4] = (byte) (sectorCount >> 8);
				scratch[5] = (byte) sectorCount;
				indexFile.seekPosition(6 * fileId);
				indexFile.writeBytes(scratch, 0, 6, 1196646042);
				int written = 0;
				int chunk = 0;
				for (/**/; written < length; chunk++) {
					int nextSector = 0;
					// Reads only the header of the sector about to be overwritten, to learn where
					// the old chain continues.
					if (existing) {
						dataFile.seekPosition((long) sectorCount * 520L);
						int fileIdCheck;
						int chunkCheck;
						int indexCheck;
						if (fileId > 65535) {
							// A data file that ends inside the header means the old chain is
							// broken; returning false lets writeFile retry by appending.
							try {
								dataFile.readBytes(scratch, 0, 10,
										(byte) -18);
							} catch (EOFException eofexception) {
								return false;
							}
							fileIdCheck = (((scratch[0] & 255) << 24)
									+ ((scratch[1] & 255) << 16)
									+ ((scratch[2] & 255) << 8) + (scratch[3]
									& 255));
							chunkCheck = (((scratch[4] & 255) << 8)
									+ (scratch[5] & 255));
							nextSector = (((scratch[6] & 255) << 16)
									+ ((scratch[7] & 255) << 8) + (scratch[8] & 255));
							indexCheck = scratch[9] & 255;
						} else {
							try {
								dataFile.readBytes(scratch, 0, 8, (byte) -23);
							} catch (EOFException eofexception) {
								return false;
							}
							fileIdCheck = (((scratch[0] & 255) << 8)
									+ (scratch[1] & 255));
							chunkCheck = (((scratch[2] & 255) << 8)
									+ (scratch[3] & 255));
							nextSector = (((scratch[4] & 255) << 16)
									+ ((scratch[5] & 255) << 8) + (scratch[6] & 255));
							indexCheck = scratch[7] & 255;
						}
						if (fileId != fileIdCheck
							|| chunk != chunkCheck
							|| (indexId * -1226266077 != indexCheck)) {
							return false;
						}
						if (nextSector < 0
							|| (nextSector > (dataFile.getHighWater(-1222953314)
											  / 520L))) {
							return false;
						}
					}
					// No following sector is known (the chain ended, or the write is appending),
					// so the rest of the file is appended.
					if (nextSector == 0) {
						existing = false;
						nextSector = (int) ((dataFile.getHighWater(-1517290869)
											 + 519L) / 520L);
						if (nextSector == 0)
							nextSector++;
						// The current sector may lie just past the end and not be written yet, so
						// the end-of-file sector can equal it; moving one further keeps the two
						// chunks apart.
						if (sectorCount == nextSector)
							nextSector++;
					}
					if (fileId > 65535) {
						// The last chunk gets next sector 0, which marks the end of the chain for
						// reads.
						if (length - written <= 510)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 24);
						scratch[1] = (byte) (fileId >> 16);
						scratch[2] = (byte) (fileId >> 8);
						scratch[3] = (byte) fileId;
						scratch[4] = (byte) (chunk >> 8);
						scratch[5] = (byte) chunk;
						scratch[6] = (byte) (nextSector >> 16);
						scratch[7] = (byte) (nextSector >> 8);
						scratch[8] = (byte) nextSector;
						scratch[9] = (byte) (indexId * -1226266077);
						// Header and payload are written back to back from the sector start; a
						// short final chunk leaves the rest of its sector unwritten.
						dataFile.seekPosition((long) sectorCount * 520L);
						dataFile.writeBytes(scratch, 0, 10, -1288155139);
						int count = length - written;
						if (count > 510)
							count = 510;
						dataFile.writeBytes(data, written, count, -1738682658);
						written += count;
					} else {
						if (length - written <= 512)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 8);
						scratch[1] = (byte) fileId;
						scratch[2] = (byte) (chunk >> 8);
						scratch[3] = (byte) chunk;
						scratch[4] = (byte) (nextSector >> 16);
						scratch[5] = (byte) (nextSector >> 8);
						scratch[6] = (byte) nextSector;
						scratch[7] = (byte) (-1226266077 * indexId);
						dataFile.seekPosition((long) sectorCount * 520L);
						dataFile.writeBytes(scratch, 0, 8, 695915210);
						int count = length - written;
						if (count > 512)
							count = 512;
						dataFile.writeBytes(data, written, count, 1868837722);
						written += count;
					}
					// Moves on to the sector chosen for the next chunk.
					sectorCount = nextSector;
				}
				return true;
			} catch (IOException ioexception) {
				return false;
			}
		}
	}

	@Override
	public String toString() {
		// The index number in decimal.
		return "" + -1226266077 * indexId;
	}

	/**
	 * Same chain walk and checks as readFile.
	 */
	public byte[] readFileCopy(int fileId) {
		synchronized (dataFile) {
			try {
				if (indexFile.getHighWater(-1314421440) < 6 + fileId * 6) {
					return null;
				}
				indexFile.seekPosition(fileId * 6);
				indexFile.readBytes(scratch, 0, 6, (byte) 27);
				int size = (((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8)
						+ (scratch[2] & 255));
				int sector = (((scratch[3] & 255) << 16)
						+ ((scratch[4] & 255) << 8) + (scratch[5] & 255));
				if (size < 0 || size > 1343079397 * maxFileId) {
					return null;
				}
				if (sector <= 0 || (sector > dataFile.getHighWater(-1096801078)
						/ 520L)) {
					return null;
				}
				byte[] is = new byte[size];
				int bytesRead = 0;
				int chunk = 0;
				for (/**/; bytesRead < size; chunk++) {
					if (sector == 0) {
						return null;
					}
					dataFile.seekPosition(520L * (long) sector);
					int remaining = size - bytesRead;
					int headerSize;
					int fileIdCheck;
					int chunkCheck;
					int sectorCheck;
					int indexCheck;
					if (fileId > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) -69);
						fileIdCheck = (((scratch[0] & 255) << 24)
								+ ((scratch[1] & 255) << 16)
								+ ((scratch[2] & 255) << 8) + (scratch[3]
								& 255));
						chunkCheck = (((scratch[4] & 255) << 8)
								+ (scratch[5] & 255));
						sectorCheck = (((scratch[6] & 255) << 16)
								+ ((scratch[7] & 255) << 8) + (scratch[8] & 255));
						indexCheck = scratch[9] & 255;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readBytes(scratch, 0, remaining + headerSize,
								(byte) 70);
						fileIdCheck = (((scratch[0] & 255) << 8)
								+ (scratch[1] & 255));
						chunkCheck = (((scratch[2] & 255) << 8)
								+ (scratch[3] & 255));
						sectorCheck = (((scratch[4] & 255) << 16)
								+ ((scratch[5] & 255) << 8) + (scratch[6] & 255));
						indexCheck = scratch[7] & 255;
					}
					if (fileIdCheck != fileId
						|| chunkCheck != chunk
						|| (-1226266077 * indexId != indexCheck)) {
						return null;
					}
					if (sectorCheck < 0
						|| (sectorCheck > (dataFile.getHighWater(-562414430)
								/ 520L))) {
						return null;
					}
					for (int k = headerSize; k < remaining + headerSize; k++) {
						is[bytesRead++] = scratch[k];
					}
					sector = sectorCheck;
				}
				return is;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	/**
	 * Gives the same text as toString.
	 */
	public String getIdString() {
		return "" + -1226266077 * indexId;
	}

	/**
	 * indexId and maxFileId are stored multiplied by constants, and each use in this class
	 * multiplies them by a second constant (-1226266077 and 1343079397).
	 */
	public CacheIndex(int id, BufferedCacheFile dataFile,
					  BufferedCacheFile indexFile, int maxId) {
		maxFileId = -1603864632;
		this.indexId = id * -1543875189;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxFileId = maxId * -215301651;
	}

	/**
	 * Returns 0 when TwitchBridge.webcamDevices is null, and its length otherwise.
	 */
	public static int getWebcamDeviceCount(byte unused) {
		return (TwitchBridge.webcamDevices == null ? 0
				: TwitchBridge.webcamDevices.length);
	}

	/**
	 * Pops a component id from the script int stack (the stored pointer is moved down one step,
	 * then multiplied to get the slot) and looks up its definition. It picks the context by the
	 * id's upper 16 bits, so id 0x00030005 uses scriptContexts[3].
	 */
	static final void runComponentOp(ScriptState scriptState, byte unused) {
		int componentId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
				* -524809437];
		ObjectDefinitions componentDef = ScriptOps3
				.getCachedDefinition(componentId, 1853850096);
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[componentId >> 16];
		MessageEffect.setWidgetTarget(componentDef, scriptContext, scriptState, -1836662225);
	}

	/**
	 * Does the same pop and lookup as runComponentOp, but hands the result to
	 * TileRotation.applyScriptSlot.
	 */
	static final void runComponentAltOp(ScriptState scriptState, short unused) {
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
				* -524809437];
		ObjectDefinitions obj = ScriptOps3
				.getCachedDefinition(id, -1159917294);
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[id >> 16];
		TileRotation.applyScriptSlot(obj, scriptContext, scriptState, 1511421891);
	}

	/**
	 * Moves the int stack pointer up one step and stores the active interface's getValue result in
	 * the new top slot (the scaled pointer minus one).
	 */
	static final void pushDefaultString(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = (((FlaggedNodeValue) ScriptOps3.getActiveInterface(150113774))
						.getValue((byte) -31));
	}

	/**
	 * Checks in order: a saved session is loaded first; otherwise a login status other than -1
	 * retries the connection; only then are the username and password sent.
	 */
	static boolean isReadyToConnect(int i) {
		if (client.savedSessionData != null)
			return SoundSynthesizer.loadLoginSession((byte) 0);
		if (-1 != LoginState.loginStatus * 1559793849)
			return StartupLoader.retryConnection((byte) 56);
		return LoginStarter.requestFileAccess(LoginState.username,
											  LoginState.password, 1320337628);
	}

	/** Script op on a component by id: sets its map colour. */
	static final void applyScript(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		// Passes every argument unchanged to WidgetBounds.popIntToWidget.
		WidgetBounds.popIntToWidget(component, context, state, dummy);
	}
}
