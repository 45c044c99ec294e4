/**
 * The interface state a session shares with the item definitions it shows.
 */
public class SharedInterfaceHolder {
   ScriptContext root;
}
