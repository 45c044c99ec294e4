/**
 * The player recolour tables: the source colours of each body part, and the recolour table the
 * defaults file supplies.
 */
public class Cp1252Table {

    static short[][] sourceColours = new short[10][0];
    static short[] recolorTable;
}
