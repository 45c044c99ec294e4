/*
 * Pools reusable collision checkers, tests a point against an entity's projected circles, sends a
 * packet with the client state, canvas size and screen size, resets a widget, and builds the
 * right-click menu entries for an NPC. The pool is one static stack shared by all callers and
 * capped at 200 entries. A checker's entity is cleared before it is pushed, so a pooled checker
 * keeps no scene reference. checkCollision needs entity and requestQueue to be set before it is
 * called. addNpcMenuOptions reads many client-wide statics and hands each entry to
 * ScriptHandler.enqueueRequest.
 */
import java.util.Stack;

public class EntityCollisionChecker {
	public SceneEntity entity;
	/**
	 * Shared by every thread that recycles checkers; each push and each replacement is done while
	 * synchronized on the stack.
	 */
	static Stack pool;
	boolean pooled;
	RequestQueue requestQueue;
	public static DefinitionCache definitionCache;
	static ShaderProvider rendererResources;

	static {
		pool = new Stack();
	}

	/**
	 * Once 200 checkers are pooled, the extra checker is not stored and is left for garbage
	 * collection.
	 */
	static void recycleInstance(EntityCollisionChecker checker) {
		checker.entity = null;
		synchronized (pool) {
			if (pool.size() < 200) {
				pool.push(checker);
			}
		}
	}

	/**
	 * Swaps in a new empty stack, so previously pooled checkers can no longer be reached through
	 * pool.
	 */
	public static void clearPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	EntityCollisionChecker() {
	}

	static void returnInstance(EntityCollisionChecker checker) {
		checker.entity = null;
		synchronized (pool) {
			if (pool.size() < 200) {
				pool.push(checker);
			}

		}
	}

	static void releaseInstance(EntityCollisionChecker checker) {
		checker.entity = null;
		synchronized (pool) {
			if (pool.size() < 200) {
				pool.push(checker);
			}

		}
	}

	public static void resetPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	/**
	 * Returns true at the first circle that lies near the point, offset by the request queue
	 * values, where the entity also intersects the point. Returns false when the entity has no
	 * circles or no circle passes both tests. For example, a radius of 3 with a shift of 2 is
	 * tested as 12 and then set back to 3.
	 */
	public boolean checkCollision(RenderContext renderContext, int x, int y, int check) {
		int shift = this.entity.getScaleShift(1329614183);
		if (this.entity.circles != null) {
			for (int index = 0; index < this.entity.circles.length; index++) {
				ProjectedCircle shape = this.entity.circles[index];
				// the shape is scaled up by the entity's shift only for the duration of the test
				shape.radius <<= shift;
				if (shape.isNearSegment(x + this.requestQueue.total * 1846050735, this.requestQueue.count * -856389823 + y) && this.entity.intersects(renderContext, x, y, -767533137)) {
					shape.radius >>= shift;
					return true;
				}

				// The miss path restores the radius too, so every circle leaves the loop at its
				// original size.
				shape.radius >>= shift;
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Writes one byte of client state, two shorts for canvas width and height, and one byte for
	 * screen size, then passes the packet to the writer.
	 */
	static void sendLocationPacket(SocketWriter writer, int check) {
		OutgoingPacketContext context = PacketBuilder.create(OutgoingPacket.packetType, writer.cipher, 2080633864);
		context.stream.writeByte(AbstractResourceLoader.getClientState(378713223), -1595798692);
		context.stream.writeShort(Layout.canvasWidth * 893721729, (short) 12527);
		context.stream.writeShort(client.canvasHeight * 599347441, (short) -10905);
		context.stream.writeByte(ObjectKind.preferences.screenSize.getValue(1291091705), -1163498072);
		writer.preparePacket(context, -1797718470);
	}

	/**
	 * Does nothing when no widget matches the id.
	 */
	static void resetWidget(int id, boolean deleting, byte check) {
		ComponentNode widget = BitMasks.find(id, deleting, 2041193110);
		if (widget != null) {
			widget.reset((byte) 8);
		}
	}

	/**
	 * Adds nothing once the menu entry count reaches 403.
	 */
	static void addNpcMenuOptions(NPC npc, boolean suppressOptions, int check) {
		if (MenuInputHandler.entryCount * -1410835387 < 403) {
			NPCDefinitions definition = npc.definition;
			String name = npc.name;
			// An NPC with child ids takes the resolved child's definition and name. If no child
			// resolves, no entries are added.
			if (definition.childIds != null) {
				definition = definition.getChildDefinition(NodeList.selfKey, NodeList.selfKey, -573292520);
				if (definition == null) {
					return;
				}
				name = definition.name;
			}

			if (definition.interactable) {
				// A combat level of zero adds no level text to the name.
				if (npc.combatLevel * -924826207 != 0) {
					String verb;
					if (client.gameInfo == ClientMode.ACTIVE) {
						verb = Localizer.useVerbLabel.translate(ClientConstants.language, 1347652785);
					} else {
						verb = Localizer.selectVerbLabel.translate(ClientConstants.language, -807743461);
					}

					name = name + CombatLevels.colorTag(npc.combatLevel * -924826207, ScriptTable.localPlayer.skillLevel * -295142389, (short) 204) + MenuText.levelPrefix + verb + (-924826207 * npc.combatLevel) + MenuText.levelSuffix;
				}

				// The target entry is added only when bit 2 of the point count is set, and the
				// config is absent or the NPC's param differs from the config value.
				if (client.targetMode && !suppressOptions) {
					ConfigDefinition config = (ConfigDefinition) (SceneLocation.sharedIndexA * -381576811 != -1 ? Login.animationTypeLoader.lookup(SceneLocation.sharedIndexA * -381576811, -355344197) : null);
					if ((-2106941375 * TargetState.pointCount & 2) != 0 && (config == null || definition.getParamInt(SceneLocation.sharedIndexA * -381576811, -86227553 * config.value, -784725440) != config.value * -86227553)) {
						ScriptHandler.enqueueRequest(client.targetVerb, client.targetName + " " + MenuText.iconTag + " " + ChatEntry.colorTag(16776960, 671150852) + name, TargetCursors.targetCursor * -258903393, 8, -1, npc.targetIndex * -482583675, 0, 0, true, false, -482583675 * npc.targetIndex, false, 142139813);
					}
				}

				if (!suppressOptions) {
					String[] options = definition.options;
					if (client.shortenOptions) {
						options = CharCharset.shorten(options, (byte) -13);
					}

					int index;
					int code;
					if (options != null) {
						// Options are walked from last to first. An option is skipped if it is
						// null or its bit is set in the hidden mask. When interactionMode is
						// nonzero, walk-here and cancel are also skipped here.
						for (index = options.length - 1; index >= 0; --index) {
							if (options[index] != null && (1 << index & npc.hiddenOptionMask * -1673771761) == 0 && (definition.interactionMode == 0 || !options[index].equalsIgnoreCase(Localizer.walkHereLabel.translate(ClientConstants.language, -803751497)) && !options[index].equalsIgnoreCase(Localizer.cancelLabel.translate(ClientConstants.language, 904567088)))) {
								code = 0;
								int cursor = -1152806283 * client.defaultCursor;
								// Index 0 to 4 map to codes 9 to 13, and index 5 maps to 1003. A
								// higher index keeps 0; for example, index 2 gives 11.
								if (index == 0) {
									code = 9;
								}

								if (1 == index) {
									code = 10;
								}

								if (index == 2) {
									code = 11;
								}

								if (index == 3) {
									code = 12;
								}

								if (index == 4) {
									code = 13;
								}

								if (5 == index) {
									code = 1003;
								}

								int optionCursor = definition.getOption(index, 1188737227);
								if (optionCursor != -1) {
									cursor = optionCursor;
								}

								// A walk-here option uses the definition's ambientIntensity as its
								// cursor. Other options use the option's own cursor, or the
								// default cursor when getOption returns -1.
								ScriptHandler.enqueueRequest(options[index], ChatEntry.colorTag(16776960, 474326502) + name, options[index].equalsIgnoreCase(Localizer.walkHereLabel.translate(ClientConstants.language, -662890068)) ? definition.ambientIntensity * 1332919373 : cursor, code, -1, -482583675 * npc.targetIndex, 0, 0, true, false, -482583675 * npc.targetIndex, false, 142139813);
							}
						}

						// In mode 1, walk-here and cancel are added in this second pass, after the
						// other options.
						if (definition.interactionMode == 1) {
							for (index = 0; index < options.length; ++index) {
								if (options[index] != null && (1 << index & npc.hiddenOptionMask * -1673771761) == 0 && (options[index].equalsIgnoreCase(Localizer.walkHereLabel.translate(ClientConstants.language, -1357232354)) || options[index].equalsIgnoreCase(Localizer.cancelLabel.translate(ClientConstants.language, 1080472604)))) {
									// options of NPCs above the local player's level are offset by 2000
									code = 0;
									if (npc.combatLevel * -924826207 > -295142389 * ScriptTable.localPlayer.skillLevel) {
										code = 2000;
									}

									short action = 0;
									int cursor = -1152806283 * client.defaultCursor;
									if (index == 0) {
										action = 9;
									}

									if (1 == index) {
										action = 10;
									}

									if (index == 2) {
										action = 11;
									}

									if (3 == index) {
										action = 12;
									}

									if (4 == index) {
										action = 13;
									}

									if (index == 5) {
										action = 1003;
									}

									// The 2000 offset applies only to a nonzero action. For
									// example, index 1 on a higher-level NPC gives 10 + 2000 =
									// 2010, while index 6 stays 0.
									if (action != 0) {
										action = (short) (action + code);
									}

									int optionCursor = definition.getOption(index, -1944411045);
									if (-1 != optionCursor) {
										cursor = optionCursor;
									}

									ScriptHandler.enqueueRequest(options[index], ChatEntry.colorTag(16776960, 1978004348) + name, options[index].equalsIgnoreCase(Localizer.walkHereLabel.translate(ClientConstants.language, -1647692987)) ? definition.ambientIntensity * 1332919373 : cursor, action, -1, npc.targetIndex * -482583675, 0, 0, true, false, -482583675 * npc.targetIndex, false, 142139813);
								}
							}
						}

					}
				}
			}
		}
	}
}
