/**
 * Spawns an animation at a scene location chosen by a slot index read from the buffer. It passes
 * that location's scene coordinates, layer, type and orientation, with a final argument of 0, and
 * reset, play and stop each make the same call. isReady, isComplete and canProceed each report
 * only whether the animation definition's frames are loaded. The statics set a string result for
 * an object definition picked by a popped script argument, and read the value stored in the entry
 * that follows a key's node.
 */
public class LocationAnimationEffect extends ClientEffect {
   int animationId;

   int slotIndex;
   public static DefinitionCache definitionCache;

   LocationAnimationEffect(RSByteBuffer buffer) {
      super(buffer);
      this.slotIndex = buffer.readUnsignedShort() * 1563520459;
      // The reads must follow the buffer layout: an unsigned short slot, then a big smart
      // animation id.
      this.animationId = buffer.readBigSmart((byte) 57) * 1812457045;
   }

   @Override
   boolean isReady() {
      AnimationDefinitions animDef = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1027467005 * this.animationId, 188418709);
      return animDef.framesLoadedD(1065621038);
   }

   @Override
   boolean isComplete() {
      AnimationDefinitions animDef = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1027467005 * this.animationId, -1476718040);
      return animDef.framesLoadedD(562592132);
   }

   @Override
   boolean canProceed(int i) {
      AnimationDefinitions animDef = (AnimationDefinitions) DefinitionLoaders.animationLoader.getDefinition(1027467005 * this.animationId, -43752596);
      return animDef.framesLoadedD(1919077750);
   }

   @Override
   public void reset(byte i) {
      // The slot must index a present scene location; an out-of-range index throws, and a null
      // entry fails on the field reads.
      SceneLocation location = ViewportState.sceneLocations[-341946397 * this.slotIndex];
      RenderState.spawnAnimation(1250634563 * location.sceneX, 1546008567 * location.sceneY, -1408266329 * location.sceneZ, -1546199785 * location.colourTable.layer, 1048069175 * location.colourTable.type, 1667522049 * location.orientation, this.animationId * 1027467005, 0, (byte) 66);
   }

   @Override
   public void play() {
      SceneLocation location = ViewportState.sceneLocations[-341946397 * this.slotIndex];
      RenderState.spawnAnimation(1250634563 * location.sceneX, 1546008567 * location.sceneY, -1408266329 * location.sceneZ, -1546199785 * location.colourTable.layer, 1048069175 * location.colourTable.type, 1667522049 * location.orientation, this.animationId * 1027467005, 0, (byte) 107);
   }

   @Override
   public void stop() {
      SceneLocation location = ViewportState.sceneLocations[-341946397 * this.slotIndex];
      RenderState.spawnAnimation(1250634563 * location.sceneX, 1546008567 * location.sceneY, -1408266329 * location.sceneZ, -1546199785 * location.colourTable.layer, 1048069175 * location.colourTable.type, 1667522049 * location.orientation, this.animationId * 1027467005, 0, (byte) 5);
   }

   static final void executeSetAnimation(ScriptState script, int i) {
      int arg = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions od = ScriptOps3.getCachedDefinition(arg, 1445386687);
      // The upper 16 bits of the argument select the script context, so 0x00030005 picks context
      // 3.
      ScriptContext context = ObjectDefinitions.scriptContexts[arg >> 16];
      EventQueueUtil.setStringResult(od, context, script, 1239880459);
   }

   /**
    * Returns -1 when the key is absent, or when the node's next link is the list sentinel so that
    * no entry follows it; otherwise it returns the following entry's value.
    */
   public static int getNodeValue(int key, int i) {
      LinkedEntry node = (LinkedEntry) CacheManager.entryTable.get(key);
      if (node == null)
         return -1;
      if (node.nextDual == CacheManager.entryList.sentinel)
         return -1;
      return 1990167535 * ((LinkedEntry) node.nextDual).value;
   }
}
