/**
 * Where the last typed chat command got to.
 */
public class CommandState {
   static final CommandState sent = new CommandState();
}
