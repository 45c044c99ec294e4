/**
 * Subclass that passes its flags straight to ModeType2 and hosts a widget layout routine.
 * drawWidget picks content width and height and sends them to the given components, to any dynamic
 * children, and to the interface opened under the widget's hash key. When the widget is the
 * client's camera target, it also passes the same sizes and redraw flag to drawMinimapMarker for
 * each non-null listed player and each NPC found in the NPC table.
 */
final class ModeType2Sub1 extends ModeType2 {

	ModeType2Sub1(String name, int id, boolean hasPrimaryArgs, boolean hasSecondaryArgs) {
		super(name, id, hasPrimaryArgs, hasSecondaryArgs);
	}

	static void drawWidget(ObjectDefinitions[] definitions, ObjectDefinitions definition, boolean redraw, int dummy) {
		// A zero scrollWidth falls back to layoutWidth, and a zero scrollHeight falls back to
		// layoutHeight.
		int contentWidth = definition.scrollWidth * -1270313167 != 0 ? definition.scrollWidth * -1270313167 : definition.layoutWidth * 471256771;
		int contentHeight = 932398847 * definition.scrollHeight != 0 ? definition.scrollHeight * 932398847 : definition.layoutHeight * -1015179909;
		LoginManager2.updateScrollableComponents(definitions, definition.baseHashSeed * 1191272663, contentWidth, contentHeight, redraw, (byte) 60);
		if (definition.dynamicChildren != null) {
			LoginManager2.updateScrollableComponents(definition.dynamicChildren, definition.baseHashSeed * 1191272663, contentWidth, contentHeight, redraw, (byte) 32);
		}

		InterfaceNode interfaceNode = (InterfaceNode) client.openInterfaces.get(definition.baseHashSeed * 1191272663);
		if (interfaceNode != null) {
			HealthBar.openInterfaceWidgets(-2031022099 * interfaceNode.interfaceId, contentWidth, contentHeight, redraw, (byte) 48);
		}

		int index;
		int npcIndex;
		if (client.cameraTarget == definition) {
			int count = -2014028745 * PlayerStateCache.playerCount;
			int[] indexes = PlayerStateCache.playerIndexes;
			for (index = 0; index < count; index++) {
				Player player = client.playerList[indexes[index]];
				if (player != null) {
					player.drawMinimapMarker(contentWidth, contentHeight, redraw, (byte) -36);
				}
			}

			// NPC indices with no table entry are skipped.
			for (index = 0; index < 1361151531 * client.npcUpdateCount; index++) {
				npcIndex = client.npcIndices[index];
				ObjectNode npcNode = (ObjectNode) client.npcTable.get(npcIndex);
				if (npcNode != null) {
					((PathingEntity) npcNode.value).drawMinimapMarker(contentWidth, contentHeight, redraw, (byte) -59);
				}
			}
		}
	}
}
