// Stack pointers are kept in encoded form: each push or pop adds a fixed constant, and every
// index into a stack is the pointer multiplied by its decoding constant.
public final class ScriptOpcodeHandlers {
    static boolean enabled = false;

    /**
     * Pushes one int and pops nothing. Adding 1542421643 raises the decoded depth by one before
     * the write, so the value lands at the decoded index minus one, which is the new top. With a
     * depth of 3, the pointer then decodes to 4 and slot 3 receives the result of twitchLogout.
     */
    static void pushSettingA(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = CameraPosState.twitchLogout(187740602);
    }

    /**
     * Uses the same one-slot push as pushSettingA, here with the value returned by
     * initNativeLibraries.
     */
    static void pushSettingB(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = MapEffect.initNativeLibraries((byte) 1);
    }

    /**
     * Pushes the value from getRawScaleValue. pushSettingD, pushSettingE and pushSettingJ call the
     * same method with other trailing arguments.
     */
    static void pushSettingC(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StartupLoader.getRawScaleValue(-842998499);
    }

    static void pushSettingFlag(ScriptState script) {
        // The boolean is stored as 1 for true and 0 for false, because the int stack holds only
        // ints.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = Registry.isSettingEnabled((byte) -35) ? 1 : 0;
    }

    static void pushSettingD(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StartupLoader.getRawScaleValue(-1670380310);
    }

    static void pushSettingE(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StartupLoader.getRawScaleValue(-365668482);
    }

    static void pushStringPairMatch(ScriptState script) {
        // Subtracting 887521474 pops two object slots at once, since it equals two single pops of
        // 1703722911 wrapped to 32 bits. The pointer then decodes to the lower of the two slots,
        // so string0 is the one pushed first and string1 the one on top.
        script.objectStackPointer -= 887521474;
        // A slot holding anything other than a String or null throws ClassCastException at this
        // cast.
        String string0 = (String) script.objectStack[201286561 * script.objectStackPointer];
        String string1 = (String) script.objectStack[script.objectStackPointer * 201286561 + 1];
        // Both strings go to loginTwitch and its int result is pushed, so the handler consumes two
        // objects and leaves one int.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = PathingEntity.loginTwitch(string0, string1, 1629737629);
    }

    static void pushStringQuery(ScriptState script) {
        // Subtracting the negative constant lowers the decoded object depth by one before the
        // read, so the slot read is the old top. The opposite sign to an object push is what makes
        // this a pop.
        String string = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        // Pushes the int result of queryValue. pushStringLookupB and pushStringLookupC do the same
        // with other trailing arguments.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ClientTiming.queryValue(string, (byte) 27);
    }

    static void pushSettingF(ScriptState script) {
        // Calls twitchLogout with the same argument as pushSettingA, so both push whatever that
        // call returns at the time.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = CameraPosState.twitchLogout(187740602);
    }

    static void pushSettingG(ScriptState script) {
        // Matches pushSettingA and pushSettingF in both call and argument.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = CameraPosState.twitchLogout(187740602);
    }

    static void pushTransformedValue(ScriptState script) {
        // Pops one int, passes it through stopWebcam and pushes the result back, so the depth is
        // unchanged. At depth 3, slot 2 is read, the pointer drops to 2 and returns to 3, and slot
        // 2 receives the new value.
        int i = DefinitionCache2.stopWebcam(script.intStack[(script.intStackPointer -= 1542421643) * -524809437], -983266162);
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = i;
    }

    static void pushMinOfTwo(ScriptState script) {
        // Subtracting -1210124010 pops two ints, since it equals minus two push steps of
        // 1542421643 wrapped to 32 bits. The decoded pointer then names the deeper operand, and
        // the slot above it holds the top.
        script.intStackPointer -= -1210124010;
        // The combined value overwrites the deeper operand in place. With a depth of 5, slots 3
        // and 4 are read and the result goes to slot 3.
        script.intStack[-524809437 * script.intStackPointer] = NonLocalPlayer.combineValues(script.intStack[-524809437 * script.intStackPointer], script.intStack[script.intStackPointer * -524809437 + 1], 1454029127);
        // Advances one slot so that the result in slot 3 becomes the top at depth 4. Without this
        // step the result would sit above the top, and the next push would overwrite it.
        script.intStackPointer += 1542421643;
    }

    static void pushSettingH(ScriptState script) {
        // Pushes the result of getSettingValue. pushSettingI makes the same call with another
        // trailing argument.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = SettingNode.getSettingValue((byte) -66);
    }

    static void pushTwitchStreamInfo(ScriptState script) {
        // nextStreamIndex is called once. A negative result means there is no entry, and the
        // handler then pushes placeholders instead of indexing the arrays.
        int streamIndex = ActionController.nextStreamIndex(1179621937);
        if (streamIndex < 0) {
            // Both branches push one int and four objects in the same order, so a script can pop a
            // fixed shape whether or not an entry was found. The values -1 and the empty strings
            // mark the empty case.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            // Object pushes subtract 1703722911, the opposite sign to int pushes, and then write
            // at the decoded index minus one, which is the new top.
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            // All five values come from the same index of parallel arrays on
            // ParticleConfig.liveStreams, so each array must be longer than streamIndex.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ParticleConfig.liveStreams.viewerCounts[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelUrls[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.previewUrlTemplates[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.streamTitles[streamIndex];
            // channelDisplayNames is pushed last, so it sits on top of the object stack and is the
            // first value the script pops. channelUrls lies deepest of the four.
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelDisplayNames[streamIndex];
        }
    }

    static void pushRectVisibilityA(ScriptState script) {
        // Subtracting 1874719276, which is four push steps wrapped to 32 bits, pops four ints. The
        // decoded pointer then names the deepest operand, read as int0, and int3 is on top.
        script.intStackPointer -= 1874719276;
        int int0 = script.intStack[-524809437 * script.intStackPointer];
        int int1 = script.intStack[-524809437 * script.intStackPointer + 1];
        int minimapWidth = script.intStack[2 + script.intStackPointer * -524809437];
        // int3 is passed on as a boolean, so any nonzero value counts as true.
        int int3 = script.intStack[3 + script.intStackPointer * -524809437];
        // The result of configureStream is pushed into the slot that int0 came from, so the
        // handler consumes four ints and leaves one.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StreamQuality.configureStream(int0, int1, minimapWidth, int3 != 0, 611369096);
    }

    static void pushRectVisibilityB(ScriptState script) {
        // Performs the same four-int pop and one-int push as pushRectVisibilityA. Only the
        // trailing argument to configureStream differs.
        script.intStackPointer -= 1874719276;
        int int0 = script.intStack[-524809437 * script.intStackPointer];
        int int1 = script.intStack[-524809437 * script.intStackPointer + 1];
        int minimapX = script.intStack[2 + script.intStackPointer * -524809437];
        int int3 = script.intStack[3 + script.intStackPointer * -524809437];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StreamQuality.configureStream(int0, int1, minimapX, int3 != 0, -1255409866);
    }

    static void pushRectVisibilityC(ScriptState script) {
        // Uses the same operand layout as pushRectVisibilityA: the third slot from the bottom goes
        // in as the third argument, and the top slot goes in as a flag.
        script.intStackPointer -= 1874719276;
        int int0 = script.intStack[-524809437 * script.intStackPointer];
        int int1 = script.intStack[-524809437 * script.intStackPointer + 1];
        int minimapY = script.intStack[2 + script.intStackPointer * -524809437];
        int int3 = script.intStack[3 + script.intStackPointer * -524809437];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StreamQuality.configureStream(int0, int1, minimapY, int3 != 0, 713573228);
    }

    static void pushLocalCoordinate(ScriptState script) {
        // Pushes the result of stopStreaming for whatever RenderHolder.renderer holds when the
        // opcode runs. No operands are popped.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = TileCoordinate.stopStreaming(RenderHolder.renderer, 859253603);
    }

    static void applyDisplayFlag(ScriptState script) {
        // Pops one int and pushes nothing. Zero becomes false and every other value becomes true.
        boolean flag = script.intStack[(script.intStackPointer -= 1542421643) * -524809437] != 0;
        ClientTimingDisplay.setDisplayFlag(flag, -1047091595);
    }

    static void resetAndRunScript(ScriptState script) {
        // The frame counter is reset before processScript receives the same ScriptState. Neither
        // stack is touched directly here.
        ActionType2.resetFrameCounter(-1066751296);
        MapPlaneChecker.processScript(script, (byte) 13);
    }

    static void pushCounterA(ScriptState script) {
        // Pushes the result of getViewerCount. pushCounterB, pushCounterC and pushCounterD make
        // the identical call.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = GameState.getViewerCount(491236798);
    }

    static void pushCounterB(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = GameState.getViewerCount(491236798);
    }

    static void pushCounterC(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = GameState.getViewerCount(491236798);
    }

    static void pushLookupValueA(ScriptState script) {
        // Pops one String and pushes the int from lookupValue, so the object depth drops by one
        // and the int depth rises by one.
        String string = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = TwitchHolder.lookupValue(string, 567646369);
    }

    static void pushStringLookupB(ScriptState script) {
        String string = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ClientTiming.queryValue(string, (byte) -101);
    }

    static void pushStringLookupC(ScriptState script) {
        String string = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ClientTiming.queryValue(string, (byte) -37);
    }

    static void pushLocalCoordinateB(ScriptState script) {
        // Matches pushLocalCoordinate except for the trailing argument to stopStreaming.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = TileCoordinate.stopStreaming(RenderHolder.renderer, -2113106048);
    }

    static void pushWebcamInfoByIndex(ScriptState script) {
        // Pops the device index from the int stack. getWebcamDevice returns null when no device
        // exists for it, which selects the placeholder branch.
        int i = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(i, (byte) 123);
        if (webcamDevice == null) {
            // When no device exists, -1 and two empty strings keep the result shape the same as in
            // the found case.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            // anInt919 is stored in encoded form and is multiplied by 580452263 to decode it
            // before the push.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = webcamDevice.anInt919 * 580452263;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString917;
            // aString918 is pushed after aString917, so it ends on top of the object stack.
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString918;
        }
    }

    static void pushTimerA(ScriptState script) {
        // Pushes the result of getCurrentSlotOrZero. pushTimerC makes the same call with the same
        // argument.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = LayoutMode.getCurrentSlotOrZero(-972766740);
    }

    static void pushClockValue(ScriptState script) {
        // Pushes the value returned by getChatState and pops no operands.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = SettingsLoader.getChatState((byte) -83);
    }

    static void pushLookupValueB(ScriptState script) {
        // Performs the same pop of one String and push of one int as pushLookupValueA, with a
        // different trailing argument to lookupValue.
        String string = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = TwitchHolder.lookupValue(string, 1466777592);
    }

    static void applyDisplayFlagB(ScriptState script) {
        // Pops one int and passes it on as a flag, in the same way as applyDisplayFlag.
        boolean flag = script.intStack[(script.intStackPointer -= 1542421643) * -524809437] != 0;
        ClientTimingDisplay.setDisplayFlag(flag, -1643385398);
    }

    static void pushRectVisibilityD(ScriptState script) {
        // Pops four ints the same way as pushRectVisibilityA. int2 and the int3 flag go to
        // configureStream, and one result is pushed.
        script.intStackPointer -= 1874719276;
        int int0 = script.intStack[-524809437 * script.intStackPointer];
        int int1 = script.intStack[-524809437 * script.intStackPointer + 1];
        int int2 = script.intStack[2 + script.intStackPointer * -524809437];
        int int3 = script.intStack[3 + script.intStackPointer * -524809437];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StreamQuality.configureStream(int0, int1, int2, int3 != 0, -96337820);
    }

    static void pushSettingFlagB(ScriptState script) {
        // Performs the same 1-or-0 push as pushSettingFlag, with a different argument to
        // isSettingEnabled.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = Registry.isSettingEnabled((byte) 1) ? 1 : 0;
    }

    static void pushWebcamInfoByIndexB(ScriptState script) {
        // Matches pushWebcamInfoByIndex except for the trailing argument to getWebcamDevice. It
        // pushes one int and two objects after popping one int.
        int i = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(i, (byte) 34);
        if (webcamDevice == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = webcamDevice.anInt919 * 580452263;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString917;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString918;
        }
    }

    static void pushCounterD(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = GameState.getViewerCount(491236798);
    }

    static void pushWebcamInfoByName(ScriptState script) {
        // The name is popped from the object stack, yet both branches push two strings back, so
        // the object depth rises by one overall.
        String name = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        // findWebcamDeviceByName returning null leads to the branch that pushes -1 and empty
        // strings.
        TwitchWebcamDevice webcamDevice = MovementSpeed.findWebcamDeviceByName(name, (byte) 0);
        if (webcamDevice == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 580452263 * webcamDevice.anInt919;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString917;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString918;
        }
    }

    static void pushWebcamInfoByNameB(ScriptState script) {
        // Matches pushWebcamInfoByName, including the arguments to findWebcamDeviceByName.
        String name = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        TwitchWebcamDevice webcamDevice = MovementSpeed.findWebcamDeviceByName(name, (byte) 0);
        if (webcamDevice == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 580452263 * webcamDevice.anInt919;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString917;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = webcamDevice.aString918;
        }
    }

    static void pushWebcamIdByIndex(ScriptState script) {
        // Pops an index and pushes exactly one int. That int is the result of getDeviceId, or -1
        // when no device exists for the index.
        int webcamIndex = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(webcamIndex, (byte) 13);
        if (webcamDevice == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = webcamDevice.getDeviceId();
        }
    }

    static void pushWebcamIdByIndexB(ScriptState script) {
        // Uses the same one-in, one-out shape as pushWebcamIdByIndex. Only the trailing argument
        // to getWebcamDevice differs.
        int webcamIndex = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(webcamIndex, (byte) 88);
        if (webcamDevice == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = webcamDevice.getDeviceId();
        }
    }

    static void pushTimerB(ScriptState script) {
        // Pushes the result of getLoginState and pops nothing.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = Util.getLoginState(2077197060);
    }

    static void pushWebcamCapability(ScriptState script) {
        // Pops two ints. i, the deeper one, selects the device, and j, on top, is passed to
        // findCapability.
        script.intStackPointer -= -1210124010;
        int i = script.intStack[script.intStackPointer * -524809437];
        int j = script.intStack[1 + -524809437 * script.intStackPointer];
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(i, (byte) 125);
        TwitchWebcamDeviceCapability webcamDeviceCapability = null;
        // A null device skips the capability lookup, so both a missing device and a missing
        // capability end in the -1 branch.
        if (webcamDevice != null) {
            webcamDeviceCapability = webcamDevice.findCapability(j);
        }
        if (webcamDeviceCapability == null) {
            // The five -1 values match the five pushes of the found branch. Two operands go in and
            // five values come out, so the int depth rises by three.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        } else {
            // Each capability field is decoded by its own multiplier. Pushing in order from
            // anInt928 to anInt932 leaves anInt932 on top.
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1710084591 * webcamDeviceCapability.anInt928;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -59472199 * webcamDeviceCapability.anInt929;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 1941424287 * webcamDeviceCapability.anInt930;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -2017795305 * webcamDeviceCapability.anInt931;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 1351445935 * webcamDeviceCapability.anInt932;
        }
    }

    static void pushTwitchStreamInfoB(ScriptState script) {
        // Has the same fixed result shape as pushTwitchStreamInfo: one int and four objects, with
        // placeholders when the index is negative.
        int streamIndex = ActionController.nextStreamIndex(1670586360);
        if (streamIndex < 0) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ParticleConfig.liveStreams.viewerCounts[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelUrls[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.previewUrlTemplates[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.streamTitles[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelDisplayNames[streamIndex];
        }
    }

    static void pushMinOfTwoB(ScriptState script) {
        // Uses the same two-int pop, in-place write and one-slot advance as pushMinOfTwo, so the
        // depth drops by one.
        script.intStackPointer -= -1210124010;
        script.intStack[-524809437 * script.intStackPointer] = NonLocalPlayer.combineValues(script.intStack[-524809437 * script.intStackPointer], script.intStack[script.intStackPointer * -524809437 + 1], 1020746052);
        script.intStackPointer += 1542421643;
    }

    static void pushMinOfTwoC(ScriptState script) {
        script.intStackPointer -= -1210124010;
        script.intStack[-524809437 * script.intStackPointer] = NonLocalPlayer.combineValues(script.intStack[-524809437 * script.intStackPointer], script.intStack[script.intStackPointer * -524809437 + 1], -784669025);
        script.intStackPointer += 1542421643;
    }

    static void pushTransformedValueB(ScriptState script) {
        // Matches pushTransformedValue, including the trailing argument to stopWebcam.
        int i = DefinitionCache2.stopWebcam(script.intStack[(script.intStackPointer -= 1542421643) * -524809437], -983266162);
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = i;
    }

    static void pushSettingI(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = SettingNode.getSettingValue((byte) -12);
    }

    static void pushTransformedValueC(ScriptState script) {
        int i = DefinitionCache2.stopWebcam(script.intStack[(script.intStackPointer -= 1542421643) * -524809437], -983266162);
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = i;
    }

    static void applyBooleanPair(ScriptState script) {
        // Pops two ints and pushes nothing. flag0 is the deeper operand and flag1 the top, and
        // each is true when nonzero.
        script.intStackPointer -= -1210124010;
        boolean flag0 = script.intStack[-524809437 * script.intStackPointer] != 0;
        boolean flag1 = script.intStack[script.intStackPointer * -524809437 + 1] != 0;
        ObjectEffectSet.setRenderFlags(flag0, flag1, 1744975584);
    }

    static void resetAndRunScriptB(ScriptState script) {
        // Performs the same reset followed by processScript as resetAndRunScript, with different
        // trailing arguments.
        ActionType2.resetFrameCounter(980909442);
        MapPlaneChecker.processScript(script, (byte) 26);
    }

    /**
     * Any call to the constructor, reflective or not, ends in an Error, so the class is reached
     * only through its static members.
     */
    ScriptOpcodeHandlers() throws Throwable { throw new Error(); } // Can't instantiate

    /** Adds stream info to run script. */
    static void pushTwitchStreamInfoC(ScriptState script) {
        // Follows the same contract as pushTwitchStreamInfo. One int and four objects are pushed,
        // with -1 and empty strings when nextStreamIndex is negative.
        int streamIndex = ActionController.nextStreamIndex(2108792251);
        if (streamIndex < 0) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ParticleConfig.liveStreams.viewerCounts[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelUrls[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.previewUrlTemplates[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.streamTitles[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelDisplayNames[streamIndex];
        }
    }

    static void pushTimerC(ScriptState script) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = LayoutMode.getCurrentSlotOrZero(-972766740);
    }

    static void applyDisplayFlagC(ScriptState script) {
        // Zero gives false and anything else gives true. The int stack loses one slot and gains
        // none.
        boolean hideClient = script.intStack[(script.intStackPointer -= 1542421643) * -524809437] != 0;
        ClientTimingDisplay.setDisplayFlag(hideClient, -1642196616);
    }

    /** Gets webcam capabilities  */
    static void pushWebcamCapabilityB(ScriptState script) {
        // Pops two ints using the same two-step constant as pushWebcamCapability. The pointer then
        // decodes to the deeper operand.
        script.intStackPointer -= -1210124010;
        int i = script.intStack[script.intStackPointer * -524809437];
        int webcamIndex = script.intStack[1 + -524809437 * script.intStackPointer];
        // i, pushed first, selects the device. webcamIndex, on top, is passed to findCapability to pick
        // the capability.
        TwitchWebcamDevice webcamDevice = MenuInputHandler.getWebcamDevice(i, (byte) 111);
        TwitchWebcamDeviceCapability webcamDeviceCapability = null;
        if (webcamDevice != null) {
            webcamDeviceCapability = webcamDevice.findCapability(webcamIndex);
        }
        // Both branches push five ints, so scripts always see the same result shape.
        if (webcamDeviceCapability == null) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1710084591 * webcamDeviceCapability.anInt928;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -59472199 * webcamDeviceCapability.anInt929;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 1941424287 * webcamDeviceCapability.anInt930;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -2017795305 * webcamDeviceCapability.anInt931;
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = 1351445935 * webcamDeviceCapability.anInt932;
        }
    }

    /** Gets Twitch stream info. */
    static void pushTwitchStreamInfoD(ScriptState script) {
        // Pushes the same fixed shape as the other stream-info handlers, with viewerCounts as the
        // int and the channel display name on top of the object stack.
        int streamIndex = ActionController.nextStreamIndex(1021844800);
        if (streamIndex < 0) {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1;
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
        } else {
            script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ParticleConfig.liveStreams.viewerCounts[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelUrls[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.previewUrlTemplates[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.streamTitles[streamIndex];
            script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ParticleConfig.liveStreams.channelDisplayNames[streamIndex];
        }
    }

    static void pushSettingJ(ScriptState script) {
        // Calls getRawScaleValue again, with another trailing argument, and pushes its result.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = StartupLoader.getRawScaleValue(-1009180493);
    }

    /** Unlinks every tracked node whose key has the given id in its top 16 bits. */
    static void removeEntriesById(int id, int ignored) {
        // Visits every node reachable from trackedNodes through getFirst followed by repeated
        // getNext, and stops when getNext returns null.
        for (Node node = client.trackedNodes.getFirst(-1977404326); node != null; node = client.trackedNodes.getNext(849825104)) {
            // The stored key is decoded by multiplying it by 2432536641669018133L, and then its
            // top 16 bits are taken. A decoded key of 0x0005000000000001L shifts down to 5, so it
            // matches an id of 5. The mask after the arithmetic shift keeps a negative key from
            // giving a negative result.
            if ((2432536641669018133L * node.key >> 48 & 0xffffL) == id) {
                // Only matching nodes are unlinked, and every other node stays in trackedNodes.
                node.unlink((byte) 8);
            }
        }
    }

    /** Returns all categories in order. */
    static TwitchCategory[] getCategories(byte ignored) {
        // Builds a new array on each call, so callers may change it without affecting later calls.
        // It holds fifteen constants, from CATEGORY_0 to CATEGORY_14, in that order.
        return new TwitchCategory[]{TwitchCategory.CATEGORY_0, TwitchCategory.CATEGORY_1,
                TwitchCategory.CATEGORY_2, TwitchCategory.CATEGORY_3, TwitchCategory.CATEGORY_4,
                TwitchCategory.CATEGORY_5, TwitchCategory.CATEGORY_6, TwitchCategory.CATEGORY_7,
                TwitchCategory.CATEGORY_8, TwitchCategory.CATEGORY_9, TwitchCategory.CATEGORY_10,
                TwitchCategory.CATEGORY_11, TwitchCategory.CATEGORY_12, TwitchCategory.CATEGORY_13,
                TwitchCategory.CATEGORY_14,};
    }

    /** Gets counter */
    static final void pushCounterE(ScriptState script, int ignored) {
        // Decodes LoginState.stateValue with its multiplier and pushes it as one int. Nothing is
        // popped.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = -1654626127 * LoginState.stateValue;
    }
}
