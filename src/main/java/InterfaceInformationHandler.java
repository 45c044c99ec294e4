/**
 * Groups static helpers for the client's session, script and rendering state, and holds no
 * instance state of its own. The reset routine tears down the world, player, interface, camera and
 * networking state and seeds it again. Shared buffers are held by user counters and are dropped
 * only when a count returns to zero. The rest passes data between script frames, output streams
 * and particle configuration loaders. The constructor always throws, so every member is reached
 * through the class.
 */
public class InterfaceInformationHandler {
	public static final int INFO_TYPE_26 = 26;
	public static final int INFO_TYPE_10 = 10;
	public static final int INFO_TYPE_23 = 23;
	public static final int INFO_TYPE_24 = 24;
	public static final int INFO_TYPE_9 = 9;
	public static final int INFO_TYPE_15 = 15;
	public static final int INFO_TYPE_21 = 21;
	public static final int INFO_TYPE_17 = 17;
	public static final int INFO_TYPE_2 = 2;
	public static final int INFO_TYPE_4 = 4;
	public static final int INFO_TYPE_22 = 22;
	public static final int INFO_TYPE_29 = 29;
	public static final int INFO_TYPE_19 = 19;
	public static final int INFO_TYPE_28 = 28;
	public static final int INFO_TYPE_13 = 13;
	public static final int INFO_TYPE_5 = 5;
	public static final int INFO_TYPE_27 = 27;
	public static final int INFO_TYPE_20 = 20;
	public static final int INFO_TYPE_11 = 11;
	public static final int INFO_TYPE_1 = 1;
	public static final int INFO_TYPE_14 = 14;
	public static final int INFO_TYPE_6 = 6;
	public static final int INFO_TYPE_25 = 25;
	public static final int INFO_TYPE_7 = 7;
	public static final int INFO_TYPE_8 = 8;
	public static final int INFO_TYPE_16 = 16;

	/**
	 * Throwing here means no instance can be made; every method is static and needs none.
	 */
	InterfaceInformationHandler() throws Throwable {
		throw new Error();
	}

	static void resetGameState(int i) {
		// The BitUtil reset runs only when gameState decodes to 1; the steps after it run in every
		// state.
		if (client.gameState * -1805158297 == 1)
			BitUtil.reset(-1554206515);
		client.connection.clear(-1636921437);
		LoginHelper.resetLoginState(-1834797291);
		client.needsRefresh = true;
		NPCMasks.initSharedCache(-158541773);
		for (int index = 0; index < client.cachedEntries.length; index++)
			client.cachedEntries[index] = null;
		client.sceneReady = false;
		// Each wobble offset is a random int shifted below zero before scaling: X gets 0..99 minus
		// 50 (-50..49), Y -55..54, Z -40..39, angle -60..59 and zoom 0..29 minus 20 (-20..9).
		client.wobbleXOffset = (((int) (Math.random() * 100.0) - 50) * 1196190021);
		client.wobbleYOffset = (((int) (Math.random() * 110.0) - 55) * 1575729701);
		client.wobbleZOffset = (((int) (Math.random() * 80.0) - 40) * -77073347);
		client.wobbleAngleOffset = (((int) (Math.random() * 120.0) - 60) * -635749041);
		client.wobbleZoomOffset = (((int) (Math.random() * 30.0) - 20) * -571090563);
		// The yaw is 0..159 minus 80 (-80..79), masked to 14 bits, so a negative value wraps near
		// the top of 0..16383; for example, -1 becomes 16383.
		client.cameraYawAngle = ((int) (Math.random() * 160.0) - 80 & 0x3fff);
		ActionState.reset((byte) 101);
		// All 2048 player slots are cleared and the local player reference is dropped, so no stale
		// player survives into the next session.
		for (int index = 0; index < 2048; index++)
			client.playerList[index] = null;
		ScriptTable.localPlayer = null;
		PlayerStateCache.playerCount = 0;
		client.npcCount = 0;
		client.npcUpdateCount = 0;
		client.npcTable.clear((byte) -34);
		client.activeNodes.clear((byte) 35);
		client.groundItems.clear((byte) -23);
		client.pendingQueue.clear((byte) -14);
		client.projectileTable.clear((byte) -37);
		PendingObject.pendingList = new NodeList();
		PendingObject.activeObjects = new NodeList();
		ClientStateManager.stateCounter = 0;
		CameraController.idCounter = 0;
		CameraZState.baseZ = 0;
		SceneLocation.sharedIndexB = 0;
		TextureFilter.moveSpeed = 0;
		ComponentFactory.instanceCount = 0;
		AccessLevel.pendingCount = 0;
		CameraTarget.heightOffset = 0;
		CameraController2.unusedCounter = 0;
		AbstractDataStore.sharedSize = 0;
		// The pane slot is released only when the decoded windowPaneId differs from -1.
		if (-1 != 1163530439 * client.windowPaneId)
			StreamQuality.releaseSlot(1163530439 * client.windowPaneId, 1525673148);
		// Each open interface is closed in turn. When the current node is not active, the walk
		// starts again from the head of the list, and it stops once the list has no first node.
		for (InterfaceNode interfaceNode = (InterfaceNode) client.openInterfaces
				.first(-950268421); interfaceNode != null; interfaceNode = (InterfaceNode) client.openInterfaces
				.next(849825104)) {
			if (!interfaceNode.isActive(1996976343)) {
				interfaceNode = (InterfaceNode) client.openInterfaces
						.first(-1898065395);
				if (interfaceNode == null)
					break;
			}
			InterfaceManager.closeInterface(interfaceNode, true, false, (byte) 67);
		}
		// The list is replaced only after the loop, so the closing pass above still walks the old
		// list.
		client.windowPaneId = 1041780489;
		client.openInterfaces = new IntNodeList(8);
		MarkerState.reset(-1533131457);
		client.activeObject = null;
		for (int index = 0; index < 8; index++) {
			client.playerOptions[index] = null;
			client.playerOptionFlags[index] = false;
			client.playerOptionPriorities[index] = -1;
		}
		MapEffect.resetCache(-735992242);
		client.fullRedraw = true;
		// All 112 redraw flags are set, along with fullRedraw, so the next frame redraws
		// everything.
		for (int index = 0; index < 112; index++)
			client.redrawFlags[index] = true;
		for (int index = 0; index < 6; index++)
			client.playerSlots[index] = new PlayerSlot();
		client.region.getTarget(-2108663319).resetTiles((byte) 0);
		client.interfacesChanged = true;
		// One 256-entry array is shared by the item, NPC and object definition classes, so a write
		// through one is seen by the other two.
		short[] buffer = new short[256];
		ItemDefinitions.shortBuffer = buffer;
		NPCDefinitions.shortBuffer = buffer;
		ObjectDefinitions.shortBuffer = buffer;
		// The walk label is looked up again in the current language after the reset.
		MenuLabels.walkLabel = (Localizer.walkHereLabel.get(
				ClientConstants.language, 1583059588));
		// The stored window mode value is applied again to the active window mode part of the
		// preferences.
		ObjectKind.preferences
				.applyPart(ObjectKind.preferences.activeWindowMode,
						ObjectKind.preferences.windowMode
								.getValue((byte) 39),
						-1672530028);
		// The tick count, report timers and pending strings are zeroed or nulled so the next
		// session starts without earlier timing or chat owner data.
		client.elapsedTicks = 0;
		PacketUtil.resetPendingState(-875907403);
		DisplayMode.pendingReport = null;
		ScriptFrame.nextReportTime = 0L;
		IntParser.reportedTime = 0L;
		ClientState3.lastSent = 0L;
		ClientState3.lastFlag = false;
		client.pendingString = null;
		client.friendsChatOwner = null;
	}

	/**
	 * The two flags are independent: each true flag lowers its own counter once, and its shared
	 * resource is nulled only when that counter decodes to zero. A call with both flags false
	 * changes nothing.
	 */
	public static void decrementAndClear(boolean releaseColors, boolean releaseBuffer, int i) {
		if (releaseColors) {
			CounterHolder.colorUsers -= -1752081923;
			if (-488617131 * CounterHolder.colorUsers == 0)
				CounterHolder.rgbPalette = null;
		}
		if (releaseBuffer) {
			CounterHolder.bufferUsers -= -870693247;
			if (CounterHolder.bufferUsers * 1722808705 == 0)
				CounterHolder.buffer = null;
		}
	}

	static final void runScriptAction(ScriptState scriptState, int i) {
		// The alternate frame is used only while useAltFrame is set; otherwise the main frame's
		// definitions get the stack values.
		ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame
				: scriptState.frame;
		ObjectDefinitions definition = scriptFrame.definitions;
		ComponentOps.applyStackValues(definition, scriptState, 2000719987);
	}

	public static PacketBuilder getActiveOutputStream(int i) {
		// While packetState is null the default builder is returned, so callers never get null
		// from this method.
		if (PollingRunnable.packetState == null)
			return PacketBuilder.defaultBuilder;
		return PollingRunnable.packetState;
	}

	public static ParticleEmitter createParticleEmitter(int id, int originX, int originY, int originZ, DefinitionSource emitterConfigLoader, DefinitionSource lightConfigLoader, int i) {
		SunLight[] sunLights = (SunLight[]) null;
		// One SunLight is built per entry in config.values, in the same order, each from its own
		// light config. When values is null the emitter gets a null light array, not an empty one.
		ConfigDefinition3 config = (ConfigDefinition3) emitterConfigLoader.load(id, 178389114);
		if (config.values != null) {
			sunLights = new SunLight[config.values.length];
			for (int index = 0; index < sunLights.length; index++) {
				ParticleConfig lightConfig = (ParticleConfig) lightConfigLoader.load(config.values[index], -354246722);
				sunLights[index] = new SunLight(541476685 * lightConfig.posX, 195087893 * lightConfig.posY, lightConfig.posZ * -1382391417, 1187482477 * lightConfig.radius, lightConfig.intensity * -1808937545, 2103865155 * lightConfig.color, 1821688343 * lightConfig.falloff, lightConfig.enabled, lightConfig.flickerType * -637725149, 1733296709 * lightConfig.flickerSpeed, lightConfig.flickerRange * 646645039);
			}
		}
		// The origin coordinates pass through unchanged. The other emitter fields come from the
		// config, each scaled by its multiplier.
		return new ParticleEmitter(config.shortValue * -2062067911,
				sunLights, -447374855 * config.byteValue, originX, originY, originZ,
				config.renderLayer, -108220215 * config.bigSmartValue);
	}
}
