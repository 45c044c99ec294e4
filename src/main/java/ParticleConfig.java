/**
 * A light definition (emitter light): position, radius, intensity, colour, falloff and flicker;
 * also holds the live streams the Twitch SDK last reported. Format: opcode 1 three signed shorts
 * (x, y, z), 2 unsigned short radius, 3 unsigned short intensity, 4 int colour, 5 unsigned short
 * falloff, 6 no payload (disabled), 7 unsigned byte flicker type then unsigned shorts flicker
 * speed and range, 0 ends.
 */
public class ParticleConfig implements Definition {
	static TwitchEventLiveStreams liveStreams;
	/** Read times 541476685, 195087893, -1382391417, 1187482477, -1808937545, 2103865155, 1821688343, -637725149, 1733296709 and 646645039. */
	int posX;
	int posY;
	int posZ;
	int radius;
	int intensity;
	int color;
	int falloff;
	boolean enabled = true;
	int flickerType;
	int flickerSpeed;
	int flickerRange;

	ParticleConfig() {
	}

	@Override
	public void decodeLoop(RSByteBuffer buffer, byte dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte((short) 0);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				posX = buffer.readShort(0) * -238532219;
				posY = buffer.readShort(0) * -798912195;
				posZ = buffer.readShort(0) * 1236636727;
			} else if (opcode == 2) {
				radius = buffer.readUnsignedShort() * -63883675;
			} else if (opcode == 3) {
				intensity = buffer.readUnsignedShort() * 1597743111;
			} else if (opcode == 4) {
				color = buffer.readInt(0) * -431680149;
			} else if (opcode == 5) {
				falloff = buffer.readUnsignedShort() * -1364027993;
			} else if (opcode == 6) {
				enabled = false;
			} else if (opcode == 7) {
				flickerType = buffer.readUnsignedByte((short) 0) * -92845685;
				flickerSpeed = buffer.readUnsignedShort() * 192921741;
				flickerRange = buffer.readUnsignedShort() * 2036359631;
			}
		}
	}

	@Override
	public void onFrame(int dummy) {
	}
}
