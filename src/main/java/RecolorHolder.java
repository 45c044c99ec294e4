/**
 * Holds the recolour tables the defaults file supplies.
 */
public class RecolorHolder {

    static short[][] recolorTables;
}
