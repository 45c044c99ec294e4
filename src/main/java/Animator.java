/**
 * Declares the contract for animators that are tied to a CameraController. The contract covers
 * reading initial and update state from an RSByteBuffer, writing that state back, and querying
 * position, values and progress. It also covers applying a progress value to height and collision
 * data in several modes. Alongside it sit static script handlers that read and fill ScriptState
 * stacks. A helper picks the shared font renderer and metrics from a grid indexed by font type and
 * zoom scale.
 */
public abstract class Animator {
   public static int instanceCount;
   CameraController cameraController;

   public abstract void readInitial(RSByteBuffer buffer);

   public abstract Vector3 getPosition(byte unused);

   public abstract boolean isFinished(byte unused);

   public abstract void renderTo(AnimStarter starter, int x, int y, int z);

   public abstract double[] getValuesAt(int index);

   public abstract TileCoordinate getModel(byte unused);

   public abstract float getFloatAt(int index);

   public abstract boolean isActive();

   public abstract void readUpdate(RSByteBuffer buffer, int length);

   public abstract void applyForward(float progress, int[][][] heights, CollisionMap collisionMap, int x, int z);

   public abstract float getScale();

   public abstract void applyBackward(float progress, int[][][] heights, CollisionMap collisionMap, int x, int z);

   public abstract boolean isComplete();

   public abstract boolean isLooping();

   /**
    * Stores the controller that subclasses reach through this package-private field.
    */
   Animator(CameraController cameraController) {
      this.cameraController = cameraController;
   }

   public abstract Vector3 getOrigin();

   public abstract void writeState(RSByteBuffer buffer);

   public abstract double[] getCurrentValues();

   public abstract double[] getTargetValues();

   public abstract double[] getDelta();

   public abstract TileCoordinate getModelCopy();

   public abstract float getSpeed();

   public abstract double[] getWeights();

   public abstract void applyStep(float progress, int[][][] heights, CollisionMap collisionMap, int x, int z);

   public abstract void renderSimple(AnimStarter starter, int x, int y);

   public abstract void applyFull(float progress, int[][][] heights, CollisionMap collisionMap, int x, int z, int unused);

   public abstract float getAlpha();

   public abstract void writeUpdate(RSByteBuffer buffer);

   static final void opGetLocalPlayerName(ScriptState state, int unused) {
      // Places the local player's world position, from getWorldPosition, in the object stack at
      // the slot given by the adjusted pointer.
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ScriptTable.localPlayer.getWorldPosition(2140430474);
   }

   static final void opGetFriendNames(ScriptState state, int unused) {
      // Reads an index from the int stack, then stores two values in the object stack: either the
      // entry's name and previous name, or two empty strings. Either way the object stack receives
      // two values.
      int index = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The entry comes from ignoreEntries only when the connection state is nonzero and the index
      // is below ignoreCount.
      if(-1951385619 * client.connectionState != 0 && index < 1050315841 * client.ignoreCount) {
         FriendEntry friend = client.ignoreEntries[index];
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = friend.name;
         if(friend.previousName != null) {
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = friend.previousName;
         } else {
            // A missing previous name becomes an empty string so that the second slot is still
            // filled.
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         }
      } else {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
      }

   }

   static void setRenderQuality(int fontType, int unused) {
      int typeIndex;
      // Font type 0, 1 or 2 selects a grid row; any other value returns and leaves the current
      // font as it is.
      if(fontType == 0) {
         typeIndex = 0;
      } else if(1 == fontType) {
         typeIndex = 1;
      } else {
         if(2 != fontType) {
            return;
         }

         typeIndex = 2;
      }

      // Pick the font set matching the current scale factor.
      int scaleIndex;
      if(2.0D == MapRegionRenderer.zoomScale) {
         scaleIndex = 0;
      } else if(MapRegionRenderer.zoomScale == 3.0D) {
         scaleIndex = 1;
      } else if(MapRegionRenderer.zoomScale == 4.0D) {
         scaleIndex = 2;
      } else if(6.0D == MapRegionRenderer.zoomScale) {
         scaleIndex = 3;
      } else {
         // A zoom of 8 or more shares the last column, while an unlisted zoom such as 5.0 returns
         // with nothing changed.
         if(!(MapRegionRenderer.zoomScale >= 8.0D)) {
            return;
         }

         scaleIndex = 4;
      }

      // Renderer and metrics come from the same cell, so measurement matches drawing; for example,
      // type 1 at zoom 4.0 reads cell [1][2].
      TierType.fontRenderer = MapRegionCameraRenderer.fontGrid[typeIndex][scaleIndex];
      CacheIndex.fontMetrics = MapRegionCameraRenderer.metricsGrid[typeIndex][scaleIndex];
   }
}
