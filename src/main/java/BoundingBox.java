/**
 * Tests whether a point lies inside an axis-aligned box placed around a center and, within that
 * box, inside a circle on the x/z plane around the same center. The bounds are stored as absolute
 * minimum and maximum coordinates, computed once from offsets. setBounds lets an instance be
 * reused for a new region without allocating.
 */
public class BoundingBox {
   int minZ;
   int centerY;
   int minY;
   /**
    * Stored squared so the test can compare dx*dx + dz*dz without a square root; a radius above
    * 46340 wraps in int arithmetic.
    */
   int radiusSquared;
   int centerX;
   int centerZ;
   int minX;
   int maxY;
   int maxX;
   int maxZ;

   // Inside the box and within the horizontal (x/z) radius of the center.
   public boolean isWithinSphere(int x, int y, int z) {
      // The box limits are inclusive but the radius test is strict. With center (0,0,0), radius 5
      // and offsets of ±10, the point (3,9,4) passes the box, but 9+16=25 is not below 25, so the
      // result is false. y never enters the radius test.
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.centerX;
               int dz = z - this.centerZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same test as isWithinSphere, step for step.
    */
   public boolean isWithinSphereCheck(int x, int y, int z) {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               int dx = x - this.centerX;
               int dz = z - this.centerZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   BoundingBox(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      // Offsets are relative to the center and added as given, so min offsets are normally
      // negative; a min offset above its max offset leaves no coordinate on that axis passing.
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Same computation as the constructor, overwriting every field.
    */
   void setBounds(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }
}
