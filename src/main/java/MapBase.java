/** The base tile x of the zone that zone updates address (the base y is ChatInput.baseY). */
public class MapBase {
	static int baseX;
}
