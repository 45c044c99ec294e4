/*
 * Script command handlers that move values between client state and a ScriptState's int and object
 * stacks, plus a typed-record reader and a preferences-file opener. Stack pointers are stored
 * scaled by constants; each handler adjusts the pointer and reads or writes at the resulting slot.
 * readTypedEntry dispatches on one type-code byte to one of three record readers.
 * openPreferencesFile tries an existing cache-directory file, then a per-user home-directory file,
 * then opens the cache-directory file as a last resort.
 */
import java.io.File;
import java.io.IOException;

final class ScriptMiscCommands implements ScriptCommandGroup {
    public static    int           matchCount;

    public static TypedRecord readTypedEntry(RSByteBuffer buffer, int i) {
        // The type byte is consumed before dispatch, so on an unknown code the buffer has advanced
        // one byte and null is returned.
        TypeCode typeCode = (Axis.lookupTypeCode(buffer.readUnsignedByte((short) -25509), 234769078));
        if (typeCode == TypeCode.TypeCode_string)
            return (EntryHistory.readRecord(buffer, 1178830726));
        if (TypeCode.TypeCode_int0 == typeCode)
            return (LoginState.readRecord(buffer, 463485138));
        if (typeCode == TypeCode.TypeCode_int1)
            return Codec.readRecord(buffer, -1201540028);
        return null;
    }

    static final void pushAccountCount(ScriptState script, int dummy) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (ObjectKind.preferences.cursors.getValue((byte) 101));
    }

    static final void pushBooleanState(ScriptState script, int dummy) {
        // Pushes 1 when drawDistance is enabled, otherwise 0.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (ObjectKind.preferences.drawDistance.isEnabled(-1420914291) ? 1 : 0);
    }

    static final void pushCameraCoords(ScriptState script, int dummy) {
        // Pops one int as the argument to computePosition, which fills client.cameraPosition. The
        // three components are then pushed as truncated ints in order 0, 1, 2, leaving component 2
        // on top.
        CameraUtil.computePosition(script.sceneEntity, script.intStack[(script.intStackPointer -= 1542421643) * -524809437], true, 1507612788);
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[0];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[1];
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = (int) client.cameraPosition[2];
    }

    public static ByteChannel openPreferencesFile(String suffix, String userName, boolean force, byte dummy) {
        File outputFile = new File(ClientConfig2.cacheDirectory, "preferences" + suffix + ".dat");
        if (outputFile.exists()) {
            try {
                // A failure to open the existing file is swallowed, and the next candidate is
                // tried.
                ByteChannel result = new ByteChannel(outputFile, "rw", 10000L);
                return result;
            } catch (IOException e) {
                /* empty */
            }
        }
        String suffixA = "";
        // When the scaled buildLevel is 33 the name gains _rc, when it is 34 it gains _wip, and
        // otherwise nothing is added. For example, user u, suffix 2 and level 34 give a name
        // ending _u_preferences2_wip.dat.
        if (844815321 * GzipDecompressor.buildLevel == 33)
            suffixA = "_rc";
        else if (34 == GzipDecompressor.buildLevel * 844815321)
            suffixA = "_wip";
        File outputFileA = new File(ObjectKind.homeDirectory, "examplesoft_" + userName + "_preferences" + suffix + suffixA + ".dat");
        // Setting force skips the home-directory file entirely.
        if (!force) {
            if (outputFileA.exists()) {
                try {
                    ByteChannel result = new ByteChannel(outputFileA, "rw", 10000L);
                    return result;
                } catch (IOException e) {
                    /* empty */
                }
            }
        }
        try {
            // This is reached when the earlier attempts found no file or failed to open it. Only
            // here does an IOException become a RuntimeException.
            ByteChannel result = new ByteChannel(outputFile, "rw", 10000L);
            return result;
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }

    static void pushFlag(ScriptState script, byte dummy) {
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = LayoutMode.getCurrentSlotOrZero(-972766740);
    }

    static void pushWebcamInfo(ScriptState script, int dummy) {
        // Pops the username, then pushes one int and two strings whether or not a device is found,
        // so the stack shape is the same in both cases. A missing device gives -1 and two empty
        // strings.
        String username = (String) script.objectStack[(script.objectStackPointer -= -1703722911) * 201286561];
        TwitchWebcamDevice webcamDevice = MovementSpeed.findWebcamDevice(username, (byte) 0);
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
}
