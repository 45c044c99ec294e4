/**
 * Drops the soft-held interface caches so a following collection can reclaim them.
 */
public class GarbageCollectorRunner {
   static void runGc(int dummy) {
      ObjectDefinitions.clearCachesB();
      System.runFinalization();
   }
}
