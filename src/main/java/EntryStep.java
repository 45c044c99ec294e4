/**
 * Reads a step index from a buffer and, when applied to a StepList, clears that step's flag and
 * then fetches the step; both apply methods do the same work and ignore the flag byte. Beside it
 * are script helpers that pop a URL to open and that push an NPC's definition id, the constant
 * 100, a stored var value or whether a resolved NPC definition exists. A separate routine picks a
 * movement or turn sequence for a pathing entity from its facing and its movement mode.
 */
public class EntryStep implements StepEffect {

	ClientState owner;
	int entryIndex;

	@Override
	public void apply(StepList state) {
		state.clearStepFlag(entryIndex * -2083575505, 470513477);
		state.getStep(entryIndex * -2083575505, 792945643);
	}

	EntryStep(ClientState owner, RSByteBuffer buf) {
		this.owner = owner;
		// The index comes from one unsigned short of the buffer, read once here and reused by both
		// apply methods.
		entryIndex = buf.readUnsignedShort() * -171262513;
	}

	@Override
	public void applyWithFlag(StepList state, byte flag) {
		state.clearStepFlag(this.entryIndex * -2083575505, 159161113);
		state.getStep(this.entryIndex * -2083575505, 792945643);
	}

	static final void openUrlOp(ScriptState state, int i) {
		// Pops one object and casts it to String; anything else on top of the object stack throws
		// ClassCastException.
		String url = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		CommandSender.openUrl(url, false, (byte) -5);
	}

	static final void pushNpcDisplaySize(ScriptState scriptState, byte i) {
		// The script's scene entity is cast to NPC, so any other entity type throws; the value
		// pushed is the NPC definition's id.
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 1285493823 * ((NPC) scriptState.sceneEntity).definition.definitionId;
	}

	static final void pushConstant100(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = 100;
	}

	static final void pushPlayerLookup(ScriptState scriptState, byte i) {
		// Pops an index and pushes the value VarStore holds for it, leaving the stack depth
		// unchanged.
		int index = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values.getValue(index, -953014431);
	}

	/**
	 * Sets the secondary animator's sequence from movementMode, the gap between the target and
	 * current facing, the face target and the sign of directionX, falling back to stand, turn or
	 * idle sequences when a specific one is -1. In walk mode a stand sequence sets skipWhenBusy
	 * from whether the animator is active, and every other choice clears it; movementType is used
	 * only to index client.entityDirections.
	 */
	static void applyMovementAnimation(PathingEntity actor, int movementMode, int movementType, int directionX, int directionZ) {
		MovementSpeed movementSpeed = actor.getNpcDefinition((short) 615);
		PlayerAnimationPlayer animationPlayer = actor.secondaryAnimator;
		// Difference between target and current facing, as a 14-bit angle
		int relativeDirection = actor.targetDirection * -1245796833 - 921502307 * actor.moveTimer.current & 16383;
		// In walk mode the stand sequence is used while the actor faces its target with
		// moveCounter at most 25; otherwise a negative directionX picks backwardWalk and a
		// positive one picks forwardWalk, each used only when it is not -1.
		if (movementMode == ClientConfig4.MODE_WALK.code) {
			if (relativeDirection == 0 && actor.moveCounter * 829684281 <= 25) {
				// When skipWhenBusy is set and a stand sequence is already playing, it is not
				// restarted.
				if (!animationPlayer.skipWhenBusy || !movementSpeed.isStandSequence(animationPlayer.getDefinitionIdOf(-291417523), 207862314)) {
					animationPlayer.playSequenceHeld(movementSpeed.getStandSequence((byte) 3), false, true, (short) -29235);
					animationPlayer.skipWhenBusy = animationPlayer.isActive((byte) 12);
				}
			} else if (directionX < 0 && -1 != 1873410889 * movementSpeed.backwardWalk) {
				animationPlayer.playSequenceHeld(1873410889 * movementSpeed.backwardWalk, false, true, (short) -5967);
				animationPlayer.skipWhenBusy = false;
			} else if (directionX > 0 && -1 != 1513647065 * movementSpeed.forwardWalk) {
				animationPlayer.playSequenceHeld(1513647065 * movementSpeed.forwardWalk, false, true, (short) -12851);
				animationPlayer.skipWhenBusy = false;
			} else if (!animationPlayer.skipWhenBusy || !movementSpeed.isStandSequence(animationPlayer.getDefinitionIdOf(1965884327), 1836654708)) {
				animationPlayer.playSequenceHeld(movementSpeed.getStandSequence((byte) 3), false, true, (short) -26939);
				animationPlayer.skipWhenBusy = actor.secondaryAnimator.isActive((byte) 12);
			}
		} else if (-1 != -1301423873 * actor.faceEntity && (relativeDirection >= 10240 || relativeDirection <= 2048)) {
			// facingDelta is tested in spans of the 16384 circle: above 2048 up to 6144 picks a
			// front sequence, above 6144 below 10240 a side one, and 10240 up to below 14336 a
			// back one. Any other value, such as 0 or 15000, falls to the plain turn or idle
			// sequence.
			int facingDelta = client.entityDirections[movementType] - 921502307 * actor.moveTimer.current & 16383;
			// The directional turn sequences are tried only when the matching base turn sequence
			// exists; otherwise control drops to the walk front, back and side set below.
			if (ClientConfig4.MODE_TURN_LEFT.code == movementMode && -1 != -1840692379 * movementSpeed.turnLeft) {
				if (facingDelta > 2048 && facingDelta <= 6144 && -1 != 1595082315 * movementSpeed.turnLeftFront) {
					animationPlayer.playSequenceHeld(1595082315 * movementSpeed.turnLeftFront, false, true, (short) -29383);
				} else if (facingDelta >= 10240 && facingDelta < 14336 && -1 != 1555485827 * movementSpeed.turnLeftBack) {
					animationPlayer.playSequenceHeld(1555485827 * movementSpeed.turnLeftBack, false, true, (short) -15747);
				} else if (facingDelta > 6144 && facingDelta < 10240 && 1366807521 * movementSpeed.turnLeftSide != -1) {
					animationPlayer.playSequenceHeld(1366807521 * movementSpeed.turnLeftSide, false, true, (short) -927);
				} else {
					animationPlayer.playSequenceHeld(-1840692379 * movementSpeed.turnLeft, false, true, (short) -9355);
				}
			} else if (ClientConfig4.MODE_TURN_RIGHT.code == movementMode && -1 != 704320299 * movementSpeed.turnRight) {
				if (facingDelta > 2048 && facingDelta <= 6144 && 1646803841 * movementSpeed.turnRightFront != -1) {
					animationPlayer.playSequenceHeld(1646803841 * movementSpeed.turnRightFront, false, true, (short) -12766);
				} else if (facingDelta >= 10240 && facingDelta < 14336 && -1 != 327222069 * movementSpeed.turnRightBack) {
					animationPlayer.playSequenceHeld(327222069 * movementSpeed.turnRightBack, false, true, (short) -26489);
				} else if (facingDelta > 6144 && facingDelta < 10240 && -1013046909 * movementSpeed.turnRightSide != -1) {
					animationPlayer.playSequenceHeld(-1013046909 * movementSpeed.turnRightSide, false, true, (short) -16257);
				} else {
					animationPlayer.playSequenceHeld(704320299 * movementSpeed.turnRight, false, true, (short) -7019);
				}
			} else if (facingDelta > 2048 && facingDelta <= 6144 && -1 != -1475699797 * movementSpeed.walkFront) {
				animationPlayer.playSequenceHeld(-1475699797 * movementSpeed.walkFront, false, true, (short) -7716);
			} else if (facingDelta >= 10240 && facingDelta < 14336 && -397954787 * movementSpeed.walkBack != -1) {
				animationPlayer.playSequenceHeld(-397954787 * movementSpeed.walkBack, false, true, (short) -25690);
			} else if (facingDelta > 6144 && facingDelta < 10240 && -1 != -1336341595 * movementSpeed.walkSide) {
				animationPlayer.playSequenceHeld(-1336341595 * movementSpeed.walkSide, false, true, (short) -16781);
			} else {
				animationPlayer.playSequenceHeld(movementSpeed.idle * -2046636599, false, true, (short) -9390);
			}
			animationPlayer.skipWhenBusy = false;
		} else if (relativeDirection == 0 && 829684281 * actor.moveCounter <= 25) {
			if (ClientConfig4.MODE_TURN_LEFT.code == movementMode && -1840692379 * movementSpeed.turnLeft != -1) {
				animationPlayer.playSequenceHeld(-1840692379 * movementSpeed.turnLeft, false, true, (short) -28005);
			} else if (ClientConfig4.MODE_TURN_RIGHT.code == movementMode && -1 != 704320299 * movementSpeed.turnRight) {
				animationPlayer.playSequenceHeld(704320299 * movementSpeed.turnRight, false, true, (short) -10748);
			} else {
				animationPlayer.playSequenceHeld(movementSpeed.idle * -2046636599, false, true, (short) -23857);
			}
			animationPlayer.skipWhenBusy = false;
		} else {
			// Here directionX selects the backward or forward variant, with the base turn, walk or
			// idle sequence as a fallback when the variant is -1 or directionX is 0.
			if (movementMode == ClientConfig4.MODE_TURN_LEFT.code && -1840692379 * movementSpeed.turnLeft != -1) {
				if (directionX < 0 && -2003074939 * movementSpeed.runBackwardLeft != -1) {
					animationPlayer.playSequenceHeld(-2003074939 * movementSpeed.runBackwardLeft, false, true, (short) -31368);
				} else if (directionX > 0 && -1 != -987549091 * movementSpeed.runForwardLeft) {
					animationPlayer.playSequenceHeld(-987549091 * movementSpeed.runForwardLeft, false, true, (short) -8094);
				} else {
					animationPlayer.playSequenceHeld(-1840692379 * movementSpeed.turnLeft, false, true, (short) -7380);
				}
			} else if (movementMode == ClientConfig4.MODE_TURN_RIGHT.code && 704320299 * movementSpeed.turnRight != -1) {
				if (directionX < 0 && -1 != 1662848783 * movementSpeed.runBackwardRight) {
					animationPlayer.playSequenceHeld(1662848783 * movementSpeed.runBackwardRight, false, true, (short) -4511);
				} else if (directionX > 0 && 1615793281 * movementSpeed.runForwardRight != -1) {
					animationPlayer.playSequenceHeld(1615793281 * movementSpeed.runForwardRight, false, true, (short) -13199);
				} else {
					animationPlayer.playSequenceHeld(704320299 * movementSpeed.turnRight, false, true, (short) -5599);
				}
			} else if (directionX < 0 && -2020076371 * movementSpeed.walkBackward != -1) {
				animationPlayer.playSequenceHeld(-2020076371 * movementSpeed.walkBackward, false, true, (short) -7867);
			} else if (directionX > 0 && 849510847 * movementSpeed.walkForward != -1) {
				animationPlayer.playSequenceHeld(849510847 * movementSpeed.walkForward, false, true, (short) -24186);
			} else {
				animationPlayer.playSequenceHeld(movementSpeed.idle * -2046636599, false, true, (short) -1717);
			}
			animationPlayer.skipWhenBusy = false;
		}
	}

	static final void hasNpcDefinition(ScriptState scriptState, int i) {
		NPC npc = (NPC) scriptState.sceneEntity;
		NPCDefinitions definition = npc.definition;
		// NPCs with child ids are resolved to a child definition through the fallback var
		// provider; the pushed 1 or 0 reports whether the resolved or plain definition is
		// non-null.
		if (definition.childIds != null) {
			definition = definition.getChildDefinition(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, -1555014756);
		}
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = definition != null ? 1 : 0;
	}
}
