/**
 * What the loading screen's gauges follow: the load worker's percent, the percent it moves on to,
 * when its stage began, its text, and its stage; also decodes an equipment item's customisation.
 */
public class ClientStats {
	/** Set with each new load worker. */
	static ClientStats source;
	SequencedStageRunner runner;
	/** The stage's index, stored as the stage's own (times 118603287). */
	int level;

	ClientStats(SequencedStageRunner runner) {
		this.runner = runner;
	}

	int getCurrentHealth(int dummy) {
		return runner.getStageIndex();
	}

	int getMaxHealth(int dummy) {
		return runner.getNextStageIndex();
	}

	long getHitTime(int dummy) {
		return runner.getCreationTime();
	}

	String getName(int dummy) {
		return runner.getTitle();
	}

	/** The stage the worker is on, its index as the level. */
	ClientStats getTarget(int dummy) {
		ClientStats stage = new ClientStats(runner);
		stage.level = runner.getSequenceDef(dummy).index;
		return stage;
	}

	/**
	 * A copy of the item with the player's own models and colours: a flag byte, then (bit 1) the
	 * body models, (bit 2) the head models, (bit 4) recolours and (bit 8) retextures. The body has
	 * three models per sex from version 2 on, two before.
	 */
	static ItemDefinitionCopy createCopy(ItemDefinitions definition, RSByteBuffer buffer, int version, int dummy) {
		ItemDefinitionCopy copy = new ItemDefinitionCopy(definition);
		int flags = buffer.readUnsignedByte((short) 0);
		if ((flags & ItemDefinitionCopy.FLAG_X) != 0) {
			int count = version >= 2 ? 3 : 2;
			for (int i = 0; i < count; i++) {
				copy.maleModelIds[i] = buffer.readBigSmart((byte) 0);
			}
			for (int i = 0; i < count; i++) {
				copy.femaleModelIds[i] = buffer.readBigSmart((byte) 0);
			}
		}
		if ((flags & ItemDefinitionCopy.FLAG_Y) != 0) {
			for (int i = 0; i < 2; i++) {
				copy.maleHeadModelIds[i] = buffer.readBigSmart((byte) 0);
			}
			for (int i = 0; i < 2; i++) {
				copy.femaleHeadModelIds[i] = buffer.readBigSmart((byte) 0);
			}
		}
		if ((flags & ItemDefinitionCopy.FLAG_ANIM) != 0 && copy.recolors != null) {
			readSlots(buffer, copy.recolors);
		}
		if ((flags & ItemDefinitionCopy.FLAG_EXTRA) != 0 && copy.retextures != null) {
			readSlots(buffer, copy.retextures);
		}
		return copy;
	}

	/** Four 4-bit slot indices in a short (15 means none), then a short for each slot given. */
	static void readSlots(RSByteBuffer buffer, short[] values) {
		int slots = buffer.readUnsignedShort();
		for (int shift = 0; shift < 16; shift += 4) {
			int slot = slots >> shift & 15;
			if (slot != 15) {
				short value = (short) buffer.readUnsignedShort();
				if (slot < values.length) {
					values[slot] = value;
				}
			}
		}
	}

	/** Script op on a component given by id: sets whether it is filled. */
	static void execute(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		ObjectKind.setBooleanFlag(component, context, state, (byte) dummy);
	}

	/** Script op on a component given by id: sets its argument list from a string with an optional trigger list. */
	static void invoke(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		BucketSize.setArgumentsFromStack(component, context, state, dummy);
	}
}
