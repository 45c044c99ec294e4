/*
 * Player update masks come in three variants, each reporting one stored value through several
 * interface getters; alongside them sit static routines called from other classes. One routine
 * reads per-player update flags from a bit buffer, and several script operations pop arguments
 * from a ScriptState int or object stack and push results. The largest routine runs one client
 * tick: it handles connection errors, reads incoming packets, and in game state 3 sends input and
 * performance packets, advances camera, scene and loading sequences, drains three script event
 * queues, updates timers and camera wobble, and flushes the connection. Every script op uses the
 * same stack convention: a pop decrements the pointer and reads that slot, and a push increments
 * it and writes the slot just below.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;

/**
 * getId, getMask, getMaskValue and getFlags all compute the same expression from mask, so any of
 * them can be used for it.
 */
public class PlayerMasks implements MaskProvider, Identifiable {
	int index;
	int mask;
	/**
	 * variantZero and variantTwo are assigned in the static block near the end. variantOne is
	 * built inline because field initializers run in textual order, and defaultMasks and
	 * defaultMovementType read it as soon as they are initialized.
	 */
	public static PlayerMasks variantZero;
	public static PlayerMasks variantOne = new PlayerMasks(1, 0);
	public static PlayerMasks variantTwo;
	/** The type a player has until an update names another. */
	static final PlayerMasks defaultMasks = variantOne, defaultMovementType = variantOne;

	@Override
	public int getId() {
		return mask * 1854037407;
	}

	@Override
	public int getMask(byte unused) {
		return mask * 1854037407;
	}

	static int lastMaskCount;

	/**
	 * Both arguments are stored scaled by fixed factors, so the raw fields can differ from what
	 * was passed in. Read mask only through the getters, which apply their own factor.
	 */
	PlayerMasks(int index, int mask) {
		this.index = index * -251706405;
		this.mask = mask * -359301537;
	}

	@Override
	public int getMaskValue() {
		return mask * 1854037407;
	}

	/**
	 * Each call builds a new array in the order zero, one, two. The byte argument is ignored.
	 */
	public static PlayerMasks[] values(byte b) {
		return new PlayerMasks[]{variantZero, variantOne, variantTwo};
	}

	@Override
	public int getFlags() {
		return mask * 1854037407;
	}

	/**
	 * For each of the lastUpdateCount players listed in playersNeedingUpdate, reads a flag byte
	 * and extends it when the marker bits are set, then hands off to
	 * BufferReader.decodePlayerMasks. For example, bytes 0x02, 0x02, 0x01 give 0x02, then 0x0202
	 * (bit 512 now set), then 0x010202.
	 */
	static final void decodeMasks(RSBitBuffer stream, short unused) {
		int i;
		for (i = 0; i < PlayerStateCache.lastUpdateCount * 669124599; ++i) {
			// The short's value is dropped, but it still has to be read so the following bytes
			// line up.
			stream.readUnsignedShort();
			int playerIndex = PlayerStateCache.playersNeedingUpdate[i];
			Player player = client.playerList[playerIndex];
			int flags = stream.readUnsignedByte((short) 5556);
			if ((flags & 2) != 0) {
				flags += stream.readUnsignedByte((short) -17682) << 8;
			}

			// Bit 512 can only come from the second byte, because the first byte is below 256, so
			// a third byte is read only after a second one.
			if ((flags & 512) != 0) {
				flags += stream.readUnsignedByte((short) -6475) << 16;
			}

			BufferReader.decodePlayerMasks(stream, playerIndex, player, flags, -807178268);
		}
	}

	/**
	 * The value is popped before the slot, so a script pushes the slot first. Slots are 1-based
	 * from 1 to 10 and stored at slot-1; any other slot is ignored, but both values have already
	 * been popped.
	 */
	static final void setArrayValue(ObjectDefinitions definition, ScriptContext context, ScriptState state, int unused) {
		int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		if (slot >= 1 && slot <= 10) {
			definition.setArrayInt(slot - 1, value, -222470115);
		}
	}

	/**
	 * byteRows must already exist, or a bare RuntimeException is thrown. rowValues is allocated
	 * lazily with the same length as byteRows, and the chosen row is set to Integer.MAX_VALUE.
	 */
	static final void resetRowValue(ObjectDefinitions definition, int row, ScriptState state, byte unused) {
		if (definition.byteRows == null) {
			throw new RuntimeException();
		} else {
			if (definition.rowValues == null) {
				definition.rowValues = new int[definition.byteRows.length];
			}

			definition.rowValues[row] = 2147483647;
		}
	}

	/**
	 * Replaces the popped definition id with that definition's spriteId, so the stack depth is the
	 * same before and after.
	 */
	static final void pushSpriteId(ScriptState state, int unused) {
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, -835409194);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.spriteId * 1513288125;
	}

	/**
	 * Pops one int: exactly 1 turns the stereo preference on, and any other value turns it off.
	 * The preference is applied before the buffer is saved, and then the dependent state is
	 * refreshed and reloaded.
	 */
	static final void setPreferenceFromScript(ScriptState scriptState, byte unused) {
		ObjectKind.preferences.applyPart(ObjectKind.preferences.stereo, 1 == scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] ? 1 : 0, -2075171179);
		SceneLocation.saveBufferToFile(635134262);
		Clip.refresh(2093889020);
		AnimationKey.reload(-1778455949);
		client.layoutChanged = false;
	}

	static final void processGameTick(byte unused) throws IOException {
		if (client.throttleCounter * -1764826259 > 1) {
			client.throttleCounter -= -349200795;
			client.statsTick = client.cycle * 708131117;
		}

		// After a connection error, the flag is cleared and only the connection state is updated;
		// nothing else runs on this tick.
		if (client.connection.errored) {
			client.connection.errored = false;
			ResourceRequest.updateConnectionState(-1064401590);
		} else {
			if (!MenuInputHandler.menuOpen) {
				ScriptHandler.clearQueues(-512833963);
			}

			// handle at most 100 incoming packets per tick
			for (int i = 0; i < 100 && !CacheManager.loader.isLoading(0) && BufferSource.readPacket(client.connection, -892746184); ++i) {
				// The body is empty because readPacket does the work. Reading also stops as soon
				// as the cache loader reports loading or readPacket returns false.
				;
			}

			// Everything below runs only while gameState is 3.
			if (3 == client.gameState * -1805158297) {
				while (IntParser.hasQueuedEvent(298053323)) {
					OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.inputEvents, client.connection.cipher, 2013183744);
					// A placeholder size byte is written first, and then writeSizeByte fills it
					// with the number of bytes written since start. For example, 12 bytes of
					// events give a size of 12.
					packet.stream.writeByte(0, -1915996262);
					int start = packet.stream.index * 1035703165;
					IntArrayLoader.writeEvents(packet.stream, 2009700864);
					packet.stream.writeSizeByte(packet.stream.index * 1035703165 - start, 2049565578);
					client.connection.preparePacket(packet, -1797718470);
				}

				// With a pending report, stats are sent only once its refreshCount is no longer
				// -1, so until then the report just waits. With no report, a ping request is
				// started once the clock reaches nextReportTime.
				if (DisplayMode.pendingReport != null) {
					if (-941631083 * DisplayMode.pendingReport.refreshCount != -1) {
						OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.performanceStats, client.connection.cipher, 1744766277);
						// The GC bean is chosen lazily. Because the loop never breaks, the last
						// valid bean in the iteration wins, and the stored previous samples are
						// reset whenever a bean is chosen.
						if (EventQueueUtil.gcBean == null || !EventQueueUtil.gcBean.isValid()) {
							try {
								Iterator iterator = ManagementFactory.getGarbageCollectorMXBeans().iterator();

								while (iterator.hasNext()) {
									GarbageCollectorMXBean bean = (GarbageCollectorMXBean) iterator.next();
									if (bean.isValid()) {
										EventQueueUtil.gcBean = bean;
										client.lastGcCollectionTime = -4678428420028515195L;
										client.lastGcSampleTime = 7688442012280637343L;
									}
								}
							} catch (Throwable ex) {
								// garbage collector statistics are optional
							}
						}

						long time = Clock.now(1499169381);
						// gcPercent stays -1 when there is no bean, when the previous collection
						// time reads as -1, or when no time has elapsed. Otherwise it is the
						// growth in collection time times 100 over the elapsed clock time; for
						// example, 30 over 3000 gives 1.
						int gcPercent = -1;
						if (EventQueueUtil.gcBean != null) {
							long collectionTime = EventQueueUtil.gcBean.getCollectionTime();
							if (-1L != -3859780967689280589L * client.lastGcCollectionTime) {
								long collected = collectionTime - client.lastGcCollectionTime * -3859780967689280589L;
								long elapsed = time - client.lastGcSampleTime * -2889268784657732703L;
								if (0L != elapsed) {
									gcPercent = (int) (collected * 100L / elapsed);
								}
							}

							client.lastGcCollectionTime = collectionTime * 4678428420028515195L;
							client.lastGcSampleTime = time * -7688442012280637343L;
						}

						// The packet carries refreshCount as a short, then gcPercent and the
						// average frame rate as bytes. The report is then dropped and the next one
						// is due 30000 clock units later.
						packet.stream.writeShort(DisplayMode.pendingReport.refreshCount * -941631083, (short) 8640);
						packet.stream.writeByte(gcPercent, -1539712529);
						packet.stream.writeByte(client.averageFrameRate * -1432210525, -1784981756);
						client.connection.preparePacket(packet, -1797718470);
						DisplayMode.pendingReport = null;
						ScriptFrame.nextReportTime = (30000L + time) * 5515499289557807319L;
					}
				} else if (Clock.now(1038789448) >= ScriptFrame.nextReportTime * -4558891797404400921L) {
					DisplayMode.pendingReport = client.lookupService.requestPing(ChatFrame.connectionInfo.host, (byte) 9);
				}

				BufferedOutputWriter.sendClientUpdates(474773195);
				Clock.update(114904773);
				// The first loading event is only peeked, not removed, and it is handed to the
				// viewport sequence update further down.
				LoadingEvent loadingEvent = (LoadingEvent) client.loadingEvents.peekFirst(-1432043045);
				if (client.region.getScene((byte) 19) != null) {
					if (ErrorReport.mode * -1958058865 == 4) {
						EmptyComponent.smoothCamera((byte) 2);
					} else if (-1958058865 * ErrorReport.mode == 1) {
						CounterPair.update(-1768518742);
					}
				}

				// Yaw speed halves on every tick in which the held flag was not set since the last
				// tick, for example 8.0, then 4.0, then 2.0. The flag is consumed here.
				if (client.primaryMotionHeld) {
					client.primaryMotionHeld = false;
				} else {
					client.cameraYawSpeed /= 2.0F;
				}

				if (client.secondaryMotionHeld) {
					client.secondaryMotionHeld = false;
				} else {
					client.cameraPitchSpeed /= 2.0F;
				}

				if (CompressionType.isEnabled((byte) 36)) {
					GameTimer.update(1796813791);
				} else if (3 == -1958058865 * ErrorReport.mode) {
					Tile2 base = client.region.getMapBase(577569914);
					// The scene base coordinates are shifted left by 9, which multiplies them by
					// 512 before they go to updateScene.
					int baseX = -304916251 * base.gameSceneBaseX << 9;
					int baseY = -487893351 * base.gameSceneBaseY << 9;
					// On first use, lastUpdateTime is seeded with the current time, so the loop
					// below then has nothing to apply.
					if (-4597395859155971177L * EnvironmentClock.lastUpdateTime <= 0L) {
						EnvironmentClock.lastUpdateTime = Clock.now(1011685247) * 8213201611352415271L;
					}

					// Time since the last environment update is fed in slices of at most step
					// milliseconds. getCycleMillis returns 50 (cycles a second), so step is 20 then 25,
					// and 150 ms is applied as six slices of 25.
					float f = (float) (Clock.now(-1404467032) - -4597395859155971177L * EnvironmentClock.lastUpdateTime);
					int step = 1000 / RequestQueue.getCycleMillis((short) -30269);
					step = (int) (step * 1.25);

					for (; f > 0.0F; f -= (float) step) {
						// The last slice can be shorter than step: with step 25, f = 60 is applied
						// as 25, 25 and 10.
						float delta = Math.min(f, step);
						VarpBitValueResolver.camera.updateScene(delta / 1000.0F, client.region.getGround((byte) -77).heights, client.region.getClipping(-21029334), baseX, baseY, -776217587);
					}

					// The timestamp is taken after the loop, so time spent inside updateScene is
					// not fed back in on the next tick.
					EnvironmentClock.lastUpdateTime = Clock.now(-801157679) * 8213201611352415271L;
				}

				EventQueueUtil.refreshInterfaces((short) 16122);
				// refreshInterfaces can change gameState. If it is no longer 3, the rest of the
				// tick is skipped, including the flush.
				if (-1805158297 * client.gameState != 3) {
					return;
				}

				client.region.getUpdater(-2108663319).update(client.region, 883932181);
				ResourceKind.flushPendingRequests(631905568);
				if (client.frameTimer * 492078753 > 10) {
					client.connection.retryCount += 825583317;
				}

				// Once the retry counter passes 2250, the connection state is updated and the tick
				// ends without flushing.
				if (client.connection.retryCount * 1467130493 > 2250) {
					ResourceRequest.updateConnectionState(238316580);
					return;
				}

				// Loading state 1 updates players and loading. Otherwise the viewport sequence
				// gets a chance first, and the state 0, 4 and 3 steps run only when it returns
				// false.
				if (1 == client.loadingState * -491296363) {
					ModeType3.updatePlayers(-641924859);
					ScriptFrame.updateLoading(528268814);
				} else if (ViewportState.sequence.update(loadingEvent, client.pendingEntries, -587029069 * client.pendingCount, InputHandler.handler, -1681505976)) {
					AnimationPlayer.sendFlagPacket(false, 1935363124);
				} else {
					if (0 == -491296363 * client.loadingState && ResourceLoader.loadArchive(1332056797 * client.messageTarget, 1757507857)) {
						client.region.queueRequest(new PacketRequest(ObjectKind.defaultKind, null), -2107329519);
						client.loadingState = 1160144628;
					}

					if (4 == -491296363 * client.loadingState && -1805158297 * client.gameState != 5) {
						ViewportState.sequence.reset((byte) 58);
						client.loadingState = 870108471;
						client.sequenceStartCycle = 1580484849 * client.cycle;
						client.sequenceIndex = 0;
						client.cutsceneCameraActive = false;
						EntryCache.resetAll();
					}

					if (-491296363 * client.loadingState == 3) {
						// Effects fire in array order while their startCycle is at most the cycles
						// elapsed since sequenceStartCycle. For example, with elapsed 10 and start
						// cycles 0, 5 and 12, two effects fire and sequenceIndex stops at 2.
						int elapsed = client.cycle - 1094297617 * client.sequenceStartCycle;
						// The bound check is needed before the loop because the loop reads
						// effects[sequenceIndex] before it checks the index again.
						if (-763425593 * client.sequenceIndex < ViewportState.effects.length) {
							while (true) {
								ClientEffect effect = ViewportState.effects[client.sequenceIndex * -763425593];
								if (1574373905 * effect.startCycle > elapsed) {
									break;
								}

								effect.reset((byte) 0);
								// effect.reset can leave state 3; playback then stops without
								// advancing the index.
								if (-491296363 * client.loadingState != 3) {
									break;
								}

								client.sequenceIndex += 400291063;
								if (-763425593 * client.sequenceIndex >= ViewportState.effects.length) {
									break;
								}
							}
						}

						if (-491296363 * client.loadingState == 3) {
							// Movement for active trackers runs only if the effects above left the
							// state at 3.
							for (int i = 0; i < ViewportState.charsets.length; ++i) {
								SceneActor tracker = ViewportState.charsets[i];
								if (tracker.active) {
									PathingEntity entity = tracker.getEntity(-2089846728);
									EventQueueUtil.processPlayerMovement(entity, true, (byte) -78);
								}
							}
						}
					}
				}

				InterfaceTicker.tick(124929893);
				OverlayState.update(2057327293);
				SecondaryDefinitionCache.update((byte) 14);
				ClientMode2.update(false, 1310814698);
				FlagRegistry.update(RenderHolder.renderer, SoundPanCalculator.renderContext, -2125074044);
				client.elapsedTicks -= 617102251;
				// Each tile graphic's animation runs one cycle a tick; a finished one is taken off its tile.
				for (SceneObjectNode node = (SceneObjectNode) client.spotAnims.first(0); node != null; node = (SceneObjectNode) client.spotAnims.next(0)) {
					node.sceneEffect.advanceAnimFrame(1);
					if (node.sceneEffect.isAnimFinished(0)) {
						node.sceneEffect.remove(0);
						node.markDirty((byte) 8);
					}
				}
				// A marker is cleared once its timer reaches 400.
				if (-1280224323 * client.markerType != 0) {
					client.markerTime += 1594816932;
					if (client.markerTime * 1392277821 >= 400) {
						client.markerType = 0;
					}
				}

				if (ClientScriptOps.pendingComponent != null) {
					client.componentHighlightTimer += 2073929775;
					// After 15 ticks, the pending component is marked visible and then forgotten.
					if (client.componentHighlightTimer * -137847089 >= 15) {
						WidgetActionSender.markWidgetVisible(ClientScriptOps.pendingComponent, (byte) 51);
						ClientScriptOps.pendingComponent = null;
					}
				}

				// Drag and focus state is cleared on every tick. The later focus check resets
				// focusCycles when nothing set focusedComponent again during the event queues.
				client.dragTargetWidget = null;
				client.dragActive = false;
				client.dragEnabled = false;
				DisplayMode.focusedComponent = null;
				CameraMode.setTarget(null, -1, -1, (byte) -97);
				if (!client.targetMode) {
					client.entrySeed = -1873662289;
				}

				Animator2.drawDestinationFlag(887285053);
				client.cycle++;
				if (client.positionChanged) {
					OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.positionUpdate, client.connection.cipher, 2058065280);
					// Three values are packed into one int at bit offsets 28, 14 and 0. For
					// example, 1, 3200 and 3200 give 320867456; the fields stay apart only while
					// the lower two are below 16384.
					packet.stream.writeInt(-1544323367 * TextRenderer.level << 28 | ScriptOpcodes2.currentOpcode * 1879454969 << 14 | CounterNode.counter * -191746369, (byte) 121);
					client.connection.preparePacket(packet, -1797718470);
					client.positionChanged = false;
				}

				// events whose component is no longer attached to its parent are skipped
				while (true) {
					ScriptEvent event = (ScriptEvent) client.firstEventQueue.poll((byte) 44);
					if (event == null) {
						break;
					}

					ObjectDefinitions component = event.component;
					// A negative index means the component is not a dynamic child. Otherwise the
					// event is dropped if the parent, its dynamicChildren array or the slot is
					// missing, or if that slot now holds another component.
					if (1416782733 * component.baseHashSeed2 >= 0) {
						ObjectDefinitions parent = ScriptOps3.getCachedDefinition(component.parentId * -1299563319, 2069377521);
						if (parent == null || parent.dynamicChildren == null || component.baseHashSeed2 * 1416782733 >= parent.dynamicChildren.length || parent.dynamicChildren[1416782733 * component.baseHashSeed2] != component) {
							continue;
						}
					}

					EntryTable.loadAll(event, 336580855);
				}

				// The second queue gets the same parent check and is drained only after the first
				// queue is empty.
				while (true) {
					ScriptEvent event = (ScriptEvent) client.secondEventQueue.poll((byte) -13);
					if (event == null) {
						break;
					}

					ObjectDefinitions component = event.component;
					if (component.baseHashSeed2 * 1416782733 >= 0) {
						ObjectDefinitions parent = ScriptOps3.getCachedDefinition(-1299563319 * component.parentId, -1294982828);
						if (parent == null || parent.dynamicChildren == null || component.baseHashSeed2 * 1416782733 >= parent.dynamicChildren.length || component != parent.dynamicChildren[component.baseHashSeed2 * 1416782733]) {
							continue;
						}
					}

					EntryTable.loadAll(event, 336580855);
				}

				while (true) {
					// The third queue is drained last, with the same parent check.
					ScriptEvent event = (ScriptEvent) client.thirdEventQueue.poll((byte) -93);
					if (event == null) {
						break;
					}

					ObjectDefinitions component = event.component;
					if (1416782733 * component.baseHashSeed2 >= 0) {
						ObjectDefinitions parent = ScriptOps3.getCachedDefinition(-1299563319 * component.parentId, 941322769);
						if (parent == null || parent.dynamicChildren == null || 1416782733 * component.baseHashSeed2 >= parent.dynamicChildren.length || parent.dynamicChildren[component.baseHashSeed2 * 1416782733] != component) {
							continue;
						}
					}

					EntryTable.loadAll(event, 336580855);
				}

				if (DisplayMode.focusedComponent == null) {
					client.focusCycles = 0;
				}

				if (client.dragWidget != null) {
					ModeState.updateDragState(333864828);
				}

				SceneObject.handleMouseInput(-1829538290);
				// Only when rights is above 0, both key codes are down and a scroll is pending:
				// the plane is the current one minus the scroll, clamped to 0 through 3. For
				// example, plane 2 with a scroll of -3 gives 5, clamped to 3.
				if (0 < client.rights * -31537879 && InputHandler.handler.isKeyDown(82, 2072025255) && InputHandler.handler.isKeyDown(81, 2072025255) && 0 != -126823803 * client.pendingScroll) {
					int plane = ScriptTable.localPlayer.plane - client.pendingScroll * -126823803;
					if (plane < 0) {
						plane = 0;
					} else if (plane > 3) {
						plane = 3;
					}

					Tile2 base = client.region.getMapBase(672978760);
					// The target is the first walking-queue entry offset by the scene base, on the
					// clamped plane.
					PanelHost.sendTeleportCommand(plane, base.gameSceneBaseX * -304916251 + ScriptTable.localPlayer.walkingQueueX[0], base.gameSceneBaseY * -487893351 + ScriptTable.localPlayer.walkingQueueY[0], 1672621742);
				}

				for (int i = 0; i < 5; ++i) {
					client.shakePhase[i]++;
				}

				// A pending full reset opens a screen request only after more than 60000 clock
				// units since the last flush. The pending varp updates are sent and finished on
				// every tick regardless.
				if (Codec.varpBitStore.fullResetPending && -1080350338053801759L * Codec.varpBitStore.lastFlushTime < Clock.now(1209802451) - 60000L) {
					ScriptOps.openScreenRequest((short) 1057);
				}

				Codec.varpBitStore.sendPendingUpdates(1608815424);
				Codec.varpBitStore.finishPendingUpdates(1608815424);

				for (ExpiringNotice notice = (ExpiringNotice) client.expiringMessages.first(1048069175); notice != null; notice = (ExpiringNotice) client.expiringMessages.next((byte) -106)) {
					// A notice expires when its creationTime is more than 5 below the clock
					// divided by 1000. Status above 0 and status 0 each show their own dialog, a
					// negative status shows none, and every expired notice is unlinked.
					if (-1101893391 * notice.creationTime < Clock.now(-1229677199) / 1000L - 5L) {
						if (notice.status > 0) {
							IdentityWeakCache.invokeDialog(5, 0, "", "", "", notice.name + Localizer.positiveSuffix.translate(ClientConstants.language, 426530605), null, -1383775061);
						}

						if (0 == notice.status) {
							IdentityWeakCache.invokeDialog(5, 0, "", "", "", notice.name + Localizer.zeroSuffix.translate(ClientConstants.language, -97799929), null, -692542492);
						}

						notice.unlinkFlagged((byte) -31);
					}
				}

				client.wobbleTimerA -= 1409638267;
				if (client.wobbleTimerA * -1481615283 > 501) {
					client.wobbleTimerA = 0;
					// Math.random()*8 gives 0 to 7, and each of three bits decides whether one
					// offset moves by its step. For example, 5 (binary 101) moves X and Z but not
					// Y.
					int bits = (int) (Math.random() * 8.0D);
					if ((bits & 1) == 1) {
						client.wobbleXOffset += client.wobbleXStep * -188569257;
					}

					if (2 == (bits & 2)) {
						client.wobbleYOffset += client.wobbleYStep * -281790789;
					}

					if (4 == (bits & 4)) {
						client.wobbleZOffset += client.wobbleZStep * -337028569;
					}
				}

				// When an offset passes a bound (X at -52 and 55, Y at -55 and 55, Z at -42 and
				// 43), its step is reassigned to one of two fixed constants.
				if (client.wobbleXOffset * -1381383795 < -52) {
					client.wobbleXStep = -7542394;
				}

				if (-1381383795 * client.wobbleXOffset > 55) {
					client.wobbleXStep = 7542394;
				}

				if (client.wobbleYOffset * -1386229331 < -55) {
					client.wobbleYStep = -1928926914;
				}

				if (-1386229331 * client.wobbleYOffset > 55) {
					client.wobbleYStep = 1928926914;
				}

				if (2039563029 * client.wobbleZOffset < -42) {
					client.wobbleZStep = 1965617403;
				}

				if (2039563029 * client.wobbleZOffset > 43) {
					client.wobbleZStep = -1965617403;
				}

				client.wobbleTimerB += 164309485;
				if (-431645723 * client.wobbleTimerB > 506) {
					client.wobbleTimerB = 0;
					// Only two bits are used here, for angle and zoom. The bit worth 4 is ignored.
					int bits = (int) (Math.random() * 8.0D);
					if ((bits & 1) == 1) {
						client.wobbleAngleOffset += client.wobbleAngleStep * 1535685935;
					}

					if ((bits & 2) == 2) {
						client.wobbleZoomOffset += client.wobbleZoomStep * 1455506527;
					}
				}

				// Angle is bounded at -68 and 64, and zoom at -20 and 12, in the same way as the
				// offsets above.
				if (client.wobbleAngleOffset * 268286383 < -68) {
					client.wobbleAngleStep = 1161061314;
				}

				if (client.wobbleAngleOffset * 268286383 > 64) {
					client.wobbleAngleStep = -1161061314;
				}

				if (client.wobbleZoomOffset * 680536021 < -20) {
					client.wobbleZoomStep = -2047717469;
				}

				if (680536021 * client.wobbleZoomOffset > 12) {
					client.wobbleZoomStep = 2047717469;
				}

				client.connection.flushCounter -= 1289969711;
				// Once flushCounter passes 50, a keep-alive packet is queued.
				if (client.connection.flushCounter * 30021937 > 50) {
					OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.keepAlive, client.connection.cipher, 1762443688);
					client.connection.preparePacket(packet, -1797718470);
				}

				if (client.pendingReset) {
					ResetHandler.reset(-2111561948);
					client.pendingReset = false;
				}

				try {
					client.connection.flush(1469451535);
				} catch (IOException ex) {
					ResourceRequest.updateConnectionState(-895602423);
				}
			}
		}
	}

	static {
		variantTwo = new PlayerMasks(2, 1);
		variantZero = new PlayerMasks(0, 2);
	}

	/**
	 * Sums the totals and loaded counts over non-null archives that report ready, then pushes the
	 * integer percentage. For example, 30 loaded of 120 gives 25; a total of 0 pushes 0 instead of
	 * dividing.
	 */
	static final void pushLoadPercent(ScriptState state, int unused) {
		int total = 0;
		int loaded = 0;

		for (int i = 0; i < StepReplaceOp.archives.length; ++i) {
			if (StepReplaceOp.archives[i] != null && StepReplaceOp.archives[i].isReady(-830626678)) {
				total += StepReplaceOp.archives[i].getTotal(-1659255606);
				loaded += StepReplaceOp.archives[i].getLoaded(817834705);
			}
		}

		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = total == 0 ? 0 : loaded * 100 / total;
	}

	/** Script op: pops a 1-based option slot and its text, and sets that option of the widget. */
	static final void setSlotValue(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
		int slot = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] - 1;
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// Both the slot and the text are popped before the range check, so an out-of-range slot
		// still uses up both stack entries.
		if (slot >= 0 && slot <= 9) {
			widget.setActionString(slot, text, dummy);
			WidgetActionSender.markWidgetVisible(widget, (byte) 0);
		}
	}
}
