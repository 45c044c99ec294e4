/**
 * The player recolour source colours of each body part; the defaults file supplies them.
 */
public class Cp1252Table {

    static short[][] sourceColours = new short[10][0];
}
