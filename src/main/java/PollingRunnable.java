/*
 * Drives sound output from a background thread. While the owner's stopped flag is false, it takes
 * the owner's player map, asks every SoundPlayer listed under each key that is not paused to write
 * samples, and sleeps 50 ms between passes. run, runPollingLoop and runPollingLoopAlt carry the
 * same loop and differ only in the values passed to the calls. The class also holds three script
 * helpers that complement, push or replace values on a ScriptState's stacks.
 */
import java.util.HashMap;
import java.util.Iterator;

class PollingRunnable implements Runnable {
  static long pauseEnd;
  static long lastTime;
  SoundBufferCodec owner;
  static PacketBuilder packetState;
  
  PollingRunnable(SoundBufferCodec mixer) {
    owner = mixer;
  }
  
  @Override
  public void run() {
    try {
      while (!owner.stopped) {
	HashMap hashmap = owner.getPlayerMap(2071759474);
	Iterator iterator = hashmap.keySet().iterator();
	while (iterator.hasNext()) {
	  CameraPosState cameraposstate = (CameraPosState) iterator.next();
	  if (!cameraposstate.paused) {
	    SoundPlayer[] sounds = (SoundPlayer[]) hashmap.get(cameraposstate);
	    for (int i = 0; i < sounds.length; i++)
	      sounds[i].writeSamples(520355044);
	  }
	}
	ObjectFactory.sleep(50L);
      }
    } catch (Exception exception) {
      ErrorLogger.report(null, exception, 1702783578);
    }
  }
  
  public void runPollingLoop() {
    try {
      while (!owner.stopped) {
	HashMap hashmap = owner.getPlayerMap(1539897194);
	Iterator iterator = hashmap.keySet().iterator();
	while (iterator.hasNext()) {
	  CameraPosState cameraposstate = (CameraPosState) iterator.next();
	  if (!cameraposstate.paused) {
	    SoundPlayer[] sounds = (SoundPlayer[]) hashmap.get(cameraposstate);
	    for (int i = 0; i < sounds.length; i++)
	      sounds[i].writeSamples(2071893278);
	  }
	}
	ObjectFactory.sleep(50L);
      }
    } catch (Exception exception) {
      ErrorLogger.report(null, exception, 37101522);
    }
  }
  
  public void runPollingLoopAlt() {
    try {
      while (!owner.stopped) {
	HashMap hashmap = owner.getPlayerMap(-1088369879);
	Iterator iterator = hashmap.keySet().iterator();
	while (iterator.hasNext()) {
	  CameraPosState cameraposstate = (CameraPosState) iterator.next();
	  if (!cameraposstate.paused) {
	    SoundPlayer[] sounds = (SoundPlayer[]) hashmap.get(cameraposstate);
	    for (int i = 0; i < sounds.length; i++)
	      sounds[i].writeSamples(224861491);
	  }
	}
	ObjectFactory.sleep(50L);
      }
    } catch (Exception exception) {
      ErrorLogger.report(null, exception, 379175242);
    }
  }
  
  static final void negateTop(ScriptState scriptState, byte b) {
    // Pops the top int and pushes its bitwise complement, which leaves the pointer where it was; 5
    // becomes -6.
    int i = scriptState.intStack[(scriptState.intStackPointer -= 1542421643)
				 * -524809437];
    scriptState.intStack
      [((scriptState.intStackPointer += 1542421643) * -524809437) - 1]
      = ~i;
  }
  
  static final void pushInputReady(ScriptState scriptState, int i) {
    scriptState.intStack[((scriptState.intStackPointer += 1542421643)
			  * -524809437) - 1]
      = (ObjectKind.preferences.animations.isEnabled
	 ((byte) 82)) && RenderHolder.renderer.isAvailable() ? 1 : 0;
  }
  
  static final void pushStringOrEmpty(ScriptState scriptState, byte b) {
    SizeInfo sizeinfo
      = ((PathingEntity) scriptState.sceneEntity).getSizeInfo(1283379244);
    // A null size info puts the empty string where the name would go.
    if (sizeinfo == null)
      scriptState.objectStack
	[((scriptState.objectStackPointer -= 1703722911)
	  * 201286561) - 1]
	= "";
    else
      scriptState.objectStack[((scriptState.objectStackPointer
				-= 1703722911)
			       * 201286561) - 1]
	= sizeinfo.getName(-753366217);
  }
}
