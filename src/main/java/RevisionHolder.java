/** The revision read from the configuration. */
public class RevisionHolder {
    static int revision;
}
