/**
 * Defines six fixed instances numbered 0 to 5, each storing its number scaled by a constant that
 * all three getters multiply back by the same factor. Static script handlers pop operands from a
 * ScriptState's int stack and push results onto the int or object stack. The class also computes
 * an ambient level from three noise samples and offers a fullscreen refresh hook.
 */
public class ActionType2 implements Identifiable {
	static short savedScaleY;
	static ActionType2 SIXTH;
	int value;
	static ActionType2 THIRD;
	static ActionType2 FOURTH;
	static ActionType2 SECOND;
	static ActionType2 FIFTH;
	static ActionType2 FIRST = new ActionType2(0);
	static short defaultShort;

	static {
		SECOND = new ActionType2(1);
		THIRD = new ActionType2(2);
		FOURTH = new ActionType2(3);
		FIFTH = new ActionType2(4);
		SIXTH = new ActionType2(5);
	}

	ActionType2(int i) {
		value = i * -1141207547;
	}

	@Override
	public int getId() {
		return -1112011059 * value;
	}

	@Override
	public int getIdByte(byte i) {
		return -1112011059 * value;
	}

	@Override
	public int getIndex() {
		return value * -1112011059;
	}

	static final void pushWidgetIndex(ScriptState state, int i) {
		// Pops one int as a definition key, then pushes that definition's colorShiftA into the
		// same slot, leaving the stack depth unchanged.
		int x = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions td = ScriptOps3.getCachedDefinition(x, 1385518918);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = td.colorShiftA * 140551533;
	}

	static final void pushCurrentObject(ScriptState state, byte i) {
		// Throws unless the resolver currently reports the expected type, so a wrong-typed value
		// never reaches the object stack.
		if (VarpBitValueResolver.resolver.getType(1863096267) != TrackerType.expectedType) {
			throw new RuntimeException();
		} else {
			state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = VarpBitValueResolver.resolver
					.getValue(419056749);
		}
	}

	static final void pushLookupValue(ScriptState state, int i) {
		// Pops a key and pushes the value VarStore holds for it in its place.
		int x = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 
		               1] = VarStore.values.getValue(x, -953014431);
	}

	static final void applyScriptState(ObjectDefinitions definitions, ScriptContext context, ScriptState state, int zero) {
		definitions.objectType = 1469892790;
		// The part overrides built from the old NPC are dropped together with the model change, so
		// nothing derived from the old model is kept here.
		definitions.animationFrames = null;
		// The new model id is popped from the int stack, so the script must push it before this
		// call.
		definitions.modelId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] * -533052249;
		// A command goes out only when baseHashSeed2 reads as -1 and the context is not detached.
		if (1416782733 * definitions.baseHashSeed2 == -1 && !context.detached) {
		   AcceleratingCameraMovement.sendStateCommand(1191272663 * definitions.baseHashSeed, 246789466);
		}
	}

	// Sums three noise octaves and clamps the result to 10..60
	static final int computeAmbientLevel(int x, int z, byte flags) {
	   // Each sample is centred on 128 and weighted full, half and quarter. With all three samples
	   // at 255 this gives 127 + 63 + 31 = 221, then 35 + 66 = 101, which is clamped to 60.
	   // Samples of 128 give exactly 35.
	   int base = ActorState.noise(x + 45365, z + 91923, 4, 981338589) - 128 + 
	         (ActorState.noise(10294 + x, 37821 + z, 2, 913707511) - 128 >> 1) +
	         (ActorState.noise(x, z, 1, 1859834651) - 128 >> 2);
	   base = 35 + (int)(0.3 * base);
	   if (base < 10) {
	      base = 10;
	   } else if (base > 60) {
	      base = 60;
	   }
	   return base;
	}
	
	public static void resetFrameCounter(int i) {
		TwitchBridge.streamIndex = -1991598451;
	}

	static final void refreshActiveFrame(ScriptState state, int zero) {
		// Nothing happens unless fullscreen is supported and a frame exists. The request passes
		// the preferred window mode with -1 for both sizes.
		if (ClientFlags.fullscreenSupported && FullscreenHolder.frame != null) {
		   PlayerStateCache.requestPlayerUpdate(
		         ObjectKind.preferences.windowMode.getValue((byte) 72), 
		         -1, -1, false, (byte) -72);
		}
	}
}
