/**
 * Groups client helpers around a small step effect. An instance reads a step index and level from
 * a buffer once, and each apply sets that step's level on a StepList and then refreshes the step.
 * The static methods cover several jobs: starting a login from saved session data, script handlers
 * that take operands from a ScriptState's stacks and write results back, a per-tick animation
 * update for a pathing entity, and a flood fill that marks tiles on the levels above as hidden.
 * Several of them read and write shared static state on client and other holders, so that state
 * has to be set up before they are called.
 */
public class WidgetSequenceStep implements StepEffect {
   int stepIndex;
   int stepLevel;
   ClientState clientState;

   WidgetSequenceStep(ClientState clientState, RSByteBuffer buffer) {
      this.clientState = clientState;
      // The buffer holds an unsigned short for the index followed by an unsigned byte for the
      // level, so these two reads must stay in this order. Each field is stored multiplied by one
      // constant and read back through a different constant everywhere it is used, so those
      // constants go together as a pair.
      this.stepIndex = buffer.readUnsignedShort() * -1294146923;
      this.stepLevel = buffer.readUnsignedByte((short)-9708) * -998269789;
   }

   @Override
   public void apply(StepList steps) {
      // The level is set before the step is fetched and refreshed, so the refresh sees the new
      // level.
      steps.setStepLevel(1006885053 * this.stepIndex, this.stepLevel * 1128396555, (byte)-48);
      steps.getStep(this.stepIndex * 1006885053, 792945643).refresh(1969993474);
   }

   @Override
   public void applyWithFlag(StepList steps, byte flag) {
      // Does the same work as apply; the flag argument is not used.
      steps.setStepLevel(this.stepIndex * 1006885053, this.stepLevel * 1128396555, (byte)-72);
      steps.getStep(this.stepIndex * 1006885053, 792945643).refresh(1969993474);
   }

   static boolean beginTokenLogin(int unused) {
      // The stage and connection target are set before the session check, so they are in place
      // even when the method returns false.
      LoginState.loginStage = 1191606002;
      LoginState.connectionInfo = ConnectionInfo.worldAddress;
      // When no saved session data exists, the session id and key already held in LoginState are
      // used as they are. The buffer yields the id first and the key second.
      if(client.savedSessionData != null) {
         RSByteBuffer buffer = new RSByteBuffer(client.savedSessionData);
         LoginState.sessionId = buffer.readUnsignedLong(1121015684) * -8904372590687535781L;
         LoginState.sessionKey = buffer.readUnsignedLong(415541798) * 7665643525419844927L;
      }

      // A negative session id stops the attempt: the login state is moved to 35 and false is
      // returned without starting a request.
      if(-6151375669838894381L * LoginState.sessionId < 0L) {
         LoginHelper.updateLoginState(35, -1220825259);
         return false;
      } else {
         // Starts the request with empty strings in place of credentials and passes the session id
         // as the token.
         return LoginRequest.start(false, true, "", "", LoginState.sessionId * -6151375669838894381L);
      }
   }

   static final void WidgetSequenceStep_setWidgetSequence(ObjectDefinitions component, ScriptContext context, ScriptState state, int unused) {
      // Takes the new animation id off the int stack.
      int animationId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // Work is done only when the id differs from the current one, so setting the same sequence
      // again does not restart playback.
      if(component.secondaryModel * 323997195 != animationId) {
         if(animationId != -1) {
            // The player is created lazily on the first non-negative id. An id of -1 drops the
            // player completely instead of stopping it.
            if(component.animationPlayer == null) {
               component.animationPlayer = new WidgetAnimationPlayer();
            }

            component.animationPlayer.playOnceAt(animationId, 1919880991);
         } else {
            component.animationPlayer = null;
         }

         component.secondaryModel = animationId * 1077136803;
         WidgetActionSender.markWidgetVisible(component, (byte)64);
      }

      // This refresh runs whenever the condition holds, including when the id did not change.
      if(component.baseHashSeed2 * 1416782733 == -1 && !context.detached) {
         CacheOpener.refreshComponent(1191272663 * component.baseHashSeed, -1613778849);
      }

   }

   static final void WidgetSequenceStep_queueWidgetScript(ObjectDefinitions component, ScriptState state, int unused) {
      // Versions of 10 or above throw. Below that, an event is queued only when the component has
      // queued script arguments.
      if(1408858583 * state.version >= 10) {
         throw new RuntimeException();
      } else if(component.queuedScriptArgs != null) {
         ScriptEvent event = new ScriptEvent();
         event.component = component;
         event.arguments = component.queuedScriptArgs;
         // The event depth is computed from the state's version field.
         event.depth = 705295097 * state.version - 1549631569;
         client.scriptEventQueue.addLast(event, 1883827573);
      }
   }

   static final void WidgetSequenceStep_getPlayerNameAt(ScriptState state, int unused) {
      int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The name is looked up only while pendingString is set and the index is below the instance
      // count. In every other case an empty string is written to the object stack slot instead.
      if(client.pendingString != null && index < ChannelInfo.instanceCount * -895814337) {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ChannelMembers.members[index].name;
      } else {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
      }
   }

   /**
    * Copies the lowest numBits bits of value in reverse order and drops any bits above them. For
    * example, value 6 (binary 110) with numBits 3 gives 3 (binary 011). A numBits of 0 or less
    * gives 0.
    */
   public static int reverseBits(int value, int numBits, int unused) {
      int result = 0;

      for (int i = numBits; i > 0; i--) {
         result = (result << 1) | (value & 0x1);
         value >>>= 1;
      }
      return result;
   }

   static final void updateEntityAnimation(PathingEntity npc, int unused) {
      PlayerAnimationPlayer baseAnimation = npc.secondaryAnimator;
      // The secondary animator advances one tick. When it finishes, it can switch to the NPC's
      // stand sequence and then always restarts from its first frame.
      if(baseAnimation.isActive((byte)12) && baseAnimation.advance(1, -429566003) && baseAnimation.isFinished((byte)0)) {
         if(baseAnimation.skipWhenBusy) {
            baseAnimation.playSequenceHeld(npc.getNpcDefinition((short)615).getStandSequence((byte)3), false, true, (short)-7946);
            // skipWhenBusy stays set only if the stand sequence actually became active.
            baseAnimation.skipWhenBusy = baseAnimation.isActive((byte)12);
         }

         baseAnimation.restartFromFirst(-1751573239);
      }

      int index;
      AnimationPlayer animation;
      AnimationDefinitions definition;
      for(index = 0; index < npc.renderSlots.length; ++index) {
         // Only slots with a graphic are processed. A slot is cleared when its animation finishes
         // or when a walk-interrupted effect is cut off.
         if(-1 != -1096543707 * npc.renderSlots[index].graphicId) {
            animation = npc.renderSlots[index].animator;
            if(animation.hasDelay(-1035515123)) {
               SceneObjectDef effectDef = (SceneObjectDef)SpotTypeHolder.spotTypeLoader.lookup(-1096543707 * npc.renderSlots[index].graphicId, -1712881737);
               definition = animation.getDefinition((byte) -1);
               // For flagged effects, the entity counts as moving when it has steps left, its move
               // start cycle has been reached and its move end cycle has passed. walkingAnim 3
               // stops the effect while moving, and walkingAnim 1 freezes it by skipping the
               // advance for this tick.
               if(effectDef.flagged) {
                  if(1132070079 * definition.walkingAnim == 3) {
                     if( 1950822291 * npc.stepsRemaining > 0 && npc.moveStartCycle * -1057977751 <= client.cycle && npc.moveEndCycle * -953220383 < client.cycle) {
                        animation.playOnceAt(-1, -211703410);
                        npc.renderSlots[index].graphicId = -1057470893;
                        continue;
                     }
                  } else if(1132070079 * definition.walkingAnim == 1 && 1950822291 * npc.stepsRemaining > 0 && npc.moveStartCycle * -1057977751 <= client.cycle && -953220383 * npc.moveEndCycle < client.cycle) {
                     continue;
                  }
               }
            }

            if(animation.advance(1, -429566003) && animation.isFinished((byte)0)) {
               animation.playOnceAt(-1, 1138398228);
               npc.renderSlots[index].graphicId = -1057470893;
            }
         }
      }

      animation = npc.animationPlayer;

      // The do/while(false) lets break skip the advance below. The same moving test applies: mode
      // 3 cancels the animation and its pending ids, and mode 1 sets a delay of 1 while moving and
      // 0 otherwise.
      do {
         if(animation.isActive((byte)12)) {
            definition = animation.getDefinition((byte) -1);
            if(definition.walkingAnim * 1132070079 == 3) {
               if( 1950822291 * npc.stepsRemaining > 0 && npc.moveStartCycle * -1057977751 <= client.cycle && npc.moveEndCycle * -953220383 < client.cycle) {
                  npc.pendingIds = null;
                  animation.playOnceAt(-1, 1270859766);
                  break;
               }
            } else if(1 == definition.walkingAnim * 1132070079) {
               if( 1950822291 * npc.stepsRemaining > 0 && npc.moveStartCycle * -1057977751 <= client.cycle && -953220383 * npc.moveEndCycle < client.cycle) {
                  animation.setDelay(1, -2117557407);
                  break;
               }

               animation.setDelay(0, -2117557407);
            }

            // Finishing normally also clears pendingIds before the player is stopped.
            if(animation.advance(1, -429566003) && animation.isFinished((byte)0)) {
               npc.pendingIds = null;
               animation.playOnceAt(-1, 845701983);
            }
         }
      } while(false);

      for(index = 0; index < npc.overlayAnims.length; ++index) {
         EntityAnimator queued = npc.overlayAnims[index];
         if(queued != null) {
            // An overlay with a positive extra counter waits while that counter counts down. It
            // starts advancing only afterwards, and its slot is nulled once it finishes.
            if(-655095781 * queued.extraCounter > 0) {
               queued.extraCounter -= -2012442093;
            } else if(queued.advance(1, -429566003) && queued.isFinished((byte)0)) {
               npc.overlayAnims[index] = null;
            }
         }
      }

   }

   // Flood-fills the visibility stamp outward from the start tile, marking the levels above as hidden
   // and widening the hidden area bounds of the given slot.
   static final boolean floodFillHiddenTiles(Tile[][][] tiles, int areaIndex, int startX, int startY, boolean initial, byte unused) {
      // The stamp marks tiles visited in this pass. A fixed 1 is used for the initial pass and the
      // low byte of the draw cycle otherwise, so an earlier pass's marks don't match and the array
      // doesn't need clearing first.
      byte[][][] visibility = client.region.getVisibilityFlags(-2141102810);
      byte stamp;
      if(initial) {
         stamp = 1;
      } else {
         stamp = (byte)(client.drawCycle * 1776488601 & 255);
      }

      // Returns false without touching any bounds if the start tile already carries this stamp, or
      // if its settings lack bit 4. Those are the only false results.
      if(visibility[LoadingScreen.counter * 436150667][startX][startY] == stamp) {
         return false;
      } else {
         CollisionMap collisionMap = client.region.getCollisionMap(1261461044);
         if((collisionMap.tileSettings[436150667 * LoadingScreen.counter][startX][startY] & 4) == 0) {
            return false;
         } else {
            // The breadth-first queue uses the parallel floodQueueX and floodQueueY arrays as a
            // ring of 4096 entries. Head and tail wrap with & 4095. Each tile is stamped when it
            // is enqueued, so it enters the queue at most once per pass.
            int queueTail = 0;
            int queueHead = 0;
            client.floodQueueX[queueTail] = startX;
            client.floodQueueY[queueTail++] = startY;
            visibility[LoadingScreen.counter * 436150667][startX][startY] = stamp;

            while (queueTail != queueHead) {
               // Each entry packs the coordinate in the low 16 bits. X carries two type bytes in
               // bits 16 to 23 and 24 to 31, and Y carries a third type byte in bits 16 to 23.
               int x = client.floodQueueX[queueHead] & '\uffff';
               int typeA = client.floodQueueX[queueHead] >> 16 & 255;
               int typeB = client.floodQueueX[queueHead] >> 24 & 255;
               int y = client.floodQueueY[queueHead] & '\uffff';
               int typeC = client.floodQueueY[queueHead] >> 16 & 255;
               queueHead = queueHead + 1 & 4095;
               // open is true when the current tile's settings lack bit 4. Neighbours are enqueued
               // only from tiles that have bit 4 set.
               boolean open = false;
               if((collisionMap.tileSettings[436150667 * LoadingScreen.counter][x][y] & 4) == 0) {
                  open = true;
               }

               boolean hidden = false;
               if(tiles != null) {
                  levels:
                  for(int level = 1 + LoadingScreen.counter * 436150667; level <= 3; ++level) {
                     if(tiles[level] != null && (collisionMap.tileSettings[level][x][y] & 8) == 0) {
                        Tile tile;
                        // On an open tile, a level is skipped if its wall, or a world object whose
                        // type and rotation match one of the entry's type bytes, is present. The
                        // comparison treats type 21 as 19 and puts the rotation above bit 6.
                        if(open && tiles[level][x][y] != null) {
                           if(tiles[level][x][y].wallA != null) {
                              int objectId = FlagRegistry.decodeObjectId(typeA, (short)1029);
                              if(objectId == tiles[level][x][y].wallA.getObjectId() || tiles[level][x][y].wallB != null && tiles[level][x][y].wallB.getObjectId() == objectId) {
                                 continue;
                              }

                              if(typeB != 0) {
                                 objectId = FlagRegistry.decodeObjectId(typeB, (short)1029);
                                 if(objectId == tiles[level][x][y].wallA.getObjectId() || tiles[level][x][y].wallB != null && objectId == tiles[level][x][y].wallB.getObjectId()) {
                                    continue;
                                 }
                              }

                              if(typeC != 0) {
                                 objectId = FlagRegistry.decodeObjectId(typeC, (short)1029);
                                 if(objectId == tiles[level][x][y].wallA.getObjectId() || tiles[level][x][y].wallB != null && objectId == tiles[level][x][y].wallB.getObjectId()) {
                                    continue;
                                 }
                              }
                           }

                           tile = tiles[level][x][y];
                           if(tile.objects != null) {
                              for(PoolNode node = tile.objects; node != null; node = node.next) {
                                 AreaSceneEntity entity = node.payload;
                                 if(entity instanceof WorldObject) {
                                    WorldObject location = (WorldObject)entity;
                                    int packedType = location.getType(-642750689);
                                    int rotation = location.getTileSpan((byte)100);
                                    if(21 == packedType) {
                                       packedType = 19;
                                    }

                                    packedType |= rotation << 6;
                                    if(typeA == packedType || typeB != 0 && typeB == packedType || typeC != 0 && packedType == typeC) {
                                       continue levels;
                                    }
                                 }
                              }
                           }
                        }

                        tile = tiles[level][x][y];
                        if(tile != null && tile.objects != null) {
                           for(PoolNode node = tile.objects; node != null; node = node.next) {
                              AreaSceneEntity entity = node.payload;
                              // Objects that span more than one tile have their whole rectangle
                              // stamped on that level. The rectangle is clamped to the array
                              // bounds so that large extents cannot index outside it.
                              if(entity.maxX != entity.minX || entity.minY != entity.maxY) {
                                 short minX = entity.minX;
                                 short maxX = entity.maxX;
                                 short minY = entity.minY;
                                 short maxY = entity.maxY;
                                 int fromX = Math.max(0, Math.min(minX, visibility[level].length - 1));
                                 int fromY = Math.max(0, Math.min(minY, visibility[level][0].length - 1));
                                 int toX = Math.max(0, Math.min(maxX, visibility[level].length - 1));
                                 int toY = Math.max(0, Math.min(maxY, visibility[level][0].length - 1));

                                 for(; fromX <= toX; ++fromX) {
                                    for(int fillY = fromY; fillY <= toY; ++fillY) {
                                       visibility[level][fromX][fillY] = stamp;
                                    }
                                 }
                              }
                           }
                        }

                        visibility[level][x][y] = stamp;
                        hidden = true;
                     }
                  }
               }

               if(hidden) {
                  // The hidden area height keeps the largest vertex height seen on the level above
                  // the current one. X and Y are converted to world units at 512 per tile.
                  int height = client.region.getScene((byte)59).heightMaps[1 + LoadingScreen.counter * 436150667].getVertexHeight(x, y, 1821917604);
                  if(client.hiddenAreaHeight[areaIndex] < height) {
                     client.hiddenAreaHeight[areaIndex] = height;
                  }

                  int worldX = x << 9;
                  int worldY = y << 9;
                  // Because of else if, one tile can move either the minimum or the maximum of an
                  // axis, not both.
                  if(client.hiddenAreaMinX[areaIndex] > worldX) {
                     client.hiddenAreaMinX[areaIndex] = worldX;
                  } else if(client.hiddenAreaMaxX[areaIndex] < worldX) {
                     client.hiddenAreaMaxX[areaIndex] = worldX;
                  }

                  if(client.hiddenAreaMinY[areaIndex] > worldY) {
                     client.hiddenAreaMinY[areaIndex] = worldY;
                  } else if(client.hiddenAreaMaxY[areaIndex] < worldY) {
                     client.hiddenAreaMaxY[areaIndex] = worldY;
                  }
               }

               if(!open) {
                  // West and east are enqueued without conditions. A diagonal is enqueued only
                  // when both tiles sharing an edge with it and the current tile have bit 4 clear.
                  // The constants ORed into each entry fill the type bytes that are unpacked when
                  // it is dequeued.
                  if(x >= 1 && stamp != visibility[LoadingScreen.counter * 436150667][x - 1][y]) {
                     client.floodQueueX[queueTail] = x - 1 | 1179648 | -754974720;
                     client.floodQueueY[queueTail] = y | 1245184;
                     queueTail = 1 + queueTail & 4095;
                     visibility[LoadingScreen.counter * 436150667][x - 1][y] = stamp;
                  }

                  // y is moved to the north row here and back by two to reach the south row, so
                  // the east check between them uses the original y.
                  y = y + 1;
                  if(y < client.region.getSizeY(2125795379)) {
                     if(x - 1 >= 0 && stamp != visibility[LoadingScreen.counter * 436150667][x - 1][y] && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x][y] & 4) == 0 && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x - 1][y - 1] & 4) == 0) {
                        client.floodQueueX[queueTail] = x - 1 | 1179648 | 1375731712;
                        client.floodQueueY[queueTail] = y | 1245184;
                        queueTail = 1 + queueTail & 4095;
                        visibility[LoadingScreen.counter * 436150667][x - 1][y] = stamp;
                     }

                     if(visibility[LoadingScreen.counter * 436150667][x][y] != stamp) {
                        client.floodQueueX[queueTail] = x | 5373952 | 318767104;
                        client.floodQueueY[queueTail] = y | 5439488;
                        queueTail = queueTail + 1 & 4095;
                        visibility[LoadingScreen.counter * 436150667][x][y] = stamp;
                     }

                     if(1 + x < client.region.getSizeX(740366337) && visibility[LoadingScreen.counter * 436150667][x + 1][y] != stamp && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x][y] & 4) == 0 && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x + 1][y - 1] & 4) == 0) {
                        client.floodQueueX[queueTail] = x + 1 | 5373952 | -1845493760;
                        client.floodQueueY[queueTail] = y | 5439488;
                        queueTail = 1 + queueTail & 4095;
                        visibility[LoadingScreen.counter * 436150667][1 + x][y] = stamp;
                     }
                  }

                  --y;
                  if(x + 1 < client.region.getSizeX(950640897) && visibility[LoadingScreen.counter * 436150667][1 + x][y] != stamp) {
                     client.floodQueueX[queueTail] = x + 1 | 9568256 | 1392508928;
                     client.floodQueueY[queueTail] = y | 9633792;
                     queueTail = queueTail + 1 & 4095;
                     visibility[LoadingScreen.counter * 436150667][1 + x][y] = stamp;
                  }

                  --y;
                  if(y >= 0) {
                     if(x - 1 >= 0 && visibility[LoadingScreen.counter * 436150667][x - 1][y] != stamp && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x][y] & 4) == 0 && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x - 1][y + 1] & 4) == 0) {
                        client.floodQueueX[queueTail] = x - 1 | 13762560 | 301989888;
                        client.floodQueueY[queueTail] = y | 13828096;
                        queueTail = queueTail + 1 & 4095;
                        visibility[LoadingScreen.counter * 436150667][x - 1][y] = stamp;
                     }

                     if(stamp != visibility[LoadingScreen.counter * 436150667][x][y]) {
                        client.floodQueueX[queueTail] = x | 13762560 | -1828716544;
                        client.floodQueueY[queueTail] = y | 13828096;
                        queueTail = 1 + queueTail & 4095;
                        visibility[LoadingScreen.counter * 436150667][x][y] = stamp;
                     }

                     if(x + 1 < client.region.getSizeX(1008530779) && stamp != visibility[LoadingScreen.counter * 436150667][x + 1][y] && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][x][y] & 4) == 0 && (collisionMap.tileSettings[LoadingScreen.counter * 436150667][1 + x][y + 1] & 4) == 0) {
                        client.floodQueueX[queueTail] = 1 + x | 9568256 | -771751936;
                        client.floodQueueY[queueTail] = y | 9633792;
                        queueTail = 1 + queueTail & 4095;
                        visibility[LoadingScreen.counter * 436150667][1 + x][y] = stamp;
                     }
                  }
               }
            }

            // Padding is added only when the height differs from -1000000: 40 on the height and
            // one tile (512) on each side of the bounds.
            if(-1000000 != client.hiddenAreaHeight[areaIndex]) {
               client.hiddenAreaHeight[areaIndex] += 40;
               client.hiddenAreaMinX[areaIndex] -= 512;
               client.hiddenAreaMaxX[areaIndex] += 512;
               client.hiddenAreaMaxY[areaIndex] += 512;
               client.hiddenAreaMinY[areaIndex] -= 512;
            }

            return true;
         }
      }
   }

   public static void openInterface(ObjectDefinitions component, int targetSlot, int targetIndex, int unused) {
      // A null component is ignored. Otherwise its open script runs first, then target mode is
      // entered with the component's ids, cursor, verb and name copied into the shared target
      // state.
      if(component != null) {
         if(component.openScriptArgs != null) {
            ScriptEvent event = new ScriptEvent();
            event.component = component;
            event.arguments = component.openScriptArgs;
            EntryTable.loadAll(event, 336580855);
         }

         client.targetMode = true;
         MenuInputHandler.frameCounter = component.baseHashSeed * 669017069;
         client.selectedSlot = 180775849 * component.baseHashSeed2;
         TargetState.pointCount = targetSlot * 1507946433;
         SceneLocation.sharedIndexA = targetIndex * 107342269;
         client.selectedItemId = component.cacheKeyJ * -1408480181;
         TargetCursors.targetCursor = component.mapIconId * -443999877;
         client.entrySeed = 1443872669 * component.mapIconOffset;
         client.targetVerb = component.altName;
         client.targetName = component.name;
         // Marks the widget so the change to the target state is shown.
         WidgetActionSender.markWidgetVisible(component, (byte)44);
      }

   }

   static void closeActiveRequest(int unused) {
      // Closing and clearing the request and buffer together leaves no buffer belonging to a
      // closed request. Calling this with no active request does nothing.
      if(ResourceLoader.activeRequest != null) {
         ResourceLoader.activeRequest.close((byte)30);
         ResourceLoader.activeRequest = null;
         ResourceLoader.activeBuffer = null;
      }

   }

   static void StringComparatorScript_compare(ScriptState state, int unused) {
      // Takes two strings off the object stack: first is at the lower slot and second directly
      // above it. The int result of PathingEntity.loginTwitch on them goes onto the int stack.
      state.objectStackPointer -= 887521474;
      String first = (String)state.objectStack[state.objectStackPointer * 201286561];
      String second = (String)state.objectStack[state.objectStackPointer * 201286561 + 1];
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = PathingEntity.loginTwitch(first, second, 1888278795);
   }


   public static TierType getCurrentLoginState(int unused) {
      // Never returns null; DEFAULT is returned while no tier type has been set.
      return null == LoginManager2.tierType?TierType.DEFAULT: LoginManager2.tierType;
   }
}
