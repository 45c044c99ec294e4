/**
 * Shared colour tables and a scratch buffer, released when their last user is done.
 */
public class CounterHolder {
   static int[] rgbPalette;
   static int[] bgrPalette;
   static int colorUsers;
   static int bufferUsers;
   static int[] buffer;
}
