/**
 * Holds static helpers used by script operations. Most pop operands from the script's int stack
 * and push a result: object presence, a matching display mode index, a readiness flag, or a float
 * set on a rotation node. Others blend two packed 16-bit HSL colours, restore the caller's script
 * frame, pass a sprite to the packet handler, and list the three flag types.
 */
public class ScriptHelper3 {
	static HuffmanCodec windowMode;

	ScriptHelper3() throws Throwable {
		throw new Error();
	}

	static final int interpolateHsl(int from, int to, int t, int unused) {
		if (to == from)
			return from;
		// t is a weight out of 128, so 0 gives from and 128 gives to; each field is blended
		// separately and shifted right by 7 to divide by 128.
		int inverse = 128 - t;
		int hue = (to & 0x7f) * t + inverse * (from & 0x7f) >> 7;
		// Saturation and lightness are blended in place without shifting down, so the final masks
		// drop bits that spill out of each field. For example hues 0 and 100 at t = 64 blend to
		// (100*64 + 64*0) >> 7 = 50.
		int saturation = inverse * (from & 0x380) + (to & 0x380) * t >> 7;
		int lightness = t * (to & 0xfc00) + (from & 0xfc00) * inverse >> 7;
		return lightness & 0xfc00 | saturation & 0x380 | hue & 0x7f;
	}

	static final void popScriptFrame(ScriptState scriptState, int i) {
		// At depth zero nothing is restored, so the current script state stays as it is.
		if (599190267 * scriptState.frameDepth != 0) {
			ClientScriptOps2 frame = scriptState.scriptOps[(scriptState.frameDepth -= -846819277) * 599190267];
			scriptState.script = frame.node;
			scriptState.currentTable = scriptState.script.nodeLists;
			scriptState.intOperands = scriptState.script.ints;
			scriptState.seed = frame.sceneStateCount * 1944518489;
			scriptState.intLocals = frame.intArray;
			scriptState.objectLocals = frame.objectArray;
			scriptState.sceneLongArray = frame.longArray;
		}

	}

	static final void hasObject(ScriptState scriptState, int i) {
		int id = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		if (ObjectCacheHolder.objectCache != null) {
			Node node = ObjectCacheHolder.objectCache.getNode(id);
			// 1 is pushed when the cache holds a node for the id; with no cache the answer is 0.
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = node != null ? 1 : 0;
		} else
			scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
	}

	static final void findMatchingIndex(ScriptState scriptState, int i) {
		int width = FrameWidth.currentX * -1331237891;
		int height = FrameHeight.currentY * 407647667;
		int result = -1;
		if (ClientFlags.fullscreenSupported) {
			DisplayMode[] modes = MouseHandler.getDisplayModes((byte) -105);
			for (int index = 0; index < modes.length; index++) {
				DisplayMode mode = modes[index];
				// Only an exact width and height match counts; -1 is left when fullscreen is
				// unsupported or no mode matches.
				if (width == mode.width * 1273214587 && mode.height * 895679209 == height) {
					result = index;
					break;
				}
			}
		}
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = result;
	}

	static final void isAccountReady(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.renderScale
				.isEnabled(612070099) && RenderHolder.renderer.isReady() ? 1 : 0;
	}

	static final void setFloatValue(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= -1210124010;
		int id = scriptState.intStack[scriptState.intStackPointer * -524809437];
		float value = TrigTables.toFloat(scriptState.intStack[-524809437 * scriptState.intStackPointer + 1]);
		EffectNode node = VarpBitValueResolver.resolver.getNode(id, 1488059185);
		if (node == null)
			throw new RuntimeException("");
		// Both a missing node and a node of another type fail with an empty-message
		// RuntimeException before any value is set.
		if (!(node instanceof ValueRotation))
			throw new RuntimeException("");
		((ValueRotation) node).setValueWithIndex(value, -893720904);
	}

	static boolean processPacket(Sprite2 sprite, int i) {
		return IncomingPacket.handle(sprite, null, -721045892);
	}

	public static FlagType[] getTypes(byte unused) {
		// A new array is built on each call, so callers may modify it.
		return (new FlagType[] { FlagType.FLAG_A, FlagType.FLAG_B, FlagType.FLAG_C });
	}
}
