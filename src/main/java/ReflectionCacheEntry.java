/**
 * The pending login request: its state, the address to connect to and the account id asked for.
 */
public class ReflectionCacheEntry {

    static int requestState;
    static IPAddress target;
    static long requestedId;
}
