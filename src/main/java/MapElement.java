/** A map element (an icon or label) placed on the world map or overview at a tile of the map. */
public class MapElement extends Node {
	/** Element definition id, stored times -514549393. */
	int objectId;
	/** Map tile relative to the map origin, read times 676524587 and -1189619127. */
	int tileX;
	int tileY;
	/** Last screen position, stored encoded. */
	int screenX;
	int screenY;

	MapElement(int definitionId) {
		this.objectId = definitionId * -514549393;
	}
}
