/*
 * Measures round-trip times to hosts on a daemon thread that the constructor starts. requestPing
 * wraps a host in a request object and queues it. The worker thread, running run, takes items one
 * at a time under the queue's monitor, pings each host outside the lock and writes the result into
 * the request's refreshCount. shutdown queues a stop token and joins the thread, after which
 * requestPing throws IllegalStateException.
 */
import jaclib.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingWorker implements Runnable {
	/** Set once the ids of the loading message box sprites and font are known. */
	static boolean ready;

	Object stopToken = new Object();
	Thread thread;
	Queue queue = new LinkedList();
	static boolean running;

	/**
	 * The returned request is the same object the worker later fills in, so its refreshCount
	 * changes once the worker has handled it. A null host throws before anything is queued.
	 */
	public AnimationScriptOps requestPing(String host, byte dummy) {
		if (thread == null) {
			throw new IllegalStateException("");
		}
		else if (host == null) {
			throw new IllegalArgumentException("");
		}
		else {
			AnimationScriptOps request = new AnimationScriptOps(host);
			enqueue(request, (short) -24528);
			return request;
		}
	}

	/**
	 * The stop token travels through the queue, so requests queued before it are still pinged
	 * before the worker returns; interrupts during join are ignored.
	 */
	public void shutdown(byte dummy) {
		if (thread != null) {
			enqueue(this.stopToken, (short) -10745);
			try {
				thread.join();
			}
			catch (InterruptedException e) {
			}

			thread = null;
		}

	}

	/**
	 * notify wakes the worker if it is blocked waiting on the empty queue; adding and notifying
	 * under the same lock keeps that wakeup from being missed.
	 */
	void enqueue(Object item, short dummy) {
		synchronized (queue) {
			queue.add(item);
			queue.notify();
		}
	}

	@Override
	public void run() {
		// Waits until the queue yields an item and ignores interrupts; the stop token is matched
		// by identity and ends the thread.
		while (true) {
			AnimationScriptOps node;
			synchronized (queue) {
				Object item;
				for (item = queue.poll(); item == null; item = queue.poll()) {
					try {
						queue.wait();
					}
					catch (InterruptedException e) {
					}
				}

				if (stopToken == item) {
					return;
				}

				node = (AnimationScriptOps) item;
			}

			// Any failure, including a host that cannot be resolved, records 1000, the same value
			// passed as the timeout. Only the first four address bytes are passed to the ping
			// call.
			int ping;
			try {
				byte[] ex = InetAddress.getByName(node.host).getAddress();
				ping = Ping.method519(ex[0], ex[1], ex[2], ex[3], 1000L);
			}
			catch (Throwable t) {
				ping = 1000;
			}

			node.refreshCount = 1484106173* ping;
		}
	}

	public PingWorker() {
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * Runs the same loop as run, but on whichever thread calls it; the constructor starts only
	 * run.
	 */
	public void pingLoop() {
		while (true) {
			AnimationScriptOps node;
			synchronized (queue) {
				Object item;
				for (item = queue.poll(); item == null; item = queue.poll()) {
					try {
						queue.wait();
					}
					catch (InterruptedException e) {
					}
				}

				if (stopToken == item) {
					return;
				}

				node = (AnimationScriptOps) item;
			}

			int ping;
			try {
				byte[] ex = InetAddress.getByName(node.host).getAddress();
				ping = Ping.method519(ex[0], ex[1], ex[2], ex[3], 1000L);
			}
			catch (Throwable t) {
				ping = 1000;
			}

			node.refreshCount = (1484106173 * ping);
		}
	}

	public void shutdownAlt() {
		if (thread != null) {
			enqueue(stopToken, (short) -2412);
			try {
				thread.join();
			}
			catch (InterruptedException e) {
			}

			thread = null;
		}

	}

	public void pingLoopAlt() {
		while (true) {
			AnimationScriptOps node;
			synchronized (queue) {
				Object item;
				for (item = queue.poll(); item == null; item = queue.poll()) {
					try {
						queue.wait();
					}
					catch (InterruptedException e) {
					}
				}

				if (stopToken == item) {
					return;
				}

				node = (AnimationScriptOps) item;
			}

			int ping;
			try {
				byte[] ex = InetAddress.getByName(node.host).getAddress();
				ping = Ping.method519(ex[0], ex[1], ex[2], ex[3], 1000L);
			}
			catch (Throwable t) {
				ping = 1000;
			}

			node.refreshCount = (1484106173 * ping);
		}
	}

	static final void handleScriptOp(ScriptState state, int dummy) {
		EntityScriptOps.pushBoundingBox(state.sceneEntity, state, (byte) -81);
	}

	/**
	 * Decodes a base scene entry from the buffer, followed by a 24-bit value, and
	 * combines them into an extended entry.
	 */
	public static SceneEntry decodeEntry(RSByteBuffer buffer, byte dummy) {
		SceneEntry entry = CameraZState.readSceneEntry(buffer, 1704124776);
		int extra = buffer.read24BitInteger(-471794640);
		return new ExtendedSceneEntry(entry.slotId * -820618713, entry.scriptInvoker, entry.definitionStore, entry.originX * -886761333, entry.originY * -1880442595, extra);
	}

	/**
	 * Components are processed only when the interface at index has loaded.
	 */
	static final void handleLookup(int index, int dummy) {
		if (InterfaceLoader.load(index, null, 1563370358)) {
			ComponentOps.process(ObjectDefinitions.scriptContexts[index].components, -1, (byte) -34);
		}

	}

}
