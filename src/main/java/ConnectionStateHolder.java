/** The seed of the random wrapping the selected-item tooltip is drawn with. */
public class ConnectionStateHolder {
    static int globalCounter;
}
