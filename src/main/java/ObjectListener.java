/** Told when a cache lets go of an entry, under four names; an eviction counts as a detach. */
public interface ObjectListener extends EvictionListener {
   void onRelease(Object value);

   void onDetach(Object value, int dummy);

   void onClose(Object value);

   void onDispose(Object value);

   default void onEvicted(Object value, int dummy) {
      this.onDetach(value, dummy);
   }
}
