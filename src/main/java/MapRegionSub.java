/** The keys scripts have switched on, each present as a node while on. */
public class MapRegionSub {
	static IntNodeList nodeTable = new IntNodeList(16);
}
