/**
 * Two shared instances, created once at class initialisation.
 */
public class Placeholder {

	public static Placeholder primary;

	Placeholder() {
	}

	static Placeholder secondary = new Placeholder();

	static {
		primary = new Placeholder();
	}
}
