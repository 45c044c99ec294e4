/** The lock canvas resizes run under. */
public class ClientContext {
    static final Object lock = new Object();
}
