/**
 * The state of the last chat command the client sent.
 */
public class ChatCommandTracker {
   static CommandState state;
}
