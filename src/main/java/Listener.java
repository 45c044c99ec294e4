/** Receives the audio decoder's request for more input. */
public interface Listener {
   void onEvent(int dummy);
}
