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

	/** QuadBatch's drawing modes: quads batched into one draw, drawn at once, or held back. */
	static Marker BATCHED;
	static Marker IMMEDIATE;
	static Marker DEFERRED;

	static {
		BATCHED = alpha;
		IMMEDIATE = beta;
		DEFERRED = gamma;
	}
}
