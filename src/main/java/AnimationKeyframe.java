/**
 * Holds one keyframe of a lighting and particle state: colour, size, rotation, opacity, direction,
 * ambient colour, offset, blend state, emitter, three light floats, brightness, tint, scale and up
 * to three weighted slot indices. Values come from a flag-driven byte stream (decode plus the
 * small read helpers), from fixed defaults, or from a ParticleState override set (applyModifiers).
 * interpolate blends two keyframes into this one, and isSameAs and copyFrom compare and copy them
 * field by field. decode and applyModifiers both gate colour, size, rotation and opacity on the
 * flicker preference and a non-empty renderer. The static layoutWidget sizes a widget definition
 * against its parent and shares no state with the keyframe fields.
 */
public class AnimationKeyframe {
   int offset;
   float size;
   ParticleEmitter emitter;
   float opacity;
   Vector3 direction;
   BlendState blendState;
   float scale;
   int colour;
   float rotation;
   float speed;
   float fadeIn;
   float fadeOut;
   /**
    * The initializer applies in both constructors; decode never writes brightness, so a keyframe
    * built from a buffer keeps 1.0 here.
    */
   float brightness = 1.0F;
   float tintR;
   float tintG;
   float tintB;
   int ambientColour;
   /**
    * Slot indices pair by position with weights; -1 marks an empty slot, and every reset writes
    * weight 0 beside it.
    */
   int[] weightIndices;
   float[] weights;

   /**
    * Only the fields that decode reads are filled from the buffer. speed, fadeIn and fadeOut stay
    * at Java's 0 and emitter stays null until one of the read helpers or applyModifiers sets them.
    */
   public AnimationKeyframe(RSByteBuffer buffer, TileRenderer renderer) {
      this.tintR = 0.0F;
      this.tintG = 1.0F;
      this.tintB = 0.0F;
      this.scale = 1.0F;
      // The slot arrays are allocated once here and afterwards written element by element, so
      // copyFrom and interpolate never make two keyframes share them.
      this.weightIndices = new int[]{-1, -1, -1};
      this.weights = new float[]{0.0F, 0.0F, 0.0F};
      this.decode(buffer, renderer, 678520469);
   }

   /**
    * Sets every field to the value decode uses when a flag is absent, and the remaining fields to
    * their starting values; each call builds a new direction vector. restoreDefaults and
    * applyDefaults write the same values.
    */
   void setDefaults(byte dummy) {
      this.colour = 1781502403;
      this.direction = Vector3.create(-50.0F, -60.0F, -50.0F);
      this.size = 1.1523438F;
      this.rotation = 0.69921875F;
      this.opacity = 1.2F;
      this.ambientColour = 933935016;
      this.offset = 0;
      this.blendState = TileRenderer.skyBlendState;
      this.speed = 1.0F;
      this.fadeIn = 0.25F;
      this.fadeOut = 1.0F;
      this.emitter = TileRenderer.skyEmitter;
      this.brightness = 1.0F;
      this.tintR = 0.0F;
      this.tintG = 1.0F;
      this.tintB = 0.0F;
      this.scale = 1.0F;
      this.weightIndices[0] = this.weightIndices[1] = this.weightIndices[2] = -1;
      this.weights[0] = this.weights[1] = this.weights[2] = 0.0F;
   }

   /**
    * A getter result of -1 or -1.0F means "no override", and the field keeps its current value.
    * Each weight slot is overridden on its own, so setting slot 1 leaves slots 0 and 2 as they
    * were.
    */
   void applyModifiers(TileRenderer renderer, ParticleState state, byte dummy) {
      // Colour, size, rotation and opacity are only overridden under the same preference and
      // renderer condition that decode uses when it reads them.
      if (ObjectKind.preferences.flicker.getValue((byte)-27) == 1 && RenderHolder.renderer.getCount() > 0) {
         if (state.getStartFrame(-1725827124) != -1) {
            this.colour = state.getStartFrame(-1725827124) * -758092227;
         }

         if (state.getSize((byte)0) != -1.0F) {
            this.size = state.getSize((byte)0);
         }

         if (state.getRotation(1044850462) != -1.0F) {
            this.rotation = state.getRotation(1791389858);
         }

         if (state.getOpacity((byte)-54) != -1.0F) {
            this.opacity = state.getOpacity((byte)-27);
         }
      }

      if (state.getOffset(-48941030) != null) {
         this.direction.set(state.getOffset(-48941030));
      }

      if (state.getDuration(-1758738325) != -1) {
         this.ambientColour = state.getDuration(-1758738325) * -1585112223;
      }

      if (state.getDelayAlt(-1690086090) != -1) {
         this.offset = state.getDelayAlt(-264526232) * -1485707977;
      }

      if (state.getFadeIn((byte)1) != -1.0F) {
         this.fadeIn = state.getFadeIn((byte)1);
      }

      if (state.getFadeOut(-1075477605) != -1.0F) {
         this.fadeOut = state.getFadeOut(-179417878);
      }

      if (state.getSpeed((byte)-81) != -1.0F) {
         this.speed = state.getSpeed((byte)-6);
      }

      // A non-negative frame index is resolved to a blend state through the renderer rather than
      // stored as a number.
      if (state.getFrameIndex(5085697) != -1) {
         this.blendState = renderer.getTexture(state.getFrameIndex(-1992264524), 1265016578);
      }

      if (state.getMode(-548703225) != -1) {
         int mode = state.getMode(-1078629803);
         int loopCount = state.getLoopCount(-621072786);
         int channel = state.getChannel((byte)0);
         int priority = state.getPriority(-1900642118);
         int layer = state.getLayer(-554613011);
         // The layer is written to the shared LoadCounter.loadedCount before the emitter lookup,
         // matching the order in readTexture.
         LoadCounter.loadedCount = -823429643 * layer;
         this.emitter = renderer.getCachedObject(mode, loopCount, channel, priority, -1337384511);
      }

      if (state.getSlotId(0, -1780076783) != -1) {
         this.weightIndices[0] = state.getSlotId(0, -1831263781);
         this.weights[0] = state.getSlotWeight(0, 1807923917);
      }

      if (state.getSlotId(1, -1242940481) != -1) {
         this.weightIndices[1] = state.getSlotId(1, -1247698538);
         this.weights[1] = state.getSlotWeight(1, 1260512596);
      }

      if (state.getSlotId(2, -1417133890) != -1) {
         this.weightIndices[2] = state.getSlotId(2, -2132737770);
         this.weights[2] = state.getSlotWeight(2, 26916057);
      }

   }

   /**
    * A progress of 0 reproduces from and 1 reproduces to, and scalar fields are blended linearly.
    * For example, size 1.0 to 2.0 at progress 0.25 gives 1.25. Direction is never touched here,
    * and blend state and emitter change only when the two sources differ.
    */
   void interpolate(RenderContext context, AnimationKeyframe from, AnimationKeyframe to, float progress, int dummy) {
      // Colours are blended by ColourInterpolator with progress scaled to 0..255, so progress 0.5
      // passes 127.5.
      this.colour = ColourInterpolator.interpolateColour(from.colour * -807462635, to.colour * -807462635, 255.0F * progress, -849041695) * -758092227;
      this.rotation = from.rotation + progress * (to.rotation - from.rotation);
      this.opacity = from.opacity + (to.opacity - from.opacity) * progress;
      this.size = progress * (to.size - from.size) + from.size;
      this.fadeOut = (to.fadeOut - from.fadeOut) * progress + from.fadeOut;
      this.speed = from.speed + (to.speed - from.speed) * progress;
      this.fadeIn = (to.fadeIn - from.fadeIn) * progress + from.fadeIn;
      this.ambientColour = ColourInterpolator.interpolateColour(-844707679 * from.ambientColour, -844707679 * to.ambientColour, progress * 255.0F, -1015872240) * -1585112223;
      // The blended offset is cast to int, so fractional steps truncate toward zero.
      this.offset = -1485707977 * (int)(2023809159 * from.offset + progress * (to.offset * 2023809159 - from.offset * 2023809159));
      // When both sources share a blend state, this keyframe keeps whatever blend state it already
      // held rather than copying from's.
      if (from.blendState != to.blendState) {
         this.blendState = context.interpolateBlend(from.blendState, to.blendState, progress, this.blendState);
      }

      // Only a change between two emitters is handled. When from has none, to's emitter is used
      // with target 0; otherwise from's emitter is used with target 255. In both cases progress is
      // truncated to 0..255, so 0.5 gives 127.
      if (from.emitter != to.emitter) {
         if (from.emitter == null) {
            this.emitter = to.emitter;
            if (this.emitter != null) {
               this.emitter.interpolateProgress((int)(255.0F * progress), 0, -1703439511);
            }
         } else {
            this.emitter = from.emitter;
            if (this.emitter != null) {
               this.emitter.interpolateProgress((int)(255.0F * progress), 255, -1703439511);
            }
         }
      }

      this.brightness = progress * (to.brightness - from.brightness) + from.brightness;
      this.tintR = from.tintR + progress * (to.tintR - from.tintR);
      this.tintG = from.tintG + progress * (to.tintG - from.tintG);
      this.tintB = progress * (to.tintB - from.tintB) + from.tintB;
      this.scale = from.scale + (to.scale - from.scale) * progress;
      // The slot weights are summed on each side and the totals blended, so the result tests
      // whether any weight survives at this progress.
      float fromTotal = from.weights[2] + (from.weights[0] + from.weights[1]);
      float toTotal = to.weights[1] + to.weights[0] + to.weights[2];
      float total = fromTotal + progress * (toTotal - fromTotal);
      // A blended total of zero clears all three slots, even if indices were set with zero
      // weights.
      if (total == 0.0F) {
         this.weightIndices[0] = this.weightIndices[1] = this.weightIndices[2] = -1;
         this.weights[0] = this.weights[1] = this.weights[2] = 0.0F;
      } else {
         int slot;
         // When from has no slots, to's slots fade in. With to weights {0.8, 0.2} at progress 0.5,
         // the result is {0.4, 0.1} on the same indices.
         if (from.weightIndices[0] == -1 && from.weightIndices[1] == -1 && from.weightIndices[2] == -1) {
            for(slot = 0; slot < 3; ++slot) {
               this.weightIndices[slot] = to.weightIndices[slot];
               if(-1 == this.weightIndices[slot]) {
                  this.weights[slot] = 0.0F;
               } else {
                  this.weights[slot] = to.weights[slot] * progress;
               }
            }

         } else if (to.weightIndices[0] != -1 || to.weightIndices[1] != -1 || to.weightIndices[2] != -1) {
            // Both sides have slots. from's slots are scaled by 1 - progress, and to's slots are
            // scaled by progress and then merged by index into up to six entries.
            float inverse = 1.0F - progress;
            int count = 0;
            int[] mergedIndices = new int[]{-1, -1, -1, -1, -1, -1};
            float[] mergedWeights = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

            int index;
            // from's non-empty slots are packed to the front, so fromCount counts only real
            // entries.
            for(index = 0; index < 3; ++index) {
               if(from.weightIndices[index] > -1) {
                  mergedIndices[count] = from.weightIndices[index];
                  mergedWeights[count++] = from.weights[index] * inverse;
               }
            }

            int fromCount = count;

            // A to index already taken from from adds to that entry. Otherwise it is appended once
            // the scan reaches the last from entry. Example at progress 0.25: from {5:0.6, 7:0.4}
            // and to {7:0.5, 9:0.5} give {5:0.45, 7:0.425, 9:0.125}.
            for(index = 0; index < 3; ++index) {
               if(to.weightIndices[index] > -1) {
                  float weight = to.weights[index] * progress;

                  for(int existing = 0; existing < fromCount; ++existing) {
                     if(to.weightIndices[index] == mergedIndices[existing]) {
                        mergedWeights[existing] += weight;
                        break;
                     }

                     if(existing == fromCount - 1) {
                        mergedIndices[count] = to.weightIndices[index];
                        mergedWeights[count++] = weight;
                     }
                  }
               }
            }

            // keep the three heaviest slots, rescaled to the merged total
            if(count > 3) {
               float sum = 0.0F;
               float topSum = 0.0F;

               for(int i = 0; i < count; ++i) {
                  sum += mergedWeights[i];
               }

               ScriptUtils2.quickSortByKey(mergedWeights, mergedIndices, 0, count - 1, 595642005);

               for(int i = 0; i < 3; ++i) {
                  topSum += mergedWeights[i];
               }

               // The ratio keeps the total weight unchanged after dropping the extra entries. For
               // sorted weights 0.4, 0.3, 0.2, 0.1, the ratio is 1.0/0.9, and the kept weights
               // become about 0.444, 0.333 and 0.222.
               float ratio = sum / topSum;

               for(int i = 0; i < 3; ++i) {
                  mergedWeights[i] *= ratio;
               }
            }

            // With fewer than three merged entries, the unused positions still hold -1 and 0, so
            // the result stays a valid empty slot.
            for(int i = 0; i < 3; ++i) {
               this.weightIndices[i] = mergedIndices[i];
               this.weights[i] = mergedWeights[i];
            }

         } else {
            // When to has no slots, from's slots fade out by 1 - progress on their own indices.
            for(slot = 0; slot < 3; ++slot) {
               this.weightIndices[slot] = from.weightIndices[slot];
               if(-1 == this.weightIndices[slot]) {
                  this.weights[slot] = 0.0F;
               } else {
                  this.weights[slot] = from.weights[slot] * (1.0F - progress);
               }
            }

         }
      }
   }

   /**
    * Reads three floats in fixed order into speed, fadeIn and fadeOut; readLightValues reads them
    * the same way.
    */
   public void readLightFloats(RSByteBuffer buffer, byte dummy) {
      this.speed = buffer.readFloat(-808090585);
      this.fadeIn = buffer.readFloat(-808090585);
      this.fadeOut = buffer.readFloat(-808090585);
   }

   /**
    * The index comes from an unsigned short, so a slot filled from the stream is never the -1
    * empty marker. A slot outside 0..2 throws ArrayIndexOutOfBoundsException.
    */
   void readWeightAt(RSByteBuffer buffer, int slot, byte dummy) {
      this.weightIndices[slot] = buffer.readUnsignedShort();
      this.weights[slot] = buffer.readFloat(-808090585);
   }

   /**
    * Reads an id, three signed shorts and a layer in that order, records the layer in
    * LoadCounter.loadedCount, then replaces the emitter with the renderer's cached object for
    * those four values.
    */
   public void readTexture(RSByteBuffer buffer, TileRenderer renderer, int dummy) {
      int id = buffer.readUnsignedShort();
      int x = buffer.readShort(892091842);
      int y = buffer.readShort(892091842);
      int z = buffer.readShort(892091842);
      int layer = buffer.readUnsignedShort();
      LoadCounter.loadedCount = -823429643 * layer;
      this.emitter = renderer.getCachedObject(id, x, y, z, -1337384511);
   }

   /**
    * Compares floats with exact ==, and blend state and emitter by reference. Direction is not
    * compared, so keyframes differing only in direction count as the same.
    */
   boolean isSameAs(AnimationKeyframe other, int dummy) {
      return other.colour * -807462635 == this.colour * -807462635 && this.size == other.size && other.rotation == this.rotation && other.opacity == this.opacity && this.fadeIn == other.fadeIn && other.speed == this.speed && this.fadeOut == other.fadeOut && other.ambientColour * -844707679 == -844707679 * this.ambientColour && 2023809159 * other.offset == 2023809159 * this.offset && other.blendState == this.blendState && other.emitter == this.emitter && this.brightness == other.brightness && other.tintR == this.tintR && other.tintG == this.tintG && this.tintB == other.tintB && other.scale == this.scale && this.weightIndices[0] == other.weightIndices[0] && this.weightIndices[1] == other.weightIndices[1] && other.weightIndices[2] == this.weightIndices[2] && this.weights[0] == other.weights[0] && other.weights[1] == this.weights[1] && this.weights[2] == other.weights[2];
   }

   /**
    * Always fills slot 0; slots 1 and 2 are left unchanged.
    */
   public void readFirstWeight(RSByteBuffer buffer, int dummy) {
      this.readWeightAt(buffer, 0, (byte)-94);
   }

   /**
    * Writes the same values as setDefaults, including a new direction vector.
    */
   void restoreDefaults() {
      this.colour = 1781502403;
      this.direction = Vector3.create(-50.0F, -60.0F, -50.0F);
      this.size = 1.1523438F;
      this.rotation = 0.69921875F;
      this.opacity = 1.2F;
      this.ambientColour = 933935016;
      this.offset = 0;
      this.blendState = TileRenderer.skyBlendState;
      this.speed = 1.0F;
      this.fadeIn = 0.25F;
      this.fadeOut = 1.0F;
      this.emitter = TileRenderer.skyEmitter;
      this.brightness = 1.0F;
      this.tintR = 0.0F;
      this.tintG = 1.0F;
      this.tintB = 0.0F;
      this.scale = 1.0F;
      this.weightIndices[0] = this.weightIndices[1] = this.weightIndices[2] = -1;
      this.weights[0] = this.weights[1] = this.weights[2] = 0.0F;
   }

   /**
    * Returns the stored field multiplied by the same constant that isSameAs and interpolate apply
    * before using it.
    */
   public int getAmbientColour(byte dummy) {
      return this.ambientColour * -844707679;
   }

   /**
    * Writes the same values as setDefaults and restoreDefaults.
    */
   void applyDefaults() {
      this.colour = 1781502403;
      this.direction = Vector3.create(-50.0F, -60.0F, -50.0F);
      this.size = 1.1523438F;
      this.rotation = 0.69921875F;
      this.opacity = 1.2F;
      this.ambientColour = 933935016;
      this.offset = 0;
      this.blendState = TileRenderer.skyBlendState;
      this.speed = 1.0F;
      this.fadeIn = 0.25F;
      this.fadeOut = 1.0F;
      this.emitter = TileRenderer.skyEmitter;
      this.brightness = 1.0F;
      this.tintR = 0.0F;
      this.tintG = 1.0F;
      this.tintB = 0.0F;
      this.scale = 1.0F;
      this.weightIndices[0] = this.weightIndices[1] = this.weightIndices[2] = -1;
      this.weights[0] = this.weights[1] = this.weights[2] = 0.0F;
   }

   public void readLightValues(RSByteBuffer buffer) {
      this.speed = buffer.readFloat(-808090585);
      this.fadeIn = buffer.readFloat(-808090585);
      this.fadeOut = buffer.readFloat(-808090585);
   }

   /**
    * Despite its name, returns the emitter reference, which may be null after buffer construction.
    */
   public ParticleEmitter getTexture(byte dummy) {
      return this.emitter;
   }

   /**
    * The slot arrays must exist before setDefaults runs, because it writes into them instead of
    * allocating new ones.
    */
   public AnimationKeyframe() {
      this.tintR = 0.0F;
      this.tintG = 1.0F;
      this.tintB = 0.0F;
      this.scale = 1.0F;
      this.weightIndices = new int[]{-1, -1, -1};
      this.weights = new float[]{0.0F, 0.0F, 0.0F};
      this.setDefaults((byte)7);
   }

   /**
    * Same effect as readFirstWeight: reads slot 0 only.
    */
   public void readFirstWeightInto(RSByteBuffer buffer) {
      this.readWeightAt(buffer, 0, (byte)-106);
   }

   public void readFirstWeightOnly(RSByteBuffer buffer) {
      this.readWeightAt(buffer, 0, (byte)-91);
   }

   /**
    * Same reads as readWeightAt, with the same 0..2 slot range.
    */
   void readWeightSlot(RSByteBuffer buffer, int slot) {
      this.weightIndices[slot] = buffer.readUnsignedShort();
      this.weights[slot] = buffer.readFloat(-808090585);
   }

   /**
    * Same reads as readWeightAt, with the same 0..2 slot range.
    */
   void readWeightEntry(RSByteBuffer buffer, int slot) {
      this.weightIndices[slot] = buffer.readUnsignedShort();
      this.weights[slot] = buffer.readFloat(-808090585);
   }

   /**
    * Stored int fields are copied raw, so no multiplier is applied. Direction goes through set on
    * this keyframe's own vector, and weights are copied element by element so the arrays stay
    * separate. Blend state and emitter references are shared.
    */
   void copyFrom(AnimationKeyframe other, int dummy) {
      this.colour = 1 * other.colour;
      this.size = other.size;
      this.rotation = other.rotation;
      this.opacity = other.opacity;
      this.direction.set(other.direction);
      this.ambientColour = 1 * other.ambientColour;
      this.offset = other.offset * 1;
      this.blendState = other.blendState;
      this.speed = other.speed;
      this.fadeIn = other.fadeIn;
      this.fadeOut = other.fadeOut;
      this.emitter = other.emitter;
      this.brightness = other.brightness;
      this.tintR = other.tintR;
      this.tintG = other.tintG;
      this.tintB = other.tintB;
      this.scale = other.scale;
      this.weightIndices[0] = other.weightIndices[0];
      this.weightIndices[1] = other.weightIndices[1];
      this.weightIndices[2] = other.weightIndices[2];
      this.weights[0] = other.weights[0];
      this.weights[1] = other.weights[1];
      this.weights[2] = other.weights[2];
   }

   /**
    * One unsigned flag byte selects which optional fields follow, in a fixed order: colour, size,
    * rotation, opacity, direction, ambient colour, offset, texture. Every absent field gets the
    * same default that setDefaults uses.
    */
   public void decode(RSByteBuffer buffer, TileRenderer renderer, int dummy) {
      int flags = buffer.readUnsignedByte((short)-26416);
      // The gate only decides whether the first four values are kept. Their bytes are consumed
      // either way.
      if (ObjectKind.preferences.flicker.getValue((byte)-39) == 1 && RenderHolder.renderer.getCount() > 0) {
         if ((flags & -2095917885 * StateFlag.COLOUR.mask) != 0) {
            this.colour = buffer.readInt(900956220) * -758092227;
         } else {
            this.colour = 1781502403;
         }

         if ((flags & -2095917885 * StateFlag.SIZE.mask) != 0) {
            // Size, rotation and opacity are unsigned shorts in 1/256 steps, so 512 decodes to
            // 2.0.
            this.size = buffer.readUnsignedShort() / 256.0F;
         } else {
            this.size = 1.1523438F;
         }

         if ((flags & -2095917885 * StateFlag.ROTATION.mask) != 0) {
            this.rotation = buffer.readUnsignedShort() / 256.0F;
         } else {
            this.rotation = 0.69921875F;
         }

         if ((flags & -2095917885 * StateFlag.OPACITY.mask) != 0) {
            this.opacity = buffer.readUnsignedShort() / 256.0F;
         } else {
            this.opacity = 1.2F;
         }
      } else {
         // Present fields are still read and discarded, so the buffer position stays aligned for
         // direction and the fields after it.
         if ((flags & -2095917885 * StateFlag.COLOUR.mask) != 0) {
            buffer.readInt(1408322740);
         }

         if ((flags & StateFlag.SIZE.mask * -2095917885) != 0) {
            buffer.readUnsignedShort();
         }

         if ((flags & StateFlag.ROTATION.mask * -2095917885) != 0) {
            buffer.readUnsignedShort();
         }

         if ((flags & StateFlag.OPACITY.mask * -2095917885) != 0) {
            buffer.readUnsignedShort();
         }

         this.colour = 1781502403;
         this.opacity = 1.2F;
         this.rotation = 0.69921875F;
         this.size = 1.1523438F;
      }

      // Direction is three signed shorts read in order as the vector's components.
      if ((flags & -2095917885 * StateFlag.DIRECTION.mask) != 0) {
         this.direction = Vector3.create(buffer.readShort(892091842), buffer.readShort(892091842), buffer.readShort(892091842));
      } else {
         this.direction = Vector3.create(-50.0F, -60.0F, -50.0F);
      }

      if ((flags & StateFlag.AMBIENT_COLOUR.mask * -2095917885) != 0) {
         this.ambientColour = buffer.readInt(1302115923) * -1585112223;
      } else {
         this.ambientColour = 933935016;
      }

      if ((flags & -2095917885 * StateFlag.OFFSET.mask) != 0) {
         this.offset = buffer.readUnsignedShort() * -1485707977;
      } else {
         this.offset = 0;
      }

      // The texture id is resolved through the renderer; without the flag the shared sky blend
      // state is used.
      if ((flags & StateFlag.TEXTURE.mask * -2095917885) != 0) {
         int textureId = buffer.readUnsignedShort();
         this.blendState = renderer.getTexture(textureId, 44615915);
      } else {
         this.blendState = TileRenderer.skyBlendState;
      }

   }

   /**
    * Computes a widget's layout width and height from its width and height modes and the parent
    * size. It may then clamp tiny or non-positive results, mark the widget as the camera target,
    * and queue a resize event.
    */
   static void layoutWidget(ObjectDefinitions definition, int parentWidth, int parentHeight, boolean notify, int dummy) {
      // The sizes are captured before any change so the notify check at the end can detect a
      // resize.
      int oldWidth = definition.layoutWidth * 471256771;
      int oldHeight = definition.layoutHeight * -1015179909;
      if(definition.widthMode == 0) {
         // Mode 0 uses a fixed size, mode 1 takes the parent size minus baseWidth, and mode 2 is a
         // fraction of the parent scaled by 16384. For example, baseWidth 8192 with a parent of 600
         // gives 300.
         definition.layoutWidth = definition.baseWidth * -195935579;
      } else if(definition.widthMode == 1) {
         definition.layoutWidth = (parentWidth - definition.baseWidth * 309823919) * 2021773803;
      } else if(definition.widthMode == 2) {
         definition.layoutWidth = (309823919 * definition.baseWidth * parentWidth >> 14) * 2021773803;
      }

      if(definition.heightMode == 0) {
         definition.layoutHeight = definition.baseHeight * 1451419325;
      } else if(1 == definition.heightMode) {
         definition.layoutHeight = 711000499 * (parentHeight - 1652153807 * definition.baseHeight);
      } else if(2 == definition.heightMode) {
         definition.layoutHeight = 711000499 * (parentHeight * (definition.baseHeight * 1652153807) >> 14);
      }

      // Mode 4 derives width from the height just computed, using the aspect pair. If the aspect
      // values come to 16 and 9 and the height to 90, the width becomes 160. The integer division
      // throws ArithmeticException if the divisor comes to zero.
      if(definition.widthMode == 4) {
         definition.layoutWidth = 2021773803 * (-872278043 * definition.aspectWidth * (definition.layoutHeight * -1015179909) / (definition.aspectHeight * -1536177795));
      }

      // Height mode 4 runs after width, so it uses the final width. When both modes are 4, width
      // is taken from the height left by the previous layout.
      if(4 == definition.heightMode) {
         definition.layoutHeight = 711000499 * (-1536177795 * definition.aspectHeight * (definition.layoutWidth * 471256771) / (definition.aspectWidth * -872278043));
      }

      // Clamping applies only when the client enables it and either the layout state has flags set
      // or the definition type is zero.
      if(client.clampLayout && (-1950262447 * client.getLayoutState(definition).flags != 0 || 1150035485 * definition.definitionType == 0)) {
         // When both sizes are under 5, both are replaced together. Otherwise only a non-positive
         // side is replaced.
         if(-1015179909 * definition.layoutHeight < 5 && definition.layoutWidth * 471256771 < 5) {
            definition.layoutHeight = -739964801;
            definition.layoutWidth = 1518934423;
         } else {
            if(definition.layoutHeight * -1015179909 <= 0) {
               definition.layoutHeight = -739964801;
            }

            if(definition.layoutWidth * 471256771 <= 0) {
               definition.layoutWidth = 1518934423;
            }
         }
      }

      // The definition becomes client.cameraTarget when its stored rotation value matches the
      // shared ObjectDefinitions key.
      if(1740125803 * definition.modelRotation == ObjectDefinitions.hashKeyD * -1526501833) {
         client.cameraTarget = definition;
      }

      // An event is queued only when the caller asks for one, attachments exist, and at least one
      // dimension actually changed; the event carries the definition and its attachments.
      if(notify && definition.attachments != null && (oldWidth != 471256771 * definition.layoutWidth || oldHeight != -1015179909 * definition.layoutHeight)) {
         ScriptEvent event = new ScriptEvent();
         event.component = definition;
         event.arguments = definition.attachments;
         client.thirdEventQueue.addLast(event, 1895210690);
      }

   }
}
