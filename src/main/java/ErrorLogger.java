/**
 * Logs an error the client recovers from, with where it happened.
 */
public class ErrorLogger {
   static void reportError(String context, Throwable error, int dummy) {
      System.err.println("Error" + (context == null ? "" : " in " + context) + ": " + error);
      error.printStackTrace();
   }

   static void report(String context, Throwable error, int dummy) {
      reportError(context, error, dummy);
   }
}
