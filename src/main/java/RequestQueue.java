/*
 * Keeps EntityCollisionChecker requests in a linked list ordered by scaled entity view depth,
 * larger values first, optionally removing earlier requests for the same entity. The four insert
 * methods run identical steps and differ only in the byte passed to OptionControl.process for
 * displaced requests. The six drain methods each unlink every request and pass it to process with
 * their own byte. The static methods are script handlers that pop operands from a ScriptState and
 * forward them or push a result.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class RequestQueue {
	int count;
	/**
	 * When true, an insert first removes and processes every queued request for the same entity,
	 * not just the first match.
	 */
	boolean dedupe;
	/**
	 * LinkedList
	 */
	public List requests;
	int total;

	/**
	 * Queues the request only if its entity has at least one valid circle; an entity with no
	 * circles or none valid is dropped without setting requestQueue or touching the list.
	 */
	void insertSortedA(EntityCollisionChecker event) {
		SceneEntity victim = event.entity;
		// Starting true means an empty circles array also counts as blocking.
		boolean isBlocking = true;
		ProjectedCircle[] circles = event.entity.circles;
		for (int i = 0; i < circles.length; i++) {
			ProjectedCircle circle = circles[i];
			if (circle.valid) {
				isBlocking = false;
				break;
			}
		}
		if (!isBlocking) {
			event.requestQueue = this;
			if (dedupe) {
				// Removal goes through the iterator so the list can shrink during the scan.
				Iterator iterator = requests.iterator();
				while (iterator.hasNext()) {
					EntityCollisionChecker other = (EntityCollisionChecker) iterator.next();
					if (other.entity == victim) {
						iterator.remove();
						OptionControl.process(other, (byte) 61);
					}
				}
			}
			// insert before the first request whose actor priority is not higher
			ListIterator listiterator = requests.listIterator();
			EntityCollisionChecker current;
			do {
				// An empty list, or one where every queued depth is larger, puts the new request
				// at the tail.
				if (!listiterator.hasNext()) {
					requests.add(event);
					return;
				}
				current = (EntityCollisionChecker) listiterator.next();
			} while (victim.viewDepth * 1041366489 < current.entity.viewDepth * 1041366489);
			// next() has just passed the first request whose depth is not smaller, so previous()
			// steps back and add() places the new request ahead of it; with depths 9, 5, 2 and a
			// new 5 the list becomes 9, 5 (new), 5, 2.
			listiterator.previous();
			listiterator.add(event);
		}
	}

	/**
	 * Each request is unlinked through the iterator before process receives it, and the list ends
	 * empty; the int argument is not read.
	 */
	public void flushAll(int i) {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) 8);
		}
	}

	/**
	 * Same steps as insertSortedA; only the byte handed to process for displaced requests differs,
	 * and the int argument is not read.
	 */
	void insertSortedB(EntityCollisionChecker event, int i) {
		SceneEntity victim = event.entity;
		boolean isBlocking = true;
		ProjectedCircle[] circles = event.entity.circles;
		for (int j = 0; j < circles.length; j++) {
			ProjectedCircle circle = circles[j];
			if (circle.valid) {
				isBlocking = false;
				break;
			}
		}
		if (!isBlocking) {
			event.requestQueue = this;
			if (dedupe) {
				Iterator iterator = requests.iterator();
				while (iterator.hasNext()) {
					EntityCollisionChecker other = (EntityCollisionChecker) iterator.next();
					if (other.entity == victim) {
						iterator.remove();
						OptionControl.process(other, (byte) -15);
					}
				}
			}
			// insert before the first request whose actor priority is not higher
			ListIterator listiterator = requests.listIterator();
			EntityCollisionChecker current;
			do {
				if (!listiterator.hasNext()) {
					requests.add(event);
					return;
				}
				current = (EntityCollisionChecker) listiterator.next();
			} while (victim.viewDepth * 1041366489 < current.entity.viewDepth * 1041366489);
			listiterator.previous();
			listiterator.add(event);
		}
	}

	/**
	 * Same unlink-then-process loop as flushAll, with its own byte.
	 */
	public void drainAll() {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) -69);
		}
	}

	public void releaseAll() {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) 82);
		}
	}

	public void clearAll() {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) -121);
		}
	}

	/**
	 * Same steps as insertSortedA apart from the byte given to process.
	 */
	void insertSortedC(EntityCollisionChecker event) {
		SceneEntity victim = event.entity;
		boolean isBlocking = true;
		ProjectedCircle[] circles = event.entity.circles;
		for (int i = 0; i < circles.length; i++) {
			ProjectedCircle circle = circles[i];
			if (circle.valid) {
				isBlocking = false;
				break;
			}
		}
		if (!isBlocking) {
			event.requestQueue = this;
			if (dedupe) {
				Iterator iterator = requests.iterator();
				while (iterator.hasNext()) {
					EntityCollisionChecker other = (EntityCollisionChecker) iterator.next();
					if (other.entity == victim) {
						iterator.remove();
						OptionControl.process(other, (byte) -64);
					}
				}
			}
			// insert before the first request whose actor priority is not higher
			ListIterator listiterator = requests.listIterator();
			EntityCollisionChecker current;
			do {
				if (!listiterator.hasNext()) {
					requests.add(event);
					return;
				}
				current = (EntityCollisionChecker) listiterator.next();
			} while (victim.viewDepth * 1041366489 < current.entity.viewDepth * 1041366489);
			listiterator.previous();
			listiterator.add(event);
		}
	}

	/**
	 * The list is a LinkedList, so the ListIterator add in the insert methods links a node in
	 * place rather than shifting elements.
	 */
	RequestQueue(boolean dedupe) {
		this.dedupe = false;
		total = 0;
		count = 0;
		requests = new LinkedList();
		this.dedupe = dedupe;
	}

	public void discardAll() {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) -4);
		}
	}

	public void emptyAll() {
		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
			iterator.remove();
			OptionControl.process(request, (byte) 65);
		}
	}

	/**
	 * Same steps as insertSortedA apart from the byte given to process.
	 */
	void insertSortedD(EntityCollisionChecker event) {
		SceneEntity victim = event.entity;
		boolean isBlocking = true;
		ProjectedCircle[] circles = event.entity.circles;
		for (int i = 0; i < circles.length; i++) {
			ProjectedCircle circle = circles[i];
			if (circle.valid) {
				isBlocking = false;
				break;
			}
		}
		if (!isBlocking) {
			event.requestQueue = this;
			if (dedupe) {
				Iterator iterator = requests.iterator();
				while (iterator.hasNext()) {
					EntityCollisionChecker other = (EntityCollisionChecker) iterator.next();
					if (other.entity == victim) {
						iterator.remove();
						OptionControl.process(other, (byte) 33);
					}
				}
			}
			// insert before the first request whose actor priority is not higher
			ListIterator listiterator = requests.listIterator();
			EntityCollisionChecker current;
			do {
				if (!listiterator.hasNext()) {
					requests.add(event);
					return;
				}
				current = (EntityCollisionChecker) listiterator.next();
			} while (victim.viewDepth * 1041366489 < current.entity.viewDepth * 1041366489);
			listiterator.previous();
			listiterator.add(event);
		}
	}

	/**
	 * Reads up to ten ints above the lowered stack pointer as five pairs and keeps the leading
	 * pairs before the first pair whose first value is negative. For 3, 7, 1, 2, -1 this gives A =
	 * [3, 1] and B = [7, 2]; a negative first value leaves both arrays null.
	 */
	static final void applyByteRoute(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		state.intStackPointer -= -1755652754;
		byte[] objectModesA = null;
		byte[] objectModesB = null;
		// up to five value pairs, ending at the first negative entry
		int length;
		for (length = 0; length < 10; length += 2) {
			if (state.intStack[length + -524809437 * state.intStackPointer] < 0) {
				break;
			}
		}
		if (length > 0) {
			objectModesA = new byte[length / 2];
			objectModesB = new byte[length / 2];
			// Walks back from the last kept pair so each pair lands at index length / 2; the cast
			// keeps only each value's low eight bits.
			for (length -= 2; length >= 0; length -= 2) {
				objectModesA[length / 2] = (byte) state.intStack[length + -524809437 * state.intStackPointer];
				objectModesB[length / 2] = (byte) state.intStack[1 + (length + -524809437 * state.intStackPointer)];
			}
		}
		Tile.applyRoute(definitions, objectModesA, objectModesB, state, 1821117922);
	}

	/**
	 * Divides one billion by the scaled nanosecond value, so a product of 20,000,000 gives 50; a
	 * zero product throws ArithmeticException.
	 */
	public static final int getCycleMillis(short dummy) {
		return (int) (1000000000L / (1838362549927951409L * GameState.cycleNanos));
	}

	/**
	 * Uses the alternate frame when useAltFrame is set, then forwards its definitions and context.
	 */
	static final void executeScriptOpA(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		AbstractModel.runSetLabel(definitions, context, state, -1485017378);
	}

	/**
	 * The haystack sits one slot below the needle. String.indexOf returns -1 when the needle is
	 * absent and treats a negative start as 0, so "banana", "an", 2 pushes 3.
	 */
	static final void stringIndexOf(ScriptState state, int dummy) {
		state.objectStackPointer -= 887521474;
		String haystack = (String) state.objectStack[201286561 * state.objectStackPointer];
		String needle = (String) state.objectStack[1 + 201286561 * state.objectStackPointer];
		int fromIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = haystack.indexOf(needle, fromIndex);
	}

	/**
	 * Uses the alternate frame when useAltFrame is set, then forwards its definitions and context.
	 */
	static final void executeScriptOpB(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		ScriptHandler.setLabelFromScript(definitions, context, state, -988952673);
	}

	/**
	 * Builds a new six-element array on each call, so changing the result does not affect later
	 * calls.
	 */
	public static ClientMode2[] getAllModes(byte dummy) {
		return new ClientMode2[] { ClientMode2.MODE_A, ClientMode2.MODE_B, ClientMode2.MODE_C, ClientMode2.MODE_D,
				ClientMode2.MODE_E, ClientMode2.MODE_F };
	}
}
