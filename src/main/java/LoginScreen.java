/** Whether the login screen is enabled, as scripts read it. */
public class LoginScreen {
    static boolean enabled;
}
