/** Gains that fade a sound with its distance along a line. */
public interface FadeFunction extends EffectCallback {
   void fillFade(Object controller, float[] gains, Object[] args);

   void fillFadeIndexed(Object controller, float[] gains, Object[] args, int dummy);

   default void onSamples(Object controller, float[] gains, Object[] args, int dummy) {
      this.fillFadeIndexed(controller, gains, args, dummy);
   }
}
