/**
 * Three shared instances, each created once when the class initialises.
 */
public class Marker {

	static Marker alpha;

	static Marker beta;

	Marker() {
	}

	static Marker gamma = new Marker();

	static {
		alpha = new Marker();
		beta = new Marker();
	}
}
