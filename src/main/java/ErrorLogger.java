/**
 * The crash and error report: the error with the client's context (where it happened, or the
 * client's state), written to standard error, and sent to the game server as the error packet
 * (ErrorReport) while a game connection is open.
 */
public class ErrorLogger {
   static void reportError(String context, Throwable error, int dummy) {
      System.err.println("Error" + (context == null ? "" : " (" + context.trim() + ")") + ": " + error);
      error.printStackTrace();
      if (client.connection != null && client.connection.getSocket(dummy) != null) {
         new ErrorReport(Alignment.ALIGN_0, context == null ? "" : context.trim(), ErrorReport.reportCount++, error).reportError(dummy);
      }
   }

   static void report(String context, Throwable error, int dummy) {
      reportError(context, error, dummy);
   }
}
