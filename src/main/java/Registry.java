/**
 * Lists the resource kinds for lookups by id.
 */
public class Registry {

	Registry() throws Throwable {
		throw new Error();
	}

	static ResourceKind[] getKinds(int dummy) {
		return new ResourceKind[] { ResourceKind.KIND_0, ResourceKind.KIND_1, ResourceKind.KIND_2, ResourceKind.KIND_4, ResourceKind.KIND_6,
				ResourceKind.KIND_7, ResourceKind.KIND_8, ResourceKind.KIND_9, ResourceKind.KIND_10, ResourceKind.KIND_11,
				ResourceKind.KIND_12, ResourceKind.KIND_13, ResourceKind.KIND_14, ResourceKind.KIND_15 };
	}

	/** Whether a stream session is open. */
	static boolean isSettingEnabled(byte dummy) {
		return TwitchBridge.isSessionOpen();
	}

	/** Whether the stream service's runtime libraries are present. */
	static boolean isAvailable(byte dummy) {
		return TwitchBridge.checkRuntimeLibraries();
	}
}
