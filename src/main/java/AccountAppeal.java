/*
 * Static helpers with no shared instance state. Four copies of one HTTP exchange post a fixed form
 * body to the "services" base URL plus the login path, then decode a long from the reply, with 0
 * standing for any failure. Other helpers write fixed values into many graphics preferences and
 * refresh the layout and store, and step a position vector toward a target with per-axis braking
 * and snapping. Two script handlers resolve a definition and context and pass them on, and a file
 * reader returns a fixed-length byte array.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;

public class AccountAppeal {

   static BigInteger modulusA = new BigInteger("114296885224998574768559037318735230345323500234588000064803274146510040346659");
   static final String servicesPath = "services";
   static final int requestTypeA = 6;
   static final int bufferSize = 1000;
   static final int requestTypeB = 7;
   static BigInteger modulusB = new BigInteger("10013008172948301689353038838602974515668844497642744643298429349652768846042313600500124446336383582017581368403732651648559682934025150988530289644297171");
   static final int statusA = 2;
   static final int statusB = 3;
   static final int statusC = 4;
   static final String loginPath = "m=accountappeal/login.ws";
   public static final int statusD = 5;
   static final String passwordChoicePath = "passwordchoice.ws";
   static final int statusE = 2;
   public static FontMetrics fontMetrics;
   public static RSByteBuffer scratchBuffer;


   public static long requestLoginSessionId() {
      try {
         // The URL is the base returned for "services" with the login path appended; a malformed
         // result throws MalformedURLException, which the catch below turns into 0.
         URL url = new URL(ClientState3.getServiceUrl("services", false, 1891807365) + "m=accountappeal/login.ws");
         URLConnection connection = url.openConnection();
         // Asks for the connection not to be kept open after the reply.
         connection.setRequestProperty("connection", "close");
         connection.setDoInput(true);
         // Output must be enabled before getOutputStream, which otherwise throws; for HTTP this
         // also turns the request into a POST.
         connection.setDoOutput(true);
         // A connect taking longer than 5000 ms throws SocketTimeoutException, which ends in 0.
         connection.setConnectTimeout(5000);
         OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
         writer.write("data1=req");
         // Flushing pushes the buffered form body into the connection before the reply is
         // requested; without it the characters could stay inside the writer.
         writer.flush();
         InputStream input = connection.getInputStream();
         // The reply is collected into a 1000-byte buffer; a reply of 1000 bytes or more fills it
         // and never reaches the decode step.
         RSByteBuffer buffer = new RSByteBuffer(new byte[1000]);

         do {
            // Each read fills from the buffer's current position to its end, so the requested
            // length shrinks as data arrives.
            int read = input.read(buffer.buffer, buffer.index * 1035703165, 1000 - buffer.index * 1035703165);
            // End of stream means the whole reply is in, and the position is reset so the long is
            // read from byte 0. For a 12-byte reply the first read stores 12 bytes, the second
            // returns -1, and the value comes from the start of those 12.
            if(-1 == read) {
               buffer.index = 0;
               return buffer.readUnsignedLong(50939596);
            }

            // Advances the buffer position by the count just read.
            buffer.index += read * -1691894315;
         } while(1035703165 * buffer.index < 1000);

         // Reached only when the buffer filled before end of stream; the reply is then discarded.
         return 0L;
      } catch (Exception exception) {
         // Any exception, including connect failure, timeout or an HTTP error status raised by
         // getInputStream, yields 0, so callers cannot tell a failure from a reply whose decoded
         // value is 0.
         return 0L;
      }
   }

   /**
    * Same exchange and results as requestLoginSessionId: posts data1=req, reads until end of
    * stream, and returns the decoded long, or 0 on failure or a full buffer.
    */
   public static long requestLoginSessionIdB() {
      try {
         URL url = new URL(ClientState3.getServiceUrl("services", false, 1891807365) + "m=accountappeal/login.ws");
         URLConnection connection = url.openConnection();
         connection.setRequestProperty("connection", "close");
         connection.setDoInput(true);
         connection.setDoOutput(true);
         connection.setConnectTimeout(5000);
         OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
         writer.write("data1=req");
         writer.flush();
         InputStream input = connection.getInputStream();
         RSByteBuffer buffer = new RSByteBuffer(new byte[1000]);

         do {
            int read = input.read(buffer.buffer, buffer.index * 1035703165, 1000 - buffer.index * 1035703165);
            if(-1 == read) {
               buffer.index = 0;
               return buffer.readUnsignedLong(58623088);
            }

            buffer.index += read * -1691894315;
         } while(1035703165 * buffer.index < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * Throws so the class is never instantiated; every method and field here is static.
    */
   AccountAppeal() throws Throwable {
      throw new Error();
   }

   /**
    * Same exchange and results as requestLoginSessionId.
    */
   public static long requestLoginSessionIdC() {
      try {
         URL url = new URL(ClientState3.getServiceUrl("services", false, 1891807365) + "m=accountappeal/login.ws");
         URLConnection connection = url.openConnection();
         connection.setRequestProperty("connection", "close");
         connection.setDoInput(true);
         connection.setDoOutput(true);
         connection.setConnectTimeout(5000);
         OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
         writer.write("data1=req");
         writer.flush();
         InputStream input = connection.getInputStream();
         RSByteBuffer buffer = new RSByteBuffer(new byte[1000]);

         do {
            int read = input.read(buffer.buffer, buffer.index * 1035703165, 1000 - buffer.index * 1035703165);
            if(-1 == read) {
               buffer.index = 0;
               return buffer.readUnsignedLong(-25310717);
            }

            buffer.index += read * -1691894315;
         } while(1035703165 * buffer.index < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * Same exchange and results as requestLoginSessionId.
    */
   public static long requestLoginSessionIdD() {
      try {
         URL url = new URL(ClientState3.getServiceUrl("services", false, 1891807365) + "m=accountappeal/login.ws");
         URLConnection connection = url.openConnection();
         connection.setRequestProperty("connection", "close");
         connection.setDoInput(true);
         connection.setDoOutput(true);
         connection.setConnectTimeout(5000);
         OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
         writer.write("data1=req");
         writer.flush();
         InputStream input = connection.getInputStream();
         RSByteBuffer buffer = new RSByteBuffer(new byte[1000]);

         do {
            int read = input.read(buffer.buffer, buffer.index * 1035703165, 1000 - buffer.index * 1035703165);
            if(-1 == read) {
               buffer.index = 0;
               return buffer.readUnsignedLong(922633241);
            }

            buffer.index += read * -1691894315;
         } while(1035703165 * buffer.index < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * Writes a fixed value into each listed preference part through applyPart, with displayMode
    * taken from the id of ClientConfig.DEFAULT. It then requests a new layout, resets Clip,
    * flushes the region store and marks the layout as changed. Float textures are switched off
    * between the cpuUsage and ambientOcclusion updates, and the layout request goes out before
    * textureFilter and sceneryDetail are applied.
    */
   public static void flushOutgoingState(byte dummy) {
      ObjectKind.preferences.applyPart(ObjectKind.preferences.textures, 2, -1994454570);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.animations, 2, -1890150355);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.lighting, 1, -1664471361);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.blending, 1, -1760384057);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.flicker, 1, -2086972462);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.idleAnimations, 1, -1841762934);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.sky, 1, -1657919902);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.groundDetail, 1, -1850733097);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.water, 2, -1725319636);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.fog, 1, -2045402416);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.particles, 2, -1713588062);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.camera, 1, -2105927573);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.antiAliasing, 0, -1640495433);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.screenSize, 0, -1871693779);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.drawDistance, 2, -1840758122);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, 1597766067 * ClientConfig.DEFAULT.id, -2080475095);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.cpuUsage, 0, -1888495860);
      // Float textures are turned off only when a renderer exists and both supports and is using
      // them; with no renderer the step is skipped.
      if(RenderHolder.renderer != null && RenderHolder.renderer.supportsFloatTextures() && RenderHolder.renderer.usesFloatTextures()) {
         RenderHolder.renderer.disableFloatTextures();
      }

      ObjectKind.preferences.applyPart(ObjectKind.preferences.ambientOcclusion, 1, -2056886693);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.frameRate, 1, -1799111575);
      LayoutMode.sendLayoutRequest(1954470660);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.textureFilter, 0, -2047447439);
      ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 4, -1829307215);
      Clip.reset(1269278908);
      client.region.getStore(-2108663319).flush(-2012893582);
      // Set last, so the flag is raised after every preference and store change above.
      client.layoutChanged = true;
   }

   /**
    * Advances position by one step of length delta toward target and updates velocity in place;
    * nothing happens when the two already match. Each axis brakes or accelerates on its own, the
    * new velocity is blended into the current one, and the position either moves by velocity times
    * delta or snaps onto the target.
    */
   public static void resolveCollision(float delta, Vector3 position, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxVelocity, float referenceDistance, float accelerationFactor, float maxDistance, float snapDistance, int dummy) {
      if(!target.matches(position)) {
         Vector3 offset = Vector3.subtract(target, position);
         float distance = offset.length();
         // With a positive referenceDistance the acceleration grows with distance: a copy is
         // scaled by accelerationFactor times distance over referenceDistance, leaving the
         // caller's vector untouched. For factor 2, distance 5 and reference 10 the scale is 1.0;
         // at distance 20 it is 4.0.
         if(referenceDistance > 0.0F) {
            acceleration = Vector3.copy(acceleration);
            acceleration.scale(accelerationFactor * (distance / referenceDistance));
         }

         // An infinite y acceleration, a NaN position y or a distance beyond maxDistance skips the
         // motion model, and the else branch jumps straight to the target with velocity reset.
         if(acceleration.y != Float.POSITIVE_INFINITY && !Float.isNaN(position.y) && !(distance > maxDistance)) {
            Vector3 speed = Vector3.copy(velocity);
            speed.abs();
            // Stop time is speed over acceleration per axis, and stop distance is half of speed
            // times that, i.e. v squared over 2a: speed 4 with acceleration 2 gives time 2 and
            // distance 4.
            Vector3 stopTime = Vector3.divide(speed, acceleration);
            Vector3 stopDistance = Vector3.multiply(speed, stopTime);
            stopDistance.scale(0.5F);
            Vector3 newVelocity = Vector3.copy(velocity);
            // remaining holds the absolute distance left on each axis, which is compared against
            // stopDistance below.
            Vector3 remaining = Vector3.copy(offset);
            remaining.abs();
            // Per axis: brake when the stopping distance exceeds what is left, otherwise accelerate up to the limit
            if(stopDistance.y > remaining.y) {
               // With speed 4 and acceleration 2 the stop distance 4 exceeds a remaining 3, so the
               // axis brakes. A negative offset means the target lies on the negative side, so
               // braking adds acceleration and the clamp at zero keeps the velocity from flipping
               // sign; the positive case mirrors this.
               if(offset.y < 0.0F) {
                  newVelocity.y += acceleration.y * delta;
                  if(newVelocity.y > 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               } else {
                  newVelocity.y -= delta * acceleration.y;
                  if(newVelocity.y < 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               }
            } else if(speed.y < maxVelocity.y) {
               if(offset.y < 0.0F) {
                  newVelocity.y -= acceleration.y * delta;
                  if(newVelocity.y < -maxVelocity.y) {
                     newVelocity.y = -maxVelocity.y;
                  }
               } else {
                  newVelocity.y += delta * acceleration.y;
                  if(newVelocity.y > maxVelocity.y) {
                     newVelocity.y = maxVelocity.y;
                  }
               }
            }

            // The x axis follows the same brake-or-accelerate rules as y.
            if(stopDistance.x > remaining.x) {
               if(offset.x < 0.0F) {
                  newVelocity.x += delta * acceleration.x;
                  if(newVelocity.x > 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               } else {
                  newVelocity.x -= delta * acceleration.x;
                  if(newVelocity.x < 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               }
            } else if(speed.x < maxVelocity.x) {
               if(offset.x < 0.0F) {
                  newVelocity.x -= acceleration.x * delta;
                  if(newVelocity.x < -maxVelocity.x) {
                     newVelocity.x = -maxVelocity.x;
                  }
               } else {
                  newVelocity.x += delta * acceleration.x;
                  if(newVelocity.x > maxVelocity.x) {
                     newVelocity.x = maxVelocity.x;
                  }
               }
            }

            // The z axis follows the same rules again.
            if(stopDistance.z > remaining.z) {
               if(offset.z < 0.0F) {
                  newVelocity.z += acceleration.z * delta;
                  if(newVelocity.z > 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               } else {
                  newVelocity.z -= delta * acceleration.z;
                  if(newVelocity.z < 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               }
            } else if(speed.z < maxVelocity.z) {
               if(offset.z < 0.0F) {
                  newVelocity.z -= acceleration.z * delta;
                  if(newVelocity.z < -maxVelocity.z) {
                     newVelocity.z = -maxVelocity.z;
                  }
               } else {
                  newVelocity.z += delta * acceleration.z;
                  if(newVelocity.z > maxVelocity.z) {
                     newVelocity.z = maxVelocity.z;
                  }
               }
            }

            // Velocity is moved toward newVelocity by interpolation with factor 0.8 instead of
            // being replaced outright.
            velocity.interpolate(newVelocity, 0.8F);
            // Snapping needs both the distance and the new speed under snapDistance; otherwise the
            // position advances by velocity scaled by delta.
            if(distance < snapDistance && velocity.length() < snapDistance) {
               position.set(target);
               velocity.reset();
            } else {
               position.add(Vector3.scaled(velocity, delta));
            }

            // These three copies are not used after this point and are recycled.
            speed.recycle();
            newVelocity.recycle();
            remaining.recycle();
         } else {
            position.set(target);
            velocity.reset();
         }

      }
   }

   /**
    * Chooses altFrame when useAltFrame is set, otherwise frame, and hands that frame's definitions
    * and context with the state to DefaultVelocityCalculator.applyWidgetTargetState.
    */
   static final void applyScriptState(ScriptState state, short dummy) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definition = frame.definitions;
      ScriptContext context = frame.context;
      DefaultVelocityCalculator.applyWidgetTargetState(definition, context, state, 235093128);
   }

   /**
    * Pops a packed id from the int stack, resolves its cached definition and the context indexed
    * by its upper bits, and passes both with the state to ArchiveHolder.applyState.
    */
   static final void runScriptOp(ScriptState state, int dummy) {
      int packedId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(packedId, -38549723);
      // The shift keeps bits 16 and up: packed id 196613 gives index 3. A negative id gives a
      // negative index, and the array access throws.
      ScriptContext context = ObjectDefinitions.scriptContexts[packedId >> 16];
      ArchiveHolder.applyState(definition, context, state, 2139376968);
   }

   /**
    * Returns a new array of length bytes filled by CacheStatus.readFileBytes, or null if that read
    * throws IOException; other exceptions, such as NegativeArraySizeException for a negative
    * length, propagate.
    */
   static byte[] readFileBytes(File file, int length, int dummy) {
      try {
         byte[] data = new byte[length];
         CacheStatus.readFileBytes(file, data, length, -405888067);
         return data;
      } catch (IOException exception) {
         return null;
      }
   }
}
