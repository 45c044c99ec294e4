/**
 * Holds ten shared ViewMode instances with ids 0 to 9 plus aliases, each producing one bit mask,
 * and hosts several static client routines. The constructor stores the id multiplied by a
 * constant, and each mask getter multiplies the stored value by another constant before ORing in
 * bit 0x2000000. renderGameScene is the per-frame scene draw: it decides whether the scene can be
 * shown, places the camera for the current mode, applies temporary shake offsets, draws sky and
 * region, handles input, restores the camera globals and finishes the viewport. The other statics
 * queue a clip rectangle, open a text prompt and answer script lookups.
 */
public class ViewMode {

	public static ViewMode VIEW_3;
	static ViewMode VIEW_4;
	static ViewMode VIEW_5;
	static ViewMode VIEW_6;
	static ViewMode VIEW_7;
	static ViewMode VIEW_8;
	public static ViewMode VIEW_9;
	static ViewMode VIEW_0;
	static ViewMode VIEW_1;
	static ViewMode VIEW_2;

	static {
		VIEW_3 = new ViewMode(3);
		VIEW_4 = new ViewMode(4);
		VIEW_5 = new ViewMode(5);
		VIEW_6 = new ViewMode(6);
		VIEW_7 = new ViewMode(7);
		VIEW_8 = new ViewMode(8);
		VIEW_9 = new ViewMode(9);
		VIEW_0 = new ViewMode(0);
		VIEW_1 = new ViewMode(1);
		VIEW_2 = new ViewMode(2);
	}

	/** The ten sound sub-categories by id, and the names the sound callers use for them. */
	static final ViewMode VIEW_DEFAULT = VIEW_0, VIEW_SECOND = VIEW_1, VIEW_THIRD = VIEW_2, VIEW_FOURTH = VIEW_3, VIEW_FIFTH = VIEW_4,
			VIEW_SIXTH = VIEW_5, VIEW_SEVENTH = VIEW_6, VIEW_EIGHTH = VIEW_7, VIEW_NINTH = VIEW_8, VIEW_TENTH = VIEW_9;
	/**
	 * Both alias declarations come after the static block, and Java runs static initializers in
	 * textual order, so they copy already-built instances; moved above the block they would all be
	 * null. defaultMode, DEFAULT_VIEW, CURRENT and VIEW_MODE_A are the same object as VIEW_4, so
	 * == comparisons among them hold.
	 */
	static final ViewMode VIEW_1877 = VIEW_SECOND, VIEW_1876 = VIEW_THIRD, defaultMode = VIEW_FIFTH, DEFAULT_VIEW = VIEW_FIFTH,
			CURRENT = VIEW_FIFTH, VIEW_MODE_A = VIEW_FIFTH, VIEW_MODE_B = VIEW_EIGHTH;

	int id;

	ViewMode(int id) {
		// The id is kept only in multiplied form, so for any id from 1 to 9 the field holds a
		// different number than the constructor argument.
		this.id = id * 369810621;
	}

	/**
	 * The argument is ignored; this and the four getters below compute the same expression, so
	 * they return equal values for one instance.
	 */
	public int getMaskWithArg(int unused) {
		return 0x2000000 | 1123221141 * this.id;
	}

	public int getMask() {
		return 0x2000000 | 1123221141 * this.id;
	}

	public int getMaskAlt() {
		return 0x2000000 | 1123221141 * this.id;
	}

	public int getMaskAlt2() {
		return 0x2000000 | 1123221141 * this.id;
	}

	public int getMaskAlt3() {
		return 0x2000000 | 1123221141 * this.id;
	}

	public static void showTextPrompt(String text, String title, String defaultInput, boolean passwordMode, int unused) {
		// A text longer than 320 characters makes the call do nothing, without even asking
		// isReadyForMenu. When shown, the overlay is cleared and timers reset before the prompt
		// fields are filled, and the camera state is switched to 8 last.
		if (text.length() <= 320 && SoundPanCalculator.isReadyForMenu((byte) -10)) {
			client.overlay.clear(-1193142172);
			EquipmentLook.resetTimers(1160015730);
			LoginState.promptText = text;
			LoginState.promptTitle = title;
			LoginState.promptHint = defaultInput;
			LoginState.promptFlag = passwordMode;
			CameraState.setState(8, -1126741954);
		}

	}

	public static void addDirtyRect(int x1, int y1, int x2, int y2, int unused) {
		// Converts two corners into origin plus size: corners (10, 20) and (50, 60) become a
		// ClipRect at (10, 20) with width 40 and height 40.
		TwitchBridge.clipRects.addLast(new ClipRect(x1, y1, x2 - x1, y2 - y1));
	}

	static final void renderGameScene(int x, int z, int rx, int rz, boolean skipSpotAnimations, int unused) {

		// Without a collision map the requested rectangle is only filled and none of the scene
		// work below runs.
		if (client.region.getCollisionMap((byte) -35) == null) {
			RenderHolder.renderer.fillRect(x, z, rx, rz, -16777216, (byte) -112);
		} else {
			Vector3 pos = ScriptTable.localPlayer.getTransform().position;

			boolean skipScene;
			// While a cutscene runs (loading state other than 1) the scene waits for the cutscene's
			// camera effect to place the camera. Otherwise a tile spans 512 units, so a
			// 104-tile-wide map allows x from 0 to 53247.
			if (-491296363 * client.loadingState != 1) {
				skipScene = !client.cutsceneCameraActive;
			} else {
				// the player has left the loaded map area
				skipScene = ((int) pos.x < 0 || (int) pos.x >= client.region.getWidthTiles(1874645896) * 512 || (int) pos.z < 0 || (int) pos.z >= client.region.getHeightTiles(2125699091) * 512);

				// In mode 3 the scene is also hidden while the camera rig is inactive, even with
				// the player inside the map.
				if (3 == -1958058865 * ErrorReport.mode && !VarpBitValueResolver.cameraRig.isActive(1564251802)) {
					skipScene = true;
				}
			}

			if (!skipScene) {
				// drawCycle advances only on frames that draw the scene; drawFlag later derives
				// from it when the roofs setting is 2.
				client.drawCycle += 689062825;
				// The position is shifted back by half a tile per extra tile of player size, then
				// >> 9 turns units into a tile index: a size-2 player at x 1536 gives (1536 - 256)
				// >> 9 = 2. When both indices match the stored region and scene ids, those ids are
				// reset and SceneCache is cleared.
				if (ScriptTable.localPlayer != null && ((int) pos.x - (ScriptTable.localPlayer.getSize((byte) 62) - 1) * 256 >> 9 == 1624088993 * ClientUtils.lastRegionId) && ((int) pos.z - (ScriptTable.localPlayer.getSize((byte) 15) - 1) * 256 >> 9 == 644280627 * ClientUtils.lastSceneId)) {
					ClientUtils.lastRegionId = -717390433;
					ClientUtils.lastSceneId = -150893051;
					SceneCache.clear(1666750261);
				}

				InterfaceInformation.resetScene((byte) 1);
				if (!skipSpotAnimations) {
					EntityScriptOps.updateSpotAnimations(-28812731);
				}

				SpriteProgressBar.refreshQueuedSprites(2042819146);

				// Null, finished or invisible screen effects are skipped; the rest are applied to
				// the collision map before the camera is placed.
				for (int i = 0; i < client.screenEffects.length; ++i) {
					if (client.screenEffects[i] != null && !client.screenEffects[i].isFinished(2146090201) && client.screenEffects[i].isVisible(RenderHolder.renderer, (byte) 16)) {
						client.screenEffects[i].apply(client.region.getCollisionMap((byte) -84), (byte) 1);
					}
				}

				// The argument rectangle only sets the bounds here; from the next line on x, z, rx
				// and rz hold the client view position and size, which all later clipping and
				// drawing use.
				Rect.setBounds(x, z, rx, rz, true, (byte) 1);
				x = client.viewX * -399178121;
				z = 362765201 * client.viewY;
				rx = client.viewportHeight * -1059749921;
				rz = -1252423537 * client.viewHeight;
				LoginManager.applyClip(x, z, 1297003012);
				int zoom;
				int yaw;
				// In mode 2 the zoom starts at the pitch angle and is raised to at least the
				// terrain offset >> 8 and, with shake channel 4 on, to 128 plus its amplitude. Yaw
				// adds the wobble offset and & 0x3FFF wraps it to 0..16383. The distance argument
				// groups as (600 + 3 * (zoom >> 3)) << 2 because shifts bind looser than addition:
				// zoom 256 gives (600 + 96) << 2 = 2784.
				if (2 == ErrorReport.mode * -1958058865) {
					zoom = (int) client.cameraPitchAngle;
					if (client.cameraTerrainOffset * -1774080819 >> 8 > zoom) {
						zoom = -1774080819 * client.cameraTerrainOffset >> 8;
					}

					if (client.shakeEnabled[4] && 128 + client.shakeAmplitude[4] > zoom) {
						zoom = 128 + client.shakeAmplitude[4];
					}

					yaw = (int) client.cameraYawAngle + 2039563029 * client.wobbleZOffset & 0x3FFF;
					SkillStats.setCameraOffset(ConfigTable.loadedCount * -1611418265, KeyHelper.getTerrainHeight((int) pos.x, (int) pos.z, 436150667 * LoadingScreen.counter, 561765355) - -215212571 * client.heightOffset, CameraFocusTracker.focusY * -1228668781, zoom, yaw, 600 + 3 * (zoom >> 3) << 2, rz, (byte) -105);

				} else if (-1958058865 * ErrorReport.mode == 5) {
					zoom = (int) client.cameraPitchAngle;
					if (client.cameraTerrainOffset * -1774080819 >> 8 > zoom) {
						zoom = -1774080819 * client.cameraTerrainOffset >> 8;
					}

					if (client.shakeEnabled[4] && 128 + client.shakeAmplitude[4] > zoom) {
						zoom = 128 + client.shakeAmplitude[4];
					}

					yaw = (int) client.cameraYawAngle & 0x3FFF;
					SkillStats.setCameraOffset(ConfigTable.loadedCount * -1611418265, KeyHelper.getTerrainHeight(-1827703203 * client.targetX, 807745949 * client.targetY, LoadingScreen.counter * 436150667, 1872465097) - -215212571 * client.heightOffset, CameraFocusTracker.focusY * -1228668781, zoom, yaw, 3 * (zoom >> 3) + 600 << 2, rz, (byte) -23);

				} else if (-1958058865 * ErrorReport.mode == 6) {
					IntHashTable.updateCameraSmoothing(rz, (byte) -53);
				}

				// camera values are saved here and restored after the shake offsets were applied for this frame
				int savedCameraX = SceneCamera.cameraX * 874104703;
				int savedInstanceCount = AnimationDefinitions.instanceCount * 539360511;
				int savedUpdateGeneration = -1414455579 * PlayerStateCache.updateGeneration;
				int savedCameraPitch = -1925385541 * LocFlags.cameraPitch;
				int savedCameraYaw = ClientStatics.cameraYaw * 1918452615;

				// Each enabled channel draws an offset from a random part in [-range, range + 1),
				// so range 2 gives [-2, 3), plus a sine of phase times speed scaled by the
				// amplitude. Channels 0 to 2 add four times the offset to the three values used as
				// the camera translation below; channel 3 adds to yaw and wraps it to 14 bits;
				// channel 4 adds to pitch.
				for (int shake = 0; shake < 5; ++shake) {
					if (client.shakeEnabled[shake]) {
						int offset = (int) ((double) (1 + 2 * client.shakeRange[shake]) * Math.random() - (double) client.shakeRange[shake] + Math.sin((double) client.shakePhase[shake] / 100.0D * (double) client.shakeSpeed[shake]) * (double) client.shakeAmplitude[shake]);
						if (shake == 0) {
							SceneCamera.cameraX += 864942207 * (offset << 2);
						}

						if (shake == 1) {
							AnimationDefinitions.instanceCount += (offset << 2) * -556727553;
						}

						if (2 == shake) {
							PlayerStateCache.updateGeneration += (offset << 2) * 1321234157;
						}

						if (shake == 3) {
							ClientStatics.cameraYaw = (offset + 1918452615 * ClientStatics.cameraYaw & 0x3FFF) * -233500105;
						}

						if (shake == 4) {
							LocFlags.cameraPitch += offset * 257196659;
							// A pitch that drops below 1024 or rises above 3072 after the shake is
							// replaced by a fixed value.
							if (LocFlags.cameraPitch * -1925385541 < 1024) {
								LocFlags.cameraPitch = 1376373760;
							} else if (LocFlags.cameraPitch * -1925385541 > 3072) {
								LocFlags.cameraPitch = -165846016;
							}
						}
					}
				}

				// The shaken position is kept inside the map, with 512 units per tile (<< 9): a
				// 64-tile collision map allows x from 0 to 64 * 512 - 1 = 32767, and the same
				// bound is applied to z against sizeY below.
				if (SceneCamera.cameraX * 874104703 < 0) {
					SceneCamera.cameraX = 0;
				}

				if (874104703 * SceneCamera.cameraX > (client.region.getCollisionMap((byte) 104).sizeX * -864485111 << 9) - 1) {
					SceneCamera.cameraX = ((client.region.getCollisionMap((byte) -75).sizeX * -864485111 << 9) - 1) * 864942207;
				}

				if (PlayerStateCache.updateGeneration * -1414455579 < 0) {
					PlayerStateCache.updateGeneration = 0;
				}

				if (-1414455579 * PlayerStateCache.updateGeneration > (client.region.getCollisionMap((byte) 28).sizeY * 1261297955 << 9) - 1) {
					PlayerStateCache.updateGeneration = ((client.region.getCollisionMap((byte) 15).sizeY * 1261297955 << 9) - 1) * 1321234157;
				}

				// The roofs setting picks extra per-frame work: value 2 clears a queue, value 3
				// ticks timed entries, other values do neither.
				int sceneType = ObjectKind.preferences.roofs.getValue((byte) 69);
				if (sceneType == 2) {
					LinkedQueue.clearQueue((byte) 62);
				} else if (ObjectKind.preferences.roofs.getValue((byte) 81) == 3) {
					TimedEntry.tick((byte) -13);
				}

				// setScissor receives x + rx and z + rz as its far corner, while setClip receives
				// the width and height themselves.
				RenderHolder.renderer.setClip(x, z, rx, rz);
				RenderHolder.renderer.setClipping(true);
				RenderHolder.renderer.setScissor(x, z, rx + x, rz + z);
				AnimationKeyframe keyframe = client.region.getSceneLayer(-2108663319).getKeyframe((byte) -95);
				int ambientColour = keyframe.getAmbientColour((byte) 84);
				AnimStarter starter = new AnimStarter();
				Tile2 sceneTile = client.region.getSceneTile(-736585208);
				// An active camera system takes precedence, then in mode 3 the camera rig; both
				// receive starter, whose coordinates later place the region draw, and the scene
				// base converted from tiles to units. Otherwise the matrix is built here:
				// translate by the negated camera position, then rotate by the negated yaw, pitch
				// and roll, each masked into the 0..16383 angle range.
				if (CameraController2.cameraSystem != null) {
					CameraController2.cameraSystem.update(starter, client.cameraMatrix, client.viewport, sceneTile.gameSceneBaseX * -304916251 << 9, sceneTile.gameSceneBaseY * -487893351 << 9, -2069453809);
				} else if (3 == -1958058865 * ErrorReport.mode) {
					VarpBitValueResolver.cameraRig.update(starter, client.cameraMatrix, client.viewport, -304916251 * sceneTile.gameSceneBaseX << 9, sceneTile.gameSceneBaseY * -487893351 << 9, 1085077108);
				} else {
					client.cameraMatrix.setTranslation(-(SceneCamera.cameraX * 874104703), -(AnimationDefinitions.instanceCount * 539360511), -(-1414455579 * PlayerStateCache.updateGeneration));
					client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, TrigTables.lookupAngle(-(ClientStatics.cameraYaw * 1918452615) & 16383));
					client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, TrigTables.lookupAngle(-(LocFlags.cameraPitch * -1925385541) & 16383));
					client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, TrigTables.lookupAngle(-(IdentityWeakCache.sharedCounter * 1916667845) & 16383));
					ViewportRenderer.drawViewport(client.viewport, true, rx / 2, rz / 2, -624939013 * client.viewSize << 1, client.viewSize * -624939013 << 1, rx, rz, (byte) 18);
				}

				RenderHolder.renderer.setCamera(client.cameraMatrix);
				RenderHolder.renderer.setViewport(client.viewport);
				// A sky texture is drawn with fog density 1.0 and a fixed light before the clip is
				// restored; without one a placeholder is drawn in the ambient colour. In mode 3
				// the sky angles come from the camera rig scaled by a constant, otherwise from the
				// camera pitch, yaw and roll.
				if (keyframe.getTexture((byte) 14) != null) {
					RenderHolder.renderer.setFogDensity(1.0F);
					RenderHolder.renderer.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
					int skyPitch;
					int skyYaw;
					if (ErrorReport.mode * -1958058865 == 3) {
						skyPitch = (int) (VarpBitValueResolver.cameraRig.getSkyPitch((byte) 2) * 2607.5945876176133D);
						skyYaw = (int) (VarpBitValueResolver.cameraRig.getSkyYaw(1794278075) * 2607.5945876176133D);
						keyframe.getTexture((byte) -52).draw(RenderHolder.renderer, LoadCounter.loadedCount * 461360733 << 3, x, z, rx, rz, skyPitch, skyYaw, 0, ambientColour, true, false, -1166616766);
					} else {
						keyframe.getTexture((byte) -4).draw(RenderHolder.renderer, 461360733 * LoadCounter.loadedCount << 3, x, z, rx, rz, LocFlags.cameraPitch * -1925385541, 1918452615 * ClientStatics.cameraYaw, 1916667845 * IdentityWeakCache.sharedCounter, ambientColour, true, false, -1166616766);
					}

					RenderHolder.renderer.restoreClip();
				} else {
					RenderHolder.renderer.drawPlaceholder(3, ambientColour);
				}

				RenderHolder.renderer.setClipping(false);
				MapData.storeSelection(client.cameraMatrix, client.viewport, rx, rz, -305540441);
				client.region.getSceneLayer(-2108663319).apply(client.region, 1530868802);
				sceneType = ObjectKind.preferences.roofs.getValue((byte) 93);
				byte drawFlag;
				// drawFlag follows the roofs setting: for 2 it is the low byte of a value taken
				// from drawCycle, for 3 it is 1 or -1 by invertAxis, otherwise 1.
				if (sceneType == 2) {
					drawFlag = (byte) (client.drawCycle * 1776488601);
				} else if (sceneType == 3) {
					drawFlag = (byte) (client.invertAxis ? 1 : -1);
				} else {
					drawFlag = 1;
				}

				// The region is drawn from the shaken camera position when the matrix was built
				// here, and from starter's coordinates when a camera system or mode 3 placed the
				// camera; the player's tile (pos >> 9) and plane + 1 go along.
				if (CameraController2.cameraSystem == null && 3 != -1958058865 * ErrorReport.mode) {
					client.region.getCollisionMap((byte) 29).drawRegion(client.cycle, SceneCamera.cameraX * 874104703, AnimationDefinitions.instanceCount * 539360511, PlayerStateCache.updateGeneration * -1414455579, client.region.getTileFlags(511622683), client.hiddenAreaHeight, client.hiddenAreaMinX, client.hiddenAreaMaxX, client.hiddenAreaMinY, client.hiddenAreaMaxY, 1 + ScriptTable.localPlayer.plane, drawFlag, (int) pos.x >> 9, (int) pos.z >> 9, ObjectKind.preferences.flicker.getValue(-1426549891) == 0, true, 0, true);
				} else {
					client.region.getCollisionMap((byte) -32).drawRegion(client.cycle, starter.x * -367255991, -1847264763 * starter.y, starter.z * -1668590785, client.region.getTileFlags(-1528145623), client.hiddenAreaHeight, client.hiddenAreaMinX, client.hiddenAreaMaxX, client.hiddenAreaMinY, client.hiddenAreaMaxY, 1 + ScriptTable.localPlayer.plane, drawFlag, (int) pos.x >> 9, (int) pos.z >> 9, ObjectKind.preferences.flicker.getValue(-368724002) == 0, true, 0, true);
				}

				client.frameTimer -= 1295983263;
				// Scene input is handled only while the render device is not lost and the game
				// state is 3.
				if (!RenderHolder.renderer.isDeviceLost() && 3 == client.gameState * -1805158297) {
					LoginDispatcher.processInput(x, z, rx, rz, (byte) 33);
				}

				client.region.getCollisionMap((byte) 35).clearDeferredObjects((byte) -45);
				SceneCamera.cameraX = 864942207 * savedCameraX;
				AnimationDefinitions.instanceCount = savedInstanceCount * -556727553;
				PlayerStateCache.updateGeneration = 1321234157 * savedUpdateGeneration;
				LocFlags.cameraPitch = 257196659 * savedCameraPitch;
				ClientStatics.cameraYaw = -233500105 * savedCameraYaw;
				// The prompt stays up until the region reports LOADED; while it shows, a filled
				// rectangle and the localized text box cover the drawn scene.
				if (client.showPrompt && client.region.getLoadState(-539500261) == LoadState.LOADED) {
					client.showPrompt = false;
				}

				if (client.showPrompt) {
					RenderHolder.renderer.fillRect(x, z, rx, rz, -16777216, (byte) -38);
					StepList.drawTextBox(Localizer.localizer.getString(ClientConstants.language, 547159379), false, RenderHolder.renderer, ClientException.fontRenderer, AccountAppeal.fontMetrics, -1565875333);
				}

				// This viewport pass centres on the view origin plus half its size, whereas the
				// one in the hand-built camera case used half the size alone.
				ViewportRenderer.drawViewport(client.viewport, false, x + rx / 2, rz / 2 + z, client.viewSize * -624939013 << 1, -624939013 * client.viewSize << 1, rx, rz, (byte) 36);
				RenderHolder.renderer.setViewport(client.viewport);
				FlagEffect.dropEntry(client.viewport, -2014877010);
			} else {
				// A skipped scene is replaced by a filled rectangle of the requested area.
				RenderHolder.renderer.fillRect(x, z, rx, rz, -16777216, (byte) -4);
			}
		}
	}

	// pops an id and pushes the looked-up definition's value, or -1 when there is none
	static final void pushCachedValue(ScriptState state, byte unused) {
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		HitZone definition = MapRegionRenderer.getRegion(id);
		if (definition == null) {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
		} else {
			// One int is popped and one pushed in both branches, so the stack depth ends as it was
			// before the call.
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1170815149 * definition.level;
		}
	}

}
