/** Gains that pan a sound by its direction and distance from the camera. */
public interface PanSource extends EffectCallback {
   void computePan(Object controller, float[] gains, Object[] args);

   void computePanWithIndex(Object controller, float[] gains, Object[] args, int dummy);

   default void onSamples(Object controller, float[] gains, Object[] args, int dummy) {
      this.computePanWithIndex(controller, gains, args, dummy);
   }
}
