/**
 * Maps AWT key codes to the client's key codes; -1 marks a key the client ignores (AwtInputHandler
 * fills it).
 */
public class KeyMapTables {

    static int[] keyCodes = new int[521];
}
