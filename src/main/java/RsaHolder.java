/** The master index checker, made once by the loading stage that needs it. */
public class RsaHolder {
    static RsaChecker rsaChecker;
}
