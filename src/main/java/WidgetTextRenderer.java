/**
 * Draws a news-feed entry's three text lines into a widget slot and reports whether the feed has
 * loaded. Each draw callback looks up the entry by the slot's id and computes an aligned origin.
 * It then, under the slot's flag, fills the background and a divider, and stacks the lines
 * downward by 12 pixels per drawn line with fixed gaps between them. The readiness queries all
 * return the feed's ensureLoaded result, and the lifecycle hooks are empty. Static helpers beside
 * them run script stack operations, draw a menu entry, look up a kind by id, interpolate NPC
 * movement and position widgets inside their parent.
 */
public class WidgetTextRenderer implements TextRenderCallbacks {
   NewsFeed newsFeed;
   /**
    * Source of the id, geometry, origin, colour value and flags used by every draw callback.
    */
   SlotEntry slot;

   @Override
   public void drawPlainText(boolean unused) {
      // When the feed has no entry for this slot's id, nothing is drawn at all.
      TextTriplet entry = this.newsFeed.getEntry(this.slot.id * -1575044661, 1445150694);
      if(null != entry) {
         // The horizontal start combines the invoker's alignment of the slot width against the
         // minimum canvas width with the slot's own x origin.
         int x = this.slot.scriptInvoker.computeAlignedOffset(this.slot.widthPx * 1615618591, client.minCanvasWidth * 1632716343, -1301132170) + 123617473 * this.slot.originX;
         int y = ScreenElement.alignY(this.slot.definitions, this.slot.heightPx * 202111899) + this.slot.originY * 1679401659;
         // The same flag gates both this background fill and the divider drawn below the first
         // line.
         if(this.slot.flag) {
            RenderHolder.renderer.fillRect(x, y, this.slot.widthPx * 1615618591, this.slot.heightPx * 202111899, this.slot.sortKey * 914967725, 0);
         }

         // Each drawn line advances y by 12, so a first line that wraps to 2 lines moves y down
         // 24, then 8 more before the divider.
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line1, x, y, 5, -1486184451);
         y += 8;
         if(this.slot.flag) {
            RenderHolder.renderer.drawHorizontalLine(x, y, x + this.slot.widthPx * 1615618591 - 1, y, this.slot.sortKey * 914967725, 0);
         }

         // The extra pixel keeps the second line clear of the divider just drawn.
         ++y;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line2, x, y, 5, -886402183);
         y += 5;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line3, x, y, 5, -2112836669);
      }

   }

   @Override
   public boolean isSourceLoaded(int unused) {
      // Delegates to the feed's ensureLoaded, as the other two readiness queries do.
      return this.newsFeed.ensureLoaded((byte)0);
   }

   @Override
   public void onBegin(byte unused) {
   }

   @Override
   public void drawTextWithIndex(boolean unused, int unusedIndex) {
      // This method repeats drawPlainText step for step, and drawHighlightedText does the same, so
      // a layout change must be made in all three.
      TextTriplet entry = this.newsFeed.getEntry(this.slot.id * -1575044661, 1445150694);
      if(null != entry) {
         int x = this.slot.scriptInvoker.computeAlignedOffset(this.slot.widthPx * 1615618591, client.minCanvasWidth * 1632716343, -1601814120) + 123617473 * this.slot.originX;
         int y = ScreenElement.alignY(this.slot.definitions, this.slot.heightPx * 202111899) + this.slot.originY * 1679401659;
         if(this.slot.flag) {
            RenderHolder.renderer.fillRect(x, y, this.slot.widthPx * 1615618591, this.slot.heightPx * 202111899, this.slot.sortKey * 914967725, 0);
         }

         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line1, x, y, 5, 484853593);
         y += 8;
         if(this.slot.flag) {
            RenderHolder.renderer.drawHorizontalLine(x, y, x + this.slot.widthPx * 1615618591 - 1, y, this.slot.sortKey * 914967725, 0);
         }

         ++y;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line2, x, y, 5, -997842369);
         y += 5;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line3, x, y, 5, 716483985);
      }

   }

   // Draws the text inside the slot inset by the padding; returns the number of lines drawn.
   int drawWrappedLine(AbstractFontRenderer font, String text, int x, int y, int padding, int unused) {
      // The text box is the slot size minus padding on each side; with padding 5 and a slot 200
      // wide, text gets 190 pixels. The caller multiplies the returned count by 12 to move down.
      return font.drawFormatted(text, padding + x, y + padding, this.slot.widthPx * 1615618591 - padding * 2, this.slot.heightPx * 202111899 - 2 * padding, 1677294681 * this.slot.pivotX, this.slot.flagsA * -1857786571, 0, 0, 0, null, null, null, 0, 0, (byte)55);
   }

   @Override
   public boolean isSourceAvailable() {
      return this.newsFeed.ensureLoaded((byte)0);
   }

   @Override
   public void onEnd() {
   }

   WidgetTextRenderer(NewsFeed newsFeed, SlotEntry slot) {
      this.slot = slot;
      this.newsFeed = newsFeed;
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void drawHighlightedText(boolean unused) {
      TextTriplet entry = this.newsFeed.getEntry(this.slot.id * -1575044661, 1445150694);
      if(null != entry) {
         int x = this.slot.scriptInvoker.computeAlignedOffset(this.slot.widthPx * 1615618591, client.minCanvasWidth * 1632716343, -1105030304) + 123617473 * this.slot.originX;
         int y = ScreenElement.alignY(this.slot.definitions, this.slot.heightPx * 202111899) + this.slot.originY * 1679401659;
         if(this.slot.flag) {
            RenderHolder.renderer.fillRect(x, y, this.slot.widthPx * 1615618591, this.slot.heightPx * 202111899, this.slot.sortKey * 914967725, 0);
         }

         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line1, x, y, 5, -211709314);
         y += 8;
         if(this.slot.flag) {
            RenderHolder.renderer.drawHorizontalLine(x, y, x + this.slot.widthPx * 1615618591 - 1, y, this.slot.sortKey * 914967725, 0);
         }

         ++y;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line2, x, y, 5, 1571273501);
         y += 5;
         y += 12 * this.drawWrappedLine(CachedEntry.fontRenderer, entry.line3, x, y, 5, 369547458);
      }

   }

   @Override
   public boolean isSourceReady() {
      return this.newsFeed.ensureLoaded((byte)0);
   }

   /**
    * Draws one menu entry's label at x+3 on baseline y. Formatted ids are appended when CachePaths
    * returns any, and a caret sprite is drawn after the text when showCaret is set.
    */
   static void drawMenuEntry(int mouseX, int mouseY, int x, int boxY, int width, int boxHeight, int y, MenuEntry entry, AbstractFontRenderer font, FontMetrics metrics, int colour, int hoverColour, short unused) {
      // Use the hover colour while the mouse is over a selectable entry.
      if(mouseX > x && mouseX < x + width && mouseY > y - -1744737569 * metrics.ascent - 1 && mouseY < y + metrics.descent * 776576275 && entry.visible) {
         // The bounds are strict, so a mouse exactly on the left edge x keeps the normal colour.
         // Vertically the range runs from just above the ascent to the descent below y.
         colour = hoverColour;
      }

      int[] ids = CachePaths.getIds(entry, (byte)107);
      String text = EntryNames.getName(entry, (byte)-126);
      if(null != ids) {
         // Ids join the label before measurement, so the caret below is placed after the combined
         // string.
         text = text + TextBuilder.format(ids, -248047685);
      }

      font.drawRandomColoured(text, 3 + x, y, colour, 0, client.random, FlagType.globalCounter, FontSpriteCache.sprites, RenderHolder.palette, -1028338897);
      if(entry.showCaret) {
         // The caret sits 5 pixels right of the text start plus the measured text width, with its
         // top at the ascent line.
         ResourceRequester.caretSprite.draw(5 + x + metrics.stringWidth(text, 1093127152), y - -1744737569 * metrics.ascent);
      }

   }

   /**
    * Linear scan that returns the first kind whose typeId value equals id, or null when none match
    * or the array is empty.
    */
   public static ResourceKind findById(int id, byte unused) {
      ResourceKind[] kinds = Registry.getKinds(-1468535280);

      for(int index = 0; index < kinds.length; ++index) {
         if(id == kinds[index].typeId * -1401201571) {
            return kinds[index];
         }
      }

      return null;
   }

   static final void opTestRegion(ScriptState state, int unused) {
      // Removes two int arguments, which are read in order as first and second.
      state.intStackPointer -= -1210124010;
      int first = state.intStack[state.intStackPointer * -524809437];
      int second = state.intStack[state.intStackPointer * -524809437 + 1];
      ScriptFrame frame;
      if(state.useAltFrame) {
         frame = state.altFrame;
      } else {
         frame = state.frame;
      }

      // The result is 1 only when second is not -1 and the chosen frame contains the pair; second
      // equal to -1 gives 0 without consulting the frame.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1 != second && frame.containsKey(first, second, -1951620866)?1:0;
   }

   static final void opGetPlayerStat(ScriptState state, int unused) {
      int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // Requires connection state 2 and an index in the range 0 up to friendCount, exclusive;
      // otherwise 0 is stored instead.
      if(client.connectionState * -1951385619 == 2 && index >= 0 && index < client.friendCount * 1066744367) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.friends[index].platform * -404521419;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }

   }

   static final void opGetMapLevel(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = LoginState.state * -1478175723;
   }

   static final void opGetWidgetValue(ScriptState state, short unused) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The looked-up definition is dereferenced directly, so id must resolve to a cached
      // definition.
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 1968363063);
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 949747803 * definition.mapSceneId;
   }

   static final void updateNpcMovement(PathingEntity npc, int unused) {
      AnimationPlayer animation = npc.animationPlayer;
      // Position is recomputed when the cycle equals moveEndCycle, when the animation is inactive,
      // or when the elapsed-time check passes; otherwise it stays as it is.
      if(client.cycle == -953220383 * npc.moveEndCycle || !animation.isActive((byte)12) || animation.hasTimeElapsed(1, -1768083838)) {
         // Duration is the divisor below and must be nonzero. For example, duration 10, elapsed 4,
         // startX 1000 and endX 2000 give (2000*4 + 1000*6)/10 = 1400.
         int duration = -953220383 * npc.moveEndCycle - -1057977751 * npc.moveStartCycle;
         int elapsed = client.cycle - -1057977751 * npc.moveStartCycle;
         // Each start and end coordinate adds 256 times the NPC's size.
         int startX = -321889792 * npc.moveStartX + npc.getSize((byte)98) * 256;
         int startZ = npc.moveStartY * -72100352 + npc.getSize((byte)58) * 256;
         int endX = 558703104 * npc.moveEndX + npc.getSize((byte)83) * 256;
         int endZ = 2075628032 * npc.moveEndY + npc.getSize((byte)70) * 256;
         // Only x and z are interpolated; y is kept from the current transform.
         Vector3 position = npc.getTransform().position;
         // Interpolate linearly between the start and end tiles.
         npc.setPosition((endX * elapsed + startX * (duration - elapsed)) / duration, (int)position.y, (endZ * elapsed + (duration - elapsed) * startZ) / duration);
      }

      // This runs whether or not the position changed: the tick counter resets and the facing is
      // reapplied.
      npc.tickCounter = 0;
      npc.setFacing(380868067 * npc.facing, false, (byte)124);
   }

   static void layoutWidget(ObjectDefinitions definition, int parentWidth, int parentHeight, byte unused) {
      // Delegates unchanged to updateSlotLayout with the same arguments.
      updateSlotLayout(definition, parentWidth, parentHeight, unused);
   }

   static void updateSlotLayout(ObjectDefinitions definition, int parentWidth, int parentHeight, byte unused) {
      // Mode 0 keeps the base value and mode 1 centres it as an offset. Mode 2 anchors to the
      // right edge, and mode 3 scales the parent width by base/16384. Mode 4 centres plus that
      // fraction, and any other mode anchors right minus it. For example, mode 3 with base 8192
      // and parent 400 gives 8192*400>>14 = 200.
      if(definition.horizontalAlign == 0) {
         definition.layoutX = definition.baseX * -1070454981;
      } else if(1 == definition.horizontalAlign) {
         definition.layoutX = (definition.baseX * -393863821 + (parentWidth - 471256771 * definition.layoutWidth) / 2) * -765469415;
      } else if(2 == definition.horizontalAlign) {
         definition.layoutX = (parentWidth - 471256771 * definition.layoutWidth - definition.baseX * -393863821) * -765469415;
      } else if(definition.horizontalAlign == 3) {
         definition.layoutX = -765469415 * (definition.baseX * -393863821 * parentWidth >> 14);
      } else if(definition.horizontalAlign == 4) {
         definition.layoutX = -765469415 * ((parentWidth - 471256771 * definition.layoutWidth) / 2 + (definition.baseX * -393863821 * parentWidth >> 14));
      } else {
         definition.layoutX = -765469415 * (parentWidth - 471256771 * definition.layoutWidth - (parentWidth * (definition.baseX * -393863821) >> 14));
      }

      // Vertical modes mirror the horizontal ones, using parentHeight and layoutHeight.
      if(definition.verticalAlign == 0) {
         definition.layoutY = definition.baseY * 1468991145;
      } else if(definition.verticalAlign == 1) {
         definition.layoutY = 234710383 * ((parentHeight - definition.layoutHeight * -1015179909) / 2 + definition.baseY * -1315784345);
      } else if(2 == definition.verticalAlign) {
         definition.layoutY = 234710383 * (parentHeight - definition.layoutHeight * -1015179909 - definition.baseY * -1315784345);
      } else if(definition.verticalAlign == 3) {
         definition.layoutY = 234710383 * (definition.baseY * -1315784345 * parentHeight >> 14);
      } else if(definition.verticalAlign == 4) {
         definition.layoutY = 234710383 * ((parentHeight - definition.layoutHeight * -1015179909) / 2 + (definition.baseY * -1315784345 * parentHeight >> 14));
      } else {
         definition.layoutY = 234710383 * (parentHeight - definition.layoutHeight * -1015179909 - (definition.baseY * -1315784345 * parentHeight >> 14));
      }

      // Under clampLayout (the switch the size pass in AnimationKeyframe.layoutWidget reads with
      // the same condition), clamp the position so the slot stays inside its parent.
      if(client.clampLayout && (client.getObjectState(definition).flags * -1950262447 != 0 || definition.definitionType * 1150035485 == 0)) {
         // A negative x snaps to 0; otherwise a slot overflowing the right edge is pulled back.
         // Width 50 at x 380 in a 400 parent becomes 350. A slot wider than its parent ends with
         // negative x, because the 0 check comes first.
         if(definition.layoutX * -1858195671 < 0) {
            definition.layoutX = 0;
         } else if(definition.layoutWidth * 471256771 + -1858195671 * definition.layoutX > parentWidth) {
            definition.layoutX = (parentWidth - definition.layoutWidth * 471256771) * -765469415;
         }

         // Vertical clamping follows the same order: the 0 check first, then the bottom edge.
         if(1459329423 * definition.layoutY < 0) {
            definition.layoutY = 0;
         } else if(1459329423 * definition.layoutY + definition.layoutHeight * -1015179909 > parentHeight) {
            definition.layoutY = 234710383 * (parentHeight - definition.layoutHeight * -1015179909);
         }
      }

   }
}
