/**
 * Loads a settings record from the config file of an ArchiveCache and holds unrelated static
 * helpers for applying two animations to a model, writing a block of client counts, and reading
 * chat state. The constructor reads the file once and runs readBlock, whose opcode loop keeps the
 * TypedRecord from the last opcode-1 entry; readMainBlock and readSecondaryBlock run the same loop
 * on any buffer they are given. queueAnimationPair passes two players' current and next frames
 * into one model call. writeClientHashes writes archive file counts and two other values in a
 * fixed order.
 */
public class SettingsLoader {
	public TypedRecord settings;
	void readMainBlock(RSByteBuffer buffer) {
		while (true) {
			// Opcode 0 ends the block. Opcode 1 reads a typed entry that replaces any earlier one,
			// so for bytes 1, entry, 1, entry, 0 only the second entry is kept. Any other opcode
			// reads nothing more, and the loop moves on to the next byte. readSecondaryBlock and
			// readBlock use the same loop.
			int opcode = buffer.readUnsignedByte((short) -14720);
			if (opcode == 0)
				return;
			if (opcode == 1)
				settings = ScriptMiscCommands.readTypedEntry(buffer, 1288813303);
		}
	}

	public SettingsLoader(ArchiveCache archive) {
		// The file id is CONFIG.id multiplied by -1474926201. When readFileById returns null no
		// block is read and settings stays null.
		byte[] data = archive.readFileById(-1474926201 * ActionType3.CONFIG.id, (byte) -26);
		if (data != null)
			readBlock(new RSByteBuffer(data),(byte)1);
	}

	void readSecondaryBlock(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((short) -30227);
			if (opcode == 0)
				return;
			if (opcode == 1)
				settings = ScriptMiscCommands.readTypedEntry(buffer, 511812070);
		}
	}

	void readBlock(RSByteBuffer buffer, byte dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte((short) -31373);
			if (opcode == 0)
				return;
			if (opcode == 1)
				settings = ScriptMiscCommands.readTypedEntry(buffer, 972948337);
		}
	}

	public static final void queueAnimationPair(AbstractModel model,
			AnimationPlayer first, AnimationPlayer second,int dummy) {
		// Because of the &&, second is advanced only when first reports true, and the model
		// changes only when both do.
		if (first.advanceTracks(-822973715) && second.advanceTracks(-822973715)) {
			AnimationDefinitions firstAnimation = first.definition;
			AnimationDefinitions secondAnimation = second.definition;
			// Each player supplies its current and next frame with their offsets, its frame time
			// and the delay of its current frame. The bone mask comes only from the first
			// animation's displayMode and is null when it has none. The last-frame flag is set if
			// either animation keeps its last frame.
			model.applyAnimationMask(first.primaryTrack.frame,
					first.primaryTrack.frameOffset * 1035672975, first.primaryTrack.nextFrame,
					1374960975 * first.primaryTrack.nextFrameOffset, first.frameTime * 221497175,
					firstAnimation.frameDelays[-741246011 * first.frameIndex],
					second.primaryTrack.frame, 1035672975 * second.primaryTrack.frameOffset,
					second.primaryTrack.nextFrame, 1374960975 * second.primaryTrack.nextFrameOffset,
					second.frameTime * 221497175, secondAnimation.frameDelays[-741246011 * second.frameIndex],
					firstAnimation.displayMode != null ? firstAnimation.displayMode.boneMask : null,
					firstAnimation.keepLastFrame | secondAnimation.keepLastFrame);
		}
	}

	static void writeClientHashes(RSBitBuffer buffer,byte dummy) {
		// The order of these writes is the layout of the block, and moving one shifts every later
		// value. The two archives skipped when BuildConfig.reducedMode is set make that layout shorter
		// by two ints.
		buffer.writeInt(CompositePartHolder.partArchive.getTotalFileCount(903640143),(byte) 121);
		buffer.writeInt(ArchiveSettings.compositeDetailArchive.getTotalFileCount(-78062528),(byte) 121);
		buffer.writeInt(ChatEntry.configArchive.getTotalFileCount(1611671458),(byte) 121);
		buffer.writeInt(ResourceArchiveHolder.resourceArchive.getTotalFileCount(582813067),(byte) 121);
		buffer.writeInt(EntryHistory.streamedArchive.getTotalFileCount(-1563660834),(byte) 121);
		buffer.writeInt(SharedArchiveHolder.sharedArchive.getTotalFileCount(1309851358),(byte) 121);
		buffer.writeInt(ProgressSetter.modelArchive.getTotalFileCount(1316881060),(byte) 121);
		buffer.writeInt(SecondaryArchiveHolder.secondaryDefinitionArchive.getTotalFileCount(110225141),(byte) 121);
		buffer.writeInt(FriendEntry.binaryArchive.getTotalFileCount(1316758884),(byte) 121);
		buffer.writeInt(ItemDefinitionCopy.archive.getTotalFileCount(446016517),(byte) 121);
		buffer.writeInt(ArchiveHolder.fontArchive.getTotalFileCount(663423287),(byte) 121);
		// With reducedMode false the block holds 35 ints, and with it true 33.
		if (!BuildConfig.reducedMode)
			buffer.writeInt(SoundArchiveHolder.soundArchive.getTotalFileCount(-1430066748),(byte) 121);
		buffer.writeInt(ImageIndexHolder.imageIndexArchive.getTotalFileCount(1828378957),(byte) 121);
		buffer.writeInt(CachedTypeLoader.imageDataArchive.getTotalFileCount(71945132),(byte) 121);
		buffer.writeInt(ObjectArchiveHolder.objectArchive.getTotalFileCount(528332749),(byte) 121);
		buffer.writeInt(MessageArchiveHolder.messageArchive.getTotalFileCount(1491877291),(byte) 121);
		buffer.writeInt(ImageLoader.compositeArchive.getTotalFileCount(-839364423),(byte) 121);
		buffer.writeInt(NpcArchiveHolder.npcArchive.getTotalFileCount(1144110977),(byte) 121);
		buffer.writeInt(SecondaryDefinitionCache.sequenceArchive.getTotalFileCount(-204307740),(byte) 121);
		buffer.writeInt(MapArchiveHolder.mapArchive.getTotalFileCount(1437805731),(byte) 121);
		buffer.writeInt(OutgoingPacket.chatPhraseArchive.getTotalFileCount(1915338671),(byte) 121);
		buffer.writeInt(TaskSet.chatPhraseTextArchive.getTotalFileCount(1879606618),(byte) 121);
		buffer.writeInt(ParticleArchiveHolder.particleArchive.getTotalFileCount(-943929686),(byte) 121);
		buffer.writeInt(ThreadUtil.billboardArchive.getTotalFileCount(-1338961044),(byte) 121);
		buffer.writeInt(MapDataHolder.mapDataArchive.getTotalFileCount(-1109103230),(byte) 121);
		buffer.writeInt(DefinitionArchiveHolder.definitionArchive.getTotalFileCount(1665987645),(byte) 121);
		buffer.writeInt(DefaultsArchiveHolder.defaultsArchive.getTotalFileCount(1957938071),(byte) 121);
		buffer.writeInt(RenderArchiveHolder.renderArchive.getTotalFileCount(1213335604),(byte) 121);
		buffer.writeInt(ActionFlagChecks.getCachedCount((byte) -28),(byte) 121);
		buffer.writeInt(OutgoingPacket.getChecksum(1901370361),(byte) 121);
		buffer.writeInt(LayoutArchiveHolder.layoutArchive.getTotalFileCount(-1162395202),(byte) 121);
		buffer.writeInt(AuxiliaryArchiveHolder.auxiliaryArchive.getTotalFileCount(615779806),(byte) 121);
		if (!BuildConfig.reducedMode)
			buffer.writeInt(SceneObject.musicArchive.getTotalFileCount(-1378584449),(byte) 121);
		buffer.writeInt(SupplementArchiveHolder.supplementArchive.getTotalFileCount(857399896),(byte) 121);
		// The block always ends with the constant 0. The ActionFlagChecks cached count and the
		// OutgoingPacket checksum sit among the archive counts above it.
		buffer.writeInt(0,(byte) 121);
	}

	public static int getChatState(byte dummy) {
		// Returns the chat state from the static chat client unchanged.
		return TwitchHolder.twitchTV.GetChatState();
	}
	 
}
