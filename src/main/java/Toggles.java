/**
 * Holds the option whose state scripts read as a flag.
 */
public class Toggles {

    static ClientStatics toggle;
}
