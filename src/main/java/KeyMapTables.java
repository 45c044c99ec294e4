/**
 * Maps AWT key codes to the client's key codes; 0 marks a key the client ignores.
 */
public class KeyMapTables {

    static int[] keyCodes = new int[521];
}
