/** Gains that fade a sound by how deep the camera stands inside a box swept around its source. */
public interface SweepCollider extends EffectCallback {
   void sweepCollide(Object source, float[] outResult, Object[] args);

   void sweepCollideIndexed(Object source, float[] outResult, Object[] args, int index);

   default void onSamples(Object controller, float[] gains, Object[] args, int dummy) {
      this.sweepCollideIndexed(controller, gains, args, dummy);
   }
}
