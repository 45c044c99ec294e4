/** The map load request in progress, dropped when the connection is reset. */
public class MapCache {
	static PacketRequest current;
}
