/** The layer a sound controller plays on; the frame update treats the primary (music) and secondary (jingle) layers apart. */
public class EffectLayer {
   static EffectLayer LAYER_PRIMARY = new EffectLayer();
   static EffectLayer LAYER_SECONDARY = new EffectLayer();
   static EffectLayer LAYER_FRAME = new EffectLayer();
   static EffectLayer LAYER_ACTOR_A = new EffectLayer();
   static EffectLayer LAYER_ACTOR_B = new EffectLayer();
   static EffectLayer LAYER_1986 = new EffectLayer();
   static EffectLayer LAYER_1987 = new EffectLayer();
   static EffectLayer EFFECT_LAYER_A = new EffectLayer();
   static EffectLayer defaultLayer = new EffectLayer();
   static EffectLayer OVERLAY = new EffectLayer();

   EffectLayer() {
   }

   /** Records a streaming event (its type and value) for the Twitch state the scripts read. */
   static void postEvent(int type, int value, int dummy) {
      TwitchBridge.pendingEvents.addLast(new int[]{type, value});
   }
}
