/**
 * Definition decoded from an opcode stream read from the archive. The constructor sets the
 * defaults before parsing, so any opcode that is absent keeps its default. The actors read it as
 * StartupState.defaults: pointCount and pointXs/pointYs (opcodes 3 and 1) are the hitmark slots and
 * their offsets, groundHeight (11) the overhead chat duration in seconds, lightLevel (13) the
 * health bar slots, waterLevel (15) the space a missing bar keeps and extraShort/extraByte (20)
 * the players' ring id and mode (an NPC's definition gives its own).
 */
public class ObjectDefinition3 {
   /**
    * Filled only by opcode 7, indexed by group 0 to 9, slot 0 to 3, then entry, with 65535 stored
    * as -1.
    */
   public short[][][] sequences;
   public int tileWidth;
   public int[] pointXs;
   public int[] pointYs;
   static final int arraySizeA = 4;
   /**
    * Set again whenever the point arrays are created, by opcode 3 or by the four-pair fallback.
    */
   public int pointCount = 2038302764;
   static final int arraySizeB = 4;
   public int lightLevel;
   static final int arraySizeC = 7;
   public int waterLevel;
   public int ambientColor;
   public boolean flagA;
   public int fogColor;
   public int animationSpeed;
   public short extraShort;
   public byte extraByte;
   public int priority;
   /**
    * One id per group and slot from opcode 7, with the same -1 convention as sequences.
    */
   public short[][] modeTable;
   public boolean flagB;
   public int scaleFactor;
   static final int arraySizeD = 4;
   public boolean flagC;
   public int groundHeight;
   public int rotationStep;
   public int tileHeight;
   public boolean flagD;
   public int extraValueA;
   public int extraValueB;
   public int extraValueC;


   /**
    * Reads opcode-tagged fields until a zero opcode. Each opcode sets one or a few fields, and an
    * opcode not listed reads no bytes, so what follows it is read as the next opcode. Opcode 3
    * must precede 1 to change how many pairs 1 reads, and without 1 the terminator writes a
    * default layout.
    */
   void readDefinition(RSByteBuffer buffer) {
      boolean sawPairs = false;

      while(true) {
         int opcode = buffer.readUnsignedByte((short)-30711);
         // Zero ends the definition and is the only way out of the loop.
         if(opcode == 0) {
            // no explicit points were read: fill in the default layout
            if(!sawPairs) {
               if(this.pointXs == null) {
                  this.pointCount = 2038302764;
                  this.pointXs = new int[4];
                  this.pointYs = new int[4];
               }

               // Puts each point at x 0 and y 20 times its index, so four points get y values 0,
               // 20, 40 and 60.
               for(int index = 0; index < this.pointXs.length; ++index) {
                  this.pointXs[index] = 0;
                  this.pointYs[index] = 20 * index;
               }
            }

            return;
         }

         if(1 == opcode) {
            // Opcode 1 with no earlier opcode 3 falls back to four pairs.
            if(this.pointXs == null) {
               this.pointCount = 2038302764;
               this.pointXs = new int[4];
               this.pointYs = new int[4];
            }

            // Reads a signed short x and then y for each point, interleaved, for as many points as
            // the arrays already hold.
            for(int pair = 0; pair < this.pointXs.length; ++pair) {
               this.pointXs[pair] = buffer.readShort(892091842);
               this.pointYs[pair] = buffer.readShort(892091842);
            }

            // Records that points came from the stream, so the terminator keeps them.
            sawPairs = true;
         } else if(2 == opcode) {
            this.scaleFactor = buffer.readBigSmart((byte)5) * -71767891;
         } else if(3 == opcode) {
            // Only sizes the point arrays, all zero; values come from opcode 1 or the terminator,
            // and a later 3 discards values read earlier.
            this.pointCount = buffer.readUnsignedByte((short)-25276) * 509575691;
            this.pointXs = new int[this.pointCount * -221546077];
            this.pointYs = new int[-221546077 * this.pointCount];
         } else if(4 == opcode) {
            // Opcodes 4, 8 and 10 only clear flags the constructor sets true, while 16 sets flagD,
            // which starts false.
            this.flagA = false;
         } else if(5 == opcode) {
            this.ambientColor = buffer.read24BitUnsignedInteger(830850220) * -1053926467;
         } else if(6 == opcode) {
            this.fogColor = buffer.read24BitUnsignedInteger(357941737) * -452499821;
         } else if(7 == opcode) {
            // Reads a fixed 10 by 4 grid; each cell is one id, then a count, then that many ids,
            // all unsigned shorts.
            this.modeTable = new short[10][4];
            this.sequences = new short[10][4][];

            for(int group = 0; group < 10; ++group) {
               for(int slot = 0; slot < 4; ++slot) {
                  int raw = buffer.readUnsignedShort();
                  if(raw == 65535) {
                     raw = -1;
                  }

                  // The cast keeps -1 as -1, but other values above 32767 become negative shorts,
                  // for example 40000 becomes -25536.
                  this.modeTable[group][slot] = (short)raw;
                  int count = buffer.readUnsignedShort();
                  // A count of zero gives an empty array rather than null, so every cell is
                  // non-null after opcode 7.
                  this.sequences[group][slot] = new short[count];

                  for(int k = 0; k < count; ++k) {
                     int raw2 = buffer.readUnsignedShort();
                     if(65535 == raw2) {
                        raw2 = -1;
                     }

                     this.sequences[group][slot][k] = (short)raw2;
                  }
               }
            }
         } else if(opcode == 8) {
            this.flagB = false;
         } else if(9 == opcode) {
            this.animationSpeed = buffer.readUnsignedByte((short)1343) * -1366941745;
         } else if(opcode == 10) {
            this.flagC = false;
         } else if(11 == opcode) {
            this.groundHeight = buffer.readUnsignedByte((short)-19072) * -259825599;
         } else if(opcode == 12) {
            // Two unsigned shorts, width first and then height.
            this.tileWidth = buffer.readUnsignedShort() * 872315481;
            this.tileHeight = buffer.readUnsignedShort() * -942907027;
         } else if(opcode == 13) {
            this.lightLevel = buffer.readUnsignedByte((short)-3740) * 846463427;
         } else if(opcode == 14) {
            this.rotationStep = buffer.readUnsignedByte((short)-31497) * 1599808601;
         } else if(15 == opcode) {
            this.waterLevel = buffer.readUnsignedByte((short)-12217) * 1262212665;
         } else if(16 == opcode) {
            this.flagD = true;
         } else if(opcode == 17) {
            // Opcodes 17 to 19 each read a full four-byte int.
            this.extraValueA = buffer.readInt(550282487) * 1489712901;
         } else if(opcode == 18) {
            this.extraValueB = buffer.readInt(1784914345) * 617381407;
         } else if(opcode == 19) {
            this.extraValueC = buffer.readInt(1474442019) * 826333955;
         } else if(20 == opcode) {
            // A short then a byte; the casts store values above 32767 or 127 as negative.
            this.extraShort = (short)buffer.readUnsignedShort();
            this.extraByte = (byte)buffer.readUnsignedByte((short)7337);
         } else if(21 == opcode) {
            this.priority = buffer.readUnsignedByte((short)-27481) * 747023799;
         }
      }
   }

   /**
    * Sets the defaults, reads this definition's bytes from the archive cache under the id taken
    * from ActionType3.definitionType, and parses them. sequences, modeTable and flagD keep Java
    * defaults unless their opcodes appear.
    */
   public ObjectDefinition3(ArchiveCache archiveCache) {
      // Null point arrays let opcode 1 and the terminator tell that no opcode 3 came first.
      this.pointXs = null;
      this.pointYs = null;
      this.rotationStep = 2104267108;
      this.lightLevel = -909113588;
      this.waterLevel = 245554063;
      this.scaleFactor = 71767891;
      this.ambientColor = 1053926467;
      this.fogColor = 452499821;
      this.flagA = true;
      // extraShort stays -1 unless opcode 20 is present.
      this.extraShort = -1;
      this.extraByte = 0;
      this.priority = 1687935868;
      this.flagB = true;
      this.animationSpeed = 1561083806;
      this.flagC = true;
      this.groundHeight = -779476797;
      this.tileWidth = -872315481;
      this.tileHeight = 942907027;
      this.extraValueA = 969472768;
      this.extraValueB = -97287711;
      this.extraValueC = 982875776;
      // Parsing stops only at a zero opcode, so these bytes must contain one.
      byte[] data = archiveCache.readFileById(-1474926201 * ActionType3.definitionType.id, (byte)72);
      this.readDefinitionWithFlag(new RSByteBuffer(data), (byte)1);
   }

   /**
    * Uses the same opcode layout, defaults and terminator handling as readDefinition; the
    * constructor parses through this one.
    */
   void readDefinitionWithFlag(RSByteBuffer buffer, byte unused) {
      boolean sawPairs = false;

      while(true) {
         int opcode = buffer.readUnsignedByte((short)-20928);
         if(opcode == 0) {
            if(!sawPairs) {
               if(this.pointXs == null) {
                  this.pointCount = 2038302764;
                  this.pointXs = new int[4];
                  this.pointYs = new int[4];
               }

               for(int index = 0; index < this.pointXs.length; ++index) {
                  this.pointXs[index] = 0;
                  this.pointYs[index] = 20 * index;
               }
            }

            return;
         }

         if(1 == opcode) {
            if(this.pointXs == null) {
               this.pointCount = 2038302764;
               this.pointXs = new int[4];
               this.pointYs = new int[4];
            }

            for(int index = 0; index < this.pointXs.length; ++index) {
               this.pointXs[index] = buffer.readShort(892091842);
               this.pointYs[index] = buffer.readShort(892091842);
            }

            sawPairs = true;
         } else if(2 == opcode) {
            this.scaleFactor = buffer.readBigSmart((byte)-17) * -71767891;
         } else if(3 == opcode) {
            // As in readDefinition, opcode 3 replaces both arrays, dropping any pairs read before
            // it.
            this.pointCount = buffer.readUnsignedByte((short)-12197) * 509575691;
            this.pointXs = new int[this.pointCount * -221546077];
            this.pointYs = new int[this.pointCount * -221546077];
         } else if(4 == opcode) {
            this.flagA = false;
         } else if(5 == opcode) {
            this.ambientColor = buffer.read24BitUnsignedInteger(1428066468) * -1053926467;
         } else if(6 == opcode) {
            this.fogColor = buffer.read24BitUnsignedInteger(1219250459) * -452499821;
         } else if(7 == opcode) {
            this.modeTable = new short[10][4];
            this.sequences = new short[10][4][];

            for(int group = 0; group < 10; ++group) {
               for(int slot = 0; slot < 4; ++slot) {
                  int raw = buffer.readUnsignedShort();
                  if(raw == 65535) {
                     raw = -1;
                  }

                  this.modeTable[group][slot] = (short)raw;
                  int count = buffer.readUnsignedShort();
                  this.sequences[group][slot] = new short[count];

                  for(int k = 0; k < count; ++k) {
                     int raw2 = buffer.readUnsignedShort();
                     if(65535 == raw2) {
                        raw2 = -1;
                     }

                     this.sequences[group][slot][k] = (short)raw2;
                  }
               }
            }
         } else if(opcode == 8) {
            this.flagB = false;
         } else if(9 == opcode) {
            this.animationSpeed = buffer.readUnsignedByte((short)-29093) * -1366941745;
         } else if(opcode == 10) {
            this.flagC = false;
         } else if(11 == opcode) {
            this.groundHeight = buffer.readUnsignedByte((short)-19183) * -259825599;
         } else if(opcode == 12) {
            this.tileWidth = buffer.readUnsignedShort() * 872315481;
            this.tileHeight = buffer.readUnsignedShort() * -942907027;
         } else if(opcode == 13) {
            this.lightLevel = buffer.readUnsignedByte((short)-10227) * 846463427;
         } else if(opcode == 14) {
            this.rotationStep = buffer.readUnsignedByte((short)-22942) * 1599808601;
         } else if(15 == opcode) {
            this.waterLevel = buffer.readUnsignedByte((short)-24210) * 1262212665;
         } else if(16 == opcode) {
            this.flagD = true;
         } else if(opcode == 17) {
            this.extraValueA = buffer.readInt(864990393) * 1489712901;
         } else if(opcode == 18) {
            this.extraValueB = buffer.readInt(1752127853) * 617381407;
         } else if(opcode == 19) {
            this.extraValueC = buffer.readInt(1786658685) * 826333955;
         } else if(20 == opcode) {
            this.extraShort = (short)buffer.readUnsignedShort();
            this.extraByte = (byte)buffer.readUnsignedByte((short)-27099);
         } else if(21 == opcode) {
            this.priority = buffer.readUnsignedByte((short)-1479) * 747023799;
         }
      }
   }

   /**
    * Builds a new three-element array on each call, so a caller can change it without affecting
    * other callers.
    */
   static Kind[] getDefaultModes(int unused) {
      return new Kind[]{Kind.FIRST, Kind.SECOND, Kind.THIRD};
   }

   /**
    * Pops one int id, looks up its cached definition and the script context selected by the id's
    * upper 16 bits, and passes both with the state to setVisibleFromStack. For example, id 327683
    * selects context 5.
    */
   static final void executeLookup(ScriptState state, short unused) {
      int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(id, -311849142);
      ScriptContext context = ObjectDefinitions.scriptContexts[id >> 16];
      TimedMapEffect.setVisibleFromStack(definition, context, state, (byte) 35);
   }

   /**
    * Replaces the top int in place: the pointer is lowered to read the value, then raised so
    * getNodeValue's result lands in the same slot, leaving the depth unchanged.
    */
   static final void executeConvert(ScriptState state, int unused) {
      state.intStackPointer -= 1542421643;
      int value = state.intStack[-524809437 * state.intStackPointer];
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = LocationAnimationEffect.getNodeValue(value, 634165596);
   }

   /**
    * Pushes the scaleFactor of the definitions held by the active frame, which is altFrame when
    * useAltFrame is set and frame otherwise. The stack grows by one.
    */
   static final void pushActiveSize(ScriptState state, int unused) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definition = frame.definitions;
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.scaleFactor * 1379871633;
   }
}
