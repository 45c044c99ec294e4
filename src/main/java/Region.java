/*
 * Loads one game scene in stages and keeps the client's entities lined up with it. A loader builds
 * the region list and archive ids, from the player's surroundings, a server message's chunk
 * centre, a per-chunk bit map, or the template chunk list. It sizes the per-tile arrays through
 * setMapSize and records the new scene base through loadChunk. continueLoading is then polled
 * until the archive groups and the pending objects have all arrived; it then builds the scene
 * graph and landscape loaders, places terrain, objects and NPCs, and moves the game state on.
 * shiftRegion moves every tracked entity by the change in scene base. A region built for
 * background loading shares arrays with client.region, sleeps between heavy steps and trades
 * places with it through swapLock and loadLock. The static helpers at the end pop and push values
 * on a script state's int and object stacks.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * One loaded scene: the region list and its map files, the per-tile arrays sized by setMapSize,
 * and the scene graph and landscape loaders built from them. A region made with background set
 * loads on its own thread and is swapped in as client.region when done. Other regions load
 * in place and drive the game state and the loading screen.
 */
public class Region extends StepResources implements CameraHost {
   /**
    * Built only when continueLoading finds secondary land or terrain data with the animations
    * preference at 2; otherwise it stays as it was, and releaseResources sets it to null.
    */
   LandscapeLoader secondaryLandscape;
   /**
    * Handed to each new scene graph through setSpriteMap, and refilled from the old graph by
    * releaseAndSaveState, so its contents outlive the graph they were copied from.
    */
   HashMap spriteMap;
   /**
    * When set, continueLoading prints the time elapsed since startTime once the scene is finished,
    * then clears the flag so the next load is not timed.
    */
   public boolean timingRequested;
   /**
    * Number of filled entries in regionIds and archiveIds; the arrays can be longer, as in the
    * 18-slot arrays of loadAroundPlayer, and the loops in continueLoading stop at this count
    * rather than at the array length.
    */
   int regionCount;
   /**
    * Scene centre in 8-tile chunks. loadChunk compares the requested centre with this value and
    * chunkX, and skips the whole reload when neither changed and force is false.
    */
   int chunkY;
   CollisionMap2 sceneMap;
   /**
    * The kind seen on the previous load; resetNpcTracking compares it with mapKind to decide
    * whether the NPC table must be emptied.
    */
   ObjectKind previousMapKind;
   public long startTime;
   ObjectKind mapKind;
   /**
    * True for a region loading on its own thread. It turns off the loading screen, game-state
    * changes and activity keep-alives, and turns on the sleeps; swapRegionState exchanges it
    * between two regions.
    */
   boolean backgroundLoad;
   /**
    * Sum of the pending counts reported by InterfaceGroup.countPendingObjects over every land
    * file; continueLoading goes no further than object loading until it reaches zero.
    */
   int loadedObjectCount;
   byte[][] landFiles;
   /**
    * Largest value loadedObjectCount has reached since the last reset; getLoadPercentAlt divides
    * by it, so resetLoadState gives it a starting value rather than zero.
    */
   int maxLoadedCount;
   byte[][] terrainFiles;
   DefinitionSource definitionLoader;
   /**
    * Scene base in force before the last loadChunk; shiftRegion subtracts it from sceneBase to
    * find how far every entity must move.
    */
   Tile2 previousSceneBase = new Tile2();
   CommandSender commandSender = new CommandSender(0, 0, 0, 0);
   /**
    * Set on each finished load to a random value from -0.05 up to, but not including, 0.05.
    */
   float brightness;
   TileRenderer tileRenderer;
   LandscapeLoader landscape;
   /**
    * Count of archive groups still missing; continueLoading resets it on every call and rebuilds
    * it from scratch.
    */
   int pendingArchives = 0;
   int sizeX;
   CollisionMap collisionMap;
   int chunkX;
   int tileBudget;
   /**
    * Parallel to regionIds: entry i holds getArchiveId for the region at regionIds[i], the group
    * that continueLoading checks and reads from.
    */
   int[] archiveIds;
   int sizeY;
   byte[][] secondaryTerrainFiles;
   byte[][][] heightMaps;
   /**
    * Client cycle at which the pending object count last changed; it is zero after a reset, which
    * turns off the stall report.
    */
   int lastLoadTick;
   byte[][] npcFiles;
   int cullDistance;
   /**
    * Null means not yet loaded: loadChunk clears it, and continueLoading fills it from map data or
    * with an empty PathGrid(0).
    */
   PathGrid pathGrid;
   int[][] tileSettings;
   /**
    * Per plane and per 8x8-tile chunk, either -1 for an empty chunk or a packed reference to the
    * source chunk, plane and rotation to copy; the static loaders leave it unused.
    */
   int[][][] objectData;
   Tile2 sceneBase = new Tile2();
   LoadState loadState;
   int initialProgressMax = 131835899;
   ClientConfig mapSize;
   /**
    * Each entry is (regionX << 8) + regionY, so region x sits in bits 8 and up and region y in the
    * low 8 bits.
    */
   int[] regionIds;
   int[][] tileOverlays;
   byte[][] secondaryLandFiles;
   /**
    * The area found at the scene centre by loadChunk; its name picks the map-data group that
    * continueLoading turns into pathGrid.
    */
   HitZone mapLocation;

   /**
    * Gives the scene size along y in tiles, the same value the array allocations and loops use;
    * every read of sizeY multiplies by the same factor, so a new read must reuse it.
    */
   public int getSizeY(int dummy) {
      return this.sizeY * 192539169;
   }

   public ObjectKind getMapType(int dummy) {
      return this.mapKind;
   }

   public LoadState getLoadState(int dummy) {
      return this.loadState;
   }

   /**
    * Computes progress from the archives still pending, measured against initialProgressMax, which
    * continueLoading raises to the largest pending count it has seen. getLoadPercentValue,
    * getLoadPercentInt and getLoadPercentCount evaluate the same expression.
    */
   public int getLoadPercent(int dummy) {
      return 100 - this.pendingArchives * 1581674260 / (1030048563 * this.initialProgressMax);
   }

   /**
    * Rebuilds the scene around the current camera position with the display-mode map size. It
    * resets the local player to plane 0 at tile (8, 8), collects up to 18 regions, maps the
    * current game state to a loading state and hands the new centre to loadChunk.
    */
   void loadAroundPlayer() {
      this.setMapSize(MapSizes.forId(ObjectKind.preferences.displayMode.getValue(1237322909), -1794032363), -464324661);
      int baseX = this.sceneBase.gameSceneBaseX * -304916251;
      int baseY = this.sceneBase.gameSceneBaseY * -487893351;
      // Centre chunk: the scene base in tiles divided by 8, plus the camera coordinate shifted
      // right by 12, on each axis.
      int centerX = (baseX >> 3) + (SceneCamera.cameraX * 874104703 >> 12);
      int centerY = (PlayerStateCache.updateGeneration * -1414455579 >> 12) + (baseY >> 3);
      ScriptTable.localPlayer.plane = 0;
      LoadingScreen.counter = 0;
      ScriptTable.localPlayer.setPosition(8, 8, (byte)102);
      // A fixed 18 slots; npcFiles is allocated here too, so scenes built this way spawn NPCs in
      // continueLoading.
      int count = 18;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = new byte[count][];
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      // Region span: the centre chunk minus and plus half the scene width in chunks (size >> 4),
      // divided by 8 chunks per region. For a 104-tile scene centred on chunk 400, half is 6, so
      // regionX runs from 394 / 8 = 49 to 406 / 8 = 50.
      for(int regionX = (centerX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (centerX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (centerY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + centerY) / 8; ++regionY) {
            int regionId = (regionX << 8) + regionY;
            // Only regions whose terrain file exists are listed; others are left out, and their
            // area is later filled by renderLandscape's second pass.
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[count] = regionId;
               this.archiveIds[count] = this.getArchiveId(regionX, regionY);
               ++count;
            }
         }
      }

      // The count is kept apart from the arrays' length, so readers must go by regionCount and not
      // by the array size.
      this.regionCount = count * -250912555;
      int nextState;
      // Maps each playing state to its loading state: 16 to 12, 17 to 13, 19 to 18 and 14 to 0.
      // continueLoading maps them back when done, so a state added here needs its reverse there.
      if(16 == -1805158297 * client.gameState) {
         nextState = 12;
      } else if(-1805158297 * client.gameState == 17) {
         nextState = 13;
      } else if(19 == client.gameState * -1805158297) {
         nextState = 18;
      } else {
         if(14 != client.gameState * -1805158297) {
            // Any other state is refused with an exception carrying the state number, before any
            // scene base changes.
            throw new RuntimeException("" + -1805158297 * client.gameState);
         }

         nextState = 0;
      }

      // force is false, so nothing reloads when the centre chunk equals the one loaded before.
      this.loadChunk(centerX, centerY, nextState, false, (byte)-122);
   }

   /**
    * A background region resets its load counters and takes the active region's arrays, collision
    * map, tile renderer, scene base and sizes as shared references. The next load therefore starts
    * from the same layout, and writes to those arrays are seen by both regions. A foreground
    * region only moves the game state to the loading state that pairs with the current one.
    */
   public void syncWithClientState() {
      if(this.backgroundLoad) {
         this.resetLoadState(125435432);
         Region active = client.region;
         this.regionCount = 1 * active.regionCount;
         this.regionIds = active.regionIds;
         this.archiveIds = active.archiveIds;
         this.terrainFiles = active.terrainFiles;
         this.landFiles = active.landFiles;
         this.npcFiles = active.npcFiles;
         this.secondaryTerrainFiles = active.secondaryTerrainFiles;
         this.secondaryLandFiles = active.secondaryLandFiles;
         this.collisionMap = active.collisionMap;
         this.tileRenderer = active.tileRenderer;
         this.objectData = active.objectData;
         this.cullDistance = active.cullDistance * 1;
         this.tileBudget = active.tileBudget * 1;
         this.mapLocation = active.mapLocation;
         this.pathGrid = active.pathGrid;
         this.tileSettings = active.tileSettings;
         this.tileOverlays = active.tileOverlays;
         this.heightMaps = active.heightMaps;
         this.mapKind = active.mapKind;
         this.mapSize = active.mapSize;
         this.sceneBase = active.sceneBase;
         this.previousSceneBase = active.previousSceneBase;
         this.chunkX = active.chunkX * 1;
         this.chunkY = 1 * active.chunkY;
         this.sizeX = active.sizeX * 1;
         this.sizeY = active.sizeY * 1;
      } else if(16 == client.gameState * -1805158297) {
         CameraState.setGameState(12, -580059123);
      } else if(-1805158297 * client.gameState == 19) {
         CameraState.setGameState(18, 898171852);
      } else if(-1805158297 * client.gameState == 17) {
         CameraState.setGameState(13, 861172456);
      } else if(3 == client.gameState * -1805158297) {
         // State 3 becomes 5, the state the message-based loaders pass to loadChunk.
         CameraState.setGameState(5, -1295830678);
      } else if(14 == client.gameState * -1805158297) {
         CameraState.setGameState(0, -1920792995);
      }

   }

   /**
    * Reapplies the region overlay to the tile renderer with no transition target and 0 as the
    * third argument; reloadTerrain and refreshTerrainState do the same.
    */
   public void refreshTerrain() {
      this.tileRenderer.setRegionOverlay(this, null, 0, (byte)27);
   }

   /**
    * Polled until it returns true. Each call recounts missing archive groups and, once there are
    * none, reads the map files and counts objects still waiting. Only when both counts are zero
    * does it build the scene in one pass: graph, terrain, objects, NPCs, swap or game-state
    * change. A false return leaves loadState at LOADING_FILES or LOADING_OBJECTS for the caller to
    * show.
    */
   public boolean continueLoading(int dummy) {
      if(!this.backgroundLoad) {
         LoadingProgress.update(false, -1611047402);
      }

      // Recounted from zero on every call, so a group that arrived since the last poll drops out
      // of the count.
      this.pendingArchives = 0;

      for(int index = 0; index < 331798653 * this.regionCount; ++index) {
         if(!ModeState.archive.isGroupLoaded(this.archiveIds[index], (byte)87)) {
            this.pendingArchives += 1249457221;
         }
      }

      if(this.pathGrid == null) {
         // Path data is loaded only for a known area whose name has a map-data group; otherwise an
         // empty PathGrid(0) stands in, so this block runs at most until pathGrid is set.
         if(this.mapLocation != null && MapDataHolder.mapDataArchive.hasGroup(this.mapLocation.name, 897449817)) {
            if(!MapDataHolder.mapDataArchive.isGroupLoadedByName(this.mapLocation.name, -531825971)) {
               this.pendingArchives += 1249457221;
            } else {
               this.pathGrid = PathGridLoader.load(MapDataHolder.mapDataArchive, this.mapLocation.name, client.alternatePathing, 1442011575);
            }
         } else {
            this.pathGrid = new PathGrid(0);
         }
      }

      if(-413679987 * this.pendingArchives > 0) {
         // Raises initialProgressMax to the largest pending count seen, so the percentage getters
         // measure against the worst point of this load.
         if(1030048563 * this.initialProgressMax < -413679987 * this.pendingArchives) {
            this.initialProgressMax = this.pendingArchives * -302723265;
         }

         this.loadState = LoadState.LOADING_FILES;
         return false;
      } else {
         // Files are fetched only into empty slots, so a later call never reads a file twice;
         // npcFiles is skipped entirely when the loader set it to null.
         for(int index = 0; index < 331798653 * this.regionCount; ++index) {
            if(this.terrainFiles[index] == null) {
               this.terrainFiles[index] = ModeState.archive.getFile(this.archiveIds[index], 1992277319 * MapFileType.TERRAIN.fileId, (byte)120);
            }

            if(this.landFiles[index] == null) {
               this.landFiles[index] = ModeState.archive.getFile(this.archiveIds[index], 1992277319 * MapFileType.OBJECTS.fileId, (byte)10);
            }

            if(this.secondaryTerrainFiles[index] == null) {
               this.secondaryTerrainFiles[index] = ModeState.archive.getFile(this.archiveIds[index], MapFileType.SECONDARY_TERRAIN.fileId * 1992277319, (byte)102);
            }

            if(this.secondaryLandFiles[index] == null) {
               this.secondaryLandFiles[index] = ModeState.archive.getFile(this.archiveIds[index], MapFileType.SECONDARY_OBJECTS.fileId * 1992277319, (byte)26);
            }

            if(this.npcFiles != null && this.npcFiles[index] == null) {
               this.npcFiles[index] = ModeState.archive.getFile(this.archiveIds[index], MapFileType.NPCS.fileId * 1992277319, (byte)68);
            }
         }

         // Kept to tell whether this pass changed the pending count; an unchanged count starts the
         // stall check below.
         int previousObjectCount = this.loadedObjectCount * 847448249;
         // Both trackers start at slot -1 and are filled in by countPendingObjects; their slot ids
         // go into the stall report.
         InterfaceScriptOps secondTracker = new InterfaceScriptOps(-1);
         InterfaceScriptOps firstTracker = new InterfaceScriptOps(-1);
         this.loadedObjectCount = 0;

         for(int index = 0; index < this.regionCount * 331798653; ++index) {
            byte[] data = this.landFiles[index];
            if(data != null) {
               // Region origin relative to the scene base in tiles: region index times 64 minus
               // the base. With base x 3152, region 49 starts at 3136 - 3152 = -16.
               int localX = (this.regionIds[index] >> 8) * 64 - this.sceneBase.gameSceneBaseX * -304916251;
               int localY = (this.regionIds[index] & 255) * 64 - this.sceneBase.gameSceneBaseY * -487893351;
               // Dynamic kinds pass a fixed origin of (10, 10) instead of the region's offset.
               if(this.mapKind.isPrimaryChecked(1492655747)) {
                  localX = 10;
                  localY = 10;
               }

               int pending = InterfaceGroup.countPendingObjects(this.definitionLoader, data, localX, localY, this.sizeX * 108021607, this.sizeY * 192539169, firstTracker, secondTracker, -1469923331);
               if(pending > 0) {
                  this.loadedObjectCount += pending * 1452178825;
               }
            }

            data = this.secondaryLandFiles[index];
            if(data != null) {
               int localX = (this.regionIds[index] >> 8) * 64 - this.sceneBase.gameSceneBaseX * -304916251;
               int localY = (this.regionIds[index] & 255) * 64 - this.sceneBase.gameSceneBaseY * -487893351;
               if(this.mapKind.isPrimaryChecked(1492655747)) {
                  localX = 10;
                  localY = 10;
               }

               int pending = InterfaceGroup.countPendingObjects(this.definitionLoader, data, localX, localY, this.sizeX * 108021607, this.sizeY * 192539169, firstTracker, secondTracker, -1124155470);
               if(pending > 0) {
                  this.loadedObjectCount += 1452178825 * pending;
               }
            }
         }

         if(847448249 * this.loadedObjectCount > 0) {
            // The report fires once, when the count has not changed for exactly 1000 cycles since
            // the last change. For example, if the count last changed at cycle 5000, the report
            // runs at cycle 6000 and not again on later polls.
            if(previousObjectCount == 847448249 * this.loadedObjectCount) {
               if(216086797 * this.lastLoadTick != 0 && client.cycle - this.lastLoadTick * 216086797 == 1000) {
                  LoadingReport.reportStall(firstTracker.slotId * -1348773411, secondTracker.slotId * -1348773411, 847448249 * this.loadedObjectCount, -433921291);
                  Clock.flush(114904773);
               }
            } else {
               this.lastLoadTick = -1464648251 * client.cycle;
            }

            // Tracks the peak pending count, which getLoadPercentAlt uses as its denominator.
            if(this.maxLoadedCount * -2006144977 < this.loadedObjectCount * 847448249) {
               this.maxLoadedCount = this.loadedObjectCount * 1470577559;
            }

            this.loadState = LoadState.LOADING_OBJECTS;
            return false;
         } else {
            // The "(100%)" text box is drawn only for a foreground load that has actually moved
            // out of IDLE.
            if(!this.backgroundLoad && LoadState.IDLE != this.loadState) {
               StepList.drawTextBox(Localizer.instance.translate(ClientConstants.language, 1192540385) + TextStrings.lineBreak + "(100%)", true, RenderHolder.renderer, ClientException.fontRenderer, AccountAppeal.fontMetrics, 544461301);
            }

            this.loadState = LoadState.LOADED;
            if(!this.backgroundLoad && EffectManager.activityMonitor != null) {
               EffectManager.activityMonitor.keepAlive((byte)-6);
            }

            // Cached collision references on players and NPCs point into the old scene, so they
            // are cleared before the new collision map is built.
            if(!this.backgroundLoad) {
               for(int index = 0; index < 2048; ++index) {
                  Player player = client.playerList[index];
                  if(player != null) {
                     player.collisionMap = null;
                  }
               }

               for(int index = 0; index < client.npcNodes.length; ++index) {
                  ObjectNode node = client.npcNodes[index];
                  if(node != null) {
                     ((PathingEntity)node.value).collisionMap = null;
                  }
               }
            }

            // Set only for foreground loads.
            if(!this.backgroundLoad) {
               Axis.setLoading(true, (byte)35);
            }

            boolean hasSecondary = false;
            // Secondary data is looked for only when the animations preference reads 2; otherwise
            // hasSecondary stays false, and the secondary files are fetched but never placed.
            if(ObjectKind.preferences.animations.getValue((byte)4) == 2) {
               for(int index = 0; index < this.regionCount * 331798653; ++index) {
                  if(this.secondaryLandFiles[index] != null || this.secondaryTerrainFiles[index] != null) {
                     hasSecondary = true;
                     break;
                  }
               }
            }

            // Level count comes from the scenery-detail quality preset, plus one when the renderer
            // has an extended view.
            int levelCount = QualityPreset.forId(ObjectKind.preferences.sceneryDetail.getValue(-65535), -1309448439).levelCount * 1920562856;
            if(RenderHolder.renderer.hasExtendedView()) {
               ++levelCount;
            }

            // The old scene must be released before the new CollisionMap2 is created, since
            // releaseResources nulls sceneMap and the loaders.
            this.updateCullDistance(-940102435);
            this.releaseResources((byte)8);
            this.sceneMap = new CollisionMap2(RenderHolder.renderer, 9, 4, this.sizeX * 108021607, this.sizeY * 192539169, levelCount, hasSecondary, RenderHolder.renderer.getFeatureLevel() > 0);
            this.sceneMap.setActiveLevel(false, (byte)-97);
            // onTileReset receives client.modeValue; onAttach below gets the debug font only when
            // that value is non-zero.
            this.sceneMap.onTileReset(client.modeValue * 934146167, 1939061710);
            this.sceneMap.setSpriteMap(this.spriteMap, (byte)24);
            if(934146167 * client.modeValue != 0) {
               this.sceneMap.onAttach(ClientException.debugFont, -1298845481);
            } else {
               this.sceneMap.onAttach(null, -1906439656);
            }

            // A fresh CommandSender replaces the one from the previous scene.
            this.commandSender = new CommandSender();
            this.brightness = -0.05F + (float)(Math.random() / 10.0D);
            // The primary loader covers 4 planes. The secondary one below covers 1 plane with its
            // flag set to true, and shares the same graph, collision map and tile renderer.
            this.landscape = new LandscapeLoader(this.sceneMap, this.definitionLoader, 4, this.sizeX * 108021607, this.sizeY * 192539169, false, this.collisionMap, this.tileRenderer);
            this.landscape.initialize(175911002);
            // Each preference is read into a loader field before terrain is placed, so changing a
            // preference takes effect only on the next load.
            this.landscape.shadowLevel = ObjectKind.preferences.shadows.getValue(1556989232) * -1940770217;
            this.landscape.smoothTerrain = ObjectKind.preferences.animations.getValue((byte)4) == 2;
            this.landscape.groundDecorations = ObjectKind.preferences.lighting.getValue((byte)-13) == 1;
            this.landscape.shadowEdges = ObjectKind.preferences.water.getValue(1342713614) == 1;
            this.landscape.shadowsOn = ObjectKind.preferences.blending.getValue(1177495854) == 1;
            // Static kinds place whole region files at their offsets; dynamic kinds copy 8x8
            // chunks as objectData directs.
            if(!this.mapKind.isPrimaryChecked(1492655747)) {
               this.renderLandscape(this.landscape, this.terrainFiles, -254712510);
            } else {
               this.renderDynamicLandscape(this.landscape, this.terrainFiles, -895337937);
            }

            // Background loads sleep between heavy steps to give time to the other threads; the
            // sleeps add up to at least a few hundred milliseconds per load.
            if(this.backgroundLoad) {
               this.pauseThread(50, 1266901738);
            }

            // Passes the scene centre in chunks, half the size shifted right by 4, to
            // removeTileObject before updateWithRegion.
            this.tileRenderer.removeTileObject(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, -1903787024);
            this.tileRenderer.updateWithRegion(this, 2040524545);
            if(hasSecondary) {
               // The graph is switched to its secondary level while secondary terrain is placed,
               // and back to false afterwards; other writes must not happen in between.
               this.sceneMap.setActiveLevel(true, (byte)-15);
               this.secondaryLandscape = new LandscapeLoader(this.sceneMap, this.definitionLoader, 1, this.sizeX * 108021607, this.sizeY * 192539169, true, this.collisionMap, this.tileRenderer);
               this.secondaryLandscape.initialize(719092116);
               this.secondaryLandscape.shadowLevel = ObjectKind.preferences.shadows.getValue(-1849860937) * -1940770217;
               this.secondaryLandscape.smoothTerrain = ObjectKind.preferences.animations.getValue((byte)4) == 2;
               this.secondaryLandscape.groundDecorations = ObjectKind.preferences.lighting.getValue((byte)-59) == 1;
               this.secondaryLandscape.shadowEdges = ObjectKind.preferences.water.getValue(1990991913) == 1;
               this.secondaryLandscape.shadowsOn = ObjectKind.preferences.blending.getValue(1177495854) == 1;
               if(!this.mapKind.isPrimaryChecked(1492655747)) {
                  this.renderLandscape(this.secondaryLandscape, this.secondaryTerrainFiles, 384215560);
                  if(!this.backgroundLoad) {
                     LoadingProgress.update(true, -2062493697);
                  }
               } else {
                  this.renderDynamicLandscape(this.secondaryLandscape, this.secondaryTerrainFiles, -895337937);
                  if(!this.backgroundLoad) {
                     LoadingProgress.update(true, -1918936023);
                  }
               }

               // The secondary loader takes the primary plane-0 heights before building its
               // terrain, and its terrain is built before the primary one, because the primary
               // buildTerrain below reads the secondary heights.
               this.secondaryLandscape.copyHeights(0, this.landscape.heights[0], -1574538121);
               this.secondaryLandscape.buildTerrain(RenderHolder.renderer, null, 1567584805);
               this.sceneMap.setActiveLevel(false, (byte)-28);
               if(this.backgroundLoad) {
                  this.pauseThread(50, -1472928377);
               }
            }

            this.landscape.buildTerrain(RenderHolder.renderer, hasSecondary?this.secondaryLandscape.heights:null, 1380059690);
            if(!this.mapKind.isPrimaryChecked(1492655747)) {
               if(!this.backgroundLoad) {
                  LoadingProgress.update(true, -501198547);
               }

               // Only the static path spawns NPCs, and only when the region loader allocated
               // npcFiles.
               this.renderLandFiles(this.landscape, this.landFiles, 743666866);
               if(this.npcFiles != null) {
                  this.spawnNpcs(-1710007333);
               }
            } else {
               if(!this.backgroundLoad) {
                  LoadingProgress.update(true, -1074747995);
               }

               this.renderDynamicLandFiles(this.landscape, this.landFiles, 640942871);
            }

            if(!this.backgroundLoad) {
               LoadingProgress.update(true, 38761867);
            }

            // With secondary data, primary models get the graph's alternate heights for plane 0,
            // and the secondary models below get the base heights, so each level is shaped against
            // the other.
            this.landscape.buildModels(RenderHolder.renderer, hasSecondary?this.sceneMap.heightMapsAlt[0]:null, null, (byte)-32);
            if(this.backgroundLoad) {
               this.pauseThread(75, -256026159);
            }

            this.landscape.finishObjects(RenderHolder.renderer, false, (byte)0);
            if(this.backgroundLoad) {
               this.pauseThread(75, 403806793);
            }

            if(!this.backgroundLoad) {
               LoadingProgress.update(true, -63741917);
            }

            if(hasSecondary) {
               this.sceneMap.setActiveLevel(true, (byte)-98);
               if(!this.backgroundLoad) {
                  LoadingProgress.update(true, 16788171);
               }

               if(!this.mapKind.isPrimaryChecked(1492655747)) {
                  this.renderLandFiles(this.secondaryLandscape, this.secondaryLandFiles, -1410955020);
               } else {
                  this.renderDynamicLandFiles(this.secondaryLandscape, this.secondaryLandFiles, 640942871);
               }

               if(!this.backgroundLoad) {
                  LoadingProgress.update(true, -1542425210);
               }

               this.secondaryLandscape.buildModels(RenderHolder.renderer, null, this.sceneMap.heightMapsBase[0], (byte)-28);
               this.secondaryLandscape.finishObjects(RenderHolder.renderer, true, (byte)0);
               if(!this.backgroundLoad) {
                  LoadingProgress.update(true, -1717403489);
               }

               this.sceneMap.setActiveLevel(false, (byte)-29);
               if(this.backgroundLoad) {
                  this.pauseThread(50, -1926945935);
               }
            }

            // Both loaders drop their working data here, after every build step that reads from
            // them.
            this.landscape.release(1664511907);
            if(this.secondaryLandscape != null) {
               this.secondaryLandscape.release(1664511907);
            }

            this.sceneMap.fillTileGaps(1652937688);
            // A background load first notes the current time, then polls the renderer every
            // millisecond until it reports idle before swapping.
            if(this.backgroundLoad) {
               Clock.currentTime(1486542395);

               while(!RenderHolder.renderer.isIdle((byte)-52)) {
                  this.pauseThread(1, 719184347);
               }
            }

            boolean swapped = false;
            // The background region swaps state with the active region, sets swapPending and
            // blocks on swapLock until another thread notifies it. An interrupt ends the wait the
            // same way a notify does. Only after that does it become client.region, release
            // the previous region and shift entities. Passing game state 5 to shiftRegion means
            // entities are only moved, never dropped.
            if(this.backgroundLoad) {
               Region previous = client.region;
               // Done before publishing: flags, previous kind and previous scene base are
               // exchanged, so the shiftRegion below measures from the old region's base.
               this.swapRegionState(previous, (byte)81);
               CacheManager.loader.onRegionSwapped(previous, -2144150786);
               swapped = true;
               Clock.currentTime(-2015719902);
               synchronized(client.swapLock) {
                  client.swapPending = true;

                  try {
                     client.swapLock.wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }

               client.region = this;
               previous.releaseResources((byte)1);
               this.shiftRegion(5, (byte)-13);
               this.resetNpcTracking((byte)27);
            } else {
               // A foreground load keeps the activity monitor alive, renders the tile model and
               // resets client state; unlike the background path it does not null-check the
               // activity monitor here.
               EffectManager.activityMonitor.keepAlive((byte)47);
               this.tileRenderer.renderTileModel(2025388477);
               ClientState2.resetState(-1040216525);
            }

            // Every tile on all four planes is updated once the new region is in place.
            for(int plane = 0; plane < 4; ++plane) {
               for(int x = 0; x < this.sizeX * 108021607; ++x) {
                  for(int y = 0; y < this.sizeY * 192539169; ++y) {
                     TileUpdater.updateTile(plane, x, y, 951903913);
                  }
               }
            }

            for(int index = 0; index < client.areaHandlers.length; ++index) {
               if(client.areaHandlers[index] != null) {
                  client.areaHandlers[index].refresh((byte)-17);
               }
            }

            ItemDefinitions.refreshWorldState((byte)-38);
            SceneRefresher.refresh(-2116587077);
            // the minimap image is built for the new scene on the next tick (StatRequirement.updateSelectedTarget)
            ClientUtils.resetCachedPlane();
            // The SCENE_LOADED_INFO packet goes out only when logged in, with a live socket, and
            // while the game state is 5.
            if(PollingRunnable.packetState == PacketBuilder.LOGGED_IN && client.connection.getSocket(1219019999) != null && 5 == -1805158297 * client.gameState) {
               OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.SCENE_LOADED_INFO, client.connection.cipher, 1998715883);
               packet.stream.writeInt(1057001181, (byte)121);
               client.connection.preparePacket(packet, -1797718470);
            }

            if(!this.mapKind.isPrimaryChecked(1492655747)) {
               // Same span as the loaders. For chunk 400 and a 104-tile scene, the kept regions
               // are 49 to 50, so the ring discarded below is regions 48 and 51 on that axis
               // together with the corners.
               int minRegionX = (this.chunkX * -399257115 - (this.sizeX * 108021607 >> 4)) / 8;
               int maxRegionX = (this.chunkX * -399257115 + (this.sizeX * 108021607 >> 4)) / 8;
               int minRegionY = (this.chunkY * -1356787479 - (this.sizeY * 192539169 >> 4)) / 8;
               int maxRegionY = ((this.sizeY * 192539169 >> 4) + this.chunkY * -1356787479) / 8;

               // unload the ring of regions just outside the loaded area
               for(int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; ++regionX) {
                  for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; ++regionY) {
                     if(regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY) {
                        ModeState.archive.discardGroup(this.getArchiveId(regionX, regionY));
                     }
                  }
               }
            }

            // Reverses the mapping from the loaders: 12 to 16, 18 to 19, 13 to 17 and 0 to 14. Any
            // other state, including 5 from the message loaders, becomes 3 and sends SCENE_LOADED
            // when a socket exists.
            if(12 == client.gameState * -1805158297) {
               CameraState.setGameState(16, -1272426823);
            } else if(18 == -1805158297 * client.gameState) {
               CameraState.setGameState(19, -623557568);
            } else if(13 == client.gameState * -1805158297) {
               CameraState.setGameState(17, -1284049670);
            } else if(client.gameState * -1805158297 == 0) {
               CameraState.setGameState(14, -105720007);
            } else {
               CameraState.setGameState(3, -980416195);
               if(client.connection.getSocket(-123199057) != null) {
                  OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.SCENE_LOADED, client.connection.cipher, 1727136138);
                  client.connection.preparePacket(packet, -1797718470);
               }
            }

            if(this.timingRequested) {
               // Prints elapsed milliseconds since startTime through ArraySorter.printDebug.
               ArraySorter.printDebug(Long.toString(Clock.currentTime(-1888294937) - this.startTime * 134362950436483517L), (byte)-75);
               this.timingRequested = false;
            }

            // Wakes the thread waiting on loadLock only after a swap, once the game state and
            // packets are done.
            if(swapped) {
               synchronized(client.loadLock) {
                  client.loadLock.notify();
               }
            }

            return true;
         }
      }
   }

   public Tile2 getSceneBase(int dummy) {
      return this.sceneBase;
   }

   public int getTileBudget(int dummy) {
      return -1886531467 * this.tileBudget;
   }

   public CollisionMap2 getSceneGraph(byte dummy) {
      return this.sceneMap;
   }

   /**
    * Returns null when there is no landscape, it has no extra flags, or the requested plane has
    * none; the plane is not range-checked.
    */
   public byte[][] getPlaneData(int plane, byte dummy) {
      return this.landscape != null && this.landscape.extraFlags != null && this.landscape.extraFlags[plane] != null?this.landscape.extraFlags[plane]:null;
   }

   public CollisionMap getCollisionMaps(int dummy) {
      return this.collisionMap;
   }

   public TileRenderer getTerrain(int dummy) {
      return this.tileRenderer;
   }

   public DefinitionSource getDefinitionLoader(short dummy) {
      return this.definitionLoader;
   }

   /**
    * Must be set before continueLoading, which uses it to count pending objects and hands it to
    * both landscape loaders; shiftRegion also looks up object sizes through it.
    */
   public void setDefinitionLoader(DefinitionSource loader, byte dummy) {
      this.definitionLoader = loader;
   }

   /**
    * The background flag is fixed here and changes only through swapRegionState; the other fields
    * start at the values resetLoadState uses.
    */
   public Region(boolean background) {
      this.pendingArchives = 0;
      this.maxLoadedCount = 1482268367;
      this.regionCount = 0;
      this.timingRequested = false;
      this.spriteMap = new HashMap();
      this.backgroundLoad = background;
   }

   public void setHeightMaps(byte[][][] maps, byte dummy) {
      this.heightMaps = maps;
   }

   public LandscapeLoader getRenderer(byte dummy) {
      return this.landscape;
   }

   /**
    * Puts the scene base back at the origin and zeroes the centre, so the next loadChunk to any
    * non-zero centre reloads even without force. clearSceneBase, resetSceneBaseAlt,
    * reinitSceneBase, restoreSceneBase and resetSceneBaseB do the same.
    */
   public void resetSceneBase(byte dummy) {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   /**
    * Returns the progress counters to their start values and state to IDLE, which also turns off
    * the stall check because lastLoadTick is zero.
    */
   public void resetLoadState(int dummy) {
      this.loadState = LoadState.IDLE;
      this.pendingArchives = 0;
      this.initialProgressMax = 131835899;
      this.loadedObjectCount = 0;
      this.maxLoadedCount = 1482268367;
      this.lastLoadTick = 0;
   }

   public int getSizeX() {
      return this.sizeX * 108021607;
   }

   public int getSizeX(int dummy) {
      return this.getSizeX();
   }

   public void reloadTerrain(byte dummy) {
      this.tileRenderer.setRegionOverlay(this, null, 0, (byte)-3);
   }

   /**
    * Sets a fixed cull distance and a tile budget scaled to the width. For a 104-tile width, 104 ×
    * 34.46 = 3583.84 truncates to 3583, and the shift left by 2 gives 14332 before the
    * extended-view reduction. A zero width takes a fixed value instead.
    */
   public void updateCullDistance(int dummy) {
      this.cullDistance = -400652632;
      if(108021607 * this.sizeX == 0) {
         this.tileBudget = 1719452982;
      } else {
         this.tileBudget = 1382383581 * (int)(this.sizeX * 108021607 * 34.46D);
      }

      this.tileBudget = (-1886531467 * this.tileBudget << 2) * 1382383581;
      if(RenderHolder.renderer.hasExtendedView()) {
         this.tileBudget -= 889210368;
      }

   }

   /**
    * Exchanges backgroundLoad and previousMapKind between the two regions. It sets each one's
    * previous base to the other's current base, so either can shift entities from where the other
    * left them. It then copies the other region's tile renderer state into this one.
    */
   void swapRegionState(Region other, byte dummy) {
      boolean background = other.backgroundLoad;
      other.backgroundLoad = this.backgroundLoad;
      this.backgroundLoad = background;
      ObjectKind previousKind = other.previousMapKind;
      other.previousMapKind = this.previousMapKind;
      this.previousMapKind = previousKind;
      other.previousSceneBase = this.sceneBase;
      this.previousSceneBase = other.sceneBase;
      this.tileRenderer.copyFrom(other.getTerrain(-2108663319), 1952509354);
   }

   public void queueRequest(PacketRequest update, int dummy) {
      this.loadRegionFromMessage(update, dummy);
   }

   /**
    * Stores the message's kind and picks a loader: STATIC_AREA builds around the player, NORMAL
    * and the dynamic kinds read their data from the message buffer, and TEMPLATE uses the queued
    * template chunks. A kind matching none of these leaves only mapKind changed.
    */
   public void loadRegionFromMessage(PacketRequest update, int dummy) {
      this.mapKind = update.mapKind;
      if(this.mapKind == ObjectKind.STATIC_AREA) {
         this.loadChunkAround(1522334887);
      } else if(this.mapKind == ObjectKind.NORMAL) {
         this.readMapNormal((RSBitBuffer) update.buffer, 2138960603);
      } else if(ObjectKind.TEMPLATE == this.mapKind) {
         this.loadTemplateMap(-1705150240);
      } else if(this.mapKind.isPrimaryChecked(1492655747)) {
         this.readDynamicMap((RSBitBuffer) update.buffer, (byte)0);
      }

   }

   /**
    * Repeats loadAroundPlayer step for step, down to the 18-slot arrays and the game-state
    * mapping; a change to one does not reach the others.
    */
   void loadChunkAround(int dummy) {
      this.setMapSize(MapSizes.forId(ObjectKind.preferences.displayMode.getValue(921474965), -1794032363), -711746554);
      int baseX = this.sceneBase.gameSceneBaseX * -304916251;
      int baseY = this.sceneBase.gameSceneBaseY * -487893351;
      int chunkX = (baseX >> 3) + (SceneCamera.cameraX * 874104703 >> 12);
      int chunkY = (PlayerStateCache.updateGeneration * -1414455579 >> 12) + (baseY >> 3);
      ScriptTable.localPlayer.plane = 0;
      LoadingScreen.counter = 0;
      ScriptTable.localPlayer.setPosition(8, 8, (byte)27);
      int count = 18;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = new byte[count][];
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(int regionX = (chunkX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (chunkX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (chunkY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + chunkY) / 8; ++regionY) {
            int regionId = (regionX << 8) + regionY;
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[count] = regionId;
               this.archiveIds[count] = this.getArchiveId(regionX, regionY);
               ++count;
            }
         }
      }

      this.regionCount = count * -250912555;
      int nextState;
      if(16 == -1805158297 * client.gameState) {
         nextState = 12;
      } else if(-1805158297 * client.gameState == 17) {
         nextState = 13;
      } else if(19 == client.gameState * -1805158297) {
         nextState = 18;
      } else {
         if(14 != client.gameState * -1805158297) {
            throw new RuntimeException("" + -1805158297 * client.gameState);
         }

         nextState = 0;
      }

      this.loadChunk(chunkX, chunkY, nextState, false, (byte)-7);
   }

   void readMapNormal(RSBitBuffer stream, int dummy) {
      // Reads in wire order, which must match the message: map size id, refresh flag, centre chunk
      // x and y, then the number of regions.
      int mapType = stream.readUnsigned128Byte((byte)-76);
      boolean refresh = stream.readUnsignedByte((short)-3991) == 1;
      int chunkX = stream.readUnsignedShortLE128(524659538);
      int chunkY = stream.readUnsignedShortLE128(-1507077684);
      int size = stream.readUnsignedByteC(-1635396012);
      // NPC tracking is reset before the map size changes, and only for the region in the
      // foreground.
      if(!this.backgroundLoad) {
         this.resetNpcTracking((byte)50);
      }

      this.setMapSize(MapSizes.forId(mapType, -1794032363), -1501327152);
      this.regionIds = new int[size];
      this.archiveIds = new int[size];
      this.terrainFiles = new byte[size][];
      this.landFiles = new byte[size][];
      // No NPC files for server-driven normal maps, so continueLoading skips NPC spawning.
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[size][];
      this.secondaryLandFiles = new byte[size][];
      size = 0;

      for(int regionX = (chunkX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (chunkX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (chunkY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + chunkY) / 8; ++regionY) {
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[size] = (regionX << 8) + regionY;
               this.archiveIds[size] = this.getArchiveId(regionX, regionY);
               ++size;
            }
         }
      }

      this.regionCount = -250912555 * size;
      // Loads with state 5, which makes a foreground shiftRegion move entities without dropping
      // them; the refresh flag forces a reload even when the centre is unchanged.
      this.loadChunk(chunkX, chunkY, 5, refresh, (byte)-24);
   }

   /**
    * Builds objectData from the queued template chunks, then lists each source region once and
    * loads centred on the middle of a template-size scene. previousMapKind is set first, so a
    * later resetNpcTracking sees no change of kind.
    */
   void loadTemplateMap(int dummy) {
      this.previousMapKind = this.mapKind;
      this.setMapSize(ClientConfig.TEMPLATE_SIZE, -568177168);

      // Every chunk starts empty (-1); chunks no template covers stay empty and are filled by
      // fillEmptyChunk during loading.
      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               this.objectData[plane][x][y] = -1;
            }
         }
      }

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1479850728); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)16)) {
         int rotation = 335334357 * chunk.rotation;
         boolean swapAxes = (rotation & 1) == 1;
         // Source coordinates are shifted right by 3 to chunk units; the destination, width and
         // length are used as they stand.
         int sourceX = 317160953 * chunk.sourceX >> 3;
         int sourceY = 1048845071 * chunk.sourceY >> 3;
         int destX = chunk.destX * -804888675;
         int destY = 207951495 * chunk.destY;
         int sourcePlane = chunk.sourcePlane * 426302457;
         int destPlane = -1396600245 * chunk.destPlane;
         int width = -1714703759 * chunk.width;
         int length = chunk.length * 1991194235;
         int offsetY = 0;
         int startOffsetX = 0;
         int stepX = 1;
         int stepY = 1;
         // Rotation sets the walk order over the destination: 0 walks x and y forward, 1 reverses
         // x, 2 reverses both, 3 reverses y. Odd rotations also swap axes, so a source row becomes
         // a destination column.
         if(rotation == 1) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(2 == rotation) {
            startOffsetX = width - 1;
            offsetY = length - 1;
            stepX = -1;
            stepY = -1;
         } else if(3 == rotation) {
            offsetY = length - 1;
            stepX = 1;
            stepY = -1;
         }

         for(int y = sourceY; y < sourceY + length; ++y) {
            int offsetX = startOffsetX;

            for(int x = sourceX; x < sourceX + width; ++x) {
               // packed as plane << 24 | x << 14 | y << 3 | rotation << 1
               if(swapAxes) {
                  // With a width of 2 and rotation 1, the first source chunk in a row lands at
                  // destination offset (offsetY, 1) and the second at (offsetY, 0).
                  this.objectData[destPlane][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (sourcePlane << 24) + (rotation << 1);
               } else {
                  this.objectData[destPlane][offsetX + destX][destY + offsetY] = (y << 3) + (sourcePlane << 24) + (x << 14) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      int count = 1386354717 * client.templateChunkCount;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1174541235); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)12)) {
         // startX and startY are in chunks. The end is exclusive, so an end on a multiple of 8
         // steps back one chunk. For start 7 and width 1, end 8 becomes 7 and only region 0 is
         // listed; for start 8 and width 1, end 9 gives region 1.
         int startX = 317160953 * chunk.sourceX >>> 3;
         int startY = 1048845071 * chunk.sourceY >>> 3;
         int endX = chunk.width * -1714703759 + startX;
         if((endX & 7) == 0) {
            --endX;
         }

         endX >>>= 3;
         int endY = chunk.length * 1991194235 + startY;
         if((endY & 7) == 0) {
            --endY;
         }

         endY >>>= 3;

         for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
            for(int regionY = startY >>> 3; regionY <= endY; ++regionY) {
               int regionId = regionX << 8 | regionY;
               boolean known = false;

               // Linear search keeps each region listed once when several template chunks copy
               // from it.
               for(int index = 0; index < count; ++index) {
                  if(regionId == this.regionIds[index]) {
                     known = true;
                     break;
                  }
               }

               if(!known && ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                  this.regionIds[count] = regionId;
                  this.archiveIds[count] = this.getArchiveId(regionX, regionY);
                  ++count;
               }
            }
         }
      }

      this.regionCount = -250912555 * count;
      // Centre is half the scene size in chunks, so the scene base lands at the origin, and state
      // 5 makes shiftRegion move entities without dropping them.
      this.loadChunk(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, 5, false, (byte)-22);
   }

   public int getWidth() {
      return this.sizeX * 108021607;
   }

   /**
    * Does nothing while the current or previous kind is TEMPLATE. Otherwise it empties the NPC
    * table, detaching each NPC first, when the kind is DYNAMIC_TYPE_1 or DYNAMIC_TYPE_3, or when
    * it changed to or from NORMAL. NORMAL to DYNAMIC_TYPE_2 clears; DYNAMIC_TYPE_2 to
    * DYNAMIC_TYPE_4 keeps the NPCs.
    */
   void resetNpcTracking(byte dummy) {
      if(this.mapKind != ObjectKind.TEMPLATE && ObjectKind.TEMPLATE != this.previousMapKind) {
         if(this.mapKind == ObjectKind.DYNAMIC_TYPE_1 || this.mapKind == ObjectKind.DYNAMIC_TYPE_3 || this.previousMapKind != this.mapKind && (ObjectKind.NORMAL == this.mapKind || ObjectKind.NORMAL == this.previousMapKind)) {
            Iterator iterator = client.npcTable.iterator();

            while(iterator.hasNext()) {
               ObjectNode node = (ObjectNode)iterator.next();
               TwitchBridge.detachNpcOverlay((NPC)node.value, 1156693245);
            }

            client.npcUpdateCount = 0;
            client.npcCount = 0;
            client.npcTable.clear((byte)25);
         }

         // Recorded even when nothing was cleared, so the next call compares with this load's
         // kind.
         this.previousMapKind = this.mapKind;
      }

   }

   /**
    * Sets the new centre and scene base when the centre changed or force is set. The foreground
    * region also switches the game state, shows the loading box and shifts entities at once; a
    * background region leaves entities to shiftRegion after the swap.
    */
   void loadChunk(int newChunkX, int newChunkY, int nextState, boolean force, byte dummy) {
      // When the client's loading state reads 2, a foreground region resets it and the message
      // target. A background region throws IllegalStateException instead, before changing
      // anything.
      if(2 == -491296363 * client.loadingState) {
         if(this.backgroundLoad) {
            throw new IllegalStateException();
         }

         client.loadingState = 290036157;
         client.messageTarget = -97178997;
      }

      if(force || newChunkX != this.chunkX * -399257115 || this.chunkY * -1356787479 != newChunkY) {
         this.chunkX = newChunkX * 893191149;
         this.chunkY = newChunkY * 620545881;
         if(!this.backgroundLoad) {
            CameraState.setGameState(nextState, -766872800);
            StepList.drawTextBox(Localizer.instance.translate(ClientConstants.language, -721370234), true, RenderHolder.renderer, ClientException.fontRenderer, AccountAppeal.fontMetrics, -181441783);
         }

         // With no current base, the previous base becomes the origin, so the shift spans the
         // whole new base.
         if(this.sceneBase != null) {
            this.previousSceneBase = this.sceneBase;
         } else {
            this.previousSceneBase = new Tile2(0, 0, 0);
         }

         // Base in tiles is the centre minus half the scene in chunks, times 8. Chunk 400 with a
         // 104-tile scene gives (400 - 6) × 8 = 3152.
         this.sceneBase = new Tile2(0, (this.chunkX * -399257115 - (this.sizeX * 108021607 >> 4)) * 8, (this.chunkY * -1356787479 - (this.sizeY * 192539169 >> 4)) * 8);
         this.mapLocation = MapRegionRenderer.findRegionAt(this.sceneBase.gameSceneBaseX * -304916251 + this.sizeX * 108021607 / 2, this.sceneBase.gameSceneBaseY * -487893351 + this.sizeX * 108021607 / 2);
         // Cleared so the next continueLoading reloads path data for the newly found area.
         this.pathGrid = null;
         if(!this.backgroundLoad) {
            this.shiftRegion(nextState, (byte)61);
         }
      }

   }

   public int[][] getTileOverlays(int dummy) {
      return this.tileOverlays;
   }

   public void clearSceneBase() {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   public int getExtentX(int dummy) {
      return this.sizeX * 108021607;
   }

   /**
    * First places terrain for every present file at the region's offset from the scene base. It
    * then fills a 64x64 empty area for each missing file, but only while the centre chunk y is
    * below 800. It walks the whole array length, not regionCount.
    */
   void renderLandscape(LandscapeLoader loader, byte[][] files, int dummy) {
      int fileCount = files.length;

      for(int index = 0; index < fileCount; ++index) {
         byte[] data = files[index];
         if(data != null) {
            RSByteBuffer buffer = new RSByteBuffer(data);
            int regionX = this.regionIds[index] >> 8;
            int regionY = this.regionIds[index] & 255;
            int localX = regionX * 64 - -304916251 * this.sceneBase.gameSceneBaseX;
            int localY = regionY * 64 - this.sceneBase.gameSceneBaseY * -487893351;
            if(!this.backgroundLoad && EffectManager.activityMonitor != null) {
               EffectManager.activityMonitor.keepAlive((byte)73);
            }

            loader.loadTerrain(buffer, localX, localY, this.sceneBase.gameSceneBaseX * -304916251, this.sceneBase.gameSceneBaseY * -487893351, (byte)89);
            loader.loadTerrainExtras(RenderHolder.renderer, buffer, localX, localY, -1541136248);
         }
      }

      for(int index = 0; index < fileCount; ++index) {
         int localX = (this.regionIds[index] >> 8) * 64 - -304916251 * this.sceneBase.gameSceneBaseX;
         int localY = 64 * (this.regionIds[index] & 255) - this.sceneBase.gameSceneBaseY * -487893351;
         byte[] data = files[index];
         if(data == null && -1356787479 * this.chunkY < 800) {
            if(!this.backgroundLoad && EffectManager.activityMonitor != null) {
               EffectManager.activityMonitor.keepAlive((byte)49);
            }

            loader.fillEmptyArea(localX, localY, 64, 64, (byte)123);
         }
      }

   }

   /**
    * For each plane the loader covers, it unpacks each chunk reference in objectData and copies
    * the matching 8x8 terrain from the region file holding that source. A second pass fills the
    * chunks still marked -1. Loaders with keepTileData set take only chunks whose source plane is
    * 0.
    */
   void renderDynamicLandscape(LandscapeLoader loader, byte[][] files, int dummy) {
      for(int plane = 0; plane < -929543817 * loader.planeCount; ++plane) {
         if(!this.backgroundLoad) {
            EffectManager.activityMonitor.keepAlive((byte)-12);
         }

         for(int chunkX = 0; chunkX < this.sizeX * 108021607 >> 3; ++chunkX) {
            for(int chunkY = 0; chunkY < this.sizeY * 192539169 >> 3; ++chunkY) {
               int packed = this.objectData[plane][chunkX][chunkY];
               if(packed != -1) {
                  // Unpacks source plane from bits 24-25, rotation from bits 1-2, chunk x from
                  // bits 14-23 and chunk y from bits 3-13. A source at chunk (400, 425) belongs to
                  // region (50, 53), id (50 << 8) + 53.
                  int sourcePlane = packed >> 24 & 3;
                  if(!loader.keepTileData || sourcePlane == 0) {
                     int rotation = packed >> 1 & 3;
                     int sourceX = packed >> 14 & 1023;
                     int sourceY = packed >> 3 & 2047;
                     int regionId = (sourceX / 8 << 8) + sourceY / 8;

                     // Stops at the first listed region that matches and has a file; a chunk whose
                     // region has no file is left unfilled by this pass.
                     for(int index = 0; index < this.regionIds.length; ++index) {
                        if(this.regionIds[index] == regionId && files[index] != null) {
                           RSByteBuffer buffer = new RSByteBuffer(files[index]);
                           loader.loadTerrainChunk(buffer, plane, 8 * chunkX, chunkY * 8, sourcePlane, sourceX, sourceY, rotation, -1597734166);
                           loader.loadTerrainChunkExtras(RenderHolder.renderer, buffer, plane, chunkX * 8, 8 * chunkY, sourcePlane, sourceX, sourceY, rotation, -2043608895);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      for(int plane = 0; plane < -929543817 * loader.planeCount; ++plane) {
         if(!this.backgroundLoad) {
            EffectManager.activityMonitor.keepAlive((byte)-22);
         }

         for(int chunkX = 0; chunkX < this.sizeX * 108021607 >> 3; ++chunkX) {
            for(int chunkY = 0; chunkY < this.sizeY * 192539169 >> 3; ++chunkY) {
               int packed = this.objectData[plane][chunkX][chunkY];
               if(packed == -1) {
                  loader.fillEmptyChunk(plane, 8 * chunkX, chunkY * 8, 8, 8, -1539608748);
               }
            }
         }
      }

   }

   /**
    * Places the objects of each present file at the region's offset from the scene base, sleeping
    * 10 ms per file when loading in the background.
    */
   void renderLandFiles(LandscapeLoader loader, byte[][] files, int dummy) {
      for(int index = 0; index < this.regionCount * 331798653; ++index) {
         byte[] data = files[index];
         if(data != null) {
            int localX = 64 * (this.regionIds[index] >> 8) - -304916251 * this.sceneBase.gameSceneBaseX;
            int localY = (this.regionIds[index] & 255) * 64 - this.sceneBase.gameSceneBaseY * -487893351;
            if(!this.backgroundLoad) {
               EffectManager.activityMonitor.keepAlive((byte)22);
            }

            loader.loadObjects(RenderHolder.renderer, data, localX, localY, 2124346018);
            if(this.backgroundLoad) {
               this.pauseThread(10, 936391231);
            }
         }
      }

   }

   /**
    * Object counterpart of renderDynamicLandscape. Each chunk reference passes its source tile
    * offset inside the region, the low 3 bits of the chunk coordinate times 8: chunk x 403 gives
    * (403 & 7) × 8 = 24. Background loads sleep 5 ms per chunk, including empty chunks.
    */
   void renderDynamicLandFiles(LandscapeLoader loader, byte[][] files, int dummy) {
      for(int plane = 0; plane < loader.planeCount * -929543817; ++plane) {
         if(!this.backgroundLoad) {
            EffectManager.activityMonitor.keepAlive((byte)65);
         }

         for(int chunkX = 0; chunkX < this.sizeX * 108021607 >> 3; ++chunkX) {
            for(int chunkY = 0; chunkY < this.sizeY * 192539169 >> 3; ++chunkY) {
               int packed = this.objectData[plane][chunkX][chunkY];
               if(packed != -1) {
                  int sourcePlane = packed >> 24 & 3;
                  if(!loader.keepTileData || sourcePlane == 0) {
                     int rotation = packed >> 1 & 3;
                     int sourceX = packed >> 14 & 1023;
                     int sourceY = packed >> 3 & 2047;
                     int regionId = (sourceX / 8 << 8) + sourceY / 8;

                     for(int index = 0; index < this.regionIds.length; ++index) {
                        if(regionId == this.regionIds[index] && files[index] != null) {
                           loader.loadObjectChunk(RenderHolder.renderer, files[index], plane, 8 * chunkX, chunkY * 8, sourcePlane, (sourceX & 7) * 8, 8 * (sourceY & 7), rotation, 739558969);
                           break;
                        }
                     }
                  }
               }

               if(this.backgroundLoad) {
                  this.pauseThread(5, -2004077602);
               }
            }
         }
      }

   }

   /**
    * Reads each NPC file as pairs of shorts, a packed tile and a definition id. It creates an NPC
    * for each entry with no NPC at its index, whose definition has spawn flag bit 0, and whose
    * footprint fits inside the scene. Each new NPC goes into the table, the node list and the
    * update index list.
    */
   void spawnNpcs(int dummy) {
      int fileCount = this.npcFiles.length;

      for(int index = 0; index < fileCount; ++index) {
         if(this.npcFiles[index] != null) {
            int regionSlot = -1;

            // Each region gets a slot in client.npcRegionIds, reused when already there and
            // otherwise appended, so NPC indices stay stable across reloads of the same region.
            for(int slot = 0; slot < -1804006041 * client.npcRegionCount; ++slot) {
               if(this.regionIds[index] == client.npcRegionIds[slot]) {
                  regionSlot = slot;
                  break;
               }
            }

            if(-1 == regionSlot) {
               client.npcRegionIds[client.npcRegionCount * -1804006041] = this.regionIds[index];
               regionSlot = (client.npcRegionCount += 2038873687) * -1804006041 - 1;
            }

            RSByteBuffer buffer = new RSByteBuffer(this.npcFiles[index]);
            int spawnIndex = 0;

            // Stops at the end of the file, after 511 spawns from one file, or once the update
            // list holds 1023 indices. Slots above 63 would spill into the spawn bits of the
            // index.
            while(buffer.index * 1035703165 < this.npcFiles[index].length && spawnIndex < 511 && 1361151531 * client.npcUpdateCount < 1023) {
               // the region slot sits in the low 6 bits, the spawn number above it
               int npcIndex = regionSlot | spawnIndex++ << 6;
               // Packed tile: plane in the top 2 bits, x in bits 7-12, y in the low 6 bits. 0x4305
               // gives plane 1, x 6, y 5.
               int packed = buffer.readUnsignedShort();
               int plane = packed >> 14;
               int offsetX = packed >> 7 & 63;
               int offsetY = packed & 63;
               int localX = (this.regionIds[index] >> 8) * 64 - this.sceneBase.gameSceneBaseX * -304916251 + offsetX;
               int localY = offsetY + ((this.regionIds[index] & 255) * 64 - -487893351 * this.sceneBase.gameSceneBaseY);
               NPCDefinitions definition = (NPCDefinitions)FontMetrics.npcLoader.getDefinition(buffer.readUnsignedShort(), -1885378723);
               ObjectNode existing = (ObjectNode)client.npcTable.get(npcIndex);
               // The footprint test is strict at the far edge: a size-2 NPC at local x 102 in a
               // 104-tile scene fails because 102 + 2 is not below 104.
               if(existing == null && (definition.spawnFlags & 1) > 0 && localX >= 0 && localX + definition.size * 993199317 < this.sizeX * 108021607 && localY >= 0 && localY + 993199317 * definition.size < this.sizeY * 192539169) {
                  NPC npc = new NPC(this.sceneMap);
                  npc.targetIndex = npcIndex * 668558669;
                  ObjectNode node = new ObjectNode(npc);
                  client.npcTable.put(node, npcIndex);
                  // Node list and update list are appended by bumping their counts, then writing
                  // at count - 1.
                  client.npcNodes[(client.npcCount += 1986004665) * -835969143 - 1] = node;
                  client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = npcIndex;
                  npc.idleTicks = client.cycle * 627038771;
                  npc.setDefinition(definition, -1434752256);
                  npc.setSize(993199317 * npc.definition.size, (byte)-39);
                  npc.moveSpeed = (npc.definition.rotationSpeed * -1484849599 << 3) * 1700070401;
                  // The palette direction id is shifted left by 11 and kept to 14 bits, so id 3
                  // faces 6144.
                  npc.setFacing(npc.definition.colorPalette.getDirection(1112870900).getId((byte)-111) << 11 & 16383, true, (byte)102);
                  npc.teleport(plane, localX, localY, true, npc.getSize((byte)42), 862979314);
               }
            }
         }
      }

   }

   public float getBrightness(int dummy) {
      return this.brightness;
   }

   public int getLoadPercentValue() {
      return 100 - this.pendingArchives * 1581674260 / (1030048563 * this.initialProgressMax);
   }

   /**
    * Repeats loadTemplateMap step for step, from objectData setup through the region list to
    * loadChunk.
    */
   void loadRegionsFromQueue() {
      this.previousMapKind = this.mapKind;
      this.setMapSize(ClientConfig.TEMPLATE_SIZE, -1478173838);

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               this.objectData[plane][x][y] = -1;
            }
         }
      }

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-892528843); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)100)) {
         int rotation = 335334357 * chunk.rotation;
         boolean swapAxes = (rotation & 1) == 1;
         int sourceX = 317160953 * chunk.sourceX >> 3;
         int sourceY = 1048845071 * chunk.sourceY >> 3;
         int destX = chunk.destX * -804888675;
         int destY = 207951495 * chunk.destY;
         int sourcePlane = chunk.sourcePlane * 426302457;
         int destPlane = -1396600245 * chunk.destPlane;
         int width = -1714703759 * chunk.width;
         int length = chunk.length * 1991194235;
         int offsetY = 0;
         int startOffsetX = 0;
         int stepX = 1;
         int stepY = 1;
         if(rotation == 1) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(2 == rotation) {
            startOffsetX = width - 1;
            offsetY = length - 1;
            stepX = -1;
            stepY = -1;
         } else if(3 == rotation) {
            offsetY = length - 1;
            stepX = 1;
            stepY = -1;
         }

         for(int y = sourceY; y < sourceY + length; ++y) {
            int offsetX = startOffsetX;

            for(int x = sourceX; x < sourceX + width; ++x) {
               if(swapAxes) {
                  this.objectData[destPlane][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (sourcePlane << 24) + (rotation << 1);
               } else {
                  this.objectData[destPlane][offsetX + destX][offsetY + destY] = (y << 3) + (sourcePlane << 24) + (x << 14) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      int count = 1386354717 * client.templateChunkCount;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1532410810); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)100)) {
         int startX = 317160953 * chunk.sourceX >>> 3;
         int startY = 1048845071 * chunk.sourceY >>> 3;
         int endX = chunk.width * -1714703759 + startX;
         if((endX & 7) == 0) {
            --endX;
         }

         endX >>>= 3;
         int endY = chunk.length * 1991194235 + startY;
         if((endY & 7) == 0) {
            --endY;
         }

         endY >>>= 3;

         for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
            for(int regionY = startY >>> 3; regionY <= endY; ++regionY) {
               int regionId = regionX << 8 | regionY;
               boolean known = false;

               for(int index = 0; index < count; ++index) {
                  if(regionId == this.regionIds[index]) {
                     known = true;
                     break;
                  }
               }

               if(!known && ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                  this.regionIds[count] = regionId;
                  this.archiveIds[count] = this.getArchiveId(regionX, regionY);
                  ++count;
               }
            }
         }
      }

      this.regionCount = -250912555 * count;
      this.loadChunk(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, 5, false, (byte)-35);
   }

   public byte[][][] getHeightMaps(int dummy) {
      return this.heightMaps;
   }

   public int getCullDistanceValue(int dummy) {
      return 1642116149 * this.cullDistance;
   }

   public int getSpanX() {
      return this.sizeX * 108021607;
   }

   /**
    * Reads in wire order: map size id, the kind byte meh, centre chunk x, a flag byte whose bit 0
    * forces a reload, and centre chunk y. It then reads bit-packed chunk references for every
    * plane and chunk, a byte with the region count, and builds the region list from those
    * references.
    */
   void readDynamicMap(RSBitBuffer stream, byte dummy) {
      int mapType = stream.readUnsignedByte128((byte)1);
      int meh = stream.readUnsigned128Byte((byte)-126);
      // meh values 1 to 4 pick a dynamic kind; any other value keeps the kind set by
      // loadRegionFromMessage.
      if(1 == meh) {
         this.mapKind = ObjectKind.DYNAMIC_TYPE_1;
      } else if(2 == meh) {
         this.mapKind = ObjectKind.DYNAMIC_TYPE_2;
      } else if(3 == meh) {
         this.mapKind = ObjectKind.DYNAMIC_TYPE_3;
      } else if(4 == meh) {
         this.mapKind = ObjectKind.DYNAMIC_TYPE_4;
      }

      int chunkX = stream.readUnsignedShort128((byte)1);
      int flags = stream.readUnsignedByteC(-1635396012);
      boolean refresh = (flags & 1) != 0;
      int chunkY = stream.readUnsignedShortLE128(1768062944);
      // NPC tracking is reset before the map size changes, and only for the region in the
      // foreground.
      if(!this.backgroundLoad) {
         this.resetNpcTracking((byte)60);
      }

      this.setMapSize(MapSizes.forId(mapType, -1794032363), -916893396);
      stream.initBitAccess(823903);

      // One presence bit per chunk in plane, x, y order, followed by a 26-bit reference when set.
      // A 104-tile scene has 13 by 13 chunks, so at least 676 bits are read.
      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               int present = stream.getBits(1, 1204488569);
               if(1 == present) {
                  this.objectData[plane][x][y] = stream.getBits(26, -895526277);
               } else {
                  this.objectData[plane][x][y] = -1;
               }
            }
         }
      }

      // The byte reads below start after bit access ends, so the region count follows the bit
      // field directly.
      stream.finishBitAccess((byte)99);
      int size = stream.readUnsignedByte((short)-8626);
      this.regionIds = new int[size];
      this.archiveIds = new int[size];
      this.terrainFiles = new byte[size][];
      this.landFiles = new byte[size][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[size][];
      this.secondaryLandFiles = new byte[size][];
      size = 0;

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < this.sizeY * 192539169 >> 3; ++y) {
               int packed = this.objectData[plane][x][y];
               if(-1 != packed) {
                  int sourceX = packed >> 14 & 1023;
                  int sourceY = packed >> 3 & 2047;
                  int regionId = sourceY / 8 + (sourceX / 8 << 8);

                  for(int index = 0; index < size; ++index) {
                     if(this.regionIds[index] == regionId) {
                        // A region already listed is marked -1 to skip it.
                        regionId = -1;
                        break;
                     }
                  }

                  if(regionId != -1) {
                     // Region x and y come back out of the id, x from bits 8-15 and y from the low
                     // 8 bits, for the archive lookup.
                     int regionX = regionId >> 8 & 255;
                     int regionY = regionId & 255;
                     if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                        this.regionIds[size] = regionId;
                        this.archiveIds[size] = this.getArchiveId(regionX, regionY);
                        ++size;
                     }
                  }
               }
            }
         }
      }

      this.regionCount = size * -250912555;
      this.loadChunk(chunkX, chunkY, 5, refresh, (byte)-97);
   }

   /**
    * Measures progress by pending objects against the peak count, instead of by archives as the
    * other percentage getters do.
    */
   public int getLoadPercentAlt(byte dummy) {
      return 100 - this.loadedObjectCount * -1154521020 / (this.maxLoadedCount * -2006144977);
   }

   public int getSpanY() {
      return this.sizeY * 192539169;
   }

   /**
    * Replaces the tile renderer with one sized in 8-tile chunks. When asked and a renderer exists,
    * it carries the old transition target over as the new overlay; otherwise the new renderer
    * starts with none.
    */
   public void rebuildTerrain(boolean keepOverlay, int dummy) {
      ParticleState overlay = null;
      if(this.tileRenderer != null && keepOverlay) {
         overlay = this.tileRenderer.getTransitionTarget((byte)-101);
      }

      this.tileRenderer = new TileRenderer(RenderHolder.renderer, ScriptOps.spriteArchive, this.sizeX * 108021607 >> 3, this.sizeY * 192539169 >> 3);
      if(overlay != null) {
         this.tileRenderer.setRegionOverlay(this, overlay, 0, (byte)-2);
      }

   }

   public int getCullDistance() {
      return 1642116149 * this.cullDistance;
   }

   public int getViewDistance() {
      return 1642116149 * this.cullDistance;
   }

   public int getRenderDistance() {
      return 1642116149 * this.cullDistance;
   }

   public int getTileBudgetA() {
      return -1886531467 * this.tileBudget;
   }

   public int getTileBudgetB() {
      return -1886531467 * this.tileBudget;
   }

   public int getTileBudgetC() {
      return -1886531467 * this.tileBudget;
   }

   public int getTileBudgetD() {
      return -1886531467 * this.tileBudget;
   }

   /**
    * Repeats spawnNpcs step for step, including the slot, spawn and update limits.
    */
   void spawnNpcsFromFiles() {
      int fileCount = this.npcFiles.length;

      for(int index = 0; index < fileCount; ++index) {
         if(this.npcFiles[index] != null) {
            int regionSlot = -1;

            for(int slot = 0; slot < -1804006041 * client.npcRegionCount; ++slot) {
               if(this.regionIds[index] == client.npcRegionIds[slot]) {
                  regionSlot = slot;
                  break;
               }
            }

            if(-1 == regionSlot) {
               client.npcRegionIds[client.npcRegionCount * -1804006041] = this.regionIds[index];
               regionSlot = (client.npcRegionCount += 2038873687) * -1804006041 - 1;
            }

            RSByteBuffer buffer = new RSByteBuffer(this.npcFiles[index]);
            int spawnIndex = 0;

            while(buffer.index * 1035703165 < this.npcFiles[index].length && spawnIndex < 511 && 1361151531 * client.npcUpdateCount < 1023) {
               int npcIndex = regionSlot | spawnIndex++ << 6;
               int packed = buffer.readUnsignedShort();
               int plane = packed >> 14;
               int offsetX = packed >> 7 & 63;
               int offsetY = packed & 63;
               int localX = (this.regionIds[index] >> 8) * 64 - this.sceneBase.gameSceneBaseX * -304916251 + offsetX;
               int localY = offsetY + ((this.regionIds[index] & 255) * 64 - -487893351 * this.sceneBase.gameSceneBaseY);
               NPCDefinitions definition = (NPCDefinitions)FontMetrics.npcLoader.getDefinition(buffer.readUnsignedShort(), -2109787054);
               ObjectNode existing = (ObjectNode)client.npcTable.get(npcIndex);
               if(existing == null && (definition.spawnFlags & 1) > 0 && localX >= 0 && localX + definition.size * 993199317 < this.sizeX * 108021607 && localY >= 0 && localY + 993199317 * definition.size < this.sizeY * 192539169) {
                  NPC npc = new NPC(this.sceneMap);
                  npc.targetIndex = npcIndex * 668558669;
                  ObjectNode node = new ObjectNode(npc);
                  client.npcTable.put(node, npcIndex);
                  client.npcNodes[(client.npcCount += 1986004665) * -835969143 - 1] = node;
                  client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = npcIndex;
                  npc.idleTicks = client.cycle * 627038771;
                  npc.setDefinition(definition, 972930207);
                  npc.setSize(993199317 * npc.definition.size, (byte)-56);
                  npc.moveSpeed = (npc.definition.rotationSpeed * -1484849599 << 3) * 1700070401;
                  npc.setFacing(npc.definition.colorPalette.getDirection(-239565689).getId((byte)-79) << 11 & 16383, true, (byte)83);
                  npc.teleport(plane, localX, localY, true, npc.getSize((byte)89), -1848114925);
               }
            }
         }
      }

   }

   /**
    * An interrupt just ends the pause early and loading carries on. pauseThreadB and pauseThreadC
    * behave the same.
    */
   void pauseThread(int millis, int dummy) {
      try {
         Thread.sleep((long)millis);
      } catch (InterruptedException e) {
         ;
      }

   }

   public PathGrid getMapIcon(int dummy) {
      return this.pathGrid;
   }

   /**
    * Same computation as updateCullDistance; recomputeTileBudgetA and recomputeTileBudgetB also
    * repeat it.
    */
   public void recomputeTileBudget() {
      this.cullDistance = -400652632;
      if(108021607 * this.sizeX == 0) {
         this.tileBudget = 1719452982;
      } else {
         this.tileBudget = 1382383581 * (int)(this.sizeX * 108021607 * 34.46D);
      }

      this.tileBudget = (-1886531467 * this.tileBudget << 2) * 1382383581;
      if(RenderHolder.renderer.hasExtendedView()) {
         this.tileBudget -= 889210368;
      }

   }

   public int getLoadPercentInt() {
      return 100 - this.pendingArchives * 1581674260 / (1030048563 * this.initialProgressMax);
   }

   public CommandSender getSceneState(int dummy) {
      return this.commandSender;
   }

   // region x in the low 7 bits, region y above it
   int getArchiveId(int regionX, int regionY) {
      // Region (50, 53) gives 50 | 53 << 7 = 6834. Region x must stay below 128 or it overlaps the
      // y bits.
      return regionX | regionY << 7;
   }

   public int getLoadPercentCount() {
      return 100 - this.pendingArchives * 1581674260 / (1030048563 * this.initialProgressMax);
   }

   /**
    * Drops both loaders, releases the collision map, resets the tile renderer's tiles and flushes
    * the graph's request queue before dropping the graph. continueLoading calls it before building
    * a new scene, and on the previous region after a swap.
    */
   void releaseResources(byte dummy) {
      this.secondaryLandscape = null;
      this.landscape = null;
      if(this.collisionMap != null) {
         this.collisionMap.release((byte)0);
      }

      if(this.tileRenderer != null) {
         this.tileRenderer.resetTiles((byte)0);
      }

      if(this.sceneMap != null) {
         this.sceneMap.requestQueue.flushAll(129834063);
         this.sceneMap = null;
      }

   }

   public void resetSceneBaseAlt() {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   /**
    * Reallocates only when a different size object is passed, so repeated loads at one size keep
    * their arrays. Both dimensions come from size.size. Reallocation discards all per-tile data
    * and the tile renderer's overlay; a size of 104 gives objectData of 4 by 13 by 13 chunks and
    * 104 by 104 tile arrays.
    */
   void setMapSize(ClientConfig size, int dummy) {
      if(this.mapSize != size) {
         this.sizeX = (this.sizeY = 2104765685 * size.size) * 2025059639;
         this.objectData = new int[4][this.sizeX * 108021607 >> 3][this.sizeY * 192539169 >> 3];
         this.tileSettings = new int[108021607 * this.sizeX][this.sizeY * 192539169];
         this.tileOverlays = new int[this.sizeX * 108021607][192539169 * this.sizeY];
         this.heightMaps = new byte[4][108021607 * this.sizeX][192539169 * this.sizeY];
         this.collisionMap = new CollisionMap(4, this.sizeX * 108021607, this.sizeY * 192539169);
         this.rebuildTerrain(false, -775012926);
         ClientUtils.allocateWalkGrid();
         this.mapSize = size;
      }

   }

   public void reinitSceneBase() {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   /**
    * Copies the graph's sprite map into spriteMap before flushing and dropping the graph, so the
    * next graph receives it through setSpriteMap. Nothing happens when there is no graph.
    */
   public void releaseAndSaveState() {
      if(this.sceneMap != null) {
         LoginStarter.clearStack(-491494022);
         this.spriteMap = this.sceneMap.copySpriteMap((byte)113);
         this.sceneMap.requestQueue.flushAll(-553532007);
         this.sceneMap = null;
      }

   }

   /**
    * Same reset as resetLoadState; resetLoadStateB and resetLoadStateC repeat it.
    */
   public void resetLoadStateAlt() {
      this.loadState = LoadState.IDLE;
      this.pendingArchives = 0;
      this.initialProgressMax = 131835899;
      this.loadedObjectCount = 0;
      this.maxLoadedCount = 1482268367;
      this.lastLoadTick = 0;
   }

   public void resetLoadStateB() {
      this.loadState = LoadState.IDLE;
      this.pendingArchives = 0;
      this.initialProgressMax = 131835899;
      this.loadedObjectCount = 0;
      this.maxLoadedCount = 1482268367;
      this.lastLoadTick = 0;
   }

   public void resetLoadStateC() {
      this.loadState = LoadState.IDLE;
      this.pendingArchives = 0;
      this.initialProgressMax = 131835899;
      this.loadedObjectCount = 0;
      this.maxLoadedCount = 1482268367;
      this.lastLoadTick = 0;
   }

   public void restoreSceneBase() {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   public void refreshTerrainState() {
      this.tileRenderer.setRegionOverlay(this, null, 0, (byte)-101);
   }

   public void recomputeTileBudgetA() {
      this.cullDistance = -400652632;
      if(108021607 * this.sizeX == 0) {
         this.tileBudget = 1719452982;
      } else {
         this.tileBudget = 1382383581 * (int)(this.sizeX * 108021607 * 34.46D);
      }

      this.tileBudget = (-1886531467 * this.tileBudget << 2) * 1382383581;
      if(RenderHolder.renderer.hasExtendedView()) {
         this.tileBudget -= 889210368;
      }

   }

   public void recomputeTileBudgetB() {
      this.cullDistance = -400652632;
      if(108021607 * this.sizeX == 0) {
         this.tileBudget = 1719452982;
      } else {
         this.tileBudget = 1382383581 * (int)(this.sizeX * 108021607 * 34.46D);
      }

      this.tileBudget = (-1886531467 * this.tileBudget << 2) * 1382383581;
      if(RenderHolder.renderer.hasExtendedView()) {
         this.tileBudget -= 889210368;
      }

   }

   /**
    * Moves entities by the change in scene base, in tiles, scaled by 512 for world positions.
    * State 5 moves NPCs without checks. Any other state rebuilds the NPC update list, dropping
    * NPCs that leave the scene. Players, hint arrows, pending objects, ground items and camera
    * values follow, and projectiles, spot animations and sounds are cleared.
    */
   void shiftRegion(int gameState, byte dummy) {
      // Delta in tiles. A base moving from 3152 to 3200 gives deltaX 48, so an NPC at world x
      // 30000 ends at 30000 - 48 × 512 = 5424.
      int deltaX = this.sceneBase.gameSceneBaseX * -304916251 - this.previousSceneBase.gameSceneBaseX * -304916251;
      int deltaY = this.sceneBase.gameSceneBaseY * -487893351 - this.previousSceneBase.gameSceneBaseY * -487893351;
      if(gameState == 5) {
         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;

               for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                  npc.walkingQueueX[step] -= deltaX;
                  npc.walkingQueueY[step] -= deltaY;
               }

               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(deltaY * 512);
               npc.setWorldPosition(position);
               position.release();
            }
         }
      } else {
         boolean removed = false;
         // The update list is rebuilt from zero, holding only the NPCs that stay.
         client.npcUpdateCount = 0;
         int maxX = this.sizeX * -527512064 - 512;
         int maxY = this.sizeY * -204193280 - 512;

         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;
               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(512 * deltaY);
               npc.setWorldPosition(position);
               // An NPC stays only if its shifted position lies within maxX and maxY and every
               // walking-queue step is inside the scene; otherwise its definition is cleared and
               // its node unlinked.
               if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.z >= 0 && (int)position.z <= maxY) {
                  boolean inBounds = true;

                  for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                     npc.walkingQueueX[step] -= deltaX;
                     npc.walkingQueueY[step] -= deltaY;
                     if(npc.walkingQueueX[step] < 0 || npc.walkingQueueX[step] >= this.sizeX * 108021607 || npc.walkingQueueY[step] < 0 || npc.walkingQueueY[step] >= this.sizeY * 192539169) {
                        inBounds = false;
                     }
                  }

                  if(inBounds) {
                     client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = npc.targetIndex * -482583675;
                  } else {
                     npc.setDefinition(null, 1960069964);
                     node.unlink((byte)8);
                     removed = true;
                  }
               } else {
                  npc.setDefinition(null, -141339742);
                  node.unlink((byte)8);
                  removed = true;
               }

               position.release();
            }
         }

         // After removals, npcCount is set to the table size and the node list is refilled from
         // the table in iteration order, with no gaps.
         if(removed) {
            client.npcCount = client.npcTable.size(-819706405) * 1986004665;
            int slot = 0;
            Iterator iterator = client.npcTable.iterator();

            while(iterator.hasNext()) {
               ObjectNode node = (ObjectNode)iterator.next();
               client.npcNodes[slot++] = node;
            }
         }
      }

      // All 2048 player slots are shifted with no bounds check, so players are never dropped here.
      for(int index = 0; index < 2048; ++index) {
         Player player = client.playerList[index];
         if(player != null) {
            for(int step = 0; step < player.walkingQueueX.length; ++step) {
               player.walkingQueueX[step] -= deltaX;
               player.walkingQueueY[step] -= deltaY;
            }

            Vector3 position = Vector3.copy(player.getTransform().position);
            position.x -= (float)(deltaX * 512);
            position.z -= (float)(deltaY * 512);
            player.setWorldPosition(position);
            position.release();
         }
      }

      HintArrow[] arrows = client.hintArrows;

      for(int index = 0; index < arrows.length; ++index) {
         HintArrow arrow = arrows[index];
         if(arrow != null) {
            arrow.tileX -= deltaX * -1094625792;
            arrow.tileY -= deltaY * -617019904;
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.pendingList.first(-1218097883); object != null; object = (PendingObject)PendingObject.pendingList.next((byte)62)) {
         object.x -= 1192261023 * deltaX;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(717435093 * object.newId, -841844717);
         int width;
         int length;
         // Odd rotations swap the definition's width and length. A 2-by-3 object at rotation 1
         // becomes 3 by 2, so at x -3 its far edge sits at 0 and it is unlinked.
         if((-90658203 * object.newRotation & 1) == 0) {
            width = -682397399 * definition.sizeX;
            length = definition.sizeY * -1613778849;
         } else {
            width = definition.sizeY * -1613778849;
            length = definition.sizeX * -682397399;
         }

         // Objects whose footprint lies wholly outside the scene are unlinked, except on
         // DYNAMIC_TYPE_4 maps, which keep them.
         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (width + 2056873567 * object.x <= 0 || length + object.y * -1131906081 <= 0 || object.x * 2056873567 >= this.sizeX * 108021607 || object.y * -1131906081 >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.activeObjects.first(-1326097623); object != null; object = (PendingObject)PendingObject.activeObjects.next((byte)50)) {
         object.x -= deltaX * 1192261023;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(object.newId * 717435093, -859102866);
         int width;
         int length;
         if((object.newRotation * -90658203 & 1) == 0) {
            width = definition.sizeX * -682397399;
            length = definition.sizeY * -1613778849;
         } else {
            width = -1613778849 * definition.sizeY;
            length = definition.sizeX * -682397399;
         }

         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (2056873567 * object.x + width <= 0 || length + -1131906081 * object.y <= 0 || 2056873567 * object.x >= this.sizeX * 108021607 || -1131906081 * object.y >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(ItemStack item = (ItemStack)client.groundItems.first(-1943904881); item != null; item = (ItemStack)client.groundItems.next(849825104)) {
         // From the key: x in the low 14 bits, y in the next 14, plane in bits 28-29. Items are
         // not moved, only checked against the new base.
         int plane = (int)(2432536641669018133L * item.key >> 28 & 3L);
         int worldX = (int)(2432536641669018133L * item.key & 16383L);
         int localX = worldX - -304916251 * this.sceneBase.gameSceneBaseX;
         int worldY = (int)(item.key * 2432536641669018133L >> 14 & 16383L);
         int localY = worldY - this.sceneBase.gameSceneBaseY * -487893351;
         // With no graph nothing happens. Items inside both the scene and the graph's bounds have
         // their special object removed from the graph; the rest are unlinked unless the map is
         // DYNAMIC_TYPE_4.
         if(this.sceneMap != null) {
            if(localX >= 0 && localY >= 0 && localX < this.sizeX * 108021607 && localY < 192539169 * this.sizeY && localX < -864485111 * this.sceneMap.sizeX && localY < 1261297955 * this.sceneMap.sizeY) {
               if(this.sceneMap.tiles != null) {
                  this.sceneMap.removeSpecialObject(plane, localX, localY, -351579115);
               }
            } else if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind) {
               item.unlink((byte)8);
            }
         }
      }

      // Shifted only when the stored region id is non-zero.
      if(ClientUtils.lastRegionId * 1624088993 != 0) {
         ClientUtils.lastRegionId -= deltaX * 717390433;
         ClientUtils.lastSceneId -= deltaY * 150893051;
      }

      SceneLights.reset(false, (byte)4);
      // State 5 shifts the target and focus values and resets client state unless the mode reads 5
      // or 3; other states shift the camera. A move larger than the scene size on either axis
      // leaves no overlap, so the tile renderer is marked dirty.
      if(gameState == 5) {
         client.targetX -= deltaX * -904140288;
         client.targetY -= deltaY * 204040704;
         ConfigTable.loadedCount -= deltaX * 1261219328;
         CameraFocusTracker.focusY -= 574305792 * deltaY;
         if(ErrorReport.mode * -1958058865 != 5 && ErrorReport.mode * -1958058865 != 3) {
            TimeSource.resetClientState(VarpBitAccessor.getDisplayMode(-134188917), 1163130028);
         }
      } else {
         ClientStateManager.stateCounter -= deltaX * 190084525;
         CameraController.idCounter -= deltaY * 870968563;
         ComponentFactory.instanceCount -= deltaX * -936222405;
         AccessLevel.pendingCount -= -233865697 * deltaY;
         SceneCamera.cameraX -= 468778496 * deltaX;
         PlayerStateCache.updateGeneration -= deltaY * -2132944384;
         if(Math.abs(deltaX) > this.sizeX * 108021607 || Math.abs(deltaY) > this.sizeY * 192539169) {
            this.tileRenderer.markDirty(-1968826715);
         }
      }

      PacketUtil.resetPendingState(1009821212);
      SessionCloser.close(-1281912835);
      client.projectiles.clear((byte)20);
      client.spotAnims.clear((byte)123);
      client.soundEffects.clear((byte)-102);
      SoundSynthesizer.flushCaches(-481558143);
   }

   public int getRegionWidth() {
      return this.sizeX * 108021607;
   }

   /**
    * Repeats loadAroundPlayer step for step; loadAroundPlayerC and loadAroundPlayerD do too.
    */
   void loadAroundPlayerB() {
      this.setMapSize(MapSizes.forId(ObjectKind.preferences.displayMode.getValue(1153596986), -1794032363), -90286133);
      int baseX = this.sceneBase.gameSceneBaseX * -304916251;
      int baseY = this.sceneBase.gameSceneBaseY * -487893351;
      int centerX = (baseX >> 3) + (SceneCamera.cameraX * 874104703 >> 12);
      int centerY = (PlayerStateCache.updateGeneration * -1414455579 >> 12) + (baseY >> 3);
      ScriptTable.localPlayer.plane = 0;
      LoadingScreen.counter = 0;
      ScriptTable.localPlayer.setPosition(8, 8, (byte)71);
      int count = 18;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = new byte[count][];
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(int regionX = (centerX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (centerX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (centerY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + centerY) / 8; ++regionY) {
            int regionId = (regionX << 8) + regionY;
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[count] = regionId;
               this.archiveIds[count] = this.getArchiveId(regionX, regionY);
               ++count;
            }
         }
      }

      this.regionCount = count * -250912555;
      int nextState;
      if(16 == -1805158297 * client.gameState) {
         nextState = 12;
      } else if(-1805158297 * client.gameState == 17) {
         nextState = 13;
      } else if(19 == client.gameState * -1805158297) {
         nextState = 18;
      } else {
         if(14 != client.gameState * -1805158297) {
            throw new RuntimeException("" + -1805158297 * client.gameState);
         }

         nextState = 0;
      }

      this.loadChunk(centerX, centerY, nextState, false, (byte)-30);
   }

   void loadAroundPlayerC() {
      this.setMapSize(MapSizes.forId(ObjectKind.preferences.displayMode.getValue(2069877025), -1794032363), -261628452);
      int baseX = this.sceneBase.gameSceneBaseX * -304916251;
      int baseY = this.sceneBase.gameSceneBaseY * -487893351;
      int centerX = (baseX >> 3) + (SceneCamera.cameraX * 874104703 >> 12);
      int centerY = (PlayerStateCache.updateGeneration * -1414455579 >> 12) + (baseY >> 3);
      ScriptTable.localPlayer.plane = 0;
      LoadingScreen.counter = 0;
      ScriptTable.localPlayer.setPosition(8, 8, (byte)11);
      int count = 18;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = new byte[count][];
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(int regionX = (centerX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (centerX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (centerY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + centerY) / 8; ++regionY) {
            int regionId = (regionX << 8) + regionY;
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[count] = regionId;
               this.archiveIds[count] = this.getArchiveId(regionX, regionY);
               ++count;
            }
         }
      }

      this.regionCount = count * -250912555;
      int nextState;
      if(16 == -1805158297 * client.gameState) {
         nextState = 12;
      } else if(-1805158297 * client.gameState == 17) {
         nextState = 13;
      } else if(19 == client.gameState * -1805158297) {
         nextState = 18;
      } else {
         if(14 != client.gameState * -1805158297) {
            throw new RuntimeException("" + -1805158297 * client.gameState);
         }

         nextState = 0;
      }

      this.loadChunk(centerX, centerY, nextState, false, (byte)-47);
   }

   void loadAroundPlayerD() {
      this.setMapSize(MapSizes.forId(ObjectKind.preferences.displayMode.getValue(65286636), -1794032363), -1759103731);
      int baseX = this.sceneBase.gameSceneBaseX * -304916251;
      int baseY = this.sceneBase.gameSceneBaseY * -487893351;
      int centerX = (baseX >> 3) + (SceneCamera.cameraX * 874104703 >> 12);
      int centerY = (PlayerStateCache.updateGeneration * -1414455579 >> 12) + (baseY >> 3);
      ScriptTable.localPlayer.plane = 0;
      LoadingScreen.counter = 0;
      ScriptTable.localPlayer.setPosition(8, 8, (byte)87);
      int count = 18;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = new byte[count][];
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(int regionX = (centerX - (this.sizeX * 108021607 >> 4)) / 8; regionX <= (centerX + (this.sizeX * 108021607 >> 4)) / 8; ++regionX) {
         for(int regionY = (centerY - (this.sizeY * 192539169 >> 4)) / 8; regionY <= ((this.sizeY * 192539169 >> 4) + centerY) / 8; ++regionY) {
            int regionId = (regionX << 8) + regionY;
            if(ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
               this.regionIds[count] = regionId;
               this.archiveIds[count] = this.getArchiveId(regionX, regionY);
               ++count;
            }
         }
      }

      this.regionCount = count * -250912555;
      int nextState;
      if(16 == -1805158297 * client.gameState) {
         nextState = 12;
      } else if(-1805158297 * client.gameState == 17) {
         nextState = 13;
      } else if(19 == client.gameState * -1805158297) {
         nextState = 18;
      } else {
         if(14 != client.gameState * -1805158297) {
            throw new RuntimeException("" + -1805158297 * client.gameState);
         }

         nextState = 0;
      }

      this.loadChunk(centerX, centerY, nextState, false, (byte)-43);
   }

   /**
    * Repeats loadTemplateMap step for step; loadRegionsFromQueueC and loadRegionsFromQueueD do
    * too.
    */
   void loadRegionsFromQueueB() {
      this.previousMapKind = this.mapKind;
      this.setMapSize(ClientConfig.TEMPLATE_SIZE, -934347142);

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               this.objectData[plane][x][y] = -1;
            }
         }
      }

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1841993435); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)86)) {
         int rotation = 335334357 * chunk.rotation;
         boolean swapAxes = (rotation & 1) == 1;
         int sourceX = 317160953 * chunk.sourceX >> 3;
         int sourceY = 1048845071 * chunk.sourceY >> 3;
         int destX = chunk.destX * -804888675;
         int destY = 207951495 * chunk.destY;
         int sourcePlane = chunk.sourcePlane * 426302457;
         int destPlane = -1396600245 * chunk.destPlane;
         int width = -1714703759 * chunk.width;
         int length = chunk.length * 1991194235;
         int offsetY = 0;
         int startOffsetX = 0;
         int stepX = 1;
         int stepY = 1;
         if(rotation == 1) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(2 == rotation) {
            startOffsetX = width - 1;
            offsetY = length - 1;
            stepX = -1;
            stepY = -1;
         } else if(3 == rotation) {
            offsetY = length - 1;
            stepX = 1;
            stepY = -1;
         }

         for(int y = sourceY; y < sourceY + length; ++y) {
            int offsetX = startOffsetX;

            for(int x = sourceX; x < sourceX + width; ++x) {
               if(swapAxes) {
                  this.objectData[destPlane][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (sourcePlane << 24) + (rotation << 1);
               } else {
                  this.objectData[destPlane][offsetX + destX][offsetY + destY] = (y << 3) + (sourcePlane << 24) + (x << 14) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      int count = 1386354717 * client.templateChunkCount;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1755861196); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)33)) {
         int startX = 317160953 * chunk.sourceX >>> 3;
         int startY = 1048845071 * chunk.sourceY >>> 3;
         int endX = chunk.width * -1714703759 + startX;
         if((endX & 7) == 0) {
            --endX;
         }

         endX >>>= 3;
         int endY = chunk.length * 1991194235 + startY;
         if((endY & 7) == 0) {
            --endY;
         }

         endY >>>= 3;

         for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
            for(int regionY = startY >>> 3; regionY <= endY; ++regionY) {
               int regionId = regionX << 8 | regionY;
               boolean known = false;

               for(int index = 0; index < count; ++index) {
                  if(regionId == this.regionIds[index]) {
                     known = true;
                     break;
                  }
               }

               if(!known && ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                  this.regionIds[count] = regionId;
                  this.archiveIds[count] = this.getArchiveId(regionX, regionY);
                  ++count;
               }
            }
         }
      }

      this.regionCount = -250912555 * count;
      this.loadChunk(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, 5, false, (byte)-35);
   }

   void loadRegionsFromQueueC() {
      this.previousMapKind = this.mapKind;
      this.setMapSize(ClientConfig.TEMPLATE_SIZE, -620576770);

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               this.objectData[plane][x][y] = -1;
            }
         }
      }

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1125746691); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)64)) {
         int rotation = 335334357 * chunk.rotation;
         boolean swapAxes = (rotation & 1) == 1;
         int sourceX = 317160953 * chunk.sourceX >> 3;
         int sourceY = 1048845071 * chunk.sourceY >> 3;
         int destX = chunk.destX * -804888675;
         int destY = 207951495 * chunk.destY;
         int sourcePlane = chunk.sourcePlane * 426302457;
         int destPlane = -1396600245 * chunk.destPlane;
         int width = -1714703759 * chunk.width;
         int length = chunk.length * 1991194235;
         int offsetY = 0;
         int startOffsetX = 0;
         int stepX = 1;
         int stepY = 1;
         if(rotation == 1) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(2 == rotation) {
            startOffsetX = width - 1;
            offsetY = length - 1;
            stepX = -1;
            stepY = -1;
         } else if(3 == rotation) {
            offsetY = length - 1;
            stepX = 1;
            stepY = -1;
         }

         for(int y = sourceY; y < sourceY + length; ++y) {
            int offsetX = startOffsetX;

            for(int x = sourceX; x < sourceX + width; ++x) {
               if(swapAxes) {
                  this.objectData[destPlane][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (sourcePlane << 24) + (rotation << 1);
               } else {
                  this.objectData[destPlane][offsetX + destX][offsetY + destY] = (y << 3) + (sourcePlane << 24) + (x << 14) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      int count = 1386354717 * client.templateChunkCount;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1618567771); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)103)) {
         int startX = 317160953 * chunk.sourceX >>> 3;
         int startY = 1048845071 * chunk.sourceY >>> 3;
         int endX = chunk.width * -1714703759 + startX;
         if((endX & 7) == 0) {
            --endX;
         }

         endX >>>= 3;
         int endY = chunk.length * 1991194235 + startY;
         if((endY & 7) == 0) {
            --endY;
         }

         endY >>>= 3;

         for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
            for(int regionY = startY >>> 3; regionY <= endY; ++regionY) {
               int regionId = regionX << 8 | regionY;
               boolean known = false;

               for(int index = 0; index < count; ++index) {
                  if(regionId == this.regionIds[index]) {
                     known = true;
                     break;
                  }
               }

               if(!known && ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                  this.regionIds[count] = regionId;
                  this.archiveIds[count] = this.getArchiveId(regionX, regionY);
                  ++count;
               }
            }
         }
      }

      this.regionCount = -250912555 * count;
      this.loadChunk(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, 5, false, (byte)10);
   }

   /**
    * Same as releaseAndSaveState.
    */
   public void releaseAndSaveStateB(int dummy) {
      if(this.sceneMap != null) {
         LoginStarter.clearStack(1154272091);
         this.spriteMap = this.sceneMap.copySpriteMap((byte)122);
         this.sceneMap.requestQueue.flushAll(1426556342);
         this.sceneMap = null;
      }

   }

   /**
    * Same rules as resetNpcTracking.
    */
   void resetNpcTrackingB() {
      if(this.mapKind != ObjectKind.TEMPLATE && ObjectKind.TEMPLATE != this.previousMapKind) {
         if(this.mapKind == ObjectKind.DYNAMIC_TYPE_1 || this.mapKind == ObjectKind.DYNAMIC_TYPE_3 || this.previousMapKind != this.mapKind && (ObjectKind.NORMAL == this.mapKind || ObjectKind.NORMAL == this.previousMapKind)) {
            Iterator iterator = client.npcTable.iterator();

            while(iterator.hasNext()) {
               ObjectNode node = (ObjectNode)iterator.next();
               TwitchBridge.detachNpcOverlay((NPC)node.value, 1156693245);
            }

            client.npcUpdateCount = 0;
            client.npcCount = 0;
            client.npcTable.clear((byte)-69);
         }

         this.previousMapKind = this.mapKind;
      }

   }

   public int[][] getTileSettings(int dummy) {
      return this.tileSettings;
   }

   /**
    * Repeats shiftRegion step for step; shiftRegionC does too, so a change to one must be carried
    * to all three.
    */
   void shiftRegionB(int gameState) {
      int deltaX = this.sceneBase.gameSceneBaseX * -304916251 - this.previousSceneBase.gameSceneBaseX * -304916251;
      int deltaY = this.sceneBase.gameSceneBaseY * -487893351 - this.previousSceneBase.gameSceneBaseY * -487893351;
      if(gameState == 5) {
         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;

               for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                  npc.walkingQueueX[step] -= deltaX;
                  npc.walkingQueueY[step] -= deltaY;
               }

               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(deltaY * 512);
               npc.setWorldPosition(position);
               position.release();
            }
         }
      } else {
         boolean removed = false;
         client.npcUpdateCount = 0;
         int maxX = this.sizeX * -527512064 - 512;
         int maxY = this.sizeY * -204193280 - 512;

         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;
               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(512 * deltaY);
               npc.setWorldPosition(position);
               if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.z >= 0 && (int)position.z <= maxY) {
                  boolean inBounds = true;

                  for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                     npc.walkingQueueX[step] -= deltaX;
                     npc.walkingQueueY[step] -= deltaY;
                     if(npc.walkingQueueX[step] < 0 || npc.walkingQueueX[step] >= this.sizeX * 108021607 || npc.walkingQueueY[step] < 0 || npc.walkingQueueY[step] >= this.sizeY * 192539169) {
                        inBounds = false;
                     }
                  }

                  if(inBounds) {
                     client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = npc.targetIndex * -482583675;
                  } else {
                     npc.setDefinition(null, 1452222352);
                     node.unlink((byte)8);
                     removed = true;
                  }
               } else {
                  npc.setDefinition(null, 1931292913);
                  node.unlink((byte)8);
                  removed = true;
               }

               position.release();
            }
         }

         if(removed) {
            client.npcCount = client.npcTable.size(-347533117) * 1986004665;
            int slot = 0;
            Iterator iterator = client.npcTable.iterator();

            while(iterator.hasNext()) {
               ObjectNode node = (ObjectNode)iterator.next();
               client.npcNodes[slot++] = node;
            }
         }
      }

      for(int index = 0; index < 2048; ++index) {
         Player player = client.playerList[index];
         if(player != null) {
            for(int step = 0; step < player.walkingQueueX.length; ++step) {
               player.walkingQueueX[step] -= deltaX;
               player.walkingQueueY[step] -= deltaY;
            }

            Vector3 position = Vector3.copy(player.getTransform().position);
            position.x -= (float)(deltaX * 512);
            position.z -= (float)(deltaY * 512);
            player.setWorldPosition(position);
            position.release();
         }
      }

      HintArrow[] arrows = client.hintArrows;

      for(int index = 0; index < arrows.length; ++index) {
         HintArrow arrow = arrows[index];
         if(arrow != null) {
            arrow.tileX -= deltaX * -1094625792;
            arrow.tileY -= deltaY * -617019904;
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.pendingList.first(-1183106672); object != null; object = (PendingObject)PendingObject.pendingList.next((byte)113)) {
         object.x -= 1192261023 * deltaX;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(717435093 * object.newId, -1989467336);
         int width;
         int length;
         if((-90658203 * object.newRotation & 1) == 0) {
            width = -682397399 * definition.sizeX;
            length = definition.sizeY * -1613778849;
         } else {
            width = definition.sizeY * -1613778849;
            length = definition.sizeX * -682397399;
         }

         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (width + 2056873567 * object.x <= 0 || length + object.y * -1131906081 <= 0 || object.x * 2056873567 >= this.sizeX * 108021607 || object.y * -1131906081 >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.activeObjects.first(-1901191699); object != null; object = (PendingObject)PendingObject.activeObjects.next((byte)10)) {
         object.x -= deltaX * 1192261023;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(object.newId * 717435093, -573810439);
         int width;
         int length;
         if((object.newRotation * -90658203 & 1) == 0) {
            width = definition.sizeX * -682397399;
            length = definition.sizeY * -1613778849;
         } else {
            width = -1613778849 * definition.sizeY;
            length = definition.sizeX * -682397399;
         }

         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (2056873567 * object.x + width <= 0 || length + -1131906081 * object.y <= 0 || 2056873567 * object.x >= this.sizeX * 108021607 || -1131906081 * object.y >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(ItemStack item = (ItemStack)client.groundItems.first(554009121); item != null; item = (ItemStack)client.groundItems.next(849825104)) {
         int plane = (int)(2432536641669018133L * item.key >> 28 & 3L);
         int worldX = (int)(2432536641669018133L * item.key & 16383L);
         int localX = worldX - -304916251 * this.sceneBase.gameSceneBaseX;
         int worldY = (int)(item.key * 2432536641669018133L >> 14 & 16383L);
         int localY = worldY - this.sceneBase.gameSceneBaseY * -487893351;
         if(this.sceneMap != null) {
            if(localX >= 0 && localY >= 0 && localX < this.sizeX * 108021607 && localY < 192539169 * this.sizeY && localX < -864485111 * this.sceneMap.sizeX && localY < 1261297955 * this.sceneMap.sizeY) {
               if(this.sceneMap.tiles != null) {
                  this.sceneMap.removeSpecialObject(plane, localX, localY, -274456603);
               }
            } else if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind) {
               item.unlink((byte)8);
            }
         }
      }

      if(ClientUtils.lastRegionId * 1624088993 != 0) {
         ClientUtils.lastRegionId -= deltaX * 717390433;
         ClientUtils.lastSceneId -= deltaY * 150893051;
      }

      SceneLights.reset(false, (byte)9);
      if(gameState == 5) {
         client.targetX -= deltaX * -904140288;
         client.targetY -= deltaY * 204040704;
         ConfigTable.loadedCount -= deltaX * 1261219328;
         CameraFocusTracker.focusY -= 574305792 * deltaY;
         if(ErrorReport.mode * -1958058865 != 5 && ErrorReport.mode * -1958058865 != 3) {
            TimeSource.resetClientState(VarpBitAccessor.getDisplayMode(-134188917), 1163130028);
         }
      } else {
         ClientStateManager.stateCounter -= deltaX * 190084525;
         CameraController.idCounter -= deltaY * 870968563;
         ComponentFactory.instanceCount -= deltaX * -936222405;
         AccessLevel.pendingCount -= -233865697 * deltaY;
         SceneCamera.cameraX -= 468778496 * deltaX;
         PlayerStateCache.updateGeneration -= deltaY * -2132944384;
         if(Math.abs(deltaX) > this.sizeX * 108021607 || Math.abs(deltaY) > this.sizeY * 192539169) {
            this.tileRenderer.markDirty(608353873);
         }
      }

      PacketUtil.resetPendingState(-985690428);
      SessionCloser.close(-1929734406);
      client.projectiles.clear((byte)43);
      client.spotAnims.clear((byte)78);
      client.soundEffects.clear((byte)-5);
      SoundSynthesizer.flushCaches(-1310582375);
   }

   void shiftRegionC(int gameState) {
      int deltaX = this.sceneBase.gameSceneBaseX * -304916251 - this.previousSceneBase.gameSceneBaseX * -304916251;
      int deltaY = this.sceneBase.gameSceneBaseY * -487893351 - this.previousSceneBase.gameSceneBaseY * -487893351;
      if(gameState == 5) {
         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;

               for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                  npc.walkingQueueX[step] -= deltaX;
                  npc.walkingQueueY[step] -= deltaY;
               }

               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(deltaY * 512);
               npc.setWorldPosition(position);
               position.release();
            }
         }
      } else {
         boolean removed = false;
         client.npcUpdateCount = 0;
         int maxX = this.sizeX * -527512064 - 512;
         int maxY = this.sizeY * -204193280 - 512;

         for(int index = 0; index < -835969143 * client.npcCount; ++index) {
            ObjectNode node = client.npcNodes[index];
            if(node != null) {
               NPC npc = (NPC)node.value;
               Vector3 position = Vector3.copy(npc.getTransform().position);
               position.x -= (float)(deltaX * 512);
               position.z -= (float)(512 * deltaY);
               npc.setWorldPosition(position);
               if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.z >= 0 && (int)position.z <= maxY) {
                  boolean inBounds = true;

                  for(int step = 0; step < npc.walkingQueueX.length; ++step) {
                     npc.walkingQueueX[step] -= deltaX;
                     npc.walkingQueueY[step] -= deltaY;
                     if(npc.walkingQueueX[step] < 0 || npc.walkingQueueX[step] >= this.sizeX * 108021607 || npc.walkingQueueY[step] < 0 || npc.walkingQueueY[step] >= this.sizeY * 192539169) {
                        inBounds = false;
                     }
                  }

                  if(inBounds) {
                     client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = npc.targetIndex * -482583675;
                  } else {
                     npc.setDefinition(null, 1323669201);
                     node.unlink((byte)8);
                     removed = true;
                  }
               } else {
                  npc.setDefinition(null, -1808454621);
                  node.unlink((byte)8);
                  removed = true;
               }

               position.release();
            }
         }

         if(removed) {
            client.npcCount = client.npcTable.size(-886244655) * 1986004665;
            int slot = 0;
            Iterator iterator = client.npcTable.iterator();

            while(iterator.hasNext()) {
               ObjectNode node = (ObjectNode)iterator.next();
               client.npcNodes[slot++] = node;
            }
         }
      }

      for(int index = 0; index < 2048; ++index) {
         Player player = client.playerList[index];
         if(player != null) {
            for(int step = 0; step < player.walkingQueueX.length; ++step) {
               player.walkingQueueX[step] -= deltaX;
               player.walkingQueueY[step] -= deltaY;
            }

            Vector3 position = Vector3.copy(player.getTransform().position);
            position.x -= (float)(deltaX * 512);
            position.z -= (float)(deltaY * 512);
            player.setWorldPosition(position);
            position.release();
         }
      }

      HintArrow[] arrows = client.hintArrows;

      for(int index = 0; index < arrows.length; ++index) {
         HintArrow arrow = arrows[index];
         if(arrow != null) {
            arrow.tileX -= deltaX * -1094625792;
            arrow.tileY -= deltaY * -617019904;
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.pendingList.first(-760475931); object != null; object = (PendingObject)PendingObject.pendingList.next((byte)126)) {
         object.x -= 1192261023 * deltaX;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(717435093 * object.newId, -1981131558);
         int width;
         int length;
         if((-90658203 * object.newRotation & 1) == 0) {
            width = -682397399 * definition.sizeX;
            length = definition.sizeY * -1613778849;
         } else {
            width = definition.sizeY * -1613778849;
            length = definition.sizeX * -682397399;
         }

         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (width + 2056873567 * object.x <= 0 || length + object.y * -1131906081 <= 0 || object.x * 2056873567 >= this.sizeX * 108021607 || object.y * -1131906081 >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(PendingObject object = (PendingObject)PendingObject.activeObjects.first(-2004490418); object != null; object = (PendingObject)PendingObject.activeObjects.next((byte)89)) {
         object.x -= deltaX * 1192261023;
         object.y -= 1135018015 * deltaY;
         LocDefinition definition = (LocDefinition)this.definitionLoader.getDefinition(object.newId * 717435093, -1010499742);
         int width;
         int length;
         if((object.newRotation * -90658203 & 1) == 0) {
            width = definition.sizeX * -682397399;
            length = definition.sizeY * -1613778849;
         } else {
            width = -1613778849 * definition.sizeY;
            length = definition.sizeX * -682397399;
         }

         if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind && (2056873567 * object.x + width <= 0 || length + -1131906081 * object.y <= 0 || 2056873567 * object.x >= this.sizeX * 108021607 || -1131906081 * object.y >= this.sizeY * 192539169)) {
            object.unlink((byte)8);
         }
      }

      for(ItemStack item = (ItemStack)client.groundItems.first(-30248883); item != null; item = (ItemStack)client.groundItems.next(849825104)) {
         int plane = (int)(2432536641669018133L * item.key >> 28 & 3L);
         int worldX = (int)(2432536641669018133L * item.key & 16383L);
         int localX = worldX - -304916251 * this.sceneBase.gameSceneBaseX;
         int worldY = (int)(item.key * 2432536641669018133L >> 14 & 16383L);
         int localY = worldY - this.sceneBase.gameSceneBaseY * -487893351;
         if(this.sceneMap != null) {
            if(localX >= 0 && localY >= 0 && localX < this.sizeX * 108021607 && localY < 192539169 * this.sizeY && localX < -864485111 * this.sceneMap.sizeX && localY < 1261297955 * this.sceneMap.sizeY) {
               if(this.sceneMap.tiles != null) {
                  this.sceneMap.removeSpecialObject(plane, localX, localY, 1103716216);
               }
            } else if(ObjectKind.DYNAMIC_TYPE_4 != this.mapKind) {
               item.unlink((byte)8);
            }
         }
      }

      if(ClientUtils.lastRegionId * 1624088993 != 0) {
         ClientUtils.lastRegionId -= deltaX * 717390433;
         ClientUtils.lastSceneId -= deltaY * 150893051;
      }

      SceneLights.reset(false, (byte)72);
      if(gameState == 5) {
         client.targetX -= deltaX * -904140288;
         client.targetY -= deltaY * 204040704;
         ConfigTable.loadedCount -= deltaX * 1261219328;
         CameraFocusTracker.focusY -= 574305792 * deltaY;
         if(ErrorReport.mode * -1958058865 != 5 && ErrorReport.mode * -1958058865 != 3) {
            TimeSource.resetClientState(VarpBitAccessor.getDisplayMode(-134188917), 1163130028);
         }
      } else {
         ClientStateManager.stateCounter -= deltaX * 190084525;
         CameraController.idCounter -= deltaY * 870968563;
         ComponentFactory.instanceCount -= deltaX * -936222405;
         AccessLevel.pendingCount -= -233865697 * deltaY;
         SceneCamera.cameraX -= 468778496 * deltaX;
         PlayerStateCache.updateGeneration -= deltaY * -2132944384;
         if(Math.abs(deltaX) > this.sizeX * 108021607 || Math.abs(deltaY) > this.sizeY * 192539169) {
            this.tileRenderer.markDirty(294580703);
         }
      }

      PacketUtil.resetPendingState(-1207627153);
      SessionCloser.close(-1774471707);
      client.projectiles.clear((byte)60);
      client.spotAnims.clear((byte)118);
      client.soundEffects.clear((byte)-55);
      SoundSynthesizer.flushCaches(-1056350326);
   }

   public void resetSceneBaseB() {
      this.sceneBase = new Tile2();
      this.chunkY = 0;
      this.chunkX = 0;
   }

   void pauseThreadB(int millis) {
      try {
         Thread.sleep((long)millis);
      } catch (InterruptedException e) {
         ;
      }

   }

   void pauseThreadC(int millis) {
      try {
         Thread.sleep((long)millis);
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Same as syncWithClientState; resetView calls this version.
    */
   public void syncWithClientStateB(byte dummy) {
      if(this.backgroundLoad) {
         this.resetLoadState(125435432);
         Region active = client.region;
         this.regionCount = 1 * active.regionCount;
         this.regionIds = active.regionIds;
         this.archiveIds = active.archiveIds;
         this.terrainFiles = active.terrainFiles;
         this.landFiles = active.landFiles;
         this.npcFiles = active.npcFiles;
         this.secondaryTerrainFiles = active.secondaryTerrainFiles;
         this.secondaryLandFiles = active.secondaryLandFiles;
         this.collisionMap = active.collisionMap;
         this.tileRenderer = active.tileRenderer;
         this.objectData = active.objectData;
         this.cullDistance = active.cullDistance * 1;
         this.tileBudget = active.tileBudget * 1;
         this.mapLocation = active.mapLocation;
         this.pathGrid = active.pathGrid;
         this.tileSettings = active.tileSettings;
         this.tileOverlays = active.tileOverlays;
         this.heightMaps = active.heightMaps;
         this.mapKind = active.mapKind;
         this.mapSize = active.mapSize;
         this.sceneBase = active.sceneBase;
         this.previousSceneBase = active.previousSceneBase;
         this.chunkX = active.chunkX * 1;
         this.chunkY = 1 * active.chunkY;
         this.sizeX = active.sizeX * 1;
         this.sizeY = active.sizeY * 1;
      } else if(16 == client.gameState * -1805158297) {
         CameraState.setGameState(12, 258053486);
      } else if(-1805158297 * client.gameState == 19) {
         CameraState.setGameState(18, -933693733);
      } else if(-1805158297 * client.gameState == 17) {
         CameraState.setGameState(13, -1893642832);
      } else if(3 == client.gameState * -1805158297) {
         CameraState.setGameState(5, -1329020443);
      } else if(14 == client.gameState * -1805158297) {
         CameraState.setGameState(0, 248799584);
      }

   }

   void loadRegionsFromQueueD() {
      this.previousMapKind = this.mapKind;
      this.setMapSize(ClientConfig.TEMPLATE_SIZE, -821281627);

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX * 108021607 >> 3; ++x) {
            for(int y = 0; y < 192539169 * this.sizeY >> 3; ++y) {
               this.objectData[plane][x][y] = -1;
            }
         }
      }

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-864476675); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)71)) {
         int rotation = 335334357 * chunk.rotation;
         boolean swapAxes = (rotation & 1) == 1;
         int sourceX = 317160953 * chunk.sourceX >> 3;
         int sourceY = 1048845071 * chunk.sourceY >> 3;
         int destX = chunk.destX * -804888675;
         int destY = 207951495 * chunk.destY;
         int sourcePlane = chunk.sourcePlane * 426302457;
         int destPlane = -1396600245 * chunk.destPlane;
         int width = -1714703759 * chunk.width;
         int length = chunk.length * 1991194235;
         int offsetY = 0;
         int startOffsetX = 0;
         int stepX = 1;
         int stepY = 1;
         if(rotation == 1) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(2 == rotation) {
            startOffsetX = width - 1;
            offsetY = length - 1;
            stepX = -1;
            stepY = -1;
         } else if(3 == rotation) {
            offsetY = length - 1;
            stepX = 1;
            stepY = -1;
         }

         for(int y = sourceY; y < sourceY + length; ++y) {
            int offsetX = startOffsetX;

            for(int x = sourceX; x < sourceX + width; ++x) {
               if(swapAxes) {
                  this.objectData[destPlane][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (sourcePlane << 24) + (rotation << 1);
               } else {
                  this.objectData[destPlane][offsetX + destX][offsetY + destY] = (y << 3) + (sourcePlane << 24) + (x << 14) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      int count = 1386354717 * client.templateChunkCount;
      this.regionIds = new int[count];
      this.archiveIds = new int[count];
      this.terrainFiles = new byte[count][];
      this.landFiles = new byte[count][];
      this.npcFiles = null;
      this.secondaryTerrainFiles = new byte[count][];
      this.secondaryLandFiles = new byte[count][];
      count = 0;

      for(TemplateChunk chunk = (TemplateChunk)ViewportState.templateChunks.first(-1833211543); chunk != null; chunk = (TemplateChunk)ViewportState.templateChunks.next((byte)97)) {
         int startX = 317160953 * chunk.sourceX >>> 3;
         int startY = 1048845071 * chunk.sourceY >>> 3;
         int endX = chunk.width * -1714703759 + startX;
         if((endX & 7) == 0) {
            --endX;
         }

         endX >>>= 3;
         int endY = chunk.length * 1991194235 + startY;
         if((endY & 7) == 0) {
            --endY;
         }

         endY >>>= 3;

         for(int regionX = startX >>> 3; regionX <= endX; ++regionX) {
            for(int regionY = startY >>> 3; regionY <= endY; ++regionY) {
               int regionId = regionX << 8 | regionY;
               boolean known = false;

               for(int index = 0; index < count; ++index) {
                  if(regionId == this.regionIds[index]) {
                     known = true;
                     break;
                  }
               }

               if(!known && ModeState.archive.hasFile(this.getArchiveId(regionX, regionY), MapFileType.TERRAIN.fileId * 1992277319, -832116722)) {
                  this.regionIds[count] = regionId;
                  this.archiveIds[count] = this.getArchiveId(regionX, regionY);
                  ++count;
               }
            }
         }
      }

      this.regionCount = -250912555 * count;
      this.loadChunk(this.sizeX * 108021607 >> 4, this.sizeY * 192539169 >> 4, 5, false, (byte)-12);
   }

   /**
    * Each of these TileRenderer getters returns the same renderer through getTerrain.
    */
   public TileRenderer getStore(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getPanel(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getPipeline(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getPipelineSlot(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getTarget(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getSceneLayer(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getViewport(int dummy) {
      return this.getTerrain(dummy);
   }

   public TileRenderer getUpdater(int dummy) {
      return this.getTerrain(dummy);
   }

   /**
    * Each CollisionMap2 getter returns the current scene graph, which is null between
    * releaseResources and the next completed build.
    */
   public CollisionMap2 getCollisionMap(byte dummy) {
      return this.sceneMap;
   }

   public CollisionMap2 getCollisionMap2(byte dummy) {
      return this.sceneMap;
   }

   public CollisionMap2 getScene(byte dummy) {
      return this.sceneMap;
   }

   public CollisionMap2 getActivePlane(byte dummy) {
      return this.sceneMap;
   }

   public CollisionMap2 getRootNode(byte dummy) {
      return this.sceneMap;
   }

   public CollisionMap2 getEntityContext(byte dummy) {
      return this.sceneMap;
   }

   /**
    * These return the collision map that setMapSize allocated, shared with a background region
    * after syncWithClientState.
    */
   public CollisionMap getCollisionMap(int dummy) {
      return this.collisionMap;
   }

   public CollisionMap getCollision(int dummy) {
      return this.collisionMap;
   }

   public CollisionMap getClipping(int dummy) {
      return this.collisionMap;
   }

   /**
    * Each Tile2 getter returns the current scene base through getSceneBase.
    */
   public Tile2 getActiveTile(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getBase(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getBaseTile(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getCurrentScene(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getCurrentTile(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getMapBase(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getScene(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getSceneTile(int dummy) {
      return this.getSceneBase(dummy);
   }

   public Tile2 getTile(int dummy) {
      return this.getSceneBase(dummy);
   }

   public CommandSender getCommandSender(int dummy) {
      return this.getSceneState(dummy);
   }

   public TileRenderer getCurrent(int dummy) {
      return this.getTerrain(dummy);
   }

   public CollisionMap2 getCurrentArea(byte dummy) {
      return this.sceneMap;
   }

   /**
    * The landscape getters return the primary loader, null after releaseResources.
    */
   public LandscapeLoader getSceneRenderer(byte dummy) {
      return this.landscape;
   }

   public LandscapeLoader getGround(byte dummy) {
      return this.landscape;
   }

   public LandscapeLoader getHeightData(byte dummy) {
      return this.landscape;
   }

   public LandscapeLoader getTerrain(byte dummy) {
      return this.landscape;
   }

   /**
    * Same null rules as getPlaneData.
    */
   public byte[][] getHeightOffsets(int plane, byte dummy) {
      return this.getPlaneData(plane, dummy);
   }

   /**
    * Width getters go through getSizeX; the height-style getters below go through getSizeY.
    */
   public int getWidth(int dummy) {
      return this.getSizeX();
   }

   public int getMapWidth(int dummy) {
      return this.getSizeX();
   }

   public int getWidthTiles(int dummy) {
      return this.getSizeX();
   }

   public int getHeight(int dummy) {
      return this.getSizeY(dummy);
   }

   public int getLength(int dummy) {
      return this.getSizeY(dummy);
   }

   public int getMapHeight(int dummy) {
      return this.getSizeY(dummy);
   }

   public int getHeightTiles(int dummy) {
      return this.getSizeY(dummy);
   }

   public int getSizeZ(int dummy) {
      return this.getSizeY(dummy);
   }

   public int getPlaneTop(int dummy) {
      return this.getSizeY(dummy);
   }

   /**
    * getLevel and getPlane both return tileSettings; getTileFlags and getVisibilityFlags both
    * return heightMaps.
    */
   public int[][] getLevel(int dummy) {
      return this.getTileSettings(dummy);
   }

   public int[][] getPlane(int dummy) {
      return this.getTileSettings(dummy);
   }

   public byte[][][] getTileFlags(int dummy) {
      return this.getHeightMaps(dummy);
   }

   public byte[][][] getVisibilityFlags(int dummy) {
      return this.getHeightMaps(dummy);
   }

   /**
    * getNearPlane and getPixelX return the cull distance; getFarPlane and getPixelY return the
    * tile budget.
    */
   public int getNearPlane(int dummy) {
      return this.getCullDistance();
   }

   public int getPixelX(int dummy) {
      return this.getCullDistance();
   }

   public int getFarPlane(int dummy) {
      return this.getTileBudget(dummy);
   }

   public int getPixelY(int dummy) {
      return this.getTileBudget(dummy);
   }

   public DefinitionSource getLoader(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public DefinitionSource getObjectDefinitionLoader(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public DefinitionSource getObjectTypes(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public DefinitionSource getObjectLoader(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public DefinitionSource getMapData(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public DefinitionSource getMapObject(short dummy) {
      return this.getDefinitionLoader(dummy);
   }

   public void setLoader(DefinitionSource loader, byte dummy) {
      this.setDefinitionLoader(loader, dummy);
   }

   public PathGrid getPathGrid(int dummy) {
      return this.getMapIcon(dummy);
   }

   /**
    * rebuild and setVisible both rebuild the tile renderer, keeping its overlay when the flag is
    * set.
    */
   public void rebuild(boolean keepOverlay, int dummy) {
      this.rebuildTerrain(keepOverlay, dummy);
   }

   public void setVisible(boolean keepOverlay, int dummy) {
      this.rebuildTerrain(keepOverlay, dummy);
   }

   /**
    * The int overload recomputes cull distance and tile budget, while the byte overload reapplies
    * the terrain overlay; the argument type alone picks which runs.
    */
   public void reset(int dummy) {
      this.updateCullDistance(dummy);
   }

   public void reset(byte dummy) {
      this.reloadTerrain(dummy);
   }

   public void flush(byte dummy) {
      this.reloadTerrain(dummy);
   }

   public void notifyChanged(byte dummy) {
      this.reloadTerrain(dummy);
   }

   public void resetView(byte dummy) {
      this.syncWithClientStateB(dummy);
   }

   /**
    * Releases the scene graph, loaders and tile state; it does not save the sprite map as
    * releaseAndSaveState does.
    */
   public void release(int dummy) {
      this.releaseResources((byte) 0);
   }

   public static void setCameraTarget(int targetX, int targetY, int heightOffset, int pitch, int speed, int dummy) {
      moveCameraTo(targetX, targetY, heightOffset, pitch, speed, dummy);
   }

   /**
    * Takes the widget and context from the alternate frame when useAltFrame is set, then registers
    * a hook for them with true and 2.
    */
   static final void setWidgetHook(ScriptState state, byte dummy) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      ObjectDefinitions widget = frame.definitions;
      ScriptContext group = frame.context;
      WidgetHooks.setHook(widget, group, true, 2, state, (short)-3418);
   }

   /**
    * Pops a string from the object stack. When parseTriggers returns non-null, the last character
    * is dropped before the rest is parsed as the listener, and the widget is marked as having one.
    */
   static final void setWidgetListener(ObjectDefinitions widget, ScriptContext group, ScriptState state, int dummy) {
      String string = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      if(ScriptHelper2.parseTriggers(string, state, 212298313) != null) {
         string = string.substring(0, string.length() - 1);
      }

      widget.listener = ScriptArgs.parse(string, state, (byte)-64);
      widget.hasListener = true;
   }

   /**
    * Reads the two ints at the new stack top as the lookup key. It pushes ten values in a fixed
    * order: entry id, group, flags, four text fields, count, note, then type id. The script reads
    * them back in that order, so the miss branch pushes defaults in the same order.
    */
   static final void pushScriptEntry(ScriptState state, byte dummy) {
      state.intStackPointer -= -1210124010;
      int first = state.intStack[state.intStackPointer * -524809437];
      int second = state.intStack[1 + state.intStackPointer * -524809437];
      InfoEntry entry = EntryLookup.lookup(first, second, 521778233);
      if(entry != null) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.entryId * -513400185;
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1646279143 * entry.groupId;
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.flags * -223506679;
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.title != null ? entry.title : "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.subtitle != null ? entry.subtitle : "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.caption != null ? entry.caption : "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.details != null ? entry.details : "";
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.count * 516157135;
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.note != null ? entry.note : "";
         // A missing type pushes -1, the same as the id for a missing entry.
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry.type != null ? entry.type.getId((byte)-54) : -1;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
      }

   }

   static final void pushFlagOption(ScriptState state, int dummy) {
      // Pushes 1 when the fog preference is enabled and 0 otherwise.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.fog.isEnabled((byte)9) ? 1 : 0;
   }

   /**
    * Takes the widget and context from the alternate frame when useAltFrame is set, and runs the
    * widget op on them.
    */
   static final void runWidgetOp(ScriptState state, byte dummy) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      ObjectDefinitions widget = frame.definitions;
      ScriptContext group = frame.context;
      WidgetRunner.run(widget, group, state, (byte)-111);
   }

   /**
    * Stores the target, height offset, pitch and speed, syncing from the player first when the
    * mode reads 3. At a speed of 100 or more it sets pitch and yaw right away from the target
    * point relative to the camera, then sets the mode and targets to fixed values.
    */
   public static final void moveCameraTo(int targetX, int targetY, int heightOffset, int pitch, int speed, int dummy) {
      ComponentFactory.instanceCount = -936222405 * targetX;
      AccessLevel.pendingCount = targetY * -233865697;
      CameraTarget.heightOffset = -1998279377 * heightOffset;
      CameraController2.unusedCounter = -834322331 * pitch;
      AbstractDataStore.sharedSize = 1867313293 * speed;
      if(-1958058865 * ErrorReport.mode == 3) {
         ConfigDefinition3.syncCameraFromPlayer(-1331083372);
      }

      if(AbstractDataStore.sharedSize * -510766523 >= 100) {
         int sceneX = 2074076672 * ComponentFactory.instanceCount + 256;
         int sceneY = AccessLevel.pendingCount * 687586816 + 256;
         int height = HeightMap.getHeight(sceneX, sceneY, LoadingScreen.counter * 436150667, 838948087) - CameraTarget.heightOffset * 1860155855;
         int deltaX = sceneX - 874104703 * SceneCamera.cameraX;
         int deltaZ = height - 539360511 * AnimationDefinitions.instanceCount;
         int deltaY = sceneY - -1414455579 * PlayerStateCache.updateGeneration;
         // Horizontal distance, so pitch depends on height difference over ground distance. A rise
         // of 1000 over 1000 gives atan2 of π/4.
         int distance = (int)Math.sqrt(deltaY * deltaY + deltaX * deltaX);
         // 2607.59 is 16384 / (2π), so angles land in the 0 to 16383 range the 0x3fff mask keeps;
         // π/4 becomes 2048. Yaw uses the negated scale.
         LocFlags.cameraPitch = ((int)(Math.atan2(deltaZ, distance) * 2607.5945876176133) & 0x3fff) * 257196659;
         ClientStatics.cameraYaw = ((int)(Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 0x3fff) * -233500105;
         IdentityWeakCache.sharedCounter = 0;
         // Pitch below 1024 or above 3072 is replaced with a fixed value, so a flat or steep
         // target cannot tilt the camera past those limits.
         if(LocFlags.cameraPitch * -1925385541 < 1024) {
            LocFlags.cameraPitch = 1376373760;
         }

         if(LocFlags.cameraPitch * -1925385541 > 3072) {
            LocFlags.cameraPitch = -165846016;
         }
      }

      ErrorReport.mode = -559355460;
      ClientStatics.targetY = 230071985;
      CameraTarget.targetX = 186176885;
   }

   static final void pushWidgetIndex(ScriptState state, int dummy) {
      // Pops a widget id, resolves it through the cached definition lookup and pushes one int in
      // its place.
      ObjectDefinitions widget = ScriptOps3.getCachedDefinition(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1548920342);
      // Widgets without an item push 0 instead of its count.
      if(-634445299 * widget.cacheKeyJ != -1) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1764309305 * widget.defaultLight;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }

   }

   /**
    * Pops one int and passes it to ScriptCommands.execute as the command id.
    */
   static final void executeCommand(ScriptState state, byte dummy) {
      ScriptCommands.execute(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1517139905);
   }

   /**
    * Takes the widget and context from the alternate frame when useAltFrame is set, then passes
    * them to ObjectKind.handleWidget.
    */
   static final void runWidgetScript(ScriptState state, int dummy) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      ObjectDefinitions widget = frame.definitions;
      ScriptContext group = frame.context;
      ObjectKind.handleWidget(widget, group, state, (byte)-116);
   }

   /** The var types of the domain the synced step lists (CLIENT_STATE) carry. */
   public AbstractNodeCache getLoader(int dummy) {
      return (AbstractNodeCache) ChatInput.zCodec;
   }

   /**
    * Returns the tile renderer through getTerrain.
    */
   public TileRenderer getRenderer(int dummy) {
      return this.getTerrain(dummy);
   }

   /**
    * Returns the current scene graph through getCollisionMap2.
    */
   public CollisionMap2 getCache(byte dummy) {
      return this.getCollisionMap2(dummy);
   }
}
