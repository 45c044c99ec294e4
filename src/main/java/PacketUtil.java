/*
 * Static helpers for outgoing traffic and menu state. flushOutgoingPackets pings and flushes
 * connections once their counters allow, and resetPendingState empties menu groups and entries.
 * The rest forward to profiler, script-frame and cached-entry code.
 */
import java.io.IOException;

public class PacketUtil {
	/**
	 * Throws on construction, so the class is used only through its static methods.
	 */
	PacketUtil() throws Throwable {
		throw new Error();
	}

	public static void flushOutgoingPackets(boolean force) {
		EffectManager.profiler.mark((byte) -80);
		if (GameStateCheck.isSupportedMode(client.gameState
				* -1805158297, 1111451346)) {
			SocketWriter[] writers = client.connections;
			for (int i = 0; i < writers.length; i++) {
				SocketWriter writer = writers[i];
				writer.flushCounter -= 1289969711;
				// The return ends the whole pass, not just this writer: without force, a counter
				// reading under 50 leaves later writers undecremented and skips the closing
				// profiler mark.
				if (30021937 * writer.flushCounter < 50 && !force)
					return;
				writer.flushCounter = 0;
				// Errored writers and those without a socket get no ping, though their counter is
				// still reset.
				if (!writer.errored &&
						null != writer.getSocket(-562641194)) {
					OutgoingPacketContext outgoingPacketContext =
							PacketBuilder.create
									(OutgoingPacket.PING,
											writer.cipher,
											2025356334);
					writer.preparePacket(outgoingPacketContext, -1797718470);
					try {
						writer.flushPacketsBuffered(1702711861);
					} catch (IOException ioexception) {
						// The failed writer is flagged, and later passes skip it while errored
						// stays set; for the game connection the game tick clears it and runs the
						// connection-state update (PlayerMasks.processGameTick), and a new socket clears it.
						writer.errored = true;
					}
				}
			}
			EffectManager.profiler.mark((byte) 18);
		}
	}

	static final void flushBuffer(ScriptState state, short s) {
		EffectManager.profiler.flush(-1015179909);
	}

	public static void resetPendingState(int i) {
		MenuGroup group = ((MenuGroup)
				MenuInputHandler.groups.first((byte) -40));
		for (; group != null;
			 group = ((MenuGroup)
					 MenuInputHandler.groups.next(1967941796))) {
			// Groups whose size reads above 1 are reset and emptied; the groups list itself is
			// cleared below.
			if (group.size * -430587295 > 1) {
				group.size = 0;
				// re-register the group under the key of its first entry
				MenuInputHandler.groupCache.put
						(group, -2493162835820567383L
								* ((MenuEntry)
								group.entries.sentinel
										.nextDual).key);
				group.entries.clear(597130684);
			}
		}
		MenuInputHandler.groupCount = 0;
		MenuInputHandler.entryCount = 0;
		MenuInputHandler.entries.clear((byte) 18);
		MenuInputHandler.entryLookup.clear((byte) 2);
		MenuInputHandler.groups.clear(1912551893);
		MenuInputHandler.menuOpen = false;
	}

	public static void handleClientPacket
			(ValueSender entry, byte b) {
		ScriptStateHelper
				.addRecentEntry(entry, 634714340);
	}

	static final void applyWidgetOperation(ScriptState state, int s) {
		// The alternate frame is used when useAltFrame is set; its definitions and context feed
		// applyFrameState.
		ScriptFrame scriptFrame = state.useAltFrame ?
				state.altFrame : state.frame;
		ObjectDefinitions obj = scriptFrame.definitions;
		ScriptContext sc = scriptFrame.context;
		CacheOpener.applyFrameState(obj, sc, state, 1059751332);
	}

	public static void sendWidgetPacket(int hash, int val) {
		// Takes the shared cached entry for kind 8 keyed by hash and submits it.
		CachedEntry server = SpriteProgressBar
				.getOrCreateCached(8, hash);
		server.submit((byte) 84);
	}
}
