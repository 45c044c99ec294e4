/**
 * Holds one config entry decoded from an opcode stream: a model id, a width and height, a light
 * level, a fog depth and two flags. readAllOpcodes reads one unsigned-byte opcode at a time and
 * passes each to readOpcodeVariant until opcode 0. readOpcode and readOpcodeLegacy decode the same
 * opcodes in the same way. The class also has two static helpers. One fills an ObjectDefinitions
 * from the local player's name and animation. The other picks the text for a menu option.
 */
public class ConfigDefinition2 {
   public int height;
   public int modelId = -1584775329;
   public boolean flag7;
   public boolean flag6;
   public int lightLevel;
   public int fogDepth;
   final static int defaultIndex = 0;
   public int width = 703053248;
   public static SharedState sharedState;

   /**
    * Opcode 0 is the only exit, so every entry in the buffer must end with a zero byte.
    */
   void readAllOpcodes(RSByteBuffer buffer, int implicit, int flag) {
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-400);
         if(opcode == 0) {
            return;
         }

         this.readOpcodeVariant(buffer, opcode, implicit, (byte)0);
      }
   }

   /**
    * Opcodes 1 and 2 read unsigned shorts, 3 to 5 read one byte, 6 and 7 set a flag with no
    * payload. Any other opcode consumes nothing, so its payload bytes would be read as the next
    * opcodes.
    */
   void readOpcode(RSByteBuffer buffer, int opcode, int dummy) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort() * 1584775329;
         // 65535, the largest unsigned short, resets modelId to the same value the field
         // initializer gives it.
         if(65535 == this.modelId * 1150034785) {
            this.modelId = -1584775329;
         }
      } else if(opcode == 2) {
         // Both sizes are stored plus one: a read value of 63 gives 64, so zero in the stream
         // never yields a zero size.
         this.width = (buffer.readUnsignedShort() + 1) * -660103433;
         this.height = (buffer.readUnsignedShort() + 1) * -762385657;
      } else if(3 == opcode) {
         // The byte is read only to keep the stream aligned; its value is dropped.
         buffer.readByte((short)256);
      } else if(4 == opcode) {
         this.lightLevel = buffer.readUnsignedByte((short)3423) * 552494643;
      } else if(5 == opcode) {
         this.fogDepth = buffer.readUnsignedByte((short)-31127) * 1154824775;
      } else if(opcode == 6) {
         this.flag6 = true;
      } else if(7 == opcode) {
         this.flag7 = true;
      }

   }

   /**
    * Decodes the same opcodes as readOpcode and is the path readAllOpcodes uses.
    */
   void readOpcodeVariant(RSByteBuffer buffer, int opcode, int dummy, byte dummyByte) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort() * 1584775329;
         if(65535 == this.modelId * 1150034785) {
            this.modelId = -1584775329;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort() + 1) * -660103433;
         this.height = (buffer.readUnsignedShort() + 1) * -762385657;
      } else if(3 == opcode) {
         buffer.readByte((short)256);
      } else if(4 == opcode) {
         this.lightLevel = buffer.readUnsignedByte((short)-22889) * 552494643;
      } else if(5 == opcode) {
         this.fogDepth = buffer.readUnsignedByte((short)-11540) * 1154824775;
      } else if(opcode == 6) {
         this.flag6 = true;
      } else if(7 == opcode) {
         this.flag7 = true;
      }

   }

   /**
    * Decodes exactly as readOpcode does.
    */
   void readOpcodeLegacy(RSByteBuffer buffer, int opcode, int dummy) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort() * 1584775329;
         if(65535 == this.modelId * 1150034785) {
            this.modelId = -1584775329;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort() + 1) * -660103433;
         this.height = (buffer.readUnsignedShort() + 1) * -762385657;
      } else if(3 == opcode) {
         buffer.readByte((short)256);
      } else if(4 == opcode) {
         this.lightLevel = buffer.readUnsignedByte((short)-4687) * 552494643;
      } else if(5 == opcode) {
         this.fogDepth = buffer.readUnsignedByte((short)-23324) * 1154824775;
      } else if(opcode == 6) {
         this.flag6 = true;
      } else if(7 == opcode) {
         this.flag7 = true;
      }

   }

   /**
    * Sets height, light level and fog depth here, while modelId and width come from their field
    * initializers. An entry with no opcodes before its terminator keeps all of these.
    */
   ConfigDefinition2() {
      this.height = -1548041792;
      this.lightLevel = 1104989286;
      this.fogDepth = 1154824775;
      this.flag6 = false;
      this.flag7 = false;
   }

   static final void updateAnimatedTextState(ObjectDefinitions objectDefinitions, byte dummy) {
      // Only definitions whose modelRotation matches ObjectDefinitions.hashKeyC are changed;
      // others return untouched.
      if(objectDefinitions.modelRotation * 1740125803 == ObjectDefinitions.hashKeyC * 1140366233) {
         // With no display name, the model id and variant are both cleared to 0.
         if(ScriptTable.localPlayer.displayName == null) {
            objectDefinitions.modelId = 0;
            objectDefinitions.modelVariant = 0;
         } else {
            objectDefinitions.colorShiftA = 708444974;
            // Follows sin(cycle / 40), so it repeats every 80π, about 251 cycles. It is scaled by
            // 256 and masked to 0..2047, so negative values wrap: -256 & 2047 = 1792.
            objectDefinitions.colorShiftB = ((int)(Math.sin((double)client.cycle / 40.0D) * 256.0D) & 2047) * -1245631211;
            objectDefinitions.objectType = -620235321;
            objectDefinitions.modelId = 213474843 * client.localPlayerIndex;
            // The variant is keyed on a hash of the display name, so a name change gives a new
            // variant.
            objectDefinitions.modelVariant = BufferedStreamReader.hashCharSequence(ScriptTable.localPlayer.displayName, (byte) 0) * 862447189;
            AnimationPlayer animation = ScriptTable.localPlayer.animationPlayer;
            if(animation != null) {
               // The widget player is created once and reused. Copying state on every call keeps
               // it matched to the player's current animation.
               if(objectDefinitions.animationPlayer == null) {
                  objectDefinitions.animationPlayer = new WidgetAnimationPlayer();
               }

               objectDefinitions.secondaryModel = 1077136803 * animation.getDefinitionIdOf(-1660027626);
               objectDefinitions.animationPlayer.copyStateFrom(animation, -1060665135);
            } else {
               // With no player animation, the widget's animation player is dropped as well.
               objectDefinitions.animationPlayer = null;
            }
         }

      }
   }

   /**
    * Returns null when the option is disabled and the component has no option script (the
    * scriptArgs that ProgressIndicator.sendWidgetAction runs when an option is chosen). Blank or
    * whitespace-only names count as missing and fall back to "Hidden-<index>" only when hidden
    * options are shown.
    */
   static String getOptionName(ObjectDefinitions objectDefinitions, int index, byte dummy) {
      if(!client.getOptionSettings(objectDefinitions).isOptionEnabled(index, 783354698) && objectDefinitions.scriptArgs == null) {
         return null;
      } else if(objectDefinitions.stringArray != null && objectDefinitions.stringArray.length > index && objectDefinitions.stringArray[index] != null && objectDefinitions.stringArray[index].trim().length() != 0) {
         return objectDefinitions.stringArray[index];
      } else if(client.showHiddenOptions) {
         return "Hidden-" + index;
      } else {
         return null;
      }
   }
}
