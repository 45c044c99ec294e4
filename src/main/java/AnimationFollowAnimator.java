/**
 * Makes a camera follow a running animation. A decode method reads an animation key id, a frame
 * number, an offset and a rotate flag, then builds the animation through the controller's host.
 * Each advance step copies the animation's transform vector into trackedPosition and passes it,
 * with basePosition and scratch, to the controller's applyCameraMode. The position getters return
 * a new vector holding trackedPosition or basePosition plus the offset, which is rotated by the
 * animation when the flag is set. The readiness checks fail while basePosition.x still holds the
 * NaN set by the constructor, and the render methods build a look-at matrix from the tracker
 * position toward getPosition.
 */
public class AnimationFollowAnimator extends Animator2 {
   // When set, the offset is rotated by the animation's rotation before it is applied.
   boolean rotateOffset;
   /**
    * Added to every position returned; decode writes into this same instance and setState sets its
    * values, so the field itself is never replaced.
    */
   Vector3 offset;
   /**
    * Null until a decode or setState call; the advance and animation-rebuild methods do nothing
    * while it is null.
    */
   AnimInstance animation;
   /**
    * Given to applyCameraMode by reference and used as the base of getPosition and
    * getStartPosition; its NaN x component is what every readiness check tests.
    */
   Vector3 basePosition;
   Vector3 scratch;
   /**
    * Holds the last vector read from the animation's transform; stays NaN until the first advance
    * step that runs with an animation.
    */
   Vector3 trackedPosition;

   @Override
   public boolean hasKeyframes(int ignored) {
      // Uses the same NaN test as isReady, isAnimated, isLoaded and hasFrames.
      return !Float.isNaN(this.basePosition.x);
   }

   @Override
   public Vector3 getMidPosition() {
      // Works on copies so the fields are untouched; for example tracked (10, 0, 5) with offset
      // (1, 2, 0) and no rotation gives (11, 2, 5).
      Vector3 position = Vector3.copy(this.trackedPosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         // Only the copy is rotated, so the stored offset stays in its unrotated form for the next
         // call.
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      // The temporary offset copy is reset once its values are added, while the sum is handed to
      // the caller.
      adjustedOffset.reset();
      return position;
   }

   @Override
   public void advanceTimed(float delta, int ignored) {
      if (this.animation != null) {
         // The position is refreshed from the animation before the controller call, so
         // applyCameraMode works with the current frame rather than the previous one.
         this.trackedPosition.set(this.animation.getTransform(-957235926).getVector((byte)7));
         // basePosition and scratch are passed by reference, so whatever the controller writes
         // into them is what getPosition and the readiness checks later read.
         this.cameraController.applyCameraMode(false, delta, this.basePosition, this.cameraController.getTrackerRotation((byte)-120), this.trackedPosition, this.scratch, (byte)-25);
      }
   }

   @Override
   public void advance(float delta) {
      if (this.animation != null) {
         // Same refresh-then-apply sequence as advanceTimed, driven by a plain delta.
         this.trackedPosition.set(this.animation.getTransform(-968824255).getVector((byte)-7));
         this.cameraController.applyCameraMode(false, delta, this.basePosition, this.cameraController.getTrackerRotation((byte)-82), this.trackedPosition, this.scratch, (byte)-39);
      }
   }

   @Override
   public Vector3 getPosition(int ignored) {
      // Based on basePosition rather than trackedPosition; while the base is still NaN every
      // component of the result is NaN, because NaN plus any number is NaN.
      Vector3 position = Vector3.copy(this.basePosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }

   /**
    * Base and tracked positions start as NaN so that "not yet positioned" can be told apart from
    * any real coordinate.
    */
   public AnimationFollowAnimator(CameraController controller) {
      super(controller);
      this.offset = new Vector3();
      this.basePosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
      this.trackedPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
      this.scratch = new Vector3();
   }

   /**
    * Returns the live field rather than a copy, so a caller that changes it changes this
    * animator's state.
    */
   public Vector3 getBasePositionRaw() {
      return this.basePosition;
   }

   @Override
   public Vector3 getCurrentPosition(int ignored) {
      Vector3 position = Vector3.copy(this.trackedPosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }

   public void refreshAnimation(byte ignored) {
      if (this.animation != null) {
         // Rebuilds the animation from the current instance's key and frame and replaces the old
         // instance; reloadAnimation, rebindAnimation and recreateAnimation follow the same steps.
         this.animation = this.cameraController.getHost(-1672362570).createAnimation(this.animation.getKey((byte)-84), this.animation.getFrame(1911631650), -148523501);
      }
   }

   @Override
   public void decodeA(RSByteBuffer buffer) {
      // Buffer layout: unsigned byte key id, unsigned short frame, the offset, then one flag byte;
      // the reads must keep this order to match the data.
      AnimationKey key = GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short)-16892), (byte)-30);
      int frame = buffer.readUnsignedShort();
      this.animation = this.cameraController.getHost(-1361843755).createAnimation(key, frame, -1322121708);
      this.offset.decode(buffer);
      int flag = buffer.readUnsignedByte((short)-25095);
      // Only the exact value 1 enables rotation, so flag 0 and flag 2 both leave the offset
      // unrotated.
      if (flag == 1) {
         this.rotateOffset = true;
      } else {
         this.rotateOffset = false;
      }
   }

   @Override
   public void decodeC(RSByteBuffer buffer) {
      // Same layout and result as decodeA.
      AnimationKey key = GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short)-21339), (byte)6);
      int frame = buffer.readUnsignedShort();
      this.animation = this.cameraController.getHost(-1476048837).createAnimation(key, frame, -359709314);
      this.offset.decode(buffer);
      int flag = buffer.readUnsignedByte((short)-27449);
      if (flag == 1) {
         this.rotateOffset = true;
      } else {
         this.rotateOffset = false;
      }
   }

   @Override
   public void decodeFull(RSByteBuffer buffer) {
      // Same layout as the other decode variants; the previous animation and offset are
      // overwritten.
      AnimationKey key = GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short)-32062), (byte)15);
      int frame = buffer.readUnsignedShort();
      this.animation = this.cameraController.getHost(-1806834539).createAnimation(key, frame, -1949970549);
      this.offset.decode(buffer);
      int flag = buffer.readUnsignedByte((short)-3550);
      if (flag == 1) {
         this.rotateOffset = true;
      } else {
         this.rotateOffset = false;
      }
   }

   /**
    * Also returns the live basePosition reference, not a copy.
    */
   public Vector3 getBasePosition(int ignored) {
      return this.basePosition;
   }

   @Override
   public boolean isReady() {
      return !Float.isNaN(this.basePosition.x);
   }

   @Override
   public void advanceSmooth(float delta) {
      if (this.animation != null) {
         this.trackedPosition.set(this.animation.getTransform(-1417187338).getVector((byte)-67));
         this.cameraController.applyCameraMode(false, delta, this.basePosition, this.cameraController.getTrackerRotation((byte)-66), this.trackedPosition, this.scratch, (byte)-106);
      }
   }

   public void reloadAnimation() {
      if (this.animation != null) {
         this.animation = this.cameraController.getHost(-1525434354).createAnimation(this.animation.getKey((byte)-126), this.animation.getFrame(1911631650), 60815035);
      }
   }

   @Override
   public boolean isAnimated() {
      return !Float.isNaN(this.basePosition.x);
   }

   @Override
   public void renderAt(AnimStarter context, Matrix matrix, int originX, int originZ, float delta) {
      // Eye and target are moved into the same local frame; tracker (3200, 40, 3300) with origin
      // (3072, 3200) gives eye (128, -40, 100).
      Vector3 eye = Vector3.copy(this.cameraController.getTrackerPosition(1453284320));
      eye.x -= (float)originX;
      eye.z -= (float)originZ;
      eye.y *= -1.0F;
      // The target is the base position plus the offset, so it is NaN until basePosition has been
      // filled.
      Vector3 target = this.getPosition(2001171797);
      target.x -= (float)originX;
      target.z -= (float)originZ;
      target.y *= -1.0F;
      // Builds the view from eye toward target, with (0, 1, 0) as the up vector.
      matrix.setPoints(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
      eye.reset();
      target.reset();
   }

   @Override
   public boolean isLoaded() {
      return !Float.isNaN(this.basePosition.x);
   }

   @Override
   public void renderLink(AnimStarter context, Matrix matrix, int originX, int originZ, float delta) {
      // Same eye and target construction as renderAt.
      Vector3 eye = Vector3.copy(this.cameraController.getTrackerPosition(-724019789));
      eye.x -= (float)originX;
      eye.z -= (float)originZ;
      eye.y *= -1.0F;
      Vector3 target = this.getPosition(1800356550);
      target.x -= (float)originX;
      target.z -= (float)originZ;
      target.y *= -1.0F;
      matrix.setPoints(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
      eye.reset();
      target.reset();
   }

   @Override
   public Vector3 getOriginPosition() {
      Vector3 position = Vector3.copy(this.trackedPosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }

   @Override
   public void decodeB(RSByteBuffer buffer) {
      // Same layout as the other decode variants.
      AnimationKey key = GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short)-6822), (byte)-39);
      int frame = buffer.readUnsignedShort();
      this.animation = this.cameraController.getHost(-1201298542).createAnimation(key, frame, -2066922998);
      this.offset.decode(buffer);
      int flag = buffer.readUnsignedByte((short)-12722);
      if (flag == 1) {
         this.rotateOffset = true;
      } else {
         this.rotateOffset = false;
      }
   }

   @Override
   public void render(AnimStarter context, Matrix matrix, int originX, int originZ, float delta, int ignored) {
      // Same look-at construction as renderAt and renderLink.
      Vector3 eye = Vector3.copy(this.cameraController.getTrackerPosition(-511901724));
      eye.x -= (float)originX;
      eye.z -= (float)originZ;
      eye.y *= -1.0F;
      Vector3 target = this.getPosition(2029028790);
      target.x -= (float)originX;
      target.z -= (float)originZ;
      target.y *= -1.0F;
      matrix.setPoints(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
      eye.reset();
      target.reset();
   }

   @Override
   public Vector3 getTargetPosition() {
      // Same formula as getCurrentPosition: tracked position plus the offset, rotated when the
      // flag is set.
      Vector3 position = Vector3.copy(this.trackedPosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }

   public void setState(AnimInstance newAnimation, Vector3 newOffset, boolean rotate, int ignored) {
      // The animation is stored by reference, while the offset values are written into the
      // existing offset vector.
      this.animation = newAnimation;
      this.offset.set(newOffset);
      this.rotateOffset = rotate;
      newAnimation.getTransform(-1466145392);
   }

   @Override
   public void decode(RSByteBuffer buffer, int ignored) {
      // Same buffer layout as decodeA, decodeB and decodeC.
      AnimationKey key = GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short)-32271), (byte)-11);
      int frame = buffer.readUnsignedShort();
      this.animation = this.cameraController.getHost(-868726793).createAnimation(key, frame, 60292357);
      this.offset.decode(buffer);
      int flag = buffer.readUnsignedByte((short)-11865);
      if (flag == 1) {
         this.rotateOffset = true;
      } else {
         this.rotateOffset = false;
      }
   }

   public void rebindAnimation() {
      if (this.animation != null) {
         // Rebuilds from the current key and frame, like refreshAnimation.
         this.animation = this.cameraController.getHost(-1930293770).createAnimation(this.animation.getKey((byte)-33), this.animation.getFrame(1911631650), -1949122733);
      }
   }

   @Override
   public boolean hasFrames() {
      return !Float.isNaN(this.basePosition.x);
   }

   public void recreateAnimation() {
      if (this.animation != null) {
         // Rebuilds from the current key and frame, like refreshAnimation.
         this.animation = this.cameraController.getHost(-1291796884).createAnimation(this.animation.getKey((byte)-116), this.animation.getFrame(1911631650), -114089915);
      }
   }

   @Override
   public Vector3 getStartPosition() {
      // Same result as getPosition: the base position plus the offset.
      Vector3 position = Vector3.copy(this.basePosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }

   @Override
   public void rewind(float delta) {
      if (this.animation != null) {
         // Same refresh-then-apply step as advance; despite the name, it does not reverse the
         // animation.
         this.trackedPosition.set(this.animation.getTransform(-1345776442).getVector((byte)-33));
         this.cameraController.applyCameraMode(false, delta, this.basePosition, this.cameraController.getTrackerRotation((byte)-37), this.trackedPosition, this.scratch, (byte)-8);
      }
   }

   @Override
   public Vector3 getEndPosition() {
      // Same tracked-plus-offset formula as getTargetPosition.
      Vector3 position = Vector3.copy(this.trackedPosition);
      Vector3 adjustedOffset = Vector3.copy(this.offset);
      if (this.rotateOffset) {
         adjustedOffset.multiply(this.animation.getRotation(515741733));
      }

      position.add(adjustedOffset);
      adjustedOffset.reset();
      return position;
   }
}
