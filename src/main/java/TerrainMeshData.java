/**
 * Decodes a list of paired 3D points, one attribute per pair, from a byte buffer and can expand
 * them into a row table stored in a client region slot. The constructor must run first because it
 * sizes all seven arrays to one shared count. The remaining static helpers drain a shared request
 * queue, change script stacks, count characters and return the login message.
 */
public class TerrainMeshData {
	int[] vertexX0;
	int[] vertexY0;
	int[] vertexZ0;
	int[] attributes;
	int[] vertexX1;
	int[] vertexY1;
	int[] vertexZ1;

	void buildFaceTable(int slot) {
		// Each input index yields two rows, so the table is twice the count. Row 2i holds the
		// first point and the attribute, and row 2i+1 holds the second point with the same
		// attribute. A count of 3 gives 6 rows of 4 ints.
		int[][] faces = new int[vertexX0.length << 1][4];

		for (int index = 0; index < vertexX0.length; index++) {
			faces[2 * index][0] = vertexX0[index];
			faces[index * 2][1] = vertexY0[index];
			faces[index * 2][2] = vertexZ0[index];
			faces[2 * index][3] = attributes[index];

			faces[index * 2 + 1][0] = vertexX1[index];
			faces[1 + 2 * index][1] = vertexY1[index];
			faces[2 * index + 1][2] = vertexZ1[index];
			faces[index * 2 + 1][3] = attributes[index];
		}

		// Replaces whatever table the slot held before, and slot must be a valid index of
		// client.regionSquares.
		client.regionSquares[slot] = faces;
	}

	void buildFaceTableWithFlag(int slot, byte unused) {
		int[][] faces = new int[vertexX0.length << 1][4];

		for (int index = 0; index < vertexX0.length; index++) {
			faces[2 * index][0] = vertexX0[index];
			faces[index * 2][1] = vertexY0[index];
			faces[index * 2][2] = vertexZ0[index];
			faces[2 * index][3] = attributes[index];

			faces[index * 2 + 1][0] = vertexX1[index];
			faces[1 + 2 * index][1] = vertexY1[index];
			faces[2 * index + 1][2] = vertexZ1[index];
			faces[index * 2 + 1][3] = attributes[index];
		}

		client.regionSquares[slot] = faces;
	}

	TerrainMeshData(RSByteBuffer buffer) {
		// The entry count comes first. Each entry then carries two points and one signed
		// attribute.
		int count = buffer.readUnsignedSmart(-1343788640);

		vertexX0 = new int[count];
		vertexY0 = new int[count];
		vertexZ0 = new int[count];
		attributes = new int[count];
		vertexX1 = new int[count];
		vertexY1 = new int[count];
		vertexZ1 = new int[count];

		for (int index = 0; index < count; index++) {
			// The wire order per point is X, Z, then Y, not the order of the fields. X and Z are
			// unsigned and shifted down by 5120, so 5120 reads as 0, 0 reads as -5120 and 65535
			// reads as 60415.
			vertexX0[index] = buffer.readUnsignedShort() - 5120;
			vertexZ0[index] = buffer.readUnsignedShort() - 5120;
			vertexY0[index] = buffer.readShort(892091842);

			vertexX1[index] = buffer.readUnsignedShort() - 5120;
			vertexZ1[index] = buffer.readUnsignedShort() - 5120;
			vertexY1[index] = buffer.readShort(892091842);

			attributes[index] = buffer.readShort(892091842);
		}
	}

	public static void drainPendingRequests(int unused) {
		// The queue's lock is held for the whole drain. The loop completes requests in poll order
		// and stops at the first null.
		synchronized (ClientState3.pendingQueue) {
			for (;;) {
				PendingRequest request = (PendingRequest) ClientState3.pendingQueue.poll();
				if (request == null) {
					break;
				}

				request.complete((byte) -23);
			}
		}
	}

	static final void pushZeroInt(ScriptState state, byte unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
	}

	static final void pushCurrentString(ScriptState state, int unused) {
		if (client.pendingString != null) {
			// The friends chat's name in display form; with none joined an empty
			// string is pushed instead, so the object stack always grows by one.
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ActorAnimationEffect.normalizeText(client.pendingString, 1452704071);
		} else {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
		}
	}

	static boolean hasPendingEntries(int unused) {
		// True only when the menu entry count read here is positive.
		if (MenuInputHandler.entryCount * -1410835387 > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Counts exact char matches, so an empty sequence gives 0 and "a,b,c" with ',' gives 2.
	 */
	static int countChar(CharSequence text, char target, int unused) {
		int count = 0;
		int length = text.length();

		for (int index = 0; index < length; index++) {
			if (text.charAt(index) == target) {
				count++;
			}
		}

		return count;
	}

	public static String getCachedString(byte unused) {
		return LoginManager2.loginMessage;
	}
}
