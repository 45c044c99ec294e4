/*
 * Gives random-access reads and writes over a ByteChannel, with a read-ahead buffer filled from
 * the channel and one contiguous write-behind run held in memory until it is flushed. The logical
 * position is kept apart from the channel's tracked position, and refills and flushes seek the
 * channel only when the two differ. Reads draw on the pending write run, the read buffer and
 * direct channel reads, and a flush copies written bytes into any overlapping part of the read
 * buffer so later reads see them. flush, flushAndSync and sync push the pending run before calling
 * the channel's sync. The static decodeTables fills ConfigTable and related static fields from an
 * RSByteBuffer and touches none of the buffering state.
 */
import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access file wrapper with a read-ahead buffer and a write-behind buffer
 * over a {@link ByteChannel}.
 */
public class BufferedCacheFile {

	
	/**
	 * Only moves the logical position; nothing is flushed or read here, so seeking past the end is
	 * allowed and a later read of that range ends in EOFException or zero fill.
	 */
	public void seek(long newPosition) throws IOException {
		if (newPosition < 0L)
			throw new IOException();
		position = newPosition * 314423531476116851L;
	}

	/**
	 * The pending run must be written before sync, otherwise the channel would sync without the
	 * bytes still held in writeBuffer.
	 */
	public void flush(int i) throws IOException {
		flushWriteBuffer((byte) 26);
		channel.sync(676791079);
	}

	/**
	 * Refills the whole read buffer starting at the current position, so the buffer then covers
	 * [position, position + readLength).
	 */
	void refillReadBuffer() throws IOException {
		readLength = 0;
		// Seeks only when the channel's tracked position differs from the logical one, which saves
		// a seek after sequential reads.
		if (-3228563565242136645L * position != -8571372070070081297L * channelPosition) {
			channel.seek((position * -3228563565242136645L));
			channelPosition = position * -1614819288867662347L;
		}
		// readBufferStart is set before the loop, so even a read that hits end of file at once
		// leaves a valid, empty window at this position.
		readBufferStart = position * -7291430163711867821L;
		// Loops because one channel read may return fewer bytes than asked; it stops when the
		// buffer is full or the channel reports end of file.
		while (-1543417191 * readLength < readBuffer.length) {
			int chunk = readBuffer.length - readLength * -1543417191;
			if (chunk > MAX_READ_CHUNK)
				chunk = MAX_READ_CHUNK;
			int bytesRead = channel.read(readBuffer,
					readLength * -1543417191, chunk, -2004127554);
			// At end of file the buffer stays partly filled; readLength records how many bytes are
			// valid.
			if (bytesRead == -1)
				break;
			// channelPosition moves with each read so the next seek check can skip redundant
			// seeks.
			channelPosition += 1472901815497623055L * bytesRead;
			readLength += bytesRead * -1698111063;
		}

	}

	/**
	 * Same steps as flush: write the pending run, then sync the channel.
	 */
	public void flushAndSync() throws IOException {
		flushWriteBuffer((byte) 8);
		channel.sync(1358931282);
	}

	

	/**
	 * Reads exactly data.length bytes at the current position; readBytes throws EOFException if
	 * the file ends first.
	 */
	public void readFully(byte[] data, int i) throws IOException {
		readBytes(data, 0, data.length, (byte) (-42));
	}

	/**
	 * Same refill steps as refillReadBuffer; readBytes calls this one when the rest of a request
	 * fits in the read buffer.
	 */
	void refillReadBufferAlt(int i) throws IOException {
	    readLength = 0;
	    if (-3228563565242136645L * position != -8571372070070081297L * channelPosition) {
	        channel.seek(position * -3228563565242136645L);
	        channelPosition = position * -1614819288867662347L;
	    }
	    readBufferStart = position * -7291430163711867821L;
	    while (-1543417191 * readLength < readBuffer.length) {
	        int chunk = readBuffer.length - readLength * -1543417191;
	        if (chunk > MAX_READ_CHUNK)
	            chunk = MAX_READ_CHUNK;
	        int bytesRead = channel.read(readBuffer, readLength * -1543417191, chunk, -2004127554);
	        if (bytesRead == -1)
	            break;
	        channelPosition += 1472901815497623055L * bytesRead;
	        readLength += bytesRead * -1698111063;
	    }
	}

	/**
	 * Same check and assignment as seek: a negative target throws IOException and leaves position
	 * unchanged.
	 */
	public void seekTo(long newPosition) throws IOException {
		if (newPosition < 0L)
			throw new IOException();
		position = newPosition * 314423531476116851L;
	}

	
	

	

	/**
	 * Writes the pending run to the channel at its start offset, extends fileLength if the write
	 * went past it, patches the overlapping part of the read buffer, then clears the run.
	 */
	void flushWriteBuffer(byte b) throws IOException{
		// A start of -1 marks that no write run is pending, so the flush does nothing then.
		if (-1L != -2178650905860500443L * writeBufferStart) {
			// Seeks only if the channel is not already at the run's start.
			if (-8571372070070081297L * channelPosition != writeBufferStart * -2178650905860500443L) {
				channel.seek((-2178650905860500443L * writeBufferStart));
				channelPosition = (writeBufferStart * -8270838675256800213L);
			}
			// Writes writeLength bytes, the furthest point the run reached, not
			// writeBuffer.length.
			channel.write(writeBuffer, 0, 596475229 * writeLength, -1656552854);
			channelPosition += -161233882769783181L * writeLength;
			// fileLength only grows here; writing inside the file leaves it unchanged.
			if (-8571372070070081297L * channelPosition > 7212663545042807647L * fileLength)
				fileLength = channelPosition * -2721591702047916943L;
			// Works out the overlap of the written range and the read-buffer window, so the read
			// buffer does not keep stale bytes. Example: run at 100 with 50 bytes, read window at
			// 120 with 100 bytes gives start 120 (second branch) and end 150 (first end branch),
			// so 30 bytes are copied from writeBuffer[20] to readBuffer[0].
			long startOffset = -1L;
			long endOffset = -1L;
			// Start is the later of the two range starts, taken only if it falls inside the other
			// range; otherwise it stays -1 and nothing is copied.
			if (-2178650905860500443L * writeBufferStart >= 2351250031300575737L * readBufferStart && writeBufferStart * -2178650905860500443L < -1543417191 * readLength + readBufferStart * 2351250031300575737L)
				startOffset = -2178650905860500443L * writeBufferStart;
			else if (readBufferStart * 2351250031300575737L >= writeBufferStart * -2178650905860500443L && 2351250031300575737L * readBufferStart < writeLength * 596475229 + writeBufferStart * -2178650905860500443L)
				startOffset = readBufferStart * 2351250031300575737L;
			// End is the earlier of the two range ends, taken only if it lies after the other
			// range's start.
			if (writeLength * 596475229 + writeBufferStart * -2178650905860500443L > readBufferStart * 2351250031300575737L && writeBufferStart * -2178650905860500443L + writeLength * 596475229 <= readBufferStart * 2351250031300575737L + -1543417191 * readLength)
				endOffset = writeBufferStart * -2178650905860500443L + 596475229 * writeLength;
			else if (-1543417191 * readLength + 2351250031300575737L * readBufferStart > writeBufferStart * -2178650905860500443L && readBufferStart * 2351250031300575737L + readLength * -1543417191 <= -2178650905860500443L * writeBufferStart + writeLength * 596475229)
				endOffset = readLength * -1543417191 + readBufferStart * 2351250031300575737L;
			// Copies only for a non-empty overlap; disjoint ranges leave both offsets at -1 or end
			// not past start.
			if (startOffset > -1L && endOffset > startOffset) {
				int copyLength = (int) (endOffset - startOffset);
				System.arraycopy(writeBuffer, (int) (startOffset - -2178650905860500443L * writeBufferStart), readBuffer, (int) (startOffset - readBufferStart * 2351250031300575737L), copyLength);
			}
			// Resets the run start and length after the bytes are on the channel, so the next
			// write begins a new run.
			writeBufferStart = 5791416664755542099L;
			writeLength = 0;
		}
	}

	/**
	 * Fills data[offset, offset + length) from the current position, drawing on the pending write
	 * run, the read buffer, direct channel reads and, before a pending run, zero bytes; any
	 * shortfall throws EOFException.
	 */
	public void readBytes(byte[] data, int offset, int length, byte b) throws IOException{
		try {
			// Rejects a request running past the end of data, reporting by how many bytes it
			// overshoots.
			if (length + offset > data.length)
				throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
			// Fast path: if the whole request lies inside the pending write run, it is served from
			// writeBuffer with no channel access.
			if (-2178650905860500443L * writeBufferStart != -1L && -3228563565242136645L * position >= writeBufferStart * -2178650905860500443L && -3228563565242136645L * position + length <= writeBufferStart * -2178650905860500443L + 596475229 * writeLength) {
				System.arraycopy(writeBuffer, (int) (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart), data, offset, length);
				position += 314423531476116851L * length;
				return;
			}
			// startOffset, requestedOffset and requestedLength keep the original request so the
			// pending run can be laid over it at the end.
			long startOffset = -3228563565242136645L * position;
			int requestedOffset = offset;
			int requestedLength = length;
			// First serves whatever prefix of the request the read buffer already holds, capped at
			// length.
			if (-3228563565242136645L * position >= 2351250031300575737L * readBufferStart && -3228563565242136645L * position < -1543417191 * readLength + 2351250031300575737L * readBufferStart) {
				int readLengthAvailable = (int) (-1543417191 * readLength - (-3228563565242136645L * position - readBufferStart * 2351250031300575737L));
				if (readLengthAvailable > length)
					readLengthAvailable = length;
				System.arraycopy(readBuffer, (int) (position * -3228563565242136645L - readBufferStart * 2351250031300575737L), data, offset, readLengthAvailable);
				position += 314423531476116851L * readLengthAvailable;
				offset += readLengthAvailable;
				length -= readLengthAvailable;
			}
			// A remainder larger than the read buffer is read straight into data, since buffering
			// it could not hold it whole anyway.
			if (length > readBuffer.length) {
				channel.seek((position * -3228563565242136645L));
				channelPosition = position * -1614819288867662347L;
				while (length > 0) {
					int bytesRead = channel.read(data, offset, length, -2004127554);
					if (-1 == bytesRead)
						break;
					channelPosition += 1472901815497623055L * bytesRead;
					position += bytesRead * 314423531476116851L;
					length -= bytesRead;
					offset += bytesRead;
				}
			} else if (length > 0) {
				// Otherwise refills the read buffer at the new position and copies at most
				// readLength bytes, fewer if the file ends sooner.
				refillReadBufferAlt(992252811);
				int copyLength = length;
				if (copyLength > readLength * -1543417191)
					copyLength = readLength * -1543417191;
				System.arraycopy(readBuffer, 0, data, offset, copyLength);
				offset += copyLength;
				length -= copyLength;
				position += 314423531476116851L * copyLength;
			}
			// Bytes from a pending write run take precedence over file contents, because the run
			// may cover bytes the file does not hold yet or holds in older form.
			if (-2178650905860500443L * writeBufferStart != -1L) {
				// If the file ended before the pending run starts, the gap up to the run is filled
				// with zeros. Example: file ends at 100, run at 120 with 10 bytes, 40 bytes asked
				// from 100: 20 zeros are written, position reaches 120, the run supplies 10 more,
				// and 10 bytes remain, so EOFException follows.
				if (writeBufferStart * -2178650905860500443L > -3228563565242136645L * position && length > 0) {
					int padding = offset + (int) (writeBufferStart * -2178650905860500443L - -3228563565242136645L * position);
					if (padding > length + offset)
						padding = length + offset;
					while (offset < padding) {
						data[offset++] = 0;
						length--;
						position += 314423531476116851L;
					}
				}
				// Same overlap rule as flushWriteBuffer, but against the original request range
				// [startOffset, startOffset + requestedLength).
				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (writeBufferStart * -2178650905860500443L >= startOffset && -2178650905860500443L * writeBufferStart < requestedLength + startOffset)
					overlapStart = -2178650905860500443L * writeBufferStart;
				else if (startOffset >= -2178650905860500443L * writeBufferStart && startOffset < writeBufferStart * -2178650905860500443L + writeLength * 596475229)
					overlapStart = startOffset;
				if (-2178650905860500443L * writeBufferStart + writeLength * 596475229 > startOffset && -2178650905860500443L * writeBufferStart + 596475229 * writeLength <= startOffset + requestedLength)
					overlapEnd = 596475229 * writeLength + writeBufferStart * -2178650905860500443L;
				else if (requestedLength + startOffset > writeBufferStart * -2178650905860500443L && requestedLength + startOffset <= writeBufferStart * -2178650905860500443L + 596475229 * writeLength)
					overlapEnd = requestedLength + startOffset;
				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int) (overlapEnd - overlapStart);
					System.arraycopy(writeBuffer, (int) (overlapStart - writeBufferStart * -2178650905860500443L), data, requestedOffset + (int) (overlapStart - startOffset), overlapLength);
					// Position and the remaining length advance only for the part of the overlap
					// beyond where reading had already got to.
					if (overlapEnd > -3228563565242136645L * position) {
						length = (int) (length - (overlapEnd - position * -3228563565242136645L));
						position = overlapEnd * 314423531476116851L;
					}
				}
			}
		} catch (IOException ioexception) {
			// Replaces the tracked channel position with a fixed value before rethrowing; later
			// seek checks compare it against position again.
			channelPosition = -1472901815497623055L;
			throw ioexception;
		}
		// Any bytes still unfilled mean the file and the pending run both ended before the request
		// did.
		if (length > 0)
			throw new EOFException();
	}

	/**
	 * Same flush-then-sync steps as flush and flushAndSync.
	 */
	public void sync() throws IOException {
		flushWriteBuffer((byte) -20);
		channel.sync(1639093100);
	}

	
	/**
	 * Number of bytes in the pending run, measured from writeBufferStart up to the furthest byte
	 * written.
	 */
	int writeLength;
	

	
	/**
	 * Same refill steps as refillReadBuffer.
	 */
	void refillReadBufferCopy() throws IOException {
		readLength = 0;
		if (-3228563565242136645L * position != -8571372070070081297L * channelPosition) {
			channel.seek((position * -3228563565242136645L));
			channelPosition = position * -1614819288867662347L;
		}
		readBufferStart = position * -7291430163711867821L;
		while (-1543417191 * readLength < readBuffer.length) {
			int chunk = readBuffer.length - readLength * -1543417191;
			if (chunk > MAX_READ_CHUNK)
				chunk = MAX_READ_CHUNK;
			int bytesRead = channel.read(readBuffer,
					readLength * -1543417191, chunk, -2004127554);
			if (bytesRead == -1)
				break;
			channelPosition += 1472901815497623055L * bytesRead;
			readLength += bytesRead * -1698111063;
		}

	}

	
	 
	/**
	 * Known end of the channel's data, set from the channel length and raised whenever a write
	 * moves the channel past it.
	 */
	long fileLength;
	/**
	 * Tracked position of the channel itself, compared against position to decide whether a seek
	 * is needed.
	 */
	long channelPosition;
	/**
	 * Upper bound on a single channel read while filling the read buffer.
	 */
	static final int MAX_READ_CHUNK = 200000000;
	static Sprite[] sprites;
	/**
	 * Furthest offset seen so far, from the initial channel length or from the end of any write
	 * request, including bytes still pending.
	 */
	long highWater;
	/**
	 * Reads the channel length once and sizes both buffers; the two sizes set the direct-I/O
	 * threshold of readBytes and writeBytes.
	 */
	public BufferedCacheFile(ByteChannel channel, int readBufferSize, int writeBufferSize) throws IOException{
		writeBufferStart = 5791416664755542099L;
		writeLength = 0;
		this.channel = channel;
		// fileLength and highWater both start at the channel's current length.
		fileLength = channel.length(-1333773273) * -5483716327322062689L;
		highWater = fileLength * 4218468548117902519L;
		readBuffer = new byte[readBufferSize];
		writeBuffer = new byte[writeBufferSize];
		position = 0L;
	}

	/**
	 * Logical position for the next read or write, changed by seek and advanced by every byte
	 * transferred.
	 */
	long position;
	/**
	 * Writes bytes at the current position, joining them to the pending run when they continue it
	 * or land inside it, and writing straight to the channel when the rest is larger than
	 * writeBuffer.
	 */
	public void writeBytes(byte buffer[], int offset, int length, int i) throws IOException {
		try {
			// highWater is raised before any I/O, so it counts bytes still held in the write
			// buffer.
			if (-3228563565242136645L * position + length > highWater * -169410221240965479L)
				highWater = (-3228563565242136645L * position + length) * 4402882079886036393L;
			// A write outside [start, start + writeLength] cannot join the current run, so the run
			// is flushed first; writing exactly at its end extends it.
			if (-1L != -2178650905860500443L * writeBufferStart) {
				if (-3228563565242136645L * position < -2178650905860500443L * writeBufferStart || -3228563565242136645L * position > -2178650905860500443L * writeBufferStart + 596475229 * writeLength)
					flushWriteBuffer((byte) 41);
			}
			// If the write would overrun writeBuffer, fills the buffer to capacity, flushes, and
			// carries on with the rest. Example: capacity 1000, run at 0, position 900, 300 bytes:
			// 100 go to the buffer, it is flushed, and the other 200 start a new run at 1000.
			if (-1L != -2178650905860500443L * writeBufferStart && position * -3228563565242136645L + length > -2178650905860500443L * writeBufferStart + writeBuffer.length) {
				int length2 = (int) (writeBuffer.length - (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart));
				System.arraycopy(buffer, offset, writeBuffer, (int) (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart), length2);
				position += 314423531476116851L * length2;
				offset += length2;
				length -= length2;
				writeLength = writeBuffer.length * -604193035;
				flushWriteBuffer((byte) 79);
			}
			// A rest larger than writeBuffer goes straight to the channel; any pending run was
			// flushed above because this branch can only be reached with position at or beyond the
			// run's end.
			if (length > writeBuffer.length) {
				if (-8571372070070081297L * channelPosition != -3228563565242136645L * position) {
					channel.seek((-3228563565242136645L * position));
					channelPosition = position * -1614819288867662347L;
				}
				channel.write(buffer, offset, length, -1089025776);
				channelPosition += length * 1472901815497623055L;
				if (-8571372070070081297L * channelPosition > 7212663545042807647L * fileLength)
					fileLength = channelPosition * -2721591702047916943L;
				// Same overlap rule as flushWriteBuffer, so the read buffer takes on the directly
				// written bytes.
				long startOffset = -1L;
				long endOffset = -1L;
				if (position * -3228563565242136645L >= 2351250031300575737L * readBufferStart && position * -3228563565242136645L < -1543417191 * readLength + 2351250031300575737L * readBufferStart)
					startOffset = position * -3228563565242136645L;
				else if (2351250031300575737L * readBufferStart >= position * -3228563565242136645L && readBufferStart * 2351250031300575737L < length + -3228563565242136645L * position)
					startOffset = readBufferStart * 2351250031300575737L;
				if (length + -3228563565242136645L * position > readBufferStart * 2351250031300575737L && length + -3228563565242136645L * position <= -1543417191 * readLength + readBufferStart * 2351250031300575737L)
					endOffset = -3228563565242136645L * position + length;
				else if (readBufferStart * 2351250031300575737L + readLength * -1543417191 > -3228563565242136645L * position && readLength * -1543417191 + readBufferStart * 2351250031300575737L <= position * -3228563565242136645L + length)
					endOffset = 2351250031300575737L * readBufferStart + -1543417191 * readLength;
				// The source index in buffer adds back offset, since the overlap is measured in
				// file offsets from position.
				if (startOffset > -1L && endOffset > startOffset) {
					int copyLength = (int) (endOffset - startOffset);
					System.arraycopy(buffer, (int) (startOffset + offset - position * -3228563565242136645L), readBuffer, (int) (startOffset - readBufferStart * 2351250031300575737L), copyLength);
				}
				position += 314423531476116851L * length;
			} else if (length > 0) {
				// Starts a new run at the current position when none is pending.
				if (-1L == -2178650905860500443L * writeBufferStart)
					writeBufferStart = -2107809153931266465L * position;
				System.arraycopy(buffer, offset, writeBuffer,
						(int) (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart), length);
				position += length * 314423531476116851L;
				// writeLength grows only when the write passes the run's current end; overwriting
				// earlier bytes of the run leaves it unchanged.
				if (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart > writeLength * 596475229)
					writeLength = (int) (position * -3228563565242136645L - -2178650905860500443L * writeBufferStart) * -604193035;
			}
		} catch (IOException ioexception) {
			// Same recovery as in readBytes: the tracked channel position is replaced with a fixed
			// value before the error is rethrown.
			channelPosition = -1472901815497623055L;
			throw ioexception;
		}
	}

	/**
	 * Same refill steps as refillReadBuffer.
	 */
	void refillReadBufferThird() throws IOException {
		readLength = 0;
		if (-3228563565242136645L * position != -8571372070070081297L * channelPosition) {
			channel.seek((position * -3228563565242136645L));
			channelPosition = position * -1614819288867662347L;
		}
		readBufferStart = position * -7291430163711867821L;
		while (-1543417191 * readLength < readBuffer.length) {
			int chunk = readBuffer.length - readLength * -1543417191;
			if (chunk > MAX_READ_CHUNK)
				chunk = MAX_READ_CHUNK;
			int bytesRead = channel.read(readBuffer,
					readLength * -1543417191, chunk, -2004127554);
			if (bytesRead == -1)
				break;
			channelPosition += 1472901815497623055L * bytesRead;
			readLength += bytesRead * -1698111063;
		}

	}

	/**
	 * Returns the furthest offset written or known, including bytes not yet flushed, not the size
	 * on the channel.
	 */
	public long getHighWater(int i) {
		return -169410221240965479L * highWater;
	}

	
	/**
	 * Same check and assignment as seek.
	 */
	public void seekPosition(long newPosition) throws IOException {
		if (newPosition < 0L)
			throw new IOException();
		position = newPosition * 314423531476116851L;
	}

	ByteChannel channel;
	int readLength;
	byte[] writeBuffer;
	byte[] readBuffer;
	/**
	 * Start offset in the file of the read-buffer window, set on each refill.
	 */
	long readBufferStart = 237843841602097079L;
	/**
	 * Start offset in the file of the pending write run, or -1 when none is pending.
	 */
	long writeBufferStart;
	/**
	 * Same steps as flushWriteBuffer: write the run, extend fileLength, patch the overlapping
	 * read-buffer bytes, clear the run.
	 */
	void flushWriteBufferCopy() throws IOException {
		if (-1L != -2178650905860500443L * writeBufferStart) {
			if (-8571372070070081297L * channelPosition != writeBufferStart * -2178650905860500443L) {
				channel.seek((-2178650905860500443L * writeBufferStart));
				channelPosition = (writeBufferStart * -8270838675256800213L);
			}
			channel.write(writeBuffer, 0, 596475229 * writeLength, -969761245);
			channelPosition += -161233882769783181L * writeLength;
			if (-8571372070070081297L * channelPosition > 7212663545042807647L * fileLength)
				fileLength = channelPosition * -2721591702047916943L;
			long startOffset = -1L;
			long endOffset = -1L;
			if (-2178650905860500443L * writeBufferStart >= 2351250031300575737L * readBufferStart && writeBufferStart * -2178650905860500443L < -1543417191 * readLength + readBufferStart * 2351250031300575737L)
				startOffset = -2178650905860500443L * writeBufferStart;
			else if (readBufferStart * 2351250031300575737L >= writeBufferStart * -2178650905860500443L && 2351250031300575737L * readBufferStart < writeLength * 596475229 + writeBufferStart * -2178650905860500443L)
				startOffset = readBufferStart * 2351250031300575737L;
			if (writeLength * 596475229 + writeBufferStart * -2178650905860500443L > readBufferStart * 2351250031300575737L && writeBufferStart * -2178650905860500443L + writeLength * 596475229 <= readBufferStart * 2351250031300575737L + -1543417191 * readLength)
				endOffset = writeBufferStart * -2178650905860500443L + 596475229 * writeLength;
			else if (-1543417191 * readLength + 2351250031300575737L * readBufferStart > writeBufferStart * -2178650905860500443L && readBufferStart * 2351250031300575737L + readLength * -1543417191 <= -2178650905860500443L * writeBufferStart + writeLength * 596475229)
				endOffset = readLength * -1543417191 + readBufferStart * 2351250031300575737L;
			if (startOffset > -1L && endOffset > startOffset) {
				int copyLength = (int) (endOffset - startOffset);
				System.arraycopy(writeBuffer, (int) (startOffset - -2178650905860500443L * writeBufferStart), readBuffer, (int) (startOffset - readBufferStart * 2351250031300575737L), copyLength);
			}
			writeBufferStart = 5791416664755542099L;
			writeLength = 0;
		}
	}

	/**
	 * Same steps as flushWriteBuffer; despite the name it does not call the channel's sync.
	 */
	void flushWriteBufferSync() throws IOException {
		if (-1L != -2178650905860500443L * writeBufferStart) {
			if (-8571372070070081297L * channelPosition != writeBufferStart * -2178650905860500443L) {
				channel.seek((-2178650905860500443L * writeBufferStart));
				channelPosition = (writeBufferStart * -8270838675256800213L);
			}
			channel.write(writeBuffer, 0, 596475229 * writeLength, -2061927777);
			channelPosition += -161233882769783181L * writeLength;
			if (-8571372070070081297L * channelPosition > 7212663545042807647L * fileLength)
				fileLength = channelPosition * -2721591702047916943L;
			long startOffset = -1L;
			long endOffset = -1L;
			if (-2178650905860500443L * writeBufferStart >= 2351250031300575737L * readBufferStart && writeBufferStart * -2178650905860500443L < -1543417191 * readLength + readBufferStart * 2351250031300575737L)
				startOffset = -2178650905860500443L * writeBufferStart;
			else if (readBufferStart * 2351250031300575737L >= writeBufferStart * -2178650905860500443L && 2351250031300575737L * readBufferStart < writeLength * 596475229 + writeBufferStart * -2178650905860500443L)
				startOffset = readBufferStart * 2351250031300575737L;
			if (writeLength * 596475229 + writeBufferStart * -2178650905860500443L > readBufferStart * 2351250031300575737L && writeBufferStart * -2178650905860500443L + writeLength * 596475229 <= readBufferStart * 2351250031300575737L + -1543417191 * readLength)
				endOffset = writeBufferStart * -2178650905860500443L + 596475229 * writeLength;
			else if (-1543417191 * readLength + 2351250031300575737L * readBufferStart > writeBufferStart * -2178650905860500443L && readBufferStart * 2351250031300575737L + readLength * -1543417191 <= -2178650905860500443L * writeBufferStart + writeLength * 596475229)
				endOffset = readLength * -1543417191 + readBufferStart * 2351250031300575737L;
			if (startOffset > -1L && endOffset > startOffset) {
				int copyLength = (int) (endOffset - startOffset);
				System.arraycopy(writeBuffer, (int) (startOffset - -2178650905860500443L * writeBufferStart), readBuffer, (int) (startOffset - readBufferStart * 2351250031300575737L), copyLength);
			}
			writeBufferStart = 5791416664755542099L;
			writeLength = 0;
		}
	}

	
	/**
	 * Reads, in stream order: the entry count and each entry's index and name, then minId, maxId
	 * and the extra-node count, then each extra node, then a version int, and finally sets
	 * ConfigTable.loaded.
	 */
	static void decodeTables(RSByteBuffer stream, int i) {
		// The count sizes the entries array exactly; a count of zero leaves it empty and the loop
		// is skipped.
		int scriptCount = stream.readUnsignedSmart(-1343788640);
		ConfigTable.entries = new ScriptOps3[scriptCount];
		for (int scriptIndex = 0; scriptIndex < scriptCount; scriptIndex++) {
			ConfigTable.entries[scriptIndex] = new ScriptOps3();
			ConfigTable.entries[scriptIndex].index = stream.readUnsignedSmart(-1343788640) * -2078060167;
			ConfigTable.entries[scriptIndex].name = stream.readGJString(-1906946099);
		}
		// minId and maxId must be read before extras is allocated, because its size comes from
		// both.
		ConfigLoadException.minId = stream
				.readUnsignedSmart(-1343788640) * -1847444323;
		ConfigTable.maxId = stream.readUnsignedSmart(-1343788640) * -1626245263;
		EntryCounts.extraCount = stream
				.readUnsignedSmart(-1343788640) * 130117391;
		// extras is indexed by id minus minId, so it holds maxId - minId + 1 slots. Ids that
		// are never read stay null.
		ConfigTable.extras = new FlaggedNodeValue[(ConfigTable.maxId * 1811835281
				- ConfigLoadException.minId * 1842227637 + 1)];
		for (int n = 0; n < EntryCounts.extraCount * -626941969; n++) {
			int nodeId = stream
					.readUnsignedSmart(-1343788640);
			// nodeId is an offset from minId and indexes the array directly. A repeated id
			// replaces the earlier node.
			FlaggedNodeValue flag = ConfigTable.extras[nodeId] = new FlaggedNodeValue();
			flag.flagIndex = stream.readUnsignedByte(
					(short) -22345) * -552675759;
			flag.flagBits = stream.readInt(777376293) * -1599045481;
			flag.overrideValue = (stream
					.readUnsignedSmart(-1343788640) * 1661461651);
			// name is present in the stream only when overrideValue is non-zero.
			if (flag.overrideValue * -475473509 != 0)
				flag.name = stream
						.readGJString(-1677736336);
			// Stores the absolute id, that is nodeId plus minId.
			flag.anchorX = ((nodeId + ConfigLoadException.minId
					* 1842227637) * -347188285);
			flag.title = stream.readGJString(-1642342347);
			flag.description = stream.readGJString(-1319280460);
		}
		// loaded is set only after every field has been read, so it stays false if a read throws
		// part way.
		ConfigVersion.value = stream.readInt(2140218130) * 1461103997;
		ConfigTable.loaded = true;
	}

}
