/**
 * The kinds of target the selected item or spell may act on, as bits (1 ground item, 2 NPC, 4
 * object, 8 and 0x10 players, 0x40 tiles).
 */
public class TargetState {
   static int pointCount;
}
