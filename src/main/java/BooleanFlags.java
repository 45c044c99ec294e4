/**
 * Int constants for on (1) and off (0); the throwing constructor blocks instantiation.
 */
public class BooleanFlags {

   public static final int FLAG_ON = 1;
   public static final int FLAG_OFF = 0;


   BooleanFlags() throws Throwable {
      throw new Error();
   }
}
