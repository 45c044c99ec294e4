/**
 * Reports the first entry of client.pendingTargets to the server. Four hooks repeat the same
 * steps: onReset, onUpdateFinished, flushPending and prepareFrame. If a target exists, each
 * computes a heat value, clamps x and y to 0 to 65535, and sets a type bit when getType is 2. It
 * then packs these and queues one packetTypeA packet on client.connection. All packet getters
 * return fresh packetTypeB contexts on the connection's cipher. The four readiness checks share
 * one rule built on lastStamp and Clock.now.
 */
public class TargetPacketDecoder extends PacketDecoder {
	QueuedEvent getCurrentTarget(int i) {
		// A null result means there is nothing to report, and every hook and readiness check tests
		// for it.
		return ((QueuedEvent) client.pendingTargets.first(-1561857840));
	}

	@Override
	void writeEntryData(RSByteBuffer buffer, QueuedEvent entry) {
		/* empty */
	}

	@Override
	void onReset() {
		QueuedEvent target = getCurrentTarget(-1160489063);
		if (target != null) {
			// Heat shares a 16-bit field with the type flag, which sits at bit 15.
			int heat = computeDelta(target, 32767, 842335254);
			int sx = target.getX(-1547885211);
			if (sx < 0) {
				sx = 0;
			} else if (sx > 65535) {
				sx = 65535;
			}
			int sy = target.getY(-123894762);
			if (sy < 0) {
				sy = 0;
			} else if (sy > 65535) {
				sy = 65535;
			}
			int type = 0;
			// Only type 2 sets the bit, and any other type sends 0.
			if (target.getType((byte) 20) == 2) {
				type = 1;
			}
			OutgoingPacketContext pkt = (PacketBuilder.createContext(OutgoingPacket.packetTypeA, client.connection.cipher, 2078297842));
			// x goes in the high 16 bits and y in the low 16. With x = 300 and y = 70000, y clamps
			// to 65535 and the int becomes 19726335.
			pkt.stream.writeLEInt(sy | sx << 16, (byte) -71);
			// With heat 100 and type 1, the value written is 32868.
			pkt.stream.writeShortLE128(heat | type << 15, -912523900);
			client.connection.preparePacket(pkt, -1797718470);
		}
	}

	@Override
	void onUpdateFinished(int i) {
		QueuedEvent target = getCurrentTarget(-1162571749);
		if (target != null) {
			int heat = computeDelta(target, 32767, -1481478546);
			// coordinates are clamped to 16 bits and packed into one int
			int sx = target.getX(226437628);
			if (sx < 0) {
				sx = 0;
			} else if (sx > 65535) {
				sx = 65535;
			}
			int sy = target.getY(-123894762);
			if (sy < 0) {
				sy = 0;
			} else if (sy > 65535) {
				sy = 65535;
			}
			int type = 0;
			if (target.getType((byte) 109) == 2) {
				type = 1;
			}
			OutgoingPacketContext pkt = (PacketBuilder.createContext(OutgoingPacket.packetTypeA, client.connection.cipher, 1955280371));
			pkt.stream.writeLEInt(sy | sx << 16, (byte) 22);
			pkt.stream.writeShortLE128(heat | type << 15, -658898364);
			client.connection.preparePacket(pkt, -1797718470);
		}
	}

	@Override
	void writeEntryExtra(RSByteBuffer buffer, QueuedEvent entry, int i) {
		/* empty */
	}

	@Override
	OutgoingPacketContext getSecondaryPacket() {
		// The packet getters differ only in their unused third argument, and each builds a new
		// context per call.
		return (PacketBuilder.createContext(OutgoingPacket.packetTypeB, client.connection.cipher, 2045553783));
	}

	@Override
	int getOverheadSize(byte i) {
		// Reports no overhead, matching the empty entry writers.
		return 0;
	}

	@Override
	OutgoingPacketContext getCurrentPacket() {
		return (PacketBuilder.createContext(OutgoingPacket.packetTypeB, client.connection.cipher, 1905251224));
	}

	@Override
	OutgoingPacketContext getLargePacket() {
		return (PacketBuilder.createContext(OutgoingPacket.packetTypeB, client.connection.cipher, 1992863172));
	}

	@Override
	boolean isActive() {
		// The check returns false only when there is no target and lastStamp is within 2000 ms of
		// now. With stamp 10000, a time of 11500 gives false and a time of 12500 gives true.
		if (getCurrentTarget(-1812160026) == null && lastStamp * 678358013209924015L >= Clock.now(1171107624) - 2000L) {
			return false;
		}
		return true;
	}

	@Override
	boolean shouldSendUpdates(byte i) {
		if (getCurrentTarget(-1535717474) == null && lastStamp * 678358013209924015L >= Clock.now(1031504697) - 2000L) {
			return false;
		}
		return true;
	}

	@Override
	void flushPending() {
		QueuedEvent target = getCurrentTarget(-1756549822);
		if (target != null) {
			int heat = computeDelta(target, 32767, 25331766);
			int sx = target.getX(-776844380);
			if (sx < 0) {
				sx = 0;
			} else if (sx > 65535) {
				sx = 65535;
			}
			int sy = target.getY(-123894762);
			if (sy < 0) {
				sy = 0;
			} else if (sy > 65535) {
				sy = 65535;
			}
			int type = 0;
			if (target.getType((byte) 11) == 2) {
				type = 1;
			}
			OutgoingPacketContext pkt = (PacketBuilder.createContext(OutgoingPacket.packetTypeA, client.connection.cipher, 1722759555));
			pkt.stream.writeLEInt(sy | sx << 16, (byte) 91);
			pkt.stream.writeShortLE128(heat | type << 15, -1795721047);
			client.connection.preparePacket(pkt, -1797718470);
		}
	}

	@Override
	void prepareFrame() {
		QueuedEvent target = getCurrentTarget(-1448694665);
		if (target != null) {
			int heat = computeDelta(target, 32767, -1318714675);
			int sx = target.getX(-1460410994);
			if (sx < 0) {
				sx = 0;
			} else if (sx > 65535) {
				sx = 65535;
			}
			int sy = target.getY(-123894762);
			if (sy < 0) {
				sy = 0;
			} else if (sy > 65535) {
				sy = 65535;
			}
			int type = 0;
			if (target.getType((byte) -94) == 2) {
				type = 1;
			}
			OutgoingPacketContext pkt = (PacketBuilder.createContext(OutgoingPacket.packetTypeA, client.connection.cipher, 1999682259));
			pkt.stream.writeLEInt(sy | sx << 16, (byte) -102);
			pkt.stream.writeShortLE128(heat | type << 15, -1528607930);
			client.connection.preparePacket(pkt, -1797718470);
		}
	}

	@Override
	OutgoingPacketContext getPendingPacket() {
		return (PacketBuilder.createContext(OutgoingPacket.packetTypeB, client.connection.cipher, 1997063016));
	}

	@Override
	boolean hasPacket() {
		if (getCurrentTarget(-2059895078) == null && lastStamp * 678358013209924015L >= Clock.now(-919189139) - 2000L) {
			return false;
		}
		return true;
	}

	@Override
	OutgoingPacketContext allocatePacket(byte i) {
		return (PacketBuilder.createContext(OutgoingPacket.packetTypeB, client.connection.cipher, 1914645876));
	}

	@Override
	boolean isReady() {
		if (getCurrentTarget(-1916832579) == null && lastStamp * 678358013209924015L >= Clock.now(1375344976) - 2000L) {
			return false;
		}
		return true;
	}

	@Override
	int getPacketCount() {
		// Reports zero packets regardless of whether a target exists.
		return 0;
	}

	TargetPacketDecoder() {
		/* empty */
	}
}
