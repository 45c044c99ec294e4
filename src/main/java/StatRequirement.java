/**
 * Decides whether a requirement holds. The state's value must equal requiredValue, its level must
 * be at least maximumValue, and the input must contain every id in requiredIds. With no state the
 * check passes only when requiredValue is -1. The three meetsRequirements variants apply identical
 * logic and ignore elements, index and extra. Static helpers push a component width and the camera
 * position for scripts, refresh state on a plane change, and draw either a loading bar or the map
 * with optional frame and memory text.
 */
public class StatRequirement implements Requirement {
   int requiredValue;
   int maximumValue;
   int[] requiredIds;

   @Override
   public boolean meetsRequirements(RequirementState state, RequirementElement[] elements, int index, InputHandler input) {
      // A null state is not an error. The result then depends only on whether requiredValue is -1.
      if (state != null) {
         if (-1766274969 * this.requiredValue != state.getValue((byte) 85)) {
            return false;
         } else if (1176756201 * this.maximumValue > state.getLevel(1014613098)) {
            return false;
         } else {
            // An empty requiredIds array passes this loop at once. The first missing id ends the
            // check with false.
            for (int id : this.requiredIds) {
               if (!input.contains(id, 2072025255)) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return -1 == this.requiredValue * -1766274969;
      }
   }

   /**
    * The ids array is stored by reference, so later changes by the caller show up in every check.
    */
   StatRequirement(int required, int maximum, int[] ids) {
      this.requiredValue = required * 1029821271;
      this.maximumValue = -1606621095 * maximum;
      this.requiredIds = ids;
   }

   @Override
   public boolean meetsRequirementsAt(RequirementState state, RequirementElement[] elements, int index, InputHandler input, int extra) {
      if (state != null) {
         if (-1766274969 * this.requiredValue != state.getValue((byte) 55)) {
            return false;
         } else if (1176756201 * this.maximumValue > state.getLevel(1470670745)) {
            return false;
         } else {
            for (int id : this.requiredIds) {
               if (!input.contains(id, 2072025255)) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return -1 == this.requiredValue * -1766274969;
      }
   }

   @Override
   public boolean meetsRequirementsLoose(RequirementState state, RequirementElement[] elements, int index, InputHandler input) {
      if (state != null) {
         if (-1766274969 * this.requiredValue != state.getValue((byte) -44)) {
            return false;
         } else if (1176756201 * this.maximumValue > state.getLevel(1940749742)) {
            return false;
         } else {
            for (int id : this.requiredIds) {
               if (!input.contains(id, 2072025255)) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return -1 == this.requiredValue * -1766274969;
      }
   }

   static final void pushActiveComponentValue(ScriptState state, int index) {
      // useAltFrame chooses which frame's definitions supply the pushed wallWidth.
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      ObjectDefinitions definitions = frame.definitions;
      // The pointer is raised before indexing, so the value lands one slot above the old top and
      // the stack grows by one.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 
        definitions.wallWidth * -1385394567;
   }

   /**
    * The work runs only when the player's plane differs from the cached one and a scene is built.
    * The cache is updated only when checkPlane reports success, so a failed load is retried on the
    * next call.
    */
   static void updateSelectedTarget(RenderContext ctx, int dummy) {
      if (ScriptTable.localPlayer.plane != 827039987 * ClientUtils.cachedPlane && 
            client.region.getCurrentArea((byte) -59) != null) {
         Clock.now(958660666);
         boolean loaded = MapPlaneChecker.checkPlane(ctx, 
               ScriptTable.localPlayer.plane, (short) -7616);
         if (loaded) {
            ClientUtils.cachedPlane = 392198203 * ScriptTable.localPlayer.plane;
         }
      }
   }

   static void drawLoadingScreen(RenderContext ctx, int x, int y, int w, int h, int mode) {
      // The clip is set first so that both the loading screen and the map stay inside the given
      // rectangle.
      ctx.setClip(x, y, x + w, y + h);
      // Until the load progress reaches 100, only the progress bar is drawn and the map is
      // skipped.
      if (MapRegionRenderer.selectedIndex * -477658231 < 100) {
         int barHeight = 20;
         int cx = w / 2 + x;
         // With x = 0, y = 0, w = 800 and h = 600, cx is 400 and cy is 300 - 18 - 20 = 262, so the
         // 304-wide frame spans 248 to 552.
         int cy = h / 2 + y - 18 - barHeight;
         
         // Fill the background
         ctx.fillRect(x, y, w, h, -16777216, 0);
         
         // Draw progress bar frame
         ctx.drawRect(cx - 152, cy, 304, 34, 
               client.borderColors[1619842089 * client.colorScheme].getRGB(), 0);
         
         // Draw progress
         ctx.fillRect(cx - 150, cy + 2, -1432974693 * MapRegionRenderer.selectedIndex, 30, 
               client.barColors[client.colorScheme * 1619842089].getRGB(), 0);
         
         // Draw loading text
         CachedEntry.font.drawCentredString(Localizer.loading.getText(ClientConstants.language, -1667185598), 
               cx, cy + barHeight, client.textColors[client.colorScheme * 1619842089].getRGB(), -1, (short) 255);
      } else {
         // The view spans w / zoomScale on each side of the centre. For w = 800 at zoomScale 2,
         // that is 400 each way, a width of 800, which matches what scaleX stores from w * 2.
         int startX = 184894839 * NodeCount.nodeCount - (int)((float)w / MapRegionRenderer.zoomScale);
         int startY = BufferPool.bufferIndex * 963362179 + (int)((float)h / MapRegionRenderer.zoomScale);
         int endX = 184894839 * NodeCount.nodeCount + (int)((float)w / MapRegionRenderer.zoomScale);
         int endY = BufferPool.bufferIndex * 963362179 - (int)((float)h / MapRegionRenderer.zoomScale);
         ClientOps.loadCounter = (184894839 * NodeCount.nodeCount - (int)((float)w / MapRegionRenderer.zoomScale)) * 718291471;
         Node.nextId = (BufferPool.bufferIndex * 963362179 - (int)((float)h / MapRegionRenderer.zoomScale)) * 168121169;
         MapScaleX.scaleX = (int)((float)(w * 2) / MapRegionRenderer.zoomScale) * -1326117691;
         CanUseChecker.scaleY = (int)((float)(h * 2) / MapRegionRenderer.zoomScale) * -1210484911;
         // The large tile cache is selected before the bounds are set and the map drawn, so
         // drawing reads from it.
         MapRegionRenderer.regionCache = MapRegionRenderer.largeTileCache;
         MapRegionRenderer.setViewBounds(
               MapRegionRenderer.originX + startX, 
               MapRegionRenderer.originY + startY, 
               MapRegionRenderer.originX + endX, 
               MapRegionRenderer.originY + endY, 
               x, y, x + w, y + h + 1);
         MapRegionRenderer.drawMap(ctx, 
               !MapRegionRenderer.hideIcons, 
               !MapRegionRenderer.hideLabels, 
               client.showMinimap, 
               false);
         NodeList elements = MapRegionRenderer.buildMapElements(ctx);
         ResourceHolderB.processLocEntries(ctx, elements, 0, 0, (byte) -68);
         if (client.displayFps) {
            int textX = x + w - 5;
            int textY = y + h - 8;
            // Draw debug text
            ClientException.debugFont.drawRightString("Fps: " + 
                  GameState.averageFrameRate * -1432210525 + " (" + 
                  -1157664111 * GameState.frameLagTime + " ms)", 
                  textX, textY, 16776960, -1, 1459849538);
            textY -= 15;
            Runtime runtime = Runtime.getRuntime();
            int memUsage = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
            int color = 16776960;
            // Above 65536 k of used heap, which is 64 MiB, the memory line switches to the second
            // colour.
            if (memUsage > 65536) {
               color = 16711680;
            }
            ClientException.debugFont.drawRightString("Mem:" + memUsage + "k", textX, textY, color, -1, -52549951);
            textY -= 15;
         }
         // Sweeps the large tile cache after drawing, so tiles used this frame are handled after
         // the map has been drawn.
         MapRegionRenderer.largeTileCache.sweep(5, -133323168);
      }
   }

   static final void pushCameraPosition(ScriptState state, int index) {
      // Pops one int argument for the position computation, then pushes three coordinates, so the
      // stack grows by two in x, y, z order.
      CameraUtil.computePosition(state.sceneEntity, state.intStack[(state.intStackPointer -= 1542421643) * -524809437], true, 1804736939);
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[0];
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[1];
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[2];
   }
}
