/**
 * Abstract base for a 3D model. Subclasses supply vertex storage, drawing and the transform
 * primitives, and the shared code here runs skeletal animation and texture-coordinate mapping on
 * top of them. drawFrame, applyAnimationMask and applyFrameGroup look up a frame in a Skeleton and
 * call beginTransform. If canTransform refuses they go straight to releaseLock; otherwise they
 * pass each group through applyFrameTransforms and applyOrientedTransform into transformLabels or
 * transformLabelsMasked, then call finishTransform and releaseLock, while applyFrame calls
 * transformGroup directly. computeTextureMappings derives a centre and a scaled rotation matrix
 * per texture mapping through buildRotationMatrix, and the cylindrical, spherical and planar texel
 * methods project a point through such a matrix into a (u, v) pair. alignToGround samples a
 * HeightMap at the model's corners and tilts and lifts the model with rotateX, rotateZ and
 * translate.
 */
public abstract class AbstractModel
{
  protected boolean cached = false;
  
  public boolean enabled = true;
  
  /**
   * A float copy of Math.PI, so the texel mappings divide their atan2 and asin results in float
   * arithmetic.
   */
  static final float PI = (float) Math.PI;
  
  public abstract void setBrightness(int brightness);
  
  abstract void drawQuad(int startX, int startY, int endX, int endY);
  
  // Cylindrical texture mapping: the angle around the axis gives u, the height along it gives v.
  void computeTexelCoordsCylindrical(int px, int py, int pz, int cx, int cy, int cz, float[] mat, float scale, int flip, float heightOffset, float[] result) {
    // Moves the point into the mapping's frame: subtract the centre, then dot the offset with each
    // row of the row-major 3x3 mat, so row 0 yields x, row 1 y and row 2 z; any scale
    // buildRotationMatrix folded into a row scales that output axis.
    px -= cx;
    py -= cy;
    pz -= cz;
    float x = px * mat[0] + py * mat[1] + pz * mat[2];
    float y = px * mat[3] + py * mat[4] + pz * mat[5];
    float z = px * mat[6] + py * mat[7] + pz * mat[8];
    // atan2 returns -π..π, so dividing by 2π and adding 0.5 puts u in 0..1 around the axis: a
    // point along +z gives atan2(0, 1) = 0 and u = 0.5, and one along +x gives π/2, so u = 0.25 +
    // 0.5 = 0.75.
    float tmp = (float) Math.atan2(x, z) / (2.0f * PI);
    float u = tmp + 0.5F;
    // Only u is scaled, and only when the scale is not exactly 1.
    if (scale != 1.0F) {
      u *= scale;
    }

    // v is the rotated height plus 0.5 and the caller's offset, with no wrapping, so with
    // heightOffset 0 a rotated height of -0.5..0.5 maps to 0..1 and anything beyond falls outside
    // it.
    float v = 0.5F + y + heightOffset;
    // flip turns (u, v) by quarter turns: 1 gives (-v, u), 2 gives (-u, -v), 3 gives (v, -u), and
    // any other value, 0 included, leaves them as computed; e.g. (0.75, 0.5) under flip 1 becomes
    // (-0.5, 0.75).
    if (flip == 1) {
      float bal = u;
      u = -v;
      v = bal;
    } else if (flip == 2) {
      u = -u;
      v = -v;
    } else if (flip == 3) {
      float bal = u;
      u = v;
      v = -bal;
    }

    // Results go into the caller's array instead of a new one, so result needs at least two
    // elements and its first two are overwritten.
    result[0] = u;
    result[1] = v;
  }
  
  // Planar (cube) texture mapping: orientation selects which face of the box is projected.
  void computeTexelCoordsPlanar(int px, int py, int pz, int cx, int cy, int cz, int orientation, float[] mat, int rotateAngle, float x, float y, float z, float[] result) {
    // Same centring and rotation as the cylindrical mapping; the chosen face then keeps two of the
    // three rotated axes and drops the third.
    px -= cx;
    py -= cy;
    pz -= cz;
    float vx = px * mat[0] + py * mat[1] + pz * mat[2];
    float vy = px * mat[3] + py * mat[4] + pz * mat[5];
    float vz = px * mat[6] + py * mat[7] + pz * mat[8];

    float u;
    float v;
    // orientation numbers the faces as getDominantAxis does (0/1 y, 2/3 z, 4/5 x), so the y faces
    // take x and z, the z faces x and y, and the x faces z and y, with signs that differ per face.
    // The final else covers 5 and any value outside 0..4. The x, y and z parameters are offsets
    // added to the matching axis before 0.5 is added.
    if (orientation == 0) {
      u = vx + x + 0.5F;
      v = -vz + z + 0.5F;
    } else if (orientation == 1) {
      u = vx + x + 0.5F;
      v = vz + z + 0.5F;
    } else if (orientation == 2) {
      u = -vx + x + 0.5F;
      v = -vy + y + 0.5F;
    } else if (orientation == 3) {
      u = vx + x + 0.5F;
      v = -vy + y + 0.5F;
    } else if (orientation == 4) {
      u = vz + z + 0.5F;
      v = -vy + y + 0.5F;
    } else {
      u = -vz + z + 0.5F;
      v = -vy + y + 0.5F;
    }

    // rotateAngle uses the same quarter-turn table as flip in the other two mappings: 1, 2 and 3
    // turn (u, v), and any other value leaves it.
    if (rotateAngle == 1) {
      float temp = u;
      u = -v;
      v = temp;
    } else if (rotateAngle == 2) {
      u = -u;
      v = -v;
    } else if (rotateAngle == 3) {
      float temp = u;
      u = v;
      v = -temp;
    }

    result[0] = u;
    result[1] = v;
  }
  
  public abstract void reset();
  
  // rotateAngle is in 1/256 turns; pitch is the cosine scaled by 32767.
  float[] buildRotationMatrix(int yaw, int pitch, int roll, int rotateAngle, float scaleX, float scaleY, float scaleZ) {
    // Both matrices are row-major 3x3, entry r * 3 + c; each row is later dotted with a point to
    // produce one output axis.
    float[] rotationY = new float[9];
    float[] rotation = new float[9];
    // With rotateAngle 64, a quarter turn, cosAngle is about 0 and sinAngle 1, so row 0 becomes
    // (0, 0, 1) and row 2 (-1, 0, 0) while row 1 stays (0, 1, 0): a turn about the y axis.
    float cosAngle = (float) Math.cos(rotateAngle * 0.024543693F);
    float sinAngle = (float) Math.sin(rotateAngle * 0.024543693F);
    float oneMinusCos = 1.0F - cosAngle;
    rotationY[0] = cosAngle;
    rotationY[1] = 0.0F;
    rotationY[2] = sinAngle;
    rotationY[3] = 0.0F;
    rotationY[4] = 1.0F;
    rotationY[5] = 0.0F;
    rotationY[6] = -sinAngle;
    rotationY[7] = 0.0F;
    rotationY[8] = cosAngle;
    // The second matrix is a rotation in the standard axis-angle form about the horizontal axis
    // (axisX, 0, axisY), with cosPitch as the cosine of its angle; the axis defaults to x when yaw
    // and roll are both zero.
    float[] pitchRotation = new float[9];
    float axisX = 1.0F;
    float axisY = 0.0F;
    float cosPitch = pitch / 32767.0F;
    // The sine is taken as the negative root, so pitch is expected within -32767..32767; beyond
    // that 1 - cosPitch² is negative and sqrt gives NaN. pitch 32767 gives cosPitch 1, sine 0 and
    // an identity pitchRotation.
    float sinPitch = -(float) Math.sqrt(1.0F - cosPitch * cosPitch);
    oneMinusCos = 1.0F - cosPitch;
    // Treating (yaw, roll) as an (x, z) vector, the axis (-roll, yaw) / len is perpendicular to it
    // in the horizontal plane; e.g. yaw 3 and roll 4 give len 5, axisX -0.8 and axisY 0.6.
    float len = (float) Math.sqrt(yaw * yaw + roll * roll);
    // When yaw and roll are both zero and cosPitch is exactly zero, the product is skipped and
    // rotation becomes the same array as rotationY, which the scaling below then changes in place
    // and returns.
    if (len == 0.0F && cosPitch == 0.0F) {
      rotation = rotationY;
    } else {
      if (len != 0.0F) {
        axisX = -roll / len;
        axisY = yaw / len;
      }

      // Diagonal entries follow cos + axis² · (1 - cos), off-diagonal ones mix the axis product
      // term with ± axis · sin; the middle row and column have no axis term because the axis has
      // no y part.
      pitchRotation[0] = cosPitch + axisX * axisX * oneMinusCos;
      pitchRotation[1] = axisY * sinPitch;
      pitchRotation[2] = axisY * axisX * oneMinusCos;
      pitchRotation[3] = -axisY * sinPitch;
      pitchRotation[4] = cosPitch;
      pitchRotation[5] = axisX * sinPitch;
      pitchRotation[6] = axisX * axisY * oneMinusCos;
      pitchRotation[7] = -axisX * sinPitch;
      pitchRotation[8] = cosPitch + axisY * axisY * oneMinusCos;
      // rotation = rotationY × pitchRotation, row by column, so for a point the pitch rotation
      // acts first and the y turn second.
      rotation[0] = rotationY[0] * pitchRotation[0] + rotationY[1] * pitchRotation[3] + rotationY[2] * pitchRotation[6];
      rotation[1] = rotationY[0] * pitchRotation[1] + rotationY[1] * pitchRotation[4] + rotationY[2] * pitchRotation[7];
      rotation[2] = rotationY[0] * pitchRotation[2] + rotationY[1] * pitchRotation[5] + rotationY[2] * pitchRotation[8];
      rotation[3] = rotationY[3] * pitchRotation[0] + rotationY[4] * pitchRotation[3] + rotationY[5] * pitchRotation[6];
      rotation[4] = rotationY[3] * pitchRotation[1] + rotationY[4] * pitchRotation[4] + rotationY[5] * pitchRotation[7];
      rotation[5] = rotationY[3] * pitchRotation[2] + rotationY[4] * pitchRotation[5] + rotationY[5] * pitchRotation[8];
      rotation[6] = rotationY[6] * pitchRotation[0] + rotationY[7] * pitchRotation[3] + rotationY[8] * pitchRotation[6];
      rotation[7] = rotationY[6] * pitchRotation[1] + rotationY[7] * pitchRotation[4] + rotationY[8] * pitchRotation[7];
      rotation[8] = rotationY[6] * pitchRotation[2] + rotationY[7] * pitchRotation[5] + rotationY[8] * pitchRotation[8];
    }

    // Each row is scaled by one factor, which scales the corresponding output axis of the texel
    // mapping, not the input point; e.g. scaleY 2 doubles the rotated height that feeds v.
    rotation[0] *= scaleX;
    rotation[1] *= scaleX;
    rotation[2] *= scaleX;
    rotation[3] *= scaleY;
    rotation[4] *= scaleY;
    rotation[5] *= scaleY;
    rotation[6] *= scaleZ;
    rotation[7] *= scaleZ;
    rotation[8] *= scaleZ;
    return rotation;
  }
  
  public abstract int getTextureCount();
  
  public abstract void setTextureScale(int scale);
  
  public abstract int getGroupCount();
  
  public abstract void setTransform(int rotateY, int scaleX, int scaleY, int scaleZ);
  
  public abstract void clearTextures();
  
  public abstract void rotateX(int angle);
  
  /**
   * Target of applyOrientedTransform when partMask is exactly 65535, and of applyAnimationMask's
   * type 0 call with an empty label array between its two passes.
   */
  abstract void transformLabels(int type, int[] labels, int x, int y, int z, int orientation, boolean isSolid);
  
  public abstract ComponentLink[] getComponentLinks();
  
  public abstract void scale(int x, int y, int z);
  
  public abstract void drawTexturedFaces(int yaw, int pitch, HeightMap surfaceXGrid, HeightMap surfaceZGrid, int tileX, int objectHeight, int tileY);
  
  abstract void transformVertices(int type, int[] labels, int x, int y, int z, int orientation, boolean isSolid);
  
  /**
   * Opens a transform; each animation entry point here calls it first and then checks
   * canTransform.
   */
  abstract void beginTransform();
  
  public abstract boolean hasTransparency();
  
  public final void drawFrame(Skeleton animationList, int groups, Skeleton nextFrame, int nextGroups, int remainingSteps, int animLength,
      int orientation, boolean isSolid) {
    // A group index of -1 means no frame: nothing is called, not even beginTransform.
    if (groups != -1) {
      beginTransform();
      // releaseLock runs on both branches, so a refused transform still closes what beginTransform
      // opened, and the frame is simply not applied.
      if (!canTransform()) {
        releaseLock();
      } else {
        GlyphTable frame = animationList.entries[groups];
        FrameBase base = frame.base;
        GlyphTable next = null;
        if (nextFrame != null) {
          next = nextFrame.entries[nextGroups];
          // Frames are interpolated only when both use the same FrameBase object, since group
          // indices are positions in that base; otherwise the next frame is dropped and the
          // current one is applied alone.
          if (next.base != base) {
            next = null;
          }
        }
        // A null mask and a partMask of 65535 send each group down the unmasked transformLabels
        // path, unless a group's own part mask in the base narrows it.
        applyFrameTransforms(base, frame, next, remainingSteps, animLength, orientation, null, false, isSolid, 65535, null);
        finishTransform();
        releaseLock();
      }
    }
  }
  
  public abstract AbstractModel copyModel(byte transparency, int light, boolean animMirror);
  
  public final void applyAnimationMask(Skeleton animationList, int animFrame, Skeleton patchAnimationList, int patchAnimFrame, int remainingSteps, int animLength,
      Skeleton nextFrame, int nextGroups, Skeleton currentFrame, int currentGroups, int remainingSteps2, int animLength2,
      boolean skipGroup[], boolean isSolid) {
    // Masked blending needs both a mask and a second frame index; otherwise this falls back to
    // drawFrame with orientation 0, interpolating towards the patch frame. When nextGroups is not
    // -1, nextFrame must be non-null, as it is indexed without a check.
    if (animFrame != -1) {
      if (skipGroup != null && nextGroups != -1) {
        beginTransform();
        if (!canTransform()) {
          releaseLock();
        } else {
          GlyphTable frame = animationList.entries[animFrame];
          FrameBase base = frame.base;
          GlyphTable patchFrame = null;
          if (patchAnimationList != null) {
            patchFrame = patchAnimationList.entries[patchAnimFrame];
            if (patchFrame.base != base) {
              patchFrame = null;
            }
          }
          // First pass, maskValue false: groups whose mask entry is true are skipped, except type
          // 0 groups, which pass in both passes.
          applyFrameTransforms(base, frame, patchFrame, remainingSteps, animLength, 0, skipGroup, false, isSolid, 65535, null);
          GlyphTable maskFrame = nextFrame.entries[nextGroups];
          GlyphTable nextMaskFrame = null;
          if (currentFrame != null) {
            nextMaskFrame = currentFrame.entries[currentGroups];
            if (nextMaskFrame.base != base) {
              nextMaskFrame = null;
            }
          }
          // Reset the origin before applying the masked groups.
          transformLabels(0, new int[0], 0, 0, 0, 0, isSolid);
          // Second pass, maskValue true: applies the groups whose mask entry is true, interpolated
          // towards nextMaskFrame by remainingSteps2 / animLength2; both passes use orientation 0.
          applyFrameTransforms(maskFrame.base, maskFrame, nextMaskFrame, remainingSteps2, animLength2, 0, skipGroup,
              true, isSolid, 65535, null);
          finishTransform();
          releaseLock();
        }
      } else {
        drawFrame(animationList, animFrame, patchAnimationList, patchAnimFrame, remainingSteps, animLength, 0, isSolid);
      }
    }
  }
  
  public final void applyFrame(Skeleton animationList, int animFrame) {
    if (animFrame != -1) {
      beginTransform();
      if (canTransform()) {
        GlyphTable frame = animationList.entries[animFrame];
        FrameBase base = frame.base;
        // No interpolation, orientation or mask here: only groups the base marks in directGroups
        // are applied, through transformGroup, and an entry with an origin first gets
        // transformGroup(0, 0, 0, 0).
        for (int index = 0; index < frame.transformCount; index++) {
          short group = frame.groupIndices[index];
          if (base.directGroups[group]) {
            if (frame.originIndices[index] != -1) {
              transformGroup(0, 0, 0, 0);
            }
            transformGroup(base.transformTypes[group], frame.transformX[index],
                frame.transformY[index], frame.transformZ[index]);
          }
        }
        finishTransform();
        releaseLock();
        // The success path releases the lock and returns here, so the releaseLock below runs only
        // when canTransform refuses.
        return;
      }
      releaseLock();
    }
  }
  
  // Applies one frame, interpolated towards the next frame by step / length when one is given.
  void applyFrameTransforms(FrameBase base, GlyphTable frame, GlyphTable nextFrame, int step, int length, int orientation,
      boolean[] mask, boolean maskValue, boolean isSolid, int partMask, int[] state) {
    // Interpolation happens only with a next frame and a nonzero step; step 0 means the current
    // frame exactly and uses the plain loop at the end. When interpolating, length must be
    // nonzero, or the integer divisions below throw ArithmeticException.
    if (nextFrame != null && step != 0) {
      int index = 0;
      int nextIndex = 0;
      // Walks group ids in order while index and nextIndex advance through each frame's entries, a
      // merge that relies on groupIndices being ascending in both frames; an entry passed over out
      // of order is never matched.
      for (int group = 0; group < base.groupCount * -1687610631; group++) {
        boolean inFrame = false;
        if (index < frame.transformCount && frame.groupIndices[index] == group) {
          inFrame = true;
        }
        boolean inNextFrame = false;
        if (nextIndex < nextFrame.transformCount && nextFrame.groupIndices[nextIndex] == group) {
          inNextFrame = true;
        }
        if (inFrame || inNextFrame) {
          // Masked-out groups still advance both cursors so the two frames stay aligned; type 0
          // groups are never masked out.
          if (mask != null && mask[group] != maskValue && base.transformTypes[group] != 0) {
            if (inFrame) {
              index++;
            }
            if (inNextFrame) {
              nextIndex++;
            }
          } else {
            int defaultValue = 0;
            int type = base.transformTypes[group];
            // A group missing from one frame interpolates from or towards a default of 0, or 128
            // for types 3 and 10, with no origin and no flags.
            if (type == 3 || type == 10) {
              defaultValue = 128;
            }
            int x;
            int y;
            int z;
            short origin;
            byte flags;
            if (inFrame) {
              x = frame.transformX[index];
              y = frame.transformY[index];
              z = frame.transformZ[index];
              origin = frame.originIndices[index];
              flags = frame.transformFlags[index];
              index++;
            } else {
              x = defaultValue;
              y = defaultValue;
              z = defaultValue;
              origin = -1;
              flags = 0;
            }
            int nextX;
            int nextY;
            int nextZ;
            short nextOrigin;
            byte nextFlags;
            if (inNextFrame) {
              nextX = nextFrame.transformX[nextIndex];
              nextY = nextFrame.transformY[nextIndex];
              nextZ = nextFrame.transformZ[nextIndex];
              nextOrigin = nextFrame.originIndices[nextIndex];
              nextFlags = nextFrame.transformFlags[nextIndex];
              nextIndex++;
            } else {
              nextX = defaultValue;
              nextY = defaultValue;
              nextZ = defaultValue;
              nextOrigin = -1;
              nextFlags = 0;
            }
            int resultX;
            int resultY;
            int resultZ;
            // Flag value 2 on the current entry or flag value 1 on the next one holds the current
            // values unchanged instead of interpolating.
            if ((flags & 2) == 0 && (nextFlags & 1) == 0) {
              if (type == 2) {
                // Rotations wrap at 16384 units; interpolate along the shorter way.
                int deltaX = nextX - x & 0x3fff;
                int deltaY = nextY - y & 0x3fff;
                int deltaZ = nextZ - z & 0x3fff;
                if (deltaX >= 8192) {
                  deltaX -= 16384;
                }
                if (deltaY >= 8192) {
                  deltaY -= 16384;
                }
                if (deltaZ >= 8192) {
                  deltaZ -= 16384;
                }
                // E.g. x 16000, nextX 200: (200 - 16000) & 0x3fff = 584, below 8192, so the path
                // runs forward through the wrap; step 1 of length 2 gives 16000 + 292 = 16292, and
                // step == length gives 16584 & 0x3fff = 200. The division truncates toward zero.
                resultX = x + deltaX * step / length & 0x3fff;
                resultY = y + deltaY * step / length & 0x3fff;
                resultZ = z + deltaZ * step / length & 0x3fff;
              } else if (type == 9) {
                int deltaX = nextX - x & 0x3fff;
                if (deltaX >= 8192) {
                  deltaX -= 16384;
                }
                // Type 9 interpolates only its first component, with the same 16384 wrap as type
                // 2, and forces the other two to 0.
                resultX = x + deltaX * step / length & 0x3fff;
                resultZ = 0;
                resultY = 0;
              } else if (type == 7) {
                // The first component wraps at 64.
                int deltaX = nextX - x & 0x3f;
                if (deltaX >= 32) {
                  deltaX -= 64;
                }
                // E.g. x 60, nextX 4: (4 - 60) & 0x3f = 8, so halfway gives 60 + 4 = 64, masked to
                // 0; y and z interpolate linearly without wrapping.
                resultX = x + deltaX * step / length & 0x3f;
                resultY = y + (nextY - y) * step / length;
                resultZ = z + (nextZ - z) * step / length;
              } else {
                // Every other type interpolates each component linearly; e.g. x 0, nextX 100, step
                // 1, length 3 gives 100 / 3 = 33.
                resultX = x + (nextX - x) * step / length;
                resultY = y + (nextY - y) * step / length;
                resultZ = z + (nextZ - z) * step / length;
              }
            } else {
              resultX = x;
              resultY = y;
              resultZ = z;
            }
            // An origin entry applies a type 0 transform with zero values to the origin's labels
            // before the group's own transform; the current frame's origin takes precedence over
            // the next frame's.
            if (origin != -1) {
              applyOrientedTransform(0, base.labels[origin], 0, 0, 0, orientation, isSolid,
                  partMask & base.partMasks[origin], state);
            } else if (nextOrigin != -1) {
              applyOrientedTransform(0, base.labels[nextOrigin], 0, 0, 0, orientation, isSolid,
                  partMask & base.partMasks[nextOrigin], state);
            }
            // Each call narrows partMask by the part mask stored for that group or origin, so even
            // a caller's 65535 reaches the masked path when the stored mask clears any of those
            // bits.
            applyOrientedTransform(type, base.labels[group], resultX, resultY, resultZ, orientation,
                isSolid, partMask & base.partMasks[group], state);
          }
        }
      }
      return;
    }
    // Plain path: entries are applied as stored, in entry order, with the same mask rule and
    // origin handling as above but no defaults, flags or wrapping.
    for (int index = 0; index < frame.transformCount; index++) {
      short group = frame.groupIndices[index];
      if (mask == null || mask[group] == maskValue || base.transformTypes[group] == 0) {
        short origin = frame.originIndices[index];
        if (origin != -1) {
          applyOrientedTransform(0, base.labels[origin], 0, 0, 0, orientation, isSolid,
              partMask & base.partMasks[origin], state);
        }
        applyOrientedTransform(base.transformTypes[group], base.labels[group],
            frame.transformX[index], frame.transformY[index],
            frame.transformZ[index], orientation, isSolid, partMask & base.partMasks[group],
            state);
      }
    }
  }
  
  // Rotates the transform values by orientation quarter turns before applying them.
  void applyOrientedTransform(int type, int[] labels, int x, int y, int z, int orientation, boolean isSolid, int partMask,
      int[] state) {
    // Orientation turns the transform by quarter turns through x and z. Types 0 and 1 turn as a
    // vector: orientation 1 maps (x, z) to (z, -x), 2 to (-x, -z), 3 to (-z, x); e.g. (10, 3)
    // under 1 becomes (3, -10). Orientation 0 and any other value change nothing.
    if (orientation == 1) {
      if (type != 0 && type != 1) {
        // Type 3 only swaps x and z under orientations 1 and 3 and is left alone under 2; types
        // other than 0 to 3 pass unchanged.
        if (type == 3) {
          int temp = x;
          x = z;
          z = temp;
        } else if (type == 2) {
          // Type 2 values are angles in 16384 units: under 1 (x, z) becomes (-z, x) and under 3
          // (z, -x), each wrapped into 0..16383, so x 100 and z 0 under 3 give x 0 and z 16284.
          int temp = x;
          x = -z & 0x3fff;
          z = temp & 0x3fff;
        }
      } else {
        int temp = -x;
        x = z;
        z = temp;
      }
    } else if (orientation == 2) {
      if (type != 0 && type != 1) {
        if (type == 2) {
          x = -x & 0x3fff;
          z = -z & 0x3fff;
        }
      } else {
        x = -x;
        z = -z;
      }
    } else if (orientation == 3) {
      if (type != 0 && type != 1) {
        if (type == 3) {
          int temp = x;
          x = z;
          z = temp;
        } else if (type == 2) {
          int temp = x;
          x = z & 0x3fff;
          z = -temp & 0x3fff;
        }
      } else {
        int temp = x;
        x = -z;
        z = temp;
      }
    }
    // A partMask of exactly 65535 uses transformLabels with orientation; any other value uses
    // transformLabelsMasked, which also gets state but not orientation.
    if (partMask != 65535) {
      transformLabelsMasked(type, labels, x, y, z, isSolid, partMask, state);
    } else {
      transformLabels(type, labels, x, y, z, orientation, isSolid);
    }
  }
  
  /**
   * Checked right after beginTransform; when false, the frame is not applied and releaseLock is
   * called at once.
   */
  abstract boolean canTransform();
  
  public abstract void setLighting(int ambientLevel, int angleSpread, int lightDirection);
  
  /**
   * Used instead of transformLabels whenever the combined partMask is not 65535; it receives the
   * caller's state array, which drawFrame and applyAnimationMask pass as null.
   */
  abstract void transformLabelsMasked(int type, int[] labels, int x, int y, int z, boolean isSolid, int partMask, int[] state);
  
  public abstract void translate(int x, int y, int z);
  
  /**
   * Called after all of a frame's groups are applied and before releaseLock.
   */
  abstract void finishTransform();
  
  public abstract void setSkin(int skin);
  
  public abstract void setAnimation(Matrix matrix, ProjectedCircle animationFrame, int breadthScale);
  
  public abstract boolean tryApplyAnimation(int priority, int id, Matrix rotationMatrix, boolean applyAll, int labelCount);
  
  public abstract boolean applyAnimation(int priority, int id, Matrix rotationMatrix, boolean applyAll, int labelCount);
  
  public abstract int getFaceCount();
  
  public abstract int getVertexCount();
  
  public abstract int getAlphaCount();
  
  // Builds the centre and orientation matrix of each texture mapping from the bounds of the faces using it.
  TextureMapping computeTextureMappings(ModelBuilder data, int[] faces, int faceCount) {
    int[] centerX = null;
    int[] centerY = null;
    int[] centerZ = null;
    float[][] matrices = null;
    // Without per-face mappings, every array stays null and the TextureMapping is built from
    // nulls.
    if (data.faceTextureMappings != null) {
      int mappingCount = data.textureMappingCount;
      int[] minX = new int[mappingCount];
      int[] maxX = new int[mappingCount];
      int[] minY = new int[mappingCount];
      int[] maxY = new int[mappingCount];
      int[] minZ = new int[mappingCount];
      int[] maxZ = new int[mappingCount];
      for (int mapping = 0; mapping < mappingCount; mapping++) {
        // Bounds start inverted so the first vertex replaces them; a mapping no face uses keeps
        // them, and its centre comes out as (2147483647 + -2147483647) / 2 = 0 without overflow.
        minX[mapping] = Integer.MAX_VALUE;
        maxX[mapping] = -2147483647;
        minY[mapping] = Integer.MAX_VALUE;
        maxY[mapping] = -2147483647;
        minZ[mapping] = Integer.MAX_VALUE;
        maxZ[mapping] = -2147483647;
      }
      for (int index = 0; index < faceCount; index++) {
        int face = faces[index];
        short mapping = data.faceTextureMappings[face];
        // Only mapping ids 0..32765 gather bounds; negative ids and 32766 or above are skipped.
        // Each counted face adds its three corner vertices.
        if (mapping > -1 && mapping < 32766) {
          for (int corner = 0; corner < 3; corner++) {
            short vertex;
            if (corner == 0) {
              vertex = data.triangleA[face];
            } else if (corner == 1) {
              vertex = data.triangleB[face];
            } else {
              vertex = data.triangleC[face];
            }
            int vx = data.vertexX[vertex];
            int vy = data.vertexY[vertex];
            int vz = data.vertexZ[vertex];
            if (vx < minX[mapping]) {
              minX[mapping] = vx;
            }
            if (vx > maxX[mapping]) {
              maxX[mapping] = vx;
            }
            if (vy < minY[mapping]) {
              minY[mapping] = vy;
            }
            if (vy > maxY[mapping]) {
              maxY[mapping] = vy;
            }
            if (vz < minZ[mapping]) {
              minZ[mapping] = vz;
            }
            if (vz > maxZ[mapping]) {
              maxZ[mapping] = vz;
            }
          }
        }
      }
      centerX = new int[mappingCount];
      centerY = new int[mappingCount];
      centerZ = new int[mappingCount];
      matrices = new float[mappingCount][];
      for (int mapping = 0; mapping < mappingCount; mapping++) {
        byte mappingType = data.textureMappingTypes[mapping];
        // Mappings of type 0 or below keep a centre of 0 and a null matrix.
        if (mappingType > 0) {
          // The centre is the middle of the bounding box, truncated toward zero; e.g. x from -10
          // to 25 gives 15 / 2 = 7.
          centerX[mapping] = (minX[mapping] + maxX[mapping]) / 2;
          centerY[mapping] = (minY[mapping] + maxY[mapping]) / 2;
          centerZ[mapping] = (minZ[mapping] + maxZ[mapping]) / 2;
          float scaleX;
          float scaleZ;
          float scaleY;
          // Type 1 scales only one of x and z from textureScaleX: a positive value sets scaleZ to
          // value / 1024 (2048 gives 2), a negative one sets scaleX to -value / 1024, and 0 leaves
          // both at 1. Its y scale, like each scale of type 2, is 64 divided by the stored value;
          // that is float division, so a zero gives infinity, not an exception.
          if (mappingType == 1) {
            int scale = data.textureScaleX[mapping];
            if (scale == 0) {
              scaleX = 1.0F;
              scaleZ = 1.0F;
            } else if (scale > 0) {
              scaleX = 1.0F;
              scaleZ = scale / 1024.0F;
            } else {
              scaleZ = 1.0F;
              scaleX = -scale / 1024.0F;
            }
            scaleY = 64.0F / data.textureScaleY[mapping];
          } else if (mappingType == 2) {
            scaleX = 64.0F / data.textureScaleX[mapping];
            scaleY = 64.0F / data.textureScaleY[mapping];
            scaleZ = 64.0F / data.textureScaleZ[mapping];
          } else {
            // Any other positive type scales each axis by its stored value / 1024.
            scaleX = data.textureScaleX[mapping] / 1024.0F;
            scaleY = data.textureScaleY[mapping] / 1024.0F;
            scaleZ = data.textureScaleZ[mapping] / 1024.0F;
          }
          // The three direction components become yaw, pitch and roll, and the rotation keeps its
          // low 8 bits, 0..255, the 1/256-turn range buildRotationMatrix expects.
          matrices[mapping] = buildRotationMatrix(data.textureDirectionX[mapping], data.textureDirectionY[mapping],
              data.textureDirectionZ[mapping], data.textureRotations[mapping] & 0xff, scaleX, scaleY, scaleZ);
        }
      }
    }
    return new TextureMapping(this, centerX, centerY, centerZ, matrices);
  }
  
  public abstract int getMinX();
  
  public abstract int getMinY();
  
  public abstract int getMinZ();
  
  public abstract int getMaxX();
  
  public abstract void sortFaces();
  
  public abstract void setFaceAlpha(int alpha);
  
  public abstract int getMaxY();
  
  public abstract int getMaxZ();
  
  public abstract int getPriority();
  
  public abstract void setTextureOffset(short textureIndex, short xOffset);
  
  public abstract int getLabelCount();
  
  public abstract AbstractModel copyModelVariant(byte transparency, int light, boolean animMirror);
  
  public abstract void setBounds(int priority, int type, int faceLabel, int light);
  
  public abstract boolean hasTextures();
  
  public abstract boolean hasAnimation();
  
  public abstract boolean isVisible();
  
  public abstract void applyMatrix(Matrix matrix);
  
  public abstract ComponentLink[] getFaceGroups();
  
  public abstract void setColorData(byte defaultHsl2, byte[] colours);
  
  public abstract int getWidth();
  
  public abstract void mergeFrom(AbstractModel model, int x, int y, int z, boolean flag);
  
  public abstract int getHeight();
  
  abstract void resetVertices();
  
  abstract void setVertexRange(int limit, int matchingKeyframe, int priority, int yScale);
  
  public abstract void rotateZ(int angle);
  
  public abstract void rotateY(int angle);
  
  public abstract void flipX();
  
  public abstract void flipY();
  
  public abstract void flipZ();
  
  /**
   * Used only by applyFrame; origin entries reach it as type 0 with zero values.
   */
  abstract void transformGroup(int type, int x, int y, int z);
  
  abstract void drawVertexGroup(int vertexGroup, int flags, int xOffset, int yOffset);
  
  public abstract void setScaleX(int scale);
  
  public abstract void setScaleY(int scale);
  
  public abstract ComponentLink[] getSkinGroups();
  
  public abstract void shear(int index, int i, int delta);
  
  public abstract void mirrorX();
  
  public abstract void mirrorY();
  
  public abstract void mirrorZ();
  
  public abstract void setOffset(int moveX, int moveY, int moveZ);
  
  public abstract void setAmbient(int ambient);
  
  abstract void releaseBuffers();
  
  public abstract void mergeFrameFrom(AbstractModel model, int x, int y, int z, boolean flag);
  
  // Tilts and lifts the model so that its footprint follows the ground heights at its four corners.
  void alignToGround(HeightMap heightMap, int x, int height, int z, int width, int length, int maxPitch, int maxRoll) {
    boolean tiltedX = false;
    boolean tiltedZ = false;
    boolean raised = false;
    // Corner offsets are half the footprint on each side of (x, z), truncated toward zero, so
    // width 5 samples at x - 2 and x + 2.
    int offsetX0 = -width / 2;
    int offsetZ0 = -length / 2;
    int height00 = heightMap.getHeightAt(x + offsetX0, z + offsetZ0, 1095912894);
    int offsetX1 = width / 2;
    int offsetZ1 = -length / 2;
    int height10 = heightMap.getHeightAt(x + offsetX1, z + offsetZ1, 1095912894);
    int offsetX2 = -width / 2;
    int offsetZ2 = length / 2;
    int height01 = heightMap.getHeightAt(x + offsetX2, z + offsetZ2, 1095912894);
    int offsetX3 = width / 2;
    int offsetZ3 = length / 2;
    int height11 = heightMap.getHeightAt(x + offsetX3, z + offsetZ3, 1095912894);
    // Each edge takes the lower of its two corners: back and front are the -z and +z edges, left
    // and right the -x and +x edges.
    int minBack = height00 < height10 ? height00 : height10;
    int minFront = height01 < height11 ? height01 : height11;
    int minRight = height10 < height11 ? height10 : height11;
    int minLeft = height00 < height01 ? height00 : height01;
    if (length != 0) {
      // 2607.59... converts radians to 1/16384 turns.
      int pitch = (int) (Math.atan2(minBack - minFront, length) * 2607.5945876176133) & 0x3fff;
      // A zero angle skips the rotation. Angles above 8192 tilt the other way and are clamped up
      // to 16384 - maxPitch, others down to maxPitch, and maxPitch 0 disables clamping. E.g. a
      // rise equal to length gives π/4, i.e. 2048; with maxPitch 1024 it becomes 1024, and the
      // opposite tilt, 14336, becomes 15360.
      if (pitch != 0) {
        if (maxPitch != 0) {
          if (pitch > 8192) {
            int limit = 16384 - maxPitch;
            if (pitch < limit) {
              pitch = limit;
            }
          } else if (pitch > maxPitch) {
            pitch = maxPitch;
          }
        }
        rotateX(pitch);
      }
    }
    // Roll is derived and clamped the same way from left minus right across width and applied with
    // rotateZ after the pitch; a zero width or length skips that axis.
    if (width != 0) {
      int roll = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
      if (roll != 0) {
        if (maxRoll != 0) {
          if (roll > 8192) {
            int limit = 16384 - maxRoll;
            if (roll < limit) {
              roll = limit;
            }
          } else if (roll > maxRoll) {
            roll = maxRoll;
          }
        }
        rotateZ(roll);
      }
    }
    // The lift uses the lower of the two diagonal sums, halved, minus height; e.g. corners 00, 10,
    // 01, 11 at 100, 120, 110, 90 give sums 190 and 230, so (190 >> 1) - 80 = 15 for height 80,
    // applied after both rotations.
    int offsetY = height00 + height11;
    if (height10 + height01 < offsetY) {
      offsetY = height10 + height01;
    }
    offsetY = (offsetY >> 1) - height;
    if (offsetY != 0) {
      translate(0, offsetY, 0);
    }
  }
  
  public abstract ModelBuffer fillBuffer(ModelBuffer buffer);
  
  abstract void smoothNormalsPass();
  
  abstract void clearVertexColors();
  
  abstract void computeNormals();
  
  abstract void computeBounds();
  
  // Returns the axis and sign of the largest component: 0/1 for y, 2/3 for z, 4/5 for x.
  int getDominantAxis(float x, float y, float z) {
    float absX = x < 0.0F ? -x : x;
    float absY = y < 0.0F ? -y : y;
    float absZ = z < 0.0F ? -z : z;
    // Ties go to x: y or z wins only when strictly larger than both others, so (1, 1, 0) gives 4,
    // and the zero vector gives 5 because x > 0 fails.
    if (absY > absX && absY > absZ) {
      if (y > 0.0F) {
        return 0;
      }
      return 1;
    }
    if (absZ > absX && absZ > absY) {
      if (z > 0.0F) {
        return 2;
      }
      return 3;
    }
    if (x > 0.0F) {
      return 4;
    }
    return 5;
  }
  
  AbstractModel() {}
  
  abstract void transformVerticesMasked(int type, int[] labels, int x, int y, int z, boolean isSolid, int partMask, int[] state);
  
  public abstract int getDepth();
  
  abstract void setVertexColor(int faceIndex, int seed, int flags, int colorValue);
  
  abstract void setFaceColor(int faceIndex, int flags, int colorA, int colorB);
  
  public abstract void setFaceLimit(int limit);
  
  public abstract ModelBuffer fillShadowBuffer(ModelBuffer buffer);
  
  public abstract void applySequenceFrame(Matrix label, int frameIndex, boolean reset);
  
  public abstract void drawTransformed(Matrix matrix, int flags, boolean reset);
  
  public abstract ComponentLink[] getSecondaryFaceGroups();
  
  public abstract void applyInverseMatrix(Matrix matrix);
  
  public abstract void applyNormalMatrix(Matrix matrix);
  
  public abstract ModelBuffer fillOutlineBuffer(ModelBuffer buffer);
  
  abstract void rebuildNormals();
  
  public abstract void orientVertexNormals();
  
  public final void applyFrameGroup(Skeleton animationList, int animGroup, Skeleton nextAnimationList, int nextFrame, int remainingSteps, int animLength,
      int orientation, int partMask, boolean isSolid, int[] state) {
    if (animGroup != -1) {
      beginTransform();
      if (!canTransform()) {
        releaseLock();
      } else {
        GlyphTable frame = animationList.entries[animGroup];
        FrameBase base = frame.base;
        GlyphTable next = null;
        if (nextAnimationList != null) {
          next = nextAnimationList.entries[nextFrame];
          if (next.base != base) {
            next = null;
          }
        }
        // Same flow as drawFrame, but partMask and state reach applyFrameTransforms, so a partMask
        // other than 65535 routes groups to transformLabelsMasked with that state.
        applyFrameTransforms(base, frame, next, remainingSteps, animLength, orientation, null, false, isSolid, partMask,
            state);
        finishTransform();
        releaseLock();
      }
    }
  }
  
  public abstract int getNormalCount();
  
  public abstract int getFrameCount();
  
  public abstract int getFrameIndex();
  
  public abstract int getColorCount();
  
  public abstract int getSkinCount();
  
  public abstract int getEdgeCount();
  
  public abstract int getIndexCount();
  
  public abstract ComponentLink[] getPrimaryGroups();
  
  public abstract boolean isLoaded();
  
  abstract void invalidateCache();
  
  public abstract int getShadowX();
  
  public abstract int getShadowY();
  
  public abstract int getShadowZ();
  
  public abstract void setFaceData(byte faceAlpha, byte[] faceColor);
  
  public abstract int getFaceDataSize();
  
  public abstract int getVertexGroupCount();
  
  public abstract void setType(int type);
  
  public abstract void setTextureLimit(int limit);
  
  public abstract int getLightX();
  
  public abstract int getLightY();
  
  public abstract int getLightZ();
  
  abstract void clearCache();
  
  public abstract byte[] getRawData();
  
  public abstract void drawLitFaces(int transparency, int depliteScale, HeightMap surfaceXGrid, HeightMap surfaceZGrid,
      int tileX, int objectHeight, int tileY);
  
  public abstract void setNormalOffset(short offsetX, short offsetY);
  
  public abstract void setUvOffset(short offsetU, short offsetV);
  
  public abstract void setAlphaData(byte defaultHsl2, byte[] alpha);
  
  public abstract void setTexelOffset(short offsetU, short offsetV);
  
  public abstract void setSkinOffset(short offsetU, short offsetV);
  
  public abstract void setViewport(int xCenter, int yCenter, int xMultiplier, int yMultiplier);
  
  public abstract void setClipRect(int xClipStart, int yClipStart, int xClipEnd, int yClipEnd);
  
  public abstract void setFogDepth(int color);
  
  public abstract void resetFog();
  
  public abstract void blendFrom(AbstractModel model, int x, int y, int z, boolean flag);
  
  public abstract ComponentLink[] getSecondaryGroups();
  
  public abstract ComponentLink[] getAttachedLinks();
  
  public abstract boolean hasVertexColors();
  
  public abstract int getLightIntensity();
  
  public abstract boolean isLit();
  
  public abstract boolean isStatic();
  
  public abstract byte[] getAlphaData();
  
  public abstract boolean hasShadow();
  
  public abstract boolean isTranslucent();
  
  public abstract AbstractModel createBlendedCopy(byte transparency, int light, boolean animMirror);
  
  public abstract void setHeight(int height);
  
  public abstract void setWidth(int width);
  
  public abstract void setDepth(int depth);
  
  public abstract void setTransparency(int transparency);
  
  public abstract void setQuality(int quality);
  
  abstract boolean isDrawable();
  
  abstract boolean hasFaces();
  
  public abstract void setSequence(Matrix label, ProjectedCircle frame, int ttl);
  
  public abstract void resetSequence();
  
  public abstract int getSequenceLength();
  
  public abstract void drawPicked(Matrix matrix, int flags, boolean reset);
  
  public abstract ComponentLink[] getCachedLinks();
  
  // Spherical texture mapping: longitude gives u, latitude gives v.
  void computeTexelCoordsSpherical(int px, int py, int pz, int cx, int cy, int cz, float[] mat, int flip, float heightOffset,
      float[] result) {
    // Centres and rotates the point as the cylindrical mapping does, then turns it into longitude
    // and latitude; unlike that mapping there is no u scale.
    px -= cx;
    py -= cy;
    pz -= cz;
    float x = px * mat[0] + py * mat[1] + pz * mat[2];
    float y = px * mat[3] + py * mat[4] + pz * mat[5];
    float z = px * mat[6] + py * mat[7] + pz * mat[8];
    float length = (float) Math.sqrt(x * x + y * y + z * z);
    float u = (float) Math.atan2(x, z) / (2.0f * PI) + 0.5F;
    // asin gives -π/2..π/2, so dividing by π and adding 0.5 puts v in 0..1 from bottom to top
    // before heightOffset; a point exactly at the centre has length 0, making y / length NaN and
    // so v NaN.
    float v = (float) Math.asin(y / length) / PI + 0.5F + heightOffset;
    if (flip == 1) {
      float temp = u;
      u = -v;
      v = temp;
    } else if (flip == 2) {
      u = -u;
      v = -v;
    } else if (flip == 3) {
      float temp = u;
      u = v;
      v = -temp;
    }
    result[0] = u;
    result[1] = v;
  }
  
  public abstract void setSecondaryOffset(short offsetU, short offsetV);
  
  /**
   * Called on every path that called beginTransform, whether or not canTransform allowed the
   * frame.
   */
  abstract void releaseLock();
  
  public abstract int getLockCount();

  /** Read by the menu builder: whether the extra option is offered on a walk hit. */
  public static boolean extraOptionEnabled;

  /** Read by the tooltip panel together with the option count. */
  public static boolean isLoaded;

  public boolean fresh = true;

  /**
   * Forwards to setAnimation, passing flags as its breadthScale argument.
   */
  public void render(Matrix matrix, ProjectedCircle circle, int flags) {
    setAnimation(matrix, circle, flags);
  }

  public abstract void applySequence(Matrix matrix);

  public abstract EntityDefinition[] getLabels();

  public abstract ModelState applyState(ModelState state);

  public abstract void commit();

  public abstract int getFootprint();

  public abstract boolean hasVisibleFaces();

  public abstract boolean intersects(int x, int y, Matrix matrix, boolean exact, int dummy);

  public abstract boolean isSolid();

  public abstract int getRadius();

  // Script hook ops: each pops a script and its arguments and attaches them to the widget.
  static final void applyItemAction(ObjectDefinitions widget, ScriptContext context, boolean flag, int count, ScriptState state, short dummy) {
    // Passes every argument unchanged to WidgetHooks.setHook; applyOperation and openInterface
    // below have the same body and differ only in name.
    WidgetHooks.setHook(widget, context, flag, count, state, dummy);
  }

  static final void applyOperation(ObjectDefinitions widget, ScriptContext context, boolean flag, int count, ScriptState state, short dummy) {
    WidgetHooks.setHook(widget, context, flag, count, state, dummy);
  }

  static final void openInterface(ObjectDefinitions widget, ScriptContext context, boolean flag, int count, ScriptState state, short dummy) {
    WidgetHooks.setHook(widget, context, flag, count, state, dummy);
  }

  /** Pops a string and makes it the widget's text. */
  static final void runSetLabel(ObjectDefinitions widget, ScriptContext context, ScriptState state, int dummy) {
    // dummy is narrowed to short, so values outside -32768..32767 wrap; e.g. 40000 becomes -25536.
    PathData.setWidgetText(widget, context, state, (short) dummy);
  }
}
