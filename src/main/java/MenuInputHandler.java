/**
 * Keeps the client's action menu. queueRequest adds each entry to the entries list and to a
 * MenuGroup for its target. processInput and handleMenuInput then reorder the entries, pick
 * primaryEntry, secondEntry and alternateEntry, and turn clicks into MenuExecutor.executeEntry
 * calls. While the menu is open, the pointer is hit-tested against the main panel (menuX, panelY,
 * panelWidth, menuHeight) and an optional group panel (groupX, groupY, groupMenuWidth,
 * sharedIndex), with one row per group when collapsed is set. getHoveredEntryValue reads the same
 * geometry without changing any field here, and closeMenu clears both panels and the selection.
 * The remaining methods build the cancel entry, test the second entry's action, release sprites
 * and caches, look up a webcam device and run two script stack operations.
 */
public class MenuInputHandler {

	static final int LAYOUT_NONE = 0;

	static final int LAYOUT_LIST = 2;

	static final int LAYOUT_DEFAULT = 2;

	static final int LAYOUT_GROUPED = 3;

	public static final int LAYOUT_SCROLLING = 4;

	static final int LAYOUT_COMPACT = 5;

	public static final int LAYOUT_TOUCH = 7;

	static final int LAYOUT_LARGE = 8;

	static final int MAX_WIDTH = 403;

	static final int TITLE_HEIGHT = 31;

	static final int BORDER_WIDTH = 1;

	static final int STYLE_DEFAULT = 0;

	static final int TEXT_PADDING = 6;

	static final int HEADER_HEIGHT = 31;

	static final int MAX_HEIGHT = 516;

	static final int ROW_GAP = 1;

	/**
	 * True when the open menu shows one row per MenuGroup instead of one per entry; it is
	 * recomputed only while the menu is closed.
	 */
	static boolean collapsed = false;

	public static boolean useFontLayout = false;

	/**
	 * Primary entry saved when a primary click arrives during a drag or selection; the input
	 * methods clear it once neither is active.
	 */
	static MenuEntry pendingEntry;

	/**
	 * Rebuilt by the cancel-entry builders with action 1006 and the localized cancel label.
	 */
	static MenuEntry cancelEntry;

	/**
	 * Node after secondEntry in the reordered list, run on a secondary click; null unless more
	 * than two entries are queued.
	 */
	static MenuEntry alternateEntry;

	public static int entryCount = 0;

	static int pendingAction = 0;

	public static int groupCount = 0;

	/**
	 * Every queued entry in display order; rows of the open, uncollapsed menu map to this list
	 * from the bottom up, so index 0 is the lowest row.
	 */
	static NodeList entries = new NodeList();

	/**
	 * Indexes groups of non-grouped entries by key; groups can share a bucket, so every lookup
	 * also compares names.
	 */
	static IntNodeList entryLookup = new IntNodeList(16);

	/**
	 * MenuGroups in the order used for collapsed rows; a collapsed row runs or reports its group's
	 * first entry.
	 */
	static LinkedQueue groups = new LinkedQueue();

	/**
	 * Scratch list reused by the input methods to reorder entries.
	 */
	static NodeList secondaryEntries = new NodeList();

	/**
	 * Scratch list reused by the input methods to reorder entries.
	 */
	static NodeList primaryEntries = new NodeList();

	/**
	 * Cleared together with MenuSprites.icons by the sprite release methods.
	 */
	static LruCache entryCache = new LruCache(30);

	static ObjectDefinitions selectedDefinition = null;

	static int previousX = 1229290341;

	static int previousY = -1812139403;

	static int previousWidth = -553655991;

	static int previousHeight = -200171671;

	static int lastMenuWidth;

	static int scrollPosition = 0;

	static int scrollTarget = 0;

	static Matrix4 previousMatrix = null;

	static Matrix4 currentMatrix = new Matrix4();

	static Matrix transformMatrix = new Matrix();

	/**
	 * Group shown in the second panel, or null; its rectangle is groupX, groupY, groupMenuWidth
	 * and sharedIndex as the height.
	 */
	static MenuGroup openGroup = null;

	static int hoverIndex = 0;

	public static int maxVisibleEntries = -1916315849;

	/**
	 * Keyed like entryLookup; queueRequest reuses a cached group only when it has the same name
	 * and is empty.
	 */
	static LruCache groupCache = new LruCache(8);

	public static boolean menuOpen = false;

	/**
	 * With panelY, panelWidth and menuHeight, this gives the main panel rectangle used for hit
	 * tests and for the region closeMenu clears.
	 */
	static int menuX;

	static int menuHeight;

	static int entryHeight = 1516572752;

	static int lastOpenTick;

	static float[] colorComponents = new float[4];

	static int panelY;

	static int panelWidth;

	static int groupX;

	static int groupY;

	static int groupMenuWidth;

	/**
	 * Read as the group panel's height in hit tests and when that panel is cleared.
	 */
	static int sharedIndex;

	static int scrollAccum;

	static int frameCounter;

	static int bufferMark;

	static int bufferOffset;

	static boolean disabled = false;

	static boolean overrideActive = false;

	/**
	 * Adds an entry at the end of the menu (the newest entry is the default, Cancel the first) and to
	 * the group of entries on the same target: grouped entries share a group by target text, the
	 * others by their key. A group is placed in priority order when it gains its first entry.
	 */
	static void queueRequest(MenuEntry entry, int dummy) {
		entries.addLast(entry, 1753404860);
		entryCount += 1632523917;
		// One long key serves entryLookup and groupCache, so both find the same group for the same
		// entry key.
		long key = entry.key * -2493162835820567383L;
		MenuGroup group = null;
		if (entry.grouped) {
			// Grouped entries are never put into entryLookup, so their group is found by a linear
			// scan of groups by target text.
			for (MenuGroup candidate = (MenuGroup) groups.first((byte) 1); candidate != null; candidate = (MenuGroup) groups.next(1)) {
				if (candidate.name.equals(entry.ownerName)) {
					group = candidate;
					break;
				}
			}
		} else {
			// Walks every group in the key's bucket, because different targets can hash together;
			// only a name match is accepted.
			for (MenuGroup candidate = (MenuGroup) entryLookup.get(key); candidate != null; candidate = (MenuGroup) entryLookup.nextInBucket((byte) 32)) {
				if (candidate.name.equals(entry.ownerName)) {
					group = candidate;
					break;
				}
			}
		}

		if (group == null) {
			group = (MenuGroup) groupCache.get(key);
			// A cached group that holds entries or belongs to another name is not reused, so a new
			// group is made and two targets never share one.
			if (group == null || !group.name.equals(entry.ownerName) || group.size != 0) {
				group = new MenuGroup(entry.ownerName);
			}
			// Only key-based groups are indexed; grouped entries are found again through the scan
			// above.
			if (!entry.grouped) {
				entryLookup.put(group, key);
			}
			// groupCount changes only when a group is created or taken from the cache, so it
			// tracks groups rather than entries.
			groupCount += -1183906891;
		}

		if (group.add(entry)) {
			ChatEntry.addOrReplaceEntry(group, 0);
		}
	}

	/**
	 * Returns false when there is no secondEntry, otherwise whether its action is 1007. Actions of
	 * 2000 or more are first lowered by a fixed step that is written back into the entry, so this
	 * call changes that entry's opcode.
	 */
	static boolean isSecondEntryAction1007() {
		if (ScriptUtils2.secondEntry == null) {
			return false;
		} else {
			if (-341418693 * ScriptUtils2.secondEntry.opcode >= 2000) {
				ScriptUtils2.secondEntry.opcode -= -1840653712;
			}

			if (-341418693 * ScriptUtils2.secondEntry.opcode == 1007) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Replaces cancelEntry with a new action-1006 entry whose label is the cancel text for
	 * ClientConstants.language at the time of the call; the other arguments are fixed.
	 */
	static void createCancelEntry() {
		cancelEntry = new MenuEntry(Localizer.cancelLabel.getText(ClientConstants.language, -352270068), "", 432281521 * client.entrySeed, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	/**
	 * Builds the same cancel entry as createCancelEntry.
	 */
	static void initCancelEntry() {
		cancelEntry = new MenuEntry(Localizer.cancelLabel.getText(ClientConstants.language, -1714448042), "", 432281521 * client.entrySeed, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	/**
	 * Builds the same cancel entry as createCancelEntry.
	 */
	static void resetCancelEntry() {
		cancelEntry = new MenuEntry(Localizer.cancelLabel.getText(ClientConstants.language, 649954349), "", 432281521 * client.entrySeed, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	/**
	 * Builds the same cancel entry as createCancelEntry.
	 */
	static void buildCancelEntry() {
		cancelEntry = new MenuEntry(Localizer.cancelLabel.getText(ClientConstants.language, 516951679), "", 432281521 * client.entrySeed, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	/**
	 * Does nothing unless client.messageTarget is negative; otherwise reorders entries, picks the
	 * selected entries, then hit-tests the open menu or acts on a click while it is closed. Every
	 * path returns after at most one executeEntry call.
	 */
	static void processInput() {
		// With a zero or positive value the earlier primaryEntry, secondEntry and alternateEntry
		// stay unchanged.
		if (client.messageTarget * 1332056797 < 0) {
			FontMetrics metrics = FontLoader.getFontMetrics(-1703722911);
			// Only a closed menu decides collapse, so an open menu keeps the layout it opened
			// with. For example, with 15-pixel rows, plain layout and a 503-pixel canvas, 33
			// entries need 33 * 15 + 22 = 517 pixels and collapse even without a maxVisibleEntries
			// limit.
			if (!menuOpen) {
				// Collapse into groups when there are too many entries or they do not fit on screen
				collapsed = -1774456455 * maxVisibleEntries != -1 && -1410835387 * entryCount >= -1774456455 * maxVisibleEntries || -1410835387 * entryCount * (117625805 * entryHeight) + (useFontLayout ? 26 : 22) > GameState.canvasHeight * 599347441;
			}

			// The scratch lists are reused on every call and must start empty before the split
			// below.
			primaryEntries.clear((byte) 85);
			secondaryEntries.clear((byte) 65);

			// Split entries into two lists by action and re-append them in that order
			for (MenuEntry entry = (MenuEntry) entries.first(-1613268873); entry != null; entry = (MenuEntry) entries.next((byte) 84)) {
				// Entries with action 1000 or more are not ticked and stay in entries. The rest
				// are ticked and sorted, and the seven listed actions go to secondaryEntries.
				int action = entry.opcode * -341418693;
				if (action < 1000) {
					entry.tick((byte) 8);
					if (action == 59 || action == 2 || 8 == action || action == 17 || action == 15 || 16 == action || action == 58) {
						secondaryEntries.addLast(entry, 1753404860);
					} else {
						primaryEntries.addLast(entry, 1498309788);
					}
				}
			}

			// Primary goes back before secondary, so entries with actions 59, 2, 8, 17, 15, 16 or
			// 58 follow the other re-sorted entries.
			primaryEntries.moveAllTo(entries, -1297971998);
			secondaryEntries.moveAllTo(entries, -317644102);
			// With one entry or none, nothing is selected. With exactly two, primaryEntry and
			// secondEntry are both the first node and alternateEntry is null. Control picks the
			// second node as primary only when at least three exist.
			if (entryCount * -1410835387 > 1) {
				if (KeyState.isControlHeld(1220345829) && -1410835387 * entryCount > 2) {
					MenuSelection.primaryEntry = (MenuEntry) entries.sentinel.next.next;
				} else {
					MenuSelection.primaryEntry = (MenuEntry) entries.sentinel.next;
				}

				ScriptUtils2.secondEntry = (MenuEntry) entries.sentinel.next;
				if (entryCount * -1410835387 > 2) {
					alternateEntry = (MenuEntry) ScriptUtils2.secondEntry.next;
				} else {
					alternateEntry = null;
				}
			} else {
				MenuSelection.primaryEntry = null;
				ScriptUtils2.secondEntry = null;
				alternateEntry = null;
			}

			// A queued click is preferred over the live pointer, so the hit tests use where that
			// click happened.
			QueuedEvent clickTarget = (QueuedEvent) client.clickTargets.first(-1430795296);
			int x;
			int y;
			if (clickTarget != null) {
				x = clickTarget.getX(-123894762);
				y = clickTarget.getY(-1098132348);
			} else {
				x = InputManager.current.getMouseX(-1343841018);
				y = InputManager.current.getFrameY((byte) 1);
			}

			if (menuOpen) {
				// predicateA is a click on the open menu. The group panel is tested first, so a
				// click inside it never reaches the main panel rows.
				if (IncomingPacket.matches(InputTables.actionsA.predicateA, clickTarget, -721045892)) {
					if (openGroup != null && x >= -375528479 * MenuInputHandler.groupX && x <= -375528479 * MenuInputHandler.groupX + -577229045 * MenuInputHandler.groupMenuWidth && y >= MenuInputHandler.groupY * -1223846191 && y <= -229924375 * MenuInputHandler.sharedIndex + MenuInputHandler.groupY * -1223846191) {
						int selected = -1;

						// Font layout puts row i's baseline at groupY + 21 + ascent + i *
						// entryHeight. Plain layout puts it at groupY + 31 + i * entryHeight and
						// accepts y between baseline - 13 and baseline + 3, exclusive. Example:
						// groupY 100, row height 15, i = 2 gives baseline 161 and accepts 149 to
						// 163. There is no break, so a later overlapping row wins.
						for (int index = 0; index < -430587295 * openGroup.size; index++) {
							if (useFontLayout) {
								int rowY = index * (entryHeight * 117625805) + (20 + MenuInputHandler.groupY * -1223846191 + -1744737569 * metrics.ascent + 1);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + metrics.descent * 776576275) {
									selected = index;
								}
							} else {
								int rowY = -1223846191 * MenuInputHandler.groupY + 31 + entryHeight * 117625805 * index;
								if (y > rowY - 13 && y < rowY + 3) {
									selected = index;
								}
							}
						}

						if (-1 != selected) {
							int position = 0;

							// Walks openGroup.entries to the chosen position. A miss leaves
							// selected at -1, yet the menu still closes below.
							NodeIterator2 iterator = new NodeIterator2(openGroup.entries);

							for (MenuEntry entry = (MenuEntry) iterator.first(-2126315549); entry != null; entry = (MenuEntry) iterator.next()) {
								if (position == selected) {
									MenuExecutor.executeEntry(entry, x, y, true, (byte) 0);
									break;
								}

								position++;
							}
						}

						closeMenu();
						return;
					}

					// Exact main panel bounds; the 10-pixel margin applies only to pointer
					// tracking further down.
					if (x >= menuX * -154229467 && x <= MenuInputHandler.panelWidth * -640878625 + -154229467 * menuX && y >= MenuInputHandler.panelY * -672217233 && y <= -672217233 * MenuInputHandler.panelY + 506128673 * menuHeight) {
						if (!collapsed) {
							int selected = -1;

							// Rows count from the bottom: entry i sits at row count - 1 - i.
							// Example: 3 entries, panelY 200, height 15, plain layout: entry 0 has
							// baseline 261 and entry 2 has baseline 231.
							for (int index = 0; index < entryCount * -1410835387; index++) {
								if (useFontLayout) {
									int rowY = 1 + (-1744737569 * metrics.ascent + (MenuInputHandler.panelY * -672217233 + 20)) + (-1410835387 * entryCount - 1 - index) * (117625805 * entryHeight);
									if (y > rowY - metrics.ascent * -1744737569 - 1 && y < metrics.descent * 776576275 + rowY) {
										selected = index;
									}
								} else {
									int rowY = -672217233 * MenuInputHandler.panelY + 31 + (-1410835387 * entryCount - 1 - index) * (entryHeight * 117625805);
									if (y > rowY - 13 && y < 3 + rowY) {
										selected = index;
									}
								}
							}

							if (selected != -1) {
								int position = 0;

								ListIterator2 iterator = new ListIterator2(entries);

								for (MenuEntry entry = (MenuEntry) iterator.first((byte) 2); entry != null; entry = (MenuEntry) iterator.next()) {
									if (selected == position) {
										MenuExecutor.executeEntry(entry, x, y, true, (byte) 0);
										break;
									}

									position++;
								}
							}

							// Closes the menu whether or not a row was hit.
							closeMenu();
							return;
						}

						int selected = -1;

						// Collapsed rows run top-down, one per group, and the first matching row
						// stops the search.
						for (int index = 0; index < -821554531 * groupCount; index++) {
							if (useFontLayout) {
								int rowY = 1 + (-1744737569 * metrics.ascent + (-672217233 * MenuInputHandler.panelY + 20)) + index * (entryHeight * 117625805);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + metrics.descent * 776576275) {
									selected = index;
									break;
								}
							} else {
								int rowY = -672217233 * MenuInputHandler.panelY + 31 + 117625805 * entryHeight * index;
								if (y > rowY - 13 && y < 3 + rowY) {
									selected = index;
									break;
								}
							}
						}

						if (-1 != selected) {
							int position = 0;

							NodeIterator2 iterator = new NodeIterator2(groups);

							for (MenuGroup group = (MenuGroup) iterator.first(-2142378803); group != null; group = (MenuGroup) iterator.next()) {
								if (selected == position) {
									// A collapsed row runs its group's first entry through
									// sentinel.nextDual. The menu closes only when a row was hit;
									// other clicks inside the panel leave it open.
									MenuExecutor.executeEntry((MenuEntry) group.entries.sentinel.nextDual, x, y, true, (byte) 0);
									closeMenu();
									return;
								}

								position++;
							}

							return;
						}

						return;
					}

					// A click outside both panels returns with the menu still open; leaving the
					// area is handled by the pointer path below.
					return;
				}

				// No click: track the pointer. Staying within 10 pixels of the group panel keeps
				// the group open; leaving it closes only the group, and the main panel is tested
				// next.
				boolean insideGroup = false;
				if (openGroup != null) {
					if (x >= -375528479 * MenuInputHandler.groupX - 10 && x <= 10 + (-375528479 * MenuInputHandler.groupX + MenuInputHandler.groupMenuWidth * -577229045) && y >= -1223846191 * MenuInputHandler.groupY - 10 && y <= MenuInputHandler.sharedIndex * -229924375 + MenuInputHandler.groupY * -1223846191 + 10) {
						insideGroup = true;
					} else {
						closeOpenGroup();
					}
				}

				if (!insideGroup) {
					// The same 10 pixel margin applies to the main panel. Leaving both areas falls
					// through to closeMenu below.
					if (x >= menuX * -154229467 - 10 && x <= -640878625 * MenuInputHandler.panelWidth + -154229467 * menuX + 10 && y >= MenuInputHandler.panelY * -672217233 - 10 && y <= menuHeight * 506128673 + MenuInputHandler.panelY * -672217233 + 10) {
						// Hovering a collapsed row whose group has more than one entry passes the
						// row's top edge to ArraySorter.scrollGroup. That edge is ascent + 1 above
						// the baseline with font layout and 13 above it otherwise. A single-entry
						// group makes no call.
						if (collapsed) {
							int selected = -1;
							int rowTop = -1;

							for (int index = 0; index < -821554531 * groupCount; index++) {
								if (useFontLayout) {
									int rowY = 117625805 * entryHeight * index + (1 + (metrics.ascent * -1744737569 + (20 + MenuInputHandler.panelY * -672217233)));
									if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + 776576275 * metrics.descent) {
										selected = index;
										rowTop = rowY - -1744737569 * metrics.ascent - 1;
										break;
									}
								} else {
									int rowY = 31 + -672217233 * MenuInputHandler.panelY + index * (117625805 * entryHeight);
									if (y > rowY - 13 && y < 3 + rowY) {
										selected = index;
										rowTop = rowY - 13;
										break;
									}
								}
							}

							if (-1 != selected) {
								int position = 0;

								NodeIterator2 iterator = new NodeIterator2(groups);

								for (MenuGroup group = (MenuGroup) iterator.first(-2145738015); group != null; group = (MenuGroup) iterator.next()) {
									if (position == selected) {
										if (-430587295 * group.size > 1) {
											ArraySorter.scrollGroup(group, rowTop, 1150692463);
										}
										return;
									}

									position++;
								}

								return;
							}

							return;
						}

						return;
					}

					// Pointer is outside the main panel and its margin, so the whole menu closes,
					// group included.
					closeMenu();
				}

				return;
			}

			// predicateB, predicateC and predicateD classify the queued click as primary,
			// secondary or an explicit open request.
			boolean primaryClick = IncomingPacket.matches(InputTables.actionsA.predicateB, clickTarget, -721045892);
			boolean secondaryClick = IncomingPacket.matches(InputTables.actionsA.predicateC, clickTarget, -721045892);
			boolean openMenu = IncomingPacket.matches(InputTables.actionsA.predicateD, clickTarget, -721045892);
			// A primary or secondary click becomes an open request when interfaceMode is 1 with
			// more than two entries, or when the countdown has finished; it then skips the click
			// handling below.
			if ((primaryClick || secondaryClick) && (1447327889 * client.interfaceMode == 1 && entryCount * -1410835387 > 2 || TextDrawEffect.isCountdownFinished(-142159069))) {
				openMenu = true;
			}

			// Opening needs at least one entry. While a component is held for a drag or the selection
			// count is non-zero, the menu is not shown and only pendingAction is set (the drag's
			// release opens it, or runs the primary entry, if the component did not move).
			if (openMenu && entryCount * -1410835387 > 0) {
				if (client.dragWidget == null && -1576859745 * client.selectionCount == 0) {
					UiHelper.showTooltip(x, y, (byte) -20);
				} else {
					pendingAction = 834133182;
				}
			} else if (secondaryClick) {
				if (alternateEntry != null) {
					MenuExecutor.executeEntry(alternateEntry, x, y, false, (byte) 0);
				}
			} else if (primaryClick) {
				if (MenuSelection.primaryEntry != null) {
					// A drag or active selection defers the primary entry into pendingEntry
					// instead of running it now.
					boolean deferred = client.dragWidget != null || client.selectionCount * -1576859745 > 0;
					if (deferred) {
						pendingAction = 417066591;
						pendingEntry = MenuSelection.primaryEntry;
					} else {
						MenuExecutor.executeEntry(MenuSelection.primaryEntry, x, y, false, (byte) 0);
					}
				} else if (client.targetMode) {
					CharFilter.reset(-1473625050);
				}
			}

			// Once no drag and no selection remain, deferred state is dropped, so pendingAction
			// and pendingEntry survive only while one of them is held.
			if (client.dragWidget == null && client.selectionCount * -1576859745 == 0) {
				pendingAction = 0;
				pendingEntry = null;
			}

			return;
		}
	}

	/**
	 * True when at least one entry is queued, which is the same count test an open request needs.
	 */
	static boolean hasEntries() {
		return entryCount * -1410835387 > 0;
	}

	/**
	 * Returns -1 whenever a component is held for a drag, the menu is closed with no relevant entry, or no
	 * row is under the pointer.
	 */
	static int getHoveredEntryValue() {
		if (client.dragWidget == null) {
			if (!menuOpen) {
				// With the menu closed the pointer is not read: touch input reports alternateEntry
				// and other input reports primaryEntry.
				if (InputTables.actionsA.usingTouch) {
					if (alternateEntry != null) {
						return 698149025 * alternateEntry.value;
					}
				} else if (MenuSelection.primaryEntry != null) {
					return MenuSelection.primaryEntry.value * 698149025;
				}
			} else {
				FontMetrics metrics = FontLoader.getFontMetrics(-1703722911);
				int x = InputManager.current.getMouseX(-1164533013);
				int y = InputManager.current.getFrameY((byte) 1);
				// Uncollapsed: x must be strictly inside the panel, and y maps to entries
				// bottom-up as in the click path. Here the plain layout also uses the font's
				// ascent and descent for each row band.
				if (!collapsed) {
					if (x > -154229467 * menuX && x < MenuInputHandler.panelWidth * -640878625 + menuX * -154229467) {
						int selected = -1;

						for (int index = 0; index < -1410835387 * entryCount; index++) {
							if (useFontLayout) {
								int rowY = -1744737569 * metrics.ascent + (MenuInputHandler.panelY * -672217233 + 20) + 1 + entryHeight * 117625805 * (-1410835387 * entryCount - 1 - index);
								if (y > rowY - -1744737569 * metrics.ascent - 1 && y < metrics.descent * 776576275 + rowY) {
									selected = index;
								}
							} else {
								int rowY = (entryCount * -1410835387 - 1 - index) * (entryHeight * 117625805) + (MenuInputHandler.panelY * -672217233 + 31);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < metrics.descent * 776576275 + rowY) {
									selected = index;
								}
							}
						}

						if (-1 != selected) {
							int position = 0;

							ListIterator2 iterator = new ListIterator2(entries);

							for (MenuEntry entry = (MenuEntry) iterator.first((byte) 2); entry != null; entry = (MenuEntry) iterator.next()) {
								// position++ compares before incrementing, so the first entry
								// matches selected 0.
								if (position++ == selected) {
									return 698149025 * entry.value;
								}
							}

							return -1;
						}

						return -1;
					}
				} else {
					// Collapsed: a pointer horizontally inside the main panel returns here even
					// when no row matches, so the open group is checked only when x lies outside
					// the main panel.
					if (x > -154229467 * menuX && x < MenuInputHandler.panelWidth * -640878625 + menuX * -154229467) {
						int selected = -1;

						for (int index = 0; index < groupCount * -821554531; index++) {
							if (useFontLayout) {
								int rowY = 1 + (-1744737569 * metrics.ascent + (20 + MenuInputHandler.panelY * -672217233)) + entryHeight * 117625805 * index;
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + 776576275 * metrics.descent) {
									selected = index;
								}
							} else {
								int rowY = 31 + -672217233 * MenuInputHandler.panelY + 117625805 * entryHeight * index;
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + 776576275 * metrics.descent) {
									selected = index;
								}
							}
						}

						if (selected != -1) {
							int position = 0;

							NodeIterator2 iterator = new NodeIterator2(groups);

							for (MenuGroup group = (MenuGroup) iterator.first(-2116154384); group != null; group = (MenuGroup) iterator.next()) {
								if (position++ == selected) {
									// A group row reports the value of the group's first entry,
									// the same entry a click on it would run.
									return ((MenuEntry) group.entries.sentinel.nextDual).value * 698149025;
								}
							}

							return -1;
						}

						return -1;
					}

					// Only x is bounded for the group panel; a y outside every row leaves selected
					// at -1 and returns -1.
					if (openGroup != null && x > -375528479 * MenuInputHandler.groupX && x < -577229045 * MenuInputHandler.groupMenuWidth + -375528479 * MenuInputHandler.groupX) {
						int selected = -1;

						for (int index = 0; index < openGroup.size * -430587295; index++) {
							if (useFontLayout) {
								int rowY = 1 + (metrics.ascent * -1744737569 + (20 + -1223846191 * MenuInputHandler.groupY)) + index * (entryHeight * 117625805);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < 776576275 * metrics.descent + rowY) {
									selected = index;
								}
							} else {
								int rowY = index * (entryHeight * 117625805) + (31 + -1223846191 * MenuInputHandler.groupY);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + 776576275 * metrics.descent) {
									selected = index;
								}
							}
						}

						if (selected != -1) {
							int position = 0;

							NodeIterator2 iterator = new NodeIterator2(openGroup.entries);

							for (MenuEntry entry = (MenuEntry) iterator.first(-2062546448); entry != null; entry = (MenuEntry) iterator.next()) {
								if (position++ == selected) {
									return 698149025 * entry.value;
								}
							}

							return -1;
						}

						return -1;
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Closes the open group first so its region is cleared too, then clears the main panel region
	 * and forgets primaryEntry and alternateEntry; secondEntry and pendingEntry are left as they
	 * are.
	 */
	public static void closeMenu() {
		closeOpenGroup();
		menuOpen = false;
		ClipRect.clearRegion(-154229467 * menuX, -672217233 * MenuInputHandler.panelY, MenuInputHandler.panelWidth * -640878625, 506128673 * menuHeight, 315804600);
		MenuSelection.primaryEntry = null;
		alternateEntry = null;
	}

	/**
	 * Linear search for the first device whose anInt919 matches id; returns null when
	 * TwitchBridge.webcamDevices is null or nothing matches.
	 */
	public static TwitchWebcamDevice getWebcamDevice(int id, byte dummy) {
		if (TwitchBridge.webcamDevices == null) {
			return null;
		} else {
			for (int index = 0; index < TwitchBridge.webcamDevices.length; ++index) {
				if (id == 580452263 * TwitchBridge.webcamDevices[index].anInt919) {
					return TwitchBridge.webcamDevices[index];
				}
			}

			return null;
		}
	}

	/**
	 * Uses the alternate frame when useAltFrame is set, otherwise the main frame, and hands that
	 * frame's definitions and context to Caches.runScript.
	 */
	static final void dispatchWidgetAction(ScriptState state, byte dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		Caches.runScript(definitions, context, state, -1758800942);
	}

	static final void pushObjectName(ScriptState state, int dummy) {
		// Pops one int id. The high 16 bits select the context and the low 16 bits index that
		// context's objects, e.g. id 65541 gives context 1 and object index 5.
		int objectId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int contextId = objectId >> 16;
		// An unloaded context or a component without a name pushes an empty string, so every call
		// pushes one string into the slot just below the updated object stack pointer.
		if (ObjectDefinitions.scriptContexts[contextId] == null) {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
		} else {
			String name = ObjectDefinitions.scriptContexts[contextId].components[objectId & 0xffff].name;
			if (name == null) {
				state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
			} else {
				state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = name;
			}
		}
	}

	/**
	 * Always throws, so no instance can be made; every member is static.
	 */
	MenuInputHandler() throws Throwable {
		throw new Error();
	}

	static void makeCancelEntry() {
		cancelEntry = new MenuEntry(Localizer.cancelLabel.getText(ClientConstants.language, 2119980782), "", 432281521 * client.entrySeed, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	/**
	 * Drops the eight frame sprites in slots 0 to 7, the menu font and its metrics.
	 */
	public static void clearMenuSprites() {
		MenuSprites.frame[0] = null;
		MenuSprites.frame[1] = null;
		MenuSprites.frame[2] = null;
		MenuSprites.frame[3] = null;
		MenuSprites.frame[4] = null;
		MenuSprites.frame[5] = null;
		MenuSprites.frame[6] = null;
		MenuSprites.frame[7] = null;
		MenuFont.font = null;
		MenuFontMetrics.metrics = null;
	}

	/**
	 * Clears entryCache and drops MenuSprites.icons.
	 */
	public static void releaseSprites() {
		entryCache.clear(1594263390);
		MenuSprites.icons = null;
	}

	/**
	 * Same steps as releaseSprites.
	 */
	public static void disposeSprites() {
		entryCache.clear(1920757079);
		MenuSprites.icons = null;
	}

	/**
	 * Same steps as releaseSprites.
	 */
	public static void unloadSprites() {
		entryCache.clear(1548741990);
		MenuSprites.icons = null;
	}

	/**
	 * Does nothing when no group is open. Otherwise it forgets the group and clears its panel
	 * rectangle, with sharedIndex as the height.
	 */
	static void dismissGroup() {
		if (openGroup != null) {
			openGroup = null;
			ClipRect.clearRegion(-375528479 * MenuInputHandler.groupX, MenuInputHandler.groupY * -1223846191, MenuInputHandler.groupMenuWidth * -577229045, -229924375 * MenuInputHandler.sharedIndex, 578329963);
		}

	}

	/**
	 * Performs the same steps as processInput in the same order on the same shared state, so the
	 * notes there apply line for line; changes to the menu rules must be made in both.
	 */
	static void handleMenuInput() {
		if (client.messageTarget * 1332056797 < 0) {
			FontMetrics metrics = FontLoader.getFontMetrics(-1703722911);
			// Collapse is decided only while closed, using the same entry-count limit and
			// canvas-height test as processInput.
			if (!menuOpen) {
				// Collapse into groups when there are too many entries or they do not fit on screen
				collapsed = -1774456455 * maxVisibleEntries != -1 && -1410835387 * entryCount >= -1774456455 * maxVisibleEntries || -1410835387 * entryCount * (117625805 * entryHeight) + (useFontLayout ? 26 : 22) > GameState.canvasHeight * 599347441;
			}

			primaryEntries.clear((byte) 89);
			secondaryEntries.clear((byte) 43);

			// Split entries into two lists by action and re-append them in that order
			for (MenuEntry entry = (MenuEntry) entries.first(-889256566); entry != null; entry = (MenuEntry) entries.next((byte) 33)) {
				int action = entry.opcode * -341418693;
				if (action < 1000) {
					entry.tick((byte) 8);
					if (action == 59 || action == 2 || 8 == action || action == 17 || action == 15 || 16 == action || action == 58) {
						secondaryEntries.addLast(entry, 1722917829);
					} else {
						primaryEntries.addLast(entry, 1533081282);
					}
				}
			}

			primaryEntries.moveAllTo(entries, -1225928096);
			secondaryEntries.moveAllTo(entries, -1495877008);
			// Fewer than two entries clear all three selections; a third entry is needed for
			// alternateEntry and for the control-held choice.
			if (entryCount * -1410835387 > 1) {
				if (KeyState.isControlHeld(2007108109) && -1410835387 * entryCount > 2) {
					MenuSelection.primaryEntry = (MenuEntry) entries.sentinel.next.next;
				} else {
					MenuSelection.primaryEntry = (MenuEntry) entries.sentinel.next;
				}

				ScriptUtils2.secondEntry = (MenuEntry) entries.sentinel.next;
				if (entryCount * -1410835387 > 2) {
					alternateEntry = (MenuEntry) ScriptUtils2.secondEntry.next;
				} else {
					alternateEntry = null;
				}
			} else {
				MenuSelection.primaryEntry = null;
				ScriptUtils2.secondEntry = null;
				alternateEntry = null;
			}

			QueuedEvent clickTarget = (QueuedEvent) client.clickTargets.first(-1626806773);
			int x;
			int y;
			if (clickTarget != null) {
				x = clickTarget.getX(-123894762);
				y = clickTarget.getY(-89022352);
			} else {
				x = InputManager.current.getMouseX(-1119244660);
				y = InputManager.current.getFrameY((byte) 1);
			}

			if (menuOpen) {
				if (IncomingPacket.matches(InputTables.actionsA.predicateA, clickTarget, -721045892)) {
					// Group panel bounds are exact here and are checked before the main panel.
					if (openGroup != null && x >= -375528479 * MenuInputHandler.groupX && x <= -375528479 * MenuInputHandler.groupX + -577229045 * MenuInputHandler.groupMenuWidth && y >= MenuInputHandler.groupY * -1223846191 && y <= -229924375 * MenuInputHandler.sharedIndex + MenuInputHandler.groupY * -1223846191) {
						int selected = -1;

						for (int index = 0; index < -430587295 * openGroup.size; index++) {
							if (useFontLayout) {
								int rowY = index * (entryHeight * 117625805) + (20 + MenuInputHandler.groupY * -1223846191 + -1744737569 * metrics.ascent + 1);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + metrics.descent * 776576275) {
									selected = index;
								}
							} else {
								int rowY = -1223846191 * MenuInputHandler.groupY + 31 + entryHeight * 117625805 * index;
								if (y > rowY - 13 && y < rowY + 3) {
									selected = index;
								}
							}
						}

						if (-1 != selected) {
							int position = 0;

							NodeIterator2 iterator = new NodeIterator2(openGroup.entries);

							for (MenuEntry entry = (MenuEntry) iterator.first(-2078618494); entry != null; entry = (MenuEntry) iterator.next()) {
								if (position == selected) {
									MenuExecutor.executeEntry(entry, x, y, true, (byte) 0);
									break;
								}

								position++;
							}
						}

						closeMenu();
						return;
					}

					if (x >= menuX * -154229467 && x <= MenuInputHandler.panelWidth * -640878625 + -154229467 * menuX && y >= MenuInputHandler.panelY * -672217233 && y <= -672217233 * MenuInputHandler.panelY + 506128673 * menuHeight) {
						if (!collapsed) {
							int selected = -1;

							// Bottom-up mapping again: the last entry sits at the top row and
							// entry 0 at the bottom.
							for (int index = 0; index < entryCount * -1410835387; index++) {
								if (useFontLayout) {
									int rowY = 1 + (-1744737569 * metrics.ascent + (MenuInputHandler.panelY * -672217233 + 20)) + (-1410835387 * entryCount - 1 - index) * (117625805 * entryHeight);
									if (y > rowY - metrics.ascent * -1744737569 - 1 && y < metrics.descent * 776576275 + rowY) {
										selected = index;
									}
								} else {
									int rowY = -672217233 * MenuInputHandler.panelY + 31 + (-1410835387 * entryCount - 1 - index) * (entryHeight * 117625805);
									if (y > rowY - 13 && y < 3 + rowY) {
										selected = index;
									}
								}
							}

							if (selected != -1) {
								int position = 0;

								ListIterator2 iterator = new ListIterator2(entries);

								for (MenuEntry entry = (MenuEntry) iterator.first((byte) 2); entry != null; entry = (MenuEntry) iterator.next()) {
									if (selected == position) {
										MenuExecutor.executeEntry(entry, x, y, true, (byte) 0);
										break;
									}

									position++;
								}
							}

							closeMenu();
							return;
						}

						int selected = -1;

						for (int index = 0; index < -821554531 * groupCount; index++) {
							if (useFontLayout) {
								int rowY = 1 + (-1744737569 * metrics.ascent + (-672217233 * MenuInputHandler.panelY + 20)) + index * (entryHeight * 117625805);
								if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + metrics.descent * 776576275) {
									selected = index;
									break;
								}
							} else {
								int rowY = -672217233 * MenuInputHandler.panelY + 31 + 117625805 * entryHeight * index;
								if (y > rowY - 13 && y < 3 + rowY) {
									selected = index;
									break;
								}
							}
						}

						if (-1 != selected) {
							int position = 0;

							NodeIterator2 iterator = new NodeIterator2(groups);

							for (MenuGroup group = (MenuGroup) iterator.first(-2080367096); group != null; group = (MenuGroup) iterator.next()) {
								if (selected == position) {
									MenuExecutor.executeEntry((MenuEntry) group.entries.sentinel.nextDual, x, y, true, (byte) 0);
									closeMenu();
									return;
								}

								position++;
							}

							return;
						}

						return;
					}

					return;
				}

				// The 10-pixel tolerance around both panels applies only to pointer tracking,
				// never to clicks.
				boolean insideGroup = false;
				if (openGroup != null) {
					if (x >= -375528479 * MenuInputHandler.groupX - 10 && x <= 10 + (-375528479 * MenuInputHandler.groupX + MenuInputHandler.groupMenuWidth * -577229045) && y >= -1223846191 * MenuInputHandler.groupY - 10 && y <= MenuInputHandler.sharedIndex * -229924375 + MenuInputHandler.groupY * -1223846191 + 10) {
						insideGroup = true;
					} else {
						closeOpenGroup();
					}
				}

				if (!insideGroup) {
					if (x >= menuX * -154229467 - 10 && x <= -640878625 * MenuInputHandler.panelWidth + -154229467 * menuX + 10 && y >= MenuInputHandler.panelY * -672217233 - 10 && y <= menuHeight * 506128673 + MenuInputHandler.panelY * -672217233 + 10) {
						if (collapsed) {
							int selected = -1;
							int rowTop = -1;

							for (int index = 0; index < -821554531 * groupCount; index++) {
								if (useFontLayout) {
									int rowY = 117625805 * entryHeight * index + (1 + (metrics.ascent * -1744737569 + (20 + MenuInputHandler.panelY * -672217233)));
									if (y > rowY - metrics.ascent * -1744737569 - 1 && y < rowY + 776576275 * metrics.descent) {
										selected = index;
										rowTop = rowY - -1744737569 * metrics.ascent - 1;
										break;
									}
								} else {
									int rowY = 31 + -672217233 * MenuInputHandler.panelY + index * (117625805 * entryHeight);
									if (y > rowY - 13 && y < 3 + rowY) {
										selected = index;
										rowTop = rowY - 13;
										break;
									}
								}
							}

							if (-1 != selected) {
								int position = 0;

								NodeIterator2 iterator = new NodeIterator2(groups);

								for (MenuGroup group = (MenuGroup) iterator.first(-2119675019); group != null; group = (MenuGroup) iterator.next()) {
									if (position == selected) {
										if (-430587295 * group.size > 1) {
											// Called only for groups with more than one entry,
											// with the hovered row's top edge.
											ArraySorter.scrollGroup(group, rowTop, 268081730);
										}
										return;
									}

									position++;
								}

								return;
							}

							return;
						}

						return;
					}

					closeMenu();
				}

				return;
			}

			boolean primaryClick = IncomingPacket.matches(InputTables.actionsA.predicateB, clickTarget, -721045892);
			boolean secondaryClick = IncomingPacket.matches(InputTables.actionsA.predicateC, clickTarget, -721045892);
			boolean openMenu = IncomingPacket.matches(InputTables.actionsA.predicateD, clickTarget, -721045892);
			if ((primaryClick || secondaryClick) && (1447327889 * client.interfaceMode == 1 && entryCount * -1410835387 > 2 || TextDrawEffect.isCountdownFinished(-641240418))) {
				openMenu = true;
			}

			// An open request with no entries falls through to the click branches below.
			if (openMenu && entryCount * -1410835387 > 0) {
				if (client.dragWidget == null && -1576859745 * client.selectionCount == 0) {
					UiHelper.showTooltip(x, y, (byte) 16);
				} else {
					pendingAction = 834133182;
				}
			} else if (secondaryClick) {
				if (alternateEntry != null) {
					MenuExecutor.executeEntry(alternateEntry, x, y, false, (byte) 0);
				}
			} else if (primaryClick) {
				if (MenuSelection.primaryEntry != null) {
					boolean deferred = client.dragWidget != null || client.selectionCount * -1576859745 > 0;
					if (deferred) {
						pendingAction = 417066591;
						pendingEntry = MenuSelection.primaryEntry;
					} else {
						MenuExecutor.executeEntry(MenuSelection.primaryEntry, x, y, false, (byte) 0);
					}
				} else if (client.targetMode) {
					CharFilter.reset(-2063638545);
				}
			}

			// Deferred state is cleared as soon as neither a drag nor a selection is active.
			if (client.dragWidget == null && client.selectionCount * -1576859745 == 0) {
				pendingAction = 0;
				pendingEntry = null;
			}

			return;
		}
	}

	/**
	 * Called by closeMenu and by pointer tracking; same steps as dismissGroup.
	 */
	static void closeOpenGroup() {
		if (openGroup != null) {
			openGroup = null;
			ClipRect.clearRegion(-375528479 * MenuInputHandler.groupX, MenuInputHandler.groupY * -1223846191, MenuInputHandler.groupMenuWidth * -577229045, -229924375 * MenuInputHandler.sharedIndex, -223882791);
		}

	}

	/**
	 * Same steps as dismissGroup.
	 */
	static void closeGroupMenu() {
		if (openGroup != null) {
			openGroup = null;
			ClipRect.clearRegion(-375528479 * MenuInputHandler.groupX, MenuInputHandler.groupY * -1223846191, MenuInputHandler.groupMenuWidth * -577229045, -229924375 * MenuInputHandler.sharedIndex, -888793935);
		}

	}

	/**
	 * Same test as isSecondEntryAction1007, including the in-place lowering of actions of 2000 or
	 * more.
	 */
	static boolean secondEntryHasAction1007() {
		if (ScriptUtils2.secondEntry == null) {
			return false;
		} else {
			if (-341418693 * ScriptUtils2.secondEntry.opcode >= 2000) {
				ScriptUtils2.secondEntry.opcode -= -1840653712;
			}

			if (-341418693 * ScriptUtils2.secondEntry.opcode == 1007) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same test as isSecondEntryAction1007, including the in-place lowering of actions of 2000 or
	 * more.
	 */
	static boolean checkSecondEntryAction() {
		if (ScriptUtils2.secondEntry == null) {
			return false;
		} else {
			if (-341418693 * ScriptUtils2.secondEntry.opcode >= 2000) {
				ScriptUtils2.secondEntry.opcode -= -1840653712;
			}

			if (-341418693 * ScriptUtils2.secondEntry.opcode == 1007) {
				return true;
			} else {
				return false;
			}
		}
	}

}
