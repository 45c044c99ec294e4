/** The effects gathered from the map locations being processed. */
public class ClientEffectHolder {
	static NodeList effectList = new NodeList();
}
