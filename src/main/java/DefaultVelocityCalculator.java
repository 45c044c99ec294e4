/**
 * Works out a two-channel gain pair for a sound source from where it sits relative to the camera,
 * using the camera position supplied by the owner passed to the constructor. Both velocity methods
 * share the same steps. Volume is nonzero only while the camera is inside a width-by-depth
 * rectangle centred on the source and closer than the maximum distance. Pan comes from the angle
 * between the camera yaw and the direction to the source. The class also holds unrelated static
 * helpers that filter the pending menu request list, load streaming libraries and start the
 * TwitchTV client, run script widget operations and build one of ten widget-action packets.
 */
class DefaultVelocityCalculator implements VelocityCalculator {
    ColorLevelOwner owner;
    static int sharedValue;

    // Removes every pending request whose target lies in the given interface (high 16 bits of the packed target).
    static void flushEntitiesAtPlane(int i, int unused) {
        for (MenuEntry request = (MenuEntry) MenuInputHandler.entries.first(-868692336);
             null != request; request = (MenuEntry) MenuInputHandler.entries.next((byte) 49)) {
            // A request is removed only if its opcode passes Kind.isSpecialId and its target
            // matches, so non-special requests aimed at interface i stay queued. The second
            // parameter is never read.
            if (Kind.isSpecialId(-341418693 * request.opcode, 511806000) && 570838193 * request.ownerId >> 16 == i)
                FlagEffect.removeRequest(request, 1319307609);
        }

    }

    /**
     * Returns 3 if registering any enabled, non-null name throws LibraryLoadException; TwitchTV is
     * then never created. Otherwise returns 2 whether or not initialisation succeeded.
     */
    static int initTwitchClient(int i) {
        try {
            // Names are loaded in array order, and null or disabled slots are skipped. The first
            // LibraryLoadException stops the loop, so any later libraries are never attempted.
            for (int index = 0; index < StreamLibraries.libraryNames.length; index++) {
                if (StreamLibraries.libraryNames[index] != null && StreamLibraries.libraryEnabled[index])
                    ItemDefinitionCopy.getLibraryLoader((byte) 118).loadLibrary(StreamLibraries.libraryNames[index], (short) 255);
            }
        } catch (LibraryLoadException exception) {
            return 3;
        }
        // The new client is stored in the shared holder before initialisation, so it stays set
        // even when InitialiseTTV returns a nonzero code and initialised stays false.
        TwitchHolder.twitchTV = new TwitchTV();
        int result = TwitchHolder.twitchTV.InitialiseTTV(FacingEffect.getCachePath((byte) 52));
        if (result == 0)
            TwitchBridge.initialised = true;
        else
            ErrorLogger.report(10 + ClientStrings.errorPrefix + result, new RuntimeException(), 427345685);
        return 2;
    }

    static final void executeWidgetOperation(ScriptState scriptState, int i) {
        // Pops the component id from the int stack. Its high 16 bits, id >> 16, select the script
        // context, and the full id selects the cached definition.
        int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions objectDefinitions = ScriptOps3.getCachedDefinition(id, 986444928);
        ScriptContext scriptContext = ObjectDefinitions.scriptContexts[id >> 16];
        DateFormatter.runWidgetOperation(objectDefinitions, scriptContext, scriptState, (short) -8275);
    }

    @Override
    public void computeVelocity(Object object, float[] floats, Object[] objects) {
        // Reads the source origin, the min and max distances from the controller, and the camera
        // position from owner. objects must hold two Float values, a width and a depth, and floats
        // needs room for two outputs.
        ActionController actionController = (ActionController) object;
        Vector3 origin = actionController.getSequence(340474591);
        float minDistance = actionController.getVolume(-1332437442);
        float maxDistance = actionController.getLevelValue(-1413338118);
        Vector3 cameraPosition = owner.getCameraPosition(-803714925);
        Vector3 diff = Vector3.subtract(origin, cameraPosition);
        float volume = 0.0F;
        int pan = 8192;
        float distance = diff.length();
        float panRatio = 0.0F;
        // At or beyond maxDistance, volume stays 0 and pan stays at the centre value 8192, so both
        // outputs are 0.
        if (distance >= maxDistance)
            volume = 0.0F;
        else {
            float width = (Float) objects[0];
            float depth = (Float) objects[1];
            // Volume is the camera's distance to the nearest rectangle edge on each axis, scaled
            // by 1 / (maxDistance - minDistance) and clamped to 0..1. The smaller axis value is
            // used. Example: origin x,z = 0,0, width 10, depth 20, camera at 2,3, distances 5..10:
            // edges give 3 and 7, which scale to 0.6 and 1.4, clamp to 0.6 and 1.0, so volume is
            // 0.6. Outside the rectangle volume stays 0 but pan is still computed.
            if (cameraPosition.x > origin.x - width / 2.0F && cameraPosition.x < origin.x + width / 2.0F && cameraPosition.z > origin.z - depth / 2.0F && cameraPosition.z < origin.z + depth / 2.0F) {
                float dx1 = Math.abs(cameraPosition.x - (origin.x + width / 2.0F));
                float dx2 = Math.abs(cameraPosition.x - (origin.x - width / 2.0F));
                float dy1 = Math.abs(cameraPosition.z - (origin.z + depth / 2.0F));
                float dy2 = Math.abs(cameraPosition.z - (origin.z - depth / 2.0F));
                float distRange = maxDistance - minDistance;
                float min_dx = Math.min(dx1, dx2);
                float min_dy = Math.min(dy1, dy2);
                float volX = min_dx * (1.0F / distRange);
                float volY = min_dy * (1.0F / distRange);
                volX = Math.min(Math.max(volX, 0.0F), 1.0F);
                volY = Math.min(Math.max(volY, 0.0F), 1.0F);
                volume = Math.min(volX, volY);
            }
            // When the source is directly above or below the camera, there is no horizontal
            // direction, so pan stays 8192 and panRatio stays 0, which sends all volume to
            // floats[0].
            if (0.0F != diff.x || 0.0F != diff.z) {
                // Mode 3 takes the yaw as a float from the camera object and converts it with the
                // constant. Other modes use ClientStatics.cameraYaw, which is already in 14-bit
                // angle units.
                if (-1958058865 * ErrorReport.mode == 3) {
                    float cameraYaw = VarpBitValueResolver.camera.getYaw(1794278075);
                    if (0.0F != diff.x || 0.0F != diff.z) {
                        // 2607.5945876176133 = 16384 / (2 * PI): radians to 14-bit angle units
                        int yawTo = (int) (2607.5945876176133 * (cameraYaw * -1.0F)) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 0x3fff;
                        if (yawTo > 8192)
                            yawTo = 16384 - yawTo;
                        int panMask;
                        // panMask grows linearly from 8192 at distance 0 to 16384 at distance 4096
                        // and beyond. It widens the pan range as the source moves away.
                        if (distance <= 0.0F)
                            panMask = 8192;
                        else if (distance >= 4096.0F)
                            panMask = 16384;
                        else
                            panMask = (int) (8192.0F + (float) 8192 * distance / 4096.0F);
                        // Maps the folded angle into a band centred on 8192. At distance 0 this is
                        // 4096..12288, and at 4096 or more it is 0..16384. Example: distance 2048
                        // gives panMask 12288, so yawTo 8192 yields 12288 + 2048 = 14336.
                        pan = yawTo * panMask / 8192 + (16384 - panMask >> 1);
                    }
                    // 6.1035156E-5 is 1/16384, so panRatio runs 0..1. For example, pan 14336 gives
                    // 0.875.
                    panRatio = 6.1035156E-5F * (float) pan;
                } else {
                    int yawTo = -(1918452615 * ClientStatics.cameraYaw)
                            - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 0x3fff;
                    if (yawTo > 8192)
                        yawTo = 16384 - yawTo;
                    int panMask;
                    if (distance <= 0.0F)
                        panMask = 8192;
                    else if (distance >= 4096.0F)
                        panMask = 16384;
                    else
                        panMask = (int) ((float) 8192 + distance * (float) 8192 / 4096.0F);
                    pan = yawTo * panMask / 8192 + (16384 - panMask >> 1);
                    panRatio = 6.1035156E-5F * (float) pan;
                }
            }
        }
        // Equal-power split: floats[0] = volume * sqrt(1 - panRatio) and floats[1] = volume *
        // sqrt(panRatio). With panRatio 0.875 that is about 0.354 and 0.935 of volume. A negative
        // pan writes volume and -volume directly.
        floats[0] = (float) (pan < 0 ? volume : volume * Math.sqrt(1.0F - panRatio));
        floats[1] = (float) (pan < 0 ? -volume : volume * Math.sqrt(panRatio));
    }

    DefaultVelocityCalculator(ColorLevelOwner owner) {
        // owner is the only instance state; both velocity methods call it for the camera position.
        this.owner = owner;
    }

    @Override
    public void computeSteeredVelocity(Object object, float[] floats, Object[] objects, int i) {
        // Runs exactly the same steps as computeVelocity, with the same inputs and outputs. The
        // extra int argument is not read.
        ActionController actionController = (ActionController) object;
        Vector3 origin = actionController.getSequence(938627321);
        float minDistance = actionController.getVolume(-1572102811);
        float maxDistance = actionController.getLevelValue(1523188489);
        Vector3 cameraPosition = owner.getCameraPosition(-1395435035);
        Vector3 diff = Vector3.subtract(origin, cameraPosition);
        float volume = 0.0F;
        int pan = 8192;
        float distance = diff.length();
        float panRatio = 0.0F;
        if (distance >= maxDistance)
            volume = 0.0F;
        else {
            float width = (Float) objects[0];
            float depth = (Float) objects[1];
            if (cameraPosition.x > origin.x - width / 2.0F && cameraPosition.x < origin.x + width / 2.0F && cameraPosition.z > origin.z - depth / 2.0F && cameraPosition.z < origin.z + depth / 2.0F) {
                float dx1 = Math.abs(cameraPosition.x - (origin.x + width / 2.0F));
                float dx2 = Math.abs(cameraPosition.x - (origin.x - width / 2.0F));
                float dy1 = Math.abs(cameraPosition.z - (origin.z + depth / 2.0F));
                float dy2 = Math.abs(cameraPosition.z - (origin.z - depth / 2.0F));
                float distRange = maxDistance - minDistance;
                float minDx = Math.min(dx1, dx2);
                float minDy = Math.min(dy1, dy2);
                float volX = minDx * (1.0F / distRange);
                float volY = minDy * (1.0F / distRange);
                volX = Math.min(Math.max(volX, 0.0F), 1.0F);
                volY = Math.min(Math.max(volY, 0.0F), 1.0F);
                volume = Math.min(volX, volY);
            }
            if (0.0F != diff.x || 0.0F != diff.z) {
                if (-1958058865 * ErrorReport.mode == 3) {
                    float cameraYaw = VarpBitValueResolver.camera.getYaw(1794278075);
                    if (0.0F != diff.x || 0.0F != diff.z) {
                        // 2607.5945876176133 = 16384 / (2 * PI): radians to 14-bit angle units
                        int yawTo = (int) (2607.5945876176133 * (cameraYaw * -1.0F)) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 0x3fff;
                        if (yawTo > 8192)
                            yawTo = 16384 - yawTo;
                        int panMask;
                        if (distance <= 0.0F)
                            panMask = 8192;
                        else if (distance >= 4096.0F)
                            panMask = 16384;
                        else
                            panMask = (int) (8192.0F + (float) 8192 * distance / 4096.0F);
                        pan = yawTo * panMask / 8192 + (16384 - panMask >> 1);
                    }
                    panRatio = 6.1035156E-5F * (float) pan;
                } else {
                    int yawTo = -(1918452615 * ClientStatics.cameraYaw)
                            - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 0x3fff;
                    if (yawTo > 8192)
                        yawTo = 16384 - yawTo;
                    int panMask;
                    if (distance <= 0.0F)
                        panMask = 8192;
                    else if (distance >= 4096.0F)
                        panMask = 16384;
                    else
                        panMask = (int) ((float) 8192 + distance * (float) 8192 / 4096.0F);
                    pan = yawTo * panMask / 8192 + (16384 - panMask >> 1);
                    panRatio = 6.1035156E-5F * (float) pan;
                }
            }
        }
        floats[0] = (float) (pan < 0 ? volume : volume * Math.sqrt(1.0F - panRatio));
        floats[1] = (float) (pan < 0 ? -volume : volume * Math.sqrt(panRatio));
    }

    static void sendWidgetActionPacket(SocketWriter socketWriter, ObjectDefinitions objectDefinitions, int i, int argument1, int argument2, int unused) {
        // i picks one of the ten WIDGET_OP packets, 1 through 10. Any other value sends nothing.
        // Every packet carries argument1, argument2 and the component's cacheKeyJ, encrypted with
        // the writer's cipher.
        if (1 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_1, socketWriter.cipher, 1799046088));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, 63280168);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (i == 2) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_2, socketWriter.cipher, 2052898039));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, -675426441);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (3 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_3, socketWriter.cipher, 2119557439));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, -1637103894);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (4 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_4, socketWriter.cipher, 1776241505));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, -1711228338);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (i == 5) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_5, socketWriter.cipher, 1788963560));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, 402225123);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (i == 6) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_6, socketWriter.cipher, 2050999220));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, -744034869);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (7 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_7, socketWriter.cipher, 1739984511));
            Util.writePacketHeader(packet, argument1, argument2, objectDefinitions.cacheKeyJ * -634445299, 1313852942);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (8 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_8, socketWriter.cipher, 1893845193));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, 727007216);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (i == 9) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_9, socketWriter.cipher, 1829090648));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, 429697562);
            socketWriter.preparePacket(packet, -1797718470);
        }
        if (10 == i) {
            OutgoingPacketContext packet = (PacketBuilder.create(OutgoingPacket.WIDGET_OP_10, socketWriter.cipher, 1867822124));
            Util.writePacketHeader(packet, argument1, argument2, -634445299 * objectDefinitions.cacheKeyJ, 113875545);
            socketWriter.preparePacket(packet, -1797718470);
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    static void doNothing(byte b) {
        /* empty */
    }

    /**
     * Pops the new NPC id and drops the part overrides built from the old NPC. The state
     * command goes out only for a component whose baseHashSeed2 reads -1 and whose context is not
     * detached.
     */
    static final void applyWidgetTargetState(ObjectDefinitions objectDefinitions, ScriptContext scriptContext, ScriptState scriptState, int i) {
        objectDefinitions.objectType = 114711074;
        objectDefinitions.animationFrames = null;
        objectDefinitions.modelId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] * -533052249;
        if (1416782733 * objectDefinitions.baseHashSeed2 == -1 && !scriptContext.detached)
            AcceleratingCameraMovement.sendStateCommand(objectDefinitions.baseHashSeed * 1191272663, -1411536109);
    }

    static final void pushAnimationFrameCount(ScriptState scriptState, int i) {
        // Pops an animation id, looks up its AnimationDefinitions in the cache, and pushes
        // totalDuration back into the same slot, so the stack depth is unchanged.
        int seq = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 1019249067 * ((AnimationDefinitions) Caches.animationDefinitions.get(seq, 254140349)).totalDuration;
    }
}
