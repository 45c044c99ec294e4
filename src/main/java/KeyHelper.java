/** Ground height lookups at fine coordinates (512 per tile), client script decoding and the web image fetcher. */
public class KeyHelper {
	static UrlFetcher imageFetcher = new UrlFetcher();

	static int getTileHeight(int x, int z, int plane, int dummy) {
		return GameCanvas.getTileHeight(x, z, plane, dummy);
	}

	static int getGroundHeight(int x, int z, int plane, int dummy) {
		return GameCanvas.getTileHeight(x, z, plane, dummy);
	}

	static int getTerrainHeight(int x, int z, int plane, int dummy) {
		return GameCanvas.getTileHeight(x, z, plane, dummy);
	}

	static int getHeightAt(int x, int z, int plane, int dummy) {
		return GameCanvas.getTileHeight(x, z, plane, dummy);
	}

	static int computeKey(int x, int z, int plane, int dummy) {
		return GameCanvas.getTileHeight(x, z, plane, dummy);
	}

	/** A client script decoded from its cache file. */
	static ClientScript decodeModel(byte[] data, int dummy) {
		return new ClientScript(new RSByteBuffer(data), new ScriptHandlerImpl(ConfigDefinition.axisCodecs));
	}

	static ClientScript decode(byte[] data, int dummy) {
		return decodeModel(data, dummy);
	}
}
