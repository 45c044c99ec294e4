/** The effects of the main camera, by id (the rotation op 35 queues among them), as the variable script ops test them. */
public class ObjectCacheHolder {
	static IntNodeList objectCache = VarpBitValueResolver.camera.effects;
}
