/**
 * The instruction set: which handler each opcode runs, the instructions that work on the
 * interpreter's own structures (constants, locals, jumps, calls, switches, arrays, vars), and the
 * script cache the interpreter loads scripts from. Opcodes with an int operand are the ones
 * Opcode declares with intOperand set.
 */
public class ScriptRunner {
	/**
	 * Script cache that getScript reads decoded scripts from; while it is null every lookup yields
	 * null, so a call instruction made before it is set throws.
	 */
	static DefinitionSource scripts;
	/**
	 * Opcode-indexed handler table with room for ids 0 to 1200; a slot the static block never
	 * fills stays null, and handler returns that null just as it does for an id outside the table.
	 */
	static final ScriptHandle[] handlers = new ScriptHandle[1201];

	static {
		// The table is filled once, when the class is initialised, so every lookup through handler
		// sees the full set; the short alias only keeps the long run of assignments readable.
		ScriptHandle[] h = handlers;
		// Instructions that work on the interpreter's own structures are method references to this
		// class; the rest are lambdas that fit a helper's signature to the one-argument
		// ScriptHandle shape by passing a zero of the type of its trailing parameter.
		h[0] = ScriptRunner::pushConstant;
		h[1] = ScriptRunner::pushLongConstant;
		h[2] = ScriptRunner::pushVar;
		h[3] = ScriptRunner::popVar;
		h[4] = ScriptRunner::pushVarbit;
		// No entry is made for id 6, so that slot stays null like every other gap in the table.
		h[5] = s -> ResourceHolderB.invokeVarpBitHandler(s, (byte) 0);
		h[7] = s -> AbstractFileStore.runCheckOp(s, (byte) 0);
		h[8] = s -> AbstractFileStore.runRunOp(s, 0);
		h[9] = s -> AbstractFileStore.runWidgetActionA(s, 0);
		h[10] = s -> AbstractFileStore.runWidgetActionB(s, 0);
		h[11] = s -> AbstractFontRenderer.invokeRequest(s, (byte) 0);
		h[12] = s -> AbstractFontRenderer.pushMappedValue(s, (short) 0);
		h[13] = s -> AbstractFontRenderer.pushObjectName(s, (byte) 0);
		h[14] = s -> AbstractFontRenderer.pushStaticInt(s, 0);
		h[15] = s -> AccessLevel.pushBooleanCheck(s, 0);
		h[16] = s -> AccessLevel.pushClientValue(s, (byte) 0);
		h[17] = s -> AccessLevel.pushDisplayValue(s, 0);
		h[18] = s -> AccountAppeal.applyScriptState(s, (short) 0);
		h[19] = s -> AccountAppeal.runScriptOp(s, 0);
		h[20] = s -> ActionController.opCall(s, 0);
		h[21] = s -> ActionController.opGetKind(s, (byte) 0);
		h[22] = s -> ActionController.opTestFlag(s, 0);
		h[23] = s -> ActionFlagChecks.setGlobalBoolean(s, 0);
		h[24] = s -> ActionType2.pushCurrentObject(s, (byte) 0);
		h[25] = s -> ActionType2.pushLookupValue(s, 0);
		h[26] = s -> ActionType2.pushWidgetIndex(s, 0);
		h[27] = s -> ActionType2.refreshActiveFrame(s, 0);
		h[28] = s -> ActionType3.pushNpcName(s, (byte) 0);
		h[29] = s -> ActionType3.runActionOnSlot(s, (byte) 0);
		h[30] = s -> ActionType3.runActionOnTarget(s, (byte) 0);
		h[31] = s -> ActorResetEffect.pushOptionName(s, 0);
		h[32] = s -> AlphaFontRenderer.pushItemBaseId(s, 0);
		h[33] = s -> AlphaFontRenderer.pushPlayTimeMinutes(s, 0);
		h[34] = s -> AlwaysEnabledToggle.executeScriptOpcode(s, 0);
		h[35] = s -> AnimationDefinition.execCreateParticle(s, 0);
		h[36] = s -> AnimationDefinition.execLookupValue(s, (byte) 0);
		h[37] = s -> AnimationDefinition.execUpdateClip(s, 0);
		h[38] = s -> AnimationDefinitions.execSendMessage(s, (byte) 0);
		h[39] = s -> AnimationDefinitions.execSetState(s, (byte) 0);
		h[40] = s -> AnimationPlayer.executeCommand(s, (byte) 0);
		h[41] = s -> AnimationResourceLoader.pushAnimationDefinition(s, (byte) 0);
		h[42] = s -> AnimationResourceLoader.pushFrameValue(s, (byte) 0);
		h[43] = s -> AnimationResourceLoader.pushPlayerValue(s, 0);
		h[44] = s -> AnimationScriptOps.executeOpWithBoolean(s, (byte) 0);
		h[45] = s -> Animator.opGetFriendNames(s, 0);
		h[46] = s -> Animator.opGetLocalPlayerName(s, 0);
		h[47] = s -> ArchiveCache.applyCurrentComponent(s, 0);
		h[48] = s -> ArchiveCache.clearActiveComponents(s, 0);
		h[49] = s -> ArchiveImageLoader.opLinkAreas(s, 0);
		h[50] = s -> ArchiveReader.runAddressOp(s, (byte) 0);
		h[51] = s -> BatchedSpriteTechnique.setSpriteOperand(s, 0);
		h[52] = s -> BitField.pushCharFromList(s, 0);
		h[53] = s -> BitField.replaceTopWithValue(s, (byte) 0);
		h[54] = s -> BucketSize.sendWidgetActionFromStack(s, 0);
		h[55] = s -> BufferCodec.drawSpriteFromStack(s, (short) 0);
		h[56] = s -> BufferCodec.pushMemberCount(s, (byte) 0);
		h[57] = s -> BufferReader.pushLoadedCount(s, (byte) 0);
		h[58] = s -> BufferedOutputWriter.executeInterfaceOp(s, 0);
		h[59] = s -> BufferedOutputWriter.resetCounter(s, 0);
		h[60] = s -> CacheIndex.pushDefaultString(s, 0);
		h[61] = s -> CacheIndex.runComponentAltOp(s, (short) 0);
		h[62] = s -> CacheIndex.runComponentOp(s, (byte) 0);
		h[63] = s -> CacheResource2.opBitwiseOr(s, (byte) 0);
		h[64] = s -> CacheResource2.runScriptTarget(s, 0);
		h[65] = s -> CacheStore.setClientSizeLimits(s, 0);
		h[66] = s -> CacheStore.setNpcVarFromStack(s, (byte) 0);
		h[67] = s -> CacheSyncUtil.pushCurrentValue(s, 0);
		h[68] = s -> CacheSyncUtil.runComponentScript(s, (byte) 0);
		h[69] = s -> CallbackPoller.sendWidgetPacket(s, 0);
		h[70] = s -> CallbackQueue.pushBooleanFlag(s, 0);
		h[71] = s -> CallbackQueue.pushEntityField(s, 0);
		h[72] = s -> CallbackQueue.throwUnsupportedOpcode(s, 0);
		h[73] = s -> CameraController.executeScriptOp(s, 0);
		h[74] = s -> CameraController.getScriptArrayLength(s, 0);
		h[75] = s -> CameraController.getScriptValue(s, 0);
		h[76] = s -> CameraController2.endCutscene(s, 0);
		h[77] = s -> CameraController2.pushCameraProperty(s, (byte) 0);
		h[78] = s -> CameraController2.pushClientValue(s, (byte) 0);
		h[79] = s -> CameraController2.setCameraScaleFromStack(s, 0);
		h[80] = s -> CameraMode2.drawInterfaceOverlay(s, (byte) 0);
		h[81] = s -> CameraMode2.pushIsVisibleSlot(s, 0);
		// Locals are not grouped together: int locals are read here, stored by the helper at id
		// 134, object locals are read at id 145, and long locals are read and stored at ids 208
		// and 214.
		h[82] = s -> CameraMode2.setSceneFocusTile(s, (byte) 0);
		h[83] = s -> CameraZState.pushMapRegionValue(s, 0);
		h[84] = s -> CameraZState.sendWidgetActionFromStack(s, (byte) 0);
		h[85] = s -> CameraZState.setCameraMode(s, 0);
		h[86] = s -> ChatInput.isLeapYear(s, 0);
		h[87] = s -> ChatInput.pushScreenSize(s, 0);
		h[88] = s -> ChatInput.runWidgetScriptOp(s, 0);
		h[89] = s -> ChatInput.runWidgetScriptOpIndexed(s, (byte) 0);
		h[90] = s -> ClientEffect.applyNpcVar(s, (byte) 0);
		h[91] = s -> ClientNameLookup.popClientPosition(s, 0);
		// Store counterpart of id 124, handled outside this class; the two must agree on which
		// local array the operand indexes.
		h[92] = s -> ClientNameLookup.shrinkStack(s, 0);
		h[93] = s -> ClientScriptOps.applyWidgetSequence(s, (byte) 0);
		h[94] = s -> ClientScriptOps.pushToggle(s, 0);
		h[95] = s -> ClientScriptOps2.pushActiveInterfaceId(s, 0);
		h[96] = s -> ClientScriptOps2.pushToggleState(s, (byte) 0);
		h[97] = s -> ClientScriptOps2.pushZero(s, 0);
		h[98] = s -> ClientScriptUtil.pushClientFrame(s, 0);
		h[99] = s -> ClientScriptUtil.pushHasCache(s, 0);
		h[100] = s -> ClientScriptUtil.pushPendingCount(s, 0);
		h[101] = s -> ClientStateManager.sendScriptPacket(s, 0);
		h[102] = s -> ClientStateUtil.pushConnectionState(s, 0);
		// Object locals are read by a helper class, while long locals use this class's own methods
		// at ids 208 and 214.
		h[103] = s -> ClientUtil.handleCloseAction(s, (byte) 0);
		h[104] = s -> ClientUtils.pushClientValue(s, 0);
		h[105] = s -> ThreadUtil.pushSeedValue(s, 0);
		h[106] = s -> ClientUtils.pushDefinitionName(s, (byte) 0);
		h[107] = s -> ClientUtils.runLookupOpcode(s, 0);
		h[108] = s -> ClientUtils.runSceneOpcode(s, (byte) 0);
		h[109] = s -> ClipRect.applyFloatTransform(s, 0);
		h[110] = s -> CollisionMap2.pushVarbitValue(s, 0);
		h[111] = s -> ColorDefinition.applyToggles(s, 0);
		h[112] = s -> ColorDefinition.drawSceneTile(s, (byte) 0);
		h[113] = s -> ColorDefinition.pushComponentValue(s, 0);
		h[114] = s -> ColorDefinition.pushEntryValue(s, 0);
		h[115] = s -> ColorDefinition.pushItemIndex(s, (byte) 0);
		h[116] = s -> ColorLevelOwner.executeGetSlotValue(s, 0);
		h[117] = s -> ColorLevelOwner.executeScriptOp(s, (byte) 0);
		h[118] = s -> ColorLevelOwner.pushGameTick(s, 0);
		h[119] = s -> ColorLevelSource.openCacheEntry(s, 0);
		h[120] = s -> ColorLevelSource.pushLookupResult(s, (short) 0);
		h[121] = s -> ComponentDefinition.pushPlayerStat(s, (byte) 0);
		h[122] = s -> ComponentDefinition.pushSomeCount(s, 0);
		h[123] = s -> ComponentDefinition.runTypedScriptOp(s, 0);
		h[124] = ScriptRunner::pushIntLocal;
		h[125] = s -> ComponentFactory.runScriptCommand(s, 0);
		h[126] = s -> ComponentLink.processPendingLinks(s, 0);
		h[127] = s -> ComponentLink.pushPlayerHasFlag(s, 0);
		h[128] = s -> ComponentUtil.runActionByTarget(s, 0);
		h[129] = s -> ConfigDefinition3.pushEntityLevel(s, 0);
		h[130] = s -> ConfigDefinition3.pushWidgetInfo(s, (byte) 0);
		h[131] = s -> ConfigEntry.executeCheckEntryMatch(s, (byte) 0);
		h[132] = s -> ConfigEntry.executeCheckFlag(s, 0);
		h[133] = s -> ConfigEntry.executeStringCompare(s, 0);
		h[134] = s -> AnimationResourceLoader.storeIntLocal(s, 0);
		h[135] = s -> ConfigEntry.pushCachedValue(s, 0);
		h[136] = s -> ConfigNodeCache.executeCommand(s, 0);
		h[137] = s -> ConfigTable.execCompareOp(s, 0);
		h[138] = s -> ConfigTable.execPushPlayerValue(s, (byte) 0);
		h[139] = s -> DefaultVelocityCalculator.executeWidgetOperation(s, 0);
		h[140] = s -> DefaultVelocityCalculator.pushAnimationFrameCount(s, 0);
		h[141] = s -> DefinitionCache.applyWindowBounds(s, 0);
		h[142] = s -> DefinitionCache.executeComponentScript(s, (byte) 0);
		h[143] = s -> DefinitionCache.executeComponentScriptB(s, (byte) 0);
		h[144] = s -> DefinitionCache.pushFormattedString(s, 0);
		h[145] = s -> ScriptStackOps.pushObjectLocal(s, 0);
		h[146] = s -> DefinitionCache.pushIntArrayCopy(s, 0);
		h[147] = s -> DefinitionCache.pushStatByte(s, 0);
		h[148] = s -> DefinitionCache.sendStringPacket(s, 0);
		h[149] = s -> DefinitionCache2_Sub14.applyCipherOp(s, 0);
		h[150] = s -> DefinitionCacheBase.pushItemOption(s, (byte) 0);
		h[151] = s -> DefinitionFactory.getScriptIntArrayValue(s, 0);
		h[152] = s -> DefinitionFactory.invokeScript(s, 0);
		h[153] = s -> DefinitionFactory.pushFlagValue(s, 0);
		h[154] = s -> DependentLevelOption.pushEntityZ(s, 0);
		h[155] = s -> DisplayState.resetPacketState(s, (byte) 0);
		h[156] = s -> EmitterAnchor.pushAnchorValue(s, 0);
		h[157] = s -> EntityCache.opGetLookupValue(s, (byte) 0);
		h[158] = s -> EntityCache.opGetPlayerAngle(s, 0);
		h[159] = s -> EntityCache.opIsValidHost(s, 0);
		h[160] = s -> EntityDefinition2.pushFieldValue(s, 0);
		h[161] = s -> EntityScriptOps.executeInterfaceOp(s, (byte) 0);
		h[162] = s -> EntityScriptOps.executeMapFlag(s, 0);
		h[163] = s -> EntryCache.executeAction(s, 0);
		h[164] = s -> EntryCache.pushBooleanFlag(s, (byte) 0);
		h[165] = s -> EntryCollection.openTargetMenu(s, 0);
		// Reads the current frame's long locals, the array that call replaces on entry to a
		// script.
		h[166] = s -> EntryCollection.pushEntryValue(s, (byte) 0);
		h[167] = s -> EntryCollection.pushMaxInt(s, 0);
		h[168] = s -> EntryCollection.pushStringFromKey(s, 0);
		h[169] = s -> GraphicsResourceProvider.pushObjectStore(s, (short) 0);
		h[170] = s -> EntryCollection.runActionOnItem(s, (byte) 0);
		h[171] = s -> EntryHistory.getArrayElement(s, 0);
		// Writes back to the same long-local array that id 208 reads, so a store followed by a
		// load of the same operand gives the stored value.
		h[172] = s -> EntryHistory.readNpcParam(s, 0);
		h[173] = s -> EntryStep.hasNpcDefinition(s, 0);
		h[174] = s -> EntryStep.openUrlOp(s, 0);
		h[175] = s -> EntryStep.pushConstant100(s, 0);
		h[176] = s -> EntryStep.pushNpcDisplaySize(s, (byte) 0);
		h[177] = s -> EntryStep.pushPlayerLookup(s, (byte) 0);
		h[178] = s -> EnumMode.applyLayout(s, 0);
		h[179] = s -> EnumMode.matchesClass(s, (byte) 0);
		h[180] = s -> EnumMode.pushSizeValue(s, 0);
		h[181] = s -> EnumMode.pushUnitValue(s, 0);
		h[182] = s -> EnumType.applyAndSaveOption(s, 0);
		h[183] = s -> ErrorReport.drawScriptSprite(s, 0);
		h[184] = s -> ErrorReport.invokeComponentAction(s, 0);
		h[185] = s -> EventQueueUtil.pushByteConstant(s, 0);
		h[186] = s -> EventQueueUtil.pushSystemValue(s, 0);
		h[187] = s -> EventQueueUtil.runCallbackScript(s, (byte) 0);
		h[188] = s -> FadeCalculator.executeWidgetAction(s, 0);
		h[189] = s -> FadeCalculator.pushShortFromTable(s, 0);
		h[190] = s -> FadeCalculator.pushWidgetInt(s, 0);
		h[191] = s -> FadeCalculator.runScriptOp(s, 0);
		h[192] = s -> FadingPoint.runScript(s, 0);
		// Unconditional jump: branch is called with true, so the operand offset is always applied.
		h[193] = s -> FlagEffect.pushItemValue(s, 0);
		h[194] = s -> FlagLevel.getTimeInDays(s, 0);
		h[195] = s -> FlaggedNode.pushFriendNames(s, 0);
		h[196] = s -> GameState.pushViewerCountScript(s, (byte) 0);
		h[197] = s -> GraphicsEffect.pushInputStates(s, 0);
		h[198] = s -> GzipDecompressor.resetClientState(s, 0);
		h[199] = s -> HealthBar.executeOpenInterface(s, (byte) 0);
		h[200] = s -> HealthBarSub1.printScriptString(s, 0);
		h[201] = s -> IcmpCleanupTask.executeCreateEntity(s, (byte) 0);
		h[202] = s -> IcmpCleanupTask.executeOpOne(s, 0);
		h[203] = s -> IcmpCleanupTask.getObjectValue(s, 0);
		h[204] = s -> IdentityWeakCache.flushPending(s, 0);
		// Conditional branches are spread over many helpers (ids 247, 267, 287, 374, 411, 502,
		// 543, 560, 607) beside the three defined here at 315, 341 and 551; each is expected to
		// move the position the way branch does.
		h[205] = s -> IdentityWeakCache.formatUtcTime(s, (byte) 0);
		h[206] = s -> ImageLoader.opCheckState(s, 0);
		h[207] = s -> ImageLoader.opSetPending(s, (short) 0);
		h[208] = ScriptRunner::pushLongLocal;
		h[209] = s -> IntHashTable.executeWidgetScriptOp(s, 0);
		h[210] = s -> IntHashTable.pushComputedValue(s, 0);
		h[211] = s -> IntHashTable.pushMapBaseCoords(s, 0);
		h[212] = s -> IntHashTable.updateTrackedEntry(s, 0);
		h[213] = s -> InterfaceEventRelay.pushClientString(s, (byte) 0);
		h[214] = ScriptRunner::storeLongLocal;
		h[215] = s -> InterfaceInformation.openInterfaceFromScript(s, 0);
		h[216] = s -> InterfaceInformation.pushStringConfig(s, 0);
		h[217] = s -> InterfaceInformationHandler.runScriptAction(s, 0);
		h[218] = s -> InterfaceScriptOps.executeConcatString(s, 0);
		h[219] = s -> InterfaceScriptOps.executeInterfaceSetup(s, (byte) 0);
		h[220] = s -> InterfaceScriptOps.pushMinusOne(s, 0);
		h[221] = s -> InvokeCache.invokeWithStrings(s, 0);
		h[222] = s -> ItemDefinitionCopy.pushTrue(s, 0);
		h[223] = s -> ItemDefinitions.pushDefinitionValue(s, 0);
		h[224] = s -> Kind.pushLookupResult(s, (byte) 0);
		h[225] = s -> LayoutMode.initTrackedArrayState(s, 0);
		h[226] = s -> LayoutMode.pushDataValue(s, 0);
		h[227] = s -> LayoutMode.pushStringOperand(s, 0);
		h[228] = s -> LinearSegmentedMovement.countComponentChildren(s, 0);
		h[229] = s -> LinkedNode.executeOperation(s, 0);
		h[230] = s -> LinkedNode.pushValue(s, 0);
		h[231] = s -> LoadingScreen.pushOptionFlag(s, 0);
		h[232] = s -> LoadingScreen.pushStreamStatus(s, 0);
		h[233] = s -> LoadingScreen.runLinkedAction(s, 0);
		h[234] = s -> LocationAnimationEffect.executeSetAnimation(s, 0);
		h[235] = ScriptRunner::jump;
		h[236] = s -> LoginConnector.pushStatusString(s, 0);
		h[237] = s -> LoginStarter.runStackOp(s, 0);
		h[238] = s -> MapEffect.pushCounterValue(s, 0);
		h[239] = s -> MapEffect.pushLookupTableValue(s, (byte) 0);
		h[240] = s -> MapEffect.resetDigest(s, 0);
		h[241] = s -> MapEffect.triggerArchiveReload(s, 0);
		h[242] = s -> MapSegment.clearSelectionState(s, 0);
		h[243] = s -> MapSegment.executeDrawOp(s, 0);
		h[244] = s -> MapSegment.pushConstant(s, (byte) 0);
		h[245] = s -> MathUtils.applySceneFromStack(s, 0);
		h[246] = s -> MathUtils.pushStatusFlag(s, (byte) 0);
		h[247] = s -> ScriptTable.scriptBranchIfNotEqual(s, (byte) 0);
		h[248] = s -> MathUtils.resetClientStateFromStack(s, 0);
		h[249] = s -> MenuInputHandler.dispatchWidgetAction(s, (byte) 0);
		h[250] = s -> MenuInputHandler.pushObjectName(s, 0);
		h[251] = s -> MessageEffect.pushFlag(s, 0);
		h[252] = s -> Mode.appendCharToString(s, (short) 0);
		h[253] = s -> Mode.executeWidgetOp(s, 0);
		h[254] = s -> ModeEnum.pushLocalizedText(s, 0);
		h[255] = s -> ModeEnum.pushWidgetScrollWidth(s, 0);
		h[256] = s -> ModeState.pushValidatedIndex(s, (byte) 0);
		h[257] = s -> ModeState.runInterfaceOp(s, 0);
		h[258] = s -> ModeState.testClientScriptString(s, 0);
		h[259] = s -> ModeType.applyStoredFlag(s, (short) 0);
		h[260] = s -> ModeType2.pushWidgetIndex(s, (byte) 0);
		h[261] = s -> ModeType3.popFrame(s, 0);
		h[262] = s -> ModelDecoder.opGetCurrentCycle(s, 0);
		h[263] = s -> ModelDecoder.opGetMemoryBytes(s, 0);
		h[264] = s -> ModelDecoder.opGetWidgetWidth(s, 0);
		h[265] = s -> ModelDecoder.opIsNameMatch(s, 0);
		h[266] = s -> ModelDecoder.opUnsupported(s, 0);
		h[267] = s -> ScriptUtil.branchIfEqual(s, 0);
		h[268] = s -> MouseHandler.pushMouseFlag(s, 0);
		h[269] = s -> MovementCache.pushClientTick(s, (short) 0);
		h[270] = s -> MultiTileLocEntity.pushSpellInfo(s, 0);
		h[271] = s -> NPCDefinitions.executeScriptOpA(s, (byte) 0);
		h[272] = s -> NPCDefinitions.executeScriptOpB(s, 0);
		// Compares the two topmost ints, with the deeper one on the left, and jumps when the left
		// one is larger.
		h[273] = s -> NPCDefinitions.executeScriptOpC(s, 0);
		h[274] = s -> NPCDefinitions.pushInRangeFlag(s, (byte) 0);
		h[275] = s -> NPCMasks.applyScriptFrame(s, 0);
		h[276] = s -> NPCMasks.stripAngleBrackets(s, 0);
		h[277] = s -> NanoTimer.scriptRunClientScript(s, 0);
		h[278] = s -> NewsFeed.pushIntResult(s, 0);
		h[279] = s -> NewsFeed.pushTableValue(s, 0);
		h[280] = s -> NewsFeed.runWidgetScript(s, 0);
		h[281] = s -> NodeIterator.dispatchScriptCall(s, 0);
		h[282] = s -> NodeIterator.pushZero(s, 0);
		h[283] = s -> NodeIterator.pushZeroInt(s, 0);
		h[284] = s -> NodeIterator.runStringCommand(s, 0);
		h[285] = s -> NodeIterator.sendByteCommand(s, 0);
		h[286] = s -> ObjectCache.executeInterfaceOpen(s, 0);
		h[287] = s -> StartupLoader.jumpIfLess(s, 0);
		h[288] = s -> ObjectCache.pushCharacterValue(s, 0);
		h[289] = s -> ObjectDefinition3.executeConvert(s, 0);
		h[290] = s -> ObjectDefinition3.executeLookup(s, (short) 0);
		h[291] = s -> ObjectDefinition3.pushActiveSize(s, 0);
		h[292] = s -> ObjectDefinitions.executeAnimationQuery(s, (byte) 0);
		h[293] = s -> ObjectDefinitions.pushRandomValue(s, (short) 0);
		h[294] = s -> ObjectEffectSet.opAndBits(s, 0);
		h[295] = s -> ObjectEffectSet.opCharIndex(s, 0);
		h[296] = s -> ObjectEffectSet.opSetBit(s, (byte) 0);
		h[297] = s -> ObjectEffectSet.opSubstring(s, 0);
		h[298] = s -> ObjectEffectSet.opToggleAndFlush(s, 0);
		// Same shape as id 315 with the test inverted to less-or-equal.
		h[299] = s -> ObjectKind.pushDefaultValue(s, 0);
		h[300] = s -> ObjectKind.pushEqualsCheck(s, 0);
		h[301] = s -> ObjectKind.pushLookupValue(s, 0);
		h[302] = s -> ObjectKind.sendNamedPacket(s, 0);
		h[303] = s -> ObjectRotation.appendBase36String(s, (byte) 0);
		h[304] = s -> ObjectRotation.pushClientCounter(s, 0);
		h[305] = s -> OpcodeDispatcher.dispatchContextAction(s, 0);
		h[306] = s -> OverlayCacheBase.executeWidgetAction(s, (byte) 0);
		h[307] = s -> OverlayCacheBase.pushCounter(s, 0);
		h[308] = s -> OverlayCacheBase.pushWidgetIndex(s, 0);
		h[309] = s -> OverlayDefinition.pushGameConstant(s, 0);
		h[310] = s -> OverlayDefinition.pushIsFlagSet(s, 0);
		h[311] = s -> OverlayDefinition.sendMenuAction(s, (byte) 0);
		h[312] = s -> PacketDecoder.scriptPushGameConstant(s, 0);
		h[313] = s -> PacketDecoder.scriptSendMessage(s, (byte) 0);
		h[314] = s -> PacketTargetInfo.runComponentScriptC(s, 0);
		h[315] = ScriptRunner::branchIfGreater;
		h[316] = s -> PacketUtil.applyWidgetOperation(s, 0);
		h[317] = s -> PacketUtil.flushBuffer(s, (short) 0);
		h[318] = s -> PacketValueSender.openWidgetOp(s, (byte) 0);
		h[319] = s -> PacketValueSender.popStack(s, 0);
		h[320] = s -> PacketValueSender.pushPower(s, 0);
		h[321] = s -> PanelHost.dispatchOperation(s, 0);
		h[322] = s -> PanelHost.pushClientValue(s, 0);
		h[323] = s -> ParticleEmitterLoader.setOptionFromStack(s, (byte) 0);
		h[324] = s -> ParticleSpawner.fail(s, (byte) 0);
		h[325] = s -> ParticleSpawner.pushResult(s, (byte) 0);
		h[326] = s -> PathData.executeOnActiveFrame(s, 0);
		h[327] = s -> PathData.executeStringCommand(s, 0);
		h[328] = s -> PathData.pushIsAlphabetic(s, (byte) 0);
		h[329] = s -> PathEffect.closeActiveDialog(s, 0);
		h[330] = s -> PathEffect.dispatchAction(s, 0);
		h[331] = s -> PathGrid.runScriptCommand(s, (short) 0);
		h[332] = s -> PathGrid.toLowerCaseChar(s, 0);
		h[333] = s -> PathOverlay.drawImage(s, (byte) 0);
		h[334] = s -> PathOverlay.runScriptCommand(s, 0);
		h[335] = s -> PathingEntity.pushWidgetX(s, 0);
		h[336] = s -> PendingRequestTask.dispatchMenuAction(s, 0);
		h[337] = s -> PendingRequestTask.pushArrayElement(s, (byte) 0);
		h[338] = s -> PendingRequestTask.pushObjectField(s, (byte) 0);
		h[339] = s -> PingWorker.handleScriptOp(s, 0);
		h[340] = s -> PlatformInfo.pushActiveObjectValue(s, 0);
		h[341] = ScriptRunner::branchIfLessOrEqual;
		h[342] = s -> PlatformInfo.pushFontCharacterIndex(s, (byte) 0);
		h[343] = s -> PlatformInfo.runScriptAction(s, 0);
		h[344] = s -> PlatformInfo.runScriptInterface(s, 0);
		h[345] = s -> PlayerMasks.pushLoadPercent(s, 0);
		h[346] = s -> PlayerMasks.pushSpriteId(s, 0);
		h[347] = s -> PlayerMasks.setPreferenceFromScript(s, (byte) 0);
		h[348] = s -> PlayerStateCache.executeScriptOp(s, 0);
		h[349] = s -> PlayerStateCache.pushClientString(s, (byte) 0);
		h[350] = s -> PollingRunnable.negateTop(s, (byte) 0);
		h[351] = s -> PollingRunnable.pushInputReady(s, 0);
		h[352] = s -> PollingRunnable.pushStringOrEmpty(s, (byte) 0);
		h[353] = s -> PolygonBorder.sendMinimapWalk(s, 0);
		h[354] = s -> PoolNode.pushMemberState(s, 0);
		h[355] = s -> PositionAnimator.pushLoginState(s, (byte) 0);
		h[356] = s -> ProgressIndicator.opGetArrayValue(s, 0);
		h[357] = s -> QueueEntry.io(s, 0);
		h[358] = s -> QueueIterator.focusMapPosition(s, 0);
		h[359] = s -> QueueIterator.pushAreaIndex(s, 0);
		h[360] = s -> QueueIterator.pushInfo(s, 0);
		h[361] = s -> QueueIterator.pushScriptValue(s, 0);
		h[362] = s -> QueueIterator.pushSelectedNode(s, 0);
		h[363] = s -> RecentValueCache.pushFlagState(s, 0);
		h[364] = s -> Region.executeCommand(s, (byte) 0);
		h[365] = s -> Region.pushFlagOption(s, 0);
		h[366] = s -> Region.pushScriptEntry(s, (byte) 0);
		h[367] = s -> Region.pushWidgetIndex(s, 0);
		h[368] = s -> Region.runWidgetOp(s, (byte) 0);
		h[369] = s -> Region.runWidgetScript(s, 0);
		h[370] = s -> Region.setWidgetHook(s, (byte) 0);
		h[371] = s -> RenderEntryListener.pushZero(s, 0);
		h[372] = s -> RenderEntryListener.showModel(s, (byte) 0);
		h[373] = s -> RequestQueue.applyByteRoute(s, 0);
		h[374] = s -> MapData.executeBranchIfGe(s, 0);
		h[375] = s -> RequestQueue.executeScriptOpA(s, 0);
		h[376] = s -> RequestQueue.executeScriptOpB(s, 0);
		// These entries pass the state alone, because these helpers take no trailing parameter; id
		// 428 is the exception that still takes one.
		h[377] = s -> RequestQueue.stringIndexOf(s, 0);
		h[378] = s -> ResourceHolderB.getWidgetChildCount(s, (short) 0);
		h[379] = s -> ResourceHolderB.openWidgetFromStack(s, 0);
		h[380] = s -> ResourceKind.openInterfaceByIds(s, (byte) 0);
		h[381] = s -> ResourceKind.pushSum(s, 0);
		h[382] = s -> ResourceKind.pushZeroValue(s, 0);
		h[383] = s -> ResourceKind.resetSelection(s, (byte) 0);
		h[384] = s -> ResourceLoader.pushPlayerCount(s, 0);
		h[385] = s -> ResourceLoader.runVoidOp(s, 0);
		h[386] = s -> ResourceRequest.applyPlayerMasks(s, 0);
		h[387] = s -> ResourceRequest.pushCurrentLevel(s, 0);
		h[388] = s -> ResourceRequest.pushCurrentPlane(s, 0);
		h[389] = s -> ResourceRequest.pushItemFlag(s, 0);
		h[390] = s -> ResourceRequesterSub1.runScriptOperation(s, 0);
		h[391] = s -> SceneEntry.applyWidgetOp(s, 0);
		h[392] = s -> SceneEntry.setModeOption(s, (byte) 0);
		h[393] = s -> SceneEntrySub1.pushLevelOption(s, (byte) 0);
		h[394] = s -> RotatingLevel.pushStackValue(s, 0);
		h[395] = s -> SceneLocation.scriptCheckCondition(s, 0);
		h[396] = s -> SceneLocation.scriptPushGameValue(s, 0);
		h[397] = s -> SceneLocation.scriptQueueTask(s, 0);
		h[398] = s -> SceneLocation.scriptRemoveTask(s, 0);
		h[399] = s -> SceneLocation.scriptSetPerspective(s, (byte) 0);
		h[400] = s -> SceneObject.runWidgetScript(s, (byte) 0);
		h[401] = s -> SceneObject.scriptSendCommand(s, 0);
		h[402] = s -> SceneObject.scriptSendMessage(s, 0);
		h[403] = s -> SceneObjectEntity.runOverlayScript(s, 0);
		h[404] = s -> ScriptHandler.openLink(s, (byte) 0);
		h[405] = s -> ScriptHandler.pushElapsedMinutes(s, 0);
		h[406] = s -> ScriptHandler.runTopScript(s, 0);
		h[407] = s -> ScriptHelper3.findMatchingIndex(s, 0);
		h[408] = s -> ScriptHelper3.hasObject(s, 0);
		h[409] = s -> ScriptHelper3.isAccountReady(s, 0);
		h[410] = s -> ScriptHelper3.setFloatValue(s, 0);
		h[411] = s -> AnimationDefinitions.execBranchIfNotEqual(s, 0);
		h[412] = s -> ScriptInvoker.clearAllCaches(s, (byte) 0);
		h[413] = s -> ScriptInvoker.pushSpriteId(s, 0);
		h[414] = s -> ScriptMiscCommands.pushAccountCount(s, 0);
		h[415] = s -> ScriptMiscCommands.pushBooleanState(s, 0);
		h[416] = s -> ScriptMiscCommands.pushCameraCoords(s, 0);
		h[417] = s -> ScriptMiscCommands.pushFlag(s, (byte) 0);
		h[418] = s -> ScriptMiscCommands.pushWebcamInfo(s, 0);
		h[419] = s -> ScriptOpcodeHandlers.applyBooleanPair(s);
		h[420] = s -> ScriptOpcodeHandlers.applyDisplayFlag(s);
		h[421] = s -> ScriptOpcodeHandlers.applyDisplayFlagB(s);
		h[422] = s -> ScriptOpcodeHandlers.applyDisplayFlagC(s);
		h[423] = s -> ScriptOpcodeHandlers.pushClockValue(s);
		h[424] = s -> ScriptOpcodeHandlers.pushCounterA(s);
		h[425] = s -> ScriptOpcodeHandlers.pushCounterB(s);
		h[426] = s -> ScriptOpcodeHandlers.pushCounterC(s);
		h[427] = s -> ScriptOpcodeHandlers.pushCounterD(s);
		h[428] = s -> ScriptOpcodeHandlers.pushCounterE(s, 0);
		h[429] = s -> ScriptOpcodeHandlers.pushLocalCoordinate(s);
		h[430] = s -> ScriptOpcodeHandlers.pushLocalCoordinateB(s);
		h[431] = s -> ScriptOpcodeHandlers.pushLookupValueA(s);
		h[432] = s -> ScriptOpcodeHandlers.pushLookupValueB(s);
		h[433] = s -> ScriptOpcodeHandlers.pushMinOfTwo(s);
		h[434] = s -> ScriptOpcodeHandlers.pushMinOfTwoB(s);
		h[435] = s -> ScriptOpcodeHandlers.pushMinOfTwoC(s);
		h[436] = s -> ScriptOpcodeHandlers.pushRectVisibilityA(s);
		h[437] = s -> ScriptOpcodeHandlers.pushRectVisibilityB(s);
		h[438] = s -> ScriptOpcodeHandlers.pushRectVisibilityC(s);
		h[439] = s -> ScriptOpcodeHandlers.pushRectVisibilityD(s);
		h[440] = s -> ScriptOpcodeHandlers.pushSettingA(s);
		h[441] = s -> ScriptOpcodeHandlers.pushSettingB(s);
		h[442] = s -> ScriptOpcodeHandlers.pushSettingC(s);
		h[443] = s -> ScriptOpcodeHandlers.pushSettingD(s);
		h[444] = s -> ScriptOpcodeHandlers.pushSettingE(s);
		h[445] = s -> ScriptOpcodeHandlers.pushSettingF(s);
		h[446] = s -> ScriptOpcodeHandlers.pushSettingFlag(s);
		h[447] = s -> ScriptOpcodeHandlers.pushSettingFlagB(s);
		h[448] = s -> ScriptOpcodeHandlers.pushSettingG(s);
		h[449] = s -> ScriptOpcodeHandlers.pushSettingH(s);
		h[450] = s -> ScriptOpcodeHandlers.pushSettingI(s);
		h[451] = s -> ScriptOpcodeHandlers.pushSettingJ(s);
		h[452] = s -> ScriptOpcodeHandlers.pushStringLookupB(s);
		h[453] = s -> ScriptOpcodeHandlers.pushStringLookupC(s);
		h[454] = s -> ScriptOpcodeHandlers.pushStringPairMatch(s);
		h[455] = s -> ScriptOpcodeHandlers.pushStringQuery(s);
		h[456] = s -> ScriptOpcodeHandlers.pushTimerA(s);
		h[457] = s -> ScriptOpcodeHandlers.pushTimerB(s);
		h[458] = s -> ScriptOpcodeHandlers.pushTimerC(s);
		h[459] = s -> ScriptOpcodeHandlers.pushTransformedValue(s);
		h[460] = s -> ScriptOpcodeHandlers.pushTransformedValueB(s);
		h[461] = s -> ScriptOpcodeHandlers.pushTransformedValueC(s);
		h[462] = s -> ScriptOpcodeHandlers.pushTwitchStreamInfo(s);
		h[463] = s -> ScriptOpcodeHandlers.pushTwitchStreamInfoB(s);
		h[464] = s -> ScriptOpcodeHandlers.pushTwitchStreamInfoC(s);
		h[465] = s -> ScriptOpcodeHandlers.pushTwitchStreamInfoD(s);
		h[466] = s -> ScriptOpcodeHandlers.pushWebcamCapability(s);
		h[467] = s -> ScriptOpcodeHandlers.pushWebcamCapabilityB(s);
		h[468] = s -> ScriptOpcodeHandlers.pushWebcamIdByIndex(s);
		h[469] = s -> ScriptOpcodeHandlers.pushWebcamIdByIndexB(s);
		h[470] = s -> ScriptOpcodeHandlers.pushWebcamInfoByIndex(s);
		h[471] = s -> ScriptOpcodeHandlers.pushWebcamInfoByIndexB(s);
		h[472] = s -> ScriptOpcodeHandlers.pushWebcamInfoByName(s);
		h[473] = s -> ScriptOpcodeHandlers.pushWebcamInfoByNameB(s);
		h[474] = s -> ScriptOpcodeHandlers.resetAndRunScript(s);
		h[475] = s -> ScriptOpcodeHandlers.resetAndRunScriptB(s);
		h[476] = s -> ScriptOpcodes.pushConstantInt(s, 0);
		h[477] = s -> ScriptOpcodes.subtractStackTop(s, 0);
		h[478] = s -> ScriptOpcodes2.getArrayLength(s, (short) 0);
		h[479] = s -> ScriptOpcodes2.pushRegionState(s, (byte) 0);
		h[480] = s -> ScriptOpcodes2.resetInterface(s, 0);
		h[481] = s -> ScriptOpcodes2.setEffectVolume(s, 0);
		h[482] = s -> ScriptOps.pushItemOptionName(s, 0);
		h[483] = s -> ScriptOps.pushItemParamValue(s, 0);
		h[484] = s -> ScriptOps2.applyVectorMotion(s, 0);
		h[485] = s -> ScriptOps2.evaluateCondition(s, (byte) 0);
		h[486] = s -> ScriptOps2.executeApplyWidgetBounds(s, (byte) 0);
		h[487] = s -> ScriptOps2.executeGetRegistryValue(s, 0);
		h[488] = s -> ScriptOps3.popIntoGlobal(s, 0);
		h[489] = s -> ScriptOps3.pushPlayerFlag(s, (byte) 0);
		h[490] = s -> ScriptOps3.setPlayerTarget(s, 0);
		h[491] = s -> ScriptStackOps.getObjectDefField(s, (byte) 0);
		h[492] = s -> ScriptStackOps.probeRegion(s, (byte) 0);
		h[493] = s -> ScriptStackOps.pushZero(s, 0);
		h[494] = s -> ScriptState.pushPlayerFlag(s, (byte) 0);
		h[495] = s -> ScriptState.pushStatValue(s, 0);
		h[496] = s -> ScriptStateHelper.pushInterfaceWidth(s, 0);
		h[497] = s -> ScriptStateHelper.pushScriptFlag(s, (byte) 0);
		h[498] = s -> ScriptStateHelper.pushWebcamCapability(s, 0);
		h[499] = s -> ScriptTable.scriptPushBoolValue(s, (byte) 0);
		h[500] = s -> ScriptTable.scriptPushFlag(s, 0);
		h[501] = s -> ScriptUtil.applyDefinitions(s, 0);
		h[502] = s -> UiHelper.branchIfEqualLong(s, 0);
		h[503] = s -> ScriptUtil.applyFrameDefinitions(s, 0);
		h[504] = s -> ScriptUtil.setSettingFromStack(s, 0);
		h[505] = s -> ScriptUtil.triggerIfNotReady(s, 0);
		h[506] = s -> ScriptUtils.pushClampedValue(s, 0);
		h[507] = s -> ScriptUtils.pushWidgetInt(s, (byte) 0);
		h[508] = s -> ScriptUtils2.opGetWidgetX(s, (byte) 0);
		// Long-stack counterpart of id 315.
		h[509] = s -> ScriptUtils2.opGetWidgetIndex(s, 0);
		h[510] = s -> ScriptUtils2.opInvokeWidgetAction(s, 0);
		h[511] = s -> ScriptUtils3.invokeStringCommand(s, (byte) 0);
		h[512] = s -> ScriptUtils3.pushStatBase(s, 0);
		h[513] = s -> ScriptUtils3.unpackAndSetTile(s, 0);
		h[514] = s -> ScriptWidgetCommands.executeSocialOp(s, 0);
		h[515] = s -> ScriptWidgetCommands.executeWidgetOp(s, (short) 0);
		h[516] = s -> ScriptedLayouts.pushItemNotedId(s, (byte) 0);
		h[517] = s -> ScriptedLayouts.pushSelectedSlotValue(s, 0);
		h[518] = s -> ScrollingSpriteProgressBar.runStringOpcode(s, 0);
		h[519] = s -> SecondaryDefinitionCache.pushIsMaxLevelFlag(s, 0);
		h[520] = s -> SecondaryDefinitionCache.runComponentScriptD(s, (byte) 0);
		h[521] = s -> SecondaryDefinitionCache.runComponentScriptE(s, (byte) 0);
		h[522] = s -> SecondaryDefinitionCache.runCustomScript(s, 0);
		h[523] = s -> SegmentedMovement.lowerCaseString(s, 0);
		h[524] = s -> SequencedStageRunner.scriptInvokeTwoArgs(s, 0);
		h[525] = s -> SequencedStageRunner.scriptPushByteValue(s, 0);
		h[526] = s -> SequencedStageRunner.scriptPushCameraOffset(s, (byte) 0);
		h[527] = s -> SequencedStageRunner.scriptPushValue(s, 0);
		h[528] = s -> SequencedStageRunner.scriptSetSlotAction(s, (short) 0);
		h[529] = s -> SettingEffect.pushLookupValue(s, (byte) 0);
		h[530] = s -> ShapeDefinition.pushItemValue(s, 0);
		h[531] = s -> SizeInfo.runBooleanCheck(s, (byte) 0);
		h[532] = s -> SkillStats.pushSceneValues(s, 0);
		h[533] = s -> SkillStats.runScriptOp(s, (byte) 0);
		h[534] = s -> SkyColourSource.scriptDrawSprite(s, 0);
		h[535] = s -> SkyColourSource.scriptPushScrollY(s, 0);
		h[536] = s -> SkyColourSource.scriptPushObjectDef(s, (short) 0);
		h[537] = s -> SkyColourSource.scriptPushStatValue(s, (byte) 0);
		h[538] = s -> SlotEffect.pushIsReady(s, 0);
		h[539] = s -> SlotEffect.pushObjectCount(s, (byte) 0);
		h[540] = s -> SlotEntry.pushValueSetting(s, (byte) 0);
		h[541] = s -> SlotEntry.setModeFromScript(s, (byte) 0);
		h[542] = s -> SlotStep.executeCallback(s, (short) 0);
		h[543] = s -> InterfaceInformation.jumpIfLongLess(s, 0);
		h[544] = s -> SlotStep.findIndexInArray(s, (short) 0);
		h[545] = s -> SlotStep.pushIsWindowsOs(s, 0);
		h[546] = s -> SlotStep.pushVarValue(s, 0);
		h[547] = s -> SlotStep.resetClientState(s, 0);
		h[548] = s -> SlotStep.sendFlaggedStringPacket(s, 0);
		h[549] = s -> SocketOpener.pushWebcamPresent(s, 0);
		h[550] = s -> SoundEmitter.executeScriptCommand(s, 0);
		h[551] = ScriptRunner::branchIfLongGreater;
		h[552] = s -> SoundPlayer.popAndDispatch(s, (byte) 0);
		h[553] = s -> SoundPlayer.runScriptOp(s, 0);
		h[554] = s -> SoundSource.pushZeroResult(s, 0);
		h[555] = s -> SoundSource.runWidgetOp(s, (byte) 0);
		h[556] = s -> SpriteOverlay.decrementCounter(s, (short) 0);
		h[557] = s -> StatRequirement.pushActiveComponentValue(s, 0);
		h[558] = s -> StatRequirement.pushCameraPosition(s, 0);
		h[559] = s -> StepList.applyBitMaskClear(s, (short) 0);
		h[560] = s -> FadeCalculator.jumpIfLongLessEqual(s, 0);
		h[561] = s -> StepList.pushClientStatus(s, (short) 0);
		h[562] = s -> StepMarkAllOp.openInterface(s, 0);
		h[563] = s -> StepMarkAllOp.pushLoadedCount(s, (byte) 0);
		h[564] = s -> StepMarkAllOp.pushParamValue(s, 0);
		h[565] = s -> StepMarkAllOp.pushSceneId(s, 0);
		h[566] = s -> StepRemoveOp.pushItemInfo(s, 0);
		h[567] = s -> StepRemoveOp.pushTargetIndex(s, 0);
		h[568] = s -> StepReplaceOp.pushClientValue(s, 0);
		h[569] = s -> StreamQuality.pushStreamQuality(s, 0);
		h[570] = s -> StreamQuality.setHintTarget(s, 0);
		h[571] = s -> StreamQuality.testBitOp(s, (byte) 0);
		h[572] = s -> SweptAabbCollision.clearPendingState(s, 0);
		h[573] = s -> SweptAabbCollision.executeClientScript(s, 0);
		h[574] = s -> TableUtils.applyWidgetScript(s, 0);
		h[575] = s -> TableUtils.pushConnectionState(s, 0);
		h[576] = s -> TableUtils.pushWidgetScrollHeight(s, 0);
		h[577] = s -> TargetFilter.pushTrue(s, 0);
		h[578] = s -> TargetFilter.pushWidgetValue(s, (byte) 0);
		h[579] = s -> TargetRemovalListener.executeInterfaceSide(s, 0);
		h[580] = s -> TerrainMeshData.pushCurrentString(s, 0);
		h[581] = s -> TerrainMeshData.pushZeroInt(s, (byte) 0);
		h[582] = s -> TextTriplet.popStackFrame(s, 0);
		h[583] = s -> TextTriplet.setVolumeFromStack(s, (byte) 0);
		h[584] = s -> ThreadUtil.executeEngineCall(s, (byte) 0);
		h[585] = s -> ThreadUtil.popSessionDelay(s, 0);
		h[586] = s -> ThreadUtil.pushIsAlphanumeric(s, 0);
		h[587] = s -> ThreadUtil.pushWidgetCounter(s, 0);
		h[588] = s -> ThreadUtil.runFrameStringOp(s, 0);
		h[589] = s -> ThreeStateLevel.getStringLength(s, (byte) 0);
		h[590] = s -> TierType.pushBooleanStatus(s, 0);
		h[591] = s -> Tile2.executeCacheSyncOp(s, (byte) 0);
		h[592] = s -> Tile2.executeGetValue(s, 0);
		h[593] = s -> Tile2.executeSetInterfaceSettingOp(s, 0);
		h[594] = s -> TileCoordinate.divideStackValues(s, 0);
		h[595] = s -> TileCoordinate.pushCameraYaw(s, 0);
		h[596] = s -> TileCoordinate.pushStringField(s, 0);
		h[597] = s -> TileRotation.executeScriptOpA(s, 0);
		h[598] = s -> TileRotation.executeScriptOpB(s, (byte) 0);
		h[599] = s -> TileRotation.pushLookupResult(s, 0);
		h[600] = s -> TileRotation.sendChatCommand(s, 0);
		h[601] = s -> TimeSource.executeComponentScript(s, 0);
		h[602] = s -> TimeSource.getPlatformInfo(s, 0);
		h[603] = s -> TimeSource.pushComponentId(s, (byte) 0);
		h[604] = s -> TimedMapEffect.pushItemMaleOffset(s, 0);
		h[605] = s -> TimedMapEffect.pushValueTableValue(s, (byte) 0);
		h[606] = s -> ToggleOption.executeScriptOpcode(s, 0);
		h[607] = s -> SequenceMapEffect.jumpIfLongNotLess(s, 0);
		h[608] = s -> TrackedVarpBitAccessor.pushCounterValue(s, 0);
		h[609] = s -> TrackedVarpBitAccessor.pushTimeSinceStart(s, (byte) 0);
		h[610] = s -> TriState.applyTargetAction(s, 0);
		h[611] = s -> TwitchBridge.resolveLoginOperand(s, (byte) 0);
		h[612] = s -> TypeCode.executeTryUpdate(s, 0);
		h[613] = s -> TypeInfoProvider.pushNpcLevel(s, 0);
		h[614] = s -> UpdateTask.applyDisplayState(s, 0);
		h[615] = s -> UpdateTask.applyStackedDisplayState(s, 0);
		h[616] = s -> UpdateTask.popIntStack(s, 0);
		h[617] = s -> UpdateTask.sendPrefixedMessage(s, 0);
		h[618] = s -> UrlFetcher.executeStringArrayLoad(s, (short) 0);
		h[619] = s -> UrlFetcher.executeWidgetOp(s, 0);
		h[620] = s -> Util.clearClientCache(s, (byte) 0);
		h[621] = s -> Util.isItemType2(s, 0);
		h[622] = s -> Util.runInterfaceOp(s, 0);
		h[623] = s -> Util.setCurrentSetting(s, 0);
		h[624] = s -> Util.setMapRegionData(s, (byte) 0);
		h[625] = s -> ValueType.pushClientFlag(s, 0);
		h[626] = s -> ValueType.pushPlayerIdMatch(s, (byte) 0);
		h[627] = s -> ValueType.runLookupScriptOp(s, 0);
		h[628] = s -> VarpBitAccessor.openScriptWidget(s, 0);
		h[629] = s -> VarpBitAccessor.pushStringLookup(s, (byte) 0);
		h[630] = s -> VarpBitAccessor.removeWidgetEntry(s, (byte) 0);
		h[631] = s -> VarpBitBridge.pushScaledValue(s, 0);
		h[632] = s -> VarpBitValueResolver.executeMapLookupOp(s, 0);
		h[633] = s -> ViewMode.pushCachedValue(s, (byte) 0);
		h[634] = s -> ViewportAdapter.pushPlayerInt(s, (byte) 0);
		h[635] = s -> ViewportAdapter.pushPlayerName(s, 0);
		h[636] = s -> ViewportState.scriptGetArrayValue(s, (byte) 0);
		h[637] = s -> ViewportState.scriptGetScrollX(s, (byte) 0);
		h[638] = s -> ViewportState.scriptHasData(s, 0);
		h[639] = s -> ViewportState.scriptPushTwoInts(s, (byte) 0);
		h[640] = s -> VoiceComparator.applyBindingFromContext(s, (byte) 0);
		h[641] = s -> WallObject.execGetFlag(s, 0);
		h[642] = s -> WallObject.execSetFlag(s, 0);
		h[643] = s -> WidgetActionSender.clearFocus(s, (byte) 0);
		h[644] = s -> WidgetActionSender.pushByteValue(s, (byte) 0);
		h[645] = s -> WidgetActionSender.pushIsAvailable(s, 0);
		h[646] = s -> WidgetBounds.pushLoggedInState(s, 0);
		h[647] = s -> WidgetBounds.pushWidgetSlot(s, 0);
		h[648] = s -> WidgetDefinition.clearInterfaceState(s, 0);
		h[649] = s -> WidgetDefinition.executeWidgetScript(s, (byte) 0);
		h[650] = s -> WidgetDefinition.pushBooleanResult(s, 0);
		h[651] = s -> WidgetInfoEffect.createPosition(s, (byte) 0);
		h[652] = s -> WidgetInfoEffect.decrementStack(s, 0);
		h[653] = s -> WidgetMapEffect.applyDefinitionFromStack(s, (byte) 0);
		h[654] = s -> WidgetSequenceStep.StringComparatorScript_compare(s, 0);
		h[655] = s -> WidgetSequenceStep.WidgetSequenceStep_getPlayerNameAt(s, 0);
		h[656] = s -> WidgetTextRenderer.opGetMapLevel(s, 0);
		h[657] = s -> WidgetTextRenderer.opGetPlayerStat(s, 0);
		h[658] = s -> WidgetTextRenderer.opGetWidgetValue(s, (short) 0);
		h[659] = s -> WidgetTextRenderer.opTestRegion(s, 0);
		// Opcode 660 runs the same handler object as opcode 280; this line must stay after the one
		// that fills slot 280, or it copies null.
		h[660] = h[280];
		h[661] = s -> EventRecord.pushCurrentYear(s, 0);
		h[662] = s -> InterfaceEventRelay.pushComponentDetails(s, (byte) 0);
		h[663] = s -> ObjectSpawn.executeScriptOp3(s, 0);
		h[664] = s -> ResourceKind.applyDefinitionField(s, (byte) 0);
		h[665] = s -> SocketWriter.executeOpFromFrame(s, (byte) 0);
		h[666] = s -> SocketWriter.executeWidgetScript(s, 0);
		h[667] = s -> SocketWriter.pushLookupResult(s, 0);
		h[668] = s -> SocketWriter.sendCommand(s, (byte) 0);
		h[669] = s -> SoundMixer.handleSoundCommand(s, 0);
		h[670] = s -> SoundSynthesizer.executeWidgetOp(s, 0);
		h[671] = s -> SoundSynthesizer.pushVarLookup(s, (short) 0);
		h[672] = s -> Mode.pushWorldCount(s, 0);
		h[673] = s -> QueueIterator.pushSelectedSettings(s, 0);
		// Ids 674 to 752 are left empty; call sits at 753, apart from the rest, and the slots
		// after it are filled only at 831, 836, 854, 886 and 894.
		h[753] = ScriptRunner::call;
		h[831] = ScriptRunner::switchJump;
		h[836] = s -> MouseHandler.fillScriptArray(s, (byte) 0);
		// Array reads and writes (854 and 886) work on the state's int arrays, which have sizes
		// declared apart from the backing arrays.
		h[854] = ScriptRunner::pushArrayElement;
		h[886] = ScriptRunner::popArrayElement;
		h[894] = ScriptRunner::joinStrings;
	}

	/**
	 * Looks up the handler for an opcode, or null when its id falls outside the table or names an
	 * empty slot; a caller has to handle null itself, since nothing here throws for an unknown
	 * opcode.
	 */
	static ScriptHandle handler(Opcode opcode) {
		// The id is read from the opcode's field and multiplied before use, in the same way the
		// state's counters are.
		int id = opcode.id * 722003885;
		// The range test guards the array index, so a negative id or one of 1201 or more yields
		// null rather than an exception.
		return id >= 0 && id < handlers.length ? handlers[id] : null;
	}

	/**
	 * The decoded script with this id, or null when the cache has none.
	 */
	static ClientScript getScript(int id) {
		// Without a script source there is nothing to look up, so a caller such as call sees the
		// same null as for a missing id.
		if (scripts == null)
			return null;
		// Always asks the source for group 0 of the id; the cast holds only while the source
		// returns ScriptDefinition entries.
		ScriptDefinition definition = (ScriptDefinition) scripts.getDefinition(id, 0);
		// A definition with no decoded script yields null, the same as no definition at all.
		return definition == null ? null : definition.script;
	}

	/**
	 * Int operand of the instruction at the current position; it is meaningful only for opcodes
	 * that Opcode declares with intOperand set, and call swaps the operand array, so it always
	 * reads the running script's operands.
	 */
	static int operand(ScriptState s) {
		return s.intOperands[s.seed * 2062372493];
	}

	/**
	 * Pop: the pointer is lowered first, and the slot it then names is read; the value is left in
	 * the array and is overwritten by the next push.
	 */
	static int popInt(ScriptState s) {
		return s.intStack[(s.intStackPointer -= 1542421643) * -524809437];
	}

	/**
	 * Push: the pointer is raised first and the slot just below it is written, which makes this
	 * the exact inverse of popInt.
	 */
	static void pushInt(ScriptState s, int value) {
		s.intStack[(s.intStackPointer += 1542421643) * -524809437 - 1] = value;
	}

	/**
	 * Long-stack pop, with the same lower-then-read order as popInt but its own pointer and step.
	 */
	static long popLong(ScriptState s) {
		return s.longStack[(s.longStackPointer -= 465683917) * -83841275];
	}

	/**
	 * Long-stack push, the inverse of popLong.
	 */
	static void pushLong(ScriptState s, long value) {
		s.longStack[(s.longStackPointer += 465683917) * -83841275 - 1] = value;
	}

	/**
	 * Object push: the subtraction raises the pointer here (the object pops in this class subtract
	 * the negated step), and the value goes into the slot just below.
	 */
	static void pushObject(ScriptState s, Object value) {
		s.objectStack[(s.objectStackPointer -= 1703722911) * 201286561 - 1] = value;
	}

	/**
	 * Offsets are relative to the current position; when taken is false nothing changes, so
	 * execution just goes on to the next instruction.
	 */
	static void branch(ScriptState s, boolean taken) {
		if (taken)
			s.seed += operand(s) * -227138491;
	}

	/**
	 * Takes the value from the script's constant pool at the current position, not from the int
	 * operands, so constants of any type go onto the object stack.
	 */
	static void pushConstant(ScriptState s) {
		pushObject(s, s.script.objects[s.seed * 2062372493]);
	}

	/**
	 * The pool entry at this position must be a Long; any other type makes the cast throw.
	 */
	static void pushLongConstant(ScriptState s) {
		pushLong(s, ((Long) s.script.objects[s.seed * 2062372493]).longValue());
	}

	/**
	 * The store of the var's domain: the primary map when the byte operand is 0, else the
	 * secondary one, else the player's vars.
	 */
	static VarDomain domain(ScriptState s, ClientComponent type) {
		// A zero byte operand picks the state's primary map, any other value the secondary one;
		// each map is keyed by the var type's domain.
		VarDomain domain = (VarDomain) (operand(s) == 0 ? s.stateMap : s.handlerMap).get(type.domain);
		// When the chosen map has no store for that domain, the player's vars are used, so every
		// var resolves to some store.
		return domain != null ? domain : DefaultVarProviders.playerVars;
	}

	/**
	 * Reads a var whose type is the pool entry at the current position and pushes it onto the
	 * stack that matches its value class.
	 */
	static void pushVar(ScriptState s) {
		ClientComponent type = (ClientComponent) s.script.objects[s.seed * 2062372493];
		VarDomain domain = domain(s, type);
		// The value class decides which of the three stacks is used: Long goes to the long stack,
		// Integer to the int stack, and anything else to the object stack. A script has to push
		// and pop on the matching stack.
		Class valueType = type.getValueClass();
		if (valueType == Long.class)
			pushLong(s, domain.readLongAt(type, 0));
		else if (valueType == Integer.class)
			pushInt(s, domain.getIntValue(type, 0));
		else
			pushObject(s, domain.getObjectValue(type, 0));
	}

	/**
	 * Write counterpart of pushVar: pops from the stack that matches the var's value class and
	 * stores the value in the domain picked by the same operand rule.
	 */
	static void popVar(ScriptState s) {
		ClientComponent type = (ClientComponent) s.script.objects[s.seed * 2062372493];
		VarDomain domain = domain(s, type);
		Class valueType = type.getValueClass();
		// Long vars are stored with no follow-up call, unlike the int and object cases below.
		if (valueType == Long.class)
			domain.setLongValue(type, popLong(s));
		else if (valueType == Integer.class) {
			domain.setIntStorage(type, popInt(s), 0);
			// A server change of the same player var still pending is dropped (the update pass
			// writes the server's changes to the player's vars only).
			if (domain == DefaultVarProviders.playerVars)
				ScriptOps.sendSlotPacket(type, (byte) 0);
		} else {
			// Pops the object by lowering the object pointer and reading the slot it then names,
			// the inverse of pushObject.
			domain.setObjectValue(type, s.objectStack[(s.objectStackPointer -= -1703722911) * 201286561], (byte) 0);
			// Only writes to the player's vars trigger the follow-up call; stores from the primary
			// or secondary map do not.
			if (domain == DefaultVarProviders.playerVars)
				ConfigEntry.triggerPendingAction(type, (short) 0);
		}
	}

	/**
	 * The pool entry at the current position is a varbit, which is read from the domain of its
	 * parent component.
	 */
	static void pushVarbit(ScriptState s) {
		VarpBitDefinitions varbit = (VarpBitDefinitions) s.script.objects[s.seed * 2062372493];
		// The domain is picked from the varbit's component, so the operand's map choice applies to
		// varbits the same way it does to whole vars.
		pushInt(s, domain(s, varbit.component).readVarpBit(varbit));
	}

	/**
	 * The operand is a direct index into the current frame's int locals; an index past their
	 * length throws ArrayIndexOutOfBoundsException.
	 */
	static void pushIntLocal(ScriptState s) {
		pushInt(s, s.intLocals[operand(s)]);
	}

	static void pushLongLocal(ScriptState s) {
		// The long locals live in sceneLongArray; call saves this array in the frame and puts the
		// callee's array in its place.
		pushLong(s, s.sceneLongArray[operand(s)]);
	}

	/**
	 * Pops before it stores, so the popped value lands in the local the operand names.
	 */
	static void storeLongLocal(ScriptState s) {
		s.sceneLongArray[operand(s)] = popLong(s);
	}

	/**
	 * Shares branch with the conditional jumps, so every offset is applied the same way.
	 */
	static void jump(ScriptState s) {
		branch(s, true);
	}

	static void branchIfGreater(ScriptState s) {
		// Drops both ints at once; the deeper one (pushed first) is then at the pointer and the
		// top one just above it. Neither is pushed back.
		s.intStackPointer -= -1210124010;
		// The deeper value is the left side: push 5 then 3, and 5 > 3 takes the jump, while push 3
		// then 5 does not.
		branch(s, s.intStack[s.intStackPointer * -524809437] > s.intStack[s.intStackPointer * -524809437 + 1]);
	}

	static void branchIfLessOrEqual(ScriptState s) {
		// Same two-value pop as branchIfGreater.
		s.intStackPointer -= -1210124010;
		// Push 4 then 4, and 4 <= 4 takes the jump; push 5 then 4, and it does not.
		branch(s, s.intStack[s.intStackPointer * -524809437] <= s.intStack[s.intStackPointer * -524809437 + 1]);
	}

	static void branchIfLongGreater(ScriptState s) {
		// Drops two longs, with the deeper one at the pointer and the top one just above it, the
		// same order as the int compares.
		s.longStackPointer -= 931367834;
		branch(s, s.longStack[s.longStackPointer * -83841275] > s.longStack[s.longStackPointer * -83841275 + 1]);
	}

	/**
	 * Calls the script named by the operand: its arguments come off the stacks into its locals,
	 * and the caller's script, position and locals are saved on the frame stack.
	 */
	static void call(ScriptState s) {
		// A missing script (an absent id or no script source) stops the call with an exception
		// before any stack or frame changes.
		ClientScript callee = getScript(operand(s));
		if (callee == null)
			throw new RuntimeException();
		// Locals are sized by the callee's declared counts; the arguments fill the lowest indices
		// and the remaining slots start at zero or null.
		int[] intLocals = new int[callee.intLocalCount * -382030653];
		Object[] objectLocals = new Object[callee.stringLocalCount * 910363733];
		long[] longLocals = new long[callee.sixthCount * 1103000193];
		// Pops in reverse so that the last argument pushed lands in the highest argument slot:
		// push 10 then 20 for two int arguments, and local 0 is 10 while local 1 is 20.
		for (int i = callee.intArgCount * -1746765619 - 1; i >= 0; i--)
			intLocals[i] = popInt(s);
		// Object arguments are popped the same way, from the object stack into the callee's object
		// locals.
		for (int i = callee.stringArgCount * -1242372519 - 1; i >= 0; i--)
			objectLocals[i] = s.objectStack[(s.objectStackPointer -= -1703722911) * 201286561];
		// Long arguments come off the long stack in the same reverse order.
		for (int i = callee.fifthCount * -890496599 - 1; i >= 0; i--)
			longLocals[i] = popLong(s);
		// The frame stack's length caps how deep calls can nest; a call made when it is full
		// throws, after the arguments have already been popped.
		if (s.frameDepth * 599190267 >= s.scriptOps.length)
			throw new RuntimeException();
		// The frame holds everything needed to resume the caller: its script, its position and its
		// three local arrays.
		ClientScriptOps2 frame = new ClientScriptOps2();
		frame.node = s.script;
		// The caller's position is saved in the multiplied form that the frame's field uses.
		frame.sceneStateCount = s.seed * -697083671;
		frame.intArray = s.intLocals;
		frame.objectArray = s.objectLocals;
		frame.longArray = s.sceneLongArray;
		// The depth is raised first and the frame goes into the slot just below it, the same
		// pattern as the stack pushes.
		s.scriptOps[(s.frameDepth += -846819277) * 599190267 - 1] = frame;
		// The operand array and the switch tables are swapped along with the script, because
		// operand and switchJump read them from the state rather than from the script.
		s.script = callee;
		s.intOperands = callee.ints;
		s.currentTable = callee.nodeLists;
		// Resets the position to its starting value, so the callee runs from its own beginning.
		s.seed = 227138491;
		// Installs the callee's locals; the caller's arrays stay reachable only through the saved
		// frame.
		s.intLocals = intLocals;
		s.objectLocals = objectLocals;
		s.sceneLongArray = longLocals;
	}

	/**
	 * Jumps by the offset the operand's switch table holds for the popped key; no entry falls
	 * through.
	 */
	static void switchJump(ScriptState s) {
		// The operand picks one of the running script's switch tables, and the popped int is the
		// key; the key is consumed whether or not it matches an entry.
		IntNode node = (IntNode) s.currentTable[operand(s)].get(popInt(s));
		// A matching entry holds an offset relative to the current position, the same way branch
		// uses one; a missing entry leaves the position unchanged.
		if (node != null)
			s.seed += node.value * -227138491;
	}

	/**
	 * The operand names which of the state's int arrays to read, and the popped int is the element
	 * index.
	 */
	static void pushArrayElement(ScriptState s) {
		int array = operand(s);
		int index = popInt(s);
		// The bounds are those in arraySizes, not the length of the backing array, so an index
		// beyond the declared size throws even when the backing array has room for it.
		if (index < 0 || index >= s.arraySizes[array])
			throw new RuntimeException();
		// Pushes a copy of the element; the array itself is not changed.
		pushInt(s, s.arrayValues[array][index]);
	}

	/**
	 * Expects the index to be pushed first and the value second.
	 */
	static void popArrayElement(ScriptState s) {
		int array = operand(s);
		// Drops both ints at once: the index is at the new pointer and the value just above it.
		s.intStackPointer -= -1210124010;
		int index = s.intStack[s.intStackPointer * -524809437];
		// Same declared-size check as pushArrayElement, made before any write.
		if (index < 0 || index >= s.arraySizes[array])
			throw new RuntimeException();
		// Stores the top value; for example, push 2 then 99, and element 2 of the array becomes
		// 99.
		s.arrayValues[array][index] = s.intStack[s.intStackPointer * -524809437 + 1];
	}

	/**
	 * Joins the operand's count of strings, deepest first, into one.
	 */
	static void joinStrings(ScriptState s) {
		// The operand is how many strings to join; they must be the topmost entries on the object
		// stack.
		int count = operand(s);
		// Lowers the object pointer past all count strings in one step, so the first one read is
		// the deepest.
		s.objectStackPointer -= -1703722911 * count;
		StringBuilder builder = new StringBuilder();
		// Reads upward from the deepest string: push "a", "b" and "c" with a count of 3, and the
		// result is "abc".
		for (int i = 0; i < count; i++)
			builder.append((String) s.objectStack[s.objectStackPointer * 201286561 + i]);
		// The joined string is pushed into the slot the deepest input used, so the stack ends up
		// one entry above where it stood before those inputs were pushed.
		pushObject(s, builder.toString());
	}
}
