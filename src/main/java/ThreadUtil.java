/*
 * Drives the client's staged startup and holds a few script-stack helpers, plus a small
 * per-instance list of action controllers. processLoadingStage is meant to be called repeatedly.
 * On each call it runs the blocks whose stage constant equals VarpBitAccessor.currentStage, and
 * either returns a partial progress value early or falls through to Player.advanceSetting for its
 * result. Stages pass work to each other only through static fields: archives and loaders set in
 * one stage are read by later ones, so each stage needs its producers to have already run. The
 * other static methods read or write a ScriptState's int stack, or test characters and widget
 * definitions.
 */
import java.util.ArrayList;
import java.util.List;

public class ThreadUtil {
	ColorLevelOwner owner;
	/**
	 * Created empty by the constructor as an ArrayList, so it keeps insertion order and allows the
	 * same controller more than once.
	 */
	List actionControllers;
	public static ObjectDefinition3 objectDefinition3;
	/**
	 * Set at stageOpenCaches and read at stageCreateManagers to build the billboard type loader,
	 * so the open stage must come first.
	 */
	static ArchiveCache billboardArchive;

	/**
	 * Appends even when the controller is already present, so a controller added twice needs two
	 * removals before hasController returns false.
	 */
	void addController(ActionController actionController, int ignored) {
		actionControllers.add(actionController);
	}

	/**
	 * List.remove drops only the first entry equal to the argument; an absent controller leaves
	 * the list unchanged.
	 */
	void removeController(ActionController actionController, int ignored) {
		actionControllers.remove(actionController);
	}

	/**
	 * Returns the field itself rather than a copy, so a caller that changes the returned list
	 * changes this instance's controllers.
	 */
	List getControllers(int ignored) {
		return actionControllers;
	}

	/**
	 * Membership is tested with equals, the same test that removeController uses.
	 */
	boolean hasController(ActionController actionController, byte ignored) {
		return actionControllers.contains(actionController);
	}

	ThreadUtil(ColorLevelOwner colorLevelOwner) {
		owner = colorLevelOwner;
		actionControllers = new ArrayList();
	}

	static void ensureLoadWorker(int dummy) {
		StartupLoader.startLoadWorker();
	}

	/**
	 * Runs the work of the current startup stage and returns a progress value.
	 */
	static int processLoadingStage(byte ignored) {
		// While the session state reads 0, the first entity whose key is 's' or 'S' sets the state
		// to 1, records safeModeKeyPressed and queues keyTriggered. The break makes this happen at most
		// once per call. At stageDone, safeModeKeyPressed keeps safeModeStarted from being queued as well.
		if (ObjectKind.preferences.safeModeFlag.getValue((byte) -12) == 0) {
			for (int index = 0; index < -2142855343 * client.keyEventCount; index++) {
				if (client.keyEvents[index].getKeyChar(1453778258) == 's' || client.keyEvents[index].getKeyChar(-1327230622) == 'S') {
					ObjectKind.preferences.applyPart(ObjectKind.preferences.safeModeFlag, 1, -2074949458);
					client.safeModeKeyPressed = true;
					VarpBitValueResolver.enqueueRequest(ResourceRequester.keyTriggered, -695099031);
					break;
				}
			}
		}
		// The checker is created once and kept across calls. Until it reports ready, this stage
		// returns 0 before any archive is opened, so stageLoadArchives never sees a null
		// archiveCache once this stage has passed.
		if (Cache.stageCheckRsa == VarpBitAccessor.currentStage) {
			if (RsaHolder.rsaChecker == null) {
				RsaHolder.rsaChecker = new RsaChecker(CacheOpener.updateConnection, CacheOpener.referenceStore,
						CacheOpener.referenceStore, ClientStatics.GRAB_SERVER_PUBLIC_EXPONENT,
						ClientStatics.GRAB_SERVER_MODULUS);
			}
			if (!RsaHolder.rsaChecker.isReady(1032318102))
				return 0;
			CacheResource2.loadCacheWithRetry(0, null, true, (byte) 69);
			// The same flag picks the progress source in the next stage, so the index opened here and the
			// source read there always match: ALT_SPRITES when not logged in, otherwise SPRITES.
			CanUseChecker.useAlternateSprites = !LoginManager.isLoggedIn((byte) 0);
			ScriptOps.spriteArchive = CacheOpener.openArchive(CanUseChecker.useAlternateSprites ? ArchiveId.INDEX_8500 : ArchiveId.INDEX_8498, false, 1, true, true, 2106249829);
			StartupLoader.archiveCache = CacheOpener.openArchive(ArchiveId.INDEX_8499, false, 1, true, true, 2130965236);
			ArchiveHolder.fontArchive = CacheOpener.openArchive(ArchiveId.INDEX_8480, false, 1, true, true, 2112030892);
		}
		if (Cache.stageLoadArchives == VarpBitAccessor.currentStage) {
			// Four sources feed one combined figure: the archive cache, the sprite index chosen by
			// useAlternateSprites, and the font index, each read through indexLoaders.
			boolean indexBReady = StartupLoader.archiveCache.isFileLoaded(230868953);
			int progress = StepReplaceOp.indexLoaders[ArchiveId.INDEX_8499.getId((byte) 85)].getPercentComplete(1756154339);
			progress += StepReplaceOp.indexLoaders[CanUseChecker.useAlternateSprites ? ArchiveId.INDEX_8500.getId((byte) 41) : ArchiveId.INDEX_8498.getId((byte) 12)].getPercentComplete(1767438551);
			progress += StepReplaceOp.indexLoaders[ArchiveId.INDEX_8480.getId((byte) 119)].getPercentComplete(1731530837);
			// Once archiveCache reports ready it counts as a full 100, whatever its percent reads.
			progress += indexBReady ? 100 : StartupLoader.archiveCache.getLoadedPercent(2102590653);
			// The stage moves on only when the sum is exactly 400. For example, parts reading 100,
			// 100, 60 and 40 sum to 300, and the call reports 300 / 4 = 75.
			if (progress != 400)
				return progress / 4;
			// Reached only after all four sources are complete, so the file counts and sprite ids
			// are read from fully loaded archives.
			SizeInfo.spriteCount = ScriptOps.spriteArchive.getTotalFileCount(-1680164585) * 1941106137;
			LoadStats.taskFileCount = StartupLoader.archiveCache.getTotalFileCount(998741481) * -1097693569;
			ModelDecoder.loadSpriteIds(ScriptOps.spriteArchive, -1148380458);
			int defaultSetting = ObjectKind.preferences.colourCorrection.getValue(695233576);
			StartupLoader.actionQueue = new ActionQueue(client.gameInfo, ClientConstants.language, StartupLoader.archiveCache);
			ScriptOps[] scriptOpsArray = (StartupLoader.actionQueue.getEntries(defaultSetting, -2073959268));
			// If the stored colour-correction value has no entries, the entries for value 0 are
			// used instead, so a setting with no data still gets the default task list.
			if (scriptOpsArray.length == 0)
				scriptOpsArray = (StartupLoader.actionQueue.getEntries(0, -1644883723));
			ComponentFactory componentFactory = new ComponentFactory(ScriptOps.spriteArchive, ArchiveHolder.fontArchive);
			// When both lookups are empty, pendingTasks is not assigned here and keeps its
			// previous value. stagePreloadEntities checks it for null and for length.
			if (scriptOpsArray.length > 0) {
				StartupLoader.pendingTasks = new LoadTask[scriptOpsArray.length];
				// One TaskSet per entry, built from the entry data chosen by primaryValue and the
				// entry's other two values. All of them share the single ComponentFactory built on
				// the sprite and font archives.
				for (int taskIndex = 0; taskIndex < StartupLoader.pendingTasks.length; taskIndex++)
					StartupLoader.pendingTasks[taskIndex] = (new TaskSet(StartupLoader.actionQueue.getEntryData((-199800789 * scriptOpsArray[taskIndex].primaryValue), 852460315), 1187901439 * scriptOpsArray[taskIndex].secondaryValue, 7680343 * scriptOpsArray[taskIndex].tertiaryValue, componentFactory));
			}
		}
		// The cache is only constructed here. Its entries are counted and polled in the following
		// stage rather than awaited.
		if (Cache.stageCreateEntityCache == VarpBitAccessor.currentStage)
			ReflectionCache.entityCache = new EntityCache(ScriptOps.spriteArchive, ArchiveHolder.fontArchive,
					(ClientNameLookup.getDefault(-1060605193)));
		if (VarpBitAccessor.currentStage == Cache.stageCountEntries) {
			int loaded = ReflectionCache.entityCache.countAllEntries((byte) 5);
			int capacity = ReflectionCache.entityCache.getCapacity(-2003988707);
			// Returns a percentage while entries are still missing. For example, 30 loaded of 120
			// gives 3000 / 120 = 25. Once loaded reaches capacity, the block falls through.
			if (loaded < capacity)
				return loaded * 100 / capacity;
		}
		if (VarpBitAccessor.currentStage == Cache.stagePreloadEntities) {
			// With no pending tasks, preloading goes ahead at once.
			if (StartupLoader.pendingTasks != null && StartupLoader.pendingTasks.length > 0) {
				if (StartupLoader.pendingTasks[0].getPercentComplete(549591954) < 100)
					return 0;
				// The second task is waited on only when there are at least two tasks and the
				// action queue reports looping. Otherwise only the first task gates this stage.
				if (StartupLoader.pendingTasks.length > 1 && StartupLoader.actionQueue.isLooping((byte) -38) && StartupLoader.pendingTasks[1].getPercentComplete(1447298900) < 100)
					return 0;
			}
			// Preloading uses the entity cache from stageCreateEntityCache, so that stage must
			// have run first.
			ReflectionCache.entityCache.preloadAll(client.graphics, (byte) 1);
			MultiTileLocEntity.loadFontSets(RenderHolder.renderer, 956139795);
			MovementSpeed.setGameState(11, 50003815);
		}
		if (VarpBitAccessor.currentStage == Cache.stageOpenCaches) {
			// Opens every content archive in one call without waiting on any of them. Later stages
			// poll readiness through indexLoaders, isFileLoaded or file reads that can return
			// null.
			ProgressSetter.modelArchive = CacheOpener.openArchive(ArchiveId.INDEX_8476, false, 1, false, true, 2119995497);
			CompositePartHolder.partArchive = CacheOpener.openArchive(ArchiveId.INDEX_8474, false, 1, false, true, 2127315240);
			ArchiveSettings.compositeDetailArchive = CacheOpener.openArchive(ArchiveId.INDEX_8471, false, 1, false, true, 2134062022);
			ChatEntry.configArchive = CacheOpener.openArchive(ArchiveId.INDEX_8472, false, 1, true, true, 2112858340);
			ResourceArchiveHolder.resourceArchive = CacheOpener.openArchive(ArchiveId.INDEX_8484, false, 1, true, true, 2108572566);
			EntryHistory.streamedArchive = CacheOpener.openArchive(ArchiveId.INDEX_8495, true, 1, false, true, 2134039730);
			SharedArchiveHolder.sharedArchive = CacheOpener.openArchive(ArchiveId.INDEX_8475, false, 1, false, true, 2139257449);
			ImageIndexHolder.imageIndexArchive = CacheOpener.openArchive(ArchiveId.INDEX_8470, true, 1, false, true, 2111705008);
			CachedTypeLoader.imageDataArchive = CacheOpener.openArchive(ArchiveId.INDEX_8502, true, 1, false, true, 2117639750);
			FriendEntry.binaryArchive = CacheOpener.openArchive(ArchiveId.INDEX_8478, false, 1, false, true, 2105397608);
			ItemDefinitionCopy.archive = CacheOpener.openArchive(ArchiveId.INDEX_8496, false, 1, true, true, 2122753035);
			// In reduced mode the sound and music archives are not opened by this method.
			if (!BuildConfig.reducedMode) {
				SoundArchiveHolder.soundArchive = CacheOpener.openArchive(ArchiveId.INDEX_8481, true, 1, false, false, 2109814081);
				SceneObject.musicArchive = CacheOpener.openArchive(ArchiveId.MUSIC_INDEX, true, 1, false, false, 2115336927);
			}
			// These archives are opened in reduced mode as well; only the two above are skipped.
			ObjectArchiveHolder.objectArchive = CacheOpener.openArchive(ArchiveId.INDEX_8482, false, 1, true, true, 2122051027);
			MessageArchiveHolder.messageArchive = CacheOpener.openArchive(ArchiveId.INDEX_8473, false, 1, true, true, 2136393421);
			NpcArchiveHolder.npcArchive = CacheOpener.openArchive(ArchiveId.INDEX_8483, false, 1, true, true, 2116594347);
			SecondaryDefinitionCache.sequenceArchive = CacheOpener.openArchive(ArchiveId.INDEX_8485, false, 1, true, true, 2134989369);
			ImageLoader.compositeArchive = CacheOpener.openArchive(ArchiveId.INDEX_8486, false, 1, true, true, 2126459203);
			ParticleArchiveHolder.particleArchive = CacheOpener.openArchive(ArchiveId.INDEX_8487, false, 1, true, true, 2127409738);
			ThreadUtil.billboardArchive = CacheOpener.openArchive(ArchiveId.INDEX_8488, false, 1, true, true, 2137314489);
			MapArchiveHolder.mapArchive = CacheOpener.openArchive(ArchiveId.INDEX_8489, true, 1, false, true, 2106769198);
			MapDataHolder.mapDataArchive = CacheOpener.openArchive(ArchiveId.INDEX_8504, true, 1, false, true, 2118410281);
			OutgoingPacket.chatPhraseArchive = CacheOpener.openArchive(ArchiveId.INDEX_8490, false, 1, true, true, 2125148246);
			TaskSet.chatPhraseTextArchive = CacheOpener.openArchive(ArchiveId.INDEX_8491, false, 1, true, true, 2136793495);
			RenderArchiveHolder.renderArchive = CacheOpener.openArchive(ArchiveId.INDEX_8492, true, 1, true, true, 2143436810);
			DefinitionArchiveHolder.definitionArchive = CacheOpener.openArchive(ArchiveId.INDEX_8508, false, 1, true, true, 2146091457);
			DefaultsArchiveHolder.defaultsArchive = CacheOpener.openArchive(ArchiveId.INDEX_8494, true, 1, true, true, 2116596192);
			SecondaryArchiveHolder.secondaryDefinitionArchive = CacheOpener.openArchive(ArchiveId.INDEX_8477, false, 1, true, true, 2133883618);
			AuxiliaryArchiveHolder.auxiliaryArchive = CacheOpener.openArchive(ArchiveId.INDEX_8501, true, 1, false, true, 2144708586);
			LayoutArchiveHolder.layoutArchive = CacheOpener.openArchive(ArchiveId.INDEX_8493, true, 1, false, true, 2125029123);
			SupplementArchiveHolder.supplementArchive = CacheOpener.openArchive(ArchiveId.INDEX_8497, true, 1, true, true, 2109762982);
		}
		if (VarpBitAccessor.currentStage == Cache.stageComputeProgress) {
			int totalProgress = 0;
			// Null loaders are skipped. Each present loader adds its percent scaled by its stage
			// weight, so the total reaches 100 only when the weighted loaders are complete.
			for (int sourceIndex = 0; sourceIndex < StepReplaceOp.indexLoaders.length; sourceIndex++) {
				if (StepReplaceOp.indexLoaders[sourceIndex] != null)
					totalProgress += (StepReplaceOp.indexLoaders[sourceIndex].getPercentComplete(1989492945) * StartupLoader.stageWeights[sourceIndex]) / 100;
			}
			// On the first call that sees a negative baseline, the current total is recorded, and
			// progress is then rescaled from it. For example, if the baseline reads 20 and the
			// total is 60, the result is 100 * (60 - 20) / (100 - 20) = 50.
			if (totalProgress != 100) {
				if (-1351349877 * StartupLoader.baselineProgress < 0)
					StartupLoader.baselineProgress = 160060963 * totalProgress;
				return (100 * (totalProgress - (-1351349877 * StartupLoader.baselineProgress)) / (100 - (-1351349877 * StartupLoader.baselineProgress)));
			}
			// Rebuilds the entity cache on the model archive, replacing the one built on the sprite archive at
			// BUILD_CACHE.
			ModelPreloader.preload(ProgressSetter.modelArchive, (byte) -125);
			ReflectionCache.entityCache = new EntityCache(ProgressSetter.modelArchive, ArchiveHolder.fontArchive, (ClientNameLookup.getDefault(-116938810)));
		}
		if (VarpBitAccessor.currentStage == Cache.stageFontSets) {
			// A null result means the file is not available yet. The stage returns 0 and tries the
			// read again on the next call.
			byte[] data = ((DefaultsArchiveHolder.defaultsArchive.readFileById(-1474926201 * DefaultsGroup.INITIAL.id, (byte) -108)));
			if (data == null)
				return 0;
			// A fresh ColorLevelOwner replaces any previous one each time this stage gets past the
			// read. init is called on it only outside reduced mode.
			ColorLevelHolder.colorLevels = new ColorLevelOwner();
			if (!(BuildConfig.reducedMode))
				ColorLevelHolder.colorLevels.init(50, 7340032, 1246275642);
			MapDataDecoder.decode(data, 2097665326);
			MovementSpeed.setGameState(9, 161970812);
		}
		// The null test makes the layout get built and installed once, even if this stage runs on
		// several calls.
		if (Cache.stageLayout == VarpBitAccessor.currentStage && LayoutStore.layout == null) {
			LayoutStore.layout = new LayoutHolder((LayoutArchiveHolder.layoutArchive));
			LayoutInstaller.install(LayoutStore.layout, 1883865812);
		}
		if (VarpBitAccessor.currentStage == Cache.stageLoadDefinitions) {
			int objectProgress = ClientConfig2.getDefinitionProgress(356768242);
			// Passes the definition progress through unchanged until it reaches 100. Only then are
			// the display file and the defaults-based definitions built.
			if (objectProgress < 100)
				return objectProgress;
			AnimStarter.load((DefaultsArchiveHolder.defaultsArchive.readFileById((-1474926201 * DefaultsGroup.DISPLAY.id), (byte) -35)), -1858765652);
			StartupState.defaults = new ObjectDefinition3(DefaultsArchiveHolder.defaultsArchive);
			// Both statics take references to arrays held by the new defaults object, so later
			// readers see that object's data.
			Cp1252Table.sourceColours = StartupState.defaults.modeTable;
			RecolourTables.replacementColours = (StartupState.defaults.sequences);
			// The client's minimum canvas size is overwritten only when both values are set, that is
			// not -1; otherwise the earlier values stay.
			if (-1 != StartupState.defaults.tileWidth * -1295438359 && -1 != StartupState.defaults.tileHeight * -1779838875) {
				client.minCanvasWidth = 1235819743 * StartupState.defaults.tileWidth;
				client.minCanvasHeight = StartupState.defaults.tileHeight * 231219141;
			}
			ShapeHolder.shapes = (new ShapeDefinition((DefaultsArchiveHolder.defaultsArchive)));
			ClientStatics.entryCollection = new EntryCollection(DefaultsArchiveHolder.defaultsArchive);
			FontCache.animationDefinition = new AnimationDefinition(DefaultsArchiveHolder.defaultsArchive);
			ClientConfig2.settingsLoader = new SettingsLoader(DefaultsArchiveHolder.defaultsArchive);
			MapRegionRenderer.activeColor = new ColorDefinition(DefaultsArchiveHolder.defaultsArchive);
		}
		if (VarpBitAccessor.currentStage == Cache.stageCreateManagers) {
			// An ambient colour of -1 means none. Otherwise the stage reports 99 until that file
			// is ready in the shared archive, so no definitions are built before it.
			if (-1215251675 * StartupState.defaults.scaleFactor != -1
					&& (!SharedArchiveHolder.sharedArchive.isFileLoaded(StartupState.defaults.scaleFactor
							* -1215251675, 0, 2131692705)))
				return 99;
			// Loaders are built in dependency order. Most take the game info, the language and the
			// config archive, while some also take the model, shared or other archives opened at
			// stageOpenCaches.
			RenderContextHolder.renderContext = new RenderContext2(RenderArchiveHolder.renderArchive);
			ImageLoaderHolder.imageSource = new DualArchiveImageLoader(ImageIndexHolder.imageIndexArchive, CachedTypeLoader.imageDataArchive);
			Login.animationTypeLoader = new DefinitionCache2_Sub17(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			EnumTypeHolder.enumTypeLoader = new DefinitionCache2_Sub15(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			SpotTypeHolder.spotTypeLoader = new DefinitionCache2_Sub18(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive, ProgressSetter.modelArchive);
			SizeInfo.animationLoader = new MovementCache(client.gameInfo, ClientConstants.language, MessageArchiveHolder.messageArchive);
			UnderlayTypeHolder.underlayTypeLoader = new DefinitionCache2_Sub16(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			ConfigDefinition.overlayTypeLoader = (new SessionCache(client.gameInfo, ClientConstants.language, ChatEntry.configArchive));
			client.overlayCache = new DefinitionCache2_Sub10(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive, ProgressSetter.modelArchive);
			client.itemTypeLoader = new DefinitionCache2_Sub1(client.gameInfo, ClientConstants.language, ChatEntry.configArchive,
					ProgressSetter.modelArchive);
			TextureTypeHolder.textureTypeLoader = new SoundCache(client.gameInfo, ClientConstants.language, ChatEntry.configArchive,
					SharedArchiveHolder.sharedArchive);
			CursorTypeHolder.cursorTypeLoader = new DefinitionCache2_Sub14(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive);
			HitmarkTypeHolder.hitmarkTypeLoader = new InvokeCache(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			// The object type loader is built before the two lines below, which both depend on it
			// being assigned.
			ClientHelper.objectTypeLoader = (new DataStoreCache(client.gameInfo, ClientConstants.language, true, ObjectArchiveHolder.objectArchive,
					SharedArchiveHolder.sharedArchive));
			// stageInitMapRegion later reads this loader back, so it must be set before that stage
			// runs. The instance registered just below is a separate one.
			client.region.setLoader(ClientHelper.objectTypeLoader, (byte) -73);
			CacheManager.typeLoaderRegistry.register(new DataStoreCache(client.gameInfo, ClientConstants.language, true,
					ObjectArchiveHolder.objectArchive, SharedArchiveHolder.sharedArchive), 1929430266);
			SceneryTypeHolder.sceneryTypeLoader = new FontCache(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive, ProgressSetter.modelArchive);
			FlagSetterC.floorTypeLoader = new DefinitionCache2_Sub13(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive, ProgressSetter.modelArchive);
			FontMetrics.npcLoader = new DefinitionCache2_Sub11(client.gameInfo, ClientConstants.language, true,
					NpcArchiveHolder.npcArchive, SharedArchiveHolder.sharedArchive);
			// Takes Login.animationTypeLoader, which must already be built above.
			SequenceTypeHolder.sequenceTypeLoader = new SpriteCache(client.gameInfo, ClientConstants.language, true,
					Login.animationTypeLoader, SecondaryDefinitionCache.sequenceArchive, SharedArchiveHolder.sharedArchive);
			LightTypeHolder.lightTypeLoader = new LightTypeLoader(client.gameInfo, ClientConstants.language, ChatEntry.configArchive,
					true);
			FlaggedNode.structTypeLoader = new DefinitionCache2_Sub12(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			// Depends on the struct loader from the line above, so the two cannot be swapped.
			CompositeTypeHolder.compositeTypeLoader = (new ResourceCache(client.gameInfo, ClientConstants.language, ImageLoader.compositeArchive,
					CompositePartHolder.partArchive, ArchiveSettings.compositeDetailArchive, FlaggedNode.structTypeLoader));
			TrackedVarpBitAccessor.variableTypeLoader = new ConfigCache(client.gameInfo, ClientConstants.language, ChatEntry.configArchive);
			ResourceHolderB.sourceB = new ParticleConfigCache(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive);
			// This cache takes its type constant, a size of 64 and a new ObjectFactory, unlike the
			// loaders around it.
			StepList.definitionStore = new DefinitionCache2(client.gameInfo, ClientConstants.language, ChatEntry.configArchive, BitField.STRUCT_TYPES, 64, new ObjectFactory());
			ParticleTypeHolder.particleTypeLoader = new FactoryCache(client.gameInfo, ClientConstants.language,
					ParticleArchiveHolder.particleArchive, SharedArchiveHolder.sharedArchive);
			BillboardTypeHolder.billboardTypeLoader = new BillboardTypeLoader(client.gameInfo, ClientConstants.language, ThreadUtil.billboardArchive, true);
			LoginHelper.xCodec = new ArchiveNodeCache(client.gameInfo, AxisType.X, ClientConstants.language, ChatEntry.configArchive);
			ScriptOps2.yCodec = new ConfigNodeCache(client.gameInfo, AxisType.Y, ClientConstants.language, ChatEntry.configArchive);
			ChatInput.zCodec = new ArchiveNodeCache(client.gameInfo, AxisType.Z, ClientConstants.language, ChatEntry.configArchive);
			EntityScriptOps.rollCodec = new ArchiveNodeCache(client.gameInfo, AxisType.ROLL, ClientConstants.language, ChatEntry.configArchive);
			CompositeTypeHolder.pitchCodec = new ArchiveNodeCache(client.gameInfo, AxisType.PITCH, ClientConstants.language, ChatEntry.configArchive);
			AxisCodecHolder.yawCodec = new ArchiveNodeCache(client.gameInfo, AxisType.YAW, ClientConstants.language, ChatEntry.configArchive);
			// The six axis codecs are passed in X, Y, Z, roll, pitch, yaw order and mapped by
			// type. The resulting table feeds the codec type loader on the next line, so it must
			// be built first.
			ConfigDefinition.axisCodecs = (CachedEntry.mapByType
					(new AxisCodec[]
							{
								       LoginHelper.xCodec,
								       ScriptOps2.yCodec, ChatInput.zCodec,
								       EntityScriptOps.rollCodec, CompositeTypeHolder.pitchCodec,
								       AxisCodecHolder.yawCodec
							}, 
							(byte) -65));
			CodecTypeHolder.codecTypeLoader = new ScriptCache(client.gameInfo, ClientConstants.language,
					ChatEntry.configArchive, ConfigDefinition.axisCodecs);
			BlendState.blendMode = (new DefaultBlendMode());
			ParticleTypeLoader.initializeStatics((ResourceArchiveHolder.resourceArchive), (SharedArchiveHolder.sharedArchive), (ProgressSetter.modelArchive),
					(ArchiveHolder.fontArchive), 1909692346);
			DefinitionCache2.secondaryDefinitions = (new SecondaryDefinitionCache(SecondaryArchiveHolder.secondaryDefinitionArchive));
			DefinitionIndexHolder.definitionIndex = new ParticleEmitterLoader(DefinitionArchiveHolder.definitionArchive);
			// The chained assignment makes all four Constants fields refer to the same
			// ParticleEmitterLoader instance.
			Constants.definitionLoader = Constants.emitterDefinitions = Constants.lookup = Constants.resourceLoader = DefinitionIndexHolder.definitionIndex;
			DefinitionCacheHolder.definitionCache = new DefinitionCache(DefinitionArchiveHolder.definitionArchive);
			ChatPhraseHolder.chatPhraseLoader = new ChatPhraseLoader(ClientConstants.language, OutgoingPacket.chatPhraseArchive,
					TaskSet.chatPhraseTextArchive);
			SceneObject.dataCache = (new SharedHelper(ClientConstants.language, (OutgoingPacket.chatPhraseArchive),
					(TaskSet.chatPhraseTextArchive), new ClientNameLookup()));
			// Needs yCodec and the codec loader from this stage and entryCollection from
			// LOAD_OBJECTS.
			VerifierHolder.archiveVerifier = new ArchiveVerifier(ScriptOps2.yCodec, CodecTypeHolder.codecTypeLoader,
					ClientStatics.entryCollection.getEntryCount(573040743));
			ClientMode2.initialize(326985892);
			DefinitionCacheBase.setCurrentScene(CompositeTypeHolder.compositeTypeLoader, (byte) 102);
			ScriptOps4.install(DefinitionCacheHolder.definitionCache, DefinitionIndexHolder.definitionIndex, (byte) -39);
			LocFlags.installImageSources((SharedArchiveHolder.sharedArchive), RenderContextHolder.renderContext, ImageLoaderHolder.imageSource, (byte) 69);
			// Reads the named file from the binary archive. The result builds a HuffmanCodec that
			// MotionState.install receives.
			HuffmanCodec windowModeSetter = (new HuffmanCodec(FriendEntry.binaryArchive.readFileByName("huffman", "", 1399753353)));
			MotionState.install(windowModeSetter, (byte) 24);
			GameState.session = RenderState.create((byte) -88);
			// The timing node built here is read at stageDone, whose graphics-mode check uses its
			// sampleValue.
			ClientTiming.timingNode = new TimingNode(true);
		}
		if (VarpBitAccessor.currentStage == Cache.stageCountTotal) {
			int loadedCount = (ModelLoadCounter.countLoaded((ProgressSetter.modelArchive), 284001289))
					+ (ReflectionCache.entityCache.countEntries((true), 1606618364));
			int totalCount = (ScriptOpcodes.getConstantTen(-136069405)) + (ReflectionCache.entityCache.getCapacity(-1955612314));
			// Percentage over both sources together; as in stageCountEntries, the loaded < total test keeps the
			// division away from zero for non-negative counts.
			if (loadedCount < totalCount)
				return 100 * loadedCount / totalCount;
		}
		// Reads the object type loader back from the region, where stageCreateManagers stored it.
		// The same archive verifier fills both of the last two arguments.
		if (VarpBitAccessor.currentStage == Cache.stageInitMapRegion) {
			MapRegionRenderer.initialize((MapArchiveHolder.mapArchive), (MapDataHolder.mapDataArchive),
					(UnderlayTypeHolder.underlayTypeLoader), (ConfigDefinition.overlayTypeLoader),
					(client.region.getLoader((short) 13101)),
					(SceneryTypeHolder.sceneryTypeLoader), (FlagSetterC.floorTypeLoader),
					VerifierHolder.archiveVerifier,
					VerifierHolder.archiveVerifier);
		}
		// Sets cache policies on four archives opened at stageOpenCaches, then marks the settings
		// as initialized once all of this is done.
		if (VarpBitAccessor.currentStage == Cache.stageInitSettings) {
			Codec.varpBitStore = (new TrackedVarpBitAccessor(LoginHelper.xCodec));
			ColorLevelOwner.openMenu((short) 8320);
			InputHandler.handler = SettingsFactory.create(-735380608);
			EntryHistory.streamedArchive.setCachePolicy(false, true, (byte) 24);
			ProgressSetter.modelArchive.setCachePolicy(true, true, (byte) 57);
			ArchiveHolder.fontArchive.setCachePolicy(true, true, (byte) 58);
			FriendEntry.binaryArchive.setCachePolicy(true, true, (byte) 31);
			client.settingsInitialized = true;
		}
		if (Cache.stageCheckObjectDefs == VarpBitAccessor.currentStage
				&& -923060331 * StartupState.defaults.ambientColor != -1) {
			// Waits until the script preload succeeds, then until every type-5 definition with a
			// main model has that model ready in the model archive.
			if (!(ClientScriptUtil.loadGroup((StartupState.defaults.ambientColor
					* -923060331), null, 1357758154)))
				return 0;
			// Every component is checked with no early exit. Only type-5 components with a main
			// model other than -1 can clear allLoaded.
			boolean allLoaded = true;
			for (int objectIndex = 0; objectIndex < ObjectDefinitions.scriptContexts[-923060331 * StartupState.defaults.ambientColor].components.length; objectIndex++) {
				ObjectDefinitions objectDefinitions = ObjectDefinitions.scriptContexts[StartupState.defaults.ambientColor * -923060331].components[objectIndex];
				if (objectDefinitions.definitionType * 1150035485 == 5 && (objectDefinitions.mainModelId * -30035317) != -1
						&& (!(ProgressSetter.modelArchive.isFileLoaded(objectDefinitions.mainModelId * -30035317, 0, 2131692705))))
					allLoaded = false;
			}
			if (!allLoaded)
				return 0;
		}
		if (Cache.stageFinish == VarpBitAccessor.currentStage)
			StartupFinisher.finish(true, (byte) 1);
		if (VarpBitAccessor.currentStage == Cache.stageDone) {
			// The worker is told to halt before its thread is joined, and join blocks until that
			// thread ends. If the wait is interrupted, 0 is returned and every field below keeps
			// its value, so the stage runs again on a later call.
			LoginManager.loadWorker.haltWithFlag((byte) 66);
			try {
				SecondaryDefinitionCache.loadThread.join();
			} catch (InterruptedException interrupted) {
				return 0;
			}
			// Drops the startup-only worker, thread, sprite archive, archive cache, queue and
			// tasks, so these objects are no longer reachable through these statics.
			LoginManager.loadWorker = null;
			SecondaryDefinitionCache.loadThread = null;
			ScriptOps.spriteArchive = null;
			StartupLoader.archiveCache = null;
			StartupLoader.actionQueue = null;
			StartupLoader.pendingTasks = null;
			ClientCleanup.run(-524809437);
			// Must be read before the next line sets the state to 1, or it would always be true.
			client.safeMode = ObjectKind.preferences.safeModeFlag.getValue((byte) -45) == 1;
			ObjectKind.preferences.applyPart(ObjectKind.preferences.safeModeFlag, 1, -2036754474);
			// Safe mode forces graphics mode to 0. Otherwise an enabled graphics mode drops to 0
			// when the timing sample is between 1 and 511. For example, a sample of 300 resets it,
			// while 0 or 600 leaves it as it was.
			if (client.safeMode)
				ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 0, -1701745974);
			else if (ObjectKind.preferences.graphicsMode.enabled && ClientTiming.timingNode.sampleValue * 1246478535 < 512 && ClientTiming.timingNode.sampleValue * 1246478535 != 0)
				ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 0, -1941871315);
			SceneLocation.saveBufferToFile(359277622);
			if (client.safeMode) {
				RendererSwitcher.switchRenderer(0, false, 1978752690);
				// safeModeStarted is skipped when the key scan above already queued keyTriggered.
				if (!client.safeModeKeyPressed)
					VarpBitValueResolver.enqueueRequest(ResourceRequester.safeModeStarted, -1082502585);
			} else {
				// Outside safe mode, the renderer follows the graphics mode as set above. Reading
				// 0 here also queues minimumLevelStarted.
				RendererSwitcher.switchRenderer((ObjectKind.preferences.graphicsMode.getValue(1295056185)), false, 1251783768);
				if (ObjectKind.preferences.graphicsMode.getValue(1167741508) == 0)
					VarpBitValueResolver.enqueueRequest(ResourceRequester.minimumLevelStarted, -670791412);
			}
			// Passes the stored window mode with -1 for both sizes.
			PlayerStateCache.requestPlayerUpdate(ObjectKind.preferences.windowMode.getValue((byte) 59), -1, -1, false, (byte) -70);
			// Preloads entities again and reloads font sets once the final renderer is chosen,
			// repeating the work done at stagePreloadEntities.
			ReflectionCache.entityCache.preloadAll((client.graphics), (byte) 1);
			MultiTileLocEntity.loadFontSets(RenderHolder.renderer, 892421015);
			ClipModelBinder.bind((RenderHolder.renderer),
					 (ProgressSetter.modelArchive), -502048287);
			ScrollbarRenderer.setSprites((ScrollbarHolder.scrollbarSprites), (short) 10516);
		}
		// Reached when no stage returned early. The return value comes from Player.advanceSetting.
		return Player.advanceSetting((short) 16849);
	}

	/**
	 * Advances the int stack pointer and writes into the slot just below the new position, taking
	 * the intOperands entry that the script's seed field selects.
	 */
	static final void pushSeedValue(ScriptState scriptstate, int i) {
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = scriptstate.intOperands[(scriptstate.seed) * 2062372493];
	}

	/**
	 * Uses the alternate frame when useAltFrame is set. The definitions and context come from
	 * whichever frame was picked.
	 */
	static final void runFrameStringOp(ScriptState scriptstate, int i) {
		ScriptFrame scriptframe = (scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.frame);
		ObjectDefinitions objectdefinitions = scriptframe.definitions;
		ScriptContext scriptcontext = scriptframe.context;
		SweptAabbCollision.handleStringOperand(objectdefinitions, scriptcontext, scriptstate, (byte) -99);
	}

	static final void popSessionDelay(ScriptState scriptstate, int i) {
		// The popped value becomes the session delay. The effect is applied afterwards, and the
		// settings-changed flag is cleared last.
		ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437], -1787258785);
		SceneLocation.saveBufferToFile(1050633118);
		client.layoutChanged = false;
	}

	public static boolean isSupportedChar(char c, int i) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if (c == '\u20ac' || c == '\u0152' || c == '\u2014' || '\u0153' == c || '\u0178' == c)
			return true;
		return false;
	}

	/**
	 * Pushes LoginState.stateValue, read through its multiplier, in the same way pushSeedValue
	 * pushes.
	 */
	static final void pushWidgetCounter(ScriptState scriptstate, int i) {
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = (LoginState.stateValue) * -1654626127;
	}

	/**
	 * Sleeps for the given time; a multiple of ten is split into two sleeps.
	 */
	public static final void safeSleep(long l) {
		// Zero or negative times do nothing. For example, 20 becomes sleep(19) then sleep(1),
		// while 25 is a single sleep(25).
		if (l > 0L) {
			if (0L == l % 10L) {
				ObjectFactory.sleep(l - 1L);
				ObjectFactory.sleep(1L);
			} else {
				ObjectFactory.sleep(l);
			}
		}
	}

	/**
	 * Gives the same answer as isWidgetSelectable for the same arguments.
	 */
	static boolean isReady(WidgetDefinition widgetdefinition, byte i) {
		return isWidgetSelectable(widgetdefinition, i);
	}

	static boolean isWidgetSelectable(WidgetDefinition widgetdefinition, byte i) {
		if (widgetdefinition == null)
			return false;
		// A definition with child indices is replaced by its active child for the current
		// providers. If there is no active child, the result is false.
		if (widgetdefinition.childIndices != null) {
			widgetdefinition = (widgetdefinition.getActiveChild((MapRegionState.primaryProvider), (MapRegionState.secondaryProvider), (byte) 81));
			if (widgetdefinition == null)
				return false;
		}
		// The result can be true only when hiddenFlag is set; a definition without it is rejected
		// here.
		if (!widgetdefinition.hiddenFlag)
			return false;
		if (!widgetdefinition.checkConditions((MapRegionState.primaryProvider), (MapRegionState.secondaryProvider), 1836416097))
			return false;
		// Any non-null entry for the definition's index in indexFilter, or for its layer in
		// layerFilter, rejects it.
		if ((MapRegionState.indexFilter.get(-238211901 * widgetdefinition.index)) != null)
			return false;
		if ((MapRegionState.layerFilter.get(1128428577 * widgetdefinition.layer)) != null)
			return false;
		// The rotation blocks apply only to definitions with actions. Each of rotations 0, 1 and 2
		// is rejected when its matching flag is set, and any other rotation passes.
		if (widgetdefinition.actions != null) {
			if (((-1482995909 * widgetdefinition.rotation) == 0) && (MapRegionState.blockRotationZero))
				return false;
			if (((-1482995909 * widgetdefinition.rotation) == 1) && (MapRegionState.blockRotationOne))
				return false;
			if (((-1482995909 * widgetdefinition.rotation) == 2) && (MapRegionState.blockRotationTwo))
				return false;
		}
		return true;
	}

	/**
	 * Pops one value, casts it to char, then pushes 1 if it is alphanumeric and 0 if not. The
	 * stack depth ends up where it started.
	 */
	static final void pushIsAlphanumeric(ScriptState scriptstate, int i) {
		int value = (scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437]);
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = (ClientNameLookup.isAlphanumeric((char) value, 1744861638) ? 1 : 0);
	}

	static final void executeEngineCall(ScriptState scriptstate, byte i) throws CameraException {
		// Lowers the pointer first, then passes the three consecutive ints starting at the new
		// position to the script engine in stack order.
		scriptstate.intStackPointer -= 332297633;
		VarpBitValueResolver.scriptEngine.execute((scriptstate.intStack[scriptstate.intStackPointer * -524809437]),
				(scriptstate.intStack[-524809437 * scriptstate.intStackPointer + 1]),
				(scriptstate.intStack[2 + (scriptstate.intStackPointer * -524809437)]),
				1508730137);
	}

	static final void setAspectRatio(ObjectDefinitions objectdefinitions, ScriptContext scriptcontext, ScriptState scriptstate, byte i) {
		// Two consecutive ints from the lowered pointer are read: the aspect ratio's width and
		// height, which AnimationKeyframe.layoutWidget sizes the size mode 4 side by.
		scriptstate.intStackPointer -= -1210124010;
		objectdefinitions.aspectWidth = scriptstate.intStack[-524809437 * scriptstate.intStackPointer] * -1352643091;
		objectdefinitions.aspectHeight = 1473886165 * (scriptstate.intStack[scriptstate.intStackPointer * -524809437 + 1]);
		WidgetActionSender.markWidgetVisible(objectdefinitions, (byte) 14);
		InputHandler.updateLayout((scriptcontext), (objectdefinitions), (byte) 4);
		// The children are refreshed only for definitions of type 0. Other types get just the
		// visibility mark and the layout update.
		if ((1150035485 * objectdefinitions.definitionType) == 0)
			ConfigTable.refreshChildren((scriptcontext), (objectdefinitions), false, -1079414289);
	}
}
