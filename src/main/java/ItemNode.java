/** An item lying on the ground: its id (stored times 1942924309) and its count (stored times -1647800073). */
public class ItemNode extends Node {
	int width;
	int height;
}
