/*
 * Applies zone updates read from the game connection, and also formats times and opens sockets.
 * processSubIncomingPacket reads the zone base (basePlane, baseX, baseY) before anything else. It
 * then either resets that base, clears the zone through clearZone, or turns a one-byte tile offset
 * into scene and world coordinates. Ground item stacks are found in client.groundItems by a key
 * packed from plane and world tile. Object updates go to ObjectKind.objectSend or mark
 * PendingObject entries to be restored, and the other updates spawn projectiles, spot animations
 * or sounds.
 */
import java.io.IOException;

/** Opens game sockets, and applies the zone updates (ground items, objects, projectiles, effects). */
public class Region2 {
	/** A time in milliseconds as a GMT day/month/year date, followed by the hour and minute when asked. */
	static String formatTime(long time, int languageId, boolean withTime, int dummy) {
		String text = TileCoordinate.formatDate(time, languageId, dummy);
		if (withTime) {
			// Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
			int hour = CalendarHolder.calendar.get(11);
			int minute = CalendarHolder.calendar.get(12);
			// Dividing by 10 and taking the remainder gives two digits each, so hour 7 and minute
			// 5 give "07:05".
			text += " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
		}
		return text;
	}

	static ClientHolder openSocket(SocketOpener opener, int timeout, int dummy) throws IOException {
		return new ClientHolder(opener.openSocket(timeout));
	}

	/**
	 * Reads one zone update from the game connection's buffer. A tile is one byte, x in the high
	 * and y in the low nibble, counted from the zone base that the batch or SUB_LOGIN_A sets.
	 */
	static void processSubIncomingPacket(SubIncomingPacket packet, int dummy) {
		RSBitBuffer buffer = client.connection.stream;
		// The base is read before SUB_LOGIN_A can change it, so a new base only affects the
		// packets after it.
		int plane = ObjectType.basePlane * 1538347117;
		int zoneX = MapBase.baseX * -457837533;
		int zoneY = ChatInput.baseY * 766789055;
		if (packet == SubIncomingPacket.SUB_LOGIN_A) {
			// The base is a signed byte times 8, so a byte of 6 gives 48.
			MapBase.baseX = (buffer.readByte((short) 0) << 3) * -1616618613;
			ChatInput.baseY = (buffer.readByte((short) 0) << 3) * -30496193;
			ObjectType.basePlane = buffer.readUnsignedByte((short) 0) * -1865467547;
			return;
		}
		if (packet == SubIncomingPacket.SUB_CLEAR_A) {
			clearZone(plane, zoneX, zoneY);
			return;
		}
		int tile = buffer.readUnsignedByte((short) 0);
		// The & 7 keeps each offset in 0..7. For example, tile 0x35 gives x offset 3 and y offset
		// 5.
		int x = zoneX + (tile >> 4 & 7);
		int y = zoneY + (tile & 7);
		Region region = client.region;
		// inScene only decides redraws and effects; the ground item table is still changed for
		// tiles outside the scene.
		boolean inScene = x >= 0 && y >= 0 && x < region.getSizeX(0) && y < region.getSizeY(0);
		Tile2 base = region.getSceneBase(0);
		int worldX = x + base.gameSceneBaseX * -304916251;
		int worldY = y + base.gameSceneBaseY * -487893351;
		if (packet == SubIncomingPacket.SEND_GROUND_ITEM || packet == SubIncomingPacket.SUB_PACKET_A || packet == SubIncomingPacket.SUB_LINK_B) {
			int itemId = buffer.readUnsignedShort();
			// SUB_LINK_B sends its amount as an unsigned short, and the other two send an int.
			int amount = packet == SubIncomingPacket.SUB_LINK_B ? buffer.readUnsignedShort() : buffer.readInt(0);
			ItemNode item = new ItemNode();
			item.width = itemId * 1942924309;
			item.height = amount * -1647800073;
			ArchiveImageLoader.insertStackItem(plane, worldX, worldY, item, dummy);
			if (inScene)
				TileUpdater.updateTile(plane, x, y, dummy);
		} else if (packet == SubIncomingPacket.REMOVE_GROUND_ITEM || packet == SubIncomingPacket.SUB_DELTA_A) {
			int itemId = buffer.readUnsignedShort();
			// oldAmount -1 matches an item of that id at any count. newAmount -1 means the item is
			// only removed.
			int oldAmount = packet == SubIncomingPacket.SUB_DELTA_A ? buffer.readInt(0) : -1;
			int newAmount = packet == SubIncomingPacket.SUB_DELTA_A ? buffer.readInt(0) : -1;
			// The key holds plane from bit 28, worldY from bit 14 and worldX in the low bits; it
			// stays distinct only while worldX and worldY are below 16384.
			ItemStack stack = (ItemStack) client.groundItems.get((long) (plane << 28 | worldY << 14 | worldX));
			if (stack != null) {
				for (ItemNode item = (ItemNode) stack.items.first(0); item != null; item = (ItemNode) stack.items.next((byte) 0)) {
					if (item.width * -2110143683 == itemId && (oldAmount == -1 || item.height * 1344221383 == oldAmount)) {
						item.unlink((byte) 0);
						if (newAmount != -1) {
							// A new count is a new total value: the item goes back in at its place.
							item.height = newAmount * -1647800073;
							ArchiveImageLoader.insertStackItem(plane, worldX, worldY, item, dummy);
						}
						// Only the first matching item is changed.
						break;
					}
				}
				if (inScene)
					TileUpdater.updateTile(plane, x, y, dummy);
			}
		} else if (packet == SubIncomingPacket.SUB_PACKET_12) {
			ItemStack stack = (ItemStack) client.groundItems.get((long) (plane << 28 | worldY << 14 | worldX));
			if (stack != null)
				stack.unlink((byte) 0);
			if (inScene)
				TileUpdater.updateTile(plane, x, y, dummy);
		} else if (packet == SubIncomingPacket.SEND_WORLDOBJECT || packet == SubIncomingPacket.SUB_LINK_A || packet == SubIncomingPacket.REMOVE_WORLDOBJECT || packet == SubIncomingPacket.SUB_POS_A) {
			int shape = buffer.readUnsignedByte((short) 0);
			// Type is the upper six bits and rotation the low two, so 0x2A gives type 10, rotation
			// 2.
			int type = shape >> 2;
			int rotation = shape & 3;
			int layer = client.typeToLayer[type];
			// SUB_POS_A reads no id and sends no object. It only marks pending objects on this
			// tile and layer to be restored.
			if (packet == SubIncomingPacket.SUB_POS_A) {
				for (PendingObject pending = (PendingObject) PendingObject.pendingList.first(0); pending != null; pending = (PendingObject) PendingObject.pendingList.next((byte) 0)) {
					if (pending.plane * 1626751923 == plane && pending.x * 2056873567 == x && pending.y * -1131906081 == y && pending.layer * -1556409671 == layer)
						pending.restoreOriginal = true;
				}
				return;
			}
			// REMOVE_WORLDOBJECT reads no id and keeps -1.
			int id = -1;
			if (packet == SubIncomingPacket.SEND_WORLDOBJECT)
				id = buffer.readInt(0);
			else if (packet == SubIncomingPacket.SUB_LINK_A)
				id = buffer.readUnsignedShort();
			ObjectKind.objectSend(plane, x, y, layer, id, type, rotation, 0);
		} else if (packet == SubIncomingPacket.PROJECTILE_PACKET) {
			// The end tile is a signed byte offset from the start tile.
			int endX = x + buffer.readByte((short) 0);
			int endY = y + buffer.readByte((short) 0);
			// The short cast makes the index signed, so 65535 becomes -1.
			int targetIndex = (short) buffer.readUnsignedShort();
			int projectileId = buffer.readUnsignedShort();
			// Heights arrive divided by 4 and are shifted back.
			int startHeight = buffer.readUnsignedByte((short) 0) << 2;
			int endHeight = buffer.readUnsignedByte((short) 0) << 2;
			int delay = buffer.readUnsignedShort();
			int duration = buffer.readUnsignedShort();
			int slope = buffer.readUnsignedByte((short) 0);
			int distance = buffer.readUnsignedByte((short) 0) << 2;
			// Projectile id 65535 spawns nothing, and both ends must lie in the scene.
			if (inScene && endX >= 0 && endY >= 0 && endX < region.getSizeX(0) && endY < region.getSizeY(0) && projectileId != 65535)
				ArchiveCache.spawnProjectile(projectileId, 0, targetIndex, -1, startHeight, endHeight, x * 512 + 256, y * 512 + 256, endX * 512 + 256, endY * 512 + 256, delay, duration, slope, distance, false, 0, dummy);
		} else if (packet == SubIncomingPacket.SUB_DRAW_A) {
			int graphicId = buffer.readUnsignedShort();
			int height = buffer.readUnsignedByte((short) 0);
			int delay = buffer.readUnsignedShort();
			if (inScene) {
				// This is the tile centre in scene units, so tile 10 gives 10 * 512 + 256 = 5376.
				int sceneX = x * 512 + 256;
				int sceneY = y * 512 + 256;
				int level = plane;
				// On planes below 3, a flagged collision tile draws the effect one level up, while
				// its plane stays the same.
				if (level < 3 && region.getCollisionMaps(0).isFlagged(x, y, (short) 0))
					level++;
				// The effect sits at the ground height of the tile centre minus the sent height.
				AnimatedEntity effect = new AnimatedEntity(region.getSceneGraph((byte) 0), graphicId, delay, plane, level, sceneX, HeightMap.getHeight(sceneX, sceneY, plane, 0) - height, sceneY, x, x, y, y, 0, false, 0);
				// Spot animations are keyed by x << 16 | y.
				client.spotAnims.put(new SceneObjectNode(effect), x << 16 | y);
			}
		} else if (packet == SubIncomingPacket.SUB_EXTRA_A) {
			int soundId = buffer.readUnsignedShort();
			int loops = buffer.readUnsignedByte((short) 0);
			int delay = buffer.readUnsignedShort();
			// The sound plays only for a tile in the scene.
			if (inScene)
				AnimationController.effectSet.addEffect(EffectLayer.EFFECT_LAYER_A, soundId, loops, 255, ViewMode.VIEW_MODE_A.getMaskWithArg(0), DisplayModeSorter.SORTER_A, 0.0F, 0.0F, null, 0, 255, delay, (byte) 1);
		}
	}

	/** Takes the zone's ground items off their tiles and restores its changed objects. */
	static void clearZone(int plane, int zoneX, int zoneY) {
		Tile2 base = client.region.getSceneBase(0);
		// A zone is the 8 by 8 tiles starting at the zone base.
		for (int x = zoneX; x < zoneX + 8; x++) {
			for (int y = zoneY; y < zoneY + 8; y++) {
				int worldX = x + base.gameSceneBaseX * -304916251;
				int worldY = y + base.gameSceneBaseY * -487893351;
				ItemStack stack = (ItemStack) client.groundItems.get((long) (plane << 28 | worldY << 14 | worldX));
				if (stack != null) {
					stack.unlink((byte) 0);
					// Every stack in the zone is dropped, but only tiles inside the scene are
					// redrawn.
					if (x >= 0 && y >= 0 && x < client.region.getSizeX(0) && y < client.region.getSizeY(0))
						TileUpdater.updateTile(plane, x, y, 0);
				}
			}
		}
		// Pending objects on this plane inside the zone are marked to be restored, whatever their
		// layer.
		for (PendingObject pending = (PendingObject) PendingObject.pendingList.first(0); pending != null; pending = (PendingObject) PendingObject.pendingList.next((byte) 0)) {
			int x = pending.x * 2056873567;
			int y = pending.y * -1131906081;
			if (pending.plane * 1626751923 == plane && x >= zoneX && x < zoneX + 8 && y >= zoneY && y < zoneY + 8)
				pending.restoreOriginal = true;
		}
	}
}
