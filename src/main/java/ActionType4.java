/** The nineteen themes the server may set (SET_MODE_TWO), by id; the first is the default, in force until one is set and again after a login. */
public class ActionType4 implements Identifiable {
    /**
     * Ids run 0 to 18 in declaration order, so each constant's id is its position among the
     * nineteen themes.
     */
    static final ActionType4 FIRST = new ActionType4(0);
    static final ActionType4 SECOND = new ActionType4(1);
    static final ActionType4 THIRD = new ActionType4(2);
    static final ActionType4 FOURTH = new ActionType4(3);
    static final ActionType4 FIFTH = new ActionType4(4);
    static final ActionType4 SIXTH = new ActionType4(5);
    static final ActionType4 SEVENTH = new ActionType4(6);
    static final ActionType4 EIGHTH = new ActionType4(7);
    static final ActionType4 NINTH = new ActionType4(8);
    static final ActionType4 TENTH = new ActionType4(9);
    static final ActionType4 ELEVENTH = new ActionType4(10);
    static final ActionType4 TWELFTH = new ActionType4(11);
    static final ActionType4 THIRTEENTH = new ActionType4(12);
    static final ActionType4 FOURTEENTH = new ActionType4(13);
    static final ActionType4 FIFTEENTH = new ActionType4(14);
    static final ActionType4 SIXTEENTH = new ActionType4(15);
    static final ActionType4 SEVENTEENTH = new ActionType4(16);
    static final ActionType4 EIGHTEENTH = new ActionType4(17);
    static final ActionType4 NINETEENTH = new ActionType4(18);
    /**
     * DEFAULT, DEFAULT_ACTION and defaultType are the same object as FIRST, so an identity check
     * against any one of them matches the other three.
     */
    static final ActionType4 DEFAULT = FIRST;
    static final ActionType4 DEFAULT_ACTION = FIRST;
    static final ActionType4 defaultType = FIRST;

    /**
     * The id is stored as given, with no multiplier, so getId and getTypeId both return the plain
     * theme number.
     */
    final int id;

    ActionType4(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    int getTypeId(byte dummy) {
        return this.id;
    }
}
