/*
 * Runs pooled playback controllers for effects: small entries come from the sound archive and
 * large ones from the music archive, and the class also links them to the client connection and to
 * a few script ops. createEntry is the core path. It clamps level and rate, range-checks
 * positional requests against cameraPosition, loads or reuses an ArchiveResource, takes an idle
 * controller from controllerPool and configures it; spawnEntry and the select and lock methods
 * then hand the controller to activeControllers through activateEntry. One primary-layer entry can
 * be selected at a time, a pending one can be prepared ahead of selection, and a secondary-layer
 * entry can hold a lock on the selection until it ends. init must run first, because most methods
 * do nothing or return null until initialised is set. updateFrame, or one of its twins, must then
 * run every tick to advance countdowns, purge removed entries, send confirm packets and retire
 * finished controllers.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ColorLevelOwner {
    /**
     * Bit masks 1<<12, 1<<13 and 1<<14 (FLAG_NONE is 0); each _ALT constant holds exactly the same
     * value as its partner.
     */
    static final int FLAG_NONE = 0;
    static final int FLAG_BIT_12 = 4096;
    static final int FLAG_BIT_12_ALT = 4096;
    static final int FLAG_BIT_13 = 8192;
    static final int FLAG_BIT_13_ALT = 8192;
    static final int FLAG_BIT_14 = 16384;
    static final int FLAG_BIT_14_ALT = 16384;

    /**
     * Every controller acquireEntry has ever created. Controllers are reused and never removed
     * here, and each tick visits all of them, whether this manager owns them or not.
     */
    List controllerPool = new ArrayList();
    /**
     * Controllers handed over through activateEntry. The tick removes them when they finish;
     * findPendingEntry, releaseFinishedEntries, selectEntryWithOptions and the hide methods scan
     * only this list.
     */
    List activeControllers = new ArrayList();
    /**
     * Recently used small entries, checked by findCachedEntry before smallEntries. init builds it
     * with capacity cacheSize and attaches a TargetRemovalListener to it.
     */
    LruCache spriteCache;
    /**
     * Pool cap. It is written only in init and read only in acquireEntry, each time through a
     * multiplication, so any new access must use the same arithmetic.
     */
    int maxEntries;
    /**
     * Set once at the end of init; nearly every entry point checks it first and returns early, or
     * returns null, while it is false.
     */
    boolean initialised;
    /**
     * Maps a group id to its ThreadUtil group, created on demand by addToGroup; in the shown code
     * a controller leaves a group only when the tick retires it.
     */
    HashMap groupMap;
    /**
     * Per-mode callbacks that createEntry attaches to positional controllers; the constructor
     * binds each one to this instance.
     */
    EffectCallback panCallback;
    EffectCallback velocityCallback;
    EffectCallback fadeCallback;
    EffectCallback sweptCallback;
    /**
     * The selected primary-layer controller and its id. selectedId is written only as id *
     * 40771423 or the reset value -40771423, and it is compared only after multiplying by
     * 954727583.
     */
    ActionController selectedController;
    int selectedId;
    /**
     * Local player position with y forced to 0, refreshed each tick. It stays null until a tick
     * sees a local player that has a transform.
     */
    Vector3 cameraPosition;
    LruCache largeSpriteCache;
    /**
     * Latch that makes the entry-confirm packet for pendingController go out only once; every path
     * that replaces or clears pendingController clears it as well.
     */
    boolean packetSent;
    /**
     * Controller prepared by setPendingEntry before it is selected; selectEntryWithOptions adopts
     * it when its id matches and its state is PLAYING.
     */
    ActionController pendingController;
    /**
     * Set by lockWithEntry: pendingId is the scaled id of the secondary-layer controller and
     * pendingLocked says the lock holds. The tick clears both when that controller finishes.
     */
    int pendingId;
    boolean pendingLocked;
    /**
     * Group id that selectEntryWithOptions compares against to pick a controller's sequence id; it
     * is stored scaled through setCurrentGroup.
     */
    int currentGroup;

    /**
     * Returns the live removedEntries list. Each tick removes the listed entries from the maps and
     * then empties the list.
     */
    List getRemovedEntries(int unused) {
        return this.removedEntries;
   }

   /**
    * Passed to every loader that loadOrCreateEntry creates.
    */
   LruCache loaderCache;
   /**
    * Fades out active primary-layer controllers with length 500 and then clears the selection. If
    * one of them carries the selected id, the select packet is sent for that id and the scan stops
    * there, so primary controllers after it in the list are not faded by this call.
    */
   public void releaseFinishedEntries(int unused) {
      Iterator iterator = this.activeControllers.iterator();

      while(iterator.hasNext()) {
         ActionController controller = (ActionController)iterator.next();
         if(controller.getExtra(1883552752) == EffectLayer.LAYER_PRIMARY) {
            controller.fadeOut(500, 2089355650);
            if(controller.getContext(-229961824).getId(-2002530098) == 954727583 * this.selectedId) {
               this.sendSelectPacket(954727583 * this.selectedId, 1488439460);
               break;
            }
         }
      }

      // The selection is cleared whether or not a matching controller was found; this is the same
      // reset value that init and the tick use.
      this.selectedController = null;
      this.selectedId = -40771423;
   }

   LruCache getSpriteCache(short unused) {
      return this.spriteCache;
   }

   LruCache getLargeSpriteCache(int unused) {
      return this.largeSpriteCache;
   }

   Vector3 getCameraPosition(int unused) {
      return this.cameraPosition;
   }

   /**
    * Loaded entries keyed by id, small and large in separate maps. loadOrCreateEntry fills them,
    * and findCachedEntry falls back to them when the LRU caches miss.
    */
   HashMap smallEntries = new HashMap();
   HashMap largeEntries;
   /**
    * Entries queued to be dropped from smallEntries or largeEntries on the next tick.
    */
   List removedEntries;

   /**
    * Builds the maps and the four mode callbacks, then stores this instance in static fields of
    * other classes, so those fields reach whichever instance was constructed last.
    */
   public ColorLevelOwner() {
      this.largeEntries = new HashMap();
      this.removedEntries = new ArrayList();
      this.groupMap = new HashMap();
      this.pendingController = null;
      this.packetSent = false;
      this.panCallback = new SoundPanCalculator(this);
      this.velocityCallback = new DefaultVelocityCalculator(this);
      this.fadeCallback = new FadeCalculator(this);
      this.sweptCallback = new SweptAabbCollision(this);
      // A second construction overwrites every one of these static references.
      ColorLevelOwnerHolder.instance = ControllerRegistry.controllerManager = AnimationController.effectSet = this;
      EffectManager.effects = EffectManager.manager = EffectManager.effectQueue = EffectManager.animationRenderer = EffectManager.settings = EffectManager.mixer = EffectManager.engine = EffectManager.renderer = EffectManager.effectRenderer = EffectManager.colorLevelOwner = EffectManager.effectPlayer = EffectManager.effectHandler = EffectManager.requestSender = this;
   }

   /**
    * create, createController, createActor and createSprite all forward unchanged to createEntry
    * and share its null returns. A payload other than this manager keeps the controller outside
    * the tick's retire logic.
    */
   ActionController create(EffectLayer layer, Object payload, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, boolean large, int unused) {
      return this.createEntry(layer, payload, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, large, unused);
   }

   ActionController createController(EffectLayer layer, Object payload, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, boolean large, int unused) {
      return this.createEntry(layer, payload, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, large, unused);
   }

   ActionController createActor(EffectLayer layer, Object payload, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, boolean large, int unused) {
      return this.createEntry(layer, payload, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, large, unused);
   }

   ActionController createSprite(EffectLayer layer, Object payload, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, boolean large, int unused) {
      return this.createEntry(layer, payload, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, large, unused);
   }

   /**
    * addEffect, renderEffect and queueDraw forward to spawnEntry, which makes this manager the
    * owner and activates the controller.
    */
   void addEffect(EffectLayer layer, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, int countdown, byte unused) {
      this.spawnEntry(layer, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, countdown, unused);
   }

   void renderEffect(EffectLayer layer, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, int countdown, byte unused) {
      this.spawnEntry(layer, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, countdown, unused);
   }

   void queueDraw(EffectLayer layer, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, int countdown, byte unused) {
      this.spawnEntry(layer, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, countdown, unused);
   }

   /**
    * remove, release and releaseController do not stop anything; each hands the controller to
    * activateEntry, which marks it owned and lists it as active.
    */
   void remove(ActionController controller, byte unused) {
      this.activateEntry(controller, unused);
   }

   void release(ActionController controller, byte unused) {
      this.activateEntry(controller, unused);
   }

   void releaseController(ActionController controller, byte unused) {
      this.activateEntry(controller, unused);
   }

   /**
    * attach and attachActor forward to addToGroup.
    */
   void attach(ActionController controller, int groupId, int countdown, int unused) {
      this.addToGroup(controller, groupId, countdown, unused);
   }

   void attachActor(ActionController controller, int groupId, int countdown, int unused) {
      this.addToGroup(controller, groupId, countdown, unused);
   }

   /**
    * applyState and play select the id through selectEntryDefault, with no position.
    */
   void applyState(int id, int level, int unused) {
      this.selectEntryDefault(id, level, unused);
   }

   void play(int id, int level, int unused) {
      this.selectEntryDefault(id, level, unused);
   }

   /**
    * setLayer, handle and the three-argument setFlag all prepare a pending entry through
    * setPendingEntry.
    */
   void setLayer(int id, int level, int unused) {
      this.setPendingEntry(id, level, unused);
   }

   void handle(int id, int level, int unused) {
      this.setPendingEntry(id, level, unused);
   }

   /**
    * send and setBright change an existing entry's level from a 16.16 scale through
    * setEffectScale.
    */
   void send(int id, int scale, int unused) {
      this.setEffectScale(id, scale, unused);
   }

   void setBright(int id, int scale, int unused) {
      this.setEffectScale(id, scale, unused);
   }

   /**
    * Selects the id at full level 255 through playEntry.
    */
   void setSetting(int id, int unused) {
      this.playEntry(id, unused);
   }

   void setFlag(int id, int level, int unused) {
      this.setPendingEntry(id, level, unused);
   }

   /**
    * This two-argument setFlag stops a group, unlike the three-argument overload above, which
    * prepares a pending entry.
    */
   void setFlag(int groupId, int unused) {
      this.stopGroup(groupId, unused);
   }

   /**
    * Calls settleIdle on every member of the group through resumeGroup.
    */
   void clearFlag(int groupId, byte unused) {
      this.resumeGroup(groupId, unused);
   }

   /**
    * Fades out active controllers whose sequence id is linked to the mask.
    */
   void setRange(int mask, int unused) {
      this.hideEntriesMatching(mask, unused);
   }

   /**
    * Registers a new level entry under a parent through registerEffect.
    */
   void updateEntry(int id, int parentId, int scale, byte unused) {
      this.registerEffect(id, parentId, scale, unused);
   }

   void setTimerValue(int group, byte unused) {
      this.setCurrentGroup(group, unused);
   }

   /**
    * Forwards to releaseFinishedEntries.
    */
   void reset(int unused) {
      this.releaseFinishedEntries(unused);
   }

   /**
    * Selection with an optional position at (x, 0, z), forwarded with every argument kept.
    */
   void placeEffect(int id, int level, boolean positional, int planeFlags, int x, int z, int volume, int maxDistance, int unused) {
      this.selectEntryWithOptions(id, level, positional, planeFlags, x, z, volume, maxDistance, unused);
   }

   /**
    * Preloads a small entry for the id.
    */
   void applyValue(int id, int unused) {
      this.preloadEntry(id, unused);
   }

   /**
    * setSlotValue and setPosition both start a secondary-layer lock through lockWithEntry.
    */
   void setSlotValue(int id, int level, byte unused) {
      this.lockWithEntry(id, level, unused);
   }

   void setPosition(int id, int level, byte unused) {
      this.lockWithEntry(id, level, unused);
   }

   /**
    * Runs only once, because initialised is set at the end and later calls skip the body. It sets
    * up the sprite caches and the removal listener, initialises the audio channel with a
    * script-ops object, registers the level tree and resets the selection.
    */
   public void init(int maxEntries, int cacheSize, int unused) {
      if(!this.initialised) {
         // Stored scaled; acquireEntry multiplies it back before comparing it with the pool size.
         this.maxEntries = maxEntries * 1959993943;
         this.spriteCache = new LruCache(cacheSize, 100);
         this.largeSpriteCache = new LruCache(10);
         this.spriteCache.setListener(new TargetRemovalListener(this), 357133308);
         EntityScriptOps scriptOps = new EntityScriptOps(MapPlaneChecker.defaultChecker);
         ProgressIndicator.initAudioChannel(scriptOps, (byte)-70);
         // Needs the callbacks the constructor created. It registers the loaders and sets the
         // default view's level to 0.75.
         this.registerEffectFactories2(1555418590);
         this.selectedId = -40771423;
         this.initialised = true;
      }

   }

   /**
    * One tick of the manager; it does nothing before init. Order: input reset, camera follow,
    * reset of every loaded entry, purge of removed entries, the one-shot pending confirm packet,
    * then a pass over controllerPool that advances every controller and retires the finished ones
    * this manager owns.
    */
   public void updateFrame(byte unused) {
      if(this.initialised) {
         AnimationKey.resetInput(-1682116366);
         if(ScriptTable.localPlayer != null && ScriptTable.localPlayer.getTransform() != null) {
            // Allocated lazily; createEntry's range check for positional modes reads this
            // position.
            if(this.cameraPosition == null) {
               this.cameraPosition = new Vector3();
            }

            this.cameraPosition.x = ScriptTable.localPlayer.getTransform().position.x;
            // y is forced to 0, so range checks measure distance on the horizontal plane only.
            this.cameraPosition.y = 0.0F;
            this.cameraPosition.z = ScriptTable.localPlayer.getTransform().position.z;
         }

         // Every loaded entry, small and large, is reset each tick, before the removal queue is
         // applied.
         Iterator iterator = this.smallEntries.values().iterator();

         ArchiveResource entry;
         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(1290192184);
         }

         iterator = this.largeEntries.values().iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(80643483);
         }

         // Queued entries are dropped from the map of their size class, then the queue is cleared
         // so each one is dropped only once.
         iterator = this.removedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            if(entry.isLargeEntry((byte)-49)) {
               this.largeEntries.remove(Integer.valueOf(entry.getId(-1973901225)));
            } else {
               this.smallEntries.remove(Integer.valueOf(entry.getId(-2120789409)));
            }
         }

         this.removedEntries.clear();
         // Confirms the pending controller to the server once it reaches PLAYING, only while a
         // socket is open and the game state is supported; packetSent blocks repeats on later
         // ticks.
         if(this.pendingController != null && this.pendingController.getState(986711275) == ModeEnum.PLAYING && !this.packetSent && client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 912960400)) {
            OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_CONFIRM, client.connection.cipher, 1696232017);
            packet.stream.writeInt(this.pendingController.getContext(-1447634288).getId(-1968385344), (byte)121);
            client.connection.preparePacket(packet, -1797718470);
            this.packetSent = true;
         }

         // Countdown and update run for every pooled controller. The retire logic below runs only
         // for controllers whose payload is this manager, which activateEntry and the internal
         // createEntry callers set.
         iterator = this.controllerPool.iterator();

         // The outer loop runs once, because return leaves as soon as the pool iterator is
         // exhausted.
         while(true) {
            while(iterator.hasNext()) {
               ActionController controller = (ActionController)iterator.next();
               controller.decrementCountdown(-470281318);
               controller.update(-1428733771);
               ModeEnum state = controller.getState(986711275);
               if(controller.getPayload(619540694) == this) {
                  if(state == ModeEnum.FINISHING || state == ModeEnum.STOPPING) {
                     // A controller on neither the primary nor the secondary layer is removed from
                     // the first group that lists it, then terminated and dropped from the active
                     // list. It stays in controllerPool, where acquireEntry can reuse it once it
                     // reads IDLE.
                     if(controller.getExtra(765751491) != EffectLayer.LAYER_PRIMARY && controller.getExtra(832369126) != EffectLayer.LAYER_SECONDARY) {
                        Iterator groupIterator = this.groupMap.keySet().iterator();

                        while(groupIterator.hasNext()) {
                           int groupKey = ((Integer)groupIterator.next()).intValue();
                           ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupKey));
                           if(group.getControllers(171522024).contains(controller)) {
                              group.removeController(controller, 925687281);
                              break;
                           }
                        }

                        controller.terminate(-611552483);
                        this.activeControllers.remove(controller);
                     } else if(controller == this.pendingController) {
                        this.packetSent = false;
                        this.pendingController = null;
                        controller.terminate(1229302032);
                        this.activeControllers.remove(controller);
                     } else {
                        // Other primary or secondary controllers. "Audible" means the default
                        // view's level chain multiplies to more than 0.
                        int entryId = controller.getContext(1356534065).getId(-2036950262);
                        boolean audible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2031828554), (byte)15) > 0.0F;
                        // No lock held and audible: retire the controller, and if it is the
                        // selection, send the select packet and clear the selection.
                        if(!this.pendingLocked && audible) {
                           if(this.selectedId * 954727583 == entryId) {
                              this.sendSelectPacket(entryId, 1195423506);
                              this.selectedId = -40771423;
                              this.selectedController = null;
                           }

                           controller.terminate(2110027346);
                           this.activeControllers.remove(controller);
                        } else if(this.pendingId * -1685240815 == entryId) {
                           this.pendingId = 749720335;
                           this.pendingLocked = false;
                           controller.terminate(770563345);
                           this.activeControllers.remove(controller);
                           Iterator poolIterator = this.controllerPool.iterator();

                           while(poolIterator.hasNext()) {
                              ActionController other = (ActionController)poolIterator.next();
                              if(other.getExtra(1619925555) == EffectLayer.LAYER_PRIMARY) {
                                 int otherId = other.getContext(-338457927).getId(-1983743733);
                                 if(this.selectedId * 954727583 == otherId && other.getState(986711275) == ModeEnum.FINISHING || other.getState(986711275) == ModeEnum.FADING || other.getState(986711275) == ModeEnum.HALTED || other.getState(986711275) == ModeEnum.PLAYING) {
                                    if(other.getState(986711275) == ModeEnum.FINISHING) {
                                       other.suspendWithShort((short)255);
                                    } else {
                                       other.tryLock((byte)110);
                                    }
                                    break;
                                 }
                              }
                           }
                        } else if(audible) {
                           // Reached only with the lock held, because the unlocked audible case
                           // took the first branch. The controller is retired unless it is the
                           // selected entry. When nothing is audible, none of these branches acts
                           // and the controller stays active.
                           if(!this.pendingLocked || entryId != this.selectedId * 954727583) {
                              controller.terminate(-377531683);
                              this.activeControllers.remove(controller);
                           }

                           if(!this.pendingLocked && entryId == this.selectedId * 954727583) {
                              this.selectedId = -40771423;
                              this.selectedController = null;
                           }
                        }
                     }
                  } else if(controller.getState(986711275) != ModeEnum.FROZEN && controller.getSequenceId(175687491) == ViewMode.VIEW_DEFAULT.getMaskWithArg(-2141729933)) {
                     // A controller that is not finishing, not FROZEN and on the default view
                     // sequence fades out with length 150 once the default view chain drops to
                     // 0.0001 or below.
                     boolean stillAudible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-1999111348), (byte)15) > 0.0001F;
                     if(!stillAudible) {
                        controller.fadeOut(150, 2089355650);
                     }
                  }
               }
            }

            return;
         }
      }
   }

   /**
    * Returns the selected id, read back from its scaled form.
    */
   public int getSelectedId(int unused) {
      return this.selectedId * 954727583;
   }

   /**
    * A null controller is ignored and the group is created on first use. A controller already in
    * the group is not added again and keeps its old countdown; otherwise it gets the countdown
    * with flag true before it joins.
    */
   public void addToGroup(ActionController controller, int groupId, int countdown, int unused) {
      if(controller != null) {
         ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
         if(group == null) {
            group = new ThreadUtil(this);
            this.groupMap.put(Integer.valueOf(groupId), group);
         }

         if(!group.hasController(controller, (byte)-56)) {
            controller.setCountdown(countdown, true, (byte)-21);
            group.addController(controller, 936152893);
         }
      }

   }

   /**
    * Calls tryLock on each member that is not counting down; members that are still counting down
    * are left for their countdown. An unknown group id does nothing.
    */
   public void stopGroup(int groupId, int unused) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(-1755146459);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            if(!member.isCountingDown(1018654041)) {
               member.tryLock((byte)37);
            }
         }
      }

   }

   /**
    * Calls settleIdle on every member; an unknown group id does nothing.
    */
   public void resumeGroup(int groupId, byte unused) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(-1050110688);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            member.settleIdle(361047209);
         }
      }

   }

   /**
    * Builds the level tree. Five listener-backed keys are registered under the SETTING_E key at
    * levels 0.2, 1, 1, 0.8 and 1, then ten view-mode keys at level 1 with no listener. Each parent
    * key is registered before any key that names it: for example SETTING_B comes before
    * VIEW_THIRD, and VIEW_EIGHTH before VIEW_NINTH and VIEW_TENTH.
    */
   void registerEffectFactories2(int unused) {
      LoginDispatcher loginDispatcher = new LoginDispatcher(this);
      SkyColourSource skyColourSource = new SkyColourSource(this);
      ScriptHelper2 scriptHelper = new ScriptHelper2(this);
      FadeSource fadeSource = new FadeSource(this);
      ColorLevelSource colorLevelSource = new ColorLevelSource(this);
      LoadState.registerLoader(ArchiveSettings.SETTING_B.getKey(7854916), ArchiveSettings.SETTING_E.getKey(1482726493), 0.2F, loginDispatcher, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_C.getKey(-871716657), ArchiveSettings.SETTING_E.getKey(-371807982), 1.0F, skyColourSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_D.getKey(-496224167), ArchiveSettings.SETTING_E.getKey(1360898751), 1.0F, scriptHelper, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_F.getKey(662851840), ArchiveSettings.SETTING_E.getKey(215048018), 0.8F, fadeSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_A.getKey(991897095), ArchiveSettings.SETTING_E.getKey(1327463306), 1.0F, colorLevelSource, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2056013706), ArchiveSettings.SETTING_C.getKey(-1711845268), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SECOND.getMaskWithArg(-2017515402), ArchiveSettings.SETTING_A.getKey(-194337016), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_THIRD.getMaskWithArg(-2058863926), ArchiveSettings.SETTING_B.getKey(-363605643), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FOURTH.getMaskWithArg(-2087621596), ArchiveSettings.SETTING_B.getKey(577186139), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FIFTH.getMaskWithArg(-2111158050), ArchiveSettings.SETTING_B.getKey(-2087211453), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SIXTH.getMaskWithArg(-2017335924), ArchiveSettings.SETTING_B.getKey(-1409591273), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SEVENTH.getMaskWithArg(-2026873592), ArchiveSettings.SETTING_B.getKey(-1348881314), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_EIGHTH.getMaskWithArg(-2069042349), ArchiveSettings.SETTING_F.getKey(1455347166), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_NINTH.getMaskWithArg(-2031858744), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2040791597), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_TENTH.getMaskWithArg(-2022538629), ViewMode.VIEW_EIGHTH.getMaskWithArg(-1997850223), 1.0F, null, 649155076);
      // There is no null check here; this relies on the VIEW_DEFAULT registration above having
      // created a cached entry.
      LayoutMode.lookupCachedEntry(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2051365702), 107391236).setValue(0.75F, -1444174470);
   }

   /**
    * Adds a level entry only when the id is new and its parent is either the root key or already
    * registered. A root parent is passed on as -1, and any other parent as its own id.
    */
   public void registerEffect(int id, int parentId, int scale, byte unused) {
      int rootKey = ArchiveSettings.SETTING_E.getKey(172750662);
      if(LayoutMode.lookupCachedEntry(id, -1446575893) == null && (rootKey == parentId || LayoutMode.lookupCachedEntry(parentId, 293018352) != null)) {
         // scale is a 16.16 fixed-point value
         float level = 1.5258789E-5F * (float)scale;
         // Example: scale 32768 gives level 0.5 and scale 65536 gives 1.0.
         LoadState.registerLoader(id, rootKey == parentId ? -1 : parentId, level, null, 649155076);
      }

   }

   /**
    * Changes the level of an existing entry and ignores unknown ids. Example: scale 98304 gives
    * 1.5.
    */
   public void setEffectScale(int id, int scale, int unused) {
      CachedEntry entry = LayoutMode.lookupCachedEntry(id, 1387101567);
      if(entry != null) {
         // scale is a 16.16 fixed-point value
         float level = (float)scale * 1.5258789E-5F;
         entry.setValue(level, -328077851);
      }

   }

   /**
    * Fades out, with length 50, every active controller whose sequence id ConfigTable.isConnected
    * links to the mask. The controllers stay in the list until the tick retires them.
    */
   public void hideEntriesMatching(int mask, int unused) {
      Iterator iterator = this.activeControllers.iterator();

      while(iterator.hasNext()) {
         ActionController controller = (ActionController)iterator.next();
         int sequenceId = controller.getSequenceId(281765606);
         boolean matches = ConfigTable.isConnected(sequenceId, mask, -1355143249);
         if(matches) {
            controller.fadeOut(50, 2089355650);
         }
      }

   }

   /**
    * Loads a small entry ahead of use; negative ids and calls before init are ignored.
    */
   public void preloadEntry(int id, int unused) {
      if(this.initialised && id >= 0) {
         this.loadOrCreateEntry(id, false, -16777216);
      }

   }

   /**
    * Checks the LRU cache for the requested size class first, then the backing map. Returns null
    * before init or when neither one holds the id.
    */
   ArchiveResource findCachedEntry(int id, boolean large, int unused) {
      if(!this.initialised) {
         return null;
      } else {
         ArchiveResource entry = (ArchiveResource)(large?this.largeSpriteCache.get(id):this.spriteCache.get(id));
         if(entry == null) {
            if(large) {
               entry = (ArchiveResource)this.largeEntries.get(Integer.valueOf(id));
            } else {
               entry = (ArchiveResource)this.smallEntries.get(Integer.valueOf(id));
            }
         }

         return entry;
      }
   }

   /**
    * Returns the existing entry, or creates a loader for it from the music archive (large) or the
    * sound archive (small) and records it in the matching map. Later calls for the same id then
    * return that same object until the tick purges it.
    */
   ArchiveResource loadOrCreateEntry(int id, boolean large, int unused) {
      if(!this.initialised) {
         return null;
      } else {
         ArchiveResource entry = this.findCachedEntry(id, large, -1514616770);
         if(entry == null) {
            RenderEntryListener listener = new RenderEntryListener(this);
            entry = PendingRequestTask.createLoader(large?SceneObject.musicArchive:SoundArchiveHolder.soundArchive, id, listener, large, this.loaderCache, (byte)-97);
            if(large) {
               this.largeEntries.put(Integer.valueOf(id), entry);
            } else {
               this.smallEntries.put(Integer.valueOf(id), entry);
            }
         }

         return entry;
      }
   }

   /**
    * Reuses the first IDLE pooled controller by starting it on the entry. With no idle controller,
    * a new one is made from the entry and appended, unless the pool is already at the cap, in
    * which case it returns null. Example: with a cap of 8 and 8 busy controllers, the result is
    * null.
    */
   ActionController acquireEntry(ArchiveResource entry, int unused) {
      if(!this.initialised) {
         return null;
      } else {
         int scanned = 0;
         Iterator iterator = this.controllerPool.iterator();

         while(iterator.hasNext()) {
            ActionController controller = (ActionController)iterator.next();
            ++scanned;
            if(controller.getState(986711275) == ModeEnum.IDLE) {
               controller.start(entry, 1792407166);
               return controller;
            }
         }

         // After a full pass, scanned equals the pool size.
         if(scanned >= this.maxEntries * 1242884455) {
            return null;
         } else {
            ActionController created = entry.createController(2011333858);
            this.controllerPool.add(created);
            return created;
         }
      }
   }

   /**
    * Marks the controller as owned by this manager, which the tick checks before retiring it, and
    * adds it to the active list; calling this twice lists the controller twice.
    */
   public void activateEntry(ActionController controller, byte unused) {
      controller.setPayload(this, (byte)-2);
      this.activeControllers.add(controller);
   }

   /**
    * True only when the distance is strictly below range, so a target exactly range away counts as
    * out of range.
    */
   boolean isWithinRange(Vector3 origin, Vector3 target, float range, int unused) {
      Vector3 difference = Vector3.subtract(target, origin);
      if(difference.length() >= range) {
         return false;
      }
      return true;
   }

   /**
    * Returns null before init, for a null payload, for a positional request beyond maxDistance
    * from the camera, or when the pool is full. Otherwise the controller gets the payload,
    * sequence number, optional positional setup, level, loops, rate and layer. It is not activated
    * here.
    */
   public ActionController createEntry(EffectLayer layer, Object payload, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, boolean large, int unused) {
      if(!this.initialised) {
         return null;
      } else if(payload == null) {
         return null;
      } else {
         // Level is clamped to 0..255 and a negative rate to 0; the rate-0 case then becomes 255
         // below.
         level = Math.max(0, Math.min(level, 255));
         rate = Math.max(0, rate);
         // MODE_NONE skips the range check, so its callers may pass a null position and a 0
         // distance.
         if(mode != DisplayModeSorter.MODE_NONE && !this.isWithinRange(this.cameraPosition, position, maxDistance, -1328481330)) {
            return null;
         } else {
            if(rate <= 0) {
               rate = 255;
            }

            // Example: level 128 gives 0.502; rate 255 gives 1.0, and the 256 default from the
            // frame methods gives about 1.004.
            float levelFraction = (float)level / 255.0F;
            float rateFraction = (float)rate / 255.0F;
            ArchiveResource entry = this.loadOrCreateEntry(id, large, -16777216);
            ActionController controller = this.acquireEntry(entry, -1407382710);
            if(controller == null) {
               return null;
            } else {
               controller.setPayload(payload, (byte)21);
               controller.setSequenceNumber(sequenceNumber, (byte)84);
               // Positional setup: position, volume and maxDistance are applied and a callback is
               // chosen by mode; any other non-NONE mode turns the toggle back off.
               if(mode != DisplayModeSorter.MODE_NONE) {
                  controller.onToggle(true, (byte)24);
                  controller.setSequence(position, (byte)-104);
                  controller.setVolume(volume, 463152520);
                  controller.setLevel(maxDistance, -2049138723);
                  if(DisplayModeSorter.MODE_VELOCITY == mode) {
                     controller.setCallback(this.velocityCallback, (byte)33);
                  } else if(mode == DisplayModeSorter.MODE_SWEPT) {
                     controller.setCallback(this.sweptCallback, (byte)99);
                  } else if(mode == DisplayModeSorter.MODE_PAN) {
                     controller.setCallback(this.panCallback, (byte)86);
                  } else if(mode == DisplayModeSorter.MODE_FADE) {
                     controller.setCallback(this.fadeCallback, (byte)70);
                  } else {
                     controller.onToggle(false, (byte)21);
                  }
               }

               controller.applyLevel(levelFraction, 0, 2027170694);
               // Loop arguments: loops 3 gives (true, 2), 1 gives (false, 0), 0 stays (false, 0)
               // and -1 gives (true, -1).
               controller.setLoopPriority(loops > 1 || loops < 0, loops > 0?loops - 1:loops, (short)-25359);
               controller.setPlaybackRate(rateFraction, 1580201849);
               controller.setExtra(layer, 1009419260);
               return controller;
            }
         }
      }
   }

   /**
    * Creates a small entry owned by this manager. Countdown 0 calls tryLock at once; otherwise the
    * countdown is set with flag false for the tick to decrement. The controller is then activated,
    * and a null from createEntry is dropped without notice.
    */
   public void spawnEntry(EffectLayer layer, int id, int loops, int level, int sequenceNumber, DisplayModeSorter mode, float volume, float maxDistance, Vector3 position, int planeFlags, int rate, int countdown, byte unused) {
      if(this.initialised) {
         ActionController controller = this.createEntry(layer, this, id, loops, level, sequenceNumber, mode, volume, maxDistance, position, planeFlags, rate, false, -1141132783);
         if(controller != null) {
            if(countdown == 0) {
               controller.tryLock((byte)78);
            } else {
               controller.setCountdown(countdown, false, (byte)-79);
            }

            this.activateEntry(controller, (byte)-48);
         }

      }
   }

   /**
    * Does nothing when the id is already selected. The old pending controller is faded with length
    * 0 and activated so the tick retires it. A new primary large entry on the default view is
    * created, settled idle and stored as pending.
    */
   public void setPendingEntry(int id, int level, int unused) {
      if(this.selectedId * 954727583 != id) {
         if(this.pendingController != null) {
            this.pendingController.fadeOut(0, 2089355650);
            this.activateEntry(this.pendingController, (byte)-68);
            this.pendingController = null;
         }

         ActionController controller = this.createEntry(EffectLayer.LAYER_PRIMARY, this, id, 0, level, ViewMode.VIEW_DEFAULT.getMaskWithArg(-2042267116), DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, 0, 255, true, -1522332794);
         if(controller != null) {
            controller.settleIdle(361047209);
            this.pendingController = controller;
         }

         // Cleared even when creation failed, so the next controller that becomes pending is
         // confirmed once it plays.
         this.packetSent = false;
      }

   }

   /**
    * Calls settleIdle on every member, the same as resumeGroup.
    */
   public void showGroup(int groupId) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(1900102021);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            member.settleIdle(361047209);
         }
      }

   }

   /**
    * Stored scaled; getCurrentGroup and selectEntryWithOptions read it back with a second
    * multiplier.
    */
   public void setCurrentGroup(int group, byte unused) {
      this.currentGroup = group * -585366269;
   }

   public int getCurrentGroup(byte unused) {
      return this.currentGroup * 478317995;
   }

   /**
    * Sends PACKET_ENTRY_SELECT with the id. Without a socket, or in an unsupported game state,
    * nothing is sent and nothing is retried.
    */
   void sendSelectPacket(int id, int unused) {
      if(client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 447510276)) {
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_SELECT, client.connection.cipher, 1802996430);
         packet.stream.writeInt(id, (byte)121);
         client.connection.preparePacket(packet, -1797718470);
      }

   }

   /**
    * Selects the id at full level 255 with no position.
    */
   public void playEntry(int id, int unused) {
      this.selectEntryDefault(id, 255, -2112819628);
   }

   /**
    * Does nothing before init or when the id is already selected. The new controller comes from,
    * in order: a QUEUED primary controller with this id, a PLAYING pending controller with this
    * id, or a new primary large entry. A new or reused pending controller is activated, becomes
    * the selection and is confirmed to the server.
    */
   public void selectEntryWithOptions(int id, int level, boolean positional, int planeFlags, int x, int z, int volume, int maxDistance, int unused) {
      if(this.initialised && this.selectedId * 954727583 != id) {
         // A QUEUED primary controller with this id is adopted as the selection as it is, with no
         // fades and no packet.
         ActionController queued = this.findPendingEntry(792622110);
         if(queued != null && queued.getContext(1876064647).getId(-2078898613) == id) {
            this.selectedController = queued;
            this.selectedId = queued.getContext(-1858238743).getId(-2107280216) * 40771423;
         } else {
            boolean fadedOut = false;
            // When the read-back selected id is non-negative, every active primary controller
            // fades out with length 2000, and the new controller starts at level 0 so it can fade
            // in.
            if(954727583 * this.selectedId >= 0) {
               Iterator iterator = this.activeControllers.iterator();

               while(iterator.hasNext()) {
                  ActionController other = (ActionController)iterator.next();
                  if(other.getExtra(-72225652) == EffectLayer.LAYER_PRIMARY) {
                     other.fadeOut(2000, 2089355650);
                     fadedOut = true;
                  }
               }
            }

            this.selectedController = null;
            this.selectedId = -40771423;
            ActionController controller = null;
            // A pending controller that is already PLAYING with this id is reused without a new
            // load, and the pending state is cleared.
            if(this.pendingController != null && this.pendingController.getContext(1793289834) != null && this.pendingController.getContext(-1976718083).getId(-2015890912) == id && this.pendingController.getState(986711275) == ModeEnum.PLAYING) {
               controller = this.pendingController;
               this.pendingController = null;
               this.packetSent = false;
            }

            if(controller == null) {
               if(positional) {
                  float volumeValue = (float)volume;
                  float distanceValue = (float)maxDistance;
                  Vector3 position = new Vector3((float)x, 0.0F, (float)z);
                  // The sequence id is the SETTING_D key when the id equals the current group,
                  // otherwise the default view; MODE_FADE places the sound at (x, 0, z).
                  controller = this.createEntry(EffectLayer.LAYER_PRIMARY, this, id, 0, fadedOut?0:level, this.currentGroup * 478317995 == id?ArchiveSettings.SETTING_D.getKey(-141249932):ViewMode.VIEW_DEFAULT.getMaskWithArg(-2007530447), DisplayModeSorter.MODE_FADE, volumeValue, distanceValue, position, planeFlags, 255, true, -1808534621);
               } else {
                  controller = this.createEntry(EffectLayer.LAYER_PRIMARY, this, id, 0, fadedOut?0:level, this.currentGroup * 478317995 == id?ArchiveSettings.SETTING_D.getKey(-2009884921):ViewMode.VIEW_DEFAULT.getMaskWithArg(-2033361719), DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, 0, 255, true, -1460952796);
               }
            }

            if(controller != null) {
               // Unlocked case: crossfade, then lock. Example: level 200 after a fade-out starts
               // at 0 and ramps to 200/255 = 0.784 over 2000. Locked case: a controller whose mode
               // value is below PLAYING's is only settled idle, so it waits for the lock to end.
               if(!this.pendingLocked) {
                  if(fadedOut) {
                     float levelFraction = (float)level / 255.0F;
                     controller.applyLevel(levelFraction, 2000, 758825313);
                  }

                  controller.tryLock((byte)125);
               } else if(controller.getState(986711275).modeValue * 316138989 < 316138989 * ModeEnum.PLAYING.modeValue) {
                  controller.settleIdle(361047209);
               }

               this.activateEntry(controller, (byte)11);
               this.selectedController = controller;
               this.selectedId = id * 40771423;
               // The confirm packet carries the new selected id, read back from its scaled form.
               if(client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 1808623556)) {
                  OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_CONFIRM, client.connection.cipher, 1827036133);
                  packet.stream.writeInt(954727583 * this.selectedId, (byte)121);
                  client.connection.preparePacket(packet, -1797718470);
               }
            }
         }
      }

   }

   /**
    * Returns the first active controller on the primary layer whose state is QUEUED, or null.
    */
   ActionController findPendingEntry(int unused) {
      Iterator iterator = this.activeControllers.iterator();

      ActionController controller;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         controller = (ActionController)iterator.next();
      } while(controller.getExtra(1125924069) != EffectLayer.LAYER_PRIMARY || controller.getState(986711275) != ModeEnum.QUEUED);

      return controller;
   }

   /**
    * Releases a stream handle through a static bridge call; the numbered resetRenderer variants do
    * the same with their own argument.
    */
   public void resetRenderer() {
      TwitchBridge.releaseStreamHandle(1776519230);
   }

   /**
    * Selection without a position, at the given level.
    */
   public void selectEntryDefault(int id, int level, int unused) {
      this.selectEntryWithOptions(id, level, false, 0, 0, 0, 0, 0, -608844795);
   }

   /**
    * Selection without a position, at full level 255.
    */
   public void selectEntryBasic(int id) {
      this.selectEntryDefault(id, 255, -2134860509);
   }

   public void spawnAnimationFrame(AnimationDefinitions definitions, int frame, int unused) {
      if(definitions != null && definitions.boneLists != null && frame < definitions.boneLists.length && definitions.boneLists[frame] != null) {
         int header = definitions.boneLists[frame][0];
         // Header layout in boneLists[frame][0]: bits 8 and up hold the id, bits 5 to 7 the loop
         // count and bits 0 to 4 a distance. Example: header 5000 gives id 19, loops 4 and
         // distance 8.
         int soundId = header >> 8;
         int loops = header >> 5 & 7;
         if(definitions.boneLists[frame].length > 1) {
            // With several entries, pick is uniform over 0..length-1. Index 0 keeps the header id,
            // and any other index takes that entry. Example: with length 3, the id is replaced two
            // times in three.
            int pick = (int)(Math.random() * (double)definitions.boneLists[frame].length);
            if(pick > 0) {
               soundId = definitions.boneLists[frame][pick];
            }
         }

         // Rate defaults to 256. With both scale arrays present it is a random value from
         // boneScaleX[frame] up to boneScaleY[frame], truncated to an int.
         int rate = 256;
         if(definitions.boneScaleX != null && definitions.boneScaleY != null) {
            rate = (int)((double)definitions.boneScaleX[frame] + Math.random() * (double)(definitions.boneScaleY[frame] - definitions.boneScaleX[frame]));
         }

         // Level defaults to 255 when no weights exist.
         int level = definitions.boneWeights == null?255:definitions.boneWeights[frame];
         // Frame sounds play at once (countdown 0), without a position, on LAYER_FRAME with the
         // fifth view's sequence id.
         this.spawnEntry(EffectLayer.LAYER_FRAME, soundId, loops, level, ViewMode.VIEW_FIFTH.getMaskWithArg(-1977706453), DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, 0, rate, 0, (byte)1);
      }

   }

   /**
    * sendPacket, sendPacketA and sendPacketB each do the same as sendSelectPacket.
    */
   void sendPacket(int id) {
      if(client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 1521915395)) {
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_SELECT, client.connection.cipher, 2023486760);
         packet.stream.writeInt(id, (byte)121);
         client.connection.preparePacket(packet, -1797718470);
      }

   }

   /**
    * Only for frames whose actor is on the local player's plane and reports ready; the header,
    * random pick, rate and level follow the same rules as spawnAnimationFrame.
    */
   public void spawnPlayerFrame(AnimationDefinitions definitions, int frame, PathingEntity actor, int unused) {
      if(definitions != null && definitions.boneLists != null && frame < definitions.boneLists.length && definitions.boneLists[frame] != null && actor.plane == ScriptTable.localPlayer.plane && actor.isReady(1424963821)) {
         int header = definitions.boneLists[frame][0];
         int soundId = header >> 8;
         int loops = header >> 5 & 7;
         int distance = header & 31;
         if(definitions.boneLists[frame].length > 1) {
            int pick = (int)(Math.random() * (double)definitions.boneLists[frame].length);
            if(pick > 0) {
               soundId = definitions.boneLists[frame][pick];
            }
         }

         int rate = 256;
         if(definitions.boneScaleX != null && definitions.boneScaleY != null) {
            rate = (int)(Math.random() * (double)(definitions.boneScaleY[frame] - definitions.boneScaleX[frame])) + definitions.boneScaleX[frame];
         }

         int level = definitions.boneWeights == null?255:definitions.boneWeights[frame];
         Vector3 snapped;
         int tileX;
         // Distance 0 means a sound without a position, played only for the local player on
         // LAYER_ACTOR_A; other actors' distance-0 frames make no sound.
         if(distance == 0) {
            if(actor == ScriptTable.localPlayer) {
               this.spawnEntry(EffectLayer.LAYER_ACTOR_A, soundId, loops, level, ViewMode.VIEW_FOURTH.getMaskWithArg(-2125734686), DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, actor.plane, rate, 0, (byte)1);
            }
         } else {
            // The local player's sounds follow the sound-effects volume and other actors' sounds
            // the area-sound volume; a setting of 0 skips the sound.
            if(ScriptTable.localPlayer == actor) {
               if(ObjectKind.preferences.soundEffectsVolume.getValue(1118545349) == 0) {
                  return;
               }
            } else if(ObjectKind.preferences.areaSoundVolume.getValue(1924598330) == 0) {
               return;
            }

            // When a rotationOffset is set, sounds from actors whose animation base or phase is
            // nonzero and differs from the local player's have their level scaled by that
            // percentage and clamped to 0..255. Example: offset 50 with level 200 gives 100.
            if(-1 != definitions.rotationOffset * 1691816645) {
               // tileX holds the actor's animation base or phase here; it is reused further down
               // for the snapped tile.
               tileX = 0;
               if(actor instanceof Player) {
                  tileX = ((Player)actor).getAnimationBase((byte)1);
               } else if(actor instanceof NPC) {
                  tileX = ((NPC)actor).getAnimationBase((byte) 1);
               } else if(actor instanceof ProjectileActor) {
                  tileX = ((ProjectileActor)actor).getPhase((byte)8);
               }

               if(tileX != 0 && tileX != ScriptTable.localPlayer.getAnimationBase((byte)1) && tileX != client.localPlayerId * 1544409649) {
                  level = definitions.rotationOffset * 1691816645 * level / 100;
                  if(level < 0) {
                     level = 0;
                  } else if(level > 255) {
                     level = 255;
                  }
               }
            }

            Vector3 position = actor.getTransform().position;
            // align the emitter to the 512-unit grid
            tileX = (int)position.x - 256 >> 9;
            // Example: x = 1300 gives (1044 >> 9) << 9 = 1024, and x = 700 gives 0; the shift
            // rounds toward negative infinity, so negative coordinates round down.
            int tileZ = (int)position.z - 256 >> 9;
            snapped = new Vector3((float)(tileX << 9), 0.0F, (float)(tileZ << 9));
            // The plane goes into the top byte of the flags.
            int planeFlags = actor.plane << 24;
            // Other actors' sounds pan, and the local player's own sound uses MODE_NONE. The range
            // is distance times 512, so distance 8 gives 4096.
            this.spawnEntry(EffectLayer.LAYER_ACTOR_B, soundId, loops, level, ViewMode.VIEW_FIFTH.getMaskWithArg(-2122935324), actor != ScriptTable.localPlayer?DisplayModeSorter.MODE_PAN:DisplayModeSorter.MODE_NONE, 0.0F, distance << 9, snapped, planeFlags, rate, 0, (byte)1);
         }
      }

   }

   /** A scene object's animation frame sound: positional at the object, heard within the header's range. */
   public void applyAnimationTo(AnimationDefinitions definitions, int frame, SceneEntity entity, int unused) {
      // Returns early for a missing frame, with no local player, when the entity is on another
      // plane, or when the area-sound volume is 0.
      if(definitions == null || definitions.boneLists == null || frame >= definitions.boneLists.length || definitions.boneLists[frame] == null
            || ScriptTable.localPlayer == null || entity.plane != ScriptTable.localPlayer.plane
            || ObjectKind.preferences.areaSoundVolume.getValue(1924598330) == 0) {
         return;
      }

      // Same header split, random pick, rate and level rules as spawnPlayerFrame, but with no
      // rotationOffset scaling.
      int header = definitions.boneLists[frame][0];
      int soundId = header >> 8;
      int loops = header >> 5 & 7;
      int distance = header & 31;
      if(definitions.boneLists[frame].length > 1) {
         int pick = (int)(Math.random() * (double)definitions.boneLists[frame].length);
         if(pick > 0) {
            soundId = definitions.boneLists[frame][pick];
         }
      }

      int rate = 256;
      if(definitions.boneScaleX != null && definitions.boneScaleY != null) {
         rate = (int)(Math.random() * (double)(definitions.boneScaleY[frame] - definitions.boneScaleX[frame])) + definitions.boneScaleX[frame];
      }

      int level = definitions.boneWeights == null?255:definitions.boneWeights[frame];
      Vector3 position = entity.getTransform().position;
      // Same grid snap as spawnPlayerFrame: x = 1300 gives 1024.
      Vector3 snapped = new Vector3((float)(((int)position.x - 256 >> 9) << 9), 0.0F, (float)(((int)position.z - 256 >> 9) << 9));
      // Always panned, regardless of which entity it is, on LAYER_ACTOR_B with the plane in the
      // top byte.
      this.spawnEntry(EffectLayer.LAYER_ACTOR_B, soundId, loops, level, ViewMode.VIEW_FIFTH.getMaskWithArg(-2122935324), DisplayModeSorter.MODE_PAN, 0.0F, distance << 9, snapped, entity.plane << 24, rate, 0, (byte)1);
   }

   public void resetRenderer2(int unused) {
      TwitchBridge.releaseStreamHandle(1950308403);
   }

   /**
    * Starts a secondary-layer lock only when no lock holds yet, the level is nonzero and the id is
    * not -1. The selected controller is halted first. On success the lock flag and pendingId are
    * set, and the tick clears both when this controller finishes.
    */
   public void lockWithEntry(int id, int level, byte unused) {
      if(this.initialised && !this.pendingLocked && level != 0 && id != -1) {
         if(!this.pendingLocked && this.selectedController != null) {
            this.selectedController.halt(1047253530);
         }

         ActionController controller = this.createEntry(EffectLayer.LAYER_SECONDARY, this, id, 0, level, ViewMode.VIEW_DEFAULT.getMaskWithArg(-1996029129), DisplayModeSorter.MODE_NONE, 0.0F, 0.0F, null, 0, 255, true, -1738217449);
         if(controller != null) {
            controller.tryLock((byte)27);
            this.activateEntry(controller, (byte)-85);
            this.pendingLocked = true;
            this.pendingId = -749720335 * id;
         }
      }

   }

   /**
    * Same tick as updateFrame, except that in the unlocked, audible case only selectedId is reset
    * and selectedController keeps its value.
    */
   public void updateEntries() {
      if(this.initialised) {
         AnimationKey.resetInput(-372428551);
         if(ScriptTable.localPlayer != null && ScriptTable.localPlayer.getTransform() != null) {
            if(this.cameraPosition == null) {
               this.cameraPosition = new Vector3();
            }

            this.cameraPosition.x = ScriptTable.localPlayer.getTransform().position.x;
            this.cameraPosition.y = 0.0F;
            this.cameraPosition.z = ScriptTable.localPlayer.getTransform().position.z;
         }

         Iterator iterator = this.smallEntries.values().iterator();

         ArchiveResource entry;
         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(-929246705);
         }

         iterator = this.largeEntries.values().iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(1462066851);
         }

         iterator = this.removedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            if(entry.isLargeEntry((byte)3)) {
               this.largeEntries.remove(Integer.valueOf(entry.getId(-2016658076)));
            } else {
               this.smallEntries.remove(Integer.valueOf(entry.getId(-2026156943)));
            }
         }

         this.removedEntries.clear();
         if(this.pendingController != null && this.pendingController.getState(986711275) == ModeEnum.PLAYING && !this.packetSent && client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 933398149)) {
            OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_CONFIRM, client.connection.cipher, 1885744756);
            packet.stream.writeInt(this.pendingController.getContext(174748013).getId(-1962164363), (byte)121);
            client.connection.preparePacket(packet, -1797718470);
            this.packetSent = true;
         }

         iterator = this.controllerPool.iterator();

         while(true) {
            while(iterator.hasNext()) {
               ActionController controller = (ActionController)iterator.next();
               controller.decrementCountdown(-2042740146);
               controller.update(-1245430168);
               ModeEnum state = controller.getState(986711275);
               if(controller.getPayload(619540694) == this) {
                  if(state == ModeEnum.FINISHING || state == ModeEnum.STOPPING) {
                     if(controller.getExtra(1005149707) != EffectLayer.LAYER_PRIMARY && controller.getExtra(1297029803) != EffectLayer.LAYER_SECONDARY) {
                        Iterator groupIterator = this.groupMap.keySet().iterator();

                        while(groupIterator.hasNext()) {
                           int groupKey = ((Integer)groupIterator.next()).intValue();
                           ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupKey));
                           if(group.getControllers(114623557).contains(controller)) {
                              group.removeController(controller, 1005223027);
                              break;
                           }
                        }

                        controller.terminate(-1449175264);
                        this.activeControllers.remove(controller);
                     } else if(controller == this.pendingController) {
                        this.packetSent = false;
                        this.pendingController = null;
                        controller.terminate(819046856);
                        this.activeControllers.remove(controller);
                     } else {
                        int entryId = controller.getContext(-1697142443).getId(-2070284148);
                        boolean audible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2093583957), (byte)15) > 0.0F;
                        if(!this.pendingLocked && audible) {
                           if(this.selectedId * 954727583 == entryId) {
                              this.sendSelectPacket(entryId, 1516619346);
                              this.selectedId = -40771423;
                           }

                           controller.terminate(764553521);
                           this.activeControllers.remove(controller);
                        } else if(this.pendingId * -1685240815 == entryId) {
                           this.pendingId = 749720335;
                           this.pendingLocked = false;
                           controller.terminate(342171359);
                           this.activeControllers.remove(controller);
                           Iterator poolIterator = this.controllerPool.iterator();

                           while(poolIterator.hasNext()) {
                              ActionController other = (ActionController)poolIterator.next();
                              if(other.getExtra(1707068059) == EffectLayer.LAYER_PRIMARY) {
                                 int otherId = other.getContext(-2016849850).getId(-2009548181);
                                 if(this.selectedId * 954727583 == otherId && other.getState(986711275) == ModeEnum.FINISHING || other.getState(986711275) == ModeEnum.FADING || other.getState(986711275) == ModeEnum.HALTED || other.getState(986711275) == ModeEnum.PLAYING) {
                                    if(other.getState(986711275) == ModeEnum.FINISHING) {
                                       other.suspendWithShort((short)255);
                                    } else {
                                       other.tryLock((byte)27);
                                    }
                                    break;
                                 }
                              }
                           }
                        } else if(audible) {
                           if(!this.pendingLocked || entryId != this.selectedId * 954727583) {
                              controller.terminate(268627859);
                              this.activeControllers.remove(controller);
                           }

                           if(!this.pendingLocked && entryId == this.selectedId * 954727583) {
                              this.selectedId = -40771423;
                              this.selectedController = null;
                           }
                        }
                     }
                  } else if(controller.getState(986711275) != ModeEnum.FROZEN && controller.getSequenceId(502687119) == ViewMode.VIEW_DEFAULT.getMaskWithArg(-2111935224)) {
                     boolean stillAudible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2103489629), (byte)15) > 0.0001F;
                     if(!stillAudible) {
                        controller.fadeOut(150, 2089355650);
                     }
                  }
               }
            }

            return;
         }
      }
   }

   /**
    * Calls settleIdle on every member, the same as showGroup.
    */
   public void showGroupAlt(int groupId) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(1750388217);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            member.settleIdle(361047209);
         }
      }

   }

   /**
    * getActiveControllers and getEntries both return the live active list, not a copy.
    */
   List getActiveControllers(byte unused) {
      return this.activeControllers;
   }

   List getEntries(byte unused) {
      return this.activeControllers;
   }

   /**
    * Same stream-handle release as resetRenderer.
    */
   public void resetRenderer5() {
      TwitchBridge.releaseStreamHandle(1927449617);
   }

   /**
    * Same registrations and 0.75 default view level as registerEffectFactories2.
    */
   void registerEffectFactories3() {
      LoginDispatcher loginDispatcher = new LoginDispatcher(this);
      SkyColourSource skyColourSource = new SkyColourSource(this);
      ScriptHelper2 scriptHelper = new ScriptHelper2(this);
      FadeSource fadeSource = new FadeSource(this);
      ColorLevelSource colorLevelSource = new ColorLevelSource(this);
      LoadState.registerLoader(ArchiveSettings.SETTING_B.getKey(-609427390), ArchiveSettings.SETTING_E.getKey(1062753327), 0.2F, loginDispatcher, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_C.getKey(653838957), ArchiveSettings.SETTING_E.getKey(728248185), 1.0F, skyColourSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_D.getKey(1395995473), ArchiveSettings.SETTING_E.getKey(1520151474), 1.0F, scriptHelper, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_F.getKey(-1247063884), ArchiveSettings.SETTING_E.getKey(-193366918), 0.8F, fadeSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_A.getKey(-1121855625), ArchiveSettings.SETTING_E.getKey(1549313022), 1.0F, colorLevelSource, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2044796206), ArchiveSettings.SETTING_C.getKey(1284385970), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SECOND.getMaskWithArg(-2021191342), ArchiveSettings.SETTING_A.getKey(-168263040), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_THIRD.getMaskWithArg(-2096786207), ArchiveSettings.SETTING_B.getKey(1624086456), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FOURTH.getMaskWithArg(-2117432817), ArchiveSettings.SETTING_B.getKey(1617604332), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FIFTH.getMaskWithArg(-2137052637), ArchiveSettings.SETTING_B.getKey(-700086990), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SIXTH.getMaskWithArg(-1959494119), ArchiveSettings.SETTING_B.getKey(762134634), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SEVENTH.getMaskWithArg(-1994800244), ArchiveSettings.SETTING_B.getKey(-131405017), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_EIGHTH.getMaskWithArg(-2036247713), ArchiveSettings.SETTING_F.getKey(899379430), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_NINTH.getMaskWithArg(-1967956035), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2040227429), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_TENTH.getMaskWithArg(-2121915409), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2108890067), 1.0F, null, 649155076);
      LayoutMode.lookupCachedEntry(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2028027888), 1181450621).setValue(0.75F, -269155483);
   }

   /**
    * Same as stopGroup: tryLock on each member that is not counting down.
    */
   public void stopGroupAlt(int groupId) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(-1264197058);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            if(!member.isCountingDown(1018654041)) {
               member.tryLock((byte)8);
            }
         }
      }

   }

   /**
    * Same registrations and 0.75 default view level as registerEffectFactories2.
    */
   void registerEffectFactories4() {
      LoginDispatcher loginDispatcher = new LoginDispatcher(this);
      SkyColourSource skyColourSource = new SkyColourSource(this);
      ScriptHelper2 scriptHelper = new ScriptHelper2(this);
      FadeSource fadeSource = new FadeSource(this);
      ColorLevelSource colorLevelSource = new ColorLevelSource(this);
      LoadState.registerLoader(ArchiveSettings.SETTING_B.getKey(2106424271), ArchiveSettings.SETTING_E.getKey(1741447109), 0.2F, loginDispatcher, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_C.getKey(-302034907), ArchiveSettings.SETTING_E.getKey(-1910713781), 1.0F, skyColourSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_D.getKey(-1684864773), ArchiveSettings.SETTING_E.getKey(74982816), 1.0F, scriptHelper, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_F.getKey(619075388), ArchiveSettings.SETTING_E.getKey(-2051747437), 0.8F, fadeSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_A.getKey(-1219196865), ArchiveSettings.SETTING_E.getKey(-587779511), 1.0F, colorLevelSource, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_DEFAULT.getMaskWithArg(-1989563353), ArchiveSettings.SETTING_C.getKey(1886841823), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SECOND.getMaskWithArg(-2100285925), ArchiveSettings.SETTING_A.getKey(1889064149), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_THIRD.getMaskWithArg(-2044299476), ArchiveSettings.SETTING_B.getKey(1442907015), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FOURTH.getMaskWithArg(-2137231712), ArchiveSettings.SETTING_B.getKey(1773010111), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FIFTH.getMaskWithArg(-2068658604), ArchiveSettings.SETTING_B.getKey(414966339), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SIXTH.getMaskWithArg(-2122245107), ArchiveSettings.SETTING_B.getKey(-986451300), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SEVENTH.getMaskWithArg(-2034417609), ArchiveSettings.SETTING_B.getKey(-1516894768), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_EIGHTH.getMaskWithArg(-2132063069), ArchiveSettings.SETTING_F.getKey(403418004), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_NINTH.getMaskWithArg(-1972792320), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2077477741), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_TENTH.getMaskWithArg(-1963175515), ViewMode.VIEW_EIGHTH.getMaskWithArg(-1994453795), 1.0F, null, 649155076);
      LayoutMode.lookupCachedEntry(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2049961714), 2111776613).setValue(0.75F, 83733636);
   }

   /**
    * Same registrations and 0.75 default view level as registerEffectFactories2.
    */
   void registerEffectFactories6() {
      LoginDispatcher loginDispatcher = new LoginDispatcher(this);
      SkyColourSource skyColourSource = new SkyColourSource(this);
      ScriptHelper2 scriptHelper = new ScriptHelper2(this);
      FadeSource fadeSource = new FadeSource(this);
      ColorLevelSource colorLevelSource = new ColorLevelSource(this);
      LoadState.registerLoader(ArchiveSettings.SETTING_B.getKey(1744679083), ArchiveSettings.SETTING_E.getKey(1401772542), 0.2F, loginDispatcher, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_C.getKey(604820772), ArchiveSettings.SETTING_E.getKey(1589278440), 1.0F, skyColourSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_D.getKey(-1771134611), ArchiveSettings.SETTING_E.getKey(1759302822), 1.0F, scriptHelper, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_F.getKey(-1000883036), ArchiveSettings.SETTING_E.getKey(-1900393878), 0.8F, fadeSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_A.getKey(1483425004), ArchiveSettings.SETTING_E.getKey(1819117771), 1.0F, colorLevelSource, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2056404974), ArchiveSettings.SETTING_C.getKey(-487088519), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SECOND.getMaskWithArg(-2038226473), ArchiveSettings.SETTING_A.getKey(-1133664421), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_THIRD.getMaskWithArg(-1977187393), ArchiveSettings.SETTING_B.getKey(-1248386147), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FOURTH.getMaskWithArg(-1981901132), ArchiveSettings.SETTING_B.getKey(-111740106), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FIFTH.getMaskWithArg(-2099287977), ArchiveSettings.SETTING_B.getKey(-856570401), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SIXTH.getMaskWithArg(-2135306598), ArchiveSettings.SETTING_B.getKey(1956693645), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SEVENTH.getMaskWithArg(-1984326250), ArchiveSettings.SETTING_B.getKey(1344122886), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_EIGHTH.getMaskWithArg(-2054851613), ArchiveSettings.SETTING_F.getKey(1637110079), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_NINTH.getMaskWithArg(-2015880375), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2090500164), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_TENTH.getMaskWithArg(-2106063672), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2038011821), 1.0F, null, 649155076);
      LayoutMode.lookupCachedEntry(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2023952866), 1119487543).setValue(0.75F, 1708603603);
   }

   /**
    * Same as preloadEntry: loads a small entry for a non-negative id after init.
    */
   public void preloadEntryAlt(int id) {
      if(this.initialised && id >= 0) {
         this.loadOrCreateEntry(id, false, -16777216);
      }

   }

   /**
    * Same stream-handle release as resetRenderer.
    */
   public void resetRenderer6() {
      TwitchBridge.releaseStreamHandle(1803061286);
   }

   /**
    * Same as setEffectScale: unknown ids are ignored, and a 16.16 scale of 65536 gives level 1.0.
    */
   public void setEffectSpeed(int id, int scale) {
      CachedEntry entry = LayoutMode.lookupCachedEntry(id, -1207457850);
      if(entry != null) {
         // scale is a 16.16 fixed-point value
         float level = (float)scale * 1.5258789E-5F;
         entry.setValue(level, 1885847319);
      }

   }

   // Multiplies the values along the entry's parent chain.
   float getEffectMultiplier(int id, byte unused) {
      // Example: multipliers 0.75, 1.0 and 0.2 up the chain give 0.15. An unknown id gives 1.0,
      // and the tick treats a product at or below 0, or 0.0001 for fading, as silent.
      CachedEntry entry = LayoutMode.lookupCachedEntry(id, -92785163);
      float multiplier = 1.0F;

      for(; entry != null; entry = entry.getNext(1861645384)) {
         multiplier *= entry.getMultiplier((byte)26);
      }

      return multiplier;
   }

   /**
    * Same as hideEntriesMatching.
    */
   public void hideEntriesByMask(int mask) {
      Iterator iterator = this.activeControllers.iterator();

      while(iterator.hasNext()) {
         ActionController controller = (ActionController)iterator.next();
         int sequenceId = controller.getSequenceId(484128998);
         boolean matches = ConfigTable.isConnected(sequenceId, mask, 1991786548);
         if(matches) {
            controller.fadeOut(50, 2089355650);
         }
      }

   }

   /**
    * Same as hideEntriesMatching.
    */
   public void hideEntriesByMaskAlt(int mask) {
      Iterator iterator = this.activeControllers.iterator();

      while(iterator.hasNext()) {
         ActionController controller = (ActionController)iterator.next();
         int sequenceId = controller.getSequenceId(-278087343);
         boolean matches = ConfigTable.isConnected(sequenceId, mask, 313089048);
         if(matches) {
            controller.fadeOut(50, 2089355650);
         }
      }

   }

   /**
    * Same as preloadEntry: loads a small entry for a non-negative id after init.
    */
   public void clearCache2(int id) {
      if(this.initialised && id >= 0) {
         this.loadOrCreateEntry(id, false, -16777216);
      }

   }

   /**
    * Same as preloadEntry: loads a small entry for a non-negative id after init.
    */
   public void clearCache3(int id) {
      if(this.initialised && id >= 0) {
         this.loadOrCreateEntry(id, false, -16777216);
      }

   }

   /**
    * Fades out every group member with length 50; membership changes are left to the tick.
    */
   public void stopEntriesInGroup(int groupId, byte unused) {
      ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupId));
      if(group != null) {
         List members = group.getControllers(1308158772);
         Iterator iterator = members.iterator();

         while(iterator.hasNext()) {
            ActionController member = (ActionController)iterator.next();
            member.fadeOut(50, 2089355650);
         }
      }

   }

   /**
    * Same stream-handle release as resetRenderer.
    */
   public void resetRenderer3() {
      TwitchBridge.releaseStreamHandle(1855438618);
   }

   /**
    * Preloads each id in order. A null array, or a call before init, does nothing, and
    * preloadEntry skips negative ids.
    */
   void clearCacheEntries(int[] ids, byte unused) {
      if(this.initialised && ids != null) {
         int[] array = ids;

         for(int index = 0; index < array.length; ++index) {
            int id = array[index];
            this.preloadEntry(id, -60654675);
         }

      }
   }

   /**
    * Same stream-handle release as resetRenderer.
    */
   public void resetRenderer4() {
      TwitchBridge.releaseStreamHandle(1813770706);
   }

   /**
    * Same tick as updateEntries, which also leaves selectedController set in the unlocked, audible
    * case.
    */
   public void updateEntriesAlt() {
      if(this.initialised) {
         AnimationKey.resetInput(1992771943);
         if(ScriptTable.localPlayer != null && ScriptTable.localPlayer.getTransform() != null) {
            if(this.cameraPosition == null) {
               this.cameraPosition = new Vector3();
            }

            this.cameraPosition.x = ScriptTable.localPlayer.getTransform().position.x;
            this.cameraPosition.y = 0.0F;
            this.cameraPosition.z = ScriptTable.localPlayer.getTransform().position.z;
         }

         Iterator iterator = this.smallEntries.values().iterator();

         ArchiveResource entry;
         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(694678639);
         }

         iterator = this.largeEntries.values().iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            entry.reset(-456627373);
         }

         iterator = this.removedEntries.iterator();

         while(iterator.hasNext()) {
            entry = (ArchiveResource)iterator.next();
            if(entry.isLargeEntry((byte)-52)) {
               this.largeEntries.remove(Integer.valueOf(entry.getId(-2103313102)));
            } else {
               this.smallEntries.remove(Integer.valueOf(entry.getId(-2089124897)));
            }
         }

         this.removedEntries.clear();
         if(this.pendingController != null && this.pendingController.getState(986711275) == ModeEnum.PLAYING && !this.packetSent && client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 1678350328)) {
            OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_CONFIRM, client.connection.cipher, 1900042267);
            packet.stream.writeInt(this.pendingController.getContext(-1699483536).getId(-2013398589), (byte)121);
            client.connection.preparePacket(packet, -1797718470);
            this.packetSent = true;
         }

         iterator = this.controllerPool.iterator();

         while(true) {
            while(iterator.hasNext()) {
               ActionController controller = (ActionController)iterator.next();
               controller.decrementCountdown(-55093670);
               controller.update(-578143415);
               ModeEnum state = controller.getState(986711275);
               if(controller.getPayload(619540694) == this) {
                  if(state == ModeEnum.FINISHING || state == ModeEnum.STOPPING) {
                     if(controller.getExtra(3552838) != EffectLayer.LAYER_PRIMARY && controller.getExtra(357436485) != EffectLayer.LAYER_SECONDARY) {
                        Iterator groupIterator = this.groupMap.keySet().iterator();

                        while(groupIterator.hasNext()) {
                           int groupKey = ((Integer)groupIterator.next()).intValue();
                           ThreadUtil group = (ThreadUtil)this.groupMap.get(Integer.valueOf(groupKey));
                           if(group.getControllers(544140720).contains(controller)) {
                              group.removeController(controller, 2125386619);
                              break;
                           }
                        }

                        controller.terminate(-1138427760);
                        this.activeControllers.remove(controller);
                     } else if(controller == this.pendingController) {
                        this.packetSent = false;
                        this.pendingController = null;
                        controller.terminate(1865855699);
                        this.activeControllers.remove(controller);
                     } else {
                        int entryId = controller.getContext(-1249352185).getId(-2028822152);
                        boolean audible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2036475567), (byte)15) > 0.0F;
                        if(!this.pendingLocked && audible) {
                           if(this.selectedId * 954727583 == entryId) {
                              this.sendSelectPacket(entryId, 448862473);
                              this.selectedId = -40771423;
                           }

                           controller.terminate(1899754205);
                           this.activeControllers.remove(controller);
                        } else if(this.pendingId * -1685240815 == entryId) {
                           this.pendingId = 749720335;
                           this.pendingLocked = false;
                           controller.terminate(-975775804);
                           this.activeControllers.remove(controller);
                           Iterator poolIterator = this.controllerPool.iterator();

                           while(poolIterator.hasNext()) {
                              ActionController other = (ActionController)poolIterator.next();
                              if(other.getExtra(1774286449) == EffectLayer.LAYER_PRIMARY) {
                                 int otherId = other.getContext(145671980).getId(-2050018720);
                                 if(this.selectedId * 954727583 == otherId && other.getState(986711275) == ModeEnum.FINISHING || other.getState(986711275) == ModeEnum.FADING || other.getState(986711275) == ModeEnum.HALTED || other.getState(986711275) == ModeEnum.PLAYING) {
                                    if(other.getState(986711275) == ModeEnum.FINISHING) {
                                       other.suspendWithShort((short)255);
                                    } else {
                                       other.tryLock((byte)78);
                                    }
                                    break;
                                 }
                              }
                           }
                        } else if(audible) {
                           if(!this.pendingLocked || entryId != this.selectedId * 954727583) {
                              controller.terminate(1298199359);
                              this.activeControllers.remove(controller);
                           }

                           if(!this.pendingLocked && entryId == this.selectedId * 954727583) {
                              this.selectedId = -40771423;
                              this.selectedController = null;
                           }
                        }
                     }
                  } else if(controller.getState(986711275) != ModeEnum.FROZEN && controller.getSequenceId(171675228) == ViewMode.VIEW_DEFAULT.getMaskWithArg(-2138913826)) {
                     boolean stillAudible = this.getEffectMultiplier(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2046269484), (byte)15) > 0.0001F;
                     if(!stillAudible) {
                        controller.fadeOut(150, 2089355650);
                     }
                  }
               }
            }

            return;
         }
      }
   }

   /**
    * Same registrations and 0.75 default view level as registerEffectFactories2.
    */
   void registerEffectFactories5(){
      LoginDispatcher loginDispatcher = new LoginDispatcher(this);
      SkyColourSource skyColourSource = new SkyColourSource(this);
      ScriptHelper2 scriptHelper = new ScriptHelper2(this);
      FadeSource fadeSource = new FadeSource(this);
      ColorLevelSource colorLevelSource = new ColorLevelSource(this);
      LoadState.registerLoader(ArchiveSettings.SETTING_B.getKey(753793318), ArchiveSettings.SETTING_E.getKey(1788017248), 0.2F, loginDispatcher, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_C.getKey(-463505223), ArchiveSettings.SETTING_E.getKey(-1878928689), 1.0F, skyColourSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_D.getKey(1665452968), ArchiveSettings.SETTING_E.getKey(-452308795), 1.0F, scriptHelper, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_F.getKey(-1974232483), ArchiveSettings.SETTING_E.getKey(1741204575), 0.8F, fadeSource, 649155076);
      LoadState.registerLoader(ArchiveSettings.SETTING_A.getKey(-1631178798), ArchiveSettings.SETTING_E.getKey(1769567546), 1.0F, colorLevelSource, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2116089323), ArchiveSettings.SETTING_C.getKey(585462180), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SECOND.getMaskWithArg(-1976736059), ArchiveSettings.SETTING_A.getKey(146862326), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_THIRD.getMaskWithArg(-2114570004), ArchiveSettings.SETTING_B.getKey(2097170720), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FOURTH.getMaskWithArg(-2071862596), ArchiveSettings.SETTING_B.getKey(-46148910), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_FIFTH.getMaskWithArg(-1990539578), ArchiveSettings.SETTING_B.getKey(1553370453), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SIXTH.getMaskWithArg(-2126557848), ArchiveSettings.SETTING_B.getKey(-917382097), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_SEVENTH.getMaskWithArg(-2047245880), ArchiveSettings.SETTING_B.getKey(164527648), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_EIGHTH.getMaskWithArg(-2118693137), ArchiveSettings.SETTING_F.getKey(1309406764), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_NINTH.getMaskWithArg(-1974054208), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2006478290), 1.0F, null, 649155076);
      LoadState.registerLoader(ViewMode.VIEW_TENTH.getMaskWithArg(-1967298378), ViewMode.VIEW_EIGHTH.getMaskWithArg(-2109790952), 1.0F, null, 649155076);
      LayoutMode.lookupCachedEntry(ViewMode.VIEW_DEFAULT.getMaskWithArg(-2072645861), 779648682).setValue(0.75F, 246145319);
   }

   void sendPacketA(int value) {
      if(client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, -104543016)) {
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_SELECT, client.connection.cipher, 1842402214);
         packet.stream.writeInt(value, (byte)121);
         client.connection.preparePacket(packet, -1797718470);
      }
   }

   void sendPacketB(int value) {
      if(client.connection.socket != null && SoundBufferCodec.isSupportedMode(client.gameState * -1805158297, 43109131)) {
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.PACKET_ENTRY_SELECT, client.connection.cipher, 1834783759);
         packet.stream.writeInt(value, (byte)121);
         client.connection.preparePacket(packet, -1797718470);
      }
   }

   /**
    * Same as preloadEntry: loads a small entry for a non-negative id after init.
    */
   public void clearCache4(int id) {
      if(this.initialised && id >= 0) {
         this.loadOrCreateEntry(id, false, -16777216);
      }

   }

   /**
    * Same as hideEntriesMatching.
    */
   public void hideEntriesByMaskThird(int mask) {
      Iterator iterator = this.activeControllers.iterator();

      while(iterator.hasNext()) {
         ActionController controller = (ActionController)iterator.next();
         int sequenceId = controller.getSequenceId(824390686);
         boolean matches = ConfigTable.isConnected(sequenceId, mask, -454903308);
         if(matches) {
            controller.fadeOut(50, 2089355650);
         }
      }

   }

   /**
    * Opens a preferences file named from the game info and writes the varpBitStore to it.
    */
   static void openMenu(short unused) {
      ByteChannel channel = ScriptMiscCommands.openPreferencesFile("2", client.gameInfo.name, false, (byte)44);
      Codec.varpBitStore.write(channel, 803942680);
   }

   /**
    * Script op. It pops a value, then a 1-based slot below it, and writes the value into that slot
    * of the object's animationFrames model list. Example: a stack ending 3, 77 sets slot 2 to 77.
    * It throws when the object type check fails or the slot is outside the NPC definition's model
    * list.
    */
   static final void executeSetNpcParam(ObjectDefinitions definition, ScriptState state, byte unused) {
      int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] - 1;
      if(6 != definition.objectType * 748170195) {
         throw new RuntimeException("");
      } else {
         NPCDefinitions npcDefinition = (NPCDefinitions)FontMetrics.npcLoader.getDefinition(-1330175209 * definition.modelId, -169390541);
         // Created lazily from the NPC definition the first time it is needed.
         if(definition.animationFrames == null) {
            definition.animationFrames = new AnimationFrames(npcDefinition, true);
         }

         // Assigned before the bounds check, so a rejected slot still changes the key.
         definition.animationFrames.cacheKey = BufferedOutputWriter.nextLongId((short)-17741) * -1611676259501992517L;
         // The bounds come from the NPC definition's modelIds, while the write goes to
         // animationFrames.modelIds; the error message is the rejected zero-based slot.
         if(index >= 0 && index < npcDefinition.modelIds.length) {
            definition.animationFrames.modelIds[index] = value;
            WidgetActionSender.markWidgetVisible(definition, (byte)67);
         } else {
            throw new RuntimeException("" + index);
         }
      }
   }

   /**
    * Delegates to executePlayerOp for the script state's scene entity.
    */
   static final void executeScriptOp(ScriptState state, byte unused) {
      ArchiveVerifier.executePlayerOp(state, state.sceneEntity, (byte)50);
   }

   /**
    * Pushes the current game tick onto the script int stack.
    */
   static final void pushGameTick(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1841622297 * LoginState.gameTick;
   }

   /**
    * Pops a definition id and pushes that cached definition's wallWidth.
    */
   static final void executeGetSlotValue(ScriptState state, int unused) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, 1930927930);
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1385394567 * definition.wallWidth;
   }
}
