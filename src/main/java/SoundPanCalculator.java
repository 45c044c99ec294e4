/**
 * Turns a sound source's position into a two-channel gain written to output[0] and output[1]. The
 * distance from the owner's camera position sets a volume by linear falloff between the source's
 * min and max distance. The horizontal direction to the source sets a pan between 0 and 16384, and
 * square-root gains split the volume between the channels. ErrorReport.mode picks the angle
 * source: VarpBitValueResolver.angleSource in mode 3, client camera yaw otherwise. computePan and
 * computePanWithIndex do the same arithmetic; the static helpers check game state, write strings
 * to buffers and packets, and list ActionType4 values.
 */
class SoundPanCalculator implements PanSource {
   ColorLevelOwner owner;
   public static RenderContext2 renderContext;
   static volatile ClientIcmpService icmpService;

   @Override
   public void computePanWithIndex(Object obj, float[] output, Object[] unused, int index) {
      ActionController entry = (ActionController)obj;
      // The index argument plays no part; results match computePan for the same source and camera.
      Vector3 position = entry.getSequence(1053718415);
      float minDist = entry.getVolume(-1655499482);
      float maxDist = entry.getLevelValue(1038767346);
      Vector3 dir = Vector3.difference(position, this.owner.getCameraPosition(842916612));
      float volume = 0.0F;
      float distance = dir.length();
      if(distance >= maxDist) {
         volume = 0.0F;
      }

      // linear falloff between minDist and maxDist
      if(distance <= minDist) {
         volume = 1.0F;
      } else {
         // Example: minDist 100, maxDist 500, distance 300 gives 1 - 200 * (1/400) = 0.5. Past
         // maxDist the value goes negative and is clamped to 0; equal limits give an infinite
         // slope that also clamps to 0.
         float v61 = 1.0F - (distance - minDist) * (1.0F / (maxDist - minDist));
         if(v61 < 0.0D || v61 > 1.0D) {
            v61 = Math.min(Math.max(v61, 0.0F), 1.0F);
         }

         volume = v61;
      }

      // pan from the angle between camera and source, weighted by distance
      int pan = 8192;
      float panNorm = 0.0F;
      if(-1958058865 * ErrorReport.mode == 3) {
         float angle = VarpBitValueResolver.angleSource.getValue(1794278075);
         if(dir.z != 0.0F || dir.x != 0.0F) {
            // The camera angle and the source bearing are combined and masked to 0..16383, then
            // folded so values above 8192 mirror back, leaving 0..8192 before distance weighting.
            pan = (int)(2607.5945876176133D * (double)(-1.0F * angle)) - (int)(2607.5945876176133D * Math.atan2((double)dir.x, (double)dir.z)) - 4096 & 16383;
            if(pan > 8192) {
               pan = 16384 - pan;
            }

            int scaledDist = 0;
            if(distance <= 0.0F) {
               scaledDist = 8192;
            } else if(distance >= 4096.0F) {
               scaledDist = 16384;
            } else {
               // scaledDist rises linearly from 8192 at distance 0 to 16384 at 4096 and beyond;
               // distance 2048 gives 12288.
               scaledDist = (int)(8192.0F + distance * 8192.0F / 4096.0F);
            }

            // Near sources are squeezed toward the middle: with scaledDist 8192 the pan spans
            // 4096..12288, with 16384 it spans 0..16384. Example: pan 2048 at scaledDist 12288
            // gives 2048 + 3072 = 5120.
            pan = (16384 - scaledDist >> 1) + scaledDist * pan / 8192;
         }

         // Maps the pan range 0..16384 onto 0..1, so pan 8192 becomes 0.5.
         panNorm = 6.1035156E-5F * (float)pan;
      } else {
         if(0.0F != dir.x || dir.z != 0.0F) {
            // Same fold and distance blend as the mode 3 branch, but the angle comes from the
            // client's camera yaw.
            pan = -(ClientStatics.cameraYaw * 1918452615) - (int)(2607.5945876176133D * Math.atan2((double)dir.x, (double)dir.z)) - 4096 & 16383;
            if(pan > 8192) {
               pan = 16384 - pan;
            }

            int scaledDist = 0;
            if(distance <= 0.0F) {
               scaledDist = 8192;
            } else if(distance >= 4096.0F) {
               scaledDist = 16384;
            } else {
               scaledDist = (int)(8192.0F + 8192.0F * distance / 4096.0F);
            }

            pan = pan * scaledDist / 8192 + (16384 - scaledDist >> 1);
         }

         panNorm = 6.1035156E-5F * (float)pan;
      }

      // Left gain is volume * sqrt(2(1-p)), right is volume * sqrt(2p); at p = 0.5 both equal the
      // volume, and p = 0 gives full-strength-by-sqrt(2) left and silence right.
      output[0] = (float)(pan < 0?volume:volume * Math.sqrt((double)(2.0F * (1.0F - panNorm))));
      output[1] = (float)(pan < 0?-volume:volume * Math.sqrt((double)(2.0F * panNorm)));
   }

   SoundPanCalculator(ColorLevelOwner owner) {
      this.owner = owner;
   }

   @Override
   public void computePan(Object obj, float[] output, Object[] unused) {
      // Step for step the same as computePanWithIndex; a change to one needs the same change to
      // the other.
      ActionController entry = (ActionController)obj;
      Vector3 position = entry.getSequence(371202552);
      float minDist = entry.getVolume(-1431013938);
      float maxDist = entry.getLevelValue(-1465157236);
      Vector3 dir = Vector3.difference(position, this.owner.getCameraPosition(1519396210));
      float volume = 0.0F;
      float distance = dir.length();
      if(distance >= maxDist) {
         volume = 0.0F;
      }

      // linear falloff between minDist and maxDist
      if(distance <= minDist) {
         volume = 1.0F;
      } else {
         float v61 = 1.0F - (distance - minDist) * (1.0F / (maxDist - minDist));
         if(v61 < 0.0D || v61 > 1.0D) {
            v61 = Math.min(Math.max(v61, 0.0F), 1.0F);
         }

         volume = v61;
      }

      // pan from the angle between camera and source, weighted by distance
      int pan = 8192;
      float panNorm = 0.0F;
      if(-1958058865 * ErrorReport.mode == 3) {
         float angle = VarpBitValueResolver.angleSource.getValue(1794278075);
         if(dir.z != 0.0F || dir.x != 0.0F) {
            pan = (int)(2607.5945876176133D * (double)(-1.0F * angle)) - (int)(2607.5945876176133D * Math.atan2((double)dir.x, (double)dir.z)) - 4096 & 16383;
            if(pan > 8192) {
               pan = 16384 - pan;
            }

            int scaledDist = 0;
            if(distance <= 0.0F) {
               scaledDist = 8192;
            } else if(distance >= 4096.0F) {
               scaledDist = 16384;
            } else {
               scaledDist = (int)(8192.0F + distance * 8192.0F / 4096.0F);
            }

            pan = (16384 - scaledDist >> 1) + scaledDist * pan / 8192;
         }

         panNorm = 6.1035156E-5F * (float)pan;
      } else {
         if(0.0F != dir.x || dir.z != 0.0F) {
            pan = -(ClientStatics.cameraYaw * 1918452615) - (int)(2607.5945876176133D * Math.atan2((double)dir.x, (double)dir.z)) - 4096 & 16383;
            if(pan > 8192) {
               pan = 16384 - pan;
            }

            int scaledDist = 0;
            if(distance <= 0.0F) {
               scaledDist = 8192;
            } else if(distance >= 4096.0F) {
               scaledDist = 16384;
            } else {
               scaledDist = (int)(8192.0F + 8192.0F * distance / 4096.0F);
            }

            pan = pan * scaledDist / 8192 + (16384 - scaledDist >> 1);
         }

         panNorm = 6.1035156E-5F * (float)pan;
      }

      output[0] = (float)(pan < 0?volume:volume * Math.sqrt((double)(2.0F * (1.0F - panNorm))));
      output[1] = (float)(pan < 0?-volume:volume * Math.sqrt((double)(2.0F * panNorm)));
   }

   static boolean isReadyForMenu(byte unused) {
      // True only in game state 16, and then only when neither ClientState.isActive nor
      // SocketWriter.hasPendingSession reports true.
      if(16 != -1805158297 * client.gameState) {
         return false;
      } else if(!ClientState.isActive(1776787625) && !SocketWriter.hasPendingSession(697690448)) {
         return true;
      } else {
         return false;
      }
   }

   public static int writeUtf8String(RSByteBuffer buffer, String string, int unused) {
      // Writes the encoded byte count as a var-int and then the encoder's output after it; the
      // return value is the number of bytes the call added, prefix included.
      int start = buffer.index * 1035703165;
      byte[] bytes = ClientConfig3.encodeString(string, (byte)65);
      buffer.writeVarInt(bytes.length, (byte)-6);
      buffer.index += ScriptHelper3.windowMode.encode(bytes, 0, bytes.length, buffer.buffer, 1035703165 * buffer.index, 2123864516) * -1691894315;
      return 1035703165 * buffer.index - start;
   }

   public static final void sendStringPacket(String value, int unused) {
      // An empty string sends nothing; a null value throws NullPointerException at equals.
      if(!value.equals("")) {
         SocketWriter writer = OverlayMapStore.pickActiveSlot(1905590036);
         OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.STRING_PACKET, writer.cipher, 1958920222);
         // A single byte from FontMetrics.getCharCode goes before the string body.
         packet.stream.writeByte(FontMetrics.getCharCode(value, (byte)1), -1201440578);
         packet.stream.writeString(value, -337568854);
         writer.preparePacket(packet, -1797718470);
      }
   }

   public static ActionType4[] getAllTypes(int unused) {
      // A new array each call, holding the nineteen constants in this fixed order.
      return new ActionType4[]{ActionType4.FIRST, ActionType4.SECOND, ActionType4.THIRD, ActionType4.FOURTH, ActionType4.FIFTH, ActionType4.SIXTH, ActionType4.SEVENTH, ActionType4.EIGHTH, ActionType4.NINTH, ActionType4.TENTH, ActionType4.ELEVENTH, ActionType4.TWELFTH, ActionType4.THIRTEENTH, ActionType4.FOURTEENTH, ActionType4.FIFTEENTH, ActionType4.SIXTEENTH, ActionType4.SEVENTEENTH, ActionType4.EIGHTEENTH, ActionType4.NINETEENTH};
   }
}
