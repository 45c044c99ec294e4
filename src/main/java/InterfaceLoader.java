/**
 * Loads interfaces: each group of the interface archive is one interface, each file of the group
 * one component, decoded into a ScriptContext kept in ObjectDefinitions.scriptContexts.
 */
public class InterfaceLoader {

	/**
	 * True once the interface is loaded; false while its group is not yet available. keys are the
	 * group's XTEA keys, or null.
	 */
	static boolean loadInterface(int interfaceId, int[] keys, int dummy) {
		if (WidgetBounds.flags[interfaceId])
			return true;
		ArchiveCache archive = InterfaceStore.archive;
		if (!archive.isGroupLoaded(interfaceId, (byte) 0))
			return false;
		int count = archive.getFileCount(interfaceId, 0);
		if (count == 0) {
			WidgetBounds.flags[interfaceId] = true;
			return true;
		}
		if (ObjectDefinitions.scriptContexts[interfaceId] == null)
			ObjectDefinitions.scriptContexts[interfaceId] = new ScriptContext(new ObjectDefinitions[count], false);
		ObjectDefinitions[] components = ObjectDefinitions.scriptContexts[interfaceId].components;
		for (int index : archive.getFileIds(interfaceId, (byte) 0)) {
			if (components[index] != null)
				continue;
			byte[] data = archive.readFileWithKeys(interfaceId, index, keys, (byte) 0);
			if (data == null)
				return false;
			ObjectDefinitions component = new ObjectDefinitions();
			component.baseHashSeed = ((interfaceId << 16) + index) * -204369177;
			component.decodeDefinition(new RSByteBuffer(data), 0);
			components[index] = component;
		}
		WidgetBounds.flags[interfaceId] = true;
		return true;
	}

	static boolean load(int interfaceId, int[] keys, int dummy) {
		return loadInterface(interfaceId, keys, dummy);
	}

	static boolean isAvailable(int interfaceId, int[] keys, int dummy) {
		return loadInterface(interfaceId, keys, dummy);
	}

	static boolean loadInterface(int interfaceId, int[] keys, byte dummy) {
		return loadInterface(interfaceId, keys, (int) dummy);
	}
}
