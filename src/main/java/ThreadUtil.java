import java.util.ArrayList;
import java.util.List;

/**
 * Holds an owner and a list of action controllers. getControllers returns the list itself, so
 * changes a caller makes to it show up here.
 */
public class ThreadUtil {
	ColorLevelOwner owner;
	List actionControllers;
	public static ObjectDefinition3 objectDefinition3;

	/**
	 * Duplicates are kept, because ArrayList.add does no membership check; removeController then
	 * drops only the first matching entry.
	 */
	void addController(ActionController actionController, int ignored) {
		actionControllers.add(actionController);
	}

	void removeController(ActionController actionController, int ignored) {
		actionControllers.remove(actionController);
	}

	List getControllers(int ignored) {
		return actionControllers;
	}

	boolean hasController(ActionController actionController, byte ignored) {
		return actionControllers.contains(actionController);
	}

	ThreadUtil(ColorLevelOwner colorLevelOwner) {
		owner = colorLevelOwner;
		actionControllers = new ArrayList();
	}

	/**
	 * Runs the work of the current startup stage and returns a progress value.
	 */
	static int processLoadingStage(byte ignored) {
		// While the session state reads 0, the first entity whose key is 's' or 'S' sets the state
		// to 1, records southKeyPressed and queues TICKER_A. The break makes this happen at most
		// once per call. At FINISH, southKeyPressed keeps TICKER_B from being queued as well.
		if (ObjectKind.sessionHolder.sessionState.readState((byte) -12) == 0) {
			for (int index = 0; index < -2142855343 * client.entityCount; index++) {
				if (client.entities[index].getKey(1453778258) == 's' || client.entities[index].getKey(-1327230622) == 'S') {
					ObjectKind.sessionHolder.setState(ObjectKind.sessionHolder.sessionState, 1, -2074949458);
					client.southKeyPressed = true;
					VarpBitValueResolver.enqueueRequest(FrameTicker.TICKER_A, -695099031);
					break;
				}
			}
		}
		if (LoadStage.ENCRYPT_CHECK == VarpBitAccessor.READY) {
			// The checker is built once and reused. Returning 0 until it reports valid keeps every
			// later step of this stage from running.
			if (SecuritySetting.rsaChecker == null) {
				SecuritySetting.rsaChecker = new RsaChecker(CacheOpener.keyStore, ConnectionKeys.keyModulusHolder,
						ResourceHolder.keyHolderA, ClientStatics.GRAB_SERVER_PUBLIC_EXPONENT,
						ClientStatics.GRAB_SERVER_MODULUS);
			}
			if (!SecuritySetting.rsaChecker.isValid(1032318102))
				return 0;
			CacheResource2.loadCacheWithRetry(0, null, true, (byte) 69);
			// The same flag picks the progress source at 62, so the index opened here and the
			// source read there always match: INDEX_8500 when not logged in, otherwise INDEX_8498.
			CanUseChecker.stateFlag = !LoginManager.isLoggedIn((byte) 0);
			Cache.indexA = CacheOpener.openIndex(CanUseChecker.stateFlag ? CacheIndex.INDEX_8500 : CacheIndex.INDEX_8498, false, 1, true, true, 2106249829);
			StartupLoader.indexB = CacheOpener.openIndex(CacheIndex.INDEX_8499, false, 1, true, true, 2130965236);
			ArchiveHolder.indexC = CacheOpener.openIndex(CacheIndex.INDEX_8480, false, 1, true, true, 2112030892);
		}
		// Four sources each report up to 100, so 400 means all are complete. Below that, the sum /
		// 4 is the percentage, for example 100 + 100 + 50 + 0 = 250, giving 62.
		if (LoadStage.PREPARE_INDEXES == VarpBitAccessor.READY) {
			boolean indexBReady = StartupLoader.indexB.isReady(230868953);
			int progress = StepReplaceOp.progressSources[CacheIndex.INDEX_8499.getIndexId((byte) 85)].getProgress(1756154339);
			progress += StepReplaceOp.progressSources[CanUseChecker.stateFlag ? CacheIndex.INDEX_8500.getIndexId((byte) 41) : CacheIndex.INDEX_8498.getIndexId((byte) 12)].getProgress(1767438551);
			progress += StepReplaceOp.progressSources[CacheIndex.INDEX_8480.getIndexId((byte) 119)].getProgress(1731530837);
			// Once indexB reports ready it counts as a full 100, whatever its percent reads.
			progress += indexBReady ? 100 : StartupLoader.indexB.getPercentLoaded(2102590653);
			if (progress != 400)
				return progress / 4;
			ProgressSetter.indexACount = Cache.indexA.getCount(-1680164585) * 1941106137;
			IndexCounters.counter = StartupLoader.indexB.getCount(998741481) * -1097693569;
			ModelDecoder.loadSpriteIds(Cache.indexA, -1148380458);
			int defaultSetting = ObjectKind.sessionHolder.sessionSettings.getDefault(695233576);
			StartupLoader.actionQueue = new ActionQueue(client.clientHolder, ClientConstants.CLIENT_CONFIG, StartupLoader.indexB);
			ScriptOps[] scriptOpsArray = (StartupLoader.actionQueue.getScriptOps(defaultSetting, -2073959268));
			// Falls back to the ops for setting 0 when the default setting has none.
			if (scriptOpsArray.length == 0)
				scriptOpsArray = (StartupLoader.actionQueue.getScriptOps(0, -1644883723));
			ComponentFactory componentFactory = new ComponentFactory(Cache.indexA, ArchiveHolder.indexC);
			// With no ops, progressTasks is left unassigned; the PREPARE stage tolerates null or
			// empty.
			if (scriptOpsArray.length > 0) {
				StartupLoader.progressTasks = new ProgressTask[scriptOpsArray.length];
				for (int taskIndex = 0; taskIndex < StartupLoader.progressTasks.length; taskIndex++)
					StartupLoader.progressTasks[taskIndex] = (new TaskSet(StartupLoader.actionQueue.getEntry((-199800789 * scriptOpsArray[taskIndex].primaryValue), 852460315), 1187901439 * scriptOpsArray[taskIndex].secondaryValue, 7680343 * scriptOpsArray[taskIndex].tertiaryValue, componentFactory));
			}
		}
		if (LoadStage.BUILD_CACHE == VarpBitAccessor.READY)
			CacheStore.cacheWrapper = new EntityCache(Cache.indexA, ArchiveHolder.indexC,
					(SharedHelper.getSettings(-1060605193)));
		// Percentage of entries loaded, for example 30 of 120 gives 25. With non-negative counts,
		// loaded < capacity also means capacity > 0, so the division is never by zero.
		if (VarpBitAccessor.READY == LoadStage.PROCESS) {
			int loaded = CacheStore.cacheWrapper.countAllEntries((byte) 5);
			int capacity = CacheStore.cacheWrapper.getCapacity(-2003988707);
			if (loaded < capacity)
				return loaded * 100 / capacity;
		}
		if (VarpBitAccessor.READY == LoadStage.PREPARE) {
			// Waits for the first task to reach 100. The second task is waited on only when there
			// is more than one task and the queue reports a secondary.
			if (StartupLoader.progressTasks != null && StartupLoader.progressTasks.length > 0) {
				if (StartupLoader.progressTasks[0].getProgress(549591954) < 100)
					return 0;
				if (StartupLoader.progressTasks.length > 1 && StartupLoader.actionQueue.hasSecondary((byte) -38) && StartupLoader.progressTasks[1].getProgress(1447298900) < 100)
					return 0;
			}
			CacheStore.cacheWrapper.preloadAll(client.preloadHolder, (byte) 1);
			DefinitionCacheBase.loadFontSets(RenderHolder.fontRender, 956139795);
			ColourTable.setStage(11, 50003815);
		}
		if (VarpBitAccessor.READY == LoadStage.LOAD_DEFINITIONS) {
			WidgetBounds.indexD = CacheOpener.openIndex(CacheIndex.INDEX_8476, false, 1, false, true, 2119995497);
			ObjectType.indexE = CacheOpener.openIndex(CacheIndex.INDEX_8474, false, 1, false, true, 2127315240);
			SoundMixer.indexF = CacheOpener.openIndex(CacheIndex.INDEX_8471, false, 1, false, true, 2134062022);
			ChatEntry.indexG = CacheOpener.openIndex(CacheIndex.INDEX_8472, false, 1, true, true, 2112858340);
			ScriptIndexHolder.indexH = CacheOpener.openIndex(CacheIndex.INDEX_8484, false, 1, true, true, 2108572566);
			ModeState.indexI = CacheOpener.openIndex(CacheIndex.INDEX_8495, true, 1, false, true, 2134039730);
			RenderEntryListener.indexJ = CacheOpener.openIndex(CacheIndex.INDEX_8475, false, 1, false, true, 2139257449);
			NodeIndexHolder.indexK = CacheOpener.openIndex(CacheIndex.INDEX_8470, true, 1, false, true, 2111705008);
			DefinitionLoader.indexL = CacheOpener.openIndex(CacheIndex.INDEX_8502, true, 1, false, true, 2117639750);
			FriendEntry.indexM = CacheOpener.openIndex(CacheIndex.INDEX_8478, false, 1, false, true, 2105397608);
			SpareIndexHolder.indexN = CacheOpener.openIndex(CacheIndex.INDEX_8496, false, 1, true, true, 2122753035);
			// In minimal mode indexO and indexP are not opened by this method.
			if (!BuildConfig.minimalMode) {
				AudioIndexHolder.indexO = CacheOpener.openIndex(CacheIndex.INDEX_8481, true, 1, false, false, 2109814081);
				MusicIndexHolder.indexP = CacheOpener.openIndex(CacheIndex.MUSIC_INDEX, true, 1, false, false, 2115336927);
			}
			DefinitionIndexHolder.indexQ = CacheOpener.openIndex(CacheIndex.INDEX_8482, false, 1, true, true, 2122051027);
			MovementSpeed.indexR = CacheOpener.openIndex(CacheIndex.INDEX_8473, false, 1, true, true, 2136393421);
			SecondaryIndexHolder.indexS = CacheOpener.openIndex(CacheIndex.INDEX_8483, false, 1, true, true, 2116594347);
			SecondaryDefinitionCache.indexT = CacheOpener.openIndex(CacheIndex.INDEX_8485, false, 1, true, true, 2134989369);
			ResourceHolderA.indexU = CacheOpener.openIndex(CacheIndex.INDEX_8486, false, 1, true, true, 2126459203);
			IndexNode.indexV = CacheOpener.openIndex(CacheIndex.INDEX_8487, false, 1, true, true, 2127409738);
			LoaderIndexHolder.indexW = CacheOpener.openIndex(CacheIndex.INDEX_8488, false, 1, true, true, 2137314489);
			ActionState.indexX = CacheOpener.openIndex(CacheIndex.INDEX_8489, true, 1, false, true, 2106769198);
			RegionIndexHolder.indexY = CacheOpener.openIndex(CacheIndex.INDEX_8504, true, 1, false, true, 2118410281);
			OutgoingPacket.indexZ = CacheOpener.openIndex(CacheIndex.INDEX_8490, false, 1, true, true, 2125148246);
			TaskSet.indexAa = CacheOpener.openIndex(CacheIndex.INDEX_8491, false, 1, true, true, 2136793495);
			RenderIndexHolder.indexAb = CacheOpener.openIndex(CacheIndex.INDEX_8492, true, 1, true, true, 2143436810);
			SharedIndexHolder.indexAc = CacheOpener.openIndex(CacheIndex.INDEX_8508, false, 1, true, true, 2146091457);
			ConfigIndexHolder.indexAd = CacheOpener.openIndex(CacheIndex.INDEX_8494, true, 1, true, true, 2116596192);
			SecondaryCacheIndexHolder.indexAe = CacheOpener.openIndex(CacheIndex.INDEX_8477, false, 1, true, true, 2133883618);
			AuxIndexHolder.indexAf = CacheOpener.openIndex(CacheIndex.INDEX_8501, true, 1, false, true, 2144708586);
			LayoutIndexHolder.indexAg = CacheOpener.openIndex(CacheIndex.INDEX_8493, true, 1, false, true, 2125029123);
			ExtraIndexHolder.indexAh = CacheOpener.openIndex(CacheIndex.INDEX_8497, true, 1, true, true, 2109762982);
		}
		// Sums each source's progress weighted by progressWeights, where the weights are
		// percentages, so the total reaches 100 when every source is done.
		if (VarpBitAccessor.READY == LoadStage.BUILD_SCENE) {
			int totalProgress = 0;
			for (int sourceIndex = 0; sourceIndex < StepReplaceOp.progressSources.length; sourceIndex++) {
				if (StepReplaceOp.progressSources[sourceIndex] != null)
					totalProgress += (StepReplaceOp.progressSources[sourceIndex].getProgress(1989492945) * StartupLoader.progressWeights[sourceIndex]) / 100;
			}
			if (totalProgress != 100) {
				// The first total seen below 100 is kept as a baseline, so the displayed value
				// starts at 0. For example, with baseline 40 and total 70 it shows 100 * 30 / 60 =
				// 50. The baseline is only ever set from a total other than 100.
				if (-1351349877 * StartupLoader.baselineProgress < 0)
					StartupLoader.baselineProgress = 160060963 * totalProgress;
				return (100 * (totalProgress - (-1351349877 * StartupLoader.baselineProgress)) / (100 - (-1351349877 * StartupLoader.baselineProgress)));
			}
			// Rebuilds the cache wrapper on indexD, replacing the one built on indexA at
			// BUILD_CACHE.
			Clock.setIndex(WidgetBounds.indexD, (byte) -125);
			CacheStore.cacheWrapper = new EntityCache(WidgetBounds.indexD, ArchiveHolder.indexC, (SharedHelper.getSettings(-116938810)));
		}
		if (VarpBitAccessor.READY == LoadStage.LOAD_MAP) {
			// Until the map file data is available the stage returns 0 and is retried.
			byte[] data = ((ConfigIndexHolder.indexAd.getFileData(-1474926201 * ArchiveKey.mapIndexSource.id, (byte) -108)));
			if (data == null)
				return 0;
			MapLoaderHolder.mapLoader = new ColorLevelOwner();
			if (!(BuildConfig.minimalMode))
				MapLoaderHolder.mapLoader.init(50, 7340032, 1246275642);
			MapDataDecoder.decode(data, 2097665326);
			ColourTable.setStage(9, 161970812);
		}
		// The null guard keeps repeated calls from creating and registering a second renderer.
		if (LoadStage.INIT_REGION == VarpBitAccessor.READY && ClientNameLookup.regionRenderer == null) {
			ClientNameLookup.regionRenderer = new LayoutHolder((LayoutIndexHolder.indexAg));
			RegionRegistry.register(ClientNameLookup.regionRenderer, 1883865812);
		}
		if (VarpBitAccessor.READY == LoadStage.LOAD_OBJECTS) {
			int objectProgress = ScriptOpcodesHolder.getProgress(356768242);
			// Object progress is passed straight through as the stage percentage until it reaches
			// 100.
			if (objectProgress < 100)
				return objectProgress;
			AnimStarter.load((ConfigIndexHolder.indexAd.getFileData((-1474926201 * ArchiveKey.mapIndexTarget.id), (byte) -35)), -1858765652);
			objectDefinition3 = new ObjectDefinition3(ConfigIndexHolder.indexAd);
			PaletteHolder.shortArrays = objectDefinition3.shortArrays;
			PaletteNode.shortArrayArrays = (objectDefinition3.shortArrayArrays);
			// The client's map tile size is overwritten only when both values are set, that is not
			// -1; otherwise the earlier values stay.
			if (-1 != objectDefinition3.tileWidth * -1295438359 && -1 != objectDefinition3.tileHeight * -1779838875) {
				client.mapTileWidth = 1235819743 * objectDefinition3.tileWidth;
				client.mapTileHeight = objectDefinition3.tileHeight * 231219141;
			}
			ShapeHolder.shapeDefinition = (new ShapeDefinition((ConfigIndexHolder.indexAd)));
			EntryHolder.entryCollection = new EntryCollection(ConfigIndexHolder.indexAd);
			AnimationLoader.animationDefinition = new AnimationDefinition(ConfigIndexHolder.indexAd);
			ScriptOpcodesHolder.settingsLoader = new SettingsLoader(ConfigIndexHolder.indexAd);
			MapRegionRenderer.colorDefinition = new ColorDefinition(ConfigIndexHolder.indexAd);
		}
		if (VarpBitAccessor.READY == LoadStage.LOAD_COMPONENTS) {
			// An ambient colour of -1 means none. Otherwise the stage reports 99 until that file
			// is ready in indexJ, so no definitions are built before it.
			if (-1215251675 * objectDefinition3.ambientColor != -1
					&& (!RenderEntryListener.indexJ.isFileReady(objectDefinition3.ambientColor
							* -1215251675, 0, 2131692705)))
				return 99;
			RenderContextHolder.renderContext = new RenderContext2(RenderIndexHolder.indexAb);
			NodeIterator.nodeIterator = new ResourceHolderNode(NodeIndexHolder.indexK, DefinitionLoader.indexL);
			Login.clientStatusA = new LoginDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			SizeInfo.clientStatusB = new SizeDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			BoundedDefinitionsHolder.clientStatusC = new BoundedDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG, WidgetBounds.indexD);
			MovementDefinitionsHolder.clientStatusD = new MovementDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, MovementSpeed.indexR);
			EffectDefinitionsHolder.clientStatusE = new EffectDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			ConfigDefinition.clientStatusF = (new TableDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG));
			LoadStage.clientStatusG = new StageDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG, WidgetBounds.indexD);
			client.clientStatusH = new ClientDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG,
					WidgetBounds.indexD);
			RenderDefinitionsHolder.clientStatusI = new RenderDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG,
					RenderEntryListener.indexJ);
			FlagSetterC.clientStatusJ = new FlagDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG);
			MiscDefinitionsHolder.clientStatusK = new MiscDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			IndexedDefinitionsHolder.clientStatusL = (new IndexedDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, true, DefinitionIndexHolder.indexQ,
					RenderEntryListener.indexJ));
			// INIT_MAP later peeks this stack, so clientStatusL must be pushed before that stage
			// runs. The instance added to clientStatusM just below is a separate one.
			client.actionStack.push(IndexedDefinitionsHolder.clientStatusL, (byte) -73);
			ArchiveSettings.clientStatusM.add(new IndexedDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, true,
					DefinitionIndexHolder.indexQ, RenderEntryListener.indexJ), 1929430266);
			EntryHistory.clientStatusN = new AnimationLoader(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG, WidgetBounds.indexD);
			HistoryDefinitionsHolder.clientStatusO = new HistoryDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG, WidgetBounds.indexD);
			FontMetrics.clientStatusP = new FontDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, true,
					SecondaryIndexHolder.indexS, RenderEntryListener.indexJ);
			// Takes Login.clientStatusA, which must already be built above.
			LabeledDimensions.clientStatusQ = new LabelDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, true,
					Login.clientStatusA, SecondaryDefinitionCache.indexT, RenderEntryListener.indexJ);
			ChatDefinitionHolder.clientStatusR = new ChatDefinitionLoader(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG,
					true);
			SceneDefinitionsHolder.clientStatusS = new SceneDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			// Depends on clientStatusS from the line above, so the two cannot be swapped.
			Caches.clientStatusT = (new CompositeDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ResourceHolderA.indexU,
					ObjectType.indexE, SoundMixer.indexF, SceneDefinitionsHolder.clientStatusS));
			DefaultVarpBitAccessor.clientStatusU = new AccessorDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			ResourceHolderB.clientStatusV = new ResourceDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG);
			ClientScriptOps2.clientStatusW = new ScriptDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					IndexNode.indexV, RenderEntryListener.indexJ);
			ClientMode2.clientStatusX = new ModeDefinitionLoader(client.clientHolder, ClientConstants.CLIENT_CONFIG, LoaderIndexHolder.indexW, true);
			LoginHelper.clientStatusY = new StandardAxisCodec(client.clientHolder, GameState2.ASSET_A, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			FontMetrics.clientStatusZ = new AlternateAxisCodec(client.clientHolder, GameState2.ASSET_B, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			CharFilter.clientStatusAa = new StandardAxisCodec(client.clientHolder, GameState2.ASSET_C, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			EntityScriptOps.clientStatusAb = new StandardAxisCodec(client.clientHolder, GameState2.ASSET_D, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			Caches.clientStatusAc = new StandardAxisCodec(client.clientHolder, GameState2.ASSET_E, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			CacheStatus.clientStatusAd = new StandardAxisCodec(client.clientHolder, GameState2.ASSET_F, ClientConstants.CLIENT_CONFIG, ChatEntry.indexG);
			// Built from the six codecs just created and used by AssetDefinitions right after, so
			// it must sit between them.
			ConfigDefinition.assetMap = (SlotEntry.indexByKey
					(new AxisCodec[]
							{
								       LoginHelper.clientStatusY,
								       FontMetrics.clientStatusZ, CharFilter.clientStatusAa,
								       EntityScriptOps.clientStatusAb, Caches.clientStatusAc,
								       CacheStatus.clientStatusAd
							}, 
							(byte) -65));
			AssetDefinitionsHolder.clientStatusAe = new AssetDefinitions(client.clientHolder, ClientConstants.CLIENT_CONFIG,
					ChatEntry.indexG, ConfigDefinition.assetMap);
			BlendState.provider = (new BlendProvider());
			ScriptDefinitions.initialize((ScriptIndexHolder.indexH), (RenderEntryListener.indexJ), (WidgetBounds.indexD),
					(ArchiveHolder.indexC), 1909692346);
			ClientScriptOps2Holder.definitionCache = (new SecondaryDefinitionCache(SecondaryCacheIndexHolder.indexAe));
			ScriptUtil.archive = new ScriptArchive(SharedIndexHolder.indexAc);
			EntityCollisionChecker.definitionCache = new DefinitionCache(SharedIndexHolder.indexAc);
			StateHolderCache.stateHolder = new StateTable(ClientConstants.CLIENT_CONFIG, OutgoingPacket.indexZ,
					TaskSet.indexAa);
			SceneObject.dataCache = (new ConfigDefinition2(ClientConstants.CLIENT_CONFIG, (OutgoingPacket.indexZ),
					(TaskSet.indexAa), new ClientNameLookup()));
			// Needs clientStatusZ and clientStatusAe from this stage and entryCollection from
			// LOAD_OBJECTS.
			NodeList.archiveVerifier = new ArchiveVerifier(FontMetrics.clientStatusZ, AssetDefinitionsHolder.clientStatusAe,
					EntryHolder.entryCollection.getEntryCount(573040743));
			Clip.reset(326985892);
			SceneSelector.setCurrentScene(Caches.clientStatusT, (byte) 102);
			BufferInitializer.initBuffers(EntityCollisionChecker.definitionCache, ScriptUtil.archive, (byte) -39);
			RenderSetup.configure((RenderEntryListener.indexJ), RenderContextHolder.renderContext, NodeIterator.nodeIterator, (byte) 69);
			WindowModeSetter windowModeSetter = (new WindowModeSetter(FriendEntry.indexM.getFile("huffman", "", 1399753353)));
			MotionState.install(windowModeSetter, (byte) 24);
			GameState.instance = RenderState.create((byte) -88);
			ItemDefinitionCopy.displayNode = new DisplayNode(true);
		}
		if (VarpBitAccessor.READY == LoadStage.INIT_UI) {
			int loadedCount = (LoadCounter.getLoadedCount((WidgetBounds.indexD), 284001289))
					+ (CacheStore.cacheWrapper.countEntries((true), 1606618364));
			int totalCount = (ScriptOpcodes.getTotalCount(-136069405)) + (CacheStore.cacheWrapper.getCapacity(-1955612314));
			// Percentage over both sources together; as at 88, the loaded < total test keeps the
			// division away from zero for non-negative counts.
			if (loadedCount < totalCount)
				return 100 * loadedCount / totalCount;
		}
		if (VarpBitAccessor.READY == LoadStage.INIT_MAP) {
			MapRegionRenderer.initialize((ActionState.indexX), (RegionIndexHolder.indexY),
					(EffectDefinitionsHolder.clientStatusE), (ConfigDefinition.clientStatusF),
					(client.actionStack.peek((short) 13101)),
					(EntryHistory.clientStatusN), (HistoryDefinitionsHolder.clientStatusO),
					NodeList.archiveVerifier,
					NodeList.archiveVerifier);
		}
		if (VarpBitAccessor.READY == LoadStage.START_GAME) {
			CodecHolder.accessor = (new DefaultVarpBitAccessor(LoginHelper.clientStatusY));
			ColorLevelOwner.openMenu((short) 8320);
			InputHandler.handler = HandlerFactory.create(-735380608);
			ModeState.indexI.configure(false, true, (byte) 24);
			WidgetBounds.indexD.configure(true, true, (byte) 57);
			ArchiveHolder.indexC.configure(true, true, (byte) 58);
			FriendEntry.indexM.configure(true, true, (byte) 31);
			client.gameStarted = true;
		}
		if (LoadStage.CHECK_MODELS == VarpBitAccessor.READY
				&& -923060331 * objectDefinition3.scaleFactor != -1) {
			// Waits until the script preload succeeds, then until every type-5 definition with a
			// main model has that model ready in indexD.
			if (!(ScriptPreloader.load((objectDefinition3.scaleFactor
					* -923060331), null, 1357758154)))
				return 0;
			boolean allLoaded = true;
			for (int objectIndex = 0; objectIndex < ObjectDefinitions.contexts[-923060331 * objectDefinition3.scaleFactor].objectDefinitionsArray.length; objectIndex++) {
				ObjectDefinitions objectDefinitions = ObjectDefinitions.contexts[objectDefinition3.scaleFactor * -923060331].objectDefinitionsArray[objectIndex];
				if (objectDefinitions.definitionType * 1150035485 == 5 && (objectDefinitions.mainModelId * -30035317) != -1
						&& (!(WidgetBounds.indexD.isFileReady(objectDefinitions.mainModelId * -30035317, 0, 2131692705))))
					allLoaded = false;
			}
			if (!allLoaded)
				return 0;
		}
		if (LoadStage.INIT_UI_LATE == VarpBitAccessor.READY)
			UiInitializer.init(true, (byte) 1);
		// The worker is stopped and its loader thread joined before the references are dropped.
		if (VarpBitAccessor.READY == LoadStage.FINISH) {
			WorkerHolder.worker.stop((byte) 66);
			try {
				SecondaryDefinitionCache.loaderThread.join();
			} catch (InterruptedException interrupted) {
				return 0;
			}
			WorkerHolder.worker = null;
			SecondaryDefinitionCache.loaderThread = null;
			Cache.indexA = null;
			StartupLoader.indexB = null;
			StartupLoader.actionQueue = null;
			StartupLoader.progressTasks = null;
			ResourceReleaser.release(-524809437);
			// Must be read before line 325 sets the state to 1, or it would always be true.
			client.returningSession = ObjectKind.sessionHolder.sessionState.readState((byte) -45) == 1;
			ObjectKind.sessionHolder.setState(ObjectKind.sessionHolder.sessionState, 1, -2036754474);
			// The timer is reset for a returning session. Otherwise it is reset only when it is
			// enabled and the display node size, as read here, is from 1 to 511.
			if (client.returningSession)
				ObjectKind.sessionHolder.setState(ObjectKind.sessionHolder.sessionTimer, 0, -1701745974);
			else if (ObjectKind.sessionHolder.sessionTimer.enabled && ItemDefinitionCopy.displayNode.size * 1246478535 < 512 && ItemDefinitionCopy.displayNode.size * 1246478535 != 0)
				ObjectKind.sessionHolder.setState(ObjectKind.sessionHolder.sessionTimer, 0, -1941871315);
			ClientEffect.apply(359277622);
			if (client.returningSession) {
				PositionSetting.apply(0, false, 1978752690);
				// TICKER_B is skipped when the key scan at 35 already queued TICKER_A.
				if (!client.southKeyPressed)
					VarpBitValueResolver.enqueueRequest(FrameTicker.TICKER_B, -1082502585);
			} else {
				PositionSetting.apply((ObjectKind.sessionHolder.sessionTimer.getValue(1295056185)), false, 1251783768);
				if (ObjectKind.sessionHolder.sessionTimer.getValue(1167741508) == 0)
					VarpBitValueResolver.enqueueRequest(FrameTicker.TICKER_C, -670791412);
			}
			PlayerUpdater.requestPlayerUpdate(ObjectKind.sessionHolder.sessionPosition.getValue((byte) 59), -1, -1, false, (byte) -70);
			CacheStore.cacheWrapper.preloadAll((client.preloadHolder), (byte) 1);
			DefinitionCacheBase.loadFontSets(RenderHolder.fontRender, 892421015);
			FontPreloader.preload((RenderHolder.fontRender),
					 (WidgetBounds.indexD), -502048287);
			NodeLoader.loadAll((NodeSet.entries), (short) 10516);
		}
		return Player.advanceSetting((short) 16849);
	}

	static final void pushSeedValue(ScriptState scriptstate, int i) {
		// Advances the stack pointer and writes the seed array entry selected by seed into the
		// slot just below the new pointer.
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = scriptstate.seedArray[(scriptstate.seed) * 2062372493];
	}

	static final void runFrameStringOp(ScriptState scriptstate, int i) {
		// The alternate frame is used whenever useAlt is set.
		ScriptFrame scriptframe = (scriptstate.useAlt ? scriptstate.altFrame : scriptstate.frame);
		ObjectDefinitions objectdefinitions = scriptframe.objectDefinitions;
		ScriptContext scriptcontext = scriptframe.scriptContext;
		SweptAabbCollision.handleStringOperand(objectdefinitions, scriptcontext, scriptstate, (byte) -99);
	}

	static final void popSessionDelay(ScriptState scriptstate, int i) {
		// The popped value becomes the session delay. The effect is applied afterwards, and
		// delayChanged is cleared last.
		ObjectKind.sessionHolder.setState(ObjectKind.sessionHolder.sessionDelay, scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437], -1787258785);
		ClientEffect.apply(1050633118);
		client.delayChanged = false;
	}

	public static boolean isSupportedChar(char c, int i) {
		// Printable ASCII from space to tilde is accepted; control characters, including 0x7F to
		// 0x9F, fall through to false.
		if (c >= ' ' && c <= '~')
			return true;
		// Latin-1 from the no-break space to U+00FF.
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		// Five extra characters are accepted: the euro sign, Œ, œ, Ÿ and the em dash.
		if (c == '\u20ac' || c == '\u0152' || c == '\u2014' || '\u0153' == c || '\u0178' == c)
			return true;
		return false;
	}

	static final void pushWidgetCounter(ScriptState scriptstate, int i) {
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = (WidgetDefinitionHolder.counter) * -1654626127;
	}

	/**
	 * Sleeps for the given time; a multiple of ten is split into two sleeps.
	 */
	public static final void safeSleep(long l) {
		if (l > 0L) {
			if (0L == l % 10L) {
				ObjectFactory.sleep(l - 1L);
				ObjectFactory.sleep(1L);
			} else {
				ObjectFactory.sleep(l);
			}
		}
	}

	static boolean isWidgetSelectable(WidgetDefinition widgetdefinition, byte i) {
		if (widgetdefinition == null)
			return false;
		// A widget with child indices is first resolved to its active child, and every later check
		// applies to that child; if there is none, the result is false.
		if (widgetdefinition.childIndices != null) {
			widgetdefinition = (widgetdefinition.getActiveChild((MapRegionState.primaryProvider), (MapRegionState.secondaryProvider), (byte) 81));
			if (widgetdefinition == null)
				return false;
		}
		// Only a widget with the hidden flag set can pass.
		if (!widgetdefinition.hidden)
			return false;
		if (!widgetdefinition.checkConditions((MapRegionState.primaryProvider), (MapRegionState.secondaryProvider), 1836416097))
			return false;
		// Any entry in the index or layer filter excludes the widget.
		if ((MapRegionState.indexFilter.get(-238211901 * widgetdefinition.index)) != null)
			return false;
		if ((MapRegionState.layerFilter.get(1128428577 * widgetdefinition.layer)) != null)
			return false;
		// Rotation blocks apply only to widgets with an action; rotations other than 0, 1 and 2
		// are never blocked here.
		if (widgetdefinition.action != null) {
			if (((-1482995909 * widgetdefinition.rotation) == 0) && (MapRegionState.blockRotationZero))
				return false;
			if (((-1482995909 * widgetdefinition.rotation) == 1) && (MapRegionState.blockRotationOne))
				return false;
			if (((-1482995909 * widgetdefinition.rotation) == 2) && (MapRegionState.blockRotationTwo))
				return false;
		}
		return true;
	}

	static final void pushIsAlphanumeric(ScriptState scriptstate, int i) {
		// Pops one value and pushes 1 or 0 in its place, so the stack depth is unchanged.
		int value = (scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437]);
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = (ClientNameLookup.isAlphanumeric((char) value, 1744861638) ? 1 : 0);
	}

	static final void executeEngineCall(ScriptState scriptstate, byte i) throws ScriptException {
		// The pointer is lowered first, and then three consecutive ints from there are passed in
		// stack order, deepest first.
		scriptstate.intStackPointer -= 332297633;
		VarpBitValueResolver.scriptEngine.execute((scriptstate.intStack[scriptstate.intStackPointer * -524809437]),
				(scriptstate.intStack[-524809437 * scriptstate.intStackPointer + 1]),
				(scriptstate.intStack[2 + (scriptstate.intStackPointer * -524809437)]),
				1508730137);
	}

	static final void setAnimationAndDepth(ObjectDefinitions objectdefinitions, ScriptContext scriptcontext, ScriptState scriptstate, byte i) {
		// Two consecutive ints from the lowered pointer are read: the first is the animation, the
		// second the depth.
		scriptstate.intStackPointer -= -1210124010;
		objectdefinitions.defaultAnimation = scriptstate.intStack[-524809437 * scriptstate.intStackPointer] * -1352643091;
		objectdefinitions.depth = 1473886165 * (scriptstate.intStack[scriptstate.intStackPointer * -524809437 + 1]);
		WidgetActionSender.markWidgetVisible(objectdefinitions, (byte) 14);
		WidgetUpdater.update((scriptcontext), (objectdefinitions), (byte) 4);
		// Children are refreshed only for definition type 0.
		if ((1150035485 * objectdefinitions.definitionType) == 0)
			ConfigTable.refreshChildren((scriptcontext), (objectdefinitions), false, -1079414289);
	}
}
