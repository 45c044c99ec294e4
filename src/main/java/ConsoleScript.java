/**
 * Starts running lines as console input, from the first line and without a pause.
 */
public class ConsoleScript {
   static void run(String[] lines, byte dummy) {
      LoginManager2.scriptLines = lines;
      PollingRunnable.pauseEnd = 0L;
      ChatInput.pauseIndex = 0;
   }
}
