/** Whether the toolkit's secondary scene feature runs. */
public class SecondaryMode {
    static final SecondaryMode ACTIVE = new SecondaryMode();
    static final SecondaryMode INACTIVE = new SecondaryMode();
}
