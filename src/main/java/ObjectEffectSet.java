/**
 * Reads a set of table updates from a byte buffer, applies them to a ScriptTable, and also holds
 * static helpers for script stack operations, resource loading, marker storage and display flags.
 * A decode method reads an unsigned long into timestamp and an int into revision, then a run of
 * opcode-tagged entries ended by a zero byte; each opcode picks one ScriptTableUpdate subclass,
 * which decodes its own payload and is appended to effects. applyEffects runs only when the
 * table's sourceId and hash match timestamp and revision, applies each entry in list order, then
 * advances the table's hash. The constructor must create the list before decoding, and each decode
 * call appends to the list rather than replacing it. The bit, character and substring operations
 * read operands from a ScriptState stack and write one result back into it.
 */
public class ObjectEffectSet {

	/**
	 * Set from the leading unsigned long of each decode and compared with scope.sourceId in
	 * applyEffects; both sides are scaled by constants before that comparison.
	 */
	long timestamp;
	/**
	 * The initial value holds only until a decode runs, and the constructor always runs one;
	 * applyEffects compares it, scaled, with scope.hash.
	 */
	int revision = 1499540671;
	/**
	 * Filled in stream order by the decode methods; applyEffects walks it from first to last, so
	 * that order is the order the updates run.
	 */
	NodeList effects;

	/**
	 * Reads the header, then loops over opcodes; each entry's decode consumes its payload from the
	 * same buffer before the next opcode is read, so an entry that reads too many or too few bytes
	 * shifts every later opcode.
	 */
	void decodeEffects(RSByteBuffer buffer) {
		this.timestamp = (-8799775170656231721L * buffer.readUnsignedLong(111094216));
		this.revision = (-1499540671 * buffer.readInt(401170607));

		// Effect entries follow until a zero opcode.
		for (int opcode = buffer.readUnsignedByte((short) -23359); opcode != 0; opcode = buffer
				.readUnsignedByte((short) -18812)) {
			// Each opcode from 1 to 14 maps to exactly one node class, and the numbers do not
			// follow the class names. KIND_3, for example, builds a LongExtraUpdate.
			ScriptTableUpdate effect;
            if(KIND_3 == opcode) {
               effect = new LongExtraUpdate(this);
            } else if(KIND_1 == opcode) {
               effect = new BitFieldUpdate(this);
            } else if(opcode == KIND_13) {
				effect = new EffectNode9(this);
			} else if(KIND_4 == opcode) {
               effect = new RowAppendUpdate(this);
            } else if(KIND_6 == opcode) {
               effect = new EffectNode8(this);
            } else if(opcode == KIND_5) {
				effect = new RowRemoveUpdate(this);
			} else if(KIND_2 == opcode) {
               effect = new ListEntryUpdate(this);
            } else if(opcode == KIND_7) {
				effect = new EffectNode14(this);
			} else if(opcode == KIND_14) {
				effect = new EffectNode3(this);
			} else if(opcode == KIND_8) {
				effect = new EffectNode7(this);
			} else if(opcode == KIND_9) {
				effect = new EffectNode12(this);
			} else if(opcode == KIND_10) {
				effect = new EffectNode6(this);
			} else if(KIND_11 == opcode) {
               effect = new EffectNode11(this);
            } else {
				if (KIND_12 != opcode) {
					// An opcode outside 1 to 14 ends decoding with an empty-message
					// RuntimeException, but entries decoded before it stay in effects.
					throw new RuntimeException("");
				}

				effect = new EffectNode5(this);
			}

			// Each node was built with a reference to this set, then reads its own fields here.
			effect.decode(buffer, 1491657100);
			this.effects.add(effect, 1826993774);
		}

	}

	/**
	 * The constructor's decoder; it reads the same layout and uses the same opcode table as
	 * decodeEffects, and the byte argument has no effect on the reads.
	 */
	void decodeEffectsFlagged(RSByteBuffer buffer, byte arbitrary) {
		this.timestamp = (-8799775170656231721L * buffer.readUnsignedLong(2063268475));
		this.revision = (-1499540671 * buffer.readInt(1672458078));

		// A zero as the first opcode leaves effects empty, so applyEffects would only check the
		// match and advance the hash.
		for (int opcode = buffer.readUnsignedByte((short) -20349); opcode != 0; opcode = buffer
				.readUnsignedByte((short) -5116)) {
			ScriptTableUpdate effect;
            if(KIND_3 == opcode) {
               effect = new LongExtraUpdate(this);
            } else if(KIND_1 == opcode) {
               effect = new BitFieldUpdate(this);
            } else if(opcode == KIND_13) {
				effect = new EffectNode9(this);
			} else if(KIND_4 == opcode) {
               effect = new RowAppendUpdate(this);
            } else if(KIND_6 == opcode) {
               effect = new EffectNode8(this);
            } else if(opcode == KIND_5) {
				effect = new RowRemoveUpdate(this);
			} else if(KIND_2 == opcode) {
               effect = new ListEntryUpdate(this);
            } else if(opcode == KIND_7) {
				effect = new EffectNode14(this);
			} else if(opcode == KIND_14) {
				effect = new EffectNode3(this);
			} else if(opcode == KIND_8) {
				effect = new EffectNode7(this);
			} else if(opcode == KIND_9) {
				effect = new EffectNode12(this);
			} else if(opcode == KIND_10) {
				effect = new EffectNode6(this);
			} else if(KIND_11 == opcode) {
               effect = new EffectNode11(this);
            } else {
				if (KIND_12 != opcode) {
					throw new RuntimeException("");
				}

				effect = new EffectNode5(this);
			}

			effect.decode(buffer, 919859182);
			this.effects.add(effect, 2086758167);
		}

	}
	
	// Applies the effects only when the scope matches this set's timestamp and revision.
	public void applyEffects(ScriptTable scope, int index) {
		// Both checks must hold; a table whose sourceId matches but whose hash has moved on is
		// rejected the same way as a wrong table.
		if (scope.sourceId * 4436320082091468257L == this.timestamp * -5077484983970417433L
				&& -631259967 * this.revision == -452880795 * scope.hash) {
			for (ScriptTableUpdate effect = (ScriptTableUpdate) this.effects.first(-2007780712); effect != null; effect = (ScriptTableUpdate) this.effects
					.next((byte) 51)) {
				// If an update throws here, the loop stops and the hash increment below is
				// skipped, leaving the table partly updated with its hash unchanged.
				effect.applyWithIndex(scope, 431892346);
			}

			// Runs once per successful apply, so a second call with the same table compares
			// revision against the advanced hash.
			scope.hash += 1758473069;
		} else {
			// A mismatch applies no update and leaves the table untouched.
			throw new RuntimeException("");
		}
	}

	/**
	 * Same layout and opcode table as decodeEffectsFlagged; calling it on a built set overwrites
	 * timestamp and revision and appends new entries after the existing ones.
	 */
	void decodeEffectsVariantA(RSByteBuffer buffer) {
		this.timestamp = (-8799775170656231721L * buffer.readUnsignedLong(347237761));
		this.revision = (-1499540671 * buffer.readInt(512232053));

		for (int opcode = buffer.readUnsignedByte((short) 4798); opcode != 0; opcode = buffer
				.readUnsignedByte((short) -6329)) {
			ScriptTableUpdate effect;
            if(KIND_3 == opcode) {
               effect = new LongExtraUpdate(this);
            } else if(KIND_1 == opcode) {
               effect = new BitFieldUpdate(this);
            } else if(opcode == KIND_13) {
				effect = new EffectNode9(this);
			} else if(KIND_4 == opcode) {
               effect = new RowAppendUpdate(this);
            } else if(KIND_6 == opcode) {
               effect = new EffectNode8(this);
            } else if(opcode == KIND_5) {
				effect = new RowRemoveUpdate(this);
			} else if(KIND_2 == opcode) {
               effect = new ListEntryUpdate(this);
            } else if(opcode == KIND_7) {
				effect = new EffectNode14(this);
			} else if(opcode == KIND_14) {
				effect = new EffectNode3(this);
			} else if(opcode == KIND_8) {
				effect = new EffectNode7(this);
			} else if(opcode == KIND_9) {
				effect = new EffectNode12(this);
			} else if(opcode == KIND_10) {
				effect = new EffectNode6(this);
			} else if(KIND_11 == opcode) {
               effect = new EffectNode11(this);
            } else {
				if (KIND_12 != opcode) {
					throw new RuntimeException("");
				}

				effect = new EffectNode5(this);
			}

			effect.decode(buffer, 1768885417);
			this.effects.add(effect, 1896642743);
		}

	}

	/**
	 * Same layout and opcode table as decodeEffectsFlagged, with the same append-and-overwrite
	 * behaviour when called on a set that already holds entries.
	 */
	void decodeEffectsVariantB(RSByteBuffer buffer) {
		this.timestamp = (-8799775170656231721L * buffer.readUnsignedLong(1821853459));
		this.revision = (-1499540671 * buffer.readInt(1205760704));

		for (int opcode = buffer.readUnsignedByte((short) -30151); opcode != 0; opcode = buffer
				.readUnsignedByte((short) -23673)) {
			ScriptTableUpdate effect;
            if(KIND_3 == opcode) {
               effect = new LongExtraUpdate(this);
            } else if(KIND_1 == opcode) {
               effect = new BitFieldUpdate(this);
            } else if(opcode == KIND_13) {
				effect = new EffectNode9(this);
			} else if(KIND_4 == opcode) {
               effect = new RowAppendUpdate(this);
            } else if(KIND_6 == opcode) {
               effect = new EffectNode8(this);
            } else if(opcode == KIND_5) {
				effect = new RowRemoveUpdate(this);
			} else if(KIND_2 == opcode) {
               effect = new ListEntryUpdate(this);
            } else if(opcode == KIND_7) {
				effect = new EffectNode14(this);
			} else if(opcode == KIND_14) {
				effect = new EffectNode3(this);
			} else if(opcode == KIND_8) {
				effect = new EffectNode7(this);
			} else if(opcode == KIND_9) {
				effect = new EffectNode12(this);
			} else if(opcode == KIND_10) {
				effect = new EffectNode6(this);
			} else if(KIND_11 == opcode) {
               effect = new EffectNode11(this);
            } else {
				if (KIND_12 != opcode) {
					throw new RuntimeException("");
				}

				effect = new EffectNode5(this);
			}

			effect.decode(buffer, 841467872);
			this.effects.add(effect, 1682774452);
		}

	}

	/**
	 * Same layout and opcode table as decodeEffectsFlagged; nothing clears effects first, so
	 * repeated calls accumulate entries.
	 */
	void decodeEffectsVariantC(RSByteBuffer buffer) {
		this.timestamp = (-8799775170656231721L * buffer.readUnsignedLong(694650594));
		this.revision = (-1499540671 * buffer.readInt(1350267905));

		for (int opcode = buffer.readUnsignedByte((short) -26168); opcode != 0; opcode = buffer
				.readUnsignedByte((short) -14154)) {
			ScriptTableUpdate effect;
            if(KIND_3 == opcode) {
                effect = new LongExtraUpdate(this);
            } else if(KIND_1 == opcode) {
                effect = new BitFieldUpdate(this);
            } else if(opcode == KIND_13) {
				effect = new EffectNode9(this);
			} else if(KIND_4 == opcode) {
               effect = new RowAppendUpdate(this);
            } else if(KIND_6 == opcode) {
               effect = new EffectNode8(this);
            } else if(opcode == KIND_5) {
				effect = new RowRemoveUpdate(this);
			} else if(KIND_2 == opcode) {
               effect = new ListEntryUpdate(this);
            } else if(opcode == KIND_7) {
				effect = new EffectNode14(this);
			} else if(opcode == KIND_14) {
				effect = new EffectNode3(this);
			} else if(opcode == KIND_8) {
				effect = new EffectNode7(this);
			} else if(opcode == KIND_9) {
				effect = new EffectNode12(this);
			} else if(opcode == KIND_10) {
				effect = new EffectNode6(this);
			} else if(KIND_11 == opcode) {
               effect = new EffectNode11(this);
            } else {
				if (KIND_12 != opcode) {
					throw new RuntimeException("");
				}

				effect = new EffectNode5(this);
			}

			effect.decode(buffer, 1409406835);
			this.effects.add(effect, 2091961822);
		}

	}
	
	/**
	 * Opcode values tested by the decode methods; zero is not among them because it ends the entry
	 * list.
	 */
	static final int KIND_5 = 5;
	static final int KIND_10 = 10;
	static final int KIND_9 = 9;
	static final int KIND_14 = 14;
	static final int KIND_11 = 11;
	static final int KIND_1 = 1;
	static final int KIND_13 = 13;
	static final int KIND_6 = 6;
	static final int KIND_4 = 4;
	static final int KIND_2 = 2;
	static final int KIND_12 = 12;
	static final int KIND_7 = 7;
	static final int KIND_3 = 3;
	static final int KIND_8 = 8;

	/**
	 * effects is created first because the decode appends to it and would fail on a null list.
	 */
	public ObjectEffectSet(RSByteBuffer buffer) {
		this.effects = new NodeList();
		this.decodeEffectsFlagged(buffer, (byte) -83);
	}
	
	/**
	 * Only sets the two static flags, whether webcam frames are mirrored and flipped; arbitrary is
	 * not read.
	 */
	public static void setRenderFlags(boolean primary, boolean secondary, int arbitrary) {
		TwitchBridge.webcamMirrored = primary;
		TwitchBridge.webcamFlipped = secondary;
	}
	
	/**
	 * Reads the value from the lower of the two operand slots and the bit index from the one above
	 * it; Java masks the shift count to its low five bits, so value 4 with bit 1 gives 6, and bit
	 * 33 acts like bit 1.
	 */
	static final void opSetBit(ScriptState state, byte arbitrary) {
		state.intStackPointer -= -1210124010;
		int value = state.intStack[-524809437 * state.intStackPointer];
		int bit = state.intStack[-524809437 * state.intStackPointer + 1];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = value
				| 1 << bit;
	}

	/**
	 * Reads one int operand and maps any nonzero value to 1 and zero to 0 before passing it with
	 * the flicker setting to applyPart; the save and flush calls run after that, in that order.
	 */
	static final void opToggleAndFlush(ScriptState state, int arbitrary) {
		ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker,
				state.intStack[(state.intStackPointer -= 1542421643) * -524809437] != 0 ? 1 : 0, -1958916960);
		SceneLocation.saveBufferToFile(-230750644);
		client.region.flush((byte) 33);
	}

	/**
	 * Stores a flash marker under id: x, its flash count, and priority, its flash value, start from
	 * the flash settings (scaledCursorX, scaledCursorY). An existing marker is updated in place,
	 * and a missing one is created.
	 */
	public static void storeTimestamp(int id, byte i) {
		// A missing id yields a fresh marker, and the put below runs in both cases, so the id
		// always ends up mapped to the marker whose fields were just set.
		MarkerIcon location = (MarkerIcon) MapRegionCursorRenderer.markers.get(id);
		if (location == null) {
			location = new MarkerIcon();
		}

		// x and priority take the scaled cursor values, each multiplied by a constant, and the
		// byte argument is not read.
		location.x = MapRegionCursorRenderer.scaledCursorX * 1650933699;
		location.priority = 2136048387 * MapRegionCursorRenderer.scaledCursorY;
		MapRegionCursorRenderer.markers.put(id, location);
	}

	/**
	 * Each of the five slots is filled lazily: a null slot is looked up only once its group
	 * reports loaded, and an unloaded group clears ready without stopping the later checks, so one
	 * call can fill some slots and still return false.
	 */
	static boolean areResourcesLoaded(byte arbitrary) {
		boolean ready = true;

		if (SurfaceHolder.surface == null) {
			if (ScriptOps.spriteArchive.isGroupLoaded(1651338959*OverlayCacheBase.instanceCount, (byte) -18)) {
				SurfaceHolder.surface = ArchiveLookup.lookup(ScriptOps.spriteArchive, 1651338959*OverlayCacheBase.instanceCount);
			} else {
				ready = false;
			}
		}

		if (FontHolder.fontSurface == null) {
			if (ScriptOps.spriteArchive.isGroupLoaded(194853595 * DefinitionCacheSub.tickCounter, (byte) -58)) {
				FontHolder.fontSurface = ArchiveLookup.lookup(ScriptOps.spriteArchive, 194853595 * DefinitionCacheSub.tickCounter);
			} else {
				ready = false;
			}
		}

		if (LruCache.surfaceRenderer == null) {
			if (ScriptOps.spriteArchive.isGroupLoaded(ArchiveSettings.archiveKey * -1637480111, (byte) 74)) {
				LruCache.surfaceRenderer = ArchiveLookup.lookup(ScriptOps.spriteArchive, ArchiveSettings.archiveKey * -1637480111);
			} else {
				ready = false;
			}
		}

		if (AccountAppeal.fontMetrics == null) {
			// This entry comes from ArchiveHolder.fontArchive, while the others come from
			// ScriptOps.spriteArchive.
			if (ArchiveHolder.fontArchive.isGroupLoaded(IntNodeList.archiveId * -1129929241, (byte) -92)) {
				AccountAppeal.fontMetrics = ArchiveHolder.resolve(ArchiveHolder.fontArchive, IntNodeList.archiveId * -1129929241, 0, 666975692);
			} else {
				ready = false;
			}
		}

		// Uses the same archive id as the font metrics entry above but reads it from the sprite
		// archive through getFontKey.
		if (FontSpriteCache.fontSprites == null) {
			if (ScriptOps.spriteArchive.isGroupLoaded(-1129929241 * IntNodeList.archiveId, (byte) 33)) {
				FontSpriteCache.fontSprites = ArchiveLookup.getFontKey(ScriptOps.spriteArchive,
						IntNodeList.archiveId * -1129929241);
			} else {
				ready = false;
			}
		}

		// True only if no group check failed during this call; slots already set are not checked
		// again.
		return ready;
	}
	
	/**
	 * Combines the two operands with bitwise AND, so 12 and 10 give 8.
	 */
	static final void opAndBits(ScriptState state, int arbitrary) {
		state.intStackPointer -= -1210124010;
		int left = state.intStack[-524809437 * state.intStackPointer];
		int right = state.intStack[-524809437 * state.intStackPointer + 1];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = left
				& right;
	}

	/**
	 * The lower operand selects a glyph table and the upper one is the character code to find in
	 * it.
	 */
	static final void opCharIndex(ScriptState state, int arbitrary) {
		state.intStackPointer -= -1210124010;
		int glyphId = state.intStack[-524809437 * state.intStackPointer];
		int character = state.intStack[-524809437 * state.intStackPointer + 1];
		// A character of -1 writes -1 directly and skips the table lookup.
		if (-1 == character) {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
		} else {
			// The cast keeps only the low 16 bits of the int, so 65 searches for 'A'.
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ColourTable.glyphMap.get(glyphId, -1752148680).indexOf((char)character, -1280572201);
		}

	}
	
	/**
	 * Takes the string from the object stack and start and end from the int stack, then writes the
	 * substring back to the object stack.
	 */
	static final void opSubstring(ScriptState state, int arbitrary) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		state.intStackPointer -= -1210124010;
		int start = state.intStack[-524809437 * state.intStackPointer];
		int end = state.intStack[1 + state.intStackPointer * -524809437];
		// String.substring throws StringIndexOutOfBoundsException when start is negative, end
		// exceeds the length, or start exceeds end; "example" with 1 and 4 gives "xam".
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = text.substring(start, end);
	}
}
