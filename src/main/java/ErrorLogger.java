/**
 * The crash and error report: the error with the client's context (where it happened, or the
 * client's state), written to standard error.
 */
public class ErrorLogger {
   static void reportError(String context, Throwable error, int dummy) {
      System.err.println("Error" + (context == null ? "" : " (" + context.trim() + ")") + ": " + error);
      error.printStackTrace();
   }

   static void report(String context, Throwable error, int dummy) {
      reportError(context, error, dummy);
   }
}
