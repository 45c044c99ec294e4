/** A loc change waiting to be applied to the scene, with the loc it replaced so it can be restored. */
public class PendingObject extends Node {
	/** Coordinates, stored times 1105470331, 1192261023 and 1135018015. */
	int plane;
	int x;
	int y;
	/** Scene layer: 0 wall, 1 wall decoration, 2 interactive, 3 ground decoration; times -598125687. */
	int layer;
	int originalId;
	int originalRotation;
	int originalType;
	int newId;
	int newRotation;
	int newType;
	MapData attachment;
	boolean pendingUpdate;
	boolean restoreOriginal;
	static NodeList pendingList = new NodeList();
	static NodeList activeObjects = new NodeList();
}
