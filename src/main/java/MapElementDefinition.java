/**
 * How a map element with an area is drawn: its outline polygon, fill colour and edge line style.
 * <p>
 * Opcodes: 1 a byte point count, that many signed short x, y pairs and a colour index byte per
 * edge; 2 an int fill colour; 3 a byte colour count and that many int edge colours; 4 unsigned
 * shorts for the dash length, gap length and dash offset; 0 ends.
 */
public class MapElementDefinition implements Definition {
	int[] polygonPoints;
	byte[] edgeColorIndices;
	int[] edgeColors;
	/** Stored times 82358773, -895804599, 892064009 and 284001289. */
	int fillColor;
	int lineDashLength;
	int lineGapLength;
	int lineDashOffset;

	public void decodeLoop(RSByteBuffer buffer, byte unused) {
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 1) {
				int count = buffer.readUnsignedByte((short) 0);
				polygonPoints = new int[count * 2];
				for (int i = 0; i < count * 2; i++)
					polygonPoints[i] = buffer.readShortSigned(0);
				edgeColorIndices = new byte[count];
				for (int i = 0; i < count; i++)
					edgeColorIndices[i] = buffer.readByte((short) 0);
			} else if (opcode == 2) {
				fillColor = buffer.readInt(0) * 82358773;
			} else if (opcode == 3) {
				edgeColors = new int[buffer.readUnsignedByte((short) 0)];
				for (int i = 0; i < edgeColors.length; i++)
					edgeColors[i] = buffer.readInt(0);
			} else if (opcode == 4) {
				lineDashLength = buffer.readUnsignedShort() * -895804599;
				lineGapLength = buffer.readUnsignedShort() * 892064009;
				lineDashOffset = buffer.readUnsignedShort() * 284001289;
			}
		}
	}

	/** A polygon without its own edge colours is outlined in its fill colour. */
	public void onFrame(int unused) {
		if (polygonPoints != null && edgeColors == null)
			edgeColors = new int[] { fillColor * 686797405 };
	}
}
