/**
 * Represents a player in the scene: it decodes the appearance and head-icon blocks sent by the
 * server, keeps a queue of tiles to walk, and builds and draws the player's model.
 * decodePlayerAppearance reads flags, names and combat values and hands the equipment section to
 * decodeEquipment, which fills cacheHolder. prepareModel, prepareModelAlt and prepareModelOther
 * later ask cacheHolder for modelParts[0], and the render, hit-test and cull methods use
 * modelParts and set every entry back to null once they have drawn or tested. Server movement goes
 * through updatePosition, either into enqueueStep, where index 0 of walkingQueueX and
 * walkingQueueY holds the newest tile, or into setPosition, which snaps the world position to a
 * tile. While cacheHolder carries an npc id other than -1, the player takes that NPC's size and
 * ring settings; two static helpers advance the startup stage and draw a clicked scene tile with
 * an optional highlight.
 */
public class Player extends PathingEntity {

	/**
	 * Set when the appearance block's byte equals 1; decodePlayerAppearance forces it back to
	 * false in standard mode when rights are 2 or more.
	 */
	public boolean hidden;
	/**
	 * Assigned the same string as displayName in decodePlayerAppearance; getName and getFullName
	 * choose between the two by includeTags, and the chat filters test this one against the listed
	 * names.
	 */
	public String name;
	/**
	 * Cleared to 0 at the start of each equipment decode, then set from a worn item's nonzero
	 * stackAmountType or, for an NPC morph, from the byte that follows the morph id.
	 */
	public int equipmentAnim;
	/**
	 * Appended after the name by getFullName; null unless bit 0x80 of the appearance flags is set.
	 */
	String suffix;
	/**
	 * Bit 0 of the appearance flags; decodeEquipment stores it and passes gender == 1 to
	 * setAppearance.
	 */
	public byte gender = (byte) 0;
	public int turnSpeed;
	/**
	 * Eight head-icon slots, paired by index with headiconValues; -1 marks an empty slot, as set
	 * by the constructors and by decodeHeadicons for slots whose mask bit is clear.
	 */
	public int[] headiconIds = new int[8];
	public int[] headiconValues = new int[8];
	/**
	 * Raw byte read right after the display name; in the head-icon branch of the appearance decode
	 * it also feeds moveSpeed2.
	 */
	public int skillLevel = 0;
	/**
	 * Nonzero means the appearance block carried the hitpoint and hitsplat fields; zero makes
	 * decodePlayerAppearance release the player's overlay instead.
	 */
	public int hitSplatCount;
	public int hitSplatType;
	public int targetIndex2;
	public int directionFacing;
	/**
	 * When true, prepareModel drops the secondary animator and skips renderParts.
	 */
	public boolean hideBody;
	/**
	 * Created on the first equipment decode; while it is null, isReady reports false and each
	 * render, hit-test and cull method returns without drawing.
	 */
	public CacheHolder cacheHolder;
	public int hitpointsCurrent;
	public int hitpointsMax;
	public int moveSpeed2 = 0;
	public int hitsplatY;
	public int hitsplatX;
	String prefix;
	/**
	 * Read as the last short of the equipment block; getSkeleton and getDefinitionIndex return it,
	 * and setAppearance receives it through getDefinitionIndex.
	 */
	int emoteId;
	public PlayerMasks masks;
	RouteFinder pathFinder;
	public String displayName;
	/**
	 * Set to true at the end of a successful render; renderA and renderB leave it unchanged, and
	 * both constructors start it at false.
	 */
	public boolean visible;
	/**
	 * Lets onCulled and onCulledA build the model without calling prepareModel first; the same
	 * flag is passed on to buildModel.
	 */
	boolean outlineAlways;

	/**
	 * A morphed player, whose holder npc id is not -1, takes the NPC definition's size; otherwise
	 * the base size applies, such as the 1 to 8 decoded from bits 3 to 5 of the appearance flags.
	 */
	@Override
	public int getSize(byte i) {
		if (cacheHolder != null
				&& cacheHolder.npcId * -818608611 != -1)
			return ((NPCDefinitions) FontMetrics.npcLoader
					.getDefinition(
							cacheHolder.npcId * -818608611,
							-780951832)).size * 993199317;
		return super.getSize((byte) 109);
	}

	/**
	 * Reads a shared default from MovementSpeed.playerDefaults, so every player gives the same
	 * answer.
	 */
	@Override
	public boolean canMove(byte i) {
		return MovementSpeed.playerDefaults.movable;
	}

	@Override
	final boolean canBlendNormals(int i) {
		return false;
	}

	@Override
	public int getWalkAnim(int i) {
		return -1;
	}

	/**
	 * Maps the entity index to a negative number: index 0 gives -1 and index 5 gives -6, so a
	 * non-negative index never yields zero or a positive value.
	 */
	@Override
	public int getAnimationBase(byte i) {
		return -(-482583675 * targetIndex) - 1;
	}

	@Override
	public AnimationKey getSizeType(byte i) {
		return AnimationKey.playerKey;
	}

	/**
	 * The speech duration is the current cycle length in milliseconds times the default
	 * groundHeight; text, colour and effect go to setSpeech unchanged.
	 */
	public void showOverheadText(final String text, int colour, int effect,
			int i) {
		setSpeech(text, colour, effect, RequestQueue.getCycleMillis((short) -428)
				* (-735531071 * StartupState.defaults.groundHeight),
				-316965461);
	}

	/**
	 * Same negative mapping as getAnimationBase.
	 */
	@Override
	public int getNpcId() {
		return -(-482583675 * targetIndex) - 1;
	}

	public void setPosition(int x, int y, byte i) {
		// Resetting the queue count, steps and tick counter before writing index 0 leaves the
		// given tile as the only queued position.
		walkQueueSize = 0;
		stepsRemaining = 0;
		tickCounter = 0;
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		final int size = this.getSize((byte) 109);
		final Vector3 vector = Vector3
				.obtain(this.getLocation().translation);
		// World coordinates use 512 units per tile, and adding 256 * size centres the entity on
		// its footprint: tile x 10 gives 5376 with size 1 and 5632 with size 2.
		vector.x = 256 * size + walkingQueueX[0]
				* 512;
		vector.z = 256 * size + walkingQueueY[0]
				* 512;
		this.setPosition(vector);
		// The vector came from the pool through obtain, so it goes back once setPosition has taken
		// its values.
		vector.release();
		// Only a snap of the local player invalidates the region viewport.
		if (this == ScriptTable.localPlayer)
			client.region
					.getViewport(-2108663319)
					.invalidate(-387479072);
		// The entity batch is asked to refresh so the snapped position is picked up at once rather
		// than on a later cycle.
		if (entityBatch != null)
			entityBatch.requestRefreshNow();
	}

	@Override
	int getSkeleton() {
		return emoteId * -1222431261;
	}

	/**
	 * Same negative mapping as getAnimationBase.
	 */
	@Override
	public int getHitpointsBar() {
		return -(-482583675 * targetIndex) - 1;
	}

	/**
	 * Feeds in the next server-sent tile. Animations and spot circles flagged to stop on
	 * movement are cancelled first.
	 */
	public final void updatePosition(int x, int y, byte speed, int i) {
		// stopOnMove runs before anything else, so effects flagged to stop on movement end even
		// when the tile turns into a snap.
		stopOnMove();
		// Each server step resets directionFacing to the constructor's default.
		directionFacing = 1247667047;
		// A step is queued only when the new tile and the current head of the queue both lie
		// inside the region; with a region 104 tiles wide, a new x of 104 snaps through
		// setPosition, and so does any step taken while walkingQueueX[0] is negative.
		if (x >= 0 && x < client.region.getSizeX(2117625651) && y >= 0
				&& y < client.region.getSizeY(2126062645)) {
			if (walkingQueueX[0] >= 0
					&& walkingQueueX[0] < client.region.getSizeX(867314625)
					&& walkingQueueY[0] >= 0
					&& walkingQueueY[0] < client.region.getSizeY(2132350669))
				enqueueStep(x, y, speed, (short) 1081);
			else
				setPosition(x, y, (byte) 96);
		} else
			setPosition(x, y, (byte) 6);
	}

	/**
	 * Shifts every queued tile one slot toward the end and writes the new tile and speed at index
	 * 0. The count is advanced only while it is below walkingQueueX.length - 1, so once the queue
	 * is full the shift overwrites the last, oldest entry instead of growing.
	 */
	final void enqueueStep(int x, int y, byte speed, short i) {
		if (walkQueueSize * -679258231 < walkingQueueX.length - 1)
			walkQueueSize -= 1382396231;
		for (int step = walkQueueSize * -679258231; step > 0; step--) {
			walkingQueueX[step] = walkingQueueX[step - 1];
			walkingQueueY[step] = walkingQueueY[step - 1];
			// walkDirections moves in step with the coordinates, so each tile keeps the speed byte
			// it arrived with.
			walkDirections[step] = walkDirections[step - 1];
		}
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		walkDirections[0] = speed;
	}

	/**
	 * Ready as soon as an appearance has been decoded once, because hasModel only tests that
	 * cacheHolder exists.
	 */
	@Override
	public boolean isReady() {
		return hasModel(0);
	}

	/**
	 * Gives the same speech filtering result as getActionMenu.
	 */
	@Override
	public SizeInfo getSizeInfo(int i) {
		return getActionMenu(i);
	}

	/**
	 * True once cacheHolder has been created; no model is built or checked here.
	 */
	public final boolean hasModel(int i) {
		if (cacheHolder == null)
			return false;
		return true;
	}

	public final void decodePlayerAppearance(RSByteBuffer buffer,
			byte i) {
		// The block is parsed from its start, so the buffer index is rewound first.
		buffer.index = 0;
		// Flag bits: 0 gender, 2 head-icon layout, 3 to 5 size minus one, 6 prefix, 7 suffix. For
		// 0x49 the gender is 1, the head-icon bit is clear, the size is ((0x49 >> 3) & 7) + 1 = 2
		// and a prefix follows but no suffix.
		int flags = buffer.readUnsignedByte((short) -16933);
		byte newGender = (byte) (flags & 0x1);
		boolean headIcon = (flags & 0x4) != 0;
		// previousSize comes from super.getSize, which bypasses the NPC-size override in this
		// class.
		int previousSize = super.getSize((byte) 121);
		int transformedSize = (flags >> 3 & 0x7) + 1;
		this.setSize(transformedSize, (byte) -104);
		boolean hasPrefix = (flags & 0x40) != 0;
		boolean hasSuffix = (flags & 0x80) != 0;
		Vector3 vector = Vector3
				.obtain(this.getLocation().translation);
		// Each step of size shifts x and z by 256 units, half a tile, which keeps the footprint's
		// lowest tile fixed under the centring used by setPosition: growing from size 1 to size 3
		// adds 512, one tile.
		vector.x += (float) (this.getSize((byte) 42) - previousSize << 8);
		vector.z += (float) (this.getSize((byte) 17) - previousSize << 8);
		this.setPosition(vector);
		vector.release();
		// Each tag is read only when its flag bit is set; otherwise it is cleared so a tag from an
		// earlier block does not remain.
		if (hasPrefix)
			prefix = buffer.readGJString(-1319946541);
		else
			prefix = null;
		if (hasSuffix)
			suffix = buffer.readGJString(-492954184);
		else
			suffix = null;
		hidden = buffer.readByte((short) 256) == 1;
		// In standard mode, rights of 2 or more ignore the hidden byte, which has already been
		// consumed so the stream stays aligned.
		if ((ClientMode.standardMode == client.gameInfo)
				&& (client.rights * -31537879 >= 2))
			hidden = false;
		// The equipment section sits between the hidden byte and the name in the stream, so
		// decodeEquipment must run at this point.
		decodeEquipment(buffer, newGender, 1319624701);
		name = (displayName = buffer.readString((byte) 19));
		// The local player's name is also copied to ReportedException.localPlayerName.
		if (ScriptTable.localPlayer == this)
			ReportedException.localPlayerName = displayName;
		skillLevel = (buffer.readUnsignedByte((short) -26603) * -621203549);
		// With the head-icon bit set, a short is read into targetIndex2 and moveSpeed2 is derived
		// from skillLevel instead of being read, while turnSpeed goes back to its constructor
		// default.
		if (headIcon) {
			targetIndex2 = buffer.readUnsignedShort() * 201795709;
			// The all-ones short 65535 is not stored as it is; a fixed sentinel replaces it.
			if (targetIndex2 * -1939238699 == 65535)
				targetIndex2 = -201795709;
			moveSpeed2 = 1152493547 * skillLevel;
			turnSpeed = 216117533;
		} else {
			// Without the bit, targetIndex2 is zero and two bytes give moveSpeed2 and turnSpeed; a
			// turnSpeed byte of 255 maps back to the constructor default.
			targetIndex2 = 0;
			moveSpeed2 = buffer.readUnsignedByte((short) 7012) * -863694943;
			turnSpeed = (buffer.readUnsignedByte((short) -23199) * -216117533);
			if (-1012701493 * turnSpeed == 255)
				turnSpeed = 216117533;
		}
		// The old hitsplat values are captured before the new ones overwrite them, so a change can
		// be detected below.
		int cached_hitSplatCount = hitSplatCount * 163147629;
		hitSplatCount = (buffer.readUnsignedByte((short) -3207)
				* -1387597211);
		// The hitpoint block is present only when the count is nonzero, and refreshHitpoints runs
		// only when the count or one of the five values differs from before, so resending the same
		// values does not refresh.
		if (163147629 * hitSplatCount != 0) {
			int cached_hitPointsCurrent = hitpointsCurrent * 317927109;
			int cached_hitPointsMax = -890487699 * hitpointsMax;
			int cached_hitSplatX = hitsplatX * 1206150305;
			int cached_hitSplatY = hitsplatY * -96383001;
			int cached_hitSplatType = hitSplatType * -294242545;
			hitpointsCurrent = buffer.readUnsignedShort() * 292954125;
			hitpointsMax = buffer.readUnsignedShort() * -859755163;
			hitsplatX = buffer.readUnsignedShort() * -1639284895;
			hitsplatY = buffer.readUnsignedShort() * -1206758441;
			hitSplatType = buffer.readUnsignedByte((short) -4627) * -1437870097;
			if (163147629 * hitSplatCount != cached_hitSplatCount
					|| 317927109 * hitpointsCurrent != cached_hitPointsCurrent
					|| (-890487699 * hitpointsMax != cached_hitPointsMax)
					|| (1206150305 * hitsplatX != cached_hitSplatX)
					|| (cached_hitSplatY != -96383001 * hitsplatY)
					|| (-294242545 * hitSplatType != cached_hitSplatType))
				NonLocalPlayer
						.refreshHitpoints(
								this, -427422223);
		} else
			StartupLoader
					.releasePlayerOverlay(
							this,
							-1585965699);
	}

	/**
	 * Parses one byte or two per equipment slot, an optional customisation mask, ten body colours
	 * and the emote id, then installs them in cacheHolder. Each item is tagged by kind: a value
	 * from 16384 up becomes (value - 16384) | 0x40000000 with its definition loaded, and a smaller
	 * value becomes (value - 256) | 0x80000000.
	 */
	public void decodeEquipment(RSByteBuffer buffer, byte gender, int i) {
		this.gender = gender;
		int morphId = -1;
		equipmentAnim = 0;
		// The three arrays share the layout's length, one entry per slot.
		int[] items = new int[AnimationKey.equipmentLayout.slotTypes.length];
		ItemDefinitionCopy[] copies = new ItemDefinitionCopy[AnimationKey.equipmentLayout.slotTypes.length];
		ItemDefinitions[] defs = new ItemDefinitions[AnimationKey.equipmentLayout.slotTypes.length];
		for (int slot = 0; slot < AnimationKey.equipmentLayout.slotTypes.length; slot++) {
			// Slots of type 1 consume no bytes and keep 0.
			if (1 != AnimationKey.equipmentLayout.slotTypes[slot]) {
				int high = buffer.readUnsignedByte((short) -27783);
				// A high byte of 0 marks an empty slot and ends that slot's data after one byte.
				if (high == 0)
					items[slot] = 0;
				else {
					int low = buffer.readUnsignedByte((short) 2971);
					// For example, a high byte of 0x40 and a low byte of 0x05 give 16389, worn
					// item 5, while 0x01 and 0x10 give 272, tagged value 16 | 0x80000000.
					int value = low + (high << 8);
					// The marker 65535 is honoured only in slot 0; it is followed by an NPC id as
					// a big smart and one byte for equipmentAnim.
					if (slot == 0
							&& value == 65535) {
						morphId = buffer
								.readBigSmart((byte) 73);
						equipmentAnim = (buffer
								.readUnsignedByte((short) -22013)
								* 2088122317);
						// Breaking out leaves the later slots at 0 and, since morphId is then no
						// longer -1, also skips the customisation mask below.
						break;
					}
					if (value >= 16384) {
						value -= 16384;
						items[slot] = value | 0x40000000;
						defs[slot] = (ItemDefinitions) ItemStore.itemLoader
								.getDefinition(
										value,
										-375196379);
						// Only a nonzero stackAmountType replaces equipmentAnim, so when several
						// items set it, the last such slot wins.
						int animType = defs[slot].stackAmountType * -917078061;
						if (animType != 0)
							equipmentAnim = animType * 2088122317;
					} else
						items[slot] = value - 256 | 0x80000000;
				}
			}
		}
		if (-1 == morphId) {
			// Each bit of the mask flags a customised copy for one slot of type 0.
			int customMask = buffer.readUnsignedShort();
			int customIndex = 0;
			for (int slot = 0; slot < AnimationKey.equipmentLayout.slotTypes.length; slot++) {
				if (AnimationKey.equipmentLayout.slotTypes[slot] == 0) {
					if ((customMask & 1 << customIndex) != 0)
						copies[slot] = CacheResource2
								.loadItemDefinition(
										defs[slot],
										buffer,
										-1527825737);
					// customIndex advances once for each type-0 slot whether or not its bit is
					// set, so mask bit n belongs to the n-th type-0 slot in layout order.
					customIndex++;
				}
			}
		}
		int[] items2 = new int[10];
		for (int part = 0; part < 10; part++) {
			// Ten colour bytes are always read, one per body part, even for a morph.
			int colour = buffer.readUnsignedByte((short) -29579);
			// The checks short-circuit from left to right, so an empty replacementColours table
			// forces 0 before any row is indexed; a byte past the end of that part's first row is
			// also replaced by 0.
			if (RecolourTables.replacementColours.length < 1
					|| colour < 0
					|| (colour >= (RecolourTables.replacementColours[part][0].length)))
				colour = 0;
			items2[part] = colour;
		}
		emoteId = buffer.readUnsignedShort() * 1056800715;
		// The holder is created on the first decode and reused afterwards.
		if (cacheHolder == null)
			cacheHolder = new CacheHolder();
		// The old npc id and colours are taken before setAppearance replaces them, for the two
		// comparisons that follow.
		final int previousNpcId = cacheHolder.npcId * -818608611;
		final int[] items2_old = cacheHolder.bodyColours;
		cacheHolder
				.setAppearance(
						this.getDefinitionIndex(1458282210),
						items, copies, items2, 1 == this.gender,
						morphId, -789072446);
		// When the morph changes, the position is centred again with the same tile * 512 + size *
		// 256 rule as setPosition, since the footprint size may have changed with the morph.
		if (previousNpcId != morphId) {
			final Vector3 vector = Vector3
					.obtain(this.getLocation().translation);
			vector.x = (walkingQueueX[0] << 9)
					+ (this.getSize((byte) 110) << 8);
			vector.z = (walkingQueueY[0] << 9)
					+ (this.getSize((byte) 29) << 8);
			this.setPosition(vector);
			vector.release();
		}
		// For the local player only, any body colour change clears the cached item modelParts.
		if (client.localPlayerIndex
				* 1372726637 == -482583675 * targetIndex
				&& items2_old != null) {
			// A single clearCachedModels call covers every part, so the loop stops at the first
			// colour that differs; on the first decode items2_old is null and nothing is compared.
			for (int part = 0; part < items2.length; part++) {
				if (items2[part] != items2_old[part]) {
					ItemStore.itemLoader
							.clearCachedModels(-1143563564);
					break;
				}
			}
		}
		if (entityBatch != null)
			entityBatch.requestRefreshNow();
		// A secondary animation marked skipWhenBusy is stopped, by handing -1 to playOnceAt and
		// clearing the flag, when the new definition does not count its sequence as a stand
		// sequence.
		if (secondaryAnimator.isActive((byte) 12)
				&& secondaryAnimator.skipWhenBusy) {
			MovementSpeed definition = this.getNpcDefinition((short) 615);
			if (!definition.isStandSequence(
					secondaryAnimator
							.getDefinitionIdOf(119165547),
					-1632613451)) {
				secondaryAnimator.playOnceAt(-1, 1695869272);
				secondaryAnimator.skipWhenBusy = false;
			}
		}
	}

	/**
	 * Player reports false from canBlendNormals and canBlendNormalsA, and each of its blending
	 * hooks throws IllegalStateException.
	 */
	@Override
	final void finishBlendingA() {
		throw new IllegalStateException();
	}

	@Override
	public int getEntityId() {
		return -482583675 * targetIndex;
	}

	/**
	 * Marks all eight head-icon slots empty with -1 in both arrays; both constructors call it.
	 */
	void clearHeadicons(int i) {
		for (int slot = 0; slot < headiconIds.length; slot++)
			headiconIds[slot] = -1;
		for (int slot = 0; slot < headiconValues.length; slot++)
			headiconValues[slot] = -1;
	}

	@Override
	public int getEntityIdAlt(int i) {
		return -482583675 * targetIndex;
	}

	/**
	 * Draws the player: an optional ground ring or shadow, hint arrows when this is the local
	 * player, then the body parts. Returns a pooled request, or null when there is no holder or
	 * prepareModel builds no model.
	 */
	@Override
	EntityCollisionChecker render(RenderContext renderContext, byte i) {
		if (cacheHolder != null
				&& prepareModel(renderContext, 2048, -1536350073)) {
			Matrix modelMatrix = renderContext.getMatrix();
			Matrix matrix = this.getTransformMatrix();
			Transform location = this.getLocation();
			// The current move-timer value is the yaw handed to the ring builders.
			int rotation = moveTimer.getCurrent((byte) -48);
			// Shifting by 9 turns world units into a tile index, 512 units per tile: x 5376 is
			// tile 10.
			Tile tile = collisionMap.tiles[plane][(int) location.translation.x >> 9][(int) location.translation.z >> 9];
			// The stored height eases a tenth of the way toward the decor's heightOffset each
			// call, or toward 0 without decor: from 40, an offset of 20 gives 38 and no decor
			// gives 36.
			if (tile != null && tile.decor != null) {
				int heightDelta = hitCount * 1486534889
						- tile.decor.heightOffset;
				hitCount = (-1806327975 * (int) (1486534889
						* hitCount - heightDelta / 10.0F));
			} else
				hitCount = ((int) ((hitCount
						* 1486534889) - (1486534889
						* hitCount) / 10.0F) * -1806327975);
			// The ring and hint arrows are drawn with the matrix raised by 20 plus the height; the
			// body parts below use 5 plus the height.
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-20 - hitCount * 1486534889, 0.0F);
			EntityCollisionChecker request = null;
			modelChanged = false;
			// The ring is considered only when the lighting preference is 1, the definition casts
			// a shadow, and the player is either not morphed or morphed into a drawable NPC.
			if ((ObjectKind.preferences.lighting
					.getValue(
							(byte) -70) == 1)) {
				MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
				if ((sizeInfo.castsShadow
						&& (-1 == cacheHolder.npcId * -818608611 || ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-146801946))
								.drawable))) {
					// The primary animation counts only when active with no delay; the secondary
					// counts when active and either not skipWhenBusy or no primary is running. The
					// secondary is preferred whenever both qualify.
					AnimationPlayer animationPlayer1 = ((animationPlayer
							.isActive((byte) 12) && !animationPlayer
							.hasDelay(-1966316840)) ? animationPlayer : null);
					PlayerAnimationPlayer animationPlayer2 = ((secondaryAnimator
							.isActive((byte) 12) && (!secondaryAnimator.skipWhenBusy || animationPlayer1 == null)) ? secondaryAnimator
							: null);
					// Defaults for the ring come from StartupState; a morph replaces them with the
					// NPC's healthBarWidth and healthBarHeight.
					short ringId = StartupState.defaults.extraShort;
					byte ringMode = StartupState.defaults.extraByte;
					if ((-818608611 * cacheHolder.npcId) != -1) {
						ringId = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(-818608611 * cacheHolder.npcId),
										141309123)).healthBarWidth;
						ringMode = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-1972299630)).healthBarHeight;
					}
					Object ringParticle = null;
					AbstractModel abstractModel;
					// A ring id above -1 with the blending preference at 1 uses ShadowBuilder; any
					// other case builds the plain ring with fixed arguments.
					if (ringId > -1
							&& (ObjectKind.preferences.blending
									.getValue(
											1177495854) == 1))
						abstractModel = ShadowBuilder
								.buildShadow(
										renderContext,
										rotation,
										2005764829 * rotationA,
										1429816817 * rotationB,
										662067239 * yawLimit,
										modelParts[0],
										ringId,
										ringMode,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										(byte) 100);
					else
						abstractModel = CacheSyncUtil
								.buildRingModel(
										renderContext,
										rotation,
										rotationA * 2005764829,
										rotationB * 1429816817,
										yawLimit * 662067239,
										1, modelParts[0], 0,
										0, 160, 240,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										-836694511);
					if (abstractModel != null) {
						// The ring takes the extra animation slot at index modelParts.length, after
						// the body parts.
						if (circles == null || (circles.length < (1 + modelParts.length)))
							setRenderPriority((modelParts.length + 1),
									1782068236);
						// A drawn ring sets modelChanged and obtains the request here, so the
						// request below is only taken when no ring was drawn.
						request = (TargetFilter.obtainPooledRequest(true, (byte) -35));
						modelChanged = true;
						// Depth writes are off while the ring draws and are restored right after,
						// so the flat ring writes no depth for the body drawn afterwards to test
						// against.
						renderContext.setDepthWrite(false);
						abstractModel.setAnimation(modelMatrix,
								circles[modelParts.length],
								0);
						renderContext.setDepthWrite(true);
					}
				}
			}
			// Hint arrows are only drawn around the local player.
			if (this == (ScriptTable.localPlayer)) {
				// Each arrow is checked against three independent target types, 1 for an NPC in
				// npcTable, 2 for a tile and 10 for a player in playerList; other types draw
				// nothing, and an arrow whose modelId is -1 is skipped.
				for (int index = client.hintArrows.length - 1; index >= 0; index--) {
					HintArrow hintArrow = (client.hintArrows[index]);
					if (hintArrow != null
							&& (-1 != (hintArrow.modelId * -1732521993))) {
						if (1 == (-313138325 * hintArrow.targetType)) {
							ObjectNode node = ((ObjectNode) (client.npcTable
									.get(1040847139 * hintArrow.targetIndex)));
							if (node != null) {
								NPC npc = (NPC) node.value;
								Vector3 location2 = (Vector3
										.subtract(
												npc.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								// NPC and player targets use a fixed largest squared distance of
								// 92160000.
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
						if (2 == (hintArrow.targetType * -313138325)) {
							Vector3 location2 = (ScriptTable.localPlayer
									.getLocation().translation);
							long l = hintArrow.tileX * 1152489987 - (int) location2.x;
							long l_29_ = hintArrow.tileY * 1033671211 - (int) location2.z;
							// A tile arrow's range is turned into units by shifting left 9 and
							// then squared: a range of 5 gives 2560, allowing squared distances up
							// to 6553600.
							long l_30_ = -1186145203 * hintArrow.range << 9;
							l_30_ *= l_30_;
							drawProjectile(renderContext, modelMatrix,
									modelParts[0], l, l_29_,
									(-1732521993 * hintArrow.modelId),
									l_30_);
						}
						// The player index is bounds-checked against playerList before lookup; the
						// NPC path relies on npcTable.get returning null for a missing index.
						if ((-313138325 * hintArrow.targetType) == 10
								&& 1040847139 * hintArrow.targetIndex >= 0
								&& ((hintArrow.targetIndex * 1040847139) < client.playerList.length)) {
							Player player = client.playerList[hintArrow.targetIndex * 1040847139];
							if (player != null) {
								Vector3 location2 = (Vector3
										.subtract(
												player.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
					}
				}
			}
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-5 - hitCount * 1486534889, 0.0F);
			// circles is grown to hold at least one entry per model part before the parts are
			// animated into it.
			if (circles == null
					|| circles.length < modelParts.length)
				setRenderPriority(modelParts.length, 602984965);
			if (request == null)
				request = (TargetFilter.obtainPooledRequest(true, (byte) -119));
			// buildModel runs with the outline flag false here; only the cull methods pass
			// outlineAlways.
			buildModel(renderContext, modelParts, modelMatrix,
					false, (byte) -31);
			// The local player passes 1 to setAnimation and others pass 0; a null part marks its
			// circle invalid instead of drawing.
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelParts[index]
							.setAnimation(
									modelMatrix,
									circles[index],
									(this == (ScriptTable.localPlayer) ? 1
											: 0));
				else
					circles[index].valid = false;
			}
			// When the entity has a batch, its frame is finished and submitted after all parts are
			// animated.
			if (entityBatch != null) {
				AnimationFrame frame = (entityBatch
						.finishFrame());
				renderContext.submitFrame(frame);
			}
			// modelChanged also becomes true when any part has textures, and every slot is cleared
			// so the next prepareModel starts empty.
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelChanged |= modelParts[index].hasTextures();
				modelParts[index] = null;
			}
			// render is the one draw method that also sets visible.
			lastDrawCycle = client.drawCycle * -1092843723;
			visible = true;
			return request;
		}
		return null;
	}

	/**
	 * Builds the model without the ring or arrows. With outlineAlways set, the condition
	 * short-circuits, prepareModel is not called, and buildModel receives modelParts as they
	 * currently stand.
	 */
	@Override
	void onCulled(RenderContext renderContext, byte i) {
		if (cacheHolder != null
				&& ((outlineAlways)
						|| (prepareModel(renderContext, 0, -48767402)))) {
			Matrix matrix = renderContext.getMatrix();
			// The matrix comes straight from the location and is raised by a fixed 5, without the
			// eased height used by render.
			matrix.fromLocation(this.getLocation());
			matrix.translate(0.0F, -5.0F, 0.0F);
			buildModel(renderContext, modelParts, matrix,
					outlineAlways, (byte) -82);
			for (int index = 0; index < modelParts.length; index++)
				modelParts[index] = null;
		}
	}

	/**
	 * Speech is shown only when it has a name and the public chat mode allows it.
	 */
	@Override
	public SizeInfo getActionMenu(int i) {
		if (speech != null) {
			if (null == speech.name)
				return null;
			// && binds tighter than ||, so modes 0 and 3 show any speaker, mode 1 shows only names
			// found by isPlayerNameListed, and any other mode returns null.
			if (960195467 * client.publicChatMode == 0
					|| 3 == 960195467 * client.publicChatMode
					|| (client.publicChatMode * 960195467 == 1)
					&& PathData
							.isPlayerNameListed(
									name, 1965185798))
				return speech;
		}
		return null;
	}

	/**
	 * Creates modelParts[0] from the current appearance and circles and sets its bounds. Returns
	 * false if the holder produced no model.
	 */
	boolean prepareModel(RenderContext renderContext, int flags, int i) {
		// The caller's flags are kept before this method adds 0x7 and 0x80000, and that unmodified
		// value is what renderParts receives.
		int preRenderFlags = flags;
		MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
		// The same animator selection as the ring code, except that the secondary animator is also
		// dropped while hideBody is set.
		AnimationPlayer primaryAnimPlayer = ((animationPlayer.isActive((byte) 12) && (!(animationPlayer
				.hasDelay(-1996562291))))
				? animationPlayer : null);
		PlayerAnimationPlayer secondaryAnimPlayer = ((((secondaryAnimator.isActive((byte) 12) && !hideBody) && (!secondaryAnimator.skipWhenBusy || primaryAnimPlayer == null)) ? secondaryAnimator
				: null));
		int sizeXY = sizeInfo.sizeX * -916670409;
		int sizeZ = sizeInfo.sizeZ * 567261397;
		// Any nonzero size or start angle in the definition adds bits 0x7 to the model flags.
		if (sizeXY != 0 || sizeZ != 0
				|| sizeInfo.rotateStart * -1221328635 != 0
				|| sizeInfo.tiltStart * 545249987 != 0)
			flags |= 0x7;
		// The move-timer value is read once and used both for the model and for the screen bounds.
		int rotation = moveTimer.getCurrent((byte) -93);
		// The colour override applies only while the cycle is in [start, end) and the amount is
		// nonzero.
		boolean hitCmanDar = ((colourOverrideAmount != 0)
				&& (client.cycle >= (colourOverrideStart
						* -696811009)) && (client.cycle < (1786755445 * colourOverrideEnd)));
		if (hitCmanDar)
			flags |= 0x80000;
		// modelParts[0] is written even when createModel returns null, so a failed build leaves
		// that slot null.
		AbstractModel modelWithGender = (modelParts[0] = (cacheHolder
				.createModel(
						renderContext,
						flags,
						SizeInfo.animationLoader,
						ImageLoaderHolder.imageSource,
						FontMetrics.npcLoader,
						ItemStore.itemLoader,
						NodeList.frameStore,
						NodeList.frameStore,
						primaryAnimPlayer, secondaryAnimPlayer,
						overlayAnims,
						partRotationsAlt, rotation, true,
						AnimationKey.equipmentLayout,
						(short) -15511)));
		// With a recorded memory figure below 96 and more than 50 MB free, caches are trimmed.
		int freeMemory = MemoryMonitor.getFreeMegabytes(1048715228);
		if ((GameState.memoryMb * -2030025095 < 96) && freeMemory > 50)
			CacheLoader
					.trimCaches(
							254061177);
		// Outside standard mode, with less than 50 MB free, the reserve holds one 102400-byte
		// array for each missing megabyte: 45 MB free allocates until five are held, and 48 MB
		// later releases down to two.
		if ((client.gameInfo != (ClientMode.standardMode))
				&& (freeMemory < 50)) {
			int diff = 50 - freeMemory;
			while ((diff > (-1792355941
					* client.reservedBufferCount))) {
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = new byte[102400];
				client.reservedBufferCount -= 254202733;
			}
			while ((diff < (client.reservedBufferCount * -1792355941))) {
				client.reservedBufferCount -= -254202733;
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = null;
			}
		} else if (client.gameInfo != (ClientMode.standardMode)) {
			// At 50 MB or more free outside standard mode, the reserve is replaced by 50 empty
			// slots and its count goes back to zero.
			OverlayMapStore.reservedBuffers = new byte[50][];
			client.reservedBufferCount = 0;
		}
		// The memory bookkeeping above runs even when no model was built.
		if (modelWithGender == null)
			return false;
		// health and barHeight are taken from the freshly built model on every successful call.
		health = modelWithGender.getAlphaCount() * -1134096005;
		barHeight = modelWithGender.getMaxX() * 822773185;
		modelWithGender.getFrameIndex();
		this.applyFaceOffset(modelWithGender, (byte) 6);
		// Without custom sizes, the bounds use the footprint shifted into units on both axes, so
		// size 2 gives 1024 by 1024.
		if (sizeXY == 0 && sizeZ == 0)
			this.computeScreenBounds(rotation, this
					.getSize((byte) 53) << 9, this
					.getSize((byte) 19) << 9, 0, 0,
					189672606);
		else {
			// With custom sizes, the bounds take the definition's pitch and roll, and the model is
			// rotated or offset only for values that are nonzero.
			this.computeScreenBounds(rotation, sizeXY, sizeZ,
					-1160928949 * sizeInfo.pitch,
					sizeInfo.roll * -433658791, -64407449);
			if (rotationA * 2005764829 != 0)
				modelWithGender.rotateX(rotationA * 2005764829);
			if (1429816817 * rotationB != 0)
				modelWithGender.rotateY(1429816817 * rotationB);
			if (yawLimit * 662067239 != 0)
				modelWithGender.setOffset(0, 662067239 * yawLimit,
						0);
		}
		// Only the low 8 bits of the amount are applied: 0x1C8 becomes 0xC8.
		if (hitCmanDar)
			modelWithGender.setTransform(colourOverrideHue, colourOverrideSaturation,
					colourOverrideLightness, colourOverrideAmount & 0xFF);
		if (!hideBody)
			renderParts(renderContext, sizeInfo,
					preRenderFlags, sizeXY, sizeZ, rotation,
					(byte) 122);
		return true;
	}

	/**
	 * After an appearance decode both fields hold the same string, so the result differs only if
	 * one of them is changed elsewhere.
	 */
	public String getName(boolean includeTags, int i) {
		if (includeTags)
			return displayName;
		return name;
	}

	/**
	 * Hit-tests a point against the model built with flags 131072; any enabled part that accepts
	 * the point counts as a hit, and the parts are cleared either way.
	 */
	@Override
	boolean intersects(RenderContext renderContext, int x, int y, int i) {
		if ((cacheHolder != null)
				&& (prepareModel(renderContext, 131072, -2059201171))) {
			Matrix tform = this.getTransformMatrix();
			boolean bool = false;
			// The loop stops at the first part that reports a hit.
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null
						&& modelParts[index].enabled
						&& modelParts[index].tryApplyAnimation(x, y,
								tform, true, 0)) {
					bool = true;
					break;
				}
			}
			for (int index = 0; index < modelParts.length; index++)
				modelParts[index] = null;
			return bool;
		}
		return false;
	}

	/**
	 * Throws, like the other blending hooks of this class.
	 */
	@Override
	final void blendNormals(RenderContext renderContext,
			SceneEntity renderable, int i, int x, int y,
			boolean bool, int junk) {
		throw new IllegalStateException();
	}

	/**
	 * Joins prefix, the chosen name and suffix, skipping null tags: prefix "Sir " and no suffix
	 * turn name "Ann" into "Sir Ann".
	 */
	public String getFullName(boolean includeTags, int i) {
		String string = "";
		if (prefix != null)
			string = prefix;
		if (includeTags)
			string = string + displayName;
		else
			string = string + name;
		if (suffix != null)
			string = string + suffix;
		return string;
	}

	@Override
	final void finishBlending(int i) {
		throw new IllegalStateException();
	}

	@Override
	public Vector3 getZeroVectorAlt() {
		return Vector3.obtainZero();
	}

	@Override
	public AnimationKey getSizeTypeAlt() {
		return AnimationKey.playerKey;
	}

	/**
	 * Converts the local position to a map coordinate by adding a multiple of the region base to x
	 * and z and negating y; getMapLocationAlt, getMapLocationOther and getMapLocationB do the
	 * same.
	 */
	@Override
	public TileCoordinate getMapLocation(int i) {
		Tile2 tile = client.region
				.getBase(-1806312327);
		return (ObjectKindHelper.acquirePooled(
				plane,
				(int) (getLocation().translation.x)
						+ (tile.gameSceneBaseX * -1498297856),
				-((int) getLocation().translation.y),
				(int) getLocation().translation.z
						+ -693292544
						* tile.gameSceneBaseY,
				(byte) 1));
	}

	@Override
	public int getRunAnim() {
		return -1;
	}

	@Override
	final void finishBlendingB() {
		throw new IllegalStateException();
	}

	@Override
	public AnimationKey getSizeTypeOther() {
		return AnimationKey.playerKey;
	}

	@Override
	public int getAnimIdle() {
		return -(-482583675 * targetIndex) - 1;
	}

	@Override
	public int getEmoteIdC() {
		return -482583675 * targetIndex;
	}

	@Override
	public TileCoordinate getMapLocationAlt() {
		Tile2 tile = client.region
				.getBase(1411913018);
		return ObjectKindHelper.acquirePooled(plane,
				(int) getLocation().translation.x
						+ tile.gameSceneBaseX * -1498297856,
				-((int) getLocation().translation.y),
				(int) getLocation().translation.z
						+ -693292544 * tile.gameSceneBaseY,
				(byte) 1);
	}

	@Override
	public TileCoordinate getMapLocationOther() {
		Tile2 tile = client.region
				.getBase(1721525145);
		return (ObjectKindHelper.acquirePooled(
				plane,
				(int) (getLocation().translation.x)
						+ (tile.gameSceneBaseX * -1498297856),
				-((int) getLocation().translation.y),
				(int) getLocation().translation.z
						+ -693292544
						* tile.gameSceneBaseY,
				(byte) 1));
	}

	@Override
	public BoundingBox getBoundsA(RenderContext renderContext) {
		return null;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext renderContext) {
		return null;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext renderContext) {
		return null;
	}

	@Override
	EntityCollisionChecker renderA(RenderContext renderContext) {
		if (cacheHolder != null
				&& prepareModel(renderContext, 2048, -2025524261)) {
			Matrix modelMatrix = renderContext.getMatrix();
			Matrix matrix = this.getTransformMatrix();
			Transform location = this.getLocation();
			int rotation = moveTimer.getCurrent((byte) -33);
			Tile tile = collisionMap.tiles[plane][(int) location.translation.x >> 9][(int) location.translation.z >> 9];
			if (tile != null && tile.decor != null) {
				int heightDelta = hitCount * 1486534889
						- tile.decor.heightOffset;
				hitCount = (-1806327975 * (int) (1486534889
						* hitCount - heightDelta / 10.0F));
			} else
				hitCount = ((int) ((hitCount
						* 1486534889) - (1486534889
						* hitCount) / 10.0F) * -1806327975);
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-20 - hitCount * 1486534889, 0.0F);
			EntityCollisionChecker request = null;
			modelChanged = false;
			if ((ObjectKind.preferences.lighting
					.getValue(
							(byte) -113) == 1)) {
				MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
				if ((sizeInfo.castsShadow
						&& (-1 == cacheHolder.npcId * -818608611 || ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-1115744306))
								.drawable))) {
					AnimationPlayer animationPlayer1 = ((animationPlayer
							.isActive((byte) 12) && !animationPlayer
							.hasDelay(982980884)) ? animationPlayer : null);
					PlayerAnimationPlayer animationPlayer2 = ((secondaryAnimator
							.isActive((byte) 12) && (!secondaryAnimator.skipWhenBusy || animationPlayer1 == null)) ? secondaryAnimator
							: null);
					short ringId = StartupState.defaults.extraShort;
					byte ringMode = StartupState.defaults.extraByte;
					if ((-818608611 * cacheHolder.npcId) != -1) {
						ringId = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(-818608611 * cacheHolder.npcId),
										-624461920))
								.healthBarWidth;
						ringMode = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-1371513780))
								.healthBarHeight;
					}
					Object ringParticle = null;
					AbstractModel abstractModel;
					if (ringId > -1
							&& (ObjectKind.preferences.blending
									.getValue(
											1177495854) == 1))
						abstractModel = ShadowBuilder
								.buildShadow(
										renderContext,
										rotation,
										2005764829 * rotationA,
										1429816817 * rotationB,
										662067239 * yawLimit,
										modelParts[0],
										ringId,
										ringMode,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										(byte) 100);
					else
						abstractModel = CacheSyncUtil
								.buildRingModel(
										renderContext,
										rotation,
										rotationA * 2005764829,
										rotationB * 1429816817,
										yawLimit * 662067239,
										1, modelParts[0], 0,
										0, 160, 240,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										2030182124);
					if (abstractModel != null) {
						if (circles == null || (circles.length < (1 + modelParts.length)))
							setRenderPriority((modelParts.length + 1),
									280563774);
						request = (TargetFilter.obtainPooledRequest(true, (byte) -84));
						modelChanged = true;
						renderContext.setDepthWrite(false);
						abstractModel.setAnimation(modelMatrix,
								circles[modelParts.length],
								0);
						renderContext.setDepthWrite(true);
					}
				}
			}
			// Hint arrows are only drawn around the local player.
			if (this == (ScriptTable.localPlayer)) {
				for (int index = client.hintArrows.length - 1; index >= 0; index--) {
					HintArrow hintArrow = (client.hintArrows[index]);
					if (hintArrow != null
							&& (-1 != (hintArrow.modelId * -1732521993))) {
						if (1 == (-313138325 * hintArrow.targetType)) {
							ObjectNode node = ((ObjectNode) (client.npcTable
									.get(1040847139 * hintArrow.targetIndex)));
							if (node != null) {
								NPC npc = (NPC) node.value;
								Vector3 location2 = (Vector3
										.subtract(
												npc.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
						if (2 == (hintArrow.targetType * -313138325)) {
							Vector3 location2 = (ScriptTable.localPlayer
									.getLocation().translation);
							long l = hintArrow.tileX * 1152489987 - (int) location2.x;
							long l_80_ = hintArrow.tileY * 1033671211 - (int) location2.z;
							long l_81_ = -1186145203 * hintArrow.range << 9;
							l_81_ *= l_81_;
							drawProjectile(renderContext, modelMatrix,
									modelParts[0], l, l_80_,
									(-1732521993 * hintArrow.modelId),
									l_81_);
						}
						if ((-313138325 * hintArrow.targetType) == 10
								&& 1040847139 * hintArrow.targetIndex >= 0
								&& ((hintArrow.targetIndex * 1040847139) < client.playerList.length)) {
							Player player = client.playerList[hintArrow.targetIndex * 1040847139];
							if (player != null) {
								Vector3 location2 = (Vector3
										.subtract(
												player.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
					}
				}
			}
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-5 - hitCount * 1486534889, 0.0F);
			if (circles == null
					|| circles.length < modelParts.length)
				setRenderPriority(modelParts.length, -1455006112);
			if (request == null)
				request = (TargetFilter.obtainPooledRequest(true, (byte) -46));
			buildModel(renderContext, modelParts, modelMatrix,
					false, (byte) -34);
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelParts[index]
							.setAnimation(
									modelMatrix,
									circles[index],
									(this == (ScriptTable.localPlayer) ? 1
											: 0));
				else
					circles[index].valid = false;
			}
			if (entityBatch != null) {
				AnimationFrame frame = (entityBatch
						.finishFrame());
				renderContext.submitFrame(frame);
			}
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelChanged |= modelParts[index].hasTextures();
				modelParts[index] = null;
			}
			lastDrawCycle = client.drawCycle * -1092843723;
			return request;
		}
		return null;
	}

	@Override
	EntityCollisionChecker renderB(RenderContext renderContext) {
		if (cacheHolder != null
				&& prepareModel(renderContext, 2048, -456537853)) {
			Matrix modelMatrix = renderContext.getMatrix();
			Matrix matrix = this.getTransformMatrix();
			Transform location = this.getLocation();
			int rotation = moveTimer.getCurrent((byte) -22);
			Tile tile = collisionMap.tiles[plane][(int) location.translation.x >> 9][(int) location.translation.z >> 9];
			if (tile != null && tile.decor != null) {
				int heightDelta = hitCount * 1486534889
						- tile.decor.heightOffset;
				hitCount = (-1806327975 * (int) (1486534889
						* hitCount - heightDelta / 10.0F));
			} else
				hitCount = ((int) ((hitCount
						* 1486534889) - (1486534889
						* hitCount) / 10.0F) * -1806327975);
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-20 - hitCount * 1486534889, 0.0F);
			EntityCollisionChecker request = null;
			modelChanged = false;
			if ((ObjectKind.preferences.lighting
					.getValue(
							(byte) -93) == 1)) {
				MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
				if ((sizeInfo.castsShadow
						&& (-1 == cacheHolder.npcId * -818608611 || ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-1293660305))
								.drawable))) {
					AnimationPlayer animationPlayer1 = ((animationPlayer
							.isActive((byte) 12) && !animationPlayer
							.hasDelay(1207790472)) ? animationPlayer : null);
					PlayerAnimationPlayer animationPlayer2 = ((secondaryAnimator
							.isActive((byte) 12) && (!secondaryAnimator.skipWhenBusy || animationPlayer1 == null)) ? secondaryAnimator
							: null);
					short ringId = StartupState.defaults.extraShort;
					byte ringMode = StartupState.defaults.extraByte;
					if ((-818608611 * cacheHolder.npcId) != -1) {
						ringId = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(-818608611 * cacheHolder.npcId),
										59761245))
								.healthBarWidth;
						ringMode = ((NPCDefinitions) FontMetrics.npcLoader
								.getDefinition(
										(cacheHolder.npcId * -818608611),
										-1479310085))
								.healthBarHeight;
					}
					Object ringParticle = null;
					AbstractModel abstractModel;
					if (ringId > -1
							&& (ObjectKind.preferences.blending
									.getValue(
											1177495854) == 1))
						abstractModel = ShadowBuilder
								.buildShadow(
										renderContext,
										rotation,
										2005764829 * rotationA,
										1429816817 * rotationB,
										662067239 * yawLimit,
										modelParts[0],
										ringId,
										ringMode,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										(byte) 100);
					else
						abstractModel = CacheSyncUtil
								.buildRingModel(
										renderContext,
										rotation,
										rotationA * 2005764829,
										rotationB * 1429816817,
										yawLimit * 662067239,
										1, modelParts[0], 0,
										0, 160, 240,
										animationPlayer2 != null ? animationPlayer2
												: animationPlayer1,
										790165395);
					if (abstractModel != null) {
						if (circles == null || (circles.length < (1 + modelParts.length)))
							setRenderPriority((modelParts.length + 1),
									-1743952923);
						request = (TargetFilter.obtainPooledRequest(true, (byte) -61));
						modelChanged = true;
						renderContext.setDepthWrite(false);
						abstractModel.setAnimation(modelMatrix,
								circles[modelParts.length],
								0);
						renderContext.setDepthWrite(true);
					}
				}
			}
			// Hint arrows are only drawn around the local player.
			if (this == (ScriptTable.localPlayer)) {
				for (int index = client.hintArrows.length - 1; index >= 0; index--) {
					HintArrow hintArrow = (client.hintArrows[index]);
					if (hintArrow != null
							&& (-1 != (hintArrow.modelId * -1732521993))) {
						if (1 == (-313138325 * hintArrow.targetType)) {
							ObjectNode node = ((ObjectNode) (client.npcTable
									.get(1040847139 * hintArrow.targetIndex)));
							if (node != null) {
								NPC npc = (NPC) node.value;
								Vector3 location2 = (Vector3
										.subtract(
												npc.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
						if (2 == (hintArrow.targetType * -313138325)) {
							Vector3 location2 = (ScriptTable.localPlayer
									.getLocation().translation);
							long l = hintArrow.tileX * 1152489987 - (int) location2.x;
							long l_95_ = hintArrow.tileY * 1033671211 - (int) location2.z;
							long l_96_ = -1186145203 * hintArrow.range << 9;
							l_96_ *= l_96_;
							drawProjectile(renderContext, modelMatrix,
									modelParts[0], l, l_95_,
									(-1732521993 * hintArrow.modelId),
									l_96_);
						}
						if ((-313138325 * hintArrow.targetType) == 10
								&& 1040847139 * hintArrow.targetIndex >= 0
								&& ((hintArrow.targetIndex * 1040847139) < client.playerList.length)) {
							Player player = client.playerList[hintArrow.targetIndex * 1040847139];
							if (player != null) {
								Vector3 location2 = (Vector3
										.subtract(
												player.getLocation().translation,
												(ScriptTable.localPlayer
														.getLocation().translation)));
								int deltaX = ((int) location2.x);
								int deltaZ = ((int) location2.z);
								drawProjectile(renderContext, modelMatrix,
										modelParts[0], deltaX, deltaZ,
										(hintArrow.modelId * -1732521993),
										92160000L);
							}
						}
					}
				}
			}
			modelMatrix.copy(matrix);
			modelMatrix.translate(0.0F,
					-5 - hitCount * 1486534889, 0.0F);
			if (circles == null
					|| circles.length < modelParts.length)
				setRenderPriority(modelParts.length, 433658496);
			if (request == null)
				request = (TargetFilter.obtainPooledRequest(true, (byte) -72));
			buildModel(renderContext, modelParts, modelMatrix,
					false, (byte) -16);
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelParts[index]
							.setAnimation(
									modelMatrix,
									circles[index],
									(this == (ScriptTable.localPlayer) ? 1
											: 0));
				else
					circles[index].valid = false;
			}
			if (entityBatch != null) {
				AnimationFrame frame = (entityBatch
						.finishFrame());
				renderContext.submitFrame(frame);
			}
			for (int index = 0; index < modelParts.length; index++) {
				if (modelParts[index] != null)
					modelChanged |= modelParts[index].hasTextures();
				modelParts[index] = null;
			}
			lastDrawCycle = client.drawCycle * -1092843723;
			return request;
		}
		return null;
	}

	/**
	 * Same NPC-size-or-base rule as getSize.
	 */
	@Override
	public int getTileSize() {
		if (cacheHolder != null
				&& cacheHolder.npcId * -818608611 != -1)
			return ((NPCDefinitions) FontMetrics.npcLoader
					.getDefinition(
							cacheHolder.npcId * -818608611,
							218168069)).size * 993199317;
		return super.getSize((byte) 6);
	}

	/**
	 * A pooled transform whose first Euler angle is Trig.sin of the move timer's current value;
	 * the other two angles are zero.
	 */
	@Override
	public Transform getTransform(int i) {
		Transform transform = Transform.obtain();
		transform
				.setEuler(Trig.sin(921502307 * moveTimer.current), 0.0F,
						0.0F);
		return transform;
	}

	/**
	 * Same NPC-size-or-base rule as getSize.
	 */
	@Override
	public int getFootprint() {
		if (cacheHolder != null
				&& cacheHolder.npcId * -818608611 != -1)
			return ((NPCDefinitions) FontMetrics.npcLoader
					.getDefinition(
							cacheHolder.npcId * -818608611,
							-459895381)).size * 993199317;
		return super.getSize((byte) 78);
	}

	/**
	 * Both constructors set the same defaults and differ only in whether a size reaches the base
	 * class; clearHeadicons fills every head-icon slot with -1.
	 */
	public Player(CollisionMap2 cm, int size) {
		super(cm, size, ScriptOps2.yCodec);
		turnSpeed = 216117533;
		targetIndex2 = 0;
		directionFacing = 1247667047;
		hideBody = false;
		equipmentAnim = 0;
		hitpointsCurrent = -292954125;
		hitpointsMax = 859755163;
		hitsplatX = 1639284895;
		hitsplatY = 1206758441;
		hitSplatCount = 0;
		hitSplatType = -1584654575;
		masks = PlayerMasks.defaultMasks;
		hidden = false;
		visible = false;
		clearHeadicons(-2079982735);
	}

	public Player(CollisionMap2 cm) {
		super(cm, ScriptOps2.yCodec);
		turnSpeed = 216117533;
		targetIndex2 = 0;
		directionFacing = 1247667047;
		hideBody = false;
		equipmentAnim = 0;
		hitpointsCurrent = -292954125;
		hitpointsMax = 859755163;
		hitsplatX = 1639284895;
		hitsplatY = 1206758441;
		hitSplatCount = 0;
		hitSplatType = -1584654575;
		masks = PlayerMasks.defaultMasks;
		hidden = false;
		visible = false;
		clearHeadicons(231426067);
	}

	/**
	 * Sets all eight head-icon slots to -1, as clearHeadicons does.
	 */
	void resetHeadiconList() {
		for (int i = 0; i < headiconIds.length; i++)
			headiconIds[i] = -1;
		for (int i = 0; i < headiconValues.length; i++)
			headiconValues[i] = -1;
	}

	/**
	 * Same hit test as intersects.
	 */
	@Override
	boolean intersectsA(RenderContext renderContext, int x, int y) {
		if ((cacheHolder != null)
				&& (prepareModel(renderContext, 131072, -1333267977))) {
			Matrix tform = this.getTransformMatrix();
			boolean bool = false;
			for (int index = 0; index < modelParts.length; index++) {
				if (((modelParts[index] != null)
						&& (modelParts[index].enabled))
						&& ((modelParts[index].tryApplyAnimation(x, y,
								tform, true, 0)))) {
					bool = true;
					break;
				}
			}
			for (int index = 0; index < modelParts.length; index++)
				modelParts[index] = null;
			return bool;
		}
		return false;
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	@Override
	final void blendNormalsA(RenderContext renderContext,
			SceneEntity renderable, int i, int x, int y,
			boolean bool) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsB(RenderContext renderContext,
			SceneEntity renderable, int i, int x, int y,
			boolean bool) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext renderContext,
			SceneEntity renderable, int i, int x, int y,
			boolean bool) {
		throw new IllegalStateException();
	}

	/**
	 * Draws one hint arrow pointing from the player toward a target offset of (ndx, ndy) in world
	 * units. It is drawn only when the squared distance is at least 262144, one tile of 512 units
	 * squared, and no more than dist.
	 */
	void drawProjectile(RenderContext renderContext, Matrix tform, AbstractModel
			projectileModel, long ndx, long ndy, int targetHeight, long dist) {
		long distSq = ndy * ndy + ndx * ndx;
		if (distSq >= 262144L && distSq <= dist) {
			// atan2 in radians times 16384 / (2 * pi) gives a 14-bit angle, from which the
			// player's yaw is subtracted and the result wrapped with 0x3fff: a target on +ndx with
			// yaw 4096 gives 4096 - 4096 = 0.
			int rot = ((int) (Math.atan2(ndx, ndy) * 2607.5945876176133
					- moveTimer.getCurrent((byte) -8)))
					& 0x3fff;
			// The arrow's modelId arrives as targetHeight and is passed to ArrowModelBuilder
			// together with the entity's rotations.
			AbstractModel model = ArrowModelBuilder.build(
					renderContext, rot, 2005764829 * rotationA,
					1429816817 * rotationB, yawLimit * 662067239,
					targetHeight, (byte) 91);
			if (model != null) {
				// Depth writes are off while the arrow draws and restored right after, as for the
				// ground ring.
				renderContext.setDepthWrite(false);
				model.setAnimation(tform, null, 0);
				renderContext.setDepthWrite(true);
			}
		}
	}

	/**
	 * Same speech filter as getActionMenu.
	 */
	@Override
	public SizeInfo getOverheadA() {
		if (speech != null) {
			if (null == speech.name)
				return null;
			if (960195467 * client.publicChatMode == 0
					|| 3 == 960195467 * client.publicChatMode
					|| (client.publicChatMode * 960195467 == 1)
							&& PathData.isPlayerNameListed(name,
									1897516359))
				return speech;
		}
		return null;
	}

	@Override
	final void finishBlendingC() {
		throw new IllegalStateException();
	}

	/**
	 * Same speech filter as getActionMenu.
	 */
	@Override
	public SizeInfo getOverheadB() {
		if (speech != null) {
			if (null == speech.name)
				return null;
			if (960195467 * client.publicChatMode == 0
					|| 3 == 960195467 * client.publicChatMode
					|| (client.publicChatMode * 960195467 == 1)
							&& PathData.isPlayerNameListed(name,
									2108334234))
				return speech;
		}
		return null;
	}

	/**
	 * Same speech filter as getActionMenu.
	 */
	@Override
	public SizeInfo getOverheadC() {
		if (speech != null) {
			if (null == speech.name)
				return null;
			if (960195467 * client.publicChatMode == 0
					|| 3 == 960195467 * client.publicChatMode
					|| (client.publicChatMode * 960195467 == 1)
							&& PathData.isPlayerNameListed(name,
									1998314381))
				return speech;
		}
		return null;
	}

	@Override
	public BoundingBox getBounds(RenderContext renderContext, int i) {
		return null;
	}

	/**
	 * Returns emoteId, the value decodeEquipment passes to setAppearance.
	 */
	@Override
	int getDefinitionIndex(int i) {
		return emoteId * -1222431261;
	}

	/**
	 * Sets all eight head-icon slots to -1, as clearHeadicons does.
	 */
	void resetHeadiconSlots() {
		for (int i = 0; i < headiconIds.length; i++)
			headiconIds[i] = -1;
		for (int i = 0; i < headiconValues.length; i++)
			headiconValues[i] = -1;
	}

	@Override
	public Transform getTransformAlt() {
		Transform transform = Transform.obtain();
		transform
				.setEuler(Trig.sin(921502307 * moveTimer.current), 0.0F,
						0.0F);
		return transform;
	}

	@Override
	public boolean isTargetableAlt() {
		return MovementSpeed.playerDefaults.movable;
	}

	/**
	 * Sets all eight head-icon slots to -1, as clearHeadicons does.
	 */
	void clearHeadiconSlots() {
		for (int i = 0; i < headiconIds.length; i++)
			headiconIds[i] = -1;
		for (int i = 0; i < headiconValues.length; i++)
			headiconValues[i] = -1;
	}

	/**
	 * Sets all eight head-icon slots to -1, as clearHeadicons does.
	 */
	void resetHeadicons() {
		for (int i = 0; i < headiconIds.length; i++)
			headiconIds[i] = -1;
		for (int i = 0; i < headiconValues.length; i++)
			headiconValues[i] = -1;
	}

	/**
	 * Sets all eight head-icon slots to -1, as clearHeadicons does.
	 */
	void clearHeadiconList() {
		for (int i = 0; i < headiconIds.length; i++)
			headiconIds[i] = -1;
		for (int i = 0; i < headiconValues.length; i++)
			headiconValues[i] = -1;
	}

	/**
	 * Rebuilds all eight head-icon slots from a block parsed from its start.
	 */
	public void decodeHeadicons(RSByteBuffer buffer, int i) {
		buffer.index = 0;
		int mask = buffer.readUnsignedByte((short) -21464);
		for (int slot = 0; slot < headiconIds.length; slot++) {
			// Bit n of the mask flags slot n; a flagged slot reads a byte id and a short value and
			// any other slot becomes -1. A mask of 0x05 fills slots 0 and 2 and reads 7 bytes in
			// all.
			if ((mask & 1 << slot) != 0) {
				int newHeadiconId = buffer.readUnsignedByte((short) -4267);
				int newHeadiconValue = buffer.readUnsignedShort();
				headiconIds[slot] = newHeadiconId;
				headiconValues[slot] = newHeadiconValue;
			} else {
				headiconIds[slot] = -1;
				headiconValues[slot] = -1;
			}
		}
	}

	/**
	 * Same conversion as getMapLocation.
	 */
	@Override
	public TileCoordinate getMapLocationB() {
		Tile2 tile = client.region
				.getBase(1415248000);
		return ObjectKindHelper.acquirePooled(plane,
				(int) getLocation().translation.x
						+ tile.gameSceneBaseX * -1498297856,
				-((int) getLocation().translation.y),
				(int) getLocation().translation.z
						+ -693292544 * tile.gameSceneBaseY,
				(byte) 1);
	}

	/**
	 * Same steps as prepareModel, for callers that pass no trailing argument.
	 */
	boolean prepareModelAlt(RenderContext renderContext, int flags) {
		int preRenderFlags = flags;
		MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
		AnimationPlayer primaryAnimPlayer = ((animationPlayer.isActive((byte) 12) && (!(animationPlayer
				.hasDelay(-247994777))))
				? animationPlayer : null);
		PlayerAnimationPlayer secondaryAnimPlayer = ((((secondaryAnimator.isActive((byte) 12) && !hideBody) && (!secondaryAnimator.skipWhenBusy || primaryAnimPlayer == null)) ? secondaryAnimator
				: null));
		int sizeXY = sizeInfo.sizeX * -916670409;
		int sizeZ = sizeInfo.sizeZ * 567261397;
		if (sizeXY != 0 || sizeZ != 0
				|| sizeInfo.rotateStart * -1221328635 != 0
				|| sizeInfo.tiltStart * 545249987 != 0)
			flags |= 0x7;
		int rotation = moveTimer.getCurrent((byte) -59);
		boolean hitCmanDar = ((colourOverrideAmount != 0)
				&& (client.cycle >= (colourOverrideStart
						* -696811009)) && (client.cycle < (1786755445 * colourOverrideEnd)));
		if (hitCmanDar)
			flags |= 0x80000;
		AbstractModel modelWithGender = (modelParts[0] = (cacheHolder
				.createModel(
						renderContext,
						flags,
						SizeInfo.animationLoader,
						ImageLoaderHolder.imageSource,
						FontMetrics.npcLoader,
						ItemStore.itemLoader,
						NodeList.frameStore,
						NodeList.frameStore,
						primaryAnimPlayer, secondaryAnimPlayer,
						overlayAnims,
						partRotationsAlt, rotation, true,
						AnimationKey.equipmentLayout,
						(short) -23166)));
		int freeMemory = MemoryMonitor.getFreeMegabytes(1048715228);
		if ((GameState.memoryMb * -2030025095 < 96) && freeMemory > 50)
			CacheLoader
					.trimCaches(
							-1541036888);
		if ((client.gameInfo != (ClientMode.standardMode))
				&& (freeMemory < 50)) {
			int diff = 50 - freeMemory;
			while ((diff > (-1792355941
					* client.reservedBufferCount))) {
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = new byte[102400];
				client.reservedBufferCount -= 254202733;
			}
			while ((diff < (client.reservedBufferCount * -1792355941))) {
				client.reservedBufferCount -= -254202733;
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = null;
			}
		} else if (client.gameInfo != (ClientMode.standardMode)) {
			OverlayMapStore.reservedBuffers = new byte[50][];
			client.reservedBufferCount = 0;
		}
		if (modelWithGender == null)
			return false;
		health = modelWithGender.getAlphaCount() * -1134096005;
		barHeight = modelWithGender.getMaxX() * 822773185;
		modelWithGender.getFrameIndex();
		this.applyFaceOffset(modelWithGender, (byte) 72);
		if (sizeXY == 0 && sizeZ == 0)
			this.computeScreenBounds(rotation, this
					.getSize((byte) 114) << 9, this
					.getSize((byte) 11) << 9, 0, 0,
					-46240963);
		else {
			this.computeScreenBounds(rotation, sizeXY, sizeZ,
					-1160928949 * sizeInfo.pitch,
					sizeInfo.roll * -433658791, -1267847854);
			if (rotationA * 2005764829 != 0)
				modelWithGender.rotateX(rotationA * 2005764829);
			if (1429816817 * rotationB != 0)
				modelWithGender.rotateY(1429816817 * rotationB);
			if (yawLimit * 662067239 != 0)
				modelWithGender.setOffset(0, 662067239 * yawLimit,
						0);
		}
		if (hitCmanDar)
			modelWithGender.setTransform(colourOverrideHue, colourOverrideSaturation,
					colourOverrideLightness, colourOverrideAmount & 0xFF);
		if (!hideBody)
			renderParts(renderContext, sizeInfo,
					preRenderFlags, sizeXY, sizeZ, rotation,
					(byte) 67);
		return true;
	}

	@Override
	final void blendNormalsD(RenderContext renderContext,
			SceneEntity renderable, int i, int x, int y,
			boolean bool) {
		throw new IllegalStateException();
	}

	@Override
	public Vector3 getZeroVector(int i) {
		return Vector3.obtainZero();
	}

	/**
	 * Same steps as prepareModel, for callers that pass no trailing argument.
	 */
	boolean prepareModelOther(RenderContext renderContext, int flags) {
		int preRenderFlags = flags;
		MovementSpeed sizeInfo = this.getNpcDefinition((short) 615);
		AnimationPlayer primaryAnimPlayer = ((animationPlayer.isActive((byte) 12) && (!(animationPlayer
				.hasDelay(1128177898))))
				? animationPlayer : null);
		PlayerAnimationPlayer secondaryAnimPlayer = ((((secondaryAnimator.isActive((byte) 12) && !hideBody) && (!secondaryAnimator.skipWhenBusy || primaryAnimPlayer == null)) ? secondaryAnimator
				: null));
		int sizeXY = sizeInfo.sizeX * -916670409;
		int sizeZ = sizeInfo.sizeZ * 567261397;
		if (sizeXY != 0 || sizeZ != 0
				|| sizeInfo.rotateStart * -1221328635 != 0
				|| sizeInfo.tiltStart * 545249987 != 0)
			flags |= 0x7;
		int rotation = moveTimer.getCurrent((byte) -43);
		boolean hitCmanDar = ((colourOverrideAmount != 0)
				&& (client.cycle >= (colourOverrideStart
						* -696811009)) && (client.cycle < (1786755445 * colourOverrideEnd)));
		if (hitCmanDar)
			flags |= 0x80000;
		AbstractModel modelWithGender = (modelParts[0] = (cacheHolder
				.createModel(
						renderContext,
						flags,
						SizeInfo.animationLoader,
						ImageLoaderHolder.imageSource,
						FontMetrics.npcLoader,
						ItemStore.itemLoader,
						NodeList.frameStore,
						NodeList.frameStore,
						primaryAnimPlayer, secondaryAnimPlayer,
						overlayAnims,
						partRotationsAlt, rotation, true,
						AnimationKey.equipmentLayout,
						(short) 1717)));
		int freeMemory = MemoryMonitor.getFreeMegabytes(1048715228);
		if ((GameState.memoryMb * -2030025095 < 96) && freeMemory > 50)
			CacheLoader
					.trimCaches(
							-273294921);
		if ((client.gameInfo != (ClientMode.standardMode))
				&& (freeMemory < 50)) {
			int diff = 50 - freeMemory;
			while ((diff > (-1792355941
					* client.reservedBufferCount))) {
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = new byte[102400];
				client.reservedBufferCount -= 254202733;
			}
			while ((diff < (client.reservedBufferCount * -1792355941))) {
				client.reservedBufferCount -= -254202733;
				(OverlayMapStore.reservedBuffers[(-1792355941
						* client.reservedBufferCount)]) = null;
			}
		} else if (client.gameInfo != (ClientMode.standardMode)) {
			OverlayMapStore.reservedBuffers = new byte[50][];
			client.reservedBufferCount = 0;
		}
		if (modelWithGender == null)
			return false;
		health = modelWithGender.getAlphaCount() * -1134096005;
		barHeight = modelWithGender.getMaxX() * 822773185;
		modelWithGender.getFrameIndex();
		this.applyFaceOffset(modelWithGender, (byte) 23);
		if (sizeXY == 0 && sizeZ == 0)
			this.computeScreenBounds(rotation, this
					.getSize((byte) 52) << 9, this
					.getSize((byte) 91) << 9, 0, 0,
					-188050380);
		else {
			this.computeScreenBounds(rotation, sizeXY, sizeZ,
					-1160928949 * sizeInfo.pitch,
					sizeInfo.roll * -433658791, 2127712807);
			if (rotationA * 2005764829 != 0)
				modelWithGender.rotateX(rotationA * 2005764829);
			if (1429816817 * rotationB != 0)
				modelWithGender.rotateY(1429816817 * rotationB);
			if (yawLimit * 662067239 != 0)
				modelWithGender.setOffset(0, 662067239 * yawLimit,
						0);
		}
		if (hitCmanDar)
			modelWithGender.setTransform(colourOverrideHue, colourOverrideSaturation,
					colourOverrideLightness, colourOverrideAmount & 0xFF);
		if (!hideBody)
			renderParts(renderContext, sizeInfo,
					preRenderFlags, sizeXY, sizeZ, rotation,
					(byte) 32);
		return true;
	}

	/**
	 * Same as onCulled.
	 */
	@Override
	void onCulledA(RenderContext renderContext) {
		if (cacheHolder != null
				&& ((outlineAlways)
						|| (prepareModel(renderContext, 0, -748330981)))) {
			Matrix matrix = renderContext.getMatrix();
			matrix.fromLocation(this.getLocation());
			matrix.translate(0.0F, -5.0F, 0.0F);
			buildModel(renderContext, modelParts, matrix,
					outlineAlways, (byte) 9);
			for (int index = 0; index < modelParts.length; index++)
				modelParts[index] = null;
		}
	}

	@Override
	public int getTurnAnim() {
		return -1;
	}

	/**
	 * Moves VarpBitAccessor.currentStage to the next entry of StartupLoader.stages unless it is
	 * already the last; the result is 100 either way.
	 */
	static int advanceSetting(short i) {
		int index = -4105817 * VarpBitAccessor.currentStage.index;
		if (index < StartupLoader.stages.length - 1)
			VarpBitAccessor.currentStage = (StartupLoader.stages[1
					+ index]);
		return 100;
	}

	static final void handleSceneClick(int plane, int drawMode, int tileX, int tileY,
			int highlightId, int highlightColour, int highlightSizeX, int highlightSizeY,
			int highlightAlpha, byte junk) {
		// Tiles on the region border are ignored: in a region 104 tiles wide, only x from 1 to 102
		// is drawn.
		if (tileX >= 1
				&& (tileY >= 1)
				&& (tileX <= (((client.region
						.getSizeX(1248397309)) - 2)))
				&& (tileY <= ((client.region
						.getSizeY(2116295435)) - 2))) {
			int renderZLimit = plane;
			// Bridge tiles are drawn one plane higher.
			if (renderZLimit < 3
					&& client.region
							.getClipping(-566111247)
							.isBridge(tileX,
									tileY, (short) -8202))
				renderZLimit++;
			// Nothing is drawn and no blocked tiles are updated when the region has no scene.
			if ((client.region
					.getScene((byte) 38)) != null) {
				client.region
						.getSceneRenderer(
								(byte) -47)
						.drawTile(
								RenderHolder.renderer,
								plane,
								drawMode,
								tileX, tileY,
								-490884781);
				// A negative highlightId draws the tile without a highlight; renderZLimit, raised
				// for bridge tiles, is used only by the highlight.
				if (highlightId >= 0) {
					// The animations preference is set to 1 just for the highlight draw and the
					// saved value is put back afterwards, so the stored setting is unchanged.
					int previousLevel = ObjectKind.preferences.animations
							.getValue((byte) 14);
					ObjectKind.preferences
							.applyPart(
									ObjectKind.preferences.animations,
									1, -1720548660);
					client.region
							.getSceneRenderer(
									(byte) -41)
							.drawTileHighlight(
									RenderHolder.renderer,
									renderZLimit, plane,
									tileX, tileY,
									highlightId, highlightColour,
									highlightSizeX, highlightSizeY,
									highlightAlpha,
									-1007661098);
					ObjectKind.preferences
							.applyPart(
									ObjectKind.preferences.animations,
									previousLevel,
									-2044540701);
				}
				// Blocked tiles are updated for the local player's plane, not for the plane passed
				// in.
				NegativeStateLevel.updateBlockedTiles(
						(ScriptTable.localPlayer.plane),
						1622703741);
			}
		}
	}
}
