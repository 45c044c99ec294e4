/** Holds the session seeds of the last login request. */
public class ClientRuntimeException {
	static int[] seedValues;
}
