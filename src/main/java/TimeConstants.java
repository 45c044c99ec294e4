/**
 * Holds three 365-day years in seconds (3 × 365 × 86400) and one shared int.
 */
public class TimeConstants {
   public final static long SECONDS_IN_THREE_YEARS = 94608000L;
   public static int cachedValue;

   TimeConstants() throws Throwable {
      throw new Error();
   }
}
