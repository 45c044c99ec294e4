/**
 * The cursor shown on target-mode menu entries.
 */
public class TargetCursors {
   static int targetCursor;
}
