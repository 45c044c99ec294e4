/**
 * Reacts to a changed client variable by redrawing every interface area, since any widget may
 * show it.
 */
public class KeyEventHandler implements KeyHasher {
   static void onChange(int varId, int dummy) {
      GraphicsResourceProvider.resetFlags((byte) 0);
   }
}
