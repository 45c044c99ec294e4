/** A hint arrow (and head icon) pointing at an NPC, a player or a tile, as sent by the hint packet. */
public class HintArrow {
	int targetType;
	int iconId;
	int targetIndex;
	int flashRate;
	int tileX;
	int tileY;
	int plane;
	int height;
	int range;
	int modelId;
}
