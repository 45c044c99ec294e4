/** The platform a camera controller is built for. */
public class Platform {
	static final Platform PLATFORM_PRIMARY = new Platform();
	static final Platform PLATFORM_SECONDARY = new Platform();
}
