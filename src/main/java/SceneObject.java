/**
 * Holds one placed map object's definition reference, shape, rotation, plane and animation
 * players, and builds its renderable model each time updateModel is called. The constructor stores
 * these values and calls applySequence to choose the starting sequence. advanceAnimator, run early
 * in updateModel, moves the current or pending player forward by the cycles elapsed since
 * lastUpdateCycle and picks the default sequence again when playback ends. updateModel resolves
 * the definition through its transform, rebuilds or reuses cachedModel, and draws or erases wall
 * occlusion in the collision map through modelState and occlusionFlags. The static methods pop
 * arguments from a ScriptState stack, or lay out the context menu and dispatch clicks on it.
 */
public class SceneObject {

	int		locType;
	int		definitionId;
	boolean	animated;
	/**
	 * Set when a sequence is requested explicitly (constructor with a sequence other than -1,
	 * playSequence, or a pending player taking over). While it is true, updateModel does not
	 * replace the sequence when the resolved definition changes. advanceAnimator clears it when
	 * playback reaches its end.
	 */
	boolean	pendingReset	= false;
	byte	plane;
	int		footprintSize;
	/**
	 * True once updateModel has drawn occlusion for the current model. updateModel only draws
	 * occlusion while this is false, so starting a sequence or, with idleAnimations set to 2,
	 * advancing a frame clears it to request a redraw.
	 */
	boolean	occlusionApplied;
	SceneEntity	animator;
	int			heightOffset;
	/**
	 * Model reused by updateModel while no animation is active. It is cleared whenever the
	 * sequence, tint or resolved definition changes, which forces a rebuild.
	 */
	AbstractModel			cachedModel;
	boolean		useAltModel		= false;
	/**
	 * Four-entry array handed to drawWallOcclusion and drawWallShadow. The animated path allocates
	 * it on first use; the static path and every release set it back to null.
	 */
	boolean[]				occlusionFlags;
	/**
	 * Player started with a positive interval. advanceAnimator moves it into animationPlayer;
	 * until then the current player keeps running.
	 */
	AnimationPlayer	pendingSequence;
	DefinitionSource	definitionCache;
	EntityBatch		entityBatch;
	MapData			tint;
	/**
	 * Client cycle of the last advance. advanceAnimator subtracts it from client.cycle to get the
	 * elapsed cycles.
	 */
	int						lastUpdateCycle;
	/**
	 * Id of the definition used by the last updateModel call. Comparing it with the newly resolved
	 * id detects a transform switch, which triggers a sequence reset and a model rebuild.
	 */
	int				lastDefinitionId	= 1405545799;

	AnimationPlayer animationPlayer;
	ModelState modelState;
	static ArchiveCache musicArchive;
	static SharedHelper dataCache;

	boolean getAnimated() {
		return animated;
	}

	boolean checkAnimated(int dummy) {
		return animated;
	}

	int getId(byte dummy) {
		return definitionId * 1832964949;
	}

	int getShape(int dummy) {
		return locType * 1699221677;
	}

	int getRotation(byte dummy) {
		return footprintSize * -127454561;
	}

	boolean isAnimated() {
		return animated;
	}

	int getBaseHeight(byte dummy) {
		return heightOffset * -1199065071;
	}

	/**
	 * Starts a sequence on animationPlayer. An id of -1 means the definition's default is used:
	 * the transformed definition if it is valid, otherwise the untransformed one. The chosen
	 * definition's hasFlag result then overrides the caller's mode.
	 */
	void applySequence(boolean modelSet, int id, int mode, int delay, int dummy) {
		int sequenceId = id;
		boolean resetOnChange = false;
		if (sequenceId == -1) {
			LocDefinition definition = (LocDefinition) definitionCache.getDefinition(
					definitionId * 1832964949, -810095664);
			LocDefinition previousDefinition = definition;
			if (definition.transforms != null) {
				// Transforms are resolved with alternateType only while loadingState is 3; the
				// same choice is repeated in updateModel and drawOverlay, so all three agree on
				// which definition applies.
				definition = definition.transform(NodeList.defaultKeyA,
						3 == client.loadingState * -491296363 ? ViewportState.alternateType
								: NodeList.defaultKeyA, (byte) 1);
			}
			if (definition == null) {
				return;
			}
			// When the transform returned the same object, the fallback branch below has nothing
			// different to try, so previousDefinition is dropped.
			if (definition == previousDefinition) {
				previousDefinition = null;
			}
			if (definition.isValid(1666395837)) {
				// An object marked hideWhenDisabled gets its default sequence only when the
				// flicker preference is 1. Otherwise sequenceId stays -1 and the loop is stopped
				// below.
				if (!definition.hideWhenDisabled
						|| ObjectKind.preferences.flicker.getValue((byte) 14) == 1) {
					// A model refresh leaves a running sequence alone if it already belongs to
					// this definition, so the animation does not restart.
					if (modelSet && animationPlayer.isActive((byte) 12)
							&& definition.matchesSequence(animationPlayer
									.getDefinitionIdOf(1904573427), -1965278205)) {
						return;
					}
					// resetOnChange is taken only when the definition differs from the one used
					// last time. Replaying the same definition never forces a reset.
					if (definition.id * -781329823 != 1106989961 * lastDefinitionId) {
						resetOnChange = definition.resetOnChange;
					}
					sequenceId = definition.getSequence(-62195712);
					if (definition.hasFlag(-1671454685)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			} else if (previousDefinition != null
					&& previousDefinition.isValid(1641630961)
					&& (!previousDefinition.hideWhenDisabled || ObjectKind.preferences.flicker
							.getValue((byte) 52) == 1)) {
				if (modelSet
						&& animationPlayer.isActive((byte) 12)
						&& previousDefinition.matchesSequence(animationPlayer
								.getDefinitionIdOf(2031017400), -1993434767)) {
					return;
				}
				if (-781329823 * definition.id != lastDefinitionId * 1106989961) {
					resetOnChange = previousDefinition.resetOnChange;
				}
				sequenceId = previousDefinition.getSequence(-1084043621);
				if (previousDefinition.hasFlag(-1809714177)) {
					mode = 0;
				} else {
					mode = 1;
				}
			}
		}
		// Reached with -1 when no usable definition was found or none was requested; playback is
		// stopped instead of started.
		if (-1 == sequenceId) {
			animationPlayer.playSequenceLoop(-1, false, -1818886002);
		} else {
			animationPlayer.playSequence(sequenceId, delay, mode, resetOnChange, (byte) 118);
			// Restarting records the current cycle so elapsed time counts from zero. It also
			// clears the occlusion and model caches so the next updateModel rebuilds the model for
			// the new sequence.
			lastUpdateCycle = client.cycle * 1137653387;
			occlusionApplied = false;
			cachedModel = null;
		}
	}

	boolean hasAnimation() {
		return animated;
	}

	LocDefinition getDefinition(byte dummy) {
		return (LocDefinition) definitionCache.getDefinition(definitionId * 1832964949,
				-127595053);
	}

	/**
	 * Returns the model to draw this frame, or null. When modelSet is true, any result other than
	 * null requires isLoaded to survive the narrowing below. Callers pass both as true only to
	 * refresh occlusion, and they discard the model.
	 */
	final AbstractModel updateModel(RenderContext renderContext, int flags, boolean modelSet,
			boolean isLoaded, int dummy) {
		LocDefinition definition = (LocDefinition) definitionCache.getDefinition(
				1832964949 * definitionId, 304963550);
		if (definition.transforms != null) {
			definition = definition.transform(NodeList.defaultKeyA, 3 == client.loadingState
					* -491296363 ? ViewportState.alternateType : NodeList.defaultKeyA, (byte) 1);
		}
		// With no resolvable definition, occlusion already drawn is erased, and lastDefinitionId
		// gets the same value it starts with.
		if (definition == null) {
			releaseModel(renderContext, 1185794303);
			lastDefinitionId = 1405545799;
			return null;
		}
		// A transform switch with no explicit sequence pending reselects the default sequence and
		// drops cached state before the player is advanced.
		if (!pendingReset && definition.id * -781329823 != lastDefinitionId * 1106989961) {
			applySequence(true, -1, 0, 0, -1909100642);
			occlusionApplied = false;
			cachedModel = null;
		}
		advanceAnimator(animator, (byte) 115);
		if (isLoaded) {
			// Occlusion is redrawn only for animated objects whose occlusion is not already
			// applied, and only when the idleAnimations preference is not 0.
			isLoaded &= animated
					& !occlusionApplied
					& ObjectKind.preferences.idleAnimations.getValue(1264659296) != 0;
		}
		if (modelSet && !isLoaded) {
			lastDefinitionId = definition.id * -581524967;
			return null;
		}
		Vector3 position = animator.getTransform().position;
		CollisionMap2 collisionMap = animator.collisionMap;
		if (isLoaded) {
			// Erases the previous shadow at the current position before a new one is drawn further
			// down.
			collisionMap.drawWallShadow(modelState, plane, (int) position.x,
					(int) position.z, occlusionFlags, -1734284925);
			occlusionApplied = false;
		}
		HeightMap heightMap = collisionMap.heightMaps[plane];
		HeightMap secondaryHeightMap;
		// The second height map is the alternate map 0 for alt-model objects. Otherwise it is the
		// next plane up, and there is none on plane 3.
		if (useAltModel) {
			secondaryHeightMap = collisionMap.heightMapsAlt[0];
		} else {
			secondaryHeightMap = plane < 3 ? collisionMap.heightMaps[1 + plane] : null;
		}
		AbstractModel builtModel = null;
		if (animationPlayer.isActive((byte) 12)) {
			if (isLoaded) {
				flags |= 262144;
			}
			// Shape 11 is built as shape 10 with 4 added to the rotation. For example, getShape()
			// 11 and getRotation() 2 give buildModel 10 and 6. While animating, a model is built
			// every call and is never cached.
			builtModel = definition.buildModel(
					renderContext,
					flags,
					1699221677 * locType != 11 ? locType * 1699221677 : 10,
					1699221677 * locType == 11 ? -127454561 * footprintSize + 4
							: -127454561 * footprintSize,
					heightMap,
					secondaryHeightMap,
					(int) position.x,
					(heightMap.getHeight((int) position.x, (int) position.z,
							1686059947)),
					(int) position.z, animationPlayer, tint, 1158651152);
			if (builtModel != null) {
				if (isLoaded) {
					if (occlusionFlags == null) {
						occlusionFlags = new boolean[4];
					}
					modelState = builtModel.applyState(modelState);
					collisionMap.drawWallOcclusion(modelState, plane, (int) position.x,
							(int) position.z, occlusionFlags, (byte) -76);
					occlusionApplied = true;
				}
				heightOffset = builtModel.getAlphaCount() * 1350056177;
				builtModel.getFrameIndex();
			} else {
				occlusionFlags = null;
				modelState = null;
				heightOffset = 0;
			}
			cachedModel = null;
		} else if (cachedModel != null
				&& (cachedModel.getVertexCount() & flags) == flags
				&& definition.id * -781329823 == lastDefinitionId * 1106989961) {
			builtModel = cachedModel;
		} else {
			if (cachedModel != null) {
				// The cached model's bits are added to the request so the rebuilt model keeps
				// every bit the previous one had.
				flags |= cachedModel.getVertexCount();
			}
			ObjectPair objectPair = definition.buildModel(
					renderContext,
					flags,
					locType * 1699221677 != 11 ? 1699221677 * locType : 10,
					locType * 1699221677 == 11 ? 4 + -127454561 * footprintSize : footprintSize
							* -127454561,
					heightMap,
					secondaryHeightMap,
					(int) position.x,
					(heightMap.getHeight((int) position.x, (int) position.z,
							1498106873)), (int) position.z, isLoaded, tint, 1361480153);
			if (objectPair != null) {
				cachedModel = builtModel = (AbstractModel) objectPair.first;
				if (isLoaded) {
					// In this path the occlusion state comes with the built model and is drawn
					// without per-side flags.
					modelState = (ModelState) objectPair.second;
					occlusionFlags = null;
					collisionMap.drawWallOcclusion(modelState, plane, (int) position.x,
							(int) position.z, null, (byte) -97);
					occlusionApplied = true;
				}
				heightOffset = builtModel.getAlphaCount() * 1350056177;
				builtModel.getFrameIndex();
			} else {
				// A failed build clears all derived state, so the next call tries again from
				// scratch.
				occlusionFlags = null;
				modelState = null;
				cachedModel = null;
				heightOffset = 0;
			}
		}
		// Recorded on every successful resolve so the next call can detect a definition change.
		lastDefinitionId = definition.id * -581524967;
		return builtModel;
	}

	int getInvertedHeight() {
		return -getBaseHeight((byte) 0);
	}

	void releaseRenderState(RenderContext renderContext, byte dummy) {
		// Result discarded. With both booleans true, updateModel advances the animation and, at
		// most, redraws occlusion.
		updateModel(renderContext, 262144, true, true, -1665456862);
	}

	/**
	 * Erases drawn occlusion through the region's collision map rather than the animator's, then
	 * forgets it. The same logic appears in clearOcclusion.
	 */
	void releaseModel(RenderContext renderContext, int dummy) {
		if (modelState != null) {
			Vector3 position = animator.getTransform().position;
			client.region.getCollisionMap((byte) 44).drawWallShadow(modelState, plane,
					(int) position.x, (int) position.z, occlusionFlags,
					-2076060360);
			occlusionFlags = null;
			modelState = null;
		}
	}

	/**
	 * Advances players by the cycles since lastUpdateCycle. For example, if the recorded cycle is
	 * 100 and client.cycle is 103, the player advances by 3.
	 */
	void advanceAnimator(SceneEntity animator, byte dummy) {
		if (pendingSequence != null && pendingSequence.isActive((byte) 12)) {
			pendingSequence.advance(client.cycle - -1510014685 * lastUpdateCycle, -429566003);
			// A pending player that is still running after its advance replaces the current one.
			// Returning early skips advancing the old player in the same call.
			if (!pendingSequence.isFinished(-1033359948)) {
				animationPlayer = pendingSequence;
				pendingSequence = null;
				pendingReset = true;
				lastUpdateCycle = client.cycle * 1137653387;
				return;
			}
		}
		if (animationPlayer.isActive((byte) 12)) {
			if (animationPlayer.advance(client.cycle - -1510014685 * lastUpdateCycle, -429566003)) {
				// With idleAnimations set to 2, each advanced frame clears occlusionApplied so
				// occlusion follows the animation.
				if (ObjectKind.preferences.idleAnimations.getValue(-782808672) == 2) {
					occlusionApplied = false;
				}
				// At the end of the sequence the player is reset, the explicit-sequence hold is
				// released, and the definition's default sequence takes over.
				if (animationPlayer.reachedEnd((byte) 0)) {
					animationPlayer.playOnceAt(-1, 2051222501);
					pendingReset = false;
					applySequence(false, -1, 0, 0, -1586992512);
				}
			}
		} else {
			// An idle player is given the default sequence again on every call.
			applySequence(false, -1, 0, 0, -1953419824);
		}
		lastUpdateCycle = 1137653387 * client.cycle;
	}

	int getInvertedHeightAlt(byte dummy) {
		return -getBaseHeight((byte) 0);
	}

	/**
	 * A positive interval queues the sequence on a separate player so the current one keeps
	 * running until advanceAnimator swaps them. Otherwise the sequence starts now, with
	 * pendingReset protecting it from definition-change resets. playSequenceAt behaves the same.
	 */
	public void playSequence(int sequence, int interval) {
		pendingSequence = null;
		if (interval > 0) {
			pendingSequence = new SceneAnimationPlayer(animator, false);
			pendingSequence.playSequence(sequence, interval, 1, false, (byte) 30);
		} else {
			pendingReset = true;
			applySequence(false, sequence, 1, 0, -1671361254);
		}
	}

	int getCurrentHeight() {
		return heightOffset * -1199065071;
	}

	int getHeightValue() {
		return heightOffset * -1199065071;
	}

	/**
	 * Keeps an entity batch for a model that carries labels or face groups. A new batch is
	 * obtained only when none exists or the old one was cleared, and only if the definition still
	 * resolves.
	 */
	void drawOverlay(RenderContext renderContext,
			AbstractModel model, Matrix matrix, int startX, int startY,
			int endX, int endY, boolean animate, int dummy) {
		EntityDefinition[] objectDefinitions = model.getLabels();
		ComponentLink[] componentLinks = model.getFaceGroups();
		if ((entityBatch == null || entityBatch.cleared)
				&& (objectDefinitions != null || componentLinks != null)) {
			LocDefinition definition = (LocDefinition) definitionCache.getDefinition(
					1832964949 * definitionId, -562767029);
			if (definition.transforms != null) {
				definition = definition.transform(
						NodeList.defaultKeyA,
						-491296363 * client.loadingState == 3 ? ViewportState.alternateType
								: NodeList.defaultKeyA, (byte) 1);
			}
			if (definition != null) {
				entityBatch = EntityBatch.obtain(client.cycle, true);
			}
		}
		if (entityBatch != null) {
			model.applySequence(matrix);
			// When animate is false, the batch's start time is moved to the current cycle instead
			// of being updated.
			if (animate) {
				entityBatch.update(renderContext, client.cycle, objectDefinitions, componentLinks,
						false);
			} else {
				entityBatch.setStartTime(client.cycle);
			}
			entityBatch.setAnchorLevel(plane, startX, startY, endX, endY);
		}
	}

	/**
	 * Clearing the cache makes the next static build pick up the new tint.
	 */
	void setTint(MapData mapData, int dummy) {
		tint = mapData;
		cachedModel = null;
	}

	int getNegatedHeight() {
		return -getBaseHeight((byte) 0);
	}

	void clearOcclusion(RenderContext renderContext) {
		if (modelState != null) {
			Vector3 position = animator.getTransform().position;
			client.region.getCollisionMap((byte) 28).drawWallShadow(modelState, plane,
					(int) position.x, (int) position.z, occlusionFlags,
					-1978111352);
			occlusionFlags = null;
			modelState = null;
		}
	}

	boolean canAnimate(int dummy) {
		return animated;
	}

	void refreshModel(RenderContext renderContext) {
		updateModel(renderContext, 262144, true, true, -1097811457);
	}

	void refreshModel(RenderContext renderContext, byte dummy) {
		refreshModel(renderContext);
	}

	void rebuildModel(RenderContext renderContext) {
		updateModel(renderContext, 262144, true, true, -1277096278);
	}

	public static ArchiveCache archiveCache;

	/**
	 * A sequence other than -1 sets pendingReset, and only then is the interval passed as the
	 * delay. Animation needs an enabled render context, an animatable definition and no alt model.
	 */
	SceneObject(RenderContext renderContext, DefinitionSource definitionCache,
			LocDefinition definition, int locType, int footprintSize, int plane,
			SceneEntity animator, boolean useAltModel, int sequence, int interval) {
		this.definitionCache = definitionCache;
		definitionId = definition.id * 286114525;
		this.locType = -502017243 * locType;
		this.footprintSize = -1787860641 * footprintSize;
		this.animator = animator;
		pendingReset = sequence != -1;
		this.plane = (byte) plane;
		this.useAltModel = useAltModel;
		animated = renderContext.isEnabled() && definition.animatable && !this.useAltModel;
		animationPlayer = new SceneAnimationPlayer(animator, false);
		applySequence(false, sequence, 1, pendingReset ? interval : 0, -1466220988);
	}

	public void playSequenceAt(int sequence, int interval, int dummy) {
		pendingSequence = null;
		if (interval > 0) {
			pendingSequence = new SceneAnimationPlayer(animator, false);
			pendingSequence.playSequence(sequence, interval, 1, false, (byte) 19);
		} else {
			pendingReset = true;
			applySequence(false, sequence, 1, 0, -1794966358);
		}
	}

	/**
	 * Pops one int. Its upper 16 bits (widgetId >> 16) index scriptContexts, and the whole value
	 * looks up the cached definition.
	 */
	static final void runWidgetScript(ScriptState state, byte dummy) {
		int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions widget = ScriptOps3.getCachedDefinition(widgetId, 2013123190);
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[widgetId >> 16];
		EffectManager.run(widget, scriptContext, state, (byte) 93);
	}

	/**
	 * Pops one int into the areaSoundVolume preference and then saves the preferences buffer.
	 */
	static final void scriptSendCommand(ScriptState state, int dummy) {
		ObjectKind.preferences.applyPart(ObjectKind.preferences.areaSoundVolume,
				state.intStack[(state.intStackPointer -= 1542421643) * -524809437],
				-1908127026);
		SceneLocation.saveBufferToFile(1757612666);
	}

	static final void scriptSendMessage(ScriptState state, int dummy) {
		// Lowers the stack pointer and reads two consecutive ints from there, passing them with
		// action 6 and an empty string.
		state.intStackPointer -= -1210124010;
		int firstArgument = state.intStack[-524809437 * state.intStackPointer];
		int secondArgument = state.intStack[-524809437 * state.intStackPointer + 1];
		ProgressIndicator.sendWidgetAction(6, firstArgument, secondArgument, "", 1244217657);
	}

	// Lays out the context menu lists and dispatches mouse clicks on the menu.
	static void handleMouseInput(int dummy) {
		// The menu is handled only while messageTarget is negative.
		if (client.messageTarget * 1332056797 < 0) {
			FontMetrics fontMetrics = FontLoader.getFontMetrics(-1703722911);
			if (!MenuInputHandler.menuOpen) {
				// The menu collapses into groups when a visible-entry limit is set and reached, or
				// when the rows plus 26 (font layout) or 22 pixels exceed the canvas. For example,
				// 20 rows of 15 plus 22 gives 322, which collapses on a 300-pixel canvas.
				MenuInputHandler.collapsed = -1774456455 * MenuInputHandler.maxVisibleEntries != -1
						&& -1410835387 * MenuInputHandler.entryCount >= -1774456455 * MenuInputHandler.maxVisibleEntries
						|| -1410835387 * MenuInputHandler.entryCount * (117625805 * MenuInputHandler.entryHeight)
								+ (MenuInputHandler.useFontLayout ? 26 : 22) > GameState.canvasHeight * 599347441;
			}
			// Entries with opcode below 1000 are split, and the primary list is moved back before
			// the secondary one. This puts the listed secondary actions after all others.
			MenuInputHandler.primaryEntries.clear((byte) 16);
			MenuInputHandler.secondaryEntries.clear((byte) 104);
			for (MenuEntry entry = (MenuEntry) MenuInputHandler.entries.first(-1896727182); entry != null; entry = (MenuEntry) MenuInputHandler.entries
					.next((byte) 109)) {
				int type = entry.opcode * -341418693;
				if (type < 1000) {
					entry.tick((byte) 8);
					// These action types are sorted into the secondary list
					if (type != 59 && type != 2 && 8 != type && type != 17 && type != 15 && 16 != type
							&& type != 58) {
						MenuInputHandler.primaryEntries.addLast(entry, 2097006751);
					} else {
						MenuInputHandler.secondaryEntries.addLast(entry, 1693769708);
					}
				}
			}
			MenuInputHandler.primaryEntries.moveAllTo(MenuInputHandler.entries, 1840867195);
			MenuInputHandler.secondaryEntries.moveAllTo(MenuInputHandler.entries, 1640268628);
			// Holding shift with more than two entries makes the second entry primary.
			// alternateEntry is always the entry after the first, or null with two or fewer.
			if (MenuInputHandler.entryCount * -1410835387 > 1) {
				if (KeyState.isShiftHeld(779013935) && -1410835387 * MenuInputHandler.entryCount > 2) {
					MenuSelection.primaryEntry = (MenuEntry) MenuInputHandler.entries.sentinel.next.next;
				} else {
					MenuSelection.primaryEntry = (MenuEntry) MenuInputHandler.entries.sentinel.next;
				}
				ScriptUtils2.secondEntry = (MenuEntry) MenuInputHandler.entries.sentinel.next;
				if (MenuInputHandler.entryCount * -1410835387 > 2) {
					MenuInputHandler.alternateEntry = (MenuEntry) ScriptUtils2.secondEntry.next;
				} else {
					MenuInputHandler.alternateEntry = null;
				}
			} else {
				MenuSelection.primaryEntry = null;
				ScriptUtils2.secondEntry = null;
				MenuInputHandler.alternateEntry = null;
			}
			QueuedEvent pointerEvent = (QueuedEvent) client.clickTargets.first(-2052278689);
			int mouseX;
			int mouseY;
			// A queued click supplies the position; without one, the live mouse position is used.
			if (pointerEvent != null) {
				mouseX = pointerEvent.getX(-123894762);
				mouseY = pointerEvent.getY(-1745964254);
			} else {
				mouseX = InputManager.current.getMouseX(-1654604748);
				mouseY = InputManager.current.getFrameY((byte) 1);
			}
			if (MenuInputHandler.menuOpen) {
				// With the menu open, a matching click is first tested against the open group's
				// box, whose height is sharedIndex.
				if (IncomingPacket.matches(InputTables.actionsA.predicateA, pointerEvent,
						-721045892)) {
					if (MenuInputHandler.openGroup != null && mouseX >= -375528479 * MenuInputHandler.groupX
							&& mouseX <= -375528479 * MenuInputHandler.groupX + -577229045 * MenuInputHandler.groupMenuWidth
							&& mouseY >= MenuInputHandler.groupY * -1223846191
							&& mouseY <= -229924375 * MenuInputHandler.sharedIndex + MenuInputHandler.groupY * -1223846191) {
						int hoveredRow = -1;
						for (int row = 0; row < -430587295 * MenuInputHandler.openGroup.size; row++) {
							if (MenuInputHandler.useFontLayout) {
								// The first baseline is top + 20 + ascent + 1, and each row adds
								// rowSpacing. A row is hit strictly between baseline - ascent - 1
								// and baseline + descent. Without headers the band is baseline -
								// 13 to baseline + 3, starting at top + 31. For example, with top
								// 100, spacing 15 and row 2, the baseline is 161 and y from 149 to
								// 163 matches. There is no break here, so the last matching row
								// wins.
								int rowBaseline = row * (MenuInputHandler.entryHeight * 117625805)
										+ (20 + MenuInputHandler.groupY * -1223846191 + -1744737569 * fontMetrics.ascent + 1);
								if (mouseY > rowBaseline - fontMetrics.ascent * -1744737569 - 1
										&& mouseY < rowBaseline + fontMetrics.descent * 776576275) {
									hoveredRow = row;
								}
							} else {
								int rowBaseline = -1223846191 * MenuInputHandler.groupY + 31 + MenuInputHandler.entryHeight * 117625805 * row;
								if (mouseY > rowBaseline - 13 && mouseY < rowBaseline + 3) {
									hoveredRow = row;
								}
							}
						}
						if (-1 != hoveredRow) {
							int index = 0;
							NodeIterator2 iterator = new NodeIterator2(MenuInputHandler.openGroup.entries);
							for (MenuEntry entry = (MenuEntry) iterator.first(-2104256305); entry != null; entry = (MenuEntry) iterator
									.next()) {
								if (index == hoveredRow) {
									MenuExecutor.executeEntry(entry, mouseX, mouseY, true, (byte) 0);
									break;
								}
								index++;
							}
						}
						MenuInputHandler.closeMenu();
						return;
					}
					// Main panel click. Expanded rows are drawn in reverse, so option 0 sits on
					// the bottom row at offset (entryCount - 1) * spacing. As with groups, there
					// is no break, so the last matching row wins.
					if (mouseX >= MenuInputHandler.menuX * -154229467
							&& mouseX <= MenuInputHandler.panelWidth * -640878625 + -154229467 * MenuInputHandler.menuX
							&& mouseY >= MenuInputHandler.panelY * -672217233
							&& mouseY <= -672217233 * MenuInputHandler.panelY + 506128673 * MenuInputHandler.menuHeight) {
						if (!MenuInputHandler.collapsed) {
							int hoveredOption = -1;
							for (int option = 0; option < MenuInputHandler.entryCount * -1410835387; option++) {
								if (MenuInputHandler.useFontLayout) {
									int rowBaseline = 1
											+ (-1744737569 * fontMetrics.ascent + (MenuInputHandler.panelY * -672217233 + 20))
											+ (-1410835387 * MenuInputHandler.entryCount - 1 - option)
											* (117625805 * MenuInputHandler.entryHeight);
									if (mouseY > rowBaseline - fontMetrics.ascent * -1744737569 - 1
											&& mouseY < fontMetrics.descent * 776576275 + rowBaseline) {
										hoveredOption = option;
									}
								} else {
									int rowBaseline = -672217233 * MenuInputHandler.panelY + 31
											+ (-1410835387 * MenuInputHandler.entryCount - 1 - option)
											* (MenuInputHandler.entryHeight * 117625805);
									if (mouseY > rowBaseline - 13 && mouseY < 3 + rowBaseline) {
										hoveredOption = option;
									}
								}
							}
							if (hoveredOption != -1) {
								int index = 0;
								ListIterator2 iterator = new ListIterator2(MenuInputHandler.entries);
								for (MenuEntry entry = (MenuEntry) iterator.first((byte) 2); entry != null; entry = (MenuEntry) iterator
										.next()) {
									if (hoveredOption == index) {
										MenuExecutor.executeEntry(entry, mouseX, mouseY, true, (byte) 0);
										break;
									}
									index++;
								}
							}
							MenuInputHandler.closeMenu();
							return;
						}
						// In collapsed mode each row is a group; the first row hit stops the
						// search, and a click runs that group's first entry.
						int hoveredPanel = -1;
						for (int panelIndex = 0; panelIndex < -821554531 * MenuInputHandler.groupCount; panelIndex++) {
							if (MenuInputHandler.useFontLayout) {
								int rowBaseline = 1
										+ (-1744737569 * fontMetrics.ascent + (-672217233 * MenuInputHandler.panelY + 20))
										+ panelIndex * (MenuInputHandler.entryHeight * 117625805);
								if (mouseY > rowBaseline - fontMetrics.ascent * -1744737569 - 1
										&& mouseY < rowBaseline + fontMetrics.descent * 776576275) {
									hoveredPanel = panelIndex;
									break;
								}
							} else {
								int rowBaseline = -672217233 * MenuInputHandler.panelY + 31
										+ 117625805 * MenuInputHandler.entryHeight * panelIndex;
								if (mouseY > rowBaseline - 13 && mouseY < 3 + rowBaseline) {
									hoveredPanel = panelIndex;
									break;
								}
							}
						}
						if (-1 != hoveredPanel) {
							int index = 0;
							NodeIterator2 iterator = new NodeIterator2(MenuInputHandler.groups);
							for (MenuGroup panel = (MenuGroup) iterator.first(-2129690191); panel != null; panel = (MenuGroup) iterator
									.next()) {
								if (hoveredPanel == index) {
									MenuExecutor.executeEntry((MenuEntry) panel.entries.sentinel.nextDual,
											mouseX, mouseY, true, (byte) 0);
									MenuInputHandler.closeMenu();
									return;
								}
								index++;
							}
							return;
						}
						return;
					}
					return;
				}
				// Without a click, the pointer is tracked with a 10-pixel margin. Leaving the open
				// group's box closes the group, and leaving the main panel closes the whole menu.
				boolean insidePanelEntry = false;
				if (MenuInputHandler.openGroup != null) {
					if (mouseX >= -375528479 * MenuInputHandler.groupX - 10
							&& mouseX <= 10 + (-375528479 * MenuInputHandler.groupX + MenuInputHandler.groupMenuWidth * -577229045)
							&& mouseY >= -1223846191 * MenuInputHandler.groupY - 10
							&& mouseY <= MenuInputHandler.sharedIndex * -229924375 + MenuInputHandler.groupY * -1223846191 + 10) {
						insidePanelEntry = true;
					} else {
						MenuInputHandler.closeOpenGroup();
					}
				}
				if (!insidePanelEntry) {
					if (mouseX >= MenuInputHandler.menuX * -154229467 - 10
							&& mouseX <= -640878625 * MenuInputHandler.panelWidth + -154229467 * MenuInputHandler.menuX + 10
							&& mouseY >= MenuInputHandler.panelY * -672217233 - 10
							&& mouseY <= MenuInputHandler.menuHeight * 506128673 + MenuInputHandler.panelY * -672217233 + 10) {
						if (MenuInputHandler.collapsed) {
							int hoveredPanel = -1;
							int rowTop = -1;
							for (int panelIndex = 0; panelIndex < -821554531 * MenuInputHandler.groupCount; panelIndex++) {
								if (MenuInputHandler.useFontLayout) {
									int rowBaseline = 117625805 * MenuInputHandler.entryHeight * panelIndex
											+ (1 + (fontMetrics.ascent * -1744737569 + (20 + MenuInputHandler.panelY * -672217233)));
									if (mouseY > rowBaseline - fontMetrics.ascent * -1744737569 - 1
											&& mouseY < rowBaseline + 776576275 * fontMetrics.descent) {
										hoveredPanel = panelIndex;
										rowTop = rowBaseline - -1744737569 * fontMetrics.ascent - 1;
										break;
									}
								} else {
									int rowBaseline = 31 + -672217233 * MenuInputHandler.panelY
											+ panelIndex * (117625805 * MenuInputHandler.entryHeight);
									if (mouseY > rowBaseline - 13 && mouseY < 3 + rowBaseline) {
										hoveredPanel = panelIndex;
										rowTop = rowBaseline - 13;
										break;
									}
								}
							}
							if (-1 != hoveredPanel) {
								int index = 0;
								NodeIterator2 iterator = new NodeIterator2(MenuInputHandler.groups);
								for (MenuGroup panel = (MenuGroup) iterator.first(-2114249852); panel != null; panel = (MenuGroup) iterator
										.next()) {
									if (index == hoveredPanel) {
										// Hovering a collapsed group row opens its submenu at that
										// row's top edge, but only when the group holds more than
										// one entry.
										if (-430587295 * panel.size > 1) {
											ArraySorter.scrollGroup(panel, rowTop, -1943130038);
										}
										return;
									}
									index++;
								}
								return;
							}
							return;
						}
						return;
					}
					MenuInputHandler.closeMenu();
				}
				return;
			}
			boolean primaryAction = IncomingPacket.matches(InputTables.actionsA.predicateB,
					pointerEvent, -721045892);
			boolean secondaryAction = IncomingPacket.matches(InputTables.actionsA.predicateC,
					pointerEvent, -721045892);
			boolean openMenu = IncomingPacket.matches(InputTables.actionsA.predicateD,
					pointerEvent, -721045892);
			// A primary or secondary click opens the menu instead when interfaceMode is 1 and
			// there are more than two entries, or when the countdown has finished.
			if ((primaryAction || secondaryAction)
					&& (1447327889 * client.interfaceMode == 1 && MenuInputHandler.entryCount * -1410835387 > 2
							|| TextDrawEffect.isCountdownFinished(-584530450))) {
				openMenu = true;
			}
			if (openMenu && MenuInputHandler.entryCount * -1410835387 > 0) {
				// While a component is held for a drag, the click is deferred as a pending action instead
				// of showing the tooltip.
				if (client.dragWidget == null && -1576859745 * client.selectionCount == 0) {
					UiHelper.showTooltip(mouseX, mouseY, (byte) 33);
				} else {
					MenuInputHandler.pendingAction = 834133182;
				}
			} else if (secondaryAction) {
				if (MenuInputHandler.alternateEntry != null) {
					MenuExecutor.executeEntry(MenuInputHandler.alternateEntry, mouseX, mouseY, false, (byte) 0);
				}
			} else if (primaryAction) {
				if (MenuSelection.primaryEntry != null) {
					// While a drag or selection is held, the primary entry is saved as a pending
					// action instead of being executed now.
					boolean hasSelection = client.dragWidget != null
							|| client.selectionCount * -1576859745 > 0;
					if (hasSelection) {
						MenuInputHandler.pendingAction = 417066591;
						MenuInputHandler.pendingEntry = MenuSelection.primaryEntry;
					} else {
						MenuExecutor.executeEntry(MenuSelection.primaryEntry, mouseX, mouseY, false, (byte) 0);
					}
				} else if (client.targetMode) {
					CharFilter.reset(-1351368672);
				}
			}
			// With nothing held, pending actions from this or earlier frames are dropped, so a
			// deferred entry only survives while the drag or selection lasts.
			if (client.dragWidget == null && client.selectionCount * -1576859745 == 0) {
				MenuInputHandler.pendingAction = 0;
				MenuInputHandler.pendingEntry = null;
			}
			return;
		}
	}
}
