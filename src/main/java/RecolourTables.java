/**
 * The player recolour replacement colours the defaults file supplies: [body part][source colour][body colour].
 */
public class RecolourTables {

    static short[][][] replacementColours;
}
