import java.util.ArrayDeque;

/**
 * Builds queued map regions on a spare region in a thread of its own while the current one stays
 * shown; a finished region swaps itself in and hands the one it replaced back as the next spare.
 */
public class RegionLoader implements Runnable {
	final ArrayDeque<PacketRequest> requests = new ArrayDeque<PacketRequest>();
	Region spare = new Region(true);
	Thread thread;

	/** After a cutscene (loading state 2) the map is built on the region in use: Region.loadChunk allows no background load then. */
	synchronized void enqueue(PacketRequest request, int dummy) {
		if (client.loadingState * -491296363 == 2) {
			client.region.loadRegionFromMessage(request, dummy);
			return;
		}
		requests.add(request);
		if (thread == null) {
			thread = new Thread(this, "region-loader");
			thread.setDaemon(true);
			thread.start();
		}
		notifyAll();
	}

	/**
	 * The region swapped in (the spare being built) takes over the environment the server set on the
	 * one it replaces, as a toolkit switch's new tile renderer does (Region.rebuildTerrain); that one
	 * becomes the next spare.
	 */
	synchronized void onRegionSwapped(Region previous, int dummy) {
		spare.getTerrain(0).setRegionOverlay(spare, previous.getTerrain(0).getTransitionTarget((byte) 0), 0, (byte) 0);
		spare = previous;
	}

	synchronized PacketRequest next() throws InterruptedException {
		while (requests.isEmpty()) {
			wait();
		}
		return requests.peek();
	}

	/** A region waits or is being built: the game connection's next packets are for the scene it brings. */
	synchronized boolean isLoading(int dummy) {
		return !requests.isEmpty();
	}

	/**
	 * One step of the build, under the swap lock a toolkit switch holds (RendererSwitcher, ToolkitSwitcher), so the
	 * build reads no renderer the switch is clearing or replacing. The lock is let go only while the built
	 * region waits on it to be swapped in; a switch made then leaves that region built on the old renderer,
	 * so once swapped in it is built again as the switch has the shown scene built (its tile renderer made
	 * again, then state 5).
	 */
	static boolean build(Region region) {
		synchronized (client.swapLock) {
			RenderContext renderer = RenderHolder.renderer;
			if (!region.continueLoading(0)) {
				return false;
			}
			if (RenderHolder.renderer != renderer) {
				region.rebuild(true, 0);
				CameraState.setGameState(5, 0);
			}
			return true;
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				PacketRequest request = next();
				Region region;
				synchronized (this) {
					region = spare;
				}
				synchronized (client.swapLock) {
					region.setLoader(client.region.getLoader((short) 0), (byte) 0);
					region.loadRegionFromMessage(request, 0);
				}
				while (!build(region)) {
					Thread.sleep(1L);
				}
				synchronized (this) {
					requests.poll();
				}
			}
		} catch (InterruptedException exception) {
			thread = null;
		} catch (Exception exception) {
			ErrorLogger.report(null, exception, 0);
		}
	}
}
