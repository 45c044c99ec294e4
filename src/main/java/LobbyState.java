/** Whether chat is enabled for the session, as the login reply said. */
public class LobbyState {
    static boolean chatFlag;
}
