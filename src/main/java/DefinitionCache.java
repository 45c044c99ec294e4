/**
 * Loads object definitions from group 0 of an archive through a per-instance LruCache. The four
 * lookup methods share one path: a cache hit returns at once; on a miss the file is read, decoded
 * only when the archive returns bytes, passed through postDecode and then stored. As a result, an
 * id with no data still yields a default definition and caches it. The lookups are synchronized on
 * the instance, so the check, read and store of one lookup never interleave with another lookup.
 * The static methods are script-stack operations that pop arguments, call other subsystems, and
 * push results or send packets.
 */
public class DefinitionCache implements ObjectDefinitionLoader {
    LruCache cache;
    ArchiveCache archive;

    @Override
    public synchronized ObjectDefinition getDefinitionWithFlags(int id, int flags) {
        ObjectDefinition data = (ObjectDefinition) this.cache.get(id);
        if (null != data) {
            return data;
        }
        // Group 0 of the archive holds these definitions; a null result skips decode but not
        // postDecode.
        byte[] data_b = this.archive.readFile(0, id, (byte) 73);
        data = new ObjectDefinition();
        if (null != data_b) {
            data.decode(new RSByteBuffer(data_b), (byte) 0);
        }
        data.postDecode(1160609584);
        // The definition is cached even when it was built from no data, so a missing id is read
        // from the archive only once while it stays cached.
        this.cache.put(data, id);
        return data;
    }

    /** The open menu closes, so one built while menus were disabled does not linger. */
    static void clearCache(int dummy) {
        MenuInputHandler.closeMenu();
    }

    /**
     * Drops every cached definition, so later lookups read the archive again.
     */
    public void clearCache() {
        this.cache.clear(-1066173226);
    }

    /**
     * Each instance gets its own LruCache(64), and fs is the only source read on a miss.
     */
    public DefinitionCache(ArchiveCache fs) {
        this.cache = new LruCache(64);
        this.archive = fs;
    }

    @Override
    public synchronized ObjectDefinition getDefinition(int id) {
        ObjectDefinition data = (ObjectDefinition) this.cache.get(id);
        if (null != data) {
            return data;
        }
        byte[] data_b = this.archive.readFile(0, id, (byte) 25);
        data = new ObjectDefinition();
        if (null != data_b) {
            data.decode(new RSByteBuffer(data_b), (byte) 0);
        }
        data.postDecode(1584753402);
        this.cache.put(data, id);
        return data;
    }

    @Override
    public synchronized ObjectDefinition getDefinitionAlt(int id) {
        ObjectDefinition data = (ObjectDefinition) this.cache.get(id);
        if (null != data) {
            return data;
        }
        byte[] data_b = this.archive.readFile(0, id, (byte) 63);
        data = new ObjectDefinition();
        if (null != data_b) {
            data.decode(new RSByteBuffer(data_b), (byte) 0);
        }
        data.postDecode(1488549402);
        this.cache.put(data, id);
        return data;
    }

    @Override
    public synchronized ObjectDefinition getDefinitionBase(int id) {
        ObjectDefinition data = (ObjectDefinition) this.cache.get(id);
        if (null != data) {
            return data;
        }
        byte[] data_b = this.archive.readFile(0, id, (byte) 17);
        data = new ObjectDefinition();
        if (null != data_b) {
            data.decode(new RSByteBuffer(data_b), (byte) 0);
        }
        data.postDecode(1080664360);
        this.cache.put(data, id);
        return data;
    }

    public void clearCacheIndex(int idx) {
        this.cache.clear(1533537558);
    }

    public void clearCacheAll() {
        this.cache.clear(99349953);
    }

    /**
     * Pushes the gender of scriptState.sceneEntity; the cast throws ClassCastException when that
     * entity is not a Player.
     */
    static final void pushStatByte(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = ((Player) scriptState.sceneEntity).gender;
	}
	
    /**
     * Pops one string and three ints and pushes one string, so the object-stack depth is unchanged
     * and the int stack shrinks by three. The ints are expected in the order flags, fontId,
     * maxWidth, with flags lowest and maxWidth on top.
     */
    static final void pushFormattedString(ScriptState scriptState, int i) {
        String string = ((String) (scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911) * 201286561]));
        scriptState.intStackPointer -= 332297633;
        int flags = (scriptState.intStack[scriptState.intStackPointer
                          * -524809437]);
        int fontId = (scriptState.intStack[scriptState.intStackPointer
                           * -524809437
                          + 1]);
        int maxWidth = (scriptState.intStack[2
                              + (scriptState.intStackPointer
                                 * -524809437)]);
        // fontId is resolved in the font archive, and formatText also receives
        // FontSpriteCache.sprites, which resetCachedArrays sets to null.
        FontMetrics font = ArchiveHolder.resolve(ArchiveHolder.fontArchive, fontId, 0, -356804845);
        String formatted 
        = (font.formatText(string, flags,
                   FontSpriteCache.sprites, maxWidth, 2038918633));
        // push the result, falling back to an empty string
        (scriptState.objectStack
         [(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1])
        = formatted != null ? formatted : "";
    }

    /**
     * Pops one string and sends it, together with the packet target's index and its
     * handler-encoded args, as one length-prefixed packet queued on the active connection.
     */
    static final void sendStringPacket(ScriptState scriptState, int i) {
    	String string = (String) scriptState.objectStack[(scriptState.objectStackPointer -= -1703722911)
			* 201286561];
		SocketWriter connection = OverlayMapStore.pickActiveSlot(1335335187);
		OutgoingPacketContext packet = PacketBuilder.createPacket(
				OutgoingPacket.SCRIPT_STRING, (connection.cipher),
				1846764418);
		// placeholder for the payload length, filled in below
		packet.stream.writeByte(0, -1526300696);
		// start is taken after the placeholder byte, so the length written below counts the
		// string, the target index and the encoded args, but not the length byte itself.
		int start = packet.stream.index * 1035703165;
		packet.stream.writeString(string, -1944147292);
		packet.stream.writeShort(1513242705 * ( scriptState.packetTarget).targetIndex,
				(short) -92);
		( scriptState.packetTarget).handler.encode(
				packet.stream, scriptState.packetTarget.args,
				2052478440);
		packet.stream.writeLengthByte(packet.stream.index * 1035703165
				- start, 794782648);
		connection.preparePacket(packet, -1797718470);
	}
	
	/**
	 * Makes the same frame choice as the other component-script helpers; only the op it calls
	 * differs.
	 */
	static final void executeComponentScript(ScriptState scriptState, byte i) {
		ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame
				: scriptState.frame);
		ObjectDefinitions widget = scriptFrame.definitions;
		ScriptContext scriptContext = scriptFrame.context;
		WidgetScriptOps.runWidgetOp(widget, scriptContext, scriptState, -1184308073);
	}

	/**
	 * Pops three ints before checking the window manager, so they are consumed even when a state
	 * other than ACTIVE makes it throw; they go to setBounds in stack order, lowest first.
	 */
	static final void applyWindowBounds(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= 332297633;
		if (VarpBitValueResolver.windowManager.getState((byte) 95) != ActionState2.ACTIVE)
			throw new RuntimeException();
		((BoundedWindow) VarpBitValueResolver.windowManager
				.getWindow(195231453)).setBounds(
				(scriptState.intStack[scriptState.intStackPointer
						* -524809437]),
				(scriptState.intStack[(scriptState.intStackPointer
						* -524809437) + 1]),
				(scriptState.intStack[2
						+ (scriptState.intStackPointer
								* -524809437)]),
				-1326203832);
	}

    /**
     * Nulls the palette and the font sprites; after this, pushFormattedString passes null sprites
     * to formatText until something assigns them again.
     */
    public static void resetCachedArrays(int i) {
        RenderHolder.palette = null;
        FontSpriteCache.sprites = null;
    }
    
	/**
	 * Pops an id, loads its int array and writes three values from it starting at the popped slot,
	 * leaving three ints where the id was.
	 */
	static final void pushIntArrayCopy(ScriptState scriptState, int i) {
		int id = (scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
				* -524809437]);
		int[] values = IntArrayLoader.load(id, 1158890709);
		ArrayCopier.copy(values, 0, scriptState.intStack,
				((scriptState.intStackPointer) * (-524809437)), 3);
		scriptState.intStackPointer += 332297633;
	}
	
	static final void executeComponentScriptB(ScriptState scriptState, byte i) {
		ScriptFrame scriptFrame = (scriptState.useAltFrame ? scriptState.altFrame
				: scriptState.frame);
		ObjectDefinitions widget = scriptFrame.definitions;
		ScriptContext scriptContext = scriptFrame.context;		
		CommandSender.runWidgetOp(widget, scriptContext, scriptState, -583704945);
	}
}
