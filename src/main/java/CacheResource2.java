/*
 * Wraps one file of an ArchiveCache as an ArchiveResource and also holds several static client
 * helpers. Its byte getters read the file from the archive on each call, and most other queries
 * return a fixed value. The constructor leaves the resource PENDING. The first of markLoaded,
 * markComplete, onNotify or markFinished to run while it is PENDING sets it to DONE and reports
 * the load to the listener. The static helpers build or rebuild the renderer with a fallback
 * retry, rebind the canvas, write keyed cache entries, and run small script operations on a
 * ScriptState's int stack.
 */
import java.awt.Dimension;

public class CacheResource2 implements ArchiveResource {
	ArchiveCache archive;
	ModeType3 mode;
	/**
	 * Holds the constructor's id multiplied by 2138170873, and every reader multiplies it by
	 * -1004811191. So getId, getKey, getGroupId, getSize, the listener argument and the id-0
	 * default in the byte getters all yield the same value.
	 */
	int fileId;
	BufferCodec codec;
	/**
	 * May be null; each completion method checks it before notifying.
	 */
	ResourceListener listener;

	@Override
	public boolean isDiscardable(int id) {
		return false;
	}

	@Override
	public void readState(RSByteBuffer buffer) {
	}

	@Override
	public int getId() {
		return fileId * -1004811191;
	}

	@Override
	public ModeType3 getStateFor(int id) {
		return mode;
	}

	public CacheResource2(ArchiveCache archiveCache, int id,
			BufferCodec bufferCodec, ResourceListener resourceListener) {
		// mode is IDLE only while the constructor runs and is PENDING once construction finishes,
		// so a new resource is waiting for one of the four completion calls.
		mode = ModeType3.IDLE;
		archive = archiveCache;
		fileId = id * 2138170873;
		codec = bufferCodec;
		listener = resourceListener;
		mode = ModeType3.PENDING;
	}

	@Override
	public void decode(RSByteBuffer buffer, int dummy) {

	}

	@Override
	public int getLength(int id) {
		return 0;
	}

	@Override
	public boolean isPending(int id) {
		return false;
	}

	@Override
	public ObjectType getPriority(int id) {
		return ObjectType.DEFAULT;
	}

	@Override
	public byte[] getData(int id, int dummy) {
		// An id of 0 selects this resource's own file, and any other id is read from the archive
		// as given. getBytes, getFileBytes, getRawBytes and getBytesOrDefault follow the same rule
		// and differ only in the byte they pass to readFileById.
		if (id == 0)
			id = fileId * -1004811191;
		return archive.readFileById(id,(byte)-19);
	}

	@Override
	public ActionController createRequest() {
		// Each call builds a new ActionController over this resource's codec and starts it with
		// this resource. createRequestFor does the same with a different int argument.
		ActionController request = new ActionController(codec);
		request.start(this, 737916489);
		return request;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean hasChild(int id, byte dummy) {
		return false;
	}

	@Override
	public boolean isComplete(int id) {
		return false;
	}

	@Override
	public int getKey() {
		return fileId * -1004811191;
	}

	@Override
	public int getVersion(byte dummy) {
		return 0;
	}

	@Override
	public boolean isValid(int id) {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void markLoaded() {
		// Only a PENDING resource reacts: onStateChanged runs, then mode becomes DONE before the
		// listener is told. A listener that calls back into any of the four completion methods
		// therefore finds DONE and causes no second notification. markComplete, onNotify and
		// markFinished repeat this step with their own constant arguments.
		if (mode == ModeType3.PENDING) {
			onStateChanged(-1621007808);
			mode = ModeType3.DONE;
			if (listener != null)
				listener.onResourceLoaded(this, 0, fileId * -1004811191, true, (byte) 62);
		}
	}

	@Override
	public void markComplete() {
		if (mode == ModeType3.PENDING) {
			onStateChanged(1127304837);
			mode = ModeType3.DONE;
			if (listener != null)
				listener.onResourceLoaded(this, 0, fileId * -1004811191, true, (byte) -23);
		}
	}

	@Override
	public int getGroupId(int id) {
		return fileId * -1004811191;
	}

	@Override
	public ModeType3 getState() {
		return mode;
	}

	@Override
	public ModeType3 getStatus() {
		return mode;
	}

	@Override
	public boolean isOpen() {
		return true;
	}

	@Override
	public byte[] getBytes(int id) {
		if (id == 0)
			id = fileId * -1004811191;
		return archive.readFileById(id,(byte) -56);
	}

	@Override
	public byte[] getFileBytes(int id) {
		if (id == 0)
			id = fileId * -1004811191;
		return archive.readFileById(id,(byte) -32);
	}

	@Override
	public void setActive(boolean active, int dummy) {
		
	}

	@Override
	public byte[] getRawBytes(int id) {
		if (id == 0)
			id = fileId * -1004811191;
		return archive.readFileById(id,(byte) -37);
	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public ObjectType getMode() {
		return ObjectType.DEFAULT;
	}

	@Override
	public ObjectType getLoadMode() {
		return ObjectType.DEFAULT;
	}

	@Override
	public ObjectType getFetchMode() {
		return ObjectType.DEFAULT;
	}

	@Override
	public ObjectType getCacheMode() {
		return ObjectType.DEFAULT;
	}

	@Override
	public ObjectType getStoreMode() {
		return ObjectType.DEFAULT;
	}

	@Override
	public void onNotify(int dummy) {
		if (mode == ModeType3.PENDING) {
			onStateChanged(-925698628);
			mode = ModeType3.DONE;
			if (listener != null)
				listener.onResourceLoaded(this, 0, fileId * -1004811191, true, (byte) -68);
		}
	}

	@Override
	public int getSize() {
		return fileId * -1004811191;
	}

	@Override
	public byte[] getBytesOrDefault(int id) {
		if (id == 0)
			id = fileId * -1004811191;
		return archive.readFileById(id,(byte) 18);
	}

	@Override
	public boolean canUnload(byte dummy) {
		return true;
	}

	@Override
	public RSByteBuffer getBuffer(int id) {
		return null;
	}

	@Override
	public boolean isStale(int id) {
		return false;
	}

	@Override
	public RSByteBuffer getBufferAt(int id, int dummy) {
		return null;
	}

	@Override
	public void markFinished() {
		if (mode == ModeType3.PENDING) {
			onStateChanged(-945368576);
			mode = ModeType3.DONE;
			if (listener != null)
				listener.onResourceLoaded(this, 0, fileId * -1004811191, true, (byte) 31);
		}
	}

	/**
	 * Empty hook, package-private and not final, called just before each PENDING to DONE change,
	 * so a subclass in this package can override it.
	 */
	void onStateChanged(int dummy) {
		
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public void setHidden(boolean hidden) {
		
	}

	@Override
	public boolean isHiddenState() {
		return false;
	}

	@Override
	public ActionController createRequestFor(int dummy) {
		ActionController request = new ActionController(codec);
		request.start(this, 1498617938);
		return request;
	}

	void clearPendingA() {
	}

	/**
	 * Installs RenderHolder.renderer for rendererType, optionally showing message first, then
	 * applies the graphics settings and resets region and redraw state. A nonzero type that fails
	 * to build makes the method call itself with the id read from activeGraphicsMode after storing
	 * 0 there. Type 0 is built with no failure handling, so a chain of retries can end at it.
	 */
	public static void loadCacheWithRetry(int rendererType, String message, boolean flag, byte dummy) {
		boolean largeMemory;
		if (rendererType != 0) {
			RenderContext renderer = null;
			// When a message is given, a temporary type-0 renderer draws it in a letterboxed text
			// box before the requested renderer is built. renderer is cleared only if its dispose
			// succeeds, which is why the later paths dispose it again when it is still non-null.
			if (message != null) {
				renderer = ModeType2.createRenderer(0, CanvasHolder.canvas, SoundPanCalculator.renderContext,
						AbstractDataStore.textureProvider, ClientScriptOps2.definitionCache,
						EntityCollisionChecker.rendererResources, ClientScriptUtil.rendererTextures,
						RenderArchiveHolder.renderArchive, 0, 2017013379);
				renderer.setMode(1, 0);
				FontMetrics fontMetrics = ArchiveHolder.resolve(ArchiveHolder.fontArchive,
						FontMetricsHolder.unusedCounter * -1055114191, 0, -356804845);
				AbstractFontRenderer fontRenderer = renderer.createFont(fontMetrics,
						FontDataLoader.load(ScriptOps.spriteArchive,
								-1055114191 * FontMetricsHolder.unusedCounter, 0), true);
				BorderRenderer.fillLetterbox(1607645222);
				StepList.drawTextBox(message, true, renderer, fontRenderer, fontMetrics, -1947313439);

				try {
					renderer.dispose((byte) 96);
					renderer = null;
				} catch (Throwable ignored) {
				}
			}

			try {
				try {
					// Caches are released and a garbage collection is requested before the new
					// renderer is created, so it is built after as much memory as possible has
					// been freed.
					DisplayModeSorter.releaseCaches((byte) -95);
					System.gc();
					RenderHolder.renderer = ModeType2.createRenderer(rendererType, CanvasHolder.canvas,
							SoundPanCalculator.renderContext, AbstractDataStore.textureProvider,
							ClientScriptOps2.definitionCache, EntityCollisionChecker.rendererResources,
							ClientScriptUtil.rendererTextures, RenderArchiveHolder.renderArchive,
							ObjectKind.preferences.activeScreenSize.getValue(1291091705) * 2, 858555792);
					if (RenderHolder.renderer.hasMemoryPool()) {
						try {
							// A failure while reading the memory figure counts as large memory. A
							// product above 256 picks the pool argument 146800640 and anything
							// else picks 104857600, e.g. 512 picks the first and exactly 256 the
							// second.
							largeMemory = GameState.memoryMb * -2030025095 > 256;
						} catch (Throwable ignored) {
							largeMemory = true;
						}

						MemoryPool pool;
						if (largeMemory)
							pool = RenderHolder.renderer.createMemoryPool(146800640);
						else
							pool = RenderHolder.renderer.createMemoryPool(104857600);

						RenderHolder.renderer.setMemoryPool(pool);
					}
				} catch (Throwable failure) {
					// Types 1 and 3 each queue their own failure notice, and any other type goes
					// straight to the retry.
					switch (rendererType) {
					case 1:
						VarpBitValueResolver.enqueueRequest(FrameTicker.RENDERER_FAILED, -76098461);
						break;
					case 3:
						VarpBitValueResolver.enqueueRequest(FrameTicker.RENDERER_FAILED_ALT, 803677671);
						break;
					default:
						break;
					}

					// A RendererInitException also resets both screen size settings to 0 before
					// the retry.
					if (failure instanceof RendererInitException) {
						ObjectKind.preferences.screenSize.setValue(0, 951630641);
						ObjectKind.preferences.activeScreenSize.setValue(0, -694510647);
					}

					// Retry with the renderer id the settings held before it was reset to 0.
					int fallbackRenderer = ObjectKind.preferences.activeGraphicsMode.getValue(1552089271);
					ObjectKind.preferences.applyPart(ObjectKind.preferences.activeGraphicsMode, 0,
							-1978454455);
					if (renderer != null) {
						try {
							renderer.dispose((byte) 19);
							renderer = null;
						} catch (Throwable ignored) {
						}
					}

					DisplayModeSorter.releaseCaches((byte) -18);
					System.gc();
					loadCacheWithRetry(fallbackRenderer, message, flag, (byte) -36);
					// renderer is non-null here only if an earlier dispose threw, so disposal is
					// tried again after the retry returns. The return then skips the settings
					// below, which the nested call has already applied.
					if (renderer != null) {
						try {
							renderer.dispose((byte) 47);
						} catch (Throwable ignored) {
						}
					}

					return;
				}

				if (renderer != null) {
					try {
						renderer.dispose((byte) 120);
					} catch (Throwable ignored) {
					}
				}
			} catch (Exception exception) {
				// Any Exception that escapes the retry path still disposes the temporary renderer
				// before it is rethrown.
				if (renderer != null) {
					try {
						renderer.dispose((byte) 92);
					} catch (Throwable ignored) {
					}
				}

				throw exception;
			}
		} else {
			// Type 0 draws the message with the renderer that stays installed, so no temporary
			// renderer is created.
			RenderHolder.renderer = ModeType2.createRenderer(0, CanvasHolder.canvas,
					SoundPanCalculator.renderContext, AbstractDataStore.textureProvider,
					ClientScriptOps2.definitionCache, EntityCollisionChecker.rendererResources,
					ClientScriptUtil.rendererTextures, RenderArchiveHolder.renderArchive,
					ObjectKind.preferences.activeScreenSize.getValue(1291091705) * 2, 1136367448);
			if (message != null) {
				RenderHolder.renderer.setMode(1, 0);
				FontMetrics fontMetrics = ArchiveHolder.resolve(ArchiveHolder.fontArchive,
						-1055114191 * FontMetricsHolder.unusedCounter, 0, -356804845);
				AbstractFontRenderer fontRenderer = RenderHolder.renderer.createFont(fontMetrics,
						FontDataLoader.load(ScriptOps.spriteArchive,
								FontMetricsHolder.unusedCounter * -1055114191, 0), true);
				BorderRenderer.fillLetterbox(1651486100);
				StepList.drawTextBox(message, true, RenderHolder.renderer, fontRenderer, fontMetrics, -516410518);
			}
		}

		// The order depends on flag: with flag true the graphics mode is disabled before
		// rendererType is applied, and with flag false it is enabled afterwards.
		if (flag)
			ObjectKind.preferences.setModeEnabled(ObjectKind.preferences.activeGraphicsMode,
					!flag, -2142393831);

		ObjectKind.preferences.applyPart(ObjectKind.preferences.activeGraphicsMode, rendererType,
				-1981954890);
		if (!flag)
			ObjectKind.preferences.setModeEnabled(ObjectKind.preferences.activeGraphicsMode,
					!flag, -2136722722);

		ClientEffect.clearStaticCaches(1938751723);
		RenderHolder.renderer.setBudget(20000);
		RenderHolder.renderer.setQuality(32);
		client.region.reset(-940102435);
		// Fullscreen is applied only when the renderer supports it, passing true only when
		// renderScale reads 1.
		if (RenderHolder.renderer.supportsFullscreen())
			TrackedVarpBitAccessor.applyFullscreenState(
					ObjectKind.preferences.renderScale.getValue(1779433779) == 1,
					-241475203);

		client.region.setVisible(true, -775012926);
		client.region.getPanel(-2108663319).invalidate(-551436023);
		NodeIterator.initCollisionMap(-1043934057);
		// These last steps mark the renderer as ready and drop Node.cachedEntries, so entries
		// cached before the switch are discarded.
		client.redrawPending = false;
		client.rendererReady = true;
		Node.cachedEntries = null;
		RenderHolder.renderer.setDepthRange(0.0F, 1.0F);
	}

	void clearPendingB() {
	}

	void clearPendingC() {
	}

	static final void runScriptTarget(ScriptState state,int dummy) {
		// The active frame is altFrame when useAltFrame is set and frame otherwise; its
		// definitions and context are passed with the state to clearTargetFields.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definition = frame.definitions;
		ScriptContext context = frame.context;
		ShapeDefinition.clearTargetFields(definition, context, state, (byte) -29);
	}

	static void refreshCanvas(byte dummy) {
		boolean keep;
		// A bound canvas is unbound, ResourceLoader.load runs, and the renderer is resized to the
		// canvas's current size and rebound. An unbound renderer is replaced by switching to the
		// id in activeGraphicsMode. resetFlags runs after either path.
		if (RenderHolder.renderer.isCanvasBound()) {
			RenderHolder.renderer.unbindCanvas(CanvasHolder.canvas, (byte) 1);
			ResourceLoader.load(1665668123);
			Dimension size = CanvasHolder.canvas.getSize();
			RenderHolder.renderer.resizeCanvas(CanvasHolder.canvas, size.width, size.height, (byte) -41);
			RenderHolder.renderer.bindCanvas(CanvasHolder.canvas, 1343210346);
		} else {
			GraphicsModePreference setting = ObjectKind.preferences.activeGraphicsMode;
			int rendererId = setting.getValue(820344402);
			keep = false;
			RendererSwitcher.switchRenderer(rendererId, keep, 1452453505);
		}

		GraphicsResourceProvider.resetFlags((byte) -15);
	}

    static final void opSetIntField(ObjectDefinitions definition, ScriptContext context, ScriptState state, int dummy) {
    	// Pops one int from intStack, moving the pointer down by one step of 1542421643 before the
    	// index is taken, and stores it as interactType multiplied by 2105005713.
    	definition.interactType = state.intStack[(state.intStackPointer-=1542421643) * -524809437] * 2105005713;
    }

    static final void opSetFlagIfMatch(ObjectDefinitions definition, ScriptContext context, ScriptState state, byte dummy) {
		// The value is popped even when it matches none of the four ObjectDefinitions products,
		// and in that case soundId stays unchanged.
		int value = state.intStack[(state.intStackPointer-=1542421643)* -524809437];
		if (ObjectDefinitions.defaultCounter * -122235329 == value || value == ObjectDefinitions.defaultHashSeed * 1698198259 || ObjectDefinitions.hashKeyA * -1357220011 == value
				|| value == ObjectDefinitions.hashKeyB * -788084961)
			definition.soundId = 1663225195 * value;
	}

	static void updateKeyedEntry(int keyLow, int keyHigh, int primary, int secondary, byte dummy) {
		// The 64-bit key puts keyHigh in the upper half, e.g. keyHigh 2 and keyLow 5 give
		// 0x0000000200000005. touch runs before both values are replaced.
		CachedEntry entry = SpriteProgressBar.getOrCreateCached(17, (long) keyHigh << 32 | keyLow);
		entry.touch(1494064665);
		entry.value1 = -1160527675 * primary;
		entry.value2 = -746695815 * secondary;
	}

	public static ItemDefinitionCopy loadItemDefinition(ItemDefinitions definition, RSByteBuffer buffer, int dummy) {
		return ClientStats.createCopy(definition, buffer, 2, -480170849);
	}
	static final void opBitwiseOr(ScriptState state,byte dummy) {
        // -1210124010 equals twice 1542421643 modulo 2^32, so this drops the pointer by two pop
        // steps and the later += raises it by one, a net pop of one. The operands are read at the
        // lowered index and the slot after it, and their OR is written one below the raised
        // pointer's index; e.g. 5 and 3 give 7.
        state.intStackPointer -= -1210124010;
        int redrawLoadingScreen = state.intStack[-524809437 * state.intStackPointer ];
        int right = state.intStack[state.intStackPointer*-524809437 + 1];
        state.intStack[(state.intStackPointer+=1542421643)*-524809437 -1] = (redrawLoadingScreen | right);
    }
	
}
