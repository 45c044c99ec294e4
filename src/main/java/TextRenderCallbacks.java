/**
 * Callbacks of a text source drawn into an interface.
 */
public interface TextRenderCallbacks extends ScreenElement {
   public void drawPlainText(boolean unused);

   public boolean isSourceLoaded(int unused);

   /**
    * onBegin, onEnd, onPause and onResume return nothing, and the interface sets no order among
    * them, so the callers decide when each runs.
    */
   public void onBegin(byte unused);

   public void drawTextWithIndex(boolean unused, int unusedIndex);

   public boolean isSourceAvailable();

   public void onEnd();

   public void onPause();

   public void onResume();

   public void drawHighlightedText(boolean unused);

   public boolean isSourceReady();
}
