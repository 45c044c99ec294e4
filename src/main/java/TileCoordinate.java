/**
 * Holds a level plus x, y and z positions, each kept scaled by a constant and decoded when read. A
 * position can come from explicit values, from another instance, from a packed int or from a
 * buffer. It is written out in one byte-and-three-int layout, which every read override mirrors.
 * toString and describe print the decoded values with x and z split into region, tile and sub-tile
 * parts. The class also carries static helpers for date text, script stack operations, camera yaw,
 * zoom and noise tables.
 */
public class TileCoordinate extends Node implements BufferSerializable {
   static TileCoordinate[] EMPTY_ARRAY = new TileCoordinate[0];
   // Stored values are scaled by fixed multipliers; reads multiply by the inverse constants.
   public int x;
   public int z;
   public int level;
   public int y;

   @Override
   public void readPosition(RSByteBuffer buffer) {
      this.level = buffer.readUnsignedByte((short)-22375) * 494451747;
      this.x = buffer.readInt(792638129) * 315195985;
      this.y = buffer.readInt(1641886082) * 853709763;
      this.z = buffer.readInt(2089499257) * -980695015;
   }

   public TileCoordinate(int level, int x, int y, int z) {
      this.level = level * 494451747;
      this.x = x * 315195985;
      this.y = y * 853709763;
      this.z = z * -980695015;
   }

   /**
    * Copies the already scaled fields directly, so no decode and re-encode round trip is needed.
    */
   TileCoordinate(TileCoordinate other) {
      this.level = other.level * 1;
      this.x = other.x * 1;
      this.y = other.y * 1;
      this.z = other.z * 1;
   }

   // -1 means no position; otherwise bits 28-29 hold the level and two 14-bit fields the x and z tiles.
   TileCoordinate(int packed, boolean offset) {
      // Tile indices are shifted left by 9, giving 512 units per tile; packed = (1 << 28) | (3200
      // << 14) | 3200 gives level 1, x = z = 1638400 and y = 0.
      if(-1 == packed) {
         // A packed -1 stores level -1 in scaled form and leaves x, y and z at zero.
         this.level = -494451747;
      } else {
         this.level = (packed >> 28 & 3) * 494451747;
         this.x = ((packed >> 14 & 16383) << 9) * 315195985;
         this.y = 0;
         this.z = -980695015 * ((packed & 16383) << 9);
         // Subtracting fixed amounts from the scaled x and z shifts the position without a decode
         // step.
         if(offset) {
            this.x -= 914206464;
            this.z -= 1949820672;
         }

      }
   }

   public Vector3 getCoords(byte unused) {
      return new Vector3(-1594947919 * this.x, this.y * 1507489003, this.z * -1271720919);
   }

   /**
    * Performs the same raw-field copy as the copy constructor, but into an existing instance.
    */
   void copyFrom(TileCoordinate other, int unused) {
      this.level = 1 * other.level;
      this.x = other.x * 1;
      this.y = other.y * 1;
      this.z = other.z * 1;
   }

   /**
    * Decodes the same way as the packed constructor; unlike the constructor, a -1 here keeps any
    * earlier x, y and z.
    */
   void setFromPacked(int packed, boolean offset, byte unused) {
      if(-1 == packed) {
         this.level = -494451747;
      } else {
         this.level = (packed >> 28 & 3) * 494451747;
         this.x = 315195985 * ((packed >> 14 & 16383) << 9);
         this.y = 0;
         this.z = -980695015 * ((packed & 16383) << 9);
         if(offset) {
            this.x -= 914206464;
            this.z -= 1949820672;
         }

      }
   }

   /**
    * Returns the constant 13, as getBlockCount, getTileSize, getChunkSize, getLayerCount and
    * getRegionSize also do.
    */
   static int getSlotCount() {
      return 13;
   }

   void setCoordinates(int level, int x, int y, int z) {
      this.level = 494451747 * level;
      this.x = 315195985 * x;
      this.y = 853709763 * y;
      this.z = -980695015 * z;
   }

   @Override
   public String toString() {
      // The region is x >> 15, the tile within it is x >> 9 & 63, and the sub-tile is x & 511, so
      // x = 1638400 prints 50, 0, 0; arithmetic shifts floor negative values.
      return "Level: " + 2074858379 * this.level + " Coord: " + -1594947919 * this.x + "," + 1507489003 * this.y + "," + -1271720919 * this.z + " Coord Split: " + (-1594947919 * this.x >> 15) + "," + (-1271720919 * this.z >> 15) + "," + (-1594947919 * this.x >> 9 & 63) + "," + (-1271720919 * this.z >> 9 & 63) + "," + (-1594947919 * this.x & 511) + "," + (-1271720919 * this.z & 511);
   }

   @Override
   public int getEntrySize(byte unused) {
      return ArraySorter.getSize((byte)-126);
   }

   /**
    * Starts with level -1 in scaled form and x, y and z at zero, the same as a packed -1.
    */
   public TileCoordinate() {
      this.level = -494451747;
   }

   @Override
   public void writeToBufferShort(RSByteBuffer buffer, short unused) {
      this.writePosition(buffer, 96105988);
   }

   static int getBlockCount() {
      return 13;
   }

   @Override
   public int getEntryLength() {
      return ArraySorter.getSize((byte)-96);
   }

   static int getTileSize() {
      return 13;
   }

   void setCoordinatesExtra(int level, int x, int y, int z, int unused) {
      this.level = level * 494451747;
      this.x = x * 315195985;
      this.y = 853709763 * y;
      this.z = -980695015 * z;
   }

   /**
    * A third copy of the packed decoding, matching setFromPacked for the same inputs.
    */
   void setFromPackedOffset(int packed, boolean offset) {
      if(-1 == packed) {
         this.level = -494451747;
      } else {
         this.level = (packed >> 28 & 3) * 494451747;
         this.x = ((packed >> 14 & 16383) << 9) * 315195985;
         this.y = 0;
         this.z = -980695015 * ((packed & 16383) << 9);
         if(offset) {
            this.x -= 914206464;
            this.z -= 1949820672;
         }

      }
   }

   public Vector3 getCoordinates() {
      return new Vector3(-1594947919 * this.x, this.y * 1507489003, -1271720919 * this.z);
   }

   static int getChunkSize() {
      return 13;
   }

   static int getLayerCount() {
      return 13;
   }

   static int getRegionSize() {
      return 13;
   }

   @Override
   public void readPositionV2(RSByteBuffer buffer) {
      this.level = buffer.readUnsignedByte((short)-20818) * 494451747;
      this.x = buffer.readInt(870742827) * 315195985;
      this.y = buffer.readInt(2126957917) * 853709763;
      this.z = buffer.readInt(707757870) * -980695015;
   }

   @Override
   public void readPositionWithFlag(RSByteBuffer buffer, int unused) {
      this.level = buffer.readUnsignedByte((short)-18461) * 494451747;
      this.x = buffer.readInt(1485070792) * 315195985;
      this.y = buffer.readInt(1998404742) * 853709763;
      this.z = buffer.readInt(1200051233) * -980695015;
   }

   @Override
   public int getEntryCount() {
      return ArraySorter.getSize((byte)-110);
   }

   @Override
   public void writeToBuffer(RSByteBuffer buffer) {
      this.writePosition(buffer, 1347868870);
   }

   @Override
   public void writeToBufferAlt(RSByteBuffer buffer) {
      this.writePosition(buffer, 1192837094);
   }

   @Override
   public void writeToBufferLegacy(RSByteBuffer buffer) {
      this.writePosition(buffer, 1540284156);
   }

   @Override
   public void writeToBufferCompact(RSByteBuffer buffer) {
      this.writePosition(buffer, -1606910159);
   }

   /**
    * Writes the decoded level as a byte, then the decoded x, y and z as ints.
    */
   void writePosition(RSByteBuffer buffer, int unused) {
      buffer.writeByte(2074858379 * this.level, -1333583563);
      buffer.writeInt(-1594947919 * this.x, (byte)121);
      buffer.writeInt(1507489003 * this.y, (byte)121);
      buffer.writeInt(-1271720919 * this.z, (byte)121);
   }

   @Override
   public void readPositionFull(RSByteBuffer buffer) {
      this.level = buffer.readUnsignedByte((short)-22587) * 494451747;
      this.x = buffer.readInt(1378577938) * 315195985;
      this.y = buffer.readInt(654492082) * 853709763;
      this.z = buffer.readInt(847087735) * -980695015;
   }

   public String describe() {
      // Builds exactly the same text as toString.
      return "Level: " + 2074858379 * this.level + " Coord: " + -1594947919 * this.x + "," + 1507489003 * this.y + "," + -1271720919 * this.z + " Coord Split: " + (-1594947919 * this.x >> 15) + "," + (-1271720919 * this.z >> 15) + "," + (-1594947919 * this.x >> 9 & 63) + "," + (-1271720919 * this.z >> 9 & 63) + "," + (-1594947919 * this.x & 511) + "," + (-1271720919 * this.z & 511);
   }

   static String formatDate(long time, int unused, int unused2) {
      // Loads the time into the shared calendar first, so the fields read below come from this
      // call's time.
      BufferReader.setCalendarTime(time);
      // Calendar fields 5, 2 and 1 are day of month, zero-based month and year, which is why the
      // month gets + 1.
      int day = CalendarHolder.calendar.get(5);
      int month = CalendarHolder.calendar.get(2) + 1;
      int year = CalendarHolder.calendar.get(1);
      // Tens and units are printed separately so each part has two digits; day 7 of the third
      // month starts 07/03.
      return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
   }

   static final void pushStringField(ScriptState state, int unused) {
      // Pops a widget id: subtracting the scaled step and multiplying by the inverse gives the new
      // top index.
      int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      WidgetDefinition widget = (WidgetDefinition)SceneryTypeHolder.sceneryTypeLoader.get(widgetId, -927407452);
      // A null text is stored as an empty string instead.
      if(widget.text == null) {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
      } else {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = widget.text;
      }

   }

   public static int stopStreaming(RenderContext context, int unused) {
      OptionControl.refresh((byte)1);
      return TwitchHolder.twitchTV.StopStreaming();
   }

   static final void divideStackValues(ScriptState scriptState, int dummy) {
      // Subtracting -1210124010 is the same as subtracting twice the single-pop step 1542421643
      // modulo 2^32, so this pops two ints.
      scriptState.intStackPointer -= -1210124010;
      int dividend = scriptState.intStack[scriptState.intStackPointer * -524809437];
      int divisor = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
      // The push step writes the quotient into the dividend's slot; division truncates toward zero
      // (-7 / 2 gives -3), and a zero divisor throws ArithmeticException.
      scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = dividend / divisor;
   }

   static final void pushCameraYaw(ScriptState scriptState, int dummy) {
      // A yaw is produced only for an actor-tracking camera in the READY state; any other mode or
      // state throws.
      if(VarpBitValueResolver.cameraSystem.getMode(-1217424360) == TrackerType.ACTOR && VarpBitValueResolver.cameraSystem.getCurrentState((byte) 21) == ActionState2.READY) {
         Vector3 anchor = ((AnimatorSub1) VarpBitValueResolver.cameraSystem.getActor(303142035)).getAnchor(-1467143801);
         Vector3 basePosition = ((AnimationFollowAnimator) VarpBitValueResolver.cameraSystem.getSecondary(1467187065)).getBasePosition(-2058224817);
         Vector3 delta = Vector3.copyOf(anchor);
         delta.subtract(basePosition);
         // The direction uses only the x and z parts of the anchor minus the base position.
         float angle = CameraState.computeAngle(delta.x, delta.z, 143616877);
         // The multiplier equals 16384 / (2π), so π/2 becomes 4096; the mask wraps every result,
         // negatives included, into 0 to 16383.
         scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = (int)(angle * 2607.5945876176133D) & 16383;
      } else {
         throw new RuntimeException();
      }
   }

   public static long daysToMillis(int days, byte dummy) {
      // Adds a fixed day offset and multiplies as a long; days = 0 gives 1014768000000.
      return 86400000L * (long) (days + 11745);
   }

   public static boolean isCertainTier(int tier, int dummy) {
      // Returns true only for 13, 17, 18 and 19.
      return 19 == tier || tier == 18 || 17 == tier || 13 == tier;
   }

   /**
   * Only the listed percentages change the world map's zoomScale, roughly zoom / 12.5 (100 gives
   * 8). Any other value keeps the old level, but the count is still written.
   */
   public static void setZoomLevel(int zoom, int dummy) {
      if (zoom == 25) {
         MapRegionRendererSub1.zoomScale = 2.0F;
      } else if (zoom == 37) {
         MapRegionRendererSub1.zoomScale = 3.0F;
      } else if (zoom == 50) {
         MapRegionRendererSub1.zoomScale = 4.0F;
      } else if (75 == zoom) {
         MapRegionRendererSub1.zoomScale = 6.0F;
      } else if (zoom == 100) {
         MapRegionRendererSub1.zoomScale = 8.0F;
      } else if (zoom == 200) {
         MapRegionRendererSub1.zoomScale = 16.0F;
      }

      MapRegionRendererSub1.zoomChangeCount = 243937063;
      MapRegionRendererSub1.zoomChangeCount = 243937063;
   }

   public static int[][] buildShadeTable(int width, int height, int unusedValue, int frequency, int length, int stepCount, float decay, boolean looping, byte dummy) {
      // The table is indexed row first: height rows, each holding width entries.
      int[][] table = new int[height][width];
      PerlinNoiseOperation generator = new PerlinNoiseOperation();
      generator.looping = looping;
      generator.frequency = frequency * 1503556629;
      generator.length = length * -525460379;
      generator.stepCount = stepCount * -1138368571;
      // The decay becomes fixed point with 4096 as one, so 0.5 gives 2048 before the field
      // scaling.
      generator.decayRate = (int)(decay * 4096.0F) * 2128365547;
      generator.initializeWithOffset(1460100093);
      // The scale tables are set up for this size before any row is sampled.
      TableUtils.initScaleTables(width, height, (byte) 28);

      for(int row = 0; row < height; ++row) {
         generator.generateSamples(row, table[row], (byte) -101);
      }

      return table;
   }
}
