/**
 * Effect that applies hit values to an actor: the constructor reads an actor index, a flags byte
 * and up to two optional value pairs, and play, reset and stop each look the actor up in
 * ViewportState.charsets and pass all four values plus the current client cycle to applyHits.
 */
public class ClientEffectHits extends ClientEffect {

	int actorIndex;
	int firstValueA;
	int firstValueB;
	int secondValueA;
	int secondValueB;

	@Override
	public void stop() {
		// play, reset and stop all apply the same hits at the current game cycle.
		PathingEntity actor = ViewportState.charsets[actorIndex * 855980761].getActor(-2094026616);
		actor.applyHits(-1832988545 * firstValueA, firstValueB * -1296010699, secondValueA * 1714387865,
				986016747 * secondValueB, client.cycle, 0, -1141339007);
	}

	@Override
	public void reset(byte i) {
		PathingEntity actor = ViewportState.charsets[actorIndex * 855980761].getActor(-2044737619);
		actor.applyHits(-1832988545 * firstValueA, firstValueB * -1296010699, secondValueA * 1714387865,
				986016747 * secondValueB, client.cycle, 0, -1141339007);
	}

	@Override
	public void play() {
		PathingEntity renderable = (ViewportState.charsets[actorIndex * 855980761]
				.getActor(-2037516166));
		renderable.applyHits(firstValueA * -1832988545, firstValueB * -1296010699, secondValueA * 1714387865,
				secondValueB * 986016747, client.cycle, 0, -1141339007);
	}

	/**
	 * Record layout after the start cycle: actor index (unsigned short), flags byte, then two
	 * unsigned shorts for each of bits 1 and 2 when set, then two more unsigned shorts when bit 4
	 * is set.
	 */
	ClientEffectHits(RSByteBuffer stream) {
		super(stream);
		actorIndex = stream.readUnsignedShort() * -1925864087;
		int bitmask = stream.readUnsignedByte((short) -30645);
		// With bit 1 clear, no bytes are read for the first pair and both fields get fixed
		// defaults instead; bit 2 handles the second pair the same way.
		if ((bitmask & 0x1) != 0) {
			firstValueA = stream.readUnsignedShort() * -1722749057;
			firstValueB = stream.readUnsignedShort() * -1027026915;
		} else {
			firstValueA = 1722749057;
			firstValueB = 1027026915;
		}
		if ((bitmask & 0x2) != 0) {
			secondValueA = stream.readUnsignedShort() * -1664898903;
			secondValueB = stream.readUnsignedShort() * -307927869;
		} else {
			secondValueA = 1664898903;
			secondValueB = 307927869;
		}
		if ((bitmask & 0x4) != 0) {
			int widthLow = stream.readUnsignedShort();
			int widthHigh = stream.readUnsignedShort();
			int maskValue = 255 * widthLow / widthHigh;
			if (widthLow > 0 && maskValue < 1) {
				maskValue = 1;
			}
		}
	}
}
