/*
 * Draws the per-entity overlays of one viewport frame and carries a few small script-stack and
 * utility routines beside an iterator over a cached node list. The iterator walks a CachedNodeList
 * by position: it serves nodes from the list's cache, and loadNode fills any position the cache
 * does not hold. drawEntityOverlays makes one pass over the visible entities, stacking health
 * bars, head icons, hint arrows and hitmarks upward from each entity's projected head. It then
 * draws entity links, and last it lays out and draws the overhead texts it collected into client
 * arrays during the entity pass. Screen positions reach the drawing code only through
 * client.screenCoords, which VarpBitAccessor.showOverlay refills, so each read of those
 * coordinates depends on the most recent projection call. The script routines pop from or push
 * onto a ScriptState's int or object stack, using the same pointer arithmetic as each other.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * Position-based iterator over a CachedNodeList. next, nextEntry and nextElement take the same
 * step, and hasNext, hasMore, hasMoreElements and hasRemaining make the same test, so mixing these
 * names on one instance still moves a single shared cursor.
 */
class NodeIterator implements Iterator {
    /**
     * Cursor kept in scaled form: every read multiplies it by -1399322023 and every step subtracts
     * 793338391. Change it only through those same expressions, or the position read back will be
     * wrong. A new iterator starts at 0, which reads as position 0.
     */
    int index;
    /**
     * The list being walked. Its cache is consulted before loadNode, and its getSize bounds the
     * has-more tests. Because the size is re-read on every test, a list that grows or shrinks
     * during iteration moves the end point.
     */
    CachedNodeList nodeList;

    /**
     * Rewinding is rejected, so walking the list again from position 0 needs a new iterator built
     * on the same list.
     */
    public void reset() {
        throw new UnsupportedOperationException();
    }

    /**
     * Keeps a reference to the given list rather than a snapshot, so later cache fills done by
     * loadNode through this list are seen by the iterator.
     */
    NodeIterator(CachedNodeList base) {
        nodeList = base;
    }

    @Override
    public Object next() {
        // advances the stored index and uses its previous value
        int id = (index -= 793338391) * -1399322023 - 1;
        // Lookup by position in the list's cache; a null result is a miss and falls through to
        // loadNode with the same position. next does not check hasNext itself, so calling it past
        // the end hands a position at or beyond getSize to the cache and to loadNode.
        Node node = (Node) nodeList.cache.get(id);
        if (node != null) {
            return node;
        }
        // On a cache miss the node comes from the list's own loader; whether it is then cached is
        // decided inside loadNode. The trailing argument differs between the three step methods
        // but the position passed is identical.
        return nodeList.loadNode(id, -1358599809);
    }

    /**
     * Iteration is read-only: removal through the iterator is refused with
     * UnsupportedOperationException, as the Iterator contract allows.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Same step and lookup as next, returning the node at the position before the advance; only
     * the extra argument passed to loadNode differs.
     */
    public Object nextEntry() {
        int id = (index -= 793338391) * -1399322023 - 1;
        Node node = (Node) nodeList.cache.get(id);
        if (node != null) {
            return node;
        }
        return nodeList.loadNode(id, 1584438594);
    }

    /**
     * True while the decoded position is below the list size, that is while at least one node is
     * left. For an empty list getSize gives 0 and this is false at once; after the last step the
     * position equals the size and it turns false.
     */
    public boolean hasMore() {
        if (index * -1399322023 < nodeList.getSize(-2076602235)) {
            return true;
        }
        return false;
    }

    /**
     * Same step and lookup as next and nextEntry, under the Enumeration-style name.
     */
    public Object nextElement() {
        int id = (index -= 793338391) * -1399322023 - 1;
        Node node = (Node) nodeList.cache.get(id);
        if (node != null) {
            return node;
        }
        return nodeList.loadNode(id, -992291938);
    }

    /**
     * The Iterator contract's test, identical to hasMore; it reads the size afresh on each call.
     */
    @Override
    public boolean hasNext() {
        if (index * -1399322023 < nodeList.getSize(449212486)) {
            return true;
        }
        return false;
    }

    /**
     * Identical bound check under the Enumeration-style name.
     */
    public boolean hasMoreElements() {
        if (index * -1399322023 < nodeList.getSize(50578328)) {
            return true;
        }
        return false;
    }

    /**
     * Identical bound check again; any of the four may be used with any of the three step methods.
     */
    public boolean hasRemaining() {
        if (index * -1399322023 < nodeList.getSize(-1023908051)) {
            return true;
        }
        return false;
    }

    /**
     * Adds up the weights of every WeightedCondition in boostCollection whose matches accepts the
     * target. Elements are reached by position from 0 to count minus 1, and count is re-read on
     * each pass. Each element must be a WeightedCondition or the cast throws. An empty collection
     * gives 0. Example: three conditions whose weights read as 5, 3 and 7, with only the first two
     * matching, give 8. Very large sums wrap around as int arithmetic does.
     */
    static int sumMatchingWeights(MatchTarget target, IndexedSource boostCollection, int dummy) {
        int total = 0;
        for (int index = 0; index < boostCollection.count(581476729); index++) {
            WeightedCondition modifier = (WeightedCondition) boostCollection.elementAt(index, -443356489);
            if (modifier.matches(target, (byte) -13)) {
                // The weight field is stored scaled and is read through its multiplier before it
                // is added.
                total += modifier.weight * -1968906599;
            }
        }
        return total;
    }

    /**
     * Replaces the chunk flag grid with a fresh array of all-false flags sized to the current
     * region. Each axis is divided by 8 through the right shift, so a 104 by 104 region gives 13
     * by 13, and a partial group at the edge is dropped: 100 gives 12.
     */
    public static void initCollisionMap(int dummy) {
        int maxX = client.region.getSizeX(1344185127);
        int maxZ = client.region.getSizeZ(2127657281);
        // A new array is assigned rather than the old one cleared, so any code still holding the
        // previous array keeps its old flags.
        ChunkFlagMap.chunkFlags = new boolean[maxX >> 3][maxZ >> 3];
    }

    /**
     * Pops one int from the script stack and uses it in two ways: the whole value selects the
     * cached definition, and its top 16 bits index scriptContexts. Both are then handed to
     * PathData.setWidgetText together with the frame. Example: a popped value of 0x00030005 reads
     * scriptContexts[3]. A negative value sign-extends under the shift and gives a negative index,
     * which throws.
     */
    static final void dispatchScriptCall(ScriptState frame, int dummy) {
        // The pop moves the stored pointer down by one step first, then reads the slot at the new,
        // scaled pointer, which is the old top of the stack.
        int packed = frame.intStack[(frame.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions def = ScriptOps3.getCachedDefinition(packed, 1221934861);
        ScriptContext widget = ObjectDefinitions.scriptContexts[packed >> 16];
        PathData.setWidgetText(def, widget, frame, (short) 14925);
    }

    /**
     * Folds five ligature or sharp-s characters to one plain letter: Æ (198) and Œ (338) become
     * 'E', æ (230) and œ (339) become 'e', and ß (223) becomes 's'. Every other character returns
     * '\0', which callers must read as having no folding.
     */
    static char foldLigature(char ch, byte dummy) {
        if (ch == 198) {
            return 'E';
        }
        if (230 == ch) {
            return 'e';
        }
        if (ch == 223) {
            return 's';
        }
        if (ch == 338) {
            return 'E';
        }
        if (ch == 339) {
            return 'e';
        }
        return '\0';
    }

    /**
     * Pushes a zero onto the int stack. The pointer grows by one step first, and the minus one
     * then addresses the slot just claimed. Nothing checks capacity, so pushing past the end of
     * intStack throws ArrayIndexOutOfBoundsException.
     */
    static final void pushZero(ScriptState frame, int dummy) {
        frame.intStack[(frame.intStackPointer += 1542421643) * -524809437 - 1] = 0;
    }

    /**
     * Draws the overlays of every visible entity inside the viewport given by viewX, viewY, viewW
     * and viewH. For each entity, health bars, head icons and hint arrows stack upward from its
     * projected head, and hitmarks are placed around half its height. After the entity loop it
     * draws entity links and then the overhead texts gathered during the loop. scrollX and scrollY
     * are only passed on to the link drawing.
     */
    static final void drawEntityOverlays(int viewX, int viewY, int viewW, int viewH, int scrollX, int scrollY, int dummy) {
        int playerCount = -2014028745 * PlayerStateCache.playerCount;
        int[] plables = PlayerStateCache.playerIndexes;
        // Overhead texts are collected afresh on each call, so only entities handled in this frame
        // contribute text to the second pass below.
        client.overheadTextCount = 0;
        int count;
        // Two entity sources. When the loading state reads 3, every SceneActor in
        // ViewportState.charsets is visited. Otherwise players come first and NPCs after them, so
        // an index i below playerCount is a player and the rest map to npcIndices[i -
        // playerCount].
        if (3 == client.loadingState * -491296363) {
            count = ViewportState.charsets.length;
        } else {
            count = playerCount + 1361151531 * client.npcUpdateCount;
        }
        for (int i = 0; i < count; i++) {
            NPCDefinitions def = null;
            PathingEntity renderer;
            if (client.loadingState * -491296363 == 3) {
                SceneActor actor = ViewportState.charsets[i];
                // Inactive actors and actors not rendered in the current draw cycle are skipped,
                // so overlays only appear on entities drawn this frame.
                if (!actor.active) {
                    continue;
                }
                renderer = actor.getEntity(-2120895310);
                if (client.drawCycle * 1776488601 != (renderer.lastDrawCycle) * 663419989) {
                    continue;
                }
                // A non-negative NPC slot marks an NPC. For players def stays null, and the
                // head-icon step later uses def == null to pick the player path.
                if (actor.npcSlot * -1024655335 >= 0) {
                    def = ((NPC) renderer).definition;
                    // A definition with childIds is resolved to its active child through the
                    // fallback var providers. A null child means there is no variant to show, so
                    // the whole entity is skipped.
                    if (def.childIds != null) {
                        def = def.getChildDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, -197267849);
                        if (def == null) {
                            continue;
                        }
                    }
                }
            } else {
                if (i < playerCount) {
                    // Players are found through the index table: plables[i] is the slot in
                    // client.playerList.
                    renderer = client.playerList[plables[i]];
                } else {
                    // NPCs are looked up by index in npcTable; the cast assumes the entry exists
                    // and holds a PathingEntity.
                    renderer = (PathingEntity) ((ObjectNode) client.npcTable.lookup(client.npcIndices[i - playerCount])).value;
                    def = ((NPC) renderer).definition;
                    if (def.childIds != null) {
                        def = def.getChildDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, -1457868466);
                        if (def == null) {
                            continue;
                        }
                    }
                }
                // Because && binds tighter than ||, this reads: skip when localIndex is negative,
                // or when the entity was not drawn this cycle and is also on another plane from
                // the local player. An entity not drawn this cycle but on the same plane still
                // gets its overlays.
                if (renderer.localIndex * 1360861171 < 0 || renderer.lastDrawCycle * 663419989 != 1776488601 * client.drawCycle
                        && ScriptTable.localPlayer.plane != renderer.plane) {
                    continue;
                }
            }
            // Projects the entity's head height to the screen. The result lands in
            // client.screenCoords, which later steps read and which the hitmark loop overwrites.
            VarpBitAccessor.showOverlay(renderer, renderer.getHeightOffset(1969011958), false, -792315148);
            // A negative x from the projection marks a head point that is off screen, and all
            // overlays of that entity are skipped.
            if (client.screenCoords[0] < 0.0F) {
                continue;
            }
            // Only entities whose canMove returns true can add overhead text, and only while the
            // count is below maxOverheadTexts; texts past the limit are dropped for this frame.
            // Half the text width is stored because the overlap test in the second pass works from
            // the centre.
            if (renderer.canMove((byte) 104)) {
                SizeInfo menu = renderer.getActionMenu(1232781167);
                if (menu != null && -1896709613 * client.overheadTextCount < -365839585 * client.maxOverheadTexts) {
                    client.overheadTextHalfWidths[client.overheadTextCount * -1896709613] = OverheadFonts.overheadMetrics.stringWidth(menu.getName(-1424582671), 723427596) / 2;
                    client.overheadTextX[-1896709613 * client.overheadTextCount] = (int) client.screenCoords[0];
                    client.overheadTextY[client.overheadTextCount * -1896709613] = (int) client.screenCoords[1];
                    client.overheadTexts[client.overheadTextCount * -1896709613] = menu;
                    // The count is stored scaled, so it is advanced by the step that matches its
                    // read multiplier, which adds one to the count as read.
                    client.overheadTextCount += 1378588699;
                }
            }
            // y_off is the running baseline, starting at the projected head minus the font ascent.
            // Each element drawn above the head moves it up by its own height plus a gap, so
            // elements never overlap vertically.
            int y_off = (int) (viewY + client.screenCoords[1]);
            y_off -= OverheadFonts.overheadMetrics.ascent * -1744737569;
            boolean drew_status = false;
            // Health bars are skipped when the entity hides overheads or its bar list is empty.
            if (!renderer.hideOverheads && !renderer.barList.isEmpty(562360973)) {
                for (BarEntry status = (BarEntry) renderer.barList.getFirst(1048069175); status != null; status = (BarEntry) renderer.barList.getNext((byte) -95)) {
                    // getUpdate gives the bar's update in effect at client.cycle. A null result
                    // means nothing is shown for this bar now, and a bar that also reports
                    // isFinished is unlinked from the entity's list.
                    HealthBarUpdate def2 = status.getUpdate(client.cycle, 496905406);
                    if (def2 != null) {
                        OverlayDefinition template = status.overlay;
                        Player ply = renderer instanceof Player ? (Player) renderer : null;
                        Sprite first;
                        Sprite secondary;
                        // The sprite pair depends on the masks: a player with masks other than the
                        // defaults uses the underlay and overlay ids for variantZero and the
                        // animation and secondary ids otherwise. NPCs and players with default
                        // masks use mapId and textureId.
                        if (ply != null && ply.masks != PlayerMasks.defaultMasks) {
                            if (PlayerMasks.variantZero == ply.masks) {
                                first = template.getEntry(RenderHolder.renderer, -1292776543 * template.underlayId, 905890061);
                                secondary = template.getEntry(RenderHolder.renderer, -1376029499 * template.overlayId, 1662161809);
                            } else {
                                first = template.getEntry(RenderHolder.renderer, 1843721235 * template.animationId, 815576055);
                                secondary = template.getEntry(RenderHolder.renderer, template.secondaryId * -164637163, 1649369456);
                            }
                        } else {
                            first = template.getEntry(RenderHolder.renderer, 66231393 * template.mapId, 663435875);
                            secondary = template.getEntry(RenderHolder.renderer, template.textureId * 376208779, -429164324);
                        }
                        // Both sprites are needed. If either is missing, nothing is drawn for this
                        // bar and y_off is unchanged.
                        if (first != null && secondary != null) {
                            int alpha = 255;
                            int inner_width = -1;
                            // started_at counts the cycles since this update began. full_width is
                            // the filled width at the update's health out of 255. Example: a 30
                            // pixel sprite at health 128 gives 30 * 128 / 255 = 15.
                            int started_at = client.cycle - (-2049338239 * def2.startCycle);
                            int full_width = secondary.getDisplayWidth() * (-215407747 * def2.health) / 255;
                            // Inside the update's duration the filled width moves from the start
                            // health toward the new health in steps of tintValue cycles. Example:
                            // start width 30, target 15, duration 20, tintValue 5, started_at 12
                            // give step 10 and 30 + (-15 * 10 / 20) = 23. A tintValue of 0 holds
                            // the start width until the duration ends.
                            if (def2.duration * 112621837 > started_at) {
                                int step = -856307493 * template.tintValue == 0 ? 0 : template.tintValue * -856307493 * (started_at / (-856307493 * template.tintValue));
                                int start = (secondary.getDisplayWidth()) * (def2.startHealth * -1848895265) / 255;
                                inner_width = (full_width - (start)) * step / (def2.duration * 112621837) + (start);
                            } else {
                                // After the duration the bar shows its full target width and may
                                // fade. remaining counts down from primarySize, and when flags is
                                // non-negative alpha is remaining * 256 / (primarySize - flags).
                                // Example: primarySize 30, flags 10, duration 20, started_at 40
                                // give remaining 10 and alpha 128, about half opaque. A negative
                                // flags value disables fading.
                                inner_width = full_width;
                                int remaining = -1590452387 * template.primarySize + (112621837 * def2.duration) - started_at;
                                if (template.flags * 1869640657 >= 0) {
                                    alpha = (remaining << 8) / ((-1590452387 * template.primarySize) - template.flags * 1869640657);
                                }
                            }
                            // Any positive health keeps at least 2 pixels of fill, so a nearly
                            // empty bar stays visible.
                            if (-215407747 * def2.health > 0 && inner_width < 2) {
                                inner_width = 2;
                            }
                            int h = first.getDisplayHeight();
                            int base_x = (int) (viewX + client.screenCoords[0] - (first.getDisplayWidth() >> 1));
                            y_off -= h;
                            // Alpha outside 0 to 254 draws both sprites plainly. Otherwise they
                            // are tinted with alpha in the top byte and white in the colour bytes,
                            // which changes only transparency. The second sprite is clipped to
                            // inner_width so only the filled part shows, and setClip restores the
                            // whole viewport clip before anything else is drawn.
                            if (alpha < 0 || alpha >= 255) {
                                first.drawAt(base_x, y_off);
                                RenderHolder.renderer.clipRect(base_x, y_off, base_x + inner_width, y_off + h);
                                secondary.drawAt(base_x, y_off);
                            } else {
                                int ac = 16777215 | alpha << 24;
                                first.drawTinted(base_x, y_off, 0, ac, 1);
                                RenderHolder.renderer.clipRect(base_x, y_off, inner_width + base_x, y_off + h);
                                secondary.drawTinted(base_x, y_off, 0, ac, 1);
                            }
                            RenderHolder.renderer.setClip(viewX, viewY, viewW + viewX, viewH + viewY);
                            drew_status = true;
                            // A 2 pixel gap separates stacked bars and whatever is drawn above
                            // them.
                            y_off -= 2;
                        }
                    } else if (status.isFinished(923824732)) {
                        status.unlink((byte) -108);
                    }
                }
            }
            // When no bar was drawn, the baseline still rises by 2 plus the scaled waterLevel
            // value from the startup defaults, so icons keep a spacing above the head.
            if (!drew_status) {
                y_off -= 2 + (StartupState.defaults.waterLevel * 1548826633);
            }
            if (!renderer.hideOverheads) {
                // A null def means a player. Each head icon slot with a non-negative id names a
                // sprite index, and headiconValues gives its group. The cache key puts the group
                // above the low 8 bits: group 5 and index 3 give 5 << 8 | 3 = 1283. Keys stay
                // distinct only while the index fits in 8 bits.
                if (def == null) {
                    Player ply = (Player) renderer;
                    for (int slot = 0; slot < ply.headiconIds.length; slot++) {
                        if (ply.headiconIds[slot] >= 0) {
                            Object group = null;
                            int sprite_index = ply.headiconIds[slot];
                            int sprite_group = ply.headiconValues[slot];
                            long ncid = (sprite_group << 8) | sprite_index;
                            Sprite sprite = (Sprite) client.spriteCache.get(ncid);
                            // On a cache miss the whole group is loaded from the model archive. A
                            // null result skips the icon for this frame without caching anything,
                            // so the load is tried again on the next frame. A loaded sprite is
                            // built by the renderer and cached under the same key.
                            if (sprite == null) {
                                SurfaceRenderer[] unpacked = SpriteLoader.load(ProgressSetter.modelArchive, sprite_group, 0);
                                if (unpacked == null) {
                                    continue;
                                }
                                sprite = RenderHolder.renderer.createSprite(unpacked[sprite_index], true);
                                client.spriteCache.put(sprite, ncid);
                            }
                            if (sprite != null) {
                                y_off -= sprite.getDisplayHeight();
                                // Player icons put their left edge 12 pixels left of the head
                                // point, while NPC icons below are centred on their own width.
                                sprite.drawAt((int) (client.screenCoords[0] + viewX - 12), y_off);
                                y_off -= 2;
                            }
                        }
                    }
                } else {
                    NPC npc = (NPC) renderer;
                    // An NPC's own slotOverlays, when set, replace its definition's headModelIds
                    // and headModelColors as the group and index sources. Both arrays must be
                    // present. The loop follows the length of the index array, and a slot is drawn
                    // only when both its values are non-negative.
                    int[] sprite_groups = npc.slotOverlays != null ? npc.slotOverlays.ids : npc.definition.headModelIds;
                    short[] sprite_indices = npc.slotOverlays != null ? npc.slotOverlays.values : npc.definition.headModelColors;
                    if (sprite_indices != null && sprite_groups != null) {
                        for (int slot = 0; slot < sprite_indices.length; slot++) {
                            if (sprite_indices[slot] >= 0 && sprite_groups[slot] >= 0) {
                                Object group = null;
                                long ncid = (sprite_groups[slot] << 8) | sprite_indices[slot];
                                Sprite sprite = (Sprite) client.spriteCache.get(ncid);
                                if (sprite == null) {
                                    SurfaceRenderer[] unpacked = SpriteLoader.load(ProgressSetter.modelArchive, sprite_groups[slot], 0);
                                    if (unpacked == null) {
                                        continue;
                                    }
                                    sprite = RenderHolder.renderer.createSprite(unpacked[sprite_indices[slot]], true);
                                    client.spriteCache.put(sprite, ncid);
                                }
                                if (sprite != null) {
                                    y_off -= sprite.getDisplayHeight();
                                    sprite.drawAt((int) (viewX + client.screenCoords[0] - (sprite.getDisplayWidth() >> 1)), y_off);
                                    y_off -= 2;
                                }
                            }
                        }
                    }
                }
            }
            // Hint arrows. For non-players an arrow matches when its target type reads 1 and its
            // target index equals the NPC's index. Each matching arrow is drawn with its bottom at
            // the current baseline, so several arrows overlap in place. The baseline then rises
            // once by the tallest arrow plus 2.
            if (!(renderer instanceof Player)) {
                int largest = 0;
                HintArrow[] icons = client.hintArrows;
                for (int ii = 0; ii < icons.length; ii++) {
                    HintArrow hint_icon = icons[ii];
                    if (hint_icon == null || 1 != hint_icon.targetType * -313138325 || client.npcIndices[i - playerCount] != hint_icon.targetIndex * 1040847139) {
                        continue;
                    }
                    Sprite draw = HintIconSprites.sprites[470361235 * hint_icon.iconId];
                    if (draw.getDisplayHeight() > largest) {
                        largest = draw.getDisplayHeight();
                    }
                    boolean draw_icon;
                    // A flash rate of 0 draws the arrow steadily. Otherwise the arrow is visible
                    // during the first half of every 2 * s cycles, where s is the half-period.
                    if (1133717335 * hint_icon.flashRate == 0) {
                        draw_icon = true;
                    } else {
                        // Half-period in cycles. For example, 50 cycles a second and a flash rate of
                        // 1000 give 50 * 1000 / 1000 / 2 = 25, so the icon is shown for 25 cycles
                        // and hidden for 25. s must be positive or the modulo throws.
                        int s = (RequestQueue.getCycleMillis((short) -6901) * 1000) / (1133717335 * hint_icon.flashRate) / 2;
                        draw_icon = client.cycle % (2 * s) < s;
                    }
                    if (draw_icon) {
                        draw.drawAt((int) (client.screenCoords[0] + viewX - 12), y_off - draw.getDisplayHeight());
                    }
                }
                if (largest > 0) {
                    y_off -= largest + 2;
                }
            } else if (i >= 0) {
                // Player arrows match target type 10 against the player's slot from plables[i].
                // They never flash, but otherwise they stack the same way as NPC arrows.
                int largest = 0;
                HintArrow[] icons = client.hintArrows;
                for (int icon_index = 0; icon_index < icons.length; icon_index++) {
                    HintArrow hint_icon = icons[icon_index];
                    if (hint_icon == null || 10 != hint_icon.targetType * -313138325 || plables[i] != hint_icon.targetIndex * 1040847139) {
                        continue;
                    }
                    Sprite draw = HintIconSprites.sprites[470361235 * hint_icon.iconId];
                    if (draw.getDisplayHeight() > largest) {
                        largest = draw.getDisplayHeight();
                    }
                    draw.drawAt((int) (client.screenCoords[0] + viewX - 12), y_off - draw.getDisplayHeight());
                }
                if (largest > 0) {
                    y_off -= largest + 2;
                }
            }
            // Hitmark slots, as many as the defaults' pointCount. Per slot, hitTimes holds the
            // cycle the mark ends, hitTypes the main definition id and hitY a second definition
            // id. Each is drawn around the entity's half height, shifted by that slot's point
            // offset.
            for (int slot = 0; slot < (-221546077 * StartupState.defaults.pointCount); slot++) {
                int until = renderer.hitTimes[slot];
                int id = renderer.hitTypes[slot];
                ObjectDefinition2 def2 = null;
                int total_duration = 0;
                // A slot with a main id ends once its end cycle is reached. If a morphing
                // definition resolves to null, the slot is cleared by setting its end time to -1.
                // A slot with no main id and a negative end time is empty and skipped.
                if (id >= 0) {
                    if (until <= client.cycle) {
                        continue;
                    }
                    def2 = (ObjectDefinition2) client.itemTypeLoader.getDefinition(renderer.hitTypes[slot], -1934061671);
                    total_duration = def2.ambientSound * 2090817925;
                    if (def2 != null && def2.morphIds != null) {
                        def2 = def2.getMorphedDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, 784288037);
                        if (def2 == null) {
                            renderer.hitTimes[slot] = -1;
                            continue;
                        }
                    }
                } else if (until < 0) {
                    continue;
                }
                int sec_id = renderer.hitY[slot];
                ObjectDefinition2 sec_def = null;
                if (sec_id >= 0) {
                    sec_def = (ObjectDefinition2) client.itemTypeLoader.getDefinition(sec_id, -2031500858);
                    if (sec_def != null && sec_def.morphIds != null) {
                        sec_def = sec_def.getMorphedDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, 973335025);
                    }
                }
                // A mark shows only in the last total_duration cycles before its end time.
                // Example: end cycle 150 and duration 50 show it from cycle 100 through 149.
                if (until - total_duration > client.cycle) {
                    continue;
                }
                // A slot that reaches here with no main definition has nothing to draw and is
                // cleared.
                if (def2 == null) {
                    renderer.hitTimes[slot] = -1;
                } else {
                    // Hitmarks are projected at half the entity height. This overwrites
                    // client.screenCoords, so all earlier overlays for this entity must be drawn
                    // before this step.
                    int yOff = renderer.getHeightOffset(1969011958) / 2;
                    VarpBitAccessor.showOverlay(renderer, yOff, false, 1016417577);
                    // Written as a negation so that a NaN coordinate is skipped as well; a value
                    // at or below -1 is treated as off screen.
                    if (!(client.screenCoords[0] > -1.0F)) {
                        continue;
                    }
                    // Each slot has its own x and y offset from the startup defaults, so marks in
                    // different slots sit apart.
                    client.screenCoords[0] += StartupState.defaults.pointXs[slot];
                    client.screenCoords[1] += StartupState.defaults.pointYs[slot];
                    Object spareHead = null;
                    Object spareLegs = null;
                    Object spareBody = null;
                    Object spareHand = null;
                    int head_width = 0;
                    int legs_width = 0;
                    int body_width = 0;
                    int hand_width = 0;
                    int head_x = 0;
                    int legs_x = 0;
                    int body_x = 0;
                    int hand_x = 0;
                    Sprite sec_head = null;
                    Sprite sec_legs = null;
                    Sprite sec_body = null;
                    Sprite sec_hand = null;
                    int sec_head_width = 0;
                    int sec_legs_width = 0;
                    int sec_body_width = 0;
                    int sec_hand_width = 0;
                    int sec_head_x = 0;
                    int sec_legs_x = 0;
                    int sec_body_x = 0;
                    int sec_hand_x = 0;
                    // Up to four sprites per definition: head, legs, body and hand. For each one
                    // present, its width is kept, and the first value of its trim offsets is read
                    // straight after the call, because client.offsetBuffer is shared scratch that
                    // the next call overwrites.
                    Sprite head = def2.getHeadModel(RenderHolder.renderer, -1915290007);
                    if (head != null) {
                        head_width = head.getDisplayWidth();
                        head.getTrimOffsets(client.offsetBuffer);
                        head_x = client.offsetBuffer[0];
                    }
                    Sprite legs = def2.getLegsModel(RenderHolder.renderer, -341733564);
                    if (legs != null) {
                        legs_width = legs.getDisplayWidth();
                        legs.getTrimOffsets(client.offsetBuffer);
                        legs_x = client.offsetBuffer[0];
                    }
                    Sprite body = def2.getBodyModel(RenderHolder.renderer, 1629474722);
                    if (body != null) {
                        body_width = body.getDisplayWidth();
                        body.getTrimOffsets(client.offsetBuffer);
                        body_x = client.offsetBuffer[0];
                    }
                    Sprite hand = def2.getHandModel(RenderHolder.renderer, (byte) 110);
                    if (hand != null) {
                        hand_width = hand.getDisplayWidth();
                        hand.getTrimOffsets(client.offsetBuffer);
                        hand_x = client.offsetBuffer[0];
                    }
                    // The second definition, when present, gives a second group of the same four
                    // sprites, drawn to the right of the first.
                    if (sec_def != null) {
                        sec_head = sec_def.getHeadModel(RenderHolder.renderer, -2121578978);
                        if (sec_head != null) {
                            sec_head_width = sec_head.getDisplayWidth();
                            sec_head.getTrimOffsets(client.offsetBuffer);
                            sec_head_x = client.offsetBuffer[0];
                        }
                        sec_legs = sec_def.getLegsModel(RenderHolder.renderer, -341733564);
                        if (sec_legs != null) {
                            sec_legs_width = sec_legs.getDisplayWidth();
                            sec_legs.getTrimOffsets(client.offsetBuffer);
                            sec_legs_x = client.offsetBuffer[0];
                        }
                        sec_body = sec_def.getBodyModel(RenderHolder.renderer, 1629474722);
                        if (sec_body != null) {
                            sec_body_width = sec_body.getDisplayWidth();
                            sec_body.getTrimOffsets(client.offsetBuffer);
                            sec_body_x = client.offsetBuffer[0];
                        }
                        sec_hand = sec_def.getHandModel(RenderHolder.renderer, (byte) 41);
                        if (sec_hand != null) {
                            sec_hand_width = sec_hand.getDisplayWidth();
                            sec_hand.getTrimOffsets(client.offsetBuffer);
                            sec_hand_x = client.offsetBuffer[0];
                        }
                    }
                    // Both texts start with the default font and metrics. A definition with a
                    // non-negative font id replaces them only when font and metrics both load, so
                    // glyphs and their measured widths always come from the same font.
                    AbstractFontRenderer inactive_font = EntityScriptOps.fontRenderer;
                    AbstractFontRenderer active_font = EntityScriptOps.fontRenderer;
                    FontMetrics inactive_metrics = DefaultGlyphMetrics.metrics;
                    FontMetrics active_metrics = DefaultGlyphMetrics.metrics;
                    int font_id = def2.modelId * 1246416149;
                    if (font_id >= 0) {
                        AbstractFontRenderer tmp_font = (AbstractFontRenderer) ReflectionCache.entityCache.loadFont
                                (client.fontArchive, font_id, true, true, 471109127);
                        FontMetrics tmp_metrics = ReflectionCache.entityCache.loadMetrics(client.fontArchive, font_id, (byte) -27);
                        if (tmp_font != null && tmp_metrics != null) {
                            inactive_font = tmp_font;
                            inactive_metrics = tmp_metrics;
                        }
                    }
                    if (sec_def != null) {
                        font_id = sec_def.modelId * 1246416149;
                        if (font_id >= 0) {
                            AbstractFontRenderer tmp_font = (AbstractFontRenderer) ReflectionCache.entityCache.loadFont
                                    (client.fontArchive, font_id, true, true, 471109127);
                            FontMetrics tmp_metrics = ReflectionCache.entityCache.loadMetrics(client.fontArchive, font_id, (byte) -64);
                            if (tmp_font != null && tmp_metrics != null) {
                                active_font = tmp_font;
                                active_metrics = tmp_metrics;
                            }
                        }
                    }
                    Object inactive_text = null;
                    String active_text = null;
                    boolean hasActiveText = false;
                    int last_active_width = 0;
                    // The main text is hitDamage formatted by the main definition. The second text
                    // is partRotations formatted by the second definition, and its width is
                    // measured only when that definition exists.
                    String inactive_text_value = def2.formatText(renderer.hitDamage[slot], 1330962078);
                    int inactive_text_width = inactive_metrics.stringWidth(inactive_text_value, 215837307);
                    if (sec_def != null) {
                        active_text = sec_def.formatText(renderer.partRotations[slot], 740617790);
                        last_active_width = active_metrics.stringWidth(active_text, 750510184);
                    }
                    // The legs sprite is tiled under the text: text width divided by tile width,
                    // plus one, so the tiles always cover the text. Example: text 25 and tile 10
                    // give 3 tiles, or 30 pixels.
                    int num_legs_repeats = 0;
                    int num_body_repeats = 0;
                    if (legs_width > 0) {
                        num_legs_repeats = 1 + (inactive_text_width / legs_width);
                    }
                    if (sec_def != null && sec_legs_width > 0) {
                        num_body_repeats = last_active_width / sec_legs_width + 1;
                    }
                    // Horizontal layout from the left: head, a 2 pixel gap, body, then the legs
                    // trail or the bare text width, then hand. legs_draw_offset_x holds the body's
                    // start and body_offset_draw_x the trail's start. Text is centred on the
                    // trail: trail 30 and text 25 shift it right by 2.
                    int total_width = 0;
                    int head_draw_offset_x = total_width;
                    if (head_width > 0) {
                        total_width += head_width;
                    }
                    total_width += 2;
                    int legs_draw_offset_x = total_width;
                    if (body_width > 0) {
                        total_width += body_width;
                    }
                    int body_offset_draw_x = total_width;
                    int text_draw_offset_x = total_width;
                    if (legs_width > 0) {
                        int trail_width = num_legs_repeats * legs_width;
                        total_width += trail_width;
                        text_draw_offset_x += (trail_width - inactive_text_width) / 2;
                    } else {
                        total_width += inactive_text_width;
                    }
                    int hand_draw_offset_x = total_width;
                    if (hand_width > 0) {
                        total_width += hand_width;
                    }
                    int sec_head_draw_offset_x = 0;
                    int sec_legs_draw_offset_x = 0;
                    int sec_body_offset_draw_x = 0;
                    int sec_text_x_off = 0;
                    int sec_hand_draw_offset_x = 0;
                    // With a second definition the same layout continues after another 2 pixel
                    // gap, using the second sprites, the second text width and num_body_repeats
                    // tiles.
                    if (sec_def != null) {
                        total_width += 2;
                        sec_head_draw_offset_x = total_width;
                        if (sec_head_width > 0) {
                            total_width += sec_head_width;
                        }
                        total_width += 2;
                        sec_legs_draw_offset_x = total_width;
                        if (sec_body_width > 0) {
                            total_width += sec_body_width;
                        }
                        sec_body_offset_draw_x = total_width;
                        sec_text_x_off = total_width;
                        if (sec_legs_width > 0) {
                            int trail_width = num_body_repeats * sec_legs_width;
                            total_width += trail_width;
                            sec_text_x_off += (trail_width - last_active_width) / 2;
                        } else {
                            total_width += last_active_width;
                        }
                        sec_hand_draw_offset_x = total_width;
                        if (sec_hand_width > 0) {
                            total_width += sec_hand_width;
                        }
                    }
                    // rem counts the cycles left. The x offset runs from 0 up to sizeX as rem
                    // falls: with sizeX 20 and duration 50, rem 50 gives 0, rem 25 gives 10 and
                    // rem 0 gives 20. The y offset runs from 0 down to minus the rotation value,
                    // so the mark drifts as it ends.
                    int rem = renderer.hitTimes[slot] - client.cycle;
                    int render_x_offset = (def2.sizeX * 1349411859 - 1349411859 * def2.sizeX * rem / (2090817925 * def2.ambientSound));
                    int render_y_off = (def2.rotation * -1074467057 * rem / (2090817925 * def2.ambientSound) + -(def2.rotation * -1074467057));
                    // The whole strip is centred on the projected point, and its top sits 12
                    // pixels above that point.
                    int render_off_x = (int) (viewX + client.screenCoords[0] - (total_width >> 1) + render_x_offset);
                    int render_off_y = (int) (viewY + client.screenCoords[1] - 12.0F + render_y_off);
                    // Text baselines sit 15 pixels below the strip top plus each definition's
                    // scaled brightness: active_y for the main text and inactive_y for the second
                    // text, as the names stand.
                    int active_y = render_off_y + 15 + 1674197593 * def2.brightness;
                    int inactive_y = 0;
                    if (sec_def != null) {
                        inactive_y = render_off_y + 15 + (1674197593 * sec_def.brightness);
                    }
                    int alpha = 255;
                    // Fading works like the health bar's: when ambientLight is non-negative, alpha
                    // is rem * 256 / (duration - ambientLight). Example: duration 50, ambientLight
                    // 30 and rem 10 give 2560 / 20 = 128.
                    if (1776971911 * def2.ambientLight >= 0) {
                        alpha = (rem << 8) / ((2090817925 * def2.ambientSound) - (1776971911 * def2.ambientLight));
                    }
                    // Alpha outside 0 to 254 draws everything plainly. Text colours get a full
                    // alpha byte through the OR with 0xff000000.
                    if (alpha < 0 || alpha >= 255) {
                        if (head != null) {
                            head.drawAt(render_off_x + head_draw_offset_x - head_x, render_off_y);
                        }
                        if (body != null) {
                            body.drawAt(render_off_x + legs_draw_offset_x - body_x + 764152129 * def2.offsetX, render_off_y + 650345997 * def2.offsetY);
                        }
                        if (legs != null) {
                            for (int rep = 0; rep < num_legs_repeats; rep++) {
                                legs.drawAt(render_off_x + body_offset_draw_x - legs_x + (rep * legs_width) + 764152129 * def2.offsetX, render_off_y + 650345997 * def2.offsetY);
                            }
                        }
                        if (hand != null) {
                            hand.drawAt(render_off_x + hand_draw_offset_x - hand_x + 764152129 * def2.offsetX, render_off_y + 650345997 * def2.offsetY);
                        }
                        inactive_font.drawString(inactive_text_value, render_off_x + text_draw_offset_x, active_y, def2.replacementColor * -444931597 | 0xff000000, 0, -1384835924);
                        if (sec_def != null) {
                            if (sec_head != null) {
                                sec_head.drawAt(render_off_x + sec_head_draw_offset_x - sec_head_x, render_off_y);
                            }
                            if (sec_body != null) {
                                sec_body.drawAt(render_off_x + sec_legs_draw_offset_x - sec_body_x + 764152129 * sec_def.offsetX, render_off_y + 650345997 * sec_def.offsetY);
                            }
                            if (sec_legs != null) {
                                for (int rep = 0; rep < num_body_repeats; rep++) {
                                    sec_legs.drawAt(render_off_x + sec_body_offset_draw_x - sec_legs_x + (rep * sec_legs_width) + 764152129 * sec_def.offsetX, render_off_y + 650345997 * sec_def.offsetY);
                                }
                            }
                            if (sec_hand != null) {
                                sec_hand.drawAt(render_off_x + sec_hand_draw_offset_x - sec_hand_x + 764152129 * sec_def.offsetX, render_off_y + sec_def.offsetY * 650345997);
                            }
                            active_font.drawString(active_text, render_off_x + sec_text_x_off, inactive_y, sec_def.replacementColor * -444931597 | 0xff000000, 0, -1150485336);
                        }
                    } else {
                        // In the faded path every sprite uses white with alpha in the top byte,
                        // and the texts use the same alpha byte ORed into their colour.
                        int singed = alpha << 24;
                        int ac = singed | 0xffffff;
                        if (head != null) {
                            head.drawTinted(head_draw_offset_x + render_off_x - head_x, render_off_y, 0, ac, 1);
                        }
                        if (body != null) {
                            body.drawTinted(render_off_x + legs_draw_offset_x - body_x + def2.offsetX * 764152129, render_off_y + def2.offsetY * 650345997, 0, ac, 1);
                        }
                        if (legs != null) {
                            for (int rep = 0; rep < num_legs_repeats; rep++) {
                                legs.drawTinted(render_off_x + body_offset_draw_x - legs_x + (rep * legs_width) + def2.offsetX * 764152129, render_off_y + def2.offsetY * 650345997, 0, ac, 1);
                            }
                        }
                        if (hand != null) {
                            hand.drawTinted(render_off_x + hand_draw_offset_x - hand_x + def2.offsetX * 764152129, render_off_y + def2.offsetY * 650345997, 0, ac, 1);
                        }
                        inactive_font.drawString(inactive_text_value, render_off_x + text_draw_offset_x, active_y, singed | def2.replacementColor * -444931597, 0, -840881986);
                        if (sec_def != null) {
                            if (sec_head != null) {
                                sec_head.drawTinted(render_off_x + sec_head_draw_offset_x - sec_head_x, render_off_y, 0, ac, 1);
                            }
                            if (sec_body != null) {
                                sec_body.drawTinted(render_off_x + sec_legs_draw_offset_x - sec_body_x + sec_def.offsetX * 764152129, render_off_y + sec_def.offsetY * 650345997, 0, ac, 1);
                            }
                            if (sec_legs != null) {
                                for (int rep = 0; rep < num_body_repeats; rep++) {
                                    sec_legs.drawTinted(render_off_x + sec_body_offset_draw_x - sec_legs_x + (rep * sec_legs_width) + sec_def.offsetX * 764152129, render_off_y + sec_def.offsetY * 650345997, 0, ac, 1);
                                }
                            }
                            if (sec_hand != null) {
                                sec_hand.drawTinted(render_off_x + sec_hand_draw_offset_x - sec_hand_x + sec_def.offsetX * 764152129, render_off_y + sec_def.offsetY * 650345997, 0, ac, 1);
                            }
                            active_font.drawString(active_text, render_off_x + sec_text_x_off, inactive_y, sec_def.replacementColor * -444931597 | singed, 0, -1859778745);
                        }
                    }
                }
            }
        }
        // Entity links. Ids below 2048 are player slots, and higher ids are NPC indices offset by
        // 2048: id 2050 looks up NPC 2. Each link advances the source's animCycle as it is drawn,
        // and the new value is passed to drawLink.
        for (int slot = 0; slot < client.linkCount * 28068921; slot++) {
            int src_id = client.linkSources[slot];
            PathingEntity src = null;
            if (src_id < 2048) {
                src = client.playerList[src_id];
            } else {
                src = (PathingEntity) ((ObjectNode) client.npcTable.lookup(src_id - 2048)).value;
            }
            int dst_id = client.linkTargets[slot];
            PathingEntity dst = null;
            if (dst_id < 2048) {
                dst = client.playerList[dst_id];
            } else {
                dst = (PathingEntity) ((ObjectNode) client.npcTable.lookup(dst_id - 2048)).value;
            }
            EntityLinks.drawLink(src, dst, (src.animCycle -= -1081909617) * -1370095505, viewX, viewY, viewW, viewH, scrollX, scrollY, -889698655);
        }
        // One text line plus a 2 pixel gap: the vertical distance one overhead text is pushed
        // above another.
        int overlay_height = OverheadFonts.overheadMetrics.descent * 776576275 + OverheadFonts.overheadMetrics.ascent * -1744737569 + 2;
        for (int slot = 0; slot < client.overheadTextCount * -1896709613; slot++) {
            int base_x = client.overheadTextX[slot];
            int base_y = client.overheadTextY[slot];
            int text_width = client.overheadTextHalfWidths[slot];
            // move the text up until it no longer overlaps any earlier text
            for (boolean moved = true; moved; ) {
                // Texts are placed in collection order, and each is checked against every earlier
                // one. A move can create a new overlap with another text, so the scan repeats
                // until a full pass moves nothing. The last condition only ever lifts a text,
                // which lets the loop end.
                moved = false;
                for (int nth = 0; nth < slot; nth++) {
                    if (base_y + 2 > client.overheadTextY[nth] - overlay_height && base_y - overlay_height < client.overheadTextY[nth] + 2 && base_x - text_width < client.overheadTextX[nth] + client.overheadTextHalfWidths[nth] && base_x + text_width > client.overheadTextX[nth] - client.overheadTextHalfWidths[nth] && client.overheadTextY[nth] - overlay_height < base_y) {
                        base_y = client.overheadTextY[nth] - overlay_height;
                        moved = true;
                    }
                }
            }
            // The settled height is written back, so texts placed later test against this final
            // position.
            client.overheadTextY[slot] = base_y;
            String rendering = client.overheadTexts[slot].getName(775481426);
            // With the chat effects setting at 0, colours and motion come from each text. Any
            // other setting draws every text as a plain centred string in a fixed colour pair.
            if (client.chatEffectsSetting * -603438999 == 0) {
                int rgb = 16776960;
                // The colour code from getSize picks the colour. Codes 0 to 5 index chatColors.
                // Codes 6 to 8 switch between two colours every 10 draw cycles, since the draw
                // cycle mod 20 is below 10 for half of each period. Codes 9 to 11 follow the ramp,
                // and any other code keeps the default.
                int clr = client.overheadTexts[slot].getSize(436406620);
                if (clr < 6) {
                    rgb = client.chatColors[clr];
                }
                if (clr == 6) {
                    rgb = 1776488601 * client.drawCycle % 20 < 10 ? 16711680 : 16776960;
                }
                if (clr == 7) {
                    rgb = client.drawCycle * 1776488601 % 20 < 10 ? 255 : 65535;
                }
                if (8 == clr) {
                    rgb = 1776488601 * client.drawCycle % 20 < 10 ? 45056 : 8454016;
                }
                if (9 == clr) {
                    // ramp climbs from 0 to 150 as getWidth falls from getDepth to 0: width 40 and
                    // depth 80 give 75. The multipliers step one channel by 5 per ramp unit,
                    // because 1280 is 5 << 8 and 327680 is 5 << 16. So code 9 at ramp 75 gives
                    // 16776960 - 25 * 327680.
                    int ramp = 150 - ((client.overheadTexts[slot].getWidth(2009907251)) * 150 / (client.overheadTexts[slot].getDepth((short) -1803)));
                    if (ramp < 50) {
                        rgb = 16711680 + ramp * 1280;
                    } else if (ramp < 100) {
                        rgb = 16776960 - (ramp - 50) * 327680;
                    } else if (ramp < 150) {
                        rgb = 65280 + (ramp - 100) * 5;
                    }
                }
                if (10 == clr) {
                    int ramp = 150 - ((client.overheadTexts[slot].getWidth(1026587718)) * 150 / (client.overheadTexts[slot].getDepth((short) -16295)));
                    if (ramp < 50) {
                        rgb = 16711680 + ramp * 5;
                    } else if (ramp < 100) {
                        rgb = 16711935 - 327680 * (ramp - 50);
                    } else if (ramp < 150) {
                        rgb = (ramp - 100) * 327680 + 255 - (ramp - 100) * 5;
                    }
                }
                if (clr == 11) {
                    int ramp = 150 - ((client.overheadTexts[slot].getWidth(1233184755)) * 150 / (client.overheadTexts[slot].getDepth((short) -3551)));
                    if (ramp < 50) {
                        rgb = 16777215 - 327685 * ramp;
                    } else if (ramp < 100) {
                        rgb = 65280 + (ramp - 50) * 327685;
                    } else if (ramp < 150) {
                        rgb = 16777215 - 327680 * (ramp - 100);
                    }
                }
                // Forces the top byte to full so the colour is drawn opaque.
                rgb |= ~0xffffff;
                // The effect code from getHeight picks the motion: 0 plain centred, 1 wave, 2
                // two-axis wave, 3 damped wave driven by the ramp, 4 scroll, 5 slide. Codes above
                // 5 draw nothing.
                int mode = client.overheadTexts[slot].getHeight(2060114374);
                if (mode == 0) {
                    ChatFont.overheadFont.drawCentredString(rendering, viewX + base_x, base_y + viewY, rgb, ~0xffffff, (short) 255);
                }
                if (1 == mode) {
                    ChatFont.overheadFont.drawSineWave(rendering, viewX + base_x, viewY + base_y, rgb, ~0xffffff, 1776488601 * client.drawCycle, 114471429);
                }
                if (mode == 2) {
                    ChatFont.overheadFont.drawSineWaveXY(rendering, viewX + base_x, base_y + viewY, rgb, ~0xffffff, client.drawCycle * 1776488601, 588667782);
                }
                if (mode == 3) {
                    int ramp = 150 - (client.overheadTexts[slot].getWidth(1567621541)) * 150 / (client.overheadTexts[slot].getDepth((short) -23205));
                    ChatFont.overheadFont.drawDampedWave(rendering, base_x + viewX, base_y + viewY, rgb, ~0xffffff, 1776488601 * client.drawCycle, ramp, 87662415);
                }
                if (mode == 4) {
                    int ramp = 150 - (client.overheadTexts[slot].getWidth(2144590812)) * 150 / (client.overheadTexts[slot].getDepth((short) 6483));
                    // Scrolling text inside a 100 pixel window centred on the speaker. clip grows
                    // with the ramp from 0 to 100 plus the text width, so the text enters from the
                    // right and leaves to the left. Example: width 60 and ramp 75 give clip 80, so
                    // the text starts 30 pixels left of centre.
                    int clip = ramp * (100 + OverheadFonts.overheadMetrics.stringWidth(rendering, 604184694)) / 150;
                    RenderHolder.renderer.clipRect(viewX + base_x - 50, viewY, viewX + base_x + 50, viewY + viewH);
                    ChatFont.overheadFont.drawString(rendering, 50 + base_x + viewX - clip, base_y + viewY, rgb, ~0xffffff, -1575347704);
                    RenderHolder.renderer.setClip(viewX, viewY, viewX + viewW, viewY + viewH);
                }
                if (mode == 5) {
                    int ramp = 150 - ((client.overheadTexts[slot].getWidth(1605287606)) * 150 / (client.overheadTexts[slot].getDepth((short) 16775)));
                    int shift = 0;
                    // The ramp rises from 0 to 150 as the speech counts down. The text slides down
                    // into place during the first 25 ramp steps (shift -25 up to 0), holds still,
                    // then slides down and out during the last 25 (shift 0 up to +25). The clip
                    // hides it outside its line.
                    if (ramp < 25) {
                        shift = ramp - 25;
                    } else if (ramp > 125) {
                        shift = ramp - 125;
                    }
                    // The clip band runs from one pixel above the line's full height to 5 pixels
                    // below the baseline, so the sliding text is cut off outside its own line.
                    int height = OverheadFonts.overheadMetrics.descent * 776576275 + OverheadFonts.overheadMetrics.ascent * -1744737569;
                    RenderHolder.renderer.clipRect(viewX, viewY + base_y - height - 1, viewX + viewW, viewY + base_y + 5);
                    ChatFont.overheadFont.drawCentredString(rendering, viewX + base_x, base_y + viewY + shift, rgb, ~0xffffff, (short) 255);
                    RenderHolder.renderer.setClip(viewX, viewY, viewX + viewW, viewY + viewH);
                }
            } else {
                ChatFont.overheadFont.drawCentredString(rendering, base_x + viewX, base_y + viewY, -256, -16777216, (short) 255);
            }
        }
    }

   /**
    * Pops the top of the object stack, casts it to String and sends it as a string packet. A
    * non-String value on the stack makes the cast throw.
    */
   static final void runStringCommand(ScriptState state, int dummy) {
      String value = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      SoundPanCalculator.sendStringPacket(value, -901462418);
   }

   /**
    * Pops one int and sends it as a single-byte packet. The packet is built with the active
    * writer's cipher, its payload is written next, and only then is it handed to preparePacket.
    */
   static final void sendByteCommand(ScriptState state, int dummy) {
      int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      SocketWriter writer = OverlayMapStore.pickActiveSlot(-378631941);
      OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.SEND_BYTE, writer.cipher, 2040980110);
      packet.stream.writeByte(value, -2010484463);
      writer.preparePacket(packet, -1797718470);
   }

   /**
    * Same push-zero step as pushZero above, with the same lack of capacity checking.
    */
   static final void pushZeroInt(ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
   }

   /**
    * Reports whether java.net.URL accepts the string: null gives false, and a
    * MalformedURLException gives false. This is only a syntax and protocol check, and no
    * connection is opened. A relative string with no protocol, such as "index.html", is rejected.
    */
   static boolean isValidUrl(String url, byte dummy) {
      if(url == null) {
         return false;
      } else {
         try {
            new URL(url);
            return true;
         } catch (MalformedURLException exception) {
            return false;
         }
      }
   }
}
