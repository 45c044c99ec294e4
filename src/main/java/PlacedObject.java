public class PlacedObject {
	ObjectSource source;
	byte plane;
	byte rotation;
	short id;

	/**
	 * id is narrowed to short and plane and rotation to byte, so larger values wrap.
	 */
	PlacedObject(ObjectSource source, int id, int plane, int rotation) {
		this.source = source;
		this.id = (short) id;
		this.plane = (byte) plane;
		this.rotation = (byte) rotation;
	}
}
