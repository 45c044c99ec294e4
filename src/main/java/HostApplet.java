/** The name the hosting page gave the applet. */
public class HostApplet {
    static String identifier;
}
