import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The body of one web request, read in full when the request completes (null when it failed); also
 * holds the param type loader (its ConfigDefinitions give a param's type and defaults).
 */
public class Login {
	static DefinitionSource definitions;
	static DefinitionCache2_Sub17 animationTypeLoader;
	CacheStore2 store;
	LoginRequest request;
	URL url;
	byte[] data;

	Login(CacheStore2 store, InputStream input, LoginRequest request, URL url) throws IOException {
		this.store = store;
		this.request = request;
		this.url = url;
		if (input != null) {
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] chunk = new byte[5000];
				for (int count = input.read(chunk); count != -1; count = input.read(chunk)) {
					body.write(chunk, 0, count);
				}
				data = body.toByteArray();
			} finally {
				input.close();
			}
		}
	}

	byte[] getFileData(byte dummy) {
		return data;
	}

	/**
	 * Opens the node's sub-interface on the component hash: what was open there closes, the
	 * interface loads with the keys and its load scripts run, and the component is laid out again.
	 */
	static InterfaceNode replaceWidget(int hash, InterfaceNode node, int[] keys, boolean keepLoaded, int dummy) {
		InterfaceNode open = (InterfaceNode) client.openInterfaces.get(hash);
		if (open != null)
			InterfaceManager.closeInterface(open, open.interfaceId != node.interfaceId, keepLoaded, (byte) 0);
		client.openInterfaces.put(node, hash);
		CallbackPoller.rebuildWidget(node.interfaceId * -2031022099, keys, dummy);
		ObjectDefinitions component = ScriptOps3.getCachedDefinition(hash, dummy);
		if (component != null) {
			WidgetActionSender.markWidgetVisible(component, (byte) 0);
			ConfigTable.refreshChildren(ObjectDefinitions.scriptContexts[hash >>> 16], component, false, dummy);
		}
		return node;
	}

	/** The scene sizes the client can build. */
	static ClientConfig[] getSupportedTypes(int dummy) {
		return new ClientConfig[] {ClientConfig.DEFAULT};
	}
}
