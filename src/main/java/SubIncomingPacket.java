/**
 * A zone update inside an incoming packet: its id, which is its place in
 * WidgetDefinition.getSubIncomingPackets, and its fixed size in bytes.
 */
public class SubIncomingPacket {
	static final SubIncomingPacket SUB_PACKET_0 = new SubIncomingPacket(0, 7);
	static final SubIncomingPacket SUB_PACKET_1 = new SubIncomingPacket(1, 0);
	static final SubIncomingPacket SUB_PACKET_2 = new SubIncomingPacket(2, 4);
	static final SubIncomingPacket SUB_PACKET_3 = new SubIncomingPacket(3, 6);
	static final SubIncomingPacket REMOVE_GROUND_ITEM = new SubIncomingPacket(4, 3);
	static final SubIncomingPacket SEND_GROUND_ITEM = new SubIncomingPacket(5, 7);
	static final SubIncomingPacket SUB_PACKET_6 = new SubIncomingPacket(6, 2);
	static final SubIncomingPacket SUB_PACKET_7 = new SubIncomingPacket(7, 3);
	static final SubIncomingPacket SUB_PACKET_8 = new SubIncomingPacket(8, 11);
	static final SubIncomingPacket SUB_PACKET_9 = new SubIncomingPacket(9, 5);
	static final SubIncomingPacket PROJECTILE_PACKET = new SubIncomingPacket(10, 15);
	static final SubIncomingPacket SUB_PACKET_11 = new SubIncomingPacket(11, 6);
	static final SubIncomingPacket SUB_PACKET_12 = new SubIncomingPacket(12, 1);
	static final SubIncomingPacket REMOVE_WORLDOBJECT = new SubIncomingPacket(13, 2);
	static final SubIncomingPacket SEND_WORLDOBJECT = new SubIncomingPacket(14, 6);

	/** Ground item shown to all. */
	static final SubIncomingPacket SUB_PACKET_A = SUB_PACKET_0;
	/** Clears the zone's ground items and changed objects. */
	static final SubIncomingPacket SUB_CLEAR_A = SUB_PACKET_1;
	/** Object added, its id in a short. */
	static final SubIncomingPacket SUB_LINK_A = SUB_PACKET_2;
	/** Graphic on a tile. */
	static final SubIncomingPacket SUB_DRAW_A = SUB_PACKET_3;
	/** Restores a changed object to its map original. */
	static final SubIncomingPacket SUB_POS_A = SUB_PACKET_6;
	/** Sets the zone base for the updates that follow. */
	static final SubIncomingPacket SUB_LOGIN_A = SUB_PACKET_7;
	/** Ground item amount changed. */
	static final SubIncomingPacket SUB_DELTA_A = SUB_PACKET_8;
	/** Ground item added, its amount in a short. */
	static final SubIncomingPacket SUB_LINK_B = SUB_PACKET_9;
	/** Sound on a tile. */
	static final SubIncomingPacket SUB_EXTRA_A = SUB_PACKET_11;

	final int id;
	final int size;

	SubIncomingPacket(int id, int size) {
		this.id = id;
		this.size = size;
	}
}
