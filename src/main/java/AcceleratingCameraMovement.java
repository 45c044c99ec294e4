/**
 * Advances a camera speed toward a target speed under a fixed acceleration each tick, and brakes
 * early enough to stop within the remaining gap. All three sampling methods run the same
 * computation on a speed, the gap between time and elapsed, and a time step delta. Acceleration
 * comes from getMaxBounds lengths on the camera controller and the target speed from
 * getOrbitPosition lengths. The segment, loop, step and data-reading hooks inherited from
 * SegmentedMovement are empty here, so this movement keeps no per-segment state of its own.
 */
public class AcceleratingCameraMovement extends SegmentedMovement {
   /**
    * No-op in this class, like the segment, step and data-reading hooks: advancing or loading
    * changes nothing here.
    */
   @Override
   void advanceLoop() {
   }

   /**
    * Returns the updated speed without storing it, so speed carries over between ticks only if the
    * caller passes the returned value back in; the trailing int is unused.
    */
   @Override
   float evaluateSegment(float time, float speed, float delta, int dummy) {
      float remaining = time - this.elapsed;
      // an infinite bound jumps straight to the target speed
      if(this.cameraController.getMaxBounds(-1915568291).x == Float.POSITIVE_INFINITY) {
         speed = this.cameraController.getOrbitPosition((byte)114).length();
      } else {
         // Time needed to stop from the current speed at acceleration magnitude a, that is speed /
         // a.
         float brakeTime = speed / this.cameraController.getMaxBounds(-1648145009).length();
         // Stopping distance speed²/(2a): for speed 10 and a 5, brakeTime is 2 and brakeDistance
         // is 10, so with only 8 remaining the branch below decelerates.
         float brakeDistance = speed / 2.0F * brakeTime;
         // slow down once the stopping distance exceeds what is left, otherwise speed up to the cap
         if(brakeDistance > remaining) {
            speed -= this.cameraController.getMaxBounds(-1962106183).length() * delta;
            // Deceleration bottoms out at zero rather than reversing direction.
            if(speed < 0.0F) {
               speed = 0.0F;
            }
         } else if(speed < this.cameraController.getOrbitPosition((byte)124).length()) {
            speed += this.cameraController.getMaxBounds(-1584153277).length() * delta;
            // An overshoot past the target is replaced by a getOrbitPosition length rather than
            // kept.
            if(speed > this.cameraController.getOrbitPosition((byte)113).length()) {
               speed = this.cameraController.getOrbitPosition((byte)124).length();
            }
         }
      }

      return speed;
   }

   @Override
   void advanceSegment(byte dummy) {
   }

   /**
    * Applies the same braking and acceleration rule as evaluateSegment, only without the trailing
    * int argument.
    */
   @Override
   float sampleBlend(float time, float speed, float delta) {
      float remaining = time - this.elapsed;
      if(this.cameraController.getMaxBounds(-1765189901).x == Float.POSITIVE_INFINITY) {
         speed = this.cameraController.getOrbitPosition((byte)103).length();
      } else {
         float brakeTime = speed / this.cameraController.getMaxBounds(-1629385569).length();
         float brakeDistance = speed / 2.0F * brakeTime;
         if(brakeDistance > remaining) {
            speed -= this.cameraController.getMaxBounds(-1789273692).length() * delta;
            if(speed < 0.0F) {
               speed = 0.0F;
            }
         } else if(speed < this.cameraController.getOrbitPosition((byte)102).length()) {
            speed += this.cameraController.getMaxBounds(-1927251996).length() * delta;
            if(speed > this.cameraController.getOrbitPosition((byte)125).length()) {
               speed = this.cameraController.getOrbitPosition((byte)117).length();
            }
         }
      }

      return speed;
   }

   public AcceleratingCameraMovement(CameraController controller) {
      super(controller);
   }

   /**
    * A third copy of the same rule, so all three methods have to be changed together to keep their
    * speeds consistent.
    */
   @Override
   float sampleCurve(float time, float speed, float delta) {
      float remaining = time - this.elapsed;
      if(this.cameraController.getMaxBounds(-1977530054).x == Float.POSITIVE_INFINITY) {
         speed = this.cameraController.getOrbitPosition((byte)113).length();
      } else {
         float brakeTime = speed / this.cameraController.getMaxBounds(-1875792494).length();
         float brakeDistance = speed / 2.0F * brakeTime;
         if(brakeDistance > remaining) {
            speed -= this.cameraController.getMaxBounds(-1758407387).length() * delta;
            if(speed < 0.0F) {
               speed = 0.0F;
            }
         } else if(speed < this.cameraController.getOrbitPosition((byte)102).length()) {
            speed += this.cameraController.getMaxBounds(-1838615102).length() * delta;
            if(speed > this.cameraController.getOrbitPosition((byte)126).length()) {
               speed = this.cameraController.getOrbitPosition((byte)109).length();
            }
         }
      }

      return speed;
   }

   @Override
   void readSegmentData(RSByteBuffer buffer, int count, byte dummy) {
   }

   @Override
   void advanceStep() {
   }

   @Override
   void readKeyData(RSByteBuffer buffer, int count) {
   }

   @Override
   void readCurveData(RSByteBuffer buffer, int count) {
   }

   /**
    * Fetches or creates the cached entry of kind 4 for id and submits it at once; dummy is unused.
    */
   public static void sendStateCommand(int id, int dummy) {
      CachedEntry command = SpriteProgressBar.getOrCreateCached(4, id);
      command.submit((byte) 4);
   }

}
