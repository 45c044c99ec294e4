/**
 * Holds two parallel eight-slot arrays, ids and values, filled from an NPC definition's head model
 * ids and colours or taken from caller arrays, and also hosts two static helpers. drawMinimap
 * renders the minimap into a component. It resolves an optional border, clips to the component,
 * and picks a view position, angle and zoom from the current mode. It then draws the map, layers
 * dots for markers, path entries and ground items, calls the NPC, player and hint-arrow helpers,
 * adds the flag and centre square, and restores the saved clip. Every dot is placed at four units
 * per tile, offset by the view position divided by 128. getIncomingPackets returns a fixed list of
 * packet types.
 */
public class SlotOverlays {
	/**
	 * Slot ids, paired by index with values; -1 marks an empty slot when built from a definition.
	 */
	public int[] ids;

	/**
	 * Slot values, paired by index with ids; -1 marks an empty slot when built from a definition.
	 */
	public short[] values;

	/**
	 * Copies only when both head arrays are non-null, using the ids length as the count for both
	 * copies. So the colours array must be at least that long and ids at most 8 long, or arraycopy
	 * throws IndexOutOfBoundsException. With 3 head ids, slots 0-2 are copied and slots 3-7 become
	 * -1.
	 */
	public SlotOverlays(NPCDefinitions npcDefinitions) {
		this.ids = new int[8];
		this.values = new short[8];
		int count = 0;
		if (npcDefinitions.headModelIds != null && npcDefinitions.headModelColors != null) {
			count = npcDefinitions.headModelIds.length;
			System.arraycopy(npcDefinitions.headModelIds, 0, this.ids, 0, count);
			System.arraycopy(npcDefinitions.headModelColors, 0, this.values, 0, count);
		}

		// Pads every slot the copy did not reach; if nothing was copied, all eight slots are -1.
		for (int slot = count; slot < 8; ++slot) {
			this.ids[slot] = -1;
			this.values[slot] = -1;
		}
	}

	/**
	 * Stores the given arrays themselves, with no copy and no length check, so later changes by
	 * the caller show through.
	 */
	public SlotOverlays(int[] ids, short[] values) {
		this.ids = ids;
		this.values = values;
	}

	/**
	 * Draws nothing until a local player exists. Clips to the component rectangle. When no minimap
	 * renderer can be used, only the border is drawn.
	 */
	static void drawMinimap(RenderContext renderContext, ObjectDefinitions component, int x, int y, int reserved) {
		if (ScriptTable.localPlayer != null) {
			renderContext.resetClip();
			WidgetBounds bounds = null;
			BorderRenderer border = null;
			int offsetY;
			// Only components of definition type 5 get bounds and a border; other types continue
			// with both left null.
			if (1150035485 * component.definitionType == 5) {
				bounds = component.getMinimapModel(renderContext, (byte) -74);
				// No bounds means nothing is drawn at all, not even the plain border.
				if (bounds == null) { 
					return;
				}

				border = bounds.borderRenderer;
				// The bounds must have the same width and height as the component's layout, or
				// drawing stops with an IllegalStateException.
				if (bounds.originX * 1281870453 != 471256771 * component.layoutWidth || bounds.originY * 689038681 != -1015179909 * component.layoutHeight) {
					throw new IllegalStateException("");
				}
			}

			renderContext.setClip(x, y, 471256771 * component.layoutWidth + x, y + -1015179909 * component.layoutHeight);
			// The map renderer is used only when it exists and the pending action count is neither
			// 2 nor 5; otherwise at most the border is drawn.
			if (2 != -1065734645 * ClientUtils.pendingActionCount && ClientUtils.pendingActionCount * -1065734645 != 5 && LayoutHolder.minimapRenderer != null) {
				// The component clip is saved here so it can be restored once all dots are drawn.
				renderContext.saveClip(ClientUtils.clipBackup);
				renderContext.clearClip();
				Tile2 sceneBase = client.region.getTile(-839221305);
				int viewX;
				int viewY;
				int angle;
				int zoom;
				// Mode 5 centres on the target coordinates with a fixed zoom of 4096. Every other
				// mode centres on the local player and shrinks the zoom by the wobble zoom offset.
				if (ErrorReport.mode * -1958058865 == 5) {
					viewX = client.targetX * -1827703203;
					viewY = client.targetY * 807745949;
					// Masking with 16383 keeps the angle in 0-16383. A yaw of 100 gives -100 &
					// 16383 = 16284.
					angle = (int) (-client.cameraYawAngle) & 16383;
					zoom = 4096;
				} else {
					Vector3 position = ScriptTable.localPlayer.getTransform().position;
					viewX = (int) position.x;
					viewY = (int) position.z;
					if (3 == -1958058865 * ErrorReport.mode) {
						// Mode 3 takes the angle from the angle source, scaled by a constant
						// factor and negated, then adds the wobble offset before masking.
						angle = (int) (-(VarpBitValueResolver.angleSource.getAngle(1794278075) * 2607.5945876176133)) + 268286383 * client.wobbleAngleOffset & 16383;
					} else {
						angle = 268286383 * client.wobbleAngleOffset + (int) (-client.cameraYawAngle) & 16383;
					}

					zoom = 4096 - client.wobbleZoomOffset * -1996325552;
				}

				// the dots turn and scale with the map (ClientStatics.renderWidget)
				ClientStatics.mapAngle = angle;
				ClientStatics.mapZoom = zoom;
				// The view position is divided by 128 and shifted by 48. A viewX of 6400 gives 50
				// + 48 = 98.
				int mapX = viewX / 128 + 48;
				// Y is flipped against the plane top scaled by 4. A plane top of 26 and a viewY of
				// 3200 give 104 + 48 - 25 = 127.
				int mapY = 4 * client.region.getPlaneTop(2133520647 ) + 48 - viewY / 128;
				// Both draw calls take the component's centre as floats. A width of 200 at x = 10
				// gives 110.0. The angle is shifted left by 2, so 16284 becomes 65136.
				if (border != null) {
					LayoutHolder.minimapRenderer.drawWithBorder(component.layoutWidth * 471256771 / 2.0F + x, y + component.layoutHeight * -1015179909 / 2.0F, mapX, mapY, zoom, angle << 2, border, x, y);
				} else {
					LayoutHolder.minimapRenderer.draw(471256771 * component.layoutWidth / 2.0F + x, y + -1015179909 * component.layoutHeight / 2.0F, mapX, mapY, zoom, angle << 2, 1, -1, 1);
				}

				PathGrid pathGrid = client.region.getPathGrid(1049487920);

				IntNode dot;
				int dotX;
				int dotY;
				int index;
				int offsetX;
				for (dot = (IntNode) ClientUtils.markers.first(-2074497673); dot != null; dot = (IntNode) ClientUtils.markers.next((byte) 112)) {
					index = dot.value * 1021883663;
					// Each primary value packs x in bits 14-27 and y in bits 0-13, made relative
					// to the scene base. (10 << 14) | 20 gives x 10 and y 20 before the base is
					// subtracted.
					dotX = (pathGrid.primaryValues[index] >> 14 & 16383) - sceneBase.gameSceneBaseX * -304916251;
					dotY = (pathGrid.primaryValues[index] & 16383) - sceneBase.gameSceneBaseY * -487893351;
					// Four units per tile, minus the view position over 128. A dotX of 10 with a
					// viewX of 1280 gives 2 + 40 - 10 = 32.
					offsetX = 2 + 4 * dotX - viewX / 128;
					offsetY = 2 + dotY * 4 - viewY / 128;
					MinimapDots.drawDot(renderContext, border, component, x, y, offsetX, offsetY, pathGrid.secondaryValues[index], 13360172);
				}

				// Path entries are drawn by the map element of their object definition, found
				// through the id at the same index.
				for (index = 0; index < -34641561 * ClientUtils.pathCounter; ++index) {
					offsetX = 2 + ClientUtils.pathXs[index] * 4 - viewX / 128;
					offsetY = 2 + ClientUtils.pathYs[index] * 4 - viewY / 128;
					LocDefinition objectDefinition = (LocDefinition) client.region.getObjectTypes((short) -4872).getDefinition(ClientUtils.pathIds[index], -1263812597);
					// A definition with transforms is replaced by its transformed form, and the
					// entry is skipped when that form is null or has map element -1.
					if (objectDefinition.transforms != null) {
						objectDefinition = objectDefinition.transform(NodeList.defaultKey, NodeList.defaultKey, (byte) 1);
						if (objectDefinition == null || -1 == objectDefinition.mapElementId * -830789127) {
							continue;
						}
					}

					MinimapDots.drawDot(renderContext, border, component, x, y, offsetX, offsetY, objectDefinition.mapElementId * -830789127, 13360172);
				}

				ItemStack groundObject;
				for (groundObject = (ItemStack) client.groundItems.first(-25165121); groundObject != null; groundObject = (ItemStack) client.groundItems.next(849825104)) {
					// packed holds the plane in bits 28-29, y in bits 14-27 and x in bits 0-13
					offsetY = (int) (2432536641669018133L * groundObject.key >> 28 & 3L);
					// Only ground items on the cached plane get a dot.
					if (offsetY == 827039987 * ClientUtils.cachedPlane) {
						dotX = (int) (2432536641669018133L * groundObject.key & 16383L) - sceneBase.gameSceneBaseX * -304916251;
						dotY = (int) (2432536641669018133L * groundObject.key >> 14 & 16383L) - -487893351 * sceneBase.gameSceneBaseY;
						offsetX = 2 + 4 * dotX - viewX / 128;
						offsetY = 2 + dotY * 4 - viewY / 128;
						LoginManager2.renderComponentScaled(component, border, x, y, offsetX, offsetY, ConfigIds.mapDotSprites[0], (byte) 1);
					}
				}

				// The NPC and player helpers get the border, but the hint-arrow helper gets the
				// bounds instead.
				EquipmentLook.drawNpcMinimapDots(renderContext, viewX, viewY, component, border, x, y, (byte) 1);
				ScriptContext.drawPlayerMinimapDots(viewX, viewY, component, border, x, y, 1959755901);
				StreamQuality.drawHintArrows(viewX, viewY, component, bounds, x, y, 1087679979);
				// Mode 5 draws neither the flag nor the centre square.
				if (-1958058865 * ErrorReport.mode != 5) {
					if (-1 != ClientUtils.lastRegionId * 1624088993) {
						// Twice the player's size minus one is added to both offsets, so a size-2
						// player moves the flag by 2 on each axis.
						offsetX = 2 + ClientUtils.lastRegionId * -2093578620 - viewX / 128 + 2 * (ScriptTable.localPlayer.getSize((byte) 57) - 1);
						offsetY = 2 + ClientUtils.lastSceneId * -1717844788 - viewY / 128 + 2 * (ScriptTable.localPlayer.getSize((byte) 91) - 1);
						// Sprite 1 is used once the scene is ready, sprite 0 before that.
						LoginManager2.renderComponentScaled(component, border, x, y, offsetX, offsetY, MapMarkerHolder.mapMarkerSprites[ClientUtils.sceneReady ? 1 : 0], (byte) 1);
					}

					// A local player the appearance update marks hidden gets no centre dot.
					if (!ScriptTable.localPlayer.hidden) {
						// A 3x3 square, offset by -1 so it is centred on the component's centre.
						renderContext.drawRect(x + 471256771 * component.layoutWidth / 2 - 1, y + component.layoutHeight * -1015179909 / 2 - 1, 3, 3, -1, (byte) -102);
					}
				}

				// Puts back the clip that was saved before the map and dots were drawn.
				renderContext.restoreClip(ClientUtils.clipBackup[0], ClientUtils.clipBackup[1], ClientUtils.clipBackup[2], ClientUtils.clipBackup[3]);
			} else if (border != null) {
				// Without a usable renderer, a component with a border still gets that border in a
				// fixed colour.
				renderContext.drawBorder(-16777216, border, x, y);
			}

		}
	}

	/**
	 * Builds a new array on each call, so a caller can change its copy without affecting other
	 * callers.
	 */
	public static IncomingPacket[] getIncomingPackets(byte dummy) {
		return new IncomingPacket[]{IncomingPacket.PACKET_4179, IncomingPacket.BOT_CHECK_PACKET_REFLECTION , IncomingPacket.SEND_GRAPHICS, IncomingPacket.RECIEVE_PM, IncomingPacket.PACKET_4149, IncomingPacket.SEND_UPDATE_ITEMS, IncomingPacket.SEND_WORLD_LIST, IncomingPacket.PACKET_4129, 
              IncomingPacket.PACKET_4197, IncomingPacket.PACKET_4131, IncomingPacket.SEND_ITEMS_PACKET, IncomingPacket.PACKET_4185, IncomingPacket.PACKET_4285, IncomingPacket.PACKET_4216, IncomingPacket.PACKET_4136, IncomingPacket.PACKET_4137, 
              IncomingPacket.PACKET_4138, IncomingPacket.GLOBAL_CONFIG_1, IncomingPacket.PACKET_4174, IncomingPacket.PACKET_4151, IncomingPacket.PACKET_4142, IncomingPacket.SEND_FRIENDS_CHAT_MESSAGE, IncomingPacket.PACKET_4144, IncomingPacket.PLAYER_UPDATE_PACKET, 
              IncomingPacket.PACKET_4292, IncomingPacket.PACKET_4147, IncomingPacket.PACKET_4148, IncomingPacket.PACKET_4122, IncomingPacket.PACKET_4150, IncomingPacket.PACKET_4223, IncomingPacket.SEND_COORDS, IncomingPacket.PACKET_4153, 
              IncomingPacket.PACKET_4154, IncomingPacket.PACKET_4155, IncomingPacket.BASE_COORDINATE_RELATED , IncomingPacket.PACKET_4157, IncomingPacket.HINT_ICON, IncomingPacket.PACKET_4159, IncomingPacket.SEND_INTERFACE, IncomingPacket.PACKET_4161, 
              IncomingPacket.PACKET_4162, IncomingPacket.PACKET_4268, IncomingPacket.PACKET_4164, IncomingPacket.PACKET_4165, IncomingPacket.PACKET_4297, IncomingPacket.PACKET_4167, IncomingPacket.PACKET_4168, IncomingPacket.SEND_MESSAGE, 
              IncomingPacket.PACKET_4240, IncomingPacket.PACKET_4281, IncomingPacket.SEND_WEIGHT, IncomingPacket.CAMERA_BASE_COORD_RELATED , IncomingPacket.PACKET_4257, IncomingPacket.PACKET_4175, IncomingPacket.PACKET_4145, IncomingPacket.CONFIG_1, 
              IncomingPacket.PACKET_4178, IncomingPacket.PACKET_4146, IncomingPacket.NPC_ON_ICOMPONENT, IncomingPacket.PACKET_4243, IncomingPacket.PACKET_4182, IncomingPacket.PACKET_4183, IncomingPacket.CLOSE_INTERFACE, IncomingPacket.PING_PACKET, 
              IncomingPacket.SEND_MAP_REGION, IncomingPacket.PACKET_4187, IncomingPacket.PACKET_4188, IncomingPacket.LARGE_NPC_UPDATE, IncomingPacket.PACKET_4190, IncomingPacket.PACKET_4191, IncomingPacket.PACKET_4192, IncomingPacket.PACKET_4231, 
              IncomingPacket.PACKET_4194, IncomingPacket.PACKET_4195, IncomingPacket.ICOMPONENTSETTINGS, IncomingPacket.PACKET_4202, IncomingPacket.PACKET_4198, IncomingPacket.PACKET_4199, IncomingPacket.PACKET_4200, IncomingPacket.PACKET_4134, 
              IncomingPacket.PACKET_4233, IncomingPacket.PACKET_4245, IncomingPacket.SENDRUNSCRIPT, IncomingPacket.PACKET_4205, IncomingPacket.PACKET_4206, IncomingPacket.PACKET_4225, IncomingPacket.PACKET_4208, IncomingPacket.PACKET_4209, 
              IncomingPacket.PACKET_4210, IncomingPacket.PACKET_4211, IncomingPacket.SEND_DYNAMIC_MAP_REGION, IncomingPacket.PACKET_4127, IncomingPacket.PACKET_4214, IncomingPacket.NPC_UPDATE, IncomingPacket.REMOVE_GROUND_ITEM, 
              IncomingPacket.PACKET_4128, IncomingPacket.PACKET_4218, IncomingPacket.LOGOUT_LOBBY, IncomingPacket.PACKET_4220, IncomingPacket.PACKET_4181, IncomingPacket.PACKET_4294, IncomingPacket.PACKET_4125, IncomingPacket.PACKET_4224, 
              IncomingPacket.SEND_WINDOW_PANE, IncomingPacket.PACKET_4170, IncomingPacket.PACKET_4140, IncomingPacket.MINIMAP_FLAG, IncomingPacket.PACKET_4229, IncomingPacket.PACKET_4230, IncomingPacket.GLOBALSTRING_1, IncomingPacket.PACKET_4232, 
              IncomingPacket.PACKET_4177, IncomingPacket.PACKET_4234, IncomingPacket.PACKET_4235, IncomingPacket.PACKET_4236, IncomingPacket.PACKET_4237, IncomingPacket.SEND_RUN_ENERGY, IncomingPacket.SEND_GROUND_ITEM, IncomingPacket.PACKET_4180, 
              IncomingPacket.PACKET_4241, IncomingPacket.PACKET_4176, IncomingPacket.PACKET_4130, IncomingPacket.PACKET_4203, IncomingPacket.PACKET_4196, IncomingPacket.PACKET_4246, IncomingPacket.CONFIG_2, IncomingPacket.REFRESH_NIS, 
              IncomingPacket.PACKET_4217, IncomingPacket.PACKET_4250, IncomingPacket.PACKET_4251, IncomingPacket.GLOBAL_CONFIG_2, IncomingPacket.PACKET_4169, IncomingPacket.PACKET_4254, IncomingPacket.PACKET_4255, IncomingPacket.PACKET_4256, 
              IncomingPacket.PACKET_4282, IncomingPacket.PACKET_4258, IncomingPacket.ANIMATE_ICOMPONENT, IncomingPacket.PACKET_4260, IncomingPacket.PACKET_4261, IncomingPacket.UPDATE_FRIENDS_LIST, IncomingPacket.PACKET_4263, IncomingPacket.PLAYER_OPTION_PACKET, 
              IncomingPacket.SEND_FRIENDS_CHAT, IncomingPacket.PACKET_4266, IncomingPacket.PACKET_4267, IncomingPacket.PACKET_4213, IncomingPacket.PACKET_4269, IncomingPacket.PACKET_4270, IncomingPacket.PACKET_4166, IncomingPacket.HIDE_ICOMPONENT, 
              IncomingPacket.PACKET_4273, IncomingPacket.SEND_PM, IncomingPacket.PLAYER_ON_ICOMPONENT, IncomingPacket.PACKET_4299, IncomingPacket.PACKET_4277, IncomingPacket.PACKET_4278, IncomingPacket.PACKET_4279, IncomingPacket.PACKET_4265, 
              IncomingPacket.PACKET_4207, IncomingPacket.PACKET_4135, IncomingPacket.LOGOUT, IncomingPacket.PACKET_4284, IncomingPacket.PACKET_4253, IncomingPacket.PACKET_4286, IncomingPacket.PACKET_4287, IncomingPacket.PACKET_4288, 
              IncomingPacket.STRING_ON_ICOMPONENT, IncomingPacket.PACKET_4244, IncomingPacket.PACKET_4291, IncomingPacket.PACKET_4252, IncomingPacket.UPDATE_IGNORE_LIST, IncomingPacket.SEND_SOUND_PACKET, IncomingPacket.PACKET_4295, IncomingPacket.SEND_SKILL_LEVEL, 
              IncomingPacket.PACKET_4163, IncomingPacket.PACKET_4298, IncomingPacket.PACKET_4126, IncomingPacket.PACKET_4300, IncomingPacket.GLOBALSTRING_2};
	}
}
