/*
 * Runs a request/response exchange over a single ClientHolder socket. pumpRequests and
 * pumpResponses have the same body. Each first writes every queued high- and low-priority request
 * key and files that request on the matching awaiting list. It then reads up to 100 rounds of
 * incoming bytes, all xored with xorKey when that key is nonzero. Each block of the stream starts
 * with a 5-byte header naming a request; a request's first block adds a 5-byte type-and-length
 * header, and body bytes follow in blocks of at most 512. setConnection attaches a new socket,
 * sends the opening packets and requeues unanswered requests. A write or read IOException closes
 * and nulls the socket and updates failureCount and state, so callers never see the exception. Two
 * static helpers at the end edit the client's ignore list and run a script operation.
 */
import java.io.IOException;
import java.util.Iterator;

public class ResourceRequesterSub1 extends ResourceRequester {

	/**
	 * The live socket, or null when disconnected. Each send method checks it first, and the
	 * failure paths null it, after which the pump methods answer only from the queue counts.
	 */
	ClientHolder connection;

	/**
	 * Sends opcode 6, a three-byte 3 and a two-byte 0 from the shared write buffer. On IOException
	 * the socket is closed and dropped and failureCount and state are updated; nothing is
	 * rethrown.
	 */
	void sendLoginHandshake() {
		if (connection != null) {
			try {
				// Rewinding to 0 makes each packet overwrite the previous one in the shared
				// buffer; the write below always sends buffer.length bytes, not just the bytes
				// written.
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(6, -1545515911);
				super.writeBuffer.writeTriByte(3, (byte) -1);
				super.writeBuffer.writeShort(0, (short) -3561);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				// Close errors are swallowed because the socket is being discarded; the field is
				// nulled next so later sends skip it.
				try {
					connection.close((byte) -76);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

	/**
	 * Tears down the socket unconditionally. A throwing close is ignored, including the
	 * NullPointerException from a null connection. It then sets state, draws a new xorKey and
	 * stores slot and value multiplied by fixed constants. resetConnectionPair, resetConnectionAt
	 * and resetConnectionSlot do the same.
	 */
	@Override
    void resetConnectionWithKey(int slot, int value, int dummy) {
		try {
			connection.close((byte) -30);
		} catch (Exception ignored) {
		}

		connection = null;
		failureCount -= 1495410973;
		state = 774776947;
		// Math.random() is below 1.0, so the int is 1 to 255 and the key is never zero. Values of
		// 128 and up wrap negative in the byte: 0.5 gives 128.5, int 128, byte -128. A nonzero key
		// turns on xoring of incoming bytes and makes setConnection send the key.
		xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
		lastSlot = 2024140281 * slot;
		lastValue = 503458729 * value;
	}

	/**
	 * Sends the same bytes as sendLoginHandshake, with the same failure handling.
	 */
	void sendVersionCheck() {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(6, -1035284675);
				super.writeBuffer.writeTriByte(3, (byte) 18);
				super.writeBuffer.writeShort(0, (short) 13414);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -31);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

	/**
	 * Same opcode-6 packet. setConnection calls this first on a new socket, before the flag
	 * packet; the argument is not used.
	 */
	void sendInitPacket(int dummy) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(6, -1966667604);
				super.writeBuffer.writeTriByte(3, (byte) 39);
				super.writeBuffer.writeShort(0, (short) -16327);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 38);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Sends opcode 7 followed by a zero long; sendIdleStateByte and sendIdleTick send identical
     * bytes.
     */
    @Override
    public void sendIdleState() {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(7, -1300278656);
				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 12);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same opcode-7 packet as sendIdleState; the byte argument is unused.
     */
    @Override
    public void sendIdleStateByte(byte dummy) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(7, -1333738548);
				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -4);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /** Points the connection at another server: it closes now and reconnects there. */
    void connect(String host, int port, int dummy) {
        // host and port are static, so the new target applies to every user of CacheOpener, not
        // only to this requester.
        CacheOpener.host = host;
        CacheOpener.port = port;
        CacheOpener.dropHandshake();
        // closeConnection does not null the field, so it is nulled here; the next pump then sees
        // no connection and answers from the queue counts alone.
        closeConnection(dummy);
        connection = null;
    }

    /**
     * Closes the socket if present but leaves the field set. It does not touch failureCount, and a
     * throwing close is not caught here, unlike in the reset methods.
     */
    @Override
    public void closeConnection(int dummy) {
		if (connection != null) {
			connection.close((byte) -52);
		}

	}

	/**
	 * Flushes pending writes, or does nothing when disconnected; flushStream is identical.
	 */
	@Override
    public void flushConnection(int dummy) {
		if (connection != null) {
			connection.flush(661131635);
		}

	}

    /**
     * Same teardown as resetConnectionWithKey.
     */
    @Override
    void resetConnectionPair(int slot, int value) {
		try {
			connection.close((byte) 29);
		} catch (Exception ignored) {
		}

		connection = null;
		failureCount -= 1495410973;
		state = 774776947;
		xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
		lastSlot = 2024140281 * slot;
		lastValue = 503458729 * value;
	}

    /**
     * Same teardown as resetConnectionWithKey.
     */
    @Override
    void resetConnectionAt(int slot, int value) {
		try {
			connection.close((byte) -15);
		} catch (Exception ignored) {
		}

		connection = null;
		failureCount -= 1495410973;
		state = 774776947;
		xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
		lastSlot = 2024140281 * slot;
		lastValue = 503458729 * value;
	}

    /**
     * Same teardown as resetConnectionWithKey.
     */
    @Override
    void resetConnectionSlot(int slot, int value) {
		try {
			connection.close((byte) -4);
		} catch (Exception ignored) {
		}

		connection = null;
		failureCount -= 1495410973;
		state = 774776947;
		xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
		lastSlot = 2024140281 * slot;
		lastValue = 503458729 * value;
	}

    /**
     * One pump step, meant to be called repeatedly. Idle time only grows through these calls, and
     * the parser keeps its place across calls in priorityHeader, normalHeader, currentRequest and
     * chunkProgress. While connected and error-free it returns true. Once disconnected it returns
     * true only when both queues are empty: 0 high and 2 low pending gives false.
     */
    @Override
    public boolean pumpRequests() {
		if (connection != null) {
			long now = Sequencer.nowMillis(-1621319156);
			int elapsed = (int) (now - 2025962538283313775L * lastTickTime);
			lastTickTime = 7010083541661938831L * now;
			// Elapsed time is capped at 200 ms per call, so a 5-second stall between calls adds
			// only 200 to the idle total.
			if (elapsed > 200) {
				elapsed = 200;
			}

			idleTicks += -955626569 * elapsed;
			// Any received byte zeroes the idle total. Past 30000 ms without data the socket is
			// closed and dropped, without changing failureCount.
			if (1474527751 * idleTicks > 30000) {
				try {
					connection.close((byte) 9);
				} catch (Exception ignored) {
				}

				connection = null;
			}
		}

		if (connection == null) {
			int highQueuePriority = this.getHighPriorityCount(-1899627367);
			return highQueuePriority == 0 && this.getLowPriorityCount((byte) -114) == 0;
		}

		try {
			// Each queued request goes out as opcode 1 (high) or 0 (low) plus its key as a long.
			// It is then added to the matching awaiting list, where a later header can find it.
			for (PendingRequest req = (PendingRequest) highPriorityQueue.getFirst((byte) 29); req != null; req = (PendingRequest) highPriorityQueue.getNext(549589862)) {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(1, -2065645734);
				super.writeBuffer.writeLong(req.requestKey * -4293994920786341317L);
				connection.write(super.writeBuffer.buffer, 0,
						super.writeBuffer.buffer.length, -1677399899);
				highPriorityAwaiting.add(req, 718291471);
			}

			for (PendingRequest req = (PendingRequest) lowPriorityQueue.getFirst((byte) 50); req != null; req = (PendingRequest) lowPriorityQueue.getNext(-1068412636)) {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(0, -1369473903);
				super.writeBuffer.writeLong(-4293994920786341317L * req.requestKey);
				connection.write(super.writeBuffer.buffer, 0,
						super.writeBuffer.buffer.length, -1677399899);
				lowPriorityAwaiting.add(req, 718291471);
			}

			// At most 100 read rounds per call, ending early when nothing is waiting; a negative
			// available count is treated as a broken stream.
			for (int i = 0; i < 100; i++) {
				int available = connection.available((byte) 51);
				if (available < 0) {
					throw new IOException();
				}

				if (available == 0) {
					break;
				}

				idleTicks = 0;
				int count;
				// No request in progress: gather the 5-byte block header, a type byte and a
				// four-byte id, over as many calls as needed. count is what is still missing,
				// capped by available. With 3 bytes held and 10 available, only 2 are read.
				if (currentRequest == null) {
					count = 5 - priorityHeader.index * 1035703165;
					if (count > available) {
						count = available;
					}

					connection.read(priorityHeader.buffer,
							1035703165 * priorityHeader.index, count, 1910053897);
					// undo the stream's xor obfuscation
					if (xorKey != 0) {
						for (int j = 0; j < count; j++) {
							priorityHeader.buffer[j + 1035703165
									* priorityHeader.index] ^= xorKey;
						}
					}

					priorityHeader.index += count * -1691894315;
					if (priorityHeader.index * 1035703165 >= 5) {
						// Header complete: rewind so it is parsed from its first byte.
						priorityHeader.index = 0;
						int type = priorityHeader.readUnsignedByte((short) -31481);
						int id = priorityHeader.readInt(1845505214);
						// the high bit of the id marks a low-priority response
						boolean lowPriority = (id & -2147483648) != 0;
						id &= 2147483647;
						// Rebuild the key the request was sent with: type in the upper 32 bits,
						// masked id in the lower. Type 2 with id 0x80000005 looks up key (2 << 32)
						// + 5 in the low-priority list.
						long key = id + ((long) type << 32);
						PendingRequest childRequest;
						// Only the awaiting list for the flagged priority is searched, so a
						// low-priority reply never matches a high-priority request with the same
						// key.
						if (lowPriority) {
							Iterator iterator = lowPriorityAwaiting.iterator();

							while (true) {
								if (!iterator.hasNext()) {
									break;
								}

								childRequest = (PendingRequest) iterator.next();
								if (key == childRequest.requestKey * -4293994920786341317L) {
									currentRequest = childRequest;
									break;
								}
							}
						} else {
							Iterator iterator = highPriorityAwaiting.iterator();

							while (iterator.hasNext()) {
								childRequest = (PendingRequest) iterator.next();
								if (childRequest.requestKey * -4293994920786341317L == key) {
									currentRequest = childRequest;
									break;
								}
							}
						}

						// An unknown key leaves the stream impossible to follow, so it is handled
						// as an I/O failure and the connection drops.
						if (currentRequest == null) {
							throw new IOException();
						}

						// Sets chunkProgress for the new block and clears both header positions,
						// so the next bytes go to the request's own header or body.
						chunkProgress = 1803368341;
						priorityHeader.index = 0;
						normalHeader.index = 0;
					}
				} else {
					PendingRequest request = currentRequest;
					// First block of this request: read its 5-byte header of type byte and body
					// length, again possibly over several calls.
					if (request.data == null) {
						count = 5 - normalHeader.index * 1035703165;
						if (count > available) {
							count = available;
						}

						connection.read(normalHeader.buffer,
								normalHeader.index * 1035703165, count, 1811051672);
						if (xorKey != 0) {
							for (int j = 0; j < count; j++) {
								normalHeader.buffer[normalHeader.index * 1035703165
										+ j] ^= xorKey;
							}
						}

						normalHeader.index += -1691894315 * count;
						if (normalHeader.index * 1035703165 >= 5) {
							normalHeader.index = 0;
							int type = normalHeader.readUnsignedByte((short) -10585);
							int len = normalHeader.readInt(1910419553);
							// A type other than NONE reserves 9 header bytes. Only 5 are written
							// here, so a compressed body has len + 4 bytes read from the stream.
							int headerSize = 5;
							if (type != CompressionType.NONE
									.getCode((byte) -25)) {
								headerSize = 9;
							}

							// The sum is taken in long so it cannot wrap. len 2147483640 with
							// headerSize 9 exceeds Integer.MAX_VALUE and drops the connection
							// instead of allocating.
							if (len < 0 || (long) len + request.padding
									+ headerSize > Integer.MAX_VALUE) {
								throw new IOException();
							}

							// The last request.padding bytes are never filled from the stream.
							// Type and length are copied in first, so the buffer begins with the
							// same 5 header bytes.
							request.data = new RSByteBuffer(len
									+ request.padding + headerSize);
							request.data.writeByte(type, -1309381826);
							request.data.writeInt(len, (byte) 121);
							chunkProgress += 1803368341;
						}
					} else {
						// Body bytes: read no more than what remains of the 512-byte block, of the
						// body and of what is available. With 12 block bytes used, 100 body bytes
						// left and 300 available, 100 are read.
						int dataLength = request.data.buffer.length
								- request.padding;
						int size = 512 - 1443744433 * chunkProgress;
						if (size > dataLength - request.data.index
								* 1035703165) {
							size = dataLength
									- request.data.index
									* 1035703165;
						}

						if (size > available) {
							size = available;
						}

						connection.read(request.data.buffer,
								request.data.index * 1035703165,
								size, 1908606120);
						if (xorKey != 0) {
							for (int j = 0; j < size; j++) {
								request.data.buffer[request.data.index
										* 1035703165 + j] ^= xorKey;
							}
						}

						request.data.index += size * -1691894315;
						chunkProgress += size * -498319791;
						// Body complete: finish the request and clear currentRequest, so the next
						// bytes are read as a new block header.
						if (request.data.index * 1035703165 == dataLength) {
							currentRequest.finish((byte) 40);
							currentRequest.done = false;
							currentRequest = null;
						} else if (1443744433 * chunkProgress == 512) {
							chunkProgress = 0;
							currentRequest = null;
						}
					}
				}
			}

			return true;
		} catch (IOException ioException) {
			// Any I/O error drops the socket and updates failureCount and state; the return then
			// only reports whether both queues are empty.
			try {
				connection.close((byte) -35);
			} catch (Exception ignored) {
			}

			connection = null;
			failureCount -= 1495410973;
			state = 1549553894;
			int highQueuePriority = this.getHighPriorityCount(-803975349);
			return highQueuePriority == 0 && this.getLowPriorityCount((byte) -19) == 0;
		}
	}

    /**
     * Replaces the socket and restarts the exchange. The old socket is closed, the opening packets
     * are sent and the parser is reset. Every request still waiting for a reply goes back on its
     * send queue, so the next pump sends it again and its reply is read from the start.
     */
    @Override
    public void setConnection(Object connectionObject, boolean flag) {
		if (connection != null) {
			try {
				connection.close((byte) -10);
			} catch (Exception ignored) {
			}

			connection = null;
		}

		connection = (ClientHolder) connectionObject;
		// sendInitPacket and then sendFlagPacket; each catches its own IOException.
		sendInitPacket(-1252727237);
		sendFlagPacket(flag, 181898778);
		priorityHeader.index = 0;
		normalHeader.index = 0;
		currentRequest = null;

		// requests still awaiting a response are queued again for the new connection
		PendingRequest request;
		while ((request = (PendingRequest) highPriorityAwaiting
				.removeFirst((byte) 48)) != null) {
			// Clearing data makes the parser expect a fresh length header for the resent request
			// instead of appending to old bytes.
			request.data = null;
			highPriorityQueue.add(request, 718291471);
		}

		while ((request = (PendingRequest) lowPriorityAwaiting
				.removeFirst((byte) 70)) != null) {
			request.data = null;
			lowPriorityQueue.add(request, 718291471);
		}

		// A nonzero key is sent to the server as opcode 4, the key byte and a zero int.
		if (xorKey != 0) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(4, -1101574629);
				super.writeBuffer.writeByte(xorKey, -1669626911);
				super.writeBuffer.writeInt(0, (byte) 121);
				connection.write(super.writeBuffer.buffer, 0,
						super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 87);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}
		}

		// Restarts the idle clock, so the new socket gets the full 30000 ms before it counts as
		// idle.
		idleTicks = 0;
		lastTickTime = 7010083541661938831L * Sequencer
				.nowMillis(-24922470);
	}

	/**
	 * Same step as pumpRequests, differing only in the unused argument; a change to the stream
	 * format has to be made in both.
	 */
	@Override
    public boolean pumpResponses(int dummy) {
		if (connection != null) {
			long now = Sequencer.nowMillis(-1072814867);
			int elapsed = (int) (now - 2025962538283313775L * lastTickTime);
			lastTickTime = 7010083541661938831L * now;
			if (elapsed > 200) {
				elapsed = 200;
			}

			idleTicks += -955626569 * elapsed;
			if (1474527751 * idleTicks > 30000) {
				try {
					connection.close((byte) -84);
				} catch (Exception ignored) {
				}

				connection = null;
			}
		}

		if (connection == null) {
			int highQueuePriority = this.getHighPriorityCount(-1238220899);
			return highQueuePriority == 0 && this.getLowPriorityCount((byte) -64) == 0;
		} else {
			try {
				for (PendingRequest req = (PendingRequest) highPriorityQueue
						.getFirst((byte) 52); req != null; req = (PendingRequest) highPriorityQueue
						.getNext(1142060442)) {
					super.writeBuffer.index = 0;
					super.writeBuffer.writeByte(1, -1040119662);
					super.writeBuffer.writeLong(req.requestKey
							* -4293994920786341317L);
					connection.write(super.writeBuffer.buffer, 0,
							super.writeBuffer.buffer.length, -1677399899);
					highPriorityAwaiting.add(req, 718291471);
				}

				for (PendingRequest req = (PendingRequest) lowPriorityQueue
						.getFirst((byte) 30); req != null; req = (PendingRequest) lowPriorityQueue
						.getNext(676375816)) {
					super.writeBuffer.index = 0;
					super.writeBuffer.writeByte(0, -1379034603);
					super.writeBuffer.writeLong(-4293994920786341317L
							* req.requestKey);
					connection.write(super.writeBuffer.buffer, 0,
							super.writeBuffer.buffer.length, -1677399899);
					lowPriorityAwaiting.add(req, 718291471);
				}

				for (int i = 0; i < 100; i++) {
					int available = connection.available((byte) 108);
					if (available < 0) {
						throw new IOException();
					}

					if (available == 0) {
						break;
					}

					idleTicks = 0;
					int count;
					if (currentRequest == null) {
						count = 5 - priorityHeader.index * 1035703165;
						if (count > available) {
							count = available;
						}

						connection.read(priorityHeader.buffer,
								1035703165 * priorityHeader.index, count,
								2020438930);
						// undo the stream's xor obfuscation
						if (xorKey != 0) {
							for (int j = 0; j < count; j++) {
								priorityHeader.buffer[j + 1035703165
										* priorityHeader.index] ^= xorKey;
							}
						}

						priorityHeader.index += count * -1691894315;
						if (priorityHeader.index * 1035703165 >= 5) {
							priorityHeader.index = 0;
							int type = priorityHeader
									.readUnsignedByte((short) -9765);
							int id = priorityHeader.readInt(372968655);
							// the high bit of the id marks a low-priority response
							boolean lowPriority = (id & -2147483648) != 0;
							id &= 2147483647;
							// Same key layout as in pumpRequests: type in the upper half, id with
							// its flag bit cleared in the lower half.
							long key = id + ((long) type << 32);
							PendingRequest childRequest;
							if (lowPriority) {
								Iterator iterator = lowPriorityAwaiting
										.iterator();

								while (true) {
									if (!iterator.hasNext()) {
										break;
									}

									childRequest = (PendingRequest) iterator.next();
									if (key == childRequest.requestKey
											* -4293994920786341317L) {
										currentRequest = childRequest;
										break;
									}
								}
							} else {
								Iterator iterator = highPriorityAwaiting
										.iterator();

								while (iterator.hasNext()) {
									childRequest = (PendingRequest) iterator.next();
									if (childRequest.requestKey
											* -4293994920786341317L == key) {
										currentRequest = childRequest;
										break;
									}
								}
							}

							if (currentRequest == null) {
								throw new IOException();
							}

							chunkProgress = 1803368341;
							priorityHeader.index = 0;
							normalHeader.index = 0;
						}
					} else {
						PendingRequest request = currentRequest;
						if (request.data == null) {
							count = 5 - normalHeader.index * 1035703165;
							if (count > available) {
								count = available;
							}

							connection.read(normalHeader.buffer,
									normalHeader.index * 1035703165, count,
									1801742513);
							if (xorKey != 0) {
								for (int j = 0; j < count; j++) {
									normalHeader.buffer[normalHeader.index
											* 1035703165 + j] ^= xorKey;
								}
							}

							normalHeader.index += -1691894315 * count;
							if (normalHeader.index * 1035703165 >= 5) {
								normalHeader.index = 0;
								int type = normalHeader
										.readUnsignedByte((short) -14976);
								int len = normalHeader.readInt(1806216043);
								int headerSize = 5;
								if (type != CompressionType.NONE
										.getCode((byte) 2)) {
									headerSize = 9;
								}

								// Long arithmetic again keeps an oversized len from wrapping
								// before the bounds check.
								if (len < 0 || (long) len + request.padding
										+ headerSize > Integer.MAX_VALUE) {
									throw new IOException();
								}

								request.data = new RSByteBuffer(
										len + request.padding + headerSize);
								request.data.writeByte(type, -1918513074);
								request.data.writeInt(len, (byte) 121);
								chunkProgress += 1803368341;
							}
						} else {
							int dataLength = request.data.buffer.length
									- request.padding;
							int size = 512 - 1443744433 * chunkProgress;
							if (size > dataLength
									- request.data.index
											* 1035703165) {
								size = dataLength
										- request.data.index
										* 1035703165;
							}

							if (size > available) {
								size = available;
							}

							connection.read(request.data.buffer,
									request.data.index
											* 1035703165, size, 1928965063);
							if (xorKey != 0) {
								for (int j = 0; j < size; j++) {
									request.data.buffer[request.data.index
											* 1035703165 + j] ^= xorKey;
								}
							}

							request.data.index += size
									* -1691894315;
							chunkProgress += size * -498319791;
							// Whole body read: finish the request. Otherwise a full 512-byte block
							// hands control back to the block header.
							if (request.data.index * 1035703165 == dataLength) {
								currentRequest.finish((byte) 45);
								currentRequest.done = false;
								currentRequest = null;
							} else if (1443744433 * chunkProgress == 512) {
								chunkProgress = 0;
								currentRequest = null;
							}
						}
					}
				}

				return true;
			} catch (IOException ioException) {
				try {
					connection.close((byte) -35);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
				int highQueuePriority = this.getHighPriorityCount(-998025452);
				return highQueuePriority == 0 && this.getLowPriorityCount((byte) -44) == 0;
			}
		}
	}

    /**
     * Opcode 2 when flag is true, 3 when false, then a zero long. sendUrgentFlag,
     * sendPriorityMode, sendModeFlag and sendFlagPacket send identical bytes.
     */
    @Override
    public void sendPriorityFlag(boolean flag) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;

				super.writeBuffer.writeByte(flag ? 2 : 3, -1041717386);

				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -10);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Closes without nulling the field, like closeConnection, releaseConnection and
     * abortConnection.
     */
    @Override
    public void dropConnection() {
		if (connection != null) {
			connection.close((byte) -14);
		}

	}

    /**
     * Same opcode 2/3 packet as sendPriorityFlag.
     */
    @Override
    public void sendUrgentFlag(boolean flag) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(flag ? 2 : 3, -1311745365);
				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 38);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same opcode-7 idle packet as sendIdleState.
     */
    @Override
    public void sendIdleTick() {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(7, -1458878953);
				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 33);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same opcode 2/3 packet as sendPriorityFlag.
     */
    @Override
    public void sendPriorityMode(boolean flag) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(flag ? 2 : 3, -1847659141);
				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -110);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Closes without nulling the field; a no-op when disconnected.
     */
    @Override
    public void releaseConnection() {
		if (connection != null) {
			connection.close((byte) -27);
		}

	}

    /**
     * Closes without nulling the field; a no-op when disconnected.
     */
    @Override
    public void abortConnection() {
		if (connection != null) {
			connection.close((byte) -96);
		}

	}

    /**
     * setConnection uses this to send the flag on a new socket; the int is ignored.
     */
    @Override
    public void sendFlagPacket(boolean flag, int dummy) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;

				super.writeBuffer.writeByte(flag ? 2 : 3, -1643233693);

				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 100);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same as flushConnection.
     */
    @Override
    public void flushStream() {
		if (connection != null) {
			connection.flush(661131635);
		}

	}

    /**
     * Same opcode 2/3 packet as sendPriorityFlag.
     */
    @Override
    public void sendModeFlag(boolean flag) {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;

				super.writeBuffer.writeByte(flag ? 2 : 3, -1696151650);

				super.writeBuffer.writeLong(0L);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) 30);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same opcode-6 packet as sendLoginHandshake.
     */
    void sendSessionInit() {
		if (connection != null) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(6, -2104782199);
				super.writeBuffer.writeTriByte(3, (byte) 63);
				super.writeBuffer.writeShort(0, (short) 9044);
				connection.write(super.writeBuffer.buffer, 0, super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -45);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}

		}
	}

    /**
     * Same steps as setConnection; the short argument is unused.
     */
    @Override
    public void setConnectionAndStart(Object connectionObject, boolean flag, short dummy) {
		if (connection != null) {
			try {
				connection.close((byte) -18);
			} catch (Exception ignored) {
			}

			connection = null;
		}

		connection = (ClientHolder) connectionObject;
		sendInitPacket(-1252727237);
		sendFlagPacket(flag, -1000401476);
		priorityHeader.index = 0;
		normalHeader.index = 0;
		currentRequest = null;

		// requests still awaiting a response are queued again for the new connection
		PendingRequest request;
		while ((request = (PendingRequest) highPriorityAwaiting
				.removeFirst((byte) 108)) != null) {
			request.data = null;
			highPriorityQueue.add(request, 718291471);
		}

		while ((request = (PendingRequest) lowPriorityAwaiting
				.removeFirst((byte) 35)) != null) {
			request.data = null;
			lowPriorityQueue.add(request, 718291471);
		}

		if (xorKey != 0) {
			try {
				super.writeBuffer.index = 0;
				super.writeBuffer.writeByte(4, -1019003540);
				super.writeBuffer.writeByte(xorKey, -1575304252);
				super.writeBuffer.writeInt(0, (byte) 121);
				connection.write(super.writeBuffer.buffer, 0,
						super.writeBuffer.buffer.length, -1677399899);
			} catch (IOException ioException) {
				try {
					connection.close((byte) -101);
				} catch (Exception ignored) {
				}

				connection = null;
				failureCount -= 1495410973;
				state = 1549553894;
			}
		}

		idleTicks = 0;
		lastTickTime = 7010083541661938831L * Sequencer
				.nowMillis(-1836287925);
	}

	/**
	 * Removes the first ignored name (client.ignoreEntries) that matches target once both are passed
	 * through sanitizeText. A null target or a null sanitized result leaves the list unchanged.
	 */
	public static final void removeFriendByName(String target, int dummy) {
		if (target != null) {
			String sanitizedTarget = FlagEffect.sanitizeText(target,
					TextSettings.filter, (short) 27556);
			if (sanitizedTarget != null) {
				// Each used entry is compared with the target in both raw and sanitized form.
				for (int i = 0; i < 1050315841 * client.ignoreCount; i++) {
					FriendEntry entry = client.ignoreEntries[i];
					String candidate = entry.name;
					String sanitizedCandidate = FlagEffect.sanitizeText(candidate,
							TextSettings.filter, (short) 27207);
					if (EntityDefinition.matchesNames(target, sanitizedTarget, candidate,
							sanitizedCandidate, 1157571749)) {
						// Lowers the count by one, then shifts later entries left to close the
						// gap. Removing index 1 of 4 moves entries 2 and 3 down to 1 and 2.
						client.ignoreCount -= 636978113;

						for (int j = i; j < client.ignoreCount * 1050315841; j++) {
							client.ignoreEntries[j] = client.ignoreEntries[1 + j];
						}

						client.timeTick = 2078273831 * client.cycle;
						// The server is told with a REMOVE_FRIEND packet holding a size byte from
						// FontMetrics.measure and then the raw, unsanitized target string.
						SocketWriter writer = OverlayMapStore
								.pickActiveSlot(1192885311);
						OutgoingPacketContext packet = PacketBuilder.method7662(
								OutgoingPacket.REMOVE_FRIEND, writer.cipher,
								1726820874);
						packet.stream.writeByte(
								FontMetrics.measure(target, (byte) 1),
								-1264071375);
						packet.stream.writeString(target, -633593923);
						writer.preparePacket(packet, -1797718470);
						// Only the first match is removed and reported.
						return;
					}
				}
			}
		}

	}

    /**
     * Pops one int id from the script's int stack and fetches the cached definition for it. It
     * picks the script context at index id >> 16, the id's upper 16 bits, so 0x00030007 selects
     * context 3. Both are then passed with the script to ShapeDefinition.clearTargetFields.
     */
    static final void runScriptOperation(ScriptState script, int dummy) {
		int id = script.intStack[(script.intStackPointer -= 1542421643)
				* -524809437];
		ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, 637117957);
		ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
		ShapeDefinition.clearTargetFields(definitions, context, script, (byte) -5);
	}
}
