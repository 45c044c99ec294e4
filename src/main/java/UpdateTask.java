/*
 * Runs the audio pump and a few script helpers. Each loop method repeats one pass until the
 * owner's stopped flag is set: refresh every mixer, have each player of every non-hidden key in
 * the owner's voice map write samples, flush every mixer, then pause. The three loop methods share
 * that same pass and differ only in the int and short arguments they pass along. Any exception
 * ends the loop after being reported and printed. The static helpers read values from a
 * ScriptState's stacks and either pass them to ScriptHelper or build an outgoing chat packet, plus
 * a bounding-box builder and a mode-array factory.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds only a reference to the codec; every loop reads that codec's stopped flag, mixers
 * collection and voice map, and the task keeps no audio state of its own.
 */
class UpdateTask implements Runnable {
	SoundBufferCodec owner;
	
	UpdateTask(SoundBufferCodec owner) {
		this.owner = owner;
	}

	/**
	 * Thread body. Within a pass, flushing starts only after all visible players have written.
	 * owner.stopped is checked only at the top of a pass, so a stop request takes effect after the
	 * current pass and its pause finish.
	 */
	@Override
	public void run() {
		try {
			while (!owner.stopped) {
				// Every mixer is refreshed before any player writes in this pass.
				Iterator iterator = owner.mixers.iterator();
				while (iterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) iterator.next();
					mixer.refreshAvailableBytes(1569448577);
				}

				// Keys are read as CameraPosState and values as SoundPlayer[]. Any other type here fails
				// the cast and ends the loop through the catch below.
				HashMap playerMap = owner.getVoiceMap((short) 22159);

				Iterator keyIterator = playerMap.keySet().iterator();
				while (keyIterator.hasNext()) {
					CameraPosState cameraPosState = (CameraPosState) keyIterator.next();
					// Hidden keys are skipped for this pass only; their entries stay in the map
					// and are visited again on the next pass.
					if (!cameraPosState.hidden) {
						// A key mapped to null would throw at players.length, which ends the loop
						// through the catch.
						SoundPlayer[] players = (SoundPlayer[]) playerMap
								.get(cameraPosState);
						for (int i = 0; i < players.length; i++) {
							players[i].writeSamples(1779020645);
						}
					}
				}

				// keyIterator is reused here to walk the mixers a second time, now to flush them.
				keyIterator = owner.mixers.iterator();
				while (keyIterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) keyIterator.next();
					mixer.flushToLineLimited(1813707877);
				}

				// The pause keeps the loop from spinning; the stopped flag is read again only
				// after it returns.
				ObjectFactory.sleep(6L);
			}
		} catch (Exception exception) {
			// The loop is not restarted: once an exception is reported with a null context and
			// printed, the method returns and no further passes run.
			ErrorLogger.reportError(null, exception, 734329319);
			exception.printStackTrace();
		}
	}

	
	/**
	 * Same pass as run(), in the same order and with the same flush argument; only the refresh,
	 * voice-map and write arguments differ. It runs on the caller's thread and returns only after
	 * owner.stopped is set or an exception ends it.
	 */
	public void runUpdateLoop() {
		try {
			while (!owner.stopped) {
				Iterator iterator = owner.mixers.iterator();
				while (iterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) iterator.next();
					mixer.refreshAvailableBytes(523619796);
				}

				HashMap playerMap = owner.getVoiceMap((short) 4431);

				Iterator keyIterator = playerMap.keySet().iterator();
				while (keyIterator.hasNext()) {
					CameraPosState cameraPosState = (CameraPosState) keyIterator.next();
					if (!cameraPosState.hidden) {
						SoundPlayer[] players = (SoundPlayer[]) playerMap
								.get(cameraPosState);
						for (int i = 0; i < players.length; i++) {
							players[i].writeSamples(1154938841);
						}
					}
				}

				keyIterator = owner.mixers.iterator();
				while (keyIterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) keyIterator.next();
					mixer.flushToLineLimited(1813707877);
				}

				ObjectFactory.sleep(6L);
			}
		} catch (Exception exception) {
			ErrorLogger.reportError(null, exception, 136720965);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Third copy of the same pass, again differing only in the refresh, voice-map and write
	 * arguments; like the other two it blocks the caller until stopped is set or an exception
	 * occurs.
	 */
	public void runRefreshLoop() {
		try {
			while (!owner.stopped) {
				Iterator iterator = owner.mixers.iterator();
				while (iterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) iterator.next();
					mixer.refreshAvailableBytes(1807351261);
				}

				HashMap playerMap = owner.getVoiceMap((short) 17554);

				Iterator keyIterator = playerMap.keySet().iterator();
				while (keyIterator.hasNext()) {
					CameraPosState cameraPosState = (CameraPosState) keyIterator.next();
					if (!cameraPosState.hidden) {
						SoundPlayer[] players = (SoundPlayer[]) playerMap
								.get(cameraPosState);
						for (int i = 0; i < players.length; i++) {
							players[i].writeSamples(914230957);
						}
					}
				}

				keyIterator = owner.mixers.iterator();
				while (keyIterator.hasNext()) {
					SoundMixer mixer = (SoundMixer) keyIterator.next();
					mixer.flushToLineLimited(1813707877);
				}

				ObjectFactory.sleep(6L);
			}
		} catch (Exception exception) {
			ErrorLogger.reportError(null, exception, 2122146016);
			exception.printStackTrace();
		}
	}
	
    /**
     * Picks altFrame when useAltFrame is set and frame otherwise, then hands that frame's
     * definitions and context, together with the state, to ScriptHelper.popStringArgument. The int
     * parameter is never read.
     */
    static final void applyDisplayState(ScriptState state, int ignored) {
        ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
        ObjectDefinitions definitions = frame.definitions;
        ScriptContext context = frame.context;
        ScriptHelper.popStringArgument(definitions, context, state, 106);
    }

    /**
     * Applies the same step to intStackPointer that applyStackedDisplayState uses when it pops a
     * value, but reads nothing. The second parameter is not used.
     */
    static final void popIntStack(ScriptState state, int constant) {
        state.intStackPointer -= 1542421643;
    }
    /**
     * Takes a string from the object stack. If sending is allowed, strips at most one message-type
     * prefix and then at most one target-mode prefix, each code defaulting to 0. Sends both codes
     * and the remaining text in a single packet; when sending is not allowed, nothing beyond the
     * stack read happens.
     */
    static final void sendPrefixedMessage(ScriptState state, int ignored) {
        // The pointer is stepped back before indexing, so the string read is the one at the new
        // pointer position.
        String string = (String)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
        // Sending is allowed when the player has rights, or when chat is not blocked and is
        // either unrestricted or its restriction has been lifted. Otherwise nothing is sent.
        if(-31537879 * client.rights != 0 || (!client.chatRestricted || client.chatRestrictionLifted) && !client.chatBlocked) {
            // Matching uses a lowercased copy, but the cut is made on the original string by the
            // prefix's length, so the text after the prefix keeps its case.
            String prefix = string.toLowerCase();
            // Strip a known leading prefix, checking the primary language first and then the fallback language
            int messageType = 0;
            if(prefix.startsWith(LocalizedText.primaryPrefix0.localize(Language.primary, 1721483516))) {
                messageType = 0;
                string = string.substring(LocalizedText.primaryPrefix0.localize(Language.primary, 1074725923).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix1.localize(Language.primary, 1164666304))) {
                messageType = 1;
                string = string.substring(LocalizedText.primaryPrefix1.localize(Language.primary, 1552711322).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix2.localize(Language.primary, 1066908661))) {
                messageType = 2;
                string = string.substring(LocalizedText.primaryPrefix2.localize(Language.primary, 363773306).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix3.localize(Language.primary, 1444493287))) {
                messageType = 3;
                string = string.substring(LocalizedText.primaryPrefix3.localize(Language.primary, -163803734).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix4.localize(Language.primary, 472600725))) {
                messageType = 4;
                string = string.substring(LocalizedText.primaryPrefix4.localize(Language.primary, -1431436840).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix5.localize(Language.primary, 1603331473))) {
                messageType = 5;
                string = string.substring(LocalizedText.primaryPrefix5.localize(Language.primary, -338766986).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix6.localize(Language.primary, 413102261))) {
                messageType = 6;
                string = string.substring(LocalizedText.primaryPrefix6.localize(Language.primary, 1435137406).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix7.localize(Language.primary, 1748445845))) {
                messageType = 7;
                string = string.substring(LocalizedText.primaryPrefix7.localize(Language.primary, -1538000698).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix8.localize(Language.primary, -102374048))) {
                messageType = 8;
                string = string.substring(LocalizedText.primaryPrefix8.localize(Language.primary, -527315130).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix9.localize(Language.primary, -739685101))) {
                messageType = 9;
                string = string.substring(LocalizedText.primaryPrefix9.localize(Language.primary, 307055939).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix10.localize(Language.primary, 1614859784))) {
                messageType = 10;
                string = string.substring(LocalizedText.primaryPrefix10.localize(Language.primary, -1294130026).length());
            } else if(prefix.startsWith(LocalizedText.primaryPrefix11.localize(Language.primary, 1070213316))) {
                messageType = 11;
                string = string.substring(LocalizedText.primaryPrefix11.localize(Language.primary, 1789482482).length());
            } else if(ClientConstants.language != Language.primary) {
                if(prefix.startsWith(LocalizedText.primaryPrefix0.localize(ClientConstants.language, -1711748889))) {
                    messageType = 0;
                    string = string.substring(LocalizedText.primaryPrefix0.localize(ClientConstants.language, 634338010).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix1.localize(ClientConstants.language, 690541325))) {
                    messageType = 1;
                    string = string.substring(LocalizedText.primaryPrefix1.localize(ClientConstants.language, -1500601313).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix2.localize(ClientConstants.language, 2022074153))) {
                    messageType = 2;
                    string = string.substring(LocalizedText.primaryPrefix2.localize(ClientConstants.language, 982670547).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix3.localize(ClientConstants.language, 732736890))) {
                    messageType = 3;
                    string = string.substring(LocalizedText.primaryPrefix3.localize(ClientConstants.language, 705323465).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix4.localize(ClientConstants.language, 2047493837))) {
                    messageType = 4;
                    string = string.substring(LocalizedText.primaryPrefix4.localize(ClientConstants.language, -744291726).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix5.localize(ClientConstants.language, 402172058))) {
                    messageType = 5;
                    string = string.substring(LocalizedText.primaryPrefix5.localize(ClientConstants.language, -1478890548).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix6.localize(ClientConstants.language, -659481704))) {
                    messageType = 6;
                    string = string.substring(LocalizedText.primaryPrefix6.localize(ClientConstants.language, 730454875).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix7.localize(ClientConstants.language, -141705159))) {
                    messageType = 7;
                    string = string.substring(LocalizedText.primaryPrefix7.localize(ClientConstants.language, 898201547).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix8.localize(ClientConstants.language, 1038074027))) {
                    messageType = 8;
                    string = string.substring(LocalizedText.primaryPrefix8.localize(ClientConstants.language, -1223628554).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix9.localize(ClientConstants.language, 1743371390))) {
                    messageType = 9;
                    string = string.substring(LocalizedText.primaryPrefix9.localize(ClientConstants.language, 1132374755).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix10.localize(ClientConstants.language, 364802066))) {
                    messageType = 10;
                    string = string.substring(LocalizedText.primaryPrefix10.localize(ClientConstants.language, -1158883719).length());
                } else if(prefix.startsWith(LocalizedText.primaryPrefix11.localize(ClientConstants.language, -1581992327))) {
                    messageType = 11;
                    string = string.substring(LocalizedText.primaryPrefix11.localize(ClientConstants.language, 1129222693).length());
                }
            }

            // Recomputed from the already-cut string, so a target prefix is looked for directly
            // after any message-type prefix. There is no prefix for targetMode 0; it only means
            // none matched.
            prefix = string.toLowerCase();
            int targetMode = 0;
            if(prefix.startsWith(LocalizedText.secondaryPrefix1.localize(Language.primary, 1834887981))) {
                targetMode = 1;
                string = string.substring(LocalizedText.secondaryPrefix1.localize(Language.primary, -1622554721).length());
            } else if(prefix.startsWith(LocalizedText.secondaryPrefix2.localize(Language.primary, 2057600634))) {
                targetMode = 2;
                string = string.substring(LocalizedText.secondaryPrefix2.localize(Language.primary, -26170512).length());
            } else if(prefix.startsWith(LocalizedText.secondaryPrefix3.localize(Language.primary, -944087427))) {
                targetMode = 3;
                string = string.substring(LocalizedText.secondaryPrefix3.localize(Language.primary, 2036624747).length());
            } else if(prefix.startsWith(LocalizedText.secondaryPrefix4.localize(Language.primary, 518867474))) {
                targetMode = 4;
                string = string.substring(LocalizedText.secondaryPrefix4.localize(Language.primary, 1909559413).length());
            } else if(prefix.startsWith(LocalizedText.secondaryPrefix5.localize(Language.primary, -1622535451))) {
                targetMode = 5;
                string = string.substring(LocalizedText.secondaryPrefix5.localize(Language.primary, -1196230225).length());
            } else if(ClientConstants.language != Language.primary) {
                if(prefix.startsWith(LocalizedText.secondaryPrefix1.localize(ClientConstants.language, 681399037))) {
                    targetMode = 1;
                    string = string.substring(LocalizedText.secondaryPrefix1.localize(ClientConstants.language, -1274078826).length());
                } else if(prefix.startsWith(LocalizedText.secondaryPrefix2.localize(ClientConstants.language, -1668844077))) {
                    targetMode = 2;
                    string = string.substring(LocalizedText.secondaryPrefix2.localize(ClientConstants.language, -1125279903).length());
                } else if(prefix.startsWith(LocalizedText.secondaryPrefix3.localize(ClientConstants.language, -766170437))) {
                    targetMode = 3;
                    string = string.substring(LocalizedText.secondaryPrefix3.localize(ClientConstants.language, -1687668415).length());
                } else if(prefix.startsWith(LocalizedText.secondaryPrefix4.localize(ClientConstants.language, 1528821011))) {
                    targetMode = 4;
                    string = string.substring(LocalizedText.secondaryPrefix4.localize(ClientConstants.language, -143417718).length());
                } else if(prefix.startsWith(LocalizedText.secondaryPrefix5.localize(ClientConstants.language, -87004830))) {
                    targetMode = 5;
                    string = string.substring(LocalizedText.secondaryPrefix5.localize(ClientConstants.language, -650197306).length());
                }
            }

            // The packet is built with this writer's cipher, and the same writer queues it at the
            // end.
            SocketWriter socketWriter = OverlayMapStore.pickActiveSlot(463815678);
            OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.sendStringPacket, socketWriter.cipher, 2083632160);
            // This leading 0 byte is written before the start position is recorded, so it is not
            // counted in the length given to writePrefixLength.
            packet.stream.writeByte(0, -1657798363);
            // Remember where the payload starts so its length can be written afterwards
            int lengthPos = 1035703165 * packet.stream.index;
            packet.stream.writeByte(messageType, -1443298154);
            packet.stream.writeByte(targetMode, -1925064912);
            // The payload is the message-type byte, the target-mode byte, then the text as encoded
            // by writeUtf8String.
            SoundPanCalculator.writeUtf8String(packet.stream, string, -1965991870);
            // Both positions are scaled by the same factor before subtracting, so the value passed
            // covers the two code bytes plus whatever writeUtf8String wrote.
            packet.stream.writePrefixLength(packet.stream.index * 1035703165 - lengthPos, 2044768993);
            // The packet goes to the writer only after the length has been written into it.
            socketWriter.preparePacket(packet, -1797718470);
        }
    }
    
    /**
     * Returns null when no model is given. Otherwise it copies the model's width, height, depth,
     * alpha count and minimum x, y and z into a new BoundingBox alongside the three int arguments.
     * The last parameter is not used.
     */
    static BoundingBox buildFromDescriptor(int index, int model, int fallbackModel, AbstractModel orientation, int ignored) {
        if(orientation == null) {
            return null;
        } else {
            BoundingBox bounds = new BoundingBox(index, model, fallbackModel, orientation.getWidth(), orientation.getHeight(), orientation.getDepth(), orientation.getAlphaCount(), orientation.getMinX(), orientation.getMinY(), orientation.getMinZ());
            return bounds;
        }
    }
    
    /**
     * Builds a new array on every call, so a caller may change it without affecting other callers.
     * The order is always first, second, third.
     */
    public static Mode2[] getModeValues(int absentParam) {
        return new Mode2[]{Mode2.first, Mode2.second, Mode2.third};
    }
    
    /**
     * Pops one int and uses it twice: the whole value to fetch the cached definitions, and its
     * upper 16 bits to pick the script context, so 0x00030005 selects context 3. Both then go to
     * popStringArgument with the state.
     */
    static final void applyStackedDisplayState(ScriptState state, int ignored) {
        int combined = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(combined, -1275329571);
        ScriptContext context = ObjectDefinitions.scriptContexts[combined >> 16];
        ScriptHelper.popStringArgument(definitions, context, state, 2146315839);
    }

}
