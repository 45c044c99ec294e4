/** One entry of a cutscene's header list: an effect id (unsigned short) and the cycle it starts at (unsigned short). */
public class EffectEntry extends Node {
	int id;
	int startCycle;

	EffectEntry(RSByteBuffer buffer) {
		id = buffer.readUnsignedShort();
		startCycle = buffer.readUnsignedShort();
	}
}
