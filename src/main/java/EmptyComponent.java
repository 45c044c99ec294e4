/**
 * Gives a ClientComponent whose reset, readVarValue, setIndex and readValue overrides do nothing,
 * so every key read for it is ignored and the buffer is left where it was. Two unrelated static
 * helpers share the class. smoothCamera eases the camera position and height toward one target
 * point, then turns pitch and yaw to face a second point. setFlagById sets one of three
 * rotation-block flags chosen by id.
 */
public class EmptyComponent extends ClientComponent {
  @Override
  public void reset() {
    
  }
  
  @Override
  void readVarValue(RSByteBuffer buffer, int key, int check) {
    
  }
  
  @Override
  public void setIndex(int index) {
    
  }
  
  @Override
  void readValue(RSByteBuffer buffer, int key) {
    
  }
  
  EmptyComponent(TwitchHolder holder, int id) {
    super(holder, id);
  }
  
  static final void smoothCamera(byte b) {
    int targetX = 256 + -714323456 * ClientStateManager.stateCounter;
    int targetY = CameraController.idCounter * -1307019776 + 256;
    // The target height is the value getTileHeight returns at the target for level
    // LoadingScreen.counter, minus CameraZState.baseZ.
    int targetHeight = (GameCanvas.getTileHeight(targetX, targetY, 436150667 * LoadingScreen.counter,
						 -1092194550)
			- CameraZState.baseZ * 1717328989);
    // At full speed the camera snaps straight to its target.
    if (1694107441 * TextureFilter.moveSpeed >= 100) {
      SceneCamera.cameraX
	= -1972849152 * ClientStateManager.stateCounter - 1913094400;
      PlayerStateCache.updateGeneration
	= CameraController.idCounter * -480690688 - 1066472192;
      AnimationDefinitions.instanceCount
	= ((GameCanvas.getTileHeight(874104703
				     * SceneCamera.cameraX,
				     -1414455579 * (PlayerStateCache
						    .updateGeneration),
				     436150667 * LoadingScreen.counter,
				     -752125678)
	    - 1717328989 * CameraZState.baseZ)
	   * -556727553);
    } else {
      // Each axis moves by a fixed step (sharedIndexB) plus moveSpeed thousandths of the remaining
      // gap, then clamps so it never passes the target; a gap of 1000, moveSpeed 50 and step 2
      // move it 52. The opposite-direction branch below cannot also fire afterwards, because the
      // value is then still short of the target or equal to it.
      if (SceneCamera.cameraX * 874104703 < targetX) {
	SceneCamera.cameraX
	  += (1878214681 * SceneLocation.sharedIndexB
	      + (targetX - 874104703 * SceneCamera.cameraX)
	      * (1694107441 * TextureFilter.moveSpeed) / 1000) * 864942207;
	if (SceneCamera.cameraX * 874104703 > targetX)
	  SceneCamera.cameraX = targetX * 864942207;
      }
      if (SceneCamera.cameraX * 874104703 > targetX) {
	SceneCamera.cameraX
	  -= 864942207 * (1694107441 * TextureFilter.moveSpeed
			  * (874104703
			     * SceneCamera.cameraX - targetX) / 1000
			  + 1878214681 * SceneLocation.sharedIndexB);
	if (SceneCamera.cameraX * 874104703 < targetX)
	  SceneCamera.cameraX = targetX * 864942207;
      }
      if (539360511 * AnimationDefinitions.instanceCount < targetHeight) {
	AnimationDefinitions.instanceCount
	  += ((targetHeight - 539360511 * AnimationDefinitions.instanceCount)
	      * (1694107441 * TextureFilter.moveSpeed) / 1000
	      + 1878214681 * SceneLocation.sharedIndexB) * -556727553;
	if (539360511 * AnimationDefinitions.instanceCount > targetHeight)
	  AnimationDefinitions.instanceCount = -556727553 * targetHeight;
      }
      if (AnimationDefinitions.instanceCount * 539360511 > targetHeight) {
	AnimationDefinitions.instanceCount
	  -= (1878214681 * SceneLocation.sharedIndexB
	      + (539360511 * AnimationDefinitions.instanceCount - targetHeight)
	      * (1694107441 * TextureFilter.moveSpeed) / 1000) * -556727553;
	if (539360511 * AnimationDefinitions.instanceCount < targetHeight)
	  AnimationDefinitions.instanceCount = -556727553 * targetHeight;
      }
      if (PlayerStateCache.updateGeneration * -1414455579 < targetY) {
	PlayerStateCache.updateGeneration
	  += 1321234157 * (1878214681 * SceneLocation.sharedIndexB + 1694107441 * TextureFilter.moveSpeed * (targetY - -1414455579 * PlayerStateCache.updateGeneration) / 1000);
	if (-1414455579 * PlayerStateCache.updateGeneration > targetY)
	  PlayerStateCache.updateGeneration = 1321234157 * targetY;
      }
      if (PlayerStateCache.updateGeneration * -1414455579 > targetY) {
	PlayerStateCache.updateGeneration
	  -= 1321234157 * (1694107441 * TextureFilter.moveSpeed
			   * (PlayerStateCache.updateGeneration
			      * -1414455579 - targetY)
			   / 1000 + 1878214681 * SceneLocation.sharedIndexB);
	if (PlayerStateCache.updateGeneration * -1414455579 < targetY)
	  PlayerStateCache.updateGeneration = 1321234157 * targetY;
      }
    }
    // A second point, with CameraTarget.heightOffset subtracted from its height, is the spot the
    // camera turns to face.
    targetX = 256 + ComponentFactory.instanceCount * 2074076672;
    targetY = 687586816 * AccessLevel.pendingCount + 256;
    targetHeight = (GameCanvas.getTileHeight(targetX, targetY, (LoadingScreen.counter
								* 436150667),
					     -910350583)
		    - CameraTarget.heightOffset * 1860155855);
    int deltaX = targetX - 874104703 * SceneCamera.cameraX;
    int deltaHeight = targetHeight - 539360511 * AnimationDefinitions.instanceCount;
    int deltaY = targetY - PlayerStateCache.updateGeneration * -1414455579;
    int distance = (int) Math.sqrt((double) (deltaY * deltaY + deltaX * deltaX));
    // 2607.59 is 16384 divided by 2π, so a full turn maps onto the 0–16383 range kept by the
    // 0x3fff mask; a 45° rise gives 2048.
    int pitch
      = ((int) (Math.atan2((double) deltaHeight, (double) distance)
		* 2607.5945876176133)
	 & 0x3fff);
    int yaw
      = ((int) (Math.atan2((double) deltaX, (double) deltaY)
		* -2607.5945876176133)
	 & 0x3fff);
    // Pitch is held between 1024 and 3072, which is 22.5° to 67.5°.
    if (pitch < 1024)
      pitch = 1024;
    if (pitch > 3072)
      pitch = 3072;
    // Pitch moves by a fixed step (unusedCounter) plus sharedSize thousandths of the gap. The step
    // is computed in eighths and shifted back by << 3, so it is a multiple of 8 before the
    // overshoot clamp.
    if (LocFlags.cameraPitch * -1925385541 < pitch) {
      LocFlags.cameraPitch += ((801861997 * CameraController2.unusedCounter
				+ -510766523 * AbstractDataStore.sharedSize
				* ((pitch - LocFlags.cameraPitch * -1925385541) >> 3)
				/ 1000) << 3) * 257196659;
      if (LocFlags.cameraPitch * -1925385541 > pitch)
	LocFlags.cameraPitch = pitch * 257196659;
    }
    if (-1925385541 * LocFlags.cameraPitch > pitch) {
      LocFlags.cameraPitch -= 257196659 * ((-510766523 * AbstractDataStore.sharedSize
					    * ((-1925385541 * LocFlags.cameraPitch - pitch) >> 3)
					    / 1000
					    + 801861997 * CameraController2.unusedCounter) << 3);
      if (LocFlags.cameraPitch * -1925385541 < pitch)
	LocFlags.cameraPitch = pitch * 257196659;
    }
    // Wrapping into ±8192 makes the camera turn the short way round; a yaw of 100 against a
    // current 16000 gives -15900, which becomes 484.
    int yawDelta = yaw - 1918452615 * ClientStatics.cameraYaw;
    if (yawDelta > 8192)
      yawDelta -= 16384;
    if (yawDelta < -8192)
      yawDelta += 16384;
    yawDelta >>= 3;
    if (yawDelta > 0) {
      ClientStatics.cameraYaw
	+= -233500105 * ((yawDelta * (-510766523 * AbstractDataStore.sharedSize) / 1000
			  + 801861997 * CameraController2.unusedCounter) << 3);
      // Masking keeps the stored yaw within 0–16383 after the step.
      ClientStatics.cameraYaw = -233500105 * (ClientStatics.cameraYaw * 1918452615
					      & 0x3fff);
    }
    if (yawDelta < 0) {
      ClientStatics.cameraYaw
	-= ((801861997 * CameraController2.unusedCounter
	     + -yawDelta * (-510766523 * AbstractDataStore.sharedSize) / 1000) << 3)
	   * -233500105;
      ClientStatics.cameraYaw = ((ClientStatics.cameraYaw * 1918452615 & 0x3fff)
				 * -233500105);
    }
    // If the remaining gap now has the opposite sign to the step taken, the turn overshot, and yaw
    // snaps to the target.
    int remainingDelta = yaw - ClientStatics.cameraYaw * 1918452615;
    if (remainingDelta > 8192)
      remainingDelta -= 16384;
    if (remainingDelta < -8192)
      remainingDelta += 16384;
    if ((remainingDelta < 0 && yawDelta > 0) || (remainingDelta > 0 && yawDelta < 0))
      ClientStatics.cameraYaw = yaw * -233500105;
    IdentityWeakCache.sharedCounter = 0;
  }
  
  /**
   * Only the first matching id is applied; an id that matches none of the three returns false and
   * changes nothing.
   */
  public static boolean setFlagById(int id, boolean value, byte b) {
    if (MapRegionCameraRenderer.unusedCounter * 822541677 == id) {
      MapRegionState.blockRotationZero = value;
      return true;
    }
    if (id == MapRegionCameraRenderer.cacheVersionB * -1750042161) {
      MapRegionState.blockRotationOne = value;
      return true;
    }
    if (MapRegionCameraRenderer.cacheVersionC * -869857361 == id) {
      MapRegionState.blockRotationTwo = value;
      return true;
    }
    return false;
  }
}
