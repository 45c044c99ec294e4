/**
 * Checks an index popped by a script: a negative one is invalid (-1).
 */
public class IndexResolver {
   static int resolveIndex(int index, byte dummy) {
      return index >= 0 ? index : -1;
   }
}
