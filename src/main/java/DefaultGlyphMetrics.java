/** Metrics of the small plain font (p11), which hitmarks use when their definition names no font. */
public class DefaultGlyphMetrics {
	static FontMetrics metrics;
}
