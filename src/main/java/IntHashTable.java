/**
 * Maps int keys to their position in the constructor's input array, using open addressing with
 * linear probing. Pairs are interleaved in one array: the key at 2*slot and the value at 2*slot+1,
 * with -1 in a value cell marking an empty slot. lookup and find run the same probe. The remaining
 * static methods are script handlers for widget strings, scripts and colour overrides, tracked
 * nodes, map coordinates, and an eased camera transition that runs over 100 cycles.
 */
public class IntHashTable {

    int[] keys;

    public int lookup(int key) {
        // The slot count is half the array length and is a power of two, so masking with count
        // minus 1 picks a slot. Even a negative key gives a non-negative slot this way. For
        // example, with 8 slots the mask is 7, and key 13 starts at slot 5.
        int mask = (keys.length >> 1) - 1;
        int slot = mask & key;
        for (; ; ) {
            int keyvalue = keys[slot + slot + 1];

            // An empty slot ends the search with -1. The probe always stops, because the
            // constructor leaves at least one slot empty.
            if (-1 == keyvalue) {
                return -1;
            }
            if (key == keys[slot + slot]) {
                return keyvalue;
            }
            // Linear probing wraps from the last slot back to slot 0.
            slot = mask & (slot + 1);
        }
    }

    public IntHashTable(int[] keys) {
        int hshiter;
        // Finds the first power of two greater than 1.5 times the key count. For 4 keys the limit
        // is 6, so the loop runs 1, 2, 4, 8 and stops at 8 slots, which is a 16-int array. With no
        // keys it stays at 1 slot.
        for (hshiter = 1; hshiter <= (keys.length >> 1) + keys.length; hshiter <<= 1) {
        }
        this.keys = new int[hshiter + hshiter];
        for (int i = 0; i < hshiter + hshiter; i++) {
            // Marks every cell -1 so that each value cell starts out empty.
            this.keys[i] = -1;
        }
        for (int hshiter2 = 0; hshiter2 < keys.length; hshiter2++) {
            int currentslot = keys[hshiter2] & (hshiter - 1);
            // Steps past occupied slots until it finds an empty one. A duplicate key is stored
            // again further along, so lookups return the index of its first occurrence.
            while (-1 != this.keys[1 + (currentslot + currentslot)]) {
                currentslot = (currentslot + 1) & (hshiter - 1);
            }
            this.keys[currentslot + currentslot] = keys[hshiter2];
            // The value stored is the key's index in the input array.
            this.keys[1 + (currentslot + currentslot)] = hshiter2;
        }
    }

    /**
     * Same probe as lookup; the int argument is not read.
     */
    public int find(int key, int i) {
        int keysmask = (keys.length >> 1) - 1;
        int slot = keysmask & key;
        for (; ; ) {
            int v = keys[slot + slot + 1];
            if (-1 == v) {
                return -1;
            }
            if (key == keys[slot + slot]) {
                return v;
            }
            slot = keysmask & (slot + 1);
        }
    }

    static final void setWidgetStringFromStack(ObjectDefinitions definitions, ScriptContext context, ScriptState scriptState, int i) {
        // Pops one object from the object stack and stores it as the definition's string value.
        definitions.stringValue = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561];
    }

    static final void executeWidgetScriptOp(ScriptState scriptState, int i) {
        // Pops a widget id and queues the script of the definition cached for it.
        scriptState.intStackPointer -= 1542421643;
        int widgetId = scriptState.intStack[scriptState.intStackPointer * -524809437];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(widgetId, 1410916272);
        WidgetSequenceStep.WidgetSequenceStep_queueWidgetScript(definitions, scriptState, -734404439);
    }

    static final void pushComputedValue(ScriptState scriptState, int i) {
        // Pops two ints and pushes the result of sumCounts on them.
        scriptState.intStackPointer -= -1210124010;
        int first = scriptState.intStack[-524809437 * scriptState.intStackPointer];
        int second = scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = PanelHost.sumCounts(first, second, false, 1535196099);
    }

    static final void updateTrackedEntry(ScriptState scriptState, int i) {
        scriptState.intStackPointer -= -1210124010;
        int key = scriptState.intStack[scriptState.intStackPointer * -524809437];
        // The second operand counts as enabled only when it is exactly 1.
        boolean enabled = 1 == scriptState.intStack[scriptState.intStackPointer * -524809437 + 1];
        // Without a node table nothing changes, though both operands have already been popped.
        if (MapRegionSub.nodeTable != null) {
            Node node = MapRegionSub.nodeTable.get(key);
            // A node that exists is cleared when disabled, and a missing one is created when
            // enabled. The other two combinations leave the table as it is.
            if (node != null && !enabled) {
                node.clear((byte) 8);
            } else if (node == null && enabled) {
                node = new Node();
                MapRegionSub.nodeTable.put(node, key);
            }
        }
    }

    static final void setWidgetRegion(ObjectDefinitions definitions, ScriptContext context, ScriptState scriptState, int i) {
        scriptState.intStackPointer -= 332297633;
        int slot = scriptState.intStack[-524809437 * scriptState.intStackPointer];
        // Both values are narrowed to short, so any bits above the low 16 are dropped.
        short first = (short) scriptState.intStack[1 + -524809437 * scriptState.intStackPointer];
        short second = (short) scriptState.intStack[2 + scriptState.intStackPointer * -524809437];
        // Only slots 0 to 4 are applied; any other slot consumes its three operands and does
        // nothing.
        if (slot >= 0 && slot < 5) {
            definitions.setColorOverride(slot, first, second, (byte) -31);
            WidgetActionSender.markWidgetVisible(definitions, (byte) 125);
            // The seed is applied only when the baseHashSeed2 expression equals -1 and the context
            // is not detached.
            if (1416782733 * definitions.baseHashSeed2 == -1 && !context.detached) {
                SeedUtil.applySeed(1191272663 * definitions.baseHashSeed, slot, 1062181331);
            }
        }
    }

    static final void updateCameraSmoothing(int i, byte b) {
        int elapsed = client.cycle - client.tickOffset * -146298713;
        // After 100 or more cycles the transition ends, and the targets get their fixed values.
        if (elapsed >= 100) {
            ErrorReport.mode = VarpBitAccessor.getDisplayMode(-134188917) * -139838865;
            ClientStatics.targetY = 230071985;
            CameraTarget.targetX = 186176885;
        } else {
            // Eases out on a cubic curve, from 0 at 0 cycles to 1 at 100. At 50 cycles it gives 1
            // - 125000/1000000 = 0.875, and at 90 cycles it gives 0.999, so most of the motion
            // comes early.
            float progress = 1.0F - (100 - elapsed) * ((100 - elapsed) * (100 - elapsed)) / 1000000.0F;
            int angleDelta;
            if (VarpBitAccessor.getDisplayMode(-134188917) == 3) {
                TileCoordinate obj = VarpBitValueResolver.camera.getTarget(-1644434962).getModel((byte) 1);
                Tile2 tile = client.region.getCurrentScene(-1501478616);
                // Masking with 0x3fff keeps the angle within 0 to 16383.
                LocFlags.cameraPitch = ((int) (VarpBitValueResolver.camera.getViewPitch((byte) 2) * 2607.5945876176133) & 0x3fff) * 257196659;
                ClientStatics.cameraYaw = ((int) (VarpBitValueResolver.camera.getViewYaw(1794278075) * -2607.5945876176133) & 0x3fff) * -233500105;
                IdentityWeakCache.sharedCounter = 0;
                // The target view size comes from the viewport height divided by 4*tan(fov/2),
                // blended from the anchor by progress.
                client.viewSize = (int) (ClientTiming.anchorX * 669000601 + ((int) (-1059749921 * client.viewportHeight / (4.0D * Math.tan(VarpBitValueResolver.camera.getFov(1464145338) / 2.0F))) - ClientTiming.anchorX * 669000601) * progress) * -869563597;
                SceneCamera.cameraX = 864942207 * (int) (progress * (obj.x * -1594947919 - tile.gameSceneBaseX * -1498297856 - CameraOrigin.timingBase * 1624234381) + CameraOrigin.timingBase * 1624234381);
                AnimationDefinitions.instanceCount = -556727553 * (int) (ClientTiming.anchorY * -1186051053 + progress * (-(obj.y * 1507489003) - ClientTiming.anchorY * -1186051053));
                PlayerStateCache.updateGeneration = 1321234157 * (int) (PlatformInfo.counter * 203332655 + progress * (-1271720919 * obj.z - tile.gameSceneBaseY * -693292544 - PlatformInfo.counter * 203332655));
                angleDelta = -(ClientStatics.cameraYaw * 1918452615) - CameraState.cameraBase * -1037825637 & 16383;
                // Moves the yaw difference into -8192 to 8192 so the camera turns the short way.
                // For example, 12000 becomes 12000 - 16384 = -4384.
                if (angleDelta > 8192) {
                    angleDelta -= 16384;
                } else if (angleDelta < -8192) {
                    angleDelta += 16384;
                }
            } else {
                int zoom = (int) client.cameraPitchAngle;
                // The zoom is raised to at least the terrain offset shifted right by 8 and, while
                // shake slot 4 is on, to at least its amplitude plus 128.
                if (-1774080819 * client.cameraTerrainOffset >> 8 > zoom) {
                    zoom = -1774080819 * client.cameraTerrainOffset >> 8;
                }

                if (client.shakeEnabled[4] && client.shakeAmplitude[4] + 128 > zoom) {
                    zoom = client.shakeAmplitude[4] + 128;
                }

                int yaw = (int) client.cameraYawAngle + 2039563029 * client.wobbleZOffset & 16383;
                Vector3 position = ScriptTable.localPlayer.getTransform().position;
                // The camera distance grows with zoom. For zoom 256: (256>>3)*3 + 600 = 696, and
                // 696<<2 = 2784.
                SkillStats.setCameraOffset(ConfigTable.loadedCount * -1611418265, KeyHelper.getHeightAt((int) position.x, (int) position.z, LoadingScreen.counter * 436150667, 1547608521) - -215212571 * client.heightOffset, -1228668781 * CameraFocusTracker.focusY, zoom, yaw, (zoom >> 3) * 3 + 600 << 2, i, (byte) -6);
                // Each coordinate set by setCameraOffset is pulled back toward its base by
                // progress, so the transition starts at the base and ends at the new value.
                SceneCamera.cameraX = (int) (CameraOrigin.timingBase * 1624234381 + (SceneCamera.cameraX * 874104703 - CameraOrigin.timingBase * 1624234381) * progress) * 864942207;
                AnimationDefinitions.instanceCount = (int) (ClientTiming.anchorY * -1186051053 + progress * (AnimationDefinitions.instanceCount * 539360511 - -1186051053 * ClientTiming.anchorY)) * -556727553;
                PlayerStateCache.updateGeneration = 1321234157 * (int) ((-1414455579 * PlayerStateCache.updateGeneration - PlatformInfo.counter * 203332655) * progress + PlatformInfo.counter * 203332655);
                LocFlags.cameraPitch = (int) (-2062624713 * ActionController.nextId + progress * (-1925385541 * LocFlags.cameraPitch - ActionController.nextId * -2062624713)) * 257196659;
                angleDelta = ClientStatics.cameraYaw * 1918452615 - CameraState.cameraBase * -1037825637;
                if (angleDelta > 8192) {
                    angleDelta -= 16384;
                } else if (angleDelta < -8192) {
                    angleDelta += 16384;
                }
            }

            // Blends the yaw along the wrapped shortest delta. The next line masks the result back
            // into 0 to 16383.
            ClientStatics.cameraYaw = (-233500105 * (int) (-1037825637 * CameraState.cameraBase + angleDelta * progress));
            ClientStatics.cameraYaw = ((ClientStatics.cameraYaw * 1918452615 & 0x3fff) * -233500105);
            client.viewSize = (-869563597 * (int) (669000601 * ClientTiming.anchorX + progress * (client.viewSize * -624939013 - 669000601 * ClientTiming.anchorX)));
        }
    }

    static final void pushMapBaseCoords(ScriptState scriptState, int i) {
        // Pushes x first and then y, so a caller pops y before x.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = NodeCount.nodeCount * 184894839 + MapRegionRenderer.originX;
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = MapRegionRenderer.originY + 963362179 * BufferPool.bufferIndex;
    }
}
