/**
 * Holds the loading bar's displayed percent, a per-frame counter, the camera's target height
 * offset, and runs a script's console command.
 */
public class CounterPair {

    static int displayedPercent;
    static int count;
    static int targetHeightOffset;

    static void process(String command, int dummy) {
        ClientUtils.handleDebugCommand(command, false, false, dummy);
    }
}
