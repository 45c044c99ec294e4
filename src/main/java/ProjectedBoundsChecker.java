/**
 * Tests whether a 3D box, bounded by min/max X and Y and near/far Z, overlaps a screen rectangle
 * once projected. The corners go into the static xs, ys and zs arrays, which all instances share,
 * so calls must not run at the same time. Corners that fail the near-plane test are skipped. The
 * rest are divided through and scaled to screen space, and their bounding box is compared with the
 * rectangle.
 */
public class ProjectedBoundsChecker {
   public float maxX;
   public float maxY;
   public float nearZ;
   static float[] zs;
   public float farZ;
   static float[] xs;
   static float[] ys;
   public float minX;
   public float minY;

   static {
      xs = new float[8];
      ys = new float[8];
      zs = new float[8];
   }

   // Projects the eight box corners and tests their screen-space bounds against the given rectangle.
   public boolean intersectsProjectedRect(int x, int y, int width, int height, Matrix4 matrix, float screenX, float screenY, float scaleX, float scaleY) {
      boolean inBounds = false;
      // The bounds start at ±Float.MAX_VALUE so the first kept corner sets all four.
      float minx = 3.4028235E38F;
      float maxx = -3.4028235E38F;
      float miny = 3.4028235E38F;
      float maxy = -3.4028235E38F;
      // Corners 0–3 lie on nearZ and 4–7 on farZ. Within each group, bit 0 of the index picks maxX
      // and bit 1 picks maxY.
      ys[0] = this.minY;
      xs[0] = this.minX;
      zs[0] = this.nearZ;
      ys[1] = this.minY;
      xs[1] = this.maxX;
      zs[1] = this.nearZ;
      ys[2] = this.maxY;
      xs[2] = this.minX;
      zs[2] = this.nearZ;
      ys[3] = this.maxY;
      xs[3] = this.maxX;
      zs[3] = this.nearZ;
      ys[4] = this.minY;
      xs[4] = this.minX;
      zs[4] = this.farZ;
      ys[5] = this.minY;
      xs[5] = this.maxX;
      zs[5] = this.farZ;
      ys[6] = this.maxY;
      xs[6] = this.minX;
      zs[6] = this.farZ;
      ys[7] = this.maxY;
      xs[7] = this.maxX;
      zs[7] = this.farZ;

      for(int v = 0; v < 8; ++v) {
         float vx = xs[v];
         float vy = ys[v];
         float vz = zs[v];
         // The matrix is read column-major: elements[r + 4c] multiplies coordinate c into clip row
         // r. Elements 12–15 act as the translation for a w of 1.
         float clipZ = matrix.elements[2] * vx + matrix.elements[6] * vy + matrix.elements[10] * vz + matrix.elements[14];
         float clipW = matrix.elements[3] * vx + matrix.elements[7] * vy + matrix.elements[11] * vz + matrix.elements[15];
         // Only corners with clipZ >= -clipW are divided by clipW; the rest add nothing to the
         // bounds.
         if(clipZ >= -clipW) {
            float clipX = matrix.elements[0] * vx + matrix.elements[4] * vy + matrix.elements[8] * vz + matrix.elements[12];
            float clipY = matrix.elements[1] * vx + matrix.elements[5] * vy + matrix.elements[9] * vz + matrix.elements[13];
            // Example: clipX 0.5, clipW 1, scaleX 400 and screenX 400 give 400 + 400 × 0.5 = 600.
            float screenXi = screenX + scaleX * clipX / clipW;
            float screenYi = screenY + scaleY * clipY / clipW;
            if(screenXi < minx) {
               minx = screenXi;
            }

            if(screenXi > maxx) {
               maxx = screenXi;
            }

            if(screenYi < miny) {
               miny = screenYi;
            }

            if(screenYi > maxy) {
               maxy = screenYi;
            }

            inBounds = true;
         }
      }

      int right = x + width;
      int bottom = y + height;
      // The comparisons are strict, so a box that only touches an edge of the rectangle does not
      // count. If every corner was skipped, inBounds stays false and the result is false.
      if(inBounds && (float)right > minx && (float)x < maxx && (float)bottom > miny && (float)y < maxy) {
         return true;
      } else {
         return false;
      }
   }
}
