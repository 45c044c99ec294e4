/**
 * A particle type: spawn rate and timing, spawn spread, start size, speed, lifetime and colour
 * ranges, how colour, alpha, speed and size change over a particle's life, and the force fields
 * that act on it. Opcodes 1 to 43 each set the next int field below from a signed short, 44 to
 * 47 the yaw and pitch limits, 48 to 56 turn a flag on, 57 to 59 read an id list (a byte count
 * and that many shorts); 0 ends.
 */
public class ObjectDefinition {
	/**
	 * Decodes one particle type from an opcode stream. decode reads opcodes until 0, sends 1 to 43
	 * through setField, which stores each signed short multiplied by the ENCODERS entry at the
	 * same index, and puts the rest into yaw and pitch limits, flags and id lists. The int fields
	 * set by setField hold that multiplied form, and the initialisers that give a default use the
	 * same factors. postDecode puts each limit pair in order.
	 */
	public int minimumLevel;
	/**
	 * Default -1, held as -1 times ENCODERS[1], the form setField writes for opcode 2.
	 */
	public int cycleLength = -1 * -1628438837;
	public int thresholdTime;
	public int minRate;
	public int maxRate;
	public int minVolume;
	public int maxVolume;
	public int minFrequency;
	public int maxFrequency;
	public int minDuration = 1 * -983706453;
	public int maxDuration = 1 * -1859691709;
	public int baseRepeat;
	public int repeatRange;
	public int repeatSteps;
	public int baseRepeatDelay;
	public int repeatDelayRange;
	public int minRed = 255 * -1879323071;
	public int redRange;
	public int minGreen = 255 * 806434949;
	public int greenRange;
	public int minBlue = 255 * 434811343;
	public int blueRange;
	public int minAlpha = 255 * 1614586953;
	public int alphaRange;
	public int effectId = -1 * -2143573567;
	public int fallbackId = -1 * -1945909229;
	public int colorFlag;
	public int colorFadeTime;
	public int redRate;
	public int greenRate;
	public int blueRate;
	public int alphaFadeTime;
	public int alphaRate;
	public int velocityChangeIndex = -1 * -36162301;
	public int velocityFadeTime;
	public int velocityRate;
	public int angleChangeIndex = -1 * 2098141051;
	public int angleFadeTime;
	public int angleRate;
	public int gravityMode;
	public int dragFactor;
	public int floorLayerLow;
	public int ceilingLayerHigh;
	/**
	 * The four yaw and pitch limits are stored as read, with no multiplier.
	 */
	public int minYaw;
	public int maxYaw;
	public int minPitch;
	public int maxPitch;
	public boolean loops;
	public boolean activeBeforeThreshold;
	public boolean linkedColour;
	public boolean alwaysUseEffect;
	public boolean useLocalSpace;
	public boolean checkCollision;
	public boolean collisionEnabled;
	public boolean boundsCheckEnabled;
	public boolean lowestLayerOnly;
	/**
	 * The id lists stay null unless their opcode appears in the stream.
	 */
	public int[] affectorIds;
	public int[] attractorIds;
	public int[] emitterDefinitionIds;
	public int[] resolvedEmitterIndices;
	/**
	 * One multiplier per field setField writes, indexed by opcode minus 1; for example, entry 9 is
	 * the factor minDuration's default of 1 is stored with.
	 */
	static final int[] ENCODERS = {-1605493039, -1628438837, -589370555, -1517085423, -74862943, -815733935, 405327603, 112511479, 1069782041, -983706453, -1859691709, -1201482373, -67770557, -426991637, 370544139, -2046840065, -1879323071, 1365608273, 806434949, -902065571, 434811343, -1977748253, 1614586953, -2038982653, -2143573567, -1945909229, -1182380679, -251807193, -333326321, -2023542257, -1466408073, -695461109, 768338343, -36162301, -1766790353, 454903413, 2098141051, 50864311, -1069247609, -1366799195, 940085183, -1684278085, 1642881125};

	void decode(RSByteBuffer buffer, byte dummy) {
		// Opcode 0 ends the record. An opcode above 59 matches no branch and reads no payload, so
		// the byte after it is taken as the next opcode.
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode <= 43) {
				// Opcode n writes field n - 1 in setField's order; for example, opcode 2 reads a
				// short of -1 and stores -1 times ENCODERS[1] in cycleLength. The short is signed,
				// so the raw value runs from -32768 to 32767 before scaling.
				setField(opcode - 1, buffer.readShort(0) * ENCODERS[opcode - 1]);
			} else if (opcode <= 47) {
				int value = buffer.readShort(0);
				if (opcode == 44) {
					minYaw = value;
				} else if (opcode == 45) {
					maxYaw = value;
				} else if (opcode == 46) {
					minPitch = value;
				} else {
					maxPitch = value;
				}
			} else if (opcode == 48) {
				// Opcodes 48 to 56 carry no payload, and decode only ever sets these flags, never
				// clears them.
				loops = true;
			} else if (opcode == 49) {
				activeBeforeThreshold = true;
			} else if (opcode == 50) {
				linkedColour = true;
			} else if (opcode == 51) {
				alwaysUseEffect = true;
			} else if (opcode == 52) {
				useLocalSpace = true;
			} else if (opcode == 53) {
				checkCollision = true;
			} else if (opcode == 54) {
				collisionEnabled = true;
			} else if (opcode == 55) {
				boundsCheckEnabled = true;
			} else if (opcode == 56) {
				lowestLayerOnly = true;
			} else if (opcode == 57) {
				// A repeated list opcode replaces the earlier list of that kind.
				affectorIds = readIds(buffer);
			} else if (opcode == 58) {
				attractorIds = readIds(buffer);
			} else if (opcode == 59) {
				emitterDefinitionIds = readIds(buffer);
			}
		}
	}

	static int[] readIds(RSByteBuffer buffer) {
		// A count byte of 0 gives an empty array rather than null; each id is unsigned, from 0 to
		// 65535.
		int[] ids = new int[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = buffer.readUnsignedShort();
		}
		return ids;
	}

	void setField(int index, int encoded) {
		// Cases follow the field declarations from minimumLevel to ceilingLayerHigh, matching
		// ENCODERS order; an index outside 0 to 42 changes nothing, though decode only passes 0 to
		// 42.
		switch (index) {
		case 0:
			minimumLevel = encoded;
			break;
		case 1:
			cycleLength = encoded;
			break;
		case 2:
			thresholdTime = encoded;
			break;
		case 3:
			minRate = encoded;
			break;
		case 4:
			maxRate = encoded;
			break;
		case 5:
			minVolume = encoded;
			break;
		case 6:
			maxVolume = encoded;
			break;
		case 7:
			minFrequency = encoded;
			break;
		case 8:
			maxFrequency = encoded;
			break;
		case 9:
			minDuration = encoded;
			break;
		case 10:
			maxDuration = encoded;
			break;
		case 11:
			baseRepeat = encoded;
			break;
		case 12:
			repeatRange = encoded;
			break;
		case 13:
			repeatSteps = encoded;
			break;
		case 14:
			baseRepeatDelay = encoded;
			break;
		case 15:
			repeatDelayRange = encoded;
			break;
		case 16:
			minRed = encoded;
			break;
		case 17:
			redRange = encoded;
			break;
		case 18:
			minGreen = encoded;
			break;
		case 19:
			greenRange = encoded;
			break;
		case 20:
			minBlue = encoded;
			break;
		case 21:
			blueRange = encoded;
			break;
		case 22:
			minAlpha = encoded;
			break;
		case 23:
			alphaRange = encoded;
			break;
		case 24:
			effectId = encoded;
			break;
		case 25:
			fallbackId = encoded;
			break;
		case 26:
			colorFlag = encoded;
			break;
		case 27:
			colorFadeTime = encoded;
			break;
		case 28:
			redRate = encoded;
			break;
		case 29:
			greenRate = encoded;
			break;
		case 30:
			blueRate = encoded;
			break;
		case 31:
			alphaFadeTime = encoded;
			break;
		case 32:
			alphaRate = encoded;
			break;
		case 33:
			velocityChangeIndex = encoded;
			break;
		case 34:
			velocityFadeTime = encoded;
			break;
		case 35:
			velocityRate = encoded;
			break;
		case 36:
			angleChangeIndex = encoded;
			break;
		case 37:
			angleFadeTime = encoded;
			break;
		case 38:
			angleRate = encoded;
			break;
		case 39:
			gravityMode = encoded;
			break;
		case 40:
			dragFactor = encoded;
			break;
		case 41:
			floorLayerLow = encoded;
			break;
		case 42:
			ceilingLayerHigh = encoded;
			break;
		default:
			break;
		}
	}

	/** Orders the yaw and pitch limits so that max is never below min. */
	void postDecode(int dummy) {
		// For example, minYaw 300 and maxYaw 100 become 100 and 300; pairs already in order or
		// equal are left as they are.
		if (maxYaw < minYaw) {
			int swap = maxYaw;
			maxYaw = minYaw;
			minYaw = swap;
		}
		if (maxPitch < minPitch) {
			int swap = maxPitch;
			maxPitch = minPitch;
			minPitch = swap;
		}
	}
}
