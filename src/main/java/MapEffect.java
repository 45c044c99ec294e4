/**
 * Is the base map effect: it holds a script invoker, a definition store and seven int fields, each
 * stored times its own fixed factor. Both type getters return null here, and each subclass
 * overrides them with its own EnumType. The static helpers include a state machine that picks
 * native library names by operating system and architecture. The rest are script operations that
 * push values onto the ScriptState int stack or trigger resets.
 */
public class MapEffect implements TypedEffect {
	public ScriptInvoker scriptInvoker;
	public DefinitionStore definitionStore;
	public int baseX;
	public int baseY;
	public int width;
	public int height;
	public int rotation;
	public int color;
	public int scale;

	
	@Override
	public EnumType getDefaultType() {
		return null;
	}

	@Override
	public EnumType getType(int i) {
		return null;
	}

	MapEffect(ScriptInvoker invoker, DefinitionStore store, int x, int y,
			int effectWidth, int effectHeight, int effectRotation, int effectColor, int effectScale) {
		this.scriptInvoker = invoker;
		this.definitionStore = store;
		this.baseX = x * -939823477;
		this.baseY = y * -640373099;
		this.width = effectWidth * 1789683613;
		this.height = effectHeight * -1412741813;
		this.rotation = effectRotation * 1819185463;
		this.color = effectColor * -814656851;
		this.scale = effectScale * -68937361;
	}
	/**
	 * Acts on the scaled webcamState. A value of 3 returns -1, and any other nonzero value returns
	 * the scaled frameIndex. Only state 0 goes on to pick libraries, ending in either a failure
	 * state with -1 or a new state with 0.
	 */
	public static int initNativeLibraries(byte unused) {
		if (StreamLibraries.webcamState * -2050982515 == 3)
			return -1;
		else if (StreamLibraries.webcamState * -2050982515 != 0)
			return StreamLibraries.frameIndex * 1025731503;
		else {
			// The name and enabled arrays are built only once. If they already exist, the state is
			// set and 0 is returned straight away.
			if(StreamLibraries.libraryNames == null){
				// Mac on PowerPC, Windows on an unrecognised architecture and any other operating
				// system all record the same state value and return -1.
				if (PlatformInfo.osName.startsWith("mac ")) {
					if (PlatformInfo.osArch.startsWith("ppc")) {
						StreamLibraries.webcamState = 530720719;
						return -1;
					}
					// Three names on Mac, and only the last of them is enabled.
					StreamLibraries.libraryNames = new String[3];
					StreamLibraries.libraryNames[0] = "sdk-mac-dynamic";
					StreamLibraries.libraryNames[1] = "twitchsdk";
					StreamLibraries.libraryNames[2] = "twitchtv";
					StreamLibraries.libraryEnabled = new boolean[3];
					StreamLibraries.libraryEnabled[0] = false;
					StreamLibraries.libraryEnabled[1] = false;
					StreamLibraries.libraryEnabled[2] = true;
				} else if (PlatformInfo.osName.startsWith("win")) {
					// Six names on Windows. Slots 3 and 4 stay empty until the architecture check
					// below fills them.
					StreamLibraries.libraryNames = new String[6];
					StreamLibraries.libraryNames[0] = "avutil-ttv-51";
					StreamLibraries.libraryNames[1] = "libmp3lame-ttv";
					StreamLibraries.libraryNames[2] = "swresample-ttv-0";
					StreamLibraries.libraryNames[5] = "twitchtv";
					// The 64-bit check must come first: "x86_64" also starts with "x86" and would
					// otherwise get the 32-bit names.
					if (PlatformInfo.osArch.startsWith("amd64") || PlatformInfo.osArch.startsWith("x86_64")) {
						StreamLibraries.libraryNames[3] = "libmfxsw64";
						StreamLibraries.libraryNames[4] = "twitchsdk_64_release";
					} else if (PlatformInfo.osArch.startsWith("i386") || PlatformInfo.osArch.startsWith("i486") || PlatformInfo.osArch.startsWith("i586") || PlatformInfo.osArch.startsWith("x86")) {
						StreamLibraries.libraryNames[3] = "libmfxsw32";
						StreamLibraries.libraryNames[4] = "twitchsdk_32_release";
					} else {
						StreamLibraries.webcamState = 530720719;
						return -1;
					}
					// Every Windows library is enabled except slot 3.
					StreamLibraries.libraryEnabled = new boolean[6];
					StreamLibraries.libraryEnabled[0] = true;
					StreamLibraries.libraryEnabled[1] = true;
					StreamLibraries.libraryEnabled[2] = true;
					StreamLibraries.libraryEnabled[3] = false;
					StreamLibraries.libraryEnabled[4] = true;
					StreamLibraries.libraryEnabled[5] = true;
				} else {
					StreamLibraries.webcamState = 530720719;
					return -1;
				}
			}
			StreamLibraries.webcamState = -1254748859;
			return 0;
		}
		
	}

	static final void resetDigest(ScriptState state, int unused) {
		DigestEngine.resetState(2060158884);
	}

	static final void pushLookupTableValue(ScriptState state, byte unused) {
		// Pops a key and writes its value back into the same slot, so the stack depth ends
		// unchanged.
		int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = VarStore.values
				.getValue(key, -953014431);
	}

	/** Pushes whether any enabled circle exists, then the min x, min y, max x and max y of their bounds. */
	static final void pushCircleBounds(SceneEntity group, ScriptState state, byte unused) {
		// found lets the first valid circle set all four bounds, whatever the starting zeros. With
		// no valid circles, the method pushes 0 followed by four zeros.
		boolean found = false;
		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;
		if (group.circles != null)
			for (int index = 0; index < group.circles.length; index++) {
				ProjectedCircle circle = group.circles[index];
				if (circle.valid) {
					int left;
					int right;
					// Orders the endpoints so that left is at most right, then widens both by the
					// radius. For example, start 10, end 4 and radius 2 give left 2 and right 12.
					if (circle.endX < circle.startX) {
						left = circle.endX - circle.radius;
						right = circle.startX + circle.radius;
					} else {
						left = circle.startX - circle.radius;
						right = circle.endX + circle.radius;
					}
					int top;
					int bottom;
					if (circle.endY < circle.startY) {
						top = circle.endY - circle.radius;
						bottom = circle.startY + circle.radius;
					} else {
						top = circle.startY - circle.radius;
						bottom = circle.endY + circle.radius;
					}
					if (!found || left < minX)
						minX = left;
					if (!found || top < minY)
						minY = top;
					if (!found || right > maxX)
						maxX = right;
					if (!found || bottom > maxY)
						maxY = bottom;
					found = true;
				}
			}
		// The flag is pushed first, so it sits deepest, under minX, minY, maxX and maxY.
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = found ? 1
				: 0;
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = minX;
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = minY;
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = maxX;
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = maxY;
	}

	static final void pushCounterValue(ScriptState state, int unused) {
		// Pushes one value, the current particles setting from the preferences, and pops nothing.
		state.intStack[-524809437 * (state.intStackPointer += 1542421643) - 1] = ObjectKind.preferences.particles
				.getValue(1539088403);
	}

	static final void triggerArchiveReload(ScriptState state, int unused) {
		ArchiveHolder.reloadArchives(-1265896645);
	}

	static void resetCache(int unused) {
		client.spriteCache.clear((byte) -26);
	}
}
