/**
 * Effect that repositions a scene location: the constructor reads a location index, a 32-bit value
 * split into high and low 16-bit halves, and two single bytes, and play, reset and stop each pass
 * those four values to placeAtWithOrientation on the location at that index in
 * ViewportState.sceneLocations.
 */
public class ClientEffectSprite extends ClientEffect {

	int spriteIndex;
	int highWord;
	int lowWord;
	int paramA;
	int paramB;

	@Override
	public void play() {
		// play, reset and stop all send the same update.
		SceneLocation sprite = ViewportState.sceneLocations[spriteIndex * -1660572397];
		sprite.placeAtWithOrientation(-885625181 * paramA, -424872119 * highWord, -1638972371 * lowWord, 1146929607 * paramB,
				813654803);
	}

	@Override
	public void reset(byte i) {
		SceneLocation sprite = (ViewportState.sceneLocations[-1660572397 * spriteIndex]);
		sprite.placeAtWithOrientation(-885625181 * paramA, -424872119 * highWord, lowWord * -1638972371, paramB * 1146929607,
				813654803);
	}

	ClientEffectSprite(RSByteBuffer stream) {
		super(stream);
		spriteIndex = stream.readUnsignedShort() * 57746715;
		// Example: a packed value of 0x00030005 yields a high half of 3 and a low half of 5; the
		// unsigned shift keeps the high half non-negative even when bit 31 is set.
		int packed = stream.readInt(1546404675);
		highWord = -937055495 * (packed >>> 16);
		lowWord = (packed & 0xffff) * 1178315685;
		paramA = stream.readUnsignedByte((short) 40) * -858737397;
		paramB = stream.readUnsignedByte((short) -30858) * 765898743;
	}

	@Override
	public void stop() {
		SceneLocation sprite = ViewportState.sceneLocations[-1660572397 * spriteIndex];
		sprite.placeAtWithOrientation(-885625181 * paramA, -424872119 * highWord, lowWord * -1638972371, paramB * 1146929607,
				813654803);
	}
}
