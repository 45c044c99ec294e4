/** The float variables of the main camera, by id, as the variable script ops test them. */
public class ObjectCacheHolder {
	static IntNodeList objectCache = VarpBitValueResolver.camera.variables;
}
