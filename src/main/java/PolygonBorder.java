/**
 * Stores the given x and y point arrays by reference as a BorderRenderer; the first two
 * constructor arguments are not kept. sendMinimapWalk pops an option id and a packed tile from a
 * script's int stack and checks both. It queues a minimap walk packet only when a connection
 * exists.
 */
public class PolygonBorder extends BorderRenderer {
  int[] xs;
  int[] ys;
  static int pointCount;
  
  PolygonBorder(int i, int j, int[] xPoints, int[] yPoints) {
    xs = xPoints;
    ys = yPoints;
  }
  
  static final void sendMinimapWalk(ScriptState scriptState, int i) {
    scriptState.intStackPointer -= -1210124010;
    ClientConfig4 clientConfig4
      = ((ClientConfig4)
	 EnumLookup.forId(ClientConfig4.getValues(1254893400),
			  (scriptState.intStack
			   [-524809437 * scriptState.intStackPointer]),
			  1213366086));
    Tile2 tile2
      = new Tile2(scriptState.intStack[(1 + (-524809437
					     * scriptState.intStackPointer))]);
    // Both checks throw before anything is written, so a plane of -1 or an option outside the
    // three allowed values sends nothing.
    if (-1 == tile2.plane * 846365825)
      throw new RuntimeException("");
    if (clientConfig4 != ClientConfig4.optionOne
	&& clientConfig4 != ClientConfig4.optionTwo
	&& clientConfig4 != ClientConfig4.optionThree)
      throw new RuntimeException("");
    if (client.connection != null) {
      OutgoingPacketContext outgoingpacketcontext
	= PacketBuilder.createPacket(OutgoingPacket.minimapWalk,
				     client.connection.cipher,
				     1881374182);
      outgoingpacketcontext.stream.writeByte128
	(clientConfig4.getId((byte) -97), 69036458);
      outgoingpacketcontext.stream.writeShortLE128
	(tile2.gameSceneBaseY * -487893351, -1373445658);
      outgoingpacketcontext.stream.writeShortLE2
	(tile2.gameSceneBaseX * -304916251, 1338706424);
      client.connection
	.preparePacket(outgoingpacketcontext, -1797718470);
    }
  }
}
