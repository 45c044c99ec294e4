/** Whether the toolkit's primary scene feature runs. */
public class PrimaryMode {
    static final PrimaryMode ACTIVE = new PrimaryMode();
    static final PrimaryMode INACTIVE = new PrimaryMode();
}
