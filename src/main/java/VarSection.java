/**
 * The var domain NPC vars belong to.
 */
public class VarSection {

    static final TwitchHolder SECTION_NPC = AxisType.Y;
}
