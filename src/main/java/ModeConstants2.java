/**
 * Holds four shared instances, modeA to modeD, plus four final aliases that point to the same
 * objects, so MALE == modeA and the other pairs hold by identity too.
 */
public class ModeConstants2 {

    static ModeConstants2 modeA = new ModeConstants2();
    static ModeConstants2 modeB = new ModeConstants2();
    static ModeConstants2 modeC = new ModeConstants2();
    static ModeConstants2 modeD = new ModeConstants2();
    static ClientHolder nextState;
    static final ModeConstants2 MALE = modeA;
    static final ModeConstants2 FEMALE = modeB;
    static final ModeConstants2 NOTED = modeC;
    static final ModeConstants2 PLACEHOLDER = modeD;

    ModeConstants2() {
    }
}
