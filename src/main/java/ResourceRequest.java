public class ResourceRequest implements ProgressSource {

	boolean failed;
	String url;
	static ResourceEntry[] entries;

	boolean isFailed() {
		return this.failed;
	}

	@Override
	public int getProgress() {
		if (this.failed) {
			return 100;
		} else {
			try {
				int progress = ClientNameLookup.lookup.resolve(this.url, 887746824);
				return progress;
			} catch (ResolveException e) {
				TextureFormat.log(Alignment.errorLevel, e.message, e.code * 930166731, e.getCause(), (byte) -31);
				this.failed = true;
				return 100;
			}
		}
	}

	boolean isFailedFlag(byte dummy) {
		return this.failed;
	}

	void markFailed(int dummy) {
		this.failed = true;
	}

	@Override
	public ChatHistory getStatusAt(int dummy) {
		return ChatHistory.EMPTY;
	}

	@Override
	public int getProgressAt(int dummy) {
		if (this.failed) {
			return 100;
		} else {
			try {
				int progress = ClientNameLookup.lookup.resolve(this.url, 1494012254);
				return progress;
			} catch (ResolveException e) {
				TextureFormat.log(Alignment.errorLevel, e.message, e.code * 930166731, e.getCause(), (byte) 65);
				this.failed = true;
				return 100;
			}
		}
	}

	ResourceRequest(String url) {
		this.url = url;
	}

	@Override
	public int getProgressFast() {
		if (this.failed) {
			return 100;
		} else {
			try {
				int progress = ClientNameLookup.lookup.resolve(this.url, -1721431677);
				return progress;
			} catch (ResolveException e) {
				TextureFormat.log(Alignment.errorLevel, e.message, e.code * 930166731, e.getCause(), (byte) 14);
				this.failed = true;
				return 100;
			}
		}
	}

	@Override
	public ChatHistory getStatus() {
		return ChatHistory.EMPTY;
	}

	@Override
	public ChatHistory getKind() {
		return ChatHistory.EMPTY;
	}

	@Override
	public ChatHistory getPhase() {
		return ChatHistory.EMPTY;
	}

	@Override
	public int getProgressCached() {
		if (this.failed) {
			return 100;
		} else {
			try {
				int progress = ClientNameLookup.lookup.resolve(this.url, -1156875081);
				return progress;
			} catch (ResolveException e) {
				TextureFormat.log(Alignment.errorLevel, e.message, e.code * 930166731, e.getCause(), (byte) 28);
				this.failed = true;
				return 100;
			}
		}
	}

	boolean isFailedCheck() {
		return this.failed;
	}

	void markFailedAgain() {
		this.failed = true;
	}

	boolean isFailedSafe() {
		return this.failed;
	}

	boolean isFailedQuiet() {
		return this.failed;
	}

	boolean isFailedStrict() {
		return this.failed;
	}

	@Override
	public ChatHistory getMode() {
		return ChatHistory.EMPTY;
	}

	static final void applyPlayerMasks(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		PlayerMasks.setSlotValue(definitions, context, state, -1285064518);
	}

	static final void pushItemFlag(ScriptState state, int dummy) {
		int itemId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ((ItemDefinitions) BoundedValueTracker.definitionCache.get(itemId, -83862957)).membersOnly ? 1 : 0;
	}

	static final void pushCurrentLevel(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1587666763 * ActionType3.lastActionId;
	}

	static final int getSpriteSize(MathUtils source, int dummy) {
		if (source == null) {
			return 12;
		} else {
			switch (-200413199 * source.index) {
			case 7:
				return 20;
			default:
				return 12;
			}
		}
	}

	static final void pushCurrentPlane(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1798892597 * IntParser.currentPlane;
	}

	static final void updateConnectionState(int dummy) {
		if (!TileCoordinate.isCertainTier(client.gameState * -1805158297, 1681336694) && !CanUseChecker.canUse(client.gameState * -1805158297, 493560601)) {
			ModeConstants2.nextState = client.connection.takeState(1849797098);
			client.connection.reset((byte) 0);
			CameraState.setState(7, -59451202);
		} else {
			ClientSession.reconnect(false, 1988506098);
		}
	}

	public static final void applyCameraSettings(int stateCounter, int idCounter, int baseZ, int sharedIndex, int filter, boolean recompute, int dummy) {
		ClientStateManager.stateCounter = stateCounter * 190084525;
		CameraController.idCounter = idCounter * 870968563;
		CameraZState.baseZ = 462968821 * baseZ;
		SceneLocation.sharedIndexB = -158100439 * sharedIndex;
		TextureFilter.moveSpeed = filter * -536088111;
		if (-1958058865 * ErrorReport.mode == 3) {
			ConfigDefinition3.syncCameraFromPlayer(-1331083372);
		}

		if (recompute && 1694107441 * TextureFilter.moveSpeed >= 100) {
			SceneCamera.cameraX = ClientStateManager.stateCounter * -1972849152 - 1913094400;
			PlayerStateCache.updateGeneration = -1066472192 + -480690688 * CameraController.idCounter;
			AnimationDefinitions.instanceCount = (KeyHelper.computeKey(SceneCamera.cameraX * 874104703, -1414455579 * PlayerStateCache.updateGeneration, LoadingScreen.counter * 436150667, 1556204351) - 1717328989 * CameraZState.baseZ) * -556727553;
		}

		ErrorReport.mode = -559355460;
		ClientStatics.targetY = 230071985;
		FrameCounter2.frameCount = 186176885;
	}

}
