/**
 * Plays one sequence definition frame by frame. setSequence or resetWithDelay choose the starting
 * frame and an optional start delay. advance then spends elapsed ticks to move through frames,
 * repeat the loop section at the end and mark playback finished. The render methods ask
 * advanceTracks to load the current and next frames into one or two AnimationTrack objects and
 * apply them to a model. Frame changes call the onFrameChange hook, which subclasses override, and
 * then reset the tracks; the definition loader is static and shared, while all playback state is
 * per instance.
 */
public class AnimationPlayer {
	/** The sequence loader; definitionCache below holds the same one. */
	static ResourceCache currentScene;
	/**
	 * Set by advance once the loop limit is reached or the frame index leaves the sequence;
	 * cleared by setSequence and the reset methods.
	 */
	boolean finished = false;
	/**
	 * Created only when the constructor gets true; carries the definition's frameSoundIds frames
	 * over the primary ones.
	 */
	AnimationTrack secondaryTrack;
	/**
	 * In advance, 0 counts loops toward the definition's priorityLevel limit and 2 stops at the
	 * end instead of rewinding.
	 */
	int mode;
	static DefinitionCache2 definitionCache;
	AnimationTrack primaryTrack;
	/**
	 * Loops played so far; advance ends playback once it reaches definition.priorityLevel.
	 */
	int loopCounter;
	AnimationDefinitions definition;
	int frameIndex;
	/**
	 * Ticks to wait before playback starts; while it is nonzero, advance only counts it down.
	 */
	int remainingTicks;
	/**
	 * Ticks already spent in the current frame, carried from one advance call to the next.
	 */
	int frameTime;
	/**
	 * For a sequence without a loop section, makes the frame after the last one wrap to frame 0.
	 */
	boolean holdOnEnd;
	boolean dualTrack = false;
	/**
	 * Frame to blend toward; set to the no-frame value when the next index would fall outside the
	 * sequence.
	 */
	int nextFrameIndex;
	public final static int MODE_PRIMARY = 1;
	public final static int MODE_DEFAULT = 0;
	public final static int MODE_SECONDARY = 2;

	public final void restartAtStart() {
		resetWithDelay(0, 1614311091);
	}

	/**
	 * Copies the definition and playback position from another player. Dual tracking is kept only
	 * if this player has its own secondary track; the tracks are then reset for the copied frame.
	 */
	public final void copyStateFrom(AnimationPlayer source, int i) {
		definition = source.definition;
		finished = source.finished;
		dualTrack = source.dualTrack && secondaryTrack != null;
		remainingTicks = 1 * source.remainingTicks;
		loopCounter = source.loopCounter * 1;
		frameIndex = 1 * source.frameIndex;
		nextFrameIndex = source.nextFrameIndex * 1;
		frameTime = 1 * source.frameTime;
		refreshTracks(-2085834867);
	}

	/**
	 * ORs the primary track's slot mask with the secondary's when dual tracking applies; returns 0
	 * when there is no definition or advanceTracks fails.
	 */
	public final int getSlotMask() {
		int activeMask = 0;
		if (advanceTracks(-822973715)) {
			if (advanceTracks(-822973715)) {
				activeMask |= (-607976253
						* primaryTrack.slotMask);
				if (dualTrack && definition.frameSoundIds != null) {
					activeMask |= (-607976253
							* secondaryTrack.slotMask);
				}
			}
		}

		return activeMask;
	}

	/**
	 * Blends the current frame toward the next, using frameTime measured against the current
	 * frame's delay. The secondary track is drawn only when it is active, and nothing is drawn
	 * until advanceTracks succeeds.
	 */
	public final void renderPrimary(AbstractModel primaryModel, int lighting, int animationIndex) {
		if (definition != null && definition.frameIds != null) {
			if (advanceTracks(-822973715)) {
				primaryModel.drawFrame(primaryTrack.frame,
						1035672975
								* primaryTrack.frameOffset,
						primaryTrack.nextFrame,
						(1374960975
								* primaryTrack.nextFrameOffset),
						(221497175 * frameTime),
						definition.frameDelays[(-741246011
								* frameIndex)],
						lighting, definition.keepLastFrame);
				if (dualTrack
						&& definition.frameSoundIds != null
						&& secondaryTrack.active) {
					primaryModel
							.drawFrame(
									secondaryTrack.frame,
									(1035672975
											* secondaryTrack.frameOffset),
									secondaryTrack.nextFrame,
									(1374960975
											* secondaryTrack.nextFrameOffset),
									(221497175 * frameTime),
									definition.frameDelays[(-741246011
											* frameIndex)],
									lighting,
									definition.keepLastFrame);
				}

			}
		}
	}

	/**
	 * -1 when no sequence is set.
	 */
	public final int getDefinitionIdOf(int i) {
		return definition != null ? (-1608808023
				* definition.animationId) : -1;
	}

	/**
	 * Does nothing if animationId is already playing. -1 clears the definition; an id whose
	 * definition or frame list is missing also clears it and returns without resetting the tracks.
	 */
	final void setSequence(int animationId, int remainingTime, int trackMode, boolean randomize, boolean freezeOnEnd, byte ignoredFlag) {
		if (animationId != getDefinitionIdOf(1499490497)) {
			if (animationId != -1) {
				if (definition != null && ((definition.animationId
						* -1608808023)) == animationId) {
					if ((definition.turnAnim * -1230851005) == 0) {
						return;
					}
				} else {
					definition = ((AnimationDefinitions) definitionCache
							.getDefinition(
									animationId,
									-1446518668));
					if ((definition == null || definition.frameIds == null)) {
						definition = null;
						return;
					}
				}
				loopCounter = 0;
				remainingTicks = 515741733
						* remainingTime;
				mode = -1704895039 * trackMode;
				holdOnEnd = freezeOnEnd;
				// Picks a random frame and a random offset within that frame's delay, e.g. 6
				// frames and a delay of 4 give an index from 0 to 5 and an offset from 0 to 3.
				if (randomize) {
					frameIndex = (-229487859 * (int) (Math.random() * definition.frameIds.length));
					frameTime = (422057063 * (int) (Math
							.random() * definition.frameDelays[(-741246011
							* frameIndex)]));
				} else {
					frameIndex = 0;
					frameTime = 0;
				}
				// The next frame is one past the current frame, or the no-frame value when that
				// lies past the end.
				nextFrameIndex = (frameIndex * -1563192131 - 1881412455);
				if ((nextFrameIndex * 1323411369 < 0)
						|| (nextFrameIndex * 1323411369 >= definition.frameIds.length)) {
					nextFrameIndex = 1881412455;
				}
				// With no start delay the frame hook fires now; otherwise advance fires it when
				// the delay runs out.
				if ((remainingTicks * -733166675) == 0) {
					onFrameChange(definition, (frameIndex * -741246011),
							-1265281501);
				}

				finished = false;
			} else {
				definition = null;
			}
			refreshTracks(-2129753377);
			return;
		} else {
			return;
		}
	}

	public final void playSequenceLoop(int animationId, boolean randomize, int padding) {
		playSequence(animationId, 0, 0, randomize, (byte) 63);
	}

	/**
	 * The only entry point that passes freezeOnEnd through; every other play method passes false.
	 */
	public final void playSequenceHeld(int animationId, boolean randomize, boolean freezeOnEnd, short ignoredShort) {
		setSequence(animationId, 0, 0, randomize, freezeOnEnd,
				(byte) 0);
	}

	public final void playSequence(int animationId, int remainingTime, int trackMode, boolean randomize, byte padding) {
		setSequence(animationId, remainingTime, trackMode, randomize, false,
				(byte) 0);
	}

	public final int getCurrentDefinitionId() {
		return definition != null ? (-1608808023 * definition.animationId)
				: -1;
	}

	public final boolean hasDelay(int i) {
		if ((remainingTicks * -733166675) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public final int getDelay(int i) {
		return -733166675 * remainingTicks;
	}

	public final int getSlotFlags(byte ignoredFlag) {
		int flags = 0;
		if (advanceTracks(-822973715)) {
			if (advanceTracks(-822973715)) {
				flags |= (-607976253
						* primaryTrack.slotMask);
				if (dualTrack && definition.frameSoundIds != null) {
					flags |= (-607976253
							* secondaryTrack.slotMask);
				}
			}
		}

		return flags;
	}

	/**
	 * Replaces the start delay without moving the frame position.
	 */
	public final void setDelay(int delayTicks, int ignored) {
		remainingTicks = delayTicks * 515741733;
	}

	/**
	 * Same blending as renderPrimary, with an extra tint value, through applyFrameGroup.
	 */
	public final void renderWithParams(AbstractModel primaryModel, int lighting, int tint, int animationIndex) {
		if (definition.frameIds != null) {
			if (advanceTracks(-822973715)) {
				primaryModel
						.applyFrameGroup(
								primaryTrack.frame,
								(1035672975 * primaryTrack.frameOffset),
								primaryTrack.nextFrame,
								(1374960975 * primaryTrack.nextFrameOffset),
								(frameTime * 221497175),
								definition.frameDelays[(frameIndex * -741246011)],
								lighting, tint, definition.keepLastFrame, null);
				if (dualTrack
						&& definition.frameSoundIds != null
						&& secondaryTrack.active) {
					primaryModel
							.applyFrameGroup(
									secondaryTrack.frame,
									(1035672975
											* secondaryTrack.frameOffset),
									secondaryTrack.nextFrame,
									(secondaryTrack.nextFrameOffset * 1374960975),
									(frameTime * 221497175),
									definition.frameDelays[(frameIndex * -741246011)],
									lighting, tint, definition.keepLastFrame, null);
				}

			}
		}
	}

	/**
	 * Applies only each track's current frame, without blending toward the next.
	 */
	public final void renderBasic(AbstractModel primaryModel, int animationId) {
		if (definition.frameIds != null) {
			if (advanceTracks(-822973715)) {
				primaryModel.applyFrame(primaryTrack.frame,
						1035672975 * primaryTrack.frameOffset);
				if (dualTrack
						&& definition.frameSoundIds != null
						&& secondaryTrack.active) {
					primaryModel
							.applyFrame(
									secondaryTrack.frame,
									1035672975 * secondaryTrack.frameOffset);
				}

			}
		}
	}

	public final boolean isFinished(byte i) {
		return finished;
	}

	public final boolean isFinished(int i) {
		return finished;
	}

	public final boolean reachedEnd(byte i) {
		return finished;
	}

	public final boolean isComplete() {
		return finished;
	}

	public final void restartFromFirst(int i) {
		resetWithDelay(0, 704647501);
	}

	/**
	 * Rewinds to frame 0 with the given start delay and clears the loop count. The next frame is
	 * 1, or none for a one-frame sequence. Unlike setSequence, the hook fires at once even when a
	 * delay is set.
	 */
	public final void resetWithDelay(int delayTicks, int padding) {
		frameIndex = 0;
		nextFrameIndex = ((definition.frameIds.length > 1) ? 1
				: -1) * -1881412455;
		frameTime = 0;
		finished = false;
		remainingTicks = 515741733 * delayTicks;
		loopCounter = 0;
		if ((definition != null) & (definition.frameIds != null)) {
			onFrameChange(definition, (frameIndex * -741246011),
					-1818132622);
			refreshTracks(-2144586312);
		}
	}

	public final void rewind() {
		resetWithDelay(0, 1569388314);
	}

	/**
	 * The hooks do nothing here; this class calls only onFrameChange.
	 */
	void onFrameStart(AnimationDefinitions animationDefinition, int frameIndex) {
	}

	void onFrameChange(AnimationDefinitions animationDefinition, int frameIndex, int padding) {
	}

	final void refreshTracks(int ignoredPadding) {
		primaryTrack.reset(811316202);
		if (dualTrack) {
			secondaryTrack.reset(811316202);
		}
	}

	public final void clearLoopCounter() {
		loopCounter = 0;
	}

	public final boolean hasDefinition() {
		if (definition != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gives the primary track the current and next frame indices with frameIds. The secondary gets
	 * the same indices with frameSoundIds, but only after the primary succeeds, and the result is
	 * the primary's alone.
	 */
	final boolean advanceTracks(int ignored) {
		if (definition != null) {
			boolean result = primaryTrack.advanceFrame(definitionCache,
					definition, (frameIndex * -741246011),
					(1323411369 * nextFrameIndex), definition.frameIds,
					(byte) 3);
			if (result && dualTrack
					&& definition.frameSoundIds != null) {
				secondaryTrack.advanceFrame(
						definitionCache, definition,
						(frameIndex * -741246011), (1323411369 * nextFrameIndex),
						definition.frameSoundIds, (byte) 45);
			}

			return result;
		} else {
			return false;
		}
	}

	public final void playOnce(int animationId) {
		playSequence(animationId, 0, 0, false, (byte) 99);
	}

	public final void playLooped(int animationId) {
		playSequence(animationId, 0, 0, false, (byte) 83);
	}

	public final boolean hasRemainingDelay() {
		if ((remainingTicks * -733166675) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasPendingDelay() {
		if ((remainingTicks * -733166675) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public final int getRemainingDelay() {
		return -733166675 * remainingTicks;
	}

	public final int getRemainingTicks() {
		return -733166675 * remainingTicks;
	}

	public final AnimationDefinitions getDefinition(byte ignoredFlag) {
		return definition;
	}

	public final int getActiveMask() {
		int activeMask = 0;
		if (advanceTracks(-822973715)) {
			if (advanceTracks(-822973715)) {
				activeMask |= -607976253
						* primaryTrack.slotMask;
				if (dualTrack && definition.frameSoundIds != null) {
					activeMask |= -607976253
							* secondaryTrack.slotMask;
				}
			}
		}

		return activeMask;
	}

	public final void resetLoopCounter(byte ignoredFlag) {
		loopCounter = 0;
	}

	public final int getRemainingTime() {
		return -733166675 * remainingTicks;
	}

	AnimationPlayer(boolean useDualTrack) {
		dualTrack = false;
		mode = 0;
		holdOnEnd = false;
		dualTrack = useDualTrack;
		primaryTrack = new AnimationTrack();
		if (dualTrack) {
			secondaryTrack = new AnimationTrack();
		} else {
			secondaryTrack = null;
		}

	}

	public final boolean hasFinished() {
		return finished;
	}

	/** Plays the animation from its start; -1 stops the player. */
	public final void playOnceAt(int animationId, int padding) {
		playSequence(animationId, 0, 0, false, (byte) 56);
	}

	final void refreshTrackSet() {
		primaryTrack.reset(811316202);
		if (dualTrack) {
			secondaryTrack.reset(811316202);
		}
	}

	public final boolean isActive(byte i) {
		if (definition != null) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isEnded() {
		return finished;
	}

	public final void resetState() {
		resetWithDelay(0, 1158652537);
	}

	public final int getTrackMask() {
		int activeMask = 0;
		if (advanceTracks(-822973715)) {
			if (advanceTracks(-822973715)) {
				activeMask |= -607976253
						* primaryTrack.slotMask;
				if (dualTrack && definition.frameSoundIds != null) {
					activeMask |= -607976253
							* secondaryTrack.slotMask;
				}
			}
		}

		return activeMask;
	}

	public final void resetAll() {
		resetWithDelay(0, 933515266);
	}

	/**
	 * Same steps as resetWithDelay.
	 */
	public final void restartWithDelay(int delayTicks) {
		frameIndex = 0;
		nextFrameIndex = ((definition.frameIds.length > 1) ? 1
				: -1) * -1881412455;
		frameTime = 0;
		finished = false;
		remainingTicks = 515741733 * delayTicks;
		loopCounter = 0;
		if ((definition != null) & (definition.frameIds != null)) {
			onFrameChange(definition, (frameIndex * -741246011),
					-1701418837);
			refreshTracks(-2027199716);
		}
	}

	/**
	 * Takes the start delay off timeToTest first. Example: timeToTest 10 and delay 4 leave 6; with
	 * frameTime 2 that makes 8, which beats a frame delay of 5, so the result is true. A loopable
	 * definition is always true once past the delay.
	 */
	public final boolean hasTimeElapsed(int timeToTest, int padding) {
		if (((definition == null) | ((timeToTest -= remainingTicks
				* -733166675) <= 0))) {
			return false;
		} else {
			return definition.loopable
					| timeToTest + frameTime
					* 221497175 > definition.frameDelays[(frameIndex * -741246011)];
		}
	}

	/**
	 * Returns true when a frame moved or a large step was taken, and also when the definition is
	 * loopable or debugMode is on; the tracks are reset whenever it returns true.
	 */
	public final boolean advance(int ticks, int padding) {
		if (definition == null || ticks == 0) {
			return false;
		}

		// A pending start delay absorbs ticks first: a delay of 5 and 3 ticks leave 2 and return.
		// With 8 ticks the delay clears, the hook fires and 3 ticks remain.
		if ((remainingTicks * -733166675) > 0) {
			if ((-733166675 * remainingTicks) > ticks) {
				remainingTicks -= ticks * 515741733;
				return false;
			}

			ticks -= -733166675 * remainingTicks;
			remainingTicks = 0;
			onFrameChange(definition, (frameIndex * -741246011), 2088336414);
		}

		// Time already spent in the current frame counts toward this step.
		ticks += (frameTime * 221497175);
		boolean frameChanged = definition.loopable
				| AnimationDefinitions.debugMode;

		// For large steps in a sequence with a loop section, it skips whole frames up to the loop
		// start, then drops whole loops with a modulo. The loop start is frameIds.length minus
		// definition.delay, e.g. 10 frames and a delay of 4 start the loop at 6.
		if (ticks > 100 && definition.delay * -1557262141 > 0) {
			int loopStartIndex = definition.frameIds.length
					- definition.delay * -1557262141;
			while ((-741246011 * frameIndex) < loopStartIndex
					&& ticks > definition.frameDelays[(-741246011 * frameIndex)]) {
				ticks -= definition.frameDelays[(frameIndex * -741246011)];
				frameIndex -= 229487859;
			}

			if ((-741246011 * frameIndex) >= loopStartIndex) {
				int sumLoopSpan = 0;
				for (int index = loopStartIndex; index < definition.frameIds.length; index++) {
					sumLoopSpan += definition.frameDelays[index];
				}

				// Skipped loops count only in mode 0.
				if ((-1646808511 * mode) == 0) {
					loopCounter += -587524569 * (ticks / sumLoopSpan);
				}

				ticks %= sumLoopSpan;
			}

			nextFrameIndex = (-1881412455 + -1563192131
					* frameIndex);
			if ((nextFrameIndex * 1323411369) >= definition.frameIds.length) {
				// Past the last frame: with no loop section and holdOnEnd set the next frame is 0;
				// otherwise it steps back by the loop length.
				if (-1 == -1557262141 * definition.delay && holdOnEnd) {
					nextFrameIndex = 0;
				} else {
					nextFrameIndex -= definition.delay * 1103939723;
				}

				if ((nextFrameIndex * 1323411369) < 0
						|| (nextFrameIndex * 1323411369) >= definition.frameIds.length) {
					nextFrameIndex = 1881412455;
				}

			}

			frameChanged = true;
		}

		// Moves one frame while the leftover exceeds the current frame's delay, subtracting the
		// delay of the frame just left; e.g. delays 4,4,4 and 10 ticks end on frame 2 with 2
		// ticks.
		while (ticks > definition.frameDelays[(-741246011 * frameIndex)]) {
			frameChanged = true;
			ticks -= definition.frameDelays[((frameIndex += -229487859)
					* -741246011 - 1)];
			// Past the end it rewinds by the loop length, unless there is no loop section (-1) or
			// mode is 2; only mode 0 counts the loop.
			if ((-741246011 * frameIndex) >= definition.frameIds.length) {
				if ((definition.delay * -1557262141 != -1)
						&& ((-1646808511 * mode) != 2)) {
					frameIndex -= definition.delay * 2092301031;
					if ((-1646808511 * mode) == 0) {
						loopCounter -= 587524569;
					}

				}

				// Finishing breaks out here without firing the hook or updating the next frame.
				if (((941029783 * loopCounter) >= definition.priorityLevel
						* -2040127811)
						|| ((-741246011 * frameIndex) < 0)
						|| ((-741246011 * frameIndex) >= definition.frameIds.length)) {
					finished = true;
					break;
				}
			}

			onFrameChange(definition, (frameIndex * -741246011), 1017895804);
			nextFrameIndex = (frameIndex * -1563192131 - 1881412455);
			if ((nextFrameIndex * 1323411369) >= definition.frameIds.length) {
				if (-1 == -1557262141 * definition.delay && holdOnEnd) {
					nextFrameIndex = 0;
				} else {
					nextFrameIndex -= 1103939723 * definition.delay;
				}

				if (((nextFrameIndex * 1323411369) < 0)
						|| ((nextFrameIndex * 1323411369) >= definition.frameIds.length)) {
					nextFrameIndex = 1881412455;
				}

			}
		}

		// The leftover ticks become the time spent in the new frame.
		frameTime = ticks * 422057063;
		if (frameChanged) {
			refreshTracks(-2046912830);
		}

		return frameChanged;
	}

	/**
	 * Same steps as resetWithDelay.
	 */
	public final void restartAtDelay(int delayTicks) {
		frameIndex = 0;
		nextFrameIndex = ((definition.frameIds.length > 1) ? 1
				: -1) * -1881412455;
		frameTime = 0;
		finished = false;
		remainingTicks = 515741733 * delayTicks;
		loopCounter = 0;
		if ((definition != null) & (definition.frameIds != null)) {
			onFrameChange(definition, (frameIndex * -741246011),
					1071416545);
			refreshTracks(-2078363988);
		}
	}

	final void refreshAllTracks() {
		primaryTrack.reset(811316202);
		if (dualTrack) {
			secondaryTrack.reset(811316202);
		}
	}

	final void refreshTrackState() {
		primaryTrack.reset(811316202);
		if (dualTrack) {
			secondaryTrack.reset(811316202);
		}
	}

	public final void playAt(int animationId, int remainingTime, int padding) {
		playSequence(animationId, remainingTime, 0, false, (byte) 12);
	}

	final void refreshTrackFlags() {
		primaryTrack.reset(811316202);
		if (dualTrack) {
			secondaryTrack.reset(811316202);
		}
	}

	/**
	 * Skipped when the loading state is 1 or 2. With internalFlag false it first clears each
	 * viewport effect and reselects the saved timer entry if one is set. It then resets the
	 * loading and pending state, runs the reset handler and sends flagPacket with one byte: 1 for
	 * true, 0 for false.
	 */
	public static void sendFlagPacket(boolean internalFlag, int callerFlag) {
		if (2 != client.loadingState * -491296363
				&& (client.loadingState * -491296363) != 1) {
			if(!internalFlag) {
				if(ViewportState.effects != null) {
					for(ClientEffect e : ViewportState.effects) {
						e.clear((byte)127);
					}
				}
				if(ViewportState.savedTimer * -357806383 != -1) {
					EffectManager.animationRenderer.selectEntryDefault(ViewportState.savedTimer * -357806383, 255, -2130696081);
				}
			}
			
			client.loadingState = 580072314;
			TwitchHolder.currentState = null;
			client.pendingReset = false;
			// The scene counter is replayed through BufferCodec only when it is positive.
			if (ViewportState.sceneCounter * 1885220867 > 0) {
				BufferCodec.invokeWithNewFrame(ModeType2.MODE_76,
						ViewportState.sceneCounter * 1885220867,
						-1, -1789761190);
			}

			ResetHandler.onReset((byte) -32);
			OutgoingPacketContext packetContext = PacketBuilder
					.createPacket(
							OutgoingPacket.flagPacket,
							(client.connection.cipher),
							1669221669);
			packetContext.stream.writeByte(
					internalFlag ? 1 : 0,
					-1919310745);
			client.connection.preparePacket(packetContext,
					-1797718470);
		}
	}

	/**
	 * Sorts names in place, moving ids in step so each id stays beside its name. The middle
	 * element is swapped to the right and used as the pivot, the range is partitioned, and each
	 * side is sorted by recursion.
	 */
	static void quickSortNamed(String[] names, short[] ids, int left, int right, int padding) {
		if (left < right) {
			int middleIndex = (right + left) / 2;
			int partitionIndex = left;
			String middleName = names[middleIndex];
			names[middleIndex] = names[right];
			names[right] = middleName;
			int middleId = ids[middleIndex];
			ids[middleIndex] = ids[right];
			ids[right] = (short) middleId;
			for (int index = left; index < right; index++) {
				// A null pivot moves every element before it, and null names stay after it. Names
				// equal to the pivot move left only at odd positions.
				if (middleName == null
						|| (((names[index] != null)
								&& ((names[index].compareTo(middleName)) < ((1
										& index))))
								? true : false)) {
					String swapName = names[index];
					names[index] = names[partitionIndex];
					names[partitionIndex] = swapName;
					int swapId = ids[index];
					ids[index] = ids[partitionIndex];
					ids[partitionIndex++] = (short) swapId;
				}
			}

			names[right] = names[partitionIndex];
			names[partitionIndex] = middleName;
			ids[right] = ids[partitionIndex];
			ids[partitionIndex] = (short) middleId;
			quickSortNamed(names, ids, left, partitionIndex - 1, -245004696);
			quickSortNamed(names, ids, partitionIndex + 1, right, -948724111);
		}
	}

	/**
	 * Pops one int from the script's int stack and sets the stereo preference to 1 if it was
	 * nonzero, otherwise 0; then calls SceneLocation.saveBufferToFile.
	 */
	static final void executeCommand(ScriptState scriptState, byte ignored) {
		ObjectKind.preferences
				.applyPart(ObjectKind.preferences.stereo, 
						scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] != 0
						? 1 : 0, 
						-1817194763);
		SceneLocation.saveBufferToFile(-1698465795);
	}
}
