/** Works out the per-channel gains of a positional sound from its controller. */
public interface EffectCallback {
   void onSamples(Object controller, float[] gains, Object[] args, int dummy);
}
